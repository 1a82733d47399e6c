/*
 * Pairs a jar name with its contents held as a Blob on top of the superclass data, and gives Axis
 * the metadata and bean (de)serializers that map both to XML. A static block registers the two
 * nillable elements once per class load, and getSerializer and getDeserializer wrap that shared
 * description. Equality asks the superclass first and then compares both properties with null-safe
 * checks. Hashing sums the superclass hash with the non-null property hashes, and both methods are
 * synchronized with re-entry guards.
 */
package com.ixderio.classloader;

/**
 * Axis bean of the management API's JarContent type (namespace http://classloader.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class JarContent  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.config.Blob data;
    private java.lang.String name;

    public JarContent() {
    }

    public com.ixderio.config.Blob getData() {
        return data;
    }

    public void setData(com.ixderio.config.Blob data) {
        this.data = data;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    /**
     * Holds the argument of an equals call in progress on this instance, so a nested call can
     * answer by identity.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and other types fail instanceof and return false.
        if (!(obj instanceof JarContent)) return false;
        JarContent other = (JarContent) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call compares identity with the object already being compared instead of
        // recursing into data again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // data is compared with Blob.equals, so two jars with the same name are equal only if
        // their Blob values are. A null on exactly one side makes them unequal.
        _equals = super.equals(obj) &&
            ((this.data==null && other.getData()==null) || 
             (this.data!=null &&
              this.data.equals(other.getData()))) &&
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // With superclass hash h, name "a" (hash 97) and data null, the result is h + 97.
        int _hashCode = super.hashCode();
        if (getData() != null) {
            _hashCode += getData().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        // Reset so that later calls compute in full, because nothing is cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JarContent.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://classloader.ixderio.com", "JarContent"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("data");
        field.setXmlName(new javax.xml.namespace.QName("", "data"));
        // data uses the Blob type from the config namespace, so its content is written through
        // that type's own mapping.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Blob"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the static description shared by all serializers of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored, and a new BeanSerializer is built per call.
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
        // Elements named data and name are mapped back through the descriptions registered above.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
