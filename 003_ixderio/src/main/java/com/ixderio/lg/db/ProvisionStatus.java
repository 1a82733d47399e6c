/*
 * Carries a provisioning status: state, timestamps of the last success and attempt, messages,
 * agent status, product version, licence status and assigned licences, as a bean that the Axis
 * bean serializer and deserializer map to and from XML. Its accessors read and write fields
 * directly, with none of the get, preSet or postSet calls that the other BaseData classes here
 * make. equals and hashCode combine the superclass result with every field, comparing arrays
 * element by element, and each carries a reentrancy marker so that a reference cycle ends instead
 * of recursing. The static TypeDesc gives each property its XML element name, schema type and
 * nillability, and both factory methods hand that shared description to a new serializer or
 * deserializer.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's ProvisionStatus type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ProvisionStatus  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Every property is an object or an array, so each may be null; the type metadata below marks
     * all of them nillable.
     */
    private com.ixderio.lg.db.ProvisionStateType state;
    /**
     * Calendars travel as schema dateTime values; equals relies on Calendar.equals, which compares
     * the calendar's settings such as time zone as well as the instant.
     */
    private java.util.Calendar lastSuccess;
    private java.util.Calendar lastAttempt;
    private java.lang.String message;
    private java.lang.String detailMessage;
    private java.lang.String lastProvisionHash;
    /**
     * Arrays of MessageTO, exchanged as VectorOfMessageTO; for equals a null array and an empty
     * array are different values.
     */
    private com.ixderio.catalog.MessageTO[] warningMessages;
    private com.ixderio.catalog.MessageTO[] infoMessages;
    /**
     * Boxed Booleans keep a null state distinct from false, and equals treats null and FALSE as
     * unequal.
     */
    private java.lang.Boolean provisionInProgress;
    private com.ixderio.lg.db.AgentInfoStateType agentStatus;
    private java.lang.String agentStatusMessage;
    private java.lang.String agentDetailStatusMessage;
    private com.ixderio.ProductVersion productVersion;
    private java.lang.Boolean supportDiscovery;
    private com.ixderio.license.management.LicenseStatusType licenseStatus;
    private java.lang.Boolean hasDuplicateLicense;
    private java.lang.String instanceID;
    /**
     * Array of ManagedLicense, exchanged as VectorOfManagedLicense and compared and hashed element
     * by element.
     */
    private com.ixderio.license.management.ManagedLicense[] assignedLicenses;

    /**
     * All properties start null until a setter fills them.
     */
    public ProvisionStatus() {
    }

    /**
     * Accessors neither copy nor validate, and every setter accepts null.
     */
    public com.ixderio.lg.db.ProvisionStateType getState() {
        return state;
    }

    public void setState(com.ixderio.lg.db.ProvisionStateType state) {
        this.state = state;
    }

    public java.util.Calendar getLastSuccess() {
        return lastSuccess;
    }

    public void setLastSuccess(java.util.Calendar lastSuccess) {
        this.lastSuccess = lastSuccess;
    }

    public java.util.Calendar getLastAttempt() {
        return lastAttempt;
    }

    public void setLastAttempt(java.util.Calendar lastAttempt) {
        this.lastAttempt = lastAttempt;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public java.lang.String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(java.lang.String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public java.lang.String getLastProvisionHash() {
        return lastProvisionHash;
    }

    public void setLastProvisionHash(java.lang.String lastProvisionHash) {
        this.lastProvisionHash = lastProvisionHash;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this bean's equality and
     * hash.
     */
    public com.ixderio.catalog.MessageTO[] getWarningMessages() {
        return warningMessages;
    }

    /**
     * Keeps the caller's array without copying, so later changes the caller makes to it show up
     * here.
     */
    public void setWarningMessages(com.ixderio.catalog.MessageTO[] warningMessages) {
        this.warningMessages = warningMessages;
    }

    public com.ixderio.catalog.MessageTO[] getInfoMessages() {
        return infoMessages;
    }

    public void setInfoMessages(com.ixderio.catalog.MessageTO[] infoMessages) {
        this.infoMessages = infoMessages;
    }

    public java.lang.Boolean getProvisionInProgress() {
        return provisionInProgress;
    }

    public void setProvisionInProgress(java.lang.Boolean provisionInProgress) {
        this.provisionInProgress = provisionInProgress;
    }

    public com.ixderio.lg.db.AgentInfoStateType getAgentStatus() {
        return agentStatus;
    }

    public void setAgentStatus(com.ixderio.lg.db.AgentInfoStateType agentStatus) {
        this.agentStatus = agentStatus;
    }

    public java.lang.String getAgentStatusMessage() {
        return agentStatusMessage;
    }

    public void setAgentStatusMessage(java.lang.String agentStatusMessage) {
        this.agentStatusMessage = agentStatusMessage;
    }

    public java.lang.String getAgentDetailStatusMessage() {
        return agentDetailStatusMessage;
    }

    public void setAgentDetailStatusMessage(java.lang.String agentDetailStatusMessage) {
        this.agentDetailStatusMessage = agentDetailStatusMessage;
    }

    public com.ixderio.ProductVersion getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(com.ixderio.ProductVersion productVersion) {
        this.productVersion = productVersion;
    }

    public java.lang.Boolean getSupportDiscovery() {
        return supportDiscovery;
    }

    public void setSupportDiscovery(java.lang.Boolean supportDiscovery) {
        this.supportDiscovery = supportDiscovery;
    }

    public com.ixderio.license.management.LicenseStatusType getLicenseStatus() {
        return licenseStatus;
    }

    public void setLicenseStatus(com.ixderio.license.management.LicenseStatusType licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public java.lang.Boolean getHasDuplicateLicense() {
        return hasDuplicateLicense;
    }

    public void setHasDuplicateLicense(java.lang.Boolean hasDuplicateLicense) {
        this.hasDuplicateLicense = hasDuplicateLicense;
    }

    public java.lang.String getInstanceID() {
        return instanceID;
    }

    public void setInstanceID(java.lang.String instanceID) {
        this.instanceID = instanceID;
    }

    public com.ixderio.license.management.ManagedLicense[] getAssignedLicenses() {
        return assignedLicenses;
    }

    public void setAssignedLicenses(com.ixderio.license.management.ManagedLicense[] assignedLicenses) {
        this.assignedLicenses = assignedLicenses;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this bean, so for a given bean the in-progress marker below is used by one
     * thread at a time.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so null and foreign types give false before the identity
        // check; subclasses of ProvisionStatus pass this test.
        if (!(obj instanceof ProvisionStatus)) return false;
        ProvisionStatus other = (ProvisionStatus) obj;
        if (this == obj) return true;
        // A comparison from this bean is already running and was reached again through a reference
        // cycle; the nested call answers true only for the object the outer call is comparing
        // against, which stops the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Marks the comparison as running before any field is compared, so a cycle back to this
        // bean hits the check above.
        __equalsCalc = obj;
        // The superclass result seeds the chain; through && each later field is compared only
        // while everything so far has matched.
        boolean _equals = super.equals(obj);
        // Null-safe pattern: equal when both sides are null, or when this side is non-null and its
        // equals accepts the other's value.
        _equals = _equals && ((this.state==null && other.getState()==null) || (this.state!=null && this.state.equals(other.getState())));
        _equals = _equals && ((this.lastSuccess==null && other.getLastSuccess()==null) || (this.lastSuccess!=null && this.lastSuccess.equals(other.getLastSuccess())));
        _equals = _equals && ((this.lastAttempt==null && other.getLastAttempt()==null) || (this.lastAttempt!=null && this.lastAttempt.equals(other.getLastAttempt())));
        _equals = _equals && ((this.message==null && other.getMessage()==null) || (this.message!=null && this.message.equals(other.getMessage())));
        _equals = _equals && ((this.detailMessage==null && other.getDetailMessage()==null) || (this.detailMessage!=null && this.detailMessage.equals(other.getDetailMessage())));
        _equals = _equals && ((this.lastProvisionHash==null && other.getLastProvisionHash()==null) || (this.lastProvisionHash!=null && this.lastProvisionHash.equals(other.getLastProvisionHash())));
        // Arrays.equals checks length and then each element in order, so two distinct arrays
        // holding equal messages in the same order count as equal while a reordered one does not.
        _equals = _equals && ((this.warningMessages==null && other.getWarningMessages()==null) || (this.warningMessages!=null && java.util.Arrays.equals(this.warningMessages, other.getWarningMessages())));
        _equals = _equals && ((this.infoMessages==null && other.getInfoMessages()==null) || (this.infoMessages!=null && java.util.Arrays.equals(this.infoMessages, other.getInfoMessages())));
        _equals = _equals && ((this.provisionInProgress==null && other.getProvisionInProgress()==null) || (this.provisionInProgress!=null && this.provisionInProgress.equals(other.getProvisionInProgress())));
        _equals = _equals && ((this.agentStatus==null && other.getAgentStatus()==null) || (this.agentStatus!=null && this.agentStatus.equals(other.getAgentStatus())));
        _equals = _equals && ((this.agentStatusMessage==null && other.getAgentStatusMessage()==null) || (this.agentStatusMessage!=null && this.agentStatusMessage.equals(other.getAgentStatusMessage())));
        _equals = _equals && ((this.agentDetailStatusMessage==null && other.getAgentDetailStatusMessage()==null) || (this.agentDetailStatusMessage!=null && this.agentDetailStatusMessage.equals(other.getAgentDetailStatusMessage())));
        _equals = _equals && ((this.productVersion==null && other.getProductVersion()==null) || (this.productVersion!=null && this.productVersion.equals(other.getProductVersion())));
        _equals = _equals && ((this.supportDiscovery==null && other.getSupportDiscovery()==null) || (this.supportDiscovery!=null && this.supportDiscovery.equals(other.getSupportDiscovery())));
        _equals = _equals && ((this.licenseStatus==null && other.getLicenseStatus()==null) || (this.licenseStatus!=null && this.licenseStatus.equals(other.getLicenseStatus())));
        _equals = _equals && ((this.hasDuplicateLicense==null && other.getHasDuplicateLicense()==null) || (this.hasDuplicateLicense!=null && this.hasDuplicateLicense.equals(other.getHasDuplicateLicense())));
        _equals = _equals && ((this.instanceID==null && other.getInstanceID()==null) || (this.instanceID!=null && this.instanceID.equals(other.getInstanceID())));
        _equals = _equals && ((this.assignedLicenses==null && other.getAssignedLicenses()==null) || (this.assignedLicenses!=null && java.util.Arrays.equals(this.assignedLicenses, other.getAssignedLicenses())));
        // Clears the marker so the next comparison starts afresh.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash and the hash of every non-null property, wrapping silently on int
     * overflow; a null property adds nothing.
     */
    public synchronized int hashCode() {
        // Reentered through a reference cycle while a hash is being computed, so this bean
        // contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash, as equals starts from the superclass comparison.
        int _hashCode = super.hashCode();
        if (getState() != null) {
            _hashCode += getState().hashCode();
        }
        if (getLastSuccess() != null) {
            _hashCode += getLastSuccess().hashCode();
        }
        if (getLastAttempt() != null) {
            _hashCode += getLastAttempt().hashCode();
        }
        if (getMessage() != null) {
            // Plain addition ignores which field a value sits in: swapping the texts of message
            // and detailMessage leaves the hash unchanged even though equals then differs.
            _hashCode += getMessage().hashCode();
        }
        if (getDetailMessage() != null) {
            _hashCode += getDetailMessage().hashCode();
        }
        if (getLastProvisionHash() != null) {
            _hashCode += getLastProvisionHash().hashCode();
        }
        if (getWarningMessages() != null) {
            // Arrays.hashCode follows the elements in order, consistent with the Arrays.equals
            // used for this field in equals.
            _hashCode += java.util.Arrays.hashCode(getWarningMessages());
        }
        if (getInfoMessages() != null) {
            _hashCode += java.util.Arrays.hashCode(getInfoMessages());
        }
        // Boolean hashes are 1231 for true and 1237 for false, so provisionInProgress adds 1231
        // when TRUE, 1237 when FALSE and nothing when null.
        if (getProvisionInProgress() != null) {
            _hashCode += getProvisionInProgress().hashCode();
        }
        if (getAgentStatus() != null) {
            _hashCode += getAgentStatus().hashCode();
        }
        if (getAgentStatusMessage() != null) {
            _hashCode += getAgentStatusMessage().hashCode();
        }
        if (getAgentDetailStatusMessage() != null) {
            _hashCode += getAgentDetailStatusMessage().hashCode();
        }
        if (getProductVersion() != null) {
            _hashCode += getProductVersion().hashCode();
        }
        if (getSupportDiscovery() != null) {
            _hashCode += getSupportDiscovery().hashCode();
        }
        if (getLicenseStatus() != null) {
            _hashCode += getLicenseStatus().hashCode();
        }
        if (getHasDuplicateLicense() != null) {
            _hashCode += getHasDuplicateLicense().hashCode();
        }
        if (getInstanceID() != null) {
            _hashCode += getInstanceID().hashCode();
        }
        if (getAssignedLicenses() != null) {
            _hashCode += java.util.Arrays.hashCode(getAssignedLicenses());
        }
        // Clears the flag so later calls compute the full hash again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProvisionStatus.class, true);

    static {
        // Names the XML type this class maps to, in the same db namespace as ProvisionStateType
        // and AgentInfoStateType.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "ProvisionStatus"));
        // Each block below builds one ElementDesc: setFieldName names the Java property,
        // setXmlName the unqualified element with an empty namespace, setXmlType its schema type,
        // and setNillable whether a null may be written as nil. A property added to the class
        // without its own block is absent from this description.
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("state");
        field.setXmlName(new javax.xml.namespace.QName("", "state"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "ProvisionStateType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastSuccess");
        field.setXmlName(new javax.xml.namespace.QName("", "lastSuccess"));
        // Both timestamps use the schema dateTime type that the Calendar fields carry.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastAttempt");
        field.setXmlName(new javax.xml.namespace.QName("", "lastAttempt"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("message");
        field.setXmlName(new javax.xml.namespace.QName("", "message"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("detailMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "detailMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastProvisionHash");
        field.setXmlName(new javax.xml.namespace.QName("", "lastProvisionHash"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("warningMessages");
        field.setXmlName(new javax.xml.namespace.QName("", "warningMessages"));
        // Both message arrays use the catalog namespace's VectorOfMessageTO type.
        field.setXmlType(new javax.xml.namespace.QName("http://catalog.ixderio.com", "VectorOfMessageTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("infoMessages");
        field.setXmlName(new javax.xml.namespace.QName("", "infoMessages"));
        field.setXmlType(new javax.xml.namespace.QName("http://catalog.ixderio.com", "VectorOfMessageTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("provisionInProgress");
        field.setXmlName(new javax.xml.namespace.QName("", "provisionInProgress"));
        // Each Boolean wrapper maps to schema boolean and, being nillable, may be sent as nil when
        // null.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentStatus");
        field.setXmlName(new javax.xml.namespace.QName("", "agentStatus"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentInfoStateType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentStatusMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "agentStatusMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentDetailStatusMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "agentDetailStatusMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("productVersion");
        field.setXmlName(new javax.xml.namespace.QName("", "productVersion"));
        // ProductVersion is described in the product's root namespace rather than this bean's own.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "ProductVersion"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("supportDiscovery");
        field.setXmlName(new javax.xml.namespace.QName("", "supportDiscovery"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("licenseStatus");
        field.setXmlName(new javax.xml.namespace.QName("", "licenseStatus"));
        // Licence types come from the licence management namespace, used again for
        // assignedLicenses below.
        field.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "LicenseStatusType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasDuplicateLicense");
        field.setXmlName(new javax.xml.namespace.QName("", "hasDuplicateLicense"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("instanceID");
        field.setXmlName(new javax.xml.namespace.QName("", "instanceID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("assignedLicenses");
        field.setXmlName(new javax.xml.namespace.QName("", "assignedLicenses"));
        // Last entry, mapping the ManagedLicense array to VectorOfManagedLicense.
        field.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "VectorOfManagedLicense"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single static description shared by every serializer and deserializer made
        // below, so changes made through it affect them all.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // A new BeanSerializer on each call; mechType is not used, the Java and XML types come
        // from the caller, and the field layout comes from typeDesc.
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
        // Mirror of getSerializer: a new BeanDeserializer on each call, ignoring mechType and
        // driven by the same typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
