/*
 * Collects what an audit needs for one side of an analyzed call, either the request or the reply,
 * along with the settings that decide what gets audited. The constructor pulls the payload, the
 * non-root parts and the message fields for that side from the policy context and acquires them.
 * Release drops them again and clears the references even when a release throws. The body and
 * content-type accessors read the filtered payload. Field values come from evaluating an XPath
 * filter against the message fields. Merge combines two contexts' audit settings by OR on the
 * flags and union on the field set.
 */
package com.ixderio.audit;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.lg.agent.AgentEventPayload;
import com.ixderio.lg.agent.XpathStringResult;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.NormBinStruct;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.message.IMessage;
import com.ixderio.message.MessageUtils;
import com.ixderio.multiparts.IMessagePart;
import com.ixderio.multiparts.IMessagePartCollection;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.DomUtil;
import com.ixderio.xml.IXmlInfoset;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Node;

public class AuditCallContext extends BaseAuditContext
{


  /**
   * Can be cleared through nullifyPolicyCtx. The timestamp and size getters dereference it.
   */
  private IAnalyzerCallInstancePolicyCtx itsPolicyCtx;
  
  private boolean itIsForRequest;

  /**
   * Left null when the policy context passed in is null. In that case nothing is acquired and
   * getAttachements returns null.
   */
  private MessageInfo itsMessage;

  
  /**
   * Despite its name, this is set only for a reply, to the reply message's infoset. It stays null
   * for a request.
   */
  private IXmlInfoset itsRequestXmlDocument;
 
  /**
   * Created lazily on the first add, so getAuditMessageFields returns null until some field has
   * been added.
   */
  private Set<String> itsAuditMessageFields;
  
  private boolean itsAuditAttachments;
  
  private boolean itsAuditMessageBody;
  
  public AuditCallContext(boolean forRequest, IAnalyzerCallInstancePolicyCtx policyCtx)  
     throws APIException
  {
  
    itIsForRequest = forRequest;
    itsPolicyCtx = policyCtx;
    if (itsPolicyCtx != null) {
      if (itIsForRequest) {
        IMessage reqMessage = itsPolicyCtx.getRequestMsg();
        itsMessage = new MessageInfo(policyCtx.getRequestAgentEventMessage(),
                                     reqMessage.getNonRootParts(), 
                                     reqMessage.getMsgFields());
      } else {
        IMessage replyMessage = itsPolicyCtx.getReplyMsg();
        itsMessage = new MessageInfo(policyCtx.getReplyAgentEventMessage(),
                                     replyMessage.getNonRootParts(), 
                                     replyMessage.getMsgFields());
        
        // For a reply, the infoset of the reply message is kept; acquire below takes its reference.
        itsRequestXmlDocument = MessageUtils.getXmlInfoset(replyMessage);
      }
      
      acquire();
    }
  }
  
  public boolean isForRequest() { return itIsForRequest; }

  public IAnalyzerPolicyCtx getPolicyCtx() { return itsPolicyCtx; }

  public boolean getAuditMessageBody() { return itsAuditMessageBody; }  
  public void setAuditMessageBody(boolean in_AuditBody) { itsAuditMessageBody = in_AuditBody; }  
  
  public Set<String> getAuditMessageFields() { return itsAuditMessageFields; }  
  public void addMessageField(String in_MsgField) { 
     if (itsAuditMessageFields == null) { itsAuditMessageFields = new HashSet<String>(); }
     itsAuditMessageFields.add(in_MsgField);
  }  
  public void addMessageFields(Set<String> msgFieldSet) { 
     // A blank set is ignored before the set is allocated, so merging an empty or null field set
     // never creates it.
     if (BaseUtil.isBlank(msgFieldSet)) { return; }
     if (itsAuditMessageFields == null) { itsAuditMessageFields = new HashSet<String>(); }
     itsAuditMessageFields.addAll(msgFieldSet);
  }  

  public boolean getAuditAttachments() { return itsAuditAttachments; }  
  public void setAuditAttachments(boolean in_Attachments) { itsAuditAttachments = in_Attachments; }

  /* (non-Javadoc)
   * @see com.ixderio.audit.BaseAuditContext#getMessageTimeStamp()
   */
  public long getMessageTimeStamp() throws APIException {
    return itIsForRequest ? this.itsPolicyCtx.getRequestTimestamp() : itsPolicyCtx.getReplyTimestamp();    
  }

  /* (non-Javadoc)
   * @see com.ixderio.audit.BaseAuditContext#getMessageSize()
   */
  public long getMessageSize() throws APIException {
    CallDataStruct callData = itsPolicyCtx.getCallData();
    NormBinStruct cd = itIsForRequest ? callData.itsRequestBytes : callData.itsReplyBytes;
    // The summed byte count for this side of the call. It is 0 when no byte data was recorded for
    // it.
    return (cd != null ? cd.sum : 0);    
  }

  public String getMessageContentType() throws APIException {
	  AgentEventPayload agentEventMsg = itsMessage.getAgentEventMessage();
	  return agentEventMsg.getFilteredContentContentType();
  }

  public byte[] getMessageBody() throws APIException {
    AgentEventPayload agentEventMsg = itsMessage.getAgentEventMessage();
    return agentEventMsg.getFilteredPayload();
  }

  public String convertMsgBodyToString() throws APIException {  
    String msg = null;
    
    AgentEventPayload agentEventMsg = itsMessage.getAgentEventMessage();
    // A null payload gives a null result. Otherwise the bytes are decoded with the payload's own
    // filtered charset, and an unknown charset is rethrown as APIException.
    byte[] body = agentEventMsg.getFilteredPayload();
    
    if (body != null) {
      String charset = agentEventMsg.getFilteredContentCharset();
      try {
        msg = new String(body, charset);
      } catch (UnsupportedEncodingException ex) {
        throw new APIException(ex, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
      } 
    }
    
    return msg;
  }

  /* (non-Javadoc)
   * @see com.ixderio.audit.BaseAuditContext#computeMsgFieldStringValues(java.lang.String, int)
   */
  public List<String> computeMsgFieldStringValues(String xpathFilter, int maxCount) throws APIException { 
    // Null, not an empty list, comes back when no values are allowed or when the message has no
    // fields.
    if (maxCount <= 0) { return null; }
    if (itsMessage.itsMsgFields == null) { return null; }    

    List<String> fieldValues = null;
    int retCount = 0;
    IXpathResult xpathResult = null;
    
    try {
       // Failures other than APIException are wrapped so that callers only ever see APIException,
       // with the XPath filter named in the message.
       xpathResult = itsMessage.itsMsgFields.getValue(xpathFilter);
     } catch (APIException ex) {
       throw (ex);
     } catch (Exception ex) {
       throw new APIException(ex, RuntimeMessages.FAILED_TO_RETRIEVE_MSGFIELD, new Object[] { xpathFilter });  
     }
     
     // A string-typed result always yields a one-element list. A blank string is turned into a
     // null element rather than an empty list.
     if (xpathResult instanceof XpathStringResult) {
        String value;
        try {
          value = xpathResult.getFirstAsString(); 
        } catch (APIException ex) {
          throw (ex);
        } catch (Exception ex) {
          throw new APIException(ex, RuntimeMessages.FAILED_TO_RETRIEVE_MSGFIELD, new Object[] { xpathFilter });  
        }
        
        // make empty string same as null value
        if (BaseUtil.isBlank(value)) { value = null; }
        
        return Collections.singletonList(value);        
     }
     
     List<? extends Node> nodes = null;
     
     if (xpathResult != null) {      
       try {
        nodes = xpathResult.getAllMatch();
       } catch (APIException ex) {
         throw ex; 
       } catch (Exception ex) {
         throw new APIException(ex, RuntimeMessages.XPATH_RESULT_EX);  
       }
     }
     
     // The node branch is taken only when the result has at least one match. A null result or an
     // empty match list falls through to getValueAsString.
     if ((xpathResult != null) && (nodes != null) && (nodes.isEmpty() == false)) {
       fieldValues = new ArrayList<String>();         
       // Node serialization happens while holding the result's own monitor, so other users of the
       // same result are shut out during the loop.
       synchronized (xpathResult.getMonitor()) {
         for(Node n : nodes) {
           String nodeStr = null;
           if (n != null) {
              try {
                // A null node still adds a null entry and counts toward maxCount.
                nodeStr = DomUtil.toStringUnwrap(n);
              } catch (IOException ex) {
                throw new APIIOException(ex); 
              }
           }
               
           fieldValues.add(nodeStr);
           retCount += 1;
           // The loop caps the output. With 5 matching nodes and maxCount 2, only the first 2
           // serialized strings are returned.
           if (retCount >= maxCount) { break; }
         }      
       }
     } else {
       // The fallback reads the field as a single string and, like the string branch, maps blank
       // to a single null element.
       String value;
       try {
         value = itsMessage.itsMsgFields.getValueAsString(xpathFilter);
       } catch (APIException ex) {
         throw (ex);
       } catch (Exception ex) {
         throw new APIException(ex, RuntimeMessages.FAILED_TO_RETRIEVE_MSGFIELD, new Object[] { xpathFilter });
       }
       
       // make empty string same as null value
       if (BaseUtil.isBlank(value)) { value = null; } 
        
       return Collections.singletonList(value);
     }
     
     return fieldValues;
  }


  /* (non-Javadoc)
   * @see com.ixderio.audit.BaseAuditContext#getAttachements()
   */
  public Iterator<IMessagePart> getAttachements() throws APIException { 
    // Null means there is no message, either because the policy context was null at construction
    // or because release has run.
    if (itsMessage == null) { return null;  }    
    
    IMessagePartCollection attachments = itsMessage.getAttachments();
    if (attachments == null) { return null; }
    return attachments.iterator();
  }


  /**
   * Mutates and returns this, not a new object. Each flag becomes true if either side had it, and
   * the other context's fields are added. For example, true/false merged with false/true gives
   * true/true.
   */
  public AuditCallContext merge(AuditCallContext in_Other) {
    if (in_Other == null) { return this; }
    itsAuditAttachments = itsAuditAttachments || in_Other.itsAuditAttachments;
    itsAuditMessageBody = itsAuditMessageBody || in_Other.itsAuditMessageBody;
    this.addMessageFields(in_Other.itsAuditMessageFields);
    return this;
  }

  
  
  // Acquire/Release related methods
  private void acquire() throws APIException
  {
    
    // The acquire calls must be balanced by release. The infoset is acquired only for replies,
    // matching how the constructor set it.
    itsMessage.acquire();
    if (itsRequestXmlDocument != null) { itsRequestXmlDocument.acquire(); }   
  }
  
  protected void release() throws APIException
  {

    // The finally blocks clear each reference even if its release throws, so a second release call
    // finds nothing to release twice.
    try {

       itsMessage.release();
    }
    finally {
  
      itsMessage = null;
    }
  
    // This second block still runs when the message release threw, so the infoset is released as
    // well.
    try {
      if (itsRequestXmlDocument != null)  itsRequestXmlDocument.release();
    }
    finally {
      itsRequestXmlDocument = null;
    }
  }
  
  protected void nullifyPolicyCtx() { itsPolicyCtx = null; }
  
  
  /**
   * Groups the three per-message resources that are acquired and released together, skipping any
   * that are null.
   */
  private static class MessageInfo  
  {

    private AgentEventPayload itsAgentEventMessage;
    
    private IMessagePartCollection itsAttachments;
    
    private IMsgFields itsMsgFields;
    
    public MessageInfo(AgentEventPayload agentEventMessage, IMessagePartCollection attachments, IMsgFields msgFields)
    {
      itsAgentEventMessage = agentEventMessage;
      itsAttachments = attachments;
      itsMsgFields = msgFields;
    }
    
    public AgentEventPayload getAgentEventMessage() { return itsAgentEventMessage; }
    
    public IMessagePartCollection getAttachments() {return itsAttachments; }
    
    public void acquire()
    {
      if (itsAgentEventMessage != null)  itsAgentEventMessage.acquire();
      if (itsAttachments != null)  itsAttachments.acquire();
      if (itsMsgFields != null) { itsMsgFields.acquire(); }
    }
    
    /**
     * Releases in the same order as acquire. An exception from an earlier release skips the later
     * ones.
     */
    public void release()
    {
      if (itsAgentEventMessage != null)  itsAgentEventMessage.release();
      if (itsAttachments != null)  itsAttachments.release();
      if (itsMsgFields != null)  itsMsgFields.release();
    }
  }

}
