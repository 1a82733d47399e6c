/*
 * Pairs a WsdlBinding with an array of WsdlBindingOperationDef entries as a bean that Apache Axis
 * maps to and from SOAP XML. The accessors hold the two references as given, and equals and
 * hashCode cover both, treating the array element by element. The static TypeDesc, filled once at
 * class initialization, describes both elements and is shared by every serializer and deserializer
 * the factory methods create.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's OperationSet type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class OperationSet  implements java.io.Serializable {
    private com.ixderio.soapstation.db.WsdlBinding binding;
    private com.ixderio.soapstation.task.WsdlBindingOperationDef[] operations;

    public OperationSet() {
    }

    public com.ixderio.soapstation.db.WsdlBinding getBinding() {
        return binding;
    }

    public void setBinding(com.ixderio.soapstation.db.WsdlBinding binding) {
        this.binding = binding;
    }

    public com.ixderio.soapstation.task.WsdlBindingOperationDef[] getOperations() {
        return operations;
    }

    /**
     * Stores the caller's array itself, so later changes to its elements show through this bean
     * and alter its equals and hashCode results.
     */
    public void setOperations(com.ixderio.soapstation.task.WsdlBindingOperationDef[] operations) {
        this.operations = operations;
    }

    /**
     * Recursion guard: set to the argument while a comparison runs, so a nested equals call on
     * this instance answers by identity with that argument instead of comparing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof OperationSet)) return false;
        OperationSet other = (OperationSet) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        _equals = _equals && ((this.binding==null && other.getBinding()==null) || (this.binding!=null && this.binding.equals(other.getBinding())));
        // Arrays.equals needs the same length and pairwise-equal elements in the same order, so
        // two arrays holding the same operations in a different order are unequal; a null array
        // equals only a null array.
        _equals = _equals && ((this.operations==null && other.getOperations()==null) || (this.operations!=null && java.util.Arrays.equals(this.operations, other.getOperations())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getBinding() != null) {
            _hashCode += getBinding().hashCode();
        }
        if (getOperations() != null) {
            // Arrays.hashCode starts at 1 and folds elements with the multiplier 31, so order
            // changes the hash; with a null binding, an empty array gives 1 + 1 = 2 while a null
            // array leaves the result at 1.
            _hashCode += java.util.Arrays.hashCode(getOperations());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OperationSet.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "OperationSet"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("binding");
        field.setXmlName(new javax.xml.namespace.QName("", "binding"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WsdlBinding"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operations");
        field.setXmlName(new javax.xml.namespace.QName("", "operations"));
        // The array property is bound to a named vector XML type in the task namespace rather than
        // to the element type itself.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfWsdlBindingOperationDef"));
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
