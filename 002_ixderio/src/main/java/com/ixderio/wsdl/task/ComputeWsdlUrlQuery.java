/*
 * Serializable carrier for the inputs of a WSDL URL lookup: three IDs, a revision number, self and
 * peer addresses and a provider flag. Each is exposed through a plain getter and setter with no
 * checks.
 */
package com.ixderio.wsdl.task;

import java.io.Serializable;

/*******************************************************************************
 * Query object used to compute a WSDL URL.
 ******************************************************************************/
public class ComputeWsdlUrlQuery implements Serializable {
    /**
     * LocateWsdlDelegate.computeWsdlUrl uses the three IDs in order as a path and returns null if
     * any of them is blank.
     */
    private String itsL1ID;
    private String itsL2ID;
    private String itsL3ID;
    /**
     * Passed to the resolver as the revision to resolve against. As an int, it is 0 when never
     * set.
     */
    private int itsRevisionNumber;
    private String itsSelfAddr;
    private String itsPeerAddr;
    private boolean itIsProvider;

    public ComputeWsdlUrlQuery() {
    }

    public String getL1ID() {
        return itsL1ID;
    }

    public void setL1ID(String itsL1ID) {
        this.itsL1ID = itsL1ID;
    }

    public String getL2ID() {
        return itsL2ID;
    }

    public void setL2ID(String itsL2ID) {
        this.itsL2ID = itsL2ID;
    }

    public String getL3ID() {
        return itsL3ID;
    }

    public void setL3ID(String itsL3ID) {
        this.itsL3ID = itsL3ID;
    }

    public int getRevisionNumber() {
        return itsRevisionNumber;
    }

    public void setRevisionNumber(int value) {
        this.itsRevisionNumber = value;
    }

    public String getSelfAddr() {
        return itsSelfAddr;
    }

    public void setSelfAddr(String itsSelfAddr) {
        this.itsSelfAddr = itsSelfAddr;
    }

    public String getPeerAddr() {
        return itsPeerAddr;
    }

    public void setPeerAddr(String itsPeerAddr) {
        this.itsPeerAddr = itsPeerAddr;
    }

    public boolean getIsProvider() {
        return itIsProvider;
    }

    public void setIsProvider(boolean itIsProvider) {
        this.itIsProvider = itIsProvider;
    }
}
