/*
 * Carries a plugin instance that itself holds a second JavaPluginInstance under UDDIPlugin, and
 * describes to Axis how that property maps to and from SOAP. The static typeDesc is built once at
 * class load and shared by getTypeDesc and by every serializer and deserializer the two factory
 * methods create. equals and hashCode first defer to the superclass, then fold in UDDIPlugin.
 * Per-instance flags make a nested value that leads back to this object end the recursion instead
 * of looping.
 */
package com.ixderio.governance;

/**
 * Axis bean of the management API's UDDIGovernancePluginInstance type (namespace
 * http://governance.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class UDDIGovernancePluginInstance  extends com.ixderio.soapstation.db.JavaPluginInstance  implements java.io.Serializable {
    /**
     * Typed as the superclass, so it may hold another UDDIGovernancePluginInstance, even this one;
     * the guards in equals and hashCode stop such a cycle from recursing forever.
     */
    private com.ixderio.soapstation.db.JavaPluginInstance UDDIPlugin;

    /**
     * The bean deserializer needs this no-argument constructor: it creates the object first and
     * then fills UDDIPlugin through its setter.
     */
    public UDDIGovernancePluginInstance() {
    }

    public com.ixderio.soapstation.db.JavaPluginInstance getUDDIPlugin() {
        return UDDIPlugin;
    }

    public void setUDDIPlugin(com.ixderio.soapstation.db.JavaPluginInstance UDDIPlugin) {
        this.UDDIPlugin = UDDIPlugin;
    }

    /**
     * Non-null only while a comparison on this instance is running, holding the object it is being
     * compared with.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDIGovernancePluginInstance)) return false;
        UDDIGovernancePluginInstance other = (UDDIGovernancePluginInstance) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached only on re-entry through a cycle, and answered by identity: if a.equals(b) comes
        // back to a.equals(b) it returns true, and if it reaches a.equals(c) it returns false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both null counts as equal; null on one side only is unequal; otherwise UDDIPlugin's own
        // equals decides, and that call may re-enter this method.
        _equals = super.equals(obj) &&
            ((this.UDDIPlugin==null && other.getUDDIPlugin()==null) || 
             (this.UDDIPlugin!=null &&
              this.UDDIPlugin.equals(other.getUDDIPlugin())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * A re-entered call returns 0 and adds nothing, so a cycle through UDDIPlugin ends the
     * recursion; a null UDDIPlugin also adds nothing, e.g. a super hash of 10 plus a plugin hash
     * of 5 gives 15, with int overflow wrapping silently.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getUDDIPlugin() != null) {
            _hashCode += getUDDIPlugin().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDIGovernancePluginInstance.class);

    static {
        // Runs after the typeDesc initializer above, so the descriptor already exists when the XML
        // type and field are added.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://governance.ixderio.com", "UDDIGovernancePluginInstance"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("UDDIPlugin");
        field.setXmlName(new javax.xml.namespace.QName("", "UDDIPlugin"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JavaPluginInstance"));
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
        // mechType is not used; each call builds a new serializer around the same shared typeDesc.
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
