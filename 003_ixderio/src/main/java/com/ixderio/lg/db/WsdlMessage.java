/*
 * Holds a message description as a JavaBean on top of BaseData: field assignments, the qualified
 * names of header and body parts, and an action string. It is mapped to XML by Axis through a
 * static TypeDesc. Three properties are arrays, which Axis exchanges as vector-typed elements.
 * equals and hashCode compare and hash those arrays element by element, in order, through
 * java.util.Arrays. Both methods are synchronized and guard against recursion with per-instance
 * markers that are set on entry and cleared on exit.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's WsdlMessage type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class WsdlMessage  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * The getter returns this stored array itself and the setter keeps the caller's array, so
     * later changes to its elements show in this bean's equals and hashCode.
     */
    private com.ixderio.lg.db.MsgFieldAssignment[] assignments;
    private com.ixderio.db.QName[] headerPartsQNames;
    private com.ixderio.db.QName[] bodyPartsQNames;
    private java.lang.String wsaAction;

    public WsdlMessage() {
    }

    public com.ixderio.lg.db.MsgFieldAssignment[] getAssignments() {
        return assignments;
    }

    public void setAssignments(com.ixderio.lg.db.MsgFieldAssignment[] assignments) {
        this.assignments = assignments;
    }

    public com.ixderio.db.QName[] getHeaderPartsQNames() {
        return headerPartsQNames;
    }

    public void setHeaderPartsQNames(com.ixderio.db.QName[] headerPartsQNames) {
        this.headerPartsQNames = headerPartsQNames;
    }

    public com.ixderio.db.QName[] getBodyPartsQNames() {
        return bodyPartsQNames;
    }

    public void setBodyPartsQNames(com.ixderio.db.QName[] bodyPartsQNames) {
        this.bodyPartsQNames = bodyPartsQNames;
    }

    public java.lang.String getWsaAction() {
        return wsaAction;
    }

    public void setWsaAction(java.lang.String wsaAction) {
        this.wsaAction = wsaAction;
    }

    /**
     * This is the argument of the equals call in progress on this instance, or null when none is
     * running; a nested call that reaches this instance again answers by identity instead of
     * recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so it returns false here.
        if (!(obj instanceof WsdlMessage)) return false;
        WsdlMessage other = (WsdlMessage) obj;
        if (this == obj) return true;
        // This is a reentrant call during this object's own comparison: it is true only for the
        // same object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Each following line keeps _equals false once any part differs, so the superclass check
        // gates all the property checks.
        boolean _equals = super.equals(obj);
        // Arrays.equals needs equal lengths and equal elements at each index, so order counts: [a,
        // b] does not equal [b, a]. A null array matches only null, and an empty array does not
        // match null.
        _equals = _equals && ((this.assignments==null && other.getAssignments()==null) || (this.assignments!=null && java.util.Arrays.equals(this.assignments, other.getAssignments())));
        _equals = _equals && ((this.headerPartsQNames==null && other.getHeaderPartsQNames()==null) || (this.headerPartsQNames!=null && java.util.Arrays.equals(this.headerPartsQNames, other.getHeaderPartsQNames())));
        _equals = _equals && ((this.bodyPartsQNames==null && other.getBodyPartsQNames()==null) || (this.bodyPartsQNames!=null && java.util.Arrays.equals(this.bodyPartsQNames, other.getBodyPartsQNames())));
        _equals = _equals && ((this.wsaAction==null && other.getWsaAction()==null) || (this.wsaAction!=null && this.wsaAction.equals(other.getWsaAction())));
        // Clearing the marker lets later, unrelated comparisons run in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A nested call on this instance adds 0 so that cycles end.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getAssignments() != null) {
            // Arrays.hashCode starts at 1 and computes 31 * h + element hash for each element, so
            // an empty array adds 1 while a null one adds 0. A single element e adds 31 +
            // e.hashCode().
            _hashCode += java.util.Arrays.hashCode(getAssignments());
        }
        if (getHeaderPartsQNames() != null) {
            _hashCode += java.util.Arrays.hashCode(getHeaderPartsQNames());
        }
        if (getBodyPartsQNames() != null) {
            _hashCode += java.util.Arrays.hashCode(getBodyPartsQNames());
        }
        if (getWsaAction() != null) {
            _hashCode += getWsaAction().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlMessage.class, true);

    static {
        // This runs once at class load. Element names use an empty namespace URI and are written
        // unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "WsdlMessage"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("assignments");
        field.setXmlName(new javax.xml.namespace.QName("", "assignments"));
        // Each array property is declared with a "VectorOf..." XML type, through which Axis
        // converts between the XML list and the Java array.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgFieldAssignment"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("headerPartsQNames");
        field.setXmlName(new javax.xml.namespace.QName("", "headerPartsQNames"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfQName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bodyPartsQNames");
        field.setXmlName(new javax.xml.namespace.QName("", "bodyPartsQNames"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfQName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsaAction");
        field.setXmlName(new javax.xml.namespace.QName("", "wsaAction"));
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
        // mechType is ignored, and each call returns a new BeanSerializer sharing the static
        // typeDesc.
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
        // This returns a fresh BeanDeserializer on the same typeDesc, so reading matches what
        // getSerializer writes.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
