/*
 * Dimension is a stored configuration object that maps runtime values to dimension members. Each
 * getter calls get() before reading its field, and each setter wraps its assignment in preSet()
 * and postSet(). At runtime, fetchRuntimeInfo builds a RuntimeInfo snapshot once and reuses it.
 * The snapshot holds the members (with the "other" member kept apart), the scope expressions, the
 * flags and a cache from value string to member. The match methods pick a DimScopeExpr, and
 * findMatchingDimMember evaluates it and turns the output into a member. The rest covers
 * validation, the import and export hooks, delete checks and leaf lookups done through a matcher.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.Util;
import com.ixderio.lg.agent.AgentEvent;
import com.ixderio.lg.agent.IDimScopeExprCtx;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.BPStateRefBase;
import com.ixderio.lg.db.IExportable;
import com.ixderio.lg.db.KPI;
import com.ixderio.util.ICache;
import com.ixderio.util.UBCache;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Dimension extends BaseData implements IExportable
{
/**
 * Typed vector of dimensions; typedGet returns an element as a Dimension without a cast at the
 * call site.
 */
public static class VectorOf extends TypedVector<Dimension>
{
	public VectorOf()                                {}
	public VectorOf(int initialSize)                 {super(initialSize);}
	public VectorOf(Collection< ? extends Dimension> c) {super(c);}
	
	public Dimension typedGet(int index) {return get(index);}
}
/**
 * Same as VectorOf but built on TypedVector.Unsorted, so no sorting is applied.
 */
public static class UnsortedVectorOf extends TypedVector.Unsorted<Dimension>
{
	public UnsortedVectorOf()                                {}
	public UnsortedVectorOf(int initialSize)                 {super(initialSize);}
	public UnsortedVectorOf(Collection< ? extends Dimension> c) {super(c);}
	
	public Dimension typedGet(int index) {return get(index);}
}

/**
 * CompareDerivative keeps no state, so this one shared instance can be reused by every sort.
 */
public static final Comparator<Dimension> COMPARATOR_DERIVATIVE = new CompareDerivative();

// Comparator to sort derivatives according to their depth from the "root" dimension
public static class CompareDerivative implements Comparator<Dimension>
{	
	public int compare(Dimension d1, Dimension d2)
	{
	try
	{
		// Orders by depth, shallowest first: a root (depth 0) sorts before a dimension two parent
		// links away (depth 2).
		return d1.depth() - d2.depth();
	}
	catch (APIException e)
	{
		// If a parent lookup fails, the error is logged and the two dimensions are reported as
		// equal.
		Log.log(e);
	}
	
	return 0;
	}
} // CompareDerivative

/**
 * Counts derivParent links up to the dimension whose parent is null. For example, if A's parent is
 * B and B has no parent, A has depth 1.
 */
private int depth() throws APIException
{
int depth = 0;

Dimension nextDimension = this;

while (nextDimension.getDerivParent() != null)
	{
	nextDimension = nextDimension.getDerivParent();
	depth++;
	}

return depth;
} // depth

public DimScopeExpr match(AgentEvent e, IDObjectTarget tgt, Map<String,Integer> infos) throws APIException
{
// Events flagged as client events never match any scope, so scope evaluation is skipped for them.
if (e.getIsClient()) return null;
	
return match(tgt, infos);
} // match

// matches on the scopes only
public DimScopeExpr match(IDObjectTarget tgt, Map<String,Integer> infos) throws APIException
{	
RuntimeInfo rtInfo = fetchRuntimeInfo();

DimScopeExpr[] dimScopes = rtInfo.getScopeData();

// The checkpoint filter runs first, and no scope is returned unless every configured checkpoint
// name is present in infos.
if (! rtInfo.matchesBPStateScopeCheckpoints(infos)) return null;

// A single catch-all scope short-circuits the search and returns that only entry.
if (rtInfo.getMatchesAny()) return dimScopes[0];

// Otherwise the first scope in array order whose match(tgt) succeeds wins, so the order of the
// scope data decides ties.
for (DimScopeExpr ds : dimScopes)
	{
	if (ds.match(tgt))
		return ds;
	}

return null;
} // match


public DimMember findMatchingDimMember(DimScopeExpr dimScope, IDimScopeExprCtx cntxt) throws APIException
{
// Evaluate the dim expression
Object exprOut = dimScope.eval(cntxt);

// Match expression outputs to DimMembers
RuntimeInfo rtInfo = fetchRuntimeInfo();
// The expression output is expected to be blank, a DimMember or a String; findDimMember handles
// each case.
return findDimMember(exprOut, rtInfo);
} // findMatchingDimMember

/**
 * Minimum gap, in milliseconds (one minute), between two truncation log messages.
 */
private final static long kLongExprMsgInt = 60000L;
/**
 * Default maximum value length, used when the configured length is not positive.
 */
private static final int kExprMaxLen = 256;
/**
 * Time of the last truncation message. It is static, so one message in any dimension silences the
 * message for all dimensions for the next minute.
 */
private static long     kLongExprMsgTS = 0;
// search through current values
private static DimMember findDimMember(Object exprOut, RuntimeInfo rtInfo) throws APIException
{
// A blank output yields null when the dimension ignores nulls; otherwise it goes to the "other"
// bucket.
if (BaseUtil.isBlank(exprOut))
	{
	if (rtInfo.getIgnoresNull()) return null;

	return rtInfo.getOtherDimMember();
	} // blank value

// need to compare value to DimScopes and DimMembers
if (exprOut instanceof DimMember)
	return (DimMember)exprOut;

// Assertions run only when enabled; without them, a value of any other type fails at the String
// cast below with ClassCastException.
assert exprOut instanceof String : "Dimension expression returned unrecognized type: " + exprOut.getClass().getName();

String valueStr = (String)exprOut;

// Truncation happens before the cache lookup, so cache keys and member matching both use the same
// string. For example, a 300-character value with a limit of 256 is looked up by its first 256
// characters.
valueStr = truncateExprString(valueStr, rtInfo);

{
	// check the FixedValueCache
	// if the input string matches a member in the cache return the member
	// NOTE: There can be cases where a input string will match with more members. We return the first one we find.
ICache cache = rtInfo.getFixedValueCache();

// The cache can return three things: a DimMember, the NULL_VAL marker for a value already known to
// resolve to nothing, or null for a value not yet seen.
Object val = cache.get(valueStr);

// A cached "no member" result returns at once, without scanning the members again.
if (val == NULL_VAL) return null;

{
	DimMember dimMember = (DimMember)val;
	
	if (dimMember != null)
	{
		assert dimMember.match(valueStr) : 
				"Values must match the cached dimension member entry: " + valueStr;
		
		return dimMember;
	}
}

// check the dimension members...
for (DimMember dimMember : rtInfo.getMembers())
	{
	if (dimMember.match(valueStr))
	{
		// Only members with a fixed mapping are cached here; a member without one is matched again
		// by scanning on each later call.
		if (dimMember.fixedMapping()) cache.put(valueStr, dimMember);
		return dimMember;
	}
	}

DimMember dimMember = null;

// Fallback order: a dynamic dimension creates a new member named by the value; otherwise, unless
// nulls are ignored, the value goes to the "other" member; otherwise the result is null.
if (rtInfo.getIsDynamic())
	dimMember = DimMember.create(valueStr, rtInfo.getDimension(), true);
else if (! rtInfo.getIgnoresNull())
	dimMember = rtInfo.getOtherDimMember();

// The fallback result is cached either way. A newly created dynamic member is reused for the same
// value later, and a null result is stored as NULL_VAL.
if (dimMember != null) cache.put(valueStr, dimMember);
else				   cache.put(valueStr, NULL_VAL);

return dimMember;
}
} // findDimMember

/**
 * A marker object, distinct from null, so a cached "nothing matches" entry can be told apart from
 * a cache miss.
 */
private static final Object NULL_VAL = new Object();

/**
 * Cuts the value to the runtime maximum length and logs the cut at most once per kLongExprMsgInt
 * across all dimensions.
 */
private static String truncateExprString(String exprStr, RuntimeInfo rtInfo)
		throws APIException
{
int valueLen = exprStr.length();
int exprLen  = rtInfo.getExprMaxLen();

if ((valueLen > exprLen))
	{
	exprStr = exprStr.substring(0, exprLen);
	
	long                  ts = System.currentTimeMillis();
	// For example, with the last message at 0 ms, a cut at 30000 ms is not logged, while a cut at
	// 61000 ms is logged and becomes the new reference time.
	if ((ts - kLongExprMsgTS) > kLongExprMsgInt)
		{
		Log.log(RuntimeMessages.DIMMEMBER_VALUE_TRUNCATED,
				new Object[] {rtInfo.getDimension().getKeyName(), new Integer(exprLen)});
		kLongExprMsgTS = ts;
		} // if it's been a long time since the last message
	} // if the string is too long
	
return exprStr;
} // truncateExprString

public String getDescription() throws APIException
{
get();
return itsDescription;
}
public void setDescription(String pDescription) throws APIException
{
preSet();
itsDescription = pDescription;
postSet();
}

public Integer getExprMaxLen() throws APIException
{
get();
return itsExprMaxLen;
}
/**
 * A null or non-positive value falls back to kExprMaxLen when RuntimeInfo is built.
 */
public void setExprMaxLen(Integer pExprMaxLen) throws APIException
{
preSet();
itsExprMaxLen = pExprMaxLen;
postSet();
}

public DimMember.VectorOf getMembers() throws APIException
{
get();
return itsMembers;
}
public void setMembers(DimMember.VectorOf pMembers) throws APIException
{
preSet();
itsMembers = pMembers;
postSet();
}

public DimScopeExpr.VectorOf getScopeData() throws APIException
{
get();
return itsScopeData;
}
public void setScopeData(DimScopeExpr.VectorOf pScopeData) throws APIException
{
preSet();
itsScopeData = pScopeData;
postSet();
}

public Boolean getIgnoresNull() throws APIException
{
get();
return itIgnoresNull;
}
/**
 * When true, blank values, and unmatched values in a non-dynamic dimension, resolve to null
 * instead of the "other" member.
 */
public void setIgnoresNull(Boolean pIgnoresNull) throws APIException
{
preSet();
itIgnoresNull = pIgnoresNull;
postSet();
}

public Boolean getIsDynamic() throws APIException
{
get();
return itIsDynamic;
}
/**
 * When true, unmatched values create new members instead of falling back.
 */
public void setIsDynamic(Boolean pIsDynamic) throws APIException
{
preSet();
itIsDynamic = pIsDynamic;
postSet();
}

public Boolean getIsHidden() throws APIException
{
get();
return itIsHidden;
}
public void setIsHidden(Boolean pIsHidden) throws APIException
{
preSet();
itIsHidden = pIsHidden;
postSet();
}


// Returns all dimensions that must be implicitly populated as a result of this
// dimension being populated
public Dimension.VectorOf getDerivatives() throws APIException
{
get();
return itsDerivatives;
}
/**
 * The field infos for derivatives and derivParent name each other's field, so the two fields
 * describe the same link from opposite ends.
 */
public void setDerivatives(Dimension.VectorOf pDerivatives) throws APIException
{
preSet();
itsDerivatives = pDerivatives;
postSet();
}


// This relationship allows easy traversal from the lowest dimensionality 
// to the highest
public Dimension getDerivParent() throws APIException
{
get();
return itsDerivParent;
}
// sets the parent to this dimension
public void setDerivParent(Dimension pDerivParent) throws APIException
{
preSet();
itsDerivParent = pDerivParent;
postSet();
}

public KPI getKPI() throws APIException
{
get();
return itsKPI;
}
public void setKPI(KPI pKPI) throws APIException
{
preSet();
itsKPI = pKPI;
postSet();
}

public BPStateRefBase getRelTimeSource() throws APIException
{
get();
return itsRelTimeSource;
}
public void setRelTimeSource(BPStateRefBase pRelTimeSource) throws APIException
{
preSet();
itsRelTimeSource = pRelTimeSource;
postSet();
}

public Boolean getIsDisabled() throws APIException
{
get();
return itIsDisabled;
}
public void setIsDisabled(Boolean pIsDisabled) throws APIException
{
preSet();
itIsDisabled = pIsDisabled;
postSet();
}

public Boolean getIsPopulatedOnResponse() throws APIException
{
get();
return itIsPopulatedOnResponse;
}
public void setIsPopulatedOnResponse(Boolean pIsPopulatedOnResponse) throws APIException
{
preSet();
itIsPopulatedOnResponse = pIsPopulatedOnResponse;
postSet();
}

public BPStateRefBase getBPStateScope() throws APIException
{
get();
return itsBPStateScope;
}
public void setBPStateScope(BPStateRefBase pBPStateScope) throws APIException
{
preSet();
itsBPStateScope = pBPStateScope;
postSet();
}

public VectorOfString getBPStateScopeCPs() throws APIException
{
get();
return itsBPStateScopeCPs;
}
/**
 * The parameter has the same name as the field, so the this qualifier is required to assign the
 * field.
 */
public void setBPStateScopeCPs(VectorOfString itsBPStateScopeCPs) throws APIException
{
preSet();
this.itsBPStateScopeCPs = itsBPStateScopeCPs;
postSet();
}

	/**
	 * Values are copied from the Dimension when the snapshot is built, and fetchRuntimeInfo keeps
	 * the first snapshot, so later setter calls do not change what the runtime lookups see.
	 */
	private static class RuntimeInfo
	{
	private       DimMember[]          itsMembers;
	private final DimScopeExpr[]       itsScopeData;
	private final Dimension            itsDimension;
	private final boolean              itIgnoresNull;
	private final boolean              itIsDynamic;
	private final boolean              itMatchesAny;

	private       int                  itsExprMaxLen;
	private		  DimMember			   itsOtherDimMember;
	private final ICache			   itsFixedValueCache;

    private final boolean              itIsDisabled;
    private final boolean              itIsPopulatedOnResponse;
    private final String[]             itsBPStateScopeCPs;
	
	RuntimeInfo(Dimension createFrom) throws APIException
	{
	// The dimension is loaded before any getter is read, so the snapshot reflects the stored data.
	createFrom.load();
	
	itsDimension = createFrom;
	
	// itsDimension must be assigned before this call, because the assertions in prepareMembers
	// read its key ID.
	prepareMembers(createFrom.getMembers());
	
	itsScopeData               = toArray(createFrom.getScopeData());
	itIgnoresNull              = booleanValue(createFrom.getIgnoresNull());
	itIsDynamic                = booleanValue(createFrom.getIsDynamic());
	// Must follow the assignment of itsScopeData. matchesAny reads element 0, so it expects at
	// least one scope expression.
	itMatchesAny               = matchesAny(itsScopeData);
	itsExprMaxLen              = intValue(createFrom.getExprMaxLen());
	itIsDisabled               = booleanValue(createFrom.getIsDisabled());
	itIsPopulatedOnResponse    = booleanValue(createFrom.getIsPopulatedOnResponse());
    itsBPStateScopeCPs         = Util.vosToArray(createFrom.getBPStateScopeCPs());
	
	
	// For example, a configured length of 0 becomes 256.
	if (itsExprMaxLen <= 0)
		itsExprMaxLen = kExprMaxLen;
		
	// Each dimension gets its own cache, which findDimMember fills with value-to-member results.
	itsFixedValueCache = UBCache.create(true, 
	                                    10, 
	                                    GeneralUtil.CACHE_SIZE);
	} // ctor
	
	/**
	 * Splits the members into the first one flagged as "other" and a regular array. The array is
	 * sized count-1, which assumes exactly one "other" member: for example, 5 members give 4
	 * regular members plus the "other" one.
	 */
	private void prepareMembers(DimMember.VectorOf members) throws APIException
	{
	int count = BaseUtil.size(members);
	
	assert count > 0 : "There must always be 1 (other) member in the dimension: " + itsDimension.getKeyID();
		
	// When assertions are off, an empty member list leaves an empty array and no "other" member.
	if (count <= 0)
		{
		itsMembers = new DimMember[0];
		return;
		}
		
	DimMember[] memArr = new DimMember[count-1];
	
	int         index  = 0;
	
	for (int i=0; i < count; i++)
		{
		DimMember dm = members.typedGet(i);
		
		if ((itsOtherDimMember == null) && (dm.fetchIsOther()))
			{
			itsOtherDimMember = dm;
			
			// The "other" member must accept a null value, because blank expression outputs are
			// routed to it.
			assert itsOtherDimMember.match((String)null) : "Null value must match the default bucket: " + itsOtherDimMember;
			}
		else
			{
			memArr[index++] = dm;
			}
		}
		
	assert itsOtherDimMember != null : "Failed to locate (other) dimmember: " + itsDimension.getKeyID();

	itsMembers = memArr;
	} // prepareMembers


	/**
	 * A null or empty vector yields an empty array instead of null.
	 */
	private static DimScopeExpr[] toArray(DimScopeExpr.VectorOf vector)
	{
	int count = BaseUtil.size(vector);
	
	if (count > 0)
		return vector.toArray(new DimScopeExpr[count]);
	return new DimScopeExpr[0];
	} // toArray
	
	// matchesAny is true if the array contains 1 DimScope and it matches any scope
	private static boolean matchesAny(DimScopeExpr[] arr) throws APIException
	{
	if ((arr.length)>1) return false;
	
	return arr[0].matchesAnyScope();	
	}

    /**
     * No configured checkpoints means the filter always passes. Configured checkpoints with null
     * infos fail. Otherwise every name must be a key of infos: for example, checkpoints {A,B} with
     * infos {A:1} fail.
     */
    private boolean matchesBPStateScopeCheckpoints(Map<String,Integer> infos) 
    {
    if (BaseUtil.isBlank(itsBPStateScopeCPs)) return true;
    
    if (infos==null) return false;
    
    int cpFilterSize  =  BaseUtil.size(itsBPStateScopeCPs);
    
    for (int i = 0; i<cpFilterSize; i++)
   	   {
   	   if (!infos.containsKey(itsBPStateScopeCPs[i])) return false;
   	   }
    return true;
    }
	
	public final Dimension getDimension()          { return itsDimension; }
	
	public final DimMember[] getMembers()          { return itsMembers; }
	public final DimMember getOtherDimMember() {return itsOtherDimMember;}
	
	public final DimScopeExpr[] getScopeData()     { return itsScopeData; }
	public final boolean getIgnoresNull()          { return itIgnoresNull; }
	public final boolean getIsDynamic()            { return itIsDynamic; }
	public final boolean getMatchesAny()           { return itMatchesAny; }
	public final int     getExprMaxLen()           { return itsExprMaxLen; }
	
	public final ICache  getFixedValueCache() { return itsFixedValueCache; }

    public final boolean getIsDisabled() {return itIsDisabled;}

    public final boolean getIsPopulatedOnResponse()  {return itIsPopulatedOnResponse;}
   
    public final String[] getBPStateScopeCPs() {return itsBPStateScopeCPs;}
} // RuntimeInfo subclass

//
// STORAGE

		protected	String				itsDescription;
		protected	DimMember.VectorOf	itsMembers;
		protected	DimScopeExpr.VectorOf itsScopeData;
		protected	Boolean				itIgnoresNull;
		protected	Boolean				itIsDynamic;
		protected	Boolean             itIsHidden;     // flag: used to identify "holder" dimensions and system-defined
		protected	Dimension.VectorOf	itsDerivatives;

		protected	KPI					itsKPI;
		protected	BPStateRefBase		itsRelTimeSource; 
		protected	Integer				itsExprMaxLen;

		protected	Boolean				itIsDisabled;
		protected   Boolean             itIsPopulatedOnResponse;

		protected   BPStateRefBase      itsBPStateScope;
		protected   VectorOfString      itsBPStateScopeCPs;
		protected	Dimension			itsDerivParent;     // single reference to a parent dimension

    /**
     * Transient, so the runtime snapshot is never stored with the object and is rebuilt on demand.
     */
    private transient RuntimeInfo itsRuntimeInfo;
    public  transient AgentConfig itsAgentConfig;

    static final FieldInfo itsMembersInfo        = new FieldInfo("itsDimension", false, false, FieldInfo.kDeleteCascade, 1, 16);
    static final FieldInfo itsScopeDataInfo      = new FieldInfo("itsDimension", 8, FieldInfo.kDeleteCascade);
    /**
     * These two infos point at each other's field, tying derivatives and derivParent together as a
     * pair.
     */
    static final FieldInfo itsDerivativesInfo    = new FieldInfo("itsDerivParent");
    static final FieldInfo itsDerivParentInfo    = new FieldInfo("itsDerivatives");
    static final FieldInfo itsKPIInfo            = new FieldInfo(128);
    static final FieldInfo itsRelTimeSourceInfo  = new FieldInfo(1, FieldInfo.kDeleteCascade);
    static final FieldInfo itsBPStateScopeInfo   = new FieldInfo(1, FieldInfo.kDeleteCascade);
    static final FieldInfo itsKeyNameInfo        = new FieldInfo(false, true);


public static final String KEY_NAME_PORTALS        = "Portals";
/**
 * Evaluates to "Dimension.Portals"; the default member key ID below is
 * "Dimension.Portals.DefaultMember".
 */
public static final String KEY_ID_PORTALS          = "Dimension." + KEY_NAME_PORTALS;

// key ID of the default member of the Portals dimension
public static final String KEY_ID_PORTALS_DEFAULT  = KEY_ID_PORTALS + ".DefaultMember";

//
// PUBLIC INTERFACE

	protected void subValidate(List<APIException> errors) throws APIException
	{
	// Errors are added to the list instead of thrown. At least one member is required. On the
	// server product, bpStateScopeCPs must be blank and a scope's key ID must equal the one
	// computed from this key ID; elsewhere the scope must be blank.
	super.subValidate(errors);
	
	Util.validateNotIsBlank(errors, this, "members", itsMembers, false);
	
	if (ProductInfo.isIxderioServer())
		{
		Util.validateIsBlank(errors, this, "bpStateScopeCPs", itsBPStateScopeCPs);
		
		if (!BaseUtil.isBlank(itsBPStateScope))
			{
			String expectedKeyID = itsBPStateScope.computeDimensionBPStateScopeKeyID(itsKeyID);
			
		    Util.validateEquals(errors, this, 
		                        "itsBPStateScope.itsKeyID", itsBPStateScope.getKeyID(), false, 
		                        expectedKeyID);
			}
		}
	else
		{
		Util.validateIsBlank(errors, this, "businessProcessStateScope", itsBPStateScope);
		}
	
	// Hidden and visible dimensions each forbid a different reference: the scope or the relative
	// time source.
	if (booleanValue(itIsHidden))
		{
		// a hidden dimension must not have a business process state scope
		Util.validateIsBlank(errors, this, "businessProcessStateScope",  itsBPStateScope);
		} // hidden dimension
	else
		{
		// a non-hidden dimension must not have a relative time source
		Util.validateIsBlank(errors, this, "relTimeSource",  itsRelTimeSource);
		}
	}
	
	protected void lightValidate(List<APIException> errors) throws APIException
	{
	super.lightValidate(errors);
	}

	public void finishConversion(ConfigReader reader, Map<String,Object> instances) throws APIException
	{
	super.finishConversion(reader, instances);

    // Only for configurations older than version 8.0000: the Portals dimension, identified by its
    // key ID, gets the standard key name.
    if (reader.compareVersion("8.0000") < 0)
    	{
    	// configurations older than 8.0000 get the standard name for the 'Portals' dimension
    	if (KEY_ID_PORTALS.equals(getKeyID()))
    		{
			setKeyName(KEY_NAME_PORTALS);
    		}
		}

	}
	
	/**
	 * Builds the snapshot on first use and keeps it; it may only be called inside a runtime
	 * configuration manager.
	 */
	private RuntimeInfo fetchRuntimeInfo() throws APIException
	{
	assert inRuntimeConfigMgr();
	
	RuntimeInfo rtInfo = itsRuntimeInfo;
	
	if (rtInfo == null)
		{
		rtInfo        = new RuntimeInfo(this);
		itsRuntimeInfo = rtInfo;
		}
		
	return rtInfo;
	} // fetchRuntimeInfo

public boolean fetchIsDisabled() throws APIException
{
// Non-leaf objects answer from the runtime snapshot or from their own field. Leaf objects answer
// through a matcher query on the full record, as the two methods that follow also do.
if (! _getIsLeaf())
	{
	if (inRuntimeConfigMgr())  return fetchRuntimeInfo().getIsDisabled(); 
	
	return booleanValue(getIsDisabled());
	}

return createAndExecuteFieldsMatcher().getIsDisabled();
}

public boolean fetchIsPopulatedOnResponse() throws APIException
{
if (! _getIsLeaf())
	{
	if (inRuntimeConfigMgr())  return fetchRuntimeInfo().getIsPopulatedOnResponse(); 
	
	return booleanValue(getIsPopulatedOnResponse());
	}

return createAndExecuteFieldsMatcher().getIsPopulatedOnResponse();
}


/**
 * Builds an empty Dimension as a search pattern and attaches a matcher keyed by this key ID. The
 * find call fills the matcher's fields as a side effect, and the filled matcher is returned. If no
 * record is found, the flags stay false and the checkpoints stay null.
 */
private DimensionFieldsMatcher createAndExecuteFieldsMatcher()
				throws APIException
{
Dimension             tmp      = new Dimension();
DimensionFieldsMatcher matchers = new DimensionFieldsMatcher(getKeyID());

tmp.updateBaseDataMatcher(matchers);
      
_getConfigMgr().find(tmp);

return matchers;
}

public String[] fetchBPStateScopeCPs() throws APIException
{
if (! _getIsLeaf())
	{
	if (inRuntimeConfigMgr())  return fetchRuntimeInfo().getBPStateScopeCPs();

	BPStateRefBase bpStateScope = getBPStateScope();

	// A dimension without a business process state scope has no checkpoints, and the result is
	// null.
	if (bpStateScope==null) return null;
	
	return Util.vosToArray(bpStateScope.computeBPStateScopeCPs());
	}

return createAndExecuteFieldsMatcher().getBPStateScopeCPs();
}


/**
* This is used at RuntimeConfig load time to retrieve some specific fields that may not have been fetched.
* This returns some field values of a Dimension
*/
private static class DimensionFieldsMatcher extends BaseMatcher
{
protected boolean  itIsDisabled;
protected boolean  itIsPopulatedOnResponse;
protected String   itsDimensionID;
protected String   itsBPStateScopeCPs[];

public DimensionFieldsMatcher(String dimensionID)
{
itsDimensionID=dimensionID;
}

public boolean getIsDisabled()
{
return itIsDisabled;
}

public boolean getIsPopulatedOnResponse()
{
return itIsPopulatedOnResponse;
}

public String[] getBPStateScopeCPs()
{
return itsBPStateScopeCPs;
}

/**
 * Looks up the dimension by ID and copies its fields. It always returns an empty list, so the find
 * itself reports no matches.
 */
public List< ? extends BaseData > findMatches(BaseData patternData, IBaseDataMatcher.MatcherContext matcherContext) throws APIException
	{
	Dimension matched = (Dimension)getBaseData(itsDimensionID);
	
	if (matched!=null)
		{
		itIsDisabled            = booleanValue(matched.getIsDisabled());
		itIsPopulatedOnResponse = booleanValue(matched.getIsPopulatedOnResponse());
		
		BPStateRefBase ref = matched.getBPStateScope();
            	   
        if (ref!=null) itsBPStateScopeCPs   = Util.vosToArray(ref.computeBPStateScopeCPs());
		}
	
	return Collections.emptyList();
	}
}

// USED AT EXPORT FOR USER-CREATED ONLY
public boolean fetchSystemDefined() throws APIException
{
return booleanValue(getIsHidden());
}

/**
 * After marking explicit nulls, removes members, owner, group and access bits so the imported copy
 * starts without them.
 */
public void prepareForImport() throws APIException
{
Util.setExplicitNullFields(this);
// clear the dim members
setMembers(null);

setBaseOwner(null);
setBaseGroup(null);
setAccessBits(null);
}

/**
 * Replaces the member vector with one holding only the non-dynamic members: for example, 3 members
 * with 1 dynamic leave 2.
 */
public void prepareForExport() throws APIException
{
int count = BaseUtil.size(itsMembers);
	
// dynamic members are not exported
DimMember.VectorOf onlyPublic = new DimMember.VectorOf(count);

for (int i=0; i < count; i++)
	{
	DimMember mem = itsMembers.typedGet(i);
	if (! DimMember.booleanValue(mem.getIsDynamic()))
		onlyPublic.add(mem);
	}
	
setMembers(onlyPublic);

_setVectorAdd(true);
}

protected void doCanDelete() throws APIException
{
// Deletion is refused while a Java plugin instance uses this dimension. The message names the
// plugin, or "<<unknown>>" if it has none.
JavaPluginInstance inJPI = (JavaPluginInstance)inUseBy(JavaPluginInstance.class);
if (! BaseUtil.isBlank(inJPI))
	{
	String jplName = "<<unknown>>";
	JavaPluginLC jpl = inJPI.getJavaPluginLC();
	if (jpl != null)
		jplName = jpl.getKeyName();
	throw new APIException(IntegrityMessages.CANT_DELETE_DIMENSION_IN_USE,
				new Object[]{getKeyName(), jplName});
	}
	
// Determine if DimMember can be deleted
int count = BaseUtil.size(itsMembers);
// Each member's canDelete runs before the superclass check, so any member that refuses blocks
// deletion of the dimension.
for (int i=0; i < count; i++)
	{
	DimMember member = itsMembers.get(i);
	member.canDelete();
	}
	
super.doCanDelete();
} // doCanDelete
	
public boolean canBeExported() throws APIException
{
// Hidden (system-defined) dimensions are left out of export.
return ! fetchSystemDefined();
}

public BaseData substituteExporteDependency() throws APIException
{
// substitute the business process using this dimension, if any
Class bp = Util.classForName("com.ixderio.lg.server.db.BusinessProcess", true);
BaseData tmp = inUseBy(bp);
if (tmp == null) return this;

return tmp;
} // substituteExporteDependency

// searches through Dimension's members to find the "other" dimension
public DimMember fetchOtherDimMember() throws APIException
{
// At runtime the cached "other" member is used. Otherwise the members are scanned and the first
// one flagged as "other" is returned.
if (inRuntimeConfigMgr())
	{
	return fetchRuntimeInfo().getOtherDimMember();
	}

DimMember.VectorOf dms = getMembers();

int count = Util.size(dms);
for (int i=0; i < count; i++)
	{
	DimMember dm = dms.typedGet(i);
	if (dm.fetchIsOther())
		return dm;
	}
	
assert false : "Dimension has no default (other) DimMember";

return null;
} // fetchOtherDimMember

} // Dimension
