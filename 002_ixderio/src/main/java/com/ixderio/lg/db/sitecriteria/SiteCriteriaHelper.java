/*
 * Static helpers that build, hash and evaluate site-matching logic, plus a site-details view over
 * runtime call contexts. Matching logic is an ILFunctionDef: a fixed never or always function for
 * an empty or one-level path, and otherwise equality checks of the call's level 2, 3 and 4 IDs
 * against the path, joined by And when there is more than one. Its text form is hashed with MD5.
 * Other helpers turn a site's level IDs into an IDObjectTarget and pass a specification path to
 * ILSiteCriteriaFactory for a priority. SiteDetails reads names, types, side and URL from an
 * ICommonCtx and, when present, an IExecutionCtx, returning null or 0 where a value cannot be
 * obtained.
 */
package com.ixderio.lg.db.sitecriteria;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.GeneralUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.VectorOfString;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.db.sitecriteria.ISite;
import com.ixderio.db.sitecriteria.ISiteDetails;
import com.ixderio.il.ILCorePrimitive;
import com.ixderio.il.ILFunctionDef;
import com.ixderio.il.ILPrimitive;
import com.ixderio.il.ILTextOutput;
import com.ixderio.lg.engine.IAnalyzerPolicyCtx;
import com.ixderio.lg.engine.IMonitoringPolicyCtx;
import com.ixderio.lg.engine.IServerPolicyCtx;
import com.ixderio.lg.interceptor.internal.ILInteractionPrimitive;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;

import java.util.ArrayList;
import java.util.List;

public class SiteCriteriaHelper {

    /**
     * Criteria whose matching logic writes out as the same text get the same hash.
     */
    public static String computeMatchingLogicHash(AbstractSiteCriteria site)
            throws APIException {
        return computeMatchingFunctionHash(computeMatchingLogic(site));
    }

    public static String computeMatchingFunctionHash(ILFunctionDef function) throws APIException {
        try {
            // The function is written as text and that text is hashed, so equal text gives equal
            // hashes. An APIException passes through unchanged, and any other exception is wrapped
            // together with the function's name.
            return GeneralUtil.md5hash(ILTextOutput.writeAsText(function));
        } catch (APIException api) {
            throw api;
        } catch (Exception e) {
            throw new InternalErrorException("Failed to hash function " + function.getName(), e);
        }
    }

    /**
     * A null criterion gives null; otherwise the criterion builds its own logic.
     */
    public static ILFunctionDef computeMatchingLogic(AbstractSiteCriteria site)
            throws APIException {
        if (site == null) {
            return null;
        }
        return site.computeSiteMatchingLogic();
    }

    public static SiteMatcherUtil getSiteMatcherUtil(AbstractSiteCriteria site)
        throws APIException {
        if (site == null) {
            // A null criterion gets the empty matcher rather than null.
            return SiteMatcherUtil.getEmptySiteMatcher();
        }

        return site.getSiteMatcherUtil();
    }


    /**
     * Shared functions for paths that need no check: NEVER for an empty path, ALWAYS for a
     * one-level path.
     */
    public final static ILFunctionDef NEVER = new ILFunctionDef("never_matches",
            0, 0,
            ILCorePrimitive.False);

    public final static ILFunctionDef ALWAYS =  new ILFunctionDef("always_matches",
            0, 0,
            ILCorePrimitive.True);

    static ILFunctionDef computeMatchingLogic(IDObjectHolder objHolder) throws APIException {
        VectorOfString path = objHolder.Path();
        // A path with no levels can match nothing.
        if (BaseUtil.isBlank(path)) {
            return NEVER;
        }

        final int size = path.size();
        // The first level is never tested by the generated logic, so a one-level path matches
        // every call.
        if (size == 1) {
            return ALWAYS;
        }

        // We have at least two levels.
        ILPrimitive groupIDCheck = computeGroupIDLogic(path.get(1));
        // The key becomes part of the function name, so it must be set; the assert checks this
        // only when assertions are enabled.
        assert (!BaseUtil.isBlank(objHolder.getKeyID())) : "Invalid KeyID-less " + IDObjectHolder.class.getSimpleName() + " instance received.";

        // Example: path ["a","g"] with key "k" gives the function "k.matches", whose body is just
        // the check that L2ID equals "g".
        if (size == 2) {
            return new ILFunctionDef(objHolder.getKeyID() + ".matches",
                    0, 0,
                    groupIDCheck);
        }

        ILPrimitive[] primitives = null;
        {
            List<ILPrimitive> primitivesList = new ArrayList<ILPrimitive>();
            primitivesList.add(groupIDCheck);
            primitivesList.add(computeServiceIDLogic(path.get(2)));

            // Levels past the fourth are ignored: path ["a","g","s","o","x"] gives And(L2ID equals
            // "g", L3ID equals "s", L4ID equals "o").
            if (size > 3) {
                primitivesList.add(computeOperationIDLogic(path.get(3)));
            }

            // The list always holds two or three entries, so toArray allocates a correctly sized
            // array instead of using the one-element argument.
            primitives = primitivesList.toArray(new ILPrimitive[1]);
        }

        ILCorePrimitive.And and = new ILCorePrimitive.And(primitives);

        return new ILFunctionDef(objHolder.getKeyID() + ".matches",
                0, 0,
                and);
    }

    /**
     * Each of these checks compares one level ID of the current interaction with a string constant
     * taken from the path.
     */
    private static ILPrimitive computeGroupIDLogic(String groupID) {
        return new ILCorePrimitive.Equals(ILInteractionPrimitive.GetL2ID,
                new ILCorePrimitive.StringConstant(groupID));
    }

    private static ILPrimitive computeServiceIDLogic(String serviceID) {
        return new ILCorePrimitive.Equals(ILInteractionPrimitive.GetL3ID,
                new ILCorePrimitive.StringConstant(serviceID));
    }

    private static ILPrimitive computeOperationIDLogic(String opID) {
        return new ILCorePrimitive.Equals(ILInteractionPrimitive.GetL4ID,
                new ILCorePrimitive.StringConstant(opID));
    }


    public static IDObjectTarget buildIDObjectTarget(ISite site)
            throws APIException {
        List<String> levelIDs = site.fetchLevelIDs();
        if (BaseUtil.isBlank(levelIDs)) {
            return null;
        }

        // Missing levels become null and entries after the fourth are ignored; for example, two
        // IDs give a target of (id0, id1, null, null).
        final int cnt = levelIDs.size();
        return new IDObjectTarget(levelIDs.get(0),
                cnt > 1 ? levelIDs.get(1) : null,
                cnt > 2 ? levelIDs.get(2) : null,
                cnt > 3 ? levelIDs.get(3) : null);
    }

    public static Integer computePriority(SingleSiteCriteria site)
            throws APIException {
        IDObjectHolder objHolder = site.getSpecification();
        List<String> levelIDs = objHolder.Path();
        // A blank path gives priority 0 without consulting the factory.
        if (BaseUtil.isBlank(levelIDs)) {
            return BaseUtil.IntegerValue(0);
        }

        final int cnt = levelIDs.size();
        // cnt > 0 always holds here because the path is not blank; any level missing from the path
        // is passed as null.
        return ILSiteCriteriaFactory.computePriority(
                cnt > 0 ? levelIDs.get(0) : null,
                cnt > 1 ? levelIDs.get(1) : null,
                cnt > 2 ? levelIDs.get(2) : null,
                cnt > 3 ? levelIDs.get(3) : null);
    }

    public static Integer computePriority(AnyNodeSiteCriteria criteria)
            throws APIException {
        IDObjectHolder objHolder = criteria.getSpecification();
        List<String> levelIDs = objHolder.Path();
        if (BaseUtil.isBlank(levelIDs)) {
            return BaseUtil.IntegerValue(0);
        }

        final int cnt = levelIDs.size();
        // Unlike the SingleSiteCriteria overload, this one always passes the first level as null,
        // so only levels 2 to 4 affect the priority.
        return ILSiteCriteriaFactory.computePriority(
                null,
                cnt > 1 ? levelIDs.get(1) : null,
                cnt > 2 ? levelIDs.get(2) : null,
                cnt > 3 ? levelIDs.get(3) : null);
    }


    // Site details.

    public static ISiteDetails createSiteDetails(ICommonCtx commonCtx)
            throws APIException {
        return new SiteDetails(commonCtx);
    }

    public static ISiteDetails createSiteDetails(IExecutionCtx execCtx)
        throws APIException {
        return new SiteDetails(execCtx);
    }

    /**
     * One of the two fields comes from the constructor argument and the other is derived from it;
     * itsExecutionContext may be null.
     */
    private static class SiteDetails implements ISiteDetails {
        final ICommonCtx itsCommonContext;
        final IExecutionCtx itsExecutionContext;

        private SiteDetails(ICommonCtx execCtx) {
            itsCommonContext = execCtx;

            // A common context that is also an execution context fills both fields; otherwise
            // fetchLevel1Type and fetchUrl have no execution context to query.
            if (itsCommonContext instanceof IExecutionCtx) {
                itsExecutionContext = (IExecutionCtx) itsCommonContext;
            } else {
                itsExecutionContext = null;
            }
        }

        private SiteDetails(IExecutionCtx execCtx)
            throws APIException {
            itsExecutionContext = execCtx;

            // The common context is found through the execution context, and the assert checks
            // that it exists only when assertions are enabled.
            itsCommonContext = itsExecutionContext.findInstanceOf(ICommonCtx.class);
            assert itsCommonContext != null : "Criterias: Unsupported execution context implementation.";
        }

        public List<String> fetchLevelIDs() throws APIException {
            IDObjectTarget targetID = itsCommonContext.getCallTarget();
            // No call target means no level IDs, which is returned as null.
            if (targetID == null) {
                return null;
            }

            return targetID.fetchLevelIDs();
        }

        /**
         * {@inheritDoc}
         *
         * @return true if {@link ICommonCtx#isProvider()} return false, false otherwise.
         */
        public boolean isClientSide() {
            return !itsCommonContext.isProvider();
        }

        /**
         * {@inheritDoc}
         *
         * @return the result of {@link ICommonCtx#isProvider()}
         */
        public boolean isServerSide() {
            return itsCommonContext.isProvider();
        }

        /**
         * {@inheritDoc}
         *
         * @return the first entry of {@link IDObjectTarget#fetchLevelIDs()} from {@link ICommonCtx#getCallTarget()}.
         */
        public String fetchLevel1Name() {
            try {
                IDObjectTarget targetID = itsCommonContext.getCallTarget();
                if (targetID == null) {
                    return null;
                }

                List<String> levels = targetID.fetchLevelIDs();
                // Null covers a missing target, an empty level list and an APIException alike, so
                // callers cannot tell these cases apart.
                if (BaseUtil.size(levels) < 1) {
                    return null;
                }

                return levels.get(0);
            } catch (APIException bad) {
                // Swallowed.
            }

            return null;
        }

        /**
         * {@inheritDoc}
         *
         * @return A suitable string from {@link ICommonCtx#getGroupName()}, or null if no such usable string is available.
         */
        public String fetchLevel2Name() {
            // This method declares no checked exceptions, so an APIException from the context
            // becomes a null result, as in the other name and URL getters.
            try {
                return itsCommonContext.getGroupName();
            } catch (APIException bad) {
                // Swallowed.
            }

            return null;
        }

        /**
         * {@inheritDoc}
         *
         * @return A suitable string from {@link ICommonCtx#getServiceName()}, or null if no such usable string is available.
         */
        public String fetchLevel3Name() {
            try {
                return itsCommonContext.getServiceName();
            } catch (APIException bad) {
                // Swallowed.
            }

            return null;
        }

        /**
         * {@inheritDoc}
         *
         * @return A suitable string from {@link ICommonCtx#getOpName()}, or null if no such usable string is available.
         */
        public String fetchLevel4Name() {
            try {
                return itsCommonContext.getOpName();
            } catch (APIException bad) {
                // Swallowed.
            }

            return null;
        }

        /**
         * {@inheritDoc}
         *
         * @return <ol>
         *              <li>{@link IAnalyzerPolicyCtx#getTargetType()} if this site details instance has been
         *              constructed with an {@link IExecutionCtx} AND the execution context provides the {@link IAnalyzerPolicyCtx} interface
         *              </li>
         *
         *              <li>{@link IServerPolicyCtx#getPlatformType()} if this site details instance has been
         *              constructed with an {@link IExecutionCtx} AND the execution context provides the {@link IServerPolicyCtx} interface
         *              </li>
         *
         *              <li>defaulted to {@link DisplayTypeConstants#IXDERIO} otherwise.</li>
         *        </ol>
         */
        public int fetchLevel1Type() {
            try {
                if (itsExecutionContext == null) {
                    // 0 means no execution context is present; IXDERIO is the fallback only when
                    // an execution context exists but offers neither policy interface.
                    return 0;
                }

                // The analyzer context is checked before the server context, so an execution
                // context offering both reports the analyzer's target type.
                IAnalyzerPolicyCtx analyzerCtx = itsExecutionContext.findInstanceOf(IAnalyzerPolicyCtx.class);
                if (analyzerCtx != null) {
                    return analyzerCtx.getTargetType();
                }

                IServerPolicyCtx serverCtx = itsExecutionContext.findInstanceOf(IServerPolicyCtx.class);
                if (serverCtx != null) {
                    return serverCtx.getPlatformType();
                }

                return DisplayTypeConstants.IXDERIO;
            } catch (APIException bad) {
                // Swallowed.
            }

            // An APIException also yields 0, the same value as having no execution context.
            return 0;
        }

        /**
         * {@inheritDoc}
         *
         * @return the value of {@link ICommonCtx#getGroupType()}, or 0 if it cannot be obtained.
         */
        public int fetchLevel2Type() {
            try {
                return itsCommonContext.getGroupType();
            } catch (APIException bad) {
                // Swallowed.
            }

            // As with the other level type getters, a failed read maps to 0.
            return 0;
        }

        /**
         * {@inheritDoc}
         *
         * @return the value of {@link ICommonCtx#getSvcType()}, or 0 if it cannot be obtained.
         */
        public int fetchLevel3Type() {
            try {
                return itsCommonContext.getSvcType();
            } catch (APIException bad) {
                // Swallowed.
            }

            return 0;
        }

        /**
         * {@inheritDoc}
         *
         * @return the value of {@link ICommonCtx#getOpType()}, or 0 if it cannot be obtained.
         */
        public int fetchLevel4Type() {
            try {
                return itsCommonContext.getOpType();
            } catch (APIException bad) {
                // Swallowed.
            }

            return 0;
        }

        /**
         * {@inheritDoc}
         *
         * @return {@link IMonitoringPolicyCtx#getURL()} if {@link IExecutionCtx#findInstanceOf(Class)} returns a non null
         * instance of {@link IMonitoringPolicyCtx}, or null otherwise.
         */
        public String fetchUrl() {
            try {
                // Without an execution context there is no monitoring context to ask, so the URL
                // is null.
                if (itsExecutionContext == null) {
                    return null;
                }

                IMonitoringPolicyCtx monitoringCtx = itsExecutionContext.findInstanceOf(IMonitoringPolicyCtx.class);
                if (monitoringCtx == null) {
                    return null;
                }

                return monitoringCtx.getURL();
            } catch (APIException bad) {
                // Swallowed.
            }

            return null;
        }
    }
}
