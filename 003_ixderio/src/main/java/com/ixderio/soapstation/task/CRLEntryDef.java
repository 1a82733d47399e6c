/*
 * Holds one entry of the revocation list kept by CRLDef, a revocation date and a serial number, as
 * a JavaBean that Apache Axis maps through the static type description. CRLDef compares and hashes
 * its entry arrays with the equals and hashCode here. These are synchronized and guarded against
 * re-entrant calls by instance flags.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's CRLEntryDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class CRLEntryDef  implements java.io.Serializable {
    /**
     * Both values are plain strings. Nothing here parses the date or checks the serial number's
     * format.
     */
    private java.lang.String revocationDate;
    private java.lang.String serialNumber;

    public CRLEntryDef() {
    }

    public java.lang.String getRevocationDate() {
        return revocationDate;
    }

    public void setRevocationDate(java.lang.String revocationDate) {
        this.revocationDate = revocationDate;
    }

    public java.lang.String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(java.lang.String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Holds the object under comparison while equals runs. A nested call for that same object
     * returns true without comparing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails this instanceof test and yields false.
        if (!(obj instanceof CRLEntryDef)) return false;
        CRLEntryDef other = (CRLEntryDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The two entries match when each property is null on both sides or equal by
        // String.equals. The serial number is not compared once the dates differ.
        _equals = ((this.revocationDate==null && other.getRevocationDate()==null) || 
             (this.revocationDate!=null &&
              this.revocationDate.equals(other.getRevocationDate()))) &&
            ((this.serialNumber==null && other.getSerialNumber()==null) || 
             (this.serialNumber!=null &&
              this.serialNumber.equals(other.getSerialNumber())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        // Set so that a re-entrant call returns 0 instead of recursing.
        __hashCodeCalc = true;
        // An entry with only serialNumber "a" (hash 97) hashes to 1 + 97 = 98, the amount
        // CRLDef.hashCode then adds for that element. An entry with both properties null hashes to
        // 1.
        int _hashCode = 1;
        if (getRevocationDate() != null) {
            _hashCode += getRevocationDate().hashCode();
        }
        if (getSerialNumber() != null) {
            _hashCode += getSerialNumber().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CRLEntryDef.class);

    static {
        // Maps the class to the CRLEntryDef type of the task namespace, with unqualified element
        // names.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "CRLEntryDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("revocationDate");
        field.setXmlName(new javax.xml.namespace.QName("", "revocationDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serialNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "serialNumber"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static description used by both factory methods.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. A new serializer is built from the given class and XML type plus
        // the shared typeDesc.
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
        // Builds a new deserializer on the same typeDesc, which sets both properties through the
        // setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
