/*
 * Adds three optional properties to the Condition state it inherits: an Xpath value, a Boolean
 * flag and a Range. All three are described in one static TypeDesc that Axis's bean serializer and
 * deserializer use for the XPATHCondition XML type. equals and hashCode take the superclass result
 * and then compare or sum the three properties, allowing for nulls. A per-instance marker guards
 * each of them against recursing through a cyclic graph.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's XPATHCondition type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class XPATHCondition  extends com.ixderio.soapstation.db.Condition  implements java.io.Serializable {
    private com.ixderio.db.Xpath XPath;
    /**
     * Boxed, so an unset flag is kept apart from false; Boolean.TRUE hashes to 1231 and
     * Boolean.FALSE to 1237.
     */
    private java.lang.Boolean mustTestPresence;
    private com.ixderio.soapstation.db.Range range;

    public XPATHCondition() {
    }

    public com.ixderio.db.Xpath getXPath() {
        return XPath;
    }

    public void setXPath(com.ixderio.db.Xpath XPath) {
        this.XPath = XPath;
    }

    public java.lang.Boolean getMustTestPresence() {
        return mustTestPresence;
    }

    public void setMustTestPresence(java.lang.Boolean mustTestPresence) {
        this.mustTestPresence = mustTestPresence;
    }

    public com.ixderio.soapstation.db.Range getRange() {
        return range;
    }

    public void setRange(com.ixderio.soapstation.db.Range range) {
        this.range = range;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because the recursion marker is instance state; a null argument fails
     * instanceof and returns false at once.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof XPATHCondition)) return false;
        XPATHCondition other = (XPATHCondition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call made while this instance is already comparing answers true only for the
        // object already under comparison, which cuts a reference cycle short.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Super state is checked first, then XPath, mustTestPresence and range, each equal when
        // both are null or when this side's equals accepts the other's value.
        _equals = super.equals(obj) &&
            ((this.XPath==null && other.getXPath()==null) || 
             (this.XPath!=null &&
              this.XPath.equals(other.getXPath()))) &&
            ((this.mustTestPresence==null && other.getMustTestPresence()==null) || 
             (this.mustTestPresence!=null &&
              this.mustTestPresence.equals(other.getMustTestPresence()))) &&
            ((this.range==null && other.getRange()==null) || 
             (this.range!=null &&
              this.range.equals(other.getRange())));
        // Reset so later comparisons are not treated as nested ones.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 when re-entered through a cycle, so the outer sum still finishes.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: a superclass hash h, a null XPath, mustTestPresence TRUE and a null range give
        // h + 1231; the sum wraps on int overflow.
        int _hashCode = super.hashCode();
        if (getXPath() != null) {
            _hashCode += getXPath().hashCode();
        }
        if (getMustTestPresence() != null) {
            _hashCode += getMustTestPresence().hashCode();
        }
        if (getRange() != null) {
            _hashCode += getRange().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XPATHCondition.class);

    static {
        // This has to run after typeDesc is built, which the source order guarantees.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XPATHCondition"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // getXPath and setXPath give the bean property the name XPath, because JavaBeans naming
        // keeps a name whose first two letters are capitals as it is, so this field name matches.
        field.setFieldName("XPath");
        field.setXmlName(new javax.xml.namespace.QName("", "XPath"));
        // The type comes from another schema namespace, so Axis writes this element with whatever
        // mapping is registered for that QName.
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "Xpath"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mustTestPresence");
        field.setXmlName(new javax.xml.namespace.QName("", "mustTestPresence"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("range");
        field.setXmlName(new javax.xml.namespace.QName("", "range"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Range"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Shared descriptor; a change made through it reaches every serializer built for this
        // class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Axis factories look up this static method by name and signature; mechType is unused, and
        // a new serializer is returned each time.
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
        // The deserializer builds the bean through the no-argument constructor and then sets each
        // property listed in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
