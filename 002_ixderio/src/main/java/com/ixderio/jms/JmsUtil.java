/*
 * Sends JMS messages and turns received ones into bytes, streams and readable text for tracing and
 * logging. sendEx wraps send: if send fails with a nested JMSException or NamingException and an
 * enabled dead-letter producer is configured, it repoints the same send parameters at that
 * producer and sends once more. send borrows a pooled session, builds a text, map, object or bytes
 * message, sets headers and properties, sends it, and on any failure discards the pool before
 * releasing the session. buildProperties prepares the name/value pairs that send applies as
 * message properties. The only shared mutable state is a lazily built host target used when
 * filtering logged message bodies.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.NVPair;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.io.HexadecimalOutput;
import com.ixderio.io.IOUtil;
import com.ixderio.jndi.InitialContextCache;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGNodeStub;
import com.ixderio.settings.EnumSetting;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.JmsProperty;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.soapstation.engine.MsgFilterEngine;
import com.ixderio.soapstation.plugin.inproc.EventType;
import com.ixderio.util.ITransportPropertyFilter;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.util.Shared;
import com.ixderio.util.TransportPropertyFilterFactory;
import com.ixderio.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.jms.BytesMessage;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.naming.NamingException;

/**
 * Only static members; the sole mutable static is the cached host target near the end of the
 * class.
 */
public class JmsUtil
{
    /**
     * Persistent setting for the payload content type, TEXT_XML when nothing is stored under its
     * property key.
     */
    public static final EnumSetting<JmsContentType> DEFAULT_CONTENT_TYPE = new EnumSetting<JmsContentType>(CommonSettings.JMS_GROUP, "What should be the content type for the payload", JmsContentType.TEXT_XML).PersistentProperty("com.ixderio.jms.contentType");
    /**
     * The property names use underscores, which serializeMessageForLogging and getInputStream
     * read; toString instead probes the hyphenated "Content-Type" and "content-type" names.
     */
    public static final String CONTENT_TYPE = "Content_Type";
    public static final String CONTENT_ENCODING = "Content_Encoding";
    /**
     * Compared with equals, so only this exact lower-case value makes getInputStream decompress
     * the body.
     */
    public static final String GZIP_CONTENT_ENCODING = "gzip";

    /**
     * Both snoop flags are read from the settings on every call rather than cached, so a changed
     * setting applies to the next send.
     */
    public static boolean snoopSender()
        { return CommonSettings.JMS_SNOOP_SENDER.isTrue(); }
    public static boolean snoopListener()
        { return CommonSettings.JMS_SNOOP_LISTENER.isTrue(); }

    /**
     * Query by example: a sample producer with only the dead-letter and enabled flags set is
     * matched against the runtime configuration.
     */
    public static JmsProducer getDeadLetter() throws APIException
    {
        JmsProducer producerSample = new JmsProducer();
        producerSample.setIsDeadLetter(Boolean.TRUE);
        producerSample.setIsEnabled(Boolean.TRUE);
        BaseData.VectorOf producers = Shared.runtimeConfigMgr(1).find(producerSample);
        // Null or empty results give null, which sendEx treats as no fallback; with several
        // matches only index 0 is used.
        return ((producers != null) && (producers.size() != 0)) ? (JmsProducer)producers.get(0) : null;
    }

    /**
     * Lookup goes through the cached JNDI context; a result that is not a Destination becomes an
     * APIException carrying the name, the class found and the class expected.
     */
    public static Destination getDestination(Jndi jndi, String destinationName) throws APIException
    {
        Object destObj = InitialContextCache.lookup(jndi, destinationName);
        if (destObj instanceof Destination)
            return (Destination)destObj;
        throw new APIException(RuntimeMessages.WRONG_JAVA_CLASS_FROM_JNDI, new Object[] { destinationName, destObj.getClass().getName(), Destination.class.getName() });
    }

    /**
     * Makes at most one retry, and only for APIExceptions whose nested cause is a JMSException or
     * NamingException; every other failure is rethrown as is. sendParams is changed in place
     * during the fallback, so afterwards the caller's object points at the dead-letter
     * destination.
     */
    public static Message sendEx(JmsSendParams sendParams) throws APIException
    {
        Message toSend;
        if (JmsUtil.snoopSender())
            sendParams.appendPropertiesToTrace();
        try
        {
            // First try to send using the original configuration.
            toSend = JmsUtil.send(sendParams);
        }
        catch (APIException e)
        {
            // If JMS-related exception, reroute based on DeadLetter configuration.
            if ((e._getNested() instanceof JMSException) || (e._getNested() instanceof NamingException))
            {
                JmsProducer deadLetterProducer = JmsUtil.getDeadLetter();
                if (deadLetterProducer == null)
                    throw e;

                // Runs before the setters below, so the log still names the original destination
                // taken from sendParams.
                Log.log(JmsMessages.SEND_EX_SENDING_TO_DEAD_LETTER_DEST,
                        new Object[] { e,
                                       JmsUtil.getDestinationName(sendParams.getDestination()),
                                       deadLetterProducer.getDestination().getJndiName() } );

                // JNDI, connection factory and destination type all change together because send
                // picks its session pool by exactly these three values.
                sendParams.setJndi(deadLetterProducer.getJndi());
                sendParams.setConnectionFactory(deadLetterProducer.getConnectionFactory());
                sendParams.setDestination(JmsUtil.getDestination(deadLetterProducer.getJndi(), deadLetterProducer.getDestination().getJndiName()));
                sendParams.setDestinationType(deadLetterProducer.getDestination().getType());
                // Priority, delivery mode and time to live are replaced only when the dead-letter
                // producer defines them; otherwise the original request's values are kept.
                if (deadLetterProducer.getPriority() != null)
                    sendParams.setPriority(deadLetterProducer.getPriority());
                if (deadLetterProducer.getDeliveryMode() != null)
                    sendParams.setDeliveryMode(deadLetterProducer.getDeliveryMode());
                if (deadLetterProducer.getTimeToLiveMs() != null)
                    sendParams.setTimeToLive(deadLetterProducer.getTimeToLiveMs());

                // Not inside a try, so a failure of this second attempt propagates straight to the
                // caller.
                toSend = JmsUtil.send(sendParams);
            }
            else
                // Otherwise just rethrow.
                throw e;
        }
        return toSend;
    }

    // Prefer sendEx(), which falls back to the dead letter destination on JMS failures.
    public static Message send(JmsSendParams sendParams) throws APIException
    {
        // The trace buffer is optional; when it is null every trace step in this method is
        // skipped.
        StringBuilder trc = sendParams.getTrc();
        if (trc != null)
        {
            trc.append("=== JMS sent data ===:\n");
            if (sendParams.getReplyDestination() != null)
                trc.append("Reply destination:").append(JmsUtil.getDestinationName(sendParams.getReplyDestination())).append("\n");
            if (sendParams.getCorrelationID() != null)
                trc.append("CorrelationID:").append(sendParams.getCorrelationID()).append("\n");
        }

        if (JmsUtil.snoopSender())
            sendParams.appendPropertiesToTrace();

        Message result = null;
        JmsSessionResource sessionResource = null;
        JmsSessionPool sessionPool = null;
        boolean failure = false;
        try
        {
            // Sessions are pooled per JNDI, connection factory and destination type; the session
            // acquired below must reach release in the finally block on every path.
            sessionPool = JmsSessionPool.get(new JmsSessionKey(sendParams.getJndi(), sendParams.getConnectionFactory(), sendParams.getDestinationType()));

            sessionResource = sessionPool.acquire();
            Session session = sessionResource.getSession();

            Message toSend;
            // A negative size is clamped to 0. The text buffer is then sized at size+200, so a
            // reported 1000 bytes starts at 1200 and 0 or less starts at 200.
            int size = sendParams.getMessageSize();
            if (size < 0)
                size = 0;
            // TEXTMESSAGE writes the whole message into a byte buffer and converts it with
            // Util.bytesToString. MAPMESSAGE and OBJECTMESSAGE let the params fill the message
            // directly. Any other type, null included, becomes a BytesMessage streamed through
            // BytesMessageOutputStream.
            if (sendParams.getJmsMessageType() == JmsMessageType.TEXTMESSAGE)
            {
                ChunkByteArrayOutputStream stream = new ChunkByteArrayOutputStream(size+200);
                sendParams.writeMessageTo(stream);
                toSend = session.createTextMessage(Util.bytesToString(stream.toByteArray()));
            }
            else if (sendParams.getJmsMessageType() == JmsMessageType.MAPMESSAGE)
            {
                MapMessage message = session.createMapMessage();
                sendParams.writeMessageDataTo(message);
                toSend = message;
            }else if(sendParams.getJmsMessageType() == JmsMessageType.OBJECTMESSAGE)
            {
            	ObjectMessage message = session.createObjectMessage();
            	sendParams.writeMessageDataTo(message);
            	toSend = message;
            }
            else
            {
                BytesMessage bytesMessage = session.createBytesMessage();
                sendParams.writeMessageTo(new BytesMessageOutputStream(bytesMessage));
                toSend = bytesMessage;
            }
            // Set before headers, properties and the send, so the finally block can report the JMS
            // message ID whenever a message was built.
            result = toSend;
            if (sendParams.getCorrelationID() != null)
                toSend.setJMSCorrelationID(sendParams.getCorrelationID());
            if (sendParams.getReplyDestination() != null)
                toSend.setJMSReplyTo(sendParams.getReplyDestination());

            // The returned content type is used here only to decide whether the trace includes the
            // body.
            String msgContentType = sendParams.setMessageContentType(toSend);
            NVPair.VectorOf nvps = sendParams.getProperties();
            int nNVPs = BaseUtil.size(nvps);
            for (int i=0; i < nNVPs; i++)
            {
                NVPair p = nvps.typedGet(i);
                Object value = p.getValue();
                // JMS properties cannot hold collections, so values are joined with ", ": a list
                // of a, b and c becomes "a, b, c", and an empty collection becomes "". Other
                // values go to setObjectProperty unchanged, which under JMS accepts only String
                // and primitive wrappers and throws a JMSException for other types.
                if (value instanceof Collection)
                {
                    // Convert properties having multiple values into one comma-separated string
                    boolean isFirst = true;
                    StringBuilder builder = new StringBuilder(64);
                    Iterator it = ((Collection)value).iterator();
                    while (it.hasNext())
                    {
                        if (isFirst)
                            isFirst = false;
                        else
                            builder.append(", ");
                        builder.append(it.next());
                    }
                    toSend.setObjectProperty(p.getName(), builder.toString());
                }
                else
                    toSend.setObjectProperty(p.getName(), p.getValue());
            }

            if (trc != null)
            {
                trc.append("Message class name:").append(toSend.getClass().getName());
                trc.append("\nDestination name:").append(JmsUtil.getDestinationName(sendParams.getDestination()));
                trc.append('\n').append(JmsUtil.displayableProperties(toSend));
                trc.append("\nPriority:").append(sendParams.getPriority());
                trc.append("\nDelivery Mode:").append(sendParams.getDeliveryMode());
                trc.append("\nTime To Live:").append(sendParams.getTimeToLive());
                // The body is dumped only for content types other than JAVA, IXDERIO and
                // JMS_AUDIT; for those three the trace stops at the header values.
                if (!JmsContentType.JAVA.getContentTypeValue().equals(msgContentType) &&
                    !JmsContentType.IXDERIO.getContentTypeValue().equals(msgContentType) &&
                    !JmsContentType.JMS_AUDIT.getContentTypeValue().equals(msgContentType))
                    trc.append("\nMessage:\n").append(JmsUtil.toString(toSend));
            }

            // The producer is fetched per destination from the session resource; delivery mode,
            // priority and time to live are passed on each send, overriding the producer's own
            // defaults.
            sessionResource.getProducer(sendParams.getDestination())
                    .send(toSend, sendParams.getDeliveryMode(), sendParams.getPriority(), sendParams.getTimeToLive());
        }
        catch (APIException apiExc) {
            // Each catch sets failure so finally discards the pool. APIExceptions pass through,
            // JMSExceptions are wrapped in APIJMSException, and anything else in a generic
            // APIException.
            failure = true;
            throw apiExc;
        }
        catch (JMSException jmsExc) {
            failure = true;
            throw new APIJMSException(jmsExc);
        }
        catch (Exception e) {
            failure = true;
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
        finally
        {
            // discard is called on the pool, not on the borrowed session, and runs before release
            // so the released session belongs to a discarded pool.
            if ((failure) && (sessionPool != null))
                sessionPool.discard();
            // Reading the message ID can itself throw; swallowing it keeps tracing from hiding the
            // original exception or the result.
            try
            {
                if ((trc != null) && (result != null) && (result.getJMSMessageID() != null))
                    trc.append("\nJMSMessageID=").append(result.getJMSMessageID());
            }
            catch (Exception e) {}

            // Release runs last, on success and failure alike, whenever a session was acquired.
            if (sessionResource != null)
                sessionResource.release();
        }

        return result;
    }

    public static String getDestinationName(Destination jmsDest)
    {
        try
        {
            // instanceof is false for null, so a null destination passes both tests and gets the
            // placeholder text. A JMSException from a name getter falls back to toString.
            if (jmsDest instanceof Queue)
                return ((Queue)jmsDest).getQueueName();
            else if (jmsDest instanceof Topic)
                return ((Topic)jmsDest).getTopicName();
            else if (jmsDest == null)
                return "<< null destination >>";
            else
                return jmsDest.toString();
        }
        catch (JMSException e)
        {
            // Strange, but just report what you can
            return jmsDest.toString();
        }
    }

    /**
     * Lists each property as a new line "    name:value". Any exception stops the listing, and the
     * text gathered so far is still returned.
     */
    public static String displayableProperties(Message msg)
    {
        StringBuilder buf = new StringBuilder("Message properties:");
        try
        {
            Enumeration propNames = msg.getPropertyNames();
            while (propNames.hasMoreElements())
            {
                String propName = (String)propNames.nextElement();
                buf.append("\n    ").append(propName).append(':').append(msg.getObjectProperty(propName));
            }
        }
        catch (Exception e) {}
        return buf.toString();
    }

    /**
     * Renders a message body as text: text bodies as is, bytes bodies decoded or hex-dumped, map
     * and object bodies as readable summaries. Other message kinds throw an APIException.
     */
    public static String toString(Message msg) throws APIException, JMSException
    {
        assert msg != null : "message must not be null";
        String msgData;
        if (msg instanceof TextMessage)
        {
            TextMessage tmsg = (TextMessage)msg;
            msgData = tmsg.getText();
        }
        else if (msg instanceof BytesMessage)
        {
            // The hyphenated header names are probed here, not the CONTENT_TYPE constant; the
            // exact-case name wins, then the lower-case one.
            String contentType = msg.getStringProperty("Content-Type");
            if (contentType == null)
                contentType = msg.getStringProperty("content-type");
            // getBytes resets the message and reads it through getInputStream, so a gzip-encoded
            // body is shown decompressed.
            byte[] data = JmsUtil.getBytes((BytesMessage)msg);
            if (MessageContentTypes.isPrintable(contentType))
            {
                String theCharset = MessageContentTypes.getCharset(contentType);
                if (theCharset == null)
                    theCharset = MessageContentTypes.defaultCharset(contentType);
                if (theCharset != null)
                {
                    try
                    {
                        msgData = new String(data, theCharset);
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        msgData = null; // The catch is to drop through to the code below
                    }
                }
                else
                    msgData = null; // Causes drop through to hex conversion just below
            }
            else
                msgData = null; // Causes drop through to hex conversion just below

            // Three routes lead here with null: a non-printable type, no charset found, or an
            // unsupported charset name. All of them fall back to a hex dump.
            if (msgData == null) // if an exception was thrown or message is not printable
            {
                HexadecimalOutput out = new HexadecimalOutput();
                out.write(data);
                msgData = out.toString();
            }
        }
        else if (msg instanceof MapMessage)
        {
            MapMessage mmsg = (MapMessage)msg;
            Enumeration mapNames = mmsg.getMapNames();
            // A null or empty enumeration gives the no-data text. With a=1 and b a 3-byte array,
            // the loop yields <MapMessage with name/value pairs: a="1",  b="byte[3]">, with two
            // spaces after the comma because each entry also starts with a space. Byte arrays are
            // shown only by length.
            if (mapNames != null && mapNames.hasMoreElements())
            {
                StringBuilder buf = new StringBuilder("<MapMessage with name/value pairs:");
                while (mapNames.hasMoreElements())
                {
                    String mapName = (String)mapNames.nextElement();
                    Object objVal = mmsg.getObject(mapName);
                    String strVal;
                    if (objVal instanceof byte[])
                        strVal = "byte["+((byte[])objVal).length+"]";
                    else if (objVal == null)
                        strVal = "null";
                    else
                        strVal = objVal.toString();
                    buf.append(" ").append(mapName).append("=\"").append(strVal).append("\"");
                    if (mapNames.hasMoreElements())
                        buf.append(", ");
                }
                buf.append(">");
                msgData = buf.toString();
            }
            else
                msgData = "<MapMessage with no data>";
        }
        else if (msg instanceof ObjectMessage)
        {
            ObjectMessage omsg = (ObjectMessage)msg;
            // getObject returns the deserialized payload. Unlike the other branches, this one ends
            // with ">\n".
            Serializable obj = omsg.getObject();
            if (obj == null)
                msgData = "<ObjectMessage with no data>";
            else
            {
                StringBuilder buf = new StringBuilder("<ObjectMessage with data:");
                dumpObjectMessageData(obj, buf);
                buf.append(">\n");
                msgData = buf.toString();
            }
        }
        else
        {
            throw new APIException(JmsMessages.UNEX_JMS_MSG_TYPE, new Object[]{msg.getClass().getName()});
        }

        return msgData;
    }

    /**
     * A map holding k mapped to a list of 1 and 2 renders as " map<(key=k,value=
     * collection(1,2))>". A String array of a and b renders as " [Ljava.lang.String;[a,b]" because
     * getName returns the JVM array name. Primitive arrays are not Object[], so they fall through
     * to toString.
     */
    private static void dumpObjectMessageData(Object obj, StringBuilder buf)
    {
        // Maps and collections are shown by their kind, arrays with their class name; contents are dumped recursively.

        if (obj instanceof Map)
        {
            Map objMap = (Map)obj;
            buf.append(" map<");
            int count = 0;
            for (Map.Entry objMapEntry : (Set<Map.Entry>)objMap.entrySet())
            {
                if (count++ > 0)
                    buf.append(",");
                buf.append("(key=");
                dumpObjectMessageData(objMapEntry.getKey(), buf);
                buf.append(",value=");
                dumpObjectMessageData(objMapEntry.getValue(), buf);
                buf.append(")");
            }
            buf.append(">");
        }
        else if (obj instanceof Collection)
        {
            Collection objCollection = (Collection)obj;
            buf.append(" collection(");
            int count = 0;
            for (Object objA : objCollection)
            {
                if (count++ > 0)
                    buf.append(",");
                dumpObjectMessageData(objA, buf);
            }
            buf.append(")");
        }
        else if (obj instanceof Object[])
        {
            Object[] objArray = (Object[])obj;
            buf.append(" ").append(objArray.getClass().getName()).append("[");
            int count = 0;
            for (Object objA : objArray)
            {
                if (count++ > 0)
                    buf.append(",");
                dumpObjectMessageData(objA, buf);
            }
            buf.append("]");
        }
        else if (obj == null)
        {
            // Reached only after the instanceof tests, which are all false for null.
            buf.append("null");
        }
        else
        {
            buf.append(obj.toString());
        }
    }

    /**
     * Text bodies are encoded with the platform default charset. Bytes bodies go through
     * getInputStream, so gzip content comes back decompressed. Other message kinds throw.
     */
    public static byte[] getBytes(Message msg) throws APIException, JMSException
    {
        if (msg instanceof TextMessage)
        {
            TextMessage tmsg = (TextMessage)msg;
            return tmsg.getText().getBytes();
        }
        if (msg instanceof BytesMessage)
            return JmsUtil.getBytes((BytesMessage)msg);

        throw new APIException(JmsMessages.UNEX_JMS_MSG_TYPE, new Object[]{msg.getClass().getName()});
    }

    /**
     * Text bodies become an in-memory stream of default-charset bytes. Bytes bodies are streamed
     * directly, wrapped for gzip when Content_Encoding asks for it.
     */
    public static InputStream getInputStream(Message msg) throws APIException, JMSException
    {
        if (msg instanceof TextMessage)
        {
            TextMessage tmsg = (TextMessage)msg;
            return new ByteArrayInputStream(tmsg.getText().getBytes());
        }
        if (msg instanceof BytesMessage)
        {
            BytesMessage bmsg = (BytesMessage)msg;
            // reset puts the BytesMessage into read mode at the start of the body, so it can be
            // read even after it was read or written before.
            bmsg.reset();                    // reset for reading
            BytesMessageInputStream rawStream = new BytesMessageInputStream(bmsg);

            // If content encoding says gzip, then return a GZIPInputStream
            String contentEncoding = msg.getStringProperty(CONTENT_ENCODING);
            // The GZIPInputStream constructor reads the gzip header at once, so a body that is not
            // gzip fails here and surfaces as an APIIOException.
            if (GZIP_CONTENT_ENCODING.equals(contentEncoding))
            {
                try
                {
                    return new GZIPInputStream(rawStream);
                }
                catch (IOException e)
                {
                    throw new APIIOException(e);
                }
            }
            else
                return rawStream;
        }

        throw new APIException(JmsMessages.UNEX_JMS_MSG_TYPE, new Object[]{msg.getClass().getName()});
    }

    /**
     * The buffer starts at 10*1024 = 10240 bytes and grows as IOUtil.copy drains the whole body
     * into it.
     */
    private static byte[] getBytes(BytesMessage msg) throws JMSException, APIException
    {
        ChunkByteArrayOutputStream bos = new ChunkByteArrayOutputStream(10*1024);

        // Use IOUtil to copy data from msgStream to bos.
        InputStream msgStream = JmsUtil.getInputStream(msg);
        IOUtil.copy(msgStream, bos);
        return bos.toByteArray();
    }

    /**
     * A null map becomes a null iterator. That skips the script variables but still adds the
     * configured properties. The raw Iterator cast selects the iterator overload.
     */
    public static NVPair.VectorOf buildProperties(Map<String, Object> scriptVars,
                                                  JmsProperty.VectorOf propertyAdapters)
        throws APIException
    {
        if (scriptVars == null)
            return JmsUtil.buildProperties((Iterator)null, propertyAdapters);
        else
            return JmsUtil.buildProperties(scriptVars.entrySet().iterator(), propertyAdapters);
    }

    /**
     * Uses the filter that TransportPropertyFilterFactory supplies for JmsTransport under the
     * non-REST protocol.
     */
    public static NVPair.VectorOf buildProperties(Iterator<Map.Entry<String, Object>> scriptVars,
                                                  JmsProperty.VectorOf propertyAdapters) throws APIException
    {
        return buildProperties(scriptVars,
                               TransportPropertyFilterFactory.getFilter(JmsTransport.class, TransportPropertyFilterFactory.NON_REST_PROTOCOL, true),
                               propertyAdapters);
    }

    /**
     * Works in two passes: first the script variables, then the configured adapters. Duplicates
     * are not removed, so one key can appear twice. With variables JMS_X=1 and foo=2, an adapter
     * JMS_X marked for copy, an adapter bar=3 not marked, and a filter accepting foo, the result
     * is JMS_X=1, foo=2, bar=3.
     */
    public static NVPair.VectorOf buildProperties(Iterator<Map.Entry<String, Object>> scriptVars,
                                                  ITransportPropertyFilter filter,
                                                  JmsProperty.VectorOf propertyAdapters) throws APIException
    {
        NVPair.VectorOf nvps = new NVPair.VectorOf();
        if (scriptVars != null)
        {
            while (scriptVars.hasNext())
            {
                Map.Entry<String, Object> entry = scriptVars.next();
                String key = entry.getKey();

                if (key == null)
                    continue;

                Object value = entry.getValue();

                // For properties starting with 'JMS_', check if any of the JmsProperty value copy to exchange
                // property marker matching the key
                if (key.startsWith("JMS_"))
                {
                    // For property names starting with 'JMS_', build a filter based on the JmsProperty value copy to exchange marker.
                    // If the marker is set to true, do not filter.
                    boolean accept = false;
                    // JMS_-prefixed variables bypass the filter and are kept only when a
                    // copy-marked adapter has the same key name, compared case-sensitively.
                    int nAdapters = BaseUtil.size(propertyAdapters);
                    for (int i=0; i < nAdapters; i++)
                    {
                        JmsProperty propertyAdapter = propertyAdapters.get(i);
                        if (propertyAdapter._isForCopy() && key.equals(propertyAdapter.getKeyName()))
                        {
                            accept = true;
                            break;
                        }
                    }
                    if (!accept)
                        continue;
                    nvps.add(new NVPair(key, value));
                }
                else
                {
                    boolean accept = true;
                    if (filter != null)
                    {
                        accept = filter.accept(key);
                    }
                    if (accept)
                    {
                        nvps.add(new NVPair(key, value));
                    }
                }

            }
        }
        // Add the properties that are not marked for copy
        int nAdapters = BaseUtil.size(propertyAdapters);
        // Copy-marked adapters add nothing themselves; they only admit the same-named JMS_
        // variables in the first pass. Every other adapter adds its own key and value.
        for (int i=0; i < nAdapters; i++)
        {
            JmsProperty propertyAdapter = propertyAdapters.typedGet(i);
            if (propertyAdapter._isForCopy())
                continue;

            nvps.add(new NVPair(propertyAdapter.getKeyName(), propertyAdapter.value(true)));
        }
        return nvps;
    }

    /**
     * Query by example on the key ID. None found throws INVALID_JMS_TRANSPORT_KEY_ID; if several
     * are found, the first is returned.
     */
    public static JmsTransport findJmsTransport(String tpKeyId) throws APIException
    {
        JmsTransport sampleTP = new JmsTransport();
        sampleTP.setKeyID(tpKeyId);
        BaseData.VectorOf foundTPs = Shared.runtimeConfigMgr(1).find(sampleTP);
        if (BaseUtil.size(foundTPs) == 0)
            throw new APIException(JmsMessages.INVALID_JMS_TRANSPORT_KEY_ID, new Object[]{tpKeyId});
        else
            return (JmsTransport)foundTPs.typedGet(0);
    }

    /**
     * Both debug checks require debug logging to be on as well as their own setting.
     */
    public static boolean debugSendJobs()
    {
        return Log.debugOn() && CommonSettings.JMS_DEBUG_SEND_JOBS.isTrue();
    }

    public static boolean debugProviderInfo()
    {
        return Log.debugOn() && CommonSettings.JMS_DEBUG_PROVIDER_INFO.isTrue();
    }

    /**
     * getMetaData may throw a JMSException to the caller. After that, each field is read in its
     * own try that catches Throwable, so one failing provider call marks only that line
     * <<UNAVAILABLE>>.
     */
    public static String computeProviderInfo(ConnectionFacade connectionFacade) throws JMSException
    {
        ConnectionMetaData data = connectionFacade.getMetaData();
        StringBuilder buffer = new StringBuilder(512);
        buffer.append("ConnectionMetaData class: ");
        try
        {
            buffer.append(data.getClass().getName()).append("\n");
        }
        catch (Throwable t)
        {
            buffer.append("<<UNAVAILABLE>> - Exception thrown:\n").append(t.toString()).append("\n");
        }

        buffer.append("JMS provider: ");
        try
        {
            buffer.append(data.getJMSProviderName()).append("\n");
        }
        catch (Throwable t)
        {
            buffer.append("<<UNAVAILABLE>> - Exception thrown:\n").append(t.toString()).append("\n");
        }

        buffer.append("JMS provider version: ");
        try
        {
            buffer.append(data.getProviderVersion()).append("\n");
        }
        catch (Throwable t)
        {
            buffer.append("<<UNAVAILABLE>> - Exception thrown:\n").append(t.toString()).append("\n");
        }

        buffer.append("JMS Version: ");
        try
        {
            buffer.append(data.getJMSVersion()).append("\n");
        }
        catch (Throwable t)
        {
            buffer.append("<<UNAVAILABLE>> - Exception thrown:\n").append(t.toString()).append("\n");
        }

        buffer.append("ConnectionMetaData class package info: ");
        try
        {
            // getPackage can return null, which prints <<UNAVAILABLE>>. Each manifest attribute
            // may itself be null and then prints as "null".
            Package dataPkg = data.getClass().getPackage();
            if (dataPkg == null)
            {
                buffer.append("<<UNAVAILABLE>>\n");
            }
            else
            {
                buffer.append("\n");
                buffer.append("\tPackage name: ").append(dataPkg.getName()).append("\n");
                buffer.append("\tImplementation vendor: ").append(dataPkg.getImplementationVendor()).append("\n");
                buffer.append("\tImplementation version: ").append(dataPkg.getImplementationVersion()).append("\n");
                buffer.append("\tImplementation title: ").append(dataPkg.getImplementationTitle()).append("\n");
                buffer.append("\tSpecification vendor: ").append(dataPkg.getSpecificationVendor()).append("\n");
                buffer.append("\tSpecification version: ").append(dataPkg.getSpecificationVersion()).append("\n");
                buffer.append("\tSpecification title: ").append(dataPkg.getSpecificationTitle()).append("\n");
            }
        }
        catch (Throwable t)
        {
            buffer.append("<<UNAVAILABLE>> - Exception thrown:\n").append(t.toString()).append("\n");
        }

        return buffer.toString();
    }

    /**
     * The ID and correlation ID are always logged; the full serialized message is added only when
     * JMS_LOG_IGNORED_MESSAGES is on. A JMSException is logged, not thrown.
     */
    public static void reportIgnoredMessage(Message msg)
    {
        try
        {
            if (CommonSettings.JMS_LOG_IGNORED_MESSAGES.isTrue())
                Log.log(JmsMessages.IGNORING_MESSAGE_WITH_DETAILS, new Object[]{msg.getJMSMessageID(),
                                                                                msg.getJMSCorrelationID(),
                                                                                serializeMessageForLogging(msg,
                                                                                                           null)});
            else
                Log.log(JmsMessages.IGNORING_MESSAGE, new Object[]{msg.getJMSMessageID(),
                                                                   msg.getJMSCorrelationID()});
        }
        catch (JMSException e)
        {
            APIJMSException.log(e);
        }
    }

    /**
     * Header reads may throw a JMSException outward. Body rendering and filtering failures are
     * caught and their text is appended instead, so logging continues.
     */
    public static String serializeMessageForLogging(Message msg, String preamble) throws JMSException
    {
        StringBuilder bufMsg = new StringBuilder(512);
        if (preamble != null)
            bufMsg.append(preamble).append('\n');
        bufMsg.append("Message class name:").append(msg.getClass().getName()).append('\n');
        bufMsg.append("Destination name:").append(JmsUtil.getDestinationName(msg.getJMSDestination())).append('\n');
        if (msg.getJMSCorrelationID() != null)
            bufMsg.append("CorrelationID:").append(msg.getJMSCorrelationID()).append("\n");
        bufMsg.append("JMSMessageID:").append(msg.getJMSMessageID()).append("\n");
        bufMsg.append(JmsUtil.displayableProperties(msg)).append("\n");
        bufMsg.append("Reply queue:");
        if (msg.getJMSReplyTo() == null)
            bufMsg.append("<none>\n");
        else
            bufMsg.append(msg.getJMSReplyTo()).append('\n');
        // For the three content types JAVA, IXDERIO and JMS_AUDIT, only the type is written, never
        // the body.
        String msgContentType = msg.getStringProperty(JmsUtil.CONTENT_TYPE);
        if (JmsContentType.IXDERIO.getContentTypeValue().equals(msgContentType) ||
            JmsContentType.JAVA.getContentTypeValue().equals(msgContentType) ||
            JmsContentType.JMS_AUDIT.getContentTypeValue().equals(msgContentType))
        {
            bufMsg.append("Message content type:\n").append(msgContentType);
        }
        else
        {
            bufMsg.append("Message:\n");
            try
            {
                String filteredValue = JmsUtil.toString(msg);
                // Filter rules are those assigned to this host's target. With none, the rendered
                // body is logged unfiltered.
                List msgFilters = MsgFilterEngine.getAssignedMsgFilterRules(getThisHostTarget(), null, Shared.runtimeConfigMgr());
                if (!BaseUtil.isBlank(msgFilters))
                {
                    // A blank Content_Type falls back to the hyphenated Content-Type header when
                    // choosing matching rules.
                    if (BaseUtil.isBlank(msgContentType))
                         msgContentType = msg.getStringProperty("Content-Type");
                    // The body is re-encoded with the platform default charset, and that charset's
                    // name is passed along. A result string is preferred; otherwise the result
                    // bytes are decoded with their reported encoding; if both are null the
                    // unfiltered text is kept.
                    MsgFilterEngine.IFilteringResult filteredResult = MsgFilterEngine.applyFilterRules(filteredValue.getBytes(), Charset.defaultCharset().displayName(), null, msgContentType, msgFilters, EventType.CALL_MESSAGE);
                    if (filteredResult.getResultString() != null)
                        filteredValue = filteredResult.getResultString();
                    else if (filteredResult.getResultBytes() != null)
                        filteredValue = new String(filteredResult.getResultBytes(), filteredResult.getResultBytesEncoding());
                }
                bufMsg.append(filteredValue);
            }
            catch (Exception e)
            {
                bufMsg.append(e);
            }
        }
        return bufMsg.toString();
    }

    /**
     * Built on first use from this host's canonical name, resolved to a node's real name through
     * the agent configuration cache; the other target fields are empty strings and null.
     */
    private static IDObjectTarget itsClassThisHostTarget; 
    private static IDObjectTarget getThisHostTarget() 
    {
        if (itsClassThisHostTarget == null) {
            String realName = LGNodeStub.fetchRealNameByEndpoint(AgentConfig.getCache(), GeneralUtil.getCanonicalHostName(), true);
            itsClassThisHostTarget = new IDObjectTarget(realName, "", "", "", null);            
        }        
        return itsClassThisHostTarget;
    }    
}
