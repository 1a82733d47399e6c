/*
 * Bundles a plugin instance reference with flags, intervals and a scope value, on top of the state
 * inherited from BaseData, for exchange as one XML element in the governance namespace. Every
 * property is an object type, so null stands for a value that was not set. equals first defers to
 * BaseData and then compares each property in a null-safe way, while hashCode adds each non-null
 * property's hash to the superclass hash. Both methods use per-instance guard fields, under the
 * instance lock, to stop re-entrant calls. getSerializer and getDeserializer build a bean
 * serializer or deserializer from the static descriptor.
 */
package com.ixderio.governance;

/**
 * Axis bean of the management API's GovernanceSettings type (namespace
 * http://governance.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class GovernanceSettings  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * This refers to a JavaPluginInstance bean, and both equality and hashing of this property use
     * that class's equals and hashCode.
     */
    private com.ixderio.soapstation.db.JavaPluginInstance governancePlugin;
    /**
     * This is a Boolean wrapper rather than a primitive, so it has three states: TRUE, FALSE and
     * null for unset. The same holds for the three Boolean flags below.
     */
    private java.lang.Boolean publishRogueOperations;
    private java.lang.Boolean publishRogueServices;
    private java.lang.Boolean raiseAlertForRogueOperations;
    private java.lang.Boolean raiseAlertForRogueServices;
    /**
     * This is an Integer, so it can be null. Nothing in this class fixes its unit or range.
     */
    private java.lang.Integer refreshInterval;
    /**
     * This is a Long, so it can be null, and it is compared and hashed on its own, apart from
     * rogueServiceAlertIntervalMs.
     */
    private java.lang.Long rogueOperationAlertIntervalMs;
    private java.lang.Long rogueServiceAlertIntervalMs;
    /**
     * This is an Integer with no range enforced anywhere in this class, so any int or null is
     * stored as given.
     */
    private java.lang.Integer statsScope;

    public GovernanceSettings() {
    }

    public com.ixderio.soapstation.db.JavaPluginInstance getGovernancePlugin() {
        // The stored reference is returned directly, so changes made through it show up in this
        // bean's equals and hashCode.
        return governancePlugin;
    }

    public void setGovernancePlugin(com.ixderio.soapstation.db.JavaPluginInstance governancePlugin) {
        this.governancePlugin = governancePlugin;
    }

    public java.lang.Boolean getPublishRogueOperations() {
        return publishRogueOperations;
    }

    public void setPublishRogueOperations(java.lang.Boolean publishRogueOperations) {
        this.publishRogueOperations = publishRogueOperations;
    }

    public java.lang.Boolean getPublishRogueServices() {
        return publishRogueServices;
    }

    public void setPublishRogueServices(java.lang.Boolean publishRogueServices) {
        this.publishRogueServices = publishRogueServices;
    }

    public java.lang.Boolean getRaiseAlertForRogueOperations() {
        return raiseAlertForRogueOperations;
    }

    public void setRaiseAlertForRogueOperations(java.lang.Boolean raiseAlertForRogueOperations) {
        this.raiseAlertForRogueOperations = raiseAlertForRogueOperations;
    }

    public java.lang.Boolean getRaiseAlertForRogueServices() {
        return raiseAlertForRogueServices;
    }

    public void setRaiseAlertForRogueServices(java.lang.Boolean raiseAlertForRogueServices) {
        this.raiseAlertForRogueServices = raiseAlertForRogueServices;
    }

    public java.lang.Integer getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(java.lang.Integer refreshInterval) {
        // No validation is done: zero, negative values and null are all stored unchanged.
        this.refreshInterval = refreshInterval;
    }

    public java.lang.Long getRogueOperationAlertIntervalMs() {
        return rogueOperationAlertIntervalMs;
    }

    public void setRogueOperationAlertIntervalMs(java.lang.Long rogueOperationAlertIntervalMs) {
        this.rogueOperationAlertIntervalMs = rogueOperationAlertIntervalMs;
    }

    public java.lang.Long getRogueServiceAlertIntervalMs() {
        return rogueServiceAlertIntervalMs;
    }

    public void setRogueServiceAlertIntervalMs(java.lang.Long rogueServiceAlertIntervalMs) {
        this.rogueServiceAlertIntervalMs = rogueServiceAlertIntervalMs;
    }

    public java.lang.Integer getStatsScope() {
        return statsScope;
    }

    public void setStatsScope(java.lang.Integer statsScope) {
        this.statsScope = statsScope;
    }

    /**
     * This points to the object under comparison while equals runs on this instance. A nested call
     * for the same object then returns true by identity instead of comparing fields again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GovernanceSettings)) return false;
        GovernanceSettings other = (GovernanceSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first and && short-circuits, so a BaseData mismatch skips every
        // property check. Each property then matches when both sides are null or this side's value
        // equals the other's. Boolean, Integer and Long compare by value, so two separately built
        // Integer 30 objects still match.
        _equals = super.equals(obj) &&
            ((this.governancePlugin==null && other.getGovernancePlugin()==null) || 
             (this.governancePlugin!=null &&
              this.governancePlugin.equals(other.getGovernancePlugin()))) &&
            ((this.publishRogueOperations==null && other.getPublishRogueOperations()==null) || 
             (this.publishRogueOperations!=null &&
              this.publishRogueOperations.equals(other.getPublishRogueOperations()))) &&
            ((this.publishRogueServices==null && other.getPublishRogueServices()==null) || 
             (this.publishRogueServices!=null &&
              this.publishRogueServices.equals(other.getPublishRogueServices()))) &&
            ((this.raiseAlertForRogueOperations==null && other.getRaiseAlertForRogueOperations()==null) || 
             (this.raiseAlertForRogueOperations!=null &&
              this.raiseAlertForRogueOperations.equals(other.getRaiseAlertForRogueOperations()))) &&
            ((this.raiseAlertForRogueServices==null && other.getRaiseAlertForRogueServices()==null) || 
             (this.raiseAlertForRogueServices!=null &&
              this.raiseAlertForRogueServices.equals(other.getRaiseAlertForRogueServices()))) &&
            ((this.refreshInterval==null && other.getRefreshInterval()==null) || 
             (this.refreshInterval!=null &&
              this.refreshInterval.equals(other.getRefreshInterval()))) &&
            ((this.rogueOperationAlertIntervalMs==null && other.getRogueOperationAlertIntervalMs()==null) || 
             (this.rogueOperationAlertIntervalMs!=null &&
              this.rogueOperationAlertIntervalMs.equals(other.getRogueOperationAlertIntervalMs()))) &&
            ((this.rogueServiceAlertIntervalMs==null && other.getRogueServiceAlertIntervalMs()==null) || 
             (this.rogueServiceAlertIntervalMs!=null &&
              this.rogueServiceAlertIntervalMs.equals(other.getRogueServiceAlertIntervalMs()))) &&
            ((this.statsScope==null && other.getStatsScope()==null) || 
             (this.statsScope!=null &&
              this.statsScope.equals(other.getStatsScope())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * This flag is true only while hashCode is running on this instance.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returning 0 here stops a cycle that leads back to this instance, for example through
            // governancePlugin, from recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // Example: let super.hashCode() return h. With publishRogueServices TRUE (hash 1231),
        // refreshInterval 30 (hash 30), rogueOperationAlertIntervalMs 60000 (hash 60000) and
        // everything else null, the result is h + 61261. FALSE contributes 1237 and null
        // contributes nothing. The sum wraps on overflow.
        int _hashCode = super.hashCode();
        if (getGovernancePlugin() != null) {
            _hashCode += getGovernancePlugin().hashCode();
        }
        if (getPublishRogueOperations() != null) {
            _hashCode += getPublishRogueOperations().hashCode();
        }
        if (getPublishRogueServices() != null) {
            _hashCode += getPublishRogueServices().hashCode();
        }
        if (getRaiseAlertForRogueOperations() != null) {
            _hashCode += getRaiseAlertForRogueOperations().hashCode();
        }
        if (getRaiseAlertForRogueServices() != null) {
            _hashCode += getRaiseAlertForRogueServices().hashCode();
        }
        if (getRefreshInterval() != null) {
            _hashCode += getRefreshInterval().hashCode();
        }
        if (getRogueOperationAlertIntervalMs() != null) {
            _hashCode += getRogueOperationAlertIntervalMs().hashCode();
        }
        if (getRogueServiceAlertIntervalMs() != null) {
            _hashCode += getRogueServiceAlertIntervalMs().hashCode();
        }
        if (getStatsScope() != null) {
            _hashCode += getStatsScope().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GovernanceSettings.class);

    static {
        // The descriptor is built without parent lookup, so it lists only the fields registered
        // below.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://governance.ixderio.com", "GovernanceSettings"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("governancePlugin");
        field.setXmlName(new javax.xml.namespace.QName("", "governancePlugin"));
        // The plugin element is typed by JavaPluginInstance in that type's own namespace, not the
        // governance one.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaPluginInstance"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("publishRogueOperations");
        field.setXmlName(new javax.xml.namespace.QName("", "publishRogueOperations"));
        // The flags use the SOAP encoding boolean type, which corresponds to the wrapper class
        // Boolean, so the null state of the fields carries over the wire.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("publishRogueServices");
        field.setXmlName(new javax.xml.namespace.QName("", "publishRogueServices"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("raiseAlertForRogueOperations");
        field.setXmlName(new javax.xml.namespace.QName("", "raiseAlertForRogueOperations"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("raiseAlertForRogueServices");
        field.setXmlName(new javax.xml.namespace.QName("", "raiseAlertForRogueServices"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("refreshInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "refreshInterval"));
        // refreshInterval and statsScope use the SOAP encoding int type, which corresponds to
        // Integer, unlike the xsd:int used for primitive fields in the eventlog beans.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rogueOperationAlertIntervalMs");
        field.setXmlName(new javax.xml.namespace.QName("", "rogueOperationAlertIntervalMs"));
        // Both alert intervals use the SOAP encoding long type, which corresponds to the Long
        // wrapper fields.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rogueServiceAlertIntervalMs");
        field.setXmlName(new javax.xml.namespace.QName("", "rogueServiceAlertIntervalMs"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("statsScope");
        field.setXmlName(new javax.xml.namespace.QName("", "statsScope"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The shared static descriptor is returned, so a change made to it affects every later
        // serializer for this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. The serializer writes the nine elements in the form described by
        // the static block.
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
