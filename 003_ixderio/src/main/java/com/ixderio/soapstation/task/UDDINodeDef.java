/*
 * Base node bean holding a description, key, name and a populated flag. Every UDDI node bean here
 * extends it and calls super.equals and super.hashCode first, so these four properties are
 * compared for all of them. A static Axis type description maps each property to an unqualified
 * XML element and is shared by the serializer and deserializer factories.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's UDDINodeDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class UDDINodeDef  implements java.io.Serializable {
    private java.lang.String description;
    private java.lang.String key;
    private java.lang.String name;
    /**
     * A primitive, so it can never be null; a freshly constructed bean has false.
     */
    private boolean populated;

    public UDDINodeDef() {
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.String getKey() {
        return key;
    }

    public void setKey(java.lang.String key) {
        this.key = key;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public boolean isPopulated() {
        return populated;
    }

    public void setPopulated(boolean populated) {
        this.populated = populated;
    }

    /**
     * Re-entrancy guard: it holds the object being compared while equals runs, so a nested call on
     * the same instance can stop without recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDINodeDef)) return false;
        UDDINodeDef other = (UDDINodeDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry the result is identity with the object already under comparison, which
        // treats a reference loop as equal.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Must be set before any property is compared, because comparisons in subclasses can lead
        // back here.
        __equalsCalc = obj;
        boolean _equals;
        // Each string matches when both are null or when equals holds, and populated compares by
        // value; && stops at the first mismatch, so later properties are skipped.
        _equals = ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.key==null && other.getKey()==null) || 
             (this.key!=null &&
              this.key.equals(other.getKey()))) &&
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) &&
            this.populated == other.isPopulated();
        // Clearing the guard lets the next equals call on this instance compare fully instead of
        // taking the re-entry path.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant hash request returns 0, so cyclic graphs still produce a finite sum.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starting at 1, each non-null string adds its hash and null adds nothing. Example: all
        // three strings null and populated false gives 1 + 1237 = 1238.
        int _hashCode = 1;
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getKey() != null) {
            _hashCode += getKey().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        // Boolean.TRUE hashes to 1231 and FALSE to 1237, so the flag always contributes a nonzero
        // term.
        _hashCode += (isPopulated() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDINodeDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UDDINodeDef"));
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
        field.setFieldName("key");
        field.setXmlName(new javax.xml.namespace.QName("", "key"));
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
        field.setFieldName("populated");
        field.setXmlName(new javax.xml.namespace.QName("", "populated"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // No setNillable call here: a primitive boolean has no null value to send as nil.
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
        // mechType is unused; a new BeanSerializer is built over the shared typeDesc.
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
        // The deserializer uses the same descriptors, so element names and types match the
        // serializer.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
