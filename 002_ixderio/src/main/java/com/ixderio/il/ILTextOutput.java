/*
 * Serializes a function, and each function declared while it is written, as IL text by means of a
 * work queue. writeAsText declares the root, then takes functions one at a time from the front of
 * itsPending and writes a header, a body and an end line for each. Names kept in itsWritten stop a
 * function from being queued twice, so a function reached from several places, or from itself, is
 * written once.
 */
package com.ixderio.il;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes functions as IL text: for each one a header line "function NAME MAXARGS MAXVARS", its
 * body one token a line in prefix order, and a line "end"; the functions it calls follow it.
 * ILPrimitiveFactory.parseFunctions reads the text back.
 */
public class ILTextOutput
    implements IILTextCtx
{
    static final String FUNCTION = "function";
    static final String END = "end";

    private final StringBuilder itsOut = new StringBuilder();
    private final List<ILFunctionDef> itsPending = new ArrayList<ILFunctionDef>();
    private final Set<String> itsWritten = new LinkedHashSet<String>();
    private final Set<String> itsDeclared = new LinkedHashSet<String>();

    public static String writeAsText(ILFunctionDef function) throws Exception
    {
        ILTextOutput out = new ILTextOutput();
        out.declareFunction(function);
        // Functions declared while a body is being written join the end of itsPending, so the loop
        // runs until no function is left to write.
        while (!out.itsPending.isEmpty()) {
            ILFunctionDef f = out.itsPending.remove(0);
            out.writeln(FUNCTION + ' ' + f.getName() + ' ' + f.getMaxArgs() + ' ' + f.getMaxVars());
            // A function without a body still gets one body token, the core Null primitive, so its
            // end line never follows the header directly.
            if (f.getBody() == null)
                ILCorePrimitive.Null.writeAsText(out);
            else
                f.getBody().writeAsText(out);
            out.writeln(END);
        }
        return out.itsOut.toString();
    }

    public void declare(String name, ILPrimitive primitive)
    {
        itsDeclared.add(name);
    }

    public void declareFunction(ILFunctionDef function)
    {
        // Set.add returns false for a name already seen, so the queue never holds a function
        // twice.
        if (itsWritten.add(function.getName()))
            itsPending.add(function);
    }

    public void writeln(String line)
    {
        itsOut.append(line).append('\n');
    }

    /** Escapes a string so that it stays on one line. */
    static String escape(String s)
    {
        StringBuilder sb = new StringBuilder(s.length() + 2);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only backslash, line feed and carriage return are replaced, so a two-line string
            // becomes one line with a backslash-n between its parts.
            if (c == '\\')
                sb.append("\\\\");
            else if (c == '\n')
                sb.append("\\n");
            else if (c == '\r')
                sb.append("\\r");
            else
                sb.append(c);
        }
        return sb.toString();
    }

    static String unescape(String s)
    {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A backslash at the very end has no character after it and is kept as it is; any
            // escaped character other than n or r stands for itself.
            if (c == '\\' && i + 1 < s.length()) {
                char d = s.charAt(++i);
                sb.append(d == 'n' ? '\n' : d == 'r' ? '\r' : d);
            } else
                sb.append(c);
        }
        return sb.toString();
    }
}
