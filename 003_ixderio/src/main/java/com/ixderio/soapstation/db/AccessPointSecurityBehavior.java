/*
 * Holds an access point's security settings (a security contract, a policy and a validity flag) as
 * a serializable bean that Axis reads and writes through the static type descriptor built below.
 * The static block fills that descriptor once, when the class is initialized. getSerializer and
 * getDeserializer then pass the same descriptor to a new bean serializer or deserializer on each
 * call. equals and hashCode extend the superclass results with the three properties, and
 * per-instance guard fields make re-entrant calls end instead of recursing when an object graph
 * loops back to this bean.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessPointSecurityBehavior type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessPointSecurityBehavior  extends com.ixderio.soapstation.db.NodeBehavior implements java.io.Serializable {
    /**
     * Every property may be null. equals treats two nulls as equal, and hashCode adds nothing for
     * a null property.
     */
    private com.ixderio.soapstation.db.AbstractSecurityContract securityContract;
    private com.ixderio.soapstation.db.SSTPolicy permissions;
    private java.lang.Boolean isValid;

    public AccessPointSecurityBehavior() {
    }

    public com.ixderio.soapstation.db.AbstractSecurityContract getSecurityContract() {
        return securityContract;
    }

    public void setSecurityContract(com.ixderio.soapstation.db.AbstractSecurityContract securityContract) {
        this.securityContract = securityContract;
    }

    public com.ixderio.soapstation.db.SSTPolicy getPermissions() {
        return permissions;
    }

    public void setPermissions(com.ixderio.soapstation.db.SSTPolicy permissions) {
        this.permissions = permissions;
    }

    public java.lang.Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(java.lang.Boolean isValid) {
        this.isValid = isValid;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this bean, so only the same thread can re-enter, for example when a nested
     * property's equals compares back to this object. That inner call returns true only if it is
     * comparing against the object whose comparison is already in progress.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessPointSecurityBehavior)) return false;
        AccessPointSecurityBehavior other = (AccessPointSecurityBehavior) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass result comes first. If it is false, the && chain skips every property
        // comparison below.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.securityContract==null && other.getSecurityContract()==null) || (this.securityContract!=null && this.securityContract.equals(other.getSecurityContract())));
        _equals = _equals && ((this.permissions==null && other.getPermissions()==null) || (this.permissions!=null && this.permissions.equals(other.getPermissions())));
        _equals = _equals && ((this.isValid==null && other.getIsValid()==null) || (this.isValid!=null && this.isValid.equals(other.getIsValid())));
        // Cleared before returning, so the next top-level call compares fields again instead of
        // taking the guard shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash and the hash of each non-null property. A re-entrant call during
     * the same computation returns 0, so a cycle contributes nothing. Example: with only isValid
     * set to Boolean.TRUE the result is super.hashCode() + 1231, and with Boolean.FALSE it is
     * super.hashCode() + 1237.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getSecurityContract() != null) {
            _hashCode += getSecurityContract().hashCode();
        }
        if (getPermissions() != null) {
            _hashCode += getPermissions().hashCode();
        }
        if (getIsValid() != null) {
            _hashCode += getIsValid().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessPointSecurityBehavior.class, true);

    static {
        // Each element below is unqualified (empty namespace) and nillable, so a null property can
        // be written as a nil element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityBehavior"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("securityContract");
        field.setXmlName(new javax.xml.namespace.QName("", "securityContract"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AbstractSecurityContract"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("permissions");
        field.setXmlName(new javax.xml.namespace.QName("", "permissions"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSTPolicy"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isValid");
        field.setXmlName(new javax.xml.namespace.QName("", "isValid"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // mechType is not used. Every call builds a new serializer around the shared static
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
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
