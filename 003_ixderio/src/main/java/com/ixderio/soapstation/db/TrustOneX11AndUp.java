/*
 * Carries three optional Boolean flags, for client entropy, server entropy and issued-token
 * support, on top of BaseData, and maps them to SOAP through Axis. Callers set the flags through
 * the setters, and Axis reads and writes them through the static typeDesc. equals and hashCode
 * defer to BaseData first and then fold in each flag, with per-instance guards so that re-entrant
 * calls on the same object stop.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's TrustOneX11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class TrustOneX11AndUp  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * The three fields are Boolean so that null (unset) differs from false; a null is sent as nil
     * and adds nothing to the hash.
     */
    private java.lang.Boolean requireClientEntropy;
    private java.lang.Boolean requireServerEntropy;
    private java.lang.Boolean mustSupportIssuedTokens;

    public TrustOneX11AndUp() {
    }

    public java.lang.Boolean getRequireClientEntropy() {
        return requireClientEntropy;
    }

    public void setRequireClientEntropy(java.lang.Boolean requireClientEntropy) {
        this.requireClientEntropy = requireClientEntropy;
    }

    public java.lang.Boolean getRequireServerEntropy() {
        return requireServerEntropy;
    }

    public void setRequireServerEntropy(java.lang.Boolean requireServerEntropy) {
        this.requireServerEntropy = requireServerEntropy;
    }

    public java.lang.Boolean getMustSupportIssuedTokens() {
        return mustSupportIssuedTokens;
    }

    public void setMustSupportIssuedTokens(java.lang.Boolean mustSupportIssuedTokens) {
        this.mustSupportIssuedTokens = mustSupportIssuedTokens;
    }

    /**
     * Holds the argument while equals runs; a nested call on this instance answers by identity
     * with it instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof TrustOneX11AndUp)) return false;
        TrustOneX11AndUp other = (TrustOneX11AndUp) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Each step runs only while _equals is still true. Example: with equal superclass state,
        // requireClientEntropy TRUE on both sides and requireServerEntropy null against FALSE, the
        // result is false at the second flag and mustSupportIssuedTokens is never read.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.requireClientEntropy==null && other.getRequireClientEntropy()==null) || (this.requireClientEntropy!=null && this.requireClientEntropy.equals(other.getRequireClientEntropy())));
        _equals = _equals && ((this.requireServerEntropy==null && other.getRequireServerEntropy()==null) || (this.requireServerEntropy!=null && this.requireServerEntropy.equals(other.getRequireServerEntropy())));
        _equals = _equals && ((this.mustSupportIssuedTokens==null && other.getMustSupportIssuedTokens()==null) || (this.mustSupportIssuedTokens!=null && this.mustSupportIssuedTokens.equals(other.getMustSupportIssuedTokens())));
        // Cleared so that later comparisons are not cut short by the identity shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 on re-entry while this instance is already hashing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the superclass hash plus the Boolean hash of each set flag: 1231 for TRUE
        // and 1237 for FALSE. Example: client TRUE, server null and issued tokens FALSE give h +
        // 2468. Because the sum ignores position, client FALSE with issued tokens TRUE gives the
        // same value.
        int _hashCode = super.hashCode();
        if (getRequireClientEntropy() != null) {
            _hashCode += getRequireClientEntropy().hashCode();
        }
        if (getRequireServerEntropy() != null) {
            _hashCode += getRequireServerEntropy().hashCode();
        }
        if (getMustSupportIssuedTokens() != null) {
            _hashCode += getMustSupportIssuedTokens().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TrustOneX11AndUp.class, true);

    static {
        // The true passed to TypeDesc lets Axis look up fields in superclass metadata when they
        // are not described here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TrustOneX11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requireClientEntropy");
        field.setXmlName(new javax.xml.namespace.QName("", "requireClientEntropy"));
        // Each flag is typed as XML Schema boolean in an unqualified element of the same name as
        // its property.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requireServerEntropy");
        field.setXmlName(new javax.xml.namespace.QName("", "requireServerEntropy"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mustSupportIssuedTokens");
        field.setXmlName(new javax.xml.namespace.QName("", "mustSupportIssuedTokens"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The shared descriptor is already filled by the static block when this returns.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer per call over the shared typeDesc; mechType is not
        // consulted.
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
        // Builds a new BeanDeserializer per call; it creates the bean through the no-argument
        // constructor and sets each flag by name.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
