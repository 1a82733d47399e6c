/*
 * Holds a Condition, a key string and an array of service id strings as a bean that Apache Axis
 * maps to and from SOAP XML. The accessors hold the values as given. equals compares all three
 * null-safely, the array element by element, and hashCode sums the hashes of the properties and of
 * the array elements. Both use per-instance guards against endless recursion. The static TypeDesc,
 * filled once at class initialization, is shared by every serializer and deserializer the factory
 * methods create.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's RouteDef type (namespace http://task.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RouteDef  implements java.io.Serializable {
    private com.ixderio.soapstation.db.Condition condition;
    private java.lang.String keyID;
    private java.lang.String[] managedServiceIds;

    public RouteDef() {
    }

    public com.ixderio.soapstation.db.Condition getCondition() {
        return condition;
    }

    public void setCondition(com.ixderio.soapstation.db.Condition condition) {
        this.condition = condition;
    }

    public java.lang.String getKeyID() {
        return keyID;
    }

    public void setKeyID(java.lang.String keyID) {
        this.keyID = keyID;
    }

    public java.lang.String[] getManagedServiceIds() {
        return managedServiceIds;
    }

    /**
     * Keeps a reference to the caller's array, so later edits to it change this bean's equality
     * and hash.
     */
    public void setManagedServiceIds(java.lang.String[] managedServiceIds) {
        this.managedServiceIds = managedServiceIds;
    }

    /**
     * Holds the object under comparison during a top-level equals; a nested call on this instance
     * meanwhile returns identity with it instead of comparing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RouteDef)) return false;
        RouteDef other = (RouteDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Checks condition, then keyID, then the id array, stopping at the first mismatch; a null
        // array equals only a null array, and a non-null one needs the same length and equal
        // strings in the same order.
        _equals = ((this.condition==null && other.getCondition()==null) || 
             (this.condition!=null &&
              this.condition.equals(other.getCondition()))) &&
            ((this.keyID==null && other.getKeyID()==null) || 
             (this.keyID!=null &&
              this.keyID.equals(other.getKeyID()))) &&
            ((this.managedServiceIds==null && other.getManagedServiceIds()==null) || 
             (this.managedServiceIds!=null &&
              java.util.Arrays.equals(this.managedServiceIds, other.getManagedServiceIds())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getCondition() != null) {
            _hashCode += getCondition().hashCode();
        }
        if (getKeyID() != null) {
            _hashCode += getKeyID().hashCode();
        }
        if (getManagedServiceIds() != null) {
            // Sums element hashes directly rather than using Arrays.hashCode, so order is ignored:
            // ["a", "b"] and ["b", "a"] both add 97 + 98 = 195, though equals tells them apart.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getManagedServiceIds());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getManagedServiceIds(), i);
                // Null elements add nothing, so an empty array, a null array and an array of nulls
                // all leave the hash unchanged; the array check skips nested arrays, which a
                // String[] cannot hold.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RouteDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "RouteDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("condition");
        field.setXmlName(new javax.xml.namespace.QName("", "condition"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Condition"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // keyID matches the JavaBeans property name taken from getKeyID and setKeyID, which the
        // bean serializer needs in order to find the accessors.
        field.setFieldName("keyID");
        field.setXmlName(new javax.xml.namespace.QName("", "keyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("managedServiceIds");
        field.setXmlName(new javax.xml.namespace.QName("", "managedServiceIds"));
        // The id array is bound to a named string vector XML type rather than to xsd:string
        // itself.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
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
