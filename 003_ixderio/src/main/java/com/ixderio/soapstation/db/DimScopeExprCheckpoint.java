/*
 * Extends DimScopeExpr with a single string property, checkpointName, and serves as the base of
 * DimScopeStateExpr. equals and hashCode first run the DimScopeExpr logic on the inherited
 * properties, then fold in the name. The TypeDesc here describes only the added element. The XML
 * type name is what marks an instance as this subtype.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's DimScopeExprCheckpoint type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class DimScopeExprCheckpoint  extends com.ixderio.soapstation.db.DimScopeExpr implements java.io.Serializable {
    /**
     * Nullable. A null name only matches another null name in equals, and it adds nothing to the
     * hash.
     */
    private java.lang.String checkpointName;

    public DimScopeExprCheckpoint() {
    }

    public java.lang.String getCheckpointName() {
        return checkpointName;
    }

    public void setCheckpointName(java.lang.String checkpointName) {
        this.checkpointName = checkpointName;
    }

    /**
     * This guard is private to this class, so it is distinct from the guard in DimScopeExpr. Both
     * are set during one comparison, each catching re-entry at its own level.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Only DimScopeExprCheckpoint instances, including DimScopeStateExpr, get past this test.
        // A plain DimScopeExpr argument gives false here.
        if (!(obj instanceof DimScopeExprCheckpoint)) return false;
        DimScopeExprCheckpoint other = (DimScopeExprCheckpoint) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Compares scope, value, isConsumer, dimension and the BaseData state through the parent's
        // method before the name is checked.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.checkpointName==null && other.getCheckpointName()==null) || (this.checkpointName!=null && this.checkpointName.equals(other.getCheckpointName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the parent's sum of inherited property hashes. For a name such as cp1, the
        // string's own hashCode is then added.
        int _hashCode = super.hashCode();
        if (getCheckpointName() != null) {
            _hashCode += getCheckpointName().hashCode();
        }
        // The flag is cleared so later calls compute a full hash again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DimScopeExprCheckpoint.class, true);

    static {
        // The subtype's own schema name, in the same namespace as its parent.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimScopeExprCheckpoint"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("checkpointName");
        field.setXmlName(new javax.xml.namespace.QName("", "checkpointName"));
        // The name travels as a nillable XML Schema string.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns this class's static descriptor, which holds the one added field.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Ignores mechType. A fresh BeanSerializer is built for each call.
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
        // Ignores mechType. A fresh BeanDeserializer is built for each call.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
