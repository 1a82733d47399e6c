package com.ixderio.lg.server.broker;

import java.io.Serializable;

/**
 * The agents IAgentConfigTask.provision provisions (their agent config key IDs) and how long, in
 * milliseconds, the caller waits for the provisioning to complete.
 */
public class ProvisionInput implements Serializable {
	private String[] itsMemberIDs;
	private long itsCompletionTimeout;

	public String[] getMemberIDs() {
		return itsMemberIDs;
	}
	/**
	 * The array is kept as passed, not copied.
	 */
	public void setMemberIDs(String[] memberIDs) {
		itsMemberIDs = memberIDs;
	}
	public long getCompletionTimeout() {
		return itsCompletionTimeout;
	}
	/**
	 * No range check is made; any long is stored.
	 */
	public void setCompletionTimeout(long timeout) {
		itsCompletionTimeout = timeout;
	}
}
