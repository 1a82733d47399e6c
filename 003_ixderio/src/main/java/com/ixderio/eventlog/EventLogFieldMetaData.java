/*
 * Holds one EventLogField property and the metadata Axis needs to turn it into XML and back. The
 * static TypeDesc names the XML type and its single element. getSerializer and getDeserializer
 * pass that same descriptor to a fresh bean serializer or deserializer. equals and hashCode each
 * use a per-instance guard field, so a comparison that loops back onto the same pair stops instead
 * of recursing.
 */
package com.ixderio.eventlog;

/**
 * Axis bean of the management API's EventLogFieldMetaData type (namespace
 * http://eventlog.ixderio.com), mapped by the stubs with the bean serializer. Equality and hashing
 * cover every property below.
 */
public class EventLogFieldMetaData  implements java.io.Serializable {
    private com.ixderio.eventlog.EventLogField field;

    public EventLogFieldMetaData() {
    }

    public com.ixderio.eventlog.EventLogField getField() {
        return field;
    }

    public void setField(com.ixderio.eventlog.EventLogField field) {
        this.field = field;
    }

    /**
     * Holds the object under comparison while equals runs. While it is set, a nested call answers
     * by identity with that object instead of comparing fields again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof EventLogFieldMetaData)) return false;
        EventLogFieldMetaData other = (EventLogFieldMetaData) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // EventLogField compares by identity, so two beans match only when both hold the same
        // shared constant or both hold null.
        _equals = ((this.field==null && other.getField()==null) || 
             (this.field!=null &&
              this.field.equals(other.getField())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is being computed. A re-entrant call during that time returns 0 rather than
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Example: with field MS the result is 1 plus "MS".hashCode(), which is 2470, giving 2471.
        // With a null field the result stays 1.
        if (getField() != null) {
            _hashCode += getField().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(EventLogFieldMetaData.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://eventlog.ixderio.com", "EventLogFieldMetaData"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("field");
        field.setXmlName(new javax.xml.namespace.QName("", "field"));
        field.setXmlType(new javax.xml.namespace.QName("http://eventlog.ixderio.com", "EventLogField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The same static descriptor is returned on every call, so a change made to it reaches
        // every serializer built afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new serializer whose element names come from the
        // descriptor filled in by the static block.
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
