package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.soapstation.db.SvcNode;

/**
 * An IDestination implementation.
 */
public class DestinationImpl implements IDestination {
    private SvcNode     itsNode;
    private String      itsOpName;
    
    /**
     * Key name and ID are always null for this implementation.
     */
    public String getKeyName() {return null;}
    
    public String getKeyID() {return null;}
    
    public SvcNode getNode() throws APIException {return itsNode;}
    
    public String getOpName() throws APIException {return itsOpName;}

    
    /**
     * A destination is null exactly when it is not active.
     */
    public  boolean  _isNullDest() throws APIException {
        return !_isActiveDest();
    }
    
    /**
     * If the current setting is the "active" setting, meaning that it specifies
     * either a service destination or an operation destination, return true;
     * Otherwise return false.
     */
    public  boolean  _isActiveDest() throws APIException {
        // Active when either an operation name or a service node is set; the no-argument
        // constructor yields a null destination.
        return !BaseUtil.isBlank(itsOpName) || ! BaseUtil.isBlank(itsNode);
    }
    
    public  boolean  _isFlagDest() throws APIException {return false;}

    public DestinationImpl() {}
    
    public DestinationImpl(SvcNode node, String opName) {
        itsNode = node;
        itsOpName = opName;
    }
}
