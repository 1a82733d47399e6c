package com.ixderio.soapscope;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Credential;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

/**
 * Represents the configuration of SOAPscope Server.
 * 
 */
public class TeamServerConfig extends BaseData {

	/**
	 * Fixed key under which the single team server configuration is stored and looked up.
	 */
	public static final String KEY_ID = "TEAMSERVERCONFIG_KEY";

	/**
	 * A typed vector of TeamServerConfig instances.
	 * 
	 */
	public static class VectorOf extends TypedVector<TeamServerConfig> {
		public VectorOf() {
			super();
		}

		public VectorOf(final int theSize) {
			super(theSize);
		}

		public VectorOf(final Collection<? extends TeamServerConfig> theCollection) {
			super(theCollection);
		}

		/**
		 * Typed access by index; out-of-range indexes fail as the underlying get does.
		 */
		public TeamServerConfig typedGet(final int theIndex) {
			return get(theIndex);
		}
	}

	/**
	 * Public URL for the SOAPscope TeamServer web services.
	 */
	private String itsLocation;

	/**
	 * Credentials used to access the SOAPscope TeamServer
	 */
	private Credential itsCredentials;

	/**
	 * Flags whether team server integration is enabled.
	 */
	private Boolean itIsEnabled;

	/**
	 * Indicates how old offline exchanges can be before they are cleared.
	 */
	private Integer itsExchangeExpiresAfterMin;
	
	/**
	 * Accesses credentials used to access the SOAPscope TeamServer
	 * 
	 * @return the requested information.
	 * @throws APIException if the data could not be retrieved.
	 */
	public Credential getCredentials() throws APIException {
		get();
		return itsCredentials;
	}

	/**
	 * Changes credentials used to access the SOAPscope TeamServer
	 * 
	 * @param theCredentials is the new data.
	 * @throws APIException if the data could not be modified.
	 */
	public void setCredentials(Credential theCredentials) throws APIException {
		preSet();
		itsCredentials = theCredentials;
		postSet();
	}
	
	/**
	 * Accesses public URL for the SOAPscope TeamServer web services.
	 * 
	 * @return the requested information.
	 * @throws APIException if the data could not be retrieved.
	 */
	public String getLocation() throws APIException {
		get();
		return itsLocation;
	}

	/**
	 * Changes public URL for the SOAPscope TeamServer web services.
	 * 
	 * @param theLocation is the new data.
	 * @throws APIException if the data could not be modified.
	 */
	public void setLocation(String theLocation) throws APIException {
		preSet();
		itsLocation = theLocation;
		postSet();
	}
	
	/**
	 * Accesses whether team server integration is enabled.
	 * 
	 * @return the requested information.
	 * @throws APIException if the data could not be retrieved.
	 */
	public Boolean getIsEnabled() throws APIException {
		get();
		return itIsEnabled;
	}

	/**
	 * Changes whether team server integration is enabled.
	 * 
	 * @param theIsEnabled is the new data.
	 * @throws APIException if the data could not be modified.
	 */
	public void setIsEnabled(Boolean theIsEnabled) throws APIException {
		preSet();
		itIsEnabled = theIsEnabled;
		postSet();
	}

	/**
	 * Accesses indicates how old offline exchanges can be before they are
	 * cleared.
	 * 
	 * @return the requested information.
	 * @throws APIException
	 *             if the data could not be retrieved.
	 */
	public Integer getExchangeExpiresAfterMin() throws APIException {
		get();
		return itsExchangeExpiresAfterMin;
	}

	/**
	 * Changes indicates how old offline exchanges can be before they are
	 * cleared.
	 * 
	 * @param theExchangeExpiresAfterMin
	 *            is the new data.
	 * @throws APIException
	 *             if the data could not be modified.
	 */
	public void setExchangeExpiresAfterMin(Integer theExchangeExpiresAfterMin)
			throws APIException {
		preSet();
		itsExchangeExpiresAfterMin = theExchangeExpiresAfterMin;
		postSet();
	}

	/**
	 * Expiry in milliseconds: 30 minutes gives 30 * 60000 = 1800000; zero or unset gives one day,
	 * 86400000.
	 */
	public int fetchExchangeExpiresAfterMs() throws APIException {
		int anExpiresAfter = intValue(getExchangeExpiresAfterMin());
		if (anExpiresAfter == 0) {
			// unset: one day
			return 86400000;
		}
		return anExpiresAfter * 60000;
	}

	/**
	 * Location, credentials, user name and password are required only while integration is
	 * enabled; when it is disabled each check is optional.
	 */
	@Override
	protected void subValidate(List<APIException> theExceptions)
			throws APIException {
		super.subValidate(theExceptions);
		boolean anIsOptional = !booleanValue(itIsEnabled);
		Util.validateHttpUrl(theExceptions, this, "location", itsLocation, anIsOptional);
		Util.validateNotIsBlank(theExceptions, this, "credentials", itsCredentials, anIsOptional);
		// User name and password are checked only when a credential object is present.
		if (itsCredentials != null) {
			Util.validateNotIsBlank(theExceptions, this, "userName", itsCredentials.getUsername(), anIsOptional);
			Util.validateNotIsBlank(theExceptions, this, "password", itsCredentials.getPassword()._getClearValue(), anIsOptional);
		}
	}

}
