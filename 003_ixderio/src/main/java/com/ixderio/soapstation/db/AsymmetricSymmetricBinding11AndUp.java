/*
 * Describes a security binding's protection settings as an Axis bean: an ordering, two signature
 * flags and two kinds of protection token. It extends SecurityBinding11AndUp and is extended by
 * AsymmetricBinding11AndUp. Values pass through plain accessors. A static TypeDesc, filled when
 * the class loads, maps each value to an unqualified XML element, and the serializer factories
 * share that TypeDesc. equals and hashCode first apply the superclass versions and then this
 * class's five properties, with synchronized per-instance guards that stop recursion when objects
 * refer back to each other.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AsymmetricSymmetricBinding11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AsymmetricSymmetricBinding11AndUp  extends com.ixderio.soapstation.db.SecurityBinding11AndUp implements java.io.Serializable {
    /**
     * Compared with its own equals and mapped to the ProtectionOrder XML type in the policy model
     * namespace.
     */
    private com.ixderio.security.policy.model.ProtectionOrder protectionOrder;
    private java.lang.Boolean signatureProtection;
    private java.lang.Boolean entireHeaderAndBodySignatures;
    /**
     * Each token property is stored, compared and serialized independently of the other.
     */
    private com.ixderio.soapstation.db.CertificateEntry certificateProtectionToken;
    private com.ixderio.soapstation.db.SecureConversation11AndUp secureConversationProtectionToken;

    /**
     * A public no-argument constructor is required so that BeanDeserializer can instantiate the
     * bean before it calls the setters.
     */
    public AsymmetricSymmetricBinding11AndUp() {
    }

    public com.ixderio.security.policy.model.ProtectionOrder getProtectionOrder() {
        return protectionOrder;
    }

    public void setProtectionOrder(com.ixderio.security.policy.model.ProtectionOrder protectionOrder) {
        this.protectionOrder = protectionOrder;
    }

    public java.lang.Boolean getSignatureProtection() {
        return signatureProtection;
    }

    public void setSignatureProtection(java.lang.Boolean signatureProtection) {
        this.signatureProtection = signatureProtection;
    }

    public java.lang.Boolean getEntireHeaderAndBodySignatures() {
        return entireHeaderAndBodySignatures;
    }

    public void setEntireHeaderAndBodySignatures(java.lang.Boolean entireHeaderAndBodySignatures) {
        this.entireHeaderAndBodySignatures = entireHeaderAndBodySignatures;
    }

    public com.ixderio.soapstation.db.CertificateEntry getCertificateProtectionToken() {
        return certificateProtectionToken;
    }

    public void setCertificateProtectionToken(com.ixderio.soapstation.db.CertificateEntry certificateProtectionToken) {
        this.certificateProtectionToken = certificateProtectionToken;
    }

    public com.ixderio.soapstation.db.SecureConversation11AndUp getSecureConversationProtectionToken() {
        return secureConversationProtectionToken;
    }

    public void setSecureConversationProtectionToken(com.ixderio.soapstation.db.SecureConversation11AndUp secureConversationProtectionToken) {
        this.secureConversationProtectionToken = secureConversationProtectionToken;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Runs the type check, identity, the guard, then super.equals and the five properties in
     * declaration order. The first false ends the chain, so the equals methods of later properties
     * are not called.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AsymmetricSymmetricBinding11AndUp)) return false;
        AsymmetricSymmetricBinding11AndUp other = (AsymmetricSymmetricBinding11AndUp) obj;
        if (this == obj) return true;
        // While a comparison is in progress, a nested call answers true only for the very object
        // already being compared, which stops cycles.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Null on both sides counts as a match, null on one side as a mismatch, and otherwise the
        // property's own equals decides; the token objects are compared through their equals
        // methods.
        _equals = _equals && ((this.protectionOrder==null && other.getProtectionOrder()==null) || (this.protectionOrder!=null && this.protectionOrder.equals(other.getProtectionOrder())));
        _equals = _equals && ((this.signatureProtection==null && other.getSignatureProtection()==null) || (this.signatureProtection!=null && this.signatureProtection.equals(other.getSignatureProtection())));
        _equals = _equals && ((this.entireHeaderAndBodySignatures==null && other.getEntireHeaderAndBodySignatures()==null) || (this.entireHeaderAndBodySignatures!=null && this.entireHeaderAndBodySignatures.equals(other.getEntireHeaderAndBodySignatures())));
        _equals = _equals && ((this.certificateProtectionToken==null && other.getCertificateProtectionToken()==null) || (this.certificateProtectionToken!=null && this.certificateProtectionToken.equals(other.getCertificateProtectionToken())));
        _equals = _equals && ((this.secureConversationProtectionToken==null && other.getSecureConversationProtectionToken()==null) || (this.secureConversationProtectionToken!=null && this.secureConversationProtectionToken.equals(other.getSecureConversationProtectionToken())));
        // Cleared so that the next independent comparison is not short-circuited by a leftover
        // guard value.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * The hash is super.hashCode() plus the hashes of the non-null properties, with int
     * wraparound. Example: signatureProtection TRUE and entireHeaderAndBodySignatures FALSE, with
     * the others null, add 1231 + 1237 = 2468 to the superclass hash.
     */
    public synchronized int hashCode() {
        // A nested call made during this computation returns 0, so the sum terminates.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getProtectionOrder() != null) {
            _hashCode += getProtectionOrder().hashCode();
        }
        if (getSignatureProtection() != null) {
            _hashCode += getSignatureProtection().hashCode();
        }
        if (getEntireHeaderAndBodySignatures() != null) {
            _hashCode += getEntireHeaderAndBodySignatures().hashCode();
        }
        if (getCertificateProtectionToken() != null) {
            _hashCode += getCertificateProtectionToken().hashCode();
        }
        if (getSecureConversationProtectionToken() != null) {
            _hashCode += getSecureConversationProtectionToken().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AsymmetricSymmetricBinding11AndUp.class, true);

    static {
        // Runs after typeDesc is created above. It names the XML type and then adds one element
        // description per property, which the bean serializer uses to choose element names and
        // types.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AsymmetricSymmetricBinding11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("protectionOrder");
        field.setXmlName(new javax.xml.namespace.QName("", "protectionOrder"));
        field.setXmlType(new javax.xml.namespace.QName("http://model.policy.security.ixderio.com", "ProtectionOrder"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signatureProtection");
        field.setXmlName(new javax.xml.namespace.QName("", "signatureProtection"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("entireHeaderAndBodySignatures");
        field.setXmlName(new javax.xml.namespace.QName("", "entireHeaderAndBodySignatures"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("certificateProtectionToken");
        field.setXmlName(new javax.xml.namespace.QName("", "certificateProtectionToken"));
        // The certificate token uses the CertificateEntry type from the bean's own namespace,
        // while protectionOrder above uses the policy model namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CertificateEntry"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("secureConversationProtectionToken");
        field.setXmlName(new javax.xml.namespace.QName("", "secureConversationProtectionToken"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecureConversation11AndUp"));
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
        // mechType plays no part; each call wraps the shared static typeDesc in a new
        // BeanSerializer.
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
        // Each call returns a new BeanDeserializer that builds the bean with the no-argument
        // constructor and then sets each property described in typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
