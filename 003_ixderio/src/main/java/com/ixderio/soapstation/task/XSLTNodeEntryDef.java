/*
 * Holds one entry as a data bean that Axis reads and writes through its accessors: two
 * operation-name strings and three XSLData values for the request, reply and fault. The static
 * block builds one TypeDesc when the class loads, and both static factories pass that descriptor
 * to each bean serializer or deserializer they create. equals and hashCode depend on XSLData's own
 * equals and hashCode for the three XSLData properties. Each method keeps a per-instance flag so
 * that a call coming back to this same object, through a graph that loops, stops instead of
 * recursing.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's XSLTNodeEntryDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class XSLTNodeEntryDef  implements java.io.Serializable {
    private java.lang.String inOperationName;
    private java.lang.String outOperationName;
    /**
     * Compared and hashed through XSLData's own methods, so this bean's equality is only as strict
     * as that class's.
     */
    private com.ixderio.soapstation.db.XSLData faultXSL;
    private com.ixderio.soapstation.db.XSLData replyXSL;
    private com.ixderio.soapstation.db.XSLData requestXSL;

    public XSLTNodeEntryDef() {
    }

    public java.lang.String getInOperationName() {
        return inOperationName;
    }

    public void setInOperationName(java.lang.String inOperationName) {
        this.inOperationName = inOperationName;
    }

    public java.lang.String getOutOperationName() {
        return outOperationName;
    }

    public void setOutOperationName(java.lang.String outOperationName) {
        this.outOperationName = outOperationName;
    }

    public com.ixderio.soapstation.db.XSLData getFaultXSL() {
        return faultXSL;
    }

    public void setFaultXSL(com.ixderio.soapstation.db.XSLData faultXSL) {
        this.faultXSL = faultXSL;
    }

    public com.ixderio.soapstation.db.XSLData getReplyXSL() {
        return replyXSL;
    }

    public void setReplyXSL(com.ixderio.soapstation.db.XSLData replyXSL) {
        this.replyXSL = replyXSL;
    }

    public com.ixderio.soapstation.db.XSLData getRequestXSL() {
        return requestXSL;
    }

    public void setRequestXSL(com.ixderio.soapstation.db.XSLData requestXSL) {
        this.requestXSL = requestXSL;
    }

    /**
     * Records the argument of an equals call in progress on this instance, null when none is
     * running.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * instanceof rejects null and other classes first. A re-entrant call on this instance from the
     * same thread passes the reentrant monitor, then gets true if it compares against the same
     * argument (closing a cycle) and false for any other. Otherwise each property must be null on
     * both sides or non-null and equal here.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof XSLTNodeEntryDef)) return false;
        XSLTNodeEntryDef other = (XSLTNodeEntryDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The two operation names are compared in one short-circuit chain, and the XSLData
        // properties follow one line each. The result is the same as a single chain: the first
        // mismatch makes the rest skip their comparisons.
        _equals = ((this.inOperationName==null && other.getInOperationName()==null) || 
             (this.inOperationName!=null &&
              this.inOperationName.equals(other.getInOperationName()))) &&
            ((this.outOperationName==null && other.getOutOperationName()==null) || 
             (this.outOperationName!=null &&
              this.outOperationName.equals(other.getOutOperationName())));
        _equals = _equals && ((this.faultXSL==null && other.getFaultXSL()==null) || (this.faultXSL!=null && this.faultXSL.equals(other.getFaultXSL())));
        _equals = _equals && ((this.replyXSL==null && other.getReplyXSL()==null) || (this.replyXSL!=null && this.replyXSL.equals(other.getReplyXSL())));
        _equals = _equals && ((this.requestXSL==null && other.getRequestXSL()==null) || (this.requestXSL!=null && this.requestXSL.equals(other.getRequestXSL())));
        // Cleared before returning so later comparisons run in full instead of testing identity
        // against a stale argument.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the hashes of the non-null properties onto a base of 1. With only inOperationName set
     * to "A" and the rest null, the result is 1 + 65 = 66. A nested call on this instance, reached
     * while this one runs, contributes 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getInOperationName() != null) {
            _hashCode += getInOperationName().hashCode();
        }
        if (getOutOperationName() != null) {
            _hashCode += getOutOperationName().hashCode();
        }
        if (getFaultXSL() != null) {
            _hashCode += getFaultXSL().hashCode();
        }
        if (getReplyXSL() != null) {
            _hashCode += getReplyXSL().hashCode();
        }
        if (getRequestXSL() != null) {
            _hashCode += getRequestXSL().hashCode();
        }
        // Reset so the next call is not mistaken for a nested one and answered with 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XSLTNodeEntryDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "XSLTNodeEntryDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inOperationName");
        field.setXmlName(new javax.xml.namespace.QName("", "inOperationName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("outOperationName");
        field.setXmlName(new javax.xml.namespace.QName("", "outOperationName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("faultXSL");
        field.setXmlName(new javax.xml.namespace.QName("", "faultXSL"));
        // The three XSLData properties use a type named in the db namespace, not this bean's own.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XSLData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("replyXSL");
        field.setXmlName(new javax.xml.namespace.QName("", "replyXSL"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XSLData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requestXSL");
        field.setXmlName(new javax.xml.namespace.QName("", "requestXSL"));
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
        // mechType is ignored; every call builds a new BeanSerializer over the shared descriptor.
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
        // Elements are matched to properties through the descriptor, so every fieldName in the
        // static block must keep naming an accessor pair of this class.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
