/*
 * Holds a display string and a priority shared by site-criteria objects, as a JavaBean on top of
 * BaseData. A static Axis TypeDesc lets the bean serializer and deserializer map the object to
 * XML. AnyNodeSiteCriteria extends this class and calls its equals and hashCode as the superclass
 * part of its own. Both methods are synchronized and use private per-instance markers, so nested
 * calls on the same object end instead of recursing.
 */
package com.ixderio.lg.db.sitecriteria;

/**
 * Axis bean of the management API's AbstractSiteCriteria type (namespace
 * http://sitecriteria.db.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover the superclass state plus every property below.
 */
public class AbstractSiteCriteria  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String lastKnownDisplayString;
    /**
     * The priority is an Integer, so null means "not set"; nothing here limits its range or orders
     * objects by it.
     */
    private java.lang.Integer priority;

    public AbstractSiteCriteria() {
    }

    public java.lang.String getLastKnownDisplayString() {
        return lastKnownDisplayString;
    }

    public void setLastKnownDisplayString(java.lang.String lastKnownDisplayString) {
        this.lastKnownDisplayString = lastKnownDisplayString;
    }

    public java.lang.Integer getPriority() {
        return priority;
    }

    public void setPriority(java.lang.Integer priority) {
        this.priority = priority;
    }

    /**
     * This is the argument of the equals call running at this class's level, or null. It is
     * private, so a subclass's own marker is a separate field.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof and returns false. Any subclass instance passes this
        // test, because the check is on this class.
        if (!(obj instanceof AbstractSiteCriteria)) return false;
        AbstractSiteCriteria other = (AbstractSiteCriteria) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // This is a reentrant call during this object's comparison: it is true only for the same
        // object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Superclass state is checked first, then each property null-safely. Example: priority 5
        // against 5 matches, while a display string of "x" against null fails.
        _equals = super.equals(obj) &&
            ((this.lastKnownDisplayString==null && other.getLastKnownDisplayString()==null) || 
             (this.lastKnownDisplayString!=null &&
              this.lastKnownDisplayString.equals(other.getLastKnownDisplayString()))) &&
            ((this.priority==null && other.getPriority()==null) || 
             (this.priority!=null &&
              this.priority.equals(other.getPriority())));
        // Clearing the marker lets a later comparison, or the next one a subclass triggers, run in
        // full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // This returns 0 for a nested call on the same instance, so cycles end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // This is the sum of the superclass hash and the non-null property hashes, wrapping on
        // overflow. Priority 5 adds 5, since an Integer hashes to its value.
        int _hashCode = super.hashCode();
        if (getLastKnownDisplayString() != null) {
            _hashCode += getLastKnownDisplayString().hashCode();
        }
        if (getPriority() != null) {
            _hashCode += getPriority().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AbstractSiteCriteria.class);

    static {
        // This runs once at class load. Element names use an empty namespace URI and are written
        // unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "AbstractSiteCriteria"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastKnownDisplayString");
        field.setXmlName(new javax.xml.namespace.QName("", "lastKnownDisplayString"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("priority");
        field.setXmlName(new javax.xml.namespace.QName("", "priority"));
        // The priority is declared as a SOAP-encoding int, while the display string is declared as
        // XML Schema string.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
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
        // mechType is ignored; a new BeanSerializer is built around the shared typeDesc for each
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
        // This returns a fresh BeanDeserializer on the same typeDesc, so reading mirrors writing.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
