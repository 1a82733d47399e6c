/*
 * MBean holding nine string values for scalar nodes under the Agent branch of OIDTree. Each value
 * has a getter and a setter, and all of them are synchronized on the instance, so a read never
 * overlaps a write. The PDU argument is accepted but not used.
 */
package com.ixderio.snmp;

import com.ireasoning.protocol.snmp.OIDTreeNode;
import com.ireasoning.protocol.snmp.SnmpBaseGroup;
import com.ireasoning.protocol.snmp.SnmpPdu;

public class AgentGroup
    extends SnmpBaseGroup
    implements AgentGroupMBean {
    
    /**
     * theParams is ignored; only theNode and theFilterName go to the base group. AgentMib passes
     * the tree root and the Agent branch OID.
     */
    public AgentGroup(
            final OIDTreeNode theNode,
            final String      theFilterName,
            final Object[]    theParams) {

        super(theNode, theFilterName);
    }
    
    public synchronized String getAlertID(
            final SnmpPdu thePdu) {
        return _alertID;
    }
    
    public synchronized void setAlertIDValue(
            final Object  theValue,
            final SnmpPdu thePdu) {
        // The cast accepts only a String or null. Any other type throws ClassCastException and
        // leaves the old value in place; every other setter here follows the same rule.
        _alertID = (String)theValue;
    }

    /**
     * Every value starts as an empty string, so a read before any set returns "" rather than null.
     */
    protected String _alertID = "";
    
    public synchronized String getLogicalThreadID(
            final SnmpPdu thePdu) {
        return _logicalThreadID;
    }
    
    public synchronized void setLogicalThreadIDValue(
            final Object  theValue,
            final SnmpPdu thePdu) {
        _logicalThreadID = (String)theValue;
    }

    protected String _logicalThreadID = "";
    
    public synchronized String getAlertType(
            final SnmpPdu thePdu) {
        return _alertType;
    }
    
    public synchronized void setAlertTypeValue(
            final Object  theValue,
            final SnmpPdu thePdu) {
        _alertType = (String)theValue;
    }

    protected String _alertType = "";
    
    /**
     * Kept as plain text like the other values; no date or time parsing is done.
     */
    public synchronized String getOccurred(
            final SnmpPdu thePdu) {
        return _occurred;
    }
    
    public synchronized void setOccurredValue(
            final Object  theValue,
            final SnmpPdu thePdu) {
        _occurred = (String)theValue;
    }

    protected String _occurred = "";
    
    public synchronized String getProvider(
            final SnmpPdu thePdu) {
        return _provider;
    }
    
    public synchronized void setProviderValue(
            final Object  theValue,
            final SnmpPdu thePdu) {
        _provider = (String)theValue;
    }

    protected String _provider = "";
    
    public synchronized String getPolicyGroup(
            final SnmpPdu thePdu) {
        return _policyGroup;
    }
    
    public synchronized void setPolicyGroupValue(
            final Object  theValue,
            final SnmpPdu thePdu) {
        _policyGroup = (String)theValue;
    }

    protected String _policyGroup = "";
    
    public synchronized String getStatistic(
            final SnmpPdu thePdu) {
        return _statistic;
    }
    
    public synchronized void setStatisticValue(
            final Object  theValue,
            final SnmpPdu thePdu) {
        _statistic = (String)theValue;
    }

    protected String _statistic = "";
    
    public synchronized String getTrigger(
            final SnmpPdu thePdu) {
        return _trigger;
    }
    
    public synchronized void setTriggerValue(
            final Object  theValue,
            final SnmpPdu thePdu) {
        _trigger = (String)theValue;
    }

    protected String _trigger = "";
    
    public synchronized String getDescription(
            final SnmpPdu thePdu) {
        return _description;
    }
    
    public synchronized void setDescriptionValue(
            final Object  theValue,
            final SnmpPdu thePdu) {
        _description = (String)theValue;
    }

    protected String _description = "";
    
}
