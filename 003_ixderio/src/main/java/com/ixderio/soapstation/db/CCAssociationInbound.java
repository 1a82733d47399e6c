/*
 * Holds three nullable inbound settings on top of CCAssociation's state and describes them to Axis
 * so that the bean serializer and deserializer can map each one to an XML element. The static
 * block fills one shared TypeDesc when the class loads. getSerializer and getDeserializer pass
 * that same descriptor to new Axis bean (de)serializers, so element names and XML types come only
 * from it. equals and hashCode first defer to the superclass and then fold in the three local
 * properties. Per-instance flags stop them from recursing without end through cyclic object
 * graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's CCAssociationInbound type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class CCAssociationInbound  extends com.ixderio.soapstation.db.CCAssociation implements java.io.Serializable {
    /**
     * Compared element by element with Arrays.equals, so two distinct arrays holding equal strings
     * in the same order count as equal, while a different order does not.
     */
    private java.lang.String[] selectedMsgFieldNames;
    private java.lang.Boolean ignoresMessageLGHeaders;
    private java.lang.Boolean deletesOnlyOnExpiration;

    public CCAssociationInbound() {
    }

    public java.lang.String[] getSelectedMsgFieldNames() {
        return selectedMsgFieldNames;
    }

    public void setSelectedMsgFieldNames(java.lang.String[] selectedMsgFieldNames) {
        this.selectedMsgFieldNames = selectedMsgFieldNames;
    }

    public java.lang.Boolean getIgnoresMessageLGHeaders() {
        return ignoresMessageLGHeaders;
    }

    public void setIgnoresMessageLGHeaders(java.lang.Boolean ignoresMessageLGHeaders) {
        this.ignoresMessageLGHeaders = ignoresMessageLGHeaders;
    }

    public java.lang.Boolean getDeletesOnlyOnExpiration() {
        return deletesOnlyOnExpiration;
    }

    public void setDeletesOnlyOnExpiration(java.lang.Boolean deletesOnlyOnExpiration) {
        this.deletesOnlyOnExpiration = deletesOnlyOnExpiration;
    }

    /**
     * Holds the object currently being compared while equals runs. If equals is re-entered on this
     * instance during that comparison, for example through a cycle, it answers by identity against
     * this object instead of recursing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CCAssociationInbound)) return false;
        CCAssociationInbound other = (CCAssociationInbound) obj;
        // Checked after the instanceof test, so a null argument has already returned false.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass comparison comes first, so inherited state must match before any local
        // property counts.
        boolean _equals = super.equals(obj);
        // A null array here equals only a null array there. A non-null array never equals null,
        // since Arrays.equals returns false when exactly one side is null.
        _equals = _equals && ((this.selectedMsgFieldNames==null && other.getSelectedMsgFieldNames()==null) || (this.selectedMsgFieldNames!=null && java.util.Arrays.equals(this.selectedMsgFieldNames, other.getSelectedMsgFieldNames())));
        _equals = _equals && ((this.ignoresMessageLGHeaders==null && other.getIgnoresMessageLGHeaders()==null) || (this.ignoresMessageLGHeaders!=null && this.ignoresMessageLGHeaders.equals(other.getIgnoresMessageLGHeaders())));
        _equals = _equals && ((this.deletesOnlyOnExpiration==null && other.getDeletesOnlyOnExpiration()==null) || (this.deletesOnlyOnExpiration!=null && this.deletesOnlyOnExpiration.equals(other.getDeletesOnlyOnExpiration())));
        // Cleared on the way out so the next, unrelated call to equals starts fresh.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running; a re-entrant call on this instance returns 0 instead of
     * recursing without end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Null properties add nothing, so a bean whose three properties are all null hashes the
        // same as its superclass part. Arrays.hashCode is order-sensitive, which matches the
        // order-sensitive equals.
        int _hashCode = super.hashCode();
        if (getSelectedMsgFieldNames() != null) {
            _hashCode += java.util.Arrays.hashCode(getSelectedMsgFieldNames());
        }
        if (getIgnoresMessageLGHeaders() != null) {
            // Boolean hash codes are fixed: TRUE adds 1231 and FALSE adds 1237.
            _hashCode += getIgnoresMessageLGHeaders().hashCode();
        }
        if (getDeletesOnlyOnExpiration() != null) {
            _hashCode += getDeletesOnlyOnExpiration().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CCAssociationInbound.class, true);

    static {
        // Runs once at class load, before any caller can read typeDesc. The true flag given to the
        // TypeDesc constructor lets Axis also search superclass descriptors for inherited
        // properties.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CCAssociationInbound"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("selectedMsgFieldNames");
        // An empty namespace URI, so the element is written unqualified.
        field.setXmlName(new javax.xml.namespace.QName("", "selectedMsgFieldNames"));
        // The array travels as the VectorOfString type from the ixderio.com namespace rather than
        // as a repeated plain string element.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ignoresMessageLGHeaders");
        field.setXmlName(new javax.xml.namespace.QName("", "ignoresMessageLGHeaders"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("deletesOnlyOnExpiration");
        field.setXmlName(new javax.xml.namespace.QName("", "deletesOnlyOnExpiration"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // Builds a new serializer on each call, and every one shares the static typeDesc.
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
