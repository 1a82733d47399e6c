/*
 * Describes a Condition variant that compares a statistic against a threshold, qualified by a
 * dimension, a dimension member, an alert severity and a unit factor, in a form Axis can send as
 * SOAP XML. The static initializer records the six elements; one type comes from another
 * namespace, and two doubles use SOAP-encoding types. The factories hand this descriptor to the
 * bean serializer and deserializer. equals and hashCode begin from Condition's result and add
 * every property here. Both are synchronized and guarded against re-entry on the same instance.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's StatCondition type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class StatCondition  extends com.ixderio.soapstation.db.Condition  implements java.io.Serializable {
    /**
     * Referenced types are compared through their own equals, so the depth of a comparison depends
     * on those classes.
     */
    private com.ixderio.soapstation.db.DimMember dimMember;
    private com.ixderio.soapstation.db.Dimension dimension;
    /**
     * An alert severity from a separate package and namespace.
     */
    private com.ixderio.lg.db.LGAlertSeverity severity;
    private com.ixderio.soapstation.db.StatSelector stat;
    /**
     * A Double wrapper, so the threshold can be absent and round-trip as nil.
     */
    private java.lang.Double threshold;
    /**
     * Also a nullable Double, compared and hashed in the same way as threshold.
     */
    private java.lang.Double unitFactor;

    public StatCondition() {
    }

    public com.ixderio.soapstation.db.DimMember getDimMember() {
        return dimMember;
    }

    public void setDimMember(com.ixderio.soapstation.db.DimMember dimMember) {
        this.dimMember = dimMember;
    }

    public com.ixderio.soapstation.db.Dimension getDimension() {
        return dimension;
    }

    public void setDimension(com.ixderio.soapstation.db.Dimension dimension) {
        this.dimension = dimension;
    }

    public com.ixderio.lg.db.LGAlertSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(com.ixderio.lg.db.LGAlertSeverity severity) {
        this.severity = severity;
    }

    public com.ixderio.soapstation.db.StatSelector getStat() {
        return stat;
    }

    public void setStat(com.ixderio.soapstation.db.StatSelector stat) {
        this.stat = stat;
    }

    public java.lang.Double getThreshold() {
        return threshold;
    }

    public void setThreshold(java.lang.Double threshold) {
        this.threshold = threshold;
    }

    public java.lang.Double getUnitFactor() {
        return unitFactor;
    }

    public void setUnitFactor(java.lang.Double unitFactor) {
        this.unitFactor = unitFactor;
    }

    /**
     * Holds the argument while equals is running; null otherwise.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof StatCondition)) return false;
        StatCondition other = (StatCondition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call on the same instance returns true only for the argument already being
        // compared, which ends cycles through the referenced objects.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Condition state is checked first. The six properties then follow in a short-circuit
        // chain, each treating two nulls as equal, so the first mismatch ends the comparison.
        _equals = super.equals(obj) &&
            ((this.dimMember==null && other.getDimMember()==null) || 
             (this.dimMember!=null &&
              this.dimMember.equals(other.getDimMember()))) &&
            ((this.dimension==null && other.getDimension()==null) || 
             (this.dimension!=null &&
              this.dimension.equals(other.getDimension()))) &&
            ((this.severity==null && other.getSeverity()==null) || 
             (this.severity!=null &&
              this.severity.equals(other.getSeverity()))) &&
            ((this.stat==null && other.getStat()==null) || 
             (this.stat!=null &&
              this.stat.equals(other.getStat()))) &&
            ((this.threshold==null && other.getThreshold()==null) || 
             (this.threshold!=null &&
              this.threshold.equals(other.getThreshold()))) &&
            ((this.unitFactor==null && other.getUnitFactor()==null) || 
             (this.unitFactor!=null &&
              this.unitFactor.equals(other.getUnitFactor())));
        // Cleared so the guard never outlasts a single call.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant hash of this instance contributes 0.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from Condition's hash and adds each non-null property's hash; overflow wraps
        // silently.
        int _hashCode = super.hashCode();
        if (getDimMember() != null) {
            _hashCode += getDimMember().hashCode();
        }
        if (getDimension() != null) {
            _hashCode += getDimension().hashCode();
        }
        if (getSeverity() != null) {
            _hashCode += getSeverity().hashCode();
        }
        if (getStat() != null) {
            _hashCode += getStat().hashCode();
        }
        if (getThreshold() != null) {
            // Double.hashCode derives from the value's bits, so 0.0 and -0.0 hash differently,
            // which matches equals above.
            _hashCode += getThreshold().hashCode();
        }
        if (getUnitFactor() != null) {
            _hashCode += getUnitFactor().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(StatCondition.class);

    static {
        // Runs once, when the class loads, registering the XML type and six unqualified, nillable
        // elements in declaration order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "StatCondition"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimMember");
        field.setXmlName(new javax.xml.namespace.QName("", "dimMember"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimMember"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimension");
        field.setXmlName(new javax.xml.namespace.QName("", "dimension"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Dimension"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("severity");
        field.setXmlName(new javax.xml.namespace.QName("", "severity"));
        // The severity element takes its type from the lg namespace rather than this package's
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGAlertSeverity"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("stat");
        field.setXmlName(new javax.xml.namespace.QName("", "stat"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "StatSelector"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("threshold");
        field.setXmlName(new javax.xml.namespace.QName("", "threshold"));
        // The threshold is typed in the SOAP encoding namespace, not XML Schema, so the type QName
        // on the wire differs from a plain xsd:double.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "double"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("unitFactor");
        field.setXmlName(new javax.xml.namespace.QName("", "unitFactor"));
        // The unit factor uses the same SOAP-encoding double type as the threshold.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "double"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the static descriptor itself; any change made through it reaches every
        // serializer built below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is unused, and the caller's Java and XML types are paired with this class's
        // descriptor.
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
        // The deserializer shares the serializer's descriptor, so reading expects the same six
        // element names.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
