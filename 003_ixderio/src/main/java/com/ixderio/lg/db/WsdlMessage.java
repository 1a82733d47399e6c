package com.ixderio.lg.db;

/**
 * Axis bean of the management API's WsdlMessage type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class WsdlMessage  implements java.io.Serializable {
    private com.ixderio.lg.db.MsgFieldAssignment[] assignments;
    private com.ixderio.db.QName[] headerPartsQNames;
    private com.ixderio.db.QName[] bodyPartsQNames;
    private java.lang.String wsaAction;
    private java.lang.String keyID;
    private java.lang.String keyName;
    private java.lang.Integer version;
    private java.lang.String baseOwner;
    private java.lang.Integer accessBits;
    private java.lang.String baseGroup;
    private java.lang.String RDBKey;
    private java.lang.Integer code;

    public WsdlMessage() {
    }

    public com.ixderio.lg.db.MsgFieldAssignment[] getAssignments() {
        return assignments;
    }

    public void setAssignments(com.ixderio.lg.db.MsgFieldAssignment[] assignments) {
        this.assignments = assignments;
    }

    public com.ixderio.db.QName[] getHeaderPartsQNames() {
        return headerPartsQNames;
    }

    public void setHeaderPartsQNames(com.ixderio.db.QName[] headerPartsQNames) {
        this.headerPartsQNames = headerPartsQNames;
    }

    public com.ixderio.db.QName[] getBodyPartsQNames() {
        return bodyPartsQNames;
    }

    public void setBodyPartsQNames(com.ixderio.db.QName[] bodyPartsQNames) {
        this.bodyPartsQNames = bodyPartsQNames;
    }

    public java.lang.String getWsaAction() {
        return wsaAction;
    }

    public void setWsaAction(java.lang.String wsaAction) {
        this.wsaAction = wsaAction;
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

    public java.lang.Integer getCode() {
        return code;
    }

    public void setCode(java.lang.Integer code) {
        this.code = code;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsdlMessage)) return false;
        WsdlMessage other = (WsdlMessage) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        _equals = _equals && ((this.assignments==null && other.getAssignments()==null) || (this.assignments!=null && java.util.Arrays.equals(this.assignments, other.getAssignments())));
        _equals = _equals && ((this.headerPartsQNames==null && other.getHeaderPartsQNames()==null) || (this.headerPartsQNames!=null && java.util.Arrays.equals(this.headerPartsQNames, other.getHeaderPartsQNames())));
        _equals = _equals && ((this.bodyPartsQNames==null && other.getBodyPartsQNames()==null) || (this.bodyPartsQNames!=null && java.util.Arrays.equals(this.bodyPartsQNames, other.getBodyPartsQNames())));
        _equals = _equals && ((this.wsaAction==null && other.getWsaAction()==null) || (this.wsaAction!=null && this.wsaAction.equals(other.getWsaAction())));
        _equals = _equals && ((this.keyID==null && other.getKeyID()==null) || (this.keyID!=null && this.keyID.equals(other.getKeyID())));
        _equals = _equals && ((this.keyName==null && other.getKeyName()==null) || (this.keyName!=null && this.keyName.equals(other.getKeyName())));
        _equals = _equals && ((this.version==null && other.getVersion()==null) || (this.version!=null && this.version.equals(other.getVersion())));
        _equals = _equals && ((this.baseOwner==null && other.getBaseOwner()==null) || (this.baseOwner!=null && this.baseOwner.equals(other.getBaseOwner())));
        _equals = _equals && ((this.accessBits==null && other.getAccessBits()==null) || (this.accessBits!=null && this.accessBits.equals(other.getAccessBits())));
        _equals = _equals && ((this.baseGroup==null && other.getBaseGroup()==null) || (this.baseGroup!=null && this.baseGroup.equals(other.getBaseGroup())));
        _equals = _equals && ((this.RDBKey==null && other.getRDBKey()==null) || (this.RDBKey!=null && this.RDBKey.equals(other.getRDBKey())));
        _equals = _equals && ((this.code==null && other.getCode()==null) || (this.code!=null && this.code.equals(other.getCode())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getAssignments() != null) {
            _hashCode += java.util.Arrays.hashCode(getAssignments());
        }
        if (getHeaderPartsQNames() != null) {
            _hashCode += java.util.Arrays.hashCode(getHeaderPartsQNames());
        }
        if (getBodyPartsQNames() != null) {
            _hashCode += java.util.Arrays.hashCode(getBodyPartsQNames());
        }
        if (getWsaAction() != null) {
            _hashCode += getWsaAction().hashCode();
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
        if (getCode() != null) {
            _hashCode += getCode().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlMessage.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "WsdlMessage"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("assignments");
        field.setXmlName(new javax.xml.namespace.QName("", "assignments"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgFieldAssignment"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("headerPartsQNames");
        field.setXmlName(new javax.xml.namespace.QName("", "headerPartsQNames"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfQName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bodyPartsQNames");
        field.setXmlName(new javax.xml.namespace.QName("", "bodyPartsQNames"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfQName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsaAction");
        field.setXmlName(new javax.xml.namespace.QName("", "wsaAction"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("code");
        field.setXmlName(new javax.xml.namespace.QName("", "code"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
