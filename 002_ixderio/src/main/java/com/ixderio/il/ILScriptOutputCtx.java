package com.ixderio.il;

/**
 * Writes primitives in script form, e.g. "and(equals(getL2ID, "g"), ...)", for people to read.
 */
public class ILScriptOutputCtx
{
    private final StringBuilder itsOut = new StringBuilder();

    public void write(String text)
    {
        itsOut.append(text);
    }

    /** Writes name(arg, arg, ...). */
    public void functionCall(String name, ILPrimitive... args)
    {
        itsOut.append(name).append('(');
        // A null args array writes the name with empty brackets, as in "name()".
        for (int i = 0; args != null && i < args.length; i++) {
            if (i > 0)
                itsOut.append(", ");
            // A null argument is written as the word null rather than failing.
            if (args[i] == null)
                itsOut.append("null");
            else
                args[i].writeAsScript(this);
        }
        itsOut.append(')');
    }

    public String toString()
    {
        return itsOut.toString();
    }
}
