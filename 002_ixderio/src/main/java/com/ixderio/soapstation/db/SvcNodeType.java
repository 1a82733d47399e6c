/*
 * Enumerates the twelve service node kinds. Each kind has an optional display description and a
 * pair of clock profilers for requests and replies. The constants are static singletons, so all
 * nodes of one kind share the same two profilers. The predicates group kinds into access points,
 * managed services and endpoints: publication points count as access points, and subscribe
 * notifiers count as managed services.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.ClockProfile;

public class SvcNodeType extends com.ixderio.Enum {

    // The raw values, for when we want to check for types directly.
    public static final String _ACCESS_POINT = "ACCESS_POINT";
    public static final String _TRANSFORM = "TRANSFORM";
    public static final String _ACCESS_CONTROL = "ACCESS_CONTROL";
    public static final String _INTERCEPTION = "INTERCEPTION";
    public static final String _ROUTING = "ROUTING";
    public static final String _MANAGED_SERVICE = "MANAGED_SERVICE";
    public static final String _PUBLICATION_POINT = "PUBLICATION_POINT";
    public static final String _SUBSCRIBE_NOTIFIER = "SUBSCRIBE_NOTIFIER";
    public static final String _GLOBAL_ENTRY = "GLOBAL_ENTRY";
    public static final String _GLOBAL_EXIT = "GLOBAL_EXIT";
    public static final String _MONITORING = "MONITORING";
    public static final String _METADATA_EXCHANGE = "METADATA_EXCHANGE";

    // Declare static Enum fields for each of the types - and note that we pass in the
    // literal String value here as well.
    public static final SvcNodeType ACCESS_POINT = new SvcNodeType(_ACCESS_POINT);
    public static final SvcNodeType TRANSFORM = new SvcNodeType(_TRANSFORM);
    /**
     * Only ACCESS_CONTROL, INTERCEPTION and MONITORING pass a description; getDescription returns
     * null for the other nine.
     */
    public static final SvcNodeType ACCESS_CONTROL = new SvcNodeType(_ACCESS_CONTROL, "Access Control");
    public static final SvcNodeType INTERCEPTION = new SvcNodeType(_INTERCEPTION, "Interceptor");
    public static final SvcNodeType ROUTING = new SvcNodeType(_ROUTING);
    public static final SvcNodeType MANAGED_SERVICE = new SvcNodeType(_MANAGED_SERVICE);
    public static final SvcNodeType PUBLICATION_POINT = new SvcNodeType(_PUBLICATION_POINT);
    public static final SvcNodeType SUBSCRIBE_NOTIFIER = new SvcNodeType(_SUBSCRIBE_NOTIFIER);
    public static final SvcNodeType GLOBAL_ENTRY = new SvcNodeType(_GLOBAL_ENTRY);
    public static final SvcNodeType GLOBAL_EXIT = new SvcNodeType(_GLOBAL_EXIT);
    public static final SvcNodeType MONITORING = new SvcNodeType(_MONITORING, "Monitoring");
    public static final SvcNodeType METADATA_EXCHANGE = new SvcNodeType(_METADATA_EXCHANGE);

    protected String itsDescription;
    /**
     * Transient, so the profilers are left out of serialized forms; init is the only place that
     * creates them.
     */
    protected transient ClockProfile itsRequestProfiler;
    protected transient ClockProfile itsReplyProfiler;

    // Without an explicit description
    protected SvcNodeType(String enumStr) {
        super(enumStr);
        // init runs after super(enumStr), so the profiler names are built from this constant's
        // toString().
        init();
    }

    // With an explicit description
    protected SvcNodeType(String enumStr, String desc) {
        super(enumStr);
        itsDescription = desc;
        init();
    }

    private void init() {
        // The names follow the shape Node.<value>.Request and Node.<value>.Reply, where the middle
        // part is this.toString().
        itsRequestProfiler = new ClockProfile("Node." + this.toString() + ".Request");
        itsReplyProfiler = new ClockProfile("Node." + this.toString() + ".Reply");
    }
    public String getDescription() { return itsDescription; }
    public ClockProfile getRequestProfiler() { return itsRequestProfiler; }
    public ClockProfile getReplyProfiler() { return itsReplyProfiler; }
    
    public static SvcNodeType fromValue(String value) {
        return (SvcNodeType) fromValue(SvcNodeType.class, value);
    }
    public static SvcNodeType fromString(String value) {
        return (SvcNodeType) fromString(SvcNodeType.class, value);
    }



    /**
     * The access-point check also accepts PUBLICATION_POINT, and the managed-service check also
     * accepts SUBSCRIBE_NOTIFIER.
     */
    public boolean _isAccessPoint() throws APIException { return (this.equals(ACCESS_POINT) || this.equals(PUBLICATION_POINT)); }
    public boolean _isManagedService() throws APIException { return (this.equals(MANAGED_SERVICE) || this.equals(SUBSCRIBE_NOTIFIER)); }
    /**
     * True for exactly four kinds: ACCESS_POINT, PUBLICATION_POINT, MANAGED_SERVICE and
     * SUBSCRIBE_NOTIFIER.
     */
    public boolean _isEndpoint() throws APIException { return (this._isAccessPoint() || this._isManagedService()); }
}
