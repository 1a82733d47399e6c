package com.ixderio.audit.jms.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.soapstation.db.JmsTransport;

/**
 * Settings of auditing over JMS: the JMS transport the audit messages travel on. An agent
 * produces the audit messages (JmsAuditProducerSettings), the server consumes them
 * (JmsAuditConsumerSettings) and writes them to the audit database.
 */
public class JmsAuditSettings extends BaseData {

    protected JmsTransport itsAuditTransport;

    /**
     * Read through BaseData's get, like every field of these settings.
     */
    public JmsTransport getAuditTransport() throws APIException {
        get();
        return itsAuditTransport;
    }

    /**
     * Written between preSet and postSet, like the other BaseData fields.
     */
    public void setAuditTransport(JmsTransport theTransport) throws APIException {
        preSet();
        itsAuditTransport = theTransport;
        postSet();
    }
}
