/*
 * Holds two nullable strings and a nullable Long on top of the BaseData state, and describes all
 * three to Apache Axis so the bean serializer and deserializer can turn instances into XML and
 * back. One static type descriptor is filled in when the class loads. getTypeDesc, getSerializer
 * and getDeserializer all share it. equals and hashCode are synchronized per instance and carry
 * re-entry guards, so a cyclic object graph ends instead of recursing without limit.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's GovernanceEntityInfo type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class GovernanceEntityInfo  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private java.lang.String entityKey;
    private java.lang.Long lastAlertRaised;
    private java.lang.String dimMemberKey;

    public GovernanceEntityInfo() {
    }

    public java.lang.String getEntityKey() {
        return entityKey;
    }

    public void setEntityKey(java.lang.String entityKey) {
        this.entityKey = entityKey;
    }

    public java.lang.Long getLastAlertRaised() {
        return lastAlertRaised;
    }

    public void setLastAlertRaised(java.lang.Long lastAlertRaised) {
        this.lastAlertRaised = lastAlertRaised;
    }

    public java.lang.String getDimMemberKey() {
        return dimMemberKey;
    }

    public void setDimMemberKey(java.lang.String dimMemberKey) {
        this.dimMemberKey = dimMemberKey;
    }

    /**
     * Holds the object under comparison while equals runs on this instance, and null otherwise. A
     * nested call that cycles back here can then stop at once.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GovernanceEntityInfo)) return false;
        GovernanceEntityInfo other = (GovernanceEntityInfo) obj;
        if (this == obj) return true;
        // Re-entered during a comparison, this reports equal only when the argument is the same
        // object the outer call is comparing. That ends recursion through cyclic references.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The guard is set before super.equals and the property checks, so every nested path back
        // to this instance meets it. It is cleared only when the method returns normally.
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // A property matches when both sides are null, or when both are non-null and equal. A null
        // on one side only makes the beans unequal.
        _equals = _equals && ((this.entityKey==null && other.getEntityKey()==null) || (this.entityKey!=null && this.entityKey.equals(other.getEntityKey())));
        _equals = _equals && ((this.lastAlertRaised==null && other.getLastAlertRaised()==null) || (this.lastAlertRaised!=null && this.lastAlertRaised.equals(other.getLastAlertRaised())));
        _equals = _equals && ((this.dimMemberKey==null && other.getDimMemberKey()==null) || (this.dimMemberKey!=null && this.dimMemberKey.equals(other.getDimMemberKey())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant call through a cycle contributes 0, so the outer call still finishes
            // with a finite sum.
            return 0;
        }
        __hashCodeCalc = true;
        // Adds each non-null property's hash to the superclass hash, and int overflow simply
        // wraps. Example: entityKey "a" (97), lastAlertRaised 5 (5) and a null dimMemberKey give
        // super.hashCode() + 102.
        int _hashCode = super.hashCode();
        if (getEntityKey() != null) {
            _hashCode += getEntityKey().hashCode();
        }
        if (getLastAlertRaised() != null) {
            _hashCode += getLastAlertRaised().hashCode();
        }
        if (getDimMemberKey() != null) {
            _hashCode += getDimMemberKey().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GovernanceEntityInfo.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "GovernanceEntityInfo"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property behind the getter and setter, because Axis
        // reads and writes the value through them. The XML name is unqualified because its
        // namespace is empty.
        field.setFieldName("entityKey");
        field.setXmlName(new javax.xml.namespace.QName("", "entityKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastAlertRaised");
        field.setXmlName(new javax.xml.namespace.QName("", "lastAlertRaised"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimMemberKey");
        field.setXmlName(new javax.xml.namespace.QName("", "dimMemberKey"));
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
        // mechType is ignored. Each call builds a new BeanSerializer for the requested Java and
        // XML types, and it takes its property layout from the shared typeDesc.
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
        // Each call returns a new BeanDeserializer. It creates the bean through the public
        // no-argument constructor and fills it through the setters described in typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
