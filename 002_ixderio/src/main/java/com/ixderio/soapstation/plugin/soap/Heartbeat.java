package com.ixderio.soapstation.plugin.soap;

import com.ixderio.ITask;

/**
 * Provides health monitoring status.
 */
public interface Heartbeat extends ITask
{
	/**
	 * Implementations report current health as a status code plus a free-text description.
	 */
	public HeartbeatStatus getStatus();
}
