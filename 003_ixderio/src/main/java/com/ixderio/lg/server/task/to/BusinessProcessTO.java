/*
 * Holds a name, a description, a state-tracking flag and an array of custom metrics on top of the
 * state inherited from BaseData. Plain accessors store and return each reference exactly as given.
 * equals and hashCode each carry a per-instance guard, so a call that comes back to the same
 * object ends instead of recursing. The static type description gives each of the four properties
 * its XML element name and schema type, and the factory methods bind it to every bean serializer
 * and deserializer they create.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's BusinessProcessTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover the superclass state plus every property below.
 */
public class BusinessProcessTO  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.lg.server.db.CustomMetric[] customMetrics;
    private java.lang.String description;
    private boolean hasStateTracking;
    private java.lang.String name;

    public BusinessProcessTO() {
    }

    /**
     * Returns the stored array itself, so a caller who changes its elements also changes this
     * bean's equality and hash.
     */
    public com.ixderio.lg.server.db.CustomMetric[] getCustomMetrics() {
        return customMetrics;
    }

    public void setCustomMetrics(com.ixderio.lg.server.db.CustomMetric[] customMetrics) {
        this.customMetrics = customMetrics;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public boolean isHasStateTracking() {
        return hasStateTracking;
    }

    public void setHasStateTracking(boolean hasStateTracking) {
        this.hasStateTracking = hasStateTracking;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    /**
     * Holds the object being compared against while equals runs, and is null otherwise. A nested
     * equals call on this instance finds it set and answers by identity with that object alone.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof BusinessProcessTO)) return false;
        BusinessProcessTO other = (BusinessProcessTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals comes first, so a mismatch in inherited state skips the property checks.
        // Each object property matches when both sides are null, or when this side's value equals
        // the other's. The metric arrays match element by element through Arrays.equals, so an
        // empty array and a null one differ.
        _equals = super.equals(obj) &&
            ((this.customMetrics==null && other.getCustomMetrics()==null) || 
             (this.customMetrics!=null &&
              java.util.Arrays.equals(this.customMetrics, other.getCustomMetrics()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            this.hasStateTracking == other.isHasStateTracking() &&
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant call on this instance during the same calculation gets 0 instead of
            // recursing without end.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds the hash of each metric that is non-null and
        // not itself an array, then adds the description, the flag and the name. Because the
        // metric part is a sum, element order does not affect it: metrics hashing to 5 and 7 add
        // 12 in either order.
        int _hashCode = super.hashCode();
        if (getCustomMetrics() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getCustomMetrics());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCustomMetrics(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        // Boolean hash codes are 1231 for true and 1237 for false, so flipping only the flag moves
        // the sum by 6.
        _hashCode += (isHasStateTracking() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BusinessProcessTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "BusinessProcessTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("customMetrics");
        // An empty namespace URI makes each property an unqualified child element.
        field.setXmlName(new javax.xml.namespace.QName("", "customMetrics"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "VectorOfCustomMetric"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The primitive flag is not marked nillable, since it always has a value to send.
        field.setFieldName("hasStateTracking");
        field.setXmlName(new javax.xml.namespace.QName("", "hasStateTracking"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // A new serializer is made per call around the shared typeDesc, and mechType is never
        // read.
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
