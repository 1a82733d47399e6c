/*
 * Holds the security settings of a REST application as an Axis SOAP bean: an array of token
 * provisioners and a nullable schema-validation flag, added to the inherited contract state. The
 * static TypeDesc maps both properties to unqualified, nillable XML elements. getSerializer and
 * getDeserializer pass that TypeDesc to the Axis bean serializer and deserializer. equals and
 * hashCode use per-instance guard fields so that cyclic object graphs end instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's RestApplicationSecurityContract type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RestApplicationSecurityContract  extends com.ixderio.soapstation.db.AbstractSecurityContract implements java.io.Serializable {
    /**
     * The array reference is stored and returned as is, so the caller and this bean share it.
     */
    private com.ixderio.soapstation.db.TokenProvisionerLC[] tokenProvisioners;
    private java.lang.Boolean validateAgainstSchema;

    public RestApplicationSecurityContract() {
    }

    public com.ixderio.soapstation.db.TokenProvisionerLC[] getTokenProvisioners() {
        return tokenProvisioners;
    }

    public void setTokenProvisioners(com.ixderio.soapstation.db.TokenProvisionerLC[] tokenProvisioners) {
        this.tokenProvisioners = tokenProvisioners;
    }

    public java.lang.Boolean getValidateAgainstSchema() {
        return validateAgainstSchema;
    }

    public void setValidateAgainstSchema(java.lang.Boolean validateAgainstSchema) {
        this.validateAgainstSchema = validateAgainstSchema;
    }

    /**
     * Holds the object under comparison while equals runs, and is null otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RestApplicationSecurityContract)) return false;
        RestApplicationSecurityContract other = (RestApplicationSecurityContract) obj;
        // The identity check comes before the guard, so comparing an instance with itself is
        // always true, even during a nested call.
        if (this == obj) return true;
        // A nested call during an active comparison returns true only when it is asked about that
        // same object.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Element-wise array comparison. Two null arrays are equal, and a null array is never
        // equal to a non-null one.
        _equals = _equals && ((this.tokenProvisioners==null && other.getTokenProvisioners()==null) || (this.tokenProvisioners!=null && java.util.Arrays.equals(this.tokenProvisioners, other.getTokenProvisioners())));
        _equals = _equals && ((this.validateAgainstSchema==null && other.getValidateAgainstSchema()==null) || (this.validateAgainstSchema!=null && this.validateAgainstSchema.equals(other.getValidateAgainstSchema())));
        // The guard is reset before returning so that later comparisons are not short-circuited.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only during hashCode. A nested call made while it is set returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the sum of the inherited hash and each non-null property's hash, in int
        // arithmetic that wraps on overflow.
        int _hashCode = super.hashCode();
        if (getTokenProvisioners() != null) {
            _hashCode += java.util.Arrays.hashCode(getTokenProvisioners());
        }
        if (getValidateAgainstSchema() != null) {
            // A false flag adds 1237 and a true flag adds 1231. With a null provisioner array and
            // a false flag, the result is super.hashCode() + 1237.
            _hashCode += getValidateAgainstSchema().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RestApplicationSecurityContract.class, true);

    static {
        // The XML type name and the namespace registered here must agree with those the stubs use
        // when they map this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestApplicationSecurityContract"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("tokenProvisioners");
        field.setXmlName(new javax.xml.namespace.QName("", "tokenProvisioners"));
        // The Java array property is carried as the VectorOfTokenProvisionerLC schema type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfTokenProvisionerLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("validateAgainstSchema");
        field.setXmlName(new javax.xml.namespace.QName("", "validateAgainstSchema"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // Ignores mechType and returns a fresh BeanSerializer for each call, driven by the shared
        // static typeDesc.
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
        // The deserializer fills a new bean through its setters, using the property names given in
        // the static block.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
