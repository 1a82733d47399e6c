/*
 * Carries one state record: fifteen nullable properties on top of whatever NetworkLayoutDataSet
 * holds, among them a severity, an integer value, a StatType, a rule, a site, call data, a time
 * and an array of BaseData. Objects are filled through setters, either by callers or by the Axis
 * bean deserializer. equals and hashCode combine the superclass result with each property, and
 * per-instance flags guard against re-entry on cyclic graphs. XML exchange goes through the static
 * typeDesc that the serializer and deserializer factories share; the StatType property compares by
 * identity, so it must hold one of StatType's shared instances.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's StateDescriptor type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class StateDescriptor  extends com.ixderio.lg.db.NetworkLayoutDataSet implements java.io.Serializable {
    /**
     * Travels as the LGAlertSeverity type of this package's namespace; matching in equals depends
     * on that class's own equals.
     */
    private com.ixderio.lg.db.LGAlertSeverity severity;
    /**
     * Boxed so that null can stand for an unset value. It travels as xsd:int, so it holds the int
     * range, and its hash is the number itself.
     */
    private java.lang.Integer value;
    /**
     * Declared as BaseData, so a subclass instance may be stored here; equals and hashCode then
     * use that runtime class's implementations.
     */
    private com.ixderio.config.BaseData policyGroup;
    private java.lang.String message;
    /**
     * getLTID and setLTID map to the property LTID, because the bean introspector leaves a name
     * unchanged when its first two letters are upper case. The field name and XML name in the
     * metadata must match this spelling exactly.
     */
    private java.lang.String LTID;
    private java.lang.String hostAddress;
    /**
     * Must hold one of StatType's shared instances, for example StatType.fromValue("BUCKET_KPI").
     * StatType equality is identity, so a separately built object with the same string never
     * matches.
     */
    private com.ixderio.lg.db.StatType statType;
    private java.lang.String failureCondition;
    private com.ixderio.lg.db.RuleType ruleType;
    /**
     * Declared as BaseData, like policyGroup; the two properties are compared and hashed
     * independently.
     */
    private com.ixderio.config.BaseData rule;
    /**
     * Sent as the IDObject type of the config namespace; equality uses the stored object's equals.
     */
    private com.ixderio.config.IDObject site;
    /**
     * Nested structure of this package; its own equals and hashCode feed into this bean's result.
     */
    private com.ixderio.lg.db.CallDataStruct callData;
    /**
     * Boxed and sent as xsd:long. Its hash follows Long.hashCode, which XORs the high 32 bits into
     * the low 32.
     */
    private java.lang.Long timeOccurred;
    /**
     * Holds null when unset, otherwise TRUE or FALSE; in hashCode, TRUE adds 1231 and FALSE adds
     * 1237.
     */
    private java.lang.Boolean hasBeenAlerted;
    /**
     * Compared element by element with Arrays.equals and hashed with Arrays.hashCode, not by array
     * identity. The getter and setter hand the same array reference through, so a caller that
     * changes its elements changes this bean's equality and hash.
     */
    private com.ixderio.config.BaseData[] dimMembers;

    /**
     * Leaves every property null, including dimMembers. The bean deserializer relies on this
     * no-argument constructor before it calls the setters.
     */
    public StateDescriptor() {
    }

    public com.ixderio.lg.db.LGAlertSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(com.ixderio.lg.db.LGAlertSeverity severity) {
        this.severity = severity;
    }

    public java.lang.Integer getValue() {
        return value;
    }

    public void setValue(java.lang.Integer value) {
        this.value = value;
    }

    public com.ixderio.config.BaseData getPolicyGroup() {
        return policyGroup;
    }

    public void setPolicyGroup(com.ixderio.config.BaseData policyGroup) {
        this.policyGroup = policyGroup;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public java.lang.String getLTID() {
        return LTID;
    }

    public void setLTID(java.lang.String LTID) {
        this.LTID = LTID;
    }

    public java.lang.String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(java.lang.String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public com.ixderio.lg.db.StatType getStatType() {
        return statType;
    }

    public void setStatType(com.ixderio.lg.db.StatType statType) {
        this.statType = statType;
    }

    public java.lang.String getFailureCondition() {
        return failureCondition;
    }

    public void setFailureCondition(java.lang.String failureCondition) {
        this.failureCondition = failureCondition;
    }

    public com.ixderio.lg.db.RuleType getRuleType() {
        return ruleType;
    }

    public void setRuleType(com.ixderio.lg.db.RuleType ruleType) {
        this.ruleType = ruleType;
    }

    public com.ixderio.config.BaseData getRule() {
        return rule;
    }

    public void setRule(com.ixderio.config.BaseData rule) {
        this.rule = rule;
    }

    public com.ixderio.config.IDObject getSite() {
        return site;
    }

    public void setSite(com.ixderio.config.IDObject site) {
        this.site = site;
    }

    public com.ixderio.lg.db.CallDataStruct getCallData() {
        return callData;
    }

    public void setCallData(com.ixderio.lg.db.CallDataStruct callData) {
        this.callData = callData;
    }

    public java.lang.Long getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(java.lang.Long timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

    public java.lang.Boolean getHasBeenAlerted() {
        return hasBeenAlerted;
    }

    public void setHasBeenAlerted(java.lang.Boolean hasBeenAlerted) {
        this.hasBeenAlerted = hasBeenAlerted;
    }

    public com.ixderio.config.BaseData[] getDimMembers() {
        return dimMembers;
    }

    public void setDimMembers(com.ixderio.config.BaseData[] dimMembers) {
        this.dimMembers = dimMembers;
    }

    /**
     * Holds the object this instance is currently being compared with, or null outside a
     * comparison. A nested call on the same pair, for example through rule or site pointing back,
     * can then stop.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and objects of other classes give false here before anything else runs; a subclass
        // instance can pass this check.
        if (!(obj instanceof StateDescriptor)) return false;
        StateDescriptor other = (StateDescriptor) obj;
        if (this == obj) return true;
        // Only a reentrant call on the same thread reaches this point, because equals is
        // synchronized. It answers true for the partner already being compared and false for any
        // other object, which stops endless recursion on cycles.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass comparison comes first, and each following && short-circuits, so the
        // first mismatching property skips the rest.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.severity==null && other.getSeverity()==null) || (this.severity!=null && this.severity.equals(other.getSeverity())));
        _equals = _equals && ((this.value==null && other.getValue()==null) || (this.value!=null && this.value.equals(other.getValue())));
        _equals = _equals && ((this.policyGroup==null && other.getPolicyGroup()==null) || (this.policyGroup!=null && this.policyGroup.equals(other.getPolicyGroup())));
        _equals = _equals && ((this.message==null && other.getMessage()==null) || (this.message!=null && this.message.equals(other.getMessage())));
        _equals = _equals && ((this.LTID==null && other.getLTID()==null) || (this.LTID!=null && this.LTID.equals(other.getLTID())));
        _equals = _equals && ((this.hostAddress==null && other.getHostAddress()==null) || (this.hostAddress!=null && this.hostAddress.equals(other.getHostAddress())));
        // StatType.equals is identity, so this matches only when both beans point to the same
        // shared constant, or when both are null.
        _equals = _equals && ((this.statType==null && other.getStatType()==null) || (this.statType!=null && this.statType.equals(other.getStatType())));
        _equals = _equals && ((this.failureCondition==null && other.getFailureCondition()==null) || (this.failureCondition!=null && this.failureCondition.equals(other.getFailureCondition())));
        _equals = _equals && ((this.ruleType==null && other.getRuleType()==null) || (this.ruleType!=null && this.ruleType.equals(other.getRuleType())));
        _equals = _equals && ((this.rule==null && other.getRule()==null) || (this.rule!=null && this.rule.equals(other.getRule())));
        _equals = _equals && ((this.site==null && other.getSite()==null) || (this.site!=null && this.site.equals(other.getSite())));
        _equals = _equals && ((this.callData==null && other.getCallData()==null) || (this.callData!=null && this.callData.equals(other.getCallData())));
        _equals = _equals && ((this.timeOccurred==null && other.getTimeOccurred()==null) || (this.timeOccurred!=null && this.timeOccurred.equals(other.getTimeOccurred())));
        _equals = _equals && ((this.hasBeenAlerted==null && other.getHasBeenAlerted()==null) || (this.hasBeenAlerted!=null && this.hasBeenAlerted.equals(other.getHasBeenAlerted())));
        // Arrays.equals needs equal lengths and pairwise equal elements, with null elements
        // matching null. Two empty arrays match, but an empty array and a null array do not.
        _equals = _equals && ((this.dimMembers==null && other.getDimMembers()==null) || (this.dimMembers!=null && java.util.Arrays.equals(this.dimMembers, other.getDimMembers())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs on this instance; a nested call through a cycle returns 0 and
     * contributes nothing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the superclass hash plus each non-null property's hash, wrapping on int
        // overflow. For example, value 5 and hasBeenAlerted TRUE with the rest null give
        // super.hashCode() + 5 + 1231 = super.hashCode() + 1236.
        int _hashCode = super.hashCode();
        if (getSeverity() != null) {
            _hashCode += getSeverity().hashCode();
        }
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        if (getPolicyGroup() != null) {
            _hashCode += getPolicyGroup().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getLTID() != null) {
            _hashCode += getLTID().hashCode();
        }
        if (getHostAddress() != null) {
            _hashCode += getHostAddress().hashCode();
        }
        if (getStatType() != null) {
            // StatType hashes by its string, so equal constants add the same amount in every run.
            _hashCode += getStatType().hashCode();
        }
        if (getFailureCondition() != null) {
            _hashCode += getFailureCondition().hashCode();
        }
        if (getRuleType() != null) {
            _hashCode += getRuleType().hashCode();
        }
        if (getRule() != null) {
            _hashCode += getRule().hashCode();
        }
        if (getSite() != null) {
            _hashCode += getSite().hashCode();
        }
        if (getCallData() != null) {
            _hashCode += getCallData().hashCode();
        }
        if (getTimeOccurred() != null) {
            _hashCode += getTimeOccurred().hashCode();
        }
        if (getHasBeenAlerted() != null) {
            _hashCode += getHasBeenAlerted().hashCode();
        }
        if (getDimMembers() != null) {
            // Arrays.hashCode starts at 1 and computes 31*h + the element hash for each element,
            // with null elements counting 0. An empty array therefore adds 1 to the sum, while a
            // null array adds nothing.
            _hashCode += java.util.Arrays.hashCode(getDimMembers());
        }
        // Reset so that the next call recomputes; the result is not cached.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(StateDescriptor.class, true);

    static {
        // Runs once at class load, after typeDesc is created. Each ElementDesc ties a Java
        // property, by field name, to an unqualified XML element (empty namespace) with its schema
        // type, so renaming a property means changing both its accessors and its entry here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "StateDescriptor"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("severity");
        field.setXmlName(new javax.xml.namespace.QName("", "severity"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGAlertSeverity"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("value");
        field.setXmlName(new javax.xml.namespace.QName("", "value"));
        // xsd:int matches the Integer field; nillable allows a null value to be written as an
        // element marked xsi:nil.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyGroup");
        field.setXmlName(new javax.xml.namespace.QName("", "policyGroup"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "BaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("message");
        field.setXmlName(new javax.xml.namespace.QName("", "message"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LTID");
        // The XML element keeps the upper-case name LTID, matching the bean property name.
        field.setXmlName(new javax.xml.namespace.QName("", "LTID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hostAddress");
        field.setXmlName(new javax.xml.namespace.QName("", "hostAddress"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("statType");
        field.setXmlName(new javax.xml.namespace.QName("", "statType"));
        // Names StatType in this package's namespace, the schema enumeration whose strings
        // StatType.fromValue accepts.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "StatType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("failureCondition");
        field.setXmlName(new javax.xml.namespace.QName("", "failureCondition"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleType");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "RuleType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rule");
        field.setXmlName(new javax.xml.namespace.QName("", "rule"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "BaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("site");
        field.setXmlName(new javax.xml.namespace.QName("", "site"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("callData");
        field.setXmlName(new javax.xml.namespace.QName("", "callData"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "CallDataStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeOccurred");
        field.setXmlName(new javax.xml.namespace.QName("", "timeOccurred"));
        // xsd:long matches the Long field, so any 64-bit value round-trips.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasBeenAlerted");
        field.setXmlName(new javax.xml.namespace.QName("", "hasBeenAlerted"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimMembers");
        field.setXmlName(new javax.xml.namespace.QName("", "dimMembers"));
        // The whole array is described by a single XML type from the config namespace rather than
        // by a repeated element of BaseData.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static description itself; changing it changes the mapping for every
        // StateDescriptor.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer over the shared typeDesc for
        // the Java class and XML type the caller passes in.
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
        // The deserializer creates the bean through the no-argument constructor and fills each
        // element found in the XML through its setter; missing elements leave their property null.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
