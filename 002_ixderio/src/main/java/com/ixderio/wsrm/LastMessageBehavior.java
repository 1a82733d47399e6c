package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.engine.IDestination;

/**
 * Node behavior for a WSRM last message: requests are returned right away,
 * replies are not routed anywhere.
 */
public class LastMessageBehavior extends NodeBehavior
{
	/**
	 * Requests end here and go back to the caller at once instead of being routed on.
	 */
	@Override
	protected IDestination doHandleRequest( IExecutionCtx aCtx ) throws APIException
	{
		return IDestination.DESTINATION_RETURN;
	}

	/**
	 * Returning null gives the reply no destination, so it is routed nowhere.
	 */
	@Override
	protected IDestination doHandleReply( IExecutionCtx aCtx ) throws APIException
	{
		return null;
	}
}
