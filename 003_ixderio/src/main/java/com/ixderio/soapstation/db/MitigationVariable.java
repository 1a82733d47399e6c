/*
 * Presents a SOAP bean on BaseData holding a host name, a lock flag, an untyped value and two
 * MitiVarDeps for upstream and downstream dependencies. The static block registers five nillable
 * element descriptors that Axis uses to serialize and deserialize it. equals chains BaseData's
 * check with the first three properties and then adds the two dependency beans step by step.
 * hashCode sums BaseData's hash with the hash of each non-null property, and both methods use
 * guard fields against re-entry from cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's MitigationVariable type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class MitigationVariable  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Compared with String.equals, which is case-sensitive, so a host name in upper case does not
     * equal the same name in lower case.
     */
    private java.lang.String hostName;
    /**
     * A boxed Boolean, so null, TRUE and FALSE are three distinct states for equals.
     */
    private java.lang.Boolean isLocked;
    private java.lang.Object value;
    /**
     * Compared and hashed deeply through MitiVarDeps, which compares its IDObject and DimMember
     * arrays element by element.
     */
    private com.ixderio.soapstation.db.MitiVarDeps upstreamDeps;
    private com.ixderio.soapstation.db.MitiVarDeps downstreamDeps;

    public MitigationVariable() {
    }

    public java.lang.String getHostName() {
        return hostName;
    }

    public void setHostName(java.lang.String hostName) {
        this.hostName = hostName;
    }

    public java.lang.Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(java.lang.Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public java.lang.Object getValue() {
        return value;
    }

    public void setValue(java.lang.Object value) {
        this.value = value;
    }

    public com.ixderio.soapstation.db.MitiVarDeps getUpstreamDeps() {
        return upstreamDeps;
    }

    /**
     * The same MitiVarDeps instance may be set as both upstream and downstream; equals and
     * hashCode then simply visit it twice.
     */
    public void setUpstreamDeps(com.ixderio.soapstation.db.MitiVarDeps upstreamDeps) {
        this.upstreamDeps = upstreamDeps;
    }

    public com.ixderio.soapstation.db.MitiVarDeps getDownstreamDeps() {
        return downstreamDeps;
    }

    public void setDownstreamDeps(com.ixderio.soapstation.db.MitiVarDeps downstreamDeps) {
        this.downstreamDeps = downstreamDeps;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MitigationVariable)) return false;
        MitigationVariable other = (MitigationVariable) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Non-null only while a comparison on this bean is in progress, and a nested call then
        // returns true only for the same partner object, which breaks a cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            ((this.hostName==null && other.getHostName()==null) || 
             (this.hostName!=null &&
              this.hostName.equals(other.getHostName()))) &&
            ((this.isLocked==null && other.getIsLocked()==null) || 
             (this.isLocked!=null &&
              this.isLocked.equals(other.getIsLocked()))) &&
            ((this.value==null && other.getValue()==null) || 
             (this.value!=null &&
              this.value.equals(other.getValue())));
        // Reached only when the earlier chain is true, since && short-circuits; a null
        // upstreamDeps matches only a null one on the other side.
        _equals = _equals && ((this.upstreamDeps==null && other.getUpstreamDeps()==null) || (this.upstreamDeps!=null && this.upstreamDeps.equals(other.getUpstreamDeps())));
        _equals = _equals && ((this.downstreamDeps==null && other.getDownstreamDeps()==null) || (this.downstreamDeps!=null && this.downstreamDeps.equals(other.getDownstreamDeps())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getHostName() != null) {
            // For example, hostName "a" hashes to 97 and isLocked FALSE to 1237, so with the other
            // properties null the result is BaseData's hash plus 1334.
            _hashCode += getHostName().hashCode();
        }
        if (getIsLocked() != null) {
            _hashCode += getIsLocked().hashCode();
        }
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        if (getUpstreamDeps() != null) {
            _hashCode += getUpstreamDeps().hashCode();
        }
        if (getDownstreamDeps() != null) {
            _hashCode += getDownstreamDeps().hashCode();
        }
        // Reset before returning, so the next outer call is not mistaken for re-entry.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MitigationVariable.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitigationVariable"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hostName");
        field.setXmlName(new javax.xml.namespace.QName("", "hostName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isLocked");
        field.setXmlName(new javax.xml.namespace.QName("", "isLocked"));
        // isLocked uses the SOAP-encoding boolean type rather than xsd:boolean, to suit the boxed
        // Boolean.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("value");
        field.setXmlName(new javax.xml.namespace.QName("", "value"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("upstreamDeps");
        field.setXmlName(new javax.xml.namespace.QName("", "upstreamDeps"));
        // Both dependency elements share the MitiVarDeps type, so one mapping reads both and they
        // differ only by element name.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitiVarDeps"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("downstreamDeps");
        field.setXmlName(new javax.xml.namespace.QName("", "downstreamDeps"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitiVarDeps"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Static and built once at class load; every serializer from the factories below reads
        // this one description.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call builds a new serializer for the given class and QName over the shared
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
        // The deserializer creates the bean with the no-argument constructor and then fills the
        // properties named in typeDesc through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
