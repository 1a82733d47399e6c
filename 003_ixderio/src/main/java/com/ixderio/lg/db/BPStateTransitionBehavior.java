/*
 * A node behavior carrying process and state IDs, a date calculator, a checkpoint name, a
 * tri-state pending-actions flag and an entry point. Equality and hashing walk all six fields
 * after the inherited state, using per-instance guards so that cyclic object graphs end instead of
 * recursing. The static block registers each field with its XML name and type. Five fields use
 * simple schema types and one uses a complex type from another namespace. All six are nillable, so
 * Axis's bean serializer and deserializer can handle objects that are partly filled or contain
 * nulls.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's BPStateTransitionBehavior type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class BPStateTransitionBehavior  extends com.ixderio.soapstation.db.NodeBehavior implements java.io.Serializable {
    private java.lang.String businessProcessID;
    private java.lang.String stateID;
    /**
     * The only complex-typed field; its equality and hash come from DateCalculator's own methods,
     * so changing that class changes how this bean compares.
     */
    private com.ixderio.soapstation.db.DateCalculator dateCalculator;
    private java.lang.String checkpointName;
    /**
     * A Boolean object, so null, meaning unset or nil, is distinct from false.
     */
    private java.lang.Boolean hasPendingActions;
    private java.lang.String entryPoint;

    public BPStateTransitionBehavior() {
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

    public com.ixderio.soapstation.db.DateCalculator getDateCalculator() {
        return dateCalculator;
    }

    public void setDateCalculator(com.ixderio.soapstation.db.DateCalculator dateCalculator) {
        this.dateCalculator = dateCalculator;
    }

    public java.lang.String getCheckpointName() {
        return checkpointName;
    }

    public void setCheckpointName(java.lang.String checkpointName) {
        this.checkpointName = checkpointName;
    }

    public java.lang.Boolean getHasPendingActions() {
        return hasPendingActions;
    }

    public void setHasPendingActions(java.lang.Boolean hasPendingActions) {
        this.hasPendingActions = hasPendingActions;
    }

    public java.lang.String getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(java.lang.String entryPoint) {
        this.entryPoint = entryPoint;
    }

    /**
     * Holds the argument of an equals call in progress; a nested equals on this object reached
     * through a cycle, for example via the date calculator, answers by identity against it.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof BPStateTransitionBehavior)) return false;
        BPStateTransitionBehavior other = (BPStateTransitionBehavior) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The inherited comparison runs first; if it fails, the six field checks below are
        // skipped.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.businessProcessID==null && other.getBusinessProcessID()==null) || (this.businessProcessID!=null && this.businessProcessID.equals(other.getBusinessProcessID())));
        _equals = _equals && ((this.stateID==null && other.getStateID()==null) || (this.stateID!=null && this.stateID.equals(other.getStateID())));
        // Delegates to DateCalculator.equals; if that object refers back to this one, the guard
        // above ends the loop by identity.
        _equals = _equals && ((this.dateCalculator==null && other.getDateCalculator()==null) || (this.dateCalculator!=null && this.dateCalculator.equals(other.getDateCalculator())));
        _equals = _equals && ((this.checkpointName==null && other.getCheckpointName()==null) || (this.checkpointName!=null && this.checkpointName.equals(other.getCheckpointName())));
        // Boolean.equals compares values, so true matches true no matter which Boolean object
        // holds it.
        _equals = _equals && ((this.hasPendingActions==null && other.getHasPendingActions()==null) || (this.hasPendingActions!=null && this.hasPendingActions.equals(other.getHasPendingActions())));
        _equals = _equals && ((this.entryPoint==null && other.getEntryPoint()==null) || (this.entryPoint!=null && this.entryPoint.equals(other.getEntryPoint())));
        // Clearing the guard lets the next comparison do real work; an exception thrown above
        // would skip this line and leave later calls on this object answering by identity.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentry flag: a nested hashCode on this object returns 0 while the sum is being built.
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
            _hashCode += getStateID().hashCode();
        }
        if (getDateCalculator() != null) {
            // Calls DateCalculator.hashCode; a cycle back to this object adds 0 because of the
            // flag.
            _hashCode += getDateCalculator().hashCode();
        }
        if (getCheckpointName() != null) {
            _hashCode += getCheckpointName().hashCode();
        }
        if (getHasPendingActions() != null) {
            // Adds 1231 for true and 1237 for false; null adds nothing.
            _hashCode += getHasPendingActions().hashCode();
        }
        if (getEntryPoint() != null) {
            _hashCode += getEntryPoint().hashCode();
        }
        __hashCodeCalc = false;
        // Example: with only stateID "b" and checkpointName "a" set, the result is the inherited
        // hash plus 98 + 97, wrapping on int overflow.
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BPStateTransitionBehavior.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "BPStateTransitionBehavior"));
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
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dateCalculator");
        field.setXmlName(new javax.xml.namespace.QName("", "dateCalculator"));
        // Unlike the other five fields, this element is typed by a complex type in another
        // namespace rather than by an XML Schema built-in.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DateCalculator"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("checkpointName");
        field.setXmlName(new javax.xml.namespace.QName("", "checkpointName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasPendingActions");
        field.setXmlName(new javax.xml.namespace.QName("", "hasPendingActions"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("entryPoint");
        field.setXmlName(new javax.xml.namespace.QName("", "entryPoint"));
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
        // Built anew on every call over the shared descriptor; mechType is unused.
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
        // The deserializer reads the same descriptor, so the field names and types added in the
        // static block govern both directions.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
