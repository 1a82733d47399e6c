/*
 * Adds two optional Boolean flags to the interceptor state inherited from the superclass and tells
 * Axis how to map them to and from XML. The static typeDesc is built once in the static block.
 * getTypeDesc returns it, and both factory methods hand it to every serializer and deserializer
 * they create. equals and hashCode check the superclass first, then fold in the two flags, with a
 * per-instance marker that stops endless recursion.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SecurityHeaderProcessorLC type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SecurityHeaderProcessorLC  extends com.ixderio.soapstation.db.JavaInterceptorLC  implements java.io.Serializable {
    private java.lang.Boolean usableInAP;
    private java.lang.Boolean usableInApplication;

    public SecurityHeaderProcessorLC() {
    }

    public java.lang.Boolean getUsableInAP() {
        return usableInAP;
    }

    public void setUsableInAP(java.lang.Boolean usableInAP) {
        this.usableInAP = usableInAP;
    }

    public java.lang.Boolean getUsableInApplication() {
        return usableInApplication;
    }

    public void setUsableInApplication(java.lang.Boolean usableInApplication) {
        this.usableInApplication = usableInApplication;
    }

    /**
     * Holds the object being compared while equals runs on this instance, and is null otherwise. A
     * nested call that comes back to this bean answers by identity instead of recursing through a
     * cyclic graph.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SecurityHeaderProcessorLC)) return false;
        SecurityHeaderProcessorLC other = (SecurityHeaderProcessorLC) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Stops at the first mismatch. Each flag matches only if both sides are null, or both are
        // non-null and equal, so TRUE against null is unequal.
        _equals = super.equals(obj) &&
            ((this.usableInAP==null && other.getUsableInAP()==null) || 
             (this.usableInAP!=null &&
              this.usableInAP.equals(other.getUsableInAP()))) &&
            ((this.usableInApplication==null && other.getUsableInApplication()==null) || 
             (this.usableInApplication!=null &&
              this.usableInApplication.equals(other.getUsableInApplication())));
        // Cleared before returning so the next, unrelated comparison does not mistake itself for a
        // nested one.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call through a cycle gets 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is the superclass hash plus the hash of each non-null flag, summed in int
        // arithmetic that wraps on overflow. For example, usableInAP TRUE with usableInApplication
        // null adds 1231, the hash of Boolean.TRUE; FALSE would add 1237.
        int _hashCode = super.hashCode();
        if (getUsableInAP() != null) {
            _hashCode += getUsableInAP().hashCode();
        }
        if (getUsableInApplication() != null) {
            _hashCode += getUsableInApplication().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SecurityHeaderProcessorLC.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityHeaderProcessorLC"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("usableInAP");
        // An empty namespace URI makes the element unqualified, even though the type itself sits
        // in the service namespace.
        field.setXmlName(new javax.xml.namespace.QName("", "usableInAP"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("usableInApplication");
        field.setXmlName(new javax.xml.namespace.QName("", "usableInApplication"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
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
        // mechType is not used. Each call builds a new serializer bound to the shared typeDesc, so
        // the element names and XML types come from the static block.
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
