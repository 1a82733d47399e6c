/*
 * Carries an application's security-contract settings as a serializable bean that Axis turns into
 * and out of SOAP XML. Four nullable properties have plain accessors. A static TypeDesc, built
 * once when the class loads, names each property's XML element and type, and the factory methods
 * hand that TypeDesc to a new BeanSerializer or BeanDeserializer. equals and hashCode extend the
 * superclass versions; both are synchronized and use per-instance flags so that cyclic object
 * graphs end instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ApplicationSecurityContract type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class ApplicationSecurityContract  extends com.ixderio.soapstation.db.SecurityContract  implements java.io.Serializable {
    private java.lang.Boolean continueOnMissingCredentials;
    /**
     * Held by reference: the setter stores this same array and the getter returns it, so changes a
     * caller makes to it show up in equals, in hashCode and in the next serialization.
     */
    private com.ixderio.soapstation.db.TokenProvisionerLC[] credentialProvisioningProviders;
    private java.lang.Boolean validatesCredentialLevel;
    private com.ixderio.soapstation.db.SecurityDebugOptions debugOptions;

    /**
     * A public no-argument constructor is needed because BeanDeserializer creates the bean empty
     * and then fills it through the setters.
     */
    public ApplicationSecurityContract() {
    }

    public java.lang.Boolean getContinueOnMissingCredentials() {
        return continueOnMissingCredentials;
    }

    public void setContinueOnMissingCredentials(java.lang.Boolean continueOnMissingCredentials) {
        this.continueOnMissingCredentials = continueOnMissingCredentials;
    }

    public com.ixderio.soapstation.db.TokenProvisionerLC[] getCredentialProvisioningProviders() {
        return credentialProvisioningProviders;
    }

    public void setCredentialProvisioningProviders(com.ixderio.soapstation.db.TokenProvisionerLC[] credentialProvisioningProviders) {
        this.credentialProvisioningProviders = credentialProvisioningProviders;
    }

    public java.lang.Boolean getValidatesCredentialLevel() {
        return validatesCredentialLevel;
    }

    public void setValidatesCredentialLevel(java.lang.Boolean validatesCredentialLevel) {
        this.validatesCredentialLevel = validatesCredentialLevel;
    }

    public com.ixderio.soapstation.db.SecurityDebugOptions getDebugOptions() {
        return debugOptions;
    }

    public void setDebugOptions(com.ixderio.soapstation.db.SecurityDebugOptions debugOptions) {
        this.debugOptions = debugOptions;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Compares in stages: type check, then identity, then super.equals, then each property in
     * declaration order, stopping at the first mismatch. Two null properties match; a null against
     * a non-null does not. It is synchronized because __equalsCalc is instance state that
     * concurrent callers would otherwise share.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ApplicationSecurityContract)) return false;
        ApplicationSecurityContract other = (ApplicationSecurityContract) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry guard: while this comparison is running, a nested call returns true only for
        // the same object being compared, which ends cycles instead of overflowing the stack.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // For the array, Arrays.equals compares the lengths and then the elements one by one in
        // order, so [a, b] and [b, a] differ.
        _equals = super.equals(obj) &&
            ((this.continueOnMissingCredentials==null && other.getContinueOnMissingCredentials()==null) || 
             (this.continueOnMissingCredentials!=null &&
              this.continueOnMissingCredentials.equals(other.getContinueOnMissingCredentials()))) &&
            ((this.credentialProvisioningProviders==null && other.getCredentialProvisioningProviders()==null) || 
             (this.credentialProvisioningProviders!=null &&
              java.util.Arrays.equals(this.credentialProvisioningProviders, other.getCredentialProvisioningProviders()))) &&
            ((this.validatesCredentialLevel==null && other.getValidatesCredentialLevel()==null) || 
             (this.validatesCredentialLevel!=null &&
              this.validatesCredentialLevel.equals(other.getValidatesCredentialLevel())));
        _equals = _equals && ((this.debugOptions==null && other.getDebugOptions()==null) || (this.debugOptions!=null && this.debugOptions.equals(other.getDebugOptions())));
        // Cleared before returning so that later, independent comparisons are not cut short by the
        // guard.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash with the hash of every non-null property, wrapping on int overflow.
     * Example: with hash h from super, continueOnMissingCredentials TRUE, validatesCredentialLevel
     * FALSE and the rest null, the result is h + 1231 + 1237 = h + 2468.
     */
    public synchronized int hashCode() {
        // A nested call made while this hash is being computed contributes 0, so a cycle back to
        // this object terminates.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getContinueOnMissingCredentials() != null) {
            _hashCode += getContinueOnMissingCredentials().hashCode();
        }
        if (getCredentialProvisioningProviders() != null) {
            // Adds the element hashes one by one, skipping null elements and nested arrays. The
            // sum ignores order, so [a, null, b] and [b, a] both add a.hashCode() + b.hashCode();
            // arrays that are equal still always hash alike.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getCredentialProvisioningProviders());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCredentialProvisioningProviders(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getValidatesCredentialLevel() != null) {
            _hashCode += getValidatesCredentialLevel().hashCode();
        }
        if (getDebugOptions() != null) {
            _hashCode += getDebugOptions().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ApplicationSecurityContract.class);

    static {
        // The static typeDesc initializer above runs first, so this block fills an object that
        // already exists; the descriptors added here tell the bean serializer which XML element
        // and schema type each property uses.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ApplicationSecurityContract"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("continueOnMissingCredentials");
        field.setXmlName(new javax.xml.namespace.QName("", "continueOnMissingCredentials"));
        // The Boolean properties here use the SOAP-encoding boolean type, not the XML Schema
        // boolean that the other beans in this package declare.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credentialProvisioningProviders");
        field.setXmlName(new javax.xml.namespace.QName("", "credentialProvisioningProviders"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfTokenProvisionerLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("validatesCredentialLevel");
        field.setXmlName(new javax.xml.namespace.QName("", "validatesCredentialLevel"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("debugOptions");
        field.setXmlName(new javax.xml.namespace.QName("", "debugOptions"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityDebugOptions"));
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
        // mechType is not consulted; every call builds a new serializer that shares the one static
        // typeDesc.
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
        // Each call returns a new BeanDeserializer driven by the same static typeDesc, which maps
        // incoming elements back onto the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
