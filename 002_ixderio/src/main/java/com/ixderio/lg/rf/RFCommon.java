package com.ixderio.lg.rf;

/**
 * Common values used for Request Flow and by other components
 * that want to do additional Request Flow-related work
 */
public class RFCommon {
    public static final String RF_CPNAME = "RF_";
    public static final String RF_CPDELIMITER = "_";
    /**
     * Index just past the "RF_" prefix, so 3; substring(RF_POS) gives the part after the prefix.
     */
    public static final int RF_POS = RF_CPNAME.length();
    public static final int MAX_MF_MATCH = 10;
	
    public static final short RF_VERSION = 1;
}
