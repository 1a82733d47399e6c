/*
 * Holds a range condition, either a list of member values or up to two operator/value bounds, and
 * tests values against it. compare first gets a lazily built RuntimeInfo snapshot of the loaded
 * fields. doCompare then either checks list membership or requires both bounds to pass. Each bound
 * goes through the static compare, which chooses a long, double, Comparable or trimmed-string
 * comparison from the type of val1. Validation treats val1/op1 as the upper bound and val2/op2 as
 * the lower bound, and expr prints the lower bound first. finishConversion rewrites string entries
 * of the member list for configurations below the version it checks.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;
import com.ixderio.util.DomUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * Range: Implements a range object which can be used to support
 * ranges of values.  For example, one could specify a range as:
 * value >100 and value < 200.
 */
@SuppressWarnings("serial")
public class Range extends BaseData  {

    // constants
    protected static final String	ISMEMBEROFMSG	= "Is member of ";
    protected static final String	ANDMSG    	    = "AND";

    /**
     * Types accepted by doValidate for val1, val2 and each list entry; all of them implement
     * Comparable.
     */
    protected static Class<?>[] VALID_TYPES = {String.class, Integer.class, Float.class, Long.class, Double.class, Date.class};

    // types of tests we may need - this determines how to perform the compare
    private static final int LONG_TYPE       = 1;
    private static final int DOUBLE_TYPE     = 2;
    private static final int COMPARABLE_TYPE = 3;
    private static final int STRING_TYPE     = 4;

    // vars
    private RangeOp		   itsOp1;
    private Object		   itsVal1;
    private RangeOp        itsOp2;
    private Object	       itsVal2;
    /**
     * When non-blank, this list takes over: doCompare, expr and doValidate then ignore the op/val
     * fields.
     */
    private TypedVector<Object> itsValList;  /* is member of */
    /**
     * compare and fixedMapping read this snapshot, taken at their first call, rather than the
     * fields above; it is transient, so it is rebuilt after deserialization instead of being
     * stored.
     */
    private transient RuntimeInfo itsRuntimeInfo;

    // methods

    /**
     * Determines if the range mapping is to a fixed object or dynamic information.
     * @return True if it is fixed.
     **/
    public boolean fixedMapping() throws APIException {
        // Reads the flag from the snapshot, so computeIsFixedMapping runs only when the snapshot
        // is first built.
        return fetchRuntimeInfo().getIsFixedMapping();
    }
    private boolean computeIsFixedMapping()  throws APIException
    {
        load();

        // if only val1 is set and op1 = EQ it is a fixed mapping
        if (itsOp1 == RangeOp.EQ && 
            BaseUtil.isBlank(itsValList) && BaseUtil.isBlank(itsOp2) &&
            BaseUtil.isBlank(itsVal2) && !BaseUtil.isBlank(itsVal1))
        {
            // only val1 set and & OP1 == EQ
            return true;
        }

        // A non-blank member list is fixed whatever the operators are; e.g. op1 EQ with val1 "5"
        // and nothing else is fixed, while op1 GE with val1 "5" is not.
        if ( !BaseUtil.isBlank(itsValList) ) return true;

        return false;
    }
    
    /**
     *
     * Compare a value to the range
     * @param value The value to compare.  Currently need to be a string or have a compareTo method like numeric types.
     * @return True if in range and false otherwise
     * @throws APIException
     */
    public boolean compare(Object value)
        throws APIException
    {
        // A null value is never in range, even for a range with no operators.
        if (value == null)
        {
            return false;
        }
        
        // Fetched once here and shared by every node compared below.
        RuntimeInfo rtInfo = fetchRuntimeInfo();

        /** 
         * Value may be an IXpathResult
         **/
        if (value instanceof IXpathResult)
        {
            try
            {
                List<?> selectionNodes = ((IXpathResult) value).getAllMatch();
                int size = BaseUtil.size(selectionNodes);

                // Each matched node is reduced to its unwrapped string form and tested in turn;
                // the first node inside the range returns true, and a node list with no match
                // returns false.
                for (int i = 0; i < size; i++)
                {
                    String strNodeValue = DomUtil.toStringUnwrap((Node) selectionNodes.get(i));
                    // Nodes with no string value are skipped rather than compared.
                    if (strNodeValue != null)
                    {
                        if (doCompare(rtInfo, strNodeValue))
                        {
                            return true;
                        }
                    }
                }
                
                // nothing matched
                return false;
            }
            catch (APIException ape)
            {
                // APIExceptions pass through unchanged; any other failure, such as an entry that
                // is not a Node failing the cast, is wrapped.
                throw ape;
            }
            catch (Exception e)
            {
                throw new APIException(e, ApplicationMessages.EXCEPTION);
            }
        }

        ///////////////////////////////////////
        // value is not an IXpathResult
        ///////////////////////////////////////
        return doCompare(rtInfo, value);
    }
    /**
     * ANDs the two bounds: op2/val2 is checked only when op1/val1 passes, and a null or INVALID
     * operator passes by itself, so a range with one operator is open on the other side.
     */
    private static boolean doCompare(RuntimeInfo rtInfo, Object value)
        throws APIException
    {
        // are we doing a list compare (is member of)?
        if (rtInfo.getValList().length > 0)
        {
            // The snapshot's list is never null, so an empty list falls through to the bound
            // checks.
            return compareList(rtInfo, value);
        }
        
        // normal compare
        int rangeType = rtInfo.getRangeType();
        // The range type comes from val1 but governs both bounds; e.g. val1 "200" makes both
        // comparisons parse as long, so a val2 of "150.5" fails to parse and the second check
        // returns false.
        boolean bRet = compare(value, rtInfo.getOp1(), rtInfo.getVal1(), rangeType);
        if (bRet)
        {
            bRet = compare(value,
                           rtInfo.getOp2(), 
                           rtInfo.getVal2(), 
                           rangeType);
        }
        return bRet;
    }
    
    /**
     * Membership uses equals, so types must match: the String "5" does not equal an Integer 5
     * entry, and values from XPath nodes always arrive as Strings.
     */
    private static boolean compareList(RuntimeInfo rtInfo,Object value)
        throws APIException
    {
        // Declared outside the try so the index reached when a failure occurs is reported in the
        // exception.
        int x=0;
        try
        {
            Object [] aList = rtInfo.getValList();
            int size = aList.length;
            for ( x=0; x < size; x++ )
            {
                if (value.equals(aList[x]))
                {
                    return true;
                }
            }
            return false;
        }
        catch(Throwable t)
        {
            throw new APIException(t, RuntimeMessages.RANGE_OBJ_FAILED_LIST_COMPARE,
                                       new Object[] {value,value.getClass().toString(),new Integer(x),rtInfo.getKeyID()});
        }
    }

    /**
     * Compares the value to the specified Op and Val.  If the op is
     * invalid or null it returns true.
     */
    private static boolean compare(Object value,RangeOp op,Object val, int rangeType)
            throws APIException
    {
        // an equal value satisfies an EQ operator immediately
        if ((RangeOp.EQ == op) && value.equals(val)) 
        {
            // An equal value satisfies EQ at once; an unequal one still gets the typed compare
            // below, so "05" EQ "5" is true under LONG_TYPE.
            return true;
        }

        // if no operator return true
        if (RangeOp._isInvalid(op))
        {
            // A null or INVALID operator imposes no bound.
            return true;
        }

        boolean bRet       = false;

        if (!value.getClass().isInstance(val))
        {
            // objects are diff
            Class<?> c = (val == null)?null:val.getClass();
            // A type mismatch is only logged; the compare still goes ahead using the range type.
            Log.log(RuntimeMessages.RANGE_OBJ_VAL_DIFF_MSG, 
                    new Object[] {value, value.getClass(), val, c});
        }
        
        // do the appropriate compare based on type
        switch (rangeType)
        {
            case LONG_TYPE :
                try
                {
                    // Both sides go through their string form so Strings and numbers can mix; a
                    // parse failure on either side, including a null val that becomes "null",
                    // leaves the result false. E.g. value "150" GT val "100" gives 150 > 100,
                    // true.
                    long value_long = Long.parseLong(value+""); //$NON-NLS-1$
                    long val_long   = Long.parseLong(val+""); //$NON-NLS-1$
                    bRet = compareComparable(new Long(value_long),op,new Long(val_long));
                }
                catch (Exception e)
                {
                    // not a number?
                }
                break;
                
            case DOUBLE_TYPE:
                try
                {
                    // Same as the long case with doubles; e.g. "2.5" LE "2.50" is true.
                    double value_double = Double.parseDouble(value+""); //$NON-NLS-1$
                    double val_double   = Double.parseDouble(val+""); //$NON-NLS-1$
                    bRet = compareComparable(new Double(value_double),op,new Double(val_double));
                }
                catch (Exception e)
                {
                    // not a number?
                }
                break;
                
            case COMPARABLE_TYPE:
                // compareTo is called on the original objects; a mismatch such as a Date against a
                // String surfaces as an APIException from compareComparable.
                bRet = compareComparable(value,op,val);
                break;
                
            default:
                // Text is compared after trimming, lexicographically; e.g. " apple " LT "banana"
                // is true.
                bRet = compareComparable(value.toString().trim(),op,val.toString().trim());
                break;
        }

        return bRet;
    }
    
    /**
     * Determine how the value will be compared
     */
    private static int computeRangeType(Object val)
    {
        // non-string comparables are compared directly
        if (!(val instanceof String) && val instanceof Comparable)
        {
            return COMPARABLE_TYPE;
        }

        // Anything else is treated as text; a null val1 fails both parses and ends as STRING_TYPE.
        String valStr = (String)val;
        try
        {
            // see if it is a Long (this will accept things like "01" while an Integer won't.
            Long.parseLong(valStr);
            return LONG_TYPE;
        }
        catch (Exception e)
        { 
            // not a long, try double
            try
            {
                // Reached for text such as "1.5" or "1e3", which parse as double but not as long;
                // "abc" falls through to STRING_TYPE.
                Double.valueOf(valStr);
                return DOUBLE_TYPE;
            }
            catch (Exception e1) {}
            
            // not a long or double, try string
            return STRING_TYPE;
        }
    }
    
    /**
     * Maps the operator to the sign of compareTo; any operator other than LT, LE, EQ and GE takes
     * the GT branch, so compare rejects null and INVALID operators before calling this.
     */
    private static boolean compareComparable(Object value, RangeOp op, Object val)
        throws APIException
    {            
        try
        {
            Comparable c_value = (Comparable)value;
            if (RangeOp.LT==op)
            {
                return c_value.compareTo(val) < 0;
            }
            else if (RangeOp.LE==op)
            {
                return c_value.compareTo(val) <= 0;
            }
            else if (RangeOp.EQ==op)
            {
                return c_value.compareTo(val) == 0;
            }
            else if (RangeOp.GE==op)
            {
                return c_value.compareTo(val) >= 0;
            }
            else // RangeOp.GT
            {
                return c_value.compareTo(val) > 0;
            }
        }
        catch (Exception e)
        {
            // Cast or compareTo failures are reported with both values and their classes.
            throw new APIException(e, RuntimeMessages.RANGE_OBJ_FAILED_COMPARE,
                new Object[] { 
                    value, value.getClass().toString(),
                    val, val.getClass().toString()});
        }
    }
    
    /**
     * Builds the snapshot on first use and stores it in itsRuntimeInfo; later calls return that
     * same object.
     */
    private RuntimeInfo fetchRuntimeInfo()
            throws APIException
    {
        assert(inRuntimeConfigMgr() || getKeyID()==null);
        RuntimeInfo rtInfo = itsRuntimeInfo;
        if (rtInfo==null)
        {
            rtInfo = new RuntimeInfo(this);
            itsRuntimeInfo = rtInfo;
        }
        return rtInfo;
    }

    /**
     * Copy of the range fields plus the derived range type and fixed-mapping flag; its getters
     * read plain fields and do not call get().
     */
    private static class RuntimeInfo
    {
        private String itsKeyID; 
        private int    itsRangeType;
        private boolean itIsFixedMapping;  /* maps to fixed values rather than dynamic information */
        private RangeOp	itsOp1;
        private Object	itsVal1;
        private RangeOp itsOp2;
        private Object	itsVal2;
        private Object[] itsValList;  /* is member of */

        //////////////
        // IMPLEMENTATION
        //////////////
        RuntimeInfo(Range range)
            throws APIException
        {
            range.load();

            itsKeyID = range.getKeyID();
            // Derived from val1 alone; doValidate derives the same type for its bounds check.
            itsRangeType    = computeRangeType(range.getVal1());
            itIsFixedMapping= range.computeIsFixedMapping();
            itsOp1          = range.getOp1();
            itsVal1         = range.getVal1();
            itsOp2          = range.getOp2();
            itsVal2         = range.getVal2();
            // Stored as an array so doCompare can test its length without a null check.
            itsValList      = convertToArray(range.getValList());
        }

        private static Object[] convertToArray(TypedVector<Object> vector)
        {
            int size = BaseUtil.size(vector);
            // When the reported size is zero an empty array is returned, so the snapshot's list is
            // never null.
            if (size==0)
            {
                return new Object[0];
            }
            
            return vector.toArray(new Object[size]);
        }

        public final String getKeyID()
        {
            return itsKeyID;
        }
        public final int getRangeType()
        {
            return itsRangeType;
        }
        public final boolean getIsFixedMapping()
        {
            return itIsFixedMapping;
        }
        public final RangeOp getOp1()
        {
            return itsOp1;
        }
        public final Object getVal1()
        {
            return itsVal1;
        }
        public final RangeOp getOp2()
        {
            return itsOp2;
        }
        public final Object getVal2()
        {
            return itsVal2;
        }
        public final Object[] getValList()
        {
            return itsValList;
        }
    }

    /**
     * All the conditions are collected together and returned in a string
     * @return A string listing all the conditions which makes up a range
     * @throws APIException
     */
    public String expr()
         throws APIException
    {
        load();

        StringBuilder sb = new StringBuilder();
        synchronized(sb) 
        {
            if (!BaseUtil.isBlank(itsValList))
            {
                // List form: the entries follow the prefix, joined by commas with no spaces and
                // each rendered by expr(Object).
                sb.append(ISMEMBEROFMSG).append(' ');

                for (int x=0; x < itsValList.size(); x++ )
                {
                    if (x>0) sb.append(","); //$NON-NLS-1$
                    sb.append(expr(itsValList.elementAt(x)));
                }
            }
            else
            {
                // The lower bound (op2) is written before the upper bound (op1); e.g. op2 GT 100
                // and op1 LT 200 give "> 100 AND < 200". AND appears only when both operators are
                // valid.
                if (!RangeOp._isInvalid(itsOp2))
                {
                    sb.append(RangeOp._getSymbol(itsOp2));
                    sb.append(" ");  //$NON-NLS-1$
                    sb.append(expr(itsVal2));
                }
                if (!RangeOp._isInvalid(itsOp1))
                {
                    if (!RangeOp._isInvalid(itsOp2)) sb.append(" ").append(ANDMSG).append(" ");   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    sb.append(RangeOp._getSymbol(itsOp1));
                    sb.append(" ");  //$NON-NLS-1$
                    sb.append(expr(itsVal1));
                }
            }
            return sb.toString();
        }
    }

    protected String expr(Object obj)
            throws APIException
    {
        if (obj == null) {
            // A null value is rendered as the text null instead of failing.
            return "null";  //$NON-NLS-1$
        }
        return obj.toString();
    }


    protected void subValidate( List<APIException> errors ) throws APIException
    {
        super.subValidate(errors);
        // Full and light validation run the same range checks, after the superclass checks.
        doValidate(errors);
    }
    
    protected void lightValidate(List<APIException> errors) throws APIException 
    {
        super.lightValidate(errors);
        doValidate(errors);
    }
    
    protected void doValidate(List<APIException> errors)
        throws APIException
    {
        // Problems are added to errors rather than thrown. With a member list, each entry must be
        // one of VALID_TYPES, and the bounds are not checked.
        if (!BaseUtil.isBlank(itsValList))
        {
            for (int i = 0; i < itsValList.size(); i++)
            {
                Object obj = itsValList.elementAt(i);
                Util.validateInstanceOf(errors, this, "valList[" + i + "]", obj, false, VALID_TYPES);  //$NON-NLS-1$//$NON-NLS-2$
            }
        }
        else
        {
            // The flag passed for each value is true exactly when its operator is null or INVALID.
            Util.validateInstanceOf(errors, this, "val1", itsVal1, RangeOp._isInvalid(itsOp1), VALID_TYPES);  //$NON-NLS-1$
            Util.validateInstanceOf(errors, this, "val2", itsVal2, RangeOp._isInvalid(itsOp2), VALID_TYPES);  //$NON-NLS-1$
    
            // if both val are set check the ranges are valid
            if (!BaseUtil.isBlank(itsVal1) && !BaseUtil.isBlank(itsVal2))
            {
                // Bound order uses val1's range type, and val1 must be at least val2: "200" over
                // "100" passes, while "100" over "200" adds RANGE_INVALID_BOUNDS. A val2 that does
                // not parse under a numeric type also fails this check.
                int compareMethod = computeRangeType(itsVal1);
                if (!compare(itsVal1,RangeOp.GE,itsVal2,compareMethod))
                {
                    errors.add(new APIException(RuntimeMessages.RANGE_INVALID_BOUNDS,
                                                  new Object[] {itsVal1, itsVal2}));
                }
    
                // val1 is the upper bound, so op1 must be LT or LE.
                if ((itsOp1!=RangeOp.LT) && (itsOp1!=RangeOp.LE))
                {
                    errors.add(new APIException(RuntimeMessages.RANGE_INVALID_UPPER_BOUND_OPERATOR,
                                    new Object[] { RangeOp._getSymbol(itsOp1) } ));
                }
    
                // val2 is the lower bound, so op2 must be GT or GE.
                if ((itsOp2!=RangeOp.GT) && (itsOp2!=RangeOp.GE))
                {
                    errors.add(new APIException(RuntimeMessages.RANGE_INVALID_LOWER_BOUND_OPERATOR,
                                    new Object[] { RangeOp._getSymbol(itsOp2) } ));
                }
            }
        }
    }


	public RangeOp getOp1()
		throws APIException
	{
		get();
		return itsOp1;
	}

	public void	setOp1(RangeOp op1)
        throws APIException
	{
    	preSet();
		itsOp1= op1;
		postSet();
	}


	public RangeOp getOp2()
		throws APIException
	{
		get();
		return itsOp2;
	}

	public void	setOp2(RangeOp op2)
        throws APIException
	{
    	preSet();
		itsOp2= op2;
		postSet();
	}

	public Object getVal1()
		throws APIException
	{
		get();
		return itsVal1;
	}

	public void	setVal1(Object val1)
        throws APIException
	{
    	preSet();
		itsVal1= val1;
		postSet();
	}

	public Object getVal2()
		throws APIException
	{
		get();
		return itsVal2;
	}

	public void	setVal2(Object val2)
        throws APIException
	{
    	preSet();
		itsVal2= val2;
		postSet();
	}
	/**
	 * @return Returns the valList.
	 */
	public TypedVector<Object> getValList()
	    throws APIException
	{
        get();
	    return itsValList;
	}
	/**
	 * @param valList The valList to set.
	 */
	public void setValList(TypedVector<Object> valList)
	    throws APIException
	{
    	preSet();
	    // The vector reference is stored as given.
	    itsValList = valList;
		postSet();
	}

    /**
     * For configurations older than version 8.0003, strips a trailing \n from
     * string values in the value list and marks the object as not published.
     */
    public void finishConversion(ConfigReader reader, Map<String,Object> conversionLookupCache)
        throws APIException
    {
        super.finishConversion(reader,conversionLookupCache);
        int mode = reader.compareVersion("8.0003");  //$NON-NLS-1$
        if (mode >= 0) return;
        
        // strip trailing \n from string values
        if (itsValList != null)
        {
            // A new vector is filled in the original order. At most one trailing newline is
            // removed, e.g. "abc\n\n" becomes "abc\n", and an empty string is kept as it is.
            TypedVector<Object> vReplaceList = new TypedVector<Object>();
            Iterator<Object> iter = BaseUtil.iterator(itsValList);
            while(iter.hasNext())
            {
                Object obj = iter.next();
                if (obj instanceof String)
                {
                    String value = (String)obj;
                    int last = value.length()-1;
                    if (last >= 0 && value.charAt(last) == '\n')
                    {
                        value = value.substring(0, last);
                        vReplaceList.add(value);
                    }
                    else
                    {
                        vReplaceList.add(obj);
                    }
                }
                else vReplaceList.add(obj);
            }
            itsValList = vReplaceList;
        }
        
        // Runs for every configuration that gets past the version check, even when itsValList is
        // null.
        _setIsPublished(false);
    }

}
