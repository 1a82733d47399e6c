/*
 * Pairs an LGSubnode with a CallData.RecSetOf history and is stored in the "lgsubnode" table. The
 * static FieldInfo entries describe the storage of the two fields, and the accessors use the same
 * get()/preSet()/postSet() pattern as the other data classes. subValidate requires the subnode to
 * be set, while the history is optional.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.List;

public class LGSubnodeHist extends BaseData {
    public static class VectorOf extends TypedVector.Unsorted<LGSubnodeHist> {
        public VectorOf() {} 
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(java.util.Collection<? extends LGSubnodeHist> collection) { super(collection); }
        public LGSubnodeHist typedGet(int index) { return get(index); }
    };

    /**
     * Returned by _getRDBTable.
     */
    protected static final String kRDBTable = "lgsubnode";
    public String _getRDBTable() { return kRDBTable; }
    
    protected LGSubnode itsSubnode;
    protected CallData.RecSetOf itsHistory;

    /**
     * These FieldInfo descriptors belong to the subnode field (kDeleteSelfNullify) and the history
     * field ("subn_down_vec").
     */
    protected static final FieldInfo itsSubnodeInfo = new FieldInfo(256, 
        FieldInfo.kDeleteSelfNullify);
    protected static final FieldInfo itsHistoryInfo = new FieldInfo(null, "subn_down_vec");

    public LGSubnode getSubnode() throws APIException {
        get();
        return itsSubnode;
    }

    public void setSubnode(LGSubnode subnode) throws APIException {
        preSet();
        itsSubnode = subnode;
        postSet();
    }
                
    public CallData.RecSetOf getHistory() throws APIException {
        get();
        return itsHistory;
    }
    
    public void setHistory(CallData.RecSetOf w) throws APIException {
        preSet();
        itsHistory = w;
        postSet();
    }

    public boolean affectsProvisioning() throws APIException {
        return false;
    }

    protected void subValidate(List<APIException> exceptions) throws APIException {
        super.subValidate(exceptions);
        Util.validateNotIsBlank(exceptions, this, "subnode", itsSubnode, false);
    }
    
    public void conversionSetIsFlowMap(boolean isFlowMap) {
        // With no history set, the call does nothing. Otherwise the flag is passed on to the
        // history record set.
        if (itsHistory != null) itsHistory.conversionSetIsFlowMap(isFlowMap);
    }
}
