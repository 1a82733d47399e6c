/*
 * Carries a secure conversation setting as an Axis bean: whether derived keys are required, and
 * the nested security contract used to bootstrap it. Class loading fills the static TypeDesc,
 * which getTypeDesc and both factory methods hand to Axis. equals and hashCode combine the
 * superclass result with both properties. Per-instance flags, held under the object's lock, cut
 * short the recursion that a nested object pointing back at this one would cause.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SecureConversation11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SecureConversation11AndUp  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * A Boolean rather than a boolean, so it has three states: null, TRUE and FALSE. Null and
     * FALSE compare unequal.
     */
    private java.lang.Boolean requireDerivedKeys;
    /**
     * Compared and hashed through the nested object's own equals and hashCode.
     */
    private com.ixderio.soapstation.db.AccessPointSecurityContract11AndUp bootstrapPolicy;

    public SecureConversation11AndUp() {
    }

    public java.lang.Boolean getRequireDerivedKeys() {
        return requireDerivedKeys;
    }

    public void setRequireDerivedKeys(java.lang.Boolean requireDerivedKeys) {
        this.requireDerivedKeys = requireDerivedKeys;
    }

    public com.ixderio.soapstation.db.AccessPointSecurityContract11AndUp getBootstrapPolicy() {
        return bootstrapPolicy;
    }

    public void setBootstrapPolicy(com.ixderio.soapstation.db.AccessPointSecurityContract11AndUp bootstrapPolicy) {
        this.bootstrapPolicy = bootstrapPolicy;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SecureConversation11AndUp)) return false;
        SecureConversation11AndUp other = (SecureConversation11AndUp) obj;
        // The identity check runs before the guard, so comparing an object with itself succeeds
        // even in the middle of another comparison.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass comparison runs first; each later line can only turn _equals from true to
        // false.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.requireDerivedKeys==null && other.getRequireDerivedKeys()==null) || (this.requireDerivedKeys!=null && this.requireDerivedKeys.equals(other.getRequireDerivedKeys())));
        _equals = _equals && ((this.bootstrapPolicy==null && other.getBootstrapPolicy()==null) || (this.bootstrapPolicy!=null && this.bootstrapPolicy.equals(other.getBootstrapPolicy())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Re-entry through a cycle contributes 0 instead of recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // Example: with requireDerivedKeys TRUE and no bootstrapPolicy, the result is
        // super.hashCode() + 1231, since Boolean.TRUE hashes to 1231.
        int _hashCode = super.hashCode();
        if (getRequireDerivedKeys() != null) {
            _hashCode += getRequireDerivedKeys().hashCode();
        }
        if (getBootstrapPolicy() != null) {
            _hashCode += getBootstrapPolicy().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SecureConversation11AndUp.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecureConversation11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requireDerivedKeys");
        field.setXmlName(new javax.xml.namespace.QName("", "requireDerivedKeys"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Nillable because the Java type is the Boolean wrapper, whose null state is sent as
        // xsi:nil.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bootstrapPolicy");
        field.setXmlName(new javax.xml.namespace.QName("", "bootstrapPolicy"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityContract11AndUp"));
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
        // mechType is ignored; each call creates a fresh BeanSerializer over the shared typeDesc.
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
