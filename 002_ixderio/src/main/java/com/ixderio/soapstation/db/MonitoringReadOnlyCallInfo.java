/*
 * Presents a monitoring policy context as a read-only call info. Identity getters read from the
 * monitoring context and turn any thrown failure into null. Data a monitoring filter cannot supply
 * comes back as null, false or -1, or throws UnsupportedOperationException. Every mutator throws
 * IllegalStateException. The message type combines the monitoring context's numeric type with
 * fault flags from the common context's message. Message content is only handed out in read mode.
 * applyCallInfo accepts only the continue status, and applyException logs and continues.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.lg.engine.IMonitoringPolicyCtx;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICallInfoInternal;
import com.ixderio.runtime.ICommonCtx;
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
 * 
 * Implementation of ICallInfo to be used in the context of a monitoring 
 * filter. It exposes the various call info information coming from the
 * {@link IMonitoringPolicyCtx} instance. 
 *  
 * <p>
 * It is important to note that this implementatation is read only and throws 
 * exceptions in various places if a icallInfo is used in an incorrect 
 * context. 
 */
public class MonitoringReadOnlyCallInfo extends BaseCallInfo
      implements ICallInfoInternal
{

   /**
    * Exception text shared by every rejected write in this class.
    */
   private static final String ILLEGAL_STATE_MSG = "This implementation of ICallInfo is read only.";    

   private final IMonitoringPolicyCtx itsMonitoringCtx;
   private final ICommonCtx itsCommonCtx;

   public MonitoringReadOnlyCallInfo(IMonitoringPolicyCtx policyCtx,
                                     ICommonCtx commonCtx)
   {
      itsCommonCtx = commonCtx;
      itsMonitoringCtx = policyCtx;
   }

   /**
    * The setters get their message through this protected method, so a subclass can change the
    * text they report.
    */
   protected String getReadOnlyErrorMessage()
   {
      return ILLEGAL_STATE_MSG;
   }

   public ICallInfoInternal getImpl()
   {
     return this;
   }

   public IMonitoringPolicyCtx getMonitoringPolicyCtx()
   {
      return itsMonitoringCtx;
   }

   /**
    * Reads and writes on this map go straight to the monitoring context's own scratch pad.
    */
   public Map<Object, Object> getScratchPad()
   {
      return itsMonitoringCtx.getScratchPad();
   }

   public Map<Object, Object> getRoundTripScratchPad()
   {
      // There is no round trip in monitoring, so this throws with no message.
      throw new IllegalStateException();
   }

   public String getSvcGroupID()
   {
      // Any Throwable from the context, even an Error, leaves res null, so callers must handle a
      // null name.
      String res = null;
      try
      {
         res = itsMonitoringCtx.getGroupID();
      }
      catch (Throwable t)
      {
         //HACK - ignore exception
      }
      return res;
   }

   public String getSvcGroupName()
   {
      String res = null;
      try
      {
         res = itsMonitoringCtx.getGroupName();
      }
      catch (Throwable t)
      {
         //HACK - ignore exception
      }
      return res;
   }

   public String getAccessPointName()
   {
      String res = null;
      try
      {
         res = itsMonitoringCtx.getServiceName();
      }
      catch (Throwable t)
      {
         //HACK - ignore exception
      }
      return res;
   }

   public String getAccessPointID()
   {
      String res = null;
      try
      {
         res = itsMonitoringCtx.getServiceID();
      }
      catch (Throwable t)
      {
         //HACK - ignore exception
      }
      return res;
   }

   public String getOperationName()
   {
      String res = null;
      try
      {
         res = itsMonitoringCtx.getOpName();
      }
      catch (Throwable t)
      {
         //HACK - ignore exception
      }
      return res;
   }

   /**
    * Monitoring base implemenation: not supported yet
    */
   public Long getRequestID()
   {
      throw new UnsupportedOperationException();
   }

   public Object getSecurityContext()
   {
      throw new UnsupportedOperationException();
   }

   public MessageType getMessageType()
   {
      try
      {
         // Mapping: 0 gives REQUEST. 1 gives a reply kind, chosen from the message's fault flags.
         // Any other value, expected to be 2, gives null.
         int msgType = getMsgType();
         // 0 = request, 1 = reply, 2 = none
         if (msgType == 0)
         {
            return MessageType.REQUEST;
         }
         else if (msgType == 1)
         {
            IMessage msg = itsCommonCtx.getMessage();
            // The assertion only runs when assertions are enabled; it checks that the common
            // context's message agrees with the monitoring type.
            assert msgType == msg.getType() : "Message types mismatch";
            // flag 2 = external fault, flag 1 = internal fault
            if (msg.hasAnyFlag(IMessage.FLAG_FAULT_EXTERNAL))
            {
               // The external flag is tested first, so a message carrying both fault flags is
               // reported as FAULT_EXTERNAL.
               return MessageType.FAULT_EXTERNAL;
            }
            else if(msg.hasAnyFlag(IMessage.FLAG_FAULT_INTERNAL))
            {
               return MessageType.FAULT_INTERNAL;
            }
            else
            {
               return MessageType.REPLY;
            }
         }
         else
         {
           assert msgType == 2;
           return null;
         }
      }
      catch(Exception ex)
      {
         // reportError is only called when assertions are enabled; with them off, the failure just
         // yields null.
         assert reportError(ex);
         return null;
      }
   }
   
   /**
    * Protected so that the type mapping above and getMessage() can use a different source.
    */
   protected int getMsgType()
   {
      return itsMonitoringCtx.getMsgType();
   }

   public Element getMessageHeaders(DOMType which)
   {
      throw new UnsupportedOperationException();
   }

   public Map<String, Object> getTransportProperties()
   {
      return null;
   }

   public void setTransportProperties(Map<String, Object> transportProperties,
                                      boolean spAlreadyUpdated)
   {
      throw new IllegalStateException(getReadOnlyErrorMessage());
   }

   public boolean getOperationIsOneWay()
   {
      return false;
   }

   public String getAccessPointEndpoint()
   {
      return itsMonitoringCtx.getURL();
   }

   public String getOriginAddress()
   {
      return null;
   }

   public String getTargetAddress()
   {
      return null;
   }

   public String getFailureMessage()
   {
      return null;
   }

   public String getRoleName()
   {
      return null;
   }

   public List<String> getAuthorizedRolesName()
   {
      return null;
   }

   public String getSecurityID()
   {
      return null;
   }

   public String getFullSecurityID()
   {
      return null;
   }

   public Map< ? extends Object, ? extends Object> getAuthenticationAttributes()
   {
      return null;
   }

   public Map<Object, Object> getAuthorizationAttributes()
   {
      return null;
   }

   public Object getAuthenticationToken()
   {
      return null;
   }

   public List< ? > getRequestCredentials()
   {
      return null;
   }

   public IMitigationMgr getMitigationMgr()
   {
      return null;
   }

   public IMsgFields getMsgFields()
   {
      return null;
   }

   @Override
   protected IMessage getMessage()
   {
      // getMessage(boolean) returns the monitoring context's single message whatever the flag, so
      // request and reply give the same object.
      return getMessage(getMsgType() == 0);
   }

   @Override
   public IMessage getMessage(boolean isRequest)
   {
      return itsMonitoringCtx.getMessage();
   }

   @Override
   public Document getMessageContentAsDocument(boolean updateMode)
         throws Exception
   {
      // Asking for update mode fails at once; only read access reaches the base implementation.
      if (updateMode)
      {
         throw new IllegalArgumentException(ILLEGAL_STATE_MSG);
      }
      return super.getMessageContentAsDocument(updateMode);
   }

   @Override
   public IXmlDocument getXmlDocument(DOMType which, boolean updateMode)
   {
      try
      {
         // Only the two read-only DOM kinds are allowed. The rejection is caught below like any
         // other failure, so the caller gets null, not an exception.
         if (!(which == DOMType.XML_DOCUMENT_READ_ONLY || which == DOMType.MESSAGE_HEADERS_READ_ONLY))
         {
            throw new IllegalStateException(ILLEGAL_STATE_MSG);
         }
         return super.getXmlDocument(which, updateMode);
      }
      catch (Exception e)
      {
         // there was a problem getting the message, return null
         return null;
      }
   }

   /**
    * Monitoring: not available
    */
   public void setMessageContent(byte[] messageData, boolean getXmlNSAware)
   {
      throw new IllegalStateException(getReadOnlyErrorMessage());
   }

   /**
    * Monitoring: not available
    */
   public void setMessageContent(Document document, boolean getXmlNSAware)
   {
      throw new IllegalStateException(getReadOnlyErrorMessage());
   }

   public void setXmlDocument(IXmlDocument d, boolean getXmlNSAware)
   {
      throw new IllegalStateException(getReadOnlyErrorMessage());
   }

   /**
    * Monitoring: not available
    */
   public void setMessageType(String operationName, boolean handleResponse)
   {
      throw new IllegalStateException(getReadOnlyErrorMessage());
   }

   /**
    * Monitoring: not available
    */
   public void setTransportStatusCode(int status)
   {
      throw new IllegalStateException(getReadOnlyErrorMessage());
   }

   public int getTransportStatusCode()
   {
      // -1 stands for "no status", since the status cannot be set here.
      return -1;
   }

   /**
    * Monitoring base implemenation: Indicates that the monitoring policy should
    * continue processing.
    */
   public IDestination applyCallInfo(ReturnStatusType status)
         throws APIException
   {
      // A null status is treated as continue.
      if (status == null)
      {
         status = ReturnStatusType.CONTINUE;
      }
      // Only value 0 (continue) is accepted; every other status throws APIException, since a
      // monitoring filter cannot redirect the call.
      switch (status.getValue())
      {
         case 0: // continue
            return IDestination.DESTINATION_DEFAULT;
         default:
            APIException ex = new APIException(
                  ApplicationMessages.ILLEGAL_STATE_EX);
            throw ex;
      }
   }

   public IDestination applyException(Throwable ex) throws APIException
   {
      // The error is logged and processing continues to the default destination. A non-API
      // throwable is wrapped in InternalErrorException first.
      if (ex instanceof APIException)
      {
         Log.log((APIException) ex);
      }
      else
      {
         Log.log(new InternalErrorException(getReadOnlyErrorMessage(), ex));
      }
      return IDestination.DESTINATION_DEFAULT;
   }

   public void setParameters(Map<String, List<Object>> parameters)
         throws Exception
   {
      throw new IllegalStateException(getReadOnlyErrorMessage());
   }
}
