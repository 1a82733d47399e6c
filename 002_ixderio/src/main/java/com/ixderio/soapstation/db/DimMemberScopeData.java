/*
 * Stores one persisted record that ties a DimMember to a scope IDObject, along with two CallData
 * record sets (history and entity history) and a nullable pass-through flag. Each getter calls
 * get() before reading its field, and each setter wraps the assignment in preSet() and postSet().
 * finishConversion runs after the base class's conversion and always clears the published flag.
 * For readers at older versions it then either queues leaf records for removal or marks the record
 * sets as non-flow-map, creating the history set if it is missing. subValidate adds an error for a
 * blank member or a blank scope.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.RecordSetID;
import com.ixderio.config.Util;
import com.ixderio.lg.db.CallData;
import com.ixderio.lg.db.ILGServerBaseData;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DimMemberScopeData
    extends BaseData
    implements ILGServerBaseData
{
    /**
     * Typed list of these records that keeps insertion order; typedGet simply returns get(inIndex)
     * as the element type.
     */
    public static class VectorOf
        extends TypedVector.Unsorted<DimMemberScopeData>
    {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends DimMemberScopeData> cs) { super(cs); }
        public DimMemberScopeData typedGet(int inIndex) { return get(inIndex); }
    }

    /**
     * Table name handed out by _getRDBTable.
     */
    protected static final String kRDBTable = "dmsd";

    /**
     * Nullable Boolean; callers that need a primitive go through _isETPassThru.
     */
    protected Boolean itIsETPassThru;
    protected DimMember itsMember;

    protected IDObject itsScope;

    /**
     * Both sets hold CallData records; itsHistory may start null and is filled on demand by
     * fetchHistoryWithCreate.
     */
    protected CallData.RecSetOf itsHistory;
    protected CallData.RecSetOf itsEntityHist;

    //------------------------------------------------------------------------
    // FieldInfo

    static final FieldInfo itsMemberInfo =
        new FieldInfo
        (
            "itsBuckets",
            false,
            true
        );
    static final FieldInfo itsScopeInfo =
        new FieldInfo
        (
            null,
            false,
            true,
            FieldInfo.kDeleteSelfNullify,
            1,
            256,
            null
        );
    static final FieldInfo itsHistoryInfo =
        new FieldInfo
        (
            null,
            "dmsd_vec"
        );
    static final FieldInfo itsEntityHistInfo =
        new FieldInfo
        (
            null,
            "dmsd_vec_ent"
        );

    //------------------------------------------------------------------------
    // ILGServerBaseData

    public boolean affectsProvisioning() throws APIException { return false; }
    
    public String _getRDBTable() { return kRDBTable; }

    //------------------------------------------------------------------------
    // Data

    public DimMember getMember()
        throws APIException
    {
        get();
        return itsMember;
    }
    public void setMember(DimMember pVal)
        throws APIException
    {
        preSet();
        itsMember = pVal;
        postSet();
    }

    public IDObject getScope()
        throws APIException
    {
        get();
        return itsScope;
    }
    public void setScope(IDObject pVal)
        throws APIException
    {
        preSet();
        itsScope = pVal;
        postSet();
    }

    public CallData.RecSetOf getHistory()
        throws APIException
    {
        get();
        return itsHistory;
    }
    public void setHistory(CallData.RecSetOf pVal)
        throws APIException
    {
        preSet();
        itsHistory = pVal;
        postSet();
    }

    public CallData.RecSetOf getEntityHist()
        throws APIException
    {
        get();
        return itsEntityHist;
    }
    public void setEntityHist(CallData.RecSetOf pVal)
        throws APIException
    {
        preSet();
        itsEntityHist = pVal;
        postSet();
    }

    public Boolean getIsETPassThru()
        throws APIException
    {
        get();
        return itIsETPassThru;
    }
    public void setIsETPassThru(Boolean pVal)
        throws APIException
    {
        preSet();
        itIsETPassThru = pVal;
        postSet();
    }
    /**
     * Collapses the nullable flag to a primitive through the inherited booleanValue helper,
     * reading it via the getter so get() runs first.
     */
    public boolean _isETPassThru()
        throws APIException
    {
        return booleanValue(getIsETPassThru());
    }

    /**
     * Returns the existing history set, or builds an empty one whose RecordSetID is derived from
     * this record, the field name "itsHistory", the CallData element class and Boolean.FALSE. The
     * new set is stored through setHistory, so preSet/postSet apply and later calls return the
     * same set.
     */
    public CallData.RecSetOf fetchHistoryWithCreate()
        throws APIException
    {
        CallData.RecSetOf rVal = getHistory();
        if ( rVal != null )
            return rVal;

        rVal = new CallData.RecSetOf();
        rVal.setID
        (
            RecordSetID.create
            (
                this,
                "itsHistory",
                CallData.class,
                Boolean.FALSE
            )
        );
        setHistory(rVal);
        return rVal;
    }

    //------------------------------------------------------------------------
    // BaseData

    @Override
    public void finishConversion
    (
        ConfigReader inReader,
        Map<String,Object> inContext
    )
        throws APIException
    {
        super.finishConversion(inReader,inContext);

        // Runs for every converted record, before any version checks, so even records that are
        // later queued for removal are left unpublished.
        _setIsPublished(false);

        // Leaf records from older versions are removed.

        if ( inReader.compareVersion("8.0004") <= 0 )
        {
            if ( _getIsLeaf() )
            {
                // The record joins the reader's removal list, and the early return skips the
                // record-set marking below.
                inReader.getRemoveBDs().add(this);
                return;
            }
        }

        // Older record sets are marked as not being flow maps.

        if ( inReader.compareVersion("8.0003") <= 0 )
        {
            // The entity set is read straight from the field and skipped when absent, while the
            // history set is created if missing, so each record that gets past this check ends up
            // with a history set marked non-flow-map.
            CallData.RecSetOf ents = itsEntityHist;
            if ( ents != null )
                ents.conversionSetIsFlowMap(false);

            CallData.RecSetOf hist = fetchHistoryWithCreate();
            hist.conversionSetIsFlowMap(false);
        }
    }

    @Override
    protected void subValidate(List<APIException> inErrors)
        throws APIException
    {
        super.subValidate(inErrors);

        // A blank member or scope adds an error to inErrors rather than throwing; the fields are
        // read directly, without get().
        Util.validateNotIsBlank
        (
            inErrors,
            this,
            "member",
             itsMember,
             false
        );

        Util.validateNotIsBlank
        (
            inErrors,
            this,
            "scope",
             itsScope,
             false
        );
    }
}
