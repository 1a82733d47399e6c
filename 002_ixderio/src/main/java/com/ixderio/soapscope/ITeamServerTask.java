package com.ixderio.soapscope;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;

/**
 * ITeamServerTask allows SOAP Station to communicate with SOAPscope Server
 */
public interface ITeamServerTask extends ITask {

	/**
	 * Data Transfer Object representing the result of creating or view an exchange
	 */
	class ExchangeInfoTO implements Serializable {
		/**
		 * GUID identifying the workspace on the server that holds the exchange.
		 */
		private String itsWorkspaceGUID;
		private String itsExchangeGUID;
		/**
		 * Server URL for the exchange, filled in by whoever builds this object; nothing here
		 * checks its form.
		 */
		private String itsExchangeURL;
		private String itsWorkspaceURL;
		/**
		 * GUID of the contract tied to the exchange; the five-argument constructor sets it last,
		 * like the other fields.
		 */
		private String itsContractGUID;

		/**
		 * No-arg constructor
		 */
		public ExchangeInfoTO() {
			super();
		}

		/**
		 * Constructor used when creating the response manually
		 */
		public ExchangeInfoTO(String theWorkspaceGUID, String theExchangeGUID, String theExchangeURL, String theWorkspaceURL, String theContractGUID) {
			this.itsWorkspaceGUID = theWorkspaceGUID;
			this.itsExchangeGUID = theExchangeGUID;
			this.itsExchangeURL = theExchangeURL;
			this.itsWorkspaceURL = theWorkspaceURL;
			itsContractGUID = theContractGUID;
		}

		/**
		 * @param theWorkspaceGUID The workspaceGUID to set
		 */
		public void setWorkspaceGUID(String theWorkspaceGUID) {
			itsWorkspaceGUID = theWorkspaceGUID;
		}
		/**
		 * @return Returns the workspaceGUID
		 */
		public String getWorkspaceGUID() {
			return itsWorkspaceGUID;
		}
		/**
		 * @param theExchangeGUID The exchangeGUID to set
		 */
		public void setExchangeGUID(final String theExchangeGUID) {
			itsExchangeGUID = theExchangeGUID;
		}
		/**
		 * @return Returns the exchangeGUID
		 */
		public String getExchangeGUID() {
			return itsExchangeGUID;
		}
		/**
		 * @param theExchangeURL The exchangeURL to set
		 */
		public void setExchangeURL( final String theExchangeURL) {
			itsExchangeURL = theExchangeURL;
		}
		/**
		 * @return Returns the exchangeURL
		 */
		public String getExchangeURL() {
			return itsExchangeURL;
		}
		/**
		 * @param theWorkspaceURL The workspaceURL to set
		 */
		public void setWorkspaceURL( final String theWorkspaceURL) {
			itsWorkspaceURL = theWorkspaceURL;
		}
		/**
		 * @return Returns the workspaceURL
		 */
		public String getWorkspaceURL() {
			return itsWorkspaceURL;
		}

		/**
		 * @param theContractGUID The contractGUID to set
		 */
		public void setContractGUID( final String theContractGUID) {
			itsContractGUID = theContractGUID;
		}
		/**
		 * @return Returns the contractGUID
		 */
		public String getContractGUID() {
			return itsContractGUID;
		}

	}

	/**
	 * Data Transfer Object representing a SOAPscope Service Space
	 */
	class ServiceInfoTO implements Serializable {
		/**
		 * Display name of the service space, paired with the code below; both are set only by the
		 * constructor.
		 */
		private String itsServiceSpaceName;
		/**
		 * Code of the service space; there is no setter, so a value built by the two-argument
		 * constructor stays fixed.
		 */
		private String itsServiceSpaceCode;

		/**
		 * No-arg constructor
		 */
		public ServiceInfoTO() {
			super();
		}

		/**
		 * Constructor used when creating the service space manually
		 */
		public ServiceInfoTO(String theServiceSpaceName, String theServiceSpaceCode) {
			this.itsServiceSpaceName = theServiceSpaceName;
			this.itsServiceSpaceCode = theServiceSpaceCode;
		}

		/**
		 * @return Returns the serviceSpaceName
		 */
		public String getServiceSpaceName() {
			return itsServiceSpaceName;
		}

		/**
		 * @return Returns the serviceSpaceCode
		 */
		public String getServiceSpaceCode() {
			return itsServiceSpaceCode;
		}
	}

	/**
	 * Data Transfer Object
	 */
	class ExchangeDataTO implements Serializable {
		/**
		 * A typed vector of ExchangeDataTO.
		 * 
		 */
		public static class VectorOf extends TypedVector<ExchangeDataTO> {
			/**
			 * Empty constructor
			 */
			public VectorOf() {
				super();
			}
			/**
			 * Sized constructor
			 * @param theSize is the initial size.
			 */
			public VectorOf(final int theSize) {
				super(theSize);
			}
			/**
			 * Collection-based constructor.
			 * @param theCollection is the initialization collection.
			 */
			public VectorOf(final Collection<? extends ExchangeDataTO> theCollection) {
				super(theCollection);
			}
			
			/**
			 * Returns the element at the index with its element type; an index outside the vector
			 * fails as the underlying get does.
			 */
			public ExchangeDataTO typedGet(final int theIndex) {
				return get(theIndex);
			}
		}
		
		/**
		 * Account name sent with the request; it pairs with the password below unless default
		 * credentials are used.
		 */
		private String itsUserName;
		/**
		 * Password held as plain text in this object, so it travels with any serialized copy.
		 */
		private String itsPassword;
		private String itsWorkspacePath;
		private String itsServiceSpace;
		/**
		 * When true, the request uses default credentials in place of the user name and password
		 * above.
		 */
		private boolean itUsesDefaultCredentials;
		
		/**
		 * Service space GUID; this class does not tie it to the workspace path.
		 */
		private String itsWSGUID;
		private String itsEXGUID;
		private String itsCtrctGUID;
		
		/**
		 * Fields ending in Rq describe the request side of the exchange, and those ending in Rp
		 * the reply side.
		 */
		private String itsHostNameRq;
		private String itsHostIpRq;
		/**
		 * Ports are kept as strings, so no range is checked here.
		 */
		private String itsHostTcpPortRq;
		
		private String itsHostNameRp;
		private String itsHostIpRp;
		private String itsHostTcpPortRp;
		
		/**
		 * Timestamps of request and reply; see TeamServerTask.convertStringToDate for turning
		 * stored text into a Calendar.
		 */
		private Calendar itsDateTimeRq;
		private Calendar itsDateTimeRp;
		/**
		 * Response time as a long; its unit is set by whoever fills it in, and it defaults to 0.
		 */
		private long itsRespTime;
		
		private String itsUrlForRequest;
		private String itsBodyForRequest;
		
		private String itsUrlForReply;
		private String itsBodyForReply;
		
		/**
		 * Record of the exchange as a list of strings.
		 */
		private VectorOfString itsRecord;
		
		private String itsWsdlUrl;
		
		/**
		 * No-arg constructor
		 */
		public ExchangeDataTO() {
			super();
		}
		
		/**
		 * Constructor used when extracting necessary data from the workspace
		 * @param theWorkspacePath the SoapScope workspace path
		 */
		public ExchangeDataTO(String theWorkspacePath) {
			itsWorkspacePath = theWorkspacePath;
		}
		
		/**
		 * @param has default credentials
		 */
		public void setUsesDefaultCredentials(boolean theUsesDefaultCredentials) {
			itUsesDefaultCredentials = theUsesDefaultCredentials;
		}
		/**
		 * Reports the flag set by setUsesDefaultCredentials; false when never set.
		 */
		public boolean getUsesDefaultCredentials() {
			return itUsesDefaultCredentials;
		}
		
		/**
		 * @param the user name associated with the request
		 */
		public void setUserName(String theUserName) {
			itsUserName = theUserName;
		}
		public String getUserName() {
			return itsUserName;
		}
		
		/**
		 * @param the password associated with the request
		 */
		public void setPassword(String thePassword) {
			itsPassword = thePassword;
		}
		public String getPassword() {
			return itsPassword;
		}
		
		/**
		 * @param the Service Space GUID associated with the request
		 */
		public void setWSGUID(String theWSGUID) {
			itsWSGUID = theWSGUID;
		}
		public String getWSGUID() {
			return itsWSGUID;
		}
		
		/**
		 * @param the Exchange GUID associated with the request
		 */
		public void setEXGUID(String theEXGUID) {
			itsEXGUID = theEXGUID;
		}
		public String getEXGUID() {
			return itsEXGUID;
		}

		/**
		 * @param the SoapScope workspace path
		 */
		public void setWorkspacePath(String theWorkspacePath) {
			itsWorkspacePath = theWorkspacePath;
		}
		public String getWorkspacePath() {
			return itsWorkspacePath;
		}

		/**
		 * @param the SoapScope service space associated with the request
		 */
		public void setServiceSpace(String theServiceSpace) {
			itsServiceSpace = theServiceSpace;
		}
		public String getServiceSpace() {
			return itsServiceSpace;
		}

		/**
		 * @param the Host Name for Request
		 */
		public void setHostNameRq(String theHostNameRq) {
			itsHostNameRq = theHostNameRq;
		}
		public String getHostNameRq() {
			return itsHostNameRq;
		}
		
		/**
		 * @param the Host Name for Reply
		 */
		public void setHostNameRp(String theHostNameRp) {
			itsHostNameRp = theHostNameRp;
		}
		public String getHostNameRp() {
			return itsHostNameRp;
		}
		
		/**
		 * @param the Host IP Address for Request
		 */
		public void setHostIpRq(String theHostIpRq) {
			itsHostIpRq = theHostIpRq;
		}
		public String getHostIpRq() {
			return itsHostIpRq;
		}
		
		/**
		 * @param the Host IP Address for Reply
		 */
		public void setHostIpRp(String theHostIpRp) {
			itsHostIpRp = theHostIpRp;
		}
		public String getHostIpRp() {
			return itsHostIpRp;
		}
		
		/**
		 * @param the Host TCP Port for Request
		 */
		public void setHostTcpPortRq(String theHostTcpPortRq) {
			itsHostTcpPortRq = theHostTcpPortRq;
		}
		public String getHostTcpPortRq() {
			return itsHostTcpPortRq;
		}
		
		/**
		 * @param the Host TCP Port for Reply
		 */
		public void setHostTcpPortRp(String theHostTcpPortRp) {
			itsHostTcpPortRp = theHostTcpPortRp;
		}
		public String getHostTcpPortRp() {
			return itsHostTcpPortRp;
		}
		
		/**
		 * @param the Date/Time for Request
		 */
		public void setDateTimeRq(Calendar theDateTimeRq) {
			itsDateTimeRq = theDateTimeRq;
		}
		public Calendar getDateTimeRq() {
			return itsDateTimeRq;
		}
		
		/**
		 * @param the Date/Time for Reply
		 */
		public void setDateTimeRp(Calendar theDateTimeRp) {
			itsDateTimeRp = theDateTimeRp;
		}
		public Calendar getDateTimeRp() {
			return itsDateTimeRp;
		}
		
		/**
		 * @param the Response Time
		 */
		public void setRespTime(long theRespTime) {
			itsRespTime = theRespTime;
		}
		public long getRespTime() {
			return itsRespTime;
		}
		
		/**
		 * @param the URL for Request
		 */
		public void setUrlForRequest(String theUrlForRequest) {
			itsUrlForRequest = theUrlForRequest;
		}
		public String getUrlForRequest() {
			return itsUrlForRequest;
		}
		
		/**
		 * @param the URL for Reply
		 */
		public void setUrlForReply(String theUrlForReply) {
			itsUrlForReply = theUrlForReply;
		}
		public String getUrlForReply() {
			return itsUrlForReply;
		}
		
		/**
		 * @param the body for request
		 */
		public void setBodyForRequest(String theBody) {
			itsBodyForRequest = theBody;
		}
		public String getBodyForRequest() {
			return itsBodyForRequest;
		}
		
		/**
		 * @param the body for reply
		 */
		public void setBodyForReply(String theBody) {
			itsBodyForReply = theBody;
		}
		public String getBodyForReply() {
			return itsBodyForReply;
		}
		
		/**
		 * @param the record of the exchange
		 */
		public void setRecord(VectorOfString theRecord) {
			itsRecord = theRecord;
		}
		public VectorOfString getRecord() {
			return itsRecord;
		}
		
		/**
		 * @param the WSDL URL for service
		 */
		public void setWsdlUrl(String theWsdlUrl) {
			itsWsdlUrl = theWsdlUrl;
		}
		public String getWsdlUrl() {
			return itsWsdlUrl;
		}

		/**
		 * @param the Contract GUID associated with the request
		 */
		public void setCtrctGUID(String theCtrctGUID) {
			itsCtrctGUID = theCtrctGUID;
		}
		public String getCtrctGUID() {
			return itsCtrctGUID;
		}
    }

	
	/**
	 * Sets TeamServerConfig.
	 * 
	 * @param theConfig is the new configuration info.
	 * @throws APIException if update fails.
	 */
	public void updateConfig(TeamServerConfig theConfig) throws APIException;

	/**
	 * Retrieves current TeamServerConfig.
	 * 
	 * @return current configuration info.
	 * @throws APIException if fetching fails.
	 */
	public TeamServerConfig fetchConfig() throws APIException;

	/**
	 * Helper function to see if the teamserver is enabled.
	 * @return true if enabled, false otherwise.
	 * @throws APIException if fetching config settings fails.
	 */
	public boolean fetchConfigEnabled() throws APIException;
	
	/**
	 * Tests the config for a Team Server.
	 * 
	 * @param theConfig is the configuration info to test.
	 * @throws APIException if the test fails.
	 */
	public void testTeamServer(TeamServerConfig theConfig) throws APIException;

	/**
	 * Obtains the list of SOAP Service Spaces.
	 * 
	 * @param theLocation is the server location.
	 * @param theUserName is the user associated with the authorization token.
	 * @throws APIException if a server error occurs.
	 */
	public ServiceInfoTO[] fetchServiceSpaces(String theLocation, String theUserName) throws APIException;

	/**
	 * Fetches default settings for this instance of SOAP Station.
	 * @return the default settings
	 */
	public ExchangeDataTO fetchDefaults() throws APIException;
	
	
	/**
	 * Invalidates the specified authentication token.
	 * 
	 * @param theAuthToken is the token to invalidate.
	 * @throws APIException if the token could not be invalidated.
	 */
	public void invalidateToken(String theAuthToken) throws APIException;

	/**
	 * Attempts to log the user in to the team server.
	 * 
	 * @param theUserName is the user name of the account.
	 * @param thePassword is the account password.
	 * @return Authorization token to use when invoking other web services.
	 * @throws APIException if logging in fails.
	 */
	public String initAuthenticationToken(String theUserName, String thePassword) throws APIException;

	/**
	 * Creates and transfers a SOAP Station exchange to a remote server.
	 * 
	 * @param theData is the information for this exchange being transferred.
	 * @return exchange information resulting from exchange transfer
	 * @throws APIException if transfer fails.
	 */
	public ExchangeInfoTO createExchange(ExchangeDataTO theData) throws APIException;
	
	/**
	 * Views a specific SOAP Station exchange on the team server.
	 * 
	 * @param theData is the information for this exchange being viewed.
	 * @return exchange information resulting from exchange transfer.
	 * @throws APIException if view fails.
	 */
	public ExchangeInfoTO viewExchange(ExchangeDataTO theData) throws APIException;

	/**
	 * Transfers a batch SOAP Station exchange to a remote server.
	 * 
	 * @param theData is the information for this exchange being transferred.
	 * @return exchange information resulting from exchange transfer.
	 * @throws APIException if transfer fails.
	 */
	public ExchangeInfoTO transferBatchExchange(ExchangeDataTO.VectorOf theData) throws APIException;
	
	/**
	 * Clears the existing exchanges based on the expiry.
	 * @throws APIException if clearing exchanges fails.
	 */
	public void clearExchanges() throws APIException;
	
	
}
