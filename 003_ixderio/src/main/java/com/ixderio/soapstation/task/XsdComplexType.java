/*
 * Extends XsdType with an XsdAttribute array, a baseType and an XsdElement array of children, as a
 * data bean that Axis reads and writes through its accessors. Equality and the hash both begin
 * with XsdType's result and then fold in these three properties. Because baseType and the children
 * can point back into the same type graph, this class keeps its own per-instance guards against
 * re-entry. The static block builds a single TypeDesc for the fields declared here, and both
 * static factories reuse it for each bean serializer or deserializer.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's XsdComplexType type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class XsdComplexType  extends com.ixderio.soapstation.task.XsdType implements java.io.Serializable {
    /**
     * Stored as the caller's array reference, so later changes to its elements change this bean's
     * equality and hash.
     */
    private com.ixderio.soapstation.task.XsdAttribute[] attributes;
    private com.ixderio.soapstation.task.XsdType baseType;
    private com.ixderio.soapstation.task.XsdElement[] children;

    public XsdComplexType() {
    }

    public com.ixderio.soapstation.task.XsdAttribute[] getAttributes() {
        return attributes;
    }

    public void setAttributes(com.ixderio.soapstation.task.XsdAttribute[] attributes) {
        this.attributes = attributes;
    }

    public com.ixderio.soapstation.task.XsdType getBaseType() {
        return baseType;
    }

    public void setBaseType(com.ixderio.soapstation.task.XsdType baseType) {
        this.baseType = baseType;
    }

    public com.ixderio.soapstation.task.XsdElement[] getChildren() {
        return children;
    }

    public void setChildren(com.ixderio.soapstation.task.XsdElement[] children) {
        this.children = children;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * instanceof filters null and foreign classes first. A re-entrant call on this instance
     * answers true for the same argument and false otherwise. The guard is set before
     * super.equals, so a cycle that returns here through the XsdType part is caught too. After the
     * parent check, the arrays must match element by element and baseType must be null on both
     * sides or equal.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof XsdComplexType)) return false;
        XsdComplexType other = (XsdComplexType) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.attributes==null && other.getAttributes()==null) || (this.attributes!=null && java.util.Arrays.equals(this.attributes, other.getAttributes())));
        _equals = _equals && ((this.baseType==null && other.getBaseType()==null) || (this.baseType!=null && this.baseType.equals(other.getBaseType())));
        _equals = _equals && ((this.children==null && other.getChildren()==null) || (this.children!=null && java.util.Arrays.equals(this.children, other.getChildren())));
        // Must be cleared before returning, or later calls would only compare identity against the
        // stale argument.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts from XsdType's hash instead of 1, then adds Arrays.hashCode of each non-null array
     * and baseType's hash. A nested call on this instance contributes 0, which ends loops through
     * baseType or children.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getAttributes() != null) {
            _hashCode += java.util.Arrays.hashCode(getAttributes());
        }
        if (getBaseType() != null) {
            _hashCode += getBaseType().hashCode();
        }
        if (getChildren() != null) {
            _hashCode += java.util.Arrays.hashCode(getChildren());
        }
        // Reset so the next call computes a full hash instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XsdComplexType.class, true);

    static {
        // Only the three fields declared here are described. The true flag in the TypeDesc
        // constructor lets Axis look in the parent class's descriptor for fields inherited from
        // XsdType.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "XsdComplexType"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("attributes");
        field.setXmlName(new javax.xml.namespace.QName("", "attributes"));
        // Both arrays use array types named in a different namespace from this bean's own type.
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns31_XsdAttribute"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("baseType");
        field.setXmlName(new javax.xml.namespace.QName("", "baseType"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "XsdType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("children");
        field.setXmlName(new javax.xml.namespace.QName("", "children"));
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns31_XsdElement"));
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
        // mechType is ignored; a new BeanSerializer is made per call over the shared descriptor.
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
        // Incoming elements are matched to properties through the descriptor, so each fieldName
        // must keep matching an accessor pair here or in XsdType.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
