package com.ixderio.ws.rest.util;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits a URI template such as "users/{id:\d{1,3}}/items" into its constant text and its
 * variables. A variable's value is what stands between its braces: its name, optionally followed
 * by ':' and a regular expression, which may itself hold balanced braces.
 */
public class UriTemplateParser
{
    /** One piece of a template: constant text, or a variable. */
    public static class Part
    {
        private final boolean itIsConstant;
        private final String itsValue;

        public Part(boolean isConstant, String value)
        {
            itIsConstant = isConstant;
            itsValue = value;
        }

        public boolean getIsConstant()
        {
            return itIsConstant;
        }

        public String getValue()
        {
            return itsValue;
        }

        public String toString()
        {
            return itIsConstant ? itsValue : '{' + itsValue + '}';
        }
    }

    private final List<Part> itsParts;

    /**
     * @throws APIException when a brace is not closed, or a variable is empty
     */
    public UriTemplateParser(String template) throws APIException
    {
        List<Part> parts = new ArrayList<Part>();
        StringBuilder constant = new StringBuilder();
        int i = 0;
        int len = template.length();
        while (i < len) {
            char c = template.charAt(i);
            if (c != '{') {
                constant.append(c);
                i++;
                continue;
            }
            // Counting depth lets a variable's regular expression hold braces, as in \d{1,3}.
            int depth = 1;
            int j = i + 1;
            while (j < len && depth > 0) {
                char d = template.charAt(j);
                if (d == '{')
                    depth++;
                else if (d == '}')
                    depth--;
                // j ends one past the closing brace, so the variable lies between i + 1 and j - 1.
                j++;
            }
            // Fails on an unclosed brace or on "{}".
            if (depth != 0 || j - 1 == i + 1)
                throw new APIException(ApplicationMessages.EXCEPTION, new Object[] { "Invalid URI template: " + template });
            // The pending constant is flushed first so parts keep template order. Text between
            // variables becomes one part.
            if (constant.length() > 0) {
                parts.add(new Part(true, constant.toString()));
                constant.setLength(0);
            }
            parts.add(new Part(false, template.substring(i + 1, j - 1).trim()));
            i = j;
        }
        if (constant.length() > 0)
            parts.add(new Part(true, constant.toString()));
        // Callers cannot change the parts.
        itsParts = Collections.unmodifiableList(parts);
    }

    public List<Part> getParts()
    {
        return itsParts;
    }
}
