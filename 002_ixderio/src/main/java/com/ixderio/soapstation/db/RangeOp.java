package com.ixderio.soapstation.db;

/**
 * RangeOp: Implements a operator object for a range
 */
public class RangeOp extends com.ixderio.Enum
{
	public static final String _LT      = "LT";      //$NON-NLS-1$
	public static final String _LE      = "LE";      //$NON-NLS-1$
	public static final String _EQ      = "EQ";      //$NON-NLS-1$
	public static final String _GE      = "GE";      //$NON-NLS-1$
	public static final String _GT      = "GT";      //$NON-NLS-1$
	public static final String _INVALID = "INVALID"; //$NON-NLS-1$

	/**
	 * Each operator is a single shared instance, so callers compare with == rather than equals.
	 */
	public static final RangeOp LT = new RangeOp(_LT,"<");   //$NON-NLS-1$
	public static final RangeOp LE = new RangeOp(_LE,"<=");  //$NON-NLS-1$
	public static final RangeOp EQ = new RangeOp(_EQ,"=");   //$NON-NLS-1$
	public static final RangeOp GE = new RangeOp(_GE,">=");  //$NON-NLS-1$
	public static final RangeOp GT = new RangeOp(_GT,">");   //$NON-NLS-1$
	/**
	 * INVALID stands for "no constraint". Range treats it the same as null.
	 */
	public static final RangeOp INVALID	= new RangeOp(_INVALID,"invalid");  //$NON-NLS-1$

    private String itsSymbol;

    protected RangeOp(String name,String symbol)
    {
        super(name);
        itsSymbol= symbol;
    }

    /**
     * Given a string this method will return a reference to a defined RangeOp.
     * @param value String value such as "LT"
     * @return A static reference to the RangeOp object.
     */
    public static RangeOp fromValue(String value) {
       // Looks up an operator by its name constant, such as "LT", rather than by its symbol.
       return( (RangeOp)fromValue(RangeOp.class, value) );
    }

    /**
     * Returns the RangeOp matching the given display string.
     * @return A static reference to the RangeOp object.
     */
    public static RangeOp fromString(String display) {
       return( (RangeOp)fromString(RangeOp.class, display) );
    }

    /**
     * Get the symbol associated with the enumeration
     */
    public String _getSymbol()
    {
    	return itsSymbol;
    }

    /**
     * static method to return the symbol if we would like to print invalid or null operators
     */
    public static String _getSymbol(RangeOp op)
    {
    	// Lets a null operator print as "invalid" instead of throwing.
    	if (op==null) return INVALID._getSymbol();
    	return op._getSymbol();
    }

    public static boolean _isInvalid(RangeOp op)
    {
    	// A null operator and INVALID are equivalent everywhere in Range.
    	return (op==null) || (INVALID==op);
    }

}
