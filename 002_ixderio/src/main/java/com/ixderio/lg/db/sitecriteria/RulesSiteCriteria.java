/*
 * Base for site criteria defined by a rules transfer object. setRules clears cached members, then
 * wraps the assignment in preSet and postSet, and getRules calls get() before returning the rules.
 * Resolution is delegated to a util created by reflection from a class name that subclasses
 * supply, with a do-nothing util as fallback. Node matching and matching logic are left to
 * subclasses.
 */
package com.ixderio.lg.db.sitecriteria;

import com.ixderio.APIException;
import com.ixderio.InternalErrorException;
import com.ixderio.config.Util;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.il.ILFunctionDef;
import com.ixderio.lg.db.LGNode;

import java.util.List;

/**
 * @see ISiteCriteria
 * 
 * Site criteria described by a set of rules (RulesSiteCriteriaTO). Derived classes implement the actual matching.
 */
public class RulesSiteCriteria extends AbstractSiteCriteria {
	private RulesSiteCriteriaTO itsRules;

	public final RulesSiteCriteriaTO getRules() throws APIException {
		get();
		return itsRules;
	}

	public final void setRules( RulesSiteCriteriaTO rules) throws APIException {
		// Caches are cleared before the new rules arrive, so derived data such as the converted
		// name and type rules of NameAndTypeRulesSiteCriteria is rebuilt from them.
		resetCacheMembers();
		preSet();
		itsRules = rules;
		postSet();
	}
	//------------------------------------------------------------------------------------------
	// Public API
	//------------------------------------------------------------------------------------------
	public static RulesSiteCriteria fromMatchAllRulesTO( RulesSiteCriteriaTO rules) throws APIException {
		throw new InternalErrorException("the code is currently limited to name and type rules.");
	}

	/**
	 * @see ISiteCriteria.resolve()
	 */
	@Override
	public List<ISite> resolve() throws APIException {
		// With the default util this returns null, which the resolve contract allows.
		return fetchUtil().resolve( this);
	}

	@Override
	protected boolean nodeMatch( LGNode node) throws APIException {
		throw new InternalErrorException("Derived classes must implement this method.");
	}
	
	@Override
	public boolean describesMatchingPattern() {
		return true;
	}

	@Override
	protected void resetCacheMembers() {
		super.resetCacheMembers();
	}

	//------------------------------------------------------------------------------------------
	// for derived classes
	//------------------------------------------------------------------------------------------
	protected String fetchUtilClassName() {
		assert false : "The generic RulesSiteCriteria class is not fully implemented yet.  Only derived classes are currenlty supported.";
		return "com.ixderio.lg.server.sitecriteria.RulesSiteCriteriaUtil";
	}
	
	@Override
	protected ISiteCriteriaUtil fetchUtil() {
		// The util is created once per instance and kept in a transient field.
		if ( itsUtil != null)
			return itsUtil;

		// Any failure to load or instantiate the class, or a class that is not an
		// ISiteCriteriaUtil, is swallowed and the default util is used instead.
		try {
			itsUtil = ((ISiteCriteriaUtil)Class.forName( fetchUtilClassName()).newInstance());
		} catch ( Throwable t) {
		}

		if ( itsUtil == null)
			itsUtil = DEFAULT_UTIL;

		return itsUtil;
	}
	
	@Override
	protected ILFunctionDef doComputeSiteMatchingLogic() throws APIException {
		assert false : "The generic RulesSiteCriteria class is not fully implemented yet.  Only derived classes are currenlty supported.";
		return SiteCriteriaHelper.NEVER;
	}
	
	//------------------------------------------------------------------------------------------
	// validation
	//------------------------------------------------------------------------------------------
	@Override
	protected void subValidate( List<APIException> exs) throws APIException {
		super.subValidate( exs);
		// Records an error when no rules are set.
		Util.validateNotIsBlank( exs, this, "rules", itsRules, false);
		// The criteria are checked only when rules are set; the line above records missing rules.
		if ( itsRules != null)
			Util.validateNotIsBlank( exs, this, "rules.criteria", itsRules.getCriteria(), false);
	}

	//------------------------------------------------------------------------------------------
	// private members
	//------------------------------------------------------------------------------------------
	transient private ISiteCriteriaUtil itsUtil;
	
	/**
	 * Fallback util: empty display string, no resolution and no matcher util.
	 */
	private static final ISiteCriteriaUtil DEFAULT_UTIL = new ISiteCriteriaUtil() {
		public String computeDisplayString( ISiteCriteria siteCriteria) throws APIException { return ""; }
		public List<ISite> resolve( ISiteCriteria siteCriteria) throws APIException { return null; }
		public SiteMatcherUtil getSiteMatcherUtil( ISiteCriteria siteCriteria) throws APIException { return null; }
	};
	
	public static final Class<?> DEPENDENCIES[] = new Class<?>[] {NameAndTypeRulesSiteCriteria.class};
}
