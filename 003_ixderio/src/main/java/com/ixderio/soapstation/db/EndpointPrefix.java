/*
 * Holds an endpoint prefix string with an enabled flag, a Status and an integer weight, as a SOAP
 * bean on top of BaseData. The static TypeDesc maps these four properties to unqualified nillable
 * elements and feeds new Axis bean serializers and deserializers. equals and hashCode combine the
 * superclass result with each property. Per-instance flags guard them against re-entry, and
 * synchronization makes those flags serve one call at a time.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's EndpointPrefix type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class EndpointPrefix  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The Boolean and Integer wrappers let enabled and weight be null, a state separate from false
     * or 0.
     */
    private java.lang.Boolean enabled;
    private com.ixderio.soapstation.db.Status status;
    private java.lang.String value;
    /**
     * No range is enforced: any int, including 0 or a negative value, is accepted, and so is null.
     */
    private java.lang.Integer weight;

    public EndpointPrefix() {
    }

    public java.lang.Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(java.lang.Boolean enabled) {
        this.enabled = enabled;
    }

    public com.ixderio.soapstation.db.Status getStatus() {
        return status;
    }

    public void setStatus(com.ixderio.soapstation.db.Status status) {
        this.status = status;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    public java.lang.Integer getWeight() {
        return weight;
    }

    public void setWeight(java.lang.Integer weight) {
        this.weight = weight;
    }

    /**
     * Set to the object being compared only while equals runs, so that a re-entrant call can stop.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof EndpointPrefix)) return false;
        EndpointPrefix other = (EndpointPrefix) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Inside a cycle the same pair counts as equal rather than being compared again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Stops at the first mismatch; e.g. two prefixes that differ only in weight, 1 versus 2,
        // pass every other comparison and then fail on weight.
        _equals = super.equals(obj) &&
            ((this.enabled==null && other.getEnabled()==null) || 
             (this.enabled!=null &&
              this.enabled.equals(other.getEnabled()))) &&
            ((this.status==null && other.getStatus()==null) || 
             (this.status!=null &&
              this.status.equals(other.getStatus()))) &&
            ((this.value==null && other.getValue()==null) || 
             (this.value!=null &&
              this.value.equals(other.getValue()))) &&
            ((this.weight==null && other.getWeight()==null) || 
             (this.weight!=null &&
              this.weight.equals(other.getWeight())));
        // Cleared so that later comparisons start fresh.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call adds 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds the hash of each non-null property to BaseData's hash; e.g. enabled TRUE and weight
        // 5 add 1231 + 5 = 1236, before the String hash of value.
        int _hashCode = super.hashCode();
        if (getEnabled() != null) {
            _hashCode += getEnabled().hashCode();
        }
        if (getStatus() != null) {
            _hashCode += getStatus().hashCode();
        }
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        if (getWeight() != null) {
            _hashCode += getWeight().hashCode();
        }
        // Cleared so that the next call computes the hash in full.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(EndpointPrefix.class);

    static {
        // Schema type of this bean; every child element below uses the empty namespace, so each is
        // unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "EndpointPrefix"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("enabled");
        field.setXmlName(new javax.xml.namespace.QName("", "enabled"));
        // SOAP-encoding boolean and int match the wrapper fields, so null values can be sent as
        // nil.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("status");
        field.setXmlName(new javax.xml.namespace.QName("", "status"));
        // Status is written with whatever mapping is registered for its QName in the bean
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Status"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("value");
        field.setXmlName(new javax.xml.namespace.QName("", "value"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("weight");
        field.setXmlName(new javax.xml.namespace.QName("", "weight"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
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
        // Builds a new serializer per call; mechType is ignored and every instance shares the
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
        // Reads with the same descriptor the serializer writes with, so element names stay in
        // step.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
