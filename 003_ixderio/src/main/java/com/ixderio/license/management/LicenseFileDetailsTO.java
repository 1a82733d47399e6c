/*
 * Bundles two license arrays, one of managed licenses and one of server licenses, for transfer as
 * XML. The static initializer registers both as nillable array elements on the shared type
 * description, which the factory methods hand to bean serializers. equals compares the arrays
 * element by element in order, while hashCode sums the element hashes. Equal beans therefore hash
 * alike, though reordered arrays, which are unequal under equals, can share a hash.
 */
package com.ixderio.license.management;

/**
 * Axis bean of the management API's LicenseFileDetailsTO type (namespace
 * http://management.license.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class LicenseFileDetailsTO  implements java.io.Serializable {
    /**
     * Either array may be null; equals treats null and an empty array as different, though neither
     * adds anything to hashCode.
     */
    private com.ixderio.license.management.ManagedLicense[] managedLicenses;
    private com.ixderio.license.License[] serverLicenses;

    public LicenseFileDetailsTO() {
    }

    /**
     * Returns the stored array itself, so element changes made through it alter this bean's equals
     * and hashCode results.
     */
    public com.ixderio.license.management.ManagedLicense[] getManagedLicenses() {
        return managedLicenses;
    }

    public void setManagedLicenses(com.ixderio.license.management.ManagedLicense[] managedLicenses) {
        this.managedLicenses = managedLicenses;
    }

    public com.ixderio.license.License[] getServerLicenses() {
        return serverLicenses;
    }

    public void setServerLicenses(com.ixderio.license.License[] serverLicenses) {
        this.serverLicenses = serverLicenses;
    }

    /**
     * Holds the argument during equals; if an element's equals leads back here meanwhile, it gets
     * identity with that argument instead of endless recursion.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LicenseFileDetailsTO)) return false;
        LicenseFileDetailsTO other = (LicenseFileDetailsTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // For each array, both null is equal and one null is not; otherwise Arrays.equals needs
        // equal lengths and pairwise equal elements in the same order, so [a, b] against [b, a] is
        // false.
        _equals = ((this.managedLicenses==null && other.getManagedLicenses()==null) || 
             (this.managedLicenses!=null &&
              java.util.Arrays.equals(this.managedLicenses, other.getManagedLicenses()))) &&
            ((this.serverLicenses==null && other.getServerLicenses()==null) || 
             (this.serverLicenses!=null &&
              java.util.Arrays.equals(this.serverLicenses, other.getServerLicenses())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While set, a re-entrant hashCode returns 0, which stops cycles through the array elements.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and only adds, so null or empty arrays leave it at 1; a large sum wraps
        // around as int arithmetic does.
        int _hashCode = 1;
        if (getManagedLicenses() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getManagedLicenses());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getManagedLicenses(), i);
                // Null elements and nested arrays add nothing; each other element adds its own
                // hash, so element hashes 3 and 4 give 1 + 3 + 4 = 8.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getServerLicenses() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getServerLicenses());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getServerLicenses(), i);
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
        new org.apache.axis.description.TypeDesc(LicenseFileDetailsTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "LicenseFileDetailsTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property so the serializer finds getManagedLicenses
        // and setManagedLicenses.
        field.setFieldName("managedLicenses");
        field.setXmlName(new javax.xml.namespace.QName("", "managedLicenses"));
        field.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "VectorOfManagedLicense"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serverLicenses");
        field.setXmlName(new javax.xml.namespace.QName("", "serverLicenses"));
        field.setXmlType(new javax.xml.namespace.QName("http://license.ixderio.com", "VectorOfLicense"));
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
