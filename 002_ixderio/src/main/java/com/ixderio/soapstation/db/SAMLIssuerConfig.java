package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.Util;

import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Class to hold information about the Saml Authentication Authority
 *
 */
public class SAMLIssuerConfig extends ConfigData {
	/** CONSTANT used to represent a SAMLIssuerConfig is NONE */
	public static final String NONE_KEY_ID = "CONSTANTS_NONE_KEY_ID";

	/**
	 * <p>
	 * Represents the part of the service provider application to listen on.
	 * </p>
	 */
	private String itsListener;

	/**
	 * A service reference for the trust service
	 */
	private String itsTrustService;
	
    /**
     * Validity period for accepting messages.
     */
	private Integer itsNotBeforeValidityPeriod;
	
    /**
     * Validity period for expiring messages.
     */
	private Integer itsNotOnOrAfterValidityPeriod;
	
    /**
     * Interval for caching results.
     */
	private Integer itsCacheInterval;
	
	/**
	 * SAML Protocol version.
	 */
	private String itsVersion;
	
	
	/**
	 * The name of the key (keystore alias) of the signing key that will sign
	 * the outgoing SAML message.
	 */
	private String itsKeyAlias = "";

	/**
	 * A vector of list of string of providers for this issuer.
	 */
	protected VectorOfString itsAuthenticationProviders;
	
	/**
	 * Name qualifier for the SAML assertions.
	 */
	private String itsNameQualifier;
	
	/**
	 * Name of the URI/IssuerID of the SAML authority.
	 */
	private String itsIssuerID;
	
	/**
	 * The trusted issuers.
	 */
	private String itsTrustedIssuers = "";
	
    /**
     * Attributes for the SAML assertion.
     */	
	private SAMLAttribute.VectorOf itsAttributes;
	
	/**
	 * Any customized message level configuration that should be used  
	 */
	private SSOReplyMessageConfig itsMessageConfig;

	/**
	 * Separator to be used for toString(Object) method.
	 */
	private String itsToStringSeparator = "___L___";

	/**
	 * Separator to be used for toString(Object) method between attributes.
	 */
	private String itsAttrSeparator = "___N___";
	
	public Integer getNotBeforeValidityPeriod() {
		return itsNotBeforeValidityPeriod;
	}

	public void setNotBeforeValidityPeriod(Integer itsNotBeforeValidityPeriod) {
		if (itsNotBeforeValidityPeriod == null) {
			itsNotBeforeValidityPeriod = new Integer(0); 
		}
		this.itsNotBeforeValidityPeriod = itsNotBeforeValidityPeriod;
	}
	
	public Integer getNotOnOrAfterValidityPeriod() {
		return itsNotOnOrAfterValidityPeriod;
	}

	public void setNotOnOrAfterValidityPeriod(Integer itsNotOnOrAfterValidityPeriod) {
		if (itsNotOnOrAfterValidityPeriod == null) {
			itsNotOnOrAfterValidityPeriod = new Integer(0); 
		}
		this.itsNotOnOrAfterValidityPeriod = itsNotOnOrAfterValidityPeriod;
	}

	public Integer getCacheInterval() {
		return itsCacheInterval;
	}

	public void setCacheInterval(Integer itsCacheInterval) {
		if (itsCacheInterval == null) {
			itsCacheInterval = new Integer(0); 
		}
		this.itsCacheInterval= itsCacheInterval;
	}
	
	/**
	 * Gets the authenticationProviders member of this SAMLIssuerConfig.
	 *
	 * @return the getAuthenticationProviders
	 */
	public VectorOfString getAuthenticationProviders() {
		return itsAuthenticationProviders;
	}
	
	/**
	 * Set the authenticationProviders member of this SAMLIssuerConfig.
	 *
	 * @param authenticationProviders the authenticationProviders to set
	 */
	public void setAuthenticationProviders(VectorOfString authenticationProviders) {
		this.itsAuthenticationProviders = authenticationProviders;
	}
	
	
	/**
	 * Get the key alias.
	 * @return the key alias.
	 */
	public String getKeyAlias() {
		return itsKeyAlias;
	}
	
	/**
	 * Set the key alias.
	 * @param val
	 */
	public void setKeyAlias(String val) {
		itsKeyAlias = val;
	}
	
	/**
	 * Gets the issuerID member of this SAMLIssuerConfig.
	 *
	 * @return the getIssuerID
	 */
	public String getIssuerID() {
		return itsIssuerID;
	}
	
	/**
	 * Set the issuerID member of this SAMLIssuerConfig.
	 *
	 * @param issuerID the issuerID to set
	 */
	public void setIssuerID(String issuerID) {
		this.itsIssuerID = issuerID;
	}
	
	/**
	 * Gets the itsVersion type for SAML Protocol version
	 *
	 * @return the SAML version
	 */
	public String getVersion() {
		return itsVersion;
	}
	
	/**
	 * Sets the itsVersion type for SAML Protocol version
	 *
	 * @param version the value
	 */
	public void setVersion(String version) {
		this.itsVersion = version;
	}	

	/**
	 * Gets the trustedIssuers member of this SAMLIssuerConfig.
	 *
	 * @return the getTrustedIssuers
	 */
	public String getTrustedIssuers() {
		return itsTrustedIssuers;
	}
	
	/**
	 * Set the trustedIssuers member of this SAMLIssuerConfig.
	 *
	 * @param trustedIssuers the trustedIssuers to set
	 */
	public void setTrustedIssuers(String trustedIssuers) {
		this.itsTrustedIssuers = trustedIssuers;
	}
	
	
	/**
	 * Gets the nameQualifier member of this SAMLIssuerConfig.
	 *
	 * @return the getNameQualifier
	 */
	public String getNameQualifier() {
		return itsNameQualifier;
	}
	
	/**
	 * Set the nameQualifier member of this SAMLIssuerConfig.
	 *
	 * @param nameQualifier the nameQualifier to set
	 */
	public void setNameQualifier(String nameQualifier) {
		this.itsNameQualifier = nameQualifier;
	}
	
	
	/**
	 * Gets the Attributes member of this SAMLIssuer.
	 *
	 * @return Attributes
	 */
	public SAMLAttribute.VectorOf getAttributes() {
		return itsAttributes;
	}
	
	/**
	 * Set the Attributes member of this SAMLIssuer.
	 *
	 * @param val the attributes to set
	 */
    public void setAttributes(SAMLAttribute.VectorOf val) {
		itsAttributes = val;
	}
    
    /**
	 * Gets the SSOReplyMessageConfig for the SSO authn reply message
	 *
	 * @return configuration
	 */
    public SSOReplyMessageConfig getSSOReplyMessageConfig() {
		return itsMessageConfig;
	}
	
	/**
	 * Sets the SSOReplyMessageConfig for the SSO authn reply message
	 *
	 * @param val the SSOReplyMessageConfig
	 */
	public void setSSOReplyMessageConfig(SSOReplyMessageConfig val) {
		itsMessageConfig = val;
	}
    /**
     * Return the listener
     */
   public String getListener() {
        return itsListener;
    }

    /**
     * Set the listener
     * 
     * @param listener
     */
    public void setListener(String listener) {
        this.itsListener = listener;
    }

    /**
     * Gets the trust service for signing and verification.
     * 
     * @return the trust service
     */
    public String getTrustService() {
        return itsTrustService;
    }

    /**
     * Sets the trust service.
     *
     * @param trustService the service to set
     */
    public void setTrustService(String trustService) {
        this.itsTrustService = trustService;
    }
    
    
    /**
     * Gets the toStringSeparator member.
     * 
     * @return the toStringSeparator member.
     */
    public String getToStringSeparator() {
        return itsToStringSeparator;
    }

    /**
     * Sets the toStringSeparator.
     * 
     * @param val the value to set.
     */
    public void setToStringSeparator(String val) {
        itsToStringSeparator = val;
    }
    
	/* (non-Javadoc)
	 * @see ConfigData#instanceToString()
	 */
	public String instanceToString() throws Exception {
		// Validation runs before anything is written, so an instance that fails any rule in
		// validate() is never serialized; all collected problems are thrown together in one
		// APIValidateException.
		Vector v = new Vector();
		this.validate(v); // so we don't need to check lengths
		if (!Util.isBlank(v)) {
			throw new APIValidateException(v);
		}
		
		// Written with the default separator, the one instanceFromString splits on.
		final String sep = new SAMLIssuerConfig().itsToStringSeparator;
		StringBuffer sb = new StringBuffer();
		
		String authProvider = "";
		// Field order here is the wire format. instanceFromString reads the same positions, 0 to
		// 11, so both methods must change together. The listener is not written, so it comes back
		// null after a round trip.
		sb.append(this.itsVersion).append(sep);
		sb.append(this.itsIssuerID).append(sep);
		sb.append(this.itsNameQualifier).append(sep);
		sb.append(this.itsKeyAlias).append(sep);
		
		//always take the first provider provider as the authentication provider for this issuer.
		if (!Util.isBlank(itsAuthenticationProviders)) {
		   authProvider = itsAuthenticationProviders.typedGet(0);
		}
				
		sb.append(authProvider).append(sep);
		// These three periods are written with toString(), so a null value here throws
		// NullPointerException. The setters turn null into 0, and validate() checks the range from
		// 0 first.
		sb.append(this.itsNotBeforeValidityPeriod.toString()).append(sep);
		sb.append(this.itsNotOnOrAfterValidityPeriod.toString()).append(sep);
		sb.append(this.itsCacheInterval.toString()).append(sep);
		sb.append(this.itsTrustedIssuers).append(sep);
		
		// A blank trust service is written as NONE_KEY_ID so that position 9 is never empty. An
		// empty field in the middle would still keep its slot, but an empty trailing one would be
		// dropped by split.
		if (BaseUtil.isBlank(itsTrustService)) {
			sb.append(SAMLIssuerConfig.NONE_KEY_ID);
		} else {
			sb.append(itsTrustService);
		}
		sb.append(sep);
		// StringBuffer.append(Object) writes the text "null" when no message config is set.
		// Whatever is written here must be readable by SSOReplyMessageConfig.fromString at
		// position 10.
		sb.append(this.itsMessageConfig).append(sep);
		
		// Every attribute, including the last, is followed by itsAttrSeparator. For example, two
		// attributes give "A___N___B___N___", and split drops the trailing empty piece. With no
		// attributes, NONE_KEY_ID keeps position 11 present.
		if (!Util.isBlank(itsAttributes)) {
			for (int i = 0; i < itsAttributes.size(); i++) {
				sb.append(itsAttributes.typedGet(i).instanceToString())
					.append(itsAttrSeparator);
			}
	   } else {
		   	sb.append(SAMLIssuerConfig.NONE_KEY_ID);
	   }

		return sb.toString();
	}
	
	/**
	 * Reverses instanceToString using the same default separators. Fewer than 12 fields throws
	 * ArrayIndexOutOfBoundsException. Non-numeric values at positions 5 to 7 throw
	 * NumberFormatException.
	 */
	public static SAMLIssuerConfig instanceFromString(String strToParse) throws Exception {
		SAMLIssuerConfig iaInstance = new SAMLIssuerConfig();	
		
		// The separator is used as a regex. The default "___L___" has no regex metacharacters, so
		// it matches literally. A separator containing characters such as "." or "|" would split
		// differently.
		String[] strs = strToParse.split(Pattern.compile(iaInstance.itsToStringSeparator).pattern());
		
		iaInstance.setVersion(strs[0]);
		iaInstance.setIssuerID(strs[1]);
		iaInstance.setNameQualifier(strs[2]);
		iaInstance.setKeyAlias(strs[3]);
		VectorOfString authProviders = new VectorOfString();
		// This rebuilds the provider list from the single provider that instanceToString writes.
		authProviders.add(0,strs[4]);
		iaInstance.setAuthenticationProviders(authProviders);
		iaInstance.setNotBeforeValidityPeriod(new Integer(strs[5]));
		iaInstance.setNotOnOrAfterValidityPeriod(new Integer(strs[6]));
		iaInstance.setCacheInterval(new Integer(strs[7]));
		iaInstance.setTrustedIssuers(strs[8]);
		String trustService = strs[9];
		// NONE_KEY_ID means the trust service was blank when written, so it is left unset (null)
		// here.
		if (!SAMLIssuerConfig.NONE_KEY_ID.equals(trustService)) {
		   iaInstance.setTrustService(trustService);
		}
		iaInstance.setSSOReplyMessageConfig(SSOReplyMessageConfig.fromString(strs[10]));
		String attribs = strs[11];
		if (!SAMLIssuerConfig.NONE_KEY_ID.equals(attribs))	{	
			SAMLAttribute.VectorOf aVec = new SAMLAttribute.VectorOf();
			String[] attArr = attribs.split(Pattern.compile(iaInstance.itsAttrSeparator).pattern());
			for (int i = 0; i < attArr.length ; i++) {
				aVec.add(SAMLAttribute.instanceFromString(attArr[i]));
			}
			// An attribute is only set if at least one was parsed. Otherwise the field stays null.
			if (!Util.isBlank(aVec)) {
				iaInstance.setAttributes(aVec);
			}
	    }
		return iaInstance;	
	}
	

	/* (non-Javadoc)
	 * @see ConfigData#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// The message config, the attributes and the provider list are copied, so changing them on
		// the clone does not affect this instance. The other fields are strings and Integers and
		// are shared.
		SAMLIssuerConfig result = (SAMLIssuerConfig) super.clone();
		if (itsMessageConfig != null) {
			result.itsMessageConfig = (SSOReplyMessageConfig)itsMessageConfig.clone();
		}
	    
	    if (itsAttributes != null) {
			result.itsAttributes = (SAMLAttribute.VectorOf)Util.cloneNoThrow(itsAttributes);
		}
				
		// This has no null guard, unlike the two copies above, so a null provider list is passed
		// straight to cloneNoThrow.
		result.itsAuthenticationProviders = (VectorOfString)Util.cloneNoThrow(itsAuthenticationProviders);
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof SAMLIssuerConfig))
			return false;
		SAMLIssuerConfig config = (SAMLIssuerConfig) obj;
	    // The settings inherited from ConfigData are compared too. The listener and the separator
	    // take part in equality even though neither is written by instanceToString.
	    if (!BaseUtil.equals(this.getSettings(), config.getSettings()))
	        return false;
	    if (!BaseUtil.equals(this.getNotBeforeValidityPeriod(), config.getNotBeforeValidityPeriod()))
	        return false;
	    if (!BaseUtil.equals(this.getNotOnOrAfterValidityPeriod(), config.getNotOnOrAfterValidityPeriod()))
	        return false;
	    if (!BaseUtil.equals(this.getCacheInterval(), config.getCacheInterval()))
	        return false;
	    if (!BaseUtil.equals(this.getAuthenticationProviders(), config.getAuthenticationProviders()))
	        return false;
	    if (!BaseUtil.equals(this.getKeyAlias(), config.getKeyAlias()))
	        return false;
	    if (!BaseUtil.equals(this.getIssuerID(), config.getIssuerID()))
	        return false;
	    if (!BaseUtil.equals(this.getNameQualifier(), config.getNameQualifier()))
	        return false;
	    if (!BaseUtil.equals(this.getVersion(), config.getVersion()))
	        return false;
	    if (!BaseUtil.equals(this.getTrustedIssuers(), config.getTrustedIssuers()))
	        return false;
	    if (!BaseUtil.equals(this.getAttributes(), config.getAttributes()))
	        return false;
	    if (!BaseUtil.equals(this.getSSOReplyMessageConfig(), config.getSSOReplyMessageConfig()))
	        return false;
	    if (!BaseUtil.equals(this.getListener(), config.getListener()))
	        return false;

	    if (!BaseUtil.equals(this.getToStringSeparator(), config.getToStringSeparator()))
	        return false;
		return true;
	}
	
	/**
	 * Problems are added to the exceptions list rather than thrown one at a time, so a caller sees
	 * every failure at once.
	 */
	protected void validate(List<APIException> exceptions) throws APIException {
		super.validate(exceptions);
		
		// These four must be non-blank, and validation runs in instanceToString. So an issuer with
		// no ID, qualifier, trusted issuers or providers cannot be serialized.
		Util.validateNotIsBlank(exceptions, this, "issuerID", this.itsIssuerID, false);
		Util.validateNotIsBlank(exceptions, this, "nameQualifier", this.itsNameQualifier, false);
		Util.validateNotIsBlank(exceptions, this, "trustedIssuers", this.itsTrustedIssuers, false);
		Util.validateNotIsBlank(exceptions, this, "authenticationProviders", this.itsAuthenticationProviders, false);
		
		// The three periods must be at least 0 and have no upper bound.
		Util.validateInRange(exceptions, this, "notBeforeValidityPeriod", this.itsNotBeforeValidityPeriod, true, new Integer(0), null);
		Util.validateInRange(exceptions, this, "notOnOrAfterValidityPeriod", this.itsNotOnOrAfterValidityPeriod, true, new Integer(0), null);
		Util.validateInRange(exceptions, this, "cacheInterval", this.itsCacheInterval, true, new Integer(0), null);
		
		// The only version accepted is "1.1".
		Util.validateOneOf(exceptions, this, "version", this.itsVersion, false, new String[] { "1.1" });
	}

}
