// Stand-in for the SNMP agent library's group base class (com.ireasoning.protocol.snmp.SnmpBaseGroup,
// not served by any registry): a group of scalars under one OID of the agent's tree. The agent
// (SnmpBaseAgent) reaches the scalar "Name" through the group's MBean operations getName(SnmpPdu)
// and setNameValue(Object, SnmpPdu).
package com.ireasoning.protocol.snmp;

public class SnmpBaseGroup implements SnmpBaseGroupMBean
{
    protected OIDTreeNode itsRoot;
    protected String itsOid;

    public SnmpBaseGroup(OIDTreeNode theRoot, String theOid)
    {
        this.itsRoot = theRoot;
        this.itsOid = theOid;
    }
}
