/*
 * Carries a time window, made of a start Calendar, an end Calendar and a TimeUnitType, as an Axis
 * bean in the query namespace. Setters store the given references and getters return them
 * unchanged. Equality and hashing are built from all three properties, each behind a re-entry
 * guard. The static TypeDesc lists the three XML elements and their types. The serializer and
 * deserializer factories give that TypeDesc to the Axis bean serializer and deserializer.
 */
package com.ixderio.lg.server.task.query;

/**
 * Axis bean of the management API's TimeRangeQuery type (namespace
 * http://query.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class TimeRangeQuery  implements java.io.Serializable {
    /**
     * Both Calendar fields are compared with Calendar.equals, which needs the same instant and the
     * same calendar settings, such as time zone. So 10:00 UTC and 11:00 in a UTC+1 zone are the
     * same moment but are not equal here.
     */
    private java.util.Calendar endTime;
    private java.util.Calendar startTime;
    private com.ixderio.util.TimeUnitType timeUnitType;

    public TimeRangeQuery() {
    }

    public java.util.Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Calendar endTime) {
        this.endTime = endTime;
    }

    public java.util.Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Calendar startTime) {
        this.startTime = startTime;
    }

    public com.ixderio.util.TimeUnitType getTimeUnitType() {
        return timeUnitType;
    }

    public void setTimeUnitType(com.ixderio.util.TimeUnitType timeUnitType) {
        this.timeUnitType = timeUnitType;
    }

    /**
     * Holds the object under comparison. If equals is entered again on this instance during the
     * check, it answers by identity with this object instead of comparing fields a second time.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // null fails instanceof, so equals(null) returns false at this first test.
        if (!(obj instanceof TimeRangeQuery)) return false;
        TimeRangeQuery other = (TimeRangeQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null, or when this side is non-null and equals
        // the other side. If this.endTime is null and other.endTime is set, the first clause is
        // false and the && chain stops there.
        _equals = ((this.endTime==null && other.getEndTime()==null) || 
             (this.endTime!=null &&
              this.endTime.equals(other.getEndTime()))) &&
            ((this.startTime==null && other.getStartTime()==null) || 
             (this.startTime!=null &&
              this.startTime.equals(other.getStartTime()))) &&
            ((this.timeUnitType==null && other.getTimeUnitType()==null) || 
             (this.timeUnitType!=null &&
              this.timeUnitType.equals(other.getTimeUnitType())));
        // Cleared so the next call on this instance starts unguarded. The method is synchronized,
        // so no other thread sees the field set.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry during the sum below returns 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null property. An all-null query hashes to 1.
        // A query with only timeUnitType set hashes to 1 + timeUnitType.hashCode(). Addition does
        // not depend on order, so swapping startTime and endTime keeps the hash even though equals
        // then reports a difference. The int sum wraps silently on overflow.
        int _hashCode = 1;
        if (getEndTime() != null) {
            _hashCode += getEndTime().hashCode();
        }
        if (getStartTime() != null) {
            _hashCode += getStartTime().hashCode();
        }
        if (getTimeUnitType() != null) {
            _hashCode += getTimeUnitType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TimeRangeQuery.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "TimeRangeQuery"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endTime");
        // Element names are unqualified (empty namespace) and match the bean property names. Both
        // times travel as xsd:dateTime.
        field.setXmlName(new javax.xml.namespace.QName("", "endTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("startTime");
        field.setXmlName(new javax.xml.namespace.QName("", "startTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeUnitType");
        field.setXmlName(new javax.xml.namespace.QName("", "timeUnitType"));
        // Unlike the two times, this property is typed with the TimeUnitType type from the util
        // namespace, not an XML Schema built-in.
        field.setXmlType(new javax.xml.namespace.QName("http://util.ixderio.com", "TimeUnitType"));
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
        // mechType is ignored. Every call returns a new BeanSerializer that reads the property
        // list from the shared typeDesc.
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
        // Builds a BeanDeserializer over the same typeDesc, so incoming elements are matched by
        // the names registered in the static block.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
