/*
 * Declares remote operations on Dimension and DimMember records, addressed by String identifiers:
 * listing, adding, updating and deleting both kinds, setting the dimension of a message field, and
 * reading MegaInterval values. Creating and updating a dimension both return a String, and every
 * method can fail with RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IDimensionTask extends java.rmi.Remote {

    // Methods for working with Dimensions

    public com.ixderio.soapstation.db.Dimension[] getDimensions(java.lang.String languageCode) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.DimMember[] getDimMembers(java.lang.String dimUId) throws java.rmi.RemoteException;
    public java.lang.String addDimension(com.ixderio.soapstation.task.CreateDimensionDef def) throws java.rmi.RemoteException;
    public java.lang.String updateDimension(com.ixderio.soapstation.task.UpdateDimensionDef def) throws java.rmi.RemoteException;
    public java.lang.String updateMsgFieldDimension(java.lang.String msgFieldUId, java.lang.String dimUId) throws java.rmi.RemoteException;
    public void deleteDimension(java.lang.String dimUId) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.MegaInterval[] getAbstractMegaIntervals() throws java.rmi.RemoteException;

    /**
     * Creating a member needs the owning dimension's identifier, while updating it takes only the
     * DimMember and deleting it only the member identifier.
     */
    public java.lang.String addDimMember(java.lang.String dimUId, com.ixderio.soapstation.db.DimMember dimMember) throws java.rmi.RemoteException;
    public void updateDimMember(com.ixderio.soapstation.db.DimMember dimMember) throws java.rmi.RemoteException;
    public void deleteDimMember(java.lang.String dimMemberUId) throws java.rmi.RemoteException;
}
