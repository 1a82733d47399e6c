/*
 * Exposes the SNMP settings to task callers. It reads the stored record by key, saves updates and
 * then asks SnmpService to apply them, returns the service's live agent status, and delegates
 * validation to SnmpService.
 */
package com.ixderio.snmp;

import com.ixderio.APIException;
import com.ixderio.soapstation.task.BaseTask;

public class SnmpTask
extends BaseTask implements ISnmpTask
{
    public SnmpTask() throws APIException
    { super(true); }

    /** The stored settings, or null when there are none. */
    public SnmpAgentSettings getSnmpConfiguration() throws APIException
    {
        return (SnmpAgentSettings)this.getConfigMgr().findByKey(SnmpAgentSettings.KEY_ID);
    }

    /**
     * The record is saved first so that updateSnmpAgentSettings, which reads it back from storage,
     * sees the new values.
     */
    public void updateSnmpConfiguration(SnmpAgentSettings config) throws APIException
    {
        this.update(config, "snmpAgentSettings");
        SnmpService.getInstance().updateSnmpAgentSettings();
    }

    public SnmpAgentStatusTO getSnmpAgentStatus() throws APIException
    { return SnmpService.getInstance().getSnmpAgentStatus(); }

    public void validateSnmpConfiguration(SnmpAgentSettings config)
    throws APIException
    { SnmpService.validateSnmpServerConfiguration(config); }

    /**
     * Audit records for this task are labelled with this type name.
     */
    protected String getAuditType()
    { return "SnmpAgentSettings"; }
}
