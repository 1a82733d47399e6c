package com.ixderio.audit.jms.db;

/**
 * Settings of the side that receives the audit messages from its transport and writes them to
 * the audit database.
 */
public class JmsAuditConsumerSettings extends JmsAuditSettings {
}
