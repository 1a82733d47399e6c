/*
 * Models a tree node on top of the properties inherited through IDObject: an array of child nodes,
 * a parent node and a realName string, all mapped through Apache Axis to config.ixderio.com types.
 * A child can point back to its parent, so equals and hashCode can reach this same instance again
 * while they run. The per-instance guards make such a nested equals answer by identity and a
 * nested hashCode answer 0. Both methods start from the inherited result, so BaseData's properties
 * take part too.
 */
package com.ixderio.config;

/**
 * Axis bean of the management API's BranchObject type (namespace http://config.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class BranchObject  extends com.ixderio.config.IDObject  implements java.io.Serializable {
    /**
     * Holds references to the child nodes. Nothing here keeps the children's parent fields in step
     * with this array.
     */
    private com.ixderio.config.BranchObject[] children;
    private com.ixderio.config.BranchObject parent;
    private java.lang.String realName;

    public BranchObject() {
    }

    public com.ixderio.config.BranchObject[] getChildren() {
        return children;
    }

    public void setChildren(com.ixderio.config.BranchObject[] children) {
        this.children = children;
    }

    public com.ixderio.config.BranchObject getParent() {
        return parent;
    }

    public void setParent(com.ixderio.config.BranchObject parent) {
        this.parent = parent;
    }

    public java.lang.String getRealName() {
        return realName;
    }

    public void setRealName(java.lang.String realName) {
        this.realName = realName;
    }

    /**
     * Needed because parent and children can form cycles. If comparing a child leads back here
     * with the same argument, the nested call returns true instead of recursing without end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof BranchObject)) return false;
        BranchObject other = (BranchObject) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The inherited properties are checked first, then children pair by pair through
        // Arrays.equals, which calls equals on each node, then parent, then realName. Any false
        // result skips the remaining checks.
        _equals = super.equals(obj) &&
            ((this.children==null && other.getChildren()==null) || 
             (this.children!=null &&
              java.util.Arrays.equals(this.children, other.getChildren()))) &&
            ((this.parent==null && other.getParent()==null) || 
             (this.parent!=null &&
              this.parent.equals(other.getParent()))) &&
            ((this.realName==null && other.getRealName()==null) || 
             (this.realName!=null &&
              this.realName.equals(other.getRealName())));
        // Cleared so that the next top-level call compares properties again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Seeds the sum with IDObject's hash, which is BaseData's sum.
        int _hashCode = super.hashCode();
        // Adds the hash of each non-null child. A child's own hashCode reaches its parent; when
        // that parent is this node, the guard returns 0 and ends the cycle. Example: an inherited
        // sum of 10 and two children hashing to 4 and 6, with no parent or realName, give 20.
        if (getChildren() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getChildren());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getChildren(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // A parent's hash includes its children, which may include this node, so this step also
        // relies on the guard.
        if (getParent() != null) {
            _hashCode += getParent().hashCode();
        }
        if (getRealName() != null) {
            _hashCode += getRealName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BranchObject.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "BranchObject"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("children");
        field.setXmlName(new javax.xml.namespace.QName("", "children"));
        // children uses the VectorOfBranchObject type and parent refers back to BranchObject, so
        // nodes nest inside one another in the XML.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBranchObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("parent");
        field.setXmlName(new javax.xml.namespace.QName("", "parent"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "BranchObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("realName");
        field.setXmlName(new javax.xml.namespace.QName("", "realName"));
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
