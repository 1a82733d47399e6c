/*
 * Joins a DimMember filter and a Portal, with inherited BaseData state, into one SOAP data type.
 * The static descriptor maps each to an unqualified element of its own XML type. Axis therefore
 * nests a full Portal, members included, inside each PortalUser it writes or reads. equals and
 * hashCode reach into both objects, so comparing two users also compares their portals' member
 * arrays.
 */
package com.ixderio.lg.server.db;

/**
 * Axis bean of the management API's PortalUser type (namespace http://db.server.lg.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class PortalUser  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Compared and hashed through DimMember's own methods; null is allowed and matches only null.
     */
    private com.ixderio.soapstation.db.DimMember filter;
    /**
     * Nested Portal, matched with Portal.equals, which checks its inherited state and then its
     * members in order.
     */
    private com.ixderio.lg.server.db.Portal portal;

    public PortalUser() {
    }

    public com.ixderio.soapstation.db.DimMember getFilter() {
        return filter;
    }

    public void setFilter(com.ixderio.soapstation.db.DimMember filter) {
        this.filter = filter;
    }

    public com.ixderio.lg.server.db.Portal getPortal() {
        return portal;
    }

    public void setPortal(com.ixderio.lg.server.db.Portal portal) {
        this.portal = portal;
    }

    /**
     * Per-instance guard: a comparison that cycles back to this user answers by identity with the
     * stored object rather than recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PortalUser)) return false;
        PortalUser other = (PortalUser) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Checks run in order: inherited state, then filter, then portal. The && chain stops at
        // the first mismatch, so Portal's member comparison only runs when the first two match.
        _equals = super.equals(obj) &&
            ((this.filter==null && other.getFilter()==null) || 
             (this.filter!=null &&
              this.filter.equals(other.getFilter()))) &&
            ((this.portal==null && other.getPortal()==null) || 
             (this.portal!=null &&
              this.portal.equals(other.getPortal())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True during hashing; a nested call returns 0, which keeps a cycle through the portal from
     * looping.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the inherited hash plus the filter hash plus the portal hash, each null part
        // adding 0; with both null it is just the inherited hash.
        int _hashCode = super.hashCode();
        if (getFilter() != null) {
            _hashCode += getFilter().hashCode();
        }
        if (getPortal() != null) {
            _hashCode += getPortal().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PortalUser.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "PortalUser"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("filter");
        field.setXmlName(new javax.xml.namespace.QName("", "filter"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimMember"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("portal");
        field.setXmlName(new javax.xml.namespace.QName("", "portal"));
        // Uses the same XML type that Portal's own descriptor declares, so the nested portal is
        // written with that bean mapping.
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "Portal"));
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
