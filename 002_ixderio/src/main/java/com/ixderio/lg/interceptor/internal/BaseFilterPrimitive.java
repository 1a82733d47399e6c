package com.ixderio.lg.interceptor.internal;

import com.ixderio.il.IILTextCtx;
import com.ixderio.il.ILEvalCtx;
import com.ixderio.il.ILFunctionDef;
import com.ixderio.il.ILPrimitive;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.il.ILScriptOutputCtx;

import java.util.Arrays;

/**
 * A filter over interactions: a named condition, run as a function of its own with that many
 * local variables. It gives null when it does not match, true when it matched and the filters
 * after it are to run too, anything else when it matched and ends the filtering. It can be
 * limited to interactions of given providers (their real names).
 */
public abstract class BaseFilterPrimitive extends ILPrimitive {

    private final String itsName;
    private final String[] itsProviderIDs;
    private final int itsNumLocalVars;
    private final ILPrimitive itsCondition;
    private final ILFunctionDef itsFunction;

    protected BaseFilterPrimitive(String theName, String[] theProviderIDs, int theNumLocalVars, ILPrimitive theCondition) {
        itsName = theName;
        itsProviderIDs = theProviderIDs;
        itsNumLocalVars = theNumLocalVars;
        itsCondition = theCondition;
        // The function has no parameters, so eval calls it with an empty argument array.
        itsFunction = new ILFunctionDef(theName, 0, theNumLocalVars, theCondition);
    }

    public String getName() {
        return itsName;
    }

    /** Whether a match of this filter replaces an earlier filter's match. */
    public abstract boolean getAllowsOverwrite();

    /** True when the filter is not limited to other providers. */
    public boolean appliesTo(String theProviderRealName) {
        // A null list applies to every provider and an empty one to none.
        return itsProviderIDs == null || Arrays.asList(itsProviderIDs).contains(theProviderRealName);
    }

    public Object eval(ILEvalCtx theCtx) throws Exception {
        return theCtx.call(itsFunction, new Object[0]);
    }

    /**
     * The one argument is the condition.
     */
    public int numArguments() {
        return 1;
    }

    /** The name the filter is written under. */
    protected abstract String primitiveName();

    /** Writes the filter's own values, before its name, provider IDs and local variable count. */
    protected void writeFlags(IILTextCtx theCtx) {
    }

    /**
     * Writes the primitive name, the flags, the filter name, the number of provider IDs (-1 for
     * none) and each of them, the number of local variables, then the condition.
     */
    public void writeAsText(IILTextCtx theCtx) throws Exception {
        theCtx.declare(primitiveName(), this);
        theCtx.writeln(primitiveName());
        // Subclass flags come before the name. A reader for a subclass with flags must consume
        // them before building Parts, which starts at the name.
        writeFlags(theCtx);
        theCtx.writeln(itsName);
        // -1 keeps a null list apart from an empty one (0). Parts reads a negative count back as
        // null.
        theCtx.writeln(String.valueOf(itsProviderIDs == null ? -1 : itsProviderIDs.length));
        for (int i = 0; itsProviderIDs != null && i < itsProviderIDs.length; i++) {
            theCtx.writeln(itsProviderIDs[i]);
        }
        theCtx.writeln(String.valueOf(itsNumLocalVars));
        itsCondition.writeAsText(theCtx);
    }

    public void writeAsScript(ILScriptOutputCtx theCtx) {
        // The script form carries only the condition, not the name, provider IDs or local variable
        // count.
        theCtx.functionCall(primitiveName(), itsCondition);
    }

    public String toString() {
        return primitiveName() + ' ' + itsName;
    }

    /** What a filter holds, as its reader reads it back. */
    protected static class Parts {
        public String itsName;
        public String[] itsProviderIDs;
        public int itsNumLocalVars;
        public ILPrimitive itsCondition;

        public Parts(ILPrimitiveFactory.Reader theIn) throws Exception {
            // The name and the provider IDs are whole lines, untrimmed. Only the number lines are
            // trimmed.
            itsName = theIn.nextLine();
            int aCount = Integer.parseInt(theIn.nextLine().trim());
            // A negative count leaves itsProviderIDs null, so the filter applies to every
            // provider.
            if (aCount >= 0) {
                itsProviderIDs = new String[aCount];
                for (int i = 0; i < aCount; i++) {
                    itsProviderIDs[i] = theIn.nextLine();
                }
            }
            itsNumLocalVars = Integer.parseInt(theIn.nextLine().trim());
            itsCondition = theIn.readPrimitive();
        }
    }
}
