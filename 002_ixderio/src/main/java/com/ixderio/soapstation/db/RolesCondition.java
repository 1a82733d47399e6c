package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.lg.engine.IAnalyzerCallInstancePolicyCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * True when the caller holds any of the listed roles, and the result is inverted when the
 * condition is negated.
 */
public class RolesCondition extends Condition
{
    public static class VectorOf extends TypedVector<RolesCondition>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(final int capacity)
        {
            super(capacity);
        }

        public VectorOf(final Collection<? extends RolesCondition> c)
        {
            super((Collection)c);
        }

        public RolesCondition typedGet(final int i)
        {
            return get(i);
        }
    }

    protected final static String EMPTYROLELIST = "";
    protected SSTRole.VectorOf itsRoles = null;
    /**
     * A lazily built set of role key names for quick lookups. It is transient and volatile so a
     * fully built set is seen by every thread and is never saved.
     */
    protected transient volatile HashSet<String> itsRoleNames;
    
    /**
     *
     * Returns the list of roles represented by this condition. If any
     * of these roles is found in the caller's authorized roles then the
     * condition is true.
     *
     * @return  The value as stored in the database.
     * @throws APIException
     */
    public SSTRole.VectorOf getRoles() throws APIException
    { 
        get();
        return itsRoles; 
    }

    /**
     * Sets the roles associated with this object.
     *
     * @param v  The value set by the user to be stored in the database.
     * @throws APIException
     */
    public void setRoles(final SSTRole.VectorOf v)
        throws APIException
    { 
        preSet();
        synchronized (this)
        {
            itsRoles = v; 
            itsRoleNames = null;
        }
        postSet();
    }

    // ------------------------------------------------------------------------
    
    @Override
    protected boolean doEval(final IExecutionCtx ctx)
            throws APIException
    {
        get();
        boolean aResult = false;

        if (Util.isBlank(itsRoles) == false)
        {
			List<String> aRoleNameList = null;
			// Roles are taken from the analyzer context if one exists, and otherwise from the bus
			// security context of the request.
			final IAnalyzerCallInstancePolicyCtx anAnalyzerCtx = ctx.findInstanceOf(IAnalyzerCallInstancePolicyCtx.class);   
			if (anAnalyzerCtx != null)
			{
				aRoleNameList = anAnalyzerCtx.getAuthorizedRolesName();
			}
			else
			{
				// request triggered rubric
				final BusCtx aBusCtx =
					ctx.getInstanceOf(BusCtx.class);
				if (aBusCtx != null)
				{
					aRoleNameList = aBusCtx.getSecurityContext().getAuthorizedRolesName();
				}
			}	

            // Empty rules: no configured roles or no caller roles give false before negation, so a
            // negated condition becomes true.
            if (Util.isBlank(aRoleNameList) == false)
            {
                // Double-checked locking: the volatile read makes the outer check safe, and the
                // inner check stops a second build. A later setRoles clears the set, so it is
                // rebuilt from the new roles.
                if (itsRoleNames == null)
                {
					synchronized (this)
					{
						if (itsRoleNames == null)
						{
							// Fill a local set first so other threads never see a partial set
							final HashSet<String> aRoleNames = new HashSet<String>(itsRoles.size());
							for (int i = 0; i < itsRoles.size(); i++)
							{
								aRoleNames.add(itsRoles.typedGet(i).getKeyName());
							}
							itsRoleNames = aRoleNames;
						}
					}
                }

                final int aCount = aRoleNameList.size();
                for (int i =0; i < aCount; i++)
                {
                    final String aRoleName = aRoleNameList.get(i);
                    if (itsRoleNames.contains(aRoleName))
                    {
                        aResult = true;
                        break;
                    }
                }
            }
        }

        // Negation is applied last, after every path above has run, including the empty ones.
        if (booleanValue(getIsNegated()) == true)
            return !aResult;
        
        return aResult;
    }

    //------------------------------------------------------------------------
	
    @Override
    public String expr() throws APIException
    {
		get();
		// No roles gives the empty expression. Otherwise the key names are joined with ", ", for
		// example "admin, ops".
		if (Util.isBlank(itsRoles))
			return EMPTYROLELIST;

		final StringBuffer aListBuffer = new StringBuffer(EMPTYROLELIST);
		for (int i = 0; i < itsRoles.size(); i++)
		{
			if (i > 0)
				aListBuffer.append(", ");
			final SSTRole aRole = itsRoles.elementAt(i);
			aListBuffer.append(aRole.getKeyName());
		}

		return aListBuffer.toString();
    }
}
