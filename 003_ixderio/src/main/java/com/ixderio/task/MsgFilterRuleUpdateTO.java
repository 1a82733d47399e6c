/*
 * Carries a rule key, a service-group key and a rule type as a SOAP bean mapped by Axis. The
 * static block describes the three properties to a TypeDesc, and the two factory methods below
 * pass it to Axis bean serializers and deserializers. equals and hashCode combine all three values
 * with null-aware checks. Both keep per-instance flags so that a re-entrant call on the same
 * object during a comparison or hash ends early.
 */
package com.ixderio.task;

/**
 * Axis bean of the management API's MsgFilterRuleUpdateTO type (namespace
 * http://task.ixderio.com), mapped by the stubs with the bean serializer. Equality and hashing
 * cover every property below.
 */
public class MsgFilterRuleUpdateTO  implements java.io.Serializable {
    private java.lang.String ruleKeyID;
    private java.lang.String svcGroupKeyID;
    /**
     * Comparing and hashing this bean call this type's own equals and hashCode.
     */
    private com.ixderio.soapstation.db.MsgFilterRuleType ruleType;

    /**
     * The bean deserializer creates an empty instance with this constructor and then fills it
     * through the setters. Every property starts out null.
     */
    public MsgFilterRuleUpdateTO() {
    }

    public java.lang.String getRuleKeyID() {
        return ruleKeyID;
    }

    public void setRuleKeyID(java.lang.String ruleKeyID) {
        this.ruleKeyID = ruleKeyID;
    }

    public java.lang.String getSvcGroupKeyID() {
        return svcGroupKeyID;
    }

    public void setSvcGroupKeyID(java.lang.String svcGroupKeyID) {
        this.svcGroupKeyID = svcGroupKeyID;
    }

    public com.ixderio.soapstation.db.MsgFilterRuleType getRuleType() {
        return ruleType;
    }

    public void setRuleType(com.ixderio.soapstation.db.MsgFilterRuleType ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * Set to the object under comparison while equals runs and cleared afterwards. Because equals
     * is synchronized on this instance, two threads never see each other's marker.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * The instanceof test rejects null and unrelated classes before the cast, but a subclass
     * instance can pass it. A property matches when both sides are null or when this side's value
     * equals the other side's. The && chain stops at the first mismatch, so ruleType is checked
     * only when both keys have matched.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgFilterRuleUpdateTO)) return false;
        MsgFilterRuleUpdateTO other = (MsgFilterRuleUpdateTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = ((this.ruleKeyID==null && other.getRuleKeyID()==null) || 
             (this.ruleKeyID!=null &&
              this.ruleKeyID.equals(other.getRuleKeyID()))) &&
            ((this.svcGroupKeyID==null && other.getSvcGroupKeyID()==null) || 
             (this.svcGroupKeyID!=null &&
              this.svcGroupKeyID.equals(other.getSvcGroupKeyID())));
        _equals = _equals && ((this.ruleType==null && other.getRuleType()==null) || (this.ruleType!=null && this.ruleType.equals(other.getRuleType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the hashes of the non-null properties to a start of 1, and the sum wraps on int
     * overflow. For example, ruleKeyID "a" with the other two properties null gives 1 + 97 = 98.
     * Objects that are equal give equal sums, because equals compares the same three values.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getRuleKeyID() != null) {
            _hashCode += getRuleKeyID().hashCode();
        }
        if (getSvcGroupKeyID() != null) {
            _hashCode += getSvcGroupKeyID().hashCode();
        }
        if (getRuleType() != null) {
            _hashCode += getRuleType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFilterRuleUpdateTO.class);

    static {
        // The XML type is set first, then one element is added per property. Element names are
        // unqualified, while the two keys map to xsd:string and ruleType maps to a type in its own
        // namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.ixderio.com", "MsgFilterRuleUpdateTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcGroupKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "svcGroupKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleType");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgFilterRuleType"));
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
        // Each call creates a new BeanSerializer over the shared typeDesc, using the Java and XML
        // types the caller supplies.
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
        // The BeanDeserializer builds an instance and fills the three properties from the matching
        // XML elements, as typeDesc describes them.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
