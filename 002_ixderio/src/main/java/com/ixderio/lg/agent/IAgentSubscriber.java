/*
 * Defines the remote callbacks a subscriber receives: raised alerts and mitigation-variable change
 * notices.
 */
package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.IIxderioRemoteObject;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.server.IServer;

/**
 * Remote interface for client-side callbacks.
 */
public interface IAgentSubscriber extends IIxderioRemoteObject 
{

	public void raiseAlert(LGAlert a) throws APIException;


	public void mitiVarChangeNotify(IServer.MitigationVarNotifyTO mitiVarEventData) throws APIException;


	/**
	 * Every callback, and ping, has an empty body, so calls on a plain Stub succeed and have no
	 * effect.
	 */
	public static class Stub extends RMIUnicastRemoteObject implements IAgentSubscriber
	{

		public void ping() throws APIException {}
		
		public void raiseAlert(LGAlert a) throws APIException 
		{
		}

		public void mitiVarChangeNotify(IServer.MitigationVarNotifyTO mitiVarEvent)
				throws APIException 
		{
			
		}
	}

}
