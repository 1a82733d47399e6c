/*
 * Wraps an array of Record objects so it travels as one XML element typed VectorOfRecord. equals
 * compares the arrays element by element through Record.equals, and hashCode sums the element
 * hashes, both under a per-instance guard against re-entrant calls. The serializer and
 * deserializer are built from the shared static descriptor.
 */
package com.ixderio.eventlog;

/**
 * Axis bean of the management API's GetQueryDataOutput type (namespace http://eventlog.ixderio.com):
 * the page of records that IEventLogTask.getQueryData returns for a GetQueryDataInput.
 */
public class GetQueryDataOutput  implements java.io.Serializable {
    private com.ixderio.eventlog.Record[] records;

    public GetQueryDataOutput() {
    }

    public com.ixderio.eventlog.Record[] getRecords() {
        return records;
    }

    public void setRecords(com.ixderio.eventlog.Record[] records) {
        this.records = records;
    }

    /**
     * This is set to the other object only for the duration of one equals call and is cleared
     * before the method returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GetQueryDataOutput)) return false;
        GetQueryDataOutput other = (GetQueryDataOutput) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals requires the same length and equal elements in the same order, so [a, b]
        // and [b, a] differ. An empty array equals only another empty array, never null.
        _equals = ((this.records==null && other.getRecords()==null) || 
             (this.records!=null &&
              java.util.Arrays.equals(this.records, other.getRecords())));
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
        // Summing ignores order, so [a, b] and [b, a] hash alike. That is allowed, since unequal
        // objects may share a hash. Null elements and nested arrays add nothing, and a null or
        // empty array leaves the hash at 1.
        if (getRecords() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRecords());
                 i++) {
                // Reflective access works for any array type. Here it yields each Record in turn.
                java.lang.Object obj = java.lang.reflect.Array.get(getRecords(), i);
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
        new org.apache.axis.description.TypeDesc(GetQueryDataOutput.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://eventlog.ixderio.com", "GetQueryDataOutput"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("records");
        field.setXmlName(new javax.xml.namespace.QName("", "records"));
        field.setXmlType(new javax.xml.namespace.QName("http://eventlog.ixderio.com", "VectorOfRecord"));
        // Like the other object-typed properties, records is marked nillable, so a null array can
        // pass in either direction.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The descriptor is shared across all calls and instances of this class.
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
