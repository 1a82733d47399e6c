package com.ixderio.util;

import com.ixderio.BaseUtil;

import java.util.Comparator;

/**
 * Comparator to sort java.lang.Long entries (e.g., time creation, expiry) in an ascending or descending order
 */
public class TimeComparator implements Comparator<Long> {

    private boolean itsAscending;

    /**
     * Creates a comparator.
     * @param ascending If true, ascending order; false, descending order
     */
    public TimeComparator(boolean ascending) {
        itsAscending = ascending;
    }

    /**
     * Compares two long objects.
     * @param o1 Object 1
     * @param o2 Object 2
     * @return Comparison results
     */
    public int compare(Long o1, Long o2) {
        return doCompare(o1, o2, itsAscending);
    }

    /**
     * Static function to compare two long objects.
     * @param o1 Object 1
     * @param o2 Object 2
     * @param ascending If true, ascending order; false, descending order
     * @return Comparison results
     */
    static public int doCompare(Long o1, Long o2, boolean ascending) {
        // Two nulls compare as equal; a single null is left to compareLong.
        if ((o1 == null) && (o2 == null)) return 0;
        int ret = BaseUtil.compareLong(o1, o2);
        // Descending order is the ascending result negated.
        return ascending ? ret : -ret;
    }
}
