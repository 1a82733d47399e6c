/*
 * Adds a description, a Boolean validity flag and debug options to BaseData state. equals runs the
 * superclass check and then compares each property null-safely, and hashCode adds each non-null
 * property's hash to the superclass hash; markers cut recursion through cyclic graphs. The static
 * block registers all three properties as nillable, in this order, for the Axis bean serializer.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AbstractSecurityContract type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class AbstractSecurityContract  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String description;
    /**
     * Boolean wrapper: null while unset, which is distinct from false for both equals and
     * hashCode.
     */
    private java.lang.Boolean isValid;
    /**
     * Compared and hashed through SecurityDebugOptions' own equals and hashCode, so those methods
     * decide whether two contracts with different option objects match.
     */
    private com.ixderio.soapstation.db.SecurityDebugOptions debugOptions;

    public AbstractSecurityContract() {
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(java.lang.Boolean isValid) {
        this.isValid = isValid;
    }

    public com.ixderio.soapstation.db.SecurityDebugOptions getDebugOptions() {
        return debugOptions;
    }

    public void setDebugOptions(com.ixderio.soapstation.db.SecurityDebugOptions debugOptions) {
        this.debugOptions = debugOptions;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AbstractSecurityContract)) return false;
        AbstractSecurityContract other = (AbstractSecurityContract) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry on this instance through a cycle of references is answered by identity, which
        // ends the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals goes first, so description and isValid are compared only when the BaseData
        // state matches. For each property, two nulls count as a match.
        _equals = super.equals(obj) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.isValid==null && other.getIsValid()==null) || 
             (this.isValid!=null &&
              this.isValid.equals(other.getIsValid())));
        // Applied as a separate step after the first chain, and still skipped once _equals is
        // false.
        _equals = _equals && ((this.debugOptions==null && other.getDebugOptions()==null) || (this.debugOptions!=null && this.debugOptions.equals(other.getDebugOptions())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // With superclass hash h, description null, isValid false and no debug options, the result
        // is h + 1237; with isValid null it would be just h.
        int _hashCode = super.hashCode();
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getIsValid() != null) {
            _hashCode += getIsValid().hashCode();
        }
        if (getDebugOptions() != null) {
            _hashCode += getDebugOptions().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AbstractSecurityContract.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AbstractSecurityContract"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        // The empty namespace URI makes the element unqualified.
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isValid");
        field.setXmlName(new javax.xml.namespace.QName("", "isValid"));
        // Typed as the SOAP-encoding boolean rather than xsd:boolean.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("debugOptions");
        field.setXmlName(new javax.xml.namespace.QName("", "debugOptions"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityDebugOptions"));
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
        // mechType is ignored; every call returns a new serializer around the shared typeDesc.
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
