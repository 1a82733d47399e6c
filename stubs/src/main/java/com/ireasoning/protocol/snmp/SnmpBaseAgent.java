// Stand-in for the SNMP agent library's agent base class (com.ireasoning.protocol.snmp.SnmpBaseAgent,
// not served by any registry): an SNMP v1/v2c agent on SNMP4J. It answers GET, GETNEXT and SET for
// the scalar nodes of the OID tree that the subclass sets (setOIDTree), reading and writing them
// through the MBeans that the subclass registers (registerMBeans): the scalar "Name" of the MBean
// named by the node is read with getName(SnmpPdu) and written with setNameValue(Object, SnmpPdu).
// Node access: bit 1 readable, bit 2 writable. Traps go to the trap sinks of the configuration.
package com.ireasoning.protocol.snmp;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import com.ireasoning.util.Logger;

public abstract class SnmpBaseAgent implements CommandResponder
{
    private static final List<SnmpBaseAgent> itsRunningAgents = new CopyOnWriteArrayList<SnmpBaseAgent>();

    protected OIDTreeNode _root;
    protected MBeanServer _mbeanServer;

    private SnmpAgentConfig itsConfig;
    private Snmp itsSnmp;

    public SnmpBaseAgent(String theConfigFile) throws Exception
    { this(ManagementFactory.getPlatformMBeanServer(), theConfigFile); }

    public SnmpBaseAgent(MBeanServer theServer, String theConfigFile) throws Exception
    {
        this._mbeanServer = theServer;
        this.itsConfig = new SnmpAgentConfig(theConfigFile);
        this.setOIDTree();
    }

    protected abstract void setOIDTree();

    protected abstract void registerMBeans() throws SnmpException;

    protected abstract void unregisterMBeans();

    /** Takes effect at the next start. */
    public synchronized void setConfig(SnmpAgentConfig theConfig)
    { this.itsConfig = theConfig; }

    public synchronized void start() throws IOException
    {
        if(this.itsSnmp != null) { return; }
        this.registerMBeans();
        InetAddress aHost = this.itsConfig.getIpAddress() == null
                ? InetAddress.getByName("0.0.0.0") : InetAddress.getByName(this.itsConfig.getIpAddress());
        Snmp aSnmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(aHost, this.itsConfig.getPort())));
        aSnmp.addCommandResponder(this);
        aSnmp.listen();
        this.itsSnmp = aSnmp;
        itsRunningAgents.add(this);
    }

    public synchronized void stop()
    {
        if(this.itsSnmp == null) { return; }
        itsRunningAgents.remove(this);
        try {
            this.itsSnmp.close();
        } catch(IOException e) {
            Logger.error(e);
        }
        this.itsSnmp = null;
        this.unregisterMBeans();
    }

    /** Sends the trap to the trap sinks of every running agent. */
    public static void sendV1Trap(SnmpV1Trap theTrap)
    {
        for(SnmpBaseAgent aAgent : itsRunningAgents) {
            Snmp aSnmp = aAgent.itsSnmp;
            if(aSnmp == null) { continue; }
            for(TrapSink aSink : aAgent.itsConfig.getTrapSinks()) {
                try {
                    CommunityTarget<UdpAddress> aTarget = new CommunityTarget<UdpAddress>(
                            new UdpAddress(InetAddress.getByName(aSink.getHostName()), aSink.getPort()),
                            new OctetString(aSink.getCommunity()));
                    aTarget.setVersion(SnmpConstants.version1);
                    aSnmp.trap(theTrap.toSnmp4j(), aTarget);
                } catch(IOException e) {
                    Logger.error(e);
                }
            }
        }
    }

    public <A extends Address> void processPdu(CommandResponderEvent<A> theEvent)
    {
        PDU aRequest = theEvent.getPDU();
        if(aRequest == null) { return; }
        int aType = aRequest.getType();
        // Only GET, GETNEXT and SET are answered in this stub, so a GETBULK request gets no
        // response at all, unlike the library's agent, which answers GETBULK from v2c managers.
        if(aType != PDU.GET && aType != PDU.GETNEXT && aType != PDU.SET) { return; }

        SnmpAgentConfig aConfig = this.itsConfig;
        String aCommunity = theEvent.getSecurityName() == null ? "" : new String(theEvent.getSecurityName());
        boolean isWriter = aConfig.getWriteCommunity() != null && aConfig.getWriteCommunity().equals(aCommunity);
        if(!isWriter && (aType == PDU.SET || !aConfig.getReadCommunity().equals(aCommunity))) {
            return;   // wrong community: the request is dropped
        }
        theEvent.setProcessed(true);

        boolean isV1 = aRequest instanceof PDUv1;
        PDU aResponse = isV1 ? new PDUv1() : new PDU();
        aResponse.setType(PDU.RESPONSE);
        aResponse.setRequestID(aRequest.getRequestID());
        SnmpPdu aPdu = new SnmpPdu(aRequest);
        List<OIDTreeNode> aScalars = this._root == null
                ? new java.util.ArrayList<OIDTreeNode>() : this._root.scalars();

        int aIndex = 0;
        for(VariableBinding aBinding : aRequest.getVariableBindings()) {
            aIndex++;
            OID aOid = aBinding.getOid();
            OIDTreeNode aNode = null;
            for(OIDTreeNode aScalar : aScalars) {
                int aCompare = aScalar.toOID().compareTo(aOid);
                if(aType == PDU.GETNEXT ? aCompare > 0 : aCompare == 0) { aNode = aScalar; break; }
            }
            try {
                if(aNode == null || (aType != PDU.SET && (aNode.getAccess() & 1) == 0)) {
                    if(isV1) { setError(aResponse, aRequest, PDU.noSuchName, aIndex); break; }
                    aResponse.add(new VariableBinding(aOid,
                            aType == PDU.GETNEXT ? Null.endOfMibView : Null.noSuchObject));
                } else if(aType == PDU.SET) {
                    if((aNode.getAccess() & 2) == 0) {
                        setError(aResponse, aRequest, isV1 ? PDU.noSuchName : PDU.notWritable, aIndex);
                        break;
                    }
                    Variable aValue = aBinding.getVariable();
                    Object aObject = aValue instanceof Integer32 ? (Object) Integer.valueOf(aValue.toInt())
                            : aValue.toString();
                    this._mbeanServer.invoke(new ObjectName(aNode.getObjectName()),
                            "set" + aNode.getMibNodeName() + "Value", new Object[] {aObject, aPdu},
                            new String[] {Object.class.getName(), SnmpPdu.class.getName()});
                    aResponse.add(aBinding);
                } else {
                    Object aValue = this._mbeanServer.invoke(new ObjectName(aNode.getObjectName()),
                            "get" + aNode.getMibNodeName(), new Object[] {aPdu},
                            new String[] {SnmpPdu.class.getName()});
                    aResponse.add(new VariableBinding(aNode.toOID(), toVariable(aValue)));
                }
            } catch(Exception e) {
                Logger.error(e);
                setError(aResponse, aRequest, PDU.genErr, aIndex);
                break;
            }
        }

        try {
            theEvent.getMessageDispatcher().returnResponsePdu(theEvent.getMessageProcessingModel(),
                    theEvent.getSecurityModel(), theEvent.getSecurityName(), theEvent.getSecurityLevel(),
                    aResponse, theEvent.getMaxSizeResponsePDU(), theEvent.getStateReference(),
                    new StatusInformation());
        } catch(Exception e) {
            Logger.error(e);
        }
    }

    /** An error answer carries the request's bindings unchanged. */
    private static void setError(PDU theResponse, PDU theRequest, int theStatus, int theIndex)
    {
        theResponse.clear();
        theResponse.setType(PDU.RESPONSE);
        theResponse.setRequestID(theRequest.getRequestID());
        theResponse.addAll(theRequest.getVariableBindings());
        theResponse.setErrorStatus(theStatus);
        theResponse.setErrorIndex(theIndex);
    }

    private static Variable toVariable(Object theValue)
    {
        if(theValue instanceof Integer || theValue instanceof Short || theValue instanceof Byte)
        { return new Integer32(((Number) theValue).intValue()); }
        return new OctetString(theValue == null ? "" : theValue.toString());
    }
}
