/*
 * Holds an array of rule-context beans so that Apache Axis can send it over SOAP. The static block
 * registers the single ruleContextTO element in a shared TypeDesc, and getSerializer and
 * getDeserializer give that TypeDesc to new bean serializers and deserializers. equals and
 * hashCode work through the array element by element. Each of them uses a per-instance flag so
 * that a call which re-enters the same object during a comparison or hash ends early instead of
 * recursing.
 */
package com.ixderio.task;

/**
 * Axis bean of the management API's MsgFilterRuleEnumTO type (namespace http://task.ixderio.com),
 * mapped by the stubs with the bean serializer. It carries no properties.
 */
public class MsgFilterRuleEnumTO  implements java.io.Serializable {
    /**
     * May be null. The setter stores the caller's array reference and the getter returns that same
     * reference, so later edits by the caller change this bean's contents and its hash.
     */
    private com.ixderio.task.MsgFilterRuleCtxTO[] ruleContextTO;

    /**
     * The bean deserializer needs this public no-argument constructor to create an instance before
     * filling it through the setters. A new instance starts with a null array.
     */
    public MsgFilterRuleEnumTO() {
    }

    public com.ixderio.task.MsgFilterRuleCtxTO[] getRuleContextTO() {
        return ruleContextTO;
    }

    public void setRuleContextTO(com.ixderio.task.MsgFilterRuleCtxTO[] ruleContextTO) {
        this.ruleContextTO = ruleContextTO;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * A null array equals only a null array. A non-null array is compared with Arrays.equals,
     * which calls each element's equals in order, so {a, b} and {b, a} differ. While the
     * comparison runs, __equalsCalc holds obj. A nested call made during that time returns true
     * only for that same obj, which stops endless recursion through cyclic object graphs.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgFilterRuleEnumTO)) return false;
        MsgFilterRuleEnumTO other = (MsgFilterRuleEnumTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true;
        _equals = _equals && ((this.ruleContextTO==null && other.getRuleContextTO()==null) || (this.ruleContextTO!=null && java.util.Arrays.equals(this.ruleContextTO, other.getRuleContextTO())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds Arrays.hashCode of the array. For example, a null array gives 1 and an
     * empty array gives 1 + 1 = 2. A re-entrant call made while __hashCodeCalc is set returns 0
     * instead of recursing.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getRuleContextTO() != null) {
            _hashCode += java.util.Arrays.hashCode(getRuleContextTO());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFilterRuleEnumTO.class);

    static {
        // Java runs static initializers in text order, so typeDesc above is already built when
        // this block fills it. The one element is unqualified and nillable, which lets a null
        // array be written.
        org.apache.axis.description.ElementDesc field;
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.ixderio.com", "MsgFilterRuleEnumTO"));
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleContextTO");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleContextTO"));
        field.setXmlType(new javax.xml.namespace.QName("http://IMsgFilterRuleTask.task.ixderio.com", "ArrayOf_tns8_MsgFilterRuleCtxTO"));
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
        // Each call builds a fresh BeanSerializer that reads the properties as described by the
        // shared static typeDesc. The Java and XML types are whatever the caller passes in.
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
        // The BeanDeserializer creates an instance and sets each element it reads as the property
        // that typeDesc maps it to.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
