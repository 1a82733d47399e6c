/*
 * Carries a dormant date and two arrays of call data records, mapped through the static typeDesc
 * to the dateTime and VectorOfCallData schema types. Setters store, and getters return, the
 * references given, with no copy, so the bean shares its Calendar and arrays with the caller.
 * Equality compares the date with Calendar.equals and each array with Arrays.equals. The hash adds
 * the date hash and the hash of every non-null element of both arrays. Both methods run under the
 * instance lock, with guards against re-entry.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's SiteStatsTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class SiteStatsTO  implements java.io.Serializable {
    /**
     * Compared with Calendar.equals, so two calendars for the same instant but with different time
     * zones are not equal.
     */
    private java.util.Calendar dormantDate;
    private com.ixderio.lg.db.CallData[] inHistory;
    private com.ixderio.lg.db.CallData[] outHistory;

    public SiteStatsTO() {
    }

    public java.util.Calendar getDormantDate() {
        return dormantDate;
    }

    public void setDormantDate(java.util.Calendar dormantDate) {
        // Stores the caller's Calendar itself, so changing it later through that reference alters
        // this bean's equality and hash.
        this.dormantDate = dormantDate;
    }

    public com.ixderio.lg.db.CallData[] getInHistory() {
        return inHistory;
    }

    public void setInHistory(com.ixderio.lg.db.CallData[] inHistory) {
        this.inHistory = inHistory;
    }

    public com.ixderio.lg.db.CallData[] getOutHistory() {
        return outHistory;
    }

    public void setOutHistory(com.ixderio.lg.db.CallData[] outHistory) {
        this.outHistory = outHistory;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument, or one of another class, is rejected here before any property is read.
        if (!(obj instanceof SiteStatsTO)) return false;
        SiteStatsTO other = (SiteStatsTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each part passes when both sides are null, or when this side is non-null and matches.
        // The two arrays are compared separately, so beans whose inHistory and outHistory are
        // swapped are unequal.
        _equals = ((this.dormantDate==null && other.getDormantDate()==null) || 
             (this.dormantDate!=null &&
              this.dormantDate.equals(other.getDormantDate()))) &&
            ((this.inHistory==null && other.getInHistory()==null) || 
             (this.inHistory!=null &&
              java.util.Arrays.equals(this.inHistory, other.getInHistory()))) &&
            ((this.outHistory==null && other.getOutHistory()==null) || 
             (this.outHistory!=null &&
              java.util.Arrays.equals(this.outHistory, other.getOutHistory())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // For example, a null date, an inHistory whose elements hash to 5 and 7, and a null
        // outHistory give 1 + 5 + 7 = 13. Moving both elements into outHistory also gives 13,
        // although equals then tells the beans apart.
        int _hashCode = 1;
        if (getDormantDate() != null) {
            _hashCode += getDormantDate().hashCode();
        }
        if (getInHistory() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getInHistory());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getInHistory(), i);
                // Null elements and nested arrays are skipped, and the same holds for the
                // outHistory loop below.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getOutHistory() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getOutHistory());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getOutHistory(), i);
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
        new org.apache.axis.description.TypeDesc(SiteStatsTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "SiteStatsTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dormantDate");
        field.setXmlName(new javax.xml.namespace.QName("", "dormantDate"));
        // Mapped to xsd:dateTime, which matches the java.util.Calendar property type.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inHistory");
        field.setXmlName(new javax.xml.namespace.QName("", "inHistory"));
        // Both arrays share the VectorOfCallData type and differ only in their element names.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("outHistory");
        field.setXmlName(new javax.xml.namespace.QName("", "outHistory"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCallData"));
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
        // A fresh serializer per call, bound to the static typeDesc with its three fields.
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
        // A fresh deserializer per call from the same descriptor, so both directions use the same
        // element names and types.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
