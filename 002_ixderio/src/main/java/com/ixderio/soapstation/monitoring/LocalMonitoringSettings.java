/*
 * Keeps the last issued request id in a settings object marked IBdNoReplicate and published at
 * construction. The getter calls get() before reading the id, and the setter wraps the assignment
 * in preSet() and postSet().
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.cluster.IBdNoReplicate;
import com.ixderio.config.BaseData;

//
// Non-replicated monitoring settings; the last request id may be null.
//
public
class LocalMonitoringSettings
	extends BaseData
	implements IBdNoReplicate
{
	/**
	 * MonitoringAgent uses this key both to find the saved settings at start-up and to store them
	 * on save.
	 */
	public final static String KEY_ID = "Monitoring.NonReplicableSettings";

	private Long itsLastRequestID;
	
	public
	LocalMonitoringSettings()
	{
		_setIsPublished(true);
	}

	public
	Long
	getLastRequestID()
		throws APIException
	{
		get();
		return itsLastRequestID;
	}
	
	public
	void
	setLastRequestID(Long lastRequestID)
		throws APIException
	{
		preSet();
		itsLastRequestID = lastRequestID;
		postSet();
	}	
}
