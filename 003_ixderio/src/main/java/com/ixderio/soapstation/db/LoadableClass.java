/*
 * Carries a loadable class definition plus its settings and an invalid-message text across the
 * SOAP management API, using Apache Axis bean serialization. The static typeDesc is filled once at
 * class load and tells BeanSerializer and BeanDeserializer which properties to write and read, and
 * under which XML names and types. getSerializer and getDeserializer hand that shared metadata to
 * a new serializer on each call. equals and hashCode fold in the superclass result. Both are
 * synchronized because they use per-instance flags that stop endless recursion when object graphs
 * refer back to themselves.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's LoadableClass type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class LoadableClass  extends com.ixderio.classloader.LoadableClassDefinition  implements java.io.Serializable {
    /**
     * The setter keeps the caller's array and the getter returns that same array, so changing its
     * elements from outside changes this bean's equality and hash.
     */
    private com.ixderio.db.PluginProperty[] classSettings;
    private java.lang.String invalidMsg;

    public LoadableClass() {
    }

    public com.ixderio.db.PluginProperty[] getClassSettings() {
        return classSettings;
    }

    public void setClassSettings(com.ixderio.db.PluginProperty[] classSettings) {
        this.classSettings = classSettings;
    }

    public java.lang.String getInvalidMsg() {
        return invalidMsg;
    }

    public void setInvalidMsg(java.lang.String invalidMsg) {
        this.invalidMsg = invalidMsg;
    }

    /**
     * Holds the object being compared while equals runs. If the two graphs loop back and equals is
     * re-entered on this instance, the nested call answers true only for that same object, which
     * ends the recursion.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LoadableClass)) return false;
        LoadableClass other = (LoadableClass) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two nulls match, and a null here against a non-null there fails. Arrays match element by
        // element in order through Arrays.equals, so {a,b} and {b,a} differ.
        _equals = super.equals(obj) &&
            ((this.classSettings==null && other.getClassSettings()==null) || 
             (this.classSettings!=null &&
              java.util.Arrays.equals(this.classSettings, other.getClassSettings()))) &&
            ((this.invalidMsg==null && other.getInvalidMsg()==null) || 
             (this.invalidMsg!=null &&
              this.invalidMsg.equals(other.getInvalidMsg())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call through a cycle adds 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getClassSettings() != null) {
            // Element hashes are summed, skipping null and nested-array entries, so order does not
            // count: settings hashing to 3 and 5 add 8 either way. This still agrees with the
            // order-sensitive equals, because equal arrays always give equal sums.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getClassSettings());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getClassSettings(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getInvalidMsg() != null) {
            _hashCode += getInvalidMsg().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LoadableClass.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "LoadableClass"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("classSettings");
        field.setXmlName(new javax.xml.namespace.QName("", "classSettings"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfPluginProperty"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("invalidMsg");
        field.setXmlName(new javax.xml.namespace.QName("", "invalidMsg"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
