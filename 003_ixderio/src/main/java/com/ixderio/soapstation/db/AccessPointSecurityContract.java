/*
 * Describes an access point's security contract: whether to authenticate all, credential collector
 * and authentication schema lists, and whether policies are left out of the WSDL. It is a
 * serializable bean that Axis maps through a static type descriptor filled at class
 * initialization. The serializer and deserializer factories wrap that one descriptor. equals and
 * hashCode build on the SecurityContract superclass results. They compare the two array properties
 * element by element and use per-instance guards to stop re-entrant calls on cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessPointSecurityContract type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessPointSecurityContract  extends com.ixderio.soapstation.db.SecurityContract implements java.io.Serializable {
    private java.lang.Boolean isAuthenticateAll;
    /**
     * Arrays are stored and returned as the same reference, with no copy. Changing an element in
     * place therefore changes this bean's equals and hashCode results.
     */
    private com.ixderio.soapstation.db.CredentialCollectorLC[] credColProviders;
    private com.ixderio.soapstation.db.AuthenticationSchema[] authenticationSchemas;
    private java.lang.Boolean noPoliciesInWsdl;

    public AccessPointSecurityContract() {
    }

    public java.lang.Boolean getIsAuthenticateAll() {
        return isAuthenticateAll;
    }

    public void setIsAuthenticateAll(java.lang.Boolean isAuthenticateAll) {
        this.isAuthenticateAll = isAuthenticateAll;
    }

    public com.ixderio.soapstation.db.CredentialCollectorLC[] getCredColProviders() {
        return credColProviders;
    }

    /**
     * Keep the element order meaningful: equals and hashCode are both order-sensitive for this
     * array.
     */
    public void setCredColProviders(com.ixderio.soapstation.db.CredentialCollectorLC[] credColProviders) {
        this.credColProviders = credColProviders;
    }

    public com.ixderio.soapstation.db.AuthenticationSchema[] getAuthenticationSchemas() {
        return authenticationSchemas;
    }

    public void setAuthenticationSchemas(com.ixderio.soapstation.db.AuthenticationSchema[] authenticationSchemas) {
        this.authenticationSchemas = authenticationSchemas;
    }

    public java.lang.Boolean getNoPoliciesInWsdl() {
        return noPoliciesInWsdl;
    }

    public void setNoPoliciesInWsdl(java.lang.Boolean noPoliciesInWsdl) {
        this.noPoliciesInWsdl = noPoliciesInWsdl;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized, so the __equalsCalc guard is only re-entered by the same thread. A nested
     * comparison that reaches this bean again answers true only for the object already being
     * compared.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessPointSecurityContract)) return false;
        AccessPointSecurityContract other = (AccessPointSecurityContract) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.isAuthenticateAll==null && other.getIsAuthenticateAll()==null) || (this.isAuthenticateAll!=null && this.isAuthenticateAll.equals(other.getIsAuthenticateAll())));
        // Arrays.equals requires the same length and equal elements at each index. Example:
        // providers {a, b} and {b, a} are not equal. A null array never equals an empty one.
        _equals = _equals && ((this.credColProviders==null && other.getCredColProviders()==null) || (this.credColProviders!=null && java.util.Arrays.equals(this.credColProviders, other.getCredColProviders())));
        _equals = _equals && ((this.authenticationSchemas==null && other.getAuthenticationSchemas()==null) || (this.authenticationSchemas!=null && java.util.Arrays.equals(this.authenticationSchemas, other.getAuthenticationSchemas())));
        _equals = _equals && ((this.noPoliciesInWsdl==null && other.getNoPoliciesInWsdl()==null) || (this.noPoliciesInWsdl!=null && this.noPoliciesInWsdl.equals(other.getNoPoliciesInWsdl())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the superclass hash and each non-null property's hash, and returns 0 on re-entry during
     * the same computation. Example: an empty credColProviders array adds Arrays.hashCode = 1,
     * while a null array adds nothing. So the two cases differ in both hash and equality.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getIsAuthenticateAll() != null) {
            _hashCode += getIsAuthenticateAll().hashCode();
        }
        if (getCredColProviders() != null) {
            // Arrays.hashCode folds element hashes with multiplier 31 in index order. Reordering
            // the same providers usually changes the result.
            _hashCode += java.util.Arrays.hashCode(getCredColProviders());
        }
        if (getAuthenticationSchemas() != null) {
            _hashCode += java.util.Arrays.hashCode(getAuthenticationSchemas());
        }
        if (getNoPoliciesInWsdl() != null) {
            _hashCode += getNoPoliciesInWsdl().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessPointSecurityContract.class, true);

    static {
        // Each element is unqualified and nillable. The two list properties use the VectorOf...
        // schema types, which the descriptor ties to the Java array fields.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityContract"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isAuthenticateAll");
        field.setXmlName(new javax.xml.namespace.QName("", "isAuthenticateAll"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credColProviders");
        field.setXmlName(new javax.xml.namespace.QName("", "credColProviders"));
        // The element type is a vector type, while the Java field is an array. The bean serializer
        // handles that mapping from this descriptor entry.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfCredentialCollectorLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authenticationSchemas");
        field.setXmlName(new javax.xml.namespace.QName("", "authenticationSchemas"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAuthenticationSchema"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("noPoliciesInWsdl");
        field.setXmlName(new javax.xml.namespace.QName("", "noPoliciesInWsdl"));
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
        // mechType is ignored. Each call returns a new serializer that shares the static
        // descriptor, so editing the static block changes the output of every serializer.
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
        // Uses the same descriptor as getSerializer, so the element names accepted on input match
        // those written on output.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
