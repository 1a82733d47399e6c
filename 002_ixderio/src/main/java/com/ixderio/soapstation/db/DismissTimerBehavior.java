/*
 * Deletes a persisted timer entry for each request or reply that reaches this node, then continues
 * with the inherited node handling. The timer key is a correlation ID computed by
 * CreateTimerBehavior from the current message, the configured message field and the action name.
 * That is the same computation the timer-creating side calls. Validation requires a non-blank
 * action name.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.deferred.PersistenceStore;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;
import java.util.List;

public class DismissTimerBehavior
    extends NodeBehavior
{
    /**
     * Required by subValidate, and also one input to the correlation ID computation.
     */
    protected String itsActionName;
    /**
     * Message field passed to the correlation ID computation together with the action name.
     */
    protected MsgField itsCorrelationID;

    public String getActionName()
        throws APIException
    {
        load();
        return itsActionName;
    }


    public void setActionName( String aValue )
        throws APIException
    {
        preSet();
        itsActionName = aValue;
        postSet();
    }


    public MsgField getCorrelationID()
        throws APIException
    {
        load();
        return itsCorrelationID;
    }


    public void setCorrelationID( MsgField aValue )
        throws APIException
    {
        preSet();
        itsCorrelationID = aValue;
        postSet();
    }


    /**
     * Requests and replies both go through handleCall, so the timer is deleted in either
     * direction.
     */
    protected IDestination doHandleRequest( IExecutionCtx aCtx )
        throws APIException
    {
        return handleCall( aCtx, true );
    }


    protected IDestination doHandleReply( IExecutionCtx aCtx )
        throws APIException
    {
        return handleCall( aCtx, false );
    }


    protected void subValidate( List<APIException> aErrors )
        throws APIException
    {
        super.subValidate( aErrors );

        Util.validateNotIsBlank( aErrors, this, "actionName", itsActionName,
            false );

    }


    protected void lightValidate( List<APIException> aErrors )
        throws APIException
    {
        super.lightValidate( aErrors );

    }


    /**
     * The timer is deleted before the inherited handler chooses the destination, and the boolean
     * picks which inherited handler runs.
     */
    protected IDestination handleCall( IExecutionCtx aCtx, boolean isRequest )
        throws APIException
    {
        // Loads the node so that _getCorrelationID reads populated fields directly.
        load();

        // Delete timer
        String correlationID = _getCorrelationID( aCtx );

        PersistenceStore.delete( correlationID, null );

        IDestination result;

        if ( isRequest )
        {
            result = super.doHandleRequest( aCtx );
        }
        else
        {
            result = super.doHandleReply( aCtx );
        }

        return result;
    }


    /**
     * Typed list of these behaviors, and typedGet returns an element without a cast.
     */
    public static class VectorOf
        extends TypedVector<DismissTimerBehavior>
    {
        public VectorOf()
        {
            super();
        }


        public VectorOf( int aCapacity )
        {
            super( aCapacity );
        }


        public VectorOf( Collection<? extends DismissTimerBehavior> aCollection )
        {
            super( aCollection );
        }


        public DismissTimerBehavior typedGet( int aIndex )
        {
            return get( aIndex );
        }
    }


    // ----- Runtime Methods ------------------------------------------------- 

    static final FieldInfo itsCorrelationIDInfo = new FieldInfo( 1,
        FieldInfo.kDeleteSelfAbort );


    /**
     * Reads the fields directly without load(), so callers must load first, as handleCall does.
     */
    String _getCorrelationID( IExecutionCtx aCtx )
        throws APIException
    {
        return CreateTimerBehavior.computetCorrelationID(
            aCtx.getInstanceOf( ICommonCtx.class ).getMessage(),
            itsCorrelationID, itsActionName );
    }
}
