/*
 * Holds a user's preference record as an Axis bean: a last-accessed time as a nullable Long and an
 * array of UserProperty entries, on top of the inherited BaseData state. The static TypeDesc maps
 * the time to a SOAP-encoded long and the array to the VectorOfUserProperty type, both nillable.
 * Each UserProperty can point back to its UserPreferences. For that reason equals and hashCode
 * rely on per-instance guards to stop at a cycle instead of recursing without end.
 */
package com.ixderio.db;

/**
 * Axis bean of the management API's UserPreferences type (namespace http://db.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class UserPreferences  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.Long lastAccessedUiDate;
    private com.ixderio.db.UserProperty[] properties;

    public UserPreferences() {
    }

    public java.lang.Long getLastAccessedUiDate() {
        return lastAccessedUiDate;
    }

    public void setLastAccessedUiDate(java.lang.Long lastAccessedUiDate) {
        this.lastAccessedUiDate = lastAccessedUiDate;
    }

    public com.ixderio.db.UserProperty[] getProperties() {
        return properties;
    }

    public void setProperties(com.ixderio.db.UserProperty[] properties) {
        this.properties = properties;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * First requires the superclass's equals to pass. It then compares the date by value and the
     * arrays element by element through Arrays.equals, which also demands equal lengths; a null
     * array equals only a null array. When an element's equals leads back here, __equalsCalc is
     * still set to the object under comparison, so the inner call returns by identity.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UserPreferences)) return false;
        UserPreferences other = (UserPreferences) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            ((this.lastAccessedUiDate==null && other.getLastAccessedUiDate()==null) || 
             (this.lastAccessedUiDate!=null &&
              this.lastAccessedUiDate.equals(other.getLastAccessedUiDate()))) &&
            ((this.properties==null && other.getProperties()==null) || 
             (this.properties!=null &&
              java.util.Arrays.equals(this.properties, other.getProperties())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash, adds the date's hash, and then adds each array
        // element's hash, so element order does not affect the result.
        int _hashCode = super.hashCode();
        if (getLastAccessedUiDate() != null) {
            _hashCode += getLastAccessedUiDate().hashCode();
        }
        if (getProperties() != null) {
            // Walks the array through reflection; null elements and elements that are themselves
            // arrays add nothing. Example: a superclass hash h, no date and two properties hashing
            // to 5 and 7 give h + 12. If a property's userPref leads back here, the nested call
            // finds __hashCodeCalc true and returns 0.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getProperties());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getProperties(), i);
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
        new org.apache.axis.description.TypeDesc(UserPreferences.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "UserPreferences"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastAccessedUiDate");
        field.setXmlName(new javax.xml.namespace.QName("", "lastAccessedUiDate"));
        // The long type is declared in the SOAP encoding namespace rather than in XML Schema.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("properties");
        field.setXmlName(new javax.xml.namespace.QName("", "properties"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfUserProperty"));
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
