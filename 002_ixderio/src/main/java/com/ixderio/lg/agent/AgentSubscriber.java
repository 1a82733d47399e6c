/*
 * Remote callback object that forwards pings, alerts and mitigation-variable notifications to the
 * local server. The server is looked up once and cached in a static field shared by every
 * instance.
 */
package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.config.BaseDataOwnerReset;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.server.IServer;

public class AgentSubscriber extends RMIUnicastRemoteObject implements IAgentSubscriber {
	public void ping() throws APIException {
		_getServer().ping();
	}
	public void raiseAlert(LGAlert theAlert) throws APIException {
		new BaseDataOwnerReset().traverse(theAlert);

		_getServer().raiseAlert(theAlert);
	}
	public void mitiVarChangeNotify(IServer.MitigationVarNotifyTO to)
			throws APIException {
		_getServer().mitiVarChangeNotify(to);

	}

	/**
	 * Double-checked lazy lookup. If creation fails, the field stays null, this call returns null
	 * and the forwarding methods throw NullPointerException, and the next call tries again.
	 */
	private IServer _getServer() {
		if (myServer == null) {
			synchronized(this) {
				if (myServer == null) {
					try {
						myServer = (IServer) APIFactory.localCreate(IServer.class);
					} catch(Exception e) {
						myServer = null;
					}
				}
			}
		}
		return myServer;
	}

	protected static IServer myServer = null;
}
