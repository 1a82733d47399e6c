package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.audit.jms.db.JmsAuditConsumerSettings;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.soapstation.engine.IntermediaryJmsMessageListener;

import javax.jms.JMSException;

/**
 * Indicate the appropriate type of listener based on the context.
 */
public class JmsMessageListenerFactory {

	/**
	 * Construct a listener, of the appropriate type for the current product, and initialize.
	 * 
	 * @param aConsumer	consumer config data
	 * @param aConnection  connection to use (within a consumer this is shared by all listeners)
	 * @param auditSettings only non-null when this is to be called for an audit consumer
	 * @throws Exception if the listener cannot be initialized
	 */
	public static AbstractJmsMessageListener createListener(JmsConsumer aConsumer, ConnectionFacade aConnection, JmsAuditConsumerSettings auditSettings, JmsTransport auditTransport) throws Exception {
		AbstractJmsMessageListener o;
		
		// The product type picks the listener class, with the server listener as the fallback when
		// the product is neither intermediary nor agent.
		if (ProductInfo.isIxderioIntermediary()) {
			o = new IntermediaryJmsMessageListener();
		}
		else
		if (ProductInfo.isIxderioAgent()) {
			o = new AgentJmsMessageListener();
		}
		else {
			o = new ServerJmsMessageListener();
		}
		// init may return null, and in that case the caller skips the listener.
		return o.init(aConsumer, aConnection, auditSettings, auditTransport);
	}

    /**
     * Construct a listener, of the appropriate type for the current product, for a temporary destination.
     *
     * @param connection  connection to use
     */
    public static AbstractJmsMessageListener createListenerForTemporaryDestination(ConnectionFacade connection) throws APIException, JMSException {
       // The same product choice as above, but for a temporary destination, and init is not called
       // here.
       AbstractJmsMessageListener listener = null;
       if (ProductInfo.isIxderioIntermediary()) {
            listener = new IntermediaryJmsMessageListener(connection);
        }
        else
        if (ProductInfo.isIxderioAgent()) {
            listener = new AgentJmsMessageListener(connection);
        }
        else {
            listener = new ServerJmsMessageListener(connection);
        }
       return listener;
    }

}
