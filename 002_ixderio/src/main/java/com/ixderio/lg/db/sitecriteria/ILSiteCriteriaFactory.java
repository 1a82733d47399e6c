/*
 * Turns a RulesSiteCriteria into an ILSiteCriteria. SiteCriteriaHelper builds the matching
 * function, which is written out as IL text and stored with the function's name, a type hint of 0
 * and a priority. The priority is the rules' own priority when positive; otherwise it is summed
 * from the static field and operator weight tables, which both computePriority methods read. The
 * file also defines the realname2keyname IL primitive and exposes it as a one-entry factory map.
 * ILSiteCriteria and the evaluation context in AbstractSiteCriteria merge that map into their
 * function tables.
 */
package com.ixderio.lg.db.sitecriteria;

import com.ixderio.il.ILPrimitive;
import com.ixderio.lg.db.AgentConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes an IL site criteria from a rules-based site criteria.
 */
public class ILSiteCriteriaFactory
{   
    public static final String REALNAME_TO_KEYNAME_MAP_KEY = "real2keyNameMappings";

    public static final String REALNAME2KEYNAME_FUNCTION_NAME = "realname2keyname";

    /**
     * Field weights grow with depth, so anything on a deeper level outranks the same field on a
     * shallower one. IDs outrank names at each level (L1ID 1200 beats L1NAME 1000), and names at
     * any level outrank every type weight (100 to 400).
     */
    private static HashMap<RulesSiteCriteriaTO.FieldID,Integer>   itsFieldsPriorityWeights
        = new HashMap<RulesSiteCriteriaTO.FieldID,Integer>();
    private static HashMap<RulesSiteCriteriaTO.Operator,Integer>  itsOperatorsPriorityWeights
        = new HashMap<RulesSiteCriteriaTO.Operator,Integer>();

    /**
     * @see #computePriority
     * @see RulesSiteCriteriaTO.FieldID
     */
    static
    {
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L1TYPE,  new java.lang.Integer(100) );
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L2TYPE,  new java.lang.Integer(200) );
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L3TYPE,  new java.lang.Integer(300) );
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L4TYPE,  new java.lang.Integer(400) );

        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L1NAME,  new java.lang.Integer(1000) );
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L2NAME,  new java.lang.Integer(2000) );
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L3NAME,  new java.lang.Integer(3000) );
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L4NAME,  new java.lang.Integer(4000) );

        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L1ID,  new java.lang.Integer(1200) );
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L2ID,  new java.lang.Integer(2300) );
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L3ID,  new java.lang.Integer(3400) );
        itsFieldsPriorityWeights.put( RulesSiteCriteriaTO.FieldID.L4ID,  new java.lang.Integer(4500) );

        // An exact match adds 1 and a case-insensitive one adds 0, so of two otherwise equal rules
        // the exact one ranks higher.
        itsOperatorsPriorityWeights.put( RulesSiteCriteriaTO.Operator.EQUALS,
                                         new Integer(1) );
        itsOperatorsPriorityWeights.put( RulesSiteCriteriaTO.Operator.EQUALS_IGNORE_CASE,
                                         new Integer(0) );
    }

    public static final ILSiteCriteria create(RulesSiteCriteria newCriteria)
        throws  com.ixderio.APIException
    {
        if ( newCriteria == null )
        {
            return   null;
        }

        final ILSiteCriteria    retval
            = new ILSiteCriteria();
        // Derives the key from the rules key, for example "abc" becomes "IL-abc".
        retval.setKeyID("IL-"+newCriteria.getKeyID());

        final com.ixderio.il.ILFunctionDef matchingLogic
            = SiteCriteriaHelper.computeMatchingLogic(newCriteria);

        try
        {
            // The function is kept as text; ILSiteCriteria reparses it with its own primitive
            // table, which includes realname2keyname.
            retval.setMatchingLogic( com.ixderio.il.ILTextOutput.writeAsText(matchingLogic) );
        }
        catch (Exception e)
        {
            throw   new com.ixderio.InternalErrorException("Failed to stringify ILFunctionDef " + matchingLogic.getName(), e);
        }

        // This name must match a function in the stored text, because doComputeSiteMatchingLogic
        // looks the definition up by it.
        retval.setMainFunctionName( matchingLogic.getName() );
        retval.setTypeHint( new Integer(0) );
        retval.setPriority( computePriority(newCriteria) );

        return   retval;
    }

    /**
     * @return   The explicit priority of the rules if set, otherwise the sum of the
     * weights of their fields and operators.  The higher the number, the more
     * important this criteria is.
     */
    private static Integer computePriority(RulesSiteCriteria c)
        throws com.ixderio.APIException
    {
        RulesSiteCriteriaTO criteriaTO = c.getRules();

        // A positive explicit priority is returned as is; zero or a negative value falls through
        // to the weighted sum.
        int priority = criteriaTO.getPriority();
        if (priority > 0)
        {
            return new Integer(priority);
        }
        else
        {
            // This check runs only when assertions are enabled.
            assert !com.ixderio.BaseUtil.isBlank(criteriaTO.getCriteria()) :
                "Invalid criteria.  Either it was modified, " +
                "or was not created via ISiteCriteriaTask";
        }

        int tally = 0;

        // Each criterion adds its field weight and its operator weight. For example, L2NAME with
        // EQUALS plus L1TYPE with EQUALS_IGNORE_CASE gives 2000+1+100+0 = 2101.
        for ( com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO.RuleCriterionTO crit :
            com.ixderio.BaseUtil.iterable(   criteriaTO.getCriteria()   ) )
        {
            RulesSiteCriteriaTO.FieldID    currField = crit.getField();
            Integer    fieldWeight = itsFieldsPriorityWeights.get(currField);
            // A field or operator missing from the tables adds nothing instead of failing.
            if (fieldWeight != null)
            {
                tally += fieldWeight.intValue();
            }

            RulesSiteCriteriaTO.Operator    currOperator = crit.getOperator();
            Integer    operatorWeight = itsOperatorsPriorityWeights.get(currOperator);
            if (operatorWeight != null)
            {
                tally += operatorWeight.intValue();
            }
        }

        return new java.lang.Integer(tally);
    }


    /**
     * @see #computePriority
     */
    static Integer computePriority (String level1ID, String level2ID, String level3ID, String level4ID)
    {
        // Only the four ID weights count here, and a null or "*" level adds nothing. For example,
        // ("a", "*", null, "d") gives 1200+4500 = 5700.
        int tally = 0;

        if (    (level1ID != null)
             && !com.ixderio.BaseUtil.equals(level1ID, "*")   )
        {
            // No null check is needed because all four ID keys are put in the table by the static
            // block.
            tally += itsFieldsPriorityWeights.get(RulesSiteCriteriaTO.FieldID.L1ID).intValue();
        }
        if (    (level2ID != null)
             && !com.ixderio.BaseUtil.equals(level2ID, "*")   )
        {
            tally += itsFieldsPriorityWeights.get(RulesSiteCriteriaTO.FieldID.L2ID).intValue();
        }
        if (    (level3ID != null)
             && !com.ixderio.BaseUtil.equals(level3ID, "*")   )
        {
            tally += itsFieldsPriorityWeights.get(RulesSiteCriteriaTO.FieldID.L3ID).intValue();
        }
        if (    (level4ID != null)
             && !com.ixderio.BaseUtil.equals(level4ID, "*")   )
        {
            tally += itsFieldsPriorityWeights.get(RulesSiteCriteriaTO.FieldID.L4ID).intValue();
        }

        return new java.lang.Integer(tally);
    }

    /**
     * @see RealName2KeyNamePrimitive
     */
    public static Map<String, com.ixderio.il.ILPrimitiveFactory> getILFunctions()   { return  RealName2KeyNamePrimitive.MY_FACTORY; }


    /**
     * IL function that maps a real name to its display name through AgentConfig.
     */
    public static class RealName2KeyNamePrimitive
        extends com.ixderio.il.ILPrimitive
    {
        /**
         * An immutable one-entry map under realname2keyname, shared through getILFunctions.
         */
        private static final Map<String, com.ixderio.il.ILPrimitiveFactory> MY_FACTORY =
            java.util.Collections.singletonMap(REALNAME2KEYNAME_FUNCTION_NAME,
                new com.ixderio.il.ILPrimitiveFactory.FactoryImpl(RealName2KeyNamePrimitive.class, 1));

        private final com.ixderio.il.ILPrimitive  itsRealName;
        
        /**
         * Keeps only the first argument; an empty array throws ArrayIndexOutOfBoundsException.
         */
        public RealName2KeyNamePrimitive(ILPrimitive args[])   { itsRealName = args[0]; }
        public RealName2KeyNamePrimitive(ILPrimitive realName)   { itsRealName = realName; }

        public Object eval(com.ixderio.il.ILEvalCtx f)
            throws Exception
        {
            // Evaluates the argument in the caller's context first. A null real name yields null
            // without consulting AgentConfig.
            final String  realName = (String)itsRealName.eval(f);

            return   realName  ==  null  ?  null  :  AgentConfig.findDisplayNameFromRealName(realName);
        }

        public void writeAsText(com.ixderio.il.IILTextCtx ctx)
            throws Exception
        {
            // Declares the function with the text context, then writes its name followed by its
            // single argument's text.
            ctx.declare(REALNAME2KEYNAME_FUNCTION_NAME, this);
            ctx.writeln(REALNAME2KEYNAME_FUNCTION_NAME);
            itsRealName.writeAsText(ctx);
        }

        public void writeAsScript(com.ixderio.il.ILScriptOutputCtx ctx)
        {
            ctx.functionCall(REALNAME2KEYNAME_FUNCTION_NAME, itsRealName);
        }

        public int numArguments()  { return  1; }

        public String toString()
        {
            // For example, an argument printing as x gives "realname2keyname(x)".
            return   REALNAME2KEYNAME_FUNCTION_NAME + "(" + itsRealName + ")";
        }
    }
}
