/*
 * Adds a location string to the name and service QName inherited from WsdlPortDef. It exposes
 * location to Axis through a static type description that lists only this new property. equals and
 * hashCode first defer to the superclass and then fold in location, each behind its own
 * per-instance guard against re-entrant calls.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsdlHttpPortDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class WsdlHttpPortDef  extends com.ixderio.soapstation.task.WsdlPortDef  implements java.io.Serializable {
    private java.lang.String location;

    public WsdlHttpPortDef() {
    }

    public java.lang.String getLocation() {
        return location;
    }

    public void setLocation(java.lang.String location) {
        this.location = location;
    }

    /**
     * Kept separate from the superclass guard of the same name, so super.equals can run its own
     * guarded comparison while this one is already in progress.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsdlHttpPortDef)) return false;
        WsdlHttpPortDef other = (WsdlHttpPortDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first, and its instanceof test on WsdlPortDef also accepts this
        // subclass. Because of the short-circuit, location is compared only after name and
        // serviceQName already agree.
        _equals = super.equals(obj) &&
            ((this.location==null && other.getLocation()==null) || 
             (this.location!=null &&
              this.location.equals(other.getLocation())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Worked example: name "a" (hash 97), no service QName and location "b" (hash 98) give a
        // superclass value of 1 + 97 = 98 and a result of 98 + 98 = 196. A null location leaves
        // the superclass value unchanged.
        int _hashCode = super.hashCode();
        if (getLocation() != null) {
            _hashCode += getLocation().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlHttpPortDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlHttpPortDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("location");
        field.setXmlName(new javax.xml.namespace.QName("", "location"));
        // Location is carried as an XML Schema string. The inherited properties are not listed in
        // this descriptor, only the one declared in this class.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the class-wide descriptor that the static block filled.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call returns a new bean serializer bound to this class's descriptor.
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
        // The deserializer shares the descriptor with the serializer, so location is read back
        // under the same element name it was written with.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
