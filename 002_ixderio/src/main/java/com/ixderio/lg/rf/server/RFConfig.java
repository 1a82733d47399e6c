package com.ixderio.lg.rf.server;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.rf.RFCommon;
import com.ixderio.soapstation.db.CorrelationConfig;

import java.util.Collection;
import java.util.List;

/**
 * A reconnecting flow: the flow leaves the monitored hierarchy at its detach site and comes back
 * at one of its attach sites, where the values of its message fields (at most
 * RFCommon.MAX_MF_MATCH) tie the two parts together. Its correlation is kept in the
 * reconnecting-flows store under the flow's key name.
 */
public class RFConfig extends BaseData {

    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<RFConfig> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(int size) { super(size); }
        public VectorOf(Collection<? extends RFConfig> c) { super(c); }
        public RFConfig typedGet(int i) { return get(i); }
    }

    /**
     * The two site fields share one delete rule; the message fields have another.
     */
    static final FieldInfo itsDetachSiteInfo = new FieldInfo(null, 1, FieldInfo.kDeleteSelfNullify);
    static final FieldInfo itsAttachSitesInfo = new FieldInfo(null, 1, FieldInfo.kDeleteSelfNullify);
    static final FieldInfo itsMsgFieldsInfo = new FieldInfo(null, 1, FieldInfo.kDeleteSelfAbort);

    private IDObject itsDetachSite;
    private IDObject.VectorOf itsAttachSites;
    private MsgField.VectorOf itsMsgFields;

    /**
     * Each getter calls get() first, and each setter wraps the change in preSet and postSet. A new
     * field needs the same pattern.
     */
    public IDObject getDetachSite() throws APIException { get(); return itsDetachSite; }
    public void setDetachSite(IDObject x) throws APIException { preSet(); itsDetachSite = x; postSet(); }

    public IDObject.VectorOf getAttachSites() throws APIException { get(); return itsAttachSites; }
    public void setAttachSites(IDObject.VectorOf x) throws APIException { preSet(); itsAttachSites = x; postSet(); }

    public MsgField.VectorOf getMsgFields() throws APIException { get(); return itsMsgFields; }
    public void setMsgFields(MsgField.VectorOf x) throws APIException { preSet(); itsMsgFields = x; postSet(); }

    /** The correlation of this flow, as the reconnecting-flows store keeps it. */
    public CorrelationConfig _toCorrelationConfig() throws APIException {
        CorrelationConfig cc = new CorrelationConfig();
        cc.setKeyName(getKeyName());
        // The key name serves as the key ID too, so the store finds the correlation by the flow's
        // key name.
        cc._setKeyID(getKeyName());
        cc.setMsgFields(getMsgFields());
        cc._setCreator();
        return cc;
    }

    protected void subValidate(List<APIException> theList) throws APIException {
        super.subValidate(theList);
        // Only the detach site and the message fields are required; attach sites are not checked
        // here.
        Util.validateNotIsBlank(theList, this, "detachSite", itsDetachSite, false);
        Util.validateNotIsBlank(theList, this, "msgFields", itsMsgFields, false);
        // The count check runs only when fields exist, so a blank list reports one error, not two.
        // The allowed count runs from 1 to RFCommon.MAX_MF_MATCH.
        if (!Util.isBlank(itsMsgFields))
            Util.validateInRange(theList, this, "msgFields", Long.valueOf(itsMsgFields.size()), false,
                                 Long.valueOf(1), Long.valueOf(RFCommon.MAX_MF_MATCH));
    }
}
