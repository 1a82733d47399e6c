/*
 * Holds the stored settings for searching WSDL documents of discovered services: ports and URL
 * suffixes to try, locate and retry intervals, a connect timeout and the display types searched.
 * Every getter calls the base-class get() before reading its field, and every setter brackets its
 * assignment with preSet() and postSet(), so each read and change passes through those base-class
 * calls. The fetch methods put constant defaults in place of unset values, and
 * buildDefaultLocateWsdlSettings produces a starting configuration. The two validate methods
 * range-check the numeric fields, and finishConversion rewrites values read from older
 * configuration versions.
 */
package com.ixderio.wsdl;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.VectorOfInteger;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;

import java.util.List;
import java.util.Map;

/******************************************************************************************
 * The configuration for locating WSDL of discovered services.
 ******************************************************************************************/
public class LocateWsdlSettings extends BaseData {
    /**
     * Key ID given to every object built by buildDefaultLocateWsdlSettings.
     */
    public static String KEY_ID = "LocateWsdlSettings";

    private static final int DEFAULT_LOCATE_INTERVAL_MIN = 0;

    /**
     * One day in minutes: 24 * 60 = 1440. finishConversion also restores this value for small
     * retry intervals from old configurations.
     */
    private static final int DEFAULT_RETRY_INTERVAL_MIN = 24 * 60;

    private static final String DEFAULT_URL_SUFFIX = "?WSDL";

    /**
     * Used by fetchConnectTimeoutSec when no timeout is stored. buildDefaultLocateWsdlSettings
     * leaves the timeout unset, so a default configuration yields 30.
     */
    public static int DEFAULT_CONNECT_TIMEOUT_SEC = 30;

    /**
     * Fallback for fetchSearchedDisplayTypes, filled once by the static block with three display
     * types. finishConversion compares stored values against it.
     */
    private static final VectorOfInteger DEFAULT_DISPLAY_TYPES = new VectorOfInteger(3);

    static {
        DEFAULT_DISPLAY_TYPES.add(DisplayTypeConstants.SERVICE);
        DEFAULT_DISPLAY_TYPES.add(DisplayTypeConstants.ACCESSPOINT);
        DEFAULT_DISPLAY_TYPES.add(DisplayTypeConstants.OPEN_EDGE_SERVICE_ADAPTER);
    }

    private VectorOfInteger itsCommonPorts;

    private VectorOfString itsUrlSuffixes;

    private Integer itsLocateIntervalMin;

    private Integer itsRetryIntervalMin;

    private VectorOfInteger itsSearchedDisplayTypes;

    private Integer itsConnectTimeoutSec;

    public LocateWsdlSettings() {
    }

    /** @return List of TCP ports used to search for matching WSDLs. */
    public VectorOfInteger getCommonPorts() throws APIException {
        get();
        return itsCommonPorts;
    }

    public void setCommonPorts(VectorOfInteger ports) throws APIException {
        preSet();
        itsCommonPorts = ports;
        postSet();
    }

    /** @return List of URL suffixes used when searching WSDLs. */
    public VectorOfString getUrlSuffixes() throws APIException {
        get();
        return itsUrlSuffixes;
    }

    public void setUrlSuffixes(VectorOfString suffixes) throws APIException {
        preSet();
        itsUrlSuffixes = suffixes;
        postSet();
    }

    public Integer getLocateIntervalMin() throws APIException {
        get();
        return itsLocateIntervalMin;
    }

    public void setLocateIntervalMin(Integer i) throws APIException {
        preSet();
        itsLocateIntervalMin = i;
        postSet();
    }

    public Integer getRetryIntervalMin() throws APIException {
        get();
        return itsRetryIntervalMin;
    }

    public void setRetryIntervalMin(Integer i) throws APIException {
        preSet();
        itsRetryIntervalMin = i;
        postSet();
    }

    public VectorOfInteger getSearchedDisplayTypes() throws APIException {
        get();
        return itsSearchedDisplayTypes;
    }

    public void setSearchedDisplayTypes(VectorOfInteger value) throws APIException {
        preSet();
        itsSearchedDisplayTypes = value;
        postSet();
    }

    /**
     * Returns the stored display types unless BaseUtil.isBlank reports them blank, in which case
     * it returns the three-entry DEFAULT_DISPLAY_TYPES. The stored field is left unchanged either
     * way.
     */
    public VectorOfInteger fetchSearchedDisplayTypes() throws APIException {
        VectorOfInteger types = getSearchedDisplayTypes();
        if (!BaseUtil.isBlank(types)) {
            return types;
        }
        return DEFAULT_DISPLAY_TYPES;
    }

    /** @return Connect timeout, in seconds. */
    public Integer getConnectTimeoutSec() throws APIException {
        get();
        return itsConnectTimeoutSec;
    }

    public void setConnectTimeoutSec(Integer i) throws APIException {
        preSet();
        itsConnectTimeoutSec = i;
        postSet();
    }

    /**
     * Returns the stored timeout unboxed, or DEFAULT_CONNECT_TIMEOUT_SEC when the field is null.
     * For example, null gives 30, while a stored 0 gives 0 because only null triggers the
     * fallback.
     */
    public int fetchConnectTimeoutSec() throws APIException {
        Integer i = getConnectTimeoutSec();
        if (i != null) {
            return intValue(i);
        }
        return DEFAULT_CONNECT_TIMEOUT_SEC;
    }

    /*******************************************************************************
     * Returns the default settings for locating WSDLs.
     ******************************************************************************/
    public static LocateWsdlSettings buildDefaultLocateWsdlSettings() throws APIException {
        VectorOfInteger commonPorts = new VectorOfInteger();
        commonPorts.add(new Integer(7001));
        commonPorts.add(new Integer(7778));
        commonPorts.add(new Integer(8080));
        commonPorts.add(new Integer(9080));

        LocateWsdlSettings locWsdl = new LocateWsdlSettings();

        // Searched display types and connect timeout are not set here, so they stay null and the
        // fetch methods supply DEFAULT_DISPLAY_TYPES and 30.
        locWsdl.setKeyID(KEY_ID);
        locWsdl._setIsPublished(true);
        locWsdl.setCommonPorts(commonPorts);
        locWsdl.setUrlSuffixes(VectorOfString.create(DEFAULT_URL_SUFFIX));
        // Locate interval 0 and retry interval 1440 both satisfy the lower bound of 0 checked in
        // subValidate.
        locWsdl.setLocateIntervalMin(new Integer(DEFAULT_LOCATE_INTERVAL_MIN));
        locWsdl.setRetryIntervalMin(new Integer(DEFAULT_RETRY_INTERVAL_MIN));

        return locWsdl;
    }

    /** @return true if any change to this data should cause provisioning. */
    public boolean affectsProvisioning() throws APIException {
        return false;
    }

    /*******************************************************************************
     * Validate this object. See {@link BaseData#subValidate} for general comments.
     ******************************************************************************/
    protected void subValidate(List<APIException> alErrors) throws APIException {
        // Base-class checks run first and append to the same error list. Each range check below
        // passes 0 as the lower bound and null as the upper bound.
        super.subValidate(alErrors);

        Util.validateInRange(alErrors, this, "locateIntervalMin", itsLocateIntervalMin, false,
                new Integer(0), null);
        Util.validateInRange(alErrors, this, "retryIntervalMin", itsRetryIntervalMin, false,
                new Integer(0), null);
        // The connect timeout may be left unset, so it is range-checked only when present. The two
        // interval fields are checked unconditionally.
        if (!BaseUtil.isBlank(itsConnectTimeoutSec)) {
            Util.validateInRange(alErrors, this, "connectTimeoutSec", itsConnectTimeoutSec, false,
                    new Integer(0), null);
        }
    }

    /*******************************************************************************
     * Light validation of this object. See {@link BaseData#lightValidate} for general comments.
     ******************************************************************************/
    protected void lightValidate(List<APIException> alErrors) throws APIException {
        super.lightValidate(alErrors);

        // Same bounds as subValidate; only the boolean argument differs, true here and false
        // there.
        Util.validateInRange(alErrors, this, "locateIntervalMin", itsLocateIntervalMin, true,
                new Integer(0), null);
        Util.validateInRange(alErrors, this, "retryIntervalMin", itsRetryIntervalMin, true,
                new Integer(0), null);
        if (!BaseUtil.isBlank(itsConnectTimeoutSec)) {
            Util.validateInRange(alErrors, this, "connectTimeoutSec", itsConnectTimeoutSec, true,
                    new Integer(0), null);
        }
    }

    /*******************************************************************************
     * Adjusts settings converted from older configuration versions.
     ******************************************************************************/
    public void finishConversion(ConfigReader reader, Map<String, Object> memo) throws APIException {
        super.finishConversion(reader, memo);

        // When the reader's comparison against 8.2040 is zero or below and the stored types equal
        // the defaults, the field is cleared so that fetchSearchedDisplayTypes supplies the
        // defaults. A customized list is kept.
        if (reader.compareVersion("8.2040") <= 0
                && BaseUtil.equals(getSearchedDisplayTypes(), DEFAULT_DISPLAY_TYPES)) {
            setSearchedDisplayTypes(null);
        }
        // For comparisons against 8.1040 of zero or below, any stored suffixes are replaced by the
        // single default suffix.
        if (reader.compareVersion("8.1040") <= 0) {
            setUrlSuffixes(VectorOfString.create(DEFAULT_URL_SUFFIX));
        }
        // For comparisons against 8.0004 of zero or below, a retry interval of 5 or less becomes
        // 1440. For example, 5 becomes 1440, while 6 stays 6.
        if (reader.compareVersion("8.0004") <= 0 && intValue(getRetryIntervalMin()) <= 5) {
            setRetryIntervalMin(new Integer(DEFAULT_RETRY_INTERVAL_MIN));
        }
    }
}
