/*
 * Wraps a single ManagedLicense value named key for SOAP transfer. The static block describes that
 * one element with its ManagedLicense XML type, and Axis's bean serializer and deserializer, built
 * from that descriptor, move the value through getKey and setKey. equals and hashCode delegate to
 * the wrapped value, so two wrappers are equal exactly when their keys are. Synchronized
 * per-instance guards stop re-entrant calls from recursing.
 */
package com.ixderio.license.management;

/**
 * Axis bean of the management API's ManagedLicenseTO type (namespace
 * http://management.license.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class ManagedLicenseTO  implements java.io.Serializable {
    /**
     * May be null; equals, hashCode and the nillable mapping all handle that case.
     */
    private com.ixderio.license.management.ManagedLicense key;

    public ManagedLicenseTO() {
    }

    public com.ixderio.license.management.ManagedLicense getKey() {
        return key;
    }

    public void setKey(com.ixderio.license.management.ManagedLicense key) {
        this.key = key;
    }

    /**
     * Records the argument during a comparison, so a call that comes back to this instance gets an
     * identity result instead of looping.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and objects of other types return false here, before the cast.
        if (!(obj instanceof ManagedLicenseTO)) return false;
        ManagedLicenseTO other = (ManagedLicenseTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null keys count as equal; a null key against a non-null one is unequal in both
        // directions.
        _equals = ((this.key==null && other.getKey()==null) || 
             (this.key!=null &&
              this.key.equals(other.getKey())));
        // Clearing the guard lets later comparisons run in full; left set, they would only test
        // identity against the stale object.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // With no key the hash stays 1; otherwise it is 1 plus the key's hash, so equal keys give
        // equal hashes as long as ManagedLicense keeps its own equals and hashCode consistent.
        int _hashCode = 1;
        if (getKey() != null) {
            _hashCode += getKey().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ManagedLicenseTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "ManagedLicenseTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("key");
        field.setXmlName(new javax.xml.namespace.QName("", "key"));
        // The key is typed as ManagedLicense in the management namespace rather than as an XML
        // Schema built-in type.
        field.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "ManagedLicense"));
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
        // Builds a fresh serializer per call from the shared descriptor; mechType is ignored.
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
