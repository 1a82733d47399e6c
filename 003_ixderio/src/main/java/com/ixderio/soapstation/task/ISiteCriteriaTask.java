/*
 * Remote interface for JAX-RPC on AbstractSiteCriteria values. Its methods build criteria from
 * keys, holders or transfer objects, compare two criteria, and produce a display string. Each
 * method throws RemoteException.
 */
package com.ixderio.soapstation.task;

public interface ISiteCriteriaTask extends java.rmi.Remote {
    /**
     * Both comparison methods take two criteria and return a boolean.
     */
    public boolean haveIntersection(com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria first, com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria second) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria createFromCallSite(java.lang.String callSiteKey) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria createFromAnyNodeTemplateSite(java.lang.String siteKey) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria createFromIDObjectHolder(com.ixderio.config.IDObjectHolder holder) throws java.rmi.RemoteException;
    /**
     * createRulesCriteriaTO turns a criteria into a RulesSiteCriteriaTO, and
     * createMatchAllRulesCriteria takes that transfer type back to a criteria.
     */
    public com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO createRulesCriteriaTO(com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria criteria) throws java.rmi.RemoteException;
    public boolean identicalCriteria(com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria first, com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria second) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria createMatchAllRulesCriteria(com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO criteriaTO) throws java.rmi.RemoteException;
    /**
     * Works from a criteria key string rather than a criteria object.
     */
    public java.lang.String computeDisplayString(java.lang.String criteriaKey) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria createAllSitesCriteria() throws java.rmi.RemoteException;
    public com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria createFromAnyNodeTemplateID(com.ixderio.config.IDObjectHolder holder) throws java.rmi.RemoteException;
}
