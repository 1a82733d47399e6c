/*
 * Describes a named icon with a key, an optional node hint, and a large and a small image bean, so
 * that Axis can send it over SOAP. equals and hashCode walk all five properties and use
 * NetworkIconImageTO's content-based equals and hashCode for the two images. The static block
 * describes the five properties to a TypeDesc, and the factory methods give it to Axis bean
 * serializers and deserializers.
 */
package com.ixderio.task.to;

/**
 * Axis bean of the management API's NetworkIconTO type (namespace http://to.task.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class NetworkIconTO  implements java.io.Serializable {
    /**
     * A string key, compared by value.
     */
    private java.lang.String keyId;
    /**
     * Held by reference. Equality looks at the image's bytes and MIME type, not at whether it is
     * the same object.
     */
    private com.ixderio.task.to.NetworkIconImageTO largeImage;
    private java.lang.String name;
    /**
     * A Boolean wrapper, so it has three states: true, false, and null for absent.
     */
    private java.lang.Boolean nodeHint;
    private com.ixderio.task.to.NetworkIconImageTO smallImage;

    /**
     * The bean deserializer builds instances through this public no-argument constructor. All five
     * properties start null.
     */
    public NetworkIconTO() {
    }

    public java.lang.String getKeyId() {
        return keyId;
    }

    public void setKeyId(java.lang.String keyId) {
        this.keyId = keyId;
    }

    public com.ixderio.task.to.NetworkIconImageTO getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(com.ixderio.task.to.NetworkIconImageTO largeImage) {
        this.largeImage = largeImage;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.Boolean getNodeHint() {
        return nodeHint;
    }

    public void setNodeHint(java.lang.Boolean nodeHint) {
        this.nodeHint = nodeHint;
    }

    public com.ixderio.task.to.NetworkIconImageTO getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(com.ixderio.task.to.NetworkIconImageTO smallImage) {
        this.smallImage = smallImage;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * All five properties are compared in declaration order with null-aware checks, and the &&
     * chain stops at the first mismatch. The images are compared through
     * NetworkIconImageTO.equals, so two icons whose image beans are distinct objects with
     * identical bytes and MIME type are equal. The __equalsCalc marker makes a re-entrant call on
     * this object during the comparison return at once.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkIconTO)) return false;
        NetworkIconTO other = (NetworkIconTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = ((this.keyId==null && other.getKeyId()==null) || 
             (this.keyId!=null &&
              this.keyId.equals(other.getKeyId()))) &&
            ((this.largeImage==null && other.getLargeImage()==null) || 
             (this.largeImage!=null &&
              this.largeImage.equals(other.getLargeImage()))) &&
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) &&
            ((this.nodeHint==null && other.getNodeHint()==null) || 
             (this.nodeHint!=null &&
              this.nodeHint.equals(other.getNodeHint()))) &&
            ((this.smallImage==null && other.getSmallImage()==null) || 
             (this.smallImage!=null &&
              this.smallImage.equals(other.getSmallImage())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the hashes of the non-null properties to a start of 1. By Boolean.hashCode, nodeHint
     * adds 1231 for true, 1237 for false and nothing for null. Because the hash is a sum, swapping
     * largeImage and smallImage leaves it unchanged, while equals still tells the two icons apart
     * unless both images are equal.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getKeyId() != null) {
            _hashCode += getKeyId().hashCode();
        }
        if (getLargeImage() != null) {
            _hashCode += getLargeImage().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getNodeHint() != null) {
            _hashCode += getNodeHint().hashCode();
        }
        if (getSmallImage() != null) {
            _hashCode += getSmallImage().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NetworkIconTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "NetworkIconTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keyId");
        field.setXmlName(new javax.xml.namespace.QName("", "keyId"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("largeImage");
        field.setXmlName(new javax.xml.namespace.QName("", "largeImage"));
        // largeImage and smallImage both use the NetworkIconImageTO XML type, so the same bean
        // mapping handles both elements.
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "NetworkIconImageTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("nodeHint");
        field.setXmlName(new javax.xml.namespace.QName("", "nodeHint"));
        // Axis maps the SOAP-encoding boolean type to java.lang.Boolean, not to a primitive
        // boolean, so a null nodeHint can be carried.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("smallImage");
        field.setXmlName(new javax.xml.namespace.QName("", "smallImage"));
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "NetworkIconImageTO"));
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
        // Each call builds a new BeanSerializer over the shared typeDesc.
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
        // Returns a BeanDeserializer that fills the five properties from their elements as
        // typeDesc maps them.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
