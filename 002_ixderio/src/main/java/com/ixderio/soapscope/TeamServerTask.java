package com.ixderio.soapscope;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.soapstation.monitoring.LocalResultSet;
import com.ixderio.soapstation.task.BaseTask;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Allows SOAP Station to obtain/export data to SOAPscope
 * TeamServer.
 * 
 */
public class TeamServerTask extends BaseTask implements ITeamServerTask {
	/**
	 * Empty no-arg constructor.
	 * 
	 * @throws APIException
	 */
	public TeamServerTask() throws APIException {
		super(true);
	}

	/**
	 * The configuration is stored before the manager is told, so updateSettings reads the new
	 * values.
	 */
	@Override
	public void updateConfig(TeamServerConfig theConfig) throws APIException {
		// Stores the new configuration
		update(theConfig, "cfg");

		// Modifies the connection to TeamServer according to the new settings
		SoapScopeManager.getInstance().updateSettings();
	}

	/**
	 * Convert the date String to a Date object.
	 * If date is not correct => throw an APIException.
	 * 
	 * @param theString
	 *            The date in String format.
	 * @return a date where to convert the date String.
	 * @throws APIException
	 */
	public static Calendar convertStringToDate(final String theString) throws APIException {
		final Calendar aCalendar = Calendar.getInstance();
		try {
			aCalendar.setTime(LocalResultSet.TIMESTAMP_FORMATTER.parse(theString));
		} catch (ParseException e) {
			throw new APIException(e, ApplicationMessages.PARSE_DATE_FAILED, new Object[] { theString });
		}
		return aCalendar;
	}

	@Override
	public TeamServerConfig fetchConfig() throws APIException {
		return SoapScopeManager.getInstance().fetchConfig();
	}

	/**
	 * False when the configuration is blank or its enabled flag is not true.
	 */
	@Override
	public boolean fetchConfigEnabled() throws APIException {
		TeamServerConfig anInstance = fetchConfig();
		if (!BaseUtil.isBlank(anInstance)) {
			if (BaseData.booleanValue(anInstance.getIsEnabled())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void testTeamServer(TeamServerConfig theConfig) throws APIException {
		SoapScopeManager.getInstance().testTeamServer(theConfig);
	}

	@Override
	public ServiceInfoTO[] fetchServiceSpaces(String theLocation, String theUserName) throws APIException {
		return SoapScopeManager.getInstance().fetchServiceSpaces(theLocation, theUserName);
	}

	@Override
	public ExchangeDataTO fetchDefaults() throws APIException {
		return SoapScopeManager.getInstance().fetchDefaults();
	}

	@Override
	public void invalidateToken(String theAuthToken) throws APIException {
		SoapScopeManager.getInstance().invalidateToken(theAuthToken);
	}

	@Override
	public String initAuthenticationToken(String theUserName, String thePassword) throws APIException {
		return SoapScopeManager.getInstance().initAuthenticationToken(theUserName, thePassword);
	}

	@Override
	public ExchangeInfoTO viewExchange(ExchangeDataTO theData) throws APIException {
		return SoapScopeManager.getInstance().viewExchange(theData);
	}

	@Override
	public ExchangeInfoTO createExchange(ExchangeDataTO theData) throws APIException {
		return SoapScopeManager.getInstance().createExchange(theData);
	}

	@Override
	public ExchangeInfoTO transferBatchExchange(ExchangeDataTO.VectorOf theData) throws APIException {
		return SoapScopeManager.getInstance().transferBatchExchange(theData);
	}

	/**
	 * Expiry comes from the configuration last read by the manager's updateSettings.
	 */
	@Override
	public void clearExchanges() throws APIException {
		SoapScopeManager.getInstance().clearExchanges();
	}

}
