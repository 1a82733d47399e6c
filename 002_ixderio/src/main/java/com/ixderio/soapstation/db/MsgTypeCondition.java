/*
 * Condition that matches a message by kind: requests, plain replies, or fault replies, each
 * enabled by its own nullable Boolean flag. doEval takes the message from the ICommonCtx in the
 * execution context and is true when any enabled kind matches. expr builds readable text listing
 * the enabled kinds.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;

/**
 * "Message Type" Condition
 */

public class MsgTypeCondition
  extends Condition
{
  private Boolean itsApplyToRequests = null;
  public Boolean getApplyToRequests()
    throws APIException
  {
    get();
    return itsApplyToRequests;
  }
  public void setApplyToRequests( Boolean aApplyToRequests )
    throws APIException
  {
    preSet();
    itsApplyToRequests = aApplyToRequests;
    postSet();
  }

  private Boolean itsApplyToReplies = null;
  public Boolean getApplyToReplies()
    throws APIException
  {
    get();
    return itsApplyToReplies;
  }
  public void setApplyToReplies( Boolean aApplyToReplies )
    throws APIException
  {
    preSet();
    itsApplyToReplies = aApplyToReplies;
    postSet();
  }

  private Boolean itsApplyToFaults = null;
  public Boolean getApplyToFaults()
    throws APIException
  {
    get();
    return itsApplyToFaults;
  }
  public void setApplyToFaults( Boolean aApplyToFaults )
    throws APIException
  {
    preSet();
    itsApplyToFaults = aApplyToFaults;
    postSet();
  }

  protected boolean doEval( IExecutionCtx aExecutionCtx )
    throws APIException
  {
    ICommonCtx lCommonCtx = aExecutionCtx.getInstanceOf(ICommonCtx.class);

    IMessage lMsg = lCommonCtx.getMessage();
    // With no message in the context nothing can match, so the result is false whatever the flags
    // say.
    if (lMsg == null) return false;

    // type 0 is a request, type 1 a reply; flags 3 mark a fault
    if (( booleanValue(getApplyToRequests()) &&
          lMsg.getType() == IMessage.MSG_TYPE_REQUEST)
        ||
        ( booleanValue(getApplyToReplies()) &&
          lMsg.getType() == IMessage.MSG_TYPE_REPLY &&
          ! lMsg.hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT))
        ||
        ( booleanValue(getApplyToFaults()) &&
          lMsg.getType() == IMessage.MSG_TYPE_REPLY &&
          lMsg.hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT)))
    {
      // Reached when any enabled kind matches; replies are split on the fault flag, so a reply
      // counts as either a reply or a fault, never both. Example: with only replies enabled, a
      // reply carrying a fault flag gives false.
      return true;
    }

    return false;
  }

  private static final String kExprMsg = "Message is ";
  private static final String kRequestMsg = "Request";
  private static final String kReplyMsg = "Reply";
  private static final String kFaultMsg = "Fault";
  private static final String kOrMsg = " or ";

  public String expr()
    throws APIException
  {
    // load loads all fields first so the getters below do not each trigger a load.
    load();
    // Example: with requests and faults enabled and replies off, the text is "Message is Request
    // or Fault"; with no flag enabled it stays "Message is ".
    StringBuffer lBuff = new StringBuffer(kExprMsg);
    boolean lItemAdded = false;
    if (booleanValue(getApplyToRequests())) {
      lBuff.append(kRequestMsg);
      lItemAdded = true;
    }
    if (booleanValue(getApplyToReplies())) {
      // lItemAdded makes " or " appear only between entries, never before the first one.
      if (lItemAdded) {
        lBuff.append(kOrMsg);
      }
      lBuff.append(kReplyMsg);
      lItemAdded = true;
    }
    if (booleanValue(getApplyToFaults())) {
      if (lItemAdded) {
        lBuff.append(kOrMsg);
      }
      lBuff.append(kFaultMsg);
      lItemAdded = true;
    }
    return lBuff.toString();
  }
}
