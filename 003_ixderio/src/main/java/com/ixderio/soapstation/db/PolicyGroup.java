/*
 * PolicyGroup carries a policy group and one revision of it across a SOAP interface, holding
 * arrays of policies, rulesets and reusable conditions along with revision details. Axis reads and
 * fills it through the getters and setters, guided by the TypeDesc that the static block builds
 * when the class loads. equals and hashCode walk every property, including the contents of the
 * arrays. They carry per-instance in-progress markers because the graph can loop back to this
 * object: through policies, via each Policy's refPolicyGroup, and through the two
 * PolicyGroupRevsMgr references, via their revisions and activeRevision.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's PolicyGroup type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class PolicyGroup  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * activeRefRevsMgr and refRevsMgr are PolicyGroupRevsMgr objects that can point back to
     * PolicyGroup instances. Comparing or hashing either one can therefore re-enter this bean.
     */
    private com.ixderio.soapstation.db.PolicyGroupRevsMgr activeRefRevsMgr;
    private com.ixderio.soapstation.db.ReusableCondition[] groupConditions;
    private java.lang.Boolean isLocked;
    /**
     * equals compares lastChanged with Calendar.equals. That method checks the instant and also
     * calendar settings such as the time zone, so the same moment held in two different zones does
     * not match.
     */
    private java.util.Calendar lastChanged;
    /**
     * The array setters keep the caller's array reference, so later edits to its elements change
     * this bean's equality and hash.
     */
    private com.ixderio.soapstation.db.Policy[] policies;
    private com.ixderio.soapstation.db.PolicyGroupRevsMgr refRevsMgr;
    private java.lang.String revisionComment;
    /**
     * revisionNumber is compared by value with Integer.equals, so two separate Integer objects
     * holding 5 are equal. Null matches only null.
     */
    private java.lang.Integer revisionNumber;
    private com.ixderio.soapstation.db.Ruleset[] rulesets;

    /**
     * The bean deserializer calls this constructor and then fills each property through its
     * setter.
     */
    public PolicyGroup() {
    }

    public com.ixderio.soapstation.db.PolicyGroupRevsMgr getActiveRefRevsMgr() {
        return activeRefRevsMgr;
    }

    public void setActiveRefRevsMgr(com.ixderio.soapstation.db.PolicyGroupRevsMgr activeRefRevsMgr) {
        this.activeRefRevsMgr = activeRefRevsMgr;
    }

    public com.ixderio.soapstation.db.ReusableCondition[] getGroupConditions() {
        return groupConditions;
    }

    public void setGroupConditions(com.ixderio.soapstation.db.ReusableCondition[] groupConditions) {
        this.groupConditions = groupConditions;
    }

    public java.lang.Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(java.lang.Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public java.util.Calendar getLastChanged() {
        return lastChanged;
    }

    public void setLastChanged(java.util.Calendar lastChanged) {
        this.lastChanged = lastChanged;
    }

    public com.ixderio.soapstation.db.Policy[] getPolicies() {
        return policies;
    }

    public void setPolicies(com.ixderio.soapstation.db.Policy[] policies) {
        this.policies = policies;
    }

    public com.ixderio.soapstation.db.PolicyGroupRevsMgr getRefRevsMgr() {
        return refRevsMgr;
    }

    public void setRefRevsMgr(com.ixderio.soapstation.db.PolicyGroupRevsMgr refRevsMgr) {
        this.refRevsMgr = refRevsMgr;
    }

    public java.lang.String getRevisionComment() {
        return revisionComment;
    }

    public void setRevisionComment(java.lang.String revisionComment) {
        this.revisionComment = revisionComment;
    }

    public java.lang.Integer getRevisionNumber() {
        return revisionNumber;
    }

    public void setRevisionNumber(java.lang.Integer revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public com.ixderio.soapstation.db.Ruleset[] getRulesets() {
        return rulesets;
    }

    public void setRulesets(com.ixderio.soapstation.db.Ruleset[] rulesets) {
        this.rulesets = rulesets;
    }

    /**
     * Holds the object being compared while equals runs and is reset before equals returns. It is
     * shared by every caller of this instance, so equals is synchronized.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * The superclass BaseData state is compared first, then each property of this class. A nested
     * call back into this instance is answered from __equalsCalc.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PolicyGroup)) return false;
        PolicyGroup other = (PolicyGroup) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry case. Suppose G1.equals(G2) compares policies, and a Policy's refPolicyGroup
        // leads back to G1.equals(G2). The nested call returns true because G2 is already the
        // object being compared, and the outer comparison settles the result.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each pair matches when both are null or when this side's equals accepts the other's
        // getter value. The three arrays use Arrays.equals, which is order-sensitive and compares
        // elements with their own equals, so comparing policies also compares each Policy in turn.
        _equals = super.equals(obj) &&
            ((this.activeRefRevsMgr==null && other.getActiveRefRevsMgr()==null) || 
             (this.activeRefRevsMgr!=null &&
              this.activeRefRevsMgr.equals(other.getActiveRefRevsMgr()))) &&
            ((this.groupConditions==null && other.getGroupConditions()==null) || 
             (this.groupConditions!=null &&
              java.util.Arrays.equals(this.groupConditions, other.getGroupConditions()))) &&
            ((this.isLocked==null && other.getIsLocked()==null) || 
             (this.isLocked!=null &&
              this.isLocked.equals(other.getIsLocked()))) &&
            ((this.lastChanged==null && other.getLastChanged()==null) || 
             (this.lastChanged!=null &&
              this.lastChanged.equals(other.getLastChanged()))) &&
            ((this.policies==null && other.getPolicies()==null) || 
             (this.policies!=null &&
              java.util.Arrays.equals(this.policies, other.getPolicies()))) &&
            ((this.refRevsMgr==null && other.getRefRevsMgr()==null) || 
             (this.refRevsMgr!=null &&
              this.refRevsMgr.equals(other.getRefRevsMgr()))) &&
            ((this.revisionComment==null && other.getRevisionComment()==null) || 
             (this.revisionComment!=null &&
              this.revisionComment.equals(other.getRevisionComment()))) &&
            ((this.revisionNumber==null && other.getRevisionNumber()==null) || 
             (this.revisionNumber!=null &&
              this.revisionNumber.equals(other.getRevisionNumber()))) &&
            ((this.rulesets==null && other.getRulesets()==null) || 
             (this.rulesets!=null &&
              java.util.Arrays.equals(this.rulesets, other.getRulesets())));
        // Clearing the marker lets the next call perform a full comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs on this instance. A nested call in that window returns 0.
     */
    private boolean __hashCodeCalc = false;
    /**
     * The result is the superclass hash plus the hash of each non-null property, with int overflow
     * wrapping silently. Array contents are summed element by element, so element order does not
     * affect the total.
     */
    public synchronized int hashCode() {
        // A cycle such as policies, then a Policy's refPolicyGroup, then back to this group
        // reaches this line. The repeated visit contributes 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getActiveRefRevsMgr() != null) {
            _hashCode += getActiveRefRevsMgr().hashCode();
        }
        // Null elements and elements that are themselves arrays are skipped, so an array of [c,
        // null] adds the same amount as [c]. policies and rulesets follow the same rule.
        if (getGroupConditions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getGroupConditions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getGroupConditions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIsLocked() != null) {
            _hashCode += getIsLocked().hashCode();
        }
        if (getLastChanged() != null) {
            _hashCode += getLastChanged().hashCode();
        }
        // Each Policy's own hashCode may reach this group again through refPolicyGroup. The
        // __hashCodeCalc flag makes that nested visit return 0.
        if (getPolicies() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPolicies());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPolicies(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRefRevsMgr() != null) {
            _hashCode += getRefRevsMgr().hashCode();
        }
        if (getRevisionComment() != null) {
            _hashCode += getRevisionComment().hashCode();
        }
        if (getRevisionNumber() != null) {
            _hashCode += getRevisionNumber().hashCode();
        }
        if (getRulesets() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRulesets());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRulesets(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Resetting the flag lets later calls compute the full hash instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PolicyGroup.class);

    static {
        // This QName is the complex type written for a PolicyGroup.
        // PolicyGroupRevsMgr.activeRevision refers to the same type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "PolicyGroup"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property that introspection derives from
        // getActiveRefRevsMgr and setActiveRefRevsMgr.
        field.setFieldName("activeRefRevsMgr");
        field.setXmlName(new javax.xml.namespace.QName("", "activeRefRevsMgr"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "PolicyGroupRevsMgr"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("groupConditions");
        field.setXmlName(new javax.xml.namespace.QName("", "groupConditions"));
        // The ReusableCondition[] array is mapped to the schema type VectorOfReusableCondition.
        // policies and rulesets follow the same naming pattern below.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfReusableCondition"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isLocked");
        field.setXmlName(new javax.xml.namespace.QName("", "isLocked"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastChanged");
        field.setXmlName(new javax.xml.namespace.QName("", "lastChanged"));
        // An xsd:dateTime element is read into and written from the java.util.Calendar held in
        // lastChanged.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policies");
        field.setXmlName(new javax.xml.namespace.QName("", "policies"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfPolicy"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("refRevsMgr");
        field.setXmlName(new javax.xml.namespace.QName("", "refRevsMgr"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "PolicyGroupRevsMgr"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("revisionComment");
        field.setXmlName(new javax.xml.namespace.QName("", "revisionComment"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("revisionNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "revisionNumber"));
        // revisionNumber uses the SOAP-encoding int type, which fits the Integer wrapper in the
        // field.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rulesets");
        field.setXmlName(new javax.xml.namespace.QName("", "rulesets"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfRuleset"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis calls this static method to fetch the single TypeDesc built in the static block.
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
        // class and QName with this class's TypeDesc.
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
        // property listed in typeDesc as its element arrives.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
