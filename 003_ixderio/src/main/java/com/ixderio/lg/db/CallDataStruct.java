/*
 * Carries five int and one boolean call-classification properties on top of the CallDataBase
 * state, and describes them to Apache Axis for XML mapping. The static block builds one TypeDesc
 * that gives each property's element name and schema type. getSerializer and getDeserializer pass
 * that same description to new bean (de)serializers, so a property left out of the block is
 * neither written nor read. equals and hashCode take the superclass result first and then each
 * property. Both are synchronized and guarded by a per-instance marker, so a cyclic object graph
 * ends instead of recursing without limit.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's CallDataStruct type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class CallDataStruct  extends com.ixderio.lg.db.CallDataBase implements java.io.Serializable {
    /**
     * These five ints start at 0 and the boolean at false until a setter or the deserializer sets
     * them. Being primitives, none of them can be null, so equality is a plain == test.
     */
    private int itsPeerType;
    private int itsPlatformType;
    private int itsGroupType;
    private int itsSvcType;
    private int itsOpType;
    private boolean itIsLeafCall;

    public CallDataStruct() {
    }

    public int getItsPeerType() {
        return itsPeerType;
    }

    public void setItsPeerType(int itsPeerType) {
        this.itsPeerType = itsPeerType;
    }

    public int getItsPlatformType() {
        return itsPlatformType;
    }

    public void setItsPlatformType(int itsPlatformType) {
        this.itsPlatformType = itsPlatformType;
    }

    public int getItsGroupType() {
        return itsGroupType;
    }

    public void setItsGroupType(int itsGroupType) {
        this.itsGroupType = itsGroupType;
    }

    public int getItsSvcType() {
        return itsSvcType;
    }

    public void setItsSvcType(int itsSvcType) {
        this.itsSvcType = itsSvcType;
    }

    public int getItsOpType() {
        return itsOpType;
    }

    public void setItsOpType(int itsOpType) {
        this.itsOpType = itsOpType;
    }

    public boolean getItIsLeafCall() {
        return itIsLeafCall;
    }

    public void setItIsLeafCall(boolean itIsLeafCall) {
        this.itIsLeafCall = itIsLeafCall;
    }

    /**
     * Holds the object this instance is being compared with while equals runs, and null at all
     * other times.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CallDataStruct)) return false;
        CallDataStruct other = (CallDataStruct) obj;
        if (this == obj) return true;
        // A nested call on this instance during a comparison, such as when the object graph loops
        // back, answers by identity. It returns true for the object already under comparison and
        // false for any other, and the outer call decides the real result.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any property is compared so nested calls see it; it is cleared only after the
        // last property has been checked.
        __equalsCalc = obj;
        // The superclass part is checked first, and each later && short-circuits, so the remaining
        // properties are skipped once one of them differs.
        boolean _equals = super.equals(obj);
        _equals = _equals && this.itsPeerType == other.getItsPeerType();
        _equals = _equals && this.itsPlatformType == other.getItsPlatformType();
        _equals = _equals && this.itsGroupType == other.getItsGroupType();
        _equals = _equals && this.itsSvcType == other.getItsSvcType();
        _equals = _equals && this.itsOpType == other.getItsOpType();
        _equals = _equals && this.itIsLeafCall == other.getItIsLeafCall();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while this instance's hash is being summed, so a loop back into hashCode returns 0 and
     * adds nothing instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the superclass hash plus each property, and int overflow wraps. For example,
        // properties 2, 3, 0, 1 and 4 with a true leaf flag add 10 + 1231 to the superclass value.
        int _hashCode = super.hashCode();
        _hashCode += getItsPeerType();
        _hashCode += getItsPlatformType();
        _hashCode += getItsGroupType();
        _hashCode += getItsSvcType();
        _hashCode += getItsOpType();
        // Boolean hashes are 1231 for true and 1237 for false, so the leaf flag always adds one of
        // those two values.
        _hashCode += (getItIsLeafCall() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CallDataStruct.class, true);

    static {
        // Runs once at class initialization, before getTypeDesc or either factory can be reached,
        // so every serializer sees the complete field list.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "CallDataStruct"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsPeerType");
        field.setXmlName(new javax.xml.namespace.QName("", "itsPeerType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // Not nillable, because the field is a primitive and always has a value to write.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsPlatformType");
        field.setXmlName(new javax.xml.namespace.QName("", "itsPlatformType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsGroupType");
        field.setXmlName(new javax.xml.namespace.QName("", "itsGroupType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsSvcType");
        field.setXmlName(new javax.xml.namespace.QName("", "itsSvcType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsOpType");
        field.setXmlName(new javax.xml.namespace.QName("", "itsOpType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itIsLeafCall");
        field.setXmlName(new javax.xml.namespace.QName("", "itIsLeafCall"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single shared static description, so a change made through it affects every
        // serializer created afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. Each call builds a new serializer over the shared description.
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
        // The deserializer uses the same description to match incoming element names to the
        // setters of this bean.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
