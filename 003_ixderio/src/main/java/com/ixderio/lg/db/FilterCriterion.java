/*
 * Carries the matching criteria for a document filter: a URL string, a file extension string and
 * an integer mask, each optional. A static block describes these three properties to Axis as
 * unqualified, nillable elements typed xsd:string, xsd:string and xsd:int. The serializer and
 * deserializer factories pass that one TypeDesc to bean serializers and deserializers. equals and
 * hashCode combine BaseData's result with the three properties and use per-instance flags to stop
 * recursion through reference cycles.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's FilterCriterion type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class FilterCriterion  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private java.lang.String filterURL;
    private java.lang.String filterExtension;
    /**
     * Boxed so an absent mask stays null, which the metadata below allows as a nil element; a
     * primitive int could not express absence.
     */
    private java.lang.Integer filterDocTypeMask;

    public FilterCriterion() {
    }

    public java.lang.String getFilterURL() {
        return filterURL;
    }

    public void setFilterURL(java.lang.String filterURL) {
        this.filterURL = filterURL;
    }

    public java.lang.String getFilterExtension() {
        return filterExtension;
    }

    public void setFilterExtension(java.lang.String filterExtension) {
        this.filterExtension = filterExtension;
    }

    public java.lang.Integer getFilterDocTypeMask() {
        return filterDocTypeMask;
    }

    public void setFilterDocTypeMask(java.lang.Integer filterDocTypeMask) {
        this.filterDocTypeMask = filterDocTypeMask;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null or any other type returns false before the identity check, so equals(null) is
        // false.
        if (!(obj instanceof FilterCriterion)) return false;
        FilterCriterion other = (FilterCriterion) obj;
        if (this == obj) return true;
        // Set only while this instance is already in the middle of a comparison; if a cycle leads
        // back here, the answer is whether the same object is being compared, instead of recursing
        // again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Null-safe: two nulls are equal, a null against a value is not, and "xml" differs from
        // "XML" because String.equals is case-sensitive.
        _equals = _equals && ((this.filterURL==null && other.getFilterURL()==null) || (this.filterURL!=null && this.filterURL.equals(other.getFilterURL())));
        _equals = _equals && ((this.filterExtension==null && other.getFilterExtension()==null) || (this.filterExtension!=null && this.filterExtension.equals(other.getFilterExtension())));
        _equals = _equals && ((this.filterDocTypeMask==null && other.getFilterDocTypeMask()==null) || (this.filterDocTypeMask!=null && this.filterDocTypeMask.equals(other.getFilterDocTypeMask())));
        // Cleared so later comparisons run in full instead of taking the shortcut above.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call during this instance's own hash computation contributes 0, which
        // breaks cycles.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Each non-null property's hash is added to BaseData's hash; for example, extension "a"
        // (97) and mask 3 (3) add 100, and overflow wraps silently.
        int _hashCode = super.hashCode();
        if (getFilterURL() != null) {
            _hashCode += getFilterURL().hashCode();
        }
        if (getFilterExtension() != null) {
            _hashCode += getFilterExtension().hashCode();
        }
        if (getFilterDocTypeMask() != null) {
            _hashCode += getFilterDocTypeMask().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(FilterCriterion.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "FilterCriterion"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("filterURL");
        field.setXmlName(new javax.xml.namespace.QName("", "filterURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("filterExtension");
        field.setXmlName(new javax.xml.namespace.QName("", "filterExtension"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("filterDocTypeMask");
        field.setXmlName(new javax.xml.namespace.QName("", "filterDocTypeMask"));
        // Maps the Integer mask to xsd:int; nillable true lets a null mask be sent as a nil
        // element.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
        // The mechanism type is ignored; each call builds a new BeanSerializer over the shared,
        // statically built typeDesc.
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
