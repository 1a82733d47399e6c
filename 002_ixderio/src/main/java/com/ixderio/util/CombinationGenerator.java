/*
 * Steps through every r-element subset of the indexes 0 to n-1 in lexicographic order, each
 * returned as a sorted array. The state array always holds the combination that the next call
 * returns.
 */
package com.ixderio.util;

/**
 * Goes through the combinations of r indexes among n (0 to n-1), in lexicographic order.
 */
public class CombinationGenerator
{
    private final int itsN;
    private final int itsR;
    private final int[] itsCurrent;
    private boolean itHasMore;

    public CombinationGenerator(int _n, int _r)
    {
        if (_r < 0 || _r > _n) {
            throw new IllegalArgumentException("Cannot choose " + _r + " among " + _n);
        }
        itsN = _n;
        itsR = _r;
        itsCurrent = new int[_r];
        for (int i = 0; i < _r; i++) {
            itsCurrent[i] = i;
        }
        itHasMore = true;
    }

    public boolean hasMore()
    {
        return itHasMore;
    }

    /** The next combination (a new array). */
    public int[] getNext()
    {
        if (!itHasMore) {
            throw new java.util.NoSuchElementException();
        }
        int[] result = itsCurrent.clone();
        int i = itsR - 1;
        // Finds the rightmost position not yet at its highest value n-r+i. For n=4 and r=2, {0,3}
        // gives i=0, so the next combination is {1,2}.
        while (i >= 0 && itsCurrent[i] == itsN - itsR + i) {
            i--;
        }
        // No such position means the last combination, such as {2,3}, was just returned.
        if (i < 0) {
            itHasMore = false;
        }
        else {
            itsCurrent[i]++;
            for (int j = i + 1; j < itsR; j++) {
                itsCurrent[j] = itsCurrent[j - 1] + 1;
            }
        }
        return result;
    }
}
