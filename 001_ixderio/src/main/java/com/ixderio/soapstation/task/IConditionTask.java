/*
 * One remote call that maps a Condition to a String, possibly throwing RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IConditionTask extends java.rmi.Remote {
    public java.lang.String expression(com.ixderio.soapstation.db.Condition condition)
            throws java.rmi.RemoteException;
}
