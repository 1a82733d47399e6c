/*
 * Port type definition holding its qualified name, a reference to a WsdlContentDef and an array of
 * operations, all described to Axis by a static type description. WsdlContentDef in turn holds an
 * array of WsdlPortTypeDef, so the two can form a cycle. The per-instance guards in the equals and
 * hashCode of both classes keep comparing or hashing such a graph finite.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsdlPortTypeDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class WsdlPortTypeDef  implements java.io.Serializable {
    /**
     * The field, getter and setter all use the name QName. JavaBeans naming keeps a name that
     * starts with two capitals as it is, so the bean property is QName, matching the field name in
     * the static block.
     */
    private com.ixderio.db.QName QName;
    /**
     * Compared and hashed in full, so two port types are equal only if their whole content
     * definitions are equal as well.
     */
    private com.ixderio.soapstation.task.WsdlContentDef contentDef;
    private com.ixderio.soapstation.task.WsdlOperationDef[] operations;

    public WsdlPortTypeDef() {
    }

    public com.ixderio.db.QName getQName() {
        return QName;
    }

    public void setQName(com.ixderio.db.QName QName) {
        this.QName = QName;
    }

    public com.ixderio.soapstation.task.WsdlContentDef getContentDef() {
        return contentDef;
    }

    public void setContentDef(com.ixderio.soapstation.task.WsdlContentDef contentDef) {
        this.contentDef = contentDef;
    }

    public com.ixderio.soapstation.task.WsdlOperationDef[] getOperations() {
        return operations;
    }

    public void setOperations(com.ixderio.soapstation.task.WsdlOperationDef[] operations) {
        this.operations = operations;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsdlPortTypeDef)) return false;
        WsdlPortTypeDef other = (WsdlPortTypeDef) obj;
        // instanceof already rejects null, so identity is the next shortcut.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            // Trace: a.equals(b) stores b, then compares a.contentDef with b.contentDef, whose
            // portTypes arrays call a.equals(b) again. That inner call finds b stored and returns
            // true, leaving the outer comparison to decide on the remaining fields.
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        _equals = _equals && ((this.QName==null && other.getQName()==null) || (this.QName!=null && this.QName.equals(other.getQName())));
        _equals = _equals && ((this.contentDef==null && other.getContentDef()==null) || (this.contentDef!=null && this.contentDef.equals(other.getContentDef())));
        // Operations are compared in order with each WsdlOperationDef's equals; a null array
        // matches only null.
        _equals = _equals && ((this.operations==null && other.getOperations()==null) || (this.operations!=null && java.util.Arrays.equals(this.operations, other.getOperations())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getQName() != null) {
            _hashCode += getQName().hashCode();
        }
        if (getContentDef() != null) {
            // A content definition that lists this port type calls back into this hashCode. That
            // inner call returns 0, so the cycle adds nothing to the sum.
            _hashCode += getContentDef().hashCode();
        }
        if (getOperations() != null) {
            // Depends on order: the same operations in another order usually give a different
            // hash, in line with the order-sensitive equals above.
            _hashCode += java.util.Arrays.hashCode(getOperations());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlPortTypeDef.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlPortTypeDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("QName");
        // The element name is QName as well, unqualified like every other element in these beans.
        field.setXmlName(new javax.xml.namespace.QName("", "QName"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("contentDef");
        field.setXmlName(new javax.xml.namespace.QName("", "contentDef"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlContentDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operations");
        field.setXmlName(new javax.xml.namespace.QName("", "operations"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfWsdlOperationDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Builds a new serializer bound to this descriptor on each call.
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
        // The deserializer uses the same descriptor, so contentDef and operations are read back
        // under the element names they were written with.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
