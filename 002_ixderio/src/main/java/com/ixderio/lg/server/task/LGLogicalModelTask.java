package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGGroup;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.LGOperation;
import com.ixderio.lg.db.LGService;
import com.ixderio.lg.server.db.BusinessProcess;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.util.Shared;

/**
 * The logical model of the network, on the call sites, dimensions and business processes of the
 * design configuration.
 */
public class LGLogicalModelTask extends RMIUnicastRemoteObject implements ILGLogicalModelTask
{
    private static final long serialVersionUID = 1L;

    public static final String NODE = "^NODE^";
    public static final String GROUP = "^GRP^";
    public static final String SERVICE = "^SVC^";
    public static final String OPERATION = "^OP^";
    public static final String SITE = "^SITE^";
    public static final String DIMENSION = "^DIM^";
    public static final String BUSINESS_PROCESS = "^BP^";

    public LGLogicalModelTask() throws APIException
    {
    }

    public String getLogicalPrefixForSite(String _id) throws APIException
    {
        // A null ID skips the lookup; it then fails the check below as an invalid parameter.
        BaseData site = _id == null ? null : Shared.designConfigMgr().findByKey(_id);
        if (!(site instanceof LGCallSite)) {
            throw new APIInvalidParamException("id", _id);
        }
        // The ID is returned with its kind prefix, as "^SITE^" followed by the key ID.
        return logicalId(site);
    }

    /** The prefix of the logical IDs of the kind of the object: "^SVC^" for a service. */
    static String kindOf(BaseData _data)
    {
        if (_data instanceof LGNode) {
            return NODE;
        }
        if (_data instanceof LGGroup) {
            return GROUP;
        }
        if (_data instanceof LGService) {
            return SERVICE;
        }
        if (_data instanceof LGOperation) {
            return OPERATION;
        }
        if (_data instanceof LGCallSite) {
            return SITE;
        }
        if (_data instanceof Dimension) {
            return DIMENSION;
        }
        // Any other object, and null, has no kind, so logicalId gives null for it.
        return _data instanceof BusinessProcess ? BUSINESS_PROCESS : null;
    }

    /** The logical ID of the object, or null if it has no place in the logical model. */
    static String logicalId(BaseData _data)
    {
        String kind = kindOf(_data);
        // A service of key ID "k1" gives "^SVC^k1".
        return kind == null ? null : kind + _data.getKeyID();
    }

    /** The key ID in a logical ID ("^SVC^k1" gives "k1"); a key ID stays as it is. */
    static String keyOf(String _logicalId)
    {
        // A string that does not start with a caret is taken to be a key ID already.
        if (_logicalId == null || !_logicalId.startsWith("^")) {
            return _logicalId;
        }
        // The search starts at 1 to skip the opening caret: "^SVC^k1" finds 4 and gives "k1";
        // without a closing caret the string is kept whole.
        int end = _logicalId.indexOf('^', 1);
        return end < 0 ? _logicalId : _logicalId.substring(end + 1);
    }

    /** The object of a logical ID (or key ID), or null. */
    static BaseData find(String _logicalId) throws APIException
    {
        String key = keyOf(_logicalId);
        // A prefix with no key after it gives null without a lookup.
        return key == null || key.length() == 0 ? null : Shared.designConfigMgr().findByKey(key);
    }
}
