package com.ixderio.intermediary.runtime;

import com.ixderio.jms.JmsSessionKey;
import com.ixderio.jms.JmsSessionPool;
import com.ixderio.jms.JmsSessionResource;
import com.ixderio.jms.JmsUtil;
import com.ixderio.jms.MessageProducerFacade;
import com.ixderio.jndi.InitialContextCache;
import com.ixderio.soapstation.db.JmsProducer;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * <p>Utilities for dealing with JMS specifically for the Intermediary executable.</p>
 */
public class IntermediaryJmsUtil extends JmsUtil {

    /**
     * Copy a JMS message to a new destination.
     * @param src the original message
     * @param dest producer from a subscription
     * @throws Exception
     */
    public static void copy(final Message src, final JmsProducer dest)
        throws Exception {
        // The resource stays null until it is acquired, so the finally block releases only a
        // session that was actually taken from the pool.
        JmsSessionResource res = null;
        try {
            // Sessions are pooled per JNDI context, connection factory and destination type.
            res = JmsSessionPool.get(new JmsSessionKey(dest.getJndi(), dest.getConnectionFactory(),
                dest.getDestination().getType()))
                .acquire();
            final Session session = res.getSession();

            Message msg;
            // Any message that is not a TextMessage is cast to BytesMessage, so other message
            // types throw here.
            if (src instanceof TextMessage) {
                msg = session.createTextMessage(((TextMessage)src).getText());
            } else {
                msg = session.createBytesMessage();
                copyBytes((BytesMessage)src, (BytesMessage)msg);
            }

            // Copy properties after body in case it messes this up
            for (final Enumeration e = src.getPropertyNames();
                 e.hasMoreElements(); ) {
                final String propName = (String)e.nextElement();
                // Special handling for JMS params
                if (!propName.startsWith("JMS")) {
                    msg.setObjectProperty(propName, src
                        .getObjectProperty(propName));
                }
            }

            // The destination is looked up through JNDI on every copy.
            final MessageProducerFacade prod =
                res.getProducer((Destination)InitialContextCache
                    .lookup(dest.getJndi(), dest.getDestination().getJndiName()));

            // Unset values fall back to the JMS defaults
			final int deliveryMode;
			if (dest.getDeliveryMode() == null) {
				deliveryMode = DeliveryMode.PERSISTENT;
			} else {
				deliveryMode = dest.getDeliveryMode();
			}
			
			final int priority;
			if (dest.getPriority() == null) {
				priority = Message.DEFAULT_PRIORITY;
			} else {
				priority = dest.getPriority();
			}
			
			final long timeToLive;
			if (dest.getTimeToLiveMs() == null) {
				timeToLive = Message.DEFAULT_TIME_TO_LIVE;
			} else {
				timeToLive = dest.getTimeToLiveMs();
			}
			
			prod.send(msg, deliveryMode , priority, timeToLive);
        } finally {
            if (res != null) {
                res.release();
            }
        }
    }

    /**
     * Move data from one byte message to another.
     *
     * @param src         source message
     * @param dest        destination message
     * @throws JMSException on a JMS error
     */
    public static void copyBytes(final BytesMessage src,
                                  final BytesMessage dest)
        throws JMSException {
        final byte[] data = new byte[1024];
        // Reads from the current position until readBytes returns -1. For example, 2500 bytes are
        // written as chunks of 1024, 1024 and 452.
        for (int amt = src.readBytes(data); amt > 0; amt = src.readBytes(data)) {
            dest.writeBytes(data, 0, amt);
        }
    }

    /** Calculate some properties */
    public static Map<String, Object> propertiesAsMap(final Message msg) throws JMSException {
        final Map<String, Object> map = new HashMap<String, Object>();
        for (final Enumeration e = msg.getPropertyNames(); e.hasMoreElements(); ) {
            final String propName = (String)e.nextElement();
            // This reverses the Content_Type property name written by
            // SendParams.setMessageContentType.
            if ("Content_Type".equals(propName)) { // JMS doesn't allow '-'
                map.put("Content-Type", msg.getObjectProperty(propName));
            } else {
                map.put(propName, msg.getObjectProperty(propName));
            }
        }
        // JMS header fields are added after the properties, so a property with the same lowercase
        // name is overwritten. Values here are strings.
        map.put("jmsredelivered", Boolean.toString(msg.getJMSRedelivered()));
        map.put("jmsdeliverymode", Integer.toString(msg.getJMSDeliveryMode()));
        map.put("jmsexpiration", Long.toString(msg.getJMSExpiration()));
        map.put("jmstimestamp", Long.toString(msg.getJMSTimestamp()));
        map.put("jmspriority", Integer.toString(msg.getJMSPriority()));

        // Header fields that are null are left out of the map rather than stored as null.
        setIfNotNull(map, "jmsdestination", msg.getJMSDestination());
        setIfNotNull(map, "jmsreplyto", msg.getJMSReplyTo());
        setIfNotNull(map, "jmsmessageid", msg.getJMSMessageID());
        setIfNotNull(map, "jmscorrelationid", msg.getJMSCorrelationID());
        setIfNotNull(map, "jmstype", msg.getJMSType());
        return map;
    }

    /** @param aMap map to place the value in
     * @param name name to set
     * @param value if not null, place this value into the map
     */
    private static void setIfNotNull(final Map<String, Object> aMap, final String name, final Object value) {
        if (value != null) {
            aMap.put(name, value.toString());
        }
    }
}
