package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.IILTextCtx;
import com.ixderio.il.ILPrimitive;
import com.ixderio.il.ILPrimitiveFactory;

/**
 * A filter over the interactions of providers: it may change how a call is named (its L3 and L4
 * levels, URL path, consumer) or mark it internal. An internal filter is one the product makes
 * itself rather than one of the user's document filters.
 */
public class ProviderFilter extends BaseFilterPrimitive {

    public static final String NAME = "ProviderFilter";

    private final boolean itIsInternal;
    private final boolean itAllowsOverwrite;

    public ProviderFilter(String theName, boolean isInternal, boolean allowsOverwrite, String[] theProviderIDs,
                          int theNumLocalVars, ILPrimitive theCondition) {
        super(theName, theProviderIDs, theNumLocalVars, theCondition);
        itIsInternal = isInternal;
        itAllowsOverwrite = allowsOverwrite;
    }

    public boolean getIsInternal() {
        return itIsInternal;
    }

    public boolean getAllowsOverwrite() {
        return itAllowsOverwrite;
    }

    protected String primitiveName() {
        return NAME;
    }

    /**
     * There is one flag per line, internal first, then overwrite; Factory.read reads them in this
     * order, so the two must change together.
     */
    protected void writeFlags(IILTextCtx theCtx) {
        theCtx.writeln(String.valueOf(itIsInternal));
        theCtx.writeln(String.valueOf(itAllowsOverwrite));
    }

    /** Reads a provider filter back, as writeAsText writes it. */
    static class Factory extends ILPrimitiveFactory {
        public int numArguments() {
            return 1;
        }

        public ILPrimitive create(ILPrimitive[] theArgs) {
            // A provider filter is only built from its text, by read.
            throw new UnsupportedOperationException();
        }

        protected ILPrimitive read(Reader theIn) throws Exception {
            // parseBoolean gives false for any text but "true" in any case, so a malformed flag
            // line reads as false rather than failing.
            boolean isInternal = Boolean.parseBoolean(theIn.nextLine().trim());
            boolean allowsOverwrite = Boolean.parseBoolean(theIn.nextLine().trim());
            // The flags come before the parts common to all filters, matching the order writeFlags
            // puts them in.
            Parts aParts = new Parts(theIn);
            return new ProviderFilter(aParts.itsName, isInternal, allowsOverwrite, aParts.itsProviderIDs,
                    aParts.itsNumLocalVars, aParts.itsCondition);
        }
    }
}
