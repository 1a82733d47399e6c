/*
 * Holds a Rule and an array of AccessPointNode objects, along with their SOAP mapping. The static
 * block fills one shared type description. getTypeDesc returns it, and the serializer and
 * deserializer built by the factory methods read it to map both properties to XML elements. equals
 * and hashCode first take the superclass result. Per-instance guard fields stop a cycle in the
 * object graph from recursing without end.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SvcGroupAccessPointRule type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SvcGroupAccessPointRule  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.soapstation.db.Rule rule;
    private com.ixderio.soapstation.db.AccessPointNode[] nodes;

    public SvcGroupAccessPointRule() {
    }

    public com.ixderio.soapstation.db.Rule getRule() {
        return rule;
    }

    public void setRule(com.ixderio.soapstation.db.Rule rule) {
        this.rule = rule;
    }

    public com.ixderio.soapstation.db.AccessPointNode[] getNodes() {
        return nodes;
    }

    public void setNodes(com.ixderio.soapstation.db.AccessPointNode[] nodes) {
        this.nodes = nodes;
    }

    /**
     * Holds the object being compared while equals runs. A nested call reached through a reference
     * cycle returns true only for that same object, which ends the recursion instead of
     * overflowing the stack.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SvcGroupAccessPointRule)) return false;
        SvcGroupAccessPointRule other = (SvcGroupAccessPointRule) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The && chain short-circuits, so property checks run only when the superclass part
        // matches. A null rule matches only a null rule, and nodes arrays are compared element by
        // element, in order, by Arrays.equals.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.rule==null && other.getRule()==null) || (this.rule!=null && this.rule.equals(other.getRule())));
        _equals = _equals && ((this.nodes==null && other.getNodes()==null) || (this.nodes!=null && java.util.Arrays.equals(this.nodes, other.getNodes())));
        // Clearing the guard is needed so that the next comparison on this instance is not
        // answered by the identity test above.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call through a cycle contributes 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getRule() != null) {
            _hashCode += getRule().hashCode();
        }
        if (getNodes() != null) {
            // Arrays.hashCode depends on element order, which matches the order-sensitive
            // Arrays.equals in equals, so equal beans get equal hashes. The sum may wrap around in
            // int arithmetic.
            _hashCode += java.util.Arrays.hashCode(getNodes());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SvcGroupAccessPointRule.class, true);

    static {
        // The true passed when typeDesc was built lets Axis also search the superclass's metadata
        // for field descriptions.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroupAccessPointRule"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rule");
        field.setXmlName(new javax.xml.namespace.QName("", "rule"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Rule"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("nodes");
        field.setXmlName(new javax.xml.namespace.QName("", "nodes"));
        // The nodes element uses the array type VectorOfAccessPointNode to carry the Java array
        // property.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAccessPointNode"));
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
        // mechType is ignored. Each call builds a new BeanSerializer driven by the shared
        // typeDesc, whatever the encoding mechanism.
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
        // Each call returns a fresh BeanDeserializer that fills a new bean property by property,
        // as listed in typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
