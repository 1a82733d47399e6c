/*
 * Carries the newer-style security contract for an access point: policy version, authentication
 * schemas and authenticator mode, a binding, request and reply parts, security-header pass-through
 * flags, schema validation, and the nested wssOneOne and trustAssertion parts. It is a
 * serializable bean that Axis maps through the static type descriptor filled once when the class
 * is initialized. getSerializer and getDeserializer both wrap that shared descriptor in a new bean
 * serializer or deserializer. equals and hashCode start from the AbstractSecurityContract results
 * and then fold in all twelve properties. Per-instance guard fields make re-entrant calls on
 * cyclic object graphs end instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessPointSecurityContract11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessPointSecurityContract11AndUp  extends com.ixderio.soapstation.db.AbstractSecurityContract implements java.io.Serializable {
    /**
     * Every property is a reference or a boxed Boolean and may be null. null means the element is
     * absent or nil, which is distinct from Boolean.FALSE.
     */
    private com.ixderio.security.policy.model.SecurityPolicyVersion securityPolicyVersion;
    /**
     * The only array property. It is compared and hashed element by element in index order, unlike
     * the other properties, which use their own equals and hashCode.
     */
    private com.ixderio.soapstation.db.AuthenticationSchema[] authenticationSchemas;
    private java.lang.Boolean useAllAuthenticators;
    /**
     * binding, request, reply, wssOneOne and trustAssertion are nested beans. Their own equals and
     * hashCode run inside this bean's comparison, which is why the re-entry guards below matter.
     */
    private com.ixderio.soapstation.db.SecurityBinding11AndUp binding;
    private com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpRequest request;
    private com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpReply reply;
    private java.lang.Boolean passProcessedSecurityHeader;
    private java.lang.Boolean passUnprocessedSecurityHeader;
    private java.lang.Boolean validateAgainstSchema;
    private com.ixderio.soapstation.db.WssOneOne11AndUp wssOneOne;
    private com.ixderio.soapstation.db.TrustOneX11AndUp trustAssertion;
    private java.lang.Boolean noPoliciesInWsdl;

    public AccessPointSecurityContract11AndUp() {
    }

    public com.ixderio.security.policy.model.SecurityPolicyVersion getSecurityPolicyVersion() {
        return securityPolicyVersion;
    }

    public void setSecurityPolicyVersion(com.ixderio.security.policy.model.SecurityPolicyVersion securityPolicyVersion) {
        this.securityPolicyVersion = securityPolicyVersion;
    }

    public com.ixderio.soapstation.db.AuthenticationSchema[] getAuthenticationSchemas() {
        return authenticationSchemas;
    }

    /**
     * The array is kept as the given reference, not a copy. Editing its elements later changes
     * this bean's equals and hashCode, including while it is stored in a hash-based collection.
     */
    public void setAuthenticationSchemas(com.ixderio.soapstation.db.AuthenticationSchema[] authenticationSchemas) {
        this.authenticationSchemas = authenticationSchemas;
    }

    public java.lang.Boolean getUseAllAuthenticators() {
        return useAllAuthenticators;
    }

    public void setUseAllAuthenticators(java.lang.Boolean useAllAuthenticators) {
        this.useAllAuthenticators = useAllAuthenticators;
    }

    public com.ixderio.soapstation.db.SecurityBinding11AndUp getBinding() {
        return binding;
    }

    /**
     * Replacing a nested part changes this bean's hash through getBinding().hashCode(), so
     * re-insert the bean into any hash-based collection after calling this setter.
     */
    public void setBinding(com.ixderio.soapstation.db.SecurityBinding11AndUp binding) {
        this.binding = binding;
    }

    public com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpRequest getRequest() {
        return request;
    }

    public void setRequest(com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpRequest request) {
        this.request = request;
    }

    public com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpReply getReply() {
        return reply;
    }

    public void setReply(com.ixderio.soapstation.db.AccessPointSecurityContract11AndUpReply reply) {
        this.reply = reply;
    }

    public java.lang.Boolean getPassProcessedSecurityHeader() {
        return passProcessedSecurityHeader;
    }

    public void setPassProcessedSecurityHeader(java.lang.Boolean passProcessedSecurityHeader) {
        this.passProcessedSecurityHeader = passProcessedSecurityHeader;
    }

    public java.lang.Boolean getPassUnprocessedSecurityHeader() {
        return passUnprocessedSecurityHeader;
    }

    public void setPassUnprocessedSecurityHeader(java.lang.Boolean passUnprocessedSecurityHeader) {
        this.passUnprocessedSecurityHeader = passUnprocessedSecurityHeader;
    }

    public java.lang.Boolean getValidateAgainstSchema() {
        return validateAgainstSchema;
    }

    public void setValidateAgainstSchema(java.lang.Boolean validateAgainstSchema) {
        this.validateAgainstSchema = validateAgainstSchema;
    }

    public com.ixderio.soapstation.db.WssOneOne11AndUp getWssOneOne() {
        return wssOneOne;
    }

    public void setWssOneOne(com.ixderio.soapstation.db.WssOneOne11AndUp wssOneOne) {
        this.wssOneOne = wssOneOne;
    }

    public com.ixderio.soapstation.db.TrustOneX11AndUp getTrustAssertion() {
        return trustAssertion;
    }

    public void setTrustAssertion(com.ixderio.soapstation.db.TrustOneX11AndUp trustAssertion) {
        this.trustAssertion = trustAssertion;
    }

    public java.lang.Boolean getNoPoliciesInWsdl() {
        return noPoliciesInWsdl;
    }

    public void setNoPoliciesInWsdl(java.lang.Boolean noPoliciesInWsdl) {
        this.noPoliciesInWsdl = noPoliciesInWsdl;
    }

    /**
     * Holds the object currently being compared by this bean, or null when no comparison is
     * running.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized, so only the same thread can see __equalsCalc set. That happens when a nested
     * property's equals leads back to this bean. The re-entrant call then returns true only if it
     * is comparing against the same object already in progress, which ends the cycle.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so equals(null) returns false before any field is
        // read.
        if (!(obj instanceof AccessPointSecurityContract11AndUp)) return false;
        AccessPointSecurityContract11AndUp other = (AccessPointSecurityContract11AndUp) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass result comes first. If it is false, the && chain skips all twelve
        // property comparisons.
        boolean _equals = super.equals(obj);
        // Each line below reads this bean's fields directly and the other bean's values through
        // its getters. A pair of nulls counts as equal, and null against non-null as unequal.
        _equals = _equals && ((this.securityPolicyVersion==null && other.getSecurityPolicyVersion()==null) || (this.securityPolicyVersion!=null && this.securityPolicyVersion.equals(other.getSecurityPolicyVersion())));
        // Arrays.equals needs equal length and equal elements at each index. Example: schemas {x,
        // y} against {y, x} gives false, and an empty array against null also gives false.
        _equals = _equals && ((this.authenticationSchemas==null && other.getAuthenticationSchemas()==null) || (this.authenticationSchemas!=null && java.util.Arrays.equals(this.authenticationSchemas, other.getAuthenticationSchemas())));
        _equals = _equals && ((this.useAllAuthenticators==null && other.getUseAllAuthenticators()==null) || (this.useAllAuthenticators!=null && this.useAllAuthenticators.equals(other.getUseAllAuthenticators())));
        _equals = _equals && ((this.binding==null && other.getBinding()==null) || (this.binding!=null && this.binding.equals(other.getBinding())));
        _equals = _equals && ((this.request==null && other.getRequest()==null) || (this.request!=null && this.request.equals(other.getRequest())));
        _equals = _equals && ((this.reply==null && other.getReply()==null) || (this.reply!=null && this.reply.equals(other.getReply())));
        _equals = _equals && ((this.passProcessedSecurityHeader==null && other.getPassProcessedSecurityHeader()==null) || (this.passProcessedSecurityHeader!=null && this.passProcessedSecurityHeader.equals(other.getPassProcessedSecurityHeader())));
        _equals = _equals && ((this.passUnprocessedSecurityHeader==null && other.getPassUnprocessedSecurityHeader()==null) || (this.passUnprocessedSecurityHeader!=null && this.passUnprocessedSecurityHeader.equals(other.getPassUnprocessedSecurityHeader())));
        _equals = _equals && ((this.validateAgainstSchema==null && other.getValidateAgainstSchema()==null) || (this.validateAgainstSchema!=null && this.validateAgainstSchema.equals(other.getValidateAgainstSchema())));
        _equals = _equals && ((this.wssOneOne==null && other.getWssOneOne()==null) || (this.wssOneOne!=null && this.wssOneOne.equals(other.getWssOneOne())));
        _equals = _equals && ((this.trustAssertion==null && other.getTrustAssertion()==null) || (this.trustAssertion!=null && this.trustAssertion.equals(other.getTrustAssertion())));
        _equals = _equals && ((this.noPoliciesInWsdl==null && other.getNoPoliciesInWsdl()==null) || (this.noPoliciesInWsdl!=null && this.noPoliciesInWsdl.equals(other.getNoPoliciesInWsdl())));
        // Cleared on the way out so the next top-level comparison does not take the guard
        // shortcut.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs on this bean, so that a cycle through the nested beans returns 0
     * instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Adds the superclass hash and the hash of each non-null property, with int overflow wrapping
     * silently. Because the terms are simply summed, swapped values can collide. Example:
     * passProcessedSecurityHeader TRUE (1231) with passUnprocessedSecurityHeader FALSE (1237), and
     * the reverse, both add 2468 to super.hashCode(). The result is consistent with equals but can
     * produce such collisions.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getSecurityPolicyVersion() != null) {
            _hashCode += getSecurityPolicyVersion().hashCode();
        }
        if (getAuthenticationSchemas() != null) {
            // An empty array adds 1 here and a null array adds nothing. Otherwise the value
            // depends on element order through the multiplier 31 used by Arrays.hashCode.
            _hashCode += java.util.Arrays.hashCode(getAuthenticationSchemas());
        }
        if (getUseAllAuthenticators() != null) {
            _hashCode += getUseAllAuthenticators().hashCode();
        }
        if (getBinding() != null) {
            _hashCode += getBinding().hashCode();
        }
        if (getRequest() != null) {
            _hashCode += getRequest().hashCode();
        }
        if (getReply() != null) {
            _hashCode += getReply().hashCode();
        }
        if (getPassProcessedSecurityHeader() != null) {
            _hashCode += getPassProcessedSecurityHeader().hashCode();
        }
        if (getPassUnprocessedSecurityHeader() != null) {
            _hashCode += getPassUnprocessedSecurityHeader().hashCode();
        }
        if (getValidateAgainstSchema() != null) {
            _hashCode += getValidateAgainstSchema().hashCode();
        }
        if (getWssOneOne() != null) {
            _hashCode += getWssOneOne().hashCode();
        }
        if (getTrustAssertion() != null) {
            _hashCode += getTrustAssertion().hashCode();
        }
        if (getNoPoliciesInWsdl() != null) {
            _hashCode += getNoPoliciesInWsdl().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessPointSecurityContract11AndUp.class, true);

    static {
        // Runs once at class initialization, before getTypeDesc or either factory can hand out
        // typeDesc. Each entry pairs a Java property name with an unqualified element name and its
        // schema type. Every entry is nillable, so null properties can be written as nil elements.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityContract11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("securityPolicyVersion");
        field.setXmlName(new javax.xml.namespace.QName("", "securityPolicyVersion"));
        // Unlike the other entries, this element's type lives in the policy model namespace rather
        // than the db namespace. Changing that namespace breaks matching with the
        // SecurityPolicyVersion type.
        field.setXmlType(new javax.xml.namespace.QName("http://model.policy.security.ixderio.com", "SecurityPolicyVersion"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authenticationSchemas");
        field.setXmlName(new javax.xml.namespace.QName("", "authenticationSchemas"));
        // This vector schema type corresponds to the Java array field authenticationSchemas.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAuthenticationSchema"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("useAllAuthenticators");
        field.setXmlName(new javax.xml.namespace.QName("", "useAllAuthenticators"));
        // The xsd:boolean entries map to boxed Boolean fields, so a nil element can be held as
        // null rather than forced to false.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("binding");
        field.setXmlName(new javax.xml.namespace.QName("", "binding"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityBinding11AndUp"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("request");
        field.setXmlName(new javax.xml.namespace.QName("", "request"));
        // The request and reply entries use their own db-namespace types. Their contents are
        // serialized through whatever descriptors those bean classes provide.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityContract11AndUpRequest"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("reply");
        field.setXmlName(new javax.xml.namespace.QName("", "reply"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityContract11AndUpReply"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("passProcessedSecurityHeader");
        field.setXmlName(new javax.xml.namespace.QName("", "passProcessedSecurityHeader"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("passUnprocessedSecurityHeader");
        field.setXmlName(new javax.xml.namespace.QName("", "passUnprocessedSecurityHeader"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("validateAgainstSchema");
        field.setXmlName(new javax.xml.namespace.QName("", "validateAgainstSchema"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wssOneOne");
        field.setXmlName(new javax.xml.namespace.QName("", "wssOneOne"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WssOneOne11AndUp"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustAssertion");
        field.setXmlName(new javax.xml.namespace.QName("", "trustAssertion"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TrustOneX11AndUp"));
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
        // mechType is not used. Each call builds a new serializer around the shared static
        // descriptor, so any change to the static block affects every serializer handed out.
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
        // Built from the same descriptor as getSerializer. Incoming element names and types
        // therefore have to match the entries registered in the static block.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
