package com.ixderio.soapstation.db;

import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * This class represents the Security assertion markup language server
 * configuration. It has attributes like IssuanceURI and AuthorityURI.
 *
 */
public class SAMLServerConfig extends ConfigData {
	/** CONSTANT used to represent a SAMLServerConfig that is NONE */
	public static final String NONE_KEY_ID = "CONSTANTS_NONE_KEY_ID";

	/** Issuer of the original assertion. */
	private String itsIssuanceURI = "";

	/** Issuer (relying party) of the authority request. */
	private String itsAuthorityURI = "";

	/** The trusted issuers. */
	private String itsTrustedIssuers = "";
	/**
	* Format of the name identifier in an attribute query.
	*/
	private String itsNameIdentifierFormatURI = "";
	
	/**
     * Configuration for the SSO reply message.
	 */
	private SSOReplyMessageConfig itsMessageConfig = null;
	
	/** Separator to be used for toString(Object) method. */
	private String itsToStringSeparator = "___L___";

	public String getTrustedIssuers() {
		return itsTrustedIssuers;
	}

	public void setTrustedIssuers(String val) {
		this.itsTrustedIssuers = val;
	}

	public String getAuthorityURI() {
		return itsAuthorityURI;
	}

	public void setAuthorityURI(String val) {
		this.itsAuthorityURI = val;
	}

	public String getIssuanceURI() {
		return itsIssuanceURI;
	}

	public void setIssuanceURI(String val) {
		this.itsIssuanceURI = val;
	}

	public String getNameIdentifierFormatURI() {
		return itsNameIdentifierFormatURI;
	}

	public void setNameIdentifierFormatURI(String val) {
		this.itsNameIdentifierFormatURI = val;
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
		// The order is issuance URI, authority URI, trusted issuers, message config.
		// instanceFromString reads the same positions 0 to 3. The name identifier format URI is
		// not written, so it comes back as "" after a round trip.
		// Written with the default separator, the one instanceFromString splits on.
		final String sep = new SAMLServerConfig().itsToStringSeparator;
		StringBuffer sb = new StringBuffer();
		
		sb.append(this.itsIssuanceURI).append(sep);
		sb.append(this.itsAuthorityURI).append(sep);
		sb.append(this.itsTrustedIssuers).append(sep);
		// A null message config is written as the text "null" by StringBuffer.append(Object).
		sb.append(this.itsMessageConfig).append(sep);
		return sb.toString();
	}
	
	public static SAMLServerConfig instanceFromString(String strToParse) throws Exception {
		SAMLServerConfig config = new SAMLServerConfig();
		// The separator is used as a regex. The trailing separator written last gives an empty
		// final piece, which split drops. An empty trailing field before it would also be dropped,
		// leaving fewer than 4 elements and causing ArrayIndexOutOfBoundsException.
		String[] strs = strToParse.split(Pattern.compile(config.itsToStringSeparator).pattern());
		
		config.setIssuanceURI(strs[0]);
		config.setAuthorityURI(strs[1]);
		config.setTrustedIssuers(strs[2]);
		config.setSSOReplyMessageConfig(SSOReplyMessageConfig.fromString(strs[3]));
		return config;	
	}
	
	/* (non-Javadoc)
	 *  clone the SAML server config
	 */
	public Object clone() throws CloneNotSupportedException {
		SAMLServerConfig result = (SAMLServerConfig) super.clone();
		if (itsMessageConfig != null) {
			result.itsMessageConfig = (SSOReplyMessageConfig)itsMessageConfig.clone();
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof SAMLServerConfig))
			return false;
		SAMLServerConfig config = (SAMLServerConfig) obj;
		
		// The name identifier format URI is compared even though it is not serialized. So a
		// round-tripped copy with a non-empty format equals the original only if the format is ""
		// on both sides.
		if (!BaseUtil.equals(this.getTrustedIssuers(), config.getTrustedIssuers()))
			return false;
		if (!BaseUtil.equals(this.getAuthorityURI(), config.getAuthorityURI()))
			return false;
		if (!BaseUtil.equals(this.getIssuanceURI(), config.getIssuanceURI()))
			return false;
		if (!BaseUtil.equals(this.getNameIdentifierFormatURI(), config.getNameIdentifierFormatURI()))
			return false;
		if (!BaseUtil.equals(this.getSSOReplyMessageConfig(), config.getSSOReplyMessageConfig()))
			return false; 
	   	if (!BaseUtil.equals(this.getToStringSeparator(), config.getToStringSeparator()))
	        return false;
		return true;
	}

	/**
	 * A typed list of server configs. typedGet casts each element back to SAMLServerConfig.
	 */
	public static class VectorOf extends TypedVector<SAMLServerConfig> {
		public VectorOf() {
			super();
		}

		public VectorOf(int size) {
			super(size);
		}

		public VectorOf(Collection<? extends SAMLServerConfig> c) {
			super((Collection) c);
		}

		public SAMLServerConfig typedGet(int i) {
			return this.get(i);
		}
	}
}
