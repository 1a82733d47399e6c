/*
 * Transfer bean with an optional integer type hint and two optional strings, layered on
 * AbstractSiteCriteria. Axis reads the static type description to map each property to an
 * unqualified, nillable XML element, and the two factory methods give that description to the bean
 * serializer and deserializer. equals and hashCode first defer to the parent, then fold in the
 * three properties, with per-instance flags that stop endless recursion over cyclic object graphs.
 */
package com.ixderio.lg.db.sitecriteria;

/**
 * Axis bean of the management API's ILSiteCriteria type (namespace http://sitecriteria.db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ILSiteCriteria  extends com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria implements java.io.Serializable {
    private java.lang.Integer typeHint;
    private java.lang.String matchingLogic;
    private java.lang.String mainFunctionName;

    public ILSiteCriteria() {
    }

    public java.lang.Integer getTypeHint() {
        return typeHint;
    }

    public void setTypeHint(java.lang.Integer typeHint) {
        this.typeHint = typeHint;
    }

    public java.lang.String getMatchingLogic() {
        return matchingLogic;
    }

    public void setMatchingLogic(java.lang.String matchingLogic) {
        this.matchingLogic = matchingLogic;
    }

    public java.lang.String getMainFunctionName() {
        return mainFunctionName;
    }

    public void setMainFunctionName(java.lang.String mainFunctionName) {
        this.mainFunctionName = mainFunctionName;
    }

    /**
     * Holds the object under comparison while equals runs, so a re-entrant call on this instance
     * through a cycle answers by identity instead of recursing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null fails this test, so equals(null) returns false before the cast result is ever used.
        if (!(obj instanceof ILSiteCriteria)) return false;
        ILSiteCriteria other = (ILSiteCriteria) obj;
        if (this == obj) return true;
        // Only reached when this instance is already inside its own equals call; being
        // synchronized, that is the same thread recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Parent properties decide first; each field must then match, where two nulls count as
        // equal and null against a value does not, e.g. typeHint null vs 3 gives false and 3 vs 3
        // gives true.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.typeHint==null && other.getTypeHint()==null) || (this.typeHint!=null && this.typeHint.equals(other.getTypeHint())));
        _equals = _equals && ((this.matchingLogic==null && other.getMatchingLogic()==null) || (this.matchingLogic!=null && this.matchingLogic.equals(other.getMatchingLogic())));
        _equals = _equals && ((this.mainFunctionName==null && other.getMainFunctionName()==null) || (this.mainFunctionName!=null && this.mainFunctionName.equals(other.getMainFunctionName())));
        // Cleared before returning so the next top-level comparison starts without a pending
        // object.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A nested call on this instance while its hash is being computed contributes 0 rather
            // than looping.
            return 0;
        }
        __hashCodeCalc = true;
        // Parent hash plus each non-null property's hash, with int overflow wrapping; for example
        // parent hash h, typeHint 3 and both strings null gives h + 3.
        int _hashCode = super.hashCode();
        if (getTypeHint() != null) {
            _hashCode += getTypeHint().hashCode();
        }
        if (getMatchingLogic() != null) {
            _hashCode += getMatchingLogic().hashCode();
        }
        if (getMainFunctionName() != null) {
            _hashCode += getMainFunctionName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ILSiteCriteria.class, true);

    static {
        // The true flag passed when typeDesc was built lets Axis look in the parent class's
        // metadata for fields not described here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "ILSiteCriteria"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("typeHint");
        field.setXmlName(new javax.xml.namespace.QName("", "typeHint"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // Nillable, so a null property can be written as a nil element instead of being rejected.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("matchingLogic");
        field.setXmlName(new javax.xml.namespace.QName("", "matchingLogic"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mainFunctionName");
        field.setXmlName(new javax.xml.namespace.QName("", "mainFunctionName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // A new serializer on each call, all sharing the one static typeDesc; mechType is not
        // consulted.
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
        // Mirrors getSerializer, so reading uses the same element names and types as writing.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
