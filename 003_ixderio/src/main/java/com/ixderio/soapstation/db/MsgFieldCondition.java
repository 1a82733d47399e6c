/*
 * Carries a MsgField and a Range on top of the state inherited from Condition, so the pair can
 * travel through Axis SOAP calls. The static initializer builds one shared TypeDesc that maps each
 * Java property to its XML element name and schema type. getSerializer and getDeserializer pass
 * that same TypeDesc to the Axis bean serializer and deserializer, so the element names and types
 * on the wire come only from it. equals and hashCode use per-instance guard fields to stop
 * recursion through cyclic object graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's MsgFieldCondition type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class MsgFieldCondition  extends com.ixderio.soapstation.db.Condition  implements java.io.Serializable {
    private com.ixderio.lg.db.MsgField msgField;
    private com.ixderio.soapstation.db.Range range;

    public MsgFieldCondition() {
    }

    public com.ixderio.lg.db.MsgField getMsgField() {
        return msgField;
    }

    public void setMsgField(com.ixderio.lg.db.MsgField msgField) {
        this.msgField = msgField;
    }

    public com.ixderio.soapstation.db.Range getRange() {
        return range;
    }

    public void setRange(com.ixderio.soapstation.db.Range range) {
        this.range = range;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * super.equals runs first, and a failure there skips the property checks; each property
     * matches when it is null on both sides or equal by its own equals. The __equalsCalc mark is
     * set before the properties are compared. If comparing nested objects leads back into this
     * method on the same instance, it answers true only for the same partner object, which ends
     * the loop on cyclic graphs. The method is synchronized because that mark is shared instance
     * state.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgFieldCondition)) return false;
        MsgFieldCondition other = (MsgFieldCondition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            ((this.msgField==null && other.getMsgField()==null) || 
             (this.msgField!=null &&
              this.msgField.equals(other.getMsgField()))) &&
            ((this.range==null && other.getRange()==null) || 
             (this.range!=null &&
              this.range.equals(other.getRange())));
        // The mark must be cleared before returning; if it stays set, every later call takes the
        // early exit and answers by identity alone.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the hash of each non-null property to the superclass hash, and the int sum may wrap.
     * Re-entry during a calculation returns 0, so a cycle back to this object adds nothing.
     * Example: super 10, msgField 3 and range 4 give 17; with range null the result is 13.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getMsgField() != null) {
            _hashCode += getMsgField().hashCode();
        }
        if (getRange() != null) {
            _hashCode += getRange().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFieldCondition.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgFieldCondition"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgField");
        field.setXmlName(new javax.xml.namespace.QName("", "msgField"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("range");
        field.setXmlName(new javax.xml.namespace.QName("", "range"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Range"));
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
