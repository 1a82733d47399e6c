/*
 * Holds one agent's configuration as a property bag that Axis reads and writes as SOAP. Each
 * private field has a getter and setter that store and return the reference unchanged, so arrays
 * are shared with the caller. equals and hashCode are synchronized and use per-instance flags to
 * stop re-entry when nested objects lead back to this one. The static TypeDesc registers one
 * ElementDesc per field. The factories at the bottom give that TypeDesc to BeanSerializer and
 * BeanDeserializer, which use it to map properties to XML elements.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's AgentConfig type (namespace http://db.lg.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class AgentConfig  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * A boxed Long rather than long, like every scalar property here, so null is a separate state
     * meaning no value. equals counts null as equal only to another null, and hashCode adds
     * nothing for it.
     */
    private java.lang.Long FDRDelayMaxDiskSpace;
    private java.lang.Long FDRDelayMaxMemory;
    /**
     * A single LGNode beside the LGNodes array below. The two are compared, hashed and serialized
     * independently, and nothing in this class keeps them consistent with each other.
     */
    private com.ixderio.lg.db.LGNode LGNode;
    /**
     * Null and an empty array are different values here: equals matches null only with null, and
     * Arrays.equals checks lengths, so a null array and a zero-length array compare unequal.
     */
    private com.ixderio.lg.db.LGNode[] LGNodes;
    private java.lang.Long LTWindow;
    private java.lang.Boolean acceptsXMLEvents;
    private com.ixderio.lg.db.AgentInfo[] agentInfos;
    /**
     * An Integer like the other counts and sizes; the setter stores any int value, including 0 or
     * a negative one, because this class enforces no range.
     */
    private java.lang.Integer alertDispatcherThreads;
    private java.lang.Integer alertQueueSize;
    private com.ixderio.lg.db.DBConfig auditDB;
    /**
     * No unit is recorded with this value, and the bean stores it exactly as given.
     */
    private java.lang.Long callTimeout;
    private com.ixderio.lg.db.Checkpoint[] checkpoints;
    /**
     * The two Credential properties are compared with Credential's own equals and both feed
     * hashCode, so two configs that differ only in credentials are unequal.
     */
    private com.ixderio.config.Credential credential;
    private com.ixderio.config.Credential defaultRemoteInterceptorCred;
    /**
     * This is one of eight BaseData[] properties, with mitiVarInstances, mitigationVariables,
     * msgFieldEvaluatorLCs, msgFieldEvaluators, policyGroups, provisionedData and watchdogs. All
     * eight map to the one VectorOfBaseData type, so only the property name tells them apart in a
     * message.
     */
    private com.ixderio.config.BaseData[] dimensions;
    private java.lang.String endpoint;
    /**
     * A single AgentInfo kept apart from the agentInfos array; the two are compared and hashed
     * independently.
     */
    private com.ixderio.lg.db.AgentInfo endpointAgentInfo;
    private java.lang.Long eventSizeFDR;
    /**
     * Boolean flags have three states: null, TRUE and FALSE. All three are distinct in equals and
     * add 0, 1231 or 1237 to hashCode.
     */
    private java.lang.Boolean ignoresMitiVarDepends;
    private java.lang.Boolean ignoresSubnodes;
    private java.lang.Integer interceptorPort;
    private java.lang.Integer intervalCount;
    private java.lang.Boolean isMomManaged;
    private java.lang.Integer maxUpstreamOpIDs;
    private java.lang.Integer messageSizeFDR;
    private com.ixderio.config.BaseData[] mitiVarInstances;
    private com.ixderio.config.BaseData[] mitigationVariables;
    private java.lang.Long monitorInterval;
    private com.ixderio.config.BaseData[] msgFieldEvaluatorLCs;
    private com.ixderio.config.BaseData[] msgFieldEvaluators;
    /**
     * The only String array; its elements hash through String.hashCode.
     */
    private java.lang.String[] operationParameters;
    private com.ixderio.config.BaseData[] policyGroups;
    private java.lang.Integer priority;
    private java.lang.Integer processedEventMaxAge;
    private java.lang.Long processedEventSizeFDR;
    private java.lang.String provisionVer;
    private com.ixderio.config.BaseData[] provisionedData;
    /**
     * A single BaseData rather than an array, so equals and hashCode here use whatever the runtime
     * subclass of the stored object defines.
     */
    private com.ixderio.config.BaseData transport;
    private com.ixderio.lg.db.TrustZone trustZone;
    private java.lang.Integer tuningMask;
    private java.lang.Integer unprocessedEventMaxAge;
    /**
     * auditDB is kept whether or not this flag is set; this class does not tie the two together.
     */
    private java.lang.Boolean usesOwnDBConfig;
    private com.ixderio.config.BaseData[] watchdogs;
    /**
     * The properties from here to agentConfigReference go through a second part of equals and
     * hashCode. There, hashCode uses Arrays.hashCode, which depends on element order, while the
     * earlier arrays add element hashes in any order.
     */
    private com.ixderio.lg.db.RemoteInterceptorConfig[] remoteInterceptors;
    private com.ixderio.lg.db.ConsumerFilter[] consumerFilters;
    private com.ixderio.lg.db.DocumentFilter[] documentFilters;
    private com.ixderio.audit.jms.db.JmsAuditProducerSettings jmsAuditProducerSettings;
    private com.ixderio.audit.jms.db.JmsAuditConsumerSettings jmsAuditConsumerSettings;
    private com.ixderio.lg.db.SubscriberConfig[] subscribers;
    private com.ixderio.lg.db.XMLInterceptorConfig[] XMLInterceptorConfigs;
    /**
     * The last property. A new property is only compared, hashed and described to Axis if it is
     * added to the equals, hashCode and TypeDesc blocks as well as given a getter and setter.
     */
    private com.ixderio.lg.db.AgentConfigReference agentConfigReference;

    /**
     * Leaves every property null; the bean deserializer creates instances this way and then fills
     * them through the setters.
     */
    public AgentConfig() {
    }

    /**
     * Getter and setter pairs follow JavaBean naming, which is how BeanSerializer and
     * BeanDeserializer reach each field. The property name must match the fieldName given in the
     * static block, here FDRDelayMaxDiskSpace.
     */
    public java.lang.Long getFDRDelayMaxDiskSpace() {
        return FDRDelayMaxDiskSpace;
    }

    public void setFDRDelayMaxDiskSpace(java.lang.Long FDRDelayMaxDiskSpace) {
        this.FDRDelayMaxDiskSpace = FDRDelayMaxDiskSpace;
    }

    public java.lang.Long getFDRDelayMaxMemory() {
        return FDRDelayMaxMemory;
    }

    public void setFDRDelayMaxMemory(java.lang.Long FDRDelayMaxMemory) {
        this.FDRDelayMaxMemory = FDRDelayMaxMemory;
    }

    public com.ixderio.lg.db.LGNode getLGNode() {
        return LGNode;
    }

    /**
     * Replaces the reference outright; the previous LGNode is neither compared nor merged.
     */
    public void setLGNode(com.ixderio.lg.db.LGNode LGNode) {
        this.LGNode = LGNode;
    }

    /**
     * Array getters return the live internal array. A caller that changes an element changes this
     * config, including the results of equals and hashCode.
     */
    public com.ixderio.lg.db.LGNode[] getLGNodes() {
        return LGNodes;
    }

    /**
     * Stores the given array without copying it, so the caller and this bean share it; passing
     * null clears the property.
     */
    public void setLGNodes(com.ixderio.lg.db.LGNode[] LGNodes) {
        this.LGNodes = LGNodes;
    }

    public java.lang.Long getLTWindow() {
        return LTWindow;
    }

    public void setLTWindow(java.lang.Long LTWindow) {
        this.LTWindow = LTWindow;
    }

    /**
     * Named getAcceptsXMLEvents, not isAcceptsXMLEvents. For a boxed Boolean the JavaBean
     * convention recognises only the get prefix, which keeps the property visible to Axis.
     */
    public java.lang.Boolean getAcceptsXMLEvents() {
        return acceptsXMLEvents;
    }

    public void setAcceptsXMLEvents(java.lang.Boolean acceptsXMLEvents) {
        this.acceptsXMLEvents = acceptsXMLEvents;
    }

    public com.ixderio.lg.db.AgentInfo[] getAgentInfos() {
        return agentInfos;
    }

    public void setAgentInfos(com.ixderio.lg.db.AgentInfo[] agentInfos) {
        this.agentInfos = agentInfos;
    }

    public java.lang.Integer getAlertDispatcherThreads() {
        return alertDispatcherThreads;
    }

    public void setAlertDispatcherThreads(java.lang.Integer alertDispatcherThreads) {
        this.alertDispatcherThreads = alertDispatcherThreads;
    }

    public java.lang.Integer getAlertQueueSize() {
        return alertQueueSize;
    }

    public void setAlertQueueSize(java.lang.Integer alertQueueSize) {
        this.alertQueueSize = alertQueueSize;
    }

    public com.ixderio.lg.db.DBConfig getAuditDB() {
        return auditDB;
    }

    public void setAuditDB(com.ixderio.lg.db.DBConfig auditDB) {
        this.auditDB = auditDB;
    }

    public java.lang.Long getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(java.lang.Long callTimeout) {
        this.callTimeout = callTimeout;
    }

    public com.ixderio.lg.db.Checkpoint[] getCheckpoints() {
        return checkpoints;
    }

    public void setCheckpoints(com.ixderio.lg.db.Checkpoint[] checkpoints) {
        this.checkpoints = checkpoints;
    }

    public com.ixderio.config.Credential getCredential() {
        return credential;
    }

    public void setCredential(com.ixderio.config.Credential credential) {
        this.credential = credential;
    }

    public com.ixderio.config.Credential getDefaultRemoteInterceptorCred() {
        return defaultRemoteInterceptorCred;
    }

    public void setDefaultRemoteInterceptorCred(com.ixderio.config.Credential defaultRemoteInterceptorCred) {
        this.defaultRemoteInterceptorCred = defaultRemoteInterceptorCred;
    }

    public com.ixderio.config.BaseData[] getDimensions() {
        return dimensions;
    }

    public void setDimensions(com.ixderio.config.BaseData[] dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * Returns the String exactly as stored; the bean neither trims nor checks it.
     */
    public java.lang.String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(java.lang.String endpoint) {
        this.endpoint = endpoint;
    }

    public com.ixderio.lg.db.AgentInfo getEndpointAgentInfo() {
        return endpointAgentInfo;
    }

    public void setEndpointAgentInfo(com.ixderio.lg.db.AgentInfo endpointAgentInfo) {
        this.endpointAgentInfo = endpointAgentInfo;
    }

    public java.lang.Long getEventSizeFDR() {
        return eventSizeFDR;
    }

    public void setEventSizeFDR(java.lang.Long eventSizeFDR) {
        this.eventSizeFDR = eventSizeFDR;
    }

    public java.lang.Boolean getIgnoresMitiVarDepends() {
        return ignoresMitiVarDepends;
    }

    public void setIgnoresMitiVarDepends(java.lang.Boolean ignoresMitiVarDepends) {
        this.ignoresMitiVarDepends = ignoresMitiVarDepends;
    }

    public java.lang.Boolean getIgnoresSubnodes() {
        return ignoresSubnodes;
    }

    public void setIgnoresSubnodes(java.lang.Boolean ignoresSubnodes) {
        this.ignoresSubnodes = ignoresSubnodes;
    }

    public java.lang.Integer getInterceptorPort() {
        return interceptorPort;
    }

    public void setInterceptorPort(java.lang.Integer interceptorPort) {
        this.interceptorPort = interceptorPort;
    }

    public java.lang.Integer getIntervalCount() {
        return intervalCount;
    }

    public void setIntervalCount(java.lang.Integer intervalCount) {
        this.intervalCount = intervalCount;
    }

    /**
     * The getter keeps the is at the start of the field name, so the bean property is
     * isMomManaged, matching its fieldName in the static block.
     */
    public java.lang.Boolean getIsMomManaged() {
        return isMomManaged;
    }

    public void setIsMomManaged(java.lang.Boolean isMomManaged) {
        this.isMomManaged = isMomManaged;
    }

    public java.lang.Integer getMaxUpstreamOpIDs() {
        return maxUpstreamOpIDs;
    }

    public void setMaxUpstreamOpIDs(java.lang.Integer maxUpstreamOpIDs) {
        this.maxUpstreamOpIDs = maxUpstreamOpIDs;
    }

    public java.lang.Integer getMessageSizeFDR() {
        return messageSizeFDR;
    }

    public void setMessageSizeFDR(java.lang.Integer messageSizeFDR) {
        this.messageSizeFDR = messageSizeFDR;
    }

    public com.ixderio.config.BaseData[] getMitiVarInstances() {
        return mitiVarInstances;
    }

    public void setMitiVarInstances(com.ixderio.config.BaseData[] mitiVarInstances) {
        this.mitiVarInstances = mitiVarInstances;
    }

    public com.ixderio.config.BaseData[] getMitigationVariables() {
        return mitigationVariables;
    }

    public void setMitigationVariables(com.ixderio.config.BaseData[] mitigationVariables) {
        this.mitigationVariables = mitigationVariables;
    }

    public java.lang.Long getMonitorInterval() {
        return monitorInterval;
    }

    public void setMonitorInterval(java.lang.Long monitorInterval) {
        this.monitorInterval = monitorInterval;
    }

    public com.ixderio.config.BaseData[] getMsgFieldEvaluatorLCs() {
        return msgFieldEvaluatorLCs;
    }

    public void setMsgFieldEvaluatorLCs(com.ixderio.config.BaseData[] msgFieldEvaluatorLCs) {
        this.msgFieldEvaluatorLCs = msgFieldEvaluatorLCs;
    }

    public com.ixderio.config.BaseData[] getMsgFieldEvaluators() {
        return msgFieldEvaluators;
    }

    public void setMsgFieldEvaluators(com.ixderio.config.BaseData[] msgFieldEvaluators) {
        this.msgFieldEvaluators = msgFieldEvaluators;
    }

    public java.lang.String[] getOperationParameters() {
        return operationParameters;
    }

    public void setOperationParameters(java.lang.String[] operationParameters) {
        this.operationParameters = operationParameters;
    }

    public com.ixderio.config.BaseData[] getPolicyGroups() {
        return policyGroups;
    }

    public void setPolicyGroups(com.ixderio.config.BaseData[] policyGroups) {
        this.policyGroups = policyGroups;
    }

    public java.lang.Integer getPriority() {
        return priority;
    }

    public void setPriority(java.lang.Integer priority) {
        this.priority = priority;
    }

    public java.lang.Integer getProcessedEventMaxAge() {
        return processedEventMaxAge;
    }

    public void setProcessedEventMaxAge(java.lang.Integer processedEventMaxAge) {
        this.processedEventMaxAge = processedEventMaxAge;
    }

    public java.lang.Long getProcessedEventSizeFDR() {
        return processedEventSizeFDR;
    }

    public void setProcessedEventSizeFDR(java.lang.Long processedEventSizeFDR) {
        this.processedEventSizeFDR = processedEventSizeFDR;
    }

    public java.lang.String getProvisionVer() {
        return provisionVer;
    }

    public void setProvisionVer(java.lang.String provisionVer) {
        this.provisionVer = provisionVer;
    }

    public com.ixderio.config.BaseData[] getProvisionedData() {
        return provisionedData;
    }

    public void setProvisionedData(com.ixderio.config.BaseData[] provisionedData) {
        this.provisionedData = provisionedData;
    }

    public com.ixderio.config.BaseData getTransport() {
        return transport;
    }

    /**
     * Accepts any BaseData subtype, and equals later compares it with that runtime type's equals.
     */
    public void setTransport(com.ixderio.config.BaseData transport) {
        this.transport = transport;
    }

    public com.ixderio.lg.db.TrustZone getTrustZone() {
        return trustZone;
    }

    public void setTrustZone(com.ixderio.lg.db.TrustZone trustZone) {
        this.trustZone = trustZone;
    }

    public java.lang.Integer getTuningMask() {
        return tuningMask;
    }

    public void setTuningMask(java.lang.Integer tuningMask) {
        this.tuningMask = tuningMask;
    }

    public java.lang.Integer getUnprocessedEventMaxAge() {
        return unprocessedEventMaxAge;
    }

    public void setUnprocessedEventMaxAge(java.lang.Integer unprocessedEventMaxAge) {
        this.unprocessedEventMaxAge = unprocessedEventMaxAge;
    }

    public java.lang.Boolean getUsesOwnDBConfig() {
        return usesOwnDBConfig;
    }

    public void setUsesOwnDBConfig(java.lang.Boolean usesOwnDBConfig) {
        this.usesOwnDBConfig = usesOwnDBConfig;
    }

    public com.ixderio.config.BaseData[] getWatchdogs() {
        return watchdogs;
    }

    public void setWatchdogs(com.ixderio.config.BaseData[] watchdogs) {
        this.watchdogs = watchdogs;
    }

    public com.ixderio.lg.db.RemoteInterceptorConfig[] getRemoteInterceptors() {
        return remoteInterceptors;
    }

    public void setRemoteInterceptors(com.ixderio.lg.db.RemoteInterceptorConfig[] remoteInterceptors) {
        this.remoteInterceptors = remoteInterceptors;
    }

    public com.ixderio.lg.db.ConsumerFilter[] getConsumerFilters() {
        return consumerFilters;
    }

    public void setConsumerFilters(com.ixderio.lg.db.ConsumerFilter[] consumerFilters) {
        this.consumerFilters = consumerFilters;
    }

    public com.ixderio.lg.db.DocumentFilter[] getDocumentFilters() {
        return documentFilters;
    }

    public void setDocumentFilters(com.ixderio.lg.db.DocumentFilter[] documentFilters) {
        this.documentFilters = documentFilters;
    }

    public com.ixderio.audit.jms.db.JmsAuditProducerSettings getJmsAuditProducerSettings() {
        return jmsAuditProducerSettings;
    }

    public void setJmsAuditProducerSettings(com.ixderio.audit.jms.db.JmsAuditProducerSettings jmsAuditProducerSettings) {
        this.jmsAuditProducerSettings = jmsAuditProducerSettings;
    }

    public com.ixderio.audit.jms.db.JmsAuditConsumerSettings getJmsAuditConsumerSettings() {
        return jmsAuditConsumerSettings;
    }

    public void setJmsAuditConsumerSettings(com.ixderio.audit.jms.db.JmsAuditConsumerSettings jmsAuditConsumerSettings) {
        this.jmsAuditConsumerSettings = jmsAuditConsumerSettings;
    }

    public com.ixderio.lg.db.SubscriberConfig[] getSubscribers() {
        return subscribers;
    }

    public void setSubscribers(com.ixderio.lg.db.SubscriberConfig[] subscribers) {
        this.subscribers = subscribers;
    }

    /**
     * JavaBean decapitalisation leaves names that start with two capitals unchanged, as with
     * XMLInterceptorConfigs, LGNode, LTWindow and FDRDelayMaxMemory. So the fieldName strings in
     * the static block keep the same spelling.
     */
    public com.ixderio.lg.db.XMLInterceptorConfig[] getXMLInterceptorConfigs() {
        return XMLInterceptorConfigs;
    }

    public void setXMLInterceptorConfigs(com.ixderio.lg.db.XMLInterceptorConfig[] XMLInterceptorConfigs) {
        this.XMLInterceptorConfigs = XMLInterceptorConfigs;
    }

    public com.ixderio.lg.db.AgentConfigReference getAgentConfigReference() {
        return agentConfigReference;
    }

    public void setAgentConfigReference(com.ixderio.lg.db.AgentConfigReference agentConfigReference) {
        this.agentConfigReference = agentConfigReference;
    }

    /**
     * Holds the object this instance is being compared with while equals runs, and null otherwise.
     * It lets a comparison that loops back to this instance through nested properties end instead
     * of recursing without bound.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // The instanceof test runs first, so a null argument or an object of another class returns
        // false before the cast; a subclass instance passes this test.
        if (!(obj instanceof AgentConfig)) return false;
        // The cast cannot fail here because the instanceof test has already passed.
        AgentConfig other = (AgentConfig) obj;
        if (obj == null) return false;
        // Comparing a config with itself returns true without reading any field.
        if (this == obj) return true;
        // If equals is called on this instance again while an earlier comparison is still running,
        // it answers by identity with the object recorded then. That is true only for that same
        // object. Because the method is synchronized, another thread waits for the lock instead of
        // seeing the flag.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Recorded before any property is compared, so that nested equals calls below can meet the
        // guard.
        __equalsCalc = obj;
        boolean _equals;
        // Compares the BaseData part first, then each property in declaration order, and stops at
        // the first mismatch. Two nulls count as equal, one null as unequal: priority 5 against 5
        // is equal, 5 against null is not, and null against null is. Scalars and single objects
        // use their own equals. Arrays use Arrays.equals, which needs the same length and pairwise
        // equal elements in the same order, so {a, b} and {b, a} differ.
        _equals = super.equals(obj) &&
            ((this.FDRDelayMaxDiskSpace==null && other.getFDRDelayMaxDiskSpace()==null) || 
             (this.FDRDelayMaxDiskSpace!=null &&
              this.FDRDelayMaxDiskSpace.equals(other.getFDRDelayMaxDiskSpace()))) &&
            ((this.FDRDelayMaxMemory==null && other.getFDRDelayMaxMemory()==null) || 
             (this.FDRDelayMaxMemory!=null &&
              this.FDRDelayMaxMemory.equals(other.getFDRDelayMaxMemory()))) &&
            ((this.LGNode==null && other.getLGNode()==null) || 
             (this.LGNode!=null &&
              this.LGNode.equals(other.getLGNode()))) &&
            ((this.LGNodes==null && other.getLGNodes()==null) || 
             (this.LGNodes!=null &&
              java.util.Arrays.equals(this.LGNodes, other.getLGNodes()))) &&
            ((this.LTWindow==null && other.getLTWindow()==null) || 
             (this.LTWindow!=null &&
              this.LTWindow.equals(other.getLTWindow()))) &&
            ((this.acceptsXMLEvents==null && other.getAcceptsXMLEvents()==null) || 
             (this.acceptsXMLEvents!=null &&
              this.acceptsXMLEvents.equals(other.getAcceptsXMLEvents()))) &&
            ((this.agentInfos==null && other.getAgentInfos()==null) || 
             (this.agentInfos!=null &&
              java.util.Arrays.equals(this.agentInfos, other.getAgentInfos()))) &&
            ((this.alertDispatcherThreads==null && other.getAlertDispatcherThreads()==null) || 
             (this.alertDispatcherThreads!=null &&
              this.alertDispatcherThreads.equals(other.getAlertDispatcherThreads()))) &&
            ((this.alertQueueSize==null && other.getAlertQueueSize()==null) || 
             (this.alertQueueSize!=null &&
              this.alertQueueSize.equals(other.getAlertQueueSize()))) &&
            ((this.auditDB==null && other.getAuditDB()==null) || 
             (this.auditDB!=null &&
              this.auditDB.equals(other.getAuditDB()))) &&
            ((this.callTimeout==null && other.getCallTimeout()==null) || 
             (this.callTimeout!=null &&
              this.callTimeout.equals(other.getCallTimeout()))) &&
            ((this.checkpoints==null && other.getCheckpoints()==null) || 
             (this.checkpoints!=null &&
              java.util.Arrays.equals(this.checkpoints, other.getCheckpoints()))) &&
            ((this.credential==null && other.getCredential()==null) || 
             (this.credential!=null &&
              this.credential.equals(other.getCredential()))) &&
            ((this.defaultRemoteInterceptorCred==null && other.getDefaultRemoteInterceptorCred()==null) || 
             (this.defaultRemoteInterceptorCred!=null &&
              this.defaultRemoteInterceptorCred.equals(other.getDefaultRemoteInterceptorCred()))) &&
            ((this.dimensions==null && other.getDimensions()==null) || 
             (this.dimensions!=null &&
              java.util.Arrays.equals(this.dimensions, other.getDimensions()))) &&
            ((this.endpoint==null && other.getEndpoint()==null) || 
             (this.endpoint!=null &&
              this.endpoint.equals(other.getEndpoint()))) &&
            ((this.endpointAgentInfo==null && other.getEndpointAgentInfo()==null) || 
             (this.endpointAgentInfo!=null &&
              this.endpointAgentInfo.equals(other.getEndpointAgentInfo()))) &&
            ((this.eventSizeFDR==null && other.getEventSizeFDR()==null) || 
             (this.eventSizeFDR!=null &&
              this.eventSizeFDR.equals(other.getEventSizeFDR()))) &&
            ((this.ignoresMitiVarDepends==null && other.getIgnoresMitiVarDepends()==null) || 
             (this.ignoresMitiVarDepends!=null &&
              this.ignoresMitiVarDepends.equals(other.getIgnoresMitiVarDepends()))) &&
            ((this.ignoresSubnodes==null && other.getIgnoresSubnodes()==null) || 
             (this.ignoresSubnodes!=null &&
              this.ignoresSubnodes.equals(other.getIgnoresSubnodes()))) &&
            ((this.interceptorPort==null && other.getInterceptorPort()==null) || 
             (this.interceptorPort!=null &&
              this.interceptorPort.equals(other.getInterceptorPort()))) &&
            ((this.intervalCount==null && other.getIntervalCount()==null) || 
             (this.intervalCount!=null &&
              this.intervalCount.equals(other.getIntervalCount()))) &&
            ((this.isMomManaged==null && other.getIsMomManaged()==null) || 
             (this.isMomManaged!=null &&
              this.isMomManaged.equals(other.getIsMomManaged()))) &&
            ((this.maxUpstreamOpIDs==null && other.getMaxUpstreamOpIDs()==null) || 
             (this.maxUpstreamOpIDs!=null &&
              this.maxUpstreamOpIDs.equals(other.getMaxUpstreamOpIDs()))) &&
            ((this.messageSizeFDR==null && other.getMessageSizeFDR()==null) || 
             (this.messageSizeFDR!=null &&
              this.messageSizeFDR.equals(other.getMessageSizeFDR()))) &&
            ((this.mitiVarInstances==null && other.getMitiVarInstances()==null) || 
             (this.mitiVarInstances!=null &&
              java.util.Arrays.equals(this.mitiVarInstances, other.getMitiVarInstances()))) &&
            ((this.mitigationVariables==null && other.getMitigationVariables()==null) || 
             (this.mitigationVariables!=null &&
              java.util.Arrays.equals(this.mitigationVariables, other.getMitigationVariables()))) &&
            ((this.monitorInterval==null && other.getMonitorInterval()==null) || 
             (this.monitorInterval!=null &&
              this.monitorInterval.equals(other.getMonitorInterval()))) &&
            ((this.msgFieldEvaluatorLCs==null && other.getMsgFieldEvaluatorLCs()==null) || 
             (this.msgFieldEvaluatorLCs!=null &&
              java.util.Arrays.equals(this.msgFieldEvaluatorLCs, other.getMsgFieldEvaluatorLCs()))) &&
            ((this.msgFieldEvaluators==null && other.getMsgFieldEvaluators()==null) || 
             (this.msgFieldEvaluators!=null &&
              java.util.Arrays.equals(this.msgFieldEvaluators, other.getMsgFieldEvaluators()))) &&
            ((this.operationParameters==null && other.getOperationParameters()==null) || 
             (this.operationParameters!=null &&
              java.util.Arrays.equals(this.operationParameters, other.getOperationParameters()))) &&
            ((this.policyGroups==null && other.getPolicyGroups()==null) || 
             (this.policyGroups!=null &&
              java.util.Arrays.equals(this.policyGroups, other.getPolicyGroups()))) &&
            ((this.priority==null && other.getPriority()==null) || 
             (this.priority!=null &&
              this.priority.equals(other.getPriority()))) &&
            ((this.processedEventMaxAge==null && other.getProcessedEventMaxAge()==null) || 
             (this.processedEventMaxAge!=null &&
              this.processedEventMaxAge.equals(other.getProcessedEventMaxAge()))) &&
            ((this.processedEventSizeFDR==null && other.getProcessedEventSizeFDR()==null) || 
             (this.processedEventSizeFDR!=null &&
              this.processedEventSizeFDR.equals(other.getProcessedEventSizeFDR()))) &&
            ((this.provisionVer==null && other.getProvisionVer()==null) || 
             (this.provisionVer!=null &&
              this.provisionVer.equals(other.getProvisionVer()))) &&
            ((this.provisionedData==null && other.getProvisionedData()==null) || 
             (this.provisionedData!=null &&
              java.util.Arrays.equals(this.provisionedData, other.getProvisionedData()))) &&
            ((this.transport==null && other.getTransport()==null) || 
             (this.transport!=null &&
              this.transport.equals(other.getTransport()))) &&
            ((this.trustZone==null && other.getTrustZone()==null) || 
             (this.trustZone!=null &&
              this.trustZone.equals(other.getTrustZone()))) &&
            ((this.tuningMask==null && other.getTuningMask()==null) || 
             (this.tuningMask!=null &&
              this.tuningMask.equals(other.getTuningMask()))) &&
            ((this.unprocessedEventMaxAge==null && other.getUnprocessedEventMaxAge()==null) || 
             (this.unprocessedEventMaxAge!=null &&
              this.unprocessedEventMaxAge.equals(other.getUnprocessedEventMaxAge()))) &&
            ((this.usesOwnDBConfig==null && other.getUsesOwnDBConfig()==null) || 
             (this.usesOwnDBConfig!=null &&
              this.usesOwnDBConfig.equals(other.getUsesOwnDBConfig()))) &&
            ((this.watchdogs==null && other.getWatchdogs()==null) || 
             (this.watchdogs!=null &&
              java.util.Arrays.equals(this.watchdogs, other.getWatchdogs())));
        // The later properties are folded in with one assignment each under the same null rule.
        // The leading _equals && skips the work once an earlier property has differed.
        _equals = _equals && ((this.remoteInterceptors==null && other.getRemoteInterceptors()==null) || (this.remoteInterceptors!=null && java.util.Arrays.equals(this.remoteInterceptors, other.getRemoteInterceptors())));
        _equals = _equals && ((this.consumerFilters==null && other.getConsumerFilters()==null) || (this.consumerFilters!=null && java.util.Arrays.equals(this.consumerFilters, other.getConsumerFilters())));
        _equals = _equals && ((this.documentFilters==null && other.getDocumentFilters()==null) || (this.documentFilters!=null && java.util.Arrays.equals(this.documentFilters, other.getDocumentFilters())));
        _equals = _equals && ((this.jmsAuditProducerSettings==null && other.getJmsAuditProducerSettings()==null) || (this.jmsAuditProducerSettings!=null && this.jmsAuditProducerSettings.equals(other.getJmsAuditProducerSettings())));
        _equals = _equals && ((this.jmsAuditConsumerSettings==null && other.getJmsAuditConsumerSettings()==null) || (this.jmsAuditConsumerSettings!=null && this.jmsAuditConsumerSettings.equals(other.getJmsAuditConsumerSettings())));
        _equals = _equals && ((this.subscribers==null && other.getSubscribers()==null) || (this.subscribers!=null && java.util.Arrays.equals(this.subscribers, other.getSubscribers())));
        _equals = _equals && ((this.XMLInterceptorConfigs==null && other.getXMLInterceptorConfigs()==null) || (this.XMLInterceptorConfigs!=null && java.util.Arrays.equals(this.XMLInterceptorConfigs, other.getXMLInterceptorConfigs())));
        _equals = _equals && ((this.agentConfigReference==null && other.getAgentConfigReference()==null) || (this.agentConfigReference!=null && this.agentConfigReference.equals(other.getAgentConfigReference())));
        // Cleared on the normal way out, so the next comparison starts without the guard set.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance; a nested call that reaches this
     * instance again through a cyclic reference gets 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the BaseData hash and adds one term per non-null property; int addition
        // wraps on overflow. A null property adds nothing, the same as an Integer 0, whose
        // hashCode is 0.
        int _hashCode = super.hashCode();
        if (getFDRDelayMaxDiskSpace() != null) {
            // Long.hashCode XORs the upper and lower 32-bit halves: 30000L adds 30000, while
            // 4294967296L, which is 2 to the 32nd, adds 1.
            _hashCode += getFDRDelayMaxDiskSpace().hashCode();
        }
        if (getFDRDelayMaxMemory() != null) {
            _hashCode += getFDRDelayMaxMemory().hashCode();
        }
        if (getLGNode() != null) {
            _hashCode += getLGNode().hashCode();
        }
        if (getLGNodes() != null) {
            // The element hashes of this array are summed one by one through reflection. Because
            // the sum ignores order, {a, b} and {b, a} hash the same although equals finds them
            // different, which a hash code may do. An empty array adds 0, the same as a null one.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getLGNodes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getLGNodes(), i);
                // Null elements are skipped, as are elements that are arrays. With the element
                // types declared here, an element is either a non-array object or null.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getLTWindow() != null) {
            _hashCode += getLTWindow().hashCode();
        }
        if (getAcceptsXMLEvents() != null) {
            // Boolean.hashCode is 1231 for true and 1237 for false, so a set flag always changes
            // the sum, and true and false change it differently.
            _hashCode += getAcceptsXMLEvents().hashCode();
        }
        if (getAgentInfos() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAgentInfos());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getAgentInfos(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getAlertDispatcherThreads() != null) {
            _hashCode += getAlertDispatcherThreads().hashCode();
        }
        // Terms are simply added, so different configs can collide. alertDispatcherThreads 3 with
        // alertQueueSize 5 sums to the same 8 as 5 with 3, and equals still tells the two apart.
        if (getAlertQueueSize() != null) {
            _hashCode += getAlertQueueSize().hashCode();
        }
        if (getAuditDB() != null) {
            _hashCode += getAuditDB().hashCode();
        }
        if (getCallTimeout() != null) {
            _hashCode += getCallTimeout().hashCode();
        }
        if (getCheckpoints() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getCheckpoints());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCheckpoints(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getCredential() != null) {
            _hashCode += getCredential().hashCode();
        }
        if (getDefaultRemoteInterceptorCred() != null) {
            _hashCode += getDefaultRemoteInterceptorCred().hashCode();
        }
        if (getDimensions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDimensions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDimensions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getEndpoint() != null) {
            _hashCode += getEndpoint().hashCode();
        }
        if (getEndpointAgentInfo() != null) {
            _hashCode += getEndpointAgentInfo().hashCode();
        }
        if (getEventSizeFDR() != null) {
            _hashCode += getEventSizeFDR().hashCode();
        }
        if (getIgnoresMitiVarDepends() != null) {
            _hashCode += getIgnoresMitiVarDepends().hashCode();
        }
        if (getIgnoresSubnodes() != null) {
            _hashCode += getIgnoresSubnodes().hashCode();
        }
        if (getInterceptorPort() != null) {
            _hashCode += getInterceptorPort().hashCode();
        }
        if (getIntervalCount() != null) {
            _hashCode += getIntervalCount().hashCode();
        }
        if (getIsMomManaged() != null) {
            _hashCode += getIsMomManaged().hashCode();
        }
        if (getMaxUpstreamOpIDs() != null) {
            _hashCode += getMaxUpstreamOpIDs().hashCode();
        }
        if (getMessageSizeFDR() != null) {
            _hashCode += getMessageSizeFDR().hashCode();
        }
        if (getMitiVarInstances() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMitiVarInstances());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMitiVarInstances(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMitigationVariables() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMitigationVariables());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMitigationVariables(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMonitorInterval() != null) {
            _hashCode += getMonitorInterval().hashCode();
        }
        if (getMsgFieldEvaluatorLCs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMsgFieldEvaluatorLCs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMsgFieldEvaluatorLCs(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMsgFieldEvaluators() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMsgFieldEvaluators());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMsgFieldEvaluators(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getOperationParameters() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getOperationParameters());
                 i++) {
                // Elements of this array are Strings or null, so every non-null element adds its
                // String.hashCode.
                java.lang.Object obj = java.lang.reflect.Array.get(getOperationParameters(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getPolicyGroups() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPolicyGroups());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPolicyGroups(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getPriority() != null) {
            _hashCode += getPriority().hashCode();
        }
        if (getProcessedEventMaxAge() != null) {
            _hashCode += getProcessedEventMaxAge().hashCode();
        }
        if (getProcessedEventSizeFDR() != null) {
            _hashCode += getProcessedEventSizeFDR().hashCode();
        }
        if (getProvisionVer() != null) {
            // String.hashCode is computed from the characters, so equal version strings held in
            // different objects add the same amount.
            _hashCode += getProvisionVer().hashCode();
        }
        if (getProvisionedData() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getProvisionedData());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getProvisionedData(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getTransport() != null) {
            _hashCode += getTransport().hashCode();
        }
        if (getTrustZone() != null) {
            _hashCode += getTrustZone().hashCode();
        }
        if (getTuningMask() != null) {
            _hashCode += getTuningMask().hashCode();
        }
        if (getUnprocessedEventMaxAge() != null) {
            _hashCode += getUnprocessedEventMaxAge().hashCode();
        }
        if (getUsesOwnDBConfig() != null) {
            _hashCode += getUsesOwnDBConfig().hashCode();
        }
        if (getWatchdogs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getWatchdogs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getWatchdogs(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRemoteInterceptors() != null) {
            // From here, array properties use Arrays.hashCode, which starts at 1, multiplies by 31
            // before each element and adds 0 for a null element. A one-element array whose element
            // hashes to 7 adds 31 * 1 + 7 = 38, where the summing loops above would add 7. Order
            // matters here, and an empty array adds 1 rather than 0.
            _hashCode += java.util.Arrays.hashCode(getRemoteInterceptors());
        }
        if (getConsumerFilters() != null) {
            _hashCode += java.util.Arrays.hashCode(getConsumerFilters());
        }
        if (getDocumentFilters() != null) {
            _hashCode += java.util.Arrays.hashCode(getDocumentFilters());
        }
        if (getJmsAuditProducerSettings() != null) {
            _hashCode += getJmsAuditProducerSettings().hashCode();
        }
        if (getJmsAuditConsumerSettings() != null) {
            _hashCode += getJmsAuditConsumerSettings().hashCode();
        }
        if (getSubscribers() != null) {
            _hashCode += java.util.Arrays.hashCode(getSubscribers());
        }
        if (getXMLInterceptorConfigs() != null) {
            _hashCode += java.util.Arrays.hashCode(getXMLInterceptorConfigs());
        }
        if (getAgentConfigReference() != null) {
            _hashCode += getAgentConfigReference().hashCode();
        }
        // Reset on the normal way out; no value is cached, so every call computes the hash again
        // from the current properties.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AgentConfig.class);

    static {
        // Runs once when the class loads. It names the XML type, then registers one ElementDesc
        // per property, the list Axis consults to map bean properties to child elements.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentConfig"));
        // Reassigned to a new ElementDesc for each property, so no settings carry over from the
        // one before.
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // fieldName must equal the JavaBean property name derived from the getter and setter; if
        // they differ, the property goes without this description.
        field.setFieldName("FDRDelayMaxDiskSpace");
        // The element name has an empty namespace, so child elements are unqualified, and it
        // repeats the property name exactly.
        field.setXmlName(new javax.xml.namespace.QName("", "FDRDelayMaxDiskSpace"));
        // Boxed Long properties use the SOAP-encoding long type, which Axis maps to java.lang.Long
        // rather than to the primitive long.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("FDRDelayMaxMemory");
        field.setXmlName(new javax.xml.namespace.QName("", "FDRDelayMaxMemory"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LGNode");
        field.setXmlName(new javax.xml.namespace.QName("", "LGNode"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "LGNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LGNodes");
        field.setXmlName(new javax.xml.namespace.QName("", "LGNodes"));
        // Array properties are described by a VectorOf type named after their element type, here
        // VectorOfLGNode for LGNode[].
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfLGNode"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LTWindow");
        field.setXmlName(new javax.xml.namespace.QName("", "LTWindow"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("acceptsXMLEvents");
        field.setXmlName(new javax.xml.namespace.QName("", "acceptsXMLEvents"));
        // Boxed Boolean properties use the SOAP-encoding boolean type, the counterpart of
        // java.lang.Boolean.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentInfos");
        field.setXmlName(new javax.xml.namespace.QName("", "agentInfos"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfAgentInfo"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("alertDispatcherThreads");
        field.setXmlName(new javax.xml.namespace.QName("", "alertDispatcherThreads"));
        // Boxed Integer properties use the SOAP-encoding int type, the counterpart of
        // java.lang.Integer.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("alertQueueSize");
        field.setXmlName(new javax.xml.namespace.QName("", "alertQueueSize"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("auditDB");
        field.setXmlName(new javax.xml.namespace.QName("", "auditDB"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "DBConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("callTimeout");
        field.setXmlName(new javax.xml.namespace.QName("", "callTimeout"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("checkpoints");
        field.setXmlName(new javax.xml.namespace.QName("", "checkpoints"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfCheckpoint"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credential");
        field.setXmlName(new javax.xml.namespace.QName("", "credential"));
        // Credential belongs to the config namespace, which also holds BaseData and
        // VectorOfBaseData; both credential properties share this type.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Credential"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("defaultRemoteInterceptorCred");
        field.setXmlName(new javax.xml.namespace.QName("", "defaultRemoteInterceptorCred"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Credential"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimensions");
        field.setXmlName(new javax.xml.namespace.QName("", "dimensions"));
        // dimensions and the other seven BaseData[] properties share this one XML type, so when a
        // message is read, only the element name decides which property receives the list.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endpoint");
        field.setXmlName(new javax.xml.namespace.QName("", "endpoint"));
        // Strings use the XML Schema string type rather than a SOAP-encoding one; endpoint and
        // provisionVer are the only two String properties.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("endpointAgentInfo");
        field.setXmlName(new javax.xml.namespace.QName("", "endpointAgentInfo"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentInfo"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("eventSizeFDR");
        field.setXmlName(new javax.xml.namespace.QName("", "eventSizeFDR"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ignoresMitiVarDepends");
        field.setXmlName(new javax.xml.namespace.QName("", "ignoresMitiVarDepends"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ignoresSubnodes");
        field.setXmlName(new javax.xml.namespace.QName("", "ignoresSubnodes"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("interceptorPort");
        field.setXmlName(new javax.xml.namespace.QName("", "interceptorPort"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("intervalCount");
        field.setXmlName(new javax.xml.namespace.QName("", "intervalCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isMomManaged");
        field.setXmlName(new javax.xml.namespace.QName("", "isMomManaged"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxUpstreamOpIDs");
        field.setXmlName(new javax.xml.namespace.QName("", "maxUpstreamOpIDs"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("messageSizeFDR");
        field.setXmlName(new javax.xml.namespace.QName("", "messageSizeFDR"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mitiVarInstances");
        field.setXmlName(new javax.xml.namespace.QName("", "mitiVarInstances"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mitigationVariables");
        field.setXmlName(new javax.xml.namespace.QName("", "mitigationVariables"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("monitorInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "monitorInterval"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgFieldEvaluatorLCs");
        field.setXmlName(new javax.xml.namespace.QName("", "msgFieldEvaluatorLCs"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgFieldEvaluators");
        field.setXmlName(new javax.xml.namespace.QName("", "msgFieldEvaluators"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operationParameters");
        field.setXmlName(new javax.xml.namespace.QName("", "operationParameters"));
        // VectorOfString sits in a namespace of its own, unlike the db and config namespaces the
        // other list types use.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyGroups");
        field.setXmlName(new javax.xml.namespace.QName("", "policyGroups"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("priority");
        field.setXmlName(new javax.xml.namespace.QName("", "priority"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("processedEventMaxAge");
        field.setXmlName(new javax.xml.namespace.QName("", "processedEventMaxAge"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("processedEventSizeFDR");
        field.setXmlName(new javax.xml.namespace.QName("", "processedEventSizeFDR"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("provisionVer");
        field.setXmlName(new javax.xml.namespace.QName("", "provisionVer"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("provisionedData");
        field.setXmlName(new javax.xml.namespace.QName("", "provisionedData"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("transport");
        field.setXmlName(new javax.xml.namespace.QName("", "transport"));
        // transport is a single BaseData rather than a vector, so it is described with the plain
        // BaseData type.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "BaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustZone");
        field.setXmlName(new javax.xml.namespace.QName("", "trustZone"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "TrustZone"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("tuningMask");
        field.setXmlName(new javax.xml.namespace.QName("", "tuningMask"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("unprocessedEventMaxAge");
        field.setXmlName(new javax.xml.namespace.QName("", "unprocessedEventMaxAge"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("usesOwnDBConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "usesOwnDBConfig"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("watchdogs");
        field.setXmlName(new javax.xml.namespace.QName("", "watchdogs"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfBaseData"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("remoteInterceptors");
        field.setXmlName(new javax.xml.namespace.QName("", "remoteInterceptors"));
        // The later properties follow the same pattern, and their place at the end of this list
        // matches their place at the end of equals and hashCode.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfRemoteInterceptorConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("consumerFilters");
        field.setXmlName(new javax.xml.namespace.QName("", "consumerFilters"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfConsumerFilter"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("documentFilters");
        field.setXmlName(new javax.xml.namespace.QName("", "documentFilters"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfDocumentFilter"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jmsAuditProducerSettings");
        field.setXmlName(new javax.xml.namespace.QName("", "jmsAuditProducerSettings"));
        // The two JMS audit settings types are declared in their own audit namespace, apart from
        // the agent types.
        field.setXmlType(new javax.xml.namespace.QName("http://db.jms.audit.ixderio.com", "JmsAuditProducerSettings"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jmsAuditConsumerSettings");
        field.setXmlName(new javax.xml.namespace.QName("", "jmsAuditConsumerSettings"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.jms.audit.ixderio.com", "JmsAuditConsumerSettings"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("subscribers");
        field.setXmlName(new javax.xml.namespace.QName("", "subscribers"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfSubscriberConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("XMLInterceptorConfigs");
        field.setXmlName(new javax.xml.namespace.QName("", "XMLInterceptorConfigs"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfXMLInterceptorConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentConfigReference");
        field.setXmlName(new javax.xml.namespace.QName("", "agentConfigReference"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentConfigReference"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static TypeDesc itself, so anything changed through it affects every
        // serializer and deserializer built afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new BeanSerializer on each call. mechType is not used, and the Java and XML
        // types passed in are combined with the shared TypeDesc.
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
        // Builds a new BeanDeserializer on each call. It creates the bean with the no-argument
        // constructor and fills it through the setters, guided by the shared TypeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
