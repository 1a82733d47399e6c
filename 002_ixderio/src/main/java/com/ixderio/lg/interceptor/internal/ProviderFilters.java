package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILPrimitiveFactory;

import java.util.List;
import java.util.Map;

/**
 * The provider filters read from their IL text, in text order, with all the functions of the
 * text (by name), which the filters call and FunctionLookup finds.
 */
public class ProviderFilters {

    /**
     * Every function of the text by name; the filters below are bodies of some of them.
     */
    public final Map<String, ILPrimitiveFactory> itsPrimitives;
    public final List<ProviderFilter> itsProviderFilters;

    /**
     * Both are kept as given, not copied.
     */
    public ProviderFilters(Map<String, ILPrimitiveFactory> thePrimitives, List<ProviderFilter> theFilters) {
        itsPrimitives = thePrimitives;
        itsProviderFilters = theFilters;
    }
}
