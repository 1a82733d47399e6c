package com.ixderio.config;

import com.ixderio.APIException;
import com.ixderio.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The base of the matchers: gives them the objects of the config manager they run in.
 */
public class BaseMatcher implements IBaseDataMatcher {

	private MatcherContext itsContext;

	protected BaseMatcher() {
	}

	/** Set by the config manager before it runs the matcher. */
	public void setContext(MatcherContext pContext) {
		itsContext = pContext;
	}

	public MatcherContext getContext() {
		return itsContext;
	}

	private static IConfigMgr configMgr(MatcherContext pContext) {
		return pContext == null ? null : pContext.getConfigMgr();
	}

	/**
	 * The objects of class pClass (and its subclasses), or null if there is no config manager or
	 * it cannot be read (the error is logged).
	 */
	@SuppressWarnings("unchecked")
	protected <T> Iterator<T> getInstancesIterator(Class<T> pClass, MatcherContext pContext) {
		// An explicit pContext wins over the context set by setContext.
		IConfigMgr mgr = configMgr(pContext != null ? pContext : itsContext);
		if (mgr == null) {
			// Returns null rather than an empty iterator, so callers must check for null.
			return null;
		}
		try {
			// The cast is unchecked: the elements are whatever findInstancesOf returns for pClass.
			return (Iterator<T>) mgr.findInstancesOf(pClass).iterator();
		} catch (APIException e) {
			Log.log(e);
			return null;
		}
	}

	/**
	 * The objects of getMatchedObjects for which objectMatch is true. Matchers that search
	 * otherwise override this.
	 */
	public List<? extends BaseData> findMatches(BaseData pFilter, MatcherContext pContext) throws APIException {
		List<BaseData> result = new ArrayList<BaseData>();
		for (BaseData bd : getMatchedObjects(pFilter, pContext)) {
			if (objectMatch(pFilter, bd, pContext)) {
				result.add(bd);
			}
		}
		return result;
	}

	/** The candidates of findMatches: the objects of the filter's class. */
	protected List<? extends BaseData> getMatchedObjects(BaseData pFilter, MatcherContext pContext) throws APIException {
		IConfigMgr mgr = configMgr(pContext != null ? pContext : itsContext);
		// With no manager or no filter there are no candidates, so findMatches returns an empty
		// list.
		if (mgr == null || pFilter == null) {
			return new ArrayList<BaseData>();
		}
		return mgr.findInstancesOf(pFilter.getClass());
	}

	/** True if pObject matches pFilter; by default every object does. */
	public boolean objectMatch(BaseData pFilter, BaseData pObject, MatcherContext pContext) throws APIException {
		return true;
	}

	/** The objects of class pClass whose field pFieldName holds pValue. */
	@SuppressWarnings("rawtypes")
	protected java.util.Set getIndexMatches(Class<?> pClass, String pFieldName, Object pValue) throws APIException {
		java.util.Set<BaseData> result = new java.util.LinkedHashSet<BaseData>();
		// Only the context set by setContext is used here. Without it, the design config manager
		// is searched.
		IConfigMgr mgr = configMgr(itsContext);
		if (mgr == null) {
			mgr = com.ixderio.util.Shared.designConfigMgr();
		}
		if (mgr == null) {
			return result;
		}
		for (BaseData bd : mgr.findInstancesOf(pClass)) {
			// The field is looked up on each object's own class. Objects whose class lacks the
			// field never match.
			Field f = BaseData.findField(bd.getClass(), pFieldName);
			if (f != null) {
				Object v = BaseData.fieldValue(f, bd);
				// A null pValue matches the objects whose field is null.
				if (pValue == null ? v == null : pValue.equals(v)) {
					result.add(bd);
				}
			}
		}
		return result;
	}

	/**
	 * True if the current user may read pData: when the user may read the objects of other
	 * users of its class, or owns it, or nobody owns it.
	 */
	protected boolean canRead(BaseData pData) throws APIException {
		if (pData == null) {
			return false;
		}
		// The class-wide permission is checked first, so ownership is not looked at for such
		// classes.
		if (com.ixderio.tieredadmin.TieredAdminHelper.canReadOtherUsersObjects(pData.getClass())) {
			return true;
		}
		String owner = pData.getBaseOwner();
		// The owner name is compared exactly with equals. An object with no owner is readable by
		// everyone.
		return owner == null || owner.equals(com.ixderio.AccessControlState.getUserName());
	}

	/**
	 * The smaller of two sets of candidates (either may be null: no restriction). The matcher
	 * checks the candidates kept afterwards.
	 */
	@SuppressWarnings("rawtypes")
	protected java.util.Collection smallestCollection(java.util.Collection pA, java.util.Collection pB) {
		if (pA == null) {
			return pB;
		}
		if (pB == null) {
			return pA;
		}
		// On equal sizes pA is returned.
		return pB.size() < pA.size() ? pB : pA;
	}

	/** The object of key pKeyID of the config manager the matcher runs in, or null. */
	@SuppressWarnings("unchecked")
	protected <T extends BaseData> T getBaseData(String pKeyID) throws APIException {
		IConfigMgr mgr = configMgr(itsContext);
		if (mgr == null) {
			mgr = com.ixderio.util.Shared.designConfigMgr();
		}
		// The cast is unchecked. If T is wrong, the ClassCastException comes where the caller uses
		// the result.
		return mgr == null ? null : (T) mgr.findByKey(pKeyID);
	}

	/** The objects of class pClass whose field pFieldName is not null. */
	protected Iterator<? extends BaseData> getAllBDsWithFieldSet(Class<?> pClass, String pFieldName) throws APIException {
		IConfigMgr mgr = configMgr(itsContext);
		if (mgr == null) {
			// Unlike getIndexMatches and getBaseData, there is no fallback to the design config
			// manager here; callers must expect null.
			return null;
		}
		List<BaseData> result = new ArrayList<BaseData>();
		for (BaseData bd : mgr.findInstancesOf(pClass)) {
			Field f = BaseData.findField(bd.getClass(), pFieldName);
			if (f != null && BaseData.fieldValue(f, bd) != null) {
				result.add(bd);
			}
		}
		return result.iterator();
	}
}
