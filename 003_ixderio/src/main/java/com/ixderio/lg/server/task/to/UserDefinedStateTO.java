/*
 * Holds a user-defined state for Axis transport: a name, an optional pending action and an array
 * of transitions. The static block lists the three properties in a TypeDesc as unqualified,
 * nillable elements, typed as xsd:string, PendingActionTO and an array type of
 * UserDefinedTransitionTO. The factory methods hand that descriptor to Axis's bean serializer and
 * deserializer. equals compares the three properties in turn, and hashCode adds their hashes,
 * walking the array element by element.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's UserDefinedStateTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class UserDefinedStateTO  implements java.io.Serializable {
    private java.lang.String name;
    private com.ixderio.lg.server.task.to.PendingActionTO pendingAction;
    /**
     * Null and an empty array differ for equals, but both add nothing to hashCode.
     */
    private com.ixderio.lg.server.task.to.UserDefinedTransitionTO[] transitions;

    public UserDefinedStateTO() {
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public com.ixderio.lg.server.task.to.PendingActionTO getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(com.ixderio.lg.server.task.to.PendingActionTO pendingAction) {
        this.pendingAction = pendingAction;
    }

    public com.ixderio.lg.server.task.to.UserDefinedTransitionTO[] getTransitions() {
        return transitions;
    }

    public void setTransitions(com.ixderio.lg.server.task.to.UserDefinedTransitionTO[] transitions) {
        // Keeps a reference to the caller's array rather than a copy.
        this.transitions = transitions;
    }

    /**
     * While equals runs this holds the object under comparison, so a nested equals on this bean
     * reached through a cycle in the compared objects is answered by identity.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UserDefinedStateTO)) return false;
        UserDefinedStateTO other = (UserDefinedStateTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Short-circuits in field order: name is compared first, and the transitions array,
        // compared pairwise by Arrays.equals, is read only when name and pendingAction already
        // match. For example, states named "A" and "B" differ without touching their transitions.
        _equals = ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) &&
            ((this.pendingAction==null && other.getPendingAction()==null) || 
             (this.pendingAction!=null &&
              this.pendingAction.equals(other.getPendingAction()))) &&
            ((this.transitions==null && other.getTransitions()==null) || 
             (this.transitions!=null &&
              java.util.Arrays.equals(this.transitions, other.getTransitions())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A reentrant call during this computation yields 0 and stops any cycle.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Begins at 1, adds the name's and the pending action's hashes when present, then adds
        // every non-null, non-array transition. With name "A", no pending action and two
        // transitions whose locations are null, the total is 1 + 65 + 1 + 1 = 68.
        int _hashCode = 1;
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getPendingAction() != null) {
            _hashCode += getPendingAction().hashCode();
        }
        if (getTransitions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getTransitions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getTransitions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UserDefinedStateTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "UserDefinedStateTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The pending action is typed by PendingActionTO's XML name in the same namespace as this
        // bean.
        field.setFieldName("pendingAction");
        field.setXmlName(new javax.xml.namespace.QName("", "pendingAction"));
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "PendingActionTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("transitions");
        field.setXmlName(new javax.xml.namespace.QName("", "transitions"));
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfUserDefinedTransitionTO"));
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
