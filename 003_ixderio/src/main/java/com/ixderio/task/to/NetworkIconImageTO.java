/*
 * Carries an image as raw bytes plus its MIME type so that Axis can send it over SOAP, and serves
 * as the base of the built icon image bean. equals compares the bytes element by element and the
 * MIME type by value. hashCode sums the byte values and the MIME type's hash. The static block
 * describes both properties to a TypeDesc, which the factory methods give to Axis bean serializers
 * and deserializers.
 */
package com.ixderio.task.to;

/**
 * Axis bean of the management API's NetworkIconImageTO type (namespace
 * http://to.task.ixderio.com), mapped by the stubs with the bean serializer. Equality and hashing
 * cover every property below.
 */
public class NetworkIconImageTO  implements java.io.Serializable {
    /**
     * Sent as xsd:base64Binary. The getter returns the stored array itself, so edits by a caller
     * change this bean's contents and its hash.
     */
    private byte[] imageData;
    private java.lang.String mimeType;

    /**
     * The bean deserializer needs this public no-argument constructor. Both properties start null.
     */
    public NetworkIconImageTO() {
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public java.lang.String getMimeType() {
        return mimeType;
    }

    public void setMimeType(java.lang.String mimeType) {
        this.mimeType = mimeType;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * The byte arrays are compared with Arrays.equals, so two beans holding separate arrays with
     * the same bytes are equal, and a null array equals only a null array. The MIME type
     * comparison is case-sensitive String.equals.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkIconImageTO)) return false;
        NetworkIconImageTO other = (NetworkIconImageTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = ((this.imageData==null && other.getImageData()==null) || 
             (this.imageData!=null &&
              java.util.Arrays.equals(this.imageData, other.getImageData()))) &&
            ((this.mimeType==null && other.getMimeType()==null) || 
             (this.mimeType!=null &&
              this.mimeType.equals(other.getMimeType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Array.get boxes each byte into a Byte, whose hash is its signed value, and that value is
     * added. For example, bytes {1, -2, 3} add 1 - 2 + 3 = 2 to the start of 1, giving 3 before
     * the MIME type is added. Because it is a sum, the order of the bytes does not change the
     * hash.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getImageData() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getImageData());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getImageData(), i);
                // A boxed Byte is never null and never an array, so every byte passes this test
                // and is counted.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMimeType() != null) {
            _hashCode += getMimeType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NetworkIconImageTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "NetworkIconImageTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("imageData");
        field.setXmlName(new javax.xml.namespace.QName("", "imageData"));
        // base64Binary is how Axis carries a byte[] property as text inside the XML.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mimeType");
        field.setXmlName(new javax.xml.namespace.QName("", "mimeType"));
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
        // Each call creates a new BeanSerializer bound to this class's static typeDesc.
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
        // Returns a BeanDeserializer that sets imageData and mimeType from their elements.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
