/*
 * Groups one authentication provider with a list of authorization providers in an Axis-mapped bean
 * built on BaseData. The static type metadata maps both properties to unqualified, nillable XML
 * elements. That metadata is handed to a new bean serializer or deserializer on each getSerializer
 * or getDeserializer call. equals and hashCode build on the superclass result and carry
 * per-instance flags, so a call that re-enters the same object during a comparison or hash ends at
 * once.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AuthenticationSchema type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AuthenticationSchema  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.soapstation.db.AuthenticatorLC authenticationProvider;
    /**
     * Stored and returned by reference; element order matters to both equals and hashCode.
     */
    private com.ixderio.soapstation.db.AuthorizerLC[] authorizationProviders;

    public AuthenticationSchema() {
    }

    public com.ixderio.soapstation.db.AuthenticatorLC getAuthenticationProvider() {
        return authenticationProvider;
    }

    public void setAuthenticationProvider(com.ixderio.soapstation.db.AuthenticatorLC authenticationProvider) {
        this.authenticationProvider = authenticationProvider;
    }

    public com.ixderio.soapstation.db.AuthorizerLC[] getAuthorizationProviders() {
        return authorizationProviders;
    }

    public void setAuthorizationProviders(com.ixderio.soapstation.db.AuthorizerLC[] authorizationProviders) {
        this.authorizationProviders = authorizationProviders;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // null fails instanceof, so equals(null) is false.
        if (!(obj instanceof AuthenticationSchema)) return false;
        AuthenticationSchema other = (AuthenticationSchema) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass comparison runs first, and the property checks below are skipped once
        // _equals is false.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.authenticationProvider==null && other.getAuthenticationProvider()==null) || (this.authenticationProvider!=null && this.authenticationProvider.equals(other.getAuthenticationProvider())));
        // Arrays.equals needs the same length and equal elements position by position. Two null
        // arrays match, but a null array against an empty one does not.
        _equals = _equals && ((this.authorizationProviders==null && other.getAuthorizationProviders()==null) || (this.authorizationProviders!=null && java.util.Arrays.equals(this.authorizationProviders, other.getAuthorizationProviders())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getAuthenticationProvider() != null) {
            _hashCode += getAuthenticationProvider().hashCode();
        }
        if (getAuthorizationProviders() != null) {
            // Unlike a plain sum, Arrays.hashCode depends on order: it starts at 1 and computes h
            // = 31*h + element hash, with null elements counting as 0. So an empty array adds 1
            // and a one-element array holding null adds 31, while a null array adds nothing.
            _hashCode += java.util.Arrays.hashCode(getAuthorizationProviders());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AuthenticationSchema.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticationSchema"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authenticationProvider");
        field.setXmlName(new javax.xml.namespace.QName("", "authenticationProvider"));
        // The single provider is typed AuthenticatorLC and the list is typed VectorOfAuthorizerLC,
        // both in this bean's own namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticatorLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authorizationProviders");
        field.setXmlName(new javax.xml.namespace.QName("", "authorizationProviders"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAuthorizerLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static metadata object shared by every instance and every serializer
        // made below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is not read; each call wraps the shared typeDesc in a new BeanSerializer.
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
        // Each call wraps the shared typeDesc in a new BeanDeserializer, which rebuilds the bean
        // through its no-arg constructor and setters.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
