/*
 * Management interface of AgentGroup. Under the JMX standard MBean rule, a class named AgentGroup
 * that implements AgentGroupMBean exposes these methods once it is registered with an MBeanServer.
 * It adds to the library's base group interface one getter and one setter for each of the nine
 * values, each taking the SNMP PDU of the current request.
 */
package com.ixderio.snmp;

import com.ireasoning.protocol.snmp.SnmpBaseGroupMBean;
import com.ireasoning.protocol.snmp.SnmpPdu;

public interface AgentGroupMBean
    extends SnmpBaseGroupMBean {
    
    /**
     * Getters return the current text value, which is "" until it has been set.
     */
    public String getAlertID(
            final SnmpPdu thePdu);
    
    /**
     * Setters take the new value as Object; the implementation in AgentGroup casts it to String.
     */
    public void setAlertIDValue(
            final Object  theValue,
            final SnmpPdu thePdu);
    
    public String getLogicalThreadID(
            final SnmpPdu thePdu);
    
    public void setLogicalThreadIDValue(
            final Object  theValue,
            final SnmpPdu thePdu);
    
    public String getAlertType(
            final SnmpPdu thePdu);
    
    public void setAlertTypeValue(
            final Object  theValue,
            final SnmpPdu thePdu);
    
    public String getOccurred(
            final SnmpPdu thePdu);
    
    public void setOccurredValue(
            final Object  theValue,
            final SnmpPdu thePdu);
    
    public String getProvider(
            final SnmpPdu thePdu);
    
    public void setProviderValue(
            final Object  theValue,
            final SnmpPdu thePdu);
    
    public String getPolicyGroup(
            final SnmpPdu thePdu);
    
    public void setPolicyGroupValue(
            final Object  theValue,
            final SnmpPdu thePdu);
    
    public String getStatistic(
            final SnmpPdu thePdu);
    
    public void setStatisticValue(
            final Object  theValue,
            final SnmpPdu thePdu);
    
    public String getTrigger(
            final SnmpPdu thePdu);
    
    public void setTriggerValue(
            final Object  theValue,
            final SnmpPdu thePdu);
    
    public String getDescription(
            final SnmpPdu thePdu);
    
    public void setDescriptionValue(
            final Object  theValue,
            final SnmpPdu thePdu);
    
}
