/*
 * Holds a set of NGSO objects and dimension members, and grows that set by merging in another
 * MitiVarDeps through _growDeps. The merge runs an NGSOMatcher and a DimMemberMatcher through the
 * design configuration manager. Each matcher reads the stored object with this object's key ID and
 * gathers the entries missing from it; its findMatches returns null, and the results are read
 * through its getter after executeMatcher. Each NGSO to add is then resolved to a live LG node
 * object from its path where possible. When anything changed, the object is flagged as a vector
 * add and marked as not a leaf.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IDObject;
import com.ixderio.lg.db.LGNode;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.List;

public class MitiVarDeps extends BaseData
{
    //=========================================================
    // Attributes
    //
    //=========================================================

    // Define VectorOf (relative name!) in every class
    public static class VectorOf
        extends TypedVector<MitiVarDeps>
    {
        public VectorOf()
            {}

        public VectorOf(int capacity)
            { super(capacity); }

        public VectorOf(Collection<? extends MitiVarDeps> c)
            { super(c); }

        public MitiVarDeps typedGet(int i)
            { return get(i); }
    }

    /**
     * Elements are either resolved LG node objects or incoming IDObjects re-owned to this object's
     * base owner.
     */
    protected IDObject.VectorOf itsNGSOs;

    protected DimMember.VectorOf itsDimMembers;

    // FieldInfo
    public final static FieldInfo itsNGSOsInfo = new FieldInfo(false, true);

    public final static FieldInfo itsDimMembersInfo = new FieldInfo(false, true);

    //=========================================================
    // Accessors
    //
    //=========================================================
    
    public boolean _growDeps( MitiVarDeps mvDeps) throws APIException
    {
        // A blank argument leaves this object unchanged and reports no change.
        if( BaseUtil.isBlank( mvDeps)) return false;

        boolean changed = false;

        // When isAgent is true, NGSOs that do not resolve to a call site are skipped; otherwise
        // they are re-owned and added as given.
        boolean isAgent = ProductInfo.isIxderioServer();

        if( !BaseUtil.isBlank( mvDeps.getNGSOs()))
        {
            // The matcher compares against the stored MitiVarDeps found under this key ID, not
            // against this instance's fields.
            NGSOMatcher m = new NGSOMatcher( this.itsKeyID, mvDeps.getNGSOs());

            Shared.designConfigMgr().executeMatcher( m, null);

            IDObject.VectorOf NGSOsToAdd = m.getNGSOToAdd();

            if( !BaseUtil.isBlank( NGSOsToAdd))
            {
                if( itsNGSOs == null ) itsNGSOs = new IDObject.VectorOf();

                int numToAdd = NGSOsToAdd.size();
                // A change is detected by growth in size. For example, with 2 NGSOs before and 3
                // to add, one of them unresolved while isAgent is true, the size becomes 4, which
                // is more than 2, so changed is set.
                int numBefore = itsNGSOs.size();

                for( int i = 0; i < numToAdd; i++)
                {
                    IDObject po = NGSOsToAdd.get( i);
                    IDObject abNGSO = _getCallSite( po);

                    if( abNGSO != null)
                        itsNGSOs.add( abNGSO);
                    else if( !isAgent )
                    {
                        po.setBaseOwner( this.itsBaseOwner);
                        itsNGSOs.add( po);
                    }
                }
                
                // have new NGSO
                if( itsNGSOs.size() > numBefore) changed = true; 

            }
        }
        
        // match dim member

        DimMemberMatcher dm = new DimMemberMatcher( this.itsKeyID, mvDeps.getDimMembers(), changed);

        // Dimension members are matched even when no NGSOs came in; the changed flag is passed
        // along so a default member can be added when new NGSOs were added.
        Shared.designConfigMgr().executeMatcher( dm, null);

        DimMember.VectorOf dmToAdd = dm.getDimMemberToAdd();

        if( !BaseUtil.isBlank( dmToAdd))
        {
            changed = true;
            // The member list is replaced by the matcher's result rather than appended to.
            itsDimMembers = dmToAdd;
        }

        if( changed )
        {
            this._setVectorAdd( true);
            this._setIsLeaf( false);
        }

        return changed;
    }
    
    /**
     * Maps an IDObject path to a live object: token 0 is the node address, and 1, 2, 3 or 4 tokens
     * yield the node, its group, its service or its operation. Each lookup uses the last token on
     * the node itself; for example, [n, g, s] becomes node n's _getServiceByID(s). The result is
     * null with no config manager, an empty path, an unknown node or more than four tokens.
     */
    private IDObject _getCallSite( IDObject odb) throws APIException
    {
        if(  _getConfigMgr() == null ) return null;

        List<String> tokens = odb.Path();

        int numTokens = BaseUtil.size( tokens);

        if( numTokens <= 0 ) return null;

        LGNode po = LGNode.findNodeByAddr( tokens.get( 0), 0, null, false);

        if( po == null ) return null;

        switch( numTokens )
        {
        case 1: return po;

        case 2: return po._getGroupByID( tokens.get( 1));

        case 3: return po._getServiceByID( tokens.get( 2));

        case 4: return po._getOperationByID( tokens.get( 3));

        default: return null;
        }
    }

    public IDObject.VectorOf getNGSOs() throws APIException
    {
        get();

        return itsNGSOs;
    }

    public void setNGSOs( IDObject.VectorOf ngsos) throws APIException
    {
        preSet();

        itsNGSOs = ngsos;

        postSet();
    }

    public DimMember.VectorOf getDimMembers() throws APIException
    {
        get();

        return itsDimMembers;
    }

    public void setDimMembers( DimMember.VectorOf dms) throws APIException
    {
        preSet();

        itsDimMembers = dms;

        postSet();
    }

    private static class NGSOMatcher extends BaseMatcher
    {
        /**
         * Recreated on every findMatches call, so it holds only the result of the latest
         * execution.
         */
        private IDObject.VectorOf itsNGSOsToAdd;

        private String itsKeyID;

        private IDObject.VectorOf itsNGSOsToMergeFrom;

        NGSOMatcher( String key, IDObject.VectorOf ngsosToMergeFrom)
        {
            itsKeyID = key;

            itsNGSOsToMergeFrom = ngsosToMergeFrom;
        }

        public IDObject.VectorOf getNGSOToAdd()
        {
            return itsNGSOsToAdd;
        }

        public List<? extends BaseData> findMatches(BaseData obj, IBaseDataMatcher.MatcherContext ctx) throws APIException
        {
            itsNGSOsToAdd = new IDObject.VectorOf();

            // This may be null when nothing is stored under the key; in that case every incoming
            // NGSO counts as new.
            MitiVarDeps mvDeps = (MitiVarDeps) getBaseData( itsKeyID);

            this.extractNewNGSO( mvDeps);

            return null; // we're not actually searching for the list of matching objects
        }

        private void extractNewNGSO( MitiVarDeps mvDeps) throws APIException
        {
            IDObject.VectorOf existingNGSOs = (mvDeps == null) ? null : mvDeps.itsNGSOs;

            if( BaseUtil.isBlank( existingNGSOs)) existingNGSOs = new IDObject.VectorOf();

            // _growDeps builds this matcher only when the incoming list is non-blank, so size()
            // here has a list to work on.
            int numToMergeFrom = this.itsNGSOsToMergeFrom.size();

            for( int i = 0; i < numToMergeFrom; ++i)
            {
                IDObject ngso = this.itsNGSOsToMergeFrom.get( i);

                boolean matchFound = false;
                // Stops at the first existing entry for which IDObject.matches is true. Incoming
                // entries are compared only against the stored list, so two duplicates that are
                // both absent from it are both added.
                for( int j = 0, sz = existingNGSOs.size(); j < sz && ! matchFound; ++j)
                {
                    IDObject oldngso = existingNGSOs.get( j);
                    matchFound = oldngso.matches( ngso);
                }

                if(matchFound) continue;

                itsNGSOsToAdd.add( ngso);
            }
        }

    }

    private static class DimMemberMatcher extends BaseMatcher
    {
        private DimMember.VectorOf itsDimMembersToAdd;

        private String itsKeyID;

        private DimMember.VectorOf itsDimMembersToMergeFrom;

        private boolean itHasNewNGSO;

        static final String DEFAULT_MEMBER_KEY = "Dimension.Portals.DefaultMember"; //$NON-NLS-1$

        DimMemberMatcher( String key, DimMember.VectorOf dimMembersToMergeFrom, boolean hasNewNGSO)
        {
            itsKeyID = key;

            itsDimMembersToMergeFrom = dimMembersToMergeFrom;

            itHasNewNGSO = hasNewNGSO;
        }

        public DimMember.VectorOf getDimMemberToAdd()
        {
            return itsDimMembersToAdd;
        }

        public List<? extends BaseData> findMatches(BaseData obj, IBaseDataMatcher.MatcherContext ctx) throws APIException
        {
            itsDimMembersToAdd = new DimMember.VectorOf();

            MitiVarDeps mvDeps = (MitiVarDeps) getBaseData( itsKeyID);

            this.extractNewDimMember( mvDeps);

            return null; // we're not actually searching for the list of matching objects
        }

        private void extractNewDimMember( MitiVarDeps mvDeps) throws APIException
        {
            DimMember.VectorOf existingDMembers = (mvDeps == null) ? null : mvDeps.itsDimMembers;

            if( BaseUtil.isBlank( existingDMembers)) existingDMembers = new DimMember.VectorOf();

            // With nothing to merge, this returns before the default-member step, so no default
            // member is added in that case.
            if( BaseUtil.isBlank( this.itsDimMembersToMergeFrom)) return;

            boolean hasDefaultMember = false;
            int num = this.itsDimMembersToMergeFrom.size();

            for( int i = 0; i < num; ++i)
            {
                DimMember dm = this.itsDimMembersToMergeFrom.get( i);

                // A member is added, as a newLeaf copy, only when the existing list does not
                // contain it and its key resolves in the store; the default-member flag below is
                // set whether or not it was added.
                if( ( ! existingDMembers.contains( dm)) && (getBaseData( dm.getKeyID()) != null))
                    itsDimMembersToAdd.add( (DimMember) dm.newLeaf());

                if( DEFAULT_MEMBER_KEY.equals( dm.getKeyID())) hasDefaultMember = true;
            }

            // The default member is added when new NGSOs arrived, when no stored object exists, or
            // when the stored object has NGSOs, and then only if the incoming list lacks it and
            // the default member itself exists in the store.
            if( itHasNewNGSO || (mvDeps == null) || (! BaseUtil.isBlank( mvDeps.itsNGSOs)))
            {
                if( ! hasDefaultMember && ( getBaseData( DEFAULT_MEMBER_KEY) != null))
                {
                    DimMember dm = new DimMember();

                    dm.setKeyID( DEFAULT_MEMBER_KEY);
                    dm._setIsLeaf( true );

                    itsDimMembersToAdd.add( dm);
                }
            }
        }
    }
}
