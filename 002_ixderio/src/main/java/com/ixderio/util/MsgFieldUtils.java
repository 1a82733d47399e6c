/*
 * Turns the result of an XPath query over message fields into one string. Node matches are
 * serialized with DomUtil.toStringUnwrap and joined, and a result without nodes yields its first
 * value as a string. When getValue returns no result, the fields' own string lookup is used.
 */
package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.plugin.inproc.IXpathResult;

import java.util.List;

import org.w3c.dom.Node;

/**
 * Utility functions on IMsgFields.
 */
public class MsgFieldUtils {
    /** Returns a String representation of messageFields. */
    public static String toString(final IMsgFields messageFields, final String xpathQuery)
        throws APIException
    {
        // Null fields give null without evaluating the query.
        if (messageFields == null)
        {
            return null;
        }

        try
        {
            final IXpathResult eval = messageFields.getValue(xpathQuery);
            if (eval != null)
            {
                final List nodes = eval.getAllMatch();
                if (nodes == null || nodes.isEmpty())
                {
                    return eval.getFirstAsString();
                }
                else
                {
                    StringBuilder result = new StringBuilder();
                    final int nbArgs = nodes.size();
                    // Brackets appear only around several matches: one node prints as itself, and
                    // three print as [a,b,c] with commas between them.
                    if (nbArgs > 1)
                    {
                        result.append('[');
                    }
                    for (int i = 0; i < nbArgs; i++)
                    {
                        if (i > 0)
                        {
                            result.append(',');
                        }
                        // Each match is cast to a DOM Node, so a list holding anything else fails
                        // here and is wrapped below.
                        final Node arg = (Node)nodes.get(i);
                        result.append(DomUtil.toStringUnwrap(arg));
                    }
                    if (nbArgs > 1)
                    {
                        result.append(']');
                    }
                    return result.toString();
                }
            }
            else
            {
                return messageFields.getValueAsString(xpathQuery);
            }
        }
        catch (APIException ae)
        {
            // already APIEx, rethrow
            throw ae;
        }
        catch (Exception ex)
        {
            // APIException is rethrown as is above, so only other exceptions are wrapped here and
            // an APIException is never wrapped twice.
            throw new APIException(ex, ApplicationMessages.EXCEPTION);
        }
    }
}
