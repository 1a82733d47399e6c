/*
 * Defines a named subnode record whose key ID must stay in step with its key name. The key ID is
 * always KEYID_PREFIX plus the filtered key name. _setName writes both fields together, and
 * subValidate reports an integrity error when the two have drifted apart.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.List;

public class LGSubnode extends BaseData {
    public static class VectorOf extends TypedVector.Unsorted<LGSubnode> {
        public VectorOf() {} 
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(java.util.Collection<? extends LGSubnode> collection) { super(collection); }
        public LGSubnode typedGet(int index) { return get(index); }
    };

    /**
     * Resolves to "com.ixderio.lg.db.LGSubnode.", the full class name followed by a dot.
     */
    public final static String KEYID_PREFIX = LGSubnode.class.getName() + '.';
    
    public void subValidate(List<APIException> exceptions) throws APIException {
        super.subValidate(exceptions);
        Util.validateContainsText(exceptions, this, "keyName", itsKeyName, false);
        // Runs only when a key name exists. It recomputes the expected ID and compares it with the
        // stored one, so a key ID set directly without _setName is reported here.
        if (itsKeyName != null && !_computeKeyID(itsKeyName).equals(itsKeyID)) {
            exceptions.add(new APIException(IntegrityMessages.SUBNODE_INVALID_KEYID, 
                new Object[] { KEYID_PREFIX, itsKeyName, itsKeyID }));
        }
    }
    
    /** 
     * Compute the key id for a given key name 
     * @param keyName the key name 
     * @return the key id
     * @throws APIException on filter error
     */
    private final static String _computeKeyID(String keyName) throws APIException {
        return KEYID_PREFIX + Util.filterKeyID(keyName, true);
    }

    public final void _setName(String keyName) throws APIException {
        // The ID is computed before either setter runs. If filtering throws, neither the name nor
        // the ID has been changed.
        String keyID = _computeKeyID(keyName);
        setKeyName(keyName);
        setKeyID(keyID);
    }

    public boolean affectsProvisioning() throws APIException {
        return false;
    }
}
