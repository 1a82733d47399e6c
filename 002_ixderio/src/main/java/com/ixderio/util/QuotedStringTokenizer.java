/*
 * Splits a text into tokens once, in the constructor, treating delimiters inside double quotes as
 * ordinary characters; hasMoreTokens and nextToken then walk the stored list.
 */
package com.ixderio.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text at its delimiters, except those inside double quotes.
 */
public class QuotedStringTokenizer
{
    private final List<String> itsTokens = new ArrayList<String>();
    private int itsNext;

    /**
     * @param _returnDelimiters whether the delimiters are tokens as well
     * @param _keepQuotes whether the quotes stay in the tokens
     */
    public QuotedStringTokenizer(String _text, String _delimiters, boolean _returnDelimiters, boolean _keepQuotes)
    {
        StringBuilder token = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < _text.length(); i++) {
            char c = _text.charAt(i);
            if (c == '"') {
                quoted = !quoted;
                if (_keepQuotes) {
                    token.append(c);
                }
            }
            else if (c == '\\' && quoted && i + 1 < _text.length()) {
                // Inside quotes a backslash takes the next character literally, even a quote, and
                // the backslash itself is dropped.
                token.append(_text.charAt(++i));
            }
            else if (!quoted && _delimiters.indexOf(c) >= 0) {
                // Adjacent delimiters produce empty tokens: "a,,b" with "," gives a, an empty
                // token, b.
                itsTokens.add(token.toString());
                token.setLength(0);
                if (_returnDelimiters) {
                    itsTokens.add(String.valueOf(c));
                }
            }
            else {
                token.append(c);
            }
        }
        // The last token is always added, so an empty text yields one empty token and a trailing
        // delimiter an empty last token.
        itsTokens.add(token.toString());
    }

    public boolean hasMoreTokens()
    {
        return itsNext < itsTokens.size();
    }

    public String nextToken()
    {
        if (!hasMoreTokens()) {
            throw new java.util.NoSuchElementException();
        }
        return itsTokens.get(itsNext++);
    }
}
