/*
 * Describes a destination by JNDI name, temporary flag and destination type, as a serializable
 * bean that Axis reads and writes through the TypeDesc built once in the static block. equals
 * checks the superclass first and then the three properties in one short-circuit chain. hashCode
 * sums the superclass hash with each non-null property hash. The type property compares through
 * JmsDestinationType.equals, which is identity. Both methods are synchronized and guard against
 * re-entry on the same instance.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JmsDestination type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class JmsDestination  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Boxed so the flag can be null. A null here matches only a null on the other side, never
     * FALSE.
     */
    private java.lang.Boolean isTemporary;
    private java.lang.String jndiName;
    /**
     * Matches only the identical instance. This works because fromValue and readResolve hand back
     * the registered object for each string.
     */
    private com.ixderio.soapstation.db.JmsDestinationType type;

    public JmsDestination() {
    }

    public java.lang.Boolean getIsTemporary() {
        return isTemporary;
    }

    public void setIsTemporary(java.lang.Boolean isTemporary) {
        this.isTemporary = isTemporary;
    }

    public java.lang.String getJndiName() {
        return jndiName;
    }

    public void setJndiName(java.lang.String jndiName) {
        this.jndiName = jndiName;
    }

    public com.ixderio.soapstation.db.JmsDestinationType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.JmsDestinationType type) {
        this.type = type;
    }

    /**
     * Records the object under comparison, so a re-entrant equals on this instance returns an
     * identity answer rather than looping. It is cleared before equals returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsDestination)) return false;
        JmsDestination other = (JmsDestination) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The chain stops at the first mismatch. Example: both sides have jndiName "q1" and type
        // QUEUE, but isTemporary is TRUE against null. The first alternative fails because only
        // one side is null, and the second fails because Boolean.equals(null) is false, so the
        // result is false.
        _equals = super.equals(obj) &&
            ((this.isTemporary==null && other.getIsTemporary()==null) || 
             (this.isTemporary!=null &&
              this.isTemporary.equals(other.getIsTemporary()))) &&
            ((this.jndiName==null && other.getJndiName()==null) || 
             (this.jndiName!=null &&
              this.jndiName.equals(other.getJndiName()))) &&
            ((this.type==null && other.getType()==null) || 
             (this.type!=null &&
              this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: isTemporary FALSE (hash 1237), jndiName null and type QUEUE give the superclass
        // hash + 1237 + "QUEUE".hashCode(). The null name adds nothing.
        int _hashCode = super.hashCode();
        if (getIsTemporary() != null) {
            _hashCode += getIsTemporary().hashCode();
        }
        if (getJndiName() != null) {
            _hashCode += getJndiName().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsDestination.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsDestination"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isTemporary");
        field.setXmlName(new javax.xml.namespace.QName("", "isTemporary"));
        // isTemporary uses the SOAP-encoding boolean type, matching its boxed Boolean property,
        // while the string property uses xsd:string.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jndiName");
        field.setXmlName(new javax.xml.namespace.QName("", "jndiName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        // The type property refers to the JmsDestinationType XML type in this namespace, so its
        // value is carried as one of that enumeration's strings.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsDestinationType"));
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
        // mechType is not read. Each call returns a new BeanSerializer bound to the shared
        // typeDesc and to the Java and XML types passed in.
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
