// Stand-in for the SNMP agent library's PDU (com.ireasoning.protocol.snmp.SnmpPdu, not served by
// any registry): wraps the SNMP4J request PDU that a group getter or setter answers.
package com.ireasoning.protocol.snmp;

import org.snmp4j.PDU;

public class SnmpPdu
{
    private final PDU itsPdu;

    public SnmpPdu(PDU thePdu)
    { this.itsPdu = thePdu; }

    public PDU toSnmp4j()
    { return this.itsPdu; }
}
