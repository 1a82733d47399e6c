// Stand-in for the SNMP agent library's trap receiver entry (com.ireasoning.protocol.snmp.TrapSink,
// not served by any registry): one trapSink element of the agent configuration file.
package com.ireasoning.protocol.snmp;

public class TrapSink
{
    private final String itsHostName;
    private final int itsPort;
    private final String itsCommunity;

    public TrapSink(String theHostName, int thePort, String theCommunity)
    {
        this.itsHostName = theHostName;
        this.itsPort = thePort;
        this.itsCommunity = theCommunity;
    }

    public String getHostName() { return this.itsHostName; }
    public int getPort() { return this.itsPort; }
    public String getCommunity() { return this.itsCommunity; }
}
