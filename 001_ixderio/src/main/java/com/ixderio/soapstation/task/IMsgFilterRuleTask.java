/*
 * Remote contract for filter rules. Single rules are created, updated and deleted; the enumeration
 * is driven by a query object; and several rules are changed in one update object. Any call can
 * raise RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IMsgFilterRuleTask extends java.rmi.Remote {
    public java.lang.String createRule(com.ixderio.soapstation.db.MsgFilterRule rule) throws java.rmi.RemoteException;
    public void updateRule(com.ixderio.soapstation.db.MsgFilterRule rule) throws java.rmi.RemoteException;
    public void deleteRule(java.lang.String id) throws java.rmi.RemoteException;
    public com.ixderio.task.MsgFilterRuleEnumTO enumMsgFilterRules(com.ixderio.task.MsgFilterRuleEnumQuery query) throws java.rmi.RemoteException;
    public void updateMsgFilterRules(com.ixderio.task.MsgFilterRuleUpdateTO update) throws java.rmi.RemoteException;
}
