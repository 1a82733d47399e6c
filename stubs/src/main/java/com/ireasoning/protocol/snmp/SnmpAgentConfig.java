// Stand-in for the SNMP agent library's configuration (com.ireasoning.protocol.snmp.SnmpAgentConfig,
// not served by any registry): reads the agent's XML configuration file, in this plain form:
//   <snmpAgent ipAddress="" port="161" readCommunity="public" writeCommunity="private">
//     <trapSink hostName="localhost" port="162" community="public"/>
//   </snmpAgent>
// ipAddress may be left out (all addresses); port defaults to 161, a trap sink's port to 162.
package com.ireasoning.protocol.snmp;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SnmpAgentConfig
{
    private String itsIpAddress;
    private int itsPort;
    private String itsReadCommunity;
    private String itsWriteCommunity;
    private TrapSink[] itsTrapSinks;

    public SnmpAgentConfig(String theFileName) throws IOException
    {
        Element aRoot;
        try {
            DocumentBuilderFactory aFactory = DocumentBuilderFactory.newInstance();
            aFactory.setExpandEntityReferences(false);
            aRoot = aFactory.newDocumentBuilder().parse(new File(theFileName)).getDocumentElement();
        } catch(IOException e) {
            throw e;
        } catch(Exception e) {
            throw new IOException("Invalid SNMP agent configuration " + theFileName + ": " + e, e);
        }
        if(!"snmpAgent".equals(aRoot.getTagName()))
        { throw new IOException("Invalid SNMP agent configuration " + theFileName + ": root element must be snmpAgent"); }

        this.itsIpAddress = blankToNull(aRoot.getAttribute("ipAddress"));
        this.itsPort = intAttribute(aRoot, "port", 161);
        this.itsReadCommunity = stringAttribute(aRoot, "readCommunity", "public");
        this.itsWriteCommunity = blankToNull(aRoot.getAttribute("writeCommunity"));

        NodeList aSinks = aRoot.getElementsByTagName("trapSink");
        this.itsTrapSinks = new TrapSink[aSinks.getLength()];
        for(int i = 0; i < aSinks.getLength(); i++) {
            Element aSink = (Element) aSinks.item(i);
            String aHost = blankToNull(aSink.getAttribute("hostName"));
            if(aHost == null)
            { throw new IOException("Invalid SNMP agent configuration " + theFileName + ": trapSink without hostName"); }
            this.itsTrapSinks[i] = new TrapSink(aHost, intAttribute(aSink, "port", 162),
                    stringAttribute(aSink, "community", "public"));
        }
    }

    private static String blankToNull(String theValue)
    { return theValue == null || theValue.trim().length() == 0 ? null : theValue.trim(); }

    private static String stringAttribute(Element theElement, String theName, String theDefault)
    {
        String aValue = blankToNull(theElement.getAttribute(theName));
        return aValue == null ? theDefault : aValue;
    }

    private static int intAttribute(Element theElement, String theName, int theDefault)
        throws IOException
    {
        String aValue = blankToNull(theElement.getAttribute(theName));
        if(aValue == null) { return theDefault; }
        try {
            return Integer.parseInt(aValue);
        } catch(NumberFormatException e) {
            throw new IOException("Invalid " + theName + " in SNMP agent configuration: " + aValue);
        }
    }

    /** The address the agent listens on, null for all. */
    public String getIpAddress() { return this.itsIpAddress; }
    public int getPort() { return this.itsPort; }
    public String getReadCommunity() { return this.itsReadCommunity; }
    /** The community that may set values; null when nothing may be set. */
    public String getWriteCommunity() { return this.itsWriteCommunity; }
    public TrapSink[] getTrapSinks() { return this.itsTrapSinks; }
}
