/*
 * Describes a class to load by name, with a description, the class loader environment to load it
 * in and a nullable cache flag, and maps these to XML for Axis. The environment is itself a bean,
 * so equals and hashCode here call DynamicClassLoaderEnvironment's synchronized methods, which in
 * turn reach each JarContent. Each instance's re-entry guard stops a call that comes back to that
 * same instance from recursing. The static block registers four nillable elements once at class
 * load, and the factory methods reuse that description.
 */
package com.ixderio.classloader;

/**
 * Axis bean of the management API's LoadableClassDefinition type (namespace
 * http://classloader.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class LoadableClassDefinition  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String className;
    private java.lang.String description;
    /**
     * This is a nested bean, so a null environment counts as its own state for equality and adds
     * nothing to the hash.
     */
    private com.ixderio.classloader.DynamicClassLoaderEnvironment environment;
    /**
     * As a Boolean wrapper, null, TRUE and FALSE are three distinct values for equality.
     */
    private java.lang.Boolean isMgrCachable;

    public LoadableClassDefinition() {
    }

    public java.lang.String getClassName() {
        return className;
    }

    public void setClassName(java.lang.String className) {
        this.className = className;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public com.ixderio.classloader.DynamicClassLoaderEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(com.ixderio.classloader.DynamicClassLoaderEnvironment environment) {
        this.environment = environment;
    }

    public java.lang.Boolean getIsMgrCachable() {
        return isMgrCachable;
    }

    public void setIsMgrCachable(java.lang.Boolean isMgrCachable) {
        this.isMgrCachable = isMgrCachable;
    }

    /**
     * Holds the object under comparison during equals on this instance, and is reset to null
     * before returning.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so it yields false.
        if (!(obj instanceof LoadableClassDefinition)) return false;
        LoadableClassDefinition other = (LoadableClassDefinition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call returns identity with the pending argument, which ends a chain that
        // loops back through the environment.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The superclass is checked first, then the four properties in declaration order. && stops
        // at the first mismatch, so a differing className skips the deeper environment comparison.
        _equals = super.equals(obj) &&
            ((this.className==null && other.getClassName()==null) || 
             (this.className!=null &&
              this.className.equals(other.getClassName()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.environment==null && other.getEnvironment()==null) || 
             (this.environment!=null &&
              this.environment.equals(other.getEnvironment()))) &&
            ((this.isMgrCachable==null && other.getIsMgrCachable()==null) || 
             (this.isMgrCachable!=null &&
              this.isMgrCachable.equals(other.getIsMgrCachable())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts from super.hashCode(). The environment's hash already includes its jars,
        // so changing a jar inside the environment also changes this hash.
        int _hashCode = super.hashCode();
        if (getClassName() != null) {
            _hashCode += getClassName().hashCode();
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        // This call takes the environment's lock while this instance's lock is held.
        if (getEnvironment() != null) {
            _hashCode += getEnvironment().hashCode();
        }
        if (getIsMgrCachable() != null) {
            _hashCode += getIsMgrCachable().hashCode();
        }
        // Reset so the next call recomputes, because the value is never cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LoadableClassDefinition.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://classloader.ixderio.com", "LoadableClassDefinition"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("className");
        field.setXmlName(new javax.xml.namespace.QName("", "className"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("environment");
        field.setXmlName(new javax.xml.namespace.QName("", "environment"));
        // The environment element carries the DynamicClassLoaderEnvironment XML type, so the
        // serializer nests that bean's elements through its own description.
        field.setXmlType(new javax.xml.namespace.QName("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isMgrCachable");
        field.setXmlName(new javax.xml.namespace.QName("", "isMgrCachable"));
        // SOAP-encoding boolean fits the nullable Boolean property.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static description shared by every serializer of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is unused, and each call creates a new BeanSerializer.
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
        // The four child elements are read back through the descriptions registered in the static
        // block.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
