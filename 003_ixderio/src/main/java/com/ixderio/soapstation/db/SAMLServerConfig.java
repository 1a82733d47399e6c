/*
 * Holds a SAML server configuration as a serializable bean made of plain fields behind accessors,
 * one of which nests an SSOReplyMessageConfig bean. A static TypeDesc is filled once, when the
 * class is initialized, and maps each property to an unqualified XML element and its schema type.
 * The static factory methods give that same descriptor to Axis bean serializers and deserializers.
 * equals and hashCode combine the superclass result with each property, and they use per-instance
 * guard fields so that a cyclic object graph cannot recurse without end.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SAMLServerConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SAMLServerConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    /**
     * Nested bean that is compared with its own synchronized equals and hashed with its own
     * hashCode, so comparing two instances of this class also takes the lock of the nested object.
     */
    private com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig;
    private java.lang.String authorityURI;
    private java.lang.String issuanceURI;
    private java.lang.String nameIdentifierFormatURI;
    private java.lang.String toStringSeparator;
    private java.lang.String trustedIssuers;

    public SAMLServerConfig() {
    }

    public com.ixderio.soapstation.db.SSOReplyMessageConfig getSSOReplyMessageConfig() {
        return SSOReplyMessageConfig;
    }

    public void setSSOReplyMessageConfig(com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig) {
        this.SSOReplyMessageConfig = SSOReplyMessageConfig;
    }

    public java.lang.String getAuthorityURI() {
        return authorityURI;
    }

    public void setAuthorityURI(java.lang.String authorityURI) {
        this.authorityURI = authorityURI;
    }

    public java.lang.String getIssuanceURI() {
        return issuanceURI;
    }

    public void setIssuanceURI(java.lang.String issuanceURI) {
        this.issuanceURI = issuanceURI;
    }

    public java.lang.String getNameIdentifierFormatURI() {
        return nameIdentifierFormatURI;
    }

    public void setNameIdentifierFormatURI(java.lang.String nameIdentifierFormatURI) {
        this.nameIdentifierFormatURI = nameIdentifierFormatURI;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    public java.lang.String getTrustedIssuers() {
        return trustedIssuers;
    }

    public void setTrustedIssuers(java.lang.String trustedIssuers) {
        this.trustedIssuers = trustedIssuers;
    }

    /**
     * Holds the argument while a comparison is running and is reset to null afterwards. A
     * re-entrant call for that same argument, such as one a cycle through the nested bean would
     * cause, returns true at once instead of recursing again. A re-entrant call for any other
     * object returns false.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails this instanceof test, so null yields false here before any field
        // is read.
        if (!(obj instanceof SAMLServerConfig)) return false;
        SAMLServerConfig other = (SAMLServerConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first, and a false result short-circuits every property check. A
        // property matches when both sides are null, or when this side's non-null value equals the
        // other's, so null on one side and non-null on the other is unequal in either order.
        _equals = super.equals(obj) &&
            ((this.SSOReplyMessageConfig==null && other.getSSOReplyMessageConfig()==null) || 
             (this.SSOReplyMessageConfig!=null &&
              this.SSOReplyMessageConfig.equals(other.getSSOReplyMessageConfig()))) &&
            ((this.authorityURI==null && other.getAuthorityURI()==null) || 
             (this.authorityURI!=null &&
              this.authorityURI.equals(other.getAuthorityURI()))) &&
            ((this.issuanceURI==null && other.getIssuanceURI()==null) || 
             (this.issuanceURI!=null &&
              this.issuanceURI.equals(other.getIssuanceURI()))) &&
            ((this.nameIdentifierFormatURI==null && other.getNameIdentifierFormatURI()==null) || 
             (this.nameIdentifierFormatURI!=null &&
              this.nameIdentifierFormatURI.equals(other.getNameIdentifierFormatURI()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator()))) &&
            ((this.trustedIssuers==null && other.getTrustedIssuers()==null) || 
             (this.trustedIssuers!=null &&
              this.trustedIssuers.equals(other.getTrustedIssuers())));
        // Clearing the guard lets the next top-level comparison run in full; if it stayed set,
        // every later call with a different argument would return false.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is being computed, so a re-entrant call through a cycle adds 0 instead of
     * recursing until the stack is exhausted.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Property hashes are summed, so int overflow wraps silently and the order of properties
        // does not matter. With authorityURI "a" (hash 97) and issuanceURI "b" (hash 98), the
        // total is super.hashCode() plus 195, the same as with the two values swapped. Null
        // properties add nothing.
        int _hashCode = super.hashCode();
        if (getSSOReplyMessageConfig() != null) {
            _hashCode += getSSOReplyMessageConfig().hashCode();
        }
        if (getAuthorityURI() != null) {
            _hashCode += getAuthorityURI().hashCode();
        }
        if (getIssuanceURI() != null) {
            _hashCode += getIssuanceURI().hashCode();
        }
        if (getNameIdentifierFormatURI() != null) {
            _hashCode += getNameIdentifierFormatURI().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        if (getTrustedIssuers() != null) {
            _hashCode += getTrustedIssuers().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SAMLServerConfig.class);

    static {
        // The bean's own XML type is in the db namespace, while every element QName below uses the
        // empty namespace, so property elements are written unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SAMLServerConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // JavaBeans introspection keeps a property name unchanged when its first two letters are
        // upper case, so getSSOReplyMessageConfig yields the property "SSOReplyMessageConfig",
        // which matches this field name exactly.
        field.setFieldName("SSOReplyMessageConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "SSOReplyMessageConfig"));
        // Unlike the string properties, this one is typed by the db-namespace
        // SSOReplyMessageConfig QName rather than xsd:string, so it travels as a nested complex
        // element.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authorityURI");
        field.setXmlName(new javax.xml.namespace.QName("", "authorityURI"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("issuanceURI");
        field.setXmlName(new javax.xml.namespace.QName("", "issuanceURI"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("nameIdentifierFormatURI");
        field.setXmlName(new javax.xml.namespace.QName("", "nameIdentifierFormatURI"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("toStringSeparator");
        field.setXmlName(new javax.xml.namespace.QName("", "toStringSeparator"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustedIssuers");
        field.setXmlName(new javax.xml.namespace.QName("", "trustedIssuers"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // A single static descriptor is shared by every serializer and deserializer that the
        // factory methods below create.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not consulted; each call builds a new BeanSerializer bound to the shared
        // typeDesc and to the Java and XML types passed in.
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
        // Mirrors getSerializer with a new BeanDeserializer over the same typeDesc, so reading and
        // writing use one field-to-element mapping.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
