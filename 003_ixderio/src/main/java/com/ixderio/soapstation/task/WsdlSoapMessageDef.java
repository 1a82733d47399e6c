/*
 * Carries one message definition as a data bean that Axis reads and writes through its accessors:
 * the strings name, encodingStyle and wsaAction, plus XsdElement arrays for body and header parts.
 * The static block builds one TypeDesc at class load, and both static factories pass that same
 * descriptor to every serializer or deserializer they create. equals and hashCode each keep a
 * per-instance flag that stops re-entry on this object, so a bean graph that loops back on itself
 * ends instead of overflowing the stack.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsdlSoapMessageDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class WsdlSoapMessageDef  implements java.io.Serializable {
    /**
     * The setter stores the caller's array reference, so changing its elements afterwards changes
     * this bean's equality and hash.
     */
    private com.ixderio.soapstation.task.XsdElement[] bodyParts;
    private java.lang.String encodingStyle;
    private com.ixderio.soapstation.task.XsdElement[] headerParts;
    private java.lang.String name;
    private java.lang.String wsaAction;

    public WsdlSoapMessageDef() {
    }

    public com.ixderio.soapstation.task.XsdElement[] getBodyParts() {
        return bodyParts;
    }

    public void setBodyParts(com.ixderio.soapstation.task.XsdElement[] bodyParts) {
        this.bodyParts = bodyParts;
    }

    public java.lang.String getEncodingStyle() {
        return encodingStyle;
    }

    public void setEncodingStyle(java.lang.String encodingStyle) {
        this.encodingStyle = encodingStyle;
    }

    public com.ixderio.soapstation.task.XsdElement[] getHeaderParts() {
        return headerParts;
    }

    public void setHeaderParts(com.ixderio.soapstation.task.XsdElement[] headerParts) {
        this.headerParts = headerParts;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.String getWsaAction() {
        return wsaAction;
    }

    public void setWsaAction(java.lang.String wsaAction) {
        this.wsaAction = wsaAction;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Null and other classes fail the instanceof test first. A property's own equals may lead back
     * here on the same thread, and the reentrant monitor lets that call in. The guard then answers
     * true for the same argument, which closes the cycle, and false for any other. Otherwise each
     * property must match: both null, or this side non-null and equal. Arrays are compared element
     * by element through Arrays.equals.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsdlSoapMessageDef)) return false;
        WsdlSoapMessageDef other = (WsdlSoapMessageDef) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        _equals = _equals && ((this.bodyParts==null && other.getBodyParts()==null) || (this.bodyParts!=null && java.util.Arrays.equals(this.bodyParts, other.getBodyParts())));
        _equals = _equals && ((this.encodingStyle==null && other.getEncodingStyle()==null) || (this.encodingStyle!=null && this.encodingStyle.equals(other.getEncodingStyle())));
        _equals = _equals && ((this.headerParts==null && other.getHeaderParts()==null) || (this.headerParts!=null && java.util.Arrays.equals(this.headerParts, other.getHeaderParts())));
        _equals = _equals && ((this.name==null && other.getName()==null) || (this.name!=null && this.name.equals(other.getName())));
        _equals = _equals && ((this.wsaAction==null && other.getWsaAction()==null) || (this.wsaAction!=null && this.wsaAction.equals(other.getWsaAction())));
        // The guard must be cleared before returning. If it stayed set, every later call on this
        // instance would only test identity against the stale argument.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the hash of each non-null property to a base of 1, with arrays hashed through
     * Arrays.hashCode. With only name set to "A", the result is 1 + 65 = 66, and int overflow just
     * wraps around.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A nested call on this instance, reached through a property that loops back,
            // contributes 0 instead of recursing.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getBodyParts() != null) {
            _hashCode += java.util.Arrays.hashCode(getBodyParts());
        }
        if (getEncodingStyle() != null) {
            _hashCode += getEncodingStyle().hashCode();
        }
        if (getHeaderParts() != null) {
            _hashCode += java.util.Arrays.hashCode(getHeaderParts());
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getWsaAction() != null) {
            _hashCode += getWsaAction().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlSoapMessageDef.class, true);

    static {
        // Every element below gets an empty namespace, so the property elements are written
        // unqualified inside this type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlSoapMessageDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bodyParts");
        field.setXmlName(new javax.xml.namespace.QName("", "bodyParts"));
        // Both part arrays use an array type named in a different namespace from this bean's own
        // type.
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns40_XsdElement"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("encodingStyle");
        field.setXmlName(new javax.xml.namespace.QName("", "encodingStyle"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("headerParts");
        field.setXmlName(new javax.xml.namespace.QName("", "headerParts"));
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns40_XsdElement"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsaAction");
        field.setXmlName(new javax.xml.namespace.QName("", "wsaAction"));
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
        // mechType is ignored; each call builds a fresh BeanSerializer over the one shared
        // descriptor.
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
        // The deserializer matches incoming elements to properties through the descriptor, so each
        // fieldName in the static block has to keep matching an accessor pair on this class.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
