/*
 * A property bag of WS-Security settings layered on the common base data. It holds the actor, the
 * body and per-field encrypt and sign switches, key aliases and key services, and the timestamp
 * validity value. Unlike WSSecurityInputConfig, it has no key validation or trust service, and it
 * adds a mustUnderstand flag, a security namespace type and an encryption type. Setters fill it,
 * and Axis moves it to and from XML through the static descriptor, whose field order is the
 * element order. equals and hashCode combine the superclass result with all thirteen properties
 * under per-instance re-entrancy guards. The two MsgField arrays are compared in order but hashed
 * as an order-free sum.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's WSSecurityOutputConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class WSSecurityOutputConfig  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String actor;
    private java.lang.Boolean encryptBody;
    /**
     * Stored as given: the setter keeps the caller's array, so editing it afterwards changes this
     * bean's equality and hash.
     */
    private com.ixderio.lg.db.MsgField[] encryptElements;
    private java.lang.String encryptionKeyAlias;
    private com.ixderio.soapstation.db.KeyServiceLC encryptionKeyService;
    /**
     * Boxed so that null, meaning not set, stays distinct from false and is sent as xsi:nil.
     */
    private java.lang.Boolean mustUnderstandFlag;
    private java.lang.Boolean signBody;
    private com.ixderio.lg.db.MsgField[] signElements;
    private java.lang.String signatureKeyAlias;
    private com.ixderio.soapstation.db.KeyServiceLC signatureKeyService;
    private java.lang.Integer timestampValiditySec;
    /**
     * securityNamespaceType and encryptionType are compared and hashed only through their own
     * equals and hashCode.
     */
    private com.ixderio.soapstation.db.SecurityNamespaceType securityNamespaceType;
    private com.ixderio.soapstation.db.EncryptionType encryptionType;

    public WSSecurityOutputConfig() {
    }

    public java.lang.String getActor() {
        return actor;
    }

    public void setActor(java.lang.String actor) {
        this.actor = actor;
    }

    public java.lang.Boolean getEncryptBody() {
        return encryptBody;
    }

    public void setEncryptBody(java.lang.Boolean encryptBody) {
        this.encryptBody = encryptBody;
    }

    public com.ixderio.lg.db.MsgField[] getEncryptElements() {
        return encryptElements;
    }

    public void setEncryptElements(com.ixderio.lg.db.MsgField[] encryptElements) {
        this.encryptElements = encryptElements;
    }

    public java.lang.String getEncryptionKeyAlias() {
        return encryptionKeyAlias;
    }

    public void setEncryptionKeyAlias(java.lang.String encryptionKeyAlias) {
        this.encryptionKeyAlias = encryptionKeyAlias;
    }

    public com.ixderio.soapstation.db.KeyServiceLC getEncryptionKeyService() {
        return encryptionKeyService;
    }

    public void setEncryptionKeyService(com.ixderio.soapstation.db.KeyServiceLC encryptionKeyService) {
        this.encryptionKeyService = encryptionKeyService;
    }

    public java.lang.Boolean getMustUnderstandFlag() {
        return mustUnderstandFlag;
    }

    public void setMustUnderstandFlag(java.lang.Boolean mustUnderstandFlag) {
        this.mustUnderstandFlag = mustUnderstandFlag;
    }

    public java.lang.Boolean getSignBody() {
        return signBody;
    }

    public void setSignBody(java.lang.Boolean signBody) {
        this.signBody = signBody;
    }

    public com.ixderio.lg.db.MsgField[] getSignElements() {
        return signElements;
    }

    public void setSignElements(com.ixderio.lg.db.MsgField[] signElements) {
        this.signElements = signElements;
    }

    public java.lang.String getSignatureKeyAlias() {
        return signatureKeyAlias;
    }

    public void setSignatureKeyAlias(java.lang.String signatureKeyAlias) {
        this.signatureKeyAlias = signatureKeyAlias;
    }

    public com.ixderio.soapstation.db.KeyServiceLC getSignatureKeyService() {
        return signatureKeyService;
    }

    public void setSignatureKeyService(com.ixderio.soapstation.db.KeyServiceLC signatureKeyService) {
        this.signatureKeyService = signatureKeyService;
    }

    public java.lang.Integer getTimestampValiditySec() {
        return timestampValiditySec;
    }

    public void setTimestampValiditySec(java.lang.Integer timestampValiditySec) {
        this.timestampValiditySec = timestampValiditySec;
    }

    public com.ixderio.soapstation.db.SecurityNamespaceType getSecurityNamespaceType() {
        return securityNamespaceType;
    }

    public void setSecurityNamespaceType(com.ixderio.soapstation.db.SecurityNamespaceType securityNamespaceType) {
        this.securityNamespaceType = securityNamespaceType;
    }

    public com.ixderio.soapstation.db.EncryptionType getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(com.ixderio.soapstation.db.EncryptionType encryptionType) {
        this.encryptionType = encryptionType;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Superclass check, then the first eleven properties in one short-circuit chain, then
     * securityNamespaceType and encryptionType in two further statements; each later step runs
     * only while the result is still true, so the split does not change the outcome.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WSSecurityOutputConfig)) return false;
        // Reached only after instanceof has passed, so this cast cannot throw.
        WSSecurityOutputConfig other = (WSSecurityOutputConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry on this instance mid-comparison: equal only to the very object already being
        // compared, which stops endless recursion in cyclic graphs.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Guard set before any property is compared, so recursive calls back into this method hit
        // the branch above.
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            ((this.actor==null && other.getActor()==null) || 
             (this.actor!=null &&
              this.actor.equals(other.getActor()))) &&
            ((this.encryptBody==null && other.getEncryptBody()==null) || 
             (this.encryptBody!=null &&
              this.encryptBody.equals(other.getEncryptBody()))) &&
            ((this.encryptElements==null && other.getEncryptElements()==null) || 
             (this.encryptElements!=null &&
              java.util.Arrays.equals(this.encryptElements, other.getEncryptElements()))) &&
            ((this.encryptionKeyAlias==null && other.getEncryptionKeyAlias()==null) || 
             (this.encryptionKeyAlias!=null &&
              this.encryptionKeyAlias.equals(other.getEncryptionKeyAlias()))) &&
            ((this.encryptionKeyService==null && other.getEncryptionKeyService()==null) || 
             (this.encryptionKeyService!=null &&
              this.encryptionKeyService.equals(other.getEncryptionKeyService()))) &&
            ((this.mustUnderstandFlag==null && other.getMustUnderstandFlag()==null) || 
             (this.mustUnderstandFlag!=null &&
              this.mustUnderstandFlag.equals(other.getMustUnderstandFlag()))) &&
            ((this.signBody==null && other.getSignBody()==null) || 
             (this.signBody!=null &&
              this.signBody.equals(other.getSignBody()))) &&
            ((this.signElements==null && other.getSignElements()==null) || 
             (this.signElements!=null &&
              java.util.Arrays.equals(this.signElements, other.getSignElements()))) &&
            ((this.signatureKeyAlias==null && other.getSignatureKeyAlias()==null) || 
             (this.signatureKeyAlias!=null &&
              this.signatureKeyAlias.equals(other.getSignatureKeyAlias()))) &&
            ((this.signatureKeyService==null && other.getSignatureKeyService()==null) || 
             (this.signatureKeyService!=null &&
              this.signatureKeyService.equals(other.getSignatureKeyService()))) &&
            ((this.timestampValiditySec==null && other.getTimestampValiditySec()==null) || 
             (this.timestampValiditySec!=null &&
              this.timestampValiditySec.equals(other.getTimestampValiditySec())));
        // Null on both sides counts as equal; otherwise the value's own equals decides, even when
        // the other side is null.
        _equals = _equals && ((this.securityNamespaceType==null && other.getSecurityNamespaceType()==null) || (this.securityNamespaceType!=null && this.securityNamespaceType.equals(other.getSecurityNamespaceType())));
        // encryptionType is the final check; when both beans leave it null, it does not affect the
        // outcome.
        _equals = _equals && ((this.encryptionType==null && other.getEncryptionType()==null) || (this.encryptionType!=null && this.encryptionType.equals(other.getEncryptionType())));
        // Cleared before returning; a stale guard would turn every later comparison into an
        // identity test.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash and every non-null property hash; addition makes the order
     * irrelevant, and overflow simply wraps.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returned only on a recursive call while this instance is already hashing, so the
            // outer sum can complete.
            return 0;
        }
        __hashCodeCalc = true;
        // The starting value is the superclass hash, so base data counts toward the total.
        int _hashCode = super.hashCode();
        if (getActor() != null) {
            _hashCode += getActor().hashCode();
        }
        if (getEncryptBody() != null) {
            _hashCode += getEncryptBody().hashCode();
        }
        // Element hashes are added one by one, skipping null entries and nested arrays, so the sum
        // ignores order: arrays [x, y] and [y, x] hash the same although Arrays.equals in equals
        // treats them as different, which the hashCode contract allows.
        if (getEncryptElements() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getEncryptElements());
                 i++) {
                // Element read reflectively; the getter is invoked again for every index.
                java.lang.Object obj = java.lang.reflect.Array.get(getEncryptElements(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getEncryptionKeyAlias() != null) {
            _hashCode += getEncryptionKeyAlias().hashCode();
        }
        if (getEncryptionKeyService() != null) {
            _hashCode += getEncryptionKeyService().hashCode();
        }
        if (getMustUnderstandFlag() != null) {
            _hashCode += getMustUnderstandFlag().hashCode();
        }
        if (getSignBody() != null) {
            _hashCode += getSignBody().hashCode();
        }
        // An empty or all-null signElements array adds 0, exactly as a null array does; entries
        // hashing 3 and 4, for example, add 7.
        if (getSignElements() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSignElements());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getSignElements(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getSignatureKeyAlias() != null) {
            _hashCode += getSignatureKeyAlias().hashCode();
        }
        if (getSignatureKeyService() != null) {
            _hashCode += getSignatureKeyService().hashCode();
        }
        if (getTimestampValiditySec() != null) {
            _hashCode += getTimestampValiditySec().hashCode();
        }
        // Added last along with encryptionType, matching the two separate steps at the end of
        // equals.
        if (getSecurityNamespaceType() != null) {
            _hashCode += getSecurityNamespaceType().hashCode();
        }
        if (getEncryptionType() != null) {
            _hashCode += getEncryptionType().hashCode();
        }
        // Reset so the next call computes a real hash instead of 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WSSecurityOutputConfig.class);

    static {
        // Names the bean's XML type; the descriptors below, added in this order, supply element
        // names, schema types and nillability, and Axis writes the elements in the order they are
        // added.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WSSecurityOutputConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Must equal the bean property name, since Axis locates getActor and setActor through it.
        field.setFieldName("actor");
        field.setXmlName(new javax.xml.namespace.QName("", "actor"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encryptBody");
        field.setXmlName(new javax.xml.namespace.QName("", "encryptBody"));
        // SOAP-encoding boolean, like mustUnderstandFlag and signBody below, so the boxed Boolean
        // can also be nil.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encryptElements");
        field.setXmlName(new javax.xml.namespace.QName("", "encryptElements"));
        // Both MsgField arrays use a vector type from a namespace other than this bean's own type
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encryptionKeyAlias");
        field.setXmlName(new javax.xml.namespace.QName("", "encryptionKeyAlias"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encryptionKeyService");
        field.setXmlName(new javax.xml.namespace.QName("", "encryptionKeyService"));
        // encryptionKeyService and signatureKeyService share KeyServiceLC; only the element names
        // distinguish them in the XML.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "KeyServiceLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mustUnderstandFlag");
        field.setXmlName(new javax.xml.namespace.QName("", "mustUnderstandFlag"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signBody");
        field.setXmlName(new javax.xml.namespace.QName("", "signBody"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signElements");
        field.setXmlName(new javax.xml.namespace.QName("", "signElements"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signatureKeyAlias");
        field.setXmlName(new javax.xml.namespace.QName("", "signatureKeyAlias"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signatureKeyService");
        field.setXmlName(new javax.xml.namespace.QName("", "signatureKeyService"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "KeyServiceLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timestampValiditySec");
        field.setXmlName(new javax.xml.namespace.QName("", "timestampValiditySec"));
        // SOAP-encoded int for the boxed Integer; null goes out as xsi:nil instead of 0.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("securityNamespaceType");
        field.setXmlName(new javax.xml.namespace.QName("", "securityNamespaceType"));
        // The two types added last are declared in this bean's own namespace, and their
        // descriptors end the element list.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityNamespaceType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encryptionType");
        field.setXmlName(new javax.xml.namespace.QName("", "encryptionType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "EncryptionType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // One descriptor shared by every instance and by both factory methods below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not read; each call returns a new BeanSerializer bound to the static
        // descriptor.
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
        // Builds the matching deserializer, which uses the same field descriptors to map incoming
        // elements onto the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
