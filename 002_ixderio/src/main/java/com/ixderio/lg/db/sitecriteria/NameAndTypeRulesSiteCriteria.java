/*
 * Turns match-all rules that use only the client-side field and level 1 to 4 name and type fields,
 * with equals or equals-ignore-case, into site matching. The rules are converted lazily into
 * per-level name and type slots, cached in a transient field and cleared when the rules change.
 * nodeMatch checks a node against the level-1 slots, while doComputeSiteMatchingLogic builds an IL
 * function that ANDs a client or server test with a name and type test for each level that has
 * rules. Validation checks that type values parse as integers.
 */
package com.ixderio.lg.db.sitecriteria;

import static com.ixderio.il.ILCorePrimitive.Null;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseData.VectorOf;
import com.ixderio.config.Util;
import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILCorePrimitive.And;
import com.ixderio.il.ILCorePrimitive.Block2;
import com.ixderio.il.ILCorePrimitive.Equals;
import com.ixderio.il.ILCorePrimitive.FunctionCall;
import com.ixderio.il.ILCorePrimitive.GetLocalVar;
import com.ixderio.il.ILCorePrimitive.If;
import com.ixderio.il.ILCorePrimitive.IntConstant;
import com.ixderio.il.ILCorePrimitive.Return;
import com.ixderio.il.ILCorePrimitive.SetLocalVar;
import com.ixderio.il.ILCorePrimitive.StringConstant;
import com.ixderio.il.ILFunctionDef;
import com.ixderio.il.ILPrimitive;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.sitecriteria.ILSiteCriteriaFactory.RealName2KeyNamePrimitive;
import com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO.FieldID;
import com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO.Operator;
import com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO.RuleCriterionTO;
import com.ixderio.lg.db.sitecriteria.impl.NameAndTypeRulesImpl;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

@SuppressWarnings("serial")
public class NameAndTypeRulesSiteCriteria extends RulesSiteCriteria {
	/**
	 * Only these operators pass meetNameAndTypeRequirements; computeNamePrimitive makes
	 * EQUALS_IGNORE_CASE a case-insensitive compare and any other operator exact equality.
	 */
	private static final Operator[] SUPPORTED_PREDICATES = { Operator.EQUALS, Operator.EQUALS_IGNORE_CASE };
	/**
	 * A criterion on any field outside this list makes meetNameAndTypeRequirements return false.
	 */
	private static final FieldID[] SUPPORTED_FIELDS = {
		FieldID.CONSUMERSIDE, FieldID.L1NAME, FieldID.L2NAME, FieldID.L3NAME, FieldID.L4NAME, FieldID.L1TYPE, FieldID.L2TYPE, FieldID.L3TYPE, FieldID.L4TYPE
	};
	/**
	 * Maps each supported field to the IL primitive that reads that value from an interaction at
	 * runtime; filled once in the static block.
	 */
	private static final HashMap<FieldID, ILPrimitive> itsField2Primitive = new HashMap<FieldID, ILPrimitive>();
	/**
	 * Sentinel returned for an empty level-1 slot and compared by identity, so callers can tell
	 * "no rule" apart from a real criterion.
	 */
	private static final RuleCriterionTO NORULE;

	static {
		itsField2Primitive.put( FieldID.CONSUMERSIDE, ILInteractionPrimitive.IsClient);
		// Level-1 names go through lookup_key_name rather than a plain getter, so the key name is
		// compared when one is found for the real name.
		itsField2Primitive.put( FieldID.L1NAME, buildLookupKeyNameFunction());
		itsField2Primitive.put( FieldID.L1TYPE, ILInteractionPrimitive.GetProviderType);
		itsField2Primitive.put( FieldID.L2NAME, ILInteractionPrimitive.GetL2Name);
		itsField2Primitive.put( FieldID.L2TYPE, ILInteractionPrimitive.GetL2Type);
		itsField2Primitive.put( FieldID.L3NAME, ILInteractionPrimitive.GetL3Name);
		itsField2Primitive.put( FieldID.L3TYPE, ILInteractionPrimitive.GetL3Type);
		itsField2Primitive.put( FieldID.L4NAME, ILInteractionPrimitive.GetL4Name);
		itsField2Primitive.put( FieldID.L4TYPE, ILInteractionPrimitive.GetL4Type);
		
		NORULE = new RuleCriterionTO();
	}
	
	/**
	 * Expects rules that already pass meetNameAndTypeRequirements; that check runs only when
	 * assertions are enabled, so without them unsupported rules are accepted here.
	 */
	public static NameAndTypeRulesSiteCriteria nameAndTypeCriteriaFromMatchAllRules( RulesSiteCriteriaTO rules) throws APIException {
		assert meetNameAndTypeRequirements( rules) : "Received rules contains unsupported field.";
		
		NameAndTypeRulesSiteCriteria result = new NameAndTypeRulesSiteCriteria();
		result.setRules( rules);
		result.generateKey();

		return result;
	}
	
	public static boolean meetNameAndTypeRequirements( RulesSiteCriteriaTO rules) {
		// Blank criteria count as supported when assertions are off; with assertions on this fails
		// to steer callers toward the all-sites criteria.
		if ( BaseUtil.isBlank( rules.getCriteria())) {
			assert false : "Shall use AbstractSiteCriteria.fetchAllSitesCriteria() instead of empty rules.";
			return true;
		}
		
		// Each criterion needs both a supported field and a supported operator, and the first miss
		// returns false; e.g. L2NAME with EQUALS passes, while a field not in SUPPORTED_FIELDS
		// fails whatever its operator.
		for ( RuleCriterionTO criterion : rules.getCriteria()) {
			if ( BaseUtil.contains( SUPPORTED_FIELDS, criterion.getField())) {
			} else
				return false;
			if ( BaseUtil.contains( SUPPORTED_PREDICATES, criterion.getOperator())) {
			} else
				return false;
		}
		
		return true;
	}

	@Override
	protected String fetchUtilClassName() {
		// Loaded by reflection in RulesSiteCriteria.fetchUtil; if it cannot be loaded the
		// do-nothing default util is used.
		return "com.ixderio.lg.server.sitecriteria.NameAndTypeRulesSiteCriteriaUtil";
	}
	
	@Override
	protected boolean nodeMatch( LGNode node) throws APIException {
		// Only the level-1 slots are checked: the name ignoring case against the node's key name,
		// the type parsed as an int against its display type; e.g. type "3" matches display type
		// 3, and with neither rule set every node matches. A non-numeric type makes parseInt throw
		// NumberFormatException.
		RuleCriterionTO nameCriterion = fetchNodeNameCriterion();
		RuleCriterionTO typeCriterion = fecthNodeTypeCriterion();
		
		if (( nameCriterion == NORULE) && ( typeCriterion == NORULE))
			return true; 

		if ( nameCriterion != NORULE)
			if ( ! BaseUtil.equalsIgnoreCase( node.getKeyName(), nameCriterion.getValue()))
				return false;

		if ( typeCriterion != NORULE)
			if ( ! BaseUtil.equals( node.getDisplayType(), Integer.valueOf( Integer.parseInt( typeCriterion.getValue()))))
				return false;

		return true;
	}

	/**
	 * Converts the rules once and keeps the result; resetCacheMembers clears it so the next call
	 * rebuilds from the current rules.
	 */
	private void prepareRules() throws APIException {
		if ( itsNameAndTypeRules != null)
			return;
		
		itsNameAndTypeRules = NameAndTypeRulesImpl.convertToNameAndTypeRules( getRules());
	}

	private RuleCriterionTO fetchNodeNameCriterion() throws APIException {
		prepareRules();
		// Index 1 is the level-1 (node) slot; an empty slot yields the NORULE sentinel instead of
		// null.
		if ( itsNameAndTypeRules.itsNamesRules[1] == null)
			return NORULE;
		return itsNameAndTypeRules.itsNamesRules[1];
	}
	
	private RuleCriterionTO fecthNodeTypeCriterion() throws APIException {
		prepareRules();
		if ( itsNameAndTypeRules.itsTypesRules[1] == null)
			return NORULE;
		return itsNameAndTypeRules.itsTypesRules[1];
	}

	@Override
	protected void resetCacheMembers() {
		super.resetCacheMembers();
		// Dropping the converted rules makes prepareRules rebuild them after setRules changes the
		// rules.
		itsNameAndTypeRules = null;
	}
	
	@Override
	protected ILFunctionDef doComputeSiteMatchingLogic() throws APIException {
		// The level helpers read itsNameAndTypeRules directly, so it must be filled before any of
		// them runs.
		prepareRules(); 
		
		ILPrimitive nodeLevel = computeNodeLevelLogic();
		ILPrimitive groupLevel = computeGroupLevelLogic();
		ILPrimitive serviceLevel = computeServiceLevelLogic();
		ILPrimitive operationLevel = computeOperationLevelLogic();
		ILPrimitive clientContext = computeClientContextLogic();
		
		// Push order is client context first, then levels 1 to 4, and toArray keeps that order
		// inside the And.
		Stack tmp = new Stack();
		if ( clientContext != null)
			tmp.push( clientContext);
		
		if ( nodeLevel != null)
			tmp.push( nodeLevel);
		if ( groupLevel != null)
			tmp.push( groupLevel);
		if ( serviceLevel != null)
			tmp.push( serviceLevel);
		if ( operationLevel != null)
			tmp.push( operationLevel);
		
		if ( tmp.size() == 0)
			throw new InternalErrorException( "This ISiteCriteria was not created via ISiteCriteriaTask.");
		
		// The function name carries this criterion's key ID as a prefix.
		final String name = getKeyID() + "all.NameAndTypeRules.matches";
		// Holds when only the client or server test is present, e.g. rules with no name or type
		// slots filled: that primitive becomes the body alone, with no And wrapper.
		if ( tmp.size() == 1) {
			return new ILFunctionDef( name, 0, 0, (ILPrimitive) tmp.pop());
		}
		
		ILPrimitive rules[] = (ILPrimitive[]) tmp.toArray( new ILPrimitive[ tmp.size()]);
		And and = new And( rules);
		return new ILFunctionDef( name, 0, 0, and);
	}
	
	private ILPrimitive computeNodeLevelLogic() throws APIException {
		return computeLevelLogic( 1);
	}
	
	private ILPrimitive computeGroupLevelLogic() throws APIException {
		return computeLevelLogic( 2);
	}
	
	private ILPrimitive computeServiceLevelLogic() throws APIException {
		return computeLevelLogic( 3);
	}
	
	private ILPrimitive computeOperationLevelLogic() throws APIException {
		return computeLevelLogic( 4);
	}
	
	/**
	 * Combines one level's rules: both present gives And(name, type), one present gives that one
	 * alone, neither gives null so the caller leaves the level out.
	 */
	private ILPrimitive computeLevelLogic( int level) throws APIException {
		assert level >= 1 && level <= 4 : "Internal error:  Valid level numbers are 1 to 4.  Not " + level;

		ILPrimitive namePrimitive = computeNamePrimitive( itsNameAndTypeRules.itsNamesRules[ level]);
		ILPrimitive typePrimitive = computeTypePrimitive( itsNameAndTypeRules.itsTypesRules[ level]);

		if (( namePrimitive == null) && ( typePrimitive == null))
			return null;
		
		if (( namePrimitive != null) && ( typePrimitive != null))
			return new And( new ILPrimitive[] { namePrimitive, typePrimitive});
		
		if ( namePrimitive != null)
			return namePrimitive;

		return typePrimitive;
	}
	
	/**
	 * Compares the field's runtime value with the rule's string value; a null criterion means no
	 * name rule for this level.
	 */
	private ILPrimitive computeNamePrimitive( RuleCriterionTO criterion) {
		if ( criterion == null) 
			return null;
		
		return stringCompare( 
				itsField2Primitive.get( criterion.getField()),
				new StringConstant( criterion.getValue()),
				criterion.getOperator().equals( Operator.EQUALS_IGNORE_CASE));
	}
	
	/**
	 * Looks up the key name for the provider's real name; falls back to the real name when no key name is found.
	 */
	private static FunctionCall buildLookupKeyNameFunction() {
		Block2 block = new ILCorePrimitive.Block2( new ILPrimitive[] {
			new If( 
					new Equals( 
							Null, 
							new SetLocalVar( 0, new RealName2KeyNamePrimitive( ILInteractionPrimitive.GetProviderRealname))
							),
					new Return( ILInteractionPrimitive.GetProviderRealname ),
					Null
			),
			new com.ixderio.il.ILCorePrimitive.Return( new GetLocalVar( 0)),
		}
		);
		return new FunctionCall( new ILFunctionDef( "lookup_key_name", 0, 1, block ), null);
	}
	
	private ILPrimitive stringCompare( ILPrimitive left, ILPrimitive right, boolean ignoreCase) {
		if ( ignoreCase)
			return new ILCorePrimitive.EqualsIgnoreCase( left, right);
		
		return new ILCorePrimitive.Equals( left, right);
	}
	
	/**
	 * The type value is parsed to an int while the logic is built, so a non-numeric value throws
	 * NumberFormatException here; subValidate reports such values.
	 */
	private ILPrimitive computeTypePrimitive( RuleCriterionTO criterion) {
		if ( criterion == null) 
			return null;
		
		return new Equals( 
				itsField2Primitive.get( criterion.getField()),
				new IntConstant( Integer.parseInt( criterion.getValue())));
	}
	
	/**
	 * With no client rule the criterion matches the server side only; a client rule whose value
	 * reads as true selects the client side, any other value the server side.
	 */
	private ILPrimitive computeClientContextLogic() throws APIException {
		if ( itsNameAndTypeRules.itsClientRule == null)
			return ILInteractionPrimitive.IsServer;
		
		if ( BaseUtil.booleanValue( itsNameAndTypeRules.itsClientRule.getValue()))
			return ILInteractionPrimitive.IsClient;
		
		return ILInteractionPrimitive.IsServer;
	}
	
	public String _getSerializeInfo() throws APIException {
		return "NameAndTypeRulesSiteCriteria for " + itsContextSerializationInfo;
	}
	
	/**
	 * Returns this criterion as a deploy instance only when a level-1 name or type rule exists,
	 * and null otherwise.
	 */
	@Override
	public BaseData.VectorOf _getDeployCustInstances() throws APIException {
		RuleCriterionTO nameCriterion = fetchNodeNameCriterion();
		RuleCriterionTO typeCriterion = fecthNodeTypeCriterion();
		
		if (( nameCriterion == NORULE) && ( typeCriterion == NORULE))
			return null; 
		
		BaseData.VectorOf v = new BaseData.VectorOf();
		v.add( this);
		return v;
	} 

	@Override
	protected void subValidate( List<APIException> exs) throws APIException {
		super.subValidate( exs);
		
		prepareRules();
		
		// Each non-null type slot must hold an integer, since computeTypePrimitive and nodeMatch
		// parse it with Integer.parseInt.
		RuleCriterionTO criterion[] = itsNameAndTypeRules.itsTypesRules;
		if ( criterion == null)
			return;
		
		for ( RuleCriterionTO crit : criterion) {
			if ( crit != null)
				Util.validateIsInteger( exs, this, "typeRule.itsValue", crit.getValue(), false);
		}	// for
	}
	
	//------------------------------------------------------------------------------------------
	// private members
	//------------------------------------------------------------------------------------------
	transient NameAndTypeRulesImpl.NameAndTypeRules itsNameAndTypeRules;
}
