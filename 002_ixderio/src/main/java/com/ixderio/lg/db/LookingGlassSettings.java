/*
 * Holds the single product settings record: app server URL, timestamp and link-upgrade time. Its
 * key ID is fixed to "com.ixderio.ProductSettings.KEYID", which conversion assigns and both
 * validators enforce. During conversion, a license loaded through the transient itsLicense field
 * is moved into a separate License record that is handed to the reader. getCPLinkUpgradeDate reads
 * the upgrade time once through a matcher and keeps it in a static cache.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.ProductSettings;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.Util;
import com.ixderio.license.License;
import com.ixderio.util.Shared;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class LookingGlassSettings extends ProductSettings {
    private String itsAppServerUrl;
    private Long itsTimeStamp;
    private Date itsCPLinkUpgradeTime;
    /**
     * Transient and set only by the deprecated setLicense, which skips preSet()/postSet(). It is
     * read only by finishConversion.
     */
    private transient String itsLicense;
    
    private static Date itsCPLinkUpgradeDate;

    @Deprecated
    public void setLicense(String license) throws APIException {
        itsLicense = license;
    }

    public String getAppServerUrl() throws APIException {
        get();
        return itsAppServerUrl;
    }

    public void setAppServerUrl(String appServerUrl) throws APIException {
        preSet();
        itsAppServerUrl = appServerUrl;
        postSet();
    }

    public Long getTimeStamp() throws APIException {
        get();
        return itsTimeStamp;
    }
    
    public void setTimeStamp(Long timeStamp) throws APIException {
        preSet();
        itsTimeStamp = timeStamp;
        postSet();
    }
    
    public Date getCPLinkUpgradeTime() throws APIException {
        get();
        return itsCPLinkUpgradeTime;
    }

    public void setCPLinkUpgradeTime(Date cpLinkUpgradeTime) throws APIException {
        preSet();
        itsCPLinkUpgradeTime = cpLinkUpgradeTime;
        postSet();
    }

    protected void subValidate(List<APIException> exceptions) throws APIException {
        super.subValidate(exceptions);
        // The same one-value check is repeated in lightValidate; the two calls differ only in the
        // boolean argument.
        Util.validateOneOf(exceptions, this, "keyID", itsKeyID, false, new Object[] { "com.ixderio.ProductSettings.KEYID" });
    }

    protected void lightValidate(List<APIException> exceptions) throws APIException {
        super.lightValidate(exceptions);
        Util.validateOneOf(exceptions, this, "keyID", itsKeyID, true, new Object[] { "com.ixderio.ProductSettings.KEYID" });
    }

    public void finishConversion(ConfigReader reader, Map<String, Object> obsoleteFieldValues)
        throws APIException 
    {
        super.finishConversion(reader, obsoleteFieldValues);
        
        // The key ID is forced before the license check, so every converted settings record ends
        // up with the fixed ID, whether or not it has a license.
        setKeyID("com.ixderio.ProductSettings.KEYID");
        if (itsLicense == null) return;
        // Move the old license into its own License record
        License license = new License();
        license._setLicense(itsLicense);
        // The new License record is not saved here. It is added to the reader's extra records, so
        // the reader decides what happens to it.
        license.populateKeyID();
        reader.getExtraBDs().add(license);

        // Because of the early return above, this upgrade time is set only for records that
        // carried a license.
        if(reader.versionOlderThan("9.0000")){
            // For versions older than 9.0, record the upgrade time as the current time
            setCPLinkUpgradeTime(new Date(System.currentTimeMillis()));
        }
    }
    
    public static Date getCPLinkUpgradeDate() throws APIException {
        // Computed on first call and cached in a static field, so later calls return the same Date
        // without running the matcher again.
        if(itsCPLinkUpgradeDate == null){
            CPLinkUpgradeDateMatcher matcher = new CPLinkUpgradeDateMatcher();
            Shared.designConfigMgr().executeMatcher(matcher, null);
            itsCPLinkUpgradeDate = matcher.getUpgradeDate();
        }
        return itsCPLinkUpgradeDate;
    }

    static class CPLinkUpgradeDateMatcher extends BaseMatcher{
        private Date itsUpgradeDate;
        public CPLinkUpgradeDateMatcher() {
            super();
        }

        @Override
        public List<?extends BaseData> findMatches(BaseData baseData, IBaseDataMatcher.MatcherContext context) throws APIException {
            // Looks up the settings record directly by its fixed key ID and ignores the baseData
            // argument. The null return only means no matches; the matcher is used for its side
            // effect of capturing the date.
            LookingGlassSettings settings = (LookingGlassSettings)getBaseData("com.ixderio.ProductSettings.KEYID");
            itsUpgradeDate = settings.getCPLinkUpgradeTime();
            return null;
        }

        Date getUpgradeDate(){
            // we'll return epoch if no upgrade time was found
            return (itsUpgradeDate != null) ? itsUpgradeDate : new Date(0);
        }
    }
}
