/*
 * Holds three nullable settings values on top of the state inherited from BaseData, as a SOAP bean
 * exchanged through Axis. equals and hashCode first defer to the superclass and then fold in each
 * local property. A TypeDesc built once at class load maps the three properties to XML elements
 * for the BeanSerializer and BeanDeserializer that the static factories return. Every property is
 * a wrapper type, so any of them may be absent from a message and read back as null.
 */
package com.ixderio;

/**
 * Axis bean of the management API's ProductSettings type (namespace http://ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class ProductSettings  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Wrapper types rather than primitives let an element sent as nil arrive as null instead of a
     * default such as 0 or false.
     */
    private java.lang.Integer DBLoginTimeout;
    private java.lang.Boolean alreadyConfigured;
    private java.lang.String instanceID;

    public ProductSettings() {
    }

    public java.lang.Integer getDBLoginTimeout() {
        return DBLoginTimeout;
    }

    public void setDBLoginTimeout(java.lang.Integer DBLoginTimeout) {
        this.DBLoginTimeout = DBLoginTimeout;
    }

    public java.lang.Boolean getAlreadyConfigured() {
        return alreadyConfigured;
    }

    public void setAlreadyConfigured(java.lang.Boolean alreadyConfigured) {
        this.alreadyConfigured = alreadyConfigured;
    }

    public java.lang.String getInstanceID() {
        return instanceID;
    }

    public void setInstanceID(java.lang.String instanceID) {
        this.instanceID = instanceID;
    }

    /**
     * Set to the other object for the duration of equals, so a comparison that re-enters this
     * instance returns identity with that object rather than recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ProductSettings)) return false;
        ProductSettings other = (ProductSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first, so a difference in inherited state ends the comparison before
        // any local property is checked; the && operators short-circuit the remaining checks the
        // same way.
        _equals = super.equals(obj) &&
            ((this.DBLoginTimeout==null && other.getDBLoginTimeout()==null) || 
             (this.DBLoginTimeout!=null &&
              this.DBLoginTimeout.equals(other.getDBLoginTimeout()))) &&
            ((this.alreadyConfigured==null && other.getAlreadyConfigured()==null) || 
             (this.alreadyConfigured!=null &&
              this.alreadyConfigured.equals(other.getAlreadyConfigured()))) &&
            ((this.instanceID==null && other.getInstanceID()==null) || 
             (this.instanceID!=null &&
              this.instanceID.equals(other.getInstanceID())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call during the same hash computation gets 0, which ends recursion through a
        // cyclic property graph.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starting from the superclass hash, each non-null property adds its own hash, and int
        // overflow wraps silently: DBLoginTimeout 30 and alreadyConfigured TRUE add 30 + 1231 to
        // the base, and a FALSE flag would add 1237 instead.
        int _hashCode = super.hashCode();
        if (getDBLoginTimeout() != null) {
            _hashCode += getDBLoginTimeout().hashCode();
        }
        if (getAlreadyConfigured() != null) {
            _hashCode += getAlreadyConfigured().hashCode();
        }
        if (getInstanceID() != null) {
            _hashCode += getInstanceID().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProductSettings.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "ProductSettings"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("DBLoginTimeout");
        field.setXmlName(new javax.xml.namespace.QName("", "DBLoginTimeout"));
        // These two properties use the SOAP-encoding int and boolean type names, the nillable
        // counterparts of xsd:int and xsd:boolean, while instanceID below uses xsd:string.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("alreadyConfigured");
        field.setXmlName(new javax.xml.namespace.QName("", "alreadyConfigured"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("instanceID");
        field.setXmlName(new javax.xml.namespace.QName("", "instanceID"));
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
        // mechType is ignored; each call builds a new serializer around the shared typeDesc, so
        // any change to that metadata affects every later serializer.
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
