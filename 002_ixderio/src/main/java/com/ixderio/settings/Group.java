/*
 * Keeps settings under a name in the order they were added; the name also serves as toString.
 */
package com.ixderio.settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A named group of settings, as they are shown together.
 */
public class Group
{
    private final String itsName;
    private final List<Setting<?>> itsSettings = new ArrayList<Setting<?>>();

    public Group(String _name)
    {
        itsName = _name;
    }

    public String getName()
    {
        return itsName;
    }

    /**
     * Package-private because each Setting built with a group adds itself here from its
     * constructor.
     */
    synchronized void add(Setting<?> _setting)
    {
        itsSettings.add(_setting);
    }

    public synchronized List<Setting<?>> getSettings()
    {
        // Returns a read-only copy made under the lock, so later additions do not show in it and
        // callers cannot change the group.
        return Collections.unmodifiableList(new ArrayList<Setting<?>>(itsSettings));
    }

    public String toString()
    {
        return itsName;
    }
}
