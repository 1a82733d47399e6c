package com.ixderio.il;

/**
 * Where primitives write themselves as text, a line at a time.
 */
public interface IILTextCtx
{
    /** Tells that the text uses the primitive of that name, so that its reader needs its factory. */
    void declare(String name, ILPrimitive primitive);

    /** Tells that the text calls that function, so that its definition is written too. */
    void declareFunction(ILFunctionDef function);

    /**
     * The reader takes each value from one line, so a value that could hold a line break, such as
     * a string constant, is escaped before it is written.
     */
    void writeln(String line);
}
