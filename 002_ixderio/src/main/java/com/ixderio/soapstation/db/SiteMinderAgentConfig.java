/*
 * Holds the settings for a SiteMinder agent: name, secret, version, realm resource, resource
 * template, LDAP text, cache timings, a fail-over flag, a reply message config and a list of
 * policy servers. instanceToString validates the object and flattens it into one string with
 * fields joined by "___L___", and each policy server adds its own "___SP___"-separated string.
 * instanceFromString reads that string back and also accepts an older layout that has no version
 * marker. Because the two separators differ, splitting on the outer one leaves each server string
 * whole for SiteMinderPolicyServerConfig.fromString. clone copies the nested message config and
 * the policy servers, and equals compares field by field through the getters.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.EncryptedString;
import com.ixderio.config.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SiteMinderAgentConfig  extends ConfigData {	 
	
	public static final String NONE_KEY_ID = "CONSTANTS_NONE_KEY_ID";
	
	
	private Boolean 	itsFailOver;
	private String 	itsAgentName;
	private EncryptedString 	itsAgentSecret;
	private String 	itsAgentRealmResource;
	private String 	itsResourceTemplate; 
	private String 	itsLDAP; 
	private SSOReplyMessageConfig itsMessageConfig;
	private SiteMinderPolicyServerConfig.VectorOf itsPolicyServersConfig;
	private String 	itsListener;
	private Integer itsCacheInterval;
	private Integer itsAuthorizationCacheTimeoutMin;
	
	private String 	itsVersion;
	/**
	 * Both serializers read the default value from a fresh instance rather than this field.
	 * Changing it through setToStringSeparator therefore affects equals but not the written or
	 * parsed form.
	 */
	private String itsToStringSeparator = "___L___";
	
	public static class VectorOf extends TypedVector<SiteMinderAgentConfig> {
		public VectorOf() {}
		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}
		public VectorOf(Collection<? extends SiteMinderAgentConfig> c) {
			super(c);
		}
		@SuppressWarnings("unchecked")
		public SiteMinderAgentConfig typedGet(int index) {
			return get(index);
		}
	}
		
	/**
	 * Starting LDAP at "" and fail-over at FALSE means instanceToString never writes "null" for
	 * LDAP and never calls equals on a null flag.
	 */
	public SiteMinderAgentConfig() {
		this.itsLDAP = "";
		this.itsFailOver = Boolean.FALSE;
	}
	
	public String getVersion() { return itsVersion; }
	public void   setVersion(String version) { itsVersion = version; }
	
	public String getAgentName() { return itsAgentName; }
	public void   setAgentName(String agentName) { itsAgentName = agentName; }
	
	public EncryptedString getAgentSecret() { return itsAgentSecret; }
	public void   setAgentSecret(EncryptedString agentSecret) { itsAgentSecret = agentSecret; }
	
	public String getAgentRealmResource() { return itsAgentRealmResource; }
	public void   setAgentRealmResource(String agentRealmResource) { itsAgentRealmResource = agentRealmResource; }
	
	public String getResourceTemplate() { return itsResourceTemplate; }
	public void   setResourceTemplate(String resourceTemplate) { itsResourceTemplate = resourceTemplate; }
	
	public String getLDAP() { return itsLDAP; }
	public void   setLDAP(String ldap) { itsLDAP = ldap; }
	
	/**
	 * A null cache interval reads as 0 without storing it, whereas getAuthorizationCacheTimeoutMin
	 * stores the 0 on first read. Both setters also turn null into 0, so neither getter returns
	 * null.
	 */
	public Integer getCacheInterval() {
		if(itsCacheInterval == null)
			return Integer.valueOf(0);
		return itsCacheInterval;
	}
	public void   setCacheInterval(Integer cacheInterval) { 
		if(cacheInterval == null)
			itsCacheInterval = Integer.valueOf(0);
		else
			itsCacheInterval = cacheInterval; 		
	}
	
	public Integer getAuthorizationCacheTimeoutMin() {
		if(itsAuthorizationCacheTimeoutMin == null)
			itsAuthorizationCacheTimeoutMin = Integer.valueOf(0);
		return itsAuthorizationCacheTimeoutMin;
	}
	public void   setAuthorizationCacheTimeoutMin(Integer timeoutMin) { 
		if(timeoutMin == null)
			itsAuthorizationCacheTimeoutMin = Integer.valueOf(0);
		else
			itsAuthorizationCacheTimeoutMin = timeoutMin; 		
	}
	
	public SSOReplyMessageConfig getSSOReplyMessageConfig() { return itsMessageConfig; }
	public void   setSSOReplyMessageConfig(SSOReplyMessageConfig messageConfig) { itsMessageConfig = messageConfig; }
	
	public SiteMinderPolicyServerConfig.VectorOf getPolicyServersConfig() { return itsPolicyServersConfig; }
	public void   setPolicyServersConfig(SiteMinderPolicyServerConfig.VectorOf policyServersConfig) { itsPolicyServersConfig = policyServersConfig; }
	
	public Boolean getFailOver() { return itsFailOver; }
	public void   setFailOver(Boolean failOver) { itsFailOver = failOver; }
	
	public String getListener() { return itsListener; }
	public void   setListener(String listener) { itsListener = listener; }
	
	public String getToStringSeparator() { return itsToStringSeparator; }
	public void   setToStringSeparator(String separator) { itsToStringSeparator = separator; }
	
	/**
	 * Exact text match against one of the two values validate allows. False covers "5.5 or higher"
	 * as well as null or any value that has not been validated.
	 */
	public boolean isVersion46() {
		return "4.6".equals(itsVersion);
	}

	@Override
	public String instanceToString() throws Exception
	{
		// Validation runs first, and all collected errors are thrown together, so only a config
		// that passes validate is serialized.
		java.util.List<APIException> statusList = new ArrayList<APIException>();
		validate(statusList);
		if(!BaseUtil.isBlank(statusList)) {
			throw new APIValidateException(statusList);
		}
		
		// Layout example: name a, secret s, version 4.6, realm r, no template, fail-over off,
		// empty LDAP, both caches 0, message m and one server string p give
		// "$Version=2___L___a___L___s___L___4.6___L___r___L___null___L___FALSE___L______L___0___L___0___L___m___L___p___L___".
		// Every field ends with the separator, nulls print as "null", the secret is written
		// through getValue(), and the listener is not written.
		StringBuilder sbuf = new StringBuilder();
		
		// Written with the default separator, the one instanceFromString splits on.
		final String sep = new SiteMinderAgentConfig().itsToStringSeparator;
		
		// Version:
		sbuf.append("$Version=2").append(sep);
		
		// Agent Name:
		sbuf.append(itsAgentName).append(sep);
		
		// Agent Secret
		sbuf.append(itsAgentSecret.getValue()).append(sep);
		
		// version:
		sbuf.append(itsVersion).append(sep);
		
		// agent realm resource:
		sbuf.append(itsAgentRealmResource).append(sep);
		
		// resource template: (added in version 2.)
		sbuf.append(itsResourceTemplate).append(sep);
		
		// fail over:
		sbuf.append(
				((itsFailOver.equals(Boolean.TRUE)) ? "TRUE" : "FALSE")).append(sep);
	
		// LDAP:
		sbuf.append(itsLDAP).append(sep);
		
		// Cache Interval:
		sbuf.append(getCacheInterval()).append(sep);
		
		// Auth Cache Timeout:
		sbuf.append(getAuthorizationCacheTimeoutMin()).append(sep);
		
		// Message config:
		sbuf.append(itsMessageConfig).append(sep);
		
		// Servers follow the fixed fields in list order, one toString each. A blank list writes
		// nothing after the message config, and instanceFromString reads that back as an empty
		// list.
		if (!BaseUtil.isBlank(itsPolicyServersConfig)) {
			int count = itsPolicyServersConfig.size();
			for(int i=0; i<count; i++) {
				SiteMinderPolicyServerConfig polConfig = itsPolicyServersConfig.typedGet(i);
				sbuf.append(polConfig).append(sep);
			}
		} 
		
		return sbuf.toString();
	}
	
	
	
	public static SiteMinderAgentConfig instanceFromString(String str) throws Exception
	{
		SiteMinderAgentConfig smc = new SiteMinderAgentConfig();
		String sep = smc.itsToStringSeparator; 
		
		int version = 1;
		// split treats the separator as a regex, which matches literally because it holds only
		// underscores and letters. split also drops trailing empty strings, so the final separator
		// adds no element, while an empty LDAP in the middle stays as "".
		String[] prop = str.split(sep);
		int ix = 0;
		
		/* Version.
		 */
		if(prop[0].startsWith("$Version")) {
			if(!prop[0].equals("$Version=2")) {
				throw new APIException(ApplicationMessages.INTERNAL_ERROR,
						new Object[] {
					SiteMinderAgentConfig.class.getName() + ": Unexpected version "+ prop[0]});
			}
			version = 2;
			ix = 1;
		}
		
		// Fields are read in the order instanceToString writes them. Too few fields throw an index
		// exception, and a non-numeric cache value throws a NumberFormatException. Example:
		// version 1 input "a___L___s___L___4.6___L___r___L___FALSE___L___ldap___L___5___L___m"
		// gives cache interval 5 and no servers, and leaves the timeout null, which then reads as
		// 0.
		smc.setAgentName(prop[ix++]);
		smc.setAgentSecret(new EncryptedString(prop[ix++]));
		smc.setVersion(prop[ix++]);
		smc.setAgentRealmResource(prop[ix++]);
		
		if(version == 2) {
			String template = prop[ix++];
			// Only the template turns the text "null" back into null. The other text fields keep
			// those four letters as their value.
			smc.setResourceTemplate("null".equals(template) ? null : template);
		}
		// Any text other than TRUE, ignoring case, means no fail-over.
		smc.setFailOver(prop[ix++].equalsIgnoreCase("TRUE") ? Boolean.TRUE : Boolean.FALSE);
		smc.setLDAP(prop[ix++]);
		smc.setCacheInterval(new Integer(prop[ix++]));
		if(version == 2)
			smc.setAuthorizationCacheTimeoutMin(new Integer(prop[ix++]));
		smc.setSSOReplyMessageConfig(SSOReplyMessageConfig.fromString(prop[ix++]));
		
		SiteMinderPolicyServerConfig.VectorOf polServs = new SiteMinderPolicyServerConfig.VectorOf();
        // Each remaining element that is not blank is parsed as one policy server. When none are
        // left, the result holds an empty list rather than null.
        for(; ix<prop.length; ix++) {
        	if(BaseUtil.isBlank(prop[ix]))
        		continue;
        	polServs.add(SiteMinderPolicyServerConfig.fromString(prop[ix]));
        }
        smc.setPolicyServersConfig(polServs);
		return smc;
	}
	
	
	public Object clone() throws CloneNotSupportedException {
		// The message config and each policy server are cloned into a new list, so edits to the
		// copy's list or servers do not reach this object's.
		SiteMinderAgentConfig clone = (SiteMinderAgentConfig) super.clone();
		
		if (itsMessageConfig != null) {
			clone.itsMessageConfig = (SSOReplyMessageConfig) itsMessageConfig.clone();
		}
		
		if (itsPolicyServersConfig != null) {
			clone.itsPolicyServersConfig = 
				new SiteMinderPolicyServerConfig.VectorOf(itsPolicyServersConfig.size());
			for (int i = 0; i < itsPolicyServersConfig.size(); i++) {
				SiteMinderPolicyServerConfig pspConfig = 
					(SiteMinderPolicyServerConfig) itsPolicyServersConfig.typedGet(i).clone();
				clone.itsPolicyServersConfig.add(pspConfig);
			}
		}
		return clone;
	}
	
	public boolean equals(Object obj) {
		if (! (obj instanceof SiteMinderAgentConfig))
			return false;
		SiteMinderAgentConfig that = (SiteMinderAgentConfig) obj;
		// Values are compared through the getters, so a null cache interval or timeout equals an
		// explicit 0.
		if (! BaseUtil.equals(this.getSettings(), that.getSettings()))
			return false;
		if (! BaseUtil.equals(this.getVersion(), that.getVersion()))
			return false;
		if (! BaseUtil.equals(this.getAgentName(), that.getAgentName()))
			return false;
		if (! BaseUtil.equals(this.getAgentSecret(), that.getAgentSecret()))
			return false;
		if (! BaseUtil.equals(this.getAgentRealmResource(), that.getAgentRealmResource()))
			return false;
		if (! BaseUtil.equals(this.getLDAP(), that.getLDAP()))
			return false;
		if (! BaseUtil.equals(this.getCacheInterval(), that.getCacheInterval()))
			return false;
		if (! BaseUtil.equals(this.getAuthorizationCacheTimeoutMin(), 
				that.getAuthorizationCacheTimeoutMin()))
			return false;
		if (! BaseUtil.equals(this.getSSOReplyMessageConfig(), that.getSSOReplyMessageConfig()))
			return false;
		if (! BaseUtil.equals(this.getListener(), that.getListener()))
			return false;
		if (! BaseUtil.equals(this.getPolicyServersConfig(), that.getPolicyServersConfig()))
			return false;
		if (! BaseUtil.equals(this.getFailOver(), that.getFailOver()))
			return false;
		if (! BaseUtil.equals(this.getToStringSeparator(), that.getToStringSeparator()))
			return false;
		return true;
	}
	
	@Override
	protected void validate(List<APIException> statusList) throws APIException {
		// The cache interval and the timeout have a lower bound of 0. The version must be one of
		// the two texts that isVersion46 tells apart.
		super.validate(statusList);
		Util.validateNotIsBlank(statusList, null, "agentName", itsAgentName, false);
		Util.validateNotIsBlank(statusList, null, "agentSecret", itsAgentSecret, false);
		Util.validateNotIsBlank(statusList, null, "policyServersConfig",
				itsPolicyServersConfig, false);
		Util.validateNotIsBlank(statusList, null, "agentRealmResource", itsAgentRealmResource, false);
		Util.validateInRange(statusList, null, "cacheInterval", itsCacheInterval, true, 0, null);
		Util.validateInRange(statusList, null, "authorizationCacheTimeoutMin",
				itsAuthorizationCacheTimeoutMin, true, 0, null);
		Util.validateOneOf(statusList, null, "version", itsVersion, false, 
				new String[] {"4.6", "5.5 or higher"});
	}
	
	public static final Class<?>[] DEPENDENCIES = {SiteMinderPolicyServerConfig.class};
}
