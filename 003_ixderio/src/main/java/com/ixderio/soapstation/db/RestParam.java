/*
 * Describes one REST parameter as an Axis SOAP bean: a message-field binding, default and fixed
 * values, repeating and required flags, a name-and-regex string, a path, a type name and a style
 * enumeration value. The static TypeDesc lists these nine properties as nillable XML elements for
 * the bean serializer and deserializer returned by the two static factories. equals checks the
 * inherited state and then each property in one short-circuit chain. hashCode sums their hashes,
 * and both methods guard against re-entry from cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's RestParam type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class RestParam  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.lg.db.MsgField binding;
    /**
     * The Java field is named _default because default is a reserved word. The bean property is
     * still called default through getDefault and setDefault.
     */
    private java.lang.String _default;
    private java.lang.String fixed;
    private java.lang.Boolean isRepeating;
    private java.lang.Boolean isRequired;
    private java.lang.String paramNameAndRegex;
    private java.lang.String path;
    private java.lang.String type;
    /**
     * Compared and hashed through RestParamStyle, whose equals is identity and whose hash is that
     * of its string value.
     */
    private com.ixderio.soapstation.db.RestParamStyle style;

    public RestParam() {
    }

    public com.ixderio.lg.db.MsgField getBinding() {
        return binding;
    }

    public void setBinding(com.ixderio.lg.db.MsgField binding) {
        this.binding = binding;
    }

    public java.lang.String getDefault() {
        return _default;
    }

    public void setDefault(java.lang.String _default) {
        this._default = _default;
    }

    public java.lang.String getFixed() {
        return fixed;
    }

    public void setFixed(java.lang.String fixed) {
        this.fixed = fixed;
    }

    public java.lang.Boolean getIsRepeating() {
        return isRepeating;
    }

    public void setIsRepeating(java.lang.Boolean isRepeating) {
        this.isRepeating = isRepeating;
    }

    public java.lang.Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(java.lang.Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public java.lang.String getParamNameAndRegex() {
        return paramNameAndRegex;
    }

    public void setParamNameAndRegex(java.lang.String paramNameAndRegex) {
        this.paramNameAndRegex = paramNameAndRegex;
    }

    public java.lang.String getPath() {
        return path;
    }

    public void setPath(java.lang.String path) {
        this.path = path;
    }

    public java.lang.String getType() {
        return type;
    }

    public void setType(java.lang.String type) {
        this.type = type;
    }

    public com.ixderio.soapstation.db.RestParamStyle getStyle() {
        return style;
    }

    public void setStyle(com.ixderio.soapstation.db.RestParamStyle style) {
        this.style = style;
    }

    /**
     * Holds the object being compared during one equals call and returns to null afterwards, so
     * nested calls can spot a cycle.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RestParam)) return false;
        RestParam other = (RestParam) obj;
        if (obj == null) return false;
        // The identity check runs before the guard, so self-comparison is true even during a
        // nested call.
        if (this == obj) return true;
        // A re-entrant call reached through a cyclic graph answers true only for the object
        // already under comparison.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Synchronized methods hold this instance's monitor, so no other thread can see or change
        // the guard until the call returns.
        __equalsCalc = obj;
        boolean _equals;
        // The && chain stops at the first difference, so the properties after it are never read.
        // Each String is compared exactly and case-sensitively, and two nulls count as equal.
        _equals = super.equals(obj) &&
            ((this.binding==null && other.getBinding()==null) || 
             (this.binding!=null &&
              this.binding.equals(other.getBinding()))) &&
            ((this._default==null && other.getDefault()==null) || 
             (this._default!=null &&
              this._default.equals(other.getDefault()))) &&
            ((this.fixed==null && other.getFixed()==null) || 
             (this.fixed!=null &&
              this.fixed.equals(other.getFixed()))) &&
            ((this.isRepeating==null && other.getIsRepeating()==null) || 
             (this.isRepeating!=null &&
              this.isRepeating.equals(other.getIsRepeating()))) &&
            ((this.isRequired==null && other.getIsRequired()==null) || 
             (this.isRequired!=null &&
              this.isRequired.equals(other.getIsRequired()))) &&
            ((this.paramNameAndRegex==null && other.getParamNameAndRegex()==null) || 
             (this.paramNameAndRegex!=null &&
              this.paramNameAndRegex.equals(other.getParamNameAndRegex()))) &&
            ((this.path==null && other.getPath()==null) || 
             (this.path!=null &&
              this.path.equals(other.getPath()))) &&
            ((this.type==null && other.getType()==null) || 
             (this.type!=null &&
              this.type.equals(other.getType())));
        // Because RestParamStyle.equals is identity, this passes only when both sides hold the
        // same shared constant.
        _equals = _equals && ((this.style==null && other.getStyle()==null) || (this.style!=null && this.style.equals(other.getStyle())));
        // Without this reset, every later equals on this instance would take the re-entry
        // shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call made while hashing is in progress contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the inherited hash and adds each non-null property's hash in int arithmetic
        // that wraps on overflow.
        int _hashCode = super.hashCode();
        if (getBinding() != null) {
            _hashCode += getBinding().hashCode();
        }
        if (getDefault() != null) {
            _hashCode += getDefault().hashCode();
        }
        if (getFixed() != null) {
            _hashCode += getFixed().hashCode();
        }
        if (getIsRepeating() != null) {
            // With isRepeating false and isRequired true, the two flags add 1237 + 1231 = 2468.
            _hashCode += getIsRepeating().hashCode();
        }
        if (getIsRequired() != null) {
            _hashCode += getIsRequired().hashCode();
        }
        if (getParamNameAndRegex() != null) {
            _hashCode += getParamNameAndRegex().hashCode();
        }
        if (getPath() != null) {
            _hashCode += getPath().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        if (getStyle() != null) {
            // The style adds the hash of its string value, for example "QUERY".hashCode() when
            // style is QUERY.
            _hashCode += getStyle().hashCode();
        }
        // The flag is cleared before returning so the next call computes the full hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RestParam.class);

    static {
        // typeDesc is assigned before this block runs, because static initializers execute in
        // textual order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestParam"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("binding");
        field.setXmlName(new javax.xml.namespace.QName("", "binding"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The field name here is the bean property name derived from getDefault, not the Java
        // field name _default.
        field.setFieldName("default");
        field.setXmlName(new javax.xml.namespace.QName("", "default"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("fixed");
        field.setXmlName(new javax.xml.namespace.QName("", "fixed"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isRepeating");
        field.setXmlName(new javax.xml.namespace.QName("", "isRepeating"));
        // The two Boolean flags use the SOAP-encoding boolean type, whereas the string properties
        // use XML Schema types.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isRequired");
        field.setXmlName(new javax.xml.namespace.QName("", "isRequired"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("paramNameAndRegex");
        field.setXmlName(new javax.xml.namespace.QName("", "paramNameAndRegex"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("path");
        field.setXmlName(new javax.xml.namespace.QName("", "path"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("style");
        field.setXmlName(new javax.xml.namespace.QName("", "style"));
        // Axis reads and writes this element through the mapping registered for RestParamStyle, by
        // its string value.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RestParamStyle"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis looks this method up by reflection to find the property list built in the static
        // block.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // A new serializer is built on each call and shares the static typeDesc. mechType plays no
        // part.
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
        // The deserializer matches incoming elements by the unqualified names above and fills the
        // bean through its setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
