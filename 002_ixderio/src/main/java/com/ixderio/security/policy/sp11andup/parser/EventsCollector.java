package com.ixderio.security.policy.sp11andup.parser;

import com.ixderio.Log;
import com.ixderio.catalog.WspolicyMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what a policy parse met and did not take (assertions no handler knows), so that it is
 * reported once when the parse ends.
 */
public class EventsCollector
{
    /**
     * Kept in the order met, with duplicates, so an assertion found twice is logged twice.
     */
    private final List<String> itsUnsupportedAssertions = new ArrayList<String>();

    /** Notes an assertion, by its path in the policy, that the parse leaves out. */
    public void addUnsupportedAssertion(String path)
    {
        itsUnsupportedAssertions.add(path);
    }

    public List<String> getUnsupportedAssertions()
    {
        // The live list: whatever the caller changes also shows in log().
        return itsUnsupportedAssertions;
    }

    /** Logs each assertion left out. */
    public void log()
    {
        for (String path : itsUnsupportedAssertions)
            Log.log(WspolicyMessages.UNSUPPORTED_ASSERTION, new Object[] { path });
    }
}
