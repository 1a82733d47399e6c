package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.ILPrimitive;
import com.ixderio.il.ILPrimitiveFactory;

/**
 * A filter over the consumers of interactions: it may change the consumer's address and type.
 * It can be limited to the interactions of given providers (its invocation points).
 */
public class ConsumerFilterPrimitive extends BaseFilterPrimitive {

    public static final String NAME = "ConsumerFilter";

    public ConsumerFilterPrimitive(String theName, String[] theInvocationPoints, int theNumLocalVars, ILPrimitive theCondition) {
        super(theName, theInvocationPoints, theNumLocalVars, theCondition);
    }

    /**
     * Always true: a later matching consumer filter's name replaces an earlier one's as the
     * matched filter.
     */
    public boolean getAllowsOverwrite() {
        return true;
    }

    protected String primitiveName() {
        return NAME;
    }

    /** Reads a consumer filter back, as writeAsText writes it. */
    static class Factory extends ILPrimitiveFactory {
        public int numArguments() {
            return 1;
        }

        public ILPrimitive create(ILPrimitive[] theArgs) {
            // Consumer filters are built only by reading their text through read(), never from
            // arguments here.
            throw new UnsupportedOperationException();
        }

        protected ILPrimitive read(Reader theIn) throws Exception {
            // There are no flags to read first, since this class writes none.
            Parts aParts = new Parts(theIn);
            return new ConsumerFilterPrimitive(aParts.itsName, aParts.itsProviderIDs, aParts.itsNumLocalVars,
                    aParts.itsCondition);
        }
    }
}
