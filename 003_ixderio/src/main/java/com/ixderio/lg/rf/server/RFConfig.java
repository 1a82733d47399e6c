/*
 * Carries an RFConfig across SOAP: the BaseData state plus an array of attach sites, one detach
 * site and an array of message fields. Axis reads and writes the three properties through the
 * getters and setters, guided by the field descriptors the static block adds to typeDesc. The two
 * factory methods give Axis bean (de)serializers built from that descriptor. equals compares the
 * arrays position by position, while hashCode sums element hashes without regard to order, so
 * objects that are equal still always hash alike.
 */
package com.ixderio.lg.rf.server;

/**
 * Axis bean of the management API's RFConfig type (namespace http://server.rf.lg.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class RFConfig  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The setters store the caller's array reference as is, so later changes to that array show
     * through this bean, its equality and its hash.
     */
    private com.ixderio.config.IDObject[] attachSites;
    private com.ixderio.config.IDObject detachSite;
    private com.ixderio.lg.db.MsgField[] msgFields;

    public RFConfig() {
    }

    public com.ixderio.config.IDObject[] getAttachSites() {
        return attachSites;
    }

    public void setAttachSites(com.ixderio.config.IDObject[] attachSites) {
        this.attachSites = attachSites;
    }

    public com.ixderio.config.IDObject getDetachSite() {
        return detachSite;
    }

    public void setDetachSite(com.ixderio.config.IDObject detachSite) {
        this.detachSite = detachSite;
    }

    public com.ixderio.lg.db.MsgField[] getMsgFields() {
        return msgFields;
    }

    public void setMsgFields(com.ixderio.lg.db.MsgField[] msgFields) {
        this.msgFields = msgFields;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RFConfig)) return false;
        RFConfig other = (RFConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reentrancy guard: a nested equals call on this instance during a comparison, as a cycle
        // of references could cause, returns an identity check against the object already being
        // compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property matches when both sides are null, or when this side is non-null and equal.
        // Arrays go through Arrays.equals, which checks length and then each element in order, so
        // attach sites [a, b] and [b, a] count as unequal.
        _equals = super.equals(obj) &&
            ((this.attachSites==null && other.getAttachSites()==null) || 
             (this.attachSites!=null &&
              java.util.Arrays.equals(this.attachSites, other.getAttachSites()))) &&
            ((this.detachSite==null && other.getDetachSite()==null) || 
             (this.detachSite!=null &&
              this.detachSite.equals(other.getDetachSite()))) &&
            ((this.msgFields==null && other.getMsgFields()==null) || 
             (this.msgFields!=null &&
              java.util.Arrays.equals(this.msgFields, other.getMsgFields())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 to a nested call made while this hash is being computed, so a cycle adds
        // nothing instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Adds each element's hash, skipping null elements and nested arrays; a null array adds
        // nothing. The sum ignores order, so [a, b] and [b, a] hash alike, and int addition simply
        // wraps on overflow.
        if (getAttachSites() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAttachSites());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getAttachSites(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDetachSite() != null) {
            _hashCode += getDetachSite().hashCode();
        }
        if (getMsgFields() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMsgFields());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMsgFields(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RFConfig.class);

    static {
        // The addFieldDesc calls below run in the order attachSites, detachSite, msgFields, and
        // each element name has an empty namespace, so it appears unqualified inside the RFConfig
        // element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://server.rf.lg.ixderio.com", "RFConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("attachSites");
        field.setXmlName(new javax.xml.namespace.QName("", "attachSites"));
        // The array properties are typed as vector types from other namespaces, so serializing
        // them depends on mappings for those types being registered as well.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfIDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("detachSite");
        field.setXmlName(new javax.xml.namespace.QName("", "detachSite"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgFields");
        field.setXmlName(new javax.xml.namespace.QName("", "msgFields"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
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
        // mechType is ignored. Each call builds a new BeanSerializer around the shared static
        // typeDesc, whose field descriptors fix element names, types and nillability.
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
