/*
 * A Setting of Boolean whose default is false; its PersistentProperty overloads choose a system
 * property or a configuration field as the source and return this for chaining, and isTrue reads
 * the current value.
 */
package com.ixderio.settings;

import com.ixderio.config.BaseData;

/**
 * A setting that is on or off; off unless set.
 */
public class BooleanSetting extends Setting<Boolean>
{
    public BooleanSetting(Group _group, String _description)
    {
        super(_group, _description, Boolean.FALSE);
    }

    /**
     * A null default keeps the false given by the constructor.
     */
    public BooleanSetting PersistentProperty(String _propertyName)
    {
        setProperty(_propertyName, null);
        return this;
    }

    public BooleanSetting PersistentProperty(String _propertyName, boolean _default)
    {
        setProperty(_propertyName, Boolean.valueOf(_default));
        return this;
    }

    public BooleanSetting PersistentProperty(Class<? extends BaseData> _class, String _fieldName, String _keyID,
                                             Boolean _default)
    {
        setField(_class, _fieldName, _keyID, _default);
        return this;
    }

    /**
     * Gives true only for "true" in any case; other text such as "yes" or "1" gives false, never
     * null, so the default never applies to a property that is set.
     */
    protected Boolean parse(String _text)
    {
        return Boolean.valueOf(_text);
    }

    public boolean isTrue()
    {
        Boolean value = value();
        return value != null && value.booleanValue();
    }
}
