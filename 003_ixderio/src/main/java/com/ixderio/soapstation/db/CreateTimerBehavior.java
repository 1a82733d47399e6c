/*
 * Carries a timer-creating node behaviour's action name, MsgField correlation ID and date
 * calculator on top of NodeBehavior as an Axis SOAP bean. The static block describes the three
 * properties once in a descriptor created with the flag for consulting parent classes, and
 * getSerializer and getDeserializer wrap it per call. equals takes NodeBehavior's verdict and then
 * each property; hashCode sums the same parts, both guarded per instance against re-entry.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's CreateTimerBehavior type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class CreateTimerBehavior  extends com.ixderio.soapstation.db.NodeBehavior implements java.io.Serializable {
    /**
     * Compared with String.equals, so case and whitespace count; null matches only null.
     */
    private java.lang.String actionName;
    /**
     * A MsgField bean from another namespace, compared and hashed through its own methods.
     */
    private com.ixderio.lg.db.MsgField correlationID;
    /**
     * Nested bean compared through DateCalculator's equals.
     */
    private com.ixderio.soapstation.db.DateCalculator dateCalculator;

    public CreateTimerBehavior() {
    }

    public java.lang.String getActionName() {
        return actionName;
    }

    public void setActionName(java.lang.String actionName) {
        this.actionName = actionName;
    }

    public com.ixderio.lg.db.MsgField getCorrelationID() {
        return correlationID;
    }

    public void setCorrelationID(com.ixderio.lg.db.MsgField correlationID) {
        this.correlationID = correlationID;
    }

    public com.ixderio.soapstation.db.DateCalculator getDateCalculator() {
        return dateCalculator;
    }

    public void setDateCalculator(com.ixderio.soapstation.db.DateCalculator dateCalculator) {
        this.dateCalculator = dateCalculator;
    }

    /**
     * Set to the argument while equals runs on this instance; a call that loops back answers by
     * identity with it.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CreateTimerBehavior)) return false;
        CreateTimerBehavior other = (CreateTimerBehavior) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starts from NodeBehavior's comparison; the lines below only do work while it stays true.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.actionName==null && other.getActionName()==null) || (this.actionName!=null && this.actionName.equals(other.getActionName())));
        // A set correlationID against a null one gives false, since only the both-null case
        // matches without calling equals.
        _equals = _equals && ((this.correlationID==null && other.getCorrelationID()==null) || (this.correlationID!=null && this.correlationID.equals(other.getCorrelationID())));
        _equals = _equals && ((this.dateCalculator==null && other.getDateCalculator()==null) || (this.dateCalculator!=null && this.dateCalculator.equals(other.getDateCalculator())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums NodeBehavior's hash with each non-null property hash; a re-entrant call on this
        // instance returns 0.
        int _hashCode = super.hashCode();
        if (getActionName() != null) {
            _hashCode += getActionName().hashCode();
        }
        if (getCorrelationID() != null) {
            _hashCode += getCorrelationID().hashCode();
        }
        if (getDateCalculator() != null) {
            _hashCode += getDateCalculator().hashCode();
        }
        // Cleared so a later call computes the hash in full.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CreateTimerBehavior.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CreateTimerBehavior"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("actionName");
        field.setXmlName(new javax.xml.namespace.QName("", "actionName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("correlationID");
        field.setXmlName(new javax.xml.namespace.QName("", "correlationID"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dateCalculator");
        field.setXmlName(new javax.xml.namespace.QName("", "dateCalculator"));
        // Nested bean type from this bean's own namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DateCalculator"));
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
        // mechType is not consulted; each call builds a new serializer on the one shared
        // descriptor.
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
        // Same descriptor as the serializer, so the property-to-element pairing is identical in
        // both directions.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
