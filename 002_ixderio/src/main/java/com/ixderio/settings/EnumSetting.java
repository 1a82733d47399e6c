package com.ixderio.settings;

import com.ixderio.Enum;
import com.ixderio.config.BaseData;

/**
 * A setting whose value is one of the constants of an {@link Enum} class.
 */
public class EnumSetting<E extends Enum> extends Setting<E>
{
    private final Class<? extends Enum> itsClass;

    /**
     * The default must not be null, because its runtime class fixes which constants parse accepts.
     */
    public EnumSetting(Group _group, String _description, E _default)
    {
        super(_group, _description, _default);
        itsClass = _default.getClass();
    }

    public EnumSetting<E> PersistentProperty(String _propertyName)
    {
        setProperty(_propertyName, null);
        return this;
    }

    public EnumSetting<E> PersistentProperty(Class<? extends BaseData> _class, String _fieldName, String _keyID,
                                             E _default)
    {
        setField(_class, _fieldName, _keyID, _default);
        return this;
    }

    /** The constant of that value; null (the default applies) when there is none. */
    @SuppressWarnings("unchecked")
    protected E parse(String _text)
    {
        // Unknown text raises IllegalStateException here, and the catch keeps it from reaching
        // value().
        try {
            return (E) Enum.fromString(itsClass, _text);
        }
        catch (IllegalStateException e) {
            return null;
        }
    }
}
