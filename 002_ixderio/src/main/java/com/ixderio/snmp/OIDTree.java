/*
 * Builds the SNMP OID tree that the agent serves and caches it for later calls. The tree is a
 * single chain of group nodes from an unnamed root down the standard .1.3.6.1.4.1 enterprises arc
 * to .1.3.6.1.4.1.1925. That node branches to .1 and .2, .2 branches to .2.1 and .2.2, and .2.2
 * holds twelve scalar leaves. Each leaf carries the object name under which AgentMib registers
 * AgentGroup, which ties the leaf to that MBean.
 */
package com.ixderio.snmp;

import com.ireasoning.protocol.snmp.OIDTreeNode;

public class OIDTree {
    
    /**
     * The first call builds the tree, and later calls return that same instance, so a change made
     * to a returned node is seen by every caller.
     */
    public static OIDTreeNode getTree() {
        
        if (_root != null) {
            return _root;
        }
        
        OIDTreeNode aNode;
        
        // aRoot keeps the top node while aNode moves down one level per step, so each addChild
        // below hangs the new node under the previous one.
        final OIDTreeNode aRoot = aNode = new OIDTreeNode("");
        aNode.setMibNodeName("IXDERIO_MIB_V1");
        
        // Each child is added by its full dotted OID, not by its last arc alone.
        aNode = (OIDTreeNode) aNode.addChild(".1");
        aNode.setMibNodeName("Iso");
        
        aNode = (OIDTreeNode) aNode.addChild(".1.3");
        aNode.setMibNodeName("Org");
        aNode.setGroupNode(true);
        
        aNode = (OIDTreeNode) aNode.addChild(".1.3.6");
        aNode.setMibNodeName("Dod");
        aNode.setGroupNode(true);
        
        aNode = (OIDTreeNode) aNode.addChild(".1.3.6.1");
        aNode.setMibNodeName("Internet");
        aNode.setGroupNode(true);
        
        aNode = (OIDTreeNode) aNode.addChild(".1.3.6.1.4");
        aNode.setMibNodeName("Private");
        aNode.setGroupNode(true);
        
        aNode = (OIDTreeNode) aNode.addChild(".1.3.6.1.4.1");
        aNode.setMibNodeName("Enterprises");
        aNode.setGroupNode(true);
        
        // Kept in aIxderioNode so that both of its children, .1 and .2, can be added to it.
        final OIDTreeNode aIxderioNode = aNode = (OIDTreeNode) aNode.addChild(".1.3.6.1.4.1.1925");
        aNode.setMibNodeName("Ixderio");
        aNode.setGroupNode(true);
        
        aNode = (OIDTreeNode) aIxderioNode.addChild(".1.3.6.1.4.1.1925.1");
        aNode.setMibNodeName("Acb");
        aNode.setGroupNode(true);
        
        // aWsmNode is kept likewise as the parent of .2.1 and .2.2. Neither the .1 branch nor the
        // .2.1 branch gets children here.
        final OIDTreeNode aWsmNode = aNode = (OIDTreeNode) aIxderioNode.addChild(".1.3.6.1.4.1.1925.2");
        aNode.setMibNodeName("Wsm");
        aNode.setGroupNode(true);
        
        aNode = (OIDTreeNode) aWsmNode.addChild(".1.3.6.1.4.1.1925.2.1");
        aNode.setMibNodeName("Server");
        aNode.setGroupNode(true);
        
        // aAgentNode is the parent of all twelve scalar leaves below, and its OID is the one
        // AgentMib gives the AgentGroup it creates.
        final OIDTreeNode aAgentNode = aNode = (OIDTreeNode) aWsmNode.addChild(".1.3.6.1.4.1.1925.2.2");
        aNode.setMibNodeName("Agent");
        aNode.setGroupNode(true);
        
        // Scalar leaves end in .0, the SNMP instance suffix for a scalar object. Each leaf repeats
        // the same syntax type, access code and object name, changing only its OID and MIB name.
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.1.0");
        aNode.setMibNodeName("AlertID");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        // This string must equal the ObjectName used in AgentMib, or the node refers to no
        // registered MBean.
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.2.0");
        aNode.setMibNodeName("LogicalThreadID");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.3.0");
        aNode.setMibNodeName("AlertType");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.4.0");
        aNode.setMibNodeName("Occurred");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.5.0");
        aNode.setMibNodeName("Provider");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.6.0");
        aNode.setMibNodeName("PolicyGroup");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.7.0");
        aNode.setMibNodeName("Statistic");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.8.0");
        aNode.setMibNodeName("Trigger");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.9.0");
        aNode.setMibNodeName("Description");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.10.0");
        aNode.setMibNodeName("Operation");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.11.0");
        aNode.setMibNodeName("AccessPoint");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        aNode = (OIDTreeNode) aAgentNode.addChild(".1.3.6.1.4.1.1925.2.2.12.0");
        aNode.setMibNodeName("ServiceGroup");
        aNode.setGroupNode(true);
        aNode.setScalarNode(true);
        aNode.setRealSyntaxType((byte) 1);
        aNode.setObjectName("iReasoning:name=AgentGroup");
        aNode.setAccess(3);
        
        // publish the tree only once it is complete
        _root = aRoot;
        return aRoot;
    }
    
    /**
     * Null until the first getTree call finishes building the tree.
     */
    private static OIDTreeNode _root = null;
}
