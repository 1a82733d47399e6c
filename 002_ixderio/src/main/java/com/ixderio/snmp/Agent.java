/*
 * SNMP agent on the library's base agent. It plugs in this module's fixed OID tree and hands MBean
 * registration and removal to AgentMib.
 */
package com.ixderio.snmp;

import com.ireasoning.protocol.snmp.SnmpBaseAgent;
import com.ireasoning.protocol.snmp.SnmpException;

import javax.management.MBeanServer;

public class Agent extends SnmpBaseAgent {
    
    public Agent(
            final String theFileName) throws Exception {
        super(theFileName);
    }
    
    public Agent(
            final MBeanServer theMBeanServer,
            final String      theFileName) throws Exception {
        super(theMBeanServer, theFileName);
    }
    
    protected void setOIDTree() {
        // Uses the tree cached by OIDTree, so every agent shares one node structure.
        _root = OIDTree.getTree();
    }
    
    protected void registerMBeans() throws SnmpException {
        AgentMib.registerMBeans(_mbeanServer, _root);
    }
    
    protected void unregisterMBeans() {
        AgentMib.unregisterMBeans();
    }
    
}
