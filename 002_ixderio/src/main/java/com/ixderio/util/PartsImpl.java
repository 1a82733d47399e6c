package com.ixderio.util;

import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/** A very simple IParts implementation. */
public class PartsImpl implements IMsgFieldEvaluator.IParts
{
    /** Singleton instance that always returns 0 parts. */
    public static final IMsgFieldEvaluator.IParts NO_PARTS = new PartsImpl(Collections.EMPTY_SET);

    private final Collection<IMsgFieldEvaluator.IPart> itsParts;

    /**
     * Construct a PartsImpl instance. 
     * <p> Parts are returned in the order of the given Collection. Thus, if a caller passes a SortedSet, 
     * they will be returned in sorted order, or in order of insertion for a linked set.
     */
    public PartsImpl(Collection<IMsgFieldEvaluator.IPart> parts)
    {
        // The collection is kept as given, so later changes to it show in iteration.
        itsParts = parts;
    }

    public Iterator<IMsgFieldEvaluator.IPart> iterator()
    {
        return itsParts.iterator();
    }
}
