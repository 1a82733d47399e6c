/*
 * Describes one REST operation as an Axis SOAP bean: an HTTP method string, an array of URL
 * fragments or parameters, a single request description, and an array of responses, on top of the
 * inherited data. The static TypeDesc maps these four properties to nillable XML elements. The
 * bean serializer and deserializer returned by the static factories read and write the properties
 * through that TypeDesc. equals and hashCode combine the inherited result with every property and
 * guard against recursion through cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's RestOperation type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RestOperation  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private java.lang.String method;
    private com.ixderio.soapstation.db.RestUrlFragmentOrParam[] urlFragmentOrParams;
    /**
     * Unlike the two array properties, the request is compared and hashed through its own equals
     * and hashCode rather than element by element.
     */
    private com.ixderio.soapstation.db.RestRequest request;
    private com.ixderio.soapstation.db.RestResponse[] responses;

    public RestOperation() {
    }

    public java.lang.String getMethod() {
        return method;
    }

    public void setMethod(java.lang.String method) {
        this.method = method;
    }

    public com.ixderio.soapstation.db.RestUrlFragmentOrParam[] getUrlFragmentOrParams() {
        return urlFragmentOrParams;
    }

    public void setUrlFragmentOrParams(com.ixderio.soapstation.db.RestUrlFragmentOrParam[] urlFragmentOrParams) {
        this.urlFragmentOrParams = urlFragmentOrParams;
    }

    public com.ixderio.soapstation.db.RestRequest getRequest() {
        return request;
    }

    public void setRequest(com.ixderio.soapstation.db.RestRequest request) {
        this.request = request;
    }

    public com.ixderio.soapstation.db.RestResponse[] getResponses() {
        return responses;
    }

    public void setResponses(com.ixderio.soapstation.db.RestResponse[] responses) {
        this.responses = responses;
    }

    /**
     * Records the object under comparison for the length of one equals call, so a re-entrant call
     * can detect the cycle.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RestOperation)) return false;
        RestOperation other = (RestOperation) obj;
        if (this == obj) return true;
        // If a cycle leads back here, this returns true for the same object and false for any
        // other, instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Inherited state is checked first. Each following line adds to the result only while it
        // is still true.
        boolean _equals = super.equals(obj);
        // The method string is compared exactly, so "GET" and "get" are different.
        _equals = _equals && ((this.method==null && other.getMethod()==null) || (this.method!=null && this.method.equals(other.getMethod())));
        _equals = _equals && ((this.urlFragmentOrParams==null && other.getUrlFragmentOrParams()==null) || (this.urlFragmentOrParams!=null && java.util.Arrays.equals(this.urlFragmentOrParams, other.getUrlFragmentOrParams())));
        // Equality of the request depends on RestRequest.equals.
        _equals = _equals && ((this.request==null && other.getRequest()==null) || (this.request!=null && this.request.equals(other.getRequest())));
        _equals = _equals && ((this.responses==null && other.getResponses()==null) || (this.responses!=null && java.util.Arrays.equals(this.responses, other.getResponses())));
        // Resetting the guard keeps later calls from taking the re-entry shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A recursive call made while hashing is in progress adds 0 to the outer sum.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums the inherited hash and the hash of each non-null property. For example, a method of
        // "GET" adds 70454 (71·31² + 69·31 + 84), and null arrays add nothing.
        int _hashCode = super.hashCode();
        if (getMethod() != null) {
            _hashCode += getMethod().hashCode();
        }
        if (getUrlFragmentOrParams() != null) {
            _hashCode += java.util.Arrays.hashCode(getUrlFragmentOrParams());
        }
        if (getRequest() != null) {
            _hashCode += getRequest().hashCode();
        }
        if (getResponses() != null) {
            _hashCode += java.util.Arrays.hashCode(getResponses());
        }
        // The flag is cleared only on normal completion, so that the next call computes in full.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RestOperation.class, true);

    static {
        // The element names registered below are unqualified, and the XML type names sit in the
        // same namespace as this type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestOperation"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("method");
        field.setXmlName(new javax.xml.namespace.QName("", "method"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("urlFragmentOrParams");
        field.setXmlName(new javax.xml.namespace.QName("", "urlFragmentOrParams"));
        // The array is carried as the VectorOfRestUrlFragmentOrParam schema type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfRestUrlFragmentOrParam"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("request");
        field.setXmlName(new javax.xml.namespace.QName("", "request"));
        // A single nested RestRequest element, serialized with whatever mapping is registered for
        // that type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestRequest"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("responses");
        field.setXmlName(new javax.xml.namespace.QName("", "responses"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfRestResponse"));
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
        // mechType is ignored. A new serializer is created on each call and shares the static
        // metadata.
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
        // Deserialization sets the four properties through their setters, matching elements by the
        // unqualified names given above.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
