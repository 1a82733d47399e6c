/*
 * Base port definition with a name and a service qualified name, extended by the HTTP and JMS port
 * definitions. A static Axis type description lists these two properties. The subclasses' equals
 * and hashCode call the versions here before adding their own fields, so any change to this
 * comparison or hash changes theirs too.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsdlPortDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class WsdlPortDef  implements java.io.Serializable {
    private java.lang.String name;
    /**
     * The service name is an com.ixderio.db.QName, a different class from the
     * javax.xml.namespace.QName used for the type metadata below.
     */
    private com.ixderio.db.QName serviceQName;

    public WsdlPortDef() {
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public com.ixderio.db.QName getServiceQName() {
        return serviceQName;
    }

    public void setServiceQName(com.ixderio.db.QName serviceQName) {
        this.serviceQName = serviceQName;
    }

    /**
     * Guard shared by nested calls on this instance only; each subclass keeps its own separate
     * field.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Also accepts subclass instances, which is how the subclasses' super.equals(obj) calls
        // get past this test.
        if (!(obj instanceof WsdlPortDef)) return false;
        WsdlPortDef other = (WsdlPortDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Name is compared first; serviceQName is compared, with its own equals, only when the
        // names match.
        _equals = ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) &&
            ((this.serviceQName==null && other.getServiceQName()==null) || 
             (this.serviceQName!=null &&
              this.serviceQName.equals(other.getServiceQName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starting at 1 rather than 0 makes an object with both properties null hash to 1;
        // subclasses add their own hashes on top of this value.
        int _hashCode = 1;
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getServiceQName() != null) {
            _hashCode += getServiceQName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlPortDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlPortDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceQName");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceQName"));
        // The service QName is typed with its own QName type, not an XML Schema type, so it is
        // written as a structured element.
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the descriptor filled at class load.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // New serializer per call with this class's descriptor.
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
        // Same descriptor as the serializer, so both sides agree on element names.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
