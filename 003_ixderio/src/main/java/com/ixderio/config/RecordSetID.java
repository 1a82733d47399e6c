/*
 * Bundles four nullable properties, three strings and a Boolean, and maps them to the RecordSetID
 * XML type through Axis. With no superclass state, equals compares just these four, and hashCode
 * starts from 1 and adds the hash of each one that is not null. The static TypeDesc is filled once
 * at class load and shared by getTypeDesc and by every serializer and deserializer the factory
 * methods create. Both methods are synchronized and use per-instance flags so a reference cycle
 * cannot recurse endlessly.
 */
package com.ixderio.config;

/**
 * Axis bean of the management API's RecordSetID type (namespace http://config.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RecordSetID  implements java.io.Serializable {
    private java.lang.String fieldName;
    /**
     * Boxed, so there are three states: TRUE, FALSE and null; null matches only null in equals and
     * adds nothing to the hash.
     */
    private java.lang.Boolean isSorted;
    private java.lang.String ownerKeyID;
    private java.lang.String recordClassName;

    public RecordSetID() {
    }

    public java.lang.String getFieldName() {
        return fieldName;
    }

    public void setFieldName(java.lang.String fieldName) {
        this.fieldName = fieldName;
    }

    public java.lang.Boolean getIsSorted() {
        return isSorted;
    }

    public void setIsSorted(java.lang.Boolean isSorted) {
        this.isSorted = isSorted;
    }

    public java.lang.String getOwnerKeyID() {
        return ownerKeyID;
    }

    public void setOwnerKeyID(java.lang.String ownerKeyID) {
        this.ownerKeyID = ownerKeyID;
    }

    public java.lang.String getRecordClassName() {
        return recordClassName;
    }

    public void setRecordClassName(java.lang.String recordClassName) {
        this.recordClassName = recordClassName;
    }

    /**
     * Non-null only while this instance is comparing; a nested call back into equals reads it to
     * end a cycle.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RecordSetID)) return false;
        RecordSetID other = (RecordSetID) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reentry answers true only for the same partner already in progress, and false for any
        // other object.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Properties are compared in declaration order and the chain stops at the first mismatch;
        // each pair matches when both are null or when this side's equals accepts the other's
        // value.
        _equals = ((this.fieldName==null && other.getFieldName()==null) || 
             (this.fieldName!=null &&
              this.fieldName.equals(other.getFieldName()))) &&
            ((this.isSorted==null && other.getIsSorted()==null) || 
             (this.isSorted!=null &&
              this.isSorted.equals(other.getIsSorted()))) &&
            ((this.ownerKeyID==null && other.getOwnerKeyID()==null) || 
             (this.ownerKeyID!=null &&
              this.ownerKeyID.equals(other.getOwnerKeyID()))) &&
            ((this.recordClassName==null && other.getRecordClassName()==null) || 
             (this.recordClassName!=null &&
              this.recordClassName.equals(other.getRecordClassName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Seeded at 1; with only isSorted set, the hash is 1 + 1231 = 1232 for TRUE and 1 + 1237 =
        // 1238 for FALSE.
        int _hashCode = 1;
        if (getFieldName() != null) {
            // The plain sum ignores which property holds a value, so fieldName "x" with ownerKeyID
            // "y" hashes the same as the reverse; equals still tells the two apart.
            _hashCode += getFieldName().hashCode();
        }
        if (getIsSorted() != null) {
            _hashCode += getIsSorted().hashCode();
        }
        if (getOwnerKeyID() != null) {
            _hashCode += getOwnerKeyID().hashCode();
        }
        if (getRecordClassName() != null) {
            _hashCode += getRecordClassName().hashCode();
        }
        // Reset before returning so later independent calls compute a real hash instead of 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RecordSetID.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "RecordSetID"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each fieldName must name a bean property of this class, here the one behind getFieldName
        // and setFieldName; the XML names are the same and unqualified.
        field.setFieldName("fieldName");
        field.setXmlName(new javax.xml.namespace.QName("", "fieldName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isSorted");
        field.setXmlName(new javax.xml.namespace.QName("", "isSorted"));
        // Unlike the three string properties, isSorted is typed in the SOAP-encoding namespace
        // rather than XML Schema.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ownerKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "ownerKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("recordClassName");
        field.setXmlName(new javax.xml.namespace.QName("", "recordClassName"));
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
        // mechType is ignored; each call builds a new BeanSerializer over the shared descriptor.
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
        // Mirrors the serializer factory with a fresh BeanDeserializer per call.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
