/*
 * Registers a single shared AgentGroup with the MBean server under the object name that OIDTree
 * gives every Agent scalar node. registerMBeans must run first, because it stores the server and
 * tree root that the other methods read.
 */
package com.ixderio.snmp;

import com.ireasoning.protocol.snmp.OIDTreeNode;
import com.ireasoning.protocol.snmp.SnmpException;
import com.ireasoning.util.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class AgentMib {
    
    public static void registerMBeans(
            final MBeanServer theServer,
            final OIDTreeNode theRoot) {
        
        _server = theServer;
        _root = theRoot;
        
        try {
            
            registerAgentGroup();
            
        } catch (Exception e) {
            // Logged, then rethrown as SnmpException carrying only the text of the cause.
            Logger.error(e);
            throw new SnmpException(e.toString());
        }
    }
    
    public static void unregisterMBeans() {
        
        try {
            
            unregisterAgentGroup();
            
        } catch (Exception e) {
            Logger.error(e);
            throw new SnmpException(e.toString());
        }
    }
    
    public static void registerAgentGroup() throws Exception {
        if (_agentGroup == null) {
            _agentGroup = new AgentGroup(_root, ".1.3.6.1.4.1.1925.2.2", null);
        }
        ObjectName aModuleName = new ObjectName("iReasoning:name=AgentGroup");
        // Skipping a name that is already registered makes repeated calls harmless, and the
        // existing instance is reused as well.
        if (!_server.isRegistered(aModuleName)) {
            _server.registerMBean(_agentGroup, aModuleName);
        }
    }
    
    public static void unregisterAgentGroup() throws Exception {
        _server.unregisterMBean(new ObjectName("iReasoning:name=AgentGroup"));
    }
    
    public static AgentGroup getAgentGroup() {
        // If registration fails, the error is only logged. The method then returns the group
        // created before the failure, or null if creation itself failed.
        if (_agentGroup == null) {
            try {
                registerAgentGroup();
            }
            catch (Exception e) {Logger.error(e);}
        }
        return _agentGroup;
    }
    
    private static MBeanServer _server;
    private static OIDTreeNode _root;
    
    static AgentGroup _agentGroup;
}
