/*
 * Carries two arrays, NGSOs of IDObject and dimMembers of DimMember, as a SOAP bean on top of
 * BaseData. The static block registers both as nillable array elements so Axis can serialize them.
 * equals and hashCode add element-by-element array checks to BaseData's own results, and both
 * guard against re-entry so cyclic graphs end instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's MitiVarDeps type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class MitiVarDeps  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * May be null or empty, and the two are not equal to each other in equals; hashCode adds 0 for
     * null but 1 for an empty array.
     */
    private com.ixderio.config.IDObject[] NGSOs;
    private com.ixderio.soapstation.db.DimMember[] dimMembers;

    public MitiVarDeps() {
    }

    public com.ixderio.config.IDObject[] getNGSOs() {
        return NGSOs;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show up in this
     * bean's equals and hashCode.
     */
    public void setNGSOs(com.ixderio.config.IDObject[] NGSOs) {
        this.NGSOs = NGSOs;
    }

    public com.ixderio.soapstation.db.DimMember[] getDimMembers() {
        return dimMembers;
    }

    public void setDimMembers(com.ixderio.soapstation.db.DimMember[] dimMembers) {
        this.dimMembers = dimMembers;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null obj fails the instanceof test, so equals(null) is false.
        if (!(obj instanceof MitiVarDeps)) return false;
        MitiVarDeps other = (MitiVarDeps) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.NGSOs==null && other.getNGSOs()==null) || (this.NGSOs!=null && java.util.Arrays.equals(this.NGSOs, other.getNGSOs())));
        // Arrays.equals compares the lengths and then each pair of elements with equals, so the
        // same DimMembers in a different order make the beans unequal.
        _equals = _equals && ((this.dimMembers==null && other.getDimMembers()==null) || (this.dimMembers!=null && java.util.Arrays.equals(this.dimMembers, other.getDimMembers())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getNGSOs() != null) {
            // Arrays.hashCode starts at 1 and folds in each element as 31*h+e, so an array holding
            // one element with hash 5 adds 31*1+5 = 36.
            _hashCode += java.util.Arrays.hashCode(getNGSOs());
        }
        if (getDimMembers() != null) {
            _hashCode += java.util.Arrays.hashCode(getDimMembers());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MitiVarDeps.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitiVarDeps"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("NGSOs");
        field.setXmlName(new javax.xml.namespace.QName("", "NGSOs"));
        // The element is typed as VectorOfIDObject in the config namespace, while its element name
        // is unqualified.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfIDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimMembers");
        field.setXmlName(new javax.xml.namespace.QName("", "dimMembers"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfDimMember"));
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
        // The deserializer reads the NGSOs and dimMembers elements back through the setters,
        // matched by the field names registered above.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
