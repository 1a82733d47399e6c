/*
 * Holds three optional XSL transforms, for inbound, outbound and fault messages, on top of the
 * NodeBehavior state, and maps them to SOAP through Axis. Each transform is an XSLData bean whose
 * own equals and hashCode decide comparison. equals and hashCode here add those results to the
 * superclass results, with per-instance flags that stop re-entrant calls on cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's TransformBehavior type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class TransformBehavior  extends com.ixderio.soapstation.db.NodeBehavior implements java.io.Serializable {
    /**
     * Any of the three may be null; a null is sent as a nil element and is skipped by hashCode.
     */
    private com.ixderio.soapstation.db.XSLData inXSL;
    private com.ixderio.soapstation.db.XSLData outXSL;
    private com.ixderio.soapstation.db.XSLData faultXSL;

    public TransformBehavior() {
    }

    public com.ixderio.soapstation.db.XSLData getInXSL() {
        return inXSL;
    }

    public void setInXSL(com.ixderio.soapstation.db.XSLData inXSL) {
        this.inXSL = inXSL;
    }

    public com.ixderio.soapstation.db.XSLData getOutXSL() {
        return outXSL;
    }

    public void setOutXSL(com.ixderio.soapstation.db.XSLData outXSL) {
        this.outXSL = outXSL;
    }

    public com.ixderio.soapstation.db.XSLData getFaultXSL() {
        return faultXSL;
    }

    public void setFaultXSL(com.ixderio.soapstation.db.XSLData faultXSL) {
        this.faultXSL = faultXSL;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails the instanceof test, so it returns false without a separate check.
        if (!(obj instanceof TransformBehavior)) return false;
        TransformBehavior other = (TransformBehavior) obj;
        if (this == obj) return true;
        // This is a re-entrant call on this instance during the same comparison: it answers by
        // identity with the object already under comparison instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Superclass state is compared first, and each later step runs only while _equals is still
        // true. Example: with equal superclass state, inXSL null on both sides and outXSL set on
        // this side only, the result is false at the outXSL step and faultXSL is never read.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.inXSL==null && other.getInXSL()==null) || (this.inXSL!=null && this.inXSL.equals(other.getInXSL())));
        _equals = _equals && ((this.outXSL==null && other.getOutXSL()==null) || (this.outXSL!=null && this.outXSL.equals(other.getOutXSL())));
        _equals = _equals && ((this.faultXSL==null && other.getFaultXSL()==null) || (this.faultXSL!=null && this.faultXSL.equals(other.getFaultXSL())));
        // Reset so that the identity shortcut does not cut the next comparison short.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 on re-entry during this instance's own hash, so a cycle ends.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the sum of the superclass hash and each non-null transform's hash, and int
        // overflow wraps. The slots are interchangeable in the sum: the same XSLData adds the same
        // amount as inXSL or as outXSL.
        int _hashCode = super.hashCode();
        if (getInXSL() != null) {
            _hashCode += getInXSL().hashCode();
        }
        if (getOutXSL() != null) {
            _hashCode += getOutXSL().hashCode();
        }
        if (getFaultXSL() != null) {
            _hashCode += getFaultXSL().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TransformBehavior.class, true);

    static {
        // The true passed to TypeDesc lets Axis fall back to superclass type metadata when it
        // looks up a field not described here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TransformBehavior"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inXSL");
        field.setXmlName(new javax.xml.namespace.QName("", "inXSL"));
        // All three elements share the XSLData type, so Axis resolves one serializer for each of
        // them.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XSLData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("outXSL");
        field.setXmlName(new javax.xml.namespace.QName("", "outXSL"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XSLData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("faultXSL");
        field.setXmlName(new javax.xml.namespace.QName("", "faultXSL"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XSLData"));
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
        // Serializer and deserializer are built new on each call from the shared typeDesc;
        // mechType is not consulted.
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
