package com.ixderio.il;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The state of an evaluation: the functions that can be looked up by name, and the frames of the
 * function calls under way, each holding its arguments and local variables. A subclass adds what
 * its own primitives read and change.
 */
public class ILEvalCtx
{
    /** Thrown by Return, caught by the call it ends. */
    static final class ReturnSignal extends RuntimeException
    {
        private static final long serialVersionUID = 1L;

        final Object itsValue;

        ReturnSignal(Object value)
        {
            // No message, no cause, no suppression and no stack trace: the signal only carries a
            // value back to call(), so throwing it stays cheap.
            super(null, null, false, false);
            itsValue = value;
        }
    }

    private static final class Frame
    {
        final Object[] itsArgs;
        final Object[] itsVars;

        Frame(Object[] args, int maxVars)
        {
            // A null args array becomes empty, so getArg gives null for any index instead of
            // failing.
            itsArgs = args == null ? new Object[0] : args;
            itsVars = new Object[maxVars];
        }
    }

    private final Map<String, ? extends ILPrimitiveFactory> itsFunctions;
    private final List<Frame> itsFrames = new ArrayList<Frame>();

    /**
     * @param functions the functions FunctionLookup may find, by name; may be null
     */
    public ILEvalCtx(Map<String, ? extends ILPrimitiveFactory> functions)
    {
        itsFunctions = functions;
    }

    /** Calls the function that the factory stands for (a parsed function) with those arguments. */
    public Object eval(ILPrimitiveFactory function, Object[] args) throws Exception
    {
        if (!(function instanceof ILPrimitiveFactory.FunctionDefFactory))
            throw new IllegalArgumentException("Not a function: " + function);
        return call(((ILPrimitiveFactory.FunctionDefFactory) function).getFunctionDef(), args);
    }

    /** Calls the function with argument values already computed. */
    public Object call(ILFunctionDef function, Object[] args) throws Exception
    {
        // The frame is pushed before the body runs and popped in finally, so the stack stays
        // balanced after a Return or an exception from any depth.
        itsFrames.add(new Frame(args, function.getMaxVars()));
        try {
            return function.getBody() == null ? null : function.getBody().eval(this);
        } catch (ReturnSignal r) {
            return r.itsValue;
        } finally {
            itsFrames.remove(itsFrames.size() - 1);
        }
    }

    /** The function of that name, or null. */
    public ILFunctionDef lookupFunction(String name)
    {
        if (itsFunctions == null || name == null)
            return null;
        Object f = itsFunctions.get(name);
        if (f instanceof ILPrimitiveFactory.FunctionDefFactory)
            return ((ILPrimitiveFactory.FunctionDefFactory) f).getFunctionDef();
        return null;
    }

    public Object getArg(int index)
    {
        Frame f = currentFrame();
        // An index past the arguments given reads as null; a negative one throws.
        return index < f.itsArgs.length ? f.itsArgs[index] : null;
    }

    public Object getLocalVar(int index)
    {
        // The index must be below getMaxVars() of the running function, or the array access
        // throws.
        return currentFrame().itsVars[index];
    }

    public void setLocalVar(int index, Object value)
    {
        currentFrame().itsVars[index] = value;
    }

    private Frame currentFrame()
    {
        // Reading an argument or a variable outside any call is a caller error.
        if (itsFrames.isEmpty())
            throw new IllegalStateException("No function call under way");
        return itsFrames.get(itsFrames.size() - 1);
    }
}
