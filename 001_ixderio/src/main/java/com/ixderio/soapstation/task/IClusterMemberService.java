/*
 * Implemented by IClusterMemberServiceLocator; gives the default address and IClusterMember stubs
 * for it or any given URL.
 */
package com.ixderio.soapstation.task;

public interface IClusterMemberService extends javax.xml.rpc.Service {
    public java.lang.String getIClusterMemberAddress();

    public IClusterMember getIClusterMember() throws javax.xml.rpc.ServiceException;

    public IClusterMember getIClusterMember(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
