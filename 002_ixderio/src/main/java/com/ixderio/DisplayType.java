package com.ixderio;

/**
 * Helpers of the display types ({@link DisplayTypeConstants}).
 */
public final class DisplayType implements DisplayTypeConstants
{
    private DisplayType()
    {
    }

    /** Whether a type is set: not null and not {@link #NONE}. */
    public static boolean isSet(Integer _type)
    {
        // Compares the int values rather than the references, since an Integer from elsewhere may
        // be a different object.
        return _type != null && _type.intValue() != NONE.intValue();
    }

    /**
     * The type that stands for a type stored by an older version. Every type of this version is
     * current, so a type is kept as it is; an unknown one becomes {@link #AUTO_DISCOVERY}.
     */
    public static Integer migrateObsoleteDisplayTypesTo71(Integer _type)
    {
        if (_type == null || _type.intValue() == NONE.intValue()) {
            return _type;
        }
        int t = _type.intValue();
        // Keeps only the range APP to NO_PEER, which is 1 to 16. For example, 20 or -3 becomes
        // AUTO_DISCOVERY (15), while null and 0 come back unchanged.
        return t >= APP.intValue() && t <= NO_PEER.intValue() ? _type : AUTO_DISCOVERY;
    }
}
