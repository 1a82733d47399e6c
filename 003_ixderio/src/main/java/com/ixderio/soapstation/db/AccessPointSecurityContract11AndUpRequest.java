/*
 * Carries the request side of an access point's security contract: protection settings, required
 * message elements, an actor string, three key-service references and a trust-service reference,
 * each of which may be null. Axis serializes and deserializes it through the static typeDesc
 * filled in the static block below. That block maps each property to an unqualified, nillable
 * element, in the same order as the fields. equals and hashCode start from the superclass result
 * and fold in every property. Per-instance guards stop either method from recursing forever when
 * the object graph loops back to this bean.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessPointSecurityContract11AndUpRequest type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessPointSecurityContract11AndUpRequest  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Seven independent nullable properties; nothing here checks that any of them is set before
     * the bean is sent.
     */
    private com.ixderio.soapstation.db.Protection11AndUp protection;
    private com.ixderio.lg.db.MsgField[] requiredElements;
    private java.lang.String actor;
    /**
     * signatureKeyService, encryptionKeyService and keyValidationService share the KeyServiceLC
     * type, so only their element names tell them apart on the wire.
     */
    private com.ixderio.soapstation.db.KeyServiceLC signatureKeyService;
    private com.ixderio.soapstation.db.KeyServiceLC encryptionKeyService;
    private com.ixderio.soapstation.db.KeyServiceLC keyValidationService;
    private com.ixderio.soapstation.db.TrustServiceLC trustService;

    /**
     * The public no-argument constructor lets the bean deserializer create an empty instance and
     * then fill it through the setters.
     */
    public AccessPointSecurityContract11AndUpRequest() {
    }

    public com.ixderio.soapstation.db.Protection11AndUp getProtection() {
        return protection;
    }

    public void setProtection(com.ixderio.soapstation.db.Protection11AndUp protection) {
        this.protection = protection;
    }

    public com.ixderio.lg.db.MsgField[] getRequiredElements() {
        return requiredElements;
    }

    public void setRequiredElements(com.ixderio.lg.db.MsgField[] requiredElements) {
        // Keeps a reference to the caller's array rather than a copy, so changing that array
        // afterwards changes this request.
        this.requiredElements = requiredElements;
    }

    public java.lang.String getActor() {
        return actor;
    }

    public void setActor(java.lang.String actor) {
        this.actor = actor;
    }

    public com.ixderio.soapstation.db.KeyServiceLC getSignatureKeyService() {
        return signatureKeyService;
    }

    public void setSignatureKeyService(com.ixderio.soapstation.db.KeyServiceLC signatureKeyService) {
        this.signatureKeyService = signatureKeyService;
    }

    public com.ixderio.soapstation.db.KeyServiceLC getEncryptionKeyService() {
        return encryptionKeyService;
    }

    public void setEncryptionKeyService(com.ixderio.soapstation.db.KeyServiceLC encryptionKeyService) {
        this.encryptionKeyService = encryptionKeyService;
    }

    public com.ixderio.soapstation.db.KeyServiceLC getKeyValidationService() {
        return keyValidationService;
    }

    public void setKeyValidationService(com.ixderio.soapstation.db.KeyServiceLC keyValidationService) {
        this.keyValidationService = keyValidationService;
    }

    public com.ixderio.soapstation.db.TrustServiceLC getTrustService() {
        return trustService;
    }

    public void setTrustService(com.ixderio.soapstation.db.TrustServiceLC trustService) {
        this.trustService = trustService;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessPointSecurityContract11AndUpRequest)) return false;
        // The cast is safe because instanceof has already passed; a null argument fails that test
        // and yields false.
        AccessPointSecurityContract11AndUpRequest other = (AccessPointSecurityContract11AndUpRequest) obj;
        if (this == obj) return true;
        // While a comparison is running, a re-entrant call returns true only for the object
        // already being compared, which keeps cyclic graphs from recursing endlessly.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass result comes first, and each following && stops comparing once any
        // property differs.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.protection==null && other.getProtection()==null) || (this.protection!=null && this.protection.equals(other.getProtection())));
        _equals = _equals && ((this.requiredElements==null && other.getRequiredElements()==null) || (this.requiredElements!=null && java.util.Arrays.equals(this.requiredElements, other.getRequiredElements())));
        _equals = _equals && ((this.actor==null && other.getActor()==null) || (this.actor!=null && this.actor.equals(other.getActor())));
        // A property matches if both sides are null or this side equals the other's; a null
        // signatureKeyService against a set one gives false.
        _equals = _equals && ((this.signatureKeyService==null && other.getSignatureKeyService()==null) || (this.signatureKeyService!=null && this.signatureKeyService.equals(other.getSignatureKeyService())));
        _equals = _equals && ((this.encryptionKeyService==null && other.getEncryptionKeyService()==null) || (this.encryptionKeyService!=null && this.encryptionKeyService.equals(other.getEncryptionKeyService())));
        _equals = _equals && ((this.keyValidationService==null && other.getKeyValidationService()==null) || (this.keyValidationService!=null && this.keyValidationService.equals(other.getKeyValidationService())));
        _equals = _equals && ((this.trustService==null && other.getTrustService()==null) || (this.trustService!=null && this.trustService.equals(other.getTrustService())));
        // Reset so the next top-level comparison runs in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call made while this bean's hash is being built contributes 0 instead of
        // recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums the superclass hash with each non-null property's hash, wrapping on overflow.
        // Because addition is commutative, swapping the signature and encryption key services
        // leaves the hash unchanged, while equals still tells the two beans apart.
        int _hashCode = super.hashCode();
        if (getProtection() != null) {
            _hashCode += getProtection().hashCode();
        }
        if (getRequiredElements() != null) {
            _hashCode += java.util.Arrays.hashCode(getRequiredElements());
        }
        if (getActor() != null) {
            _hashCode += getActor().hashCode();
        }
        if (getSignatureKeyService() != null) {
            _hashCode += getSignatureKeyService().hashCode();
        }
        if (getEncryptionKeyService() != null) {
            _hashCode += getEncryptionKeyService().hashCode();
        }
        if (getKeyValidationService() != null) {
            _hashCode += getKeyValidationService().hashCode();
        }
        if (getTrustService() != null) {
            _hashCode += getTrustService().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessPointSecurityContract11AndUpRequest.class, true);

    static {
        // Sets the XML type name, then adds one element description per property; each element has
        // an empty namespace, and every fieldName must match the bean property name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityContract11AndUpRequest"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("protection");
        field.setXmlName(new javax.xml.namespace.QName("", "protection"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Protection11AndUp"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requiredElements");
        field.setXmlName(new javax.xml.namespace.QName("", "requiredElements"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("actor");
        field.setXmlName(new javax.xml.namespace.QName("", "actor"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signatureKeyService");
        field.setXmlName(new javax.xml.namespace.QName("", "signatureKeyService"));
        // KeyServiceLC is registered three times, once each for the signature, encryption and
        // key-validation elements.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "KeyServiceLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encryptionKeyService");
        field.setXmlName(new javax.xml.namespace.QName("", "encryptionKeyService"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "KeyServiceLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keyValidationService");
        field.setXmlName(new javax.xml.namespace.QName("", "keyValidationService"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "KeyServiceLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustService");
        field.setXmlName(new javax.xml.namespace.QName("", "trustService"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TrustServiceLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static description shared by every instance and by the serializer
        // factories below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // A new BeanSerializer is made for each call, all reading the shared typeDesc; mechType
        // plays no part.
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
        // The BeanDeserializer matches incoming element names against typeDesc to pick the setter
        // for each value.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
