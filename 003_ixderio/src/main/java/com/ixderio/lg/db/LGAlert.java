/*
 * Carries one alert record of twenty-two nullable properties on top of BaseData. They range from
 * strings, boxed numbers and a boolean to nested beans, a BaseData array and an untyped Object.
 * Each is described to Apache Axis for bean serialization through one static descriptor, which is
 * built at class load and shared by getTypeDesc and both factories. equals compares the superclass
 * state and then every property, stopping at the first mismatch, and hashCode sums their hashes.
 * Both methods are synchronized per instance and guarded against re-entry, so cyclic object graphs
 * end.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's LGAlert type (namespace http://db.lg.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class LGAlert  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Every property is an object type, so each can be null. A bean made by the no-argument
     * constructor starts with all of them null.
     */
    private java.lang.String ID;
    private java.lang.String LTID;
    private java.lang.Long actionMask;
    private com.ixderio.lg.db.AgentConfig agentConfig;
    /**
     * The setter stores the caller's array reference and the getter returns it, so changes made
     * through either side show in this bean and in its equality and hash.
     */
    private com.ixderio.config.BaseData[] dimMembers;
    private java.lang.String failureCondition;
    /**
     * Typed Object, so any value can be stored here. The value's own equals and hashCode decide
     * how this property takes part in equality.
     */
    private java.lang.Object flowMap;
    private java.lang.Boolean hasBeenAlerted;
    private java.lang.String hostAddress;
    private java.lang.String message;
    private java.lang.String pathID;
    private com.ixderio.lg.db.LGNode peerNode;
    private com.ixderio.config.BaseData policyGroup;
    private com.ixderio.config.BaseData rule;
    private com.ixderio.lg.db.RuleType ruleType;
    private com.ixderio.lg.db.LGAlertSeverity severity;
    private com.ixderio.config.IDObject site;
    private com.ixderio.lg.db.StatType statType;
    private java.lang.Long timeOccurred;
    private java.lang.Integer value;
    private com.ixderio.lg.db.LGOpCall opCall;
    private com.ixderio.lg.db.CallDataStruct callData;

    /**
     * The bean deserializer needs this public no-argument constructor to create an instance before
     * it calls the setters.
     */
    public LGAlert() {
    }

    public java.lang.String getID() {
        return ID;
    }

    public void setID(java.lang.String ID) {
        this.ID = ID;
    }

    public java.lang.String getLTID() {
        return LTID;
    }

    public void setLTID(java.lang.String LTID) {
        this.LTID = LTID;
    }

    public java.lang.Long getActionMask() {
        return actionMask;
    }

    public void setActionMask(java.lang.Long actionMask) {
        this.actionMask = actionMask;
    }

    public com.ixderio.lg.db.AgentConfig getAgentConfig() {
        return agentConfig;
    }

    public void setAgentConfig(com.ixderio.lg.db.AgentConfig agentConfig) {
        this.agentConfig = agentConfig;
    }

    public com.ixderio.config.BaseData[] getDimMembers() {
        return dimMembers;
    }

    public void setDimMembers(com.ixderio.config.BaseData[] dimMembers) {
        this.dimMembers = dimMembers;
    }

    public java.lang.String getFailureCondition() {
        return failureCondition;
    }

    public void setFailureCondition(java.lang.String failureCondition) {
        this.failureCondition = failureCondition;
    }

    public java.lang.Object getFlowMap() {
        return flowMap;
    }

    public void setFlowMap(java.lang.Object flowMap) {
        this.flowMap = flowMap;
    }

    public java.lang.Boolean getHasBeenAlerted() {
        return hasBeenAlerted;
    }

    public void setHasBeenAlerted(java.lang.Boolean hasBeenAlerted) {
        this.hasBeenAlerted = hasBeenAlerted;
    }

    public java.lang.String getHostAddress() {
        return hostAddress;
    }

    public void setHostAddress(java.lang.String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public java.lang.String getPathID() {
        return pathID;
    }

    public void setPathID(java.lang.String pathID) {
        this.pathID = pathID;
    }

    public com.ixderio.lg.db.LGNode getPeerNode() {
        return peerNode;
    }

    public void setPeerNode(com.ixderio.lg.db.LGNode peerNode) {
        this.peerNode = peerNode;
    }

    public com.ixderio.config.BaseData getPolicyGroup() {
        return policyGroup;
    }

    public void setPolicyGroup(com.ixderio.config.BaseData policyGroup) {
        this.policyGroup = policyGroup;
    }

    public com.ixderio.config.BaseData getRule() {
        return rule;
    }

    public void setRule(com.ixderio.config.BaseData rule) {
        this.rule = rule;
    }

    public com.ixderio.lg.db.RuleType getRuleType() {
        return ruleType;
    }

    public void setRuleType(com.ixderio.lg.db.RuleType ruleType) {
        this.ruleType = ruleType;
    }

    public com.ixderio.lg.db.LGAlertSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(com.ixderio.lg.db.LGAlertSeverity severity) {
        this.severity = severity;
    }

    public com.ixderio.config.IDObject getSite() {
        return site;
    }

    public void setSite(com.ixderio.config.IDObject site) {
        this.site = site;
    }

    public com.ixderio.lg.db.StatType getStatType() {
        return statType;
    }

    public void setStatType(com.ixderio.lg.db.StatType statType) {
        this.statType = statType;
    }

    public java.lang.Long getTimeOccurred() {
        return timeOccurred;
    }

    public void setTimeOccurred(java.lang.Long timeOccurred) {
        this.timeOccurred = timeOccurred;
    }

    public java.lang.Integer getValue() {
        return value;
    }

    public void setValue(java.lang.Integer value) {
        this.value = value;
    }

    public com.ixderio.lg.db.LGOpCall getOpCall() {
        return opCall;
    }

    public void setOpCall(com.ixderio.lg.db.LGOpCall opCall) {
        this.opCall = opCall;
    }

    public com.ixderio.lg.db.CallDataStruct getCallData() {
        return callData;
    }

    public void setCallData(com.ixderio.lg.db.CallDataStruct callData) {
        this.callData = callData;
    }

    /**
     * Set to the argument for the duration of a comparison, and null otherwise. This is what lets
     * a nested call detect a cycle.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof also rejects null, so a null argument returns false before the cast.
        if (!(obj instanceof LGAlert)) return false;
        LGAlert other = (LGAlert) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call that reaches this instance again returns true only for the same argument,
        // which ends recursion through cyclic references such as nested beans that point back to
        // this alert.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The guard must be set before super.equals and the property comparisons, so any path back
        // to this instance meets it.
        __equalsCalc = obj;
        boolean _equals;
        // The first twenty properties are checked in one && chain after super.equals, stopping at
        // the first mismatch. dimMembers is compared element by element with Arrays.equals, and
        // the others through their own equals. Example: two alerts equal up to message, but with
        // messages "down" and "up", return false without comparing pathID or anything after it.
        _equals = super.equals(obj) &&
            ((this.ID==null && other.getID()==null) || 
             (this.ID!=null &&
              this.ID.equals(other.getID()))) &&
            ((this.LTID==null && other.getLTID()==null) || 
             (this.LTID!=null &&
              this.LTID.equals(other.getLTID()))) &&
            ((this.actionMask==null && other.getActionMask()==null) || 
             (this.actionMask!=null &&
              this.actionMask.equals(other.getActionMask()))) &&
            ((this.agentConfig==null && other.getAgentConfig()==null) || 
             (this.agentConfig!=null &&
              this.agentConfig.equals(other.getAgentConfig()))) &&
            ((this.dimMembers==null && other.getDimMembers()==null) || 
             (this.dimMembers!=null &&
              java.util.Arrays.equals(this.dimMembers, other.getDimMembers()))) &&
            ((this.failureCondition==null && other.getFailureCondition()==null) || 
             (this.failureCondition!=null &&
              this.failureCondition.equals(other.getFailureCondition()))) &&
            ((this.flowMap==null && other.getFlowMap()==null) || 
             (this.flowMap!=null &&
              this.flowMap.equals(other.getFlowMap()))) &&
            ((this.hasBeenAlerted==null && other.getHasBeenAlerted()==null) || 
             (this.hasBeenAlerted!=null &&
              this.hasBeenAlerted.equals(other.getHasBeenAlerted()))) &&
            ((this.hostAddress==null && other.getHostAddress()==null) || 
             (this.hostAddress!=null &&
              this.hostAddress.equals(other.getHostAddress()))) &&
            ((this.message==null && other.getMessage()==null) || 
             (this.message!=null &&
              this.message.equals(other.getMessage()))) &&
            ((this.pathID==null && other.getPathID()==null) || 
             (this.pathID!=null &&
              this.pathID.equals(other.getPathID()))) &&
            ((this.peerNode==null && other.getPeerNode()==null) || 
             (this.peerNode!=null &&
              this.peerNode.equals(other.getPeerNode()))) &&
            ((this.policyGroup==null && other.getPolicyGroup()==null) || 
             (this.policyGroup!=null &&
              this.policyGroup.equals(other.getPolicyGroup()))) &&
            ((this.rule==null && other.getRule()==null) || 
             (this.rule!=null &&
              this.rule.equals(other.getRule()))) &&
            ((this.ruleType==null && other.getRuleType()==null) || 
             (this.ruleType!=null &&
              this.ruleType.equals(other.getRuleType()))) &&
            ((this.severity==null && other.getSeverity()==null) || 
             (this.severity!=null &&
              this.severity.equals(other.getSeverity()))) &&
            ((this.site==null && other.getSite()==null) || 
             (this.site!=null &&
              this.site.equals(other.getSite()))) &&
            ((this.statType==null && other.getStatType()==null) || 
             (this.statType!=null &&
              this.statType.equals(other.getStatType()))) &&
            ((this.timeOccurred==null && other.getTimeOccurred()==null) || 
             (this.timeOccurred!=null &&
              this.timeOccurred.equals(other.getTimeOccurred()))) &&
            ((this.value==null && other.getValue()==null) || 
             (this.value!=null &&
              this.value.equals(other.getValue())));
        // opCall and callData are checked after the chain. Because _equals is already false after
        // any earlier mismatch, && skips their equals calls in that case.
        _equals = _equals && ((this.opCall==null && other.getOpCall()==null) || (this.opCall!=null && this.opCall.equals(other.getOpCall())));
        _equals = _equals && ((this.callData==null && other.getCallData()==null) || (this.callData!=null && this.callData.equals(other.getCallData())));
        // The guard is cleared only here, on normal return. If a property's equals throws, it
        // stays set.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry through a cycle adds 0, so the outer call finishes.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds the hash of each non-null property to the superclass hash, and int overflow wraps.
        // Example: ID "a" (97), hasBeenAlerted TRUE (1231) and value 7 (7), with everything else
        // null or an empty dimMembers array, give super.hashCode() + 1335.
        int _hashCode = super.hashCode();
        if (getID() != null) {
            _hashCode += getID().hashCode();
        }
        if (getLTID() != null) {
            _hashCode += getLTID().hashCode();
        }
        if (getActionMask() != null) {
            _hashCode += getActionMask().hashCode();
        }
        if (getAgentConfig() != null) {
            _hashCode += getAgentConfig().hashCode();
        }
        // dimMembers is hashed by summing its elements' hashes through java.lang.reflect.Array,
        // skipping null elements and any element that is itself an array. The sum ignores order,
        // so {a, b} and {b, a} hash alike even though Arrays.equals calls them unequal. Arrays
        // that compare equal still always give equal sums, which keeps hash-based collections
        // consistent.
        if (getDimMembers() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDimMembers());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDimMembers(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getFailureCondition() != null) {
            _hashCode += getFailureCondition().hashCode();
        }
        if (getFlowMap() != null) {
            // flowMap contributes whatever its runtime class returns from hashCode.
            _hashCode += getFlowMap().hashCode();
        }
        if (getHasBeenAlerted() != null) {
            _hashCode += getHasBeenAlerted().hashCode();
        }
        if (getHostAddress() != null) {
            _hashCode += getHostAddress().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getPathID() != null) {
            _hashCode += getPathID().hashCode();
        }
        if (getPeerNode() != null) {
            _hashCode += getPeerNode().hashCode();
        }
        if (getPolicyGroup() != null) {
            _hashCode += getPolicyGroup().hashCode();
        }
        if (getRule() != null) {
            _hashCode += getRule().hashCode();
        }
        if (getRuleType() != null) {
            // ruleType, severity and statType add whatever hash their own classes define.
            _hashCode += getRuleType().hashCode();
        }
        if (getSeverity() != null) {
            _hashCode += getSeverity().hashCode();
        }
        if (getSite() != null) {
            _hashCode += getSite().hashCode();
        }
        if (getStatType() != null) {
            _hashCode += getStatType().hashCode();
        }
        if (getTimeOccurred() != null) {
            _hashCode += getTimeOccurred().hashCode();
        }
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        if (getOpCall() != null) {
            _hashCode += getOpCall().hashCode();
        }
        if (getCallData() != null) {
            // callData is the last term, matching its place at the end of equals.
            _hashCode += getCallData().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LGAlert.class);

    static {
        // Registers the XML type name first. The element descriptors that follow are added in the
        // same order as the properties appear in equals and hashCode.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGAlert"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ID");
        // Element names use the empty namespace, so child elements are unqualified, while the
        // bean's type QName sits in its own namespace.
        field.setXmlName(new javax.xml.namespace.QName("", "ID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LTID");
        field.setXmlName(new javax.xml.namespace.QName("", "LTID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("actionMask");
        field.setXmlName(new javax.xml.namespace.QName("", "actionMask"));
        // actionMask, hasBeenAlerted, timeOccurred and value use SOAP-encoding QNames for long,
        // boolean and int rather than XML Schema ones, pairing with the boxed Long, Boolean and
        // Integer fields. The string properties use xsd:string.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "agentConfig"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimMembers");
        field.setXmlName(new javax.xml.namespace.QName("", "dimMembers"));
        // dimMembers is written as the VectorOfBaseData array type from the config namespace, not
        // as repeated elements of this bean.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("failureCondition");
        field.setXmlName(new javax.xml.namespace.QName("", "failureCondition"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("flowMap");
        field.setXmlName(new javax.xml.namespace.QName("", "flowMap"));
        // Declared as xsd:anyType, so the form written depends on the runtime class of the value
        // that flowMap holds.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasBeenAlerted");
        field.setXmlName(new javax.xml.namespace.QName("", "hasBeenAlerted"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hostAddress");
        field.setXmlName(new javax.xml.namespace.QName("", "hostAddress"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("message");
        field.setXmlName(new javax.xml.namespace.QName("", "message"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("pathID");
        field.setXmlName(new javax.xml.namespace.QName("", "pathID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("peerNode");
        field.setXmlName(new javax.xml.namespace.QName("", "peerNode"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyGroup");
        field.setXmlName(new javax.xml.namespace.QName("", "policyGroup"));
        // policyGroup and rule are both declared with the general BaseData QName, the same XML
        // type as this bean's superclass.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "BaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rule");
        field.setXmlName(new javax.xml.namespace.QName("", "rule"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "BaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleType");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "RuleType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("severity");
        field.setXmlName(new javax.xml.namespace.QName("", "severity"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGAlertSeverity"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("site");
        field.setXmlName(new javax.xml.namespace.QName("", "site"));
        // site uses the IDObject type from the config namespace, the same type that
        // IDObjectPatternHolder uses for its template.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("statType");
        field.setXmlName(new javax.xml.namespace.QName("", "statType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "StatType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeOccurred");
        field.setXmlName(new javax.xml.namespace.QName("", "timeOccurred"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("value");
        field.setXmlName(new javax.xml.namespace.QName("", "value"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("opCall");
        field.setXmlName(new javax.xml.namespace.QName("", "opCall"));
        // opCall and callData come last in the descriptor, as they do in equals and hashCode.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGOpCall"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("callData");
        field.setXmlName(new javax.xml.namespace.QName("", "callData"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "CallDataStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one shared descriptor, not a copy. Changing it affects every serializer and
        // deserializer built afterwards by this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer for the given Java and XML
        // types around the shared typeDesc.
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
        // Each call builds a new BeanDeserializer. It creates the alert through the no-argument
        // constructor and fills properties through the setters named in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
