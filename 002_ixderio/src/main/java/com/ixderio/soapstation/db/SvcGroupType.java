/*
 * Enumerates the four service group kinds, split by messaging style (client-server or
 * publish-subscribe) and by direction (in or out). Lookups by raw value or by string go through
 * the base Enum with this class. The two predicates classify a value by style, regardless of
 * direction.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;

public class SvcGroupType extends com.ixderio.Enum {

    public static SvcGroupType fromValue(String value) {
        return (SvcGroupType) fromValue(SvcGroupType.class, value);
    }
    public static SvcGroupType fromString(String value) {
        return (SvcGroupType) fromString(SvcGroupType.class, value);
    }
    
    
    /**
     * These are the raw strings behind each constant, for places where a value is compared or
     * stored as text.
     */
    public static final String _CLIENT_SERVER_IN = "CLIENT_SERVER_IN";
    public static final String _CLIENT_SERVER_OUT = "CLIENT_SERVER_OUT";
    public static final String _PUB_SUB_IN = "PUB_SUB_IN";
    public static final String _PUB_SUB_OUT = "PUB_SUB_OUT";
    
    public static final SvcGroupType CLIENT_SERVER_IN = new SvcGroupType(_CLIENT_SERVER_IN);
    public static final SvcGroupType CLIENT_SERVER_OUT = new SvcGroupType(_CLIENT_SERVER_OUT);
    public static final SvcGroupType PUB_SUB_IN = new SvcGroupType(_PUB_SUB_IN);
    public static final SvcGroupType PUB_SUB_OUT = new SvcGroupType(_PUB_SUB_OUT);

    protected SvcGroupType(String enumStr) {
        super(enumStr);
    }
    
 
    /**
     * Common predicates for the type.
     */
    public boolean _isClientServer() throws APIException {
    	// Each of the four constants satisfies exactly one of this predicate and _isPubSub.
    	return (this.equals(CLIENT_SERVER_IN) || this.equals(CLIENT_SERVER_OUT));   
    }

    public boolean _isPubSub() throws APIException {
        return (this.equals(PUB_SUB_IN) || this.equals(PUB_SUB_OUT));
    }
}
