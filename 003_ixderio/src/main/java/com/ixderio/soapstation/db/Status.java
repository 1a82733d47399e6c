/*
 * Carries a numeric code, a description, two flags, and a worst-status value with its count and
 * first time, for exchange as the Status XML type. Every property except the description is a
 * primitive. A static TypeDesc, built once at class load, maps each property to its element name
 * and XML Schema type. The two factory methods pass that TypeDesc to Axis bean serializers and
 * deserializers. equals compares each property and hashCode sums them, both guarded by
 * per-instance markers against re-entry.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Status type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class Status  implements java.io.Serializable {
    /**
     * The primitive properties start at 0 and false in a new instance. An unset value and an
     * explicit zero or false therefore look the same to equals and hashCode.
     */
    private int code;
    private java.lang.String description;
    private boolean hasBeenAlerted;
    private boolean hasBeenLogged;
    private int worstStatus;
    private int worstStatusCount;
    private long worstStatusFirstTime;

    /**
     * The no-argument constructor leaves the description null and every primitive at its default.
     * The bean deserializer creates instances through it before calling the setters.
     */
    public Status() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public boolean isHasBeenAlerted() {
        return hasBeenAlerted;
    }

    public void setHasBeenAlerted(boolean hasBeenAlerted) {
        this.hasBeenAlerted = hasBeenAlerted;
    }

    public boolean isHasBeenLogged() {
        return hasBeenLogged;
    }

    public void setHasBeenLogged(boolean hasBeenLogged) {
        this.hasBeenLogged = hasBeenLogged;
    }

    public int getWorstStatus() {
        return worstStatus;
    }

    public void setWorstStatus(int worstStatus) {
        this.worstStatus = worstStatus;
    }

    public int getWorstStatusCount() {
        return worstStatusCount;
    }

    public void setWorstStatusCount(int worstStatusCount) {
        this.worstStatusCount = worstStatusCount;
    }

    public long getWorstStatusFirstTime() {
        return worstStatusFirstTime;
    }

    public void setWorstStatusFirstTime(long worstStatusFirstTime) {
        this.worstStatusFirstTime = worstStatusFirstTime;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and unrelated objects fail this instanceof test and return false. A subclass
        // instance passes it.
        if (!(obj instanceof Status)) return false;
        Status other = (Status) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Holds the object under comparison only while the expression below runs. It is cleared
        // before returning, so the next call compares in full.
        __equalsCalc = obj;
        boolean _equals;
        // Primitives are compared with ==, and the description with a null-aware equals. The &&
        // chain stops at the first property that differs.
        _equals = this.code == other.getCode() &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            this.hasBeenAlerted == other.isHasBeenAlerted() &&
            this.hasBeenLogged == other.isHasBeenLogged() &&
            this.worstStatus == other.getWorstStatus() &&
            this.worstStatusCount == other.getWorstStatusCount() &&
            this.worstStatusFirstTime == other.getWorstStatusFirstTime();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Synchronized like equals. A re-entrant call on the same thread sees __hashCodeCalc set and
     * returns 0 instead of recursing.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 because no superclass hash is folded in. Example: code 200, description
        // null, hasBeenAlerted false, hasBeenLogged true, worstStatus 2, worstStatusCount 3 and
        // worstStatusFirstTime 0 give 1 + 200 + 1237 + 1231 + 2 + 3 + 0 = 2674.
        int _hashCode = 1;
        _hashCode += getCode();
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so each flag adds one of those
        // two values.
        _hashCode += (isHasBeenAlerted() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isHasBeenLogged() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += getWorstStatus();
        _hashCode += getWorstStatusCount();
        // Long.hashCode folds the value as (int)(v ^ (v >>> 32)). Any non-negative value below
        // 2^31 hashes to itself, so 5 adds 5.
        _hashCode += new Long(getWorstStatusFirstTime()).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Status.class);

    static {
        // Executed once when the class loads. The typeDesc it fills is returned by getTypeDesc and
        // shared by every serializer and deserializer below.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Status"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The int, boolean and long properties are not marked nillable, because those fields
        // cannot hold null.
        field.setFieldName("code");
        field.setXmlName(new javax.xml.namespace.QName("", "code"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // The description is the only nillable property, being the only one of object type.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasBeenAlerted");
        field.setXmlName(new javax.xml.namespace.QName("", "hasBeenAlerted"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasBeenLogged");
        field.setXmlName(new javax.xml.namespace.QName("", "hasBeenLogged"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("worstStatus");
        field.setXmlName(new javax.xml.namespace.QName("", "worstStatus"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("worstStatusCount");
        field.setXmlName(new javax.xml.namespace.QName("", "worstStatusCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("worstStatusFirstTime");
        field.setXmlName(new javax.xml.namespace.QName("", "worstStatusFirstTime"));
        // The 64-bit worstStatusFirstTime maps to XML Schema long. The int-sized properties map to
        // int.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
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
        // mechType is ignored. Each call returns a new BeanSerializer built from the static
        // typeDesc, so instances share the mapping but not serializer state.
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
        // Each call creates a BeanDeserializer that reads elements by the XML names in typeDesc
        // and sets the matching properties on a new Status.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
