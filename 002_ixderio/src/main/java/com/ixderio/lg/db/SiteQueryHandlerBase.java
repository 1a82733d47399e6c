/*
 * Base for handlers that consume the call sites found by a site query. accept() dispatches on the
 * number of results to one of three abstract hooks. newLeaf lets a subclass turn off leaf
 * creation, and the static helpers write no-match and many-match log entries.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.Message;
import com.ixderio.config.BaseData;

import java.util.List;

public abstract class SiteQueryHandlerBase
{
    // Fields

    protected LGCallSite itsSite;
    /**
     * Defaults to true, so newLeaf creates a leaf unless a caller turns this off first.
     */
    protected boolean itNeedsToCreateLeaf = true;

    public SiteQueryHandlerBase()
    {
    }

    public LGCallSite getSite()
    {
        return itsSite;
    }

    public void setNeedsToCreateLeaf(boolean x)
    {
        itNeedsToCreateLeaf = x;
    }

    public void accept(List<LGCallSite> result)
        throws APIException
    {
        // Uses BaseUtil.size, so a null list is counted as empty and goes to acceptNone, e.g.
        // sizes 0, 1 and 3 go to acceptNone, acceptOne and acceptMany.
        int size = BaseUtil.size(result);
        if (size == 0)
        {
            acceptNone();
        }
        else if (size == 1)
        {
            acceptOne(result.get(0));
        }
        else
        {
            acceptMany(result);
        }
    }

    protected abstract void acceptNone()
        throws APIException;

    protected abstract void acceptOne(LGCallSite site)
        throws APIException;

    protected abstract void acceptMany(List<LGCallSite> result)
        throws APIException;

    /**
     * Returns data itself when leaf creation is off, so callers must not assume they got a
     * separate object.
     */
    protected BaseData newLeaf(BaseData data)
        throws APIException
    {
        if (itNeedsToCreateLeaf)
            return data.newLeaf();
        else
            return data;
    }

    // Help

    public static void logNoMatch(Message logKey, ISiteCallData callData)
    {
        // Checks the log level first so dump() and the site list are only built when the entry
        // will be written.
        if (!Log.canLog(logKey))
            return;

        // A missing call data logs as an empty string rather than failing.
        String dumpText = (callData == null ? "" : callData.dump());
        Log.log(logKey, new Object [] { dumpText });
    }

    public static void logManyMatch(Message logKey, List<LGCallSite> match, ISiteCallData callData)
    {
        if (!Log.canLog(logKey))
            return;

        String matchText = toString(match);
        String dumpText = (callData == null ? "" : callData.dump());
        Log.log(logKey, new Object [] { matchText, dumpText });
    }

    /**
     * Renders each site on its own tab-indented line with its index, e.g. two sites give "\n\t[0]
     * a\n\t[1] b"; match must not be null.
     */
    protected static String toString(List<LGCallSite> match)
    {
        StringBuffer sb = new StringBuffer();
        synchronized (sb)
        {
            for (int i = 0, size = match.size(); i < size; i++)
            {
                LGCallSite site = match.get(i);
                String siteText = site.toString();
                sb.append("\n\t[").append(i).append("] ").append(siteText);
            }

            return sb.toString();
        }
    }
}
