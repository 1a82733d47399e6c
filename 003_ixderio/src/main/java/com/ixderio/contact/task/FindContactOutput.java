/*
 * Holds the single Contact returned by a find-contact task so that Axis can move it between Java
 * and SOAP XML. The static block builds one TypeDesc that names the XML type and its one nillable
 * contact element. getSerializer and getDeserializer hand that same descriptor to a fresh bean
 * serializer or deserializer, which reads and writes the property through getContact and
 * setContact. equals and hashCode compare and hash through the contact alone.
 */
package com.ixderio.contact.task;

/**
 * Axis bean of the management API's FindContactOutput type (namespace
 * http://task.contact.ixderio.com), mapped by the stubs with the bean serializer: the contact
 * found for a call site.
 */
public class FindContactOutput  implements java.io.Serializable {
    private com.ixderio.contact.db.Contact contact;

    public FindContactOutput() {
    }

    public com.ixderio.contact.db.Contact getContact() {
        return contact;
    }

    public void setContact(com.ixderio.contact.db.Contact contact) {
        this.contact = contact;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Two outputs are equal when both contacts are null or when the Contact's own equals says so.
     * __equalsCalc remembers the object being compared while the comparison runs. If the same
     * thread comes back into this method through a cycle of references, the method answers by
     * identity instead of recursing without end.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof FindContactOutput)) return false;
        FindContactOutput other = (FindContactOutput) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = (this.contact==null ? other.getContact()==null : this.contact.equals(other.getContact()));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the contact's hash, so an output with no contact hashes to 1.
        int _hashCode = 1;
        if (getContact() != null) {
            _hashCode += getContact().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(FindContactOutput.class);

    static {
        // Runs after typeDesc is assigned, because static initializers execute in textual order.
        // The element's empty namespace makes it unqualified in the XML.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.contact.ixderio.com", "FindContactOutput"));
        org.apache.axis.description.ElementDesc field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("contact");
        field.setXmlName(new javax.xml.namespace.QName("", "contact"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.contact.ixderio.com", "Contact"));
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
