/*
 * Holds a quantity and a statistic type for Axis as the ProfilingQuery XML type. qty is a
 * primitive int, so it defaults to 0 and cannot be null; it is compared with == and added straight
 * into the hash. statType is an object reference handled null-safely. The static descriptor maps
 * qty to xsd:int without the nillable flag and statType to LGStatType in the db namespace.
 */
package com.ixderio.lg.server.task.query;

/**
 * Axis bean of the management API's ProfilingQuery type (namespace
 * http://query.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class ProfilingQuery  implements java.io.Serializable {
    /**
     * Zero until set; any int is accepted, negative values included.
     */
    private int qty;
    private com.ixderio.lg.server.db.LGStatType statType;

    public ProfilingQuery() {
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public com.ixderio.lg.server.db.LGStatType getStatType() {
        return statType;
    }

    public void setStatType(com.ixderio.lg.server.db.LGStatType statType) {
        this.statType = statType;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ProfilingQuery)) return false;
        ProfilingQuery other = (ProfilingQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // qty is checked first, so differing quantities give false without looking at statType.
        // For statType, both null is equal, one null is unequal, otherwise statType's equals
        // decides.
        _equals = this.qty == other.getQty() &&
            ((this.statType==null && other.getStatType()==null) || 
             (this.statType!=null &&
              this.statType.equals(other.getStatType())));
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
        // qty enters as is: qty 3 with a null statType hashes to 1 + 3 = 4. qty -1 with a null
        // statType hashes to 0, the same value a re-entrant call returns.
        _hashCode += getQty();
        if (getStatType() != null) {
            _hashCode += getStatType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProfilingQuery.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "ProfilingQuery"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("qty");
        field.setXmlName(new javax.xml.namespace.QName("", "qty"));
        // Unlike the object property below, qty gets no setNillable, because an int always has a
        // value to write.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("statType");
        field.setXmlName(new javax.xml.namespace.QName("", "statType"));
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
