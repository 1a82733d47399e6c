/*
 * Reads and writes the product settings object, which is stored under one fixed key in the design
 * configuration manager, and reports the agent's global call timeout in seconds.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.ProductInfo;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.lg.agent.IAgent;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.util.Shared;

/**
 * An implementation of {@link ISOAPstationTask} which does work for the product.
 * 
 */
public class SOAPstationTask extends RMIUnicastRemoteObject implements ISOAPstationTask
{
	@Override
	public SoapStationSettings getSettings() throws APIException
	{
		SoapStationSettings sstSettings = (SoapStationSettings) Shared.designConfigMgr()
				.findByKey("com.ixderio.ProductSettings.KEYID");
		return sstSettings;
	}

	@Override
	public void setSettings(SoapStationSettings sstSettings) throws APIException
	{
		if (sstSettings == null)
			throw new APIInvalidParamException("settings", "null");

		AuditChanges.pushMsg(new Object[] { "Updating " + ProductInfo.getProductName()
				+ " Configuration" });
		try
		{
			// The put is bracketed by an audit push and pop, so the change is recorded under the
			// configuration update message.
			Shared.designConfigMgr().put(sstSettings);
		}
		finally
		{
			AuditChanges.popMsg();
		}
	}

	@Override
	public int globalCallTimeoutSec()
	{
		try
		{
			IAgent agent = (IAgent) APIFactory.localCreate(IAgent.class);
			// The configured value is divided by 1000, so 30000 gives 30. Zero is returned
			// directly.
			long timeout = agent.getConfig()._getCallTimeout();
			if (timeout == 0)
				return 0;
			return (int) timeout / 1000;
		}
		catch (Exception e)
		{
			// Default to 5 minutes
			return 5 * 60;
		}

	}

}
