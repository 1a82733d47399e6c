// Stand-in for the SNMP agent library's version 1 trap (com.ireasoning.protocol.snmp.SnmpV1Trap,
// not served by any registry): wraps the SNMP4J PDUv1 that SnmpBaseAgent.sendV1Trap sends.
package com.ireasoning.protocol.snmp;

import org.snmp4j.PDUv1;

public class SnmpV1Trap
{
    private final PDUv1 itsPdu;

    public SnmpV1Trap(PDUv1 thePdu)
    {
        this.itsPdu = thePdu;
        this.itsPdu.setType(PDUv1.V1TRAP);
    }

    public PDUv1 toSnmp4j()
    { return this.itsPdu; }
}
