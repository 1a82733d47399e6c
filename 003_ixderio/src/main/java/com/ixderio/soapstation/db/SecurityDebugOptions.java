/*
 * Holds three boolean switches as a standalone Axis bean with no base class. The static block maps
 * each primitive field to a non-nillable xsd:boolean element, and the factory methods bind that
 * metadata to new bean serializers and deserializers. equals compares the three flags directly.
 * hashCode starts from 1 and adds each flag's Boolean hash. Both methods are guarded by
 * per-instance flags under the object's lock.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SecurityDebugOptions type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SecurityDebugOptions  implements java.io.Serializable {
    /**
     * Primitive, so a new instance starts false and the value can never be null.
     */
    private boolean reportPolicieProcessingSteps;
    private boolean reportPolicies;
    private boolean reportTokensUsage;

    public SecurityDebugOptions() {
    }

    public boolean getReportPolicieProcessingSteps() {
        return reportPolicieProcessingSteps;
    }

    public void setReportPolicieProcessingSteps(boolean reportPolicieProcessingSteps) {
        this.reportPolicieProcessingSteps = reportPolicieProcessingSteps;
    }

    public boolean getReportPolicies() {
        return reportPolicies;
    }

    public void setReportPolicies(boolean reportPolicies) {
        this.reportPolicies = reportPolicies;
    }

    public boolean getReportTokensUsage() {
        return reportTokensUsage;
    }

    public void setReportTokensUsage(boolean reportTokensUsage) {
        this.reportTokensUsage = reportTokensUsage;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SecurityDebugOptions)) return false;
        SecurityDebugOptions other = (SecurityDebugOptions) obj;
        // The identity check precedes the recursion guard, so comparing an object with itself is
        // always true.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // There is no superclass state to compare, so the result starts true and each flag
        // comparison can only clear it.
        boolean _equals = true;
        _equals = _equals && this.reportPolicieProcessingSteps == other.getReportPolicieProcessingSteps();
        _equals = _equals && this.reportPolicies == other.getReportPolicies();
        _equals = _equals && this.reportTokensUsage == other.getReportTokensUsage();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so all false gives 1 + 3
        // × 1237 = 3712, and all true gives 1 + 3 × 1231 = 3694.
        int _hashCode = 1;
        _hashCode += (getReportPolicieProcessingSteps() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (getReportPolicies() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Because the hashes are summed, any single flag true with the other two false gives the
        // same 3706, whichever flag it is; equals still tells these apart.
        _hashCode += (getReportTokensUsage() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // The guard must be reset, or every later call would return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SecurityDebugOptions.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityDebugOptions"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("reportPolicieProcessingSteps");
        field.setXmlName(new javax.xml.namespace.QName("", "reportPolicieProcessingSteps"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Non-nillable because a primitive boolean always holds a value to write.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("reportPolicies");
        field.setXmlName(new javax.xml.namespace.QName("", "reportPolicies"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("reportTokensUsage");
        field.setXmlName(new javax.xml.namespace.QName("", "reportTokensUsage"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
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
        // mechType is ignored; each call creates a new BeanSerializer over the shared typeDesc.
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
