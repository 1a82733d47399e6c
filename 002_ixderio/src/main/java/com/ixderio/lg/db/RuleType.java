package com.ixderio.lg.db;

/**
 * Type-safe enumeration of rule types; each constant pairs a stored string value with a readable
 * description. The string values are stored and looked up by fromValue, so renaming one breaks
 * existing data.
 */
public class RuleType extends com.ixderio.Enum
{
    /** Constant indicating an atom rule fires when a request is received. */
    public static final String _REQUEST_PROCESSING_BEGIN = "REQUEST_PROCESSING_BEGIN";
    
    /** Constant indicating an atom rule fires when a request is completed successfully. */
    public static final String _REQUEST_PROCESSING_END = "REQUEST_PROCESSING_END";

    /** Constant indicating an atom rule fires when a request is completed unsuccessfully. */
    public static final String _REQUEST_PROCESSING_END_BAD = "REQUEST_PROCESSING_END_BAD";

    /** Constant indicating an atom rule fires when a request is completed unsuccessfully due to a security error. */
    public static final String _REQUEST_PROCESSING_END_BAD_SEC = "REQUEST_PROCESSING_END_BAD_SEC";
    
    /** Constant indicating an atom rule fires when a request is completed, whether successfully or unsuccessfully. */
    public static final String _REQUEST_PROCESSING_END_ALL = "REQUEST_PROCESSING_END_ALL";
    
    /** Constant indicating an atom rule fires when a request is received, or completed. */
    public static final String _REQUEST_PROCESSING_BOTH = "REQUEST_PROCESSING_BOTH";

    /** Constant indicating a rule evaluated per request. */
    public static final String _CALL_INSTANCE = "CALL_INSTANCE";

    /** Constant indicating a rule evaluated over time. */
    public static final String _CALL_AGGREGATE = "CALL_AGGREGATE";

    /** Constant indicating an atom rule fires when an application log message is received. */
    public static final String _LOG_CALL_PROCESSING = "LOG_CALL_PROCESSING";

    /** Constant indicating a rule evaluated over time, independently of activity. */
    public static final String _SERVER_AGGREGATE = "SERVER_AGGREGATE";

    /** Constant indicating an atom rule fires when a request is received. */
    public static final RuleType REQUEST_PROCESSING_BEGIN = new RuleType(_REQUEST_PROCESSING_BEGIN, "request is received");
    
    /** Constant indicating an atom rule fires when a request is completed successfully. */
    public static final RuleType REQUEST_PROCESSING_END = new RuleType(_REQUEST_PROCESSING_END, "request processing has completed successfully");

    /** Constant indicating an atom rule fires when a request is completed unsuccessfully. */
    public static final RuleType REQUEST_PROCESSING_END_BAD = new RuleType(_REQUEST_PROCESSING_END_BAD, "request processing has completed unsuccessfully");
    
    /** Constant indicating an atom rule fires when a request is completed unsuccessfully due to a security error. */
    public static final RuleType REQUEST_PROCESSING_END_BAD_SEC = new RuleType(_REQUEST_PROCESSING_END_BAD_SEC, "request processing has completed unsuccessfully due to security error");
    
    /** Constant indicating an atom rule fires when a request is completed, whether successfully or unsuccessfully. */
    public static final RuleType REQUEST_PROCESSING_END_ALL = new RuleType(_REQUEST_PROCESSING_END_ALL, "request processing has completed");
    
    /** Constant indicating an atom rule fires when a request is received, or completed. */
    public static final RuleType REQUEST_PROCESSING_BOTH = new RuleType(_REQUEST_PROCESSING_BOTH, "request is received OR request processing has completed");

    /** Constant indicating a rule evaluated per request. */
    public static final RuleType CALL_INSTANCE = new RuleType(_CALL_INSTANCE, "per request");
    
    /** Constant indicating a rule evaluated over time. */
    public static final RuleType CALL_AGGREGATE = new RuleType(_CALL_AGGREGATE, "over time");

    /** Constant indicating an atom rule fires when an application log message is received. */
    public static final RuleType LOG_CALL_PROCESSING = new RuleType(_LOG_CALL_PROCESSING, "application log message is received");
    
    /** Constant indicating a rule evaluated over time, independently of activity. */
    public static final RuleType SERVER_AGGREGATE = new RuleType(_SERVER_AGGREGATE, "over time, independently of (lack of) activity.");
    
    private String itsDescription;

    /**
     * Create an instance of this class.
     * 
     * @param inValue the value
     * @param inDescription the description
     */
    protected RuleType(String inValue, String inDescription)
    {
        // The base enum keeps the value; only the description is held here.
        super(inValue);
        itsDescription = inDescription;
    }
    
    public String getDescription()
    {
    	return itsDescription;
    }

    /**
     * Looks up the constant whose stored value matches; the cast is needed because the base lookup
     * is untyped.
     */
    public static RuleType fromValue(String inValue)
    {
        return (RuleType)fromValue(RuleType.class, inValue);
    }
    
    /**
     * Looks up a constant from its string form through the base enum.
     */
    public static RuleType fromString(String inString)
    {
        return (RuleType)fromString(RuleType.class, inString);
    }
}
