/*
 * Reuses the base listener's setup and adds a cluster check. After a successful init on a
 * clustered server with listener snooping enabled, it resolves the consumer's destination through
 * JNDI and logs a warning when that destination is a topic or when its type can only be
 * auto-detected. Message selection always uses the SOAP API selector, whatever the audit or
 * transport settings.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.audit.jms.db.JmsAuditConsumerSettings;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.jndi.InitialContextCache;
import com.ixderio.soapstation.db.JmsConsumer;
import com.ixderio.soapstation.db.JmsDestinationType;
import com.ixderio.soapstation.db.JmsTransport;

import javax.jms.Destination;
import javax.jms.JMSException;

public class ServerJmsMessageListener extends AbstractJmsMessageListener
{
	public ServerJmsMessageListener()
	{
	}

	/**
	 * Hands the connection straight to the base class constructor.
	 */
	protected ServerJmsMessageListener(ConnectionFacade conn)
		throws APIException, JMSException
	{
		super(conn);
	}

	/**
	 * Database settings for this listener's audit setup are specified by
	 * auditCfg and the JMS transport setup this listener is bound to is
	 * specified by jmsCfg.
	 */
	protected AbstractJmsMessageListener init(JmsConsumer consumerCfg, ConnectionFacade conn,
				JmsAuditConsumerSettings auditCfg, JmsTransport jmsCfg)
		throws Exception
	{
        AbstractJmsMessageListener retval = super.init(consumerCfg, conn, auditCfg, jmsCfg);

        // A null retval means the base init produced no listener, so the lookup and warning are
        // skipped; the JNDI lookup also runs only when both other conditions hold.
        if (retval != null &&
            JmsUtil.snoopListener() &&
            ClusterManager.SINGLETON.isClustered())
        {
            Destination jndiDest = (Destination) InitialContextCache.lookup(consumerCfg.getJndi(), consumerCfg.getDestination().getJndiName());
        	JmsDestinationType destType = JmsDestinationType.fromDestination(jndiDest);

        	// A topic is reported with the definite message and AUTO_DETECT with the "possibly"
        	// message; any other destination type logs nothing.
        	if (destType == JmsDestinationType.TOPIC)
        	{
        		Log.log(JmsMessages.TOPIC_WITH_CLUSTER_OF_SERVERS, new Object[] { consumerCfg.getDestination().getJndiName() });
        	} else if (destType == JmsDestinationType.AUTO_DETECT)
        	{
        		Log.log(JmsMessages.POSSIBLY_TOPIC_WITH_CLUSTER_OF_SERVERS, new Object[] { consumerCfg.getDestination().getJndiName() });
        	}
        }

        return retval;
	}

	protected String createSelector(JmsAuditConsumerSettings auditCfg, JmsTransport jmsCfg)
		throws APIException
	{
		// Both parameters are ignored.
		return createSoapApiSelector();
	}
}
