/*
 * PolicyGroupRevsMgr carries the set of revisions of a policy group across a SOAP interface: the
 * active revision, all revisions, the last revision number, and descriptive flags. Axis uses the
 * TypeDesc that the static block builds to map each property to an element, and it creates and
 * fills the bean through the constructor and setters. equals and hashCode cover every property,
 * and the revisions array is compared and hashed element by element. The PolicyGroup objects
 * reached through activeRevision and revisions can point back here through refRevsMgr or
 * activeRefRevsMgr. That is why both methods keep a per-instance in-progress marker.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's PolicyGroupRevsMgr type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class PolicyGroupRevsMgr  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * activeRevision is a PolicyGroup and can refer back to this object through refRevsMgr or
     * activeRefRevsMgr, so comparing or hashing it can re-enter this bean.
     */
    private com.ixderio.soapstation.db.PolicyGroup activeRevision;
    private java.lang.String category;
    private java.lang.String description;
    private java.lang.Boolean isHidden;
    /**
     * lastRevisionNumber is compared by value with Integer.equals, and null matches only null.
     */
    private java.lang.Integer lastRevisionNumber;
    /**
     * The setter stores the caller's array reference, so later changes to its elements change
     * equals and hashCode on this bean.
     */
    private com.ixderio.soapstation.db.PolicyGroup[] revisions;
    private com.ixderio.soapstation.db.PolicyGroupScopeType scope;

    /**
     * The bean deserializer calls this constructor and then fills each property through its
     * setter.
     */
    public PolicyGroupRevsMgr() {
    }

    public com.ixderio.soapstation.db.PolicyGroup getActiveRevision() {
        return activeRevision;
    }

    public void setActiveRevision(com.ixderio.soapstation.db.PolicyGroup activeRevision) {
        this.activeRevision = activeRevision;
    }

    public java.lang.String getCategory() {
        return category;
    }

    public void setCategory(java.lang.String category) {
        this.category = category;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.Boolean getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(java.lang.Boolean isHidden) {
        this.isHidden = isHidden;
    }

    public java.lang.Integer getLastRevisionNumber() {
        return lastRevisionNumber;
    }

    public void setLastRevisionNumber(java.lang.Integer lastRevisionNumber) {
        this.lastRevisionNumber = lastRevisionNumber;
    }

    public com.ixderio.soapstation.db.PolicyGroup[] getRevisions() {
        return revisions;
    }

    public void setRevisions(com.ixderio.soapstation.db.PolicyGroup[] revisions) {
        this.revisions = revisions;
    }

    public com.ixderio.soapstation.db.PolicyGroupScopeType getScope() {
        return scope;
    }

    public void setScope(com.ixderio.soapstation.db.PolicyGroupScopeType scope) {
        this.scope = scope;
    }

    /**
     * Holds the argument of the equals call in progress and is reset before equals returns.
     * Because it is per instance, equals is synchronized.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * BaseData state is compared first, then each property. A nested call back into this instance
     * during the comparison is answered from __equalsCalc.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PolicyGroupRevsMgr)) return false;
        PolicyGroupRevsMgr other = (PolicyGroupRevsMgr) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry case. Suppose M1.equals(M2) compares activeRevision, and that group's
        // refRevsMgr leads back to M1.equals(M2). The nested call returns true because M2 is
        // already being compared, and the outer comparison decides.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property pair matches when both are null or when this side's equals accepts the
        // other's value. revisions uses Arrays.equals, which is order-sensitive, so the same
        // groups listed in a different order do not match.
        _equals = super.equals(obj) &&
            ((this.activeRevision==null && other.getActiveRevision()==null) || 
             (this.activeRevision!=null &&
              this.activeRevision.equals(other.getActiveRevision()))) &&
            ((this.category==null && other.getCategory()==null) || 
             (this.category!=null &&
              this.category.equals(other.getCategory()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.isHidden==null && other.getIsHidden()==null) || 
             (this.isHidden!=null &&
              this.isHidden.equals(other.getIsHidden()))) &&
            ((this.lastRevisionNumber==null && other.getLastRevisionNumber()==null) || 
             (this.lastRevisionNumber!=null &&
              this.lastRevisionNumber.equals(other.getLastRevisionNumber()))) &&
            ((this.revisions==null && other.getRevisions()==null) || 
             (this.revisions!=null &&
              java.util.Arrays.equals(this.revisions, other.getRevisions()))) &&
            ((this.scope==null && other.getScope()==null) || 
             (this.scope!=null &&
              this.scope.equals(other.getScope())));
        // Clearing the marker lets the next equals call compare in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs on this instance. A nested call in that window returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * The result is the superclass hash plus the hash of each non-null property, with int overflow
     * wrapping silently. revisions adds its elements' hashes, so reordering the array leaves the
     * sum unchanged.
     */
    public synchronized int hashCode() {
        // A cycle such as revisions, then a PolicyGroup's refRevsMgr, then back to this object
        // reaches this line. The repeated visit adds 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getActiveRevision() != null) {
            _hashCode += getActiveRevision().hashCode();
        }
        if (getCategory() != null) {
            _hashCode += getCategory().hashCode();
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getIsHidden() != null) {
            _hashCode += getIsHidden().hashCode();
        }
        if (getLastRevisionNumber() != null) {
            _hashCode += getLastRevisionNumber().hashCode();
        }
        // Null entries and entries that are themselves arrays are skipped, so [g, null] adds the
        // same as [g].
        if (getRevisions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRevisions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRevisions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getScope() != null) {
            _hashCode += getScope().hashCode();
        }
        // Resetting the flag lets later calls compute the full hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PolicyGroupRevsMgr.class);

    static {
        // This QName is the complex type written for this bean. PolicyGroup's activeRefRevsMgr and
        // refRevsMgr refer to the same type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "PolicyGroupRevsMgr"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("activeRevision");
        field.setXmlName(new javax.xml.namespace.QName("", "activeRevision"));
        // activeRevision is written as the PolicyGroup complex type, so its own nested properties
        // go through PolicyGroup's TypeDesc.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "PolicyGroup"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("category");
        field.setXmlName(new javax.xml.namespace.QName("", "category"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isHidden");
        field.setXmlName(new javax.xml.namespace.QName("", "isHidden"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastRevisionNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "lastRevisionNumber"));
        // lastRevisionNumber uses the SOAP-encoding int type, which fits the Integer wrapper in
        // the field.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("revisions");
        field.setXmlName(new javax.xml.namespace.QName("", "revisions"));
        // The PolicyGroup[] array is mapped to the schema type VectorOfPolicyGroup.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfPolicyGroup"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("scope");
        field.setXmlName(new javax.xml.namespace.QName("", "scope"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "PolicyGroupScopeType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis calls this static method to obtain the single TypeDesc built in the static block.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Every call returns a new BeanSerializer that pairs the caller's
        // class and QName with the shared TypeDesc.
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
        // The deserializer creates the bean with the no-argument constructor and then sets each
        // property named in typeDesc as its element is read.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
