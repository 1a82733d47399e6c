/*
 * A SiteMinder policy server entry: a host plus connection pool limits, a timeout and three port
 * numbers, all held as nullable Integers. toString writes the fields in a fixed order joined by
 * "___SP___", and fromString splits on that text and parses them back in the same order, so the
 * two methods must change together. SiteMinderAgentConfig embeds these strings in its own
 * serialized form and clones each entry when it is itself cloned.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;

import java.io.Serializable;
import java.util.Collection;
import java.util.regex.Pattern;

public class SiteMinderPolicyServerConfig implements Serializable, Cloneable {
	private String itsHost;
	private Integer itsConnectionMax;
	private Integer itsConnectionMin;
	private Integer	itsConnectionStep;
	private Integer itsConnectionTimeout; 
	private Integer itsAuthenticationPort;
	private Integer itsAuthorizationPort;
	private Integer itsAccountingPort;
	/**
	 * Serialization uses the default value from a fresh instance, not this field, so a changed
	 * separator affects only equals.
	 */
	private String itsToStringSeparator = "___SP___";
	
	/**
	 * Typed list of policy servers. typedGet returns an element without a cast at the call site.
	 */
	public static class VectorOf extends TypedVector<SiteMinderPolicyServerConfig> {
		public VectorOf() {}
		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}
		public VectorOf(Collection<? extends SiteMinderPolicyServerConfig> c) {
			super(c);
		}
		@SuppressWarnings("unchecked")
		public SiteMinderPolicyServerConfig typedGet(int index) {
			return get(index);
		}
	}
	
	/**
	 * Every field starts null. fromString fills them all, while an instance built directly keeps
	 * its nulls until the setters are called.
	 */
	public SiteMinderPolicyServerConfig() {
		itsHost = null;
		itsConnectionMax = null;
		itsConnectionMin = null;
		itsConnectionStep = null;
		itsConnectionTimeout = null; 
		itsAuthenticationPort = null;
		itsAuthorizationPort = null;
		itsAccountingPort = null;
	}
	
	/**
	 * A shallow copy is enough because every field is a String or an Integer, and both are
	 * immutable.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public String getHost() { return itsHost; }
	public void   setHost(String host) { itsHost = host; }
	
	public Integer getConnectionMax() { return itsConnectionMax; }
	/**
	 * Each underscore-prefixed getter returns the setting as a primitive int through
	 * BaseData.intValue.
	 */
	public int _getConnectionMax() { return BaseData.intValue(getConnectionMax()); }
	public void   setConnectionMax(Integer connectionMax) { itsConnectionMax = connectionMax; }
	
	public Integer getConnectionMin() { return itsConnectionMin; }
	public int _getConnectionMin() { return BaseData.intValue(getConnectionMin()); }
	public void   setConnectionMin(Integer connectionMin) { itsConnectionMin = connectionMin; }
	
	public Integer getConnectionStep() { return itsConnectionStep; }
	public int _getConnectionStep() { return BaseData.intValue(getConnectionStep()); }
	public void   setConnectionStep(Integer connectionStep) { itsConnectionStep = connectionStep; }
	
	public Integer getConnectionTimeout() { return itsConnectionTimeout; }
	public int _getConnectionTimeout() { return BaseData.intValue(getConnectionTimeout()); }
	public void   setConnectionTimeout(Integer connectionTimeout) { itsConnectionTimeout = connectionTimeout; }
	
	public Integer getAuthenticationPort() { return itsAuthenticationPort; }
	public int _getAuthenticationPort() { return BaseData.intValue(getAuthenticationPort()); }
	public void   setAuthenticationPort(Integer authenticationPort) { itsAuthenticationPort = authenticationPort; }
	
	public Integer getAuthorizationPort() { return itsAuthorizationPort; }
	public int _getAuthorizationPort() { return BaseData.intValue(getAuthorizationPort()); }
	public void   setAuthorizationPort(Integer authorizationPort) { itsAuthorizationPort = authorizationPort; }
	
	public Integer getAccountingPort() { return itsAccountingPort; }
	public int _getAccountingPort() { return BaseData.intValue(getAccountingPort()); }
	public void   setAccountingPort(Integer accountingPort) { itsAccountingPort = accountingPort; }
	
	public String getToStringSeparator() { return itsToStringSeparator; }
	public void   setToStringSeparator(String separator) { itsToStringSeparator = separator; }
	
	/**
	 * Every field, including the last, is followed by the separator. A null number prints as
	 * "null", and fromString reads that back as null.
	 */
	public String toString() {
		// Written with the default separator, the one fromString splits on.
		final String sep = new SiteMinderPolicyServerConfig().itsToStringSeparator;
		StringBuilder sbuf = new StringBuilder();
		// A null host prints as "null", and fromString sets the host to that text rather than to
		// null.
		sbuf.append(itsHost).append(sep);
		sbuf.append(itsConnectionMax).append(sep);
		sbuf.append(itsConnectionMin).append(sep);
		sbuf.append(itsConnectionStep).append(sep);
		sbuf.append(itsConnectionTimeout).append(sep);
		sbuf.append(itsAuthenticationPort).append(sep);
		sbuf.append(itsAuthorizationPort).append(sep);
		sbuf.append(itsAccountingPort).append(sep);
		return sbuf.toString();
	}
	
	/**
	 * Expects the host followed by seven integers in the order toString writes them. A missing or
	 * non-numeric field other than the text null throws an index or NumberFormatException. For example
	 * "h___SP___10___SP___1___SP___1___SP___30___SP___44442___SP___44443___SP___44441___SP___"
	 * parses to max 10, min 1, step 1, timeout 30.
	 */
	public static SiteMinderPolicyServerConfig fromString(String strval) throws APIException {
		SiteMinderPolicyServerConfig policy = new SiteMinderPolicyServerConfig();
		// The separator holds only underscores and letters, so as a regex it matches literally.
		// Pattern.split drops the trailing empty string that the last separator would leave, which
		// gives exactly eight elements for a well-formed value.
		Pattern sep = Pattern.compile(policy.itsToStringSeparator);
		String[] prop = sep.split(strval);
		int pix = 0;
		// Index 0 is the host, and each pre-increment moves to the next integer field, ending at
		// index 7 for the accounting port. Any elements beyond that are ignored.
		policy.setHost(prop[pix]);
		policy.setConnectionMax(TxMinderPolicyServerConfig.parseInteger(prop[++pix]));
		policy.setConnectionMin(TxMinderPolicyServerConfig.parseInteger(prop[++pix]));
		policy.setConnectionStep(TxMinderPolicyServerConfig.parseInteger(prop[++pix]));
		policy.setConnectionTimeout(TxMinderPolicyServerConfig.parseInteger(prop[++pix]));
		policy.setAuthenticationPort(TxMinderPolicyServerConfig.parseInteger(prop[++pix]));
		policy.setAuthorizationPort(TxMinderPolicyServerConfig.parseInteger(prop[++pix]));
		policy.setAccountingPort(TxMinderPolicyServerConfig.parseInteger(prop[++pix]));
		return policy;
	}
	
	/**
	 * Two entries are equal only when the host, all seven numbers and the separator match.
	 */
	public boolean equals(Object obj) {
		if (! (obj instanceof SiteMinderPolicyServerConfig))
			return false;
		SiteMinderPolicyServerConfig that = (SiteMinderPolicyServerConfig) obj;
		if (! BaseUtil.equals(this.getHost(), that.getHost()))
			return false;
		if (! BaseUtil.equals(this.getConnectionMax(), that.getConnectionMax()))
			return false;
		if (! BaseUtil.equals(this.getConnectionMin(), that.getConnectionMin()))
			return false;
		if (! BaseUtil.equals(this.getConnectionStep(), that.getConnectionStep()))
			return false;
		if (! BaseUtil.equals(this.getConnectionTimeout(), that.getConnectionTimeout()))
			return false;
		if (! BaseUtil.equals(this.getAuthenticationPort(), that.getAuthenticationPort()))
			return false;
		if (! BaseUtil.equals(this.getAuthorizationPort(), that.getAuthorizationPort()))
			return false;
		if (! BaseUtil.equals(this.getAccountingPort(), that.getAccountingPort()))
			return false;
		if (! BaseUtil.equals(this.getToStringSeparator(), that.getToStringSeparator()))
			return false;
		return true;
	}
}
