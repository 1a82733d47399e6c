/*
 * Declares eleven remote operations for managing agents; each can fail with RemoteException, as
 * java.rmi.Remote requires, and IAgentConfigTaskStub implements every one by sending it as a SOAP
 * request. Parameters carry the positional names in0 and in1, and the stub sends the arguments in
 * that order. Results come back as strings, string arrays, AgentConfig beans or nothing.
 */
package com.ixderio.soapstation.task;

/**
 * Remote agent management: adding, provisioning and unmanaging agents and finding their admin
 * URLs and endpoints.
 */
public interface IAgentConfigTask extends java.rmi.Remote {
    public java.lang.String[] getURLsForAgent(com.ixderio.lg.server.task.query.AgentConnectQuery in0) throws java.rmi.RemoteException;
    public java.lang.String[] getEndPointsForURLs(java.lang.String[] in0, com.ixderio.config.Credential in1) throws java.rmi.RemoteException;
    public java.lang.String addAgent(com.ixderio.lg.server.task.AddAgentOptionsTO in0) throws java.rmi.RemoteException;
    public void provisionNow(java.lang.String in0) throws java.rmi.RemoteException;
    public void provision(com.ixderio.lg.server.broker.ProvisionInput in0) throws java.rmi.RemoteException;
    public void checkConfigNow(java.lang.String in0, boolean in1) throws java.rmi.RemoteException;
    public void deleteAgentAndNode(java.lang.String in0) throws java.rmi.RemoteException;
    public void unmanageNode(java.lang.String in0, boolean in1) throws java.rmi.RemoteException;
    public void updateAgentTrustZone(java.lang.String in0, java.lang.String in1) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.AgentConfig[] getAllAgents() throws java.rmi.RemoteException;
    public com.ixderio.lg.db.AgentConfig getAgentForSite(java.lang.String in0) throws java.rmi.RemoteException;
}
