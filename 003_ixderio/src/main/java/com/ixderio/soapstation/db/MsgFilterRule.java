/*
 * Describes a filter rule as a description string, a JavaPluginInstance held as filterPlugin and a
 * MsgFilterRuleType, on top of the state inherited from BaseData, and maps all three to SOAP
 * through Axis. The static TypeDesc built at class load lists the three elements with their schema
 * types. The serializer and deserializer factories hand that TypeDesc to the Axis bean handlers.
 * equals and hashCode fold the three properties into the superclass result under per-instance
 * recursion guards.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's MsgFilterRule type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class MsgFilterRule  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String description;
    private com.ixderio.soapstation.db.JavaPluginInstance filterPlugin;
    private com.ixderio.soapstation.db.MsgFilterRuleType ruleType;

    public MsgFilterRule() {
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public com.ixderio.soapstation.db.JavaPluginInstance getFilterPlugin() {
        return filterPlugin;
    }

    public void setFilterPlugin(com.ixderio.soapstation.db.JavaPluginInstance filterPlugin) {
        this.filterPlugin = filterPlugin;
    }

    public com.ixderio.soapstation.db.MsgFilterRuleType getRuleType() {
        return ruleType;
    }

    public void setRuleType(com.ixderio.soapstation.db.MsgFilterRuleType ruleType) {
        this.ruleType = ruleType;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Compares in a fixed order: superclass, then description, filterPlugin and ruleType, and each
     * step runs only if the earlier ones passed. filterPlugin is compared with its own equals,
     * which can recurse into other beans. The __equalsCalc mark stops a path that leads back to
     * this rule from looping.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgFilterRule)) return false;
        MsgFilterRule other = (MsgFilterRule) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.filterPlugin==null && other.getFilterPlugin()==null) || 
             (this.filterPlugin!=null &&
              this.filterPlugin.equals(other.getFilterPlugin())));
        // ruleType values are shared enumeration instances whose equals is identity, so this test
        // holds only when both rules reference the same constant or both are null.
        _equals = _equals && ((this.ruleType==null && other.getRuleType()==null) || (this.ruleType!=null && this.ruleType.equals(other.getRuleType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash and the hash of each non-null property, and returns 0 on re-entry.
     * ruleType hashes its string value, so LOCAL always contributes "LOCAL".hashCode(), and equal
     * rules give equal sums across runs and JVMs for that part.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getFilterPlugin() != null) {
            _hashCode += getFilterPlugin().hashCode();
        }
        if (getRuleType() != null) {
            _hashCode += getRuleType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFilterRule.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgFilterRule"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("filterPlugin");
        field.setXmlName(new javax.xml.namespace.QName("", "filterPlugin"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaPluginInstance"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleType");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgFilterRuleType"));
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
        // The deserializer fills the bean through its setters, using the element-to-property
        // mapping in typeDesc. Renaming a property therefore means changing both the accessor pair
        // and the matching ElementDesc field name.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
