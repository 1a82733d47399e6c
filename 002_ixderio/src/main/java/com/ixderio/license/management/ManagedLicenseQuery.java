package com.ixderio.license.management;

import java.io.Serializable;

/**
 * Which managed licences a search returns: those allocated to an agent, those that are not, or
 * both.
 */
public class ManagedLicenseQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both flags start false; set both to true to get allocated and deallocated licences together.
     */
    private boolean itIncludesAllocated;
    private boolean itIncludesDeallocated;

    public boolean getIncludeAllocated() {
        return itIncludesAllocated;
    }
    public void setIncludeAllocated(boolean aValue) {
        itIncludesAllocated = aValue;
    }

    public boolean getIncludeDeallocated() {
        return itIncludesDeallocated;
    }
    public void setIncludeDeallocated(boolean aValue) {
        itIncludesDeallocated = aValue;
    }
}
