package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This data class encapsulates all the data needed by Access Manager Transport to support single sign-on.
 *
 */
public class AccessManagerAccessGateConfig extends ConfigData {

    /**
     * Public marker value that this class itself never reads.
     */
    public static final String NONE_KEY_ID = "CONSTANTS_NONE_KEY_ID";

    private String itsResourceURLPrefix = null;

    private String itsLDAP = "";

    private String itsSDKInstallationDir = "";

    private SSOReplyMessageConfig itsMessageConfig = null;

    private String itsListener;

    private Integer itsCacheInterval;

    private String itsCookieDomain;
    
    /**
     * The separator is used as a regex when parsing, so any value set here must mean the same text
     * as a pattern.
     */
    private String itsToStringSeparator = "___L___";
    
    public String getResourceURLPrefix() {
        return itsResourceURLPrefix;
    }

    public void setResourceURLPrefix(String resourceURLPrefx) {
        itsResourceURLPrefix = resourceURLPrefx;
    }

    public String getSDKInstallationDir() {
        return itsSDKInstallationDir;
    }

    public void setSDKInstallationDir(String installDir) {
        itsSDKInstallationDir = installDir;
    }

	/**
	 * Retrieve the LDAP directory configuration identifier.
     */
    public String getLDAP() {
        return itsLDAP;
    }

    public void setLDAP(String ldapConfig) {
        itsLDAP = ldapConfig;
    }

    public Integer getCacheInterval() {
        // An unset interval reads as 0, so equals and instanceToString never see null.
        if (itsCacheInterval == null) {
            return new Integer(0);
        }
        return itsCacheInterval;
    }

    public void setCacheInterval(Integer interval) {
    	if (interval == null) {
    		interval = new Integer(0);
    	}
        itsCacheInterval = interval;
    }

	/**
	 * Retrieve the cookie domain if a value has been supplied.
	 *
	 * @return The cookie domain. Will return null if no value has been supplied.
	 */
    public String getCookieDomain() {
    	return itsCookieDomain;
    }

    public void setCookieDomain(String domain) {
    	itsCookieDomain = domain;
    }

	/**
	 * Sets the object that cotains all the other Message related configuration.
	 */
    public void setSSOReplyMessageConfig(SSOReplyMessageConfig msgConfig) {
        itsMessageConfig = msgConfig;
    }

	/**
	 * Retrieves the object that contains all the other Message related configuration.
	 */
    public SSOReplyMessageConfig getSSOReplyMessageConfig() {
        return itsMessageConfig;
    }

	/**
	 * Sets the ID for the listener to use with single sign on.
	 */
    public void setListener(String listenerId) {
    	itsListener = listenerId;
    }

	/**
	 * Returns the id for the listener to use with single sign on.
	 */
    public String getListener() {
    	return itsListener;
    }

    public String getToStringSeparator() {
        return itsToStringSeparator;
    }

    public void setToStringSeparator(String separator) {
        itsToStringSeparator = separator;
    }

    /**
     * @return the item's state: resource URL prefix, SDK installation dir, LDAP,
     *      message config, cookie domain (or "NULL"), an empty field and the
     *      cache interval, each followed by the separator
     */
    @Override
    public String instanceToString() throws Exception {
        // Only a valid config is serialized, so a blank SDK dir, a blank URL prefix or a negative
        // interval throws instead.
        List<APIException> validationErrots = new ArrayList<APIException>();
        validate(validationErrots);
        if (!Util.isBlank(validationErrots)) {
            throw new APIValidateException(validationErrots);
        }
        // Written with the default separator, the one instanceFromString splits on.
        final String sep = new AccessManagerAccessGateConfig().itsToStringSeparator;
        StringBuilder buf = new StringBuilder();
        buf.append(itsResourceURLPrefix).append(sep);
        buf.append(itsSDKInstallationDir).append(sep);
        // The message config is written with its toString, which instanceFromString reads back
        // with SSOReplyMessageConfig.fromString.
        buf.append(itsLDAP).append(sep).append(itsMessageConfig);
        buf.append(sep);
        // Blank and null cookie domains are both written as "NULL", which instanceFromString reads
        // back as unset.
        if (Util.isBlank(itsCookieDomain)) {
        	buf.append("NULL");
        } else {
        	buf.append(itsCookieDomain);
        }
        // The second separator leaves field 5 empty, so the cache interval is at index 6 when
        // split.
        buf.append(sep);
        buf.append(sep);
        buf.append(getCacheInterval().toString()).append(sep);

        return buf.toString();
    }

    /**
     * Static factory call that returns an AccessManagerAccessGateConfig object
     * from the toString representation.
     * 
     * @return an AccessManagerAccessGateConfig constructed from the input
     */
    public static AccessManagerAccessGateConfig instanceFromString(String input) throws Exception {
        AccessManagerAccessGateConfig config = new AccessManagerAccessGateConfig();
        String dataStr = input;
        // The separator is split as a regex, and it is the default separator, the one
        // instanceToString writes.
        Pattern p = Pattern.compile(config.getToStringSeparator());
        // Fields: 0 URL prefix, 1 SDK dir, 2 LDAP, 3 message config, 4 cookie domain, 5 empty, 6
        // cache interval. The listener and separator are never saved.
        String[] cfgs = p.split(dataStr);

        config.setResourceURLPrefix(cfgs[0]);
        config.setSDKInstallationDir(cfgs[1]);
        config.setLDAP(cfgs[2]);

        SSOReplyMessageConfig msgConfig = SSOReplyMessageConfig.fromString(cfgs[3]);
        config.setSSOReplyMessageConfig(msgConfig);

		if (!"NULL".equals(cfgs[4])) {
			config.setCookieDomain(cfgs[4]);
		}

        // A missing or non-numeric field throws, so a bad string fails here rather than giving a
        // partial config.
        Integer value = new Integer(cfgs[6]);
        config.setCacheInterval(value);
        return config;
    }

    /**
     * Called by API clients to verify the validity of this object.
     *
     * @param errors
     *            Collects the errors detected
     * @throws APIException
     *             Error encountered during validation
     */
    @Override
    protected void validate(List<APIException> errors) throws APIException {
        super.validate(errors);
        Util.validateNotIsBlank(errors, null, "SDKInstallationDir", itsSDKInstallationDir, false); // $NON-NLS-1$

        // TODO: the SDK installation is blank need to warning user?

        Util.validateNotIsBlank(errors, null, "resourceURLPrefix", itsResourceURLPrefix, false); // $NON-NLS-1$
		Integer minCacheInterval = new Integer(0);
		// The cache interval must be 0 or more; null passes, since the getter treats it as 0.
		Util.validateInRange(errors, null, "cacheInterval", itsCacheInterval, true, minCacheInterval, null); // $NON-NLS-1$
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        AccessManagerAccessGateConfig result = (AccessManagerAccessGateConfig)super.clone();

        if (itsMessageConfig != null) {
            // The message config is copied so that a clone's changes do not reach the original.
            result.itsMessageConfig = (SSOReplyMessageConfig)itsMessageConfig.clone();
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (! (o instanceof AccessManagerAccessGateConfig))
        	return false;

        AccessManagerAccessGateConfig other = (AccessManagerAccessGateConfig)o;
        if (!BaseUtil.equals(getSettings(), other.getSettings())) {
            return false;
        }

        if (!BaseUtil.equals(getResourceURLPrefix(), other.getResourceURLPrefix())){
            return false;
        }

        if (!BaseUtil.equals(getSDKInstallationDir(), other.getSDKInstallationDir())){
            return false;
        }

        if (!BaseUtil.equals(getLDAP(), other.getLDAP())){
            return false;
        }

        // Goes through the getter, so a null interval equals an explicit 0.
        if (!BaseUtil.equals(getCacheInterval(), other.getCacheInterval())){
            return false;
        }
        
        if (!BaseUtil.equals(getCookieDomain(), other.getCookieDomain())){
            return false;
        }

        if (!BaseUtil.equals(getSSOReplyMessageConfig(), other.getSSOReplyMessageConfig())){
            return false;
        }

        if (!BaseUtil.equals(getListener(), other.getListener())){
            return false;
        }

        if (!BaseUtil.equals(getToStringSeparator(), other.getToStringSeparator())){
            return false;
        }
        
        return true;
    }
 
    /**
     * Auto generated vector class.
     */
    public static class VectorOf extends TypedVector<AccessManagerAccessGateConfig> {
        public VectorOf() {
        }

        public VectorOf(final int n) {
            super(n);
        }

        public VectorOf(final Collection<? extends AccessManagerAccessGateConfig> vec) {
            super(vec);
        }

        public AccessManagerAccessGateConfig typedGet(int index) {
            return get(index);
        }
    }
}
