/*
 * A serializable data holder for fifteen String arrays of format patterns, named by time unit
 * (day, hour, minute, month, quarter, week, year) and by the suffixes Large, Main and Small. Each
 * array has a plain getter and setter. equals and hashCode work on array contents rather than
 * identity, and each uses a private guard field that it sets and clears within the call. A static
 * Apache Axis TypeDesc maps every field to an unqualified XML element of type VectorOfString. The
 * static getSerializer and getDeserializer factories hand that metadata to Axis bean
 * (de)serializers, which move data in and out through the bean properties.
 */
package com.ixderio.locale;

/**
 * Implementing java.io.Serializable lets instances go through Java serialization. Every instance
 * field, including the two guard fields, is non-transient and is written out with the rest.
 */
public class TimeLineFormatsTO  implements java.io.Serializable {
    /**
     * All fifteen array fields start as null and may stay null; equals treats null as different
     * from an empty array. The setters store the caller's array reference as is, so later changes
     * to that array show up in this object.
     */
    private java.lang.String[] dayLargeFormats;

    private java.lang.String[] dayMainFormats;

    private java.lang.String[] daySmallFormats;

    private java.lang.String[] hourLargeFormats;

    private java.lang.String[] hourMainFormats;

    private java.lang.String[] minuteMainFormats;

    private java.lang.String[] monthLargeFormats;

    private java.lang.String[] monthMainFormats;

    private java.lang.String[] monthSmallFormats;

    private java.lang.String[] quarterSmallFormats;

    private java.lang.String[] weekLargeFormats;

    private java.lang.String[] weekMainFormats;

    private java.lang.String[] weekSmallFormats;

    private java.lang.String[] yearLargeFormats;

    private java.lang.String[] yearMainFormats;

    /**
     * Leaves every array null. A public no-argument constructor is what bean-style deserialization
     * needs to create an empty instance before filling its properties.
     */
    public TimeLineFormatsTO() {
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the result changes this
     * object's equals and hashCode results. The other getters behave the same way.
     */
    public java.lang.String[] getDayLargeFormats() {
        return dayLargeFormats;
    }

    /**
     * Accepts null, which clears the field. The array is kept by reference, so the caller and this
     * object share it afterwards. The other setters follow the same pattern.
     */
    public void setDayLargeFormats(java.lang.String[] dayLargeFormats) {
        this.dayLargeFormats = dayLargeFormats;
    }

    public java.lang.String[] getDayMainFormats() {
        return dayMainFormats;
    }

    public void setDayMainFormats(java.lang.String[] dayMainFormats) {
        this.dayMainFormats = dayMainFormats;
    }

    public java.lang.String[] getDaySmallFormats() {
        return daySmallFormats;
    }

    public void setDaySmallFormats(java.lang.String[] daySmallFormats) {
        this.daySmallFormats = daySmallFormats;
    }

    public java.lang.String[] getHourLargeFormats() {
        return hourLargeFormats;
    }

    public void setHourLargeFormats(java.lang.String[] hourLargeFormats) {
        this.hourLargeFormats = hourLargeFormats;
    }

    public java.lang.String[] getHourMainFormats() {
        return hourMainFormats;
    }

    public void setHourMainFormats(java.lang.String[] hourMainFormats) {
        this.hourMainFormats = hourMainFormats;
    }

    public java.lang.String[] getMinuteMainFormats() {
        return minuteMainFormats;
    }

    public void setMinuteMainFormats(java.lang.String[] minuteMainFormats) {
        this.minuteMainFormats = minuteMainFormats;
    }

    public java.lang.String[] getMonthLargeFormats() {
        return monthLargeFormats;
    }

    public void setMonthLargeFormats(java.lang.String[] monthLargeFormats) {
        this.monthLargeFormats = monthLargeFormats;
    }

    public java.lang.String[] getMonthMainFormats() {
        return monthMainFormats;
    }

    public void setMonthMainFormats(java.lang.String[] monthMainFormats) {
        this.monthMainFormats = monthMainFormats;
    }

    public java.lang.String[] getMonthSmallFormats() {
        return monthSmallFormats;
    }

    public void setMonthSmallFormats(java.lang.String[] monthSmallFormats) {
        this.monthSmallFormats = monthSmallFormats;
    }

    public java.lang.String[] getQuarterSmallFormats() {
        return quarterSmallFormats;
    }

    public void setQuarterSmallFormats(java.lang.String[] quarterSmallFormats) {
        this.quarterSmallFormats = quarterSmallFormats;
    }

    public java.lang.String[] getWeekLargeFormats() {
        return weekLargeFormats;
    }

    public void setWeekLargeFormats(java.lang.String[] weekLargeFormats) {
        this.weekLargeFormats = weekLargeFormats;
    }

    public java.lang.String[] getWeekMainFormats() {
        return weekMainFormats;
    }

    public void setWeekMainFormats(java.lang.String[] weekMainFormats) {
        this.weekMainFormats = weekMainFormats;
    }

    public java.lang.String[] getWeekSmallFormats() {
        return weekSmallFormats;
    }

    public void setWeekSmallFormats(java.lang.String[] weekSmallFormats) {
        this.weekSmallFormats = weekSmallFormats;
    }

    public java.lang.String[] getYearLargeFormats() {
        return yearLargeFormats;
    }

    public void setYearLargeFormats(java.lang.String[] yearLargeFormats) {
        this.yearLargeFormats = yearLargeFormats;
    }

    public java.lang.String[] getYearMainFormats() {
        return yearMainFormats;
    }

    public void setYearMainFormats(java.lang.String[] yearMainFormats) {
        this.yearMainFormats = yearMainFormats;
    }

    /**
     * Holds the object that the current equals call is being compared with, and is null between
     * calls. A nested call to equals during the same comparison finds this set and answers by
     * identity instead of descending again.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because the guard field is per-instance state; without the lock, two threads
     * comparing the same object could see each other's guard and return an identity-only answer.
     * Two instances are equal when every one of the fifteen arrays matches under the rule below.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument also fails instanceof, so null and objects of any other type return
        // false here before the cast.
        if (!(obj instanceof TimeLineFormatsTO)) return false;
        TimeLineFormatsTO other = (TimeLineFormatsTO) obj;
        if (obj == null) return false;
        // Identity short cut: an object always equals itself, without touching the guard.
        if (this == obj) return true;
        // A non-null guard means this call is nested inside another comparison on the same
        // instance. It then returns true only when asked about the very object already being
        // compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The guard is set before any field is read and cleared just before returning, so only
        // calls made during the field comparisons see it.
        __equalsCalc = obj;
        boolean _equals;
        // For each field, both sides null counts as a match. Otherwise this side must be non-null
        // and Arrays.equals must hold: same length and equal elements in the same positions, with
        // null elements matching null. For example, {"a", null} equals {"a", null}, but {"a", "b"}
        // does not equal {"b", "a"}, and {"a"} does not equal {"a", "b"}. When this side is null
        // and the other is empty, both clauses fail and the result is false. The && chain stops at
        // the first mismatching field.
        _equals = true && 
            ((this.dayLargeFormats==null && other.getDayLargeFormats()==null) || 
             (this.dayLargeFormats!=null &&
              java.util.Arrays.equals(this.dayLargeFormats, other.getDayLargeFormats()))) &&
            ((this.dayMainFormats==null && other.getDayMainFormats()==null) || 
             (this.dayMainFormats!=null &&
              java.util.Arrays.equals(this.dayMainFormats, other.getDayMainFormats()))) &&
            ((this.daySmallFormats==null && other.getDaySmallFormats()==null) || 
             (this.daySmallFormats!=null &&
              java.util.Arrays.equals(this.daySmallFormats, other.getDaySmallFormats()))) &&
            ((this.hourLargeFormats==null && other.getHourLargeFormats()==null) || 
             (this.hourLargeFormats!=null &&
              java.util.Arrays.equals(this.hourLargeFormats, other.getHourLargeFormats()))) &&
            ((this.hourMainFormats==null && other.getHourMainFormats()==null) || 
             (this.hourMainFormats!=null &&
              java.util.Arrays.equals(this.hourMainFormats, other.getHourMainFormats()))) &&
            ((this.minuteMainFormats==null && other.getMinuteMainFormats()==null) || 
             (this.minuteMainFormats!=null &&
              java.util.Arrays.equals(this.minuteMainFormats, other.getMinuteMainFormats()))) &&
            ((this.monthLargeFormats==null && other.getMonthLargeFormats()==null) || 
             (this.monthLargeFormats!=null &&
              java.util.Arrays.equals(this.monthLargeFormats, other.getMonthLargeFormats()))) &&
            ((this.monthMainFormats==null && other.getMonthMainFormats()==null) || 
             (this.monthMainFormats!=null &&
              java.util.Arrays.equals(this.monthMainFormats, other.getMonthMainFormats()))) &&
            ((this.monthSmallFormats==null && other.getMonthSmallFormats()==null) || 
             (this.monthSmallFormats!=null &&
              java.util.Arrays.equals(this.monthSmallFormats, other.getMonthSmallFormats()))) &&
            ((this.quarterSmallFormats==null && other.getQuarterSmallFormats()==null) || 
             (this.quarterSmallFormats!=null &&
              java.util.Arrays.equals(this.quarterSmallFormats, other.getQuarterSmallFormats()))) &&
            ((this.weekLargeFormats==null && other.getWeekLargeFormats()==null) || 
             (this.weekLargeFormats!=null &&
              java.util.Arrays.equals(this.weekLargeFormats, other.getWeekLargeFormats()))) &&
            ((this.weekMainFormats==null && other.getWeekMainFormats()==null) || 
             (this.weekMainFormats!=null &&
              java.util.Arrays.equals(this.weekMainFormats, other.getWeekMainFormats()))) &&
            ((this.weekSmallFormats==null && other.getWeekSmallFormats()==null) || 
             (this.weekSmallFormats!=null &&
              java.util.Arrays.equals(this.weekSmallFormats, other.getWeekSmallFormats()))) &&
            ((this.yearLargeFormats==null && other.getYearLargeFormats()==null) || 
             (this.yearLargeFormats!=null &&
              java.util.Arrays.equals(this.yearLargeFormats, other.getYearLargeFormats()))) &&
            ((this.yearMainFormats==null && other.getYearMainFormats()==null) || 
             (this.yearMainFormats!=null &&
              java.util.Arrays.equals(this.yearMainFormats, other.getYearMainFormats())));
        // Clearing the guard lets the next equals call on this instance compare fields normally
        // instead of answering by identity.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance. A nested call during that time returns
     * 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * The hash is 1 plus the sum of the hash codes of every non-null element across all fifteen
     * arrays. Equal objects therefore always get equal hashes. The sum ignores element order and
     * which field an element is in, so {"a","b"} and {"b","a"} hash the same while equals tells
     * them apart. Sums wrap around silently on int overflow.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starting from 1 means an instance with all arrays null or empty hashes to 1. Setting
        // dayLargeFormats to {"a"} gives 1 + 97 = 98, because "a".hashCode() is 97.
        int _hashCode = 1;
        // A null array adds nothing, exactly like an empty one, so these two cases hash alike even
        // though equals treats them as different.
        if (getDayLargeFormats() != null) {
            // java.lang.reflect.Array reads length and elements generically; for a String[] this
            // gives the same values as .length and direct indexing.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDayLargeFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDayLargeFormats(), i);
                // Null elements are skipped. Array-typed elements would also be skipped, though
                // String elements never are arrays.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDayMainFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDayMainFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDayMainFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDaySmallFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDaySmallFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDaySmallFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // The hour, minute, month, quarter, week and year blocks below repeat the day pattern
        // unchanged. Because addition is commutative, the order of the blocks does not change the
        // result.
        if (getHourLargeFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getHourLargeFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getHourLargeFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getHourMainFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getHourMainFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getHourMainFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMinuteMainFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMinuteMainFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMinuteMainFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMonthLargeFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMonthLargeFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMonthLargeFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMonthMainFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMonthMainFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMonthMainFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMonthSmallFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMonthSmallFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMonthSmallFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // quarterSmallFormats is the only quarter field, and it adds to the same running sum.
        if (getQuarterSmallFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getQuarterSmallFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getQuarterSmallFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getWeekLargeFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWeekLargeFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getWeekLargeFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getWeekMainFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWeekMainFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getWeekMainFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getWeekSmallFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWeekSmallFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getWeekSmallFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getYearLargeFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getYearLargeFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getYearLargeFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // yearMainFormats is the last field summed. A new field would need its own block here, its
        // own clause in equals and its own ElementDesc below, or equal objects could stop hashing
        // alike.
        if (getYearMainFormats() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getYearMainFormats());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getYearMainFormats(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Clearing the flag lets the next hashCode call compute fully again instead of returning
        // 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TimeLineFormatsTO.class);

    static {
        // Runs once when the class loads and registers one ElementDesc per field, in declaration
        // order. Each entry pairs a Java field name with an element of the same name in the empty
        // namespace, typed as VectorOfString in the service's namespace. The field-name string
        // must match a bean property of this class, so renaming a field or its accessors means
        // changing the matching strings here too.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dayLargeFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "dayLargeFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        // A fresh ElementDesc is created for each field rather than changing the previous one,
        // which has already been passed to addFieldDesc.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("dayMainFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "dayMainFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("daySmallFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "daySmallFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("hourLargeFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "hourLargeFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("hourMainFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "hourMainFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // minuteMainFormats is registered like the day and hour entries, even though it is the
        // only minute field.
        elemField.setFieldName("minuteMainFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "minuteMainFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("monthLargeFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "monthLargeFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("monthMainFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "monthMainFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("monthSmallFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "monthSmallFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // quarterSmallFormats follows the same element name and type pattern as every other field.
        elemField.setFieldName("quarterSmallFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "quarterSmallFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("weekLargeFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "weekLargeFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("weekMainFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "weekMainFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("weekSmallFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "weekSmallFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("yearLargeFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "yearLargeFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
        // The final registration covers yearMainFormats, so all fifteen declared fields have
        // metadata once the static block finishes.
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("yearMainFormats");
        elemField.setXmlName(new javax.xml.namespace.QName("", "yearMainFormats"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static TypeDesc shared by every caller and by both factory methods
        // below, so any change made to it affects all later serialization of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call from the requested Java and XML types plus this
        // class's TypeDesc. mechType is accepted but not used, so every mechanism gets the same
        // kind of serializer.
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
        // Counterpart of getSerializer: a new BeanDeserializer per call that uses the same shared
        // TypeDesc. It relies on the public no-argument constructor and the setters to rebuild an
        // instance from XML; mechType is again unused.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
