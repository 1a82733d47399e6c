/*
 * Abstract audit store for agent events, with a single lazily created instance. The first call to
 * singleton() loads the holder class, which instantiates the named implementation by reflection.
 * Any failure, such as a missing class, no usable no-arg constructor or a failed cast, yields
 * null. The static field is assigned only once, so singleton() then keeps returning null and
 * callers must check for it.
 */
package com.ixderio.lg.agent;

import com.ixderio.APIException;

import java.io.File;
import java.util.zip.ZipOutputStream;

public abstract class AgentEventAudit {
	
	// Singleton
	public static AgentEventAudit singleton() {
		return DelayedLoad.itsSingleton;
	}

	// Holder class so the implementation is loaded on first use
	private static class DelayedLoad {
		private static AgentEventAudit itsSingleton = create();
		
		private static AgentEventAudit create()
		{
			try {
				Class c = Class.forName("com.ixderio.lg.agent.AgentEventAuditImpl");
				return (AgentEventAudit)c.newInstance();
			}
			catch (Throwable t) {
				return null;
			}
		}
	}
	
	abstract public void start();
	abstract public void audit(byte[] theBuffer, int theOffset, int theLength, AgentEventPayload theRequest,AgentEventPayload theResponse, boolean thePoisoned);
	abstract public void audit(byte[] theBuffer, int theOffset, int theLength, LogEventMessage theLogEvent, int theEventId, int theSequence);
	abstract public void stop();
	abstract public void archive(ZipOutputStream theTarget) throws APIException;
	abstract public File[] listAuditFiles() throws APIException;
	abstract public boolean deleteFile(String theName) throws APIException;
	abstract public void deleteAllFiles() throws APIException;
	abstract public boolean visit(Object aLockName, String theTargetMachine) throws Exception;
}
