/*
 * Condition that passes when the current caller's user name equals the key name of any listed
 * UserEntity. The name comes from the analyzer call context when there is one, and from the bus
 * security context otherwise. expr joins the listed names with commas and passes them to a message
 * template.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.TextMessages;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.Collection;
import java.util.List;

public class UserIdentityCondition extends Condition {
    public static class VectorOf extends TypedVector< UserIdentityCondition > {
        public VectorOf() {
            super();
        }

        public VectorOf( int cap ) {
            super( cap );
        }

        public VectorOf( Collection< ? extends UserIdentityCondition > col ) {
            super( col );
        }

        @SuppressWarnings( "unchecked" )
        public UserIdentityCondition typedGet( int idx ) {
            return get( idx );
        }
    }

    public UserEntity.VectorOf getUserEntities() throws APIException {
        get();
        return itsUserEntities;
    }

    public void setUserEntities( UserEntity.VectorOf userEntities ) throws APIException {
        preSet();
        itsUserEntities = userEntities;
        postSet();
    }

    /**
     * Evaluates the condition for the current call. When an analyzer context is present, the bus
     * context is not consulted, even if the analyzer context gives no user name. A null user name
     * or an empty list gives false. The loop stops at the first match, and names are compared
     * exactly, including case. No negation is applied here.
     */
    @Override
    protected boolean doEval( IExecutionCtx context ) throws APIException {
        load();

        // Take the user name from the analyzer context if present, otherwise
        // from the bus security context
        IAnalyzerCallInstancePolicyCtx callCtx = context.getInstanceOf(
            IAnalyzerCallInstancePolicyCtx.class );

        String currentKeyName = null;

        if( callCtx != null ) {
            currentKeyName = callCtx.getUserName();
        } else {
            BusCtx busCtx = context.getInstanceOf( BusCtx.class );
            if( busCtx != null ) {
                // Assumes the bus context always carries a security context.
                currentKeyName = busCtx.getSecurityContext().getUserName();
            }
        }

        if( currentKeyName == null ) return false;

        if( Util.isBlank( itsUserEntities ) ) return false;

        boolean result = false;

        for( int i = 0; !result && i < itsUserEntities.size(); i++ ) {
            result = currentKeyName.equals( itsUserEntities.typedGet( i ).getKeyName() );
        }

        return result;
    }

    /**
     * Example: users "userA" and "userB" give "userA,userB" to the message template. An empty list
     * gives "".
     */
    public String expr() throws APIException {
        load();

        if( Util.isBlank( itsUserEntities ) ) return "";

        StringBuffer users = new StringBuffer();

        for( int i = 0; i < itsUserEntities.size(); i++ ) {
            users.append( itsUserEntities.typedGet( i ).getKeyName() );

            if( i < itsUserEntities.size() - 1 ) {
                users.append( "," );
            }
        }

        return TextMessages.USER_IDENTITY_CONDITION_EXPR.formatText( new Object[] { users } );
    }

    public void subValidate( List< APIException > exceptions ) throws APIException {
        // Only the userEntities list is checked here; super.subValidate is not called.
        Util.validateNotIsBlank( exceptions, this, "userEntities", itsUserEntities, false );
    }

    protected UserEntity.VectorOf itsUserEntities;
}
