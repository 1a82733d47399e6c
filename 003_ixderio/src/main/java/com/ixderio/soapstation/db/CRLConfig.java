/*
 * Carries a list of CRL endpoint strings and a separator string on top of ConfigData's state, and
 * gives Axis the TypeDesc it needs to map both to XML. The static block builds the descriptor
 * once, and getSerializer and getDeserializer wrap it in new bean (de)serializers. equals compares
 * the array element by element and in order, while hashCode sums the element hashes. Both defer to
 * the superclass first and use per-instance flags to stop recursion on re-entry.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's CRLConfig type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class CRLConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    /**
     * equals uses Arrays.equals, so order matters. hashCode below adds element hashes, so it
     * ignores order, which still keeps equal objects hashing alike.
     */
    private java.lang.String[] CRLEndpoints;
    private java.lang.String toStringSeparator;

    public CRLConfig() {
    }

    public java.lang.String[] getCRLEndpoints() {
        return CRLEndpoints;
    }

    public void setCRLEndpoints(java.lang.String[] CRLEndpoints) {
        this.CRLEndpoints = CRLEndpoints;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CRLConfig)) return false;
        CRLConfig other = (CRLConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only when equals is re-entered on this instance mid-comparison; it then reports
        // identity with the object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Short-circuits: once super.equals is false, neither the array nor the separator is
        // compared.
        _equals = super.equals(obj) &&
            ((this.CRLEndpoints==null && other.getCRLEndpoints()==null) || 
             (this.CRLEndpoints!=null &&
              java.util.Arrays.equals(this.CRLEndpoints, other.getCRLEndpoints()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator())));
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
        if (getCRLEndpoints() != null) {
            // The length and each element are read through reflection, which for a String[] gives
            // the same values as indexing the array directly.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getCRLEndpoints());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCRLEndpoints(), i);
                // Null entries and nested arrays add nothing. For example, endpoints {"a", null,
                // "b"} add 97 + 98 = 195, and {"b", "a"} also add 195.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getToStringSeparator() != null) {
            // A null separator adds nothing to the hash.
            _hashCode += getToStringSeparator().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CRLConfig.class);

    static {
        // Runs once at class load; the XML name set here must match the one the stubs register for
        // CRLConfig.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CRLConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("CRLEndpoints");
        field.setXmlName(new javax.xml.namespace.QName("", "CRLEndpoints"));
        // The endpoint array travels as VectorOfString from the ixderio.com namespace, the same
        // type the inbound association uses for its field-name list.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("toStringSeparator");
        field.setXmlName(new javax.xml.namespace.QName("", "toStringSeparator"));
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
