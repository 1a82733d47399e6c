package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.net.InetPatternMatcher;

/**
 * Object-form for IP-filters: address/mask pairs and domains used for filtering by the runtime.
 * <p>
 * Matching is delegated to {@link InetPatternMatcher}, instances of which are responsible for
 * applying the {@link IpAddressMaskPair}s and domains.
 */
public class IpFilter extends BaseData {
	//---------------------------------------------------------------------------------------------------------------

	/**
	 * Key ID of the admin UI IP filter.
	 */
	public static String ADMIN_UI_FILTER_KEY_ID = "Config.IpFilter";

	//---------------------------------------------------------------------------------------------------------------

	/**
	 * Address/mask pairs to test client addresses against.
	 */
	public IpAddressMaskPair.VectorOf getAddressMaskPairs () throws APIException
		// Each holds an IPv4 address-or-pattern and an IPv4 match-specifier.
		{	get();
			return this.itsAddressMaskPairs;
		}
	public void setAddressMaskPairs (final IpAddressMaskPair.VectorOf newVal) throws APIException
		// Set vector containing address and mask for each address-pattern to test against client request
		{	preSet();
			this.itsAddressMaskPairs= newVal;
			postSet();
		}
	private IpAddressMaskPair.VectorOf itsAddressMaskPairs;
	/**
	 * Deleting the filter cascades to its address/mask pairs.
	 */
	static final FieldInfo itsAddressMaskPairsInfo= new FieldInfo (8, FieldInfo.kDeleteCascade);

	/**
	 * Domains to test client host names against.
	 */
	public VectorOfString getDomains () throws APIException
		// Contains the domains to allow.
		{	get();
			return this.itsDomains;
		}
	public void setDomains (final VectorOfString newVal) throws APIException
		// Set domains to accept.
		{	preSet();
			this.itsDomains= newVal;
			postSet();
		}
	private VectorOfString itsDomains;

	//---------------------------------------------------------------------------------------------------------------

	/**
	 * Convenience method that delegates to matching method in object's runtime-
	 * form (an {@link InetPatternMatcher} instance).
	 * <p>
	 * @param hostName
	 * @return boolean indicating whether the given hostName matches this filter
	 * @throws APIException 
	 */
	public boolean evalForHostName (final String hostName) throws APIException
		{	return fetchRuntimeEngine().hostNameMatches (hostName);
		}

	/**
	 * Convenience method that delegates to matching method in object's runtime-
	 * form (an {@link InetPatternMatcher} instance).
	 * <p>
	 * @param ipAddress
	 * @return whether the given ipAddress matches this filter.
	 * @throws APIException 
	 */
	public boolean evalForAddress (final String ipAddress) throws APIException
		{	return fetchRuntimeEngine().ipAddressMatches (ipAddress);
		}

	/**
	 * Lazily creates and caches the <code>InetPatternMatcher</code> built from the
	 * configured address/mask pairs and domains.
	 * @return the cached instance of <code>InetPatternMatcher</code>
	 * @throws APIException 
	 */
	private InetPatternMatcher fetchRuntimeEngine() throws APIException {
		// If engine already acquired, return it
		InetPatternMatcher runtimeEngine= this.itsRuntimeEngine;
		// The matcher is built once from the values at first use; later calls to
		// setAddressMaskPairs or setDomains do not rebuild it.
		if (runtimeEngine == null)  {
			// Populate engine w/ current match data
			runtimeEngine= new InetPatternMatcher(null, this.getAddressMaskPairs(), this.getDomains(), true);
			this.itsRuntimeEngine= runtimeEngine;
		}
		return runtimeEngine;
	}

	/**
	 * Transient, so the matcher is not serialized and is rebuilt lazily after deserialization.
	 */
	private transient InetPatternMatcher itsRuntimeEngine;

}
