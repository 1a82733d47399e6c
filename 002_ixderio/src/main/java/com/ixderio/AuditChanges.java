package com.ixderio;

import java.util.ArrayList;
import java.util.List;

/**
 * The description of the change the current thread is making, for the audit of the configuration:
 * a task pushes what it does (its parts joined into one text) before it changes the configuration
 * and pops it after, in a finally block; descriptions nest.
 */
public final class AuditChanges
{
    private static final ThreadLocal<List<String>> itsStack = new ThreadLocal<List<String>>();

    private AuditChanges()
    {
    }

    /** Pushes the description made of the parts, joined as they are. */
    public static void pushMsg(Object... _parts)
    {
        StringBuilder sb = new StringBuilder();
        if (_parts != null) {
            for (Object part : _parts) {
                // Parts are appended without separators; a null part gives the text "null".
                sb.append(part);
            }
        }
        List<String> stack = itsStack.get();
        if (stack == null) {
            stack = new ArrayList<String>();
            itsStack.set(stack);
        }
        stack.add(sb.toString());
    }

    /** Removes the latest description. */
    public static void popMsg()
    {
        List<String> stack = itsStack.get();
        // A pop with nothing pushed is ignored.
        if (stack != null && !stack.isEmpty()) {
            stack.remove(stack.size() - 1);
            if (stack.isEmpty()) {
                // Removed when empty, so a thread keeps no list between tasks.
                itsStack.remove();
            }
        }
    }

    /** The outermost description of the thread (what the user asked for), or null. */
    public static String getMsg()
    {
        List<String> stack = itsStack.get();
        // Index 0 is the outermost push: nested descriptions never change what getMsg returns.
        return stack == null || stack.isEmpty() ? null : stack.get(0);
    }
}
