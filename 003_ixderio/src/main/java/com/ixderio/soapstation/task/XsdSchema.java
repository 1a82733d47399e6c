/*
 * Represents one schema as a bean that Axis exchanges through the descriptor below. It holds a
 * target namespace string, a content definition, and arrays of top-level attributes, top-level
 * elements and types. Arrays are stored and returned by reference, so later changes to an array
 * set here show through the getter. equals and hashCode walk into the arrays element by element.
 * Each element is an XsdItem that can point back to this schema, so the same re-entry guards as in
 * the item classes stop the recursion.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's XsdSchema type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class XsdSchema  implements java.io.Serializable {
    /**
     * Null and an empty array are distinct states: equals treats them as unequal, and hashCode
     * adds 0 for null but 1 for an empty array.
     */
    private com.ixderio.soapstation.task.XsdTopLevelAttribute[] attributes;
    private com.ixderio.soapstation.task.WsdlContentDef contentDef;
    private com.ixderio.soapstation.task.XsdTopLevelElement[] elements;
    private java.lang.String targetNamespace;
    private com.ixderio.soapstation.task.XsdType[] types;

    public XsdSchema() {
    }

    public com.ixderio.soapstation.task.XsdTopLevelAttribute[] getAttributes() {
        return attributes;
    }

    public void setAttributes(com.ixderio.soapstation.task.XsdTopLevelAttribute[] attributes) {
        this.attributes = attributes;
    }

    public com.ixderio.soapstation.task.WsdlContentDef getContentDef() {
        return contentDef;
    }

    public void setContentDef(com.ixderio.soapstation.task.WsdlContentDef contentDef) {
        this.contentDef = contentDef;
    }

    public com.ixderio.soapstation.task.XsdTopLevelElement[] getElements() {
        return elements;
    }

    public void setElements(com.ixderio.soapstation.task.XsdTopLevelElement[] elements) {
        this.elements = elements;
    }

    public java.lang.String getTargetNamespace() {
        return targetNamespace;
    }

    public void setTargetNamespace(java.lang.String targetNamespace) {
        this.targetNamespace = targetNamespace;
    }

    public com.ixderio.soapstation.task.XsdType[] getTypes() {
        return types;
    }

    public void setTypes(com.ixderio.soapstation.task.XsdType[] types) {
        this.types = types;
    }

    /**
     * Guard for re-entry; set to the argument while a comparison runs and cleared afterwards.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Array properties are compared with Arrays.equals, so lengths must match and elements are
     * compared in order with their own equals. The same elements in a different order make two
     * schemas unequal.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof XsdSchema)) return false;
        XsdSchema other = (XsdSchema) obj;
        if (this == obj) return true;
        // Example: S holds type T whose schema is S, and S2 holds T2 whose schema is S2.
        // S.equals(S2) compares T with T2, XsdItem.equals then asks S about S2 again, and this
        // branch returns true because S2 is the argument in progress.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        _equals = _equals && ((this.attributes==null && other.getAttributes()==null) || (this.attributes!=null && java.util.Arrays.equals(this.attributes, other.getAttributes())));
        _equals = _equals && ((this.contentDef==null && other.getContentDef()==null) || (this.contentDef!=null && this.contentDef.equals(other.getContentDef())));
        _equals = _equals && ((this.elements==null && other.getElements()==null) || (this.elements!=null && java.util.Arrays.equals(this.elements, other.getElements())));
        _equals = _equals && ((this.targetNamespace==null && other.getTargetNamespace()==null) || (this.targetNamespace!=null && this.targetNamespace.equals(other.getTargetNamespace())));
        _equals = _equals && ((this.types==null && other.getTypes()==null) || (this.types!=null && java.util.Arrays.equals(this.types, other.getTypes())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds Arrays.hashCode of each array and the hash of each object property to a start of 1,
     * with nulls adding nothing. For example, targetNamespace "a" with everything else null gives
     * 1 + 97 = 98, and setting types to an empty array raises it to 99.
     */
    public synchronized int hashCode() {
        // A nested call on this schema, reached through an element's schema reference, contributes
        // 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getAttributes() != null) {
            _hashCode += java.util.Arrays.hashCode(getAttributes());
        }
        if (getContentDef() != null) {
            _hashCode += getContentDef().hashCode();
        }
        if (getElements() != null) {
            _hashCode += java.util.Arrays.hashCode(getElements());
        }
        if (getTargetNamespace() != null) {
            _hashCode += getTargetNamespace().hashCode();
        }
        if (getTypes() != null) {
            _hashCode += java.util.Arrays.hashCode(getTypes());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XsdSchema.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "XsdSchema"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("attributes");
        field.setXmlName(new javax.xml.namespace.QName("", "attributes"));
        // The three array properties use array type names from a namespace other than the bean's
        // own.
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns40_XsdTopLevelAttribute"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("contentDef");
        field.setXmlName(new javax.xml.namespace.QName("", "contentDef"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlContentDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("elements");
        field.setXmlName(new javax.xml.namespace.QName("", "elements"));
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns40_XsdTopLevelElement"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("targetNamespace");
        field.setXmlName(new javax.xml.namespace.QName("", "targetNamespace"));
        // A plain xsd:string, nillable like every property of this bean.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("types");
        field.setXmlName(new javax.xml.namespace.QName("", "types"));
        field.setXmlType(new javax.xml.namespace.QName("http://IConfigTask.config.ixderio.com", "ArrayOf_tns40_XsdType"));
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
        // Ignores mechType, and each call wraps the shared static descriptor in a new serializer.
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
