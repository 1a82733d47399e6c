/*
 * Holds eight nullable security-contract settings on top of AbstractSecurityContract as an
 * Axis-serializable bean. Getters and setters store the values. A static TypeDesc, filled when the
 * class loads, maps each value to an unqualified XML element with an XML Schema type, and
 * getSerializer and getDeserializer pass that TypeDesc to the Axis bean serializer and
 * deserializer. equals and hashCode chain to the superclass and then fold in each property, using
 * synchronized per-instance guards to stop recursion through cyclic references.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ApplicationSecurityContract11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ApplicationSecurityContract11AndUp  extends com.ixderio.soapstation.db.AbstractSecurityContract implements java.io.Serializable {
    private com.ixderio.security.policy.model.SecurityPolicyVersion securityPolicyVersion;
    /**
     * The actor strings are compared with String.equals, so case and whitespace count.
     */
    private java.lang.String requestActor;
    private java.lang.String replyActor;
    /**
     * An Integer rather than an int so the value can be absent: two nulls compare equal and add
     * nothing to the hash.
     */
    private java.lang.Integer requestTimestampDurectionSec;
    /**
     * The Boolean flags are wrappers for the same reason, which gives each flag three states:
     * true, false and unset.
     */
    private java.lang.Boolean supportsWsPolicyAdaptation;
    private java.lang.Boolean validateReplyAgainstSchema;
    private java.lang.Boolean passProcessedSecurityHeader;
    private java.lang.Boolean passUnprocessedSecurityHeader;

    /**
     * Public no-argument constructor used by BeanDeserializer, which creates an empty bean and
     * then sets each property read from the XML.
     */
    public ApplicationSecurityContract11AndUp() {
    }

    public com.ixderio.security.policy.model.SecurityPolicyVersion getSecurityPolicyVersion() {
        return securityPolicyVersion;
    }

    public void setSecurityPolicyVersion(com.ixderio.security.policy.model.SecurityPolicyVersion securityPolicyVersion) {
        this.securityPolicyVersion = securityPolicyVersion;
    }

    public java.lang.String getRequestActor() {
        return requestActor;
    }

    public void setRequestActor(java.lang.String requestActor) {
        this.requestActor = requestActor;
    }

    public java.lang.String getReplyActor() {
        return replyActor;
    }

    public void setReplyActor(java.lang.String replyActor) {
        this.replyActor = replyActor;
    }

    public java.lang.Integer getRequestTimestampDurectionSec() {
        return requestTimestampDurectionSec;
    }

    public void setRequestTimestampDurectionSec(java.lang.Integer requestTimestampDurectionSec) {
        this.requestTimestampDurectionSec = requestTimestampDurectionSec;
    }

    public java.lang.Boolean getSupportsWsPolicyAdaptation() {
        return supportsWsPolicyAdaptation;
    }

    public void setSupportsWsPolicyAdaptation(java.lang.Boolean supportsWsPolicyAdaptation) {
        this.supportsWsPolicyAdaptation = supportsWsPolicyAdaptation;
    }

    public java.lang.Boolean getValidateReplyAgainstSchema() {
        return validateReplyAgainstSchema;
    }

    public void setValidateReplyAgainstSchema(java.lang.Boolean validateReplyAgainstSchema) {
        this.validateReplyAgainstSchema = validateReplyAgainstSchema;
    }

    public java.lang.Boolean getPassProcessedSecurityHeader() {
        return passProcessedSecurityHeader;
    }

    public void setPassProcessedSecurityHeader(java.lang.Boolean passProcessedSecurityHeader) {
        this.passProcessedSecurityHeader = passProcessedSecurityHeader;
    }

    public java.lang.Boolean getPassUnprocessedSecurityHeader() {
        return passUnprocessedSecurityHeader;
    }

    public void setPassUnprocessedSecurityHeader(java.lang.Boolean passUnprocessedSecurityHeader) {
        this.passUnprocessedSecurityHeader = passUnprocessedSecurityHeader;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Checks the type, then identity, then lets super.equals compare the inherited state before
     * each property here in turn; the && chain skips the remaining comparisons once any step is
     * false. It is synchronized so the __equalsCalc guard belongs to one comparison at a time.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false here before the cast.
        if (!(obj instanceof ApplicationSecurityContract11AndUp)) return false;
        ApplicationSecurityContract11AndUp other = (ApplicationSecurityContract11AndUp) obj;
        if (this == obj) return true;
        // If a nested call reaches this object while a comparison is running, it answers true only
        // when asked about the same object, which cuts cycles.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Every property follows the same rule: both null is a match, only one null is a mismatch,
        // and otherwise the value's own equals decides.
        _equals = _equals && ((this.securityPolicyVersion==null && other.getSecurityPolicyVersion()==null) || (this.securityPolicyVersion!=null && this.securityPolicyVersion.equals(other.getSecurityPolicyVersion())));
        _equals = _equals && ((this.requestActor==null && other.getRequestActor()==null) || (this.requestActor!=null && this.requestActor.equals(other.getRequestActor())));
        _equals = _equals && ((this.replyActor==null && other.getReplyActor()==null) || (this.replyActor!=null && this.replyActor.equals(other.getReplyActor())));
        _equals = _equals && ((this.requestTimestampDurectionSec==null && other.getRequestTimestampDurectionSec()==null) || (this.requestTimestampDurectionSec!=null && this.requestTimestampDurectionSec.equals(other.getRequestTimestampDurectionSec())));
        _equals = _equals && ((this.supportsWsPolicyAdaptation==null && other.getSupportsWsPolicyAdaptation()==null) || (this.supportsWsPolicyAdaptation!=null && this.supportsWsPolicyAdaptation.equals(other.getSupportsWsPolicyAdaptation())));
        _equals = _equals && ((this.validateReplyAgainstSchema==null && other.getValidateReplyAgainstSchema()==null) || (this.validateReplyAgainstSchema!=null && this.validateReplyAgainstSchema.equals(other.getValidateReplyAgainstSchema())));
        _equals = _equals && ((this.passProcessedSecurityHeader==null && other.getPassProcessedSecurityHeader()==null) || (this.passProcessedSecurityHeader!=null && this.passProcessedSecurityHeader.equals(other.getPassProcessedSecurityHeader())));
        _equals = _equals && ((this.passUnprocessedSecurityHeader==null && other.getPassUnprocessedSecurityHeader()==null) || (this.passUnprocessedSecurityHeader!=null && this.passUnprocessedSecurityHeader.equals(other.getPassUnprocessedSecurityHeader())));
        // Reset so that the next top-level comparison does a full check instead of hitting the
        // guard.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the superclass hash and the hash of every non-null property, letting the int sum wrap
     * on overflow. Example: with requestTimestampDurectionSec 300, passProcessedSecurityHeader
     * TRUE and everything else null, the result is super.hashCode() + 300 + 1231.
     */
    public synchronized int hashCode() {
        // Re-entry during an ongoing computation yields 0, so a reference cycle adds nothing
        // instead of recursing without end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getSecurityPolicyVersion() != null) {
            _hashCode += getSecurityPolicyVersion().hashCode();
        }
        if (getRequestActor() != null) {
            _hashCode += getRequestActor().hashCode();
        }
        if (getReplyActor() != null) {
            _hashCode += getReplyActor().hashCode();
        }
        if (getRequestTimestampDurectionSec() != null) {
            _hashCode += getRequestTimestampDurectionSec().hashCode();
        }
        if (getSupportsWsPolicyAdaptation() != null) {
            _hashCode += getSupportsWsPolicyAdaptation().hashCode();
        }
        if (getValidateReplyAgainstSchema() != null) {
            _hashCode += getValidateReplyAgainstSchema().hashCode();
        }
        if (getPassProcessedSecurityHeader() != null) {
            _hashCode += getPassProcessedSecurityHeader().hashCode();
        }
        if (getPassUnprocessedSecurityHeader() != null) {
            _hashCode += getPassUnprocessedSecurityHeader().hashCode();
        }
        // Cleared last, so the next call computes the hash again from the current property values;
        // nothing is cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ApplicationSecurityContract11AndUp.class, true);

    static {
        // Registers the bean's XML type name. The property elements below are declared with an
        // empty namespace, so they are written unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ApplicationSecurityContract11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("securityPolicyVersion");
        field.setXmlName(new javax.xml.namespace.QName("", "securityPolicyVersion"));
        field.setXmlType(new javax.xml.namespace.QName("http://model.policy.security.ixderio.com", "SecurityPolicyVersion"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requestActor");
        field.setXmlName(new javax.xml.namespace.QName("", "requestActor"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("replyActor");
        field.setXmlName(new javax.xml.namespace.QName("", "replyActor"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requestTimestampDurectionSec");
        field.setXmlName(new javax.xml.namespace.QName("", "requestTimestampDurectionSec"));
        // xsd:int matches the Integer wrapper field.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("supportsWsPolicyAdaptation");
        field.setXmlName(new javax.xml.namespace.QName("", "supportsWsPolicyAdaptation"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("validateReplyAgainstSchema");
        field.setXmlName(new javax.xml.namespace.QName("", "validateReplyAgainstSchema"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("passProcessedSecurityHeader");
        field.setXmlName(new javax.xml.namespace.QName("", "passProcessedSecurityHeader"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("passUnprocessedSecurityHeader");
        field.setXmlName(new javax.xml.namespace.QName("", "passUnprocessedSecurityHeader"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // mechType is ignored; each call creates a fresh BeanSerializer over the shared static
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
        // Returns a new BeanDeserializer that creates the bean with the no-argument constructor
        // and sets each property named in typeDesc from the matching XML element.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
