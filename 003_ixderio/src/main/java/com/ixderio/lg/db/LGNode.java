package com.ixderio.lg.db;

/**
 * Axis bean of the management API's LGNode type (namespace http://db.lg.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class LGNode  extends com.ixderio.lg.db.LGCallSite  implements java.io.Serializable {
    private java.lang.String adminURL;
    private com.ixderio.lg.db.AgentConfig agentConfigRef;
    private java.lang.String[] endpoints;
    private java.lang.Boolean isManaged;

    public LGNode() {
    }

    public java.lang.String getAdminURL() {
        return adminURL;
    }

    public void setAdminURL(java.lang.String adminURL) {
        this.adminURL = adminURL;
    }

    public com.ixderio.lg.db.AgentConfig getAgentConfigRef() {
        return agentConfigRef;
    }

    public void setAgentConfigRef(com.ixderio.lg.db.AgentConfig agentConfigRef) {
        this.agentConfigRef = agentConfigRef;
    }

    public java.lang.String[] getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(java.lang.String[] endpoints) {
        this.endpoints = endpoints;
    }

    public java.lang.Boolean getIsManaged() {
        return isManaged;
    }

    public void setIsManaged(java.lang.Boolean isManaged) {
        this.isManaged = isManaged;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LGNode)) return false;
        LGNode other = (LGNode) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            ((this.adminURL==null && other.getAdminURL()==null) || 
             (this.adminURL!=null &&
              this.adminURL.equals(other.getAdminURL()))) &&
            ((this.agentConfigRef==null && other.getAgentConfigRef()==null) || 
             (this.agentConfigRef!=null &&
              this.agentConfigRef.equals(other.getAgentConfigRef()))) &&
            ((this.endpoints==null && other.getEndpoints()==null) || 
             (this.endpoints!=null &&
              java.util.Arrays.equals(this.endpoints, other.getEndpoints()))) &&
            ((this.isManaged==null && other.getIsManaged()==null) || 
             (this.isManaged!=null &&
              this.isManaged.equals(other.getIsManaged())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getAdminURL() != null) {
            _hashCode += getAdminURL().hashCode();
        }
        if (getAgentConfigRef() != null) {
            _hashCode += getAgentConfigRef().hashCode();
        }
        if (getEndpoints() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getEndpoints());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getEndpoints(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIsManaged() != null) {
            _hashCode += getIsManaged().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LGNode.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGNode"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("adminURL");
        field.setXmlName(new javax.xml.namespace.QName("", "adminURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentConfigRef");
        field.setXmlName(new javax.xml.namespace.QName("", "agentConfigRef"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endpoints");
        field.setXmlName(new javax.xml.namespace.QName("", "endpoints"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isManaged");
        field.setXmlName(new javax.xml.namespace.QName("", "isManaged"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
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
