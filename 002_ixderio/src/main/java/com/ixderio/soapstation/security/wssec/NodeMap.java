package com.ixderio.soapstation.security.wssec;

import com.baltimore.xml.enc.data.NodeSequence;

import org.w3c.dom.Node;

/**
 * Pairs the Id of an identifiable node with its corresponding value.
 */
public class NodeMap
{
    private String itsId;      // the Id of the target element being held
    private Object itsValue;    // the value of the target element
    public String getId() {
        return itsId;
    }
    public Object getValue() {
        return itsValue;
    }

    public NodeMap(String id, Object val)
    {
        // Only checked when assertions are enabled; otherwise any value is accepted.
        assert (val instanceof NodeSequence || val instanceof Node);
        itsId = id;
        itsValue = val;
    }
    public String toString()
    {
        StringBuffer sb = new StringBuffer(64);
        synchronized(sb){
            sb.append("NodeMap:");
            sb.append("\n  Id: ").append(itsId);
            sb.append("\n  Value: ").append(itsValue); // this could be a NodeSequence, so just
            // take toString()
            return sb.toString();
        }
    }
}
