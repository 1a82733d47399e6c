/*
 * Extends UpdateDimensionDef with one string property, msgFieldName, and maps it for Apache Axis
 * as an unqualified xsd:string element of the CreateDimensionDef XML type. equals and hashCode
 * check the parent first and then this property, with per-instance re-entry guards that stop
 * recursion through cyclic object graphs. The static typeDesc is filled when the class loads and
 * is passed to the bean serializer and deserializer this class creates.
 */
package com.ixderio.soapstation.task;

public class CreateDimensionDef  extends com.ixderio.soapstation.task.UpdateDimensionDef  implements java.io.Serializable {
    private java.lang.String msgFieldName;

    public CreateDimensionDef() {
    }

    public java.lang.String getMsgFieldName() {
        return msgFieldName;
    }

    public void setMsgFieldName(java.lang.String msgFieldName) {
        this.msgFieldName = msgFieldName;
    }

    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        // A null argument fails instanceof and returns false before the cast.
        if (!(obj instanceof CreateDimensionDef)) return false;
        CreateDimensionDef other = (CreateDimensionDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // While a comparison is running, a nested call returns true only for the same argument,
        // which ends recursion through cycles.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both names null counts as a match. A null name here against a non-null name on the other
        // side gives false.
        _equals = super.equals(obj) && 
            ((this.msgFieldName==null && other.getMsgFieldName()==null) || 
             (this.msgFieldName!=null &&
              this.msgFieldName.equals(other.getMsgFieldName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Synchronized, so the guard flag is not shared by two threads hashing the same object at
     * once.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: with a parent hash of 10 and msgFieldName "ab", whose String hash is 3105, the
        // result is 3115; a null name adds nothing.
        int _hashCode = super.hashCode();
        if (getMsgFieldName() != null) {
            _hashCode += getMsgFieldName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CreateDimensionDef.class);

    static {
        // Lists only the property this class adds, typed as xsd:string under an unqualified
        // element name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "CreateDimensionDef"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("msgFieldName");
        elemField.setXmlName(new javax.xml.namespace.QName("", "msgFieldName"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        typeDesc.addFieldDesc(elemField);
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
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Returns a new BeanSerializer built on this class's own typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Returns a new BeanDeserializer built on the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
