/*
 * Pairs a subnode with an array of call records, and compares and hashes both on top of the
 * superclass state. The equals and hashCode methods lock the instance and use per-instance guard
 * fields, so a cyclic object graph ends instead of recursing. The static block registers both
 * properties as nillable unqualified elements on the shared type descriptor, which the serializer
 * factories pass on.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's LGSubnodeHist type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class LGSubnodeHist  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.lg.db.LGSubnode subnode;
    /**
     * Compared element by element with Arrays.equals, so order matters, and a null array equals
     * only another null array.
     */
    private com.ixderio.lg.db.CallData[] history;

    public LGSubnodeHist() {
    }

    public com.ixderio.lg.db.LGSubnode getSubnode() {
        return subnode;
    }

    public void setSubnode(com.ixderio.lg.db.LGSubnode subnode) {
        this.subnode = subnode;
    }

    public com.ixderio.lg.db.CallData[] getHistory() {
        return history;
    }

    public void setHistory(com.ixderio.lg.db.CallData[] history) {
        this.history = history;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Every property must match, either null on both sides or equal by value. For example, two
     * instances with equal subnodes are unequal when one history is null and the other is empty,
     * since an empty array is not null.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LGSubnodeHist)) return false;
        LGSubnodeHist other = (LGSubnodeHist) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Marks the comparison in progress, so that if the superclass or the nested subnode
        // comparison calls back into this instance, the check above returns the identity result
        // rather than looping.
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.subnode==null && other.getSubnode()==null) || (this.subnode!=null && this.subnode.equals(other.getSubnode())));
        _equals = _equals && ((this.history==null && other.getHistory()==null) || (this.history!=null && java.util.Arrays.equals(this.history, other.getHistory())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash with each non-null property's hash, and a null property adds 0.
     * With no subnode and a null history, the result is just the superclass hash. The int sum may
     * wrap on overflow, which a hash tolerates.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getSubnode() != null) {
            _hashCode += getSubnode().hashCode();
        }
        if (getHistory() != null) {
            _hashCode += java.util.Arrays.hashCode(getHistory());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LGSubnodeHist.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGSubnodeHist"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("subnode");
        field.setXmlName(new javax.xml.namespace.QName("", "subnode"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGSubnode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("history");
        field.setXmlName(new javax.xml.namespace.QName("", "history"));
        // The array is described by the schema's VectorOfCallData type from this bean's own
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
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
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
