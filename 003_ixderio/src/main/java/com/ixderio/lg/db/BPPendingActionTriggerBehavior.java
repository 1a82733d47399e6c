/*
 * A node behavior pairing a business process ID with a state ID, both optional strings. Its equals
 * and hashCode fold these two fields into the inherited behavior's results, with guards against
 * recursion. The static descriptor and the factories give Axis the XML element names and types it
 * needs to serialize the bean and rebuild it.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's BPPendingActionTriggerBehavior type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class BPPendingActionTriggerBehavior  extends com.ixderio.soapstation.db.NodeBehavior implements java.io.Serializable {
    private java.lang.String businessProcessID;
    private java.lang.String stateID;

    public BPPendingActionTriggerBehavior() {
    }

    public java.lang.String getBusinessProcessID() {
        return businessProcessID;
    }

    public void setBusinessProcessID(java.lang.String businessProcessID) {
        this.businessProcessID = businessProcessID;
    }

    public java.lang.String getStateID() {
        return stateID;
    }

    public void setStateID(java.lang.String stateID) {
        this.stateID = stateID;
    }

    /**
     * Holds the argument of an equals call in progress; a nested equals on this object through a
     * cycle returns whether its argument is that same object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof BPPendingActionTriggerBehavior)) return false;
        BPPendingActionTriggerBehavior other = (BPPendingActionTriggerBehavior) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Inherited state is checked first; with the guard already set, a cycle through it ends at
        // the identity check.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.businessProcessID==null && other.getBusinessProcessID()==null) || (this.businessProcessID!=null && this.businessProcessID.equals(other.getBusinessProcessID())));
        // Null-aware per field: both null is a match, one null is a mismatch, and otherwise
        // String.equals decides.
        _equals = _equals && ((this.stateID==null && other.getStateID()==null) || (this.stateID!=null && this.stateID.equals(other.getStateID())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentry flag that turns a nested hashCode on this object into 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getBusinessProcessID() != null) {
            _hashCode += getBusinessProcessID().hashCode();
        }
        if (getStateID() != null) {
            // Summed, not combined by position: businessProcessID "a" with stateID "b" and the
            // reverse both add 97 + 98 = 195 to the inherited hash, yet equals treats the two
            // objects as different.
            _hashCode += getStateID().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BPPendingActionTriggerBehavior.class, true);

    static {
        // Binds the class to its XML type name; both fields below are nillable xsd:string elements
        // whose XML names match the Java property names.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "BPPendingActionTriggerBehavior"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("businessProcessID");
        field.setXmlName(new javax.xml.namespace.QName("", "businessProcessID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("stateID");
        field.setXmlName(new javax.xml.namespace.QName("", "stateID"));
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
        // Each call creates a fresh serializer over the shared static descriptor; mechType is
        // ignored.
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
