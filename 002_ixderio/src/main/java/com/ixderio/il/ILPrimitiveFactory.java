package com.ixderio.il;

import java.io.IOException;
import java.io.LineNumberReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the primitive of one name when IL text is read back. The primitives known to a reader
 * are given to it as a map from their names to their factories; the functions of the text are
 * returned the same way, each as a FunctionDefFactory, which makes calls to it.
 */
public abstract class ILPrimitiveFactory
{
    /** Makes the primitive from its arguments. */
    public abstract ILPrimitive create(ILPrimitive[] args) throws Exception;

    /** The number of arguments, or -1 when the text gives the count. */
    public abstract int numArguments();

    /**
     * Reads the primitive, its name already read: by default its arguments, preceded by their
     * count when that varies. Primitives that hold a value read it here.
     */
    protected ILPrimitive read(Reader in) throws Exception
    {
        // With a varying count, the next line is the count in decimal, and bad text throws
        // NumberFormatException.
        int n = numArguments();
        if (n < 0)
            n = Integer.parseInt(in.nextLine());
        ILPrimitive[] args = new ILPrimitive[n];
        // Each argument reads its own lines in turn, recursively, so the lines are consumed in
        // prefix order.
        for (int i = 0; i < n; i++)
            args[i] = in.readPrimitive();
        return create(args);
    }

    /**
     * Makes a primitive of a class through its constructor taking an ILPrimitive array, or the
     * one taking that many ILPrimitive arguments; or always gives the same instance.
     */
    public static class FactoryImpl extends ILPrimitiveFactory
    {
        private final Class<? extends ILPrimitive> itsClass;
        private final int itsNumArguments;
        private final ILPrimitive itsInstance;

        public FactoryImpl(Class<? extends ILPrimitive> primitiveClass, int numArguments)
        {
            itsClass = primitiveClass;
            itsNumArguments = numArguments;
            itsInstance = null;
        }

        public FactoryImpl(ILPrimitive instance)
        {
            itsClass = instance.getClass();
            itsNumArguments = 0;
            itsInstance = instance;
        }

        public int numArguments()
        {
            return itsNumArguments;
        }

        public ILPrimitive create(ILPrimitive[] args) throws Exception
        {
            // The shared instance ignores args; it takes no arguments, so read() passes an empty
            // array.
            if (itsInstance != null)
                return itsInstance;
            try {
                try {
                    Constructor<? extends ILPrimitive> c = itsClass.getConstructor(ILPrimitive[].class);
                    // Wrapped in an Object[] so newInstance gets the whole array as its one
                    // argument rather than spreading it.
                    return c.newInstance(new Object[] { args });
                } catch (NoSuchMethodException e) {
                    // Otherwise the class needs a constructor with one ILPrimitive parameter per
                    // argument; two arguments need (ILPrimitive, ILPrimitive).
                    Class<?>[] types = new Class<?>[args.length];
                    for (int i = 0; i < types.length; i++)
                        types[i] = ILPrimitive.class;
                    return itsClass.getConstructor(types).newInstance((Object[]) args);
                }
            } catch (InvocationTargetException e) {
                Throwable t = e.getTargetException();
                // The constructor's own exception is rethrown as is; an Error stays wrapped.
                throw t instanceof Exception ? (Exception) t : e;
            }
        }
    }

    /** Stands for a function of the text: makes calls to it, with the arguments given. */
    public static class FunctionDefFactory extends ILPrimitiveFactory
    {
        private final ILFunctionDef itsFunctionDef;

        public FunctionDefFactory(ILFunctionDef functionDef)
        {
            itsFunctionDef = functionDef;
        }

        public ILFunctionDef getFunctionDef()
        {
            return itsFunctionDef;
        }

        public int numArguments()
        {
            return itsFunctionDef.getMaxArgs();
        }

        public ILPrimitive create(ILPrimitive[] args)
        {
            // Passes the definition itself, whose body the second pass of parseFunctions may not
            // have set yet.
            return new ILCorePrimitive.FunctionCall(itsFunctionDef, args);
        }
    }

    /** Reads the tokens of IL text, one a line. */
    public static class Reader
    {
        private final LineNumberReader itsIn;
        private final Map<String, ? extends ILPrimitiveFactory> itsPrimitives;
        private final Map<String, FunctionDefFactory> itsFunctions;
        private final List<String> itsLines;
        private int itsPos;

        Reader(LineNumberReader in, List<String> lines, Map<String, ? extends ILPrimitiveFactory> primitives,
               Map<String, FunctionDefFactory> functions)
        {
            itsIn = in;
            itsLines = lines;
            itsPrimitives = primitives;
            itsFunctions = functions;
        }

        public String nextLine() throws IOException
        {
            // Running out of lines inside a function gives an IOException with a message instead
            // of an index error.
            if (itsPos >= itsLines.size())
                throw new IOException("Unexpected end of IL text");
            return itsLines.get(itsPos++);
        }

        /** The function of that name in the text. */
        public FunctionDefFactory function(String name) throws IOException
        {
            FunctionDefFactory f = itsFunctions.get(name);
            if (f == null)
                throw new IOException("Unknown IL function: " + name);
            return f;
        }

        public ILPrimitive readPrimitive() throws Exception
        {
            String name = nextLine().trim();
            // Given primitives are looked up first, so a function named like one of them is never
            // found here.
            ILPrimitiveFactory f = itsPrimitives.get(name);
            if (f == null)
                f = itsFunctions.get(name);
            if (f == null)
                throw new IOException("Unknown IL primitive: " + name);
            // The name line is consumed already; the factory reads the rest, arguments or held
            // value.
            return f.read(this);
        }

        boolean atEnd()
        {
            return itsPos >= itsLines.size();
        }
    }

    /**
     * Reads the functions of IL text, as ILTextOutput writes it.
     *
     * @param primitives the primitives the text may use, by name; the core primitives are always known
     * @return the functions, by name, each as a FunctionDefFactory
     */
    public static Map<String, ILPrimitiveFactory> parseFunctions(Map<String, ? extends ILPrimitiveFactory> primitives,
                                                                  LineNumberReader in)
        throws Exception
    {
        // The core primitives go in first, so a given primitive of the same name replaces the core
        // one.
        Map<String, ILPrimitiveFactory> known = new HashMap<String, ILPrimitiveFactory>(ILCorePrimitive.CORE_PRIMITIVES);
        if (primitives != null)
            known.putAll(primitives);

        // first pass: the functions and their bodies' lines
        Map<String, FunctionDefFactory> functions = new LinkedHashMap<String, FunctionDefFactory>();
        Map<String, List<String>> bodies = new LinkedHashMap<String, List<String>>();
        List<String> body = null;
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (body == null) {
                // Blank lines are skipped only between functions; inside a body they are kept as
                // tokens.
                if (line.trim().length() == 0)
                    continue;
                // The header is the keyword ILTextOutput.FUNCTION, the name, the argument count
                // and the variable count, split on single spaces; a doubled space makes empty
                // tokens and fails the length check.
                String[] header = line.trim().split(" ");
                if (header.length != 4 || !ILTextOutput.FUNCTION.equals(header[0]))
                    throw new IOException("Line " + in.getLineNumber() + ": expected a function header, got " + line);
                ILFunctionDef def = new ILFunctionDef(header[1], Integer.parseInt(header[2]), Integer.parseInt(header[3]), null);
                // A second function of the same name replaces the first in both maps but keeps the
                // first one's place in their order.
                functions.put(def.getName(), new FunctionDefFactory(def));
                body = new ArrayList<String>();
                bodies.put(def.getName(), body);
            } else if (ILTextOutput.END.equals(line.trim())) {
                body = null;
            } else {
                // Body lines are kept unparsed; they are read only once all functions are known.
                body.add(line);
            }
        }
        // Text that ends inside a body is rejected.
        if (body != null)
            throw new IOException("Missing end of IL function");

        // second pass: the bodies, which may call any function of the text
        for (Map.Entry<String, List<String>> e : bodies.entrySet()) {
            Reader r = new Reader(in, e.getValue(), known, functions);
            ILPrimitive p = r.readPrimitive();
            // A body is exactly one primitive tree; leftover lines are an error.
            if (!r.atEnd())
                throw new IOException("Extra tokens in IL function " + e.getKey());
            functions.get(e.getKey()).getFunctionDef().setBody(p);
        }
        // Returned in the order of the text.
        return new LinkedHashMap<String, ILPrimitiveFactory>(functions);
    }
}
