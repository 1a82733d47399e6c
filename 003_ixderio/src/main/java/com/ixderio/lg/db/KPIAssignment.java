/*
 * Wraps one KPI on top of the IDObjectHolder state and registers it with Apache Axis as the
 * KPIAssignment XML type. equals and hashCode run the superclass check first and then delegate to
 * the held KPI's own methods. As a result, changing that KPI after the assignment is placed in a
 * hash-based collection changes the assignment's hash as well.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's KPIAssignment type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class KPIAssignment  extends com.ixderio.config.IDObjectHolder implements java.io.Serializable {
    /**
     * The field, the property and the type all share the name KPI. Axis reaches it through getKPI
     * and setKPI.
     */
    private com.ixderio.lg.db.KPI KPI;

    public KPIAssignment() {
    }

    public com.ixderio.lg.db.KPI getKPI() {
        return KPI;
    }

    public void setKPI(com.ixderio.lg.db.KPI KPI) {
        this.KPI = KPI;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof KPIAssignment)) return false;
        KPIAssignment other = (KPIAssignment) obj;
        if (this == obj) return true;
        // Re-entry during a comparison returns true only for the argument already under
        // comparison.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Delegates to KPI.equals, which runs its own guard. A null KPI matches only a null KPI.
        _equals = _equals && ((this.KPI==null && other.getKPI()==null) || (this.KPI!=null && this.KPI.equals(other.getKPI())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: when the KPI is null, the result is just super.hashCode(). Otherwise the KPI's
        // own sum is added, and overflow wraps.
        int _hashCode = super.hashCode();
        if (getKPI() != null) {
            _hashCode += getKPI().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(KPIAssignment.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "KPIAssignment"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // The field name identifies the bean property, while the XML type names the complex KPI
        // type in this bean's namespace.
        field.setFieldName("KPI");
        field.setXmlName(new javax.xml.namespace.QName("", "KPI"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "KPI"));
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
        // Ignores mechType and returns a new BeanSerializer bound to the static typeDesc.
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
