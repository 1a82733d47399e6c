/*
 * Holds five properties: an encryption type, signed and encrypted part selections, and signed and
 * encrypted element arrays. Axis reads the static type description to map each property to an
 * unqualified XML element, and builds a bean serializer or deserializer around it on request.
 * equals and hashCode combine the inherited state with the properties, and per-instance guards
 * stop endless recursion when an object graph refers back to itself.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Protection11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class Protection11AndUp  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.soapstation.db.EncryptionType encryptionType;
    private com.ixderio.soapstation.db.SecurityParts11AndUp signedParts;
    /**
     * The setter and getter store and return this array by reference, so a caller who changes the
     * array afterwards changes this bean and its hash.
     */
    private com.ixderio.lg.db.MsgField[] signedElements;
    private com.ixderio.soapstation.db.SecurityParts11AndUp encryptedParts;
    private com.ixderio.lg.db.MsgField[] encryptedElements;

    public Protection11AndUp() {
    }

    public com.ixderio.soapstation.db.EncryptionType getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(com.ixderio.soapstation.db.EncryptionType encryptionType) {
        this.encryptionType = encryptionType;
    }

    public com.ixderio.soapstation.db.SecurityParts11AndUp getSignedParts() {
        return signedParts;
    }

    public void setSignedParts(com.ixderio.soapstation.db.SecurityParts11AndUp signedParts) {
        this.signedParts = signedParts;
    }

    public com.ixderio.lg.db.MsgField[] getSignedElements() {
        return signedElements;
    }

    public void setSignedElements(com.ixderio.lg.db.MsgField[] signedElements) {
        this.signedElements = signedElements;
    }

    public com.ixderio.soapstation.db.SecurityParts11AndUp getEncryptedParts() {
        return encryptedParts;
    }

    public void setEncryptedParts(com.ixderio.soapstation.db.SecurityParts11AndUp encryptedParts) {
        this.encryptedParts = encryptedParts;
    }

    public com.ixderio.lg.db.MsgField[] getEncryptedElements() {
        return encryptedElements;
    }

    public void setEncryptedElements(com.ixderio.lg.db.MsgField[] encryptedElements) {
        this.encryptedElements = encryptedElements;
    }

    /**
     * Set to the object under comparison while equals runs. A nested call that arrives back at
     * this bean during that comparison answers true only for that same object instead of recursing
     * again.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so two threads cannot share the guard field. The instanceof test rejects null
     * and other types before the cast. A property counts as equal when both sides are null or this
     * side's value equals the other's; arrays use Arrays.equals, so two distinct arrays holding
     * equal fields match.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Protection11AndUp)) return false;
        Protection11AndUp other = (Protection11AndUp) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starts from the inherited comparison, so beans whose superclass state differs never
        // match, whatever their properties hold.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.encryptionType==null && other.getEncryptionType()==null) || (this.encryptionType!=null && this.encryptionType.equals(other.getEncryptionType())));
        _equals = _equals && ((this.signedParts==null && other.getSignedParts()==null) || (this.signedParts!=null && this.signedParts.equals(other.getSignedParts())));
        _equals = _equals && ((this.signedElements==null && other.getSignedElements()==null) || (this.signedElements!=null && java.util.Arrays.equals(this.signedElements, other.getSignedElements())));
        _equals = _equals && ((this.encryptedParts==null && other.getEncryptedParts()==null) || (this.encryptedParts!=null && this.encryptedParts.equals(other.getEncryptedParts())));
        _equals = _equals && ((this.encryptedElements==null && other.getEncryptedElements()==null) || (this.encryptedElements!=null && java.util.Arrays.equals(this.encryptedElements, other.getEncryptedElements())));
        // Cleared before returning so the next, independent comparison is computed in full rather
        // than short-circuited.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance; a re-entrant call through a cyclic
     * reference contributes 0 instead of overflowing the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums the inherited hash with the hash of each non-null property, and int addition simply
        // wraps on overflow. Arrays use Arrays.hashCode, which matches the element-wise equality
        // above.
        int _hashCode = super.hashCode();
        if (getEncryptionType() != null) {
            _hashCode += getEncryptionType().hashCode();
        }
        if (getSignedParts() != null) {
            _hashCode += getSignedParts().hashCode();
        }
        if (getSignedElements() != null) {
            _hashCode += java.util.Arrays.hashCode(getSignedElements());
        }
        if (getEncryptedParts() != null) {
            _hashCode += getEncryptedParts().hashCode();
        }
        if (getEncryptedElements() != null) {
            _hashCode += java.util.Arrays.hashCode(getEncryptedElements());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Protection11AndUp.class, true);

    static {
        // Registers the XML type name, then one element description per property. The element
        // names are unqualified, so they are written without a namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Protection11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encryptionType");
        field.setXmlName(new javax.xml.namespace.QName("", "encryptionType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "EncryptionType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signedParts");
        field.setXmlName(new javax.xml.namespace.QName("", "signedParts"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityParts11AndUp"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signedElements");
        field.setXmlName(new javax.xml.namespace.QName("", "signedElements"));
        // Both element arrays map to a vector type from a separate namespace, while the part
        // selections use this type's own namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encryptedParts");
        field.setXmlName(new javax.xml.namespace.QName("", "encryptedParts"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityParts11AndUp"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encryptedElements");
        field.setXmlName(new javax.xml.namespace.QName("", "encryptedElements"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Every serializer and deserializer built below shares this same static description.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer over the given Java and XML
        // types, driven by the shared field descriptions.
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
        // Builds a new BeanDeserializer, which creates the bean through its no-argument
        // constructor and fills it through the setters named in the field descriptions.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
