package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILPrimitiveFactory;

import java.util.List;
import java.util.Map;

/**
 * The consumer filters read from their IL text, in text order, with all the functions of the
 * text (by name), among them the "CF-" functions that the default consumer filter looks up.
 */
public class ConsumerFilters {

    /**
     * Both are held as given. itsConsumerFilters keeps the text order in which applyFilters runs
     * them.
     */
    public final Map<String, ILPrimitiveFactory> itsPrimitives;
    public final List<ConsumerFilterPrimitive> itsConsumerFilters;

    public ConsumerFilters(Map<String, ILPrimitiveFactory> thePrimitives, List<ConsumerFilterPrimitive> theFilters) {
        itsPrimitives = thePrimitives;
        itsConsumerFilters = theFilters;
    }
}
