/*
 * Groups the states of a business process as an Axis bean: one entry, exit and failure state, plus
 * an array of user-defined states. Setters store the given references and getters return them
 * unchanged, including the array. Equality compares the three single states with equals and the
 * array element by element. The hash sums the hashes of the single states and the array elements,
 * behind per-instance re-entry guards. The static TypeDesc maps the four properties to XML
 * elements, and the factories pass it to the Axis bean serializer and deserializer.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's BusinessProcessStatesTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class BusinessProcessStatesTO  implements java.io.Serializable {
    private com.ixderio.lg.server.task.to.EntryStateTO entryState;
    private com.ixderio.lg.server.task.to.ExitStateTO exitState;
    private com.ixderio.lg.server.task.to.FailureStateTO failureState;
    /**
     * Stored as the caller's array reference, so later changes to that array show through the
     * getter and affect equals and hashCode.
     */
    private com.ixderio.lg.server.task.to.UserDefinedStateTO[] userDefinedStates;

    public BusinessProcessStatesTO() {
    }

    public com.ixderio.lg.server.task.to.EntryStateTO getEntryState() {
        return entryState;
    }

    public void setEntryState(com.ixderio.lg.server.task.to.EntryStateTO entryState) {
        this.entryState = entryState;
    }

    public com.ixderio.lg.server.task.to.ExitStateTO getExitState() {
        return exitState;
    }

    public void setExitState(com.ixderio.lg.server.task.to.ExitStateTO exitState) {
        this.exitState = exitState;
    }

    public com.ixderio.lg.server.task.to.FailureStateTO getFailureState() {
        return failureState;
    }

    public void setFailureState(com.ixderio.lg.server.task.to.FailureStateTO failureState) {
        this.failureState = failureState;
    }

    public com.ixderio.lg.server.task.to.UserDefinedStateTO[] getUserDefinedStates() {
        return userDefinedStates;
    }

    public void setUserDefinedStates(com.ixderio.lg.server.task.to.UserDefinedStateTO[] userDefinedStates) {
        this.userDefinedStates = userDefinedStates;
    }

    /**
     * Holds the object being compared. If a nested state's equals leads back to this instance with
     * the same argument, the guard answers by identity instead of recursing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // null fails instanceof and returns false before any property is read.
        if (!(obj instanceof BusinessProcessStatesTO)) return false;
        BusinessProcessStatesTO other = (BusinessProcessStatesTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each single state matches when both are null, or when this one is non-null and equals
        // the other's. The arrays match only through Arrays.equals: same length and pairwise-equal
        // elements in the same order, with null elements matching null. A null array on this side
        // against an empty array on the other gives false.
        _equals = ((this.entryState==null && other.getEntryState()==null) || 
             (this.entryState!=null &&
              this.entryState.equals(other.getEntryState()))) &&
            ((this.exitState==null && other.getExitState()==null) || 
             (this.exitState!=null &&
              this.exitState.equals(other.getExitState()))) &&
            ((this.failureState==null && other.getFailureState()==null) || 
             (this.failureState!=null &&
              this.failureState.equals(other.getFailureState()))) &&
            ((this.userDefinedStates==null && other.getUserDefinedStates()==null) || 
             (this.userDefinedStates!=null &&
              java.util.Arrays.equals(this.userDefinedStates, other.getUserDefinedStates())));
        // Cleared so later comparisons start unguarded. synchronized keeps another thread from
        // seeing it set.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A call back into this instance while the sum is being built returns 0, which stops the
        // recursion.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null single state. The int sum wraps on
        // overflow.
        int _hashCode = 1;
        if (getEntryState() != null) {
            _hashCode += getEntryState().hashCode();
        }
        if (getExitState() != null) {
            _hashCode += getExitState().hashCode();
        }
        if (getFailureState() != null) {
            _hashCode += getFailureState().hashCode();
        }
        if (getUserDefinedStates() != null) {
            // Adds the hash of each non-null, non-array element of the user-defined states.
            // Element order does not change the sum: states with hashes 5 and 7 add 12 either way,
            // yet equals tells the two orders apart. An empty array adds nothing, so it hashes the
            // same as a null array.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getUserDefinedStates());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getUserDefinedStates(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Cleared on the normal path only, after the whole sum is built.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BusinessProcessStatesTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "BusinessProcessStatesTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("entryState");
        field.setXmlName(new javax.xml.namespace.QName("", "entryState"));
        // The three single states use their own TO types in this bean's namespace. Element names
        // are unqualified and match the property names.
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "EntryStateTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("exitState");
        field.setXmlName(new javax.xml.namespace.QName("", "exitState"));
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "ExitStateTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("failureState");
        field.setXmlName(new javax.xml.namespace.QName("", "failureState"));
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "FailureStateTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userDefinedStates");
        field.setXmlName(new javax.xml.namespace.QName("", "userDefinedStates"));
        // The array is described with the VectorOfUserDefinedStateTO XML type, not as a repeated
        // element.
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfUserDefinedStateTO"));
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
        // mechType is ignored. A new BeanSerializer walks the four field descriptors of the shared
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
        // The BeanDeserializer fills the four properties from elements named as registered in the
        // static block.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
