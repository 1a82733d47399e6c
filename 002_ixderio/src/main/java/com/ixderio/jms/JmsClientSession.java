/*
 * Sends API calls as JMS messages and routes their replies back to the waiting callers. The
 * constructor parses the session URL: the host selects the JMS transport, the query becomes
 * message properties, and an optional path adds an instance or member ID property. create wraps an
 * Axis handler in a Stub, whose invoke either hands XML content to Axis or calls invokeNow.
 * invokeNow resolves the transport from the runtime configuration, fills the send parameters and
 * sends; when a reply is expected it records the request message ID in a static correlation map.
 * onMessage removes that entry and delivers the decoded reply to its handler.
 */
package com.ixderio.jms;

import com.ixderio.APICredential;
import com.ixderio.APIException;
import com.ixderio.APISession;
import com.ixderio.APISessionHandler;
import com.ixderio.APISessionHandlerFactory;
import com.ixderio.AsyncHandler;
import com.ixderio.BaseUtil;
import com.ixderio.CallContext;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.axis.AxisClientSession;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigTask;
import com.ixderio.config.encode.Decoder;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.util.Shared;
import com.ixderio.util.UrlParams;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.Topic;

public class JmsClientSession implements APISessionHandlerFactory
{
  private AxisClientSession itsAxisClientSession;

  /**
   * The constructor sets exactly one of these; invokeNow uses the key ID when it is non-null and
   * otherwise looks the transport up by key name.
   */
  private String itsJmsTransportKeyID, itsJmsTransportKeyName;

  /** JMS message properties that each Stub will start with. */
  private Map<String, Object> itsProperties;

  /**
   * Shared by every session and keyed by the JMS message ID of each request expecting a reply. All
   * access synchronizes on the map itself, and entries leave through onMessage or the handler's
   * dispose logic.
   */
  private static Map<String,JmsReplyCorrData> itsCorrelationMap = new HashMap<String,JmsReplyCorrData>();

  /**
   * Object associated with correlationID in itsCorrelationMap.
   */
  private static class JmsReplyCorrData
  {
    AsyncHandler itsAsyncHandler;
    String itsMethodName;
    String itsInterfaceName;

    /**
     * The handler must be non-null because onMessage calls it unconditionally once the entry is
     * found.
     */
    JmsReplyCorrData(AsyncHandler aHandler, String aMethodName, String aInterfaceName) {
      assert(aHandler != null);
      itsAsyncHandler = aHandler;
      itsMethodName = aMethodName;
      itsInterfaceName = aInterfaceName;
    }
  }

  public JmsClientSession(String aURL, APICredential aCredential)
    throws APIException
  {
    // For example, a host of keyid-42 with path /iid-7 and query x=1 gives key ID 42, property x
    // and IxderioInstanceID 7.
    URI myURI = BaseUtil.newURI(aURL);

    String myHostPart = myURI.getHost();
    if (BaseUtil.isBlank(myHostPart)) {
      throw new APIException(JmsMessages.TRANSPORT_NOT_FOUND_BY_NAME, new Object[] { aURL });
    }
    if (myHostPart.startsWith("keyid-")) {
      itsJmsTransportKeyID = myHostPart.substring("keyid-".length());
    }
    else if (myHostPart.startsWith("keyname-")) {
      itsJmsTransportKeyName = myHostPart.substring("keyname-".length());
    }
    else {
      // Without a prefix, assume it's a key name.
      itsJmsTransportKeyName = myHostPart;
    }

    // The raw query is decoded as ISO-8859-1 parameters, and the resulting map becomes this
    // session's own base property set.
    String myQuery = myURI.getRawQuery();
    if (myQuery != null)
      itsProperties = new UrlParams(myQuery, "ISO-8859-1").takeParametersOwnership();

    // Append 3 @ to the address for the underlying Axis session.
    itsAxisClientSession = new AxisClientSession(aURL + "@@@", aCredential);

    // After the leading slash is dropped the path must start with iid- or mid-; an empty path or a
    // bare slash adds nothing, and any other path throws.
    String myPath = myURI.getPath();
    if (myPath == null)
      return;

    myPath = myPath.trim();
    if (myPath.length() <= 1)
      return;
    myPath = myPath.substring(1);

    String myKey, myValue;
    if (myPath.startsWith("iid-")) {
      myKey = "IxderioInstanceID";
      myValue = myPath.substring("iid-".length());
    }
    else if (myPath.startsWith("mid-")) {
      myKey = "IxderioMemberID";
      myValue = myPath.substring("mid-".length());
    }
    else {
      throw new APIException(
        JmsMessages.INVALID_ID_IN_APIFACTORY_URL, new Object[] { aURL, "iid-", "mid-" });
    }

    // The immutable singleton map is only built when no query supplied properties, so put only
    // ever runs on the map taken from UrlParams; invokeNow copies either map before adding
    // entries.
    if (itsProperties == null)
      itsProperties = Collections.<String, Object>singletonMap(myKey, myValue);
    else
      itsProperties.put(myKey, myValue);
  }

  /** @see com.ixderio.APISessionHandlerFactory#create(com.ixderio.APISession, java.lang.Class) */
  public Object create(APISession aSession, Class<?> aClass)
    throws APIException
  {
    // The interface name is the class's full name, used later to build the IxderioApi property as
    // method@interface.
    return new Stub(
      aClass.getName(),
      itsAxisClientSession.create(aSession, aClass));
  }

  /** @see com.ixderio.APISessionHandlerFactory#close() */
  public void close()
    throws APIException
  {
    // Nothing to close.
  }

  /**
   * Deserializes a JMS message into a reply.
   */
  interface Deserialize { JmsReply deserialize(Message msg) throws Exception; }

  /**
   * Handles sending a message for a specific Java method.
   * Note: a Stub object may be shared in multithreaded environment.
   */
  class Stub implements APISessionHandler
  {
    private final String itsInterfaceName;
    private final APISessionHandler itsAxisHandler;

    Stub(String aInterfaceName, Object aAxisHandler)
    {
      itsInterfaceName = aInterfaceName;
      itsAxisHandler = (APISessionHandler)aAxisHandler;
    }

    /** @see com.ixderio.APISessionHandler#invoke(com.ixderio.APISessionHandler.Context) */
    public Object invoke(Context aContext)
      throws Throwable
    {
      // The content type is a global default rather than a per-call choice. On the XML path the
      // call runs through the Axis handler, with the sender's thread context set first and reset
      // in finally so it cannot leak into later calls on this thread.
      boolean myISXML = JmsContentType.TEXT_XML.equals(JmsUtil.DEFAULT_CONTENT_TYPE.value());
      if (myISXML)
      {
        CallContext myContext = aContext.getCallContext();
        if (myContext != null && myContext.getAsyncHandler() != null)
          throw new IllegalArgumentException("We don't support AsyncHandlers for SOAP just yet");

        JmsAxisSender.setThreadContext(this, aContext);
        try {
          return itsAxisHandler.invoke(aContext);
        }
        finally {
          JmsAxisSender.resetThreadContext();
        }
      }

      // Drop the CallContext argument for non-SOAP content types
      Object[] myArgs = aContext.getArgs();
      // The CallContext sits in slot 0; the array is cloned before nulling that slot so the
      // caller's arguments stay unchanged.
      if (aContext.getCallContext() != null)
      {
        myArgs = myArgs.clone();
        myArgs[0] = null;
      }

      // A null handler lets invokeNow take one from the CallContext instead.
      return invokeNow(aContext, new JmsApiSendParams(myArgs, null), null);
    }

    /**
     * Sends an API request --- either synchronously (aHandler is null, caller wants a reply) or asynchronously.
     */
    public Object invokeNow(Context aContext, JmsSendParams aParams, AsyncHandler aHandler)
      throws Throwable
    {
      // A lookup by name takes the first match and throws if find returns nothing.
      IConfigTask myConfigMgr = Shared.runtimeConfigMgr(1);
      JmsTransport myTransport;
      if (itsJmsTransportKeyID == null) {
        myTransport = new JmsTransport();
        myTransport.setKeyName(itsJmsTransportKeyName);
        BaseData.VectorOf myFind = myConfigMgr.find(myTransport);
        if (BaseUtil.isBlank(myFind))
          throw new APIException(JmsMessages.TRANSPORT_NOT_FOUND_BY_NAME, new Object[] { itsJmsTransportKeyName });
        myTransport = (JmsTransport)myFind.get(0);
      }
      else {
        myTransport = (JmsTransport)myConfigMgr.get(itsJmsTransportKeyID);
      }
      JmsConsumer myConsumer = myTransport.getConsumer();

      // Any call that is not one-way needs a reply, so it requires a defined, enabled consumer to
      // receive it.
      boolean myAsyncFlag = !aContext.isOneway(); // true if we need a reply
      if (myAsyncFlag && (myConsumer == null || myConsumer._isDisabled()))
        throw new APIException(
          JmsMessages.CONSUMER_UNDEFINED_OR_DISABLED, new Object[] { myTransport.getKeyName() });

      StringBuilder myTrc = null;
      try {
        String myMethodName = aContext.getMethodName();
        String myApiName = myMethodName + '@' + itsInterfaceName;

        if (JmsUtil.snoopSender())
        {
          myTrc = new StringBuilder(512);
          myTrc.append("Outgoing request to ").append(myApiName).append('\n');
        }

        CallContext myCallContext = aContext.getCallContext();

        if (aHandler == null)
        {
          // Check the callContext for handler
          if (myCallContext != null)
            aHandler = myCallContext.getAsyncHandler();
        }
        aParams.setTrc(myTrc);

        Map<String, Object> myProperties = itsProperties == null ? new HashMap<String, Object>() : new HashMap<String, Object>(itsProperties);
        myProperties.put("IxderioApi", myApiName);
        myProperties.put("IxderioReply_IxderioMemberID", ProductInfo.getMemberID());

        JmsProducer myProducer = myTransport.getProducer();
        aParams.setProperties(JmsUtil.buildProperties(myProperties, myProducer.getProperties()));
        aParams.setJndi(myProducer.getJndi());
        aParams.setConnectionFactory(myProducer.getConnectionFactory());
        aParams.setDestination(JmsUtil.getDestination(
          myProducer.getJndi(),
          myProducer.getDestination().getJndiName()));
        aParams.setDestinationType(myProducer.getDestination().getType());
        aParams.setJmsMessageType(JmsMessageType.BYTEMESSAGE);

        if (myAsyncFlag)
        {
          // A temporary reply destination needs a concrete queue or topic type. An auto-detected
          // producer destination must be exactly one of Queue or Topic; one that is both or
          // neither is rejected.
          if (BaseData.booleanValue(myConsumer.getDestination().getIsTemporary()))
          {
            if (myProducer.getDestination().getType() == JmsDestinationType.AUTO_DETECT)
            {
              Destination myDestination = aParams.getDestination();
              boolean myIsQueue = (myDestination instanceof Queue);
              if (myIsQueue == (myDestination instanceof Topic))
                throw new IllegalArgumentException(
                  "Unable to automatically detect the type of destination.");
              JmsDestinationType myType = myIsQueue ?
                JmsDestinationType.QUEUE : JmsDestinationType.TOPIC;
              aParams.setDestinationType(myType);
            }
            // Temporary destinations are cached per consumer JNDI, connection factory and listener
            // count. Each request raises the expected-reply count with a deadline of now plus the
            // call timeout.
            JmsTemporaryDestination myTempDestination = JmsTemporaryDestinationCache.getInstance().lookup(
              new JmsTemporaryDestinationKey(myConsumer.getJndi(), myConsumer.getConnectionFactory(), myConsumer.getListenersCount()));
            myTempDestination.incRepliesExpected(System.currentTimeMillis() + CommonSettings.CALL_TIMEOUT._getValue());
            aParams.setReplyDestination(myTempDestination.getDestination());
          }
          else {
            aParams.setReplyDestination(JmsUtil.getDestination(
              myConsumer.getJndi(), myConsumer.getDestination().getJndiName()));
          }
        }

        // Priority, delivery mode and time to live are set only when the producer configures them,
        // leaving the send defaults otherwise.
        if (myProducer.getPriority() != null)
          aParams.setPriority(myProducer.getPriority());
        if (myProducer.getDeliveryMode() != null)
          aParams.setDeliveryMode(myProducer.getDeliveryMode());
        if (myProducer.getTimeToLiveMs() != null)
          aParams.setTimeToLive(myProducer.getTimeToLiveMs());

        // One-way calls go out without registering in the correlation map, because no reply will
        // be matched.
        if (!myAsyncFlag) { // if 1-way invoke
          JmsUtil.sendEx(aParams);
          return null;
        }

        // Without a handler the call is synchronous, so a single-reply handler is created for the
        // caller to block on.
        boolean myFreeHandler = (aHandler == null); // true if sending a synchronous message
        CallContext.SingleReplyAsyncHandler myAsyncReturn = null;
        if (myFreeHandler) // if synchronous send (caller wants the reply)
          aHandler = myAsyncReturn = new CallContext.SingleReplyAsyncHandler();

        JmsReplyCorrData myData = new JmsReplyCorrData(aHandler, myMethodName, itsInterfaceName);
        // Send and register under the same lock so a reply can't arrive before it is registered.
        synchronized(itsCorrelationMap)
        {
          Message myMsg = JmsUtil.send(aParams);
          // The trace is logged here and cleared so the finally block does not log it a second
          // time.
          if (myTrc != null) {
            Log.forceDebug(JmsMessages.CATALOG, new Object[] { myTrc });
            myTrc = null;
          }
          // Replies are correlated by the request's message ID
          final String msgID = myMsg.getJMSMessageID();
          itsCorrelationMap.put(msgID, myData);
          // The dispose logic removes the entry, so a call that ends without a reply does not
          // leave its correlation entry behind.
          aHandler.setDisposeLogic(new Runnable()
          {
            public void run()
            {
              synchronized(itsCorrelationMap)
              {
                itsCorrelationMap.remove(msgID);
              }
            }
          });
        }

        if (myFreeHandler) { // if waiting till we know the call completed normally or not
          long myTimeout;
          // Ping calls wait for the ping timeout; every other call waits for the general call
          // timeout.
          if ("ping".equals(myMethodName))
            myTimeout = CommonSettings.PING_TIMEOUT._getValue();
          else
            myTimeout = CommonSettings.CALL_TIMEOUT._getValue();
          // Wait for a reply.
          return myAsyncReturn.getReturnValue(myTimeout);
        }
        // For an asynchronous call the method returns null at once, and onMessage later passes the
        // reply to the caller's handler.
        aHandler.setMustCallAcceptReply(false);
        return null;
      }
      finally
      {
        // This branch logs the trace only when it was not logged after sending, for instance on
        // the one-way path or when an exception occurs before the send.
        if (myTrc != null)
          Log.forceDebug(JmsMessages.CATALOG, new Object[] { myTrc });
      }
    }
  }

  /** Processes the reply to the specified message. */
  public static void onMessage(String aApiName, String aCorrelationID, Message aMsg)
    throws APIException
  {
    JmsReplyCorrData myData;
    synchronized(itsCorrelationMap)
    {
      // The entry is removed under the lock, so each correlation ID is delivered at most once; a
      // duplicate reply finds nothing and is ignored below.
      myData = itsCorrelationMap.remove(aCorrelationID);
    }

    if (myData == null) {
      JmsUtil.reportIgnoredMessage(aMsg);  // unknown or duplicate response: log and ignore
      return;
    }
    AbstractJmsMessageListener.logReceivedMessage(aMsg, "Incoming reply for " + aApiName);

    try {
      InputStream myBytesIn = JmsUtil.getInputStream(aMsg);
      // Deserialize the reply according to its content type.
      JmsReply myReply;
      // The Content_Type property selects the decoder. The Ixderio type is read as text through a
      // Decoder, and the Java type through object serialization limited by the reply's class
      // filter. Any other type is treated as SOAP, and its bytes go to the Axis handler that the
      // XML path registered.
      String myContentType = aMsg.getStringProperty("Content_Type");
      if (JmsContentType.IXDERIO.getContentTypeValue().equals(myContentType))
      {
        final Decoder myDecoder = new Decoder(new InputStreamReader(myBytesIn));
        myReply = (JmsReply)myDecoder.readObject();
      }
      else if (JmsContentType.JAVA.getContentTypeValue().equals(myContentType))
      {
        final ObjectInputStream myObjectInput = new ObjectInputStream(myBytesIn);
        myObjectInput.setObjectInputFilter(JmsReply.CLASS_FILTER);
        myReply = (JmsReply)myObjectInput.readObject();
      }
      else {
        // Dealing with SOAP/XML reply so let AxisAsyncHandler do the deserializing
        JmsAxisSender.AxisAsyncHandler myAxisHandler = (JmsAxisSender.AxisAsyncHandler)myData.itsAsyncHandler;
        myAxisHandler.accept(myBytesIn);
        return;
      }
      // The reply carries either a thrown exception or a return value, and the handler gets
      // whichever one is present.
      Throwable myException = myReply._getExceptionThrown();

      if (myException == null) {
        myData.itsAsyncHandler.acceptReply(myReply.getReturnValue());
      }
      else
      {
        myData.itsAsyncHandler.reportException(myException);
      }
    }
    catch (Throwable t) {
      // Any failure, including a cast or decoding error, reaches the handler as an APIException
      // naming the correlation ID, method and interface.
      myData.itsAsyncHandler.reportException(new APIException(t,
        JmsMessages.ERROR_PROCESSING_JMS_REPLY,
        new Object[] { aCorrelationID, myData.itsMethodName, myData.itsInterfaceName }));
    }
  }
}
