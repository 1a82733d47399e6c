package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;

/**
 * Convenience class for ref counting an IParts.
 */
public abstract class RefCountedParts extends RefCounted implements IMsgFieldEvaluator.IParts {

    /**
     * Returns the total size of all the data in this data map. Note that a data element that is in
     * more than one structure is counted twice.
     * @return The total size of all the data in this data map.
     */
    public abstract int getTotalSize() throws APIException;

    /**
     * Memory size is reported as the data total, so shared elements are counted once for each
     * structure they belong to.
     */
    public int computeMemorySize() throws APIException {
        return getTotalSize();
    }
}
