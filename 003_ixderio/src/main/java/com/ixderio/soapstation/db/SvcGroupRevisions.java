/*
 * Groups an active SvcGroup, an Integer revision number and an array of SvcGroup objects, along
 * with their SOAP mapping. The static block fills one shared type description, which the bean
 * serializer and deserializer from the factory methods read so the three properties travel as XML
 * elements. equals and hashCode combine the superclass result with every property. Per-instance
 * guard fields make a cycle in the object graph end instead of recursing. Both methods are
 * synchronized because those guards are shared instance state.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SvcGroupRevisions type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SvcGroupRevisions  extends com.ixderio.config.IDObject  implements java.io.Serializable {
    private com.ixderio.soapstation.db.SvcGroup activeRevision;
    private java.lang.Integer lastRevisionNumber;
    private com.ixderio.soapstation.db.SvcGroup[] revisions;

    public SvcGroupRevisions() {
    }

    public com.ixderio.soapstation.db.SvcGroup getActiveRevision() {
        return activeRevision;
    }

    public void setActiveRevision(com.ixderio.soapstation.db.SvcGroup activeRevision) {
        this.activeRevision = activeRevision;
    }

    public java.lang.Integer getLastRevisionNumber() {
        return lastRevisionNumber;
    }

    public void setLastRevisionNumber(java.lang.Integer lastRevisionNumber) {
        this.lastRevisionNumber = lastRevisionNumber;
    }

    public com.ixderio.soapstation.db.SvcGroup[] getRevisions() {
        return revisions;
    }

    public void setRevisions(com.ixderio.soapstation.db.SvcGroup[] revisions) {
        this.revisions = revisions;
    }

    /**
     * Holds the object being compared while equals runs. A re-entrant call through a reference
     * cycle answers true only for that same object, which stops unbounded recursion.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SvcGroupRevisions)) return false;
        SvcGroupRevisions other = (SvcGroupRevisions) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The chain short-circuits left to right, so properties are compared only once
        // super.equals agrees. Each property is equal when both sides are null or when equals
        // holds; for revisions, Arrays.equals compares elements in order.
        _equals = super.equals(obj) &&
            ((this.activeRevision==null && other.getActiveRevision()==null) || 
             (this.activeRevision!=null &&
              this.activeRevision.equals(other.getActiveRevision()))) &&
            ((this.lastRevisionNumber==null && other.getLastRevisionNumber()==null) || 
             (this.lastRevisionNumber!=null &&
              this.lastRevisionNumber.equals(other.getLastRevisionNumber()))) &&
            ((this.revisions==null && other.getRevisions()==null) || 
             (this.revisions!=null &&
              java.util.Arrays.equals(this.revisions, other.getRevisions())));
        // Resetting the guard is required, or every later comparison on this instance would fall
        // into the identity test above.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a call reached again through a cycle returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getActiveRevision() != null) {
            _hashCode += getActiveRevision().hashCode();
        }
        if (getLastRevisionNumber() != null) {
            _hashCode += getLastRevisionNumber().hashCode();
        }
        if (getRevisions() != null) {
            // Unlike Arrays.hashCode, this loop sums element hashes and skips null elements and
            // nested arrays, so order does not matter. Elements hashing to 5, null and 7 add 12,
            // the same as 7, 5 and null. Equal arrays still give equal sums, which keeps hashCode
            // consistent with the order-sensitive Arrays.equals.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRevisions());
                 i++) {
                // Array.get reads each element reflectively as an Object. The running sum may wrap
                // around in int arithmetic.
                java.lang.Object obj = java.lang.reflect.Array.get(getRevisions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Clearing the flag lets the next call compute a real hash instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SvcGroupRevisions.class);

    static {
        // The static block runs once at class initialisation, so the field descriptions are in
        // place before getTypeDesc or either factory method hands typeDesc out.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroupRevisions"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("activeRevision");
        field.setXmlName(new javax.xml.namespace.QName("", "activeRevision"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroup"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastRevisionNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "lastRevisionNumber"));
        // lastRevisionNumber maps to the SOAP-encoding int type, and the Integer wrapper lets a
        // nil value arrive as null.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("revisions");
        field.setXmlName(new javax.xml.namespace.QName("", "revisions"));
        // The revisions element uses the array type VectorOfSvcGroup to carry the Java SvcGroup
        // array.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSvcGroup"));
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
        // mechType is ignored. Every call creates a new BeanSerializer that writes the properties
        // listed in the shared typeDesc.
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
        // Each call returns a fresh BeanDeserializer that builds a new bean property by property,
        // as described in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
