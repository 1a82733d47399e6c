/*
 * Maps a NodeBehavior variant with the same two optional properties, a Boolean flag and a URL
 * string, to and from SOAP XML. The static initializer describes the XML form, and the serializer
 * and deserializer factories hand that description to Axis, which uses the bean accessors. equals
 * and hashCode extend the NodeBehavior results. They guard against re-entry through per-instance
 * fields and are synchronized, so concurrent calls on one instance do not share a guard mid-run.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SoapCustomInterceptorBehavior type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SoapCustomInterceptorBehavior  extends com.ixderio.soapstation.db.NodeBehavior implements java.io.Serializable {
    /**
     * The value may be null to mean absent; because the element is nillable, it is written as
     * xsi:nil rather than left out.
     */
    private java.lang.Boolean passesSoapDoc;
    private java.lang.String URL;

    public SoapCustomInterceptorBehavior() {
    }

    public java.lang.Boolean getPassesSoapDoc() {
        return passesSoapDoc;
    }

    public void setPassesSoapDoc(java.lang.Boolean passesSoapDoc) {
        this.passesSoapDoc = passesSoapDoc;
    }

    public java.lang.String getURL() {
        return URL;
    }

    public void setURL(java.lang.String URL) {
        this.URL = URL;
    }

    /**
     * Set only while equals is running, to the object being compared.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SoapCustomInterceptorBehavior)) return false;
        SoapCustomInterceptorBehavior other = (SoapCustomInterceptorBehavior) obj;
        if (this == obj) return true;
        // A nested call on the same instance compares by identity against the pending argument,
        // which breaks cycles that lead back to this object.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // NodeBehavior must compare equal before either property here is consulted.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.passesSoapDoc==null && other.getPassesSoapDoc()==null) || (this.passesSoapDoc!=null && this.passesSoapDoc.equals(other.getPassesSoapDoc())));
        // URL strings are compared exactly, by String.equals, so differing case means unequal.
        _equals = _equals && ((this.URL==null && other.getURL()==null) || (this.URL!=null && this.URL.equals(other.getURL())));
        // Reset after the comparison so the guard never outlives one call.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returns 0 on re-entry, so a cycle contributes nothing to the sum.
            return 0;
        }
        __hashCodeCalc = true;
        // The sum begins with NodeBehavior's hash; for example, a parent hash of 3, a
        // Boolean.FALSE flag (1237) and a null URL give 1240.
        int _hashCode = super.hashCode();
        if (getPassesSoapDoc() != null) {
            _hashCode += getPassesSoapDoc().hashCode();
        }
        if (getURL() != null) {
            _hashCode += getURL().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SoapCustomInterceptorBehavior.class, true);

    static {
        // The XML type and both field descriptors are registered when the class loads; the empty
        // namespace URI makes each element unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SoapCustomInterceptorBehavior"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("passesSoapDoc");
        field.setXmlName(new javax.xml.namespace.QName("", "passesSoapDoc"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("URL");
        field.setXmlName(new javax.xml.namespace.QName("", "URL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Hands out the shared static descriptor rather than a copy.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // The mechanism type is not consulted; every serializer made here uses the same
        // descriptor.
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
        // Deserializers read elements by the names registered in the static block above.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
