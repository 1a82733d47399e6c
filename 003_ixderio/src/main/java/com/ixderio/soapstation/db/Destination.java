/*
 * Describes a destination as a service node plus an operation name on top of BaseData, and lets
 * Axis move it as the Destination XML type. equals first asks BaseData, then checks the two
 * properties null-aware. hashCode adds their hashes to the BaseData hash, so objects that are
 * equal here hash alike as long as BaseData keeps that rule itself. Per-instance flags stop
 * recursion if the node graph leads back to the same object. The static type description lists
 * node before opName for both serializer factories.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Destination type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class Destination  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Compared through SvcNode.equals and hashed through SvcNode.hashCode, so this object's
     * equality depends on the node's own rules.
     */
    private com.ixderio.soapstation.db.SvcNode node;
    private java.lang.String opName;

    public Destination() {
    }

    public com.ixderio.soapstation.db.SvcNode getNode() {
        return node;
    }

    public void setNode(com.ixderio.soapstation.db.SvcNode node) {
        this.node = node;
    }

    public java.lang.String getOpName() {
        return opName;
    }

    public void setOpName(java.lang.String opName) {
        this.opName = opName;
    }

    /**
     * Holds the object under comparison while equals runs. A nested call on this instance answers
     * by identity instead of comparing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Destination)) return false;
        Destination other = (Destination) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starts from the superclass verdict, and each later line ANDs in one property. A false
        // from BaseData therefore decides the result on its own.
        boolean _equals = super.equals(obj);
        // A match needs both nodes null, or a non-null node equal to the other's. One null side
        // counts as a mismatch.
        _equals = _equals && ((this.node==null && other.getNode()==null) || (this.node!=null && this.node.equals(other.getNode())));
        _equals = _equals && ((this.opName==null && other.getOpName()==null) || (this.opName!=null && this.opName.equals(other.getOpName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A reentrant hash of this instance contributes 0, which ends a cycle that leads back here
        // through node.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // For example, a super hash of 10, a null node and opName "a" (97) give 107.
        int _hashCode = super.hashCode();
        if (getNode() != null) {
            _hashCode += getNode().hashCode();
        }
        if (getOpName() != null) {
            _hashCode += getOpName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Destination.class, true);

    static {
        // Names the XML type. The node and opName element descriptions follow in that order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Destination"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("node");
        field.setXmlName(new javax.xml.namespace.QName("", "node"));
        // node is written as the service-namespace SvcNode type, so its own bean mapping handles
        // the nested element.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("opName");
        field.setXmlName(new javax.xml.namespace.QName("", "opName"));
        // opName is a plain xsd string, nillable like node, so an unset name is sent as nil.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Returns a new serializer on each call, all sharing the static typeDesc. The mechType
        // argument is ignored.
        return
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Returns the deserializer, which uses the same typeDesc to route the node and opName
        // elements to their setters.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
