/*
 * Defines the IL's built-in primitives and the factories that read them back from text. Each
 * primitive keeps its argument primitives in an array and evaluates them only through arg when
 * needed, so If, And and Or skip arguments they do not need. Writing as text emits the name line,
 * any held value, a count line for variable-arity primitives, then each argument depth first.
 * CORE_PRIMITIVES maps each written name to a factory whose read consumes those lines in the same
 * order. Function calls go through ILEvalCtx.call, which pushes a frame and catches the
 * ReturnSignal thrown by Return.
 */
package com.ixderio.il;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The primitives every IL text may use: constants, local variables and arguments, control flow
 * (If, Block, Return), logic, comparisons, integer and string operations, and function calls.
 * Each writes itself as its class name followed by its arguments, preceded by their count for
 * those that take any number of them; a constant, a variable index or a called function's name
 * follows its primitive's name on a line of its own.
 * <p>
 * Only Boolean.TRUE counts as true. Comparisons of numbers compare their values; Equals of other
 * values uses equals, and null equals only null.
 */
public abstract class ILCorePrimitive
    extends ILPrimitive
{
    /**
     * The argument primitives, in the order they are evaluated and written; never null, and empty
     * for primitives that hold only a value.
     */
    protected final ILPrimitive[] itsArgs;

    protected ILCorePrimitive(ILPrimitive... args)
    {
        // A null array, as a variable-arity constructor may receive, becomes an empty one so that
        // loops and length checks need no null test.
        itsArgs = args == null ? new ILPrimitive[0] : args;
    }

    /** The name the primitive is written under. */
    protected String name()
    {
        // The simple class name must match the primitive's key in CORE_PRIMITIVES for the text to
        // read back; Constant overrides this with its own name.
        return getClass().getSimpleName();
    }

    /**
     * Fixed-arity primitives report how many arguments they hold; the variable ones override this
     * with -1, which makes writeAsText put a count line before their arguments.
     */
    public int numArguments()
    {
        return itsArgs.length;
    }

    /**
     * Example: And of True and GetArg 0 writes the lines And, 2, True, GetArg, 0: the name, the
     * count because And reports -1, then each argument with its own value line.
     */
    public void writeAsText(IILTextCtx ctx) throws Exception
    {
        // Every primitive written, nested ones too, is declared under the same name it is written
        // as.
        ctx.declare(name(), this);
        ctx.writeln(name());
        // The value goes between the name and the count, the order in which the factories' read
        // methods consume them.
        writeValue(ctx);
        if (numArguments() < 0)
            ctx.writeln(String.valueOf(itsArgs.length));
        for (ILPrimitive arg : itsArgs)
            arg.writeAsText(ctx);
    }

    /** Writes what the primitive holds besides its arguments. */
    protected void writeValue(IILTextCtx ctx) throws Exception
    {
    }

    public void writeAsScript(ILScriptOutputCtx ctx)
    {
        ctx.functionCall(name(), itsArgs);
    }

    public String toString()
    {
        // Renders the script form, so ILFunctionDef.toString and debugging output show call
        // notation rather than the line-based text.
        ILScriptOutputCtx ctx = new ILScriptOutputCtx();
        writeAsScript(ctx);
        return ctx.toString();
    }

    protected Object arg(int i, ILEvalCtx ctx) throws Exception
    {
        // Arguments are evaluated only when asked for, and again each time they are asked for, in
        // the context's current frame.
        return itsArgs[i].eval(ctx);
    }

    protected boolean isTrue(int i, ILEvalCtx ctx) throws Exception
    {
        // Only Boolean.TRUE counts: null, Boolean.FALSE, a number or a string all make the
        // condition false.
        return Boolean.TRUE.equals(arg(i, ctx));
    }

    protected Integer intArg(int i, ILEvalCtx ctx) throws Exception
    {
        Object o = arg(i, ctx);
        // Any Number is narrowed with intValue; a value that is not a Number fails the cast with
        // ClassCastException.
        return o == null ? null : Integer.valueOf(((Number) o).intValue());
    }

    protected String strArg(int i, ILEvalCtx ctx) throws Exception
    {
        Object o = arg(i, ctx);
        // Values that are not strings become text through toString, so an Integer 7 becomes "7".
        return o == null ? null : o.toString();
    }

    static boolean equal(Object a, Object b)
    {
        // Two nulls are equal; a null and a non-null value are not.
        if (a == null || b == null)
            return a == b;
        // Numbers of different boxed types compare by their long values, so Integer 3 equals Long
        // 3 although Integer.equals(Long) is false.
        if (a instanceof Number && b instanceof Number)
            return ((Number) a).longValue() == ((Number) b).longValue();
        return a.equals(b);
    }

    static int compare(Object a, Object b)
    {
        // Both values must be Numbers; LessThan and GreaterThan rule out nulls before calling, and
        // the sign of the result gives the order.
        return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
    }

    // ----- constants

    /** A constant without arguments or value: True, False or Null. */
    public static class Constant extends ILCorePrimitive
    {
        /**
         * The name it is written under, which its factory maps back to the same shared instance.
         */
        private final String itsName;
        private final Object itsValue;

        Constant(String name, Object value)
        {
            itsName = name;
            itsValue = value;
        }

        protected String name()
        {
            return itsName;
        }

        /**
         * Returns the fixed value without touching the context, so a constant can be evaluated
         * outside any function call.
         */
        public Object eval(ILEvalCtx ctx)
        {
            return itsValue;
        }

        public void writeAsScript(ILScriptOutputCtx ctx)
        {
            ctx.write(itsName);
        }
    }

    /**
     * These three are shared instances; reading their names back gives these same objects through
     * FactoryImpl.
     */
    public static final ILPrimitive True = new Constant("True", Boolean.TRUE);
    public static final ILPrimitive False = new Constant("False", Boolean.FALSE);
    public static final ILPrimitive Null = new Constant("Null", null);

    public static class StringConstant extends ILCorePrimitive
    {
        private final String itsValue;

        public StringConstant(String value)
        {
            itsValue = value;
        }

        public Object eval(ILEvalCtx ctx)
        {
            return itsValue;
        }

        protected void writeValue(IILTextCtx ctx)
        {
            // The value is written as one line through ILTextOutput.escape; the StringConstant
            // factory reverses it with unescape.
            ctx.writeln(ILTextOutput.escape(itsValue));
        }

        public void writeAsScript(ILScriptOutputCtx ctx)
        {
            ctx.write('"' + itsValue + '"');
        }
    }

    public static class IntConstant extends ILCorePrimitive
    {
        private final int itsValue;

        public IntConstant(int value)
        {
            itsValue = value;
        }

        public Object eval(ILEvalCtx ctx)
        {
            return Integer.valueOf(itsValue);
        }

        protected void writeValue(IILTextCtx ctx)
        {
            // The int goes on its own line after the name, where IntValueFactory parses it.
            ctx.writeln(String.valueOf(itsValue));
        }

        public void writeAsScript(ILScriptOutputCtx ctx)
        {
            ctx.write(String.valueOf(itsValue));
        }
    }

    // ----- arguments and local variables

    /** The argument of that index of the function being called. */
    public static class GetArg extends ILCorePrimitive
    {
        private final int itsIndex;

        public GetArg(int index)
        {
            itsIndex = index;
        }

        public Object eval(ILEvalCtx ctx)
        {
            // An index at or past the number of arguments passed gives null rather than failing,
            // since ILEvalCtx.getArg checks the length.
            return ctx.getArg(itsIndex);
        }

        protected void writeValue(IILTextCtx ctx)
        {
            ctx.writeln(String.valueOf(itsIndex));
        }

        public void writeAsScript(ILScriptOutputCtx ctx)
        {
            ctx.write("arg" + itsIndex);
        }
    }

    public static class GetLocalVar extends ILCorePrimitive
    {
        private final int itsIndex;

        public GetLocalVar(int index)
        {
            itsIndex = index;
        }

        public Object eval(ILEvalCtx ctx)
        {
            // The index must be below the function's maxVars, the size of the frame's variable
            // array.
            return ctx.getLocalVar(itsIndex);
        }

        protected void writeValue(IILTextCtx ctx)
        {
            ctx.writeln(String.valueOf(itsIndex));
        }

        public void writeAsScript(ILScriptOutputCtx ctx)
        {
            ctx.write("var" + itsIndex);
        }
    }

    /** Sets a local variable; its value is the value set. */
    public static class SetLocalVar extends ILCorePrimitive
    {
        private final int itsIndex;

        public SetLocalVar(int index, ILPrimitive value)
        {
            super(value);
            itsIndex = index;
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // The value is computed before it is stored, and returned so that the assignment can
            // be used inside a larger expression.
            Object value = arg(0, ctx);
            ctx.setLocalVar(itsIndex, value);
            return value;
        }

        protected void writeValue(IILTextCtx ctx)
        {
            // The index is written before the single argument, the order in which
            // IntValueFactory(1) reads them.
            ctx.writeln(String.valueOf(itsIndex));
        }

        public void writeAsScript(ILScriptOutputCtx ctx)
        {
            ctx.write("var" + itsIndex + " = ");
            itsArgs[0].writeAsScript(ctx);
        }
    }

    // ----- control flow

    /** Evaluates the first or the second branch, as the condition is true or not. */
    public static class If extends ILCorePrimitive
    {
        public If(ILPrimitive condition, ILPrimitive then, ILPrimitive otherwise)
        {
            super(condition, then, otherwise);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // Only the chosen branch is evaluated; a null or non-boolean condition takes the
            // otherwise branch.
            return isTrue(0, ctx) ? arg(1, ctx) : arg(2, ctx);
        }
    }

    /** Evaluates its arguments in turn; its value is that of the last. */
    public static class Block extends ILCorePrimitive
    {
        public Block(ILPrimitive[] statements)
        {
            super(statements);
        }

        public int numArguments()
        {
            return -1;
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            Object value = null;
            // Statements run in order for their effects; an empty block gives null, and a Return
            // inside leaves the loop by throwing.
            for (int i = 0; i < itsArgs.length; i++)
                value = arg(i, ctx);
            return value;
        }
    }

    /** A Block, written under its own name. */
    public static class Block2 extends Block
    {
        /**
         * Evaluates exactly as Block; only its written name differs, since name() uses the simple
         * class name.
         */
        public Block2(ILPrimitive[] statements)
        {
            super(statements);
        }
    }

    /** Ends the function being called, which gives the value of the argument. */
    public static class Return extends ILCorePrimitive
    {
        public Return(ILPrimitive value)
        {
            super(value);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // The ReturnSignal carries the value up to ILEvalCtx.call, which pops the frame and
            // returns it, skipping the rest of the body however deeply the Return is nested.
            throw new ILEvalCtx.ReturnSignal(arg(0, ctx));
        }
    }

    // ----- logic

    public static class And extends ILCorePrimitive
    {
        public And(ILPrimitive[] args)
        {
            super(args);
        }

        public int numArguments()
        {
            return -1;
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // Stops at the first argument that is not true, leaving the later ones unevaluated; no
            // arguments gives true.
            for (int i = 0; i < itsArgs.length; i++) {
                if (!isTrue(i, ctx))
                    return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
    }

    public static class Or extends ILCorePrimitive
    {
        public Or(ILPrimitive[] args)
        {
            super(args);
        }

        public int numArguments()
        {
            return -1;
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // Stops at the first true argument; no arguments gives false.
            for (int i = 0; i < itsArgs.length; i++) {
                if (isTrue(i, ctx))
                    return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
    }

    public static class Not extends ILCorePrimitive
    {
        public Not(ILPrimitive arg)
        {
            super(arg);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // Not of null gives true, since null is not true.
            return Boolean.valueOf(!isTrue(0, ctx));
        }
    }

    // ----- comparisons

    public static class Equals extends ILCorePrimitive
    {
        public Equals(ILPrimitive left, ILPrimitive right)
        {
            super(left, right);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            return Boolean.valueOf(equal(arg(0, ctx), arg(1, ctx)));
        }
    }

    public static class EqualsIgnoreCase extends ILCorePrimitive
    {
        public EqualsIgnoreCase(ILPrimitive left, ILPrimitive right)
        {
            super(left, right);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            String a = strArg(0, ctx);
            String b = strArg(1, ctx);
            // Two nulls count as equal; a null against a non-null string gives false.
            return Boolean.valueOf(a == null ? b == null : a.equalsIgnoreCase(b));
        }
    }

    /** False when either value is null. */
    public static class LessThan extends ILCorePrimitive
    {
        public LessThan(ILPrimitive left, ILPrimitive right)
        {
            super(left, right);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            Object a = arg(0, ctx);
            Object b = arg(1, ctx);
            // The null checks come first, so compare is never given a null.
            return Boolean.valueOf(a != null && b != null && compare(a, b) < 0);
        }
    }

    /** False when either value is null. */
    public static class GreaterThan extends ILCorePrimitive
    {
        public GreaterThan(ILPrimitive left, ILPrimitive right)
        {
            super(left, right);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            Object a = arg(0, ctx);
            Object b = arg(1, ctx);
            return Boolean.valueOf(a != null && b != null && compare(a, b) > 0);
        }
    }

    // ----- integers

    public static class AddInt extends ILCorePrimitive
    {
        public AddInt(ILPrimitive left, ILPrimitive right)
        {
            super(left, right);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // Both arguments must be non-null numbers; the sum follows Java int arithmetic, so it
            // wraps on overflow.
            return Integer.valueOf(intArg(0, ctx).intValue() + intArg(1, ctx).intValue());
        }
    }

    public static class SubInt extends ILCorePrimitive
    {
        public SubInt(ILPrimitive left, ILPrimitive right)
        {
            super(left, right);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            return Integer.valueOf(intArg(0, ctx).intValue() - intArg(1, ctx).intValue());
        }
    }

    // ----- strings

    public static class StrLen extends ILCorePrimitive
    {
        public StrLen(ILPrimitive s)
        {
            super(s);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            String s = strArg(0, ctx);
            // A null string has length 0 here.
            return Integer.valueOf(s == null ? 0 : s.length());
        }
    }

    /** The index of the second string in the first, from the given index, or -1. */
    public static class StrIndexOf extends ILCorePrimitive
    {
        public StrIndexOf(ILPrimitive s, ILPrimitive sub, ILPrimitive from)
        {
            super(s, sub, from);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // Follows String.indexOf: searching "a,b,c" for "," from 2 gives 3.
            return Integer.valueOf(strArg(0, ctx).indexOf(strArg(1, ctx), intArg(2, ctx).intValue()));
        }
    }

    /** The last index of the second string in the first, searching back from the given index, or -1. */
    public static class StrLastIndexOf extends ILCorePrimitive
    {
        public StrLastIndexOf(ILPrimitive s, ILPrimitive sub, ILPrimitive from)
        {
            super(s, sub, from);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // Follows String.lastIndexOf: searching back in "a,b,c" for "," from 4 gives 3.
            return Integer.valueOf(strArg(0, ctx).lastIndexOf(strArg(1, ctx), intArg(2, ctx).intValue()));
        }
    }

    /** The part of the string from the begin index up to, not including, the end index. */
    public static class StrSubString extends ILCorePrimitive
    {
        public StrSubString(ILPrimitive s, ILPrimitive begin, ILPrimitive end)
        {
            super(s, begin, end);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // Follows String.substring: "abcdef" from 1 to 3 gives "bc".
            return strArg(0, ctx).substring(intArg(1, ctx).intValue(), intArg(2, ctx).intValue());
        }
    }

    /** The strings joined; a null one adds nothing. */
    public static class StrAppend extends ILCorePrimitive
    {
        public StrAppend(ILPrimitive[] args)
        {
            super(args);
        }

        public int numArguments()
        {
            return -1;
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // An empty argument list gives the empty string, not null.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < itsArgs.length; i++) {
                String s = strArg(i, ctx);
                if (s != null)
                    sb.append(s);
            }
            return sb.toString();
        }
    }

    /** The integer the string holds, or null when it holds none. */
    public static class StrToInteger extends ILCorePrimitive
    {
        public StrToInteger(ILPrimitive s)
        {
            super(s);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            String s = strArg(0, ctx);
            if (s == null)
                return null;
            try {
                // Surrounding whitespace is trimmed first, so " 42 " gives 42, while "4x" or a
                // number past the int range gives null.
                return Integer.valueOf(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    public static class StrStartsWith extends ILCorePrimitive
    {
        public StrStartsWith(ILPrimitive s, ILPrimitive prefix)
        {
            super(s, prefix);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            String s = strArg(0, ctx);
            String p = strArg(1, ctx);
            // A null string or prefix gives false instead of throwing.
            return Boolean.valueOf(s != null && p != null && s.startsWith(p));
        }
    }

    public static class StrEndsWith extends ILCorePrimitive
    {
        public StrEndsWith(ILPrimitive s, ILPrimitive suffix)
        {
            super(s, suffix);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            String s = strArg(0, ctx);
            String p = strArg(1, ctx);
            return Boolean.valueOf(s != null && p != null && s.endsWith(p));
        }
    }

    // ----- functions

    /** Calls a function with the values of the arguments; null arguments means none. */
    public static class FunctionCall extends ILCorePrimitive
    {
        /**
         * Bound when the call is made; the parser may set the function's body only later.
         */
        private final ILFunctionDef itsFunction;

        public FunctionCall(ILFunctionDef function, ILPrimitive[] args)
        {
            super(args);
            itsFunction = function;
        }

        public int numArguments()
        {
            return -1;
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // All argument values are computed in the caller's frame before ctx.call pushes the
            // callee's frame, so an argument such as GetArg 0 reads the caller's own argument.
            Object[] values = new Object[itsArgs.length];
            for (int i = 0; i < values.length; i++)
                values[i] = arg(i, ctx);
            return ctx.call(itsFunction, values);
        }

        protected void writeValue(IILTextCtx ctx)
        {
            // Declaring the function puts its definition into the text; the name line precedes the
            // argument count, which is written because numArguments is -1 whatever the function's
            // own arity.
            ctx.declareFunction(itsFunction);
            ctx.writeln(itsFunction.getName());
        }

        public void writeAsScript(ILScriptOutputCtx ctx)
        {
            ctx.functionCall(itsFunction.getName(), itsArgs);
        }
    }

    /** The function whose name is the value of the argument, or null. */
    public static class FunctionLookup extends ILCorePrimitive
    {
        public FunctionLookup(ILPrimitive name)
        {
            super(name);
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // A null name, or one missing from the context's function map, gives null.
            return ctx.lookupFunction(strArg(0, ctx));
        }
    }

    /** Calls the function that is the value of the first argument, with the values of the others. */
    public static class FunctionEval extends ILCorePrimitive
    {
        public FunctionEval(ILPrimitive function, ILPrimitive[] args)
        {
            // The function primitive becomes argument 0, the same layout the package-private array
            // constructor receives when read back.
            super(prepend(function, args));
        }

        FunctionEval(ILPrimitive[] all)
        {
            super(all);
        }

        private static ILPrimitive[] prepend(ILPrimitive first, ILPrimitive[] rest)
        {
            // A null rest counts as none: prepend(f, null) gives [f], and prepend(f, [a, b]) gives
            // [f, a, b].
            int n = rest == null ? 0 : rest.length;
            ILPrimitive[] all = new ILPrimitive[n + 1];
            all[0] = first;
            if (n > 0)
                System.arraycopy(rest, 0, all, 1, n);
            return all;
        }

        public int numArguments()
        {
            return -1;
        }

        public Object eval(ILEvalCtx ctx) throws Exception
        {
            // The first value must be an ILFunctionDef, such as FunctionLookup gives; the rest
            // become the call's values, so [f, a, b] calls f with the values of a and b.
            ILFunctionDef f = (ILFunctionDef) arg(0, ctx);
            Object[] values = new Object[itsArgs.length - 1];
            for (int i = 1; i < itsArgs.length; i++)
                values[i - 1] = arg(i, ctx);
            return ctx.call(f, values);
        }
    }

    // ----- reading back

    /** Reads a primitive that holds an int, as written by writeValue. */
    private abstract static class IntValueFactory extends ILPrimitiveFactory
    {
        /**
         * 0 for primitives that hold only the int, 1 for SetLocalVar, which also reads the value
         * primitive after it.
         */
        private final int itsNumArguments;

        IntValueFactory(int numArguments)
        {
            itsNumArguments = numArguments;
        }

        public int numArguments()
        {
            return itsNumArguments;
        }

        public ILPrimitive create(ILPrimitive[] args)
        {
            // read is overridden and never calls this, so the array form is not supported.
            throw new UnsupportedOperationException();
        }

        protected ILPrimitive read(Reader in) throws Exception
        {
            // The value line is trimmed before parsing; a line that is not an integer throws
            // NumberFormatException.
            int value = Integer.parseInt(in.nextLine().trim());
            // With one argument, the next primitive is read right after the value line, matching
            // the order writeAsText uses.
            return create(value, itsNumArguments == 0 ? null : in.readPrimitive());
        }

        abstract ILPrimitive create(int value, ILPrimitive arg);
    }

    /** The core primitives, by the names they are written under. */
    public static final Map<String, ILPrimitiveFactory> CORE_PRIMITIVES;
    static {
        Map<String, ILPrimitiveFactory> m = new HashMap<String, ILPrimitiveFactory>();
        // Constants map to factories that return the shared instance and, with no arguments, read
        // no further lines.
        m.put("True", new ILPrimitiveFactory.FactoryImpl(True));
        m.put("False", new ILPrimitiveFactory.FactoryImpl(False));
        m.put("Null", new ILPrimitiveFactory.FactoryImpl(Null));
        m.put("StringConstant", new ILPrimitiveFactory() {
            public int numArguments() { return 0; }
            public ILPrimitive create(ILPrimitive[] args) { throw new UnsupportedOperationException(); }
            protected ILPrimitive read(Reader in) throws Exception
            {
                // Unlike the number lines, this line is not trimmed before unescaping.
                return new StringConstant(ILTextOutput.unescape(in.nextLine()));
            }
        });
        m.put("IntConstant", new IntValueFactory(0) {
            ILPrimitive create(int value, ILPrimitive arg) { return new IntConstant(value); }
        });
        m.put("GetArg", new IntValueFactory(0) {
            ILPrimitive create(int value, ILPrimitive arg) { return new GetArg(value); }
        });
        m.put("GetLocalVar", new IntValueFactory(0) {
            ILPrimitive create(int value, ILPrimitive arg) { return new GetLocalVar(value); }
        });
        m.put("SetLocalVar", new IntValueFactory(1) {
            ILPrimitive create(int value, ILPrimitive arg) { return new SetLocalVar(value, arg); }
        });
        m.put("FunctionCall", new ILPrimitiveFactory() {
            public int numArguments() { return -1; }
            public ILPrimitive create(ILPrimitive[] args) { throw new UnsupportedOperationException(); }
            protected ILPrimitive read(Reader in) throws Exception
            {
                // The name is resolved among the functions of the text being parsed, all collected
                // by the first pass of parseFunctions before any body is read, so a call may
                // precede its function's definition or be recursive.
                ILPrimitiveFactory.FunctionDefFactory f = in.function(in.nextLine().trim());
                // The count line follows the name, as FunctionCall writes it.
                int n = Integer.parseInt(in.nextLine().trim());
                ILPrimitive[] args = new ILPrimitive[n];
                for (int i = 0; i < n; i++)
                    args[i] = in.readPrimitive();
                // Builds a new FunctionCall bound to that function's definition.
                return f.create(args);
            }
        });
        m.put("FunctionEval", new ILPrimitiveFactory() {
            public int numArguments() { return -1; }
            // Uses the default read: a count that includes the function argument, then the
            // primitives, passed whole to the array constructor.
            public ILPrimitive create(ILPrimitive[] args) { return new FunctionEval(args); }
        });
        // Each of these classes has a single public constructor taking one ILPrimitive per
        // argument, so its parameter count is the fixed arity the reader expects.
        Class<?>[] fixed = { If.class, Return.class, Not.class, Equals.class, EqualsIgnoreCase.class,
            LessThan.class, GreaterThan.class, AddInt.class, SubInt.class, StrLen.class, StrIndexOf.class,
            StrLastIndexOf.class, StrSubString.class, StrToInteger.class, StrStartsWith.class,
            StrEndsWith.class, FunctionLookup.class };
        for (Class<?> c : fixed) {
            @SuppressWarnings("unchecked")
            Class<? extends ILPrimitive> pc = (Class<? extends ILPrimitive>) c;
            // getConstructors()[0] is that only public constructor; FactoryImpl later finds it
            // again by its parameter types.
            m.put(c.getSimpleName(), new ILPrimitiveFactory.FactoryImpl(pc, pc.getConstructors()[0].getParameterTypes().length));
        }
        // These take an ILPrimitive array, so FactoryImpl uses the array constructor and the text
        // supplies the count.
        Class<?>[] varying = { Block.class, Block2.class, And.class, Or.class, StrAppend.class };
        for (Class<?> c : varying) {
            @SuppressWarnings("unchecked")
            Class<? extends ILPrimitive> pc = (Class<? extends ILPrimitive>) c;
            m.put(c.getSimpleName(), new ILPrimitiveFactory.FactoryImpl(pc, -1));
        }
        // The map is unmodifiable; parseFunctions copies it and adds the caller's primitives,
        // which replace core ones of the same name.
        CORE_PRIMITIVES = Collections.unmodifiableMap(m);
    }
}
