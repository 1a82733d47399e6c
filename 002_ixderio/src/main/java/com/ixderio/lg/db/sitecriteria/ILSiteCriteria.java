/*
 * Stores site matching logic as IL text, together with the name of its main function and a type
 * hint. When AbstractSiteCriteria first needs the logic, doComputeSiteMatchingLogic parses the
 * text using the interaction primitives plus realname2keyname, and returns the main function's
 * definition. The base class caches that definition, so the setters for the text and for the main
 * name clear the cache before storing. nodeMatch accepts every node, and validation requires all
 * three fields to be non-blank.
 */
package com.ixderio.lg.db.sitecriteria;

import com.ixderio.config.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * Site criteria whose matching logic is stored as IL function text.
 */
public class ILSiteCriteria
    extends AbstractSiteCriteria
{   
    /**
     * @see #getTypeHint
     */
    private java.lang.Integer itsTypeHint;

    /**
     * @see #getMatchingLogic
     */
    private String itsMatchingLogic;

    /**
     * Name of the function in itsMatchingLogic that decides whether a site matches.
     * 
     * @see #getMainFunctionName
     */
    private String itsMainFunctionName;

    public void setTypeHint(java.lang.Integer newVal)
        throws com.ixderio.APIException
    {
        preSet();
        itsTypeHint = newVal;
        postSet();
    }

    public java.lang.Integer getTypeHint()
        throws com.ixderio.APIException
    {
        get();
        return itsTypeHint;
    }

    /**
     * See the getter.
     * 
     * @see #itsMatchingLogic
     */
    public void setMatchingLogic(String newVal)
        throws com.ixderio.APIException
    {
        // Clears the cached function before the new text is stored, so the next match reparses it.
        // setTypeHint has no such step because parsing never reads the hint.
        resetCacheMembers();

        preSet();
        itsMatchingLogic = newVal;
        postSet();
    }

    public String getMatchingLogic()
        throws com.ixderio.APIException
    {
        get();
        return itsMatchingLogic;
    }

    /**
     * See the getter.
     * 
     * @see #itsMainFunctionName
     */
    public void setMainFunctionName(String newVal)
        throws com.ixderio.APIException
    {
        // The cache is cleared before the new name is stored, so the next match looks it up again.
        resetCacheMembers();

        preSet();
        itsMainFunctionName = newVal;
        postSet();
    }

    public String getMainFunctionName()
        throws com.ixderio.APIException
    {
        get();
        return itsMainFunctionName;
    }

    public boolean describesMatchingPattern()
    {
        // Overrides the base default of false, marking this kind as a pattern rather than a single
        // site or template.
        return   true;
    }

    protected   boolean nodeMatch (com.ixderio.lg.db.LGNode n)
        throws com.ixderio.APIException
    {
        // Every node is accepted, so the inherited nodeMatch(List) returns true for any non-blank
        // list.
        return   true;
    }


    /**
     * Parses the stored matching logic and returns its main function, or null if it
     * isn't found.
     * 
     * @see com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria#computeSiteMatchingLogic()
     */
    protected com.ixderio.il.ILFunctionDef  doComputeSiteMatchingLogic()
        throws com.ixderio.APIException
    {
        final com.ixderio.il.ILFunctionDef retval;

        final String   conditions
            = getMatchingLogic();

        final java.io.LineNumberReader    parseMe
            = new java.io.LineNumberReader(new java.io.StringReader(conditions));

        final Map fns;
        try
        {
            // MY_PRIMITIVES fixes which primitive names the parser understands. The returned map
            // is keyed by function name.
            fns = com.ixderio.il.ILPrimitiveFactory.parseFunctions( MY_PRIMITIVES, parseMe );
        }
        catch ( Exception e )
        {
            throw   new com.ixderio.InternalErrorException("Failed to parse-back the matching logic function.", e);
        }

        // Text that defines no functions yields null rather than an error.
        if ( com.ixderio.BaseUtil.isBlank(fns) )
        {
            return   null;
        }

        // Only the function named as main is returned; any other functions in the text are parsed
        // but not used. For example, text defining "helper" and "check" with main name "check"
        // yields check's definition.
        com.ixderio.il.ILPrimitiveFactory.FunctionDefFactory factory = (com.ixderio.il.ILPrimitiveFactory.FunctionDefFactory)fns.get(getMainFunctionName());
        if ( factory == null )
        {
            return   null;
        }

        retval
            = factory.getFunctionDef();
        if ( retval == null )
        {
            return   null;
        }

        return   retval;
    }

    protected void subValidate(java.util.List<com.ixderio.APIException> v)
        throws com.ixderio.APIException
    {
        super.subValidate(v);

        Util.validateNotIsBlank(v, this, "matchingLogic", itsMatchingLogic, false);
        Util.validateNotIsBlank(v, this, "mainFunctionName", itsMainFunctionName, false);
        Util.validateNotIsBlank(v, this, "typeHint", itsTypeHint, false);
    }

    /**
     * Copies the interaction primitive table so that the entries added below don't change the
     * shared PRIMITIVES map.
     */
    private static final java.util.Map<String,com.ixderio.il.ILPrimitiveFactory> MY_PRIMITIVES
        = new HashMap<String,com.ixderio.il.ILPrimitiveFactory>(com.ixderio.lg.interceptor.internal.ILInteractionPrimitiveFactory.PRIMITIVES);

    static
    {
        // Adds realname2keyname, so logic written by ILSiteCriteriaFactory.create that calls it
        // can be parsed back.
        MY_PRIMITIVES.putAll(com.ixderio.lg.db.sitecriteria.ILSiteCriteriaFactory.getILFunctions());
    }
}
