package com.ixderio.il;

/**
 * One operation of the IL, the small language the filters and site criteria are written in. A
 * primitive computes a value from its arguments, which are primitives too, against an
 * evaluation context. It writes itself as text, in prefix order: its name on a line, then its
 * arguments, so that ILPrimitiveFactory.parseFunctions can read it back; and as a script, in
 * the usual call notation, for a reader.
 */
public abstract class ILPrimitive
{
    public abstract Object eval(ILEvalCtx ctx) throws Exception;

    public abstract void writeAsText(IILTextCtx ctx) throws Exception;

    /** The number of arguments it takes, or -1 when the number varies. */
    public abstract int numArguments();

    /**
     * By default the script form is just toString(); a primitive that writes its arguments
     * overrides this.
     */
    public void writeAsScript(ILScriptOutputCtx ctx)
    {
        ctx.write(toString());
    }
}
