/*
 * Carries a location, a statistic and a dimension member as a SOAP bean, on top of the state it
 * inherits from its superclass. The static block builds one type descriptor when the class loads.
 * The getSerializer and getDeserializer factories bind the Axis bean serializer and deserializer
 * to that descriptor, so the element names and XML types listed there decide the wire form. The
 * equals and hashCode methods fold in the superclass result first. Each of them guards against
 * re-entry with a per-instance marker, so a comparison or hash over a cyclic object graph finishes
 * instead of recursing.
 */
package com.ixderio.lg.server.db;

/**
 * Axis bean of the management API's BPTransition type (namespace http://db.server.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class BPTransition  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.config.IDObject location;
    private com.ixderio.lg.server.db.LGStatType statistic;
    private com.ixderio.soapstation.db.DimMember dimMember;

    public BPTransition() {
    }

    public com.ixderio.config.IDObject getLocation() {
        return location;
    }

    public void setLocation(com.ixderio.config.IDObject location) {
        this.location = location;
    }

    public com.ixderio.lg.server.db.LGStatType getStatistic() {
        return statistic;
    }

    public void setStatistic(com.ixderio.lg.server.db.LGStatType statistic) {
        this.statistic = statistic;
    }

    public com.ixderio.soapstation.db.DimMember getDimMember() {
        return dimMember;
    }

    public void setDimMember(com.ixderio.soapstation.db.DimMember dimMember) {
        this.dimMember = dimMember;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that one thread's re-entry marker is not seen by another. A nested call from
     * the same thread still gets in, because Java monitors are re-entrant.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof BPTransition)) return false;
        BPTransition other = (BPTransition) obj;
        if (this == obj) return true;
        // A non-null marker means this call is nested inside an outer comparison of this same
        // bean, as happens in a cyclic graph. The nested call answers true only for the very
        // object already under test, which ends the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Two null properties count as equal, while a null on only one side makes the result
        // false. The && short-circuits, so after the first mismatch the remaining properties are
        // not compared.
        _equals = _equals && ((this.location==null && other.getLocation()==null) || (this.location!=null && this.location.equals(other.getLocation())));
        _equals = _equals && ((this.statistic==null && other.getStatistic()==null) || (this.statistic!=null && this.statistic.equals(other.getStatistic())));
        _equals = _equals && ((this.dimMember==null && other.getDimMember()==null) || (this.dimMember!=null && this.dimMember.equals(other.getDimMember())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A call that comes back through a cycle contributes 0, so the outer sum terminates.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Property hashes are added to the inherited hash, and int overflow wraps silently, which
        // does no harm to a hash. A null property adds nothing, so a bean with all three
        // properties null hashes the same as its superclass part alone.
        int _hashCode = super.hashCode();
        if (getLocation() != null) {
            _hashCode += getLocation().hashCode();
        }
        if (getStatistic() != null) {
            _hashCode += getStatistic().hashCode();
        }
        if (getDimMember() != null) {
            _hashCode += getDimMember().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BPTransition.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "BPTransition"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // The field name has to match the bean property name so that the serializer pairs this
        // element with getLocation and setLocation.
        field.setFieldName("location");
        field.setXmlName(new javax.xml.namespace.QName("", "location"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("statistic");
        field.setXmlName(new javax.xml.namespace.QName("", "statistic"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "LGStatType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimMember");
        field.setXmlName(new javax.xml.namespace.QName("", "dimMember"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimMember"));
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
        // The mechType argument is not used. Every call builds a new serializer, and all of them
        // share the one static descriptor.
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
