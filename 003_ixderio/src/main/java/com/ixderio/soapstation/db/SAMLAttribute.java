/*
 * Holds three nullable strings, mapping, name and namespace, and maps them to the SAMLAttribute
 * XML type through Axis's bean serializer. It extends no class besides Object, so equals and
 * hashCode cover only these fields and never call a superclass. The static block registers all
 * three as xsd:string elements in one shared TypeDesc at class load. The serializer factories hand
 * that descriptor to Axis, which reads and writes the fields through the getters and setters.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SAMLAttribute type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class SAMLAttribute  implements java.io.Serializable {
    private java.lang.String mapping;
    private java.lang.String name;
    private java.lang.String namespace;

    public SAMLAttribute() {
    }

    public java.lang.String getMapping() {
        return mapping;
    }

    public void setMapping(java.lang.String mapping) {
        this.mapping = mapping;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.String getNamespace() {
        return namespace;
    }

    public void setNamespace(java.lang.String namespace) {
        this.namespace = namespace;
    }

    /**
     * Holds the argument of the equals call in progress. A re-entrant call returns true for that
     * same object and false for any other, which ends recursion through cycles.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof also rejects null, so equals(null) returns false here.
        if (!(obj instanceof SAMLAttribute)) return false;
        SAMLAttribute other = (SAMLAttribute) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // With no superclass state to check, the three strings decide equality. Each matches when
        // both are null or String.equals holds, so name "a" against name "A" is unequal.
        _equals = ((this.mapping==null && other.getMapping()==null) || 
             (this.mapping!=null &&
              this.mapping.equals(other.getMapping()))) &&
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) &&
            ((this.namespace==null && other.getNamespace()==null) || 
             (this.namespace!=null &&
              this.namespace.equals(other.getNamespace())));
        // Clearing the guard lets later comparisons run in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs; a nested call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds each non-null string's hash. With all fields null the
        // result is 1; with only name set to "a" it is 1 + 97 = 98.
        int _hashCode = 1;
        if (getMapping() != null) {
            _hashCode += getMapping().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getNamespace() != null) {
            _hashCode += getNamespace().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SAMLAttribute.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SAMLAttribute"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each element name uses an empty namespace URI, so the three elements are written
        // unqualified.
        field.setFieldName("mapping");
        field.setXmlName(new javax.xml.namespace.QName("", "mapping"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("namespace");
        field.setXmlName(new javax.xml.namespace.QName("", "namespace"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the same static descriptor that the static block filled.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer per call on the shared typeDesc; the Java and XML types come
        // from the caller.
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
        // The deserializer uses the same typeDesc, so incoming elements bind through setMapping,
        // setName and setNamespace.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
