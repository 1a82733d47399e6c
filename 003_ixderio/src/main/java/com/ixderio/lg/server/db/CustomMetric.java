/*
 * Groups a KPI, an array of CustomMetricEntry values and a statistic into one SOAP bean that
 * extends the inherited state. The static descriptor, which the serializer and deserializer
 * factories bind to, declares the array as a single element of a vector type. Equality compares
 * the array element by element, while hashing adds up the element hashes. The two therefore agree
 * for equal arrays, but the hash ignores element order. Both methods lock this bean's monitor and
 * use per-instance markers to stop recursion through cyclic graphs.
 */
package com.ixderio.lg.server.db;

/**
 * Axis bean of the management API's CustomMetric type (namespace http://db.server.lg.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class CustomMetric  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.lg.db.KPI KPI;
    /**
     * setEntries stores the caller's array reference as is and getEntries returns that same
     * reference. Writes into the array after the call therefore change what equals and hashCode
     * see.
     */
    private com.ixderio.lg.server.db.CustomMetricEntry[] entries;
    private com.ixderio.lg.server.db.LGStatType statistic;

    public CustomMetric() {
    }

    public com.ixderio.lg.db.KPI getKPI() {
        return KPI;
    }

    public void setKPI(com.ixderio.lg.db.KPI KPI) {
        this.KPI = KPI;
    }

    public com.ixderio.lg.server.db.CustomMetricEntry[] getEntries() {
        return entries;
    }

    public void setEntries(com.ixderio.lg.server.db.CustomMetricEntry[] entries) {
        this.entries = entries;
    }

    public com.ixderio.lg.server.db.LGStatType getStatistic() {
        return statistic;
    }

    public void setStatistic(com.ixderio.lg.server.db.LGStatType statistic) {
        this.statistic = statistic;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CustomMetric)) return false;
        CustomMetric other = (CustomMetric) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A set marker means this bean is already being compared further up the same thread's
        // stack. Only the identical object is reported equal here, which keeps a cycle from
        // looping.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals requires equal lengths and equal elements at each position, with null
        // matching null. An empty array equals another empty array but not a null one. Any false
        // term stops evaluation of the ones after it.
        _equals = super.equals(obj) &&
            ((this.KPI==null && other.getKPI()==null) || 
             (this.KPI!=null &&
              this.KPI.equals(other.getKPI()))) &&
            ((this.entries==null && other.getEntries()==null) || 
             (this.entries!=null &&
              java.util.Arrays.equals(this.entries, other.getEntries()))) &&
            ((this.statistic==null && other.getStatistic()==null) || 
             (this.statistic!=null &&
              this.statistic.equals(other.getStatistic())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getKPI() != null) {
            _hashCode += getKPI().hashCode();
        }
        if (getEntries() != null) {
            // The loop visits every slot, reading the length and each element through reflection.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getEntries());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getEntries(), i);
                // Null slots add nothing, and array-valued slots are skipped as well. Example:
                // entries with hashes 5 and 7 add 12 in either order, so [a, b] and [b, a] hash
                // alike even though equals tells them apart. That is allowed, because only equal
                // beans need equal hashes.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getStatistic() != null) {
            _hashCode += getStatistic().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CustomMetric.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "CustomMetric"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("KPI");
        field.setXmlName(new javax.xml.namespace.QName("", "KPI"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "KPI"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The XML type here is the vector type rather than CustomMetricEntry itself, so the whole
        // array is described as one entries element of that type.
        field.setFieldName("entries");
        field.setXmlName(new javax.xml.namespace.QName("", "entries"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "VectorOfCustomMetricEntry"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("statistic");
        field.setXmlName(new javax.xml.namespace.QName("", "statistic"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "LGStatType"));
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
        // mechType plays no part. Each call returns a new serializer built on the one static
        // descriptor.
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
