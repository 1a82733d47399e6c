/*
 * Holds the stored SNMP agent configuration: a disabled flag and a blob of agent configuration
 * data. Every setter wraps its assignment in preSet/postSet, and every getter calls get() before
 * returning its field. The record also picks the agent class name for the running product.
 * Validation requires the blob to be non-blank, passing the disabled flag along to that check.
 */
package com.ixderio.snmp;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;
import com.ixderio.config.Util;

import java.util.List;

public class SnmpAgentSettings extends BaseData
{
    /**
     * Lookup key for the single stored record. SnmpService and SnmpTask both fetch the settings
     * with this key.
     */
    public static final String KEY_ID = "Config.SnmpAgentSettings";

    private Blob itsAgentConfigData;
    protected Boolean itIsDisabled;

    public SnmpAgentSettings()
    { this._setIsPublished(true); }

    public void setIsDisabled(Boolean isDisabled) throws APIException
    {
        this.preSet();
        this.itIsDisabled = isDisabled;
        this.postSet();
    }

    public Boolean getIsDisabled() throws APIException
    { this.get(); return this.itIsDisabled; }

    public void setAgentConfigData(Blob itsAgentConfigData) throws APIException
    {
        this.preSet();
        this.itsAgentConfigData = itsAgentConfigData;
        this.postSet();
    }

    public Blob getAgentConfigData() throws APIException
    { this.get(); return this.itsAgentConfigData; }

    /**
     * SnmpService passes this name to Class.forName to build the agent. Products other than the
     * intermediary and the server get null.
     */
    public String fetchAgentClassName()
    {
        if(ProductInfo.isIxderioIntermediary()) {
            return Agent.class.getName();
        } else if(ProductInfo.isIxderioServer()) {
            return "com.ixderio.lg.server.snmp.Agent";
        } else { return null; }
    }

    protected void subValidate(List<APIException> exceptions) throws APIException
    {
        super.subValidate(exceptions);
        boolean isDisabled = booleanValue(this.itIsDisabled);

        Util.validateNotIsBlank(exceptions, this, "agentConfigData",
                this.itsAgentConfigData, isDisabled);
    }

    /**
     * Stores a Blob flagged as null rather than a Java null, so getAgentConfigData still returns
     * an object afterwards.
     */
    public void discardConfigData() throws APIException
    { Blob oblob = new Blob(); oblob._setIsNull(true); this.setAgentConfigData(oblob); }

    /**
     * Wraps raw bytes in a new Blob and stores it through the normal setter, so preSet/postSet
     * still run.
     */
    public void _setAgentConfigData(byte[] bytes) throws APIException
    { Blob oblob = new Blob(); oblob.setBytes(bytes); this.setAgentConfigData(oblob); }
}
