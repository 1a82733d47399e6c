/*
 * Carries a console's disabled flag, title, listener transport and user directory on top of
 * BaseData as an Axis SOAP bean. The static block describes each property once at class load, in a
 * TypeDesc created with the flag that lets Axis consult parent classes for inherited field
 * metadata. getSerializer and getDeserializer give that descriptor to a new bean serializer or
 * deserializer per call. equals checks BaseData state, then each property in turn; hashCode sums
 * the same parts, and both carry a per-instance guard against re-entry.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ConsumerConsole type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ConsumerConsole  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * A wrapper rather than a primitive, so it can be absent: null, false and true are three
     * different states for equals, and null goes out as a nil element.
     */
    private java.lang.Boolean isDisabled;
    private java.lang.String title;
    /**
     * A nested bean compared through its own equals, so two consoles match only if their listeners
     * match in full.
     */
    private com.ixderio.soapstation.db.Transport listener;
    /**
     * Compared and hashed through AuthenticatorLC's own methods, like listener.
     */
    private com.ixderio.soapstation.db.AuthenticatorLC userDirectory;

    public ConsumerConsole() {
    }

    public java.lang.Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(java.lang.Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public java.lang.String getTitle() {
        return title;
    }

    public void setTitle(java.lang.String title) {
        this.title = title;
    }

    public com.ixderio.soapstation.db.Transport getListener() {
        return listener;
    }

    public void setListener(com.ixderio.soapstation.db.Transport listener) {
        this.listener = listener;
    }

    public com.ixderio.soapstation.db.AuthenticatorLC getUserDirectory() {
        return userDirectory;
    }

    public void setUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC userDirectory) {
        this.userDirectory = userDirectory;
    }

    /**
     * Holds the argument of an equals call in progress on this instance; a nested call answers by
     * identity with it, which ends loops through the nested beans.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so the guard field is not shared between two threads comparing the same
     * instance at once.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ConsumerConsole)) return false;
        ConsumerConsole other = (ConsumerConsole) obj;
        // The identity check comes after the type test, so the same instance returns true without
        // touching the guard.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Begins with BaseData's verdict; each later line only does work while the result is still
        // true.
        boolean _equals = super.equals(obj);
        // isDisabled FALSE against a null one gives false, since FALSE.equals(null) is false.
        _equals = _equals && ((this.isDisabled==null && other.getIsDisabled()==null) || (this.isDisabled!=null && this.isDisabled.equals(other.getIsDisabled())));
        _equals = _equals && ((this.title==null && other.getTitle()==null) || (this.title!=null && this.title.equals(other.getTitle())));
        _equals = _equals && ((this.listener==null && other.getListener()==null) || (this.listener!=null && this.listener.equals(other.getListener())));
        _equals = _equals && ((this.userDirectory==null && other.getUserDirectory()==null) || (this.userDirectory!=null && this.userDirectory.equals(other.getUserDirectory())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums BaseData's hash and each non-null property's hash; a re-entrant call on this instance
     * returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getIsDisabled() != null) {
            // Boolean.TRUE adds 1231 and FALSE adds 1237.
            _hashCode += getIsDisabled().hashCode();
        }
        if (getTitle() != null) {
            _hashCode += getTitle().hashCode();
        }
        if (getListener() != null) {
            // Adds the transport's own hash; if that hash leads back to this console, the guard
            // makes the inner call contribute 0.
            _hashCode += getListener().hashCode();
        }
        if (getUserDirectory() != null) {
            _hashCode += getUserDirectory().hashCode();
        }
        // Cleared so later calls compute the full sum again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConsumerConsole.class, true);

    static {
        // The QName under which this class is known to the stubs; both must agree for Axis to find
        // this descriptor.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ConsumerConsole"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // Must equal the property name from getIsDisabled/setIsDisabled, which JavaBeans naming
        // turns into "isDisabled".
        field.setFieldName("isDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isDisabled"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("title");
        field.setXmlName(new javax.xml.namespace.QName("", "title"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("listener");
        field.setXmlName(new javax.xml.namespace.QName("", "listener"));
        // Nested bean type in the same namespace; Axis needs a mapping for that QName to write or
        // read the listener.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Transport"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userDirectory");
        field.setXmlName(new javax.xml.namespace.QName("", "userDirectory"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticatorLC"));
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
        // mechType is not consulted; a new serializer wraps the one shared descriptor on every
        // call.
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
        // Uses the same descriptor, so element names read back match those written.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
