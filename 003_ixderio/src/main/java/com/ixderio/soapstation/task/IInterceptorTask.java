/*
 * Declares three remote operations: turn a Rubric into an InterceptorRuleDef, compose a new Rubric
 * from one, and describe a Rubric's condition as a String; each can throw RemoteException.
 */
package com.ixderio.soapstation.task;

/**
 * Remote conversion between a Rubric and an interceptor rule definition.
 */
public interface IInterceptorTask extends java.rmi.Remote {
    public com.ixderio.soapstation.task.InterceptorRuleDef decomposeRubric(com.ixderio.soapstation.db.Rubric in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.Rubric composeNewRubric(com.ixderio.soapstation.task.InterceptorRuleDef in0) throws java.rmi.RemoteException;
    public java.lang.String describeInterceptorCondition(com.ixderio.soapstation.db.Rubric in0) throws java.rmi.RemoteException;
}
