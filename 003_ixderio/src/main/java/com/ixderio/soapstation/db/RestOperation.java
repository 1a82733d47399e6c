package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's RestOperation type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RestOperation  implements java.io.Serializable {
    private java.lang.String method;
    private com.ixderio.soapstation.db.RestUrlFragmentOrParam[] urlFragmentOrParams;
    private com.ixderio.soapstation.db.RestRequest request;
    private com.ixderio.soapstation.db.RestResponse[] responses;
    private java.lang.String keyID;
    private java.lang.String keyName;
    private java.lang.Integer version;
    private java.lang.String baseOwner;
    private java.lang.Integer accessBits;
    private java.lang.String baseGroup;
    private java.lang.String RDBKey;
    private java.lang.Integer code;

    public RestOperation() {
    }

    public java.lang.String getMethod() {
        return method;
    }

    public void setMethod(java.lang.String method) {
        this.method = method;
    }

    public com.ixderio.soapstation.db.RestUrlFragmentOrParam[] getUrlFragmentOrParams() {
        return urlFragmentOrParams;
    }

    public void setUrlFragmentOrParams(com.ixderio.soapstation.db.RestUrlFragmentOrParam[] urlFragmentOrParams) {
        this.urlFragmentOrParams = urlFragmentOrParams;
    }

    public com.ixderio.soapstation.db.RestRequest getRequest() {
        return request;
    }

    public void setRequest(com.ixderio.soapstation.db.RestRequest request) {
        this.request = request;
    }

    public com.ixderio.soapstation.db.RestResponse[] getResponses() {
        return responses;
    }

    public void setResponses(com.ixderio.soapstation.db.RestResponse[] responses) {
        this.responses = responses;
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
        if (!(obj instanceof RestOperation)) return false;
        RestOperation other = (RestOperation) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        _equals = _equals && ((this.method==null && other.getMethod()==null) || (this.method!=null && this.method.equals(other.getMethod())));
        _equals = _equals && ((this.urlFragmentOrParams==null && other.getUrlFragmentOrParams()==null) || (this.urlFragmentOrParams!=null && java.util.Arrays.equals(this.urlFragmentOrParams, other.getUrlFragmentOrParams())));
        _equals = _equals && ((this.request==null && other.getRequest()==null) || (this.request!=null && this.request.equals(other.getRequest())));
        _equals = _equals && ((this.responses==null && other.getResponses()==null) || (this.responses!=null && java.util.Arrays.equals(this.responses, other.getResponses())));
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
        if (getMethod() != null) {
            _hashCode += getMethod().hashCode();
        }
        if (getUrlFragmentOrParams() != null) {
            _hashCode += java.util.Arrays.hashCode(getUrlFragmentOrParams());
        }
        if (getRequest() != null) {
            _hashCode += getRequest().hashCode();
        }
        if (getResponses() != null) {
            _hashCode += java.util.Arrays.hashCode(getResponses());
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
        new org.apache.axis.description.TypeDesc(RestOperation.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestOperation"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("method");
        field.setXmlName(new javax.xml.namespace.QName("", "method"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("urlFragmentOrParams");
        field.setXmlName(new javax.xml.namespace.QName("", "urlFragmentOrParams"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfRestUrlFragmentOrParam"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("request");
        field.setXmlName(new javax.xml.namespace.QName("", "request"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestRequest"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("responses");
        field.setXmlName(new javax.xml.namespace.QName("", "responses"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfRestResponse"));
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
