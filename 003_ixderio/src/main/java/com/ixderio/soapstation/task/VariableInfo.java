/*
 * Carries two Boolean flags, a Scope and a MitigationVariable as a serializable bean, plus the
 * static Axis descriptor that maps each of the four properties to an unqualified XML element. Axis
 * reads the descriptor through getTypeDesc and gets a fresh bean serializer or deserializer per
 * call from the factory methods at the end. equals and hashCode use per-instance guard fields so
 * that re-entrant calls through a cyclic object graph end. Both methods are synchronized on the
 * instance.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's VariableInfo type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class VariableInfo  implements java.io.Serializable {
    /**
     * The Boolean wrapper, rather than the primitive, lets the flag be unset, which the descriptor
     * sends as nil.
     */
    private java.lang.Boolean isChecked;
    private java.lang.Boolean isSet;
    private com.ixderio.soapstation.task.Scope scope;
    private com.ixderio.soapstation.db.MitigationVariable variable;

    public VariableInfo() {
    }

    public java.lang.Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(java.lang.Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public java.lang.Boolean getIsSet() {
        return isSet;
    }

    public void setIsSet(java.lang.Boolean isSet) {
        this.isSet = isSet;
    }

    public com.ixderio.soapstation.task.Scope getScope() {
        return scope;
    }

    public void setScope(com.ixderio.soapstation.task.Scope scope) {
        this.scope = scope;
    }

    public com.ixderio.soapstation.db.MitigationVariable getVariable() {
        return variable;
    }

    public void setVariable(com.ixderio.soapstation.db.MitigationVariable variable) {
        this.variable = variable;
    }

    /**
     * Set to the argument while a comparison runs. A re-entrant call returns true only when handed
     * that same argument, so a cycle back to this bean resolves as equal and lets the outer
     * comparison decide.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof VariableInfo)) return false;
        VariableInfo other = (VariableInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The clauses are joined with &&, so comparison stops at the first property that differs.
        // Each clause treats two nulls as equal and a null against a value as unequal.
        _equals = ((this.isChecked==null && other.getIsChecked()==null) || 
             (this.isChecked!=null &&
              this.isChecked.equals(other.getIsChecked()))) &&
            ((this.isSet==null && other.getIsSet()==null) || 
             (this.isSet!=null &&
              this.isSet.equals(other.getIsSet()))) &&
            ((this.scope==null && other.getScope()==null) || 
             (this.scope!=null &&
              this.scope.equals(other.getScope()))) &&
            ((this.variable==null && other.getVariable()==null) || 
             (this.variable!=null &&
              this.variable.equals(other.getVariable())));
        // Resetting the guard is what lets later top-level comparisons run in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 for a call nested inside this instance's own hash, ending a cycle without
        // adding anything.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums the non-null property hashes onto 1. For example, isChecked TRUE (hash 1231) and
        // isSet FALSE (hash 1237), with the rest null, give 1 + 1231 + 1237 = 2469. Because the
        // sum ignores order, swapping those two flags gives the same hash.
        int _hashCode = 1;
        if (getIsChecked() != null) {
            _hashCode += getIsChecked().hashCode();
        }
        if (getIsSet() != null) {
            _hashCode += getIsSet().hashCode();
        }
        if (getScope() != null) {
            _hashCode += getScope().hashCode();
        }
        if (getVariable() != null) {
            _hashCode += getVariable().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(VariableInfo.class);

    static {
        // The block relies on the typeDesc field above being set first, which textual order of
        // static initialisers guarantees.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VariableInfo"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The property is named isChecked after the getter getIsChecked. A Boolean wrapper
        // property needs the get form, because JavaBeans accepts the is prefix only for primitive
        // boolean.
        field.setFieldName("isChecked");
        field.setXmlName(new javax.xml.namespace.QName("", "isChecked"));
        // Typed as the SOAP-encoding boolean, which Axis maps to java.lang.Boolean, so with
        // nillable set a null flag travels as nil.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isSet");
        field.setXmlName(new javax.xml.namespace.QName("", "isSet"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("scope");
        field.setXmlName(new javax.xml.namespace.QName("", "scope"));
        // Scope is mapped by its own registered type, so its serializer is chosen through that XML
        // type.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "Scope"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("variable");
        field.setXmlName(new javax.xml.namespace.QName("", "variable"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitigationVariable"));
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
        // The mechType argument is not used. Each call returns a new serializer tied to the shared
        // static descriptor.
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
        // The deserializer fills a new bean through its setters, using the element names declared
        // in the static block.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
