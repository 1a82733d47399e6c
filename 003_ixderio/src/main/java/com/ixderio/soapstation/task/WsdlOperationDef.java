/*
 * Holds an operation's name and a nullable one-way flag, both described to Axis in a static type
 * description built at class load. equals and hashCode cover the two values behind per-instance
 * re-entrancy guards, in the same pattern as the other beans here.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsdlOperationDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class WsdlOperationDef  implements java.io.Serializable {
    private java.lang.String name;
    /**
     * A boxed Boolean rather than boolean, so the flag can be absent. A null flag is distinct from
     * false in equals and adds nothing to the hash.
     */
    private java.lang.Boolean oneWay;

    public WsdlOperationDef() {
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.Boolean getOneWay() {
        return oneWay;
    }

    public void setOneWay(java.lang.Boolean oneWay) {
        this.oneWay = oneWay;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof already excludes null, so no separate null test is needed.
        if (!(obj instanceof WsdlOperationDef)) return false;
        WsdlOperationDef other = (WsdlOperationDef) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starts at true so each property is folded in with && in the same way; the first mismatch
        // short-circuits the rest.
        boolean _equals = true;
        _equals = _equals && ((this.name==null && other.getName()==null) || (this.name!=null && this.name.equals(other.getName())));
        _equals = _equals && ((this.oneWay==null && other.getOneWay()==null) || (this.oneWay!=null && this.oneWay.equals(other.getOneWay())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Worked example: name "a" (hash 97) with oneWay TRUE (hash 1231) gives 1 + 97 + 1231 =
        // 1329. With oneWay FALSE (hash 1237) the result is 1335, and with oneWay null it is 98.
        int _hashCode = 1;
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getOneWay() != null) {
            _hashCode += getOneWay().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlOperationDef.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlOperationDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("oneWay");
        field.setXmlName(new javax.xml.namespace.QName("", "oneWay"));
        // Mapped to XML Schema boolean but marked nillable, which fits the boxed field: a null
        // flag can be written and read back.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // New serializer per call, bound to the descriptor.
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
        // Deserializer bound to the same descriptor as the serializer.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
