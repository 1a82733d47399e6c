/*
 * Holds an export type, an id string and two boolean flags as a bean that Apache Axis maps to and
 * from the ExportInfoQuery XML type. The static block builds one TypeDesc when the class loads.
 * getSerializer and getDeserializer pass that TypeDesc to Axis's bean serializer and deserializer,
 * which read and write the values through the getters and setters named in each field description.
 * equals and hashCode are synchronized and each keeps a per-instance guard field, so a re-entrant
 * call on the same object during a comparison or hash ends early instead of recursing.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's ExportInfoQuery type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class ExportInfoQuery  implements java.io.Serializable {
    private com.ixderio.soapstation.task.ExportType exportType;
    private java.lang.String id;
    /**
     * The primitive flags start false after the no-argument constructor and cannot be null, so the
     * descriptor below marks them non-nillable.
     */
    private boolean includeChildren;
    private boolean includeParent;

    public ExportInfoQuery() {
    }

    public com.ixderio.soapstation.task.ExportType getExportType() {
        return exportType;
    }

    public void setExportType(com.ixderio.soapstation.task.ExportType exportType) {
        this.exportType = exportType;
    }

    public java.lang.String getId() {
        return id;
    }

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public boolean getIncludeChildren() {
        return includeChildren;
    }

    public void setIncludeChildren(boolean includeChildren) {
        this.includeChildren = includeChildren;
    }

    public boolean getIncludeParent() {
        return includeParent;
    }

    public void setIncludeParent(boolean includeParent) {
        this.includeParent = includeParent;
    }

    /**
     * Holds the object being compared while equals runs on this instance; null means no comparison
     * is in progress.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ExportInfoQuery)) return false;
        ExportInfoQuery other = (ExportInfoQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call on the same instance, such as a cycle through the object-typed properties
        // would cause, answers by identity with the object already under comparison rather than
        // recursing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two nulls count as equal and a null on one side only as unequal: ids null and null
        // match, while null and "a" do not.
        _equals = ((this.exportType==null && other.getExportType()==null) || 
             (this.exportType!=null &&
              this.exportType.equals(other.getExportType()))) &&
            ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId())));
        _equals = _equals && this.includeChildren == other.getIncludeChildren();
        _equals = _equals && this.includeParent == other.getIncludeParent();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call on this instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a plain sum that starts at 1 and wraps on int overflow; null properties add
        // nothing.
        int _hashCode = 1;
        if (getExportType() != null) {
            _hashCode += getExportType().hashCode();
        }
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        // Each flag adds Boolean's hash, 1231 for true and 1237 for false, so a query with null
        // type and id, children true and parent false hashes to 1 + 1231 + 1237 = 2469.
        _hashCode += (getIncludeChildren() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (getIncludeParent() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ExportInfoQuery.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ExportInfoQuery"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property so the bean serializer finds getExportType
        // and setExportType; the empty namespace leaves the XML element unqualified.
        field.setFieldName("exportType");
        field.setXmlName(new javax.xml.namespace.QName("", "exportType"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ExportType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("id");
        field.setXmlName(new javax.xml.namespace.QName("", "id"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("includeChildren");
        field.setXmlName(new javax.xml.namespace.QName("", "includeChildren"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("includeParent");
        field.setXmlName(new javax.xml.namespace.QName("", "includeParent"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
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
