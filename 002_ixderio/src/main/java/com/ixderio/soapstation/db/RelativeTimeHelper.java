/*
 * Resolves a relative-time value for a call in one of two ways. The first finds a configured
 * relative time assignment for a dimension and site and reads the call's value for the checkpoint
 * it names. The second scans the call's own checkpoints for the smallest value on a given
 * dimension. Assignment lookup runs computeRelativeTime, then findAssignment, then
 * findAssignments. The last caches, per dimension and site, the list produced by running
 * RTAMatcher through the runtime configuration manager. That cache lives in the caller's global
 * context map, so it lasts exactly as long as that map is reused.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.Util;
import com.ixderio.lg.db.BusinessProcessStub;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.util.ICache;
import com.ixderio.util.Shared;
import com.ixderio.util.UBCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for the relative time concents
 */
public class RelativeTimeHelper
{
	/**
	 * A constant which means there can never be a relative time value.
	 */
	public static final int NO_VALUE = Integer.MIN_VALUE;

	/**
	 * Lower and upper size bounds given to UBCache.create when the assignment cache is first
	 * created inside a global context map.
	 */
	private static final int CACHE_MIN = 512;
	private static final int CACHE_MAX = GeneralUtil.CACHE_SIZE;

	/**
	 * Runs the engine to look for a relative time assignment and then use that assignment to compute the relative time value.
	 *
	 * This will be the delta time between the computed relative time and the computed relative time's required checkpoint.
	 *
	 * @param globalContextSet a set of common objects to improve performance.
	 */
	public static Integer computeRelativeTime(String anyCPNameDimensionKeyID, IDObjectTarget anySite, CallDataStruct aCall, Map<Object, Object> globalContextSet) throws APIException
	{
		// The call's checkpoint names are passed so that only an assignment needing no checkpoint,
		// or one whose required checkpoint the call already has, can be chosen.
		RelativeTimeAssignment rta = findAssignment(anyCPNameDimensionKeyID, anySite, aCall.itsCPNames, globalContextSet);
		if (rta == null)
			return null;
		// Null is returned when no assignment applies; otherwise the call's value for the
		// checkpoint the assignment names.
		return aCall._getCPValue(rta.getCheckpointName());
	}

	/**
	 * Uses no assignments: maps each of the call's checkpoint names to a dimension key and returns
	 * the smallest value on dimKeyID. Example: names A, B, C map to d1, d2, d1 with values 40, 10,
	 * 25; for d1 the result is 25. Null comes back for a null dimension, a call with no
	 * checkpoints, a blank map or no match.
	 */
	public static Integer computeRelativeTime2Int(String dimKeyID, CallDataStruct aCall, final Map<Object, Object> aGlobalContext) throws APIException
	{
		if (dimKeyID == null)
			return null;

		if (Util.isBlank(aCall.itsCPNames))
			return null;

		// The checkpoint-name-to-dimension-key map comes from BusinessProcessStub and is shared
		// through the global context.
		final Map cpNameToDimKey = BusinessProcessStub.getCPNameToDimKeyCache(aGlobalContext);
		if (BaseUtil.isBlank(cpNameToDimKey))
			return null;

		int minValue = Integer.MAX_VALUE;
		Integer retVal = null;
		// itsCPNames and itsCPValues are read in parallel, so position ii of the names pairs with
		// position ii of the values.
		final int size = aCall.itsCPNames.size();
		for (int ii=0; ii<size; ++ii)
		{
			String cpNameDimKey = (String)cpNameToDimKey.get(aCall.itsCPNames.get(ii));
			if ((cpNameDimKey != null) && dimKeyID.equals(cpNameDimKey))
			{
				// this is a checkpoint on the right dimension - note this if its less than our current min
				Integer value = aCall.itsCPValues.typedGet(ii);
				int thisRT = value;
				// Strict less-than keeps the earliest checkpoint when two on the dimension share
				// the minimum value.
				if (thisRT < minValue)
				{
					minValue = thisRT;
					retVal = value;
				}
			}
		}

		return retVal;
	}

	/**
	 * Returns all the relative time assignments that are applicable to a given dimension and site.
	 *
	 * @param globalContextSet a set of common objects to improve performance.
	 */
	private static List<RelativeTimeAssignment> findAssignments(String dimensionKeyID, IDObjectTarget site, Map<Object, Object> globalContextSet) throws APIException
	{
		List<RelativeTimeAssignment> retVal;

		// The cache is created on first use within a context map and stored back into it, so later
		// calls sharing that map reuse it.
		ICache cache = (ICache)globalContextSet.get(RTA_LIST_KEY);
		if (cache == null)
		{
			cache = UBCache.create(true, CACHE_MIN, CACHE_MAX);
			globalContextSet.put(RTA_LIST_KEY, cache);
		}

		//noinspection unchecked
		RTACacheKey key = RTACacheKey.create(dimensionKeyID, site);
		key.hashCode();
		retVal = (List<RelativeTimeAssignment>)cache.get(key);

		// On a miss the matcher fills retVal. An empty result is replaced by the shared empty list
		// and still cached, so a key with no assignment does not rerun the matcher.
		if (retVal == null)
		{
			retVal = new ArrayList<RelativeTimeAssignment>();
			Shared.runtimeConfigMgr().executeMatcher(new RTAMatcher(dimensionKeyID, site), retVal);
			if (BaseUtil.isBlank(retVal))
				retVal = Collections.emptyList();
			cache.put(key, retVal);
		}

		return retVal;
	}

	/**
	 * Returns the most appropriate relative time assignment for the given dimension, site and call.
	 *
	 * @param globalContextSet a set of common objects to improve performance.
	 */
	private static RelativeTimeAssignment findAssignment(String dimensionKeyID, IDObjectTarget site, VectorOfString cpNames, Map<Object, Object> globalContextSet) throws APIException
	{
		List<RelativeTimeAssignment> retList = findAssignments(dimensionKeyID, site, globalContextSet);
		// Returns the first assignment, in list order, whose required checkpoint is blank or
		// appears in cpNames. A null cpNames lets only assignments with a blank requirement
		// through.
		for (int ee=0, len=Util.size(retList); ee<len; ee++)
		{
			RelativeTimeAssignment ret = retList.get(ee);
			String requiredCP = ret.getRequiredCPName();

		    if ( BaseUtil.isBlank(requiredCP)
			    || (cpNames != null && cpNames.indexOf(requiredCP) != -1))
		    {
		    	return ret;
		    }
		}

		return null;
	}

	private static String RTA_LIST_KEY = "RTA_LIST_KEY";

	/**
	 * Cache key for findAssignments pairing a dimension key ID with a site. Its hash is computed
	 * once and kept in itsHashCode.
	 */
	private static class RTACacheKey
	{
		static RTACacheKey create(String dimensionKeyID, IDObjectTarget site) throws APIException
		{
			assert ((dimensionKeyID != null) || (site != null)) : "It's impossible to have a relative time assignment without having at least a dimension or a site.";
			return new RTACacheKey(dimensionKeyID, site);
		}

		private RTACacheKey(String dimensionKeyID, IDObjectTarget site) throws APIException
		{
			itsDimensionKeyID = dimensionKeyID;
			itsSite = site;
		}

		@Override
		public boolean equals(Object anyOther)
		{
			// Compares the site and then the dimension, each only when this key's own value is
			// non-null.
			if (this == anyOther)
				return true;

			RTACacheKey thatKey = (RTACacheKey)anyOther;
			if (itsSite != null)
			{
				if (!itsSite.equals(thatKey.itsSite))
					return false;
			}

			if (itsDimensionKeyID != null)
			{
				if (!itsDimensionKeyID.equals(thatKey.itsDimensionKeyID))
					return false;
			}
			return true;
		}

		@Override
		public int hashCode()
		{
			// Zero marks "not yet computed", so a key whose hash really is 0 rebuilds it on every
			// call.
			if (itsHashCode == 0)
				itsHashCode = buildHashCode();
			return itsHashCode;
		}

		private int buildHashCode()
		{
			// Site hash first, then 31 times that plus the dimension hash. Example: site hash 2
			// and dimension hash 5 give 67; a null site with dimension hash 5 gives 5.
			int ret = 0;
			if (itsSite != null)
				ret = itsSite.hashCode();
			if (itsDimensionKeyID != null)
				ret = 31*ret + itsDimensionKeyID.hashCode();
			return ret;
		}

		private int itsHashCode;
		private IDObjectTarget itsSite;
		private String itsDimensionKeyID;
	}

	/**
	 * Matcher that picks, for one dimension and site, the single best relative time assignment the
	 * caller can read.
	 */
	private static class RTAMatcher extends BaseMatcher
	{
		RTAMatcher(String dimensionKeyID, IDObjectTarget site)
		{
			itsDimensionKeyID = dimensionKeyID;
			itsIdObjectHolder = site;
		}

		@Override
		public List<? extends BaseData> findMatches(BaseData aKeyRef, IBaseDataMatcher.MatcherContext aContext) throws APIException
		{
			Set<RelativeTimeAssignment> matchingRTA;
			// With a dimension, assignments indexed on that dimension are tried first, falling
			// back to root assignments (no dimension) only when none exist. Without a dimension,
			// only root assignments are considered.
			if (itsDimensionKeyID != null)
			{
				matchingRTA = findRTAForDimension();
				if (matchingRTA.isEmpty())
				{
					// no matching RTA found by dimension - we'll now look for any root RTA's
					matchingRTA = findRTAFromRoot(aContext);
				}
			}
			else
			{
				matchingRTA = findRTAFromRoot(aContext);
			}

			return findRTA(matchingRTA);
		}

		private Set<RelativeTimeAssignment> findRTAForDimension() throws APIException
		{
			Set<RelativeTimeAssignment> matchingRTA;
			// DIMENSION_STUB is one static Dimension reused as an index probe. Locking it stops
			// two threads from overwriting each other's key, and the finally block clears the key
			// even if the lookup throws.
			synchronized (DIMENSION_STUB)
			{
				DIMENSION_STUB.setKeyID(itsDimensionKeyID);
				try
				{
					matchingRTA = getIndexMatches(RelativeTimeAssignment.class, "itsDimension", DIMENSION_STUB);
				}
				finally
				{
					DIMENSION_STUB.setKeyID(null);
				}
			}
			if (BaseUtil.isBlank(matchingRTA))
				return Collections.emptySet();
			return matchingRTA;
		}

		private Set<RelativeTimeAssignment> findRTAFromRoot(IBaseDataMatcher.MatcherContext aContext)
		{
			// A null iterator yields an empty set rather than an error.
			Iterator<RelativeTimeAssignment> rtaIter = getInstancesIterator(RelativeTimeAssignment.class, aContext);
			if (rtaIter == null)
				return Collections.emptySet();

			Set<RelativeTimeAssignment> rootSet = new HashSet<RelativeTimeAssignment>();
			while (rtaIter.hasNext())
			{
				RelativeTimeAssignment rta = rtaIter.next();

				if (rta == null)
				{
					continue;
				}
				
				// we care about root RTA's only...
				if (rta.itsDimension != null)
					continue;

				rootSet.add(rta);
			}
			return rootSet;
		}

		/**
		 * Scores each candidate: no site gives 0, a site the target matches gives the length of
		 * that site's Path, and anything else gives -1. Because bestMatch starts at -1 and the
		 * test is strict, a -1 candidate is never picked. Example: a site-less assignment (0) and
		 * a matching site with a three-entry path (3) leave the second selected.
		 */
		private List<RelativeTimeAssignment> findRTA(Set<RelativeTimeAssignment> aRTASet) throws APIException
		{
			if (BaseUtil.isBlank(aRTASet))
				return Collections.emptyList();

			int bestMatch = -1;
			RelativeTimeAssignment selectedRTA = null;

			IDObjectTarget site = this.itsIdObjectHolder;
			IDObjectHolder rtaSite;
			RelativeTimeAssignment rta;
			int hostLevel;
			Iterator<RelativeTimeAssignment> iter = aRTASet.iterator();
			// Scanning stops early once a score of 4 or more is reached. Among equal scores the
			// first one met in the set's iteration order wins.
			while (iter.hasNext() && (bestMatch < 4))
			{
				rta = iter.next();
				if (rta == null)
				{
					continue;
				}
				hostLevel = -1;
				rtaSite = rta.getSite();
				if (rtaSite == null)
				{
					// this RTA applies for all sites
					hostLevel = 0;
				}
				else if (site != null && site.matches(rtaSite, false))
				{
					//noinspection unchecked
					hostLevel = rtaSite.Path().size();
				}

				if (hostLevel > bestMatch)
				{
					bestMatch = hostLevel;
					selectedRTA = rta;
				}
			}
			// If the caller cannot read the selected assignment, the result is empty; no other
			// candidate is tried.
			if ((selectedRTA != null) && super.canRead(selectedRTA))
			{
				List<RelativeTimeAssignment> retVal = new ArrayList<RelativeTimeAssignment>();
				retVal.add(selectedRTA);
				return retVal;
			}

			return Collections.emptyList();
		}

		private String itsDimensionKeyID;
		private IDObjectTarget itsIdObjectHolder;
	}
    
	@SuppressWarnings("unchecked")
	private static Dimension DIMENSION_STUB = new Dimension();

}
