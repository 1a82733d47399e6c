package com.ixderio.il;

/**
 * A function of the IL: a name, how many arguments it takes and how many local variables it
 * uses, and the primitive that is its body. A Return in the body ends the call with its value;
 * without one the call gives the value of the body.
 */
public class ILFunctionDef
{
    private final String itsName;
    private final int itsMaxArgs;
    private final int itsMaxVars;
    /**
     * Not final: the parser makes every function with a null body first and sets the body later,
     * so bodies can call functions defined after them.
     */
    private ILPrimitive itsBody;

    public ILFunctionDef(String name, int maxArgs, int maxVars, ILPrimitive body)
    {
        itsName = name;
        itsMaxArgs = maxArgs;
        itsMaxVars = maxVars;
        itsBody = body;
    }

    public String getName()
    {
        return itsName;
    }

    public int getMaxArgs()
    {
        return itsMaxArgs;
    }

    public int getMaxVars()
    {
        return itsMaxVars;
    }

    public ILPrimitive getBody()
    {
        return itsBody;
    }

    /** Set by the parser, once the functions the body may call are all known. */
    void setBody(ILPrimitive body)
    {
        itsBody = body;
    }

    public String toString()
    {
        // For example, "f/2: " followed by the body's text.
        return itsName + '/' + itsMaxArgs + ": " + itsBody;
    }
}
