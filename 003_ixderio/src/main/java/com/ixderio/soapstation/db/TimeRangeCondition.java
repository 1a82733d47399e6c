/*
 * Holds thirteen nullable time-range properties: four Calendar dates and times, six Integer values
 * and three enumeration values. Callers fill it through the setters and hand it to Axis. The
 * static block builds one TypeDesc that maps each property to an unqualified XML element and a
 * schema type, and getSerializer and getDeserializer wrap that same TypeDesc in bean
 * (de)serializers. equals and hashCode combine the Condition superclass result with every
 * property, each guarded against re-entry by an instance field, and both are synchronized on the
 * bean.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's TimeRangeCondition type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class TimeRangeCondition  extends com.ixderio.soapstation.db.Condition  implements java.io.Serializable {
    /**
     * Every property is an object type that starts as null. Null is a real state here: equals
     * treats two nulls as a match, and hashCode skips a null property.
     */
    private java.util.Calendar activateDate;
    private java.lang.Integer dailyFrequency;
    private java.lang.Integer dayOfMonth;
    /**
     * A single Integer; no range or bit check is applied, so whatever the caller sets is sent as
     * is.
     */
    private java.lang.Integer daysOfWeekMap;
    private java.util.Calendar endTime;
    private java.util.Calendar expireDate;
    private java.lang.Integer limitDayOfMonth;
    private java.lang.Integer monthlyFrequency;
    private com.ixderio.soapstation.db.TimeRangeOrdinalTerm ordinalTerm;
    private com.ixderio.soapstation.db.TimeRangeOrdinalUnit ordinalUnit;
    private java.util.Calendar startTime;
    private com.ixderio.soapstation.db.TimeRangeType timeRangeType;
    private java.lang.Integer weeklyFrequency;

    public TimeRangeCondition() {
    }

    /**
     * Returns the stored Calendar itself, not a copy, so changing it changes this bean's equality
     * and hash.
     */
    public java.util.Calendar getActivateDate() {
        return activateDate;
    }

    /**
     * Stores the caller's Calendar reference, so later changes the caller makes to that Calendar
     * show up here too.
     */
    public void setActivateDate(java.util.Calendar activateDate) {
        this.activateDate = activateDate;
    }

    public java.lang.Integer getDailyFrequency() {
        return dailyFrequency;
    }

    public void setDailyFrequency(java.lang.Integer dailyFrequency) {
        this.dailyFrequency = dailyFrequency;
    }

    public java.lang.Integer getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(java.lang.Integer dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public java.lang.Integer getDaysOfWeekMap() {
        return daysOfWeekMap;
    }

    public void setDaysOfWeekMap(java.lang.Integer daysOfWeekMap) {
        this.daysOfWeekMap = daysOfWeekMap;
    }

    public java.util.Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(java.util.Calendar endTime) {
        this.endTime = endTime;
    }

    public java.util.Calendar getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(java.util.Calendar expireDate) {
        this.expireDate = expireDate;
    }

    public java.lang.Integer getLimitDayOfMonth() {
        return limitDayOfMonth;
    }

    public void setLimitDayOfMonth(java.lang.Integer limitDayOfMonth) {
        this.limitDayOfMonth = limitDayOfMonth;
    }

    public java.lang.Integer getMonthlyFrequency() {
        return monthlyFrequency;
    }

    public void setMonthlyFrequency(java.lang.Integer monthlyFrequency) {
        this.monthlyFrequency = monthlyFrequency;
    }

    public com.ixderio.soapstation.db.TimeRangeOrdinalTerm getOrdinalTerm() {
        return ordinalTerm;
    }

    /**
     * Holds one of the shared TimeRangeOrdinalTerm instances. That class compares by identity, so
     * equals here matches only when both beans hold the same instance.
     */
    public void setOrdinalTerm(com.ixderio.soapstation.db.TimeRangeOrdinalTerm ordinalTerm) {
        this.ordinalTerm = ordinalTerm;
    }

    public com.ixderio.soapstation.db.TimeRangeOrdinalUnit getOrdinalUnit() {
        return ordinalUnit;
    }

    public void setOrdinalUnit(com.ixderio.soapstation.db.TimeRangeOrdinalUnit ordinalUnit) {
        this.ordinalUnit = ordinalUnit;
    }

    public java.util.Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(java.util.Calendar startTime) {
        this.startTime = startTime;
    }

    public com.ixderio.soapstation.db.TimeRangeType getTimeRangeType() {
        return timeRangeType;
    }

    /**
     * Same identity rule as ordinalTerm: two conditions agree on this property only if both hold
     * the same registered TimeRangeType constant, or both hold null.
     */
    public void setTimeRangeType(com.ixderio.soapstation.db.TimeRangeType timeRangeType) {
        this.timeRangeType = timeRangeType;
    }

    public java.lang.Integer getWeeklyFrequency() {
        return weeklyFrequency;
    }

    public void setWeeklyFrequency(java.lang.Integer weeklyFrequency) {
        this.weeklyFrequency = weeklyFrequency;
    }

    /**
     * Set to the argument while the comparison runs. A re-entrant equals on this bean, reached
     * through the superclass or a property, then returns true for the same argument and false for
     * any other, instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof also rejects null, so a null argument returns false here. A subclass instance
        // can pass, and its properties are then read through its getters.
        if (!(obj instanceof TimeRangeCondition)) return false;
        TimeRangeCondition other = (TimeRangeCondition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Marks the comparison as in progress before the superclass or any property is touched.
        __equalsCalc = obj;
        boolean _equals;
        // Superclass state is compared first, and && stops at the first mismatch. Each property
        // matches when both sides are null, or when this side's value equals the other's. For
        // example, this.dayOfMonth = 5 and other.dayOfMonth = null gives false, while both null
        // gives true. Calendar equality also compares time zone and other calendar settings, not
        // only the instant.
        _equals = super.equals(obj) &&
            ((this.activateDate==null && other.getActivateDate()==null) || 
             (this.activateDate!=null &&
              this.activateDate.equals(other.getActivateDate()))) &&
            ((this.dailyFrequency==null && other.getDailyFrequency()==null) || 
             (this.dailyFrequency!=null &&
              this.dailyFrequency.equals(other.getDailyFrequency()))) &&
            ((this.dayOfMonth==null && other.getDayOfMonth()==null) || 
             (this.dayOfMonth!=null &&
              this.dayOfMonth.equals(other.getDayOfMonth()))) &&
            ((this.daysOfWeekMap==null && other.getDaysOfWeekMap()==null) || 
             (this.daysOfWeekMap!=null &&
              this.daysOfWeekMap.equals(other.getDaysOfWeekMap()))) &&
            ((this.endTime==null && other.getEndTime()==null) || 
             (this.endTime!=null &&
              this.endTime.equals(other.getEndTime()))) &&
            ((this.expireDate==null && other.getExpireDate()==null) || 
             (this.expireDate!=null &&
              this.expireDate.equals(other.getExpireDate()))) &&
            ((this.limitDayOfMonth==null && other.getLimitDayOfMonth()==null) || 
             (this.limitDayOfMonth!=null &&
              this.limitDayOfMonth.equals(other.getLimitDayOfMonth()))) &&
            ((this.monthlyFrequency==null && other.getMonthlyFrequency()==null) || 
             (this.monthlyFrequency!=null &&
              this.monthlyFrequency.equals(other.getMonthlyFrequency()))) &&
            ((this.ordinalTerm==null && other.getOrdinalTerm()==null) || 
             (this.ordinalTerm!=null &&
              this.ordinalTerm.equals(other.getOrdinalTerm()))) &&
            ((this.ordinalUnit==null && other.getOrdinalUnit()==null) || 
             (this.ordinalUnit!=null &&
              this.ordinalUnit.equals(other.getOrdinalUnit()))) &&
            ((this.startTime==null && other.getStartTime()==null) || 
             (this.startTime!=null &&
              this.startTime.equals(other.getStartTime()))) &&
            ((this.timeRangeType==null && other.getTimeRangeType()==null) || 
             (this.timeRangeType!=null &&
              this.timeRangeType.equals(other.getTimeRangeType()))) &&
            ((this.weeklyFrequency==null && other.getWeeklyFrequency()==null) || 
             (this.weeklyFrequency!=null &&
              this.weeklyFrequency.equals(other.getWeeklyFrequency())));
        // Clearing the guard lets later comparisons on this bean run in full again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while this bean's hash is being computed. A nested call then returns 0, so a cycle
     * ends instead of overflowing the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the Condition hash and adds the hash of each non-null property; int addition
        // wraps silently on overflow. With dailyFrequency = 3, dayOfMonth = 5 and all else null,
        // the result is super.hashCode() + 8, because an Integer hashes to its own value. The same
        // sum comes from dailyFrequency = 5 and dayOfMonth = 3.
        int _hashCode = super.hashCode();
        // Properties are read through the getters here, while equals reads this side's fields
        // directly.
        if (getActivateDate() != null) {
            _hashCode += getActivateDate().hashCode();
        }
        if (getDailyFrequency() != null) {
            _hashCode += getDailyFrequency().hashCode();
        }
        if (getDayOfMonth() != null) {
            _hashCode += getDayOfMonth().hashCode();
        }
        if (getDaysOfWeekMap() != null) {
            _hashCode += getDaysOfWeekMap().hashCode();
        }
        if (getEndTime() != null) {
            _hashCode += getEndTime().hashCode();
        }
        if (getExpireDate() != null) {
            _hashCode += getExpireDate().hashCode();
        }
        if (getLimitDayOfMonth() != null) {
            _hashCode += getLimitDayOfMonth().hashCode();
        }
        if (getMonthlyFrequency() != null) {
            _hashCode += getMonthlyFrequency().hashCode();
        }
        if (getOrdinalTerm() != null) {
            _hashCode += getOrdinalTerm().hashCode();
        }
        if (getOrdinalUnit() != null) {
            _hashCode += getOrdinalUnit().hashCode();
        }
        if (getStartTime() != null) {
            _hashCode += getStartTime().hashCode();
        }
        if (getTimeRangeType() != null) {
            _hashCode += getTimeRangeType().hashCode();
        }
        if (getWeeklyFrequency() != null) {
            _hashCode += getWeeklyFrequency().hashCode();
        }
        // Resets the flag so the next call computes the hash afresh; no value is cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TimeRangeCondition.class);

    static {
        // Registers the XML type name for this bean. The descriptors below bind each Java
        // property, by field name, to an element of the same name with an empty namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TimeRangeCondition"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the getActivateDate/setActivateDate property pair, because the
        // bean serializer locates the accessors by this name.
        field.setFieldName("activateDate");
        field.setXmlName(new javax.xml.namespace.QName("", "activateDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dailyFrequency");
        field.setXmlName(new javax.xml.namespace.QName("", "dailyFrequency"));
        // Integer properties are typed with the SOAP encoding int QName, while the Calendar
        // properties (activateDate, endTime, expireDate, startTime) use the XML Schema dateTime
        // QName.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dayOfMonth");
        field.setXmlName(new javax.xml.namespace.QName("", "dayOfMonth"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("daysOfWeekMap");
        field.setXmlName(new javax.xml.namespace.QName("", "daysOfWeekMap"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endTime");
        field.setXmlName(new javax.xml.namespace.QName("", "endTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("expireDate");
        field.setXmlName(new javax.xml.namespace.QName("", "expireDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("limitDayOfMonth");
        field.setXmlName(new javax.xml.namespace.QName("", "limitDayOfMonth"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("monthlyFrequency");
        field.setXmlName(new javax.xml.namespace.QName("", "monthlyFrequency"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ordinalTerm");
        field.setXmlName(new javax.xml.namespace.QName("", "ordinalTerm"));
        // The enumeration properties name their own types in the service namespace. These QNames
        // must match the ones the enumeration classes are mapped under, or those values will not
        // map.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TimeRangeOrdinalTerm"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ordinalUnit");
        field.setXmlName(new javax.xml.namespace.QName("", "ordinalUnit"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TimeRangeOrdinalUnit"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("startTime");
        field.setXmlName(new javax.xml.namespace.QName("", "startTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeRangeType");
        field.setXmlName(new javax.xml.namespace.QName("", "timeRangeType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TimeRangeType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("weeklyFrequency");
        field.setXmlName(new javax.xml.namespace.QName("", "weeklyFrequency"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, so any change made to it affects every
        // TimeRangeCondition serialized afterward.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // A new BeanSerializer is built on each call, but all of them share the one static
        // TypeDesc.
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
        // Builds the reading side from the same TypeDesc, so renaming an element above changes
        // both what is written and what is accepted.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
