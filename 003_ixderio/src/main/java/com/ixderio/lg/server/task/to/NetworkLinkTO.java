/*
 * Describes one network link by its source and dest strings, and is the element type of both link
 * arrays in NetworkPathRootStatsTO. Axis serializes it through bean serializers bound to the
 * static type description. equals and hashCode treat the two strings, null included, as the bean's
 * identity.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's NetworkLinkTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class NetworkLinkTO  implements java.io.Serializable {
    /**
     * Either endpoint may be null; null on both sides counts as a match in equals and adds nothing
     * to the hash.
     */
    private java.lang.String dest;
    private java.lang.String source;

    public NetworkLinkTO() {
    }

    public java.lang.String getDest() {
        return dest;
    }

    public void setDest(java.lang.String dest) {
        this.dest = dest;
    }

    public java.lang.String getSource() {
        return source;
    }

    public void setSource(java.lang.String source) {
        this.source = source;
    }

    /**
     * Holds the argument during equals. A re-entrant call on this instance returns true only when
     * it compares against that same object, which stops cycles.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkLinkTO)) return false;
        NetworkLinkTO other = (NetworkLinkTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Field order matters: a link with source "a" and dest "b" is unequal to one with source
        // "b" and dest "a", since dest is matched only against dest and source only against
        // source.
        _equals = ((this.dest==null && other.getDest()==null) || 
             (this.dest!=null &&
              this.dest.equals(other.getDest()))) &&
            ((this.source==null && other.getSource()==null) || 
             (this.source!=null &&
              this.source.equals(other.getSource())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The sum of 1 and the hash of each non-null endpoint. Source "a" with dest "b" gives 1 +
        // 98 + 97 = 196, the same as the reverse link, which is allowed because unequal objects
        // may share a hash.
        int _hashCode = 1;
        if (getDest() != null) {
            _hashCode += getDest().hashCode();
        }
        if (getSource() != null) {
            _hashCode += getSource().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NetworkLinkTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkLinkTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dest");
        field.setXmlName(new javax.xml.namespace.QName("", "dest"));
        // Both endpoints map to unqualified xsd:string elements named after their properties.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("source");
        field.setXmlName(new javax.xml.namespace.QName("", "source"));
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
        // mechType is ignored: every call creates a new BeanSerializer over the given types and
        // the shared description.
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
