/*
 * Implements the internal call-info interface purely by forwarding every call to one wrapped
 * instance fixed at construction, such as one built by CallInfoFactory. The wrapper keeps no state
 * of its own, so setters change the wrapped object and getters show whatever it currently holds.
 * It is a public, non-final class whose methods are all public, so a subclass can override a
 * single method and still inherit forwarding for the rest. CallInfoUtils.getAs unwraps through
 * getImpl before its type test, which is how callers reach the concrete implementation behind a
 * wrapper.
 */
package com.ixderio.runtime;

import com.ixderio.APIException;
import com.ixderio.message.IMessage;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.IMitigationMgr;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * a wrapper delegating all calls to another ICallInfoInternal
 */
public class CallInfoWrapper implements ICallInfoInternal {
  /** the wrapped instance */
  private final ICallInfoInternal itsImpl;
  
  /**
   * ctor
   *
   * @param theImpl wrapped instance
   */
  public CallInfoWrapper(ICallInfoInternal theImpl) {
    // The reference is stored without a null check, so a null argument only fails later, with a
    // NullPointerException on the first forwarded call.
    itsImpl = theImpl;
  }
  
  @Override
  public ICallInfoInternal getImpl() {
    // Unwraps just one level: for a wrapper around another wrapper this returns the inner wrapper,
    // so CallInfoUtils.getAs then tests the inner wrapper's class rather than the innermost
    // implementation.
    return itsImpl;
  }
  
  /**
   * Both apply methods return whatever destination the wrapped instance computes, and its
   * APIException passes through unchanged.
   */
  public IDestination applyCallInfo(ReturnStatusType theCallInfo) throws APIException { return itsImpl.applyCallInfo(theCallInfo); }
  public IDestination applyException(Throwable theException) throws APIException { return itsImpl.applyException(theException); }
  public String getAccessPointEndpoint() { return itsImpl.getAccessPointEndpoint(); }
  public String getAccessPointID() { return itsImpl.getAccessPointID(); }
  public String getAccessPointName() { return itsImpl.getAccessPointName(); }
  public Map<? extends Object,? extends Object> getAuthenticationAttributes() { return itsImpl.getAuthenticationAttributes(); }
  public Object getAuthenticationToken() { return itsImpl.getAuthenticationToken(); }
  public Map<Object,Object> getAuthorizationAttributes() { return itsImpl.getAuthorizationAttributes(); }
  public List<String> getAuthorizedRolesName() { return itsImpl.getAuthorizedRolesName(); }
  public String getFailureMessage() { return itsImpl.getFailureMessage(); }
  public String getFullSecurityID() { return itsImpl.getFullSecurityID(); }
  /**
   * The flag is forwarded untouched; the interface names this parameter theSafeRead.
   */
  public IMessage getMessage(boolean theAcceptReply) { return itsImpl.getMessage(theAcceptReply); }
  public byte[] getMessageContent() { return itsImpl.getMessageContent(); }
  public Document getMessageContentAsDocument(boolean theAcceptReply) throws Exception { return itsImpl.getMessageContentAsDocument(theAcceptReply); }
  public Element getMessageHeaders(DOMType theReadWriteType) { return itsImpl.getMessageHeaders(theReadWriteType); }
  public MessageType getMessageType() { return itsImpl.getMessageType(); }
  public IMitigationMgr getMitigationMgr() { return itsImpl.getMitigationMgr(); }
  public IMsgFields getMsgFields() { return itsImpl.getMsgFields(); }
  public boolean getOperationIsOneWay() { return itsImpl.getOperationIsOneWay(); }
  public String getOperationName() { return itsImpl.getOperationName(); }
  public String getOriginAddress() { return itsImpl.getOriginAddress(); }
  public List<?> getRequestCredentials() { return itsImpl.getRequestCredentials(); }
  public Long getRequestID() { return itsImpl.getRequestID(); }
  public String getRoleName() { return itsImpl.getRoleName(); }
  /**
   * Both scratch pads are the wrapped instance's own maps, so entries put through the wrapper are
   * visible to anyone holding the wrapped object.
   */
  public Map<Object, Object> getRoundTripScratchPad() { return itsImpl.getRoundTripScratchPad(); }
  public Map<Object, Object> getScratchPad() { return itsImpl.getScratchPad(); }
  public String getSecurityID() { return itsImpl.getSecurityID(); }
  public String getSvcGroupID() { return itsImpl.getSvcGroupID(); }
  public String getSvcGroupName() { return itsImpl.getSvcGroupName(); }
  public String getTargetAddress() { return itsImpl.getTargetAddress(); }
  public Map<String,Object> getTransportProperties() { return itsImpl.getTransportProperties(); }
  /**
   * The parameter getter and setter forward any checked Exception of the wrapped instance as is.
   */
  public Map<String,List<Object>> getParameters() throws Exception { return itsImpl.getParameters(); }
  public void setParameters(Map<String,List<Object>> theParameters) throws Exception { itsImpl.setParameters(theParameters); }
  public IXmlDocument getXmlDocument(DOMType theReadWriteType, boolean theAcceptReply) { return itsImpl.getXmlDocument(theReadWriteType, theAcceptReply); }
  public IXmlDocument getXmlDocument(DOMType theReadWriteType) { return itsImpl.getXmlDocument(theReadWriteType); }
  public void setMessageContent(byte[] theData, boolean theAcceptReply) { itsImpl.setMessageContent(theData, theAcceptReply); }
  public void setMessageContent(Document theData, boolean theAcceptReply) { itsImpl.setMessageContent(theData, theAcceptReply); }
  public void setTransportProperties(Map<String,Object> theValue, boolean theAcceptReply) { itsImpl.setTransportProperties(theValue, theAcceptReply); }
  public void setXmlDocument(IXmlDocument theData, boolean theAcceptReply) { itsImpl.setXmlDocument(theData, theAcceptReply); }
  public void setMessageType(String theInMessageType, boolean theOutMsg) { itsImpl.setMessageType(theInMessageType, theOutMsg); }
  /**
   * The wrapped instance alone decides when a status change is refused with IllegalStateException.
   */
  public void setTransportStatusCode(int theNewStatusCode) throws IllegalStateException { itsImpl.setTransportStatusCode(theNewStatusCode); }
  public int getTransportStatusCode() { return itsImpl.getTransportStatusCode(); }
}
