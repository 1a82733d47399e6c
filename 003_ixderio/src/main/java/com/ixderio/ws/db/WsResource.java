/*
 * Carries one resource record on top of the state inherited from BaseData: a Blob payload plus
 * three optional strings. It has the shape Axis needs for SOAP transfer, a public no-argument
 * constructor with getter/setter pairs that the bean serializer drives by property name. The
 * static initializer builds one TypeDesc when the class loads, and both serializer factories hand
 * that shared descriptor to every instance they create. equals and hashCode are synchronized and
 * use per-instance flags, so a comparison or hash that loops back to the same object through a
 * reference cycle stops instead of recursing without limit.
 */
package com.ixderio.ws.db;

/**
 * Axis bean of the management API's WsResource type (namespace http://db.ws.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class WsResource  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.config.Blob content;
    private java.lang.String dialect;
    private java.lang.String location;
    private java.lang.String namespace;

    public WsResource() {
    }

    public com.ixderio.config.Blob getContent() {
        return content;
    }

    public void setContent(com.ixderio.config.Blob content) {
        this.content = content;
    }

    public java.lang.String getDialect() {
        return dialect;
    }

    public void setDialect(java.lang.String dialect) {
        this.dialect = dialect;
    }

    public java.lang.String getLocation() {
        return location;
    }

    public void setLocation(java.lang.String location) {
        this.location = location;
    }

    public java.lang.String getNamespace() {
        return namespace;
    }

    public void setNamespace(java.lang.String namespace) {
        this.namespace = namespace;
    }

    /**
     * Non-null only while equals runs on this instance; it remembers the object under comparison
     * so that a re-entrant call can answer without recursing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsResource)) return false;
        WsResource other = (WsResource) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry during an ongoing comparison returns true only when the nested call targets the
        // same object as the outer call, so a cycle back to the same pair counts as equal.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The superclass comparison must hold, and each property matches when both sides are null
        // or this side's value equals the other's. A null on only one side makes the whole result
        // false.
        _equals = super.equals(obj) &&
            ((this.content==null && other.getContent()==null) || 
             (this.content!=null &&
              this.content.equals(other.getContent()))) &&
            ((this.dialect==null && other.getDialect()==null) || 
             (this.dialect!=null &&
              this.dialect.equals(other.getDialect()))) &&
            ((this.location==null && other.getLocation()==null) || 
             (this.location!=null &&
              this.location.equals(other.getLocation()))) &&
            ((this.namespace==null && other.getNamespace()==null) || 
             (this.namespace!=null &&
              this.namespace.equals(other.getNamespace())));
        // Cleared before returning so the next top-level call does a full comparison rather than
        // taking the re-entry shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call reached through a cycle contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds the hash of each non-null property, so a null
        // property adds nothing. For example, with only dialect set the result is super.hashCode()
        // + dialect.hashCode(). Equal objects compare the same properties, so they get equal
        // hashes. int addition wraps silently on overflow.
        int _hashCode = super.hashCode();
        if (getContent() != null) {
            _hashCode += getContent().hashCode();
        }
        if (getDialect() != null) {
            _hashCode += getDialect().hashCode();
        }
        if (getLocation() != null) {
            _hashCode += getLocation().hashCode();
        }
        if (getNamespace() != null) {
            _hashCode += getNamespace().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsResource.class);

    static {
        // Each descriptor's field name must match a bean property exactly (content, dialect,
        // location, namespace), because the bean serializer pairs every descriptor with the getter
        // and setter of that name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.ws.ixderio.com", "WsResource"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("content");
        // An empty namespace URI makes each property element unqualified on the wire.
        field.setXmlName(new javax.xml.namespace.QName("", "content"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Blob"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dialect");
        field.setXmlName(new javax.xml.namespace.QName("", "dialect"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("location");
        field.setXmlName(new javax.xml.namespace.QName("", "location"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("namespace");
        field.setXmlName(new javax.xml.namespace.QName("", "namespace"));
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
        // Each call builds a new BeanSerializer around the shared static typeDesc. The mechanism
        // type argument plays no part in the result.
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
        // The BeanDeserializer creates the bean through the no-argument constructor and fills it
        // through the setters, guided by the same static typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
