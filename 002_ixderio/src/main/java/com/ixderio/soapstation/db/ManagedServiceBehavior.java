/*
 * Sends a request arriving at an access point on to the managed service's endpoint and turns the
 * service's reply into the next routing destination. doHandleRequest serializes calls that share a
 * node key and WS-Addressing message ID, then hands off to processRequest. processRequest checks
 * the sender, WSRM, SOAP and license rules, decides where the reply will arrive, writes
 * WS-Addressing headers through fixHeaders, and sends. Replies on the request channel go straight
 * to processReply; replies on another channel suspend the request, and processRequest finishes the
 * reply when called again. When reply handling refreshes security policies, processRequest sends
 * the request again.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.LicenseMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.catalog.WsrmMessages;
import com.ixderio.config.Util;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.CallInfo;
import com.ixderio.lg.interceptor.sst.LGExitInterceptor;
import com.ixderio.license.LicenseManager;
import com.ixderio.message.IMessage;
import com.ixderio.message.IMessageXmlExt;
import com.ixderio.message.MessageKind;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.engine.ConversationManager;
import com.ixderio.soapstation.engine.HeadersUtil;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.engine.JmsSenderImpl;
import com.ixderio.soapstation.engine.WspPolicyCache;
import com.ixderio.soapstation.engine.XmlProcessorCallContext;
import com.ixderio.soapstation.engine.xmlprocessor.XmlProcessorResource;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;
import com.ixderio.soapstation.security.PolicyViolationException;
import com.ixderio.soapstation.security.SecurityContext;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.wsa.EndpointReference;
import com.ixderio.wsa.MessageID;
import com.ixderio.wsa.WsaValues;
import com.ixderio.wsrm.WsrmUtil;
import com.ixderio.xml.FastInfoset;
import com.ixderio.xml.XmlInfosetEncoding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("hiding")
public class ManagedServiceBehavior extends NodeBehavior implements IPolicyFiltering
{
 /**
  * Both validators accept only these types, so this behavior can only be configured as a send
  * step.
  */
 public static final NodeBehaviorType[] VALID_TYPES = {NodeBehaviorType.SEND};

 /**
  * Shared by every instance: maps "nodeKey-messageID" to a lock object, so concurrent requests
  * with the same message ID on one node run one at a time.
  */
 private static Map<String,Object> itsCallsMap = new HashMap<String,Object>();
 /**
  * Internal marker from processReply and applyReplySecurity meaning the policies were refreshed
  * and the request must be sent again; processRequest catches it and never returns it.
  */
 private static IDestination DESTINATION_POLICY_UPDATED = new IDestination.FlagDestination("DESTINATION_POLICY_UPDATED");

 public boolean usesPayload() { return true;}

  /**
   * Set by processReply from the reply Content-Type when FastInfoset is enabled, and read by later
   * requests on this instance; while still null, outgoing XML uses the plain XML encoding.
   */
  private transient XmlInfosetEncoding itsXmlInfosetEncoding;
 
 public ManagedServiceBehavior() {
 }

 /**
  * Requests without a WS-Addressing message ID skip the lock. Otherwise the guard object is
  * fetched or created under the map lock, and only then locked, so the map is never held during
  * the send.
  */
 protected IDestination doHandleRequest(IExecutionCtx irc_x) throws APIException
 {
 BusCtx rc_requestCtx = irc_x.getInstanceOf(BusCtx.class);
 if(rc_requestCtx.wsa().getRequestMessageID() == null)
  return processRequest(rc_requestCtx);
 String ls_keyID = getKeyID()+'-'+rc_requestCtx.wsa().getRequestMessageID();
 Object lo_guard;
 synchronized (itsCallsMap)
  {
  lo_guard = itsCallsMap.get(ls_keyID);
  if(lo_guard == null)
   {
   lo_guard = new Object();
   itsCallsMap.put(ls_keyID,lo_guard);
   }
  }
 try
  {
  synchronized (lo_guard)
   {
   return processRequest(rc_requestCtx);
   }
  }
  finally
  {
  // Removed in finally so the entry is cleared on both normal return and exception, keeping the
  // static map from growing with each message ID.
  synchronized (itsCallsMap)
   {
   itsCallsMap.remove(ls_keyID);
   }
  }
 }

 /**
  * Runs when a reply is routed back to this node; it returns the destination that processRequest
  * stored earlier with setManagedServiceNodeReplyDest.
  */
 protected IDestination doHandleReply(IExecutionCtx irc_x) throws APIException
 {
 BusCtx rc_requestCtx = irc_x.getInstanceOf(BusCtx.class);
 
 // Parse any SST-specific reply headers.
 HeadersUtil.parseReplyHeaders(rc_requestCtx);
 // Post LG messages.
 LGExitInterceptor.reportReply(rc_requestCtx,null);
 return rc_requestCtx.getManagedServiceNodeReplyDest();
 }

 /**
  * Called again for a request that was suspended while waiting for its reply. It then only handles
  * the reply, and clears the suspended flag before sending again if the policies were refreshed.
  */
 private IDestination processRequest(BusCtx rc_requestCtx) throws APIException
 {
  // Determine if we have been suspended before; if yes, we need to retrieve
  // the reply and continue processing it.
  if (rc_requestCtx.hasBeenSuspended())
    {
    IDestination rc_dest = processReply(rc_requestCtx);
    if(rc_dest == DESTINATION_POLICY_UPDATED)
     {
     rc_requestCtx.hasBeenSuspended(false);
     return processRequest(rc_requestCtx);
     }
   rc_requestCtx.setManagedServiceNodeReplyDest(rc_dest);
   return IDestination.DESTINATION_SEND;
   }

 SvcOperation rc_operation  = rc_requestCtx.getCurrentServiceOperation();
 rc_requestCtx.atManagedService();
 ManagedServiceNode rc_managedServiceNode = rc_requestCtx.getManagedServiceNode();
 Endpoint rc_endpoint = rc_managedServiceNode.getEndpoint();
 Transport rc_transport = rc_endpoint.getTransport();
 ISender rc_sender = rc_transport.fetchSender();
 if ((rc_sender == null)||(rc_sender._isDisabled()))
  throw new APIException(RuntimeMessages.SENDER_NULL_OR_DISABLED,new Object[]{rc_transport.getKeyName()});
 
 if (rc_requestCtx.getAccessPointNode().implementsWSRM() && rc_managedServiceNode.usesWSRM())
  throw new APIException(RuntimeMessages.INVALID_WSRM_CONFIG,new Object[]{rc_requestCtx.getAccessPointNode().getKeyName(), rc_managedServiceNode.getKeyName()});
 
 IMessage rc_requestMessage = rc_requestCtx.getRequest().getMessage();
 
 if (rc_managedServiceNode.usesWSRM() && !MessageKind.isSoap(rc_requestMessage.getKind()))
  throw new APIException(WsrmMessages.WSRM_REQUIRES_SOAP);

 // Protocol mediation means the access point and the service use different transport classes;
 // without that license feature both sides must share a transport class.
 if (! isProtocolMediationSupported() 
     &&
     rc_requestCtx.getAccessPointNode().getTransport().getClass() != rc_transport.getClass())
   {
   throw new APIException (LicenseMessages.PROTOCOL_MEDIATION_NOT_ENABLED_IN_LICENSE);
   }

 ISenderImpl rc_senderImpl = rc_sender._getImpl();
 boolean lb_replyExpected;
 // A request with non-root MIME parts always expects a reply; the other branches set the same
 // value too.
 if (rc_requestMessage.getNonRootParts() != null)
  { // multipart MIME -> expect a reply
  lb_replyExpected = true;
  }
 else
  { // the implementor of the service can know if a reply is expected or not from the WSDL but the message itself doesn't carry this information
  if (rc_requestCtx.getAccessPointNode().implementsWSRM())
   lb_replyExpected = true;  // a WSRM RM should never reply however the implementor of the AP doesn't know it
  else
   lb_replyExpected = true;
  }
  SecurityContext aSecurityContext = rc_requestCtx.getSecurityContext();
  // Credentials and tokens are provisioned before the send; processReply's replay logic later
  // reads this same security context.
  aSecurityContext.determineCredentialsAndProvisionTokens();

  int li_replyToTransport;
  {
   WsaValues rc_wsaValuesTmp = rc_requestCtx.wsa();
   // A missing ReplyTo or one equal to the anonymous URI of the request's WS-Addressing version
   // sets the flag to 1 (reply on the transport back-channel); a real ReplyTo address sets 0.
   if(rc_wsaValuesTmp.getReplyTo() == null
    ||BaseUtil.equals(rc_wsaValuesTmp.getVersion().getAnonymousURI(),
    rc_wsaValuesTmp.getReplyTo().getAddress()))
    {
    li_replyToTransport = 1;
    }
   else
    {
    li_replyToTransport = 0;
    }

   // The branch order sets the precedence: JMS sender, then WSRM at the access point, then WSRM at
   // the service, then the ReplyTo kind. fixHeaders can still clear this flag afterwards.
   if (rc_senderImpl instanceof JmsSenderImpl) {
     rc_requestCtx.setMsReplyOnRequestChannel(false);
   } else if (rc_requestCtx.getAccessPointNode().implementsWSRM())
   { // a WSRM Server receives the requests of a WSRM Client of an AP;
     // the request will never be sent to the underlying MS but simply logged;
     // no reply expected
    rc_requestCtx.setMsReplyOnRequestChannel(true); // we don't care
   }
   else if(rc_managedServiceNode.usesWSRM())
   {
     // WSRM Proxy
     if (  aSecurityContext.replayOnPolicyErrors()
            &&
           ! rc_operation._isOneWay())
     {
       // With WSRM to the service the reply does not come back on this path, so replaying on
       // policy errors cannot work for a two-way operation; that case is rejected. The suffix "/1"
       // or "/2" shows which branch threw.
       throw new APIException(RuntimeMessages.UNSUPPORTED_USE_CASE, new Object[]{getClass().getName()+"/1"});
     }
     else
     {
       // no reply expected
       rc_requestCtx.setMsReplyOnRequestChannel(false);  // real reply will come later, but we don't care
     }
   }
   else if(li_replyToTransport != 0)
   { // following the WS-Addressing specification, the reply will come async unless specified otherwise by WS-Addressing
     // the reply will come on the same channel as the Request
      rc_requestCtx.setMsReplyOnRequestChannel(true);
   }
   else
   {
      if  (  aSecurityContext.replayOnPolicyErrors()
              &&
             ! rc_operation._isOneWay())
      {
        throw new APIException(RuntimeMessages.UNSUPPORTED_USE_CASE, new Object[]{getClass().getName()+"/2"});
      }
      else
      {
        // we need to establish a correlation stream back to the AP site
        rc_requestCtx.setMsReplyOnRequestChannel(false);
      }
   }
  }

  boolean lb_replyOnRequestChannel = false;

  // If the access point waits on its own request channel for a two-way operation, the sender must
  // also wait for the reply on the service's request channel.
  if(rc_requestCtx.getApReplyOnRequestChannel() && !rc_operation._isOneWay())
  {
    lb_replyOnRequestChannel = true;
    lb_replyExpected = true;
  }

  // Save the SST context in the case the ManagedService
  // does not send the response to the AP on the request
  // channel or does not accept RMs
  WsaValues rc_wsaValues = rc_requestCtx.wsa();
  // A saved context is put in the outgoing request only when the reply goes to a real ReplyTo
  // address, a message ID exists, neither side uses WSRM and the operation has a reply.
  if (li_replyToTransport == 0)
  {
    if (rc_wsaValues.getRequestMessageID() != null)
    {
      if (rc_requestCtx.getAccessPointNode().implementsWSRM()
          ||
          rc_requestCtx.getManagedServiceNode().usesWSRM())
      { // we don't need a saved context if the reply comes after an RM
      }
      else if (rc_operation._isOneWay())
      { // no reply, so no saved context
      }
      else
      {
        rc_requestCtx.setSaveContextInOutgoingRequest(true);
      }
    }
  }

  // set the WS-Addressing headers
  fixHeaders(rc_requestCtx);

  // Support fastinfoset content-type
  IMessageXmlExt xmlExtTmp = rc_requestMessage.findInstanceOf(IMessageXmlExt.class);
  // Uses the encoding learned from this service's last reply, so a service that answered in
  // FastInfoset receives FastInfoset from then on.
  if (xmlExtTmp != null) {
    XmlInfosetEncoding fmt = itsXmlInfosetEncoding;
    if (fmt == null)
      fmt = XmlInfosetEncoding.XML;
    xmlExtTmp.setOutputXmlInfosetEncoding(fmt);
  }

  rc_senderImpl.send(rc_requestCtx, lb_replyExpected, lb_replyOnRequestChannel, null);

  if (booleanValue(rc_operation.getIsOneWay())) {
    // One-way -- no reply (INPUT only WSDL operation).
    return IDestination.DESTINATION_SEND;
  }
  // fixHeaders may have cleared the MS flag, so both flags are read after the send. With neither
  // set, the access point gets an acknowledgement unless it is waiting on its request channel, and
  // the thread is released.
  if(!(rc_requestCtx.getMsReplyOnRequestChannel() || lb_replyOnRequestChannel))
  { // the reply comes on another channel: release this thread and suspend
    if(!rc_requestCtx.getApReplyOnRequestChannel())
      rc_requestCtx.getReply().ackRequest();
    Log.debug(RuntimeMessages.CATALOG,new Object[]{"Will release Request # ",rc_requestCtx.getNativeID()," processing thread as the reply is expected on a different channel"});
    rc_requestCtx.hasBeenSuspended(true);
    return IDestination.DESTINATION_SUSPEND;
  }
  // Synchronous reply path: a refreshed-policy marker starts the whole request again, so the
  // message is sent again with the new policies.
  IDestination rc_dest = processReply(rc_requestCtx);
  if(rc_dest == DESTINATION_POLICY_UPDATED)
   return processRequest(rc_requestCtx);
  rc_requestCtx.setManagedServiceNodeReplyDest(rc_dest);
  return IDestination.DESTINATION_SEND;
 }

 /**
  * Headers are written only for SOAP requests without a callback location, and only when the
  * incoming request had WS-A headers or the service uses WS-A.
  */
 private void fixHeaders(BusCtx rc_requestCtx) throws APIException
  {
  // Keep an already set callback location.
  if (rc_requestCtx.conv().getCallbackLocation() != null)
    {
    return;
    }

  // MIMEs can't accept or have WS-A headers
  if (!MessageKind.isSoap(rc_requestCtx.getRequest().getMessage().getKind()))
    {
    return;
    }
  WsaValues rc_wsaValues = rc_requestCtx.wsa();
  ManagedServiceNode rc_managedServiceNode = rc_requestCtx.getManagedServiceNode();  
  if ((rc_wsaValues.getRequestHasWsaHeaders() || rc_managedServiceNode.usesWSA()))
   {
   // continue
   }
  else
   {
   return;
   }
  
  Endpoint rc_endpoint = rc_managedServiceNode.getEndpoint();
  
  EndpointReference rc_msEPR = rc_endpoint.fetchWsaEndpointReference();
  // With no endpoint reference, an existing message ID is kept and a new one uses the request's
  // WS-A version. With a reference, a new ID is always made in the reference's WS-A version.
  if (rc_msEPR == null)
   {
   if (rc_wsaValues.getRequestMessageID() == null)
    {
    rc_wsaValues.setRequestMessageID(MessageID.create(rc_wsaValues.getVersion().getNamespaceURI()));
    }
   }
  else
   {
   rc_wsaValues.setRequestMessageID(MessageID.create(rc_msEPR.getWsaVersion().getNamespaceURI()));
   }

  List rl_refProperties = null, rl_refParameters = null;
  if(rc_msEPR != null)
  {
   rl_refProperties = rc_msEPR.getProperties();
   rl_refParameters = rc_msEPR.getParameters();
  }

  SvcOperation rc_operation = rc_requestCtx.getManagedServiceOperation();

  StringBuilder rc_sb = null;
  String ls_msgHdrReplyToLocation = null;

  // ReplyTo choice: anonymous when the access point implements WSRM; the reference's anonymous URI
  // (or none without a reference) when the access point waits on its request channel. Otherwise
  // two-way operations get a local correlation URL and the service's WSRM gets an AcksTo address.
  if (rc_requestCtx.getAccessPointNode().implementsWSRM())
   {
   ls_msgHdrReplyToLocation = rc_wsaValues.getVersion().getAnonymousURI();
   }
  else if (rc_requestCtx.getApReplyOnRequestChannel() && !rc_managedServiceNode.usesWSRM())
   { // in case of usesWSRM, the WSRM server which will receive the reply
     // won't forward it to the Intermediary, so keep replyTo anonymous
   if (rc_msEPR != null) ls_msgHdrReplyToLocation = rc_msEPR.getWsaVersion().getAnonymousURI();
   }
  else if (!rc_operation._isOneWay())
   {
   // Set replyTo to local URL with correlation param
   rc_sb = new StringBuilder(128);
   // The service transport's listener is preferred, with the access point transport's listener as
   // the fallback; either one is cast to HTTPListener to build the URL.
   IListener lsner = rc_endpoint.getTransport().fetchListener();
   if (lsner == null) {
    lsner = rc_requestCtx.getAccessPointNode().getTransport().fetchListener();
   }
   rc_sb.append(((HTTPListener)lsner)._getUrl());
   SSTAppCtx rc_ctx = (SSTAppCtx)AppCtxBroker.getCurrentCtx();
   // Builds "<listenerUrl><replyRoot>?<messageID>", so the reply that arrives later can be matched
   // to this request by its message ID.
   rc_sb.append(rc_ctx.getReplyRootCtx()).append('?').append(rc_wsaValues.getRequestMessageID());
   ls_msgHdrReplyToLocation = rc_sb.toString();
   // since we specify the replyTo, don't set the local replyTo
   // because it would interfere with the queuing semantics
   rc_requestCtx.setMsReplyOnRequestChannel(false);
   }
  else if (rc_managedServiceNode.usesWSRM())
   {
   ls_msgHdrReplyToLocation = WsrmUtil.buildAcksToAddress(rc_endpoint.getTransport(), true, rc_requestCtx.getServiceGroup()._logWSProtocolsMessages());
   }

  String ls_relatesToLocation = null;
  String ls_action = null;
  if (rc_requestCtx.wsa().getRequestHasWsaHeaders()
   ||
   rc_managedServiceNode.usesWSA())
   {
   // The Action header is the operation's SOAP action in WSE compatibility mode, and the input
   // message's WS-A action otherwise.
   if (booleanValue(SoapStationSettings.instance().getWSECompatibilityMode()))
    {  ls_action = rc_operation.getSoapAction();
    }
   else
    {  ls_action = rc_operation.getInputMessage().getWsaAction();
    }
   }

  // Set the WS-A headers in the SOAP envelope.
  HeadersUtil.fixOutgoingRequestHeadersPhase1(rc_requestCtx,
   rc_wsaValues.getRequestMessageID(),
   ls_relatesToLocation,
   ls_msgHdrReplyToLocation,
   ls_action,
   rl_refProperties,
   rl_refParameters);
  }

 /**
  * Reads the reply, records its encoding, and either applies reply security directly or runs it
  * through the XML processor. It returns a routing destination or the refreshed-policy marker;
  * one-way operations stop after the conversation update.
  */
 private IDestination processReply(BusCtx rc_requestCtx) throws APIException
 {
  rc_requestCtx.logIncomingReply();
  ConversationManager.handleReply(rc_requestCtx);

  SvcOperation rc_operation = rc_requestCtx.getCurrentServiceOperation();
  if (booleanValue(rc_operation.getIsOneWay()))
   return IDestination.DESTINATION_DEFAULT;

  IMessage rc_replyMessage = rc_requestCtx.getReply().getMessage();

  String ls_contentType = (String)rc_replyMessage.getTransportHeader("Content-Type");
  if (FastInfoset.enabled())
  {
    if(ls_contentType != null &&ls_contentType.contains("fastinfoset"))
      itsXmlInfosetEncoding = XmlInfosetEncoding.FAST_INFOSET;
    else
      itsXmlInfosetEncoding = XmlInfosetEncoding.XML;
  }

  // REST services with a non-XML reply are not parsed
  XmlProcessorLC rc_xmlProcessorLC = rc_requestCtx.getXmlProcessorLC();
  if (rc_xmlProcessorLC != null) 
  {
    // A REST service whose reply Content-Type is neither text XML nor FastInfoset skips the XML
    // processor and takes the unparsed path below.
    if (rc_requestCtx.getManagedServiceNode().fetchIsRestService() && 
        !MessageContentTypes.isTextXml(ls_contentType) &&
        !MessageContentTypes.isFastInfoset(ls_contentType))
    {
      rc_xmlProcessorLC = null;
    }
  }

  CallInfo rc_callInfo = null;
  XmlProcessorResource rc_xmlProcessorResource = null;
  boolean lb_containsFault = false;
  ReturnStatusType rc_status = null;
  if(rc_xmlProcessorLC == null)
  {
    // Define application code message if we are missing a response
    if (rc_requestCtx.getTransportStatusCode() >= 400)
    {
       if (!rc_replyMessage.hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT))
        rc_replyMessage.addFlag(IMessage.FLAG_FAULT_EXTERNAL);
    }

     try
     {
       if(!applyReplySecurity(rc_requestCtx)) return DESTINATION_POLICY_UPDATED;
       return IDestination.DESTINATION_DEFAULT;
     }
     catch (Exception ie)
     {
       if(ie instanceof APIException)
       {
         throw (APIException)ie;
       }
       else
       {
         throw new APIException(ie,ApplicationMessages.EXCEPTION);
       }
     }
  }
  else
  {
    // The processor resource is released in finally on every exit, including the early returns
    // inside the try.
    rc_xmlProcessorResource = rc_xmlProcessorLC.acquire();
    try
    {
      IXmlProcessor rc_xmlProcessor = rc_xmlProcessorResource.processor();
      rc_callInfo = new CallInfo(rc_requestCtx,rc_xmlProcessor.getClass().getName());
 
      IXmlProcessor.ParseReplyReturn rcxp_parseReplyReturn = rc_xmlProcessor.parseReply(
                                          new XmlProcessorCallContext(rc_requestCtx,rc_replyMessage));
  
      if(rcxp_parseReplyReturn != null)
      {
        rc_status = rcxp_parseReplyReturn.status;
        if(rc_status == ReturnStatusType.WRONG_DOCUMENT_TYPE)
        {
          // A reply of the wrong document type becomes a fault; status 200 or -1 is changed to 415
          // so the status no longer reports success, while other statuses stay.
          if (rc_requestCtx.getTransportStatusCode() == 200
              ||
              rc_requestCtx.getTransportStatusCode() == -1)
          {
            rc_requestCtx.setTransportStatusCode(415);//Unsupported Media Type
          }
          rc_replyMessage.addFlag(IMessage.FLAG_FAULT_EXTERNAL);
          rc_requestCtx.setFailureReason(RuntimeMessages.WRONG_DOCUMENT_TYPE.textWithId());
        }
        else
        {
          lb_containsFault = rcxp_parseReplyReturn.containsFault;
          
          if (lb_containsFault)
          {
            SecurityContext aSecurityContext = rc_requestCtx.getSecurityContext();
       
            // A SOAP fault can mean the cached policies are stale: when replay is allowed and
            // updatePolicies reports a change, the request is sent again instead of passing the
            // fault on.
            boolean lb_replayMessage =
                         aSecurityContext.shouldReplayMessage(true);
            if  (  lb_replayMessage
                   &&
                   WspPolicyCache.getInstance().updatePolicies
                               (rc_requestCtx.getManagedServiceNode(),true))
            {
              return DESTINATION_POLICY_UPDATED;
            }
          }
          else
          {
            if(!applyReplySecurity(rc_requestCtx)) return DESTINATION_POLICY_UPDATED;
          }
        }
      }
    }
    catch(Exception e)
    {
      // Before CallInfo exists, errors are rethrown, with non-API errors wrapped. Once it exists,
      // CallInfo.applyException turns the error into a destination instead.
      if(rc_callInfo == null)
      {
        if(e instanceof APIException)
        {
          throw (APIException)e;
        }
        else
        {
          throw new APIException(e,ApplicationMessages.EXCEPTION);
        }
      }
      else
      {
        return rc_callInfo.applyException(e);
      }
    }
    finally
    {
      rc_xmlProcessorResource.release();
    }
  }

  // Set only by the parse path; a wrong-document-type reply already has its own failure reason and
  // does not get this one.
  if (lb_containsFault)
  {
    rc_requestCtx.setFailureReason("SOAP Fault received");
    if (!rc_replyMessage.hasAnyFlag(IMessage.FLAG_FAULT_INT_OR_EXT))
    {
      rc_replyMessage.addFlag(IMessage.FLAG_FAULT_EXTERNAL);
    }
  }

  // Determine the destination to which the reply should go.
  IDestination rc_destination = rc_callInfo.applyCallInfo(rc_status);
  return rc_destination;
 }
  
 /**
  * Returns true when the reply passes the security checks, and false when a policy violation led
  * to refreshed policies so the request should be sent again. In all other failure cases the
  * context is marked as having a security fault and the exception is rethrown.
  */
 private boolean applyReplySecurity(BusCtx a_requestCtx) throws Exception
 {
   try
   {
     SecurityContext aSecurityContext = a_requestCtx.getSecurityContext();
     aSecurityContext.processIncomingReply();
   }
   catch (PolicyViolationException aPolicyViolationException)
   {
     SecurityContext aSecurityContext = a_requestCtx.getSecurityContext();
     boolean lb_replayMessage =
                       aSecurityContext.shouldReplayMessage(false);
     if  (  lb_replayMessage
            &&
            WspPolicyCache.getInstance().updatePolicies(
                  a_requestCtx.getManagedServiceNode(),true))
     {
       return false;
     }
     
     a_requestCtx.setHasSecurityFault(true);
     throw aPolicyViolationException;
   }
   catch (APIException aAPIException)
   {
     a_requestCtx.setHasSecurityFault(true);
     throw aAPIException;
   }
   return true;
 }

  /**
   * Returns false when there is no license manager or no license info, so mediation between
   * transports is refused by default.
   */
  private boolean isProtocolMediationSupported()
  {
    LicenseManager aLicenseManager = LicenseManager.getLicenseManager();
    if (aLicenseManager != null)
    {
      IxderioIntermediaryLicenseInfo aLicenseInfo =            (IxderioIntermediaryLicenseInfo) aLicenseManager.getLicenseInfo();
      if (aLicenseInfo != null)
      {
        return aLicenseInfo.protocolMediationSupported();
      }
    }
    return false;
  }
 
 /**
  * Full and light validation apply the same rule after their parent checks: the behavior type must
  * be one of VALID_TYPES.
  */
 protected void subValidate(List<APIException> irc_exceptions) throws APIException
  {
  super.subValidate(irc_exceptions);
  Util.validateOneOf(irc_exceptions,this,"type",itsType,true,VALID_TYPES);
  }

 protected void lightValidate(List<APIException> irc_exceptions) throws APIException
  {
  super.lightValidate(irc_exceptions);
  Util.validateOneOf(irc_exceptions,this,"type",itsType,true,VALID_TYPES);
  }
 }
