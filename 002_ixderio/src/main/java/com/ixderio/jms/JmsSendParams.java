/*
 * Holds the connection and header settings for one outgoing JMS message, while subclasses supply
 * the body through the abstract size, write and content-type methods. initializeFromJmsTransport
 * fills the connection fields and header defaults from a named transport's producer and resolves
 * its destination through JNDI. commitToSendJob then passes the object to
 * JmsProducerSendPoolManager, which wraps it in a send job on the shared pool.
 * appendPropertiesToTrace records the user properties in a trace buffer it creates on first use.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.NVPair;
import com.ixderio.soapstation.db.JmsConnectionFactory;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.soapstation.db.Jndi;

import java.io.OutputStream;

import javax.jms.Destination;
import javax.jms.Message;

public abstract class JmsSendParams
{
    /**
     * The value 2 matches javax.jms.DeliveryMode.PERSISTENT and serves as the delivery mode when
     * nothing else is set.
     */
    protected    static final int                      PERSISTENT = 2;

    private        Jndi                    itsJndi;
    private        JmsConnectionFactory    itsConnectionFactory;
    private        Destination             itsDestination;
    private        JmsDestinationType      itsDestinationType;
    private        JmsMessageType          itsJmsMessageType;
    private        NVPair.VectorOf         itsProperties;
    private        Destination             itsReplyDestination;
    private        String                  itsCorrelationID;
    private        int                     itsPriority;
    /**
     * Defaults are persistent delivery and a time to live of 0, which in JMS means the message
     * does not expire; the priority default is set in the constructor.
     */
    private        int                     itsDeliveryMode = PERSISTENT;
    private        long                    itsTimeToLive = 0L;
    private        StringBuilder           itsTrc;

    public Jndi getJndi()
    {
        return itsJndi;
    }

    public void setJndi(Jndi jndi)
    {
        itsJndi = jndi;
    }

    public JmsConnectionFactory getConnectionFactory()
    {
        return itsConnectionFactory;
    }

    public void setConnectionFactory(JmsConnectionFactory connectionFactory)
    {
        itsConnectionFactory = connectionFactory;
    }

    public Destination getDestination()
    {
        return itsDestination;
    }

    public void setDestination(Destination destination)
    {
        itsDestination = destination;
    }

    public JmsDestinationType getDestinationType()
    {
        return itsDestinationType;
    }

    public void setDestinationType(JmsDestinationType destinationType)
    {
        itsDestinationType = destinationType;
    }

    public abstract int getMessageSize() throws APIException;
    public abstract void writeMessageTo(OutputStream out) throws APIException;
    public abstract void writeMessageDataTo(Message msg) throws APIException;
    public abstract String setMessageContentType(Message msg) throws APIException;

    public JmsMessageType getJmsMessageType()
    {
        return itsJmsMessageType;
    }

    public void setJmsMessageType(JmsMessageType jmsMessageType)
    {
        itsJmsMessageType = jmsMessageType;
    }

    public NVPair.VectorOf getProperties()
    {
        return itsProperties;
    }

    public void setProperties(NVPair.VectorOf properties)
    {
        itsProperties = properties;
    }

    public Destination getReplyDestination()
    {
        return itsReplyDestination;
    }

    public void setReplyDestination(Destination replyDestination)
    {
        itsReplyDestination = replyDestination;
    }

    public String getCorrelationID()
    {
        return itsCorrelationID;
    }

    public void setCorrelationID(String correlationID)
    {
        itsCorrelationID = correlationID;
    }

    public int getPriority()
    {
        return itsPriority;
    }

    public void setPriority(int priority)
    {
        itsPriority = priority;
    }

    public int getDeliveryMode()
    {
        return itsDeliveryMode;
    }

    public void setDeliveryMode(int deliveryMode)
    {
        itsDeliveryMode = deliveryMode;
    }

    public long getTimeToLive()
    {
        return itsTimeToLive;
    }

    public void setTimeToLive(long timeToLive)
    {
        itsTimeToLive = timeToLive;
    }

    public StringBuilder getTrc()
    {
        return itsTrc;
    }

    public void setTrc(StringBuilder trc)
    {
        itsTrc = trc;
    }

    public JmsSendParams()
    {
        // Message.DEFAULT_PRIORITY is 4; initializeFromJmsTransport replaces it only when the
        // producer defines a priority.
        itsPriority = Message.DEFAULT_PRIORITY;
    }

    public void fetchAndSetDestination(JmsProducer jmsProducer) throws APIException
    {
        // Looks up the producer's destination by its JNDI name in the producer's own JNDI context
        // and stores the resulting Destination.
        Jndi jndi = jmsProducer.getJndi();
        String destinationName = jmsProducer.getDestination().getJndiName();

        setDestination(JmsUtil.getDestination(jndi, destinationName));
    }

    public void commitToSendJob() throws APIException
    {
        // Nothing is returned: whether the pool accepted the job stays inside addJob, and only an
        // APIException from there reaches the caller.
        JmsProducerSendPoolManager.addJob(this);        
    }

    public void appendPropertiesToTrace()
    {
        StringBuilder trc = getTrc();
        // The trace buffer is created with a capacity of 512 chars and stored on the object, so
        // later appends share it.
        if(trc == null)
        {
            trc = new StringBuilder(512);
            setTrc(trc);
        }
        
        NVPair.VectorOf pp = getProperties();
        int n = BaseUtil.size(pp);
        // An empty list writes nothing, not even the header line; two properties produce the
        // header then lines numbered 1) and 2), each with name and value.
        for (int idx = 0; idx < n; idx++)
        {
            NVPair nvp = pp.get(idx);
            if(idx == 0)
            {
                trc.append("Properties in message to be sent:\n");
            }
            trc.append("\t"). append(idx+1).append(") Name: ").
            append(nvp.getName()).append(" Value: ").append(nvp.getValue()).
            append('\n');
        }
    }

    public void initializeFromJmsTransport(String jmsTransport) throws APIException
    {
        // Delivery mode falls back to PERSISTENT when the producer leaves it unset; properties are
        // reset to a new empty list, dropping any set before.
        JmsProducer producer = JmsUtil.findJmsTransport(jmsTransport).getProducer();
        Integer tempInt = producer.getDeliveryMode();
        if (tempInt == null)
        {
            setDeliveryMode(JmsSendParams.PERSISTENT);
        }
        else
        {
            setDeliveryMode(tempInt);
        }

        setProperties(new NVPair.VectorOf());
        setJndi(producer.getJndi());
        setConnectionFactory(producer.getConnectionFactory());
        fetchAndSetDestination(producer);
        setDestinationType(producer.getDestination().getType());
        
        // producer may define priority and TTL
        tempInt = producer.getPriority();
        // An unset priority or TTL keeps the constructor defaults of DEFAULT_PRIORITY and 0.
        if (tempInt != null)
        {
            setPriority(tempInt);
        }
        
        Long tempLong = producer.getTimeToLiveMs();
        if (tempLong != null)
        {
            setTimeToLive(tempLong);
        }
    }
}
