/*
 * Carries two strings, id and ruleId, and an IDObject location between the stubs and the service
 * as a SOAP bean. The getters and setters are the properties that the bean serializer reads and
 * writes. The static block maps each property to an unqualified XML element with a schema type.
 * equals and hashCode compare all three values and guard against re-entry in cyclic graphs.
 */
package com.ixderio.lg.server.task;

/**
 * Axis bean of the management API's MsgFilterAssignmentDetailsTO type (namespace
 * http://task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class MsgFilterAssignmentDetailsTO  implements java.io.Serializable {
    private java.lang.String id;
    /**
     * Compared and hashed through IDObject's own equals and hashCode.
     */
    private com.ixderio.config.IDObject location;
    private java.lang.String ruleId;

    public MsgFilterAssignmentDetailsTO() {
    }

    public java.lang.String getId() {
        return id;
    }

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public com.ixderio.config.IDObject getLocation() {
        return location;
    }

    public void setLocation(com.ixderio.config.IDObject location) {
        this.location = location;
    }

    public java.lang.String getRuleId() {
        return ruleId;
    }

    public void setRuleId(java.lang.String ruleId) {
        this.ruleId = ruleId;
    }

    /**
     * Holds the argument while equals runs; re-entry with that same object returns true rather
     * than recursing, and synchronized keeps other threads off this per-instance guard.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgFilterAssignmentDetailsTO)) return false;
        MsgFilterAssignmentDetailsTO other = (MsgFilterAssignmentDetailsTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Values match when both are null or this side's equals accepts the other's; the && chain
        // stops at the first mismatch, so later getters are not called.
        _equals = ((this.id==null && other.getId()==null) || 
             (this.id!=null &&
              this.id.equals(other.getId()))) &&
            ((this.location==null && other.getLocation()==null) || 
             (this.location!=null &&
              this.location.equals(other.getLocation()))) &&
            ((this.ruleId==null && other.getRuleId()==null) || 
             (this.ruleId!=null &&
              this.ruleId.equals(other.getRuleId())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call made while the sum is being built returns 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null value's hash: id "a" (97), no location and ruleId "b"
        // (98) give 196. Swapping the id and ruleId values gives the same sum, yet the objects
        // compare unequal, which hashing allows.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getLocation() != null) {
            _hashCode += getLocation().hashCode();
        }
        if (getRuleId() != null) {
            _hashCode += getRuleId().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFilterAssignmentDetailsTO.class);

    static {
        // Runs at class load, before any stub can call getTypeDesc, so the descriptor is complete
        // when first read.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.server.lg.ixderio.com", "MsgFilterAssignmentDetailsTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("id");
        field.setXmlName(new javax.xml.namespace.QName("", "id"));
        // Both string properties map to xsd:string, and the location maps to the IDObject type in
        // its own namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("location");
        field.setXmlName(new javax.xml.namespace.QName("", "location"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleId");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleId"));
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
        // A new serializer per call, driven by the field descriptors built above.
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
        // The deserializer uses the same descriptors, so incoming elements fill the properties
        // through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
