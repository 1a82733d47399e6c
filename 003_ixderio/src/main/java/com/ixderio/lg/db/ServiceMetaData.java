/*
 * Holds six nullable properties describing a service: two URL strings, an endpoint URI, two
 * Calendar timestamps and a binding name. Instances are filled through the setters, either by
 * callers or by the Axis bean deserializer. equals and hashCode combine the superclass result with
 * each property, and per-instance flags stop endless recursion on cyclic object graphs. The static
 * typeDesc is built once at class load. getSerializer and getDeserializer pass it to the Axis bean
 * serializer and deserializer, so the XML element names and types listed there must stay in step
 * with the fields.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's ServiceMetaData type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ServiceMetaData  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private java.lang.String wsdlUrl;
    /**
     * Travels as xsd:dateTime. Calendar equality, used by equals below, needs the same instant and
     * the same calendar settings such as time zone, so two Calendars for one moment in different
     * zones do not match.
     */
    private java.util.Calendar lastLocateWsdlAttemptDate;
    private java.lang.String endpointUri;
    private java.util.Calendar lastLocateEndpointUriDate;
    private com.ixderio.db.QName bindingQName;
    private java.lang.String policyUrl;

    /**
     * Leaves every property null. The Axis bean deserializer creates instances through this
     * no-argument constructor and then fills them with the setters.
     */
    public ServiceMetaData() {
    }

    public java.lang.String getWsdlUrl() {
        return wsdlUrl;
    }

    public void setWsdlUrl(java.lang.String wsdlUrl) {
        this.wsdlUrl = wsdlUrl;
    }

    public java.util.Calendar getLastLocateWsdlAttemptDate() {
        return lastLocateWsdlAttemptDate;
    }

    public void setLastLocateWsdlAttemptDate(java.util.Calendar lastLocateWsdlAttemptDate) {
        this.lastLocateWsdlAttemptDate = lastLocateWsdlAttemptDate;
    }

    public java.lang.String getEndpointUri() {
        return endpointUri;
    }

    public void setEndpointUri(java.lang.String endpointUri) {
        this.endpointUri = endpointUri;
    }

    public java.util.Calendar getLastLocateEndpointUriDate() {
        return lastLocateEndpointUriDate;
    }

    public void setLastLocateEndpointUriDate(java.util.Calendar lastLocateEndpointUriDate) {
        this.lastLocateEndpointUriDate = lastLocateEndpointUriDate;
    }

    public com.ixderio.db.QName getBindingQName() {
        return bindingQName;
    }

    public void setBindingQName(com.ixderio.db.QName bindingQName) {
        this.bindingQName = bindingQName;
    }

    public java.lang.String getPolicyUrl() {
        return policyUrl;
    }

    public void setPolicyUrl(java.lang.String policyUrl) {
        this.policyUrl = policyUrl;
    }

    /**
     * Holds the object this instance is currently being compared with, or null when no comparison
     * is running, so that a nested call on the same pair can be detected.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // The instanceof test runs before the identity check, so null and objects of other classes
        // give false; an instance of a subclass passes it.
        if (!(obj instanceof ServiceMetaData)) return false;
        ServiceMetaData other = (ServiceMetaData) obj;
        if (this == obj) return true;
        // Because Java monitors are reentrant, only a nested call on the same thread reaches this
        // point. If A.equals(B) leads back to A.equals(B) through nested properties, the inner
        // call returns true instead of recursing; A.equals(C) in that window returns false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any nested equals runs and cleared only after the last property. If a nested
        // equals throws, the field stays set and later calls match only that same object.
        __equalsCalc = obj;
        // The superclass comparison comes first, and each later && short-circuits on false, so the
        // first mismatch skips the remaining property comparisons.
        boolean _equals = super.equals(obj);
        // A property matches when both sides are null, or when this side's value equals the
        // other's; the other side is read through its getter, so an overriding getter takes
        // effect.
        _equals = _equals && ((this.wsdlUrl==null && other.getWsdlUrl()==null) || (this.wsdlUrl!=null && this.wsdlUrl.equals(other.getWsdlUrl())));
        _equals = _equals && ((this.lastLocateWsdlAttemptDate==null && other.getLastLocateWsdlAttemptDate()==null) || (this.lastLocateWsdlAttemptDate!=null && this.lastLocateWsdlAttemptDate.equals(other.getLastLocateWsdlAttemptDate())));
        _equals = _equals && ((this.endpointUri==null && other.getEndpointUri()==null) || (this.endpointUri!=null && this.endpointUri.equals(other.getEndpointUri())));
        _equals = _equals && ((this.lastLocateEndpointUriDate==null && other.getLastLocateEndpointUriDate()==null) || (this.lastLocateEndpointUriDate!=null && this.lastLocateEndpointUriDate.equals(other.getLastLocateEndpointUriDate())));
        _equals = _equals && ((this.bindingQName==null && other.getBindingQName()==null) || (this.bindingQName!=null && this.bindingQName.equals(other.getBindingQName())));
        _equals = _equals && ((this.policyUrl==null && other.getPolicyUrl()==null) || (this.policyUrl!=null && this.policyUrl.equals(other.getPolicyUrl())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs on this instance. A nested call reached through a cycle returns 0
     * and adds nothing, instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the superclass hash plus each non-null property's hash, with int overflow
        // wrapping. For example, with only wsdlUrl set to "a", the result is super.hashCode() +
        // 97.
        int _hashCode = super.hashCode();
        if (getWsdlUrl() != null) {
            _hashCode += getWsdlUrl().hashCode();
        }
        if (getLastLocateWsdlAttemptDate() != null) {
            _hashCode += getLastLocateWsdlAttemptDate().hashCode();
        }
        if (getEndpointUri() != null) {
            _hashCode += getEndpointUri().hashCode();
        }
        if (getLastLocateEndpointUriDate() != null) {
            _hashCode += getLastLocateEndpointUriDate().hashCode();
        }
        if (getBindingQName() != null) {
            _hashCode += getBindingQName().hashCode();
        }
        if (getPolicyUrl() != null) {
            _hashCode += getPolicyUrl().hashCode();
        }
        // Reset so that the next call computes the hash again; nothing is cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ServiceMetaData.class, true);

    static {
        // Runs once at class load, after typeDesc is created. Each ElementDesc ties one Java
        // property, by its field name, to an unqualified XML element (empty namespace) with a
        // schema type and a nillable flag.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "ServiceMetaData"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsdlUrl");
        field.setXmlName(new javax.xml.namespace.QName("", "wsdlUrl"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Nillable lets a null property be written as an element marked xsi:nil; every property is
        // nillable, matching the reference types of the fields.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastLocateWsdlAttemptDate");
        field.setXmlName(new javax.xml.namespace.QName("", "lastLocateWsdlAttemptDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endpointUri");
        field.setXmlName(new javax.xml.namespace.QName("", "endpointUri"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastLocateEndpointUriDate");
        field.setXmlName(new javax.xml.namespace.QName("", "lastLocateEndpointUriDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bindingQName");
        field.setXmlName(new javax.xml.namespace.QName("", "bindingQName"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyUrl");
        field.setXmlName(new javax.xml.namespace.QName("", "policyUrl"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static description itself; a caller that changes it changes the
        // mapping for every instance.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer over the shared typeDesc,
        // using the Java class and XML type the caller passes in.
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
        // Counterpart of getSerializer. The deserializer creates the bean with the no-argument
        // constructor and sets each element found in the XML through its setter; missing elements
        // leave their property null.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
