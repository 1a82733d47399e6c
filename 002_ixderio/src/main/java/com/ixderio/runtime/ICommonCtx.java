package com.ixderio.runtime;

import com.ixderio.APIException;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.lg.deferred.IBehaviorContext;
import com.ixderio.message.IMessage;
import com.ixderio.soapstation.db.DimMember;

import java.util.List;
import java.util.Map;

/**
 * common objects for message processing nodes
 */
public interface ICommonCtx {

  /**
   * the request or reply being processed by the node
   * 
   * @return message being processed
   */
  IMessage getMessage();

  /** svc group name determined from the message */
  public String getGroupName() throws APIException;

  /** svc name determined from the message */
  public String getServiceName() throws APIException;

  /** op name determined from the message */
  public String getOpName() throws APIException;

  /** svc group type determined from the message.  This is one of IBusConstants.* */
  public int getGroupType() throws APIException;

  /**
   * svc type determined from the message. This is one of IBusConstants.*
   */
  public int getSvcType() throws APIException;

  /**
   * op type determined from the message This is one of IBusConstants.*
   */
  public int getOpType() throws APIException;

  /**
   * id of the native endpoint that sent the request
   * 
   * @return nativeID id of the native endpoint that sent the request, might be null
   */
  public String getNativeID();

  /**
   * Application scratch pad.
   *
   * @return scratch pad
   */
  public Map<Object, Object> getScratchPad();

  /**
   * returns the address of the endpoint that will be the target for consumer and provider calls
   * 
   * @return address of the endpoint
   * @throws APIException on error
   */
  public IDObjectTarget getCallTarget() throws APIException;

  /**
   * is this instance running as the provider of the call or consumer of the call.
   * 
   * true means the provider node is executing the node
   * 
   * false means the consumer node is executing the node
   */
  public boolean isProvider();

  /**
   * returns a list of dimmember stubs that are included in the policy
   * 
   * @return list of dimmember stubs, might be null
   * @throws APIException on error
   */
  public List<DimMember.Stub> fetchMatchingDimMemberStubs() throws APIException;

  /**
   * Gets the behavior context associated with this request. The same context is available on the
   * response to this request.
   * 
   * @return the current behavior context, it may be null
   */
  public IBehaviorContext getBehaviorContext();

  /**
   * Sets the behavior context associated with this request. The context may contain properties that
   * may be useful in handling the response to this request.
   * 
   * @param theBehaviorContext the behavior context to set
   */
  public void setBehaviorContext(IBehaviorContext theBehaviorContext);

}
