/*
 * Collects a SvcGroup's settings on top of BaseData, for exchange as the SvcGroup XML type. These
 * include Boolean flags, Integer settings, strings, nested beans, and arrays of ReusableCondition,
 * SvcNode and SvcGroupAccessPointRule. All thirty properties are of object or array type, so any
 * of them may be null. A static TypeDesc, built once, describes every property and is shared by
 * the bean serializers that getSerializer and getDeserializer create. equals checks the superclass
 * and then each property in turn, and hashCode sums their hashes. Both methods are guarded per
 * instance against re-entry through references that lead back here.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SvcGroup type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class SvcGroup  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * activeRevision and revisions share the SvcGroupRevisions type but are separate references,
     * compared and hashed independently of each other.
     */
    private com.ixderio.soapstation.db.SvcGroupRevisions activeRevision;
    private java.lang.String auditFaultStr;
    private java.lang.String category;
    /**
     * The boxed Integer and Boolean properties can hold null, which is distinct from 0 or false.
     * equals treats null as matching only null.
     */
    private java.lang.Integer createdOnOrBeforeVersion;
    private java.lang.Boolean debugLogNodeMessages;
    private java.lang.Boolean debugLogSoapMessages;
    private java.lang.Boolean debugLogTimeSpent;
    private java.lang.String description;
    /**
     * All three array properties (groupConditions, svcNodes, accessPointRules) are compared with
     * Arrays.equals. groupConditions and svcNodes are hashed by summing their elements, while
     * accessPointRules uses Arrays.hashCode.
     */
    private com.ixderio.soapstation.db.ReusableCondition[] groupConditions;
    private com.ixderio.soapstation.db.WsdlBinding intermediateWsdl;
    private java.lang.Boolean isDisabled;
    private java.lang.Boolean isLocked;
    private java.lang.Boolean isSynchAudit;
    private java.lang.Boolean logInOutMessages;
    private java.lang.Boolean logWSProtocolsMessages;
    private java.lang.Integer maxInMemoryMessageSizeKB;
    private com.ixderio.soapstation.db.MsgFilterRule msgFilterRule;
    private java.lang.String revisionComment;
    private java.lang.Integer revisionNumber;
    private com.ixderio.soapstation.db.SvcGroupRevisions revisions;
    private java.lang.Boolean skipsDefaultMsgFilterRule;
    /**
     * A nested Status bean. Its own equals and hashCode take part in this bean's equality and
     * hash.
     */
    private com.ixderio.soapstation.db.Status status;
    private com.ixderio.soapstation.db.SvcNode[] svcNodes;
    private java.lang.String versionComment;
    private java.lang.String versionNumber;
    private com.ixderio.soapstation.db.XmlProcessorLC xmlProcessor;
    /**
     * These last four properties are compared in separate statements after the main equals
     * expression. They are also described last in the TypeDesc.
     */
    private com.ixderio.soapstation.db.SvcGroupType type;
    private com.ixderio.soapstation.db.SvcGroupAccessPointRule[] accessPointRules;
    private com.ixderio.soapstation.db.CompoundWsdlSettings compoundWsdlSettings;
    private com.ixderio.soapstation.db.SvcGroupSnoopSettings snoopSettings;

    /**
     * The no-argument constructor leaves every property null. The bean deserializer creates
     * instances through it and then applies each element with the matching setter.
     */
    public SvcGroup() {
    }

    public com.ixderio.soapstation.db.SvcGroupRevisions getActiveRevision() {
        return activeRevision;
    }

    public void setActiveRevision(com.ixderio.soapstation.db.SvcGroupRevisions activeRevision) {
        this.activeRevision = activeRevision;
    }

    public java.lang.String getAuditFaultStr() {
        return auditFaultStr;
    }

    public void setAuditFaultStr(java.lang.String auditFaultStr) {
        this.auditFaultStr = auditFaultStr;
    }

    public java.lang.String getCategory() {
        return category;
    }

    public void setCategory(java.lang.String category) {
        this.category = category;
    }

    public java.lang.Integer getCreatedOnOrBeforeVersion() {
        return createdOnOrBeforeVersion;
    }

    public void setCreatedOnOrBeforeVersion(java.lang.Integer createdOnOrBeforeVersion) {
        this.createdOnOrBeforeVersion = createdOnOrBeforeVersion;
    }

    public java.lang.Boolean getDebugLogNodeMessages() {
        return debugLogNodeMessages;
    }

    public void setDebugLogNodeMessages(java.lang.Boolean debugLogNodeMessages) {
        this.debugLogNodeMessages = debugLogNodeMessages;
    }

    public java.lang.Boolean getDebugLogSoapMessages() {
        return debugLogSoapMessages;
    }

    public void setDebugLogSoapMessages(java.lang.Boolean debugLogSoapMessages) {
        this.debugLogSoapMessages = debugLogSoapMessages;
    }

    public java.lang.Boolean getDebugLogTimeSpent() {
        return debugLogTimeSpent;
    }

    public void setDebugLogTimeSpent(java.lang.Boolean debugLogTimeSpent) {
        this.debugLogTimeSpent = debugLogTimeSpent;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public com.ixderio.soapstation.db.ReusableCondition[] getGroupConditions() {
        return groupConditions;
    }

    /**
     * Stores the caller's array directly. Later changes to its elements show up in equals,
     * hashCode and anything serialized from this bean.
     */
    public void setGroupConditions(com.ixderio.soapstation.db.ReusableCondition[] groupConditions) {
        this.groupConditions = groupConditions;
    }

    public com.ixderio.soapstation.db.WsdlBinding getIntermediateWsdl() {
        return intermediateWsdl;
    }

    public void setIntermediateWsdl(com.ixderio.soapstation.db.WsdlBinding intermediateWsdl) {
        this.intermediateWsdl = intermediateWsdl;
    }

    public java.lang.Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(java.lang.Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public java.lang.Boolean getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(java.lang.Boolean isLocked) {
        this.isLocked = isLocked;
    }

    public java.lang.Boolean getIsSynchAudit() {
        return isSynchAudit;
    }

    public void setIsSynchAudit(java.lang.Boolean isSynchAudit) {
        this.isSynchAudit = isSynchAudit;
    }

    public java.lang.Boolean getLogInOutMessages() {
        return logInOutMessages;
    }

    public void setLogInOutMessages(java.lang.Boolean logInOutMessages) {
        this.logInOutMessages = logInOutMessages;
    }

    public java.lang.Boolean getLogWSProtocolsMessages() {
        return logWSProtocolsMessages;
    }

    public void setLogWSProtocolsMessages(java.lang.Boolean logWSProtocolsMessages) {
        this.logWSProtocolsMessages = logWSProtocolsMessages;
    }

    public java.lang.Integer getMaxInMemoryMessageSizeKB() {
        return maxInMemoryMessageSizeKB;
    }

    public void setMaxInMemoryMessageSizeKB(java.lang.Integer maxInMemoryMessageSizeKB) {
        this.maxInMemoryMessageSizeKB = maxInMemoryMessageSizeKB;
    }

    public com.ixderio.soapstation.db.MsgFilterRule getMsgFilterRule() {
        return msgFilterRule;
    }

    public void setMsgFilterRule(com.ixderio.soapstation.db.MsgFilterRule msgFilterRule) {
        this.msgFilterRule = msgFilterRule;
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

    public com.ixderio.soapstation.db.SvcGroupRevisions getRevisions() {
        return revisions;
    }

    public void setRevisions(com.ixderio.soapstation.db.SvcGroupRevisions revisions) {
        this.revisions = revisions;
    }

    public java.lang.Boolean getSkipsDefaultMsgFilterRule() {
        return skipsDefaultMsgFilterRule;
    }

    public void setSkipsDefaultMsgFilterRule(java.lang.Boolean skipsDefaultMsgFilterRule) {
        this.skipsDefaultMsgFilterRule = skipsDefaultMsgFilterRule;
    }

    public com.ixderio.soapstation.db.Status getStatus() {
        return status;
    }

    public void setStatus(com.ixderio.soapstation.db.Status status) {
        this.status = status;
    }

    /**
     * Like groupConditions, the array is handed out without copying, so callers share it with this
     * bean.
     */
    public com.ixderio.soapstation.db.SvcNode[] getSvcNodes() {
        return svcNodes;
    }

    public void setSvcNodes(com.ixderio.soapstation.db.SvcNode[] svcNodes) {
        this.svcNodes = svcNodes;
    }

    public java.lang.String getVersionComment() {
        return versionComment;
    }

    public void setVersionComment(java.lang.String versionComment) {
        this.versionComment = versionComment;
    }

    public java.lang.String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(java.lang.String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public com.ixderio.soapstation.db.XmlProcessorLC getXmlProcessor() {
        return xmlProcessor;
    }

    public void setXmlProcessor(com.ixderio.soapstation.db.XmlProcessorLC xmlProcessor) {
        this.xmlProcessor = xmlProcessor;
    }

    public com.ixderio.soapstation.db.SvcGroupType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.SvcGroupType type) {
        this.type = type;
    }

    public com.ixderio.soapstation.db.SvcGroupAccessPointRule[] getAccessPointRules() {
        return accessPointRules;
    }

    public void setAccessPointRules(com.ixderio.soapstation.db.SvcGroupAccessPointRule[] accessPointRules) {
        this.accessPointRules = accessPointRules;
    }

    public com.ixderio.soapstation.db.CompoundWsdlSettings getCompoundWsdlSettings() {
        return compoundWsdlSettings;
    }

    public void setCompoundWsdlSettings(com.ixderio.soapstation.db.CompoundWsdlSettings compoundWsdlSettings) {
        this.compoundWsdlSettings = compoundWsdlSettings;
    }

    public com.ixderio.soapstation.db.SvcGroupSnoopSettings getSnoopSettings() {
        return snoopSettings;
    }

    public void setSnoopSettings(com.ixderio.soapstation.db.SvcGroupSnoopSettings snoopSettings) {
        this.snoopSettings = snoopSettings;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Runs under this instance's lock. A re-entrant call by the same thread, reached through any
     * nested property whose equals leads back here, finds __equalsCalc set. It then answers by
     * identity with the object already under comparison, so the cycle ends instead of recursing.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and objects of other classes return false here. Subclass instances are compared on
        // these properties.
        if (!(obj instanceof SvcGroup)) return false;
        SvcGroup other = (SvcGroup) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The marker is set before any nested bean's equals is called, so a call that comes back
        // to this instance sees it.
        __equalsCalc = obj;
        boolean _equals;
        // Evaluated left to right with &&. The BaseData state is checked first, and the first
        // unequal property stops the comparison. Object properties use a null-matches-only-null
        // test, and the groupConditions and svcNodes arrays use Arrays.equals.
        _equals = super.equals(obj) &&
            ((this.activeRevision==null && other.getActiveRevision()==null) || 
             (this.activeRevision!=null &&
              this.activeRevision.equals(other.getActiveRevision()))) &&
            ((this.auditFaultStr==null && other.getAuditFaultStr()==null) || 
             (this.auditFaultStr!=null &&
              this.auditFaultStr.equals(other.getAuditFaultStr()))) &&
            ((this.category==null && other.getCategory()==null) || 
             (this.category!=null &&
              this.category.equals(other.getCategory()))) &&
            ((this.createdOnOrBeforeVersion==null && other.getCreatedOnOrBeforeVersion()==null) || 
             (this.createdOnOrBeforeVersion!=null &&
              this.createdOnOrBeforeVersion.equals(other.getCreatedOnOrBeforeVersion()))) &&
            ((this.debugLogNodeMessages==null && other.getDebugLogNodeMessages()==null) || 
             (this.debugLogNodeMessages!=null &&
              this.debugLogNodeMessages.equals(other.getDebugLogNodeMessages()))) &&
            ((this.debugLogSoapMessages==null && other.getDebugLogSoapMessages()==null) || 
             (this.debugLogSoapMessages!=null &&
              this.debugLogSoapMessages.equals(other.getDebugLogSoapMessages()))) &&
            ((this.debugLogTimeSpent==null && other.getDebugLogTimeSpent()==null) || 
             (this.debugLogTimeSpent!=null &&
              this.debugLogTimeSpent.equals(other.getDebugLogTimeSpent()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.groupConditions==null && other.getGroupConditions()==null) || 
             (this.groupConditions!=null &&
              java.util.Arrays.equals(this.groupConditions, other.getGroupConditions()))) &&
            ((this.intermediateWsdl==null && other.getIntermediateWsdl()==null) || 
             (this.intermediateWsdl!=null &&
              this.intermediateWsdl.equals(other.getIntermediateWsdl()))) &&
            ((this.isDisabled==null && other.getIsDisabled()==null) || 
             (this.isDisabled!=null &&
              this.isDisabled.equals(other.getIsDisabled()))) &&
            ((this.isLocked==null && other.getIsLocked()==null) || 
             (this.isLocked!=null &&
              this.isLocked.equals(other.getIsLocked()))) &&
            ((this.isSynchAudit==null && other.getIsSynchAudit()==null) || 
             (this.isSynchAudit!=null &&
              this.isSynchAudit.equals(other.getIsSynchAudit()))) &&
            ((this.logInOutMessages==null && other.getLogInOutMessages()==null) || 
             (this.logInOutMessages!=null &&
              this.logInOutMessages.equals(other.getLogInOutMessages()))) &&
            ((this.logWSProtocolsMessages==null && other.getLogWSProtocolsMessages()==null) || 
             (this.logWSProtocolsMessages!=null &&
              this.logWSProtocolsMessages.equals(other.getLogWSProtocolsMessages()))) &&
            ((this.maxInMemoryMessageSizeKB==null && other.getMaxInMemoryMessageSizeKB()==null) || 
             (this.maxInMemoryMessageSizeKB!=null &&
              this.maxInMemoryMessageSizeKB.equals(other.getMaxInMemoryMessageSizeKB()))) &&
            ((this.msgFilterRule==null && other.getMsgFilterRule()==null) || 
             (this.msgFilterRule!=null &&
              this.msgFilterRule.equals(other.getMsgFilterRule()))) &&
            ((this.revisionComment==null && other.getRevisionComment()==null) || 
             (this.revisionComment!=null &&
              this.revisionComment.equals(other.getRevisionComment()))) &&
            ((this.revisionNumber==null && other.getRevisionNumber()==null) || 
             (this.revisionNumber!=null &&
              this.revisionNumber.equals(other.getRevisionNumber()))) &&
            ((this.revisions==null && other.getRevisions()==null) || 
             (this.revisions!=null &&
              this.revisions.equals(other.getRevisions()))) &&
            ((this.skipsDefaultMsgFilterRule==null && other.getSkipsDefaultMsgFilterRule()==null) || 
             (this.skipsDefaultMsgFilterRule!=null &&
              this.skipsDefaultMsgFilterRule.equals(other.getSkipsDefaultMsgFilterRule()))) &&
            ((this.status==null && other.getStatus()==null) || 
             (this.status!=null &&
              this.status.equals(other.getStatus()))) &&
            ((this.svcNodes==null && other.getSvcNodes()==null) || 
             (this.svcNodes!=null &&
              java.util.Arrays.equals(this.svcNodes, other.getSvcNodes()))) &&
            ((this.versionComment==null && other.getVersionComment()==null) || 
             (this.versionComment!=null &&
              this.versionComment.equals(other.getVersionComment()))) &&
            ((this.versionNumber==null && other.getVersionNumber()==null) || 
             (this.versionNumber!=null &&
              this.versionNumber.equals(other.getVersionNumber()))) &&
            ((this.xmlProcessor==null && other.getXmlProcessor()==null) || 
             (this.xmlProcessor!=null &&
              this.xmlProcessor.equals(other.getXmlProcessor())));
        // Continues the same conjunction one property at a time. Once _equals is false, the
        // remaining properties are not read.
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        // As with the other arrays, accessPointRules must match element by element in the same
        // order, and a null array equals only null.
        _equals = _equals && ((this.accessPointRules==null && other.getAccessPointRules()==null) || (this.accessPointRules!=null && java.util.Arrays.equals(this.accessPointRules, other.getAccessPointRules())));
        _equals = _equals && ((this.compoundWsdlSettings==null && other.getCompoundWsdlSettings()==null) || (this.compoundWsdlSettings!=null && this.compoundWsdlSettings.equals(other.getCompoundWsdlSettings())));
        _equals = _equals && ((this.snoopSettings==null && other.getSnoopSettings()==null) || (this.snoopSettings!=null && this.snoopSettings.equals(other.getSnoopSettings())));
        // The marker is cleared before returning, so the next comparison on this instance runs in
        // full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds super.hashCode() and each non-null property's hash. Addition wraps on int overflow and
     * does not depend on the order of the terms.
     */
    public synchronized int hashCode() {
        // A re-entrant call on the same thread finds the flag set and returns 0, so a cyclic
        // reference adds nothing instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getActiveRevision() != null) {
            _hashCode += getActiveRevision().hashCode();
        }
        if (getAuditFaultStr() != null) {
            _hashCode += getAuditFaultStr().hashCode();
        }
        if (getCategory() != null) {
            _hashCode += getCategory().hashCode();
        }
        if (getCreatedOnOrBeforeVersion() != null) {
            _hashCode += getCreatedOnOrBeforeVersion().hashCode();
        }
        if (getDebugLogNodeMessages() != null) {
            _hashCode += getDebugLogNodeMessages().hashCode();
        }
        if (getDebugLogSoapMessages() != null) {
            _hashCode += getDebugLogSoapMessages().hashCode();
        }
        if (getDebugLogTimeSpent() != null) {
            _hashCode += getDebugLogTimeSpent().hashCode();
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        // Adds each non-null element's hash separately, so the array adds the plain sum of its
        // elements. Two conditions hashing 4 and 6 add 10 in either order. An empty or all-null
        // array adds 0, the same as a null array.
        if (getGroupConditions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getGroupConditions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getGroupConditions(), i);
                // Null elements are skipped. Elements that are themselves arrays are also left out
                // of the sum.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIntermediateWsdl() != null) {
            _hashCode += getIntermediateWsdl().hashCode();
        }
        if (getIsDisabled() != null) {
            _hashCode += getIsDisabled().hashCode();
        }
        if (getIsLocked() != null) {
            _hashCode += getIsLocked().hashCode();
        }
        if (getIsSynchAudit() != null) {
            _hashCode += getIsSynchAudit().hashCode();
        }
        if (getLogInOutMessages() != null) {
            _hashCode += getLogInOutMessages().hashCode();
        }
        if (getLogWSProtocolsMessages() != null) {
            _hashCode += getLogWSProtocolsMessages().hashCode();
        }
        if (getMaxInMemoryMessageSizeKB() != null) {
            _hashCode += getMaxInMemoryMessageSizeKB().hashCode();
        }
        if (getMsgFilterRule() != null) {
            _hashCode += getMsgFilterRule().hashCode();
        }
        if (getRevisionComment() != null) {
            _hashCode += getRevisionComment().hashCode();
        }
        if (getRevisionNumber() != null) {
            _hashCode += getRevisionNumber().hashCode();
        }
        if (getRevisions() != null) {
            _hashCode += getRevisions().hashCode();
        }
        if (getSkipsDefaultMsgFilterRule() != null) {
            _hashCode += getSkipsDefaultMsgFilterRule().hashCode();
        }
        if (getStatus() != null) {
            // The nested Status bean adds its own sum, which starts at 1 and folds in each of its
            // properties.
            _hashCode += getStatus().hashCode();
        }
        // Uses the same element sum as groupConditions. Reordering svcNodes leaves the hash
        // unchanged even though equals then reports the beans as different, which is allowed
        // because unequal objects may share a hash.
        if (getSvcNodes() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSvcNodes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getSvcNodes(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getVersionComment() != null) {
            _hashCode += getVersionComment().hashCode();
        }
        if (getVersionNumber() != null) {
            _hashCode += getVersionNumber().hashCode();
        }
        if (getXmlProcessor() != null) {
            _hashCode += getXmlProcessor().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        if (getAccessPointRules() != null) {
            // Unlike the two sums above, Arrays.hashCode depends on position. Rules hashing 4 then
            // 6 give 31 * (31 * 1 + 4) + 6 = 1091, while 6 then 4 give 31 * (31 * 1 + 6) + 4 =
            // 1151. An empty array adds 1.
            _hashCode += java.util.Arrays.hashCode(getAccessPointRules());
        }
        if (getCompoundWsdlSettings() != null) {
            _hashCode += getCompoundWsdlSettings().hashCode();
        }
        if (getSnoopSettings() != null) {
            _hashCode += getSnoopSettings().hashCode();
        }
        // The flag is cleared on normal return, so later calls compute the full hash again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SvcGroup.class);

    static {
        // Runs once at class load. Every serializer and deserializer created later shares this
        // single TypeDesc, so a change here affects every SvcGroup written or read.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroup"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("activeRevision");
        // Element names use an empty namespace URI, so the children are unqualified while the
        // SvcGroup type's own QName carries a namespace.
        field.setXmlName(new javax.xml.namespace.QName("", "activeRevision"));
        // activeRevision and revisions both map to the SvcGroupRevisions XML type in this bean's
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroupRevisions"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("auditFaultStr");
        field.setXmlName(new javax.xml.namespace.QName("", "auditFaultStr"));
        // String properties keep the XML Schema string QName.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("category");
        field.setXmlName(new javax.xml.namespace.QName("", "category"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("createdOnOrBeforeVersion");
        field.setXmlName(new javax.xml.namespace.QName("", "createdOnOrBeforeVersion"));
        // Boxed Integer properties take the SOAP encoding namespace's int QName rather than the
        // XML Schema int that Status uses for its primitive fields. Boxed Boolean properties
        // likewise use the SOAP encoding boolean.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("debugLogNodeMessages");
        field.setXmlName(new javax.xml.namespace.QName("", "debugLogNodeMessages"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("debugLogSoapMessages");
        field.setXmlName(new javax.xml.namespace.QName("", "debugLogSoapMessages"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("debugLogTimeSpent");
        field.setXmlName(new javax.xml.namespace.QName("", "debugLogTimeSpent"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("groupConditions");
        field.setXmlName(new javax.xml.namespace.QName("", "groupConditions"));
        // Array properties map to named VectorOf types in the bean's namespace, one per element
        // class, here ReusableCondition.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfReusableCondition"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("intermediateWsdl");
        field.setXmlName(new javax.xml.namespace.QName("", "intermediateWsdl"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WsdlBinding"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isDisabled"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isLocked");
        field.setXmlName(new javax.xml.namespace.QName("", "isLocked"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isSynchAudit");
        field.setXmlName(new javax.xml.namespace.QName("", "isSynchAudit"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("logInOutMessages");
        field.setXmlName(new javax.xml.namespace.QName("", "logInOutMessages"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("logWSProtocolsMessages");
        field.setXmlName(new javax.xml.namespace.QName("", "logWSProtocolsMessages"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxInMemoryMessageSizeKB");
        field.setXmlName(new javax.xml.namespace.QName("", "maxInMemoryMessageSizeKB"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgFilterRule");
        field.setXmlName(new javax.xml.namespace.QName("", "msgFilterRule"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgFilterRule"));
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
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("revisions");
        field.setXmlName(new javax.xml.namespace.QName("", "revisions"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroupRevisions"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("skipsDefaultMsgFilterRule");
        field.setXmlName(new javax.xml.namespace.QName("", "skipsDefaultMsgFilterRule"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("status");
        field.setXmlName(new javax.xml.namespace.QName("", "status"));
        // status maps to the Status XML type, the one described by the Status bean in this
        // package.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Status"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcNodes");
        field.setXmlName(new javax.xml.namespace.QName("", "svcNodes"));
        // svcNodes follows the same VectorOf pattern, typed for SvcNode elements.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSvcNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("versionComment");
        field.setXmlName(new javax.xml.namespace.QName("", "versionComment"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("versionNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "versionNumber"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("xmlProcessor");
        field.setXmlName(new javax.xml.namespace.QName("", "xmlProcessor"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XmlProcessorLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        // The last four descriptions sit at the end of the list, in the same order as their
        // separate checks in equals and their terms in hashCode.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroupType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPointRules");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPointRules"));
        // accessPointRules uses the VectorOf pattern for SvcGroupAccessPointRule elements.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSvcGroupAccessPointRule"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("compoundWsdlSettings");
        field.setXmlName(new javax.xml.namespace.QName("", "compoundWsdlSettings"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CompoundWsdlSettings"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("snoopSettings");
        field.setXmlName(new javax.xml.namespace.QName("", "snoopSettings"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcGroupSnoopSettings"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static object itself, so a caller that modifies it alters the mapping
        // for every instance and for every serializer built afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not read. Each call builds a new BeanSerializer around the single static
        // typeDesc, so serializers share the property mapping but nothing else.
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
        // Each call creates a new BeanDeserializer. It matches incoming elements by the XML names
        // in typeDesc and sets the corresponding properties on a new SvcGroup.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
