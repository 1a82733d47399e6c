/*
 * Describes where a service is reached and documented: a binding qualified name, an endpoint, and
 * policy and WSDL locations, all nullable. The bean serializer reads and writes them through the
 * accessors, using the one static TypeDesc built when the class loads. Equals compares the four
 * properties in order and stops at the first mismatch, and hashCode sums their hashes. Both are
 * synchronized on the instance and guarded against re-entry.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's ServiceMetaDataDetails type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class ServiceMetaDataDetails  implements java.io.Serializable {
    /**
     * A bean type from another package, not javax.xml.namespace.QName, so comparisons rely on its
     * own equals and hashCode.
     */
    private com.ixderio.db.QName bindingQName;
    /**
     * The endpoint and URL fields are plain strings; nothing here checks that they parse as
     * addresses.
     */
    private java.lang.String endpoint;
    private java.lang.String policyUrl;
    private java.lang.String wsdlUrl;

    public ServiceMetaDataDetails() {
    }

    public com.ixderio.db.QName getBindingQName() {
        return bindingQName;
    }

    public void setBindingQName(com.ixderio.db.QName bindingQName) {
        this.bindingQName = bindingQName;
    }

    public java.lang.String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(java.lang.String endpoint) {
        this.endpoint = endpoint;
    }

    public java.lang.String getPolicyUrl() {
        return policyUrl;
    }

    public void setPolicyUrl(java.lang.String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public java.lang.String getWsdlUrl() {
        return wsdlUrl;
    }

    public void setWsdlUrl(java.lang.String wsdlUrl) {
        this.wsdlUrl = wsdlUrl;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Null matches only null; otherwise each field defers to the value's equals. URLs are
     * therefore compared as exact, case-sensitive strings, and a trailing slash makes two details
     * differ. The guard holds the other object while the && chain runs, so a cycle through
     * bindingQName returns by identity.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ServiceMetaDataDetails)) return false;
        ServiceMetaDataDetails other = (ServiceMetaDataDetails) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = ((this.bindingQName==null && other.getBindingQName()==null) || 
             (this.bindingQName!=null &&
              this.bindingQName.equals(other.getBindingQName()))) &&
            ((this.endpoint==null && other.getEndpoint()==null) || 
             (this.endpoint!=null &&
              this.endpoint.equals(other.getEndpoint()))) &&
            ((this.policyUrl==null && other.getPolicyUrl()==null) || 
             (this.policyUrl!=null &&
              this.policyUrl.equals(other.getPolicyUrl()))) &&
            ((this.wsdlUrl==null && other.getWsdlUrl()==null) || 
             (this.wsdlUrl!=null &&
              this.wsdlUrl.equals(other.getWsdlUrl())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the hash of each non-null property to 1. Because addition ignores order, endpoint "a"
     * with wsdlUrl "b" hashes the same as endpoint "b" with wsdlUrl "a", though equals tells them
     * apart; both give 1 + 97 + 98 = 196.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getBindingQName() != null) {
            _hashCode += getBindingQName().hashCode();
        }
        if (getEndpoint() != null) {
            _hashCode += getEndpoint().hashCode();
        }
        if (getPolicyUrl() != null) {
            _hashCode += getPolicyUrl().hashCode();
        }
        if (getWsdlUrl() != null) {
            _hashCode += getWsdlUrl().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ServiceMetaDataDetails.class);

    static {
        // Relies on the typeDesc initializer above having run first, which holds because Java runs
        // static initializers in source order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ServiceMetaDataDetails"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bindingQName");
        field.setXmlName(new javax.xml.namespace.QName("", "bindingQName"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endpoint");
        field.setXmlName(new javax.xml.namespace.QName("", "endpoint"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyUrl");
        field.setXmlName(new javax.xml.namespace.QName("", "policyUrl"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsdlUrl");
        field.setXmlName(new javax.xml.namespace.QName("", "wsdlUrl"));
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
        // mechType is ignored; each call returns a new serializer bound to the caller's Java and
        // XML types and to the shared typeDesc.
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
        // The deserializer creates the bean through the public no-argument constructor and fills
        // it through the setters, so a property without a setter would not be read back.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
