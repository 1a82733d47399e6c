/*
 * Carries a class path string, a nullable parent-first delegation flag and an array of jar entries
 * on top of its superclass state, and registers their XML mapping with Axis in a static block run
 * at class load. Equality needs the superclass equals to agree before any property is compared,
 * and the jars array is compared element by element in order. Equality and hashing are
 * synchronized per instance and stop re-entrant calls, because the array elements are beans with
 * their own equals and hashCode.
 */
package com.ixderio.classloader;

/**
 * Axis bean of the management API's DynamicClassLoaderEnvironment type (namespace
 * http://classloader.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class DynamicClassLoaderEnvironment  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String classPath;
    /**
     * This is a Boolean wrapper rather than a primitive, so the flag can be absent, and null
     * counts as its own value for equals and hashing.
     */
    private java.lang.Boolean delegateToParentFirst;
    private com.ixderio.classloader.JarContent[] jars;

    public DynamicClassLoaderEnvironment() {
    }

    public java.lang.String getClassPath() {
        return classPath;
    }

    public void setClassPath(java.lang.String classPath) {
        this.classPath = classPath;
    }

    public java.lang.Boolean getDelegateToParentFirst() {
        return delegateToParentFirst;
    }

    public void setDelegateToParentFirst(java.lang.Boolean delegateToParentFirst) {
        this.delegateToParentFirst = delegateToParentFirst;
    }

    public com.ixderio.classloader.JarContent[] getJars() {
        return jars;
    }

    public void setJars(com.ixderio.classloader.JarContent[] jars) {
        this.jars = jars;
    }

    /**
     * Holds the object being compared while equals runs on this instance, and is cleared before
     * the method returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof rejects null and other types before the cast, while a subclass instance
        // passes.
        if (!(obj instanceof DynamicClassLoaderEnvironment)) return false;
        DynamicClassLoaderEnvironment other = (DynamicClassLoaderEnvironment) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On a re-entrant call, the answer is identity with the object already under comparison,
        // so a path leading back to this bean ends here.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first and && short-circuits, so properties are only compared when the
        // superclass agrees. For jars, Arrays.equals needs the same length and pairwise equal
        // elements in the same order, each checked through JarContent.equals.
        _equals = super.equals(obj) &&
            ((this.classPath==null && other.getClassPath()==null) || 
             (this.classPath!=null &&
              this.classPath.equals(other.getClassPath()))) &&
            ((this.delegateToParentFirst==null && other.getDelegateToParentFirst()==null) || 
             (this.delegateToParentFirst!=null &&
              this.delegateToParentFirst.equals(other.getDelegateToParentFirst()))) &&
            ((this.jars==null && other.getJars()==null) || 
             (this.jars!=null &&
              java.util.Arrays.equals(this.jars, other.getJars())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts from the superclass hash, not 1, and then adds each non-null property's
        // hash.
        int _hashCode = super.hashCode();
        if (getClassPath() != null) {
            _hashCode += getClassPath().hashCode();
        }
        if (getDelegateToParentFirst() != null) {
            _hashCode += getDelegateToParentFirst().hashCode();
        }
        if (getJars() != null) {
            // Element hashes are summed, so the hash ignores element order while equals does not,
            // and equal arrays still hash alike. Null entries and nested arrays add nothing. Two
            // jars hashing to 5 and 7 add 12 in either order.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getJars());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getJars(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Cleared so the next call computes again, because the result is not cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DynamicClassLoaderEnvironment.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("classPath");
        field.setXmlName(new javax.xml.namespace.QName("", "classPath"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("delegateToParentFirst");
        field.setXmlName(new javax.xml.namespace.QName("", "delegateToParentFirst"));
        // SOAP-encoding boolean pairs with the nullable Boolean property, unlike the primitive
        // xsd:boolean.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jars");
        field.setXmlName(new javax.xml.namespace.QName("", "jars"));
        // The jars array is declared with the VectorOfJarContent XML type from this bean's own
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://classloader.ixderio.com", "VectorOfJarContent"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static description itself.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call builds a new BeanSerializer over the shared typeDesc and ignores mechType.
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
        // Child elements are matched to the three properties through the element descriptions
        // registered above.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
