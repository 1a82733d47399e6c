package com.ixderio.ws.rest.matcher;

import com.ixderio.APIException;

/**
 * A forgiving parser of HTTP header values of the form
 * <pre>value[; name=value]*[, value[; name=value]*]*</pre>
 * It reports each value and each of its parameters to a callback, as positions in the header
 * text, with surrounding blanks left out and quoted strings kept whole. A value or parameter
 * that is empty is skipped; a parameter without '=' has an empty value.
 */
public class LaxHttpHeaderParser
{
    /** Receives what the parser finds, in order. */
    public interface ICallback
    {
        void onValue(String value, int valueStart, int valueEnd);

        void onParameter(String value, int nameStart, int nameEnd, int valueStart, int valueEnd);
    }

    public void parseValues(String header, ICallback callback) throws APIException
    {
        if (header == null)
            return;
        int len = header.length();
        int pos = 0;
        // The first piece of the header is always a value.
        boolean inValue = true;
        // Using <= lets the piece after a trailing separator be read. The loop ends by the break
        // below.
        while (pos <= len) {
            int end = nextSeparator(header, pos);
            int s = skipBlanks(header, pos, end);
            int e = trimEnd(header, s, end);
            if (s < e) {
                if (inValue) {
                    callback.onValue(header, s, e);
                } else {
                    // An '=' inside quotes does not split name from value.
                    int eq = indexOf(header, '=', s, e);
                    if (eq < 0) {
                        // A parameter without '=' gets an empty value range at its end.
                        callback.onParameter(header, s, e, e, e);
                    } else {
                        int nameEnd = trimEnd(header, s, eq);
                        int valueStart = skipBlanks(header, eq + 1, e);
                        callback.onParameter(header, s, nameEnd, valueStart, e);
                    }
                }
            }
            if (end >= len)
                break;
            // ',' starts the next value; ';' the next parameter of the current one
            inValue = header.charAt(end) == ',';
            pos = end + 1;
        }
    }

    /** The position of the next ',' or ';' outside quotes, or the length of the text. */
    private static int nextSeparator(String s, int from)
    {
        boolean quoted = false;
        for (int i = from; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"')
                quoted = !quoted;
            else if (c == '\\' && quoted)
                i++;
            else if (!quoted && (c == ',' || c == ';'))
                return i;
        }
        return s.length();
    }

    private static int indexOf(String s, char c, int from, int to)
    {
        boolean quoted = false;
        for (int i = from; i < to; i++) {
            char d = s.charAt(i);
            if (d == '"')
                quoted = !quoted;
            else if (!quoted && d == c)
                return i;
        }
        return -1;
    }

    private static int skipBlanks(String s, int from, int to)
    {
        while (from < to && Character.isWhitespace(s.charAt(from)))
            from++;
        return from;
    }

    private static int trimEnd(String s, int from, int to)
    {
        while (to > from && Character.isWhitespace(s.charAt(to - 1)))
            to--;
        return to;
    }
}
