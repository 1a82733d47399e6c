/*
 * Extends the icon image bean with a real and a scaled height and width, all plain ints, so that
 * Axis can send it over SOAP. equals first runs the superclass comparison of image bytes and MIME
 * type, then compares the four sizes. hashCode adds the four sizes to the superclass hash. The
 * static block registers only the four int elements, and the factory methods give that TypeDesc to
 * Axis bean serializers and deserializers.
 */
package com.ixderio.task.to;

/**
 * Axis bean of the management API's BuiltNetworkIconImageTO type (namespace
 * http://to.task.ixderio.com), mapped by the stubs with the bean serializer. Equality and hashing
 * cover the superclass state plus every property below.
 */
public class BuiltNetworkIconImageTO  extends com.ixderio.task.to.NetworkIconImageTO  implements java.io.Serializable {
    /**
     * The four size fields are primitive, so they default to 0 and are never null. An unset size
     * therefore looks the same as a size of 0.
     */
    private int realHeight;
    private int realWidth;
    private int scaledHeight;
    private int scaledWidth;

    /**
     * The bean deserializer creates instances through this constructor, so it must stay public and
     * take no arguments.
     */
    public BuiltNetworkIconImageTO() {
    }

    public int getRealHeight() {
        return realHeight;
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    public int getRealWidth() {
        return realWidth;
    }

    public void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    public void setScaledHeight(int scaledHeight) {
        this.scaledHeight = scaledHeight;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    public void setScaledWidth(int scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * super.equals(obj) runs the parent's comparison under the parent's own private re-entry
     * marker, so the image data and MIME type must match before any size is looked at. Only then
     * are the four ints compared with ==. Because of the instanceof test, a plain
     * NetworkIconImageTO passed in here never equals this object.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof BuiltNetworkIconImageTO)) return false;
        BuiltNetworkIconImageTO other = (BuiltNetworkIconImageTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            this.realHeight == other.getRealHeight() &&
            this.realWidth == other.getRealWidth() &&
            this.scaledHeight == other.getScaledHeight() &&
            this.scaledWidth == other.getScaledWidth();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds each size to the parent's hash. For example, a parent hash of 10 with sizes 100, 200,
     * 50 and 80 gives 10 + 430 = 440. The sum wraps on int overflow.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        _hashCode += getRealHeight();
        _hashCode += getRealWidth();
        _hashCode += getScaledHeight();
        _hashCode += getScaledWidth();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BuiltNetworkIconImageTO.class);

    static {
        // Declares only the four size elements, since the inherited properties are described by
        // the parent's own TypeDesc. None of them is marked nillable, which fits ints because an
        // int always carries a value.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "BuiltNetworkIconImageTO"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("realHeight");
        field.setXmlName(new javax.xml.namespace.QName("", "realHeight"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("realWidth");
        field.setXmlName(new javax.xml.namespace.QName("", "realWidth"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("scaledHeight");
        field.setXmlName(new javax.xml.namespace.QName("", "scaledHeight"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("scaledWidth");
        field.setXmlName(new javax.xml.namespace.QName("", "scaledWidth"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
        // Each call returns a new BeanSerializer tied to this class's static typeDesc.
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
        // Returns a new BeanDeserializer that sets the four sizes from their elements, as typeDesc
        // describes them.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
