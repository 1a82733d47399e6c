/*
 * Holds one XPath value on top of the inherited MsgFieldAssignment state so Axis can carry it in
 * SOAP messages. Callers fill the bean through the setter, and the static block builds the type
 * description that the serializer and deserializer returned by the two factory methods read.
 * equals and hashCode first take the inherited result and then add the xpath. While either method
 * runs, it keeps a per-instance marker so that a reference cycle back into this bean ends the
 * recursion instead of overflowing the stack.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's MsgFieldXpathAssignment type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class MsgFieldXpathAssignment  extends com.ixderio.lg.db.MsgFieldAssignment implements java.io.Serializable {
    /**
     * May be null. The element is declared nillable below, and equals treats a null on both sides
     * as a match.
     */
    private com.ixderio.db.Xpath xpath;

    /**
     * The bean deserializer needs this no-argument constructor, because it creates the instance
     * first and then fills properties through the setters.
     */
    public MsgFieldXpathAssignment() {
    }

    public com.ixderio.db.Xpath getXpath() {
        return xpath;
    }

    public void setXpath(com.ixderio.db.Xpath xpath) {
        this.xpath = xpath;
    }

    /**
     * Holds the object this bean is being compared with while an equals call is in progress, and
     * is null otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgFieldXpathAssignment)) return false;
        MsgFieldXpathAssignment other = (MsgFieldXpathAssignment) obj;
        if (this == obj) return true;
        // A re-entrant call through a reference cycle answers by identity with the object already
        // under comparison, rather than recursing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.xpath==null && other.getXpath()==null) || (this.xpath!=null && this.xpath.equals(other.getXpath())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts from the inherited hash and adds the xpath hash. A null xpath adds
        // nothing, so such a bean hashes exactly like its superclass state alone.
        int _hashCode = super.hashCode();
        if (getXpath() != null) {
            _hashCode += getXpath().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFieldXpathAssignment.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgFieldXpathAssignment"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("xpath");
        field.setXmlName(new javax.xml.namespace.QName("", "xpath"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "Xpath"));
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
        // mechType is not read. Each call builds a new serializer around the one shared static
        // type description.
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
