/*
 * Carries eight nullable values, three Integers and five Strings, between Java and the
 * config.ixderio.com SOAP types through Apache Axis. The accessors are plain field reads and
 * writes, and the bean serializer reaches them by the property names listed in the static
 * TypeDesc. equals compares all eight values null-safely and hashCode sums their hashes, so equal
 * beans hash alike. Both methods are synchronized and guard against reentry with per-instance
 * flags. Subclasses call super.equals and super.hashCode, so this state is part of their identity
 * too.
 */
package com.ixderio.config;

/**
 * Axis bean of the management API's BaseData type (namespace http://config.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class BaseData  implements java.io.Serializable {
    /**
     * Boxed Integer rather than int, so an unset value stays null and is sent as nil rather than
     * 0; version and accessBits work the same way.
     */
    private java.lang.Integer code;
    private java.lang.String keyID;
    private java.lang.String keyName;
    private java.lang.Integer version;
    private java.lang.String baseOwner;
    private java.lang.Integer accessBits;
    private java.lang.String baseGroup;
    /**
     * Its TypeDesc entry uses this same capitalized name for both the Java field and the XML
     * element.
     */
    private java.lang.String RDBKey;

    public BaseData() {
    }

    public java.lang.Integer getCode() {
        return code;
    }

    public void setCode(java.lang.Integer code) {
        this.code = code;
    }

    public java.lang.String getKeyID() {
        return keyID;
    }

    public void setKeyID(java.lang.String keyID) {
        this.keyID = keyID;
    }

    public java.lang.String getKeyName() {
        return keyName;
    }

    public void setKeyName(java.lang.String keyName) {
        this.keyName = keyName;
    }

    public java.lang.Integer getVersion() {
        return version;
    }

    public void setVersion(java.lang.Integer version) {
        this.version = version;
    }

    public java.lang.String getBaseOwner() {
        return baseOwner;
    }

    public void setBaseOwner(java.lang.String baseOwner) {
        this.baseOwner = baseOwner;
    }

    public java.lang.Integer getAccessBits() {
        return accessBits;
    }

    public void setAccessBits(java.lang.Integer accessBits) {
        this.accessBits = accessBits;
    }

    public java.lang.String getBaseGroup() {
        return baseGroup;
    }

    public void setBaseGroup(java.lang.String baseGroup) {
        this.baseGroup = baseGroup;
    }

    public java.lang.String getRDBKey() {
        return RDBKey;
    }

    public void setRDBKey(java.lang.String RDBKey) {
        this.RDBKey = RDBKey;
    }

    /**
     * Remembers the object being compared during equals. A nested call on this instance then
     * returns true only for that same object, and the field is cleared before the outer call
     * returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here. A subclass instance
        // is accepted and is compared on these eight properties only.
        if (!(obj instanceof BaseData)) return false;
        BaseData other = (BaseData) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each term is true when both sides are null, or when this side's non-null value equals
        // the other side's; a null here against a non-null value there is false. Example: code 5
        // vs 5 and keyID null vs null both pass, but keyName "a" vs null fails, so the result is
        // false.
        _equals = ((this.code==null && other.getCode()==null) || 
             (this.code!=null &&
              this.code.equals(other.getCode()))) &&
            ((this.keyID==null && other.getKeyID()==null) || 
             (this.keyID!=null &&
              this.keyID.equals(other.getKeyID()))) &&
            ((this.keyName==null && other.getKeyName()==null) || 
             (this.keyName!=null &&
              this.keyName.equals(other.getKeyName()))) &&
            ((this.version==null && other.getVersion()==null) || 
             (this.version!=null &&
              this.version.equals(other.getVersion())));
        // The remaining four properties are folded in one at a time. && skips the rest once a
        // mismatch is found.
        _equals = _equals && ((this.baseOwner==null && other.getBaseOwner()==null) || (this.baseOwner!=null && this.baseOwner.equals(other.getBaseOwner())));
        _equals = _equals && ((this.accessBits==null && other.getAccessBits()==null) || (this.accessBits!=null && this.accessBits.equals(other.getAccessBits())));
        _equals = _equals && ((this.baseGroup==null && other.getBaseGroup()==null) || (this.baseGroup!=null && this.baseGroup.equals(other.getBaseGroup())));
        _equals = _equals && ((this.RDBKey==null && other.getRDBKey()==null) || (this.RDBKey!=null && this.RDBKey.equals(other.getRDBKey())));
        // Cleared so that the next top-level comparison is not taken for a nested one.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Marks a hashCode call in progress. A nested call on this instance returns 0 rather than
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null property; the addition wraps on int
        // overflow. Example: code 5 and version 2 with the rest null give 1 + 5 + 2 = 8, since an
        // Integer hashes to its own value.
        int _hashCode = 1;
        if (getCode() != null) {
            _hashCode += getCode().hashCode();
        }
        if (getKeyID() != null) {
            _hashCode += getKeyID().hashCode();
        }
        if (getKeyName() != null) {
            _hashCode += getKeyName().hashCode();
        }
        if (getVersion() != null) {
            _hashCode += getVersion().hashCode();
        }
        if (getBaseOwner() != null) {
            _hashCode += getBaseOwner().hashCode();
        }
        if (getAccessBits() != null) {
            _hashCode += getAccessBits().hashCode();
        }
        if (getBaseGroup() != null) {
            _hashCode += getBaseGroup().hashCode();
        }
        if (getRDBKey() != null) {
            _hashCode += getRDBKey().hashCode();
        }
        // Reset so that later calls compute the sum again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BaseData.class);

    static {
        // Names the XML type that the serializer writes and reads for this bean.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "BaseData"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each ElementDesc binds a Java property to an unqualified XML element of the same name
        // and gives its schema type. The three Integer fields use the SOAP-encoding int type and
        // the five Strings use xsd:string.
        field.setFieldName("code");
        field.setXmlName(new javax.xml.namespace.QName("", "code"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keyID");
        field.setXmlName(new javax.xml.namespace.QName("", "keyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keyName");
        field.setXmlName(new javax.xml.namespace.QName("", "keyName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("version");
        field.setXmlName(new javax.xml.namespace.QName("", "version"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("baseOwner");
        field.setXmlName(new javax.xml.namespace.QName("", "baseOwner"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessBits");
        field.setXmlName(new javax.xml.namespace.QName("", "accessBits"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("baseGroup");
        field.setXmlName(new javax.xml.namespace.QName("", "baseGroup"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("RDBKey");
        field.setXmlName(new javax.xml.namespace.QName("", "RDBKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static descriptor shared by every instance and by both factory methods
        // below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. The serializer is built from the passed types and the shared
        // typeDesc, so element names come from the field list in the static block.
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
        // Builds the reading side from the same descriptor, so incoming XML elements are matched
        // to properties by the names registered in the static block.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
