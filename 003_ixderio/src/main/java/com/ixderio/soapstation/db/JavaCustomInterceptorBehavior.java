/*
 * Configures one custom interceptor on a node as a NodeBehavior subtype for SOAP transfer: a
 * JavaCustomInterceptorLC, a JavaCustomInterceptor instance and a nullable Boolean isPassive flag.
 * The plain setters store whatever they are given. The static descriptor maps each value to an
 * unqualified nillable element. equals and hashCode extend the NodeBehavior comparison with all
 * three values behind per-instance cycle guards.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JavaCustomInterceptorBehavior type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class JavaCustomInterceptorBehavior  extends com.ixderio.soapstation.db.NodeBehavior implements java.io.Serializable {
    /**
     * Plug-in class reference, compared with JavaCustomInterceptorLC.equals, which falls through
     * to JavaInterceptorLC and then to JavaPluginLC.
     */
    private com.ixderio.soapstation.db.JavaCustomInterceptorLC loadableClass;
    /**
     * Instance holding dependencies and settings; its equality is the JavaPluginInstance field
     * comparison.
     */
    private com.ixderio.soapstation.db.JavaCustomInterceptor loadableClassInstance;
    /**
     * Boxed so that three states can travel: true, false and absent (null). equals treats null as
     * matching only null, and Boolean.TRUE hashes to 1231 while Boolean.FALSE hashes to 1237.
     */
    private java.lang.Boolean isPassive;

    public JavaCustomInterceptorBehavior() {
    }

    public com.ixderio.soapstation.db.JavaCustomInterceptorLC getLoadableClass() {
        return loadableClass;
    }

    public void setLoadableClass(com.ixderio.soapstation.db.JavaCustomInterceptorLC loadableClass) {
        this.loadableClass = loadableClass;
    }

    public com.ixderio.soapstation.db.JavaCustomInterceptor getLoadableClassInstance() {
        return loadableClassInstance;
    }

    public void setLoadableClassInstance(com.ixderio.soapstation.db.JavaCustomInterceptor loadableClassInstance) {
        this.loadableClassInstance = loadableClassInstance;
    }

    public java.lang.Boolean getIsPassive() {
        return isPassive;
    }

    public void setIsPassive(java.lang.Boolean isPassive) {
        this.isPassive = isPassive;
    }

    /**
     * Holds the argument during one equals call; null when idle.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and other types fail here, before the cast.
        if (!(obj instanceof JavaCustomInterceptorBehavior)) return false;
        JavaCustomInterceptorBehavior other = (JavaCustomInterceptorBehavior) obj;
        if (this == obj) return true;
        // A nested call during the same comparison returns true only for the object already being
        // compared, so a cycle in the graph ends here instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Each step below is ANDed onto the running result, so once one check fails,
        // short-circuiting skips the comparisons that follow.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.loadableClass==null && other.getLoadableClass()==null) || (this.loadableClass!=null && this.loadableClass.equals(other.getLoadableClass())));
        _equals = _equals && ((this.loadableClassInstance==null && other.getLoadableClassInstance()==null) || (this.loadableClassInstance!=null && this.loadableClassInstance.equals(other.getLoadableClassInstance())));
        // For isPassive, Boolean.TRUE against null is unequal, and so is null against FALSE.
        _equals = _equals && ((this.isPassive==null && other.getIsPassive()==null) || (this.isPassive!=null && this.isPassive.equals(other.getIsPassive())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums NodeBehavior's hash with the hash of each non-null value; a behavior with only
        // isPassive set to TRUE, for example, hashes to super.hashCode() + 1231.
        int _hashCode = super.hashCode();
        if (getLoadableClass() != null) {
            _hashCode += getLoadableClass().hashCode();
        }
        if (getLoadableClassInstance() != null) {
            _hashCode += getLoadableClassInstance().hashCode();
        }
        if (getIsPassive() != null) {
            _hashCode += getIsPassive().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JavaCustomInterceptorBehavior.class, true);

    static {
        // Element names carry no namespace; the two plug-in references use this package's schema
        // types, and isPassive maps to xsd:boolean.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaCustomInterceptorBehavior"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("loadableClass");
        field.setXmlName(new javax.xml.namespace.QName("", "loadableClass"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaCustomInterceptorLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("loadableClassInstance");
        field.setXmlName(new javax.xml.namespace.QName("", "loadableClassInstance"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaCustomInterceptor"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isPassive");
        field.setXmlName(new javax.xml.namespace.QName("", "isPassive"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // Each call returns a new serializer over the shared static descriptor; mechType is not
        // read.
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
