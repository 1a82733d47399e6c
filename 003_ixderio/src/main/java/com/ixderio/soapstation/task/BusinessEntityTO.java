/*
 * Carries an entity's key and name as a JavaBean that Apache Axis maps through the static type
 * description. equals and hashCode cover both properties and are synchronized, because each sets
 * an instance flag that cuts off re-entrant calls. getSerializer and getDeserializer build Axis
 * bean (de)serializers on the same typeDesc.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's BusinessEntityTO type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class BusinessEntityTO  implements java.io.Serializable {
    private java.lang.String entityKey;
    private java.lang.String entityName;

    public BusinessEntityTO() {
    }

    public java.lang.String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(java.lang.String entityKey) {
        this.entityKey = entityKey;
    }

    public java.lang.String getEntityName() {
        return entityName;
    }

    public void setEntityName(java.lang.String entityName) {
        this.entityName = entityName;
    }

    /**
     * Holds the object under comparison during equals. A nested call for that same object returns
     * true at once instead of comparing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails this instanceof test and returns false.
        if (!(obj instanceof BusinessEntityTO)) return false;
        BusinessEntityTO other = (BusinessEntityTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A null key matches only a null key and a null name only a null name. Otherwise
        // String.equals decides, and the name is not checked once the keys differ.
        _equals = ((this.entityKey==null && other.getEntityKey()==null) || 
             (this.entityKey!=null &&
              this.entityKey.equals(other.getEntityKey()))) &&
            ((this.entityName==null && other.getEntityName()==null) || 
             (this.entityName!=null &&
              this.entityName.equals(other.getEntityName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        // Set so that a re-entrant call returns 0 instead of recursing.
        __hashCodeCalc = true;
        // For example, entityKey "a" (hash 97) and entityName "b" (hash 98) give 1 + 97 + 98 =
        // 196. Swapping the two values gives the same hash even though equals is false.
        int _hashCode = 1;
        if (getEntityKey() != null) {
            _hashCode += getEntityKey().hashCode();
        }
        if (getEntityName() != null) {
            _hashCode += getEntityName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BusinessEntityTO.class);

    static {
        // Maps the class to the BusinessEntityTO type of the task namespace, with unqualified
        // element names.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "BusinessEntityTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("entityKey");
        field.setXmlName(new javax.xml.namespace.QName("", "entityKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("entityName");
        field.setXmlName(new javax.xml.namespace.QName("", "entityName"));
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
        // mechType is ignored. A new serializer is built from the given class and XML type plus
        // the shared typeDesc.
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
        // Builds a new deserializer on the same typeDesc. The deserializer sets both properties
        // through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
