// Stand-in for the SNMP agent library's exception (com.ireasoning.protocol.snmp.SnmpException,
// not served by any registry): an unchecked exception carrying a message.
package com.ireasoning.protocol.snmp;

public class SnmpException extends RuntimeException
{
    public SnmpException(String theMessage)
    { super(theMessage); }
}
