/*
 * Describes one image of a network icon for SOAP transport through Axis: a size from
 * NetworkIconSizeType, a resource path, an imageData Blob and a MIME type string, on top of the
 * inherited BaseData state. The setters fill the bean, and the static block maps each property to
 * an unqualified, nillable element that the bean serializer and deserializer read. equals and
 * hashCode add the four properties, in declaration order, to the inherited result, guarded against
 * reference cycles.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's NetworkIconImage type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class NetworkIconImage  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Compared with NetworkIconSizeType.equals, which is identity, so it matches only when both
     * beans hold the same shared constant, such as SMALL.
     */
    private com.ixderio.lg.db.NetworkIconSizeType size;
    private java.lang.String resourcePath;
    /**
     * Compared and hashed through the Blob's own equals and hashCode.
     */
    private com.ixderio.config.Blob imageData;
    private java.lang.String mimeType;

    /**
     * The bean deserializer creates the empty instance with this constructor and then calls the
     * setters.
     */
    public NetworkIconImage() {
    }

    public com.ixderio.lg.db.NetworkIconSizeType getSize() {
        return size;
    }

    public void setSize(com.ixderio.lg.db.NetworkIconSizeType size) {
        this.size = size;
    }

    public java.lang.String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(java.lang.String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public com.ixderio.config.Blob getImageData() {
        return imageData;
    }

    public void setImageData(com.ixderio.config.Blob imageData) {
        this.imageData = imageData;
    }

    public java.lang.String getMimeType() {
        return mimeType;
    }

    public void setMimeType(java.lang.String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Records the object under comparison while equals runs, so that cyclic references can be
     * detected.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkIconImage)) return false;
        NetworkIconImage other = (NetworkIconImage) obj;
        if (this == obj) return true;
        // Re-entry through a cycle ends here with an identity check against the object already
        // being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Each following line folds in one more property. Once _equals is false, && skips
        // evaluating the remaining properties.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.size==null && other.getSize()==null) || (this.size!=null && this.size.equals(other.getSize())));
        _equals = _equals && ((this.resourcePath==null && other.getResourcePath()==null) || (this.resourcePath!=null && this.resourcePath.equals(other.getResourcePath())));
        _equals = _equals && ((this.imageData==null && other.getImageData()==null) || (this.imageData!=null && this.imageData.equals(other.getImageData())));
        _equals = _equals && ((this.mimeType==null && other.getMimeType()==null) || (this.mimeType!=null && this.mimeType.equals(other.getMimeType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * A re-entrant call during hashing returns 0 rather than recursing.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: an inherited hash of 0, mimeType "a" (String hash 97) and every other property
        // null give 97.
        int _hashCode = super.hashCode();
        if (getSize() != null) {
            // NetworkIconSizeType hashes as its string value, so SMALL adds the same amount as the
            // string "SMALL".
            _hashCode += getSize().hashCode();
        }
        if (getResourcePath() != null) {
            _hashCode += getResourcePath().hashCode();
        }
        if (getImageData() != null) {
            _hashCode += getImageData().hashCode();
        }
        if (getMimeType() != null) {
            _hashCode += getMimeType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NetworkIconImage.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NetworkIconImage"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("size");
        field.setXmlName(new javax.xml.namespace.QName("", "size"));
        // size uses the enumeration's own XML type, whose values are the strings held by the
        // NetworkIconSizeType constants.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NetworkIconSizeType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("resourcePath");
        field.setXmlName(new javax.xml.namespace.QName("", "resourcePath"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("imageData");
        field.setXmlName(new javax.xml.namespace.QName("", "imageData"));
        // imageData is declared with the Blob type from a different namespace than this bean's
        // own.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Blob"));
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
        // The serializer pairs the caller's Java and XML types with this class's static type
        // description.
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
        // The deserializer uses the same type description, so element names stay in step with the
        // serializer.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
