/*
 * Declares the remote operations a client can invoke on the business-process service;
 * IBusinessProcessTaskServiceLocator hands out IBusinessProcessTaskStub instances typed as this
 * interface. Because it extends java.rmi.Remote, every method declares RemoteException, so any
 * call may fail on transport or server errors and callers must handle that. Processes are
 * identified by plain strings, named DN, path or bpDn depending on the method, and results come
 * back as transfer-object classes, arrays of them, strings or booleans.
 */
package com.ixderio.soapstation.task;

public interface IBusinessProcessTask extends java.rmi.Remote {
    public com.ixderio.lg.server.task.to.BusinessProcessTO[] enumBusinessProcesses() throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.BusinessProcessTO findBusinessProcess(java.lang.String businessProcessDN) throws java.rmi.RemoteException;

    public java.lang.String addBusinessProcess(com.ixderio.lg.server.task.to.BusinessProcessTO businessProcessTO) throws java.rmi.RemoteException;

    public void updateBusinessProcess(com.ixderio.lg.server.task.to.BusinessProcessTO businessProcessTO) throws java.rmi.RemoteException;

    public void deleteBusinessProcess(java.lang.String businessProcessDN) throws java.rmi.RemoteException;

    public java.lang.String[] validateBusinessProcess(java.lang.String businessProcessDN) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.ElapsedTimeMappingTO[] enumElapsedTimeMappings(java.lang.String bpPath) throws java.rmi.RemoteException;

    public com.ixderio.config.IDObject[] enumNGSOs(java.lang.String bpPath, boolean actively) throws java.rmi.RemoteException;

    public com.ixderio.config.IDObject[] enumKpiNGSOs(java.lang.String bpPath, java.lang.String kpiPath, boolean actively) throws java.rmi.RemoteException;

    /**
     * This and enumKpiSiteChildren take an array of IDObject sites along with the path strings,
     * unlike the other enum methods, which take only strings and flags.
     */
    public com.ixderio.soapstation.db.DimMember[] enumBpSiteDimMembers(java.lang.String bpPath, com.ixderio.config.IDObject[] siteObj) throws java.rmi.RemoteException;

    public com.ixderio.config.IDObject[] enumKpiSiteChildren(java.lang.String kpiPath, com.ixderio.config.IDObject[] siteObj, java.lang.String dimensionName, java.lang.String dimName) throws java.rmi.RemoteException;

    public com.ixderio.config.IDObject[] enumDimMemberBpKpiSites(java.lang.String dimName, java.lang.String bpPath, java.lang.String kpiPath, boolean actively) throws java.rmi.RemoteException;

    public com.ixderio.config.IDObject[] enumDimMemberBpKpiSiteChildren(java.lang.String dimMemberName, java.lang.String bpPath, java.lang.String kpiPath, java.lang.String dimName) throws java.rmi.RemoteException;

    public com.ixderio.config.IDObject[] enumBpStateFreeNodes(java.lang.String bpPath, java.lang.String stateUUID, boolean actively) throws java.rmi.RemoteException;

    public com.ixderio.config.IDObject[] enumBpStateFreeSiteChildren(java.lang.String bpPath, java.lang.String stateUUID, java.lang.String dimName, boolean actively) throws java.rmi.RemoteException;

    public com.ixderio.config.IDObject[] enumBpStateSites(java.lang.String bpPath, java.lang.String stateUUID) throws java.rmi.RemoteException;

    public boolean hasRelTimeMap(java.lang.String bpPath, java.lang.String stateUUID) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.ElapsedTimeStateTO[] enumElapsedTimeStateTOs(java.lang.String bpPath) throws java.rmi.RemoteException;

    /**
     * Takes the same ElapsedTimeMappingTO type that enumElapsedTimeMappings returns in arrays, as
     * does removeElapsedTimeMapping below.
     */
    public void addElapsedTimeMapping(com.ixderio.lg.server.task.to.ElapsedTimeMappingTO mapping) throws java.rmi.RemoteException;

    public void removeElapsedTimeMapping(com.ixderio.lg.server.task.to.ElapsedTimeMappingTO mapping) throws java.rmi.RemoteException;

    /**
     * Returns the BusinessProcessStatesTO type that updateStates accepts, though this method names
     * its process key bpDn and updateStates names it bpPath.
     */
    public com.ixderio.lg.server.task.to.BusinessProcessStatesTO enumStates(String bpDn) throws java.rmi.RemoteException;

    public void updateStates(java.lang.String bpPath, com.ixderio.lg.server.task.to.BusinessProcessStatesTO states) throws java.rmi.RemoteException;

    /**
     * findUserDefinedState returns the UserDefinedStateTO type this method takes, looked up by
     * process string and state UUID string.
     */
    public void updateUserDefinedState(java.lang.String bpDn, com.ixderio.lg.server.task.to.UserDefinedStateTO udState) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.UserDefinedStateTO findUserDefinedState(java.lang.String bpDn, java.lang.String stateUUID) throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.BusinessProcessSummaryTO[] getInstancesSummary() throws java.rmi.RemoteException;

    public com.ixderio.lg.server.task.to.BusinessProcessInstancesTO enumRunningInstances(java.lang.String bpDn) throws java.rmi.RemoteException;

    /**
     * dismissPendingActions and triggerPendingActions have identical signatures, an array of
     * instance reference strings, and differ only in name.
     */
    public void dismissPendingActions(java.lang.String[] instanceRefs) throws java.rmi.RemoteException;

    public void triggerPendingActions(java.lang.String[] instanceRefs) throws java.rmi.RemoteException;

    /**
     * Takes the process DN, a NetworkComponentHandle and five boolean flags in fixed positional
     * order; since all five flags share one type, the compiler cannot catch arguments passed in
     * the wrong order.
     */
    public com.ixderio.lg.server.task.to.StateTO[] findMatchingStates(String businessProcessDN, com.ixderio.lg.server.db.NetworkComponentHandle component, boolean isServer,
			boolean isCapability, boolean isContract, boolean isOperation, boolean isContext) throws java.rmi.RemoteException;
    
}
