/*
 * Passes both requests and replies through by returning the default destination, while reporting
 * that it uses the payload and implementing IPolicyFiltering. Neither handler reads or changes the
 * execution context, so the only state it carries is its NodeBehavior base.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.db.IPolicyFiltering;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

public class ManagedServiceSecurityBehavior  extends NodeBehavior implements IPolicyFiltering
{
    //=========================================================
    // Configuration
    //
    //=========================================================

    public boolean usesPayload()
        { return true; }       
    
    
    //=========================================================
    // HandleRequest
    //
    //=========================================================

    // Passes the request on unchanged
    @Override
    protected IDestination doHandleRequest( IExecutionCtx ctx) throws APIException
    {
        return IDestination.DESTINATION_DEFAULT;
    }
    
    
    //=========================================================
    // HandleReply
    //
    //=========================================================

    // Passes the reply on unchanged
    @Override
    protected IDestination doHandleReply( IExecutionCtx ctx) throws APIException
    {
        return IDestination.DESTINATION_DEFAULT;
    }
}
