/*
 * Defines the operation-level call site, whose parent must be an LGService, and adds a SOAP action
 * to what LGCallSite already holds. The getter and setter follow the same pattern as the other
 * data classes: get() is called before the read, and preSet()/postSet() wrap the write. Fetch
 * methods read the operation's own fields from a CallDataStruct (itsOpType, itsOpName). The class
 * also supplies the OP display type and the OPERATION call-site type.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.ClockProfile;
import com.ixderio.DisplayType;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;

import java.util.List;

public class LGOperation extends LGCallSite {
	private static ClockProfile itsCreateOperationProfiler = new ClockProfile("Create Operation");
    
    public LGOperation() {
        itsCreateOperationProfiler.start();
        itsCreateOperationProfiler.stop();
    }
    
    protected String itsSoapAction;

    public static class VectorOf extends TypedVector<LGOperation> {
        public VectorOf() {} 
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(java.util.Collection<? extends LGOperation> collection) { super(collection); }
        public LGOperation typedGet(int index) { return get(index); }
    };
    
    public static final String kUnknownOperation = "(unknown)";

    /**
     * Delegates to the two-argument base version with 4, where LGService passes 3.
     */
    public boolean isExactPathMatch(List<String> path) throws APIException {
        return isExactPathMatch(path, 4);
    }
    
    public LGCallSite _cloneSelf() throws APIException {
        // The cast needs the superclass clone to be an instance of this runtime class, or it
        // throws ClassCastException. The SOAP action is then copied onto the clone through its
        // setter.
        LGOperation result = (LGOperation)super._cloneSelf();
        result.setSoapAction(getSoapAction());
        return result;
    }
        
    public String getSoapAction() throws APIException {
        get();
        return itsSoapAction;
    }

    public void setSoapAction(String soapAction) throws APIException {
        preSet();
        itsSoapAction = soapAction;
        postSet();
    }
        
    public Integer fetchDefaultDisplayType() {
        return DisplayType.OP;
    }

    public int fetchSiteType(CallDataStruct dataStruct) {
        return dataStruct.itsOpType;
    }

    public String fetchSiteName(CallDataStruct dataStruct) {
        return dataStruct.itsOpName;
    }

    protected void subValidate(List<APIException> exceptions) throws APIException {
        super.subValidate(exceptions);
        // Adds a check that the parent is an LGService, on top of the superclass rules.
        Util.validateInstanceOf(exceptions, this, "parent", itsParent, false, LGService.class);
    }

    protected void lightValidate(List<APIException> exceptions) throws APIException {
        super.lightValidate(exceptions);
    }

    public String _getSerializeInfo() throws APIException {
        // Expects a non-null parent. For key "getQuote" under service "Quotes" the result is "
        // LGOperation 'getQuote' location LGService 'Quotes'", with a leading space.
        StringBuffer result = new StringBuffer(128);
        result.append(" LGOperation '");
        result.append(itsKeyName);
        result.append("' location LGService '");
        result.append(itsParent.getKeyName());
        result.append('\'');
        return result.toString();
    }

    public LGCallSiteType fetchLGCallSiteType() {
        return LGCallSiteType.OPERATION;
    }
}
