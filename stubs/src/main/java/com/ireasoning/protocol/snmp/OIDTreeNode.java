// Stand-in for the SNMP agent library's MIB tree node (com.ireasoning.protocol.snmp.OIDTreeNode,
// not served by any registry): one node of the agent's OID tree; a scalar node names the MBean
// (object name) and the attribute (MIB node name) that hold its value.
package com.ireasoning.protocol.snmp;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.OID;

public class OIDTreeNode
{
    private final String itsOid;
    private final List<OIDTreeNode> itsChildren = new ArrayList<OIDTreeNode>();
    private String itsMibNodeName;
    private boolean itIsGroupNode;
    private boolean itIsScalarNode;
    private byte itsRealSyntaxType;
    private String itsObjectName;
    private int itsAccess;

    public OIDTreeNode(String theOid)
    { this.itsOid = theOid; }

    public Object addChild(String theOid)
    {
        OIDTreeNode aChild = new OIDTreeNode(theOid);
        this.itsChildren.add(aChild);
        return aChild;
    }

    public String getOid() { return this.itsOid; }
    public String getMibNodeName() { return this.itsMibNodeName; }
    public void setMibNodeName(String theName) { this.itsMibNodeName = theName; }
    public boolean isGroupNode() { return this.itIsGroupNode; }
    public void setGroupNode(boolean isGroup) { this.itIsGroupNode = isGroup; }
    public boolean isScalarNode() { return this.itIsScalarNode; }
    public void setScalarNode(boolean isScalar) { this.itIsScalarNode = isScalar; }
    public byte getRealSyntaxType() { return this.itsRealSyntaxType; }
    public void setRealSyntaxType(byte theType) { this.itsRealSyntaxType = theType; }
    public String getObjectName() { return this.itsObjectName; }
    public void setObjectName(String theName) { this.itsObjectName = theName; }
    public int getAccess() { return this.itsAccess; }
    public void setAccess(int theAccess) { this.itsAccess = theAccess; }

    /** The scalar nodes of this subtree, in OID order. */
    public List<OIDTreeNode> scalars()
    {
        List<OIDTreeNode> aList = new ArrayList<OIDTreeNode>();
        collectScalars(aList);
        aList.sort((a, b) -> a.toOID().compareTo(b.toOID()));
        return aList;
    }

    private void collectScalars(List<OIDTreeNode> theList)
    {
        if(this.itIsScalarNode && this.itsObjectName != null) { theList.add(this); }
        for(OIDTreeNode aChild : this.itsChildren) { aChild.collectScalars(theList); }
    }

    public OID toOID()
    {
        String aOid = this.itsOid.startsWith(".") ? this.itsOid.substring(1) : this.itsOid;
        return aOid.length() == 0 ? new OID() : new OID(aOid);
    }
}
