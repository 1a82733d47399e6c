/*
 * Holds the security settings of a REST access point as an Axis SOAP bean: two arrays, of
 * credential collectors and of authentication schemas, plus two nullable Boolean flags, on top of
 * the inherited contract state. Callers fill it through the setters. Axis reads and writes those
 * same properties through the static TypeDesc, which getSerializer and getDeserializer hand to the
 * bean serializer and deserializer. equals and hashCode each keep a per-instance flag that stops
 * infinite recursion when object graphs refer back to this bean.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's RestAccessPointSecurityContract type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RestAccessPointSecurityContract  extends com.ixderio.soapstation.db.AbstractSecurityContract implements java.io.Serializable {
    /**
     * The setter stores the caller's array reference as given, so later changes to that array's
     * elements show through this bean and through equals and hashCode.
     */
    private com.ixderio.soapstation.db.SecurityPluginInstance[] credentialCollectors;
    private com.ixderio.soapstation.db.AuthenticationSchema[] authenticationSchemas;
    private java.lang.Boolean isAuthenticateAll;
    private java.lang.Boolean validateAgainstSchema;

    public RestAccessPointSecurityContract() {
    }

    public com.ixderio.soapstation.db.SecurityPluginInstance[] getCredentialCollectors() {
        return credentialCollectors;
    }

    public void setCredentialCollectors(com.ixderio.soapstation.db.SecurityPluginInstance[] credentialCollectors) {
        this.credentialCollectors = credentialCollectors;
    }

    public com.ixderio.soapstation.db.AuthenticationSchema[] getAuthenticationSchemas() {
        return authenticationSchemas;
    }

    public void setAuthenticationSchemas(com.ixderio.soapstation.db.AuthenticationSchema[] authenticationSchemas) {
        this.authenticationSchemas = authenticationSchemas;
    }

    public java.lang.Boolean getIsAuthenticateAll() {
        return isAuthenticateAll;
    }

    public void setIsAuthenticateAll(java.lang.Boolean isAuthenticateAll) {
        this.isAuthenticateAll = isAuthenticateAll;
    }

    public java.lang.Boolean getValidateAgainstSchema() {
        return validateAgainstSchema;
    }

    public void setValidateAgainstSchema(java.lang.Boolean validateAgainstSchema) {
        this.validateAgainstSchema = validateAgainstSchema;
    }

    /**
     * Non-null only while equals is running on this instance, and then it holds the object being
     * compared. A re-entrant call that reaches this bean again, for example through a cyclic
     * graph, reads it.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so the recursion guard belongs to one comparison at a time. The same thread can
     * re-enter the monitor through a cycle, while other threads wait. A null argument fails the
     * instanceof test and returns false.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RestAccessPointSecurityContract)) return false;
        RestAccessPointSecurityContract other = (RestAccessPointSecurityContract) obj;
        if (this == obj) return true;
        // On re-entry during a comparison already in progress, this answers true only for the same
        // object being compared, which stops endless recursion through cycles.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The inherited properties are compared first, and the && chain skips the rest once any
        // check fails.
        boolean _equals = super.equals(obj);
        // Arrays.equals compares element by element with each element's equals. A null array here
        // matches only a null array there, and a non-null array never matches null.
        _equals = _equals && ((this.credentialCollectors==null && other.getCredentialCollectors()==null) || (this.credentialCollectors!=null && java.util.Arrays.equals(this.credentialCollectors, other.getCredentialCollectors())));
        _equals = _equals && ((this.authenticationSchemas==null && other.getAuthenticationSchemas()==null) || (this.authenticationSchemas!=null && java.util.Arrays.equals(this.authenticationSchemas, other.getAuthenticationSchemas())));
        _equals = _equals && ((this.isAuthenticateAll==null && other.getIsAuthenticateAll()==null) || (this.isAuthenticateAll!=null && this.isAuthenticateAll.equals(other.getIsAuthenticateAll())));
        _equals = _equals && ((this.validateAgainstSchema==null && other.getValidateAgainstSchema()==null) || (this.validateAgainstSchema!=null && this.validateAgainstSchema.equals(other.getValidateAgainstSchema())));
        // Clearing the guard lets the next top-level comparison run in full instead of taking the
        // re-entry shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a cycle that leads back here adds 0 rather than recursing
     * forever.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a plain int sum that starts from the inherited hash. Overflow wraps
        // silently, and null properties add nothing.
        int _hashCode = super.hashCode();
        if (getCredentialCollectors() != null) {
            _hashCode += java.util.Arrays.hashCode(getCredentialCollectors());
        }
        if (getAuthenticationSchemas() != null) {
            _hashCode += java.util.Arrays.hashCode(getAuthenticationSchemas());
        }
        if (getIsAuthenticateAll() != null) {
            // Boolean hashes are 1231 for true and 1237 for false. With both flags true and both
            // arrays null, the result is super.hashCode() + 1231 + 1231, that is super.hashCode()
            // + 2462.
            _hashCode += getIsAuthenticateAll().hashCode();
        }
        if (getValidateAgainstSchema() != null) {
            _hashCode += getValidateAgainstSchema().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RestAccessPointSecurityContract.class, true);

    static {
        // Runs after typeDesc is assigned because static initializers execute in textual order.
        // Each ElementDesc ties a Java property name to an unqualified XML element and its schema
        // type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestAccessPointSecurityContract"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credentialCollectors");
        field.setXmlName(new javax.xml.namespace.QName("", "credentialCollectors"));
        // Array properties are described by a VectorOf schema type in the same namespace, not by a
        // plain array type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSecurityPluginInstance"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authenticationSchemas");
        field.setXmlName(new javax.xml.namespace.QName("", "authenticationSchemas"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAuthenticationSchema"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isAuthenticateAll");
        field.setXmlName(new javax.xml.namespace.QName("", "isAuthenticateAll"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // Axis calls this static hook by reflection to learn the element names, types and
        // nillability registered above.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. Each call builds a new BeanSerializer that shares the one static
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
        // The deserializer relies on the same typeDesc, so element names read from XML must match
        // the field names registered in the static block.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
