package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessPointSecurityBehavior type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessPointSecurityBehavior  implements java.io.Serializable {
    private com.ixderio.soapstation.db.AbstractSecurityContract securityContract;
    private com.ixderio.soapstation.db.SSTPolicy permissions;
    private java.lang.Boolean isValid;
    private com.ixderio.soapstation.db.Rubric[] rubrics;
    private com.ixderio.soapstation.db.NodeBehaviorType type;
    private java.lang.Long behaviorMap;
    private java.lang.Integer priority;
    private com.ixderio.soapstation.db.SvcNode node;
    private java.lang.String opName;
    private java.lang.String keyID;
    private java.lang.String keyName;
    private java.lang.Integer version;
    private java.lang.String baseOwner;
    private java.lang.Integer accessBits;
    private java.lang.String baseGroup;
    private java.lang.String RDBKey;
    private java.lang.Integer code;

    public AccessPointSecurityBehavior() {
    }

    public com.ixderio.soapstation.db.AbstractSecurityContract getSecurityContract() {
        return securityContract;
    }

    public void setSecurityContract(com.ixderio.soapstation.db.AbstractSecurityContract securityContract) {
        this.securityContract = securityContract;
    }

    public com.ixderio.soapstation.db.SSTPolicy getPermissions() {
        return permissions;
    }

    public void setPermissions(com.ixderio.soapstation.db.SSTPolicy permissions) {
        this.permissions = permissions;
    }

    public java.lang.Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(java.lang.Boolean isValid) {
        this.isValid = isValid;
    }

    public com.ixderio.soapstation.db.Rubric[] getRubrics() {
        return rubrics;
    }

    public void setRubrics(com.ixderio.soapstation.db.Rubric[] rubrics) {
        this.rubrics = rubrics;
    }

    public com.ixderio.soapstation.db.NodeBehaviorType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.NodeBehaviorType type) {
        this.type = type;
    }

    public java.lang.Long getBehaviorMap() {
        return behaviorMap;
    }

    public void setBehaviorMap(java.lang.Long behaviorMap) {
        this.behaviorMap = behaviorMap;
    }

    public java.lang.Integer getPriority() {
        return priority;
    }

    public void setPriority(java.lang.Integer priority) {
        this.priority = priority;
    }

    public com.ixderio.soapstation.db.SvcNode getNode() {
        return node;
    }

    public void setNode(com.ixderio.soapstation.db.SvcNode node) {
        this.node = node;
    }

    public java.lang.String getOpName() {
        return opName;
    }

    public void setOpName(java.lang.String opName) {
        this.opName = opName;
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
        if (!(obj instanceof AccessPointSecurityBehavior)) return false;
        AccessPointSecurityBehavior other = (AccessPointSecurityBehavior) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        _equals = _equals && ((this.securityContract==null && other.getSecurityContract()==null) || (this.securityContract!=null && this.securityContract.equals(other.getSecurityContract())));
        _equals = _equals && ((this.permissions==null && other.getPermissions()==null) || (this.permissions!=null && this.permissions.equals(other.getPermissions())));
        _equals = _equals && ((this.isValid==null && other.getIsValid()==null) || (this.isValid!=null && this.isValid.equals(other.getIsValid())));
        _equals = _equals && ((this.rubrics==null && other.getRubrics()==null) || (this.rubrics!=null && java.util.Arrays.equals(this.rubrics, other.getRubrics())));
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        _equals = _equals && ((this.behaviorMap==null && other.getBehaviorMap()==null) || (this.behaviorMap!=null && this.behaviorMap.equals(other.getBehaviorMap())));
        _equals = _equals && ((this.priority==null && other.getPriority()==null) || (this.priority!=null && this.priority.equals(other.getPriority())));
        _equals = _equals && ((this.node==null && other.getNode()==null) || (this.node!=null && this.node.equals(other.getNode())));
        _equals = _equals && ((this.opName==null && other.getOpName()==null) || (this.opName!=null && this.opName.equals(other.getOpName())));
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
        if (getSecurityContract() != null) {
            _hashCode += getSecurityContract().hashCode();
        }
        if (getPermissions() != null) {
            _hashCode += getPermissions().hashCode();
        }
        if (getIsValid() != null) {
            _hashCode += getIsValid().hashCode();
        }
        if (getRubrics() != null) {
            _hashCode += java.util.Arrays.hashCode(getRubrics());
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        if (getBehaviorMap() != null) {
            _hashCode += getBehaviorMap().hashCode();
        }
        if (getPriority() != null) {
            _hashCode += getPriority().hashCode();
        }
        if (getNode() != null) {
            _hashCode += getNode().hashCode();
        }
        if (getOpName() != null) {
            _hashCode += getOpName().hashCode();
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
        new org.apache.axis.description.TypeDesc(AccessPointSecurityBehavior.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityBehavior"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("securityContract");
        field.setXmlName(new javax.xml.namespace.QName("", "securityContract"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AbstractSecurityContract"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("permissions");
        field.setXmlName(new javax.xml.namespace.QName("", "permissions"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSTPolicy"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isValid");
        field.setXmlName(new javax.xml.namespace.QName("", "isValid"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rubrics");
        field.setXmlName(new javax.xml.namespace.QName("", "rubrics"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfRubric"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "NodeBehaviorType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("behaviorMap");
        field.setXmlName(new javax.xml.namespace.QName("", "behaviorMap"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("priority");
        field.setXmlName(new javax.xml.namespace.QName("", "priority"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("node");
        field.setXmlName(new javax.xml.namespace.QName("", "node"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("opName");
        field.setXmlName(new javax.xml.namespace.QName("", "opName"));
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
