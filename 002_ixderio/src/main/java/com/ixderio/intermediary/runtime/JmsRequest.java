/*
 * Wraps a JMS message received as a request, together with its JMS bus context and a request
 * message. The constructor installs a placeholder message. init then replaces it with one created
 * from the Content-Type transport header and the context's default request message class, and
 * fills it from the JMS message's input stream. The origin address is the JNDI name of the
 * consumer's destination.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.jms.APIJMSException;
import com.ixderio.jms.JmsUtil;
import com.ixderio.message.IMessage;
import com.ixderio.message.MessageUtils;
import com.ixderio.soapstation.db.JmsConsumer;

import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * An object that represents a request received over JMS.
 */
public class JmsRequest implements IRequest
{

    //
    // Members
    //

    private Message itsJmsMessage;
    private RequestMessage itsMessage;
    private JmsBusCtx itsJmsBusCtx;


    //
    // PUBLIC METHODS
    //

    /**
     * Returns the message for this request.
     */
    public RequestMessage getMessage()
    {
        return itsMessage;
    }
    
    public javax.jms.Message getJmsMessage()
    {
        return itsJmsMessage;
    }


    //
    // PROTECTED METHODS
    //

    protected JmsRequest ( JmsBusCtx context, javax.jms.Message jmsMessage )
    {
        itsJmsBusCtx = context;
        itsJmsMessage = jmsMessage;
        // Placeholder so getMessage() is not null before init is called.
        itsMessage =  new RequestMessage( new com.ixderio.message.Message( context, 0 ), context );
    }

    public void init( Map<String, Object> transportHeaders ) throws APIException
    {
        try
        {
            IMessage message = MessageUtils.createMessage( itsJmsBusCtx,
                                                           0,
                                                           (String)transportHeaders.get( "Content-Type" ),
                                                           itsJmsBusCtx.getDefaultRequestMessageClass() );
            itsMessage = new RequestMessage( message, itsJmsBusCtx );
            // The new message replaces the placeholder before it is populated, so if populating
            // fails, getMessage() returns the partly filled message.
            message.populateMessage( JmsUtil.getInputStream( itsJmsMessage ), transportHeaders, -1 );
        }
        catch ( JMSException e )
        {
            // Only JMSException is wrapped here; other exceptions pass through unchanged.
            throw new APIJMSException( e );
        }
    }

    public String getOriginAddress() throws APIException
    {
        JmsConsumer consumer = itsJmsBusCtx.getConsumer();
        return consumer.getDestination().getJndiName();
    }

    public List<ParamInstance> getParamInstances() throws APIException
    {
        // JMS requests carry no parameter instances, so null is returned rather than an empty
        // list.
        return null;
    }
} // JmsRequest
