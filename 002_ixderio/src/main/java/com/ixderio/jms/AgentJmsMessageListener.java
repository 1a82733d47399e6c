/*
 * Agent-side JMS listener whose own logic is only the choice of selector by transport key name.
 * The Ixderio transport gets the SOAP API selector, and the auditing transport gets the auditing
 * selector when its settings are consumer settings. Every other case logs the reason and returns
 * null, which makes init return null instead of creating a consumer.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.audit.jms.db.JmsAuditConsumerSettings;
import com.ixderio.audit.jms.db.JmsAuditProducerSettings;
import com.ixderio.audit.jms.db.JmsAuditSettings;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.soapstation.db.JmsTransport;

import javax.jms.JMSException;

public class AgentJmsMessageListener extends AbstractJmsMessageListener
{
    public AgentJmsMessageListener()
    {
        super();
    }

    /**
     * Reply-side constructor: the superclass creates a temporary queue or topic as the destination
     * instead of looking one up through JNDI.
     */
    public AgentJmsMessageListener(ConnectionFacade connection) throws APIException, JMSException
    {
        super(connection);
    }

    @Override
    protected String createSelector(JmsAuditConsumerSettings auditSettings, JmsTransport transport)
            throws APIException
    {
        String transportName = transport.getKeyName();
        if ("IXDERIO-JMS-TRANSPORT".equals(transportName))
        {
            return createSoapApiSelector();
        }
        else if ("IXDERIO-JMS-AUDITING-TRANSPORT".equals(transportName))
        {
            JmsAuditSettings settings = auditSettings;
            // Settings passed in take precedence; only when none were given are they fetched from
            // the transport.
            if (settings == null)
                settings = transport.fetchAuditSettings();

            if (settings instanceof JmsAuditConsumerSettings)
            {
                return createJmsAuditingSelector();
            }
            else if (settings instanceof JmsAuditProducerSettings)
            {
                Log.log(JmsMessages.LISTENER_NOT_STARTED_FOR_AUDIT_PRODUCER_AGENT, new Object[] { transport
                        .getKeyName() });
            }
            else
            {
                // Covers settings of any other class and missing settings, which are reported as
                // <<NONE>>.
                Log.log(JmsMessages.INVALID_JMS_AUDIT_CONFIGURATION_SETTINGS, new Object[] { transport.getKeyName(),
                        settings == null ? "<<NONE>>" : settings.getClass().getName() });

            }
            return null;
        }
        else
        {
            Log.log(JmsMessages.LISTENER_NOT_STARTED_FOR_RUNTIME_AGENT, new Object[] { transport.getKeyName() });
            return null;
        }
    }
}
