// Stand-in for the SNMP agent library's group MBean interface
// (com.ireasoning.protocol.snmp.SnmpBaseGroupMBean, not served by any registry): the base of the
// MBean interfaces through which the agent reads and writes a group's scalars.
package com.ireasoning.protocol.snmp;

public interface SnmpBaseGroupMBean
{
}
