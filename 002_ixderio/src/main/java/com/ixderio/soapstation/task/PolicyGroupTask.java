package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseDataNullifier;
import com.ixderio.config.BranchObject;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria;
import com.ixderio.lg.db.sitecriteria.SingleSiteCriteria;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.db.Condition;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.MitigationVariable;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.PolicyGroupScopeType;
import com.ixderio.soapstation.db.ReferenceCondition;
import com.ixderio.soapstation.db.ReusableCondition;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;
import com.ixderio.soapstation.db.SSTRole;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcNodeType;
import com.ixderio.soapstation.db.UserEntity;
import com.ixderio.tieredadmin.TieredAdminHelper;
import com.ixderio.util.Shared;
import com.ixderio.util.Util;

import java.util.Date;

public class PolicyGroupTask
    extends RMIUnicastRemoteObject
    implements IPolicyGroupTask
{

// *INDENTSTORE-OFF*

    private static class NullifyAndSetLeafsTraverser
        extends BaseDataNullifier
    {
        /**
         * Objects that must not change are marked as leafs, so a put stores only the reference to
         * them instead of rewriting their contents. Every other object goes to the base nullifier.
         */
        protected void processBaseData(BaseData old)
            throws APIException
        {
            if (shouldNotBeModified(old)) {
                old._setIsLeaf(true);
            } else {
                super.processBaseData(old);
            }
        } // processBaseData()

        /**
         * Decides which referenced types are never rewritten through a policy or rule save. Any
         * IDObject counts, unless it is also an IDObjectHolder, which is traversed like ordinary
         * data.
         */
        protected boolean shouldNotBeModified(Object old)
        {
            if (old instanceof DimMember) {
                return true;
            } else if (old instanceof Dimension) {
                return true;
            } else if (old instanceof MsgField) {
                return true;
            } else if (old instanceof MitigationVariable) {
                return true;
            } else if (old instanceof IDObject) {
                if (old instanceof IDObjectHolder) {
                    return false;
                }
                return true;
            } else if (old instanceof JavaPluginLC) {
                return true;
            } else if (old instanceof SSTRole) {
                return true;
            } else if (old instanceof UserEntity) {
                return true;
            }
            return false;
        } // shouldNotBeModified()
    } // class NullifyAndSetLeafsTraverser

    private static class RuleNullifyAndSetLeafsTraverser
        extends NullifyAndSetLeafsTraverser
    {
        protected void processBaseData(BaseData old)
            throws APIException
        {
            // A referenced condition is marked as a leaf but still goes to the base processing, so
            // the reference object itself is handled normally.
            if (old instanceof ReferenceCondition) {
                ReferenceCondition referenceCondition = (ReferenceCondition)old;
                Condition referredCondition = referenceCondition.getChild();
                if (referredCondition != null) {
                    referredCondition._setIsLeaf(true);
                }
            } else if (old instanceof MitigationVariable) {
                // A mitigation variable becomes a leaf stub that may be created if it is missing.
                // It returns early, so the base processing never sees it.
                MitigationVariable mitigationVar = (MitigationVariable)old;
                mitigationVar.makeLeafStub();
                mitigationVar._setCreateIfLeaf(true);
                return;
            }
            super.processBaseData(old);
        } // processBaseData()
    } // class RuleNullifyAndSetLeafsTraverser

    private static class PolicyNullifyAndSetLeafsTraverser
        extends NullifyAndSetLeafsTraverser
    {
        protected boolean shouldNotBeModified(Object old)
        {
            // Rulesets are shared at the group level, so a policy save stores only the reference
            // to its ruleset and never its contents.
            if (old instanceof Ruleset) {
                return true;
            }
            return super.shouldNotBeModified(old);
        } // shouldNotBeModified()
    } // class PolicyNullifyAndSetLeafsTraverser

// *INDENTSTORE-ON*

    /**
     * Empty constructor.
     *
     * @exception APIException if the remote object cannot be created.
     */
    public PolicyGroupTask()
        throws APIException
    {} // PolicyGroupTask()

    // get the configmgr for design time. Subclasses may override this
    protected IConfigMgr getConfigMgr()
    {
        return Shared.designConfigMgr();
    }

    // given policyGroupID fetch the policygroup from the db
    protected PolicyGroup getPolicyGroup(String policyGroupID)
        throws APIException
    {
        if( BaseUtil.isBlank(policyGroupID) ) {
            throw new APIInvalidParamException("policyGroupID", "<<blank>>");
        }

        return (PolicyGroup)getConfigMgr().get(policyGroupID);
    } // getPolicyGroup()

    /**
     * Get all the policy group of the given category
     *
     * @param scopes the policy group scopes
     *
     * @param needActiveRevision if true, fetch the active revision of the
     * policy group.
     *
     *  @return a vector of policyGroup objects.
     */
    public PolicyGroupRevsMgr.VectorOf
    getAllPolicyGroupRevMgr(PolicyGroupScopeType scopes,
                            boolean needActiveRevision)
        throws APIException
    {
        PolicyGroupRevsMgr proto = new PolicyGroupRevsMgr();
        proto.setScope(scopes);

        // An empty PolicyGroup in the prototype appears to ask find() to also fill in the active
        // revision. Without the flag it is left unset.
        if( needActiveRevision ) {
            proto.setActiveRevision(new PolicyGroup());
        }
        PolicyGroupRevsMgr.VectorOf allRevMgrs = new PolicyGroupRevsMgr.VectorOf();
        getConfigMgr().find(proto, allRevMgrs);

        return allRevMgrs;
    } // getAllPolicyGroupRevMgr()

    /**
     * Add the new policy group revision in the database.
     *
     * @param mgr the PolicyGroupRevsMgr to be added.
     *
     * @return the keyID of the added PolicyGroupRevsMgr.
     */
    public String
    addPolicyGroupRevMgr(PolicyGroupRevsMgr mgr)
        throws APIException
    {
        if( BaseUtil.isBlank(mgr) ) {
            throw new APIInvalidParamException("policyGroupRevMgr", "<<blank>>");
        }

        AuditChanges.pushMsg(new Object[]{ "Creating Policy Group: ",
                                           mgr.getKeyName() });
        try {
            // Every new manager starts with exactly one revision, numbered 1. The manager's last
            // revision number is set to match, so the first copy in addPolicyGroup becomes
            // revision 2.
            PolicyGroup initialPolicyGroup = new PolicyGroup();
            initialPolicyGroup.setRevisionNumber(new Integer(1));
            initialPolicyGroup.setRevisionComment("Initial Revision");
            initialPolicyGroup.setLastChanged(new Date());

            // The back pointer has to be set before the put, so the revision is stored linked to
            // its manager.
            initialPolicyGroup.setRefRevsMgr(mgr); // set the backpointer
            mgr.setLastRevisionNumber(new Integer(1));
            PolicyGroup.VectorOf revisions = new PolicyGroup.VectorOf();
            revisions.add(initialPolicyGroup);
            mgr.setRevisions(revisions);

            return getConfigMgr().put(mgr);
        } finally {
            AuditChanges.popMsg();
        }
    } // addPolicyGroupRevMgr()

    /**
     * Updates a policy group revision in the database.
     *
     * @param mgr The policy group revision.
     */
    public void
    updatePolicyGroupRevMgr(PolicyGroupRevsMgr mgr)
        throws APIException
    {
        if( BaseUtil.isBlank(mgr) ) {
            throw new APIInvalidParamException("policyGroupRevMgr", "<<blank>>");
        }
        if( BaseUtil.isBlank(mgr.getKeyID()) ) {
            throw new APIInvalidParamException("policyGroupRevMgr.getKeyID()", "<<blank>>");
        }

        AuditChanges.pushMsg(new Object[]{ "Updating Policy Group: ",
                                           mgr.getKeyName() });
        try {
            getConfigMgr().put(mgr);
        } finally {
            AuditChanges.popMsg();
        }
    } // updatePolicyGroupRevMgr();


    /**
     * Deletes a policy group revision mgr from the database.
     *
     * @param policyGroupRevMgrID The pgrm id.
     */
    public void
    deletePolicyGroupRevMgr(String policyGroupRevMgrID)
        throws APIException
    {
        if(BaseUtil.isBlank(policyGroupRevMgrID)) {
            throw new APIInvalidParamException("policyGroupRevMgrID", "<<blank>>");
        }

        PolicyGroupRevsMgr mgr =
                            (PolicyGroupRevsMgr)getConfigMgr().get(policyGroupRevMgrID);
        // Runs before any change is made, so a refused delete leaves the active revision
        // untouched.
        mgr.canDelete();

        PolicyGroup activePolicyGroup = mgr.getActiveRevision();
        // The active revision is deactivated before the manager is deleted. A manager with no
        // active revision is deleted directly.
        if( activePolicyGroup != null ) {
            AuditChanges.pushMsg(new Object[] { "Deleting Policy Group: ",
                                                activePolicyGroup.getKeyName() });
            try {
                deactivatePolicyGroup(activePolicyGroup.getKeyID());
            } finally {
                AuditChanges.popMsg();
            }
        }

        getConfigMgr().delete(policyGroupRevMgrID);
    } // deletePolicyGroupRevMgr()


    /**
     * Add the new policy group in the database.
     * The new policy group will be added with the same policies if there any.
     *
     * @param policyGroupID The policyGroupID.
     *
     * @return The keyID of the added PolicyGroup.
     */
    public String
    addPolicyGroup(String policyGroupID)
        throws APIException
    {
        if( BaseUtil.isBlank(policyGroupID) ) {
            throw new APIInvalidParamException("policyGroupID", "<<blank>>");
        }

        VectorOfString idsToFetch = new VectorOfString();
        idsToFetch.add(policyGroupID);

		/*
		* To generate the new IxderioID get the entire group.
		*/
        BaseData.VectorOf objectInGroup = getConfigMgr().getGroup(idsToFetch, 44);
		/*
		* Block out all the ID so that we get a new IxderioID when it is asked.
		*/
        PolicyGroup clonedPolicyGroup = null;
        AuditChanges.pushMsg(new Object[] { "Creating Policy Group" });
        try {
            // Clearing key IDs turns each loaded object into a new insert; branch objects keep
            // their IDs, so the copy keeps pointing at them rather than duplicating them. Owner
            // and group are cleared on every object.
            for(int i=0; i < objectInGroup.size(); ++i) {
                BaseData baseData = objectInGroup.get(i);
                // Only the object whose key equals policyGroupID is kept as the clone. If no
                // object matches, clonedPolicyGroup stays null and the dereference below throws.
                if( policyGroupID.equals(baseData.getKeyID()) ) {
                    clonedPolicyGroup = (PolicyGroup)baseData;
                }
                if( !(baseData instanceof BranchObject) ) {
                    baseData.setKeyID(null);
                }
                baseData.setBaseOwner(null);
                baseData.setBaseGroup(null);

            } // for i

            // Set an empty backpointer for the new pgrm.
            PolicyGroupRevsMgr emptyMgr = new PolicyGroupRevsMgr();
            // A manager flagged null, not a null reference, marks the copy as having no active
            // manager, so the new revision starts out inactive.
            emptyMgr._setIsNull(true);
            // The copy gets a fresh key; the IDs handed out for its children come from the group's
            // own downpointers.
            clonedPolicyGroup.setActiveRefRevsMgr(emptyMgr);

            clonedPolicyGroup.generateKey(); // The IxderioIDs are with PolicyGroup amoung the downpointers.

            // Numbering follows the manager's last revision number, not the source revision.
            // Example: copying revision 2 when the last number is 5 gives revision 6 with the
            // comment "Revision 6 based on revision 2".
            Integer newRevisionNumber =
                new Integer(BaseData.intValue(clonedPolicyGroup.getRefRevsMgr().getLastRevisionNumber()) + 1);
            String newComment = "Revision "
                                + newRevisionNumber
                                + " based on revision "
                                + clonedPolicyGroup.getRevisionNumber();

            clonedPolicyGroup.setRevisionComment(newComment);
            // The manager's counter must move forward together with the revision, or the next copy
            // would reuse the same number.
            clonedPolicyGroup.getRefRevsMgr().setLastRevisionNumber(newRevisionNumber);
            clonedPolicyGroup.setRevisionNumber(newRevisionNumber);

            // The whole graph is saved in one call, so the group and its copied children are
            // stored together.
            getConfigMgr().putMany((TypedVector)objectInGroup);
            return clonedPolicyGroup.getKeyID();

        } finally {
            AuditChanges.popMsg();
        }
    } // addPolicyGroup()


    /**
     * Make the given policy group as the active policy group revision
     */
    public void
    activatePolicyGroup(String policyGroupID)
        throws APIException
    {
        if (BaseUtil.isBlank(policyGroupID)) {
            throw new APIInvalidParamException("policyGroupID", "<<blank>>");
        }

        PolicyGroup policyGroup =
                        (PolicyGroup)getConfigMgr().get(policyGroupID);
        AuditChanges.pushMsg(new Object[] { "Activating Policy Group: ",
                                policyGroup.getRefRevsMgr().getKeyName() });
        try {
            // The revision points its active manager at its own manager, and this is what makes it
            // the active one.
            policyGroup.setActiveRefRevsMgr(policyGroup.getRefRevsMgr());
            getConfigMgr().put(policyGroup);
        } finally {
            AuditChanges.popMsg();
        }
    } // activatePolicyGroup()


    /**
     * Deactivate the given policy group.
     */
    public void
    deactivatePolicyGroup(String policyGroupID)
        throws APIException
    {
        if (BaseUtil.isBlank(policyGroupID)) {
            throw new APIInvalidParamException("policyGroupID", "<<blank>>");
        }

        PolicyGroup policyGroup =
                        (PolicyGroup)getConfigMgr().get(policyGroupID);
        PolicyGroupRevsMgr emptyMgr = new PolicyGroupRevsMgr();
        AuditChanges.pushMsg(new Object[] { "Deactivating Policy Group: ",
                                policyGroup.getRefRevsMgr().getKeyName()});
        try {
            // Deactivation stores a manager flagged null rather than clearing the field.
            emptyMgr._setIsNull(true);
            policyGroup.setActiveRefRevsMgr(emptyMgr);
            getConfigMgr().put(policyGroup);
        } finally {
            AuditChanges.popMsg();
        }
    } // deactivatePolicyGroup()

    /**
     * Update the policy group.
     */
    public void
    updatePolicyGroup(PolicyGroup policyGroup)
        throws APIException
    {
        if( BaseUtil.isBlank(policyGroup) ) {
            throw new APIInvalidParamException("policyGroup", "<<blank>>");
        }
        if( BaseUtil.isBlank(policyGroup.getKeyID()) ) {
            throw new APIInvalidParamException("policyGroup.getKeyID()", "<<blank>>");
        }

        PolicyGroupRevsMgr pgrm = policyGroup.getRefRevsMgr();
        // Load the stored policy group to find its revision manager.
        if( pgrm == null ) {
            pgrm = ((PolicyGroup)getConfigMgr().get(
                                            policyGroup.getKeyID())).getRefRevsMgr();
        }
        AuditChanges.pushMsg(new Object[] {"Updating Policy Group: ",
                                            pgrm.getKeyName() });
        try {
            getConfigMgr().put(policyGroup);
        } finally {
            AuditChanges.popMsg();
        }
    } // updatePolicyGroup()


    /**
     * Remove a policy group from the database.
     */
    public void
    deletePolicyGroup(String policyGroupID)
        throws APIException
    {
        if( BaseUtil.isBlank(policyGroupID) ) {
            throw new APIInvalidParamException("policyGroupID", "<<blank>>");
        }

        PolicyGroup policyGroup = (PolicyGroup)getConfigMgr().get(policyGroupID);

        PolicyGroupRevsMgr pgrm = policyGroup.getRefRevsMgr();
        // A manager must keep at least one revision, so deleting the last one is refused.
        if( pgrm.getRevisions().size() <= 1 ) {
            throw new APIException(IntegrityMessages.CANT_DELETE_LAST_PGRM_REVISION,
                                   new Object[]{ "PolicyGroup" });
        }
        AuditChanges.pushMsg(new Object[] { "Deleting Policy Group: ",
                                            pgrm.getKeyName() });
        try {
            getConfigMgr().delete(policyGroupID);
        } finally {
            AuditChanges.popMsg();
        }
    } // deletePolicyGroup()


    /**
     * Returns true if the given policy group is locked.
     */
    public boolean
    isPolicyGroupLocked(String policyGroupID)
        throws APIException
    {
        if( BaseUtil.isBlank(policyGroupID) ) {
            throw new APIInvalidParamException("policyGroupID", "<<blank>>");
        }
        PolicyGroup group = (PolicyGroup)getConfigMgr().get(policyGroupID);
        // An explicit lock always wins. Without one, a group with no active manager is never
        // locked.
        if( BaseData.booleanValue(group.getIsLocked()) ) {
            return true;
        }
        if (group.getActiveRefRevsMgr() == null) {
            return false;
        }
        // On the intermediary, an active group is locked unless editing of active objects is
        // switched on. Everywhere else an active group stays editable.
        if(ProductInfo.isIxderioIntermediary()) {
            boolean activeObjectEditing =
                        IntermediarySettings.ACTIVE_OBJECT_EDITING.isTrue();
            return !activeObjectEditing;
        }
        return false;
    } // isPolicyGroupLocked()

    public boolean isLGPolicyGroupLocked(String policyGroupID)
        throws APIException 
    {
        if( BaseUtil.isBlank(policyGroupID) ) {
            throw new APIInvalidParamException("policyGroupID", "<<blank>>");
        }
        PolicyGroup group = (PolicyGroup)getConfigMgr().get(policyGroupID);
        if( BaseData.booleanValue(group.getIsLocked()) ) {
            return true;
        }
        if (group.getActiveRefRevsMgr() == null) {
            return false;
        }
        // Unlike isPolicyGroupLocked, an active group is always reported as locked here, whatever
        // the product settings.
        return true;
    }


    /**
     * Add the new policy in the database.
     * The new policy will be added in the given policy group.
     *
     * @param policyGroupID the groupID of the policy group.
     *
     * @param policy the policy.
     *
     * @return the primary key of the added policy.
     */
    public String
    addPolicy(String policyGroupID, Policy policy)
        throws APIException
    {
        if( BaseUtil.isBlank(policy) ) {
            throw new APIInvalidParamException("policy", "<<blank>>");
        }
        // A new policy must come without a key, because the store assigns one. The error reports
        // "<<blank>>" even though the key was present.
        if( !BaseUtil.isBlank(policy.getKeyID()) ) {
            throw new APIInvalidParamException("policy.getKeyID()", "<<blank>>");
        }
        // A policy may have a dimension or a dimension member, never both.
        if( !BaseUtil.isBlank(policy.getDimension()) &&
            !BaseUtil.isBlank(policy.getDimMember()) ) {
            throw new APIInvalidParamException("policy.getDimension(), policy.getDimMember()",
                                               "both cannot have a value at the same time");
        }

        // A provider given as a plain IDObject is translated into the criteria, which it replaces
        // (a stored policy keeps no provider, so one that comes is the caller's choice).
        if( policy.getProvider() != null ) {
            policy.convertProvider();
        }
        checkPolicyProvider(policy.getProviderCriteria(), policy.getConsumer());

        PolicyGroup policyGroup = getPolicyGroup(policyGroupID);
        AuditChanges.pushMsg(new Object[] { "Creating Policy, ",
                                            policy.getKeyName(),
                                            ", for Policy Group, ",
                                            policyGroup.getRefRevsMgr().getKeyName() });

        try {
            policy.setRefPolicyGroup(policyGroup); // back pointer.

            // Called with throwException true: when adding, a missing ruleset, node type or group
            // is an error.
            editPolicy(policy, true);

            // Null out the non-leaf objects.
            PolicyNullifyAndSetLeafsTraverser t = new PolicyNullifyAndSetLeafsTraverser();
            // Runs after editPolicy, so the node type and provider path it sets are in place
            // before non-leaf objects are nulled.
            t.traverse(policy);

            return getConfigMgr().put(policy);
        } finally {
            AuditChanges.popMsg();
        }
    } // addPolicy()


    /**
     * Update the policy in the database.
     *
     * @param policy the updated policy.
     */
    public void
    updatePolicy(Policy policy)
        throws APIException
    {
        if( BaseUtil.isBlank(policy) ) {
            throw new APIInvalidParamException("policy", "<<blank>>");
        }
        if( BaseUtil.isBlank(policy.getKeyID()) ) {
            throw new APIInvalidParamException("policy.getKeyID()", "<<blank>>");
        }
        if( !BaseUtil.isBlank(policy.getDimension()) &&
            !BaseUtil.isBlank(policy.getDimMember()) ) {
            throw new APIInvalidParamException("policy.getDimension(), policy.getDimMember()",
                                               "both cannot have a value at the same time");
        }

        // A provider given as a plain IDObject is translated into the criteria, which it replaces
        // (a stored policy keeps no provider, so one that comes is the caller's choice).
        if( policy.getProvider() != null ) {
            policy.convertProvider();
        }
        checkPolicyProvider(policy.getProviderCriteria(), policy.getConsumer());
        Policy cRemote;
        // Without a group back pointer, the stored policy supplies it, both for the audit text and
        // as the policy's own group.
        if( policy.getRefPolicyGroup() == null ) {
            // Load the stored policy to find out the parent policy group.
            cRemote = (Policy)getConfigMgr().get(policy.getKeyID());
            policy.setRefPolicyGroup(cRemote.getRefPolicyGroup());
        } else {
            cRemote = policy;
        }

        AuditChanges.pushMsg(new Object[] { "Updating Policy, ",
                                            cRemote.getKeyName(),
                                           ", for Policy Group, ",
                                            cRemote.getRefPolicyGroup()
                                                   .getRefRevsMgr()
                                                   .getKeyName() });
        try {

            // Force these objects to be leafs.
            policy.getRefPolicyGroup()._setIsLeaf(true);

            // Null out the non-leaf objects.
            PolicyNullifyAndSetLeafsTraverser t = new PolicyNullifyAndSetLeafsTraverser();
            t.traverse(policy);

            // On update, a missing ruleset, node type or group silently skips the adjustment
            // instead of throwing.
            editPolicy(policy, false);

            getConfigMgr().put(policy);
        } finally {
            AuditChanges.popMsg();
        }
    } // updatePolicy()

    /**
     * Either a provider criteria or a consumer is required. On the intermediary, a user who cannot
     * read other users' service groups must name a provider that resolves and is not an LGNode.
     */
    private void checkPolicyProvider(AbstractSiteCriteria providerCriteria
                                    ,IDObject consumer)
                throws APIException
    {
        if( BaseUtil.isBlank(providerCriteria) && BaseUtil.isBlank(consumer)) {
            throw new APIInvalidParamException(
                            "policy.itsProviderCriteria and policy.itsConsumer both null");
        }

        if (!ProductInfo.isIxderioIntermediary() || TieredAdminHelper.canReadOtherUsersObjects(SvcGroup.class)) {
            return;
        }

        //Check for provider, exclusion of LGNode objects...
        if( !(providerCriteria instanceof SingleSiteCriteria) ) {
            throw new APIInvalidParamException("policy.itsProviderCriteria");
        }
        IDObject providerIDObj = 
            ServiceTask._resolveIDObject(
                                ((SingleSiteCriteria)providerCriteria).getSpecification(),
                                Shared.designConfigMgr(), false);
        if( providerIDObj == null || providerIDObj instanceof LGNode) {
            throw new APIInvalidParamException("policy.itsProviderCriteria");
        }
    }

    /**
     * Set the node type as necessary.
     * Set Provider properly as necessary.
     */
    protected void
    editPolicy(Policy policy, boolean throwException)
        throws APIException
    {
        Ruleset ruleset = policy.getRuleset();
        if( ruleset == null ) {
            if( throwException )
                throw new APIInvalidParamException("policy.getRuleset()", "<<blank>>");
            return;
        }

        SvcNodeType nodeType = ruleset.getNodeType();
        if( nodeType == null ) {
            if( throwException )
                throw new APIInvalidParamException("policy.getRuleset().getNodeType()", null);
            return;
        }

        // The policy always takes its node type from its ruleset.
        policy.setNodeType(nodeType);

        if( policy.getRefPolicyGroup() == null ) {
            if( throwException )
                throw new APIInvalidParamException("policy.getRefPolicyGroup()", "null");
            return;
        }

        PolicyGroup policyGroup = getPolicyGroup(policy.getRefPolicyGroup().getKeyID());

        PolicyGroupRevsMgr pgrm = policyGroup.getRefRevsMgr();
        if( pgrm == null ) {
            return;
        }

        // External-scope groups keep the provider path exactly as given.
        if( PolicyGroupScopeType.EXTERNAL.equals(pgrm.getScope()) ) {
            return;
        }

		/*
		* Fix up the Provider only if the criteria is a single site
		*/
        if( !(policy.getProviderCriteria() instanceof SingleSiteCriteria) ) {
            return;
        }

        VectorOfString pathSegments =
                ((SingleSiteCriteria)policy.getProviderCriteria()).getSpecification().getPath();
        if( BaseUtil.isBlank(pathSegments) ) {
            return;
        }
		/*
		* let the first segment match any value
		*/
        pathSegments.set(0, IDObject.MATCH_ANY_SEGMENT );

    } // editPolicy()

    /**
     * Remove a policy from the database.
     *
     * <p>
     *
     * @param policyID The keyID of the policy to be removed.
     */
    public void
    deletePolicy(String policyID)
        throws APIException
    {
        if( BaseUtil.isBlank(policyID) ) {
            throw new APIInvalidParamException("keyID", "<<blank>>");
        }
        Policy policy = (Policy)getConfigMgr().get(policyID);
        AuditChanges.pushMsg(new Object[] { "Deleting Policy, ",
                                            policy.getKeyName(),
                                            ", for Policy Group, ",
                                            policy.getRefPolicyGroup()
                                                  .getRefRevsMgr()
                                                  .getKeyName() });
        try {
            getConfigMgr().delete(policyID);
        } finally {
            AuditChanges.popMsg();
        }
    } // deletePolicy()



    /**
     * Add the new ruleset in the database.
     * The new ruleset will be added in the given policy group.
     * The ruleset must not have a primary key yet; one will be assigned.
     *
     * @param policyGroupID the groupID of the policy group.
     * @param ruleset       the ruleset
     * @return the primary key of the added ruleset.
     */
    public String
    addRuleset(String policyGroupID, Ruleset ruleset)
        throws APIException
    {
        if( BaseUtil.isBlank(ruleset) ) {
            throw new APIInvalidParamException("Ruleset", "<<blank>>");
        }
        if( !BaseUtil.isBlank(ruleset.getKeyID()) ) {
            throw new APIInvalidParamException("Ruleset.getKeyID()", "<<blank>>");
        }

        // newVectorAdd marks the put as adding to the group's ruleset list rather than replacing
        // it, so existing rulesets stay.
        PolicyGroup policyGroup = (PolicyGroup)getPolicyGroup(policyGroupID).newVectorAdd();

        Ruleset.VectorOf rulesets = new Ruleset.VectorOf(1);

        String pgrmName = "";
        if(!BaseUtil.isBlank(policyGroup) 
                && !BaseUtil.isBlank(policyGroup.getRefRevsMgr())){
            pgrmName = policyGroup.getRefRevsMgr().getKeyName();
        }
        
        AuditChanges.pushMsg(new Object[] { "Creating Rule Set, ",
                                            ruleset.getKeyName(),
                                            ",  for Policy Group ",
                                            pgrmName });
        try {
            // The group carries a one-element list holding only the new ruleset.
            policyGroup.setRulesets(rulesets);
            rulesets.add(ruleset);
            // The key is generated before the put so it can be returned afterwards.
            ruleset.generateKey();      // A unique primary key needs to be assigned
            // Null out the non-leaf objects.
            RuleNullifyAndSetLeafsTraverser t = new RuleNullifyAndSetLeafsTraverser();
            t.traverse(ruleset);

            getConfigMgr().put(policyGroup);
            return ruleset.getKeyID();
        } finally {
            AuditChanges.popMsg();
        }
    } // addRuleset()

    /**
     * Update the ruleset in the database.
     *
     * @param ruleset the updated ruleset.
     */
    public void
    updateRuleset(Ruleset ruleset)
        throws APIException
    {
        if( BaseUtil.isBlank(ruleset) ) {
            throw new APIInvalidParamException("Ruleset", "<<blank>>");
        }
        if( BaseUtil.isBlank(ruleset.getKeyID()) ) {
            throw new APIInvalidParamException("Ruleset.getKeyID()", "<<blank>>");
        }

        AuditChanges.pushMsg(new Object[] { "Updating Rule Set: ", ruleset.getKeyName() });
        try {
            // Null out the non-leaf objects.
            RuleNullifyAndSetLeafsTraverser t = new RuleNullifyAndSetLeafsTraverser();
            t.traverse(ruleset);

            getConfigMgr().put(ruleset);
        } finally {
            AuditChanges.popMsg();
        }
    } // updateRuleset()

    /**
     * Remove a ruleset from the database.
     *
     * @param rulesetID The keyID of the ruleset to be removed.
     */
    public void
    deleteRuleset(String rulesetID)
        throws APIException
    {
        if( BaseUtil.isBlank(rulesetID) ) {
            throw new APIInvalidParamException("keyID", "<<blank>>");
        }
        Ruleset ruleset = (Ruleset)getConfigMgr().get(rulesetID);
        // Runs before the delete, so a ruleset that cannot be removed stays in place.
        ruleset.canDelete();
        getConfigMgr().delete(rulesetID);
    } // deleteRuleset()

    /**
     * Add the new rule in the database.
     * The new rule will be added in the given ruleset.
     * The rule must not have a primary key yet; one will be assigned.
     *
     * @param rulesetID the groupID of the ruleset.
     * @param rule      the rule to be added.
     * @return the primary key of the added rule.
     */
    public String
    addRule(String rulesetID, Rule rule)
        throws APIException
    {
        if( BaseUtil.isBlank(rule) ) {
            throw new APIInvalidParamException("rule", "<<blank>>");
        }
        if( !BaseUtil.isBlank(rule.getKeyID()) ) {
            throw new APIInvalidParamException("rule.getKeyID()", "<<blank>>");
        }
        if( BaseUtil.isBlank(rulesetID) ) {
            throw new APIInvalidParamException("RulesetID", "<<blank>>");
        }

        AuditChanges.pushMsg(new Object[] { "Creating rule,", rule.getKeyName(),
                                            ", for Policy Group" });

        try {
            // stub ruleset that carries the new rule
            Ruleset ruleset = new Ruleset();
            ruleset.setKeyID(rulesetID);
            ruleset._setVectorAdd(true);

            Rule.VectorOf rules = new Rule.VectorOf();
            ruleset.setRules(rules);
            rules.add(rule);
            rule.generateKey();      // A unique primary key needs to be assigned
            // Null out the non-leaf objects.
            RuleNullifyAndSetLeafsTraverser t = new RuleNullifyAndSetLeafsTraverser();
            t.traverse(rule);


            getConfigMgr().put(ruleset);
            return rule.getKeyID();

        } finally {
            AuditChanges.popMsg();
        }
    } // addRule()

    /**
     * Update the rule in the database.
     *
     * @param rule the updated rule.
     */
    public void
    updateRule(Rule rule)
        throws APIException
    {
        if( BaseUtil.isBlank(rule) ) {
            throw new APIInvalidParamException("rule", "<<blank>>");
        }
        if( BaseUtil.isBlank(rule.getKeyID()) ) {
            throw new APIInvalidParamException("rule.getKeyID()", "<<blank>>");
        }

        AuditChanges.pushMsg(new Object[] { "Updating rule,", rule.getKeyName(),
                                            ", for Policy Group" });

        try {
            // Null out the non-leaf objects.
            RuleNullifyAndSetLeafsTraverser t = new RuleNullifyAndSetLeafsTraverser();
            t.traverse(rule);

            getConfigMgr().put(rule);
        } finally {
            AuditChanges.popMsg();
        }

    } // updateRule()

    /**
     * Remove a rule from the database.
     *
     * @param ruleID The keyID of the rule to be removed.
     */
    public void
    deleteRule(String ruleID)
        throws APIException
    {
        if( BaseUtil.isBlank(ruleID) ) {
            throw new APIInvalidParamException("keyID", "<<blank>>");
        }
        Rule rule = (Rule)getConfigMgr().get(ruleID);
        AuditChanges.pushMsg(new Object[] { "Deleting Rule ", rule.getKeyName(),
                                            " in Policy Group, " });
        try {
            getConfigMgr().delete(ruleID);
        } finally {
            AuditChanges.popMsg();
        }
    } // deleteRule()

    /**
     * Update the rule order in the ruleset.
     *
     * @param rulesetId the ruleset
     * @param ruleOrder the new rule order.
     */
    public void
    setRuleOrder(String rulesetId, Rule.VectorOf ruleOrder)
        throws APIException
    {
        if( BaseUtil.isBlank(rulesetId) ) {
            throw new APIInvalidParamException("rulesetId", "<<blank>>");
        }
        if( BaseUtil.isBlank(ruleOrder) ) {
            throw new APIInvalidParamException("rules", "<<blank>>");
        }
        // Always reads and writes through the design config manager, even if a subclass overrides
        // getConfigMgr.
        Ruleset ruleset = (Ruleset)Shared.designConfigMgr().get(rulesetId);
        Rule.VectorOf rules = ruleset.getRules();
        if(BaseUtil.isBlank(rules)){
            throw new APIInvalidParamException("rules", "<<blank>>");
        }
        /**
         * Move the rules around
         */

        AuditChanges.pushMsg(new Object[] { "Updating order of Rule Set: ",
                                            ruleset.getKeyName() });
        try {
            Rule.VectorOf finalRuleOrder = new Rule.VectorOf();

            BaseData.CompareKeyID keyCompare = new BaseData.CompareKeyID();
            // Keeps the stored rules whose key IDs appear in the new order. A count mismatch means
            // the order names a rule that is not in the set or leaves one of the set's rules out.
            Util.intersect( rules,
                            new Rule.VectorOf(ruleOrder),
                            null, finalRuleOrder, null,
                            keyCompare);

            if(finalRuleOrder.size() != ruleOrder.size()
               || ruleOrder.size() != rules.size()){
                throw new APIInvalidParamException("ruleset.itsRules " 
                            + " must contain all the rules.");
            }

            /**
             * put in the new rule order.
             */
            ruleset.setRules(ruleOrder);

            // Set the isleaf property.
            int len = BaseUtil.size(ruleOrder);
            // The reordered rules are saved as references only, so reordering never changes their
            // contents.
            for(int ruleNum = 0 ; ruleNum < len; ruleNum++){
                ruleOrder.typedGet(ruleNum)._setIsLeaf(true);
            } // for rulenum
            Shared.designConfigMgr().put(ruleset);
        } finally {
            AuditChanges.popMsg();
        }
    } // setRuleOrder()

    /*************************************************************************
     * Add a poicygroup condition
     *************************************************************************
     */
    public String
    addCondition(String policyGroupID, ReusableCondition condition)
        throws APIException
    {
        if( BaseUtil.isBlank(condition) ) {
            throw new APIInvalidParamException("condition", "<<blank>>");
        }
        if( !BaseUtil.isBlank(condition.getKeyID()) ) {
            throw new APIInvalidParamException(
                                    "condition.getKeyID()", condition.getKeyID());
        }
        PolicyGroup policyGroup = getPolicyGroup(policyGroupID);
        if(BaseUtil.isBlank(policyGroup)){
            throw new APIInvalidParamException("policyGroupID", policyGroupID);
        }

        AuditChanges.pushMsg(new Object[] { "Creating condition, ",
                                            condition.getKeyName(),
                                            ", for Policy Group, ",
                                            policyGroup.getKeyName() });

        try {

            // A stub group with the vector-add flag appends the condition to the existing group
            // conditions.
            PolicyGroup stub = new PolicyGroup();
            ReusableCondition.VectorOf conditions = new ReusableCondition.VectorOf();

            stub.setKeyID(policyGroupID);
            stub._setVectorAdd(true);
            stub.setGroupConditions(conditions);
            conditions.add(condition);
            condition.generateKey();      // A unique primary key needs to be assigned
            // Null out the non-leaf objects.
            RuleNullifyAndSetLeafsTraverser t = new RuleNullifyAndSetLeafsTraverser();
            t.traverse(condition);


            getConfigMgr().put(stub);
            return condition.getKeyID();

        } finally {
            AuditChanges.popMsg();
       }
    } // addCondition()

    /*************************************************************************
     * updateCondition()
     *************************************************************************
     */
    public void
    updateCondition(ReusableCondition condition)
        throws APIException
    {
        if( BaseUtil.isBlank(condition) ) {
            throw new APIInvalidParamException("condition", "<<blank>>");
        }
        if( BaseUtil.isBlank(condition.getKeyID()) ) {
            throw new APIInvalidParamException("condition.getKeyID()", "<<blank>>");
        }
        AuditChanges.pushMsg(new Object[] { "Updating condition, ",
                                            condition.getKeyName(),
                                            "in Policy Group" });

        try {
            RuleNullifyAndSetLeafsTraverser t = new RuleNullifyAndSetLeafsTraverser();
            t.traverse(condition);

            getConfigMgr().put(condition);
        } finally {
            AuditChanges.popMsg();
        }
    } // updateCondtion()

    /*************************************************************************
     * deleteCondition()
     *************************************************************************
     */
    public void
    deleteCondition(String conditionID)
        throws APIException
    {
        if( BaseUtil.isBlank(conditionID) ) {
            throw new APIInvalidParamException("keyID", "<<blank>>");
        }
        ReusableCondition cond = (ReusableCondition)getConfigMgr().get(conditionID);
        AuditChanges.pushMsg(new Object[] { "Deleting condition:"
                                                    + cond.getKeyName() });
        try {
            // Runs inside the audit scope, so a refused delete still pops its message.
            cond.canDelete();
            getConfigMgr().delete(conditionID);
        } finally {
            AuditChanges.popMsg();
        }
    } // deleteCondition()

    /*************************************************************************
     * getAllConditions()
     *************************************************************************
     */
    public ReusableCondition.VectorOf
    getAllConditions(String policyGroupID)
        throws APIException
    {
        if (BaseUtil.isBlank(policyGroupID)) {
            throw new APIInvalidParamException("policyGroupID", "<<blank>>");
        }
        // Reads from the design config manager directly. A group that does not exist fails with a
        // null dereference here.
        return ((PolicyGroup)Shared.designConfigMgr().get(policyGroupID)).getGroupConditions();
    }

} // class PolicyGroupTask
