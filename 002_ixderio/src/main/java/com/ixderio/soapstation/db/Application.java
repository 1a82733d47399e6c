package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfInteger;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.ICallback;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.plugin.DeterminatorValidateConfigurationContext;
import com.ixderio.util.Shared;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An SOAP service definition
 *
 */

public class Application extends BaseData
{
	public static class VectorOf
			extends TypedVector<Application>
	{
		public VectorOf()
		{
			super();
		}

		public VectorOf(int capacityIncrement)
		{
			super(capacityIncrement);
		}

		public VectorOf(Collection<? extends Application> collection)
		{
			super(collection);
		}

		@Override
		public Application typedGet(int index)
		{
			return get(index);
		}
	}	


	/*
	 * CONSTANTS
	 */
	public static final String DEFAULT_APPLICATION_KEYID = "__DEFAULT.-_/APPLICATION-_.";
	public static final String DEFAULT_APPLICATION_KEYNAME = "default";
	public static final int DEFAULT_LOAD_BALANCING_STATS_RESET_INTERVAL_SEC = 900;
	/*
	 * PRIVATE FIELDS
	 */
	private String itsDescription;
	private String itsLocation;
	private String itsContactEmail;
	private String itsContactInfo;
	private CredentialMappings.VectorOf itsCredentialMappings;
	private HeartBeat itsHeartBeat;
	private Credentials itsFixedCredential;
	private CertificateEntry itsFixedCertificate;
	private String itsApplicationHost;
	private PartnerCertificateEntry itsPartnerCertificate;
	private AbstractSecurityContract itsSecurityContract;
	private EndpointPrefix.VectorOf itsEndpointPrefixes;
	private SendingAlgType itsSendingAlg;
	private Integer itsLoadBalancingStatsResetInterval;
	private Integer itsMaxRetry;
	private Integer itsRetryDelayMs;
	private VectorOfInteger itsHttpFailureCodes;

	private Boolean itIsValid;

	/** Determines how credentials are found. Deprecated, see itsCredentialDeterminators */
	private CredentialDeterminatorLC.VectorOf itsCredentialDeterminationProviders; 
	 /** Determines how credentials are found. */
	private SecurityPluginInstance.VectorOf itsCredentialDeterminators;
	
	/** Should LightGateway write custom SOAP headers into the SOAP messages even when using WS-*?  Default is true. */
	private Boolean itWritesLGSoapHeaders;
	/** Indicates that operations of the service are idempotent.  Default is false. */
	private Boolean itsOperationsAreIdempotent;

	/*
	 * TRANSIENT FIELDS
	 */
	private transient List<ICredentialDeterminator> itsCredentialDeterminatorsCache;
	private transient boolean itHasFixCredentialDeterminator;



	/*
	 * STATIC PRIVATE FIELDS
	 */

	/** Endpoint prefix stats last reset */
	@SuppressWarnings("unchecked")
	private static HashMap<String,Long> itsLoadBalancingLastStatsResetMap = new HashMap();


	/*
	 * STATIC FIELDS
	 */
	static final FieldInfo itsCredentialMappingsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsHeartBeatInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsEndpointPrefixesInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsCredentialDeterminatorsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

	/*
	 * CONSTRUCTORS
	 */
	public Application()
	{
		super();
		// New applications start published.
		_setIsPublished(true);
	}

	/*
	 * PUBLIC METHODS
	 */

	public String getDescription()
			throws APIException
	{
		get();
		return itsDescription;
	}

	public void setDescription(String description)
			throws APIException
	{
		preSet();
		itsDescription = description;
		postSet();
	}

	public String getLocation()
			throws APIException
	{
		get();
		return itsLocation;
	}

	public void setLocation(String location)
			throws APIException
	{
		preSet();
		itsLocation = location;
		postSet();
	}

	public String getContactEmail()
			throws APIException
	{
		get();
		return itsContactEmail;
	}

	public void setContactEmail(String contactEmail)
			throws APIException
	{
		preSet();
		itsContactEmail = contactEmail;
		postSet();
	}

	public String getContactInfo()
			throws APIException
	{
		get();
		return itsContactInfo;
	}

	public void setContactInfo(String contactInfo)
			throws APIException
	{
		preSet();
		itsContactInfo = contactInfo;
		postSet();
	}

	public String getApplicationHost()
			throws APIException
	{
		get();
		return itsApplicationHost;
	}

	public void setApplicationHost(String applicationHost)
			throws APIException
	{
		preSet();
		itsApplicationHost = applicationHost;
		postSet();
	}

	public CredentialMappings.VectorOf getCredentialMappings()
			throws APIException
	{
		get();
		return itsCredentialMappings;
	}

	public void setCredentialMappings(CredentialMappings.VectorOf credentialMappings)
			throws APIException
	{
		preSet();
		itsCredentialMappings = credentialMappings;
		postSet();
	}

	public HeartBeat getHeartBeat()
			throws APIException
	{
		get();
		return itsHeartBeat;
	}

	public void setHeartBeat(HeartBeat heartBeat)
			throws APIException
	{
		preSet();
		itsHeartBeat = heartBeat;
		postSet();
	}

	public Credentials getFixedCredential()
			throws APIException
	{
		get();
		return itsFixedCredential;
	}

	public void setFixedCredential(Credentials fixedCredential)
			throws APIException
	{
		preSet();
		itsFixedCredential = fixedCredential;
		postSet();
	}

	public CertificateEntry getFixedCertificate()
			throws APIException
	{
		get();
		return itsFixedCertificate;
	}

	public void setFixedCertificate(CertificateEntry fixedCertificate)
			throws APIException
	{
		preSet();
		itsFixedCertificate = fixedCertificate;
		postSet();
	}

	public AbstractSecurityContract getSecurityContract() throws APIException
	{
		get();
		return itsSecurityContract;
	}

	public void setSecurityContract(AbstractSecurityContract securityContract)
			throws APIException
	{
		preSet();
		itsSecurityContract = securityContract;
		postSet();
	}

	@Deprecated
	public CredentialDeterminatorLC.VectorOf getCredentialDeterminationProviders()
			throws APIException
	{
		get();
		return itsCredentialDeterminationProviders;
	}

	@Deprecated
	public void setCredentialDeterminationProviders(CredentialDeterminatorLC.VectorOf credentialDeterminators)
			throws APIException
	{
		preSet();
		itsCredentialDeterminationProviders = credentialDeterminators;
		postSet();
	}
	
	public SecurityPluginInstance.VectorOf getCredentialDeterminators()
			throws APIException
	{
		get();
		return itsCredentialDeterminators;
	}

	public void setCredentialDeterminators(SecurityPluginInstance.VectorOf credentialDeterminators)
			throws APIException
	{
		preSet();
		itsCredentialDeterminators = credentialDeterminators;
		postSet();
	}

	public PartnerCertificateEntry getPartnerCertificate()
			throws APIException
	{
		get();
		return itsPartnerCertificate;
	}

	public void setPartnerCertificate(PartnerCertificateEntry partnerCertificate)
			throws APIException
	{
		preSet();
		itsPartnerCertificate = partnerCertificate;
		postSet();
	}

	public EndpointPrefix.VectorOf getEndpointPrefixes()
			throws APIException
	{
		get();
		return itsEndpointPrefixes;
	}

	public void setEndpointPrefixes(EndpointPrefix.VectorOf endpointPrefixes)
			throws APIException
	{
		preSet();
		itsEndpointPrefixes = endpointPrefixes;
		postSet();
	}

	public SendingAlgType getSendingAlg()
			throws APIException
	{
		get();
		return itsSendingAlg;
	}

	public void setSendingAlg(SendingAlgType sendingAlg)
			throws APIException
	{
		preSet();
		itsSendingAlg = sendingAlg;
		postSet();
	}

	public void setLoadBalancingStatsResetInterval(Integer loadBalancingStatsResetInterval)
			throws APIException
	{
		preSet();
		itsLoadBalancingStatsResetInterval = loadBalancingStatsResetInterval;
		postSet();
	}

	public Integer getLoadBalancingStatsResetInterval()
			throws APIException
	{
		get();
		return itsLoadBalancingStatsResetInterval;
	}

	public Integer getMaxRetry()
			throws APIException
	{
		get();
		return itsMaxRetry;
	}

	public void setMaxRetry(Integer maxRetry)
			throws APIException
	{
		preSet();
		itsMaxRetry = maxRetry;
		postSet();
	}

	public Integer getRetryDelayMs()
			throws APIException
	{
		get();
		return itsRetryDelayMs;
	}

	public void setRetryDelayMs(Integer retryDelayMs)
			throws APIException
	{
		preSet();
		itsRetryDelayMs = retryDelayMs;
		postSet();
	}

	public VectorOfInteger getHttpFailureCodes()
			throws APIException
	{
		get();
		return itsHttpFailureCodes;
	}

	public void setHttpFailureCodes(VectorOfInteger httpFailureCodes)
			throws APIException
	{
		preSet();
		itsHttpFailureCodes = httpFailureCodes;
		postSet();
	}

	public Boolean getIsValid()
			throws APIException
	{
		get();
		return itIsValid;
	}

	public void setIsValid(Boolean isValid)
			throws APIException
	{
		preSet();
		itIsValid = isValid;
		postSet();
	}

	/** Should LightGateway write custom SOAP headers into the SOAP messages even when using WS-*?  Default is true. */
	public Boolean getWritesLGSoapHeaders()
			throws APIException
	{
		get();
		return itWritesLGSoapHeaders;
	}

	/** Should LightGateway write custom SOAP headers into the SOAP messages even when using WS-*?  Default is true. */
	public void setWritesLGSoapHeaders(Boolean writesLGSoapHeaders)
			throws APIException
	{
		preSet();
		itWritesLGSoapHeaders = writesLGSoapHeaders;
		postSet();
	}

	/** Indicates that operations of the service are idempotent.  Default is false. */
	public final Boolean getOperationsAreIdempotent()
			throws APIException
	{
		get();
		return itsOperationsAreIdempotent;
	}

	/** Indicates that operations of the service are idempotent.  Default is false. */
	public final void setOperationsAreIdempotent(Boolean operationsAreIdempotent)
			throws APIException
	{
		preSet();
		itsOperationsAreIdempotent = operationsAreIdempotent;
		postSet();
	}

	/** Should LightGateway write custom SOAP headers into the SOAP messages even when using WS-*?  Default is true. */
	public boolean _getWritesLGSoapHeaders()
			throws APIException
	{
	    return booleanValue(getWritesLGSoapHeaders());
	}
	
	/** Should LightGateway write custom SOAP headers into the SOAP messages even when using WS-*?  Default is true. */
	public void _setWritesLGSoapHeaders(boolean value)
			throws APIException
	{
	    setWritesLGSoapHeaders(value ? Boolean.TRUE : Boolean.FALSE);
	} 
	

	/*
	 * PROTECTED METHODS
	 */

	@Override
	protected void doCanDelete()
			throws APIException
	{
		get();
		
		// Application is used by ManagedServiceNode:
		BaseData user = inUseBy(ManagedServiceNode.class);
		// Deletion is refused while a ManagedServiceNode still refers to this application. The
		// check runs before the parent class checks.
		if (!BaseUtil.isBlank(user))
		{
			throw new APIException(IntegrityMessages.APPLICATION_IN_USE_BY_MS,
							new Object[] {getKeyName(), user.getKeyName()});
		}

		super.doCanDelete();
	}

	@Override
	protected void subValidate(List<APIException> validationErrors)
			throws APIException
	{
		super.subValidate(validationErrors);

		/*
		 * If HeartBeat is of type None, then some parameters (such as Heartbeat URI) are unused
		 * so need to remove validation
		 */

		if (!BaseUtil.isBlank(itsHeartBeat))
		{
			// Endpoint prefixes are required only when a heartbeat of a type other than NONE is
			// set. A null heartbeat skips the check.
			if (!HeartBeatType.NONE.equals(itsHeartBeat.getType()))
			{
				Util.validateNotIsBlank(validationErrors, this, "endpointPrefixes", itsEndpointPrefixes, false);
			}
		}
	}
	
	/**
	 * Checks that endpoint prefixes are set when a heartbeat is configured.
	 */
	@Override
	protected void lightValidate(List<APIException> validationErrors)
			throws APIException
	{
		super.lightValidate(validationErrors);

		/*
		 * If HeartBeat is of type None, then some parameters (such as Heartbeat URI) are unused
		 * so need to remove validation
		 */

		if (!BaseUtil.isBlank(itsHeartBeat))
		{
			if (!HeartBeatType.NONE.equals(itsHeartBeat.getType()))
			{
				Util.validateNotIsBlank(validationErrors, this, "endpointPrefixes", itsEndpointPrefixes, false);
			}
		}

	}

	/** Validates the contract and updates the field isValid */
	public void validatesConfiguration() 
		throws APIException
	{
		// The application is marked valid up front. Each failing check below turns it invalid and
		// returns, so the first failure wins.
		setIsValid(Boolean.TRUE); // in case it was not published before.
		AbstractSecurityContract asc = getSecurityContract();
		
		// if it doesn't need credentials, we can use the GenericSec contracts and this works fine.
		if (!(asc instanceof ApplicationSecurityContract))
			return;
		
		ApplicationSecurityContract contract = (ApplicationSecurityContract) asc;
		// Check if we have the plugins for the contract
		CredentialDeterminatorLC.VectorOf plugins = null;
		boolean validate = false;
		
		// First check if contract and tokens are OK
		if (!contract.prepareForSave())
		{   // contract is not valid at all
			setIsValid(Boolean.FALSE);
			return;
		}
		
		// A contract that needs no credentials clears both determinator lists and stays valid.
		if (!contract._requiresCredentials())
		{ // publish the application. Remove (now unused) cred determinators.
		  setCredentialDeterminationProviders(new CredentialDeterminatorLC.VectorOf());
		  setCredentialDeterminators(new SecurityPluginInstance.VectorOf());
		  return;
		}
		
		
		// First check configured credential
		List<String> credentialTypes = new ArrayList<String>();
		
		// When no new-style determinators are configured, the credential types in use are derived
		// from the fixed credential, the fixed certificate and the mappings. Each type is listed
		// at most once.
		if (BaseUtil.isBlank(getCredentialDeterminators()))
		{
			if (!BaseUtil.isBlank(itsFixedCredential) && (!itsFixedCredential._isBlank()))
		        credentialTypes.add("USERNAME_PASSWORD");
		    if (!BaseUtil.isBlank(itsFixedCertificate))
		        credentialTypes.add("X509V3_CERTIFICATE");
		    
		    // Now we will iterate through our mappings to check if usernamePassword or X509 is used
		    int nb = BaseUtil.size(itsCredentialMappings);
	        for (int i = 0; i < nb; i++)
	        {
	            CredentialMappings mapping = itsCredentialMappings.typedGet(i);
	            if (mapping.getCredentials() != null)
	            {
	                if (!credentialTypes.contains("USERNAME_PASSWORD"))
	                	credentialTypes.add("USERNAME_PASSWORD");
	            }
	            if (mapping.getCertificate() != null)
	            {
	            	if (!credentialTypes.contains("X509V3_CERTIFICATE"))
	            		credentialTypes.add("X509V3_CERTIFICATE");
	            }
	        }	    
	        
	        // Outbound signing and inbound encryption need a certificate. Having only a username
	        // and password makes the application invalid, unless the contract is WS-Policy based.
	        if (!credentialTypes.isEmpty() && !contract._isWsPolicyBased())
	        {
	            // if we have an outbound signature or an inbound encryption, then we need credentials
	            // to sign outgoing or encrypt incomming messages.
	            if ((contract._hasOutboundSignature() || contract._hasInboundEncryption())
	                    && !credentialTypes.contains("X509V3_CERTIFICATE"))
	            {
	                setIsValid(Boolean.FALSE);
	                return;
	            }
	        }
	        
	        // This repeats the earlier requiresCredentials check. The earlier check already
	        // returned when it was false, so here it holds.
	        if (!contract._requiresCredentials())
	        	return;  // any usernameToken might be used for signature/encryption only.
	        
	        // find strategies that might be used by credential determinator
			plugins = getCredentialDeterminationProviders();
			// Plugin-side configuration checks run only for deprecated providers. New-style
			// determinators are checked for provisioners only.
			validate = true;
			if (BaseUtil.isBlank(plugins))
			{ // no DeterminationPlugin used, thus the application must not be published.
				setIsValid(Boolean.FALSE);
				return;
			}
		}
		else
		{
		    // we have something configured here, let's use the new determinators then.
		    plugins = new CredentialDeterminatorLC.VectorOf();
		    for(SecurityPluginInstance spi : getCredentialDeterminators())
		        plugins.add( (CredentialDeterminatorLC) spi.getJavaPluginLC() );    
		}
		
		// Here we complete the validation by checking with the plugin itself.
		DeterminatorValidateConfigurationContext validateContext
		        = new DeterminatorValidateConfigurationContext(credentialTypes);
		
		int nb = BaseUtil.size(plugins);
        for (int i = 0; i < nb; i++)
        {
            CredentialDeterminatorLC plugin = plugins.typedGet(i);
            // Every determinator needs a provisioner in the contract for its credential type; a
            // single missing one invalidates the application.
            if (!contract.hasProvisionerForCredentialType(plugin))
            {
                setIsValid(Boolean.FALSE);
                return;
            }
            
            if (validate && !contract._isWsPolicyBased()
            		&& !
            	   ((ICredentialDeterminator)SecurityPluginMgr.getInstance().getPlugin(plugin))
            	      .validateConfiguration(validateContext))
            {
            	setIsValid(Boolean.FALSE);
                return;
            }
        }
	}

	
	/*
	 * Compute and returns an object aimed at factoring out common code for the credential
	 * determination.  This is a cache computed from Application data and repeated call can save
	 * a lot of processing
	 */
	public List<ICredentialDeterminator> credentialDeterminators()
			throws APIException
	{
	    // The cache is checked once without the lock and again inside it, so concurrent first
	    // callers build the list only once. Deprecated providers come first, then plugin
	    // instances; both lists are merged.
	    if (itsCredentialDeterminatorsCache != null)
	        return itsCredentialDeterminatorsCache;
	    synchronized(this)
	    {
	        // may be computed in meantime
	        if (itsCredentialDeterminatorsCache != null)
	            return itsCredentialDeterminatorsCache;
	        SecurityPluginMgr spm = SecurityPluginMgr.getInstance();
	        // compute strategies
	        List<ICredentialDeterminator> plugins = new ArrayList<ICredentialDeterminator>();
	        // This flag is set only while the cache is built. hasFixCredentialDeterminator
	        // therefore returns false until credentialDeterminators() has run once on this
	        // instance.
	        itHasFixCredentialDeterminator = false;
	        Iterator providers = BaseUtil.iterator(getCredentialDeterminationProviders());
	        while (providers.hasNext())
	        {
	            SecurityPluginLC lc = (SecurityPluginLC) providers.next();
	            if (lc.getKeyID().equals("FixCredentialDeterminator"))
	                itHasFixCredentialDeterminator = true;
	            plugins.add((ICredentialDeterminator) spm.getPlugin(lc));
	        }
	        Iterator instances = BaseUtil.iterator(getCredentialDeterminators());
	        while (instances.hasNext())
                plugins.add((ICredentialDeterminator) spm.getPlugin((SecurityPluginInstance) instances.next()));
                
	        itsCredentialDeterminatorsCache = plugins;
	        return itsCredentialDeterminatorsCache;
	    }
	}
	
	/* Use this to avoid instantiating the strategies */
	public boolean hasFixCredentialDeterminator()
	{
	    return itHasFixCredentialDeterminator;
	}

	/**
	 * Select an Endpoint prefix if any is available and update the load balancing statistics
	 * 
	 * @param selection
	 * @param originalEndpointUrl
	 * @param node
	 * @param exception
	 * 
	 * @throws APIException if no endpoint prefix is left
	 */
	public void computeNextEndpoint(EndpointPrefixSelection selection, String originalEndpointUrl, ManagedServiceNode node,
			Exception exception)
			throws APIException
	{
		// Rejects a blank URL early, since every later step slices or matches against it.
		if (BaseUtil.isBlank(originalEndpointUrl))
		{
			throw new IllegalArgumentException("The enpoint cannot be null");
		}

		EndpointPrefix.VectorOf prefixes = this.getEndpointPrefixes();
		SendingAlgType sendingAlg = this.getSendingAlg();
		// With no prefixes or no sending algorithm, the original URL is used as is, marked as the
		// only and last endpoint.
		if (BaseUtil.isBlank(prefixes) || (sendingAlg == null) || sendingAlg == SendingAlgType.NONE)
		{
			selection.isLastEndpoint(true);
			selection.setEndpointUrl(originalEndpointUrl);
			return;
		}

		/*
		 * Iterate over prefixes to find the prefix corresponding to the originalEndpointUrl found in ManagedSrv
		 *  and extract the common prefix length. Topology could at some point change so we may have to retry this lookup step
		 */
		if (selection.getCommonPrefixLength() == -1)
		{
			int l = prefixes.size();
			for (int index = 0; index < l; index++)
			{
				EndpointPrefix prefix = prefixes.typedGet(index);
				if (originalEndpointUrl.startsWith(prefix.getValue()))
				{
					selection.setCommonPrefixLength(prefix.getValue().length());
					break;
				}
			}
			// When no configured prefix matches, the scheme, host and port part up to the path is
			// used as the common prefix, so the path is still carried over to the chosen prefix.
			if (selection.getCommonPrefixLength() == -1)
			{
				/*
				use the portion of the original endpoint URL leading up to the path (http..../)
				This is used both when send LBLoad or Failover.
				This case should only occur if runtime Hostname/Topology changed
				*/
				String protocolHostPort = com.ixderio.util.Util.getUrlToPath(originalEndpointUrl);
				if (BaseUtil.isBlank(protocolHostPort))
				{
					throw new IllegalArgumentException("Cannot parse URL " + originalEndpointUrl);
				}
				selection.setCommonPrefixLength(protocolHostPort.length());
			}
		}

		if (sendingAlg == SendingAlgType.FAILOVER)
		{
			int oldIndex = selection.getCurrentPrefixIdx();

			int nbPrefixes = prefixes.size();
			// if enpointUrlPrefix is null don't retry, jump to the next endpoitnUrlPrefix
			EndpointPrefix endpointUrlPrefix = null;
			/*if triedIndex != lastEndpointIndex  all endpoints have not been tried
			otherwise proceed with retrying the last endpoint as the next endpoint */ 
			if (selection.getRetryCount() >= BaseData.intValue(this.getMaxRetry()))
			{
				if (selection.isLastEndpoint())
				{
					throwException(node, exception);
				}
				else
				{
					selection.setRetryCount(0);
				}
			}
			else
			{
				if ((oldIndex >= 0) && (oldIndex < nbPrefixes))
				{
					endpointUrlPrefix = prefixes.typedGet(oldIndex);
				}
			}

			// The loop advances to the next enabled and available prefix, starting after the
			// current index. It only runs while the current one is null or unusable, so a usable
			// current prefix is retried in place.
			while ((oldIndex < nbPrefixes -1) && ((endpointUrlPrefix == null) || (!availableOrEnabled(endpointUrlPrefix))))
			{
				oldIndex ++;
				endpointUrlPrefix = prefixes.typedGet(oldIndex);
				if (!availableOrEnabled(endpointUrlPrefix))
				{
				   endpointUrlPrefix = null;
				   continue;
				}
				else
				{
					selection.isLastEndpoint(oldIndex == nbPrefixes - 1);
					selection.setCurrentPrefixIdx(oldIndex);
					selection.setRetryCount(0);
					_setEndpoint(originalEndpointUrl, endpointUrlPrefix, selection);
					break;
				}
			}
			// The index reached the end and nothing usable was found, so all prefixes are
			// exhausted.
			if ((oldIndex == (nbPrefixes -1)) && (endpointUrlPrefix == null))
			{
				throwException(node, exception);
			}
			// The count is incremented on every call, including the first call to a newly chosen
			// prefix, where it moves from 0 to 1.
			selection.setRetryCount(selection.getRetryCount() + 1);
			// update the counter before the call to update node calls associated to endpoint used
			selection.callInProgress();

		} // failover
		else
		{
			// Load-balanced modes give each prefix one attempt. Calling again after the last one
			// is an internal error, not a normal end of prefixes.
			if (selection.isLastEndpoint())
			{
				throw new InternalErrorException("Passed the last endpoint");
			}
			EndpointPrefix.VectorOf triedEndpointPrefixes = selection.getTriedEndpointPrefixes();

			if (triedEndpointPrefixes == null)
			{
				triedEndpointPrefixes = new EndpointPrefix.VectorOf();
				selection.setTriedEndpointPrefixes(triedEndpointPrefixes);
			}
			int statsResetIntervelSec = BaseData.intValue(getLoadBalancingStatsResetInterval());
			if (statsResetIntervelSec == 0)
			{
				statsResetIntervelSec = Application.DEFAULT_LOAD_BALANCING_STATS_RESET_INTERVAL_SEC;
			}
			// 1 - Check if stats needs to be reset
			synchronized(this)
			{
				long newDate = System.currentTimeMillis();
				// Stats are reset once the interval has fully elapsed since the last reset. For
				// example, with the default 900 s (900000 ms) and a last reset at T, the reset
				// happens on the first call after T + 900000 ms. This runs under the instance
				// lock, so two threads cannot both reset the same application.
				if ((newDate - (statsResetIntervelSec * 1000)) > _getEndpointPrefixesStatsResetIntervalMs())
				{
					resetEndpointsStats(newDate);
				}
			}
			// 2 - find candidate
			EndpointPrefix endpointUrlPrefix = null;
			float bestScore = Float.MAX_VALUE;
			int l = prefixes.size();
			for (int index = 0; index < l; index++)
			{
				EndpointPrefix prefix = prefixes.typedGet(index);
				// A prefix already tried in this selection, or one that is disabled or
				// unavailable, is never picked twice. So the loop ends with null once every usable
				// prefix has been tried.
				if (triedEndpointPrefixes.contains(prefix) || !availableOrEnabled(prefix))
				{
					continue;
				}
				
	
				float weightedLoadValue;
				float statValue;
				EndpointPrefix.Statistics statistics = prefix.statistics();
				if (sendingAlg == SendingAlgType.LBLOAD)
				{
					/*
					 * Compare value if prefix non null.
					 * If the value are equal, favor the prefix with the less calls count 
					 */

					if ((endpointUrlPrefix != null)  && ! (statistics.getLoad() < bestScore))
					{
						if ((statistics.getLoad() == bestScore) && (statistics.getCallsCount() < endpointUrlPrefix.statistics().getCallsCount()))
						{
							endpointUrlPrefix = prefix;
						}
						continue;
					}

					statValue = statistics.getLoad();
					weightedLoadValue = statValue;
				}
				else
				{

					/*
					 * Compare value if prefix non null 
					 */
					statValue = statistics.getCallsCount();
					int weight = BaseData.intValue(prefix.getWeight());
					// A weight of 0 is treated as raw calls, the same as weight 1. For example, 10
					// calls at weight 4 scores 2.5 and 3 calls at weight 1 scores 3, so the first
					// prefix wins. The division is in float because statValue is a float.
					weightedLoadValue = (weight == 0) ? statValue : statValue / weight;
					// Strict less-than keeps the earliest prefix when two prefixes have equal
					// scores.
					if ((endpointUrlPrefix != null) && !(weightedLoadValue < bestScore))
					{
						continue;
					}
				}

				endpointUrlPrefix = prefix;
				bestScore = weightedLoadValue;
			}
			if (endpointUrlPrefix == null)
			{
				throwException(node, exception);
			}
			else
			{
				triedEndpointPrefixes.add(endpointUrlPrefix);
				// The selection is marked last when every configured prefix has been tried,
				// counting only prefixes actually picked. Prefixes skipped as unavailable are not
				// counted.
				selection.isLastEndpoint(triedEndpointPrefixes.size() == prefixes.size());
				_setEndpoint(originalEndpointUrl, endpointUrlPrefix, selection);
				selection.callInProgress();
			}

		}

	}

	public void initEndpointPrefixSelection(EndpointPrefixSelection selection, String originalEndpointUrl)
	throws APIException
	{
		EndpointPrefix.VectorOf prefixes = this.getEndpointPrefixes();
		EndpointPrefix epo;

		int l = BaseUtil.size(prefixes);
		// Only the first prefix that starts the URL is taken. If none matches, the selection is
		// left untouched.
		for (int index = 0; index < l; index++)
		{
			epo = prefixes.typedGet(index);
			if (!originalEndpointUrl.startsWith(epo.getValue()))
			{
				continue;
			}
			selection.setEndpointUrlPrefix(epo);
			selection.setEndpointUrl(originalEndpointUrl);
			selection.isLastEndpoint(true);
			// The retry count is set straight to maxRetry, so a later failover call treats the
			// retries on this matched prefix as used up.
			selection.setRetryCount(intValue(getMaxRetry()));
			selection.callInProgress();
			break;
		}
	}
	
	private final void throwException(ManagedServiceNode node, Exception exception)
		throws APIException
	{
		// With no exception, the message carries an empty trace instead of null.
		String lastException = "";
		if (exception != null)
		{
			StringWriter out = new StringWriter();
			PrintWriter stackTraceWriter = new PrintWriter(out);
			exception.printStackTrace(stackTraceWriter);
			stackTraceWriter.close();
			lastException = out.toString();
		}
		throw new APIException(RuntimeMessages.NO_MORE_ENDPOINT_PREFIX, new Object[] {node.getKeyName(),
				node.getSvcGroup().getKeyName(), lastException});
	}

	public void resetEndpointsStats()
		throws APIException
	{
		resetEndpointsStats(System.currentTimeMillis());
	}
	private synchronized void resetEndpointsStats(long resetDate)
		throws APIException
	{
		_setEndpointPrefixesStatsResetIntervalMs(resetDate);
		
		EndpointPrefix.VectorOf prefixes = getEndpointPrefixes();
		// Only call counts are cleared; load figures are left as they are.
		int l = prefixes.size();
		for (int index=0; index<l; index++)
		{
			EndpointPrefix prefix = prefixes.typedGet(index);
			EndpointPrefix.Statistics statistics = prefix.statistics();
			statistics.setCallsCount(0);
		}
	}
	
	public void resetEndpointPrefixesStatus()
	{		
		try {
			Iterator prefixes = BaseUtil.iterator(getEndpointPrefixes());
			while (prefixes.hasNext()) {
				EndpointPrefix prefix = (EndpointPrefix) prefixes.next();
				// Each prefix gets a fresh Status and is stored again; an APIException stops the
				// pass and is only logged.
				prefix.setStatus(new Status());
				Shared.designConfigMgr().put(prefix);
			}
		} catch (APIException ex) {
			Log.log(ex);
		}
	}
	
	private final boolean availableOrEnabled(EndpointPrefix prefix)
		throws APIException
	{
		// A null enabled flag counts as disabled.
		if (!BaseData.booleanValue(prefix.getEnabled()))
		{
			return false;
		}
		Status status = prefix.getStatus();
		// status code 3 marks a disabled prefix
		if (((status != null) && (status.getCode() == 3))
				|| (prefix._getIsNotAvailable() && (getHeartBeat() != null) && (getHeartBeat().getType() != HeartBeatType.NONE)))
		{
			return false;
		}
		return true;
	}


	private void _setEndpoint(String originalEndpointUrl, EndpointPrefix prefix, EndpointPrefixSelection selection)
	throws APIException
	{
		selection.setEndpointUrl(com.ixderio.util.Util.joinUrlParts(prefix.getValue(), originalEndpointUrl.substring(selection.getCommonPrefixLength())));
		selection.setEndpointUrlPrefix(prefix);
	}
	
	/*
	 * value for itsLoadBalancingLastStatsResetMap map
	 */
	private long _getEndpointPrefixesStatsResetIntervalMs()
		throws APIException
	{
		Long lastReset;
		synchronized(Application.class)
		{
			if (itsLoadBalancingLastStatsResetMap == null)
			{
				CallbackDispatcher.getDefault().register(Application.class, new ApplicationCallback());
				itsLoadBalancingLastStatsResetMap = new HashMap<String, Long>();
			}
			// The last reset time is kept per application key in a static map rather than on the
			// instance. On the first lookup for a key, the current time is stored, so the first
			// reset comes a full interval later, not at once.
			lastReset = itsLoadBalancingLastStatsResetMap.get(getKeyID());
			if (lastReset == null)
			{
				lastReset = new Long(System.currentTimeMillis());
				itsLoadBalancingLastStatsResetMap.put(getKeyID(), lastReset);
			}
		}
		return lastReset.longValue();
	}
	
	private void _setEndpointPrefixesStatsResetIntervalMs(long newTime)
	{
		// Like the getter, this writes under the Application.class lock. Its only
		// caller in this file is the synchronized resetEndpointsStats, which holds the instance
		// lock.
		synchronized(Application.class)
		{
			itsLoadBalancingLastStatsResetMap.put(getKeyID(), new Long(newTime));
		}
	}

	
	/** 
	 *  Returns true if the fixed credential determinator is among the configured credentialDeterminators.
	 */ 
	public boolean credentialsAreFixed()
		throws APIException
	{
		CredentialDeterminatorLC.VectorOf credentialDeterminators = this.getCredentialDeterminationProviders();
		
		// Only the deprecated provider list is examined here, not new-style determinators.
		if (credentialDeterminators == null || credentialDeterminators.isEmpty())
			return false;

		///  return true if we have Fix Determinator (used)
		for (int i = 0; i < credentialDeterminators.size(); i++)
			if (credentialDeterminators.typedGet(i).getKeyID().equals("FixCredentialDeterminator"))
				return true;
		
		return false;
	}
	
	public boolean credentialsAreRoleBased()
		throws APIException
	{
	
		CredentialDeterminatorLC.VectorOf credentialDeterminators = this.getCredentialDeterminationProviders();

		int nb = BaseUtil.size(credentialDeterminators);
        for (int i = 0; i < nb; i++)
            if (credentialDeterminators.typedGet(i).getKeyID().equals("RBCredentialDeterminator"))
                return true;
		return false;
	}

	/** 
	 *  Check if some credentialDeterminators has been configured.
	 */ 
	public boolean mayRequireCredentials()
			throws APIException
	{
	    return !BaseUtil.isBlank(credentialDeterminators());
	}
	
	public boolean mayRequireUsernamePassword()
			throws APIException
	{
		return mayRequireCredential("USERNAME_PASSWORD");
	}
	
	public boolean mayRequireCertificate()
			throws APIException
	{
		return mayRequireCredential("X509V3_CERTIFICATE");
	}

	private boolean mayRequireCredential(String credentialType)
			throws APIException
	{
		AbstractSecurityContract contract = getSecurityContract();
		
		if (contract == null)
			return false;
		
		// Other contract types are assumed to possibly require any credential.
		if (!(contract instanceof ApplicationSecurityContract))
			// this is deprecated and may require password.
			return true;
		
		ApplicationSecurityContract asc = (ApplicationSecurityContract) contract;
		
		if (asc._isWsPolicyBased())
			// may use WS-* ; let see.
			return true;

		List<ITokenDescription> tds = asc.fetchTokenDescriptions();

		int nb = BaseUtil.size(tds);
		for (int i = 0; i < nb; i++)
		{
			ITokenDescription td = tds.get(i);
			// A token description of "*" matches any credential type.
			if (credentialType.equals(td.getCredentialType())
					|| "*".equals(td.getCredentialType()))
				return true;
		}

		return false;
	}
	
	@Override
	public void finishConversion(ConfigReader reader, Map<String, Object> oidHash) throws APIException
	{
		// Configurations older than 6.000 get the header flag turned on, matching its documented
		// default of true.
		if (reader.compareVersion("6.000") < 0)
		{
			// defaulting to true the first time around.
			itWritesLGSoapHeaders = Boolean.TRUE; 
		}
		
		// Get the credential Determinatore of an obsolete security contract and
		// assign it to the Application if any is already written.
		if (getSecurityContract() == null)
			return;

		Map obObs = reader.getObsoleteFields();
		if (obObs == null)
			return;
		
		Map warehouse = (Map) obObs.get(getSecurityContract().getKeyID());
		if (warehouse == null)  // no fields found
			return;
		
		Object fld = warehouse.get("credentialDeterminationProviders");
		if (fld != null && fld instanceof CredentialDeterminatorLC.VectorOf)
			setCredentialDeterminationProviders((CredentialDeterminatorLC.VectorOf) fld);
	}
	
	@Override
	public Class<?> substituteClass(String fieldName, Class<?> fieldClass,
	        String version) throws Exception
	{
	    // Older configurations store the securityContract field using ApplicationSecurityContract.
	    // This compares version strings lexically.
	    if ("securityContract".equals(fieldName)
	            && version.compareTo("8.0000") < 0)
	    {
            return ApplicationSecurityContract.class;
	    }
	    return fieldClass;
	}
	
	/*
	 * NESTED CLASSES
	 */
	private static class ApplicationCallback
			implements ICallback
	{
		/*
		 * PUBLIC METHODS
		 */
		@Override
		public void isChanged(Object baseData)
				throws APIException
		{
		}

		@Override
		public void isNew(Object baseData)
				throws APIException
		{
		}

		@Override
		public void isDeleted(String keyID, Class<? extends BaseData> classOfDeleted)
				throws APIException
		{
			if (itsLoadBalancingLastStatsResetMap == null)
			{
				return;
			}
			synchronized(Application.class)
			{	
				// Drops the stored reset time of a deleted application, so a later application
				// reusing the key starts a fresh interval.
				itsLoadBalancingLastStatsResetMap.remove(keyID);
			}
		}

	}

}
