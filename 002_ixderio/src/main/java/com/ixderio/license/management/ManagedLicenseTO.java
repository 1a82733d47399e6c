/*
 * Wraps one managed licence found by a search in a serializable object, and adds a typed vector
 * for passing lists of these results around.
 */
package com.ixderio.license.management;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

/**
 * A managed licence as a search finds it.
 */
public class ManagedLicenseTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private ManagedLicense itsKey;

    public static class VectorOf extends TypedVector<ManagedLicenseTO> {
        private static final long serialVersionUID = 1L;

        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends ManagedLicenseTO> c) { super(c); }
        /**
         * Returns get(index) under another name, for callers that want a typed element.
         */
        public ManagedLicenseTO typedGet(int index) { return get(index); }
    }

    /**
     * Leaves the key null until setKey is called.
     */
    public ManagedLicenseTO() {
    }

    public ManagedLicenseTO(ManagedLicense aKey) {
        itsKey = aKey;
    }

    public ManagedLicense getKey() {
        return itsKey;
    }
    public void setKey(ManagedLicense aKey) {
        itsKey = aKey;
    }
}
