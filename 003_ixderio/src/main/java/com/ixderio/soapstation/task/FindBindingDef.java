/*
 * Groups a binding QName, a WsMetadata, a WsdlBindingDef and a WsdlContentDef as a bean that
 * Apache Axis maps to and from the FindBindingDef XML type. All four properties are object
 * references that may be null, and the TypeDesc built when the class loads marks each one nillable
 * so nulls survive the round trip. The static factories hand that TypeDesc to the bean serializer
 * and deserializer, which move values through the getters and setters. equals and hashCode
 * delegate to the properties' own methods and use per-instance guard fields against re-entrant
 * calls.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's FindBindingDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class FindBindingDef  implements java.io.Serializable {
    /**
     * This QName comes from the project's db package, not javax.xml.namespace, and is bound below
     * to a QName XML type in a separate namespace.
     */
    private com.ixderio.db.QName bindingQName;
    private com.ixderio.ws.db.WsMetadata metadata;
    private com.ixderio.soapstation.task.WsdlBindingDef wsdlBindingDef;
    private com.ixderio.soapstation.task.WsdlContentDef wsdlContentDef;

    public FindBindingDef() {
    }

    public com.ixderio.db.QName getBindingQName() {
        return bindingQName;
    }

    public void setBindingQName(com.ixderio.db.QName bindingQName) {
        this.bindingQName = bindingQName;
    }

    public com.ixderio.ws.db.WsMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(com.ixderio.ws.db.WsMetadata metadata) {
        this.metadata = metadata;
    }

    public com.ixderio.soapstation.task.WsdlBindingDef getWsdlBindingDef() {
        return wsdlBindingDef;
    }

    public void setWsdlBindingDef(com.ixderio.soapstation.task.WsdlBindingDef wsdlBindingDef) {
        this.wsdlBindingDef = wsdlBindingDef;
    }

    public com.ixderio.soapstation.task.WsdlContentDef getWsdlContentDef() {
        return wsdlContentDef;
    }

    public void setWsdlContentDef(com.ixderio.soapstation.task.WsdlContentDef wsdlContentDef) {
        this.wsdlContentDef = wsdlContentDef;
    }

    /**
     * Holds the object under comparison; a re-entrant equals on this instance, such as a cycle
     * through the nested beans would cause, returns an identity check against it.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof FindBindingDef)) return false;
        FindBindingDef other = (FindBindingDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The first two properties are checked in one expression and the last two in separate
        // steps. Once _equals is false, && short-circuits, so the later nested equals calls are
        // not made.
        _equals = ((this.bindingQName==null && other.getBindingQName()==null) || 
             (this.bindingQName!=null &&
              this.bindingQName.equals(other.getBindingQName()))) &&
            ((this.metadata==null && other.getMetadata()==null) || 
             (this.metadata!=null &&
              this.metadata.equals(other.getMetadata())));
        // The nested bean's own equals decides here, so the result depends on how WsdlBindingDef
        // defines equality.
        _equals = _equals && ((this.wsdlBindingDef==null && other.getWsdlBindingDef()==null) || (this.wsdlBindingDef!=null && this.wsdlBindingDef.equals(other.getWsdlBindingDef())));
        _equals = _equals && ((this.wsdlContentDef==null && other.getWsdlContentDef()==null) || (this.wsdlContentDef!=null && this.wsdlContentDef.equals(other.getWsdlContentDef())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The sum starts at 1 and adds the hash of each non-null property; with all four null the
        // hash is 1, and the addition wraps on overflow without error.
        int _hashCode = 1;
        if (getBindingQName() != null) {
            _hashCode += getBindingQName().hashCode();
        }
        if (getMetadata() != null) {
            _hashCode += getMetadata().hashCode();
        }
        if (getWsdlBindingDef() != null) {
            _hashCode += getWsdlBindingDef().hashCode();
        }
        if (getWsdlContentDef() != null) {
            _hashCode += getWsdlContentDef().hashCode();
        }
        // The flag is cleared before returning so the next call computes the hash afresh rather
        // than returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(FindBindingDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "FindBindingDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bindingQName");
        field.setXmlName(new javax.xml.namespace.QName("", "bindingQName"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("metadata");
        field.setXmlName(new javax.xml.namespace.QName("", "metadata"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ws.ixderio.com", "WsMetadata"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsdlBindingDef");
        field.setXmlName(new javax.xml.namespace.QName("", "wsdlBindingDef"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlBindingDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsdlContentDef");
        field.setXmlName(new javax.xml.namespace.QName("", "wsdlContentDef"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlContentDef"));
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
        // Axis calls these static factories with the mechanism type, Java class and XML type.
        // mechType is not used, and every serializer built here shares the one static TypeDesc.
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
