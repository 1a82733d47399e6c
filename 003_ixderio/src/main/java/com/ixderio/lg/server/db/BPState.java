/*
 * Carries a business-process state over SOAP. On top of the BPStateRefBase state it holds a
 * process ID, a state type string, an array of transitions and one pending action. Axis reads and
 * writes these through the bean accessors, guided by the descriptors in the static block, and the
 * two factory methods wrap that descriptor in bean (de)serializers. equals narrows its result one
 * property at a time after the superclass check, and hashCode adds each non-null property's hash
 * to the superclass hash. Both methods guard against re-entry on the same instance.
 */
package com.ixderio.lg.server.db;

/**
 * Axis bean of the management API's BPState type (namespace http://db.server.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class BPState  extends com.ixderio.lg.db.BPStateRefBase implements java.io.Serializable {
    private java.lang.String businessProcessID;
    private java.lang.String stateType;
    /**
     * The setter stores the caller's array as is, so later changes to that array alter this bean's
     * equality and hash.
     */
    private com.ixderio.lg.server.db.BPTransition[] transitions;
    private com.ixderio.lg.server.task.to.PendingActionTO pendingAction;

    public BPState() {
    }

    public java.lang.String getBusinessProcessID() {
        return businessProcessID;
    }

    public void setBusinessProcessID(java.lang.String businessProcessID) {
        this.businessProcessID = businessProcessID;
    }

    public java.lang.String getStateType() {
        return stateType;
    }

    public void setStateType(java.lang.String stateType) {
        this.stateType = stateType;
    }

    public com.ixderio.lg.server.db.BPTransition[] getTransitions() {
        return transitions;
    }

    public void setTransitions(com.ixderio.lg.server.db.BPTransition[] transitions) {
        this.transitions = transitions;
    }

    public com.ixderio.lg.server.task.to.PendingActionTO getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(com.ixderio.lg.server.task.to.PendingActionTO pendingAction) {
        this.pendingAction = pendingAction;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof BPState)) return false;
        BPState other = (BPState) obj;
        if (this == obj) return true;
        // A nested equals call on this instance during a comparison, as a cycle through
        // transitions or the pending action could cause, returns an identity check instead of
        // recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass decides first. Each line below keeps _equals false once any check fails,
        // and && skips the remaining comparisons.
        boolean _equals = super.equals(obj);
        // A property matches when both sides are null, or when this side is non-null and equal. A
        // null here against a non-null other fails, and for the strings and the array the reverse
        // fails too, since String.equals(null) and Arrays.equals with a null argument both return
        // false.
        _equals = _equals && ((this.businessProcessID==null && other.getBusinessProcessID()==null) || (this.businessProcessID!=null && this.businessProcessID.equals(other.getBusinessProcessID())));
        _equals = _equals && ((this.stateType==null && other.getStateType()==null) || (this.stateType!=null && this.stateType.equals(other.getStateType())));
        // Transitions are compared element by element in order, so the same transitions in a
        // different order make two states unequal.
        _equals = _equals && ((this.transitions==null && other.getTransitions()==null) || (this.transitions!=null && java.util.Arrays.equals(this.transitions, other.getTransitions())));
        _equals = _equals && ((this.pendingAction==null && other.getPendingAction()==null) || (this.pendingAction!=null && this.pendingAction.equals(other.getPendingAction())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash, and a null property adds nothing, so a state with only
        // base data hashes to exactly the superclass value.
        int _hashCode = super.hashCode();
        if (getBusinessProcessID() != null) {
            _hashCode += getBusinessProcessID().hashCode();
        }
        if (getStateType() != null) {
            _hashCode += getStateType().hashCode();
        }
        if (getTransitions() != null) {
            // Arrays.hashCode folds the elements in order as 31 * running + element hash, starting
            // from 1. An empty transitions array therefore adds 1 while null adds 0, and reordered
            // transitions usually hash differently, which matches the ordered equals.
            _hashCode += java.util.Arrays.hashCode(getTransitions());
        }
        if (getPendingAction() != null) {
            _hashCode += getPendingAction().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BPState.class, true);

    static {
        // typeDesc was built with the true flag, which lets Axis also search parent classes'
        // metadata for fields beyond the four registered below.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "BPState"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("businessProcessID");
        field.setXmlName(new javax.xml.namespace.QName("", "businessProcessID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("stateType");
        field.setXmlName(new javax.xml.namespace.QName("", "stateType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("transitions");
        field.setXmlName(new javax.xml.namespace.QName("", "transitions"));
        // transitions uses a vector type and pendingAction a type from the task namespace, so
        // serializing them depends on mappings for those types being registered as well.
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "VectorOfBPTransition"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("pendingAction");
        field.setXmlName(new javax.xml.namespace.QName("", "pendingAction"));
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "PendingActionTO"));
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
        // mechType is ignored; each call builds a new BeanSerializer around the shared static
        // typeDesc, whose descriptors fix element names, types and nillability.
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
