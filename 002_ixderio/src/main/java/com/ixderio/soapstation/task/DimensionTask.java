package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.IDObject;
import com.ixderio.lg.db.BPStateRefBase;
import com.ixderio.lg.db.Checkpoint;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.MsgField;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.DimScopeExpr;
import com.ixderio.soapstation.db.DimScopeExprCheckpoint;
import com.ixderio.soapstation.db.DimScopeMsgField;
import com.ixderio.soapstation.db.DimScopeStateExpr;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.IDObjectGroup;
import com.ixderio.util.Shared;

/**
 * DimensionTask - implements IDimensionTask
 */
public class DimensionTask extends BaseTask implements IDimensionTask
{
    public DimensionTask() throws APIException
    {
        super(true);
    }

    /*
     * Add A New Dimension Into Config DB
     *
     * @param def
     * @return ID
     * @throws APIException
     */
    public String addDimension(CreateDimensionDef def) throws APIException
    {
        validateParam(def, "dimensionInfo");
        Dimension dim = def.getDimension();
        validateAddParam(dim, "dimensionInfo.dimension");

        setSrcMsgField(dim, def.getMsgFieldName());
        // A new dimension always gets at least one member. When none are given, the default
        // "Other" member is added, with its key and compact key generated before it is stored.
        if (BaseUtil.isBlank(dim.getMembers()))
        {
            // add the default "Other" Dim Member
            DimMember otherMember = new DimMember();
            otherMember.setKeyName(DimMember.OTHER_KEY_NAME);
            otherMember.generateKey();
            otherMember.computeCompactKey();
            dim.setMembers(new DimMember.VectorOf());
            dim.getMembers().add(otherMember);
        }

        // Check Dimension Derivatives
        dim.setDerivatives(null); // nothing goes in

        // Check Derived Parent Dimension
        Dimension parent = dim.getDerivParent();
        // The derived parent is replaced by a leaf copy so that only a reference is stored, not
        // the whole parent object.
        if (!BaseUtil.isBlank(parent))
        {
            Dimension parentLeaf = (Dimension) parent.newLeaf();
            dim.setDerivParent(parentLeaf);
        }

        // Set KPI
        IKPITask.KPIDef kpiDef = def.getKPIDef();

        if (kpiDef != null)
        {
            IKPITask kpiTask = Shared.designSession().create(IKPITask.class);
            KPI existingKPI = kpiTask.findKPI(kpiDef);
            // If no KPI matches, the dimension keeps whatever KPI the caller put on it.
            if (!BaseUtil.isBlank(existingKPI))
            {
                // Kpi exists in configdb
                dim.setKPI(existingKPI);
            }
        }

        dim._setIsPublished(true);
        // The null handling is overwritten on every add, from the dynamic flag alone. A
        // caller-supplied ignoresNull value is never kept.
        if ( BaseData.booleanValue(dim.getIsDynamic()))
        {
            // all dynamic dims deault to ignoring nulls
            dim.setIgnoresNull( Boolean.TRUE );
        } else {
            // all static dims default to not ignoring nulls
            dim.setIgnoresNull( Boolean.FALSE );
        }

        // if there is a Business Process Scope Checkpoint and it isn't null then then generate unique key id
        updateBPStateScopeIfNeeded(dim);

        return Shared.designConfigMgr().put(dim);
    }

    /*
     * Update Dimension in ConfigDB With ref data provided
     *
     * Do we need to Change Scope Data ????
     *
     * @param def
     * @return ID
     * @throws APIException
     */
    public String updateDimension(UpdateDimensionDef def) throws APIException
    {
        validateParam(def, "dimensionInfo");
        Dimension dim = def.getDimension();
        validateUpdateParam(dim, "dimensionInfo.dimension");

        // Don't change Dim Members Here
        dim.setMembers(null);
        dim._setIsPublished(true);
            
        // Check Dimension Derivatives
        dim.setDerivatives(null); // nothing goes in

        // Check Derived Parent Dimension
        Dimension parent = dim.getDerivParent();
        if (!BaseUtil.isBlank(parent))
        {
            Dimension parentLeaf = (Dimension) parent.newLeaf();
            dim.setDerivParent(parentLeaf);
        }
 
        // set kpi
        IKPITask.KPIDef kpiDef = def.getKPIDef();

        if (kpiDef != null)
        {
            IKPITask kpiTask = Shared.designSession().create(IKPITask.class);
            KPI existingKPI = kpiTask.findKPI(kpiDef);

            // Unlike add, a KPI definition that no longer resolves explicitly clears the stored
            // KPI. A KPI marked null is written, not merely left out.
            if (BaseUtil.isBlank(existingKPI))
            {
                // previous kpi no longer exists
                existingKPI = new KPI();
                existingKPI._setIsNull(true);
            }
            dim.setKPI(existingKPI);
        }

        if ( BaseData.booleanValue(dim.getIsDynamic()))
        {
            // all dynamic dims deault to ignoring nulls
            dim.setIgnoresNull( Boolean.TRUE );
        } else {
            // all static dims default to not ignoring nulls
            dim.setIgnoresNull( Boolean.FALSE );
        }

        // if there is a Business Process Scope Checkpoint and it isn't null then then generate unique key id
        updateBPStateScopeIfNeeded(dim);

        return Shared.designConfigMgr().put(dim);
    }

    /**
     * This will Generate the Dimension ID based on a new scope if there is Business Process Scope Check Point
     *
     * @param dimension
     * @throws com.ixderio.APIException
     */
    private void updateBPStateScopeIfNeeded(Dimension dimension) throws APIException
    {
        // if there is a Business Process Scope Checkpoint and it isn't null then compute its key id
        // from the dimension key id
        BPStateRefBase bpStateScopeCheckPoint = dimension.getBPStateScope();
        if (bpStateScopeCheckPoint != null)
        {
            if ( bpStateScopeCheckPoint._getIsNull())
            {
                return;
            }
            if (dimension.getKeyID()==null)
            {
                dimension.generateKey();
            }
            // Runs after the dimension key is known. Changing the dimension key later leaves this
            // scope key out of step.
            bpStateScopeCheckPoint.setKeyID(bpStateScopeCheckPoint.computeDimensionBPStateScopeKeyID(dimension.getKeyID()));
        }
    }

    /**
     * Adds or Updates a srcMsgField to a dimension.
     *
     * This method basically overwrites the existing srcMsgFiled, but also updates the dim scope:
     *
     * @param dimensionId Dimension to be modified.
     * @param msgFieldName New MsgField.
     * @return Key ID of the updated Dimension.
     * @throws com.ixderio.APIException On any error.
     */
    public String updateMsgFieldDimension(String dimensionId, String msgFieldName) throws APIException
    {

        if (BaseUtil.isBlank(dimensionId))
        {
            throw new APIInvalidParamException("dimensionID", "<<blank>>");
        }

        // The stored dimension is loaded, its msg field and scope are replaced, and it is then
        // saved through the same rules as updateDimension. That means its members are not written.
        Dimension dim = (Dimension) Shared.designConfigMgr().get(dimensionId);
        setSrcMsgField(dim, msgFieldName);

        UpdateDimensionDef dimDef = new UpdateDimensionDef();
        dimDef.setDimension(dim);

        return this.updateDimension(dimDef);
    }

    /**
     * Sets the srcMsgField of a dimension. Replaces the scopeData with a match-any scope
     * unless the first scope expression already refers to the same msg field.
     *
     * @param dim Dimension to be modified.
     * @param msgFieldName Msg field to be associated w/the dim.
     * @throws com.ixderio.APIException
     */
    private void setSrcMsgField(Dimension dim, String msgFieldName) throws APIException
    {

        // lookup the real object from the db:
        IMsgFieldTask msgFieldTask = Shared.designSession().create(IMsgFieldTask.class);
        MsgField msgField = msgFieldTask.findMsgField(msgFieldName);

        DimScopeExpr.VectorOf dimScopeExpr = dim.getScopeData();
        boolean alreadyHasThisMsgField = false;

        // if the msgField is not being changed, leave the dim scope alone.
        alreadyHasThisMsgField = !BaseUtil.isBlank(dimScopeExpr) &&
            dimScopeExpr.typedGet(0) instanceof DimScopeMsgField &&
            BaseUtil.equals(((DimScopeMsgField)dimScopeExpr.typedGet(0)).getMsgField(), msgField);

        if (!alreadyHasThisMsgField)
        {

            // lets the Dim Scope is "*" make sure
            DimScopeMsgField newDimScope = new DimScopeMsgField();
            newDimScope.setMsgField(msgField);
            // The new scope uses the msg field's key name as its value and matches any group. A
            // failed lookup leaves msgField null, and this call would then throw.
            newDimScope.setValue(msgField.getKeyName());
            newDimScope.setScope(IDObjectGroup.newMatchAnyGroup());

            // dim scope
            DimScopeExpr.VectorOf newScopeExprs = new DimScopeExpr.VectorOf();
            newScopeExprs.add(newDimScope);
            dim.setScopeData(newScopeExprs);
        }
    }

    /**
     * Delete Dimension from ConfigDB (Un-Export)
     *
     * @param keyID
     * @throws APIException
     */
    public void deleteDimension(String keyID) throws APIException
    {
        if (BaseUtil.isBlank(keyID))
        {
            throw new APIInvalidParamException("keyID", "<<blank>>");
        }

        Dimension dim = (Dimension) Shared.designConfigMgr().get(keyID);

        // Each push is paired with the pop in the finally block, so the audit message stack stays
        // balanced even when canDelete or delete throws.
        AuditChanges.pushMsg(new Object[]
                    {
                        "Deleting Dimension: ", dim.getKeyName()
                    });

        try
        {
            // make sure okay to remove
            dim.canDelete();
            Shared.designConfigMgr().delete(keyID);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * Get Dimensions For Group
     *
     * @param groupKeyID
     * @return
     * @throws APIException
     */
    public Dimension.VectorOf getDimensions(String groupKeyID) throws APIException
    {
        return _getDimensions(groupKeyID, new Dimension());
    }

    /**
     * Sets or clears the KPI of a dimension.
     */   
    public String updateDimensionKPI(String dimensionID, String kpiID) throws APIException
    {
        if (BaseUtil.isBlank(dimensionID))
        {
            throw new APIInvalidParamException("dimensionID", "<<blank>>");
        }

        Dimension dim = (Dimension) getConfigMgr().findByKey(dimensionID);
        validateUpdateParam(dim, "dim");

        if (BaseUtil.isBlank(kpiID))
        {
            dim.setKPI(null);
            // Setting the KPI to null alone would not clear it. The explicit-null flag is what
            // marks the field to be cleared.
            dim._setExplicitNull(true);
        }
        else
        {
            KPI kpi = (KPI) getConfigMgr().findByKey(kpiID);
            validateUpdateParam(kpi, "dim.itsKPI");
            dim.setKPI(kpi);
        }

        update(dim, "dim");

        return dim.getKeyID();
        
    }

    /*
     * Sets up the built-in hidden Portals dimension, with an "other" dimension member,
     * if it does not exist yet.
     */
    public static void createPortalDimension() throws APIException
    {
        // Safe to call repeatedly. Nothing is written if the fixed-key Portals dimension already
        // exists.
        Dimension portalDim = (Dimension) Shared.designConfigMgr().findByKey("Dimension.Portals");
        if (!BaseUtil.isBlank(portalDim))
            return;

        DimMember otherMember = new DimMember();
        // Fixed key IDs keep this built-in dimension, and the objects it contains, identical
        // across every store that creates it.
        otherMember.setKeyID("Dimension.Portals.DefaultMember");
        otherMember.setKeyName(DimMember.OTHER_KEY_NAME);
        otherMember.computeCompactKey();

        // one-size-fits-all dim scope and scope group
        DimScopeExpr dimScopeExpr = new DimScopeExpr();
        IDObjectGroup idObjGroup = new IDObjectGroup();
        idObjGroup.setKeyID("Dimension.Portals.DefaultMember.DimScopeExpr");
        idObjGroup.setMembers(new IDObject.VectorOf());
        idObjGroup.getMembers().add(IDObject.MATCH_ANY);
        dimScopeExpr.setKeyID("Dimension.Portals.DefaultMember.IDObjectGroup");
        dimScopeExpr.setScope(idObjGroup);

        // dimension
        portalDim = new Dimension();
        portalDim._setIsPublished(true);
        portalDim.setKeyID("Dimension.Portals");
        portalDim.setKeyName("Portals");
        portalDim.setIsHidden(Boolean.TRUE);
        portalDim.setMembers(new DimMember.VectorOf());
        portalDim.getMembers().add(otherMember);
        portalDim.setScopeData(new DimScopeExpr.VectorOf());
        portalDim.getScopeData().add(dimScopeExpr);

        // add to db
        Shared.designConfigMgr().put(portalDim);
    }

    /**
     * Creates the hidden BP dimension if none is given, otherwise updates the given one.
     * The checkpoint scope expression is (re)created when needed and its checkpoint name is set.
     *     
     * @param dimension existing dimension or null
     * @param bp Business Process template
     * @param bpEntryState Entry state
     * @return the created or updated dimension
     * @throws APIException 
     */
    public static Dimension updateBusinessProcessHiddenDimension( Dimension dimension, BaseData bp, BaseData bpEntryState ) throws APIException
    {
        DimScopeExprCheckpoint  dsScopeExpr = null;
        IDObjectGroup     memberGroup;
        IDObject.VectorOf members;
        DimMember.VectorOf    dimMembers;
        boolean           createDS;

        if (bpEntryState==null) throw new APIInvalidParamException("bpEntryState");
        if (bp==null) throw new APIInvalidParamException("bp");
        createDS=false;
        if (dimension==null)
        {
            createDS = true;
            // if the dimenson is Blank add a new one
            dimension = new Dimension();
            dimension.generateKey();
            dimension.setIgnoresNull( Boolean.TRUE );
            dimension.setKeyName(bp.getKeyName());
            dimension.setIsHidden( Boolean.TRUE ); //Hidden dimension

            // Default to the OTHER member
            DimMember otherMember = new DimMember();
            otherMember.setKeyName(DimMember.OTHER_KEY_NAME);
            otherMember.generateKey();
            otherMember.computeCompactKey();
            dimMembers = new DimMember.VectorOf();
            dimMembers.add(otherMember);
            dimension.setMembers(dimMembers);
        }
        else
        {
            // The Dimension was found update the scope information

            // Get the current first scope expression of the dimension
            DimScopeExpr firstScopeExpr = dimension.getScopeData().typedGet(0);
            // if the existing dim scope is of the wrong type then re-create
            if (!(firstScopeExpr instanceof DimScopeStateExpr))
            {
                createDS = true;
            }
            else
            {
                dsScopeExpr = (DimScopeExprCheckpoint) firstScopeExpr;
            }
        }
        //  This the scope is "AnyScope"
        if (createDS)
        {
            memberGroup = new IDObjectGroup();
            memberGroup.generateKey();
            members = new IDObject.VectorOf();
            memberGroup.setMembers(members);
            members.add(IDObject.MATCH_ANY);
            dsScopeExpr = new DimScopeStateExpr();
            dsScopeExpr.generateKey();
            dsScopeExpr.setScope(memberGroup);
            DimScopeExpr.VectorOf dsScopeExprs = new DimScopeExpr.VectorOf();
            dsScopeExprs.add(dsScopeExpr);
            dimension.setScopeData(dsScopeExprs);
        }
        // Runs on both paths, so the checkpoint name always follows the current bp and entry
        // state.
        dsScopeExpr.setCheckpointName(Checkpoint._getCPName(bp, bpEntryState, true));

        dimension.setKeyName(bp.getKeyName());
       
        return dimension;
    }

    /**
     * Retrieve the existing business process state dim member or creates a new one
     * if it does not already exist.
     *
     * @param dimension Business Process dimension
     * @param bp Business Process template under dimension
     * @param bpEntryState Entry state
     * @param checkpointFlag passed on to Checkpoint._getCPName
     * @throws APIException
     * @return DimMember business process state dim member.
     *
     * TODO - differentiate between this and the next method(s)
     */
    public static DimMember addBusinessProcessStateDimMember(Dimension dimension, BaseData bp, BaseData bpEntryState, boolean checkpointFlag) throws APIException
    {
        // bp - Business Process Template
        // bpEntryState - State 
       
       // Try to retrieve the existing business process state dim member
        DimMember memberByKey = retrieveBusinessProcessStateDimMember(dimension, bpEntryState.getKeyID());

        // if the memonber was found update the momory copy and return it.
        if (memberByKey != null)
        {
            // because the dim members keyID is based on the bpEntryState, the keyname of the dim member is just
            // a non-unique name so lets re-set it here based on the existing bp state and bp name.
            memberByKey.setKeyName(calculateBPStateDimMemberName(bp, bpEntryState));
            // The returned existing member is stripped of its dimension link and its bucket and
            // history data before the caller uses it.
            memberByKey.setDimension(null);
            memberByKey.setRawBuckets(null);
            memberByKey.setBuckets(null);
            memberByKey.setHistory(null);
            // todo: update the buckets?
            return memberByKey;
        }

        // TODO - can this use the business process checkpoint name?
        DimMember newMember = DimMember.create(Checkpoint._getCPName(bp, bpEntryState, checkpointFlag), dimension, false);
        newMember.setKeyName(calculateBPStateDimMemberName(bp, bpEntryState));

        // The entry state needs a key first, because the member key is derived from it. For
        // example, the state key "S1" gives the member key "S1-dm" and the range key "S1-dm-rg".
        // Lookups find the member again by this same key.
        if (BaseUtil.isBlank(bpEntryState.getKeyID())) bpEntryState.generateKey();
            // subpartition this dimMember keyID with the bp checkpoint id
            // This is done for 2 reasons:
            // 1. unique
            // 2. find Existing
            newMember.setKeyID(bpEntryState.getKeyID() + BP_DIM_MEMBER_KEY_ID_SUFFIX);
            // create our compact key
            newMember.computeCompactKey();
            // also set the range keyID
            newMember.getRange().setKeyID(newMember.getKeyID()+"-rg");

            // now add this member to our existing dimension
            DimMember.VectorOf newMembers = dimension.getMembers();
            if (newMembers==null) {
                newMembers = new DimMember.VectorOf();
                dimension.setMembers(newMembers);
            }
            newMembers.add(newMember);
       
        return newMember;
    }

    /**
     * Calculates the name for a bp state dim member based on the bp name and bp state keyName.
     * @param bp The bp that contains the bp state
     * @param bpEntryState bp state
     * @return The dim member key name for the given bp and bpEntryState.
     * todo: move this method to the bp dim member itself? Then it could add its own prefix?
     */
    private static String calculateBPStateDimMemberName(BaseData bp, BaseData bpEntryState)
    {
        StringBuilder retVal = new StringBuilder();
        // For example, bp "Order" with state "Paid" gives the name "Order-Paid-bp-dm". This name
        // is not unique; only the key ID is.
        retVal.append(bp.getKeyName()).append("-").append(bpEntryState.getKeyName()).append(BP_DIM_MEMBER_KEY_NAME_SUFFIX);
        return retVal.toString();
    }

    /**
     * Retrieves the DimMember created for a business process state.
     * @param dimension dimension for bp specific dim member
     * @param bpEntryStateKeyID key id of the business process checkpoint
     * @return A dim member or null if one is not found.
     * @throws APIException
     */
    public static DimMember retrieveBusinessProcessStateDimMember(Dimension dimension, String bpEntryStateKeyID) throws APIException
    {

        DimMember.VectorOf dimMembers = dimension.getMembers();

        String keyID = bpEntryStateKeyID + BP_DIM_MEMBER_KEY_ID_SUFFIX;

        for (int ii = 0, icnt = BaseUtil.size(dimMembers); ii < icnt; ++ii)
        {
            DimMember member = dimMembers.typedGet(ii);
            // Every member must have a key ID, or this comparison throws a NullPointerException. A
            // null or empty member list returns null.
            if (member.getKeyID().equals(keyID))
            {
                return member;
            }
        }
        return null;
    }
    /**
    *
    * Returns the non-hidden dimensions matching the filter, limited to the given group's scope
    * if a group is specified.
    *
    * @param groupKeyID
    * @param filter
    * @return
    * @throws APIException
    */
   public static Dimension.VectorOf _getDimensions(String groupKeyID, Dimension filter) throws APIException{
       
       BaseData.VectorOf dims = Shared.designConfigMgr().find(filter);
       // An empty result gives null, not an empty vector.
       if (BaseUtil.isBlank(dims))
           return null;
       
       // Filter out Dimensions
       final int icnt = dims.size();
       Dimension.VectorOf qualifiedDims = new Dimension.VectorOf(icnt);
       
       // get group (if specified)
       IDObjectGroup group = null;
       if (!BaseUtil.isBlank(groupKeyID))
       {
           group = (IDObjectGroup) Shared.designConfigMgr().get(groupKeyID);
       }
       
       // iterate dimensions
       for (int i = 0; i < icnt; i++)
       {
           Dimension d = (Dimension) dims.get(i);

           // hidden dims are excluded from being returned
           if ( BaseData.booleanValue(d.getIsHidden()))
           {
               continue; // Hidden Dimensions
           }

           // if group is specified, then we only include
           // dimension if there's a scope expr for the specified group.
           if (!BaseUtil.isBlank(group))
           {
               boolean isMember = false;

               // for each scope expr..
               DimScopeExpr.VectorOf scopes = d.getScopeData();
               for (int j = 0, jcnt = BaseUtil.size(scopes); j < jcnt; j++)
               {
                   DimScopeExpr dimScope = scopes.typedGet(j);
       
                   IDObjectGroup grp = dimScope.getScope();
       
                   // if scope is null, then it matches everything
                   if (grp==null || grp.matchOneOf(group))
                   {
                       isMember = true;
                       break;
                   }
               }
               if (!isMember)
               {
                   continue; // skip - not a member
               }
           }
           qualifiedDims.add(d);
       }
       return qualifiedDims;
   }    
    
    /**
     * Add New Members To Dimension
     *
     * @param dimensionKeyID
     * @param dimMember
     * @return
     * @throws APIException
     */
    public String addDimMember(String dimensionKeyID, DimMember dimMember) throws APIException
    {
        if (BaseUtil.isBlank(dimensionKeyID))
        {
            throw new APIInvalidParamException("dimensionKeyID", "<<blank>>");
        }
        if (BaseUtil.isBlank(dimMember))
        {
            throw new APIInvalidParamException("dimMember", "<<blank>>");
        }
        // New members must arrive without a key. The key is generated below.
        if (!BaseUtil.isBlank(dimMember.getKeyID()))
        {
            throw new APIInvalidParamException("dimMember.getKeyID()", "<<blank>>");
        }

        // add the dimension, then generate and assign key id
        Dimension leafDim = new Dimension();
        leafDim.setKeyID(dimensionKeyID );
        leafDim._setIsLeaf(true);
        dimMember.setDimension(leafDim);
        dimMember.setIsDynamic( Boolean.FALSE );

        dimMember.generateKey();
        dimMember.computeCompactKey();

        return Shared.designConfigMgr().put(dimMember);
    }

    /**
     * Update The DimMember Using The Existing Out Data To Config DB
     *
     * @param dimMember
     * @throws APIException
     */
    public void updateDimMember(DimMember dimMember) throws APIException
    {
        if (BaseUtil.isBlank(dimMember))
        {
            throw new APIInvalidParamException("dimMember", "<<blank>>");
        }
        if (BaseUtil.isBlank(dimMember.getKeyID()))
        {
            throw new APIInvalidParamException("dimMember.keyID", "<<blank>>");
        }

        // The dimension link, the buckets, the history and the compact key are cleared before
        // saving. The member is forced to static.
        dimMember.setDimension(null);
        dimMember.setRawBuckets(null);
        dimMember.setBuckets(null);
        dimMember.setHistory(null);
        dimMember.setCompactKeyID(null);
        dimMember.setIsDynamic( Boolean.FALSE );

        Shared.designConfigMgr().put(dimMember);
    }

    /**
     * Delete Dim Member 
     *
     * @param keyID
     * @throws APIException
     */
    public void deleteDimMember(String keyID) throws APIException
    {
        if (BaseUtil.isBlank(keyID))
        {
            throw new APIInvalidParamException("keyID", "<<blank>>");
        }

        DimMember dimMember = (DimMember) Shared.designConfigMgr().get(keyID);

        AuditChanges.pushMsg(new Object[]
                    {
                        "Deleting DimMember: ", dimMember.getKeyName()
                    });

        try
        {
            // make sure okay to remove
            dimMember.canDelete();
            Shared.designConfigMgr().delete(keyID);
        }
        finally
        {
            AuditChanges.popMsg();
        }
    }

    /**
     * Get Dim Membsers for Given Dimension ID
     *
     * @param dimKeyID
     * @return
     * @throws APIException
     */
    public DimMember.VectorOf getDimMembers(String dimKeyID) throws APIException
    {
        if (BaseUtil.isBlank(dimKeyID))
        {
            throw new APIInvalidParamException("dimKeyID", "<<blank>>");
        }
        Dimension dim = (Dimension) Shared.designConfigMgr().get(dimKeyID);
        return dim.getMembers();
    }

    private static final String       BP_DIM_MEMBER_KEY_NAME_SUFFIX = "-bp-dm";
    private static final String       BP_DIM_MEMBER_KEY_ID_SUFFIX   = "-dm";
}
