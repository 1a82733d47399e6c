/*
 * Remote interface for JAX-RPC listing the service-group operations a client can call. Most
 * methods take a string key (a service group, node, access point, rule or route key) and pass or
 * return types from the db, task, config and exposeasrest packages. Every method throws
 * RemoteException, so any call can fail in transport.
 */
package com.ixderio.soapstation.task;

/**
 * Extending java.rmi.Remote with RemoteException on every method is what lets a JAX-RPC stub
 * implement this interface.
 */
public interface IServiceTask extends java.rmi.Remote {
    public void deleteInterceptor(java.lang.String interceptorKey) throws java.rmi.RemoteException;
    /**
     * Add methods of this kind return a String, while the matching update methods return void and
     * take the same kinds of argument.
     */
    public java.lang.String addCondition(java.lang.String svcGroupKey, com.ixderio.soapstation.db.ReusableCondition condition) throws java.rmi.RemoteException;
    public void updateCondition(java.lang.String svcGroupKey, com.ixderio.soapstation.db.ReusableCondition condition) throws java.rmi.RemoteException;
    public void deleteCondition(java.lang.String conditionKey) throws java.rmi.RemoteException;
    /**
     * getTransforms returns an array, while getTransform and getTransform2 return a single
     * XSLTNodeEntryDef chosen by nodeKey and transformKey.
     */
    public com.ixderio.soapstation.task.XSLTNodeEntryDef[] getTransforms(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AccessPointNode getAccessPoint(java.lang.String accessPointKey) throws java.rmi.RemoteException;
    public void deleteServiceGroupRevisions(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    /**
     * Takes three strings and returns a String; which parts of the key each argument supplies is
     * not fixed by this signature.
     */
    public java.lang.String computeAccessPointUniqueKey(java.lang.String svcGroupKey, java.lang.String transportKey, java.lang.String path) throws java.rmi.RemoteException;
    public void activateServiceGroupRevision(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public void updateAccessPoint(com.ixderio.soapstation.db.AccessPointNode accessPoint) throws java.rmi.RemoteException;
    public boolean isServiceGroupActive(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SvcOperation[] enumIntermediateWsdlOperations(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SvcGroup[] getActiveRevisions() throws java.rmi.RemoteException;
    public java.lang.String createCompoundServiceGroup(com.ixderio.soapstation.task.CompoundOptions options) throws java.rmi.RemoteException;
    public java.lang.String addMonitoringRule(java.lang.String nodeKey, com.ixderio.soapstation.db.Rule rule) throws java.rmi.RemoteException;
    /**
     * Order setters take the whole sequence as one array: Rule objects here, Rubric arrays for
     * access controls and interceptors, and plain key strings in setRoutesOrder.
     */
    public void setMonitoringRulesOrder(java.lang.String nodeKey, com.ixderio.soapstation.db.Rule[] rules) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.Rule[] getMonitoringRules(java.lang.String nodeKey) throws java.rmi.RemoteException;
    /**
     * getMonitoringRules returns Rule objects, while getAllMonitoringRules returns ComplexRuleDef,
     * a different type.
     */
    public com.ixderio.soapstation.task.ComplexRuleDef[] getAllMonitoringRules(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public void updateMonitoringRule(com.ixderio.soapstation.db.Rule rule) throws java.rmi.RemoteException;
    /**
     * The service group variants of the rule methods take an extra array of access point keys next
     * to the Rule.
     */
    public void addSvcGroupMonitoringRule(java.lang.String svcGroupKey, java.lang.String[] accessPointKeys, com.ixderio.soapstation.db.Rule rule) throws java.rmi.RemoteException;
    public void updateSvcGroupMonitoringRule(java.lang.String svcGroupKey, java.lang.String[] accessPointKeys, com.ixderio.soapstation.db.Rule rule) throws java.rmi.RemoteException;
    public void deactivateServiceGroupRevision(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SvcGroup[] getActiveOrMostRecentRevisions() throws java.rmi.RemoteException;
    public java.lang.String addServiceGroupRevision(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public java.lang.String duplicateServiceGroup(java.lang.String svcGroupKey, java.lang.String name, java.lang.String description) throws java.rmi.RemoteException;
    /**
     * The Ex variants add an ExposeAsRestSettings argument to the plain access point add and
     * update methods.
     */
    public void updateAccessPointEx(com.ixderio.soapstation.db.AccessPointNode accessPoint, com.ixderio.exposeasrest.db.ExposeAsRestSettings restSettings) throws java.rmi.RemoteException;
    public void deleteAccessPoint(java.lang.String accessPointKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.OperationSelection[] getAccessPointOperationSelection(com.ixderio.soapstation.db.AccessPointNode accessPoint) throws java.rmi.RemoteException;
    public boolean isServiceGroupLocked(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public void deleteMonitoringRule(java.lang.String nodeKey, java.lang.String ruleKey) throws java.rmi.RemoteException;
    /**
     * options is an untyped Object array, so this signature does not fix the element types.
     */
    public java.lang.String addSimpleServiceGroup(com.ixderio.soapstation.db.WsdlBinding binding, com.ixderio.soapstation.task.WsdlPortDef port, java.lang.Object[] options) throws java.rmi.RemoteException;
    public void updateServiceGroup(com.ixderio.soapstation.db.SvcGroup svcGroup) throws java.rmi.RemoteException;
    public void deleteServiceGroup(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public boolean isDefaultAccessControlEntry(java.lang.String entryKey) throws java.rmi.RemoteException;
    /**
     * Service group rules are read as Rule objects here and as ComplexRuleDef through
     * getAllSvcGroupMonitoringRules.
     */
    public com.ixderio.soapstation.db.Rule[] getSvcGroupMonitoringRules(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.Rubric[] getLocalAccessControlRules(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.AccessControlRuleDef[] getAccessControlRules(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public java.lang.String addManagedService(java.lang.String svcGroupKey, com.ixderio.soapstation.db.ManagedServiceNode managedService) throws java.rmi.RemoteException;
    public void deleteManagedService(java.lang.String managedServiceKey) throws java.rmi.RemoteException;
    public boolean hasExposeAsRestTransform(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public void setAccessControlsOrder(java.lang.String nodeKey, com.ixderio.soapstation.db.Rubric[] accessControls) throws java.rmi.RemoteException;
    public void deleteAccessControl(java.lang.String accessControlKey) throws java.rmi.RemoteException;
    public void updateManagedService(com.ixderio.soapstation.db.ManagedServiceNode managedService) throws java.rmi.RemoteException;
    public void updateInterceptor(com.ixderio.soapstation.db.Rubric interceptor) throws java.rmi.RemoteException;
    public void deleteSvcGroupMonitoringRule(java.lang.String svcGroupKey, java.lang.String ruleKey) throws java.rmi.RemoteException;
    public boolean getAccessControlAccessDefault(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public java.lang.String getAccessControlFaultMessage(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.TransformOutputOperationDef[] getTransformOutputOperations(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public void updateAccessControlAccessDefault(java.lang.String nodeKey, boolean allow) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.Rubric[] getLocalInterceptors(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.ManagedServiceNode[] getManagedServices(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.ManagedServiceNode getManagedService(java.lang.String managedServiceKey) throws java.rmi.RemoteException;
    public boolean isMetadataExchangeAccessPoint(java.lang.String accessPointKey) throws java.rmi.RemoteException;
    public java.lang.String getNoRouteFoundFaultMessage(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public void updateAccessControl(com.ixderio.soapstation.db.Rubric accessControl) throws java.rmi.RemoteException;
    public void updateNoRouteFoundFaultMessage(java.lang.String nodeKey, java.lang.String message) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.ComplexRuleDef[] getAllSvcGroupMonitoringRules(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    /**
     * The only method here taking a BaseData argument and returning MsgField objects.
     */
    public com.ixderio.lg.db.MsgField[] getReferencedMsgFields(com.ixderio.config.BaseData data) throws java.rmi.RemoteException;
    public java.lang.String getRouteDestinationNames(java.lang.String nodeKey, java.lang.String routeKey) throws java.rmi.RemoteException;
    public void validateExposeAsRestSettings(java.lang.String nodeKey, com.ixderio.exposeasrest.db.ExposeAsRestSettings restSettings) throws java.rmi.RemoteException;
    public void setInterceptorsOrder(java.lang.String nodeKey, com.ixderio.soapstation.db.Rubric[] interceptors) throws java.rmi.RemoteException;
    public boolean isDefaultRouteEntry(java.lang.String routeKey) throws java.rmi.RemoteException;
    public void updateAccessControlFaultMessage(java.lang.String nodeKey, java.lang.String message) throws java.rmi.RemoteException;
    public java.lang.String addServiceGroup(com.ixderio.soapstation.db.SvcGroup svcGroup) throws java.rmi.RemoteException;
    public java.lang.String addInterceptor(java.lang.String nodeKey, com.ixderio.soapstation.db.Rubric interceptor) throws java.rmi.RemoteException;
    public java.lang.String addAccessPoint(java.lang.String svcGroupKey, com.ixderio.soapstation.db.AccessPointNode accessPoint) throws java.rmi.RemoteException;
    /**
     * Takes an array of the same TransformOutputOperationDef type that
     * getTransformOutputOperations returns.
     */
    public com.ixderio.soapstation.task.XSLTNodeEntryDef getTransform2(java.lang.String nodeKey, java.lang.String transformKey, com.ixderio.soapstation.task.TransformOutputOperationDef[] outputOperations) throws java.rmi.RemoteException;
    public java.lang.String addAccessControl(java.lang.String nodeKey, com.ixderio.soapstation.db.Rubric accessControl) throws java.rmi.RemoteException;
    public void updateRoute(java.lang.String nodeKey, com.ixderio.soapstation.task.RouteDef route) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.XSLTNodeEntryDef getTransform(java.lang.String nodeKey, java.lang.String transformKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.RouteDef[] getRoutes(java.lang.String nodeKey) throws java.rmi.RemoteException;
    /**
     * computeIDObject returns an IDObjectHolder from a key, while resolveIDObject takes an
     * IDObject and a boolean deep flag.
     */
    public com.ixderio.config.IDObjectHolder computeIDObject(java.lang.String key) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.RouteDef getRoute(java.lang.String nodeKey, java.lang.String routeKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SvcOperation[] enumOperations(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public java.lang.String addAccessPointEx(java.lang.String svcGroupKey, com.ixderio.soapstation.db.AccessPointNode accessPoint, com.ixderio.exposeasrest.db.ExposeAsRestSettings restSettings) throws java.rmi.RemoteException;
    public void updateTransform(java.lang.String nodeKey, com.ixderio.soapstation.task.XSLTNodeEntryDef transform) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SvcGroup[] getServiceGroups() throws java.rmi.RemoteException;
    public java.lang.String addRoute(java.lang.String nodeKey, com.ixderio.soapstation.task.RouteDef route) throws java.rmi.RemoteException;
    public void setRoutesOrder(java.lang.String nodeKey, java.lang.String[] routeKeys) throws java.rmi.RemoteException;
    /**
     * Takes a node and an array of the SvcOperation type that enumOperations and
     * enumIntermediateWsdlOperations return.
     */
    public void syncOperations(com.ixderio.soapstation.db.SvcNode node, com.ixderio.soapstation.db.SvcOperation[] operations) throws java.rmi.RemoteException;
    public com.ixderio.config.IDObject resolveIDObject(com.ixderio.config.IDObject idObject, boolean deep) throws java.rmi.RemoteException;
    public void deleteRoute(java.lang.String nodeKey, java.lang.String routeKey) throws java.rmi.RemoteException;
    public boolean hasTransform(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.ReusableCondition[] getConditions(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public boolean isRestNode(java.lang.String nodeKey) throws java.rmi.RemoteException;
    /**
     * Returns void, unlike addAccessPoint, so the caller gets no key back from this call.
     */
    public void createMetadataExchangeAccessPoint(java.lang.String svcGroupKey, com.ixderio.soapstation.db.Transport transport, java.lang.String path, com.ixderio.soapstation.db.AbstractSecurityContract securityContract) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AccessPointNode[] getAccessPointsOfSvcGroupMonitoringRule(java.lang.String svcGroupKey, java.lang.String ruleKey) throws java.rmi.RemoteException;
    public com.ixderio.exposeasrest.db.ExposeAsRestSettings getExposeAsRestSettings(java.lang.String nodeKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AccessPointNode[] getAccessPoints(java.lang.String svcGroupKey) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.InterceptorRuleDef[] getInterceptors(java.lang.String nodeKey) throws java.rmi.RemoteException;
}
