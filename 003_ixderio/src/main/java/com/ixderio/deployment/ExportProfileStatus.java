/*
 * Records the outcome of export runs as a bean that Axis maps to the ExportProfileStatus XML type,
 * on top of BaseData's state. It holds the times of the last success and last attempt, a message,
 * a detail message and a last-uploaded hash string, all nullable. The static block gives each
 * property an element descriptor on the shared TypeDesc, which the serializer and deserializer
 * factories pass to Axis bean (de)serializers. equals and hashCode begin with BaseData's result
 * and then fold in the five properties one at a time. Synchronized per-instance guards make a
 * re-entrant call on the same object end instead of recursing.
 */
package com.ixderio.deployment;

/**
 * Axis bean of the management API's ExportProfileStatus type (namespace http://deployment.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ExportProfileStatus  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Compared with Calendar.equals, which also looks at time zone and calendar settings, so the
     * same instant held in two zones makes two statuses unequal.
     */
    private java.util.Calendar lastSuccess;
    /**
     * Follows the same comparison rules as lastSuccess; this bean enforces no ordering between the
     * two times.
     */
    private java.util.Calendar lastAttempt;
    private java.lang.String message;
    private java.lang.String detailMessage;
    /**
     * Kept as an opaque string; this bean neither computes nor checks it.
     */
    private java.lang.String lastUploadedHash;

    public ExportProfileStatus() {
    }

    public java.util.Calendar getLastSuccess() {
        return lastSuccess;
    }

    public void setLastSuccess(java.util.Calendar lastSuccess) {
        this.lastSuccess = lastSuccess;
    }

    public java.util.Calendar getLastAttempt() {
        return lastAttempt;
    }

    public void setLastAttempt(java.util.Calendar lastAttempt) {
        this.lastAttempt = lastAttempt;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public java.lang.String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(java.lang.String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public java.lang.String getLastUploadedHash() {
        return lastUploadedHash;
    }

    public void setLastUploadedHash(java.lang.String lastUploadedHash) {
        this.lastUploadedHash = lastUploadedHash;
    }

    /**
     * Holds the argument during a top-level equals call, so a nested call on this instance answers
     * by identity with that argument instead of comparing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so it returns false before the identity check.
        if (!(obj instanceof ExportProfileStatus)) return false;
        ExportProfileStatus other = (ExportProfileStatus) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // BaseData's equals starts the result. Each following line ANDs in one property, and &&
        // skips the remaining comparisons once the result is false.
        boolean _equals = super.equals(obj);
        // Equal when both are null, or when both are non-null and equal by Calendar.equals; null
        // here against a set value on the other side is unequal.
        _equals = _equals && ((this.lastSuccess==null && other.getLastSuccess()==null) || (this.lastSuccess!=null && this.lastSuccess.equals(other.getLastSuccess())));
        _equals = _equals && ((this.lastAttempt==null && other.getLastAttempt()==null) || (this.lastAttempt!=null && this.lastAttempt.equals(other.getLastAttempt())));
        _equals = _equals && ((this.message==null && other.getMessage()==null) || (this.message!=null && this.message.equals(other.getMessage())));
        _equals = _equals && ((this.detailMessage==null && other.getDetailMessage()==null) || (this.detailMessage!=null && this.detailMessage.equals(other.getDetailMessage())));
        // The hash string must match exactly, case included, because String.equals is used.
        _equals = _equals && ((this.lastUploadedHash==null && other.getLastUploadedHash()==null) || (this.lastUploadedHash!=null && this.lastUploadedHash.equals(other.getLastUploadedHash())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of BaseData's hash and each non-null property's hash, wrapping on overflow. For
        // example, base hash h, message "a" (97) and every other property null give h + 97.
        int _hashCode = super.hashCode();
        if (getLastSuccess() != null) {
            // Calendar.hashCode is consistent with Calendar.equals, so calendars equal by equals
            // add the same amount here.
            _hashCode += getLastSuccess().hashCode();
        }
        if (getLastAttempt() != null) {
            _hashCode += getLastAttempt().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getDetailMessage() != null) {
            _hashCode += getDetailMessage().hashCode();
        }
        if (getLastUploadedHash() != null) {
            _hashCode += getLastUploadedHash().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ExportProfileStatus.class, true);

    static {
        // Registers the XML type name. Every property below is an unqualified element, and all
        // five are nillable so that a null value can be written as nil.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://deployment.ixderio.com", "ExportProfileStatus"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastSuccess");
        field.setXmlName(new javax.xml.namespace.QName("", "lastSuccess"));
        // Both times map to xsd:dateTime, which Axis reads and writes as java.util.Calendar.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastAttempt");
        field.setXmlName(new javax.xml.namespace.QName("", "lastAttempt"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("message");
        field.setXmlName(new javax.xml.namespace.QName("", "message"));
        // The three text properties use xsd:string.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("detailMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "detailMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastUploadedHash");
        field.setXmlName(new javax.xml.namespace.QName("", "lastUploadedHash"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared descriptor field that the static block filled.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; a new BeanSerializer is built per call over the shared typeDesc.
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
        // Mirrors getSerializer, so reading uses the same element names and types as writing.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
