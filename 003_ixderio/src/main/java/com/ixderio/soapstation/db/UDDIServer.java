/*
 * Adds two nullable references, a JavaPluginInstance and a ConsumerConsole, to the superclass
 * state. equals and hashCode take the superclass result first and then these two references, with
 * per-instance markers that stop cycles. The static TypeDesc drives the bean serializer and
 * deserializer that the two factory methods create.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's UDDIServer type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class UDDIServer  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Because the name starts with two capitals, the property stays UDDIPlugin under the
     * decapitalize rule. The field description in the static block uses that exact name.
     */
    private com.ixderio.soapstation.db.JavaPluginInstance UDDIPlugin;
    private com.ixderio.soapstation.db.ConsumerConsole consumerConsole;

    public UDDIServer() {
    }

    public com.ixderio.soapstation.db.JavaPluginInstance getUDDIPlugin() {
        return UDDIPlugin;
    }

    public void setUDDIPlugin(com.ixderio.soapstation.db.JavaPluginInstance UDDIPlugin) {
        this.UDDIPlugin = UDDIPlugin;
    }

    public com.ixderio.soapstation.db.ConsumerConsole getConsumerConsole() {
        return consumerConsole;
    }

    public void setConsumerConsole(com.ixderio.soapstation.db.ConsumerConsole consumerConsole) {
        this.consumerConsole = consumerConsole;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDIServer)) return false;
        UDDIServer other = (UDDIServer) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A reentrant call on this instance answers true only for the object already being
        // compared, so a cycle through the plugin or console ends here.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first. When it is false, the && chain skips both reference
        // comparisons; otherwise each is handed to the referenced object's own equals, with both
        // null counting as a match.
        _equals = super.equals(obj) &&
            ((this.UDDIPlugin==null && other.getUDDIPlugin()==null) || 
             (this.UDDIPlugin!=null &&
              this.UDDIPlugin.equals(other.getUDDIPlugin())));
        _equals = _equals && ((this.consumerConsole==null && other.getConsumerConsole()==null) || (this.consumerConsole!=null && this.consumerConsole.equals(other.getConsumerConsole())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The superclass hash plus the hash of each non-null reference, summed with silent int
        // overflow. A reentrant call returns 0 above.
        int _hashCode = super.hashCode();
        if (getUDDIPlugin() != null) {
            _hashCode += getUDDIPlugin().hashCode();
        }
        if (getConsumerConsole() != null) {
            _hashCode += getConsumerConsole().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDIServer.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIServer"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("UDDIPlugin");
        field.setXmlName(new javax.xml.namespace.QName("", "UDDIPlugin"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaPluginInstance"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("consumerConsole");
        field.setXmlName(new javax.xml.namespace.QName("", "consumerConsole"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ConsumerConsole"));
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
        // Ignores mechType and returns a new BeanSerializer per call, all sharing the static
        // typeDesc.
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
        // Returns a new BeanDeserializer per call around the shared typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
