/*
 * Carries the JNDI lookup and connection settings of a JMS endpoint, a JmsProperty array and an
 * optional forced message type, as a serializable bean extending Endpoint. Axis reads and writes
 * it through the TypeDesc built once in the static block and handed out by getTypeDesc,
 * getSerializer and getDeserializer. equals and hashCode defer to the superclass first and then
 * fold in each property. Both methods are synchronized and use per-instance flags to stop
 * re-entrant recursion on the same object.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JmsEndpoint type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class JmsEndpoint  extends com.ixderio.soapstation.db.Endpoint  implements java.io.Serializable {
    /**
     * Every string property may be null. equals pairs a null only with another null, and hashCode
     * skips nulls.
     */
    private java.lang.String destStyle;
    private java.lang.String initCxtFact;
    private java.lang.String jndiConnFactName;
    private java.lang.String jndiDestName;
    private java.lang.String jndiProvURL;
    /**
     * The setter stores the caller's array itself and the getter returns it, so later changes to
     * its elements show up in equals and hashCode.
     */
    private com.ixderio.soapstation.db.JmsProperty[] properties;
    /**
     * Compared through JmsMessageType.equals, which is identity, so only the same registered
     * instance matches.
     */
    private com.ixderio.soapstation.db.JmsMessageType forcedMessageType;

    public JmsEndpoint() {
    }

    public java.lang.String getDestStyle() {
        return destStyle;
    }

    public void setDestStyle(java.lang.String destStyle) {
        this.destStyle = destStyle;
    }

    public java.lang.String getInitCxtFact() {
        return initCxtFact;
    }

    public void setInitCxtFact(java.lang.String initCxtFact) {
        this.initCxtFact = initCxtFact;
    }

    public java.lang.String getJndiConnFactName() {
        return jndiConnFactName;
    }

    public void setJndiConnFactName(java.lang.String jndiConnFactName) {
        this.jndiConnFactName = jndiConnFactName;
    }

    public java.lang.String getJndiDestName() {
        return jndiDestName;
    }

    public void setJndiDestName(java.lang.String jndiDestName) {
        this.jndiDestName = jndiDestName;
    }

    public java.lang.String getJndiProvURL() {
        return jndiProvURL;
    }

    public void setJndiProvURL(java.lang.String jndiProvURL) {
        this.jndiProvURL = jndiProvURL;
    }

    public com.ixderio.soapstation.db.JmsProperty[] getProperties() {
        return properties;
    }

    public void setProperties(com.ixderio.soapstation.db.JmsProperty[] properties) {
        this.properties = properties;
    }

    public com.ixderio.soapstation.db.JmsMessageType getForcedMessageType() {
        return forcedMessageType;
    }

    public void setForcedMessageType(com.ixderio.soapstation.db.JmsMessageType forcedMessageType) {
        this.forcedMessageType = forcedMessageType;
    }

    /**
     * Records the object being compared, so that a re-entrant equals on this instance from the
     * same thread returns by identity instead of recursing. It is cleared before equals returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsEndpoint)) return false;
        JmsEndpoint other = (JmsEndpoint) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares lengths and then elements pairwise with each JmsProperty's
        // equals, so the same properties in another order do not match. Example: [p1, p2] against
        // [p2, p1] is false. A null array against an empty one is also false, since only one side
        // is null.
        _equals = super.equals(obj) &&
            ((this.destStyle==null && other.getDestStyle()==null) || 
             (this.destStyle!=null &&
              this.destStyle.equals(other.getDestStyle()))) &&
            ((this.initCxtFact==null && other.getInitCxtFact()==null) || 
             (this.initCxtFact!=null &&
              this.initCxtFact.equals(other.getInitCxtFact()))) &&
            ((this.jndiConnFactName==null && other.getJndiConnFactName()==null) || 
             (this.jndiConnFactName!=null &&
              this.jndiConnFactName.equals(other.getJndiConnFactName()))) &&
            ((this.jndiDestName==null && other.getJndiDestName()==null) || 
             (this.jndiDestName!=null &&
              this.jndiDestName.equals(other.getJndiDestName()))) &&
            ((this.jndiProvURL==null && other.getJndiProvURL()==null) || 
             (this.jndiProvURL!=null &&
              this.jndiProvURL.equals(other.getJndiProvURL()))) &&
            ((this.properties==null && other.getProperties()==null) || 
             (this.properties!=null &&
              java.util.Arrays.equals(this.properties, other.getProperties())));
        // Evaluated after the chain above. An already false _equals short-circuits here too, so
        // forcedMessageType is compared only when everything else matches.
        _equals = _equals && ((this.forcedMessageType==null && other.getForcedMessageType()==null) || (this.forcedMessageType!=null && this.forcedMessageType.equals(other.getForcedMessageType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Each non-null string adds its String.hashCode, and int addition wraps silently on
        // overflow.
        int _hashCode = super.hashCode();
        if (getDestStyle() != null) {
            _hashCode += getDestStyle().hashCode();
        }
        if (getInitCxtFact() != null) {
            _hashCode += getInitCxtFact().hashCode();
        }
        if (getJndiConnFactName() != null) {
            _hashCode += getJndiConnFactName().hashCode();
        }
        if (getJndiDestName() != null) {
            _hashCode += getJndiDestName().hashCode();
        }
        if (getJndiProvURL() != null) {
            _hashCode += getJndiProvURL().hashCode();
        }
        // Element hashes are summed, so element order does not change the hash even though equals
        // is positional. Null elements add nothing, and an empty array adds the same as a null
        // one. Example: properties with hashes 10 and 5 add 15 in either order.
        if (getProperties() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getProperties());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getProperties(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Adds the hash of the type's string value, because JmsMessageType.hashCode hashes
        // toString().
        if (getForcedMessageType() != null) {
            _hashCode += getForcedMessageType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsEndpoint.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsEndpoint"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("destStyle");
        field.setXmlName(new javax.xml.namespace.QName("", "destStyle"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("initCxtFact");
        field.setXmlName(new javax.xml.namespace.QName("", "initCxtFact"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jndiConnFactName");
        field.setXmlName(new javax.xml.namespace.QName("", "jndiConnFactName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jndiDestName");
        field.setXmlName(new javax.xml.namespace.QName("", "jndiDestName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jndiProvURL");
        field.setXmlName(new javax.xml.namespace.QName("", "jndiProvURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("properties");
        field.setXmlName(new javax.xml.namespace.QName("", "properties"));
        // The array is described as a single element named properties, of the VectorOfJmsProperty
        // XML type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfJmsProperty"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("forcedMessageType");
        field.setXmlName(new javax.xml.namespace.QName("", "forcedMessageType"));
        // Refers to the JmsMessageType XML type, so the value is carried as one of that
        // enumeration's strings.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsMessageType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static description shared by every instance and by both factory methods
        // below. A change made to it affects every later serialization of this type.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. A new BeanSerializer is built on each call around the shared
        // typeDesc, with the Java and XML types the caller passes.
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
        // Uses the same shared typeDesc as the serializer, so reading and writing work from one
        // field list.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
