/*
 * Describes one column of an SQL result: its name, position, size, owning table and SqlFieldType,
 * for transfer as SOAP XML. The static initializer records each property's element name, XML type
 * and nillability, and the factories hand that descriptor to the Axis bean serializer and
 * deserializer. equals compares all five properties, and hashCode sums their hashes starting from
 * 1. Both methods are synchronized and carry re-entry guards, so a nested call on the same
 * instance returns at once instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SqlField type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SqlField  implements java.io.Serializable {
    private java.lang.String name;
    /**
     * A primitive, so a new bean holds 0 until it is set, and the value is never null on the wire.
     */
    private int index;
    /**
     * Also a primitive defaulting to 0, and also a plain int in the XML.
     */
    private int size;
    private java.lang.String tableName;
    /**
     * Holds one of the shared SqlFieldType constants; a null means absent and is sent as nil.
     */
    private com.ixderio.soapstation.db.SqlFieldType type;

    public SqlField() {
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public java.lang.String getTableName() {
        return tableName;
    }

    public void setTableName(java.lang.String tableName) {
        this.tableName = tableName;
    }

    public com.ixderio.soapstation.db.SqlFieldType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.SqlFieldType type) {
        this.type = type;
    }

    /**
     * Non-null only while equals is running, when it holds the argument being compared.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SqlField)) return false;
        SqlField other = (SqlField) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call with the same argument returns true; any other argument returns false
        // until the outer call finishes.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // There is no superclass state here, so the comparison starts straight from the name,
        // null-safely.
        _equals = ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName())));
        // Primitives compare with ==, so there is no null case.
        _equals = _equals && this.index == other.getIndex();
        _equals = _equals && this.size == other.getSize();
        _equals = _equals && ((this.tableName==null && other.getTableName()==null) || (this.tableName!=null && this.tableName.equals(other.getTableName())));
        // SqlFieldType.equals is identity, so this holds only when both sides reference the same
        // constant; fromValue and readResolve ensure they do.
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Re-entry adds 0 to the sum instead of recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each part; for example, name null, index 2, size 10, tableName null
        // and type null give 1 + 2 + 10 = 13. Overflow wraps silently.
        int _hashCode = 1;
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        // The ints are added as they are, so swapping index and size values yields the same hash.
        _hashCode += getIndex();
        _hashCode += getSize();
        if (getTableName() != null) {
            _hashCode += getTableName().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SqlField.class);

    static {
        // Runs once, when the class loads, registering the five elements in declaration order with
        // unqualified names.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SqlField"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("index");
        field.setXmlName(new javax.xml.namespace.QName("", "index"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // The int fields are not nillable because a primitive cannot hold null.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("size");
        field.setXmlName(new javax.xml.namespace.QName("", "size"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("tableName");
        field.setXmlName(new javax.xml.namespace.QName("", "tableName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        // The element takes the enumeration's own XML type, so Axis writes its string value.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SqlFieldType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The returned descriptor is the static instance that every serializer uses.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // The serializer pairs the caller's Java and XML types with this class's descriptor;
        // mechType plays no part.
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
        // The deserializer uses the same descriptor, so it expects the element names set above.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
