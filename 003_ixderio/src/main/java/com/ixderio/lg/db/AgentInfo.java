/*
 * Holds one agent's SOAP record for Axis: its endpoint, member ID, licences, licence and provision
 * status, and two flags. The getters and setters are plain field access with no checks or copying.
 * equals and hashCode fold in the BaseData state and then every property, and guard against cyclic
 * graphs with per-instance markers under the object lock. The static block lists each property
 * with its XML name and type for the bean serializer and deserializer factories at the end.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's AgentInfo type (namespace http://db.lg.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class AgentInfo  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The array is stored and returned as given, so a caller that changes it later also changes
     * this bean's equality and hash.
     */
    private com.ixderio.license.management.ManagedLicense[] assignedLicenses;
    private java.lang.String endPoint;
    private java.lang.Boolean hasDuplicateLicense;
    private com.ixderio.license.management.LicenseStatusType licenseStatus;
    private java.lang.String memberID;
    private java.lang.Boolean operationalVisibilityOnly;
    private com.ixderio.lg.db.ProvisionStatus provisionStatus;

    public AgentInfo() {
    }

    public com.ixderio.license.management.ManagedLicense[] getAssignedLicenses() {
        return assignedLicenses;
    }

    public void setAssignedLicenses(com.ixderio.license.management.ManagedLicense[] assignedLicenses) {
        this.assignedLicenses = assignedLicenses;
    }

    public java.lang.String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(java.lang.String endPoint) {
        this.endPoint = endPoint;
    }

    public java.lang.Boolean getHasDuplicateLicense() {
        return hasDuplicateLicense;
    }

    public void setHasDuplicateLicense(java.lang.Boolean hasDuplicateLicense) {
        this.hasDuplicateLicense = hasDuplicateLicense;
    }

    public com.ixderio.license.management.LicenseStatusType getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(com.ixderio.license.management.LicenseStatusType licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public java.lang.String getMemberID() {
        return memberID;
    }

    public void setMemberID(java.lang.String memberID) {
        this.memberID = memberID;
    }

    public java.lang.Boolean getOperationalVisibilityOnly() {
        return operationalVisibilityOnly;
    }

    public void setOperationalVisibilityOnly(java.lang.Boolean operationalVisibilityOnly) {
        this.operationalVisibilityOnly = operationalVisibilityOnly;
    }

    public com.ixderio.lg.db.ProvisionStatus getProvisionStatus() {
        return provisionStatus;
    }

    public void setProvisionStatus(com.ixderio.lg.db.ProvisionStatus provisionStatus) {
        this.provisionStatus = provisionStatus;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Each property counts as equal when both sides are null or this side's value equals the
     * other's, so a null here against a non-null value there gives false.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AgentInfo)) return false;
        AgentInfo other = (AgentInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry during an ongoing comparison: this returns true only for the object already
        // being compared, which cuts cycles such as a licence that points back to this agent.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The marker is set before the property comparisons and cleared after, so any nested
        // equals call reached through them takes the early return above.
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares the licence arrays element by element and in order, so arrays of
        // the same licences in a different order are not equal.
        _equals = super.equals(obj) &&
            ((this.assignedLicenses==null && other.getAssignedLicenses()==null) || 
             (this.assignedLicenses!=null &&
              java.util.Arrays.equals(this.assignedLicenses, other.getAssignedLicenses()))) &&
            ((this.endPoint==null && other.getEndPoint()==null) || 
             (this.endPoint!=null &&
              this.endPoint.equals(other.getEndPoint()))) &&
            ((this.hasDuplicateLicense==null && other.getHasDuplicateLicense()==null) || 
             (this.hasDuplicateLicense!=null &&
              this.hasDuplicateLicense.equals(other.getHasDuplicateLicense()))) &&
            ((this.licenseStatus==null && other.getLicenseStatus()==null) || 
             (this.licenseStatus!=null &&
              this.licenseStatus.equals(other.getLicenseStatus()))) &&
            ((this.memberID==null && other.getMemberID()==null) || 
             (this.memberID!=null &&
              this.memberID.equals(other.getMemberID()))) &&
            ((this.operationalVisibilityOnly==null && other.getOperationalVisibilityOnly()==null) || 
             (this.operationalVisibilityOnly!=null &&
              this.operationalVisibilityOnly.equals(other.getOperationalVisibilityOnly())));
        // provisionStatus follows the same both-null-or-equals rule and is checked only if all
        // earlier properties matched.
        _equals = _equals && ((this.provisionStatus==null && other.getProvisionStatus()==null) || (this.provisionStatus!=null && this.provisionStatus.equals(other.getProvisionStatus())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the superclass hash and the hash of each non-null property, with int arithmetic that
     * wraps silently on overflow.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Array elements are summed one by one, skipping null elements and nested arrays. For
        // example, elements hashing to 3 and 5 add 8 in either order, which agrees with the
        // ordered array check in equals because equal arrays always give equal sums.
        if (getAssignedLicenses() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAssignedLicenses());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getAssignedLicenses(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getEndPoint() != null) {
            _hashCode += getEndPoint().hashCode();
        }
        if (getHasDuplicateLicense() != null) {
            _hashCode += getHasDuplicateLicense().hashCode();
        }
        if (getLicenseStatus() != null) {
            _hashCode += getLicenseStatus().hashCode();
        }
        if (getMemberID() != null) {
            _hashCode += getMemberID().hashCode();
        }
        if (getOperationalVisibilityOnly() != null) {
            _hashCode += getOperationalVisibilityOnly().hashCode();
        }
        if (getProvisionStatus() != null) {
            _hashCode += getProvisionStatus().hashCode();
        }
        // Clearing the marker lets later calls compute the hash again. A nested call made while
        // the flag was set got 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AgentInfo.class);

    static {
        // Each property below is registered with an unqualified element name (empty namespace) and
        // its schema type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentInfo"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("assignedLicenses");
        field.setXmlName(new javax.xml.namespace.QName("", "assignedLicenses"));
        // The licence array travels as the licence namespace's VectorOfManagedLicense type rather
        // than as a plain array.
        field.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "VectorOfManagedLicense"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endPoint");
        field.setXmlName(new javax.xml.namespace.QName("", "endPoint"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasDuplicateLicense");
        field.setXmlName(new javax.xml.namespace.QName("", "hasDuplicateLicense"));
        // Both Boolean flags are typed as SOAP-encoding boolean, while the strings use XML Schema
        // string.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("licenseStatus");
        field.setXmlName(new javax.xml.namespace.QName("", "licenseStatus"));
        field.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "LicenseStatusType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("memberID");
        field.setXmlName(new javax.xml.namespace.QName("", "memberID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operationalVisibilityOnly");
        field.setXmlName(new javax.xml.namespace.QName("", "operationalVisibilityOnly"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("provisionStatus");
        field.setXmlName(new javax.xml.namespace.QName("", "provisionStatus"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "ProvisionStatus"));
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
        // mechType is ignored, and each call builds a new BeanSerializer that writes properties as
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
        // The deserializer uses the same typeDesc, so incoming element names must match the XML
        // names registered above for properties to be filled.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
