package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AlertActionConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class AlertActionConfig  extends com.ixderio.soapstation.db.JavaPluginInstance  implements java.io.Serializable {
    private java.lang.String policyGroupKeyID;
    private java.lang.Integer policyMatchPolicy;

    public AlertActionConfig() {
    }

    /**
     * The alert plug-in: the server reads it as the plug-in instance's javaPluginLC. Write-only, so
     * that the bean serializer does not send it a second time.
     */
    public void setLoadableClass(com.ixderio.soapstation.db.AlertPluginConfigLC loadableClass) {
        setJavaPluginLC(loadableClass);
    }

    /**
     * The alert plug-in's parameters: the server keeps them as the instance's old-style settings,
     * one INSTANCE_SETTINGS setting of the parameters a line. Write-only, as the loadable class.
     */
    public void setPluginParams(java.lang.String[] pluginParams) {
        // Null or empty returns early and leaves any settings already on the instance untouched.
        if (pluginParams == null || pluginParams.length == 0) {
            return;
        }
        com.ixderio.db.PluginProperty setting = new com.ixderio.db.PluginProperty();
        setting.setKeyName("INSTANCE_SETTINGS");
        // For example, {"a=1", "b=2"} becomes "a=1\nb=2". String.join writes a null element as the
        // text "null", and a parameter that itself contains a newline reads back as two lines.
        setting.setValue(String.join("\n", pluginParams));
        // Replaces the whole settings array with this single entry, so any settings set earlier
        // are dropped.
        setSettings(new com.ixderio.db.PluginProperty[] { setting });
    }

    public java.lang.String getPolicyGroupKeyID() {
        return policyGroupKeyID;
    }

    public void setPolicyGroupKeyID(java.lang.String policyGroupKeyID) {
        this.policyGroupKeyID = policyGroupKeyID;
    }

    public java.lang.Integer getPolicyMatchPolicy() {
        return policyMatchPolicy;
    }

    public void setPolicyMatchPolicy(java.lang.Integer policyMatchPolicy) {
        this.policyMatchPolicy = policyMatchPolicy;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because __equalsCalc holds the object under comparison. A re-entrant call
     * through a cycle is answered by identity.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AlertActionConfig)) return false;
        AlertActionConfig other = (AlertActionConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Short-circuits, so once super.equals is false no property of this class is read.
        _equals = super.equals(obj) &&
            ((this.policyGroupKeyID==null && other.getPolicyGroupKeyID()==null) || 
             (this.policyGroupKeyID!=null &&
              this.policyGroupKeyID.equals(other.getPolicyGroupKeyID()))) &&
            ((this.policyMatchPolicy==null && other.getPolicyMatchPolicy()==null) || 
             (this.policyMatchPolicy!=null &&
              this.policyMatchPolicy.equals(other.getPolicyMatchPolicy())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash and the non-null properties. A re-entrant call returns 0 so that
     * cycles terminate.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getPolicyGroupKeyID() != null) {
            _hashCode += getPolicyGroupKeyID().hashCode();
        }
        if (getPolicyMatchPolicy() != null) {
            _hashCode += getPolicyMatchPolicy().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AlertActionConfig.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AlertActionConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyGroupKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "policyGroupKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyMatchPolicy");
        field.setXmlName(new javax.xml.namespace.QName("", "policyMatchPolicy"));
        // The SOAP-encoding int type goes with the boxed Integer, so a null policyMatchPolicy can
        // be sent.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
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
