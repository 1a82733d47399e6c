/*
 * Holds five string settings (destStyle, initCxtFact, jndiConnFactName, jndiDestName and
 * jndiProvURL) and an array of JmsProperty as a data bean that Axis reads and writes through its
 * accessors. The static block builds a single TypeDesc at class load, mapping each property to an
 * unqualified element and its schema type. Both static factories hand that one descriptor to each
 * bean serializer or deserializer they build. equals and hashCode share the pattern of a
 * per-instance flag that blocks re-entry on the same object, so bean graphs that refer back to
 * themselves stop recursing. Both methods are synchronized on this instance.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsifJmsAddress type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class WsifJmsAddress  implements java.io.Serializable {
    private java.lang.String destStyle;
    private java.lang.String initCxtFact;
    private java.lang.String jndiConnFactName;
    private java.lang.String jndiDestName;
    private java.lang.String jndiProvURL;
    /**
     * The setter keeps the caller's array itself, not a copy, so later edits to its elements
     * change equality and the hash.
     */
    private com.ixderio.soapstation.db.JmsProperty[] properties;

    public WsifJmsAddress() {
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

    /**
     * The argument of the equals call now running on this instance, or null when none is; it
     * exists only for the re-entry check.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Null and objects of other classes fail the instanceof test before anything else. A nested
     * call reaching this instance again on the same thread passes the reentrant monitor. It then
     * returns true only if it compares against the same argument as the outer call, which ends a
     * cycle, and false otherwise.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsifJmsAddress)) return false;
        WsifJmsAddress other = (WsifJmsAddress) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A single short-circuit chain, so the first property that differs skips the rest. Strings
        // match when both are null or equal. properties uses Arrays.equals, which is
        // order-sensitive: the same JmsProperty objects in another order make the beans unequal.
        _equals = ((this.destStyle==null && other.getDestStyle()==null) || 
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
        // Resetting the guard is required; otherwise later comparisons on this instance would only
        // check identity against the old argument.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds each non-null property's hash. With only destStyle set to "A" and the
     * rest null, the result is 1 + 65 = 66. A nested call on this instance, reached through a
     * property that loops back, returns 0 rather than recursing.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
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
        if (getProperties() != null) {
            // properties is hashed by summing each element's hash through reflection, skipping
            // null elements and elements that are themselves arrays. The sum ignores order, so [p,
            // q] and [q, p] hash alike even though equals calls them different. Beans that are
            // equal still always get the same hash.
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
        // Cleared before returning so the next call computes a full hash instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsifJmsAddress.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsifJmsAddress"));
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
        // The Java side is an array, but the XML type is VectorOfJmsProperty, named in the db
        // namespace rather than this bean's.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfJmsProperty"));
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
        // mechType is not used; a new BeanSerializer is made per call over the shared descriptor.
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
        // Elements are matched to properties through the descriptor, so each fieldName in the
        // static block must keep matching an accessor pair here.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
