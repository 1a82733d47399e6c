/*
 * Describes one configured plug-in for SOAP transfer as a BaseData subtype: the BaseData items it
 * depends on, its JavaPluginLC class and an array of PluginProperty settings, each held in a plain
 * get/set property. equals compares the arrays element by element in order, while hashCode adds up
 * element hashes. The two therefore agree for equal objects, but the hash ignores element order.
 * Both methods are synchronized and carry per-instance flags that stop recursion when the object
 * graph leads back to the same object. JavaCustomInterceptor relies on these methods for its own
 * equality.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JavaPluginInstance type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class JavaPluginInstance  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The array reference is stored as given; elements may be null, and equals compares them by
     * position while hashCode skips them.
     */
    private com.ixderio.config.BaseData[] dependencies;
    private com.ixderio.soapstation.db.JavaPluginLC javaPluginLC;
    /**
     * Settings are held as a PluginProperty array and described on the wire by the
     * VectorOfPluginProperty type.
     */
    private com.ixderio.db.PluginProperty[] settings;

    public JavaPluginInstance() {
    }

    public com.ixderio.config.BaseData[] getDependencies() {
        return dependencies;
    }

    public void setDependencies(com.ixderio.config.BaseData[] dependencies) {
        this.dependencies = dependencies;
    }

    public com.ixderio.soapstation.db.JavaPluginLC getJavaPluginLC() {
        return javaPluginLC;
    }

    public void setJavaPluginLC(com.ixderio.soapstation.db.JavaPluginLC javaPluginLC) {
        this.javaPluginLC = javaPluginLC;
    }

    public com.ixderio.db.PluginProperty[] getSettings() {
        return settings;
    }

    public void setSettings(com.ixderio.db.PluginProperty[] settings) {
        this.settings = settings;
    }

    /**
     * Argument of the comparison in progress; null between calls.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JavaPluginInstance)) return false;
        JavaPluginInstance other = (JavaPluginInstance) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call reached through a dependency cycle returns true only for the object
        // already under comparison, so comparing a plug-in whose dependencies refer back to it
        // still terminates.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compares BaseData state first, then dependencies and settings with Arrays.equals (same
        // length, same order, element equals) and the plug-in class with its own equals; a null
        // array matches only null.
        _equals = super.equals(obj) &&
            ((this.dependencies==null && other.getDependencies()==null) || 
             (this.dependencies!=null &&
              java.util.Arrays.equals(this.dependencies, other.getDependencies()))) &&
            ((this.javaPluginLC==null && other.getJavaPluginLC()==null) || 
             (this.javaPluginLC!=null &&
              this.javaPluginLC.equals(other.getJavaPluginLC()))) &&
            ((this.settings==null && other.getSettings()==null) || 
             (this.settings!=null &&
              java.util.Arrays.equals(this.settings, other.getSettings())));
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
        if (getDependencies() != null) {
            // Reads the array reflectively and sums each element's hash, skipping nulls and any
            // element that is itself an array. With dependencies [A, B] the total gains
            // A.hashCode() + B.hashCode(), the same as for [B, A].
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDependencies());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDependencies(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getJavaPluginLC() != null) {
            _hashCode += getJavaPluginLC().hashCode();
        }
        if (getSettings() != null) {
            // Settings are summed the same way, so reordering them leaves the hash unchanged while
            // equals reports the objects unequal, which the hash contract permits.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSettings());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getSettings(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Cleared on return so later calls compute the hash again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JavaPluginInstance.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaPluginInstance"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dependencies");
        field.setXmlName(new javax.xml.namespace.QName("", "dependencies"));
        // Each array is sent as one element of a vector schema type from its own namespace, while
        // the plug-in class uses the JavaPluginLC type from this package.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("javaPluginLC");
        field.setXmlName(new javax.xml.namespace.QName("", "javaPluginLC"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaPluginLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("settings");
        field.setXmlName(new javax.xml.namespace.QName("", "settings"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfPluginProperty"));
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
        // Each call builds a fresh BeanSerializer over the shared static descriptor; mechType is
        // not read.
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
