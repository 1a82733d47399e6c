/*
 * A Setting of String with no default; its PersistentProperty overloads choose a system property
 * or a configuration field and return this for chaining.
 */
package com.ixderio.settings;

import com.ixderio.config.BaseData;

/**
 * A setting whose value is a text; null unless set.
 */
public class StringSetting extends Setting<String>
{
    public StringSetting(Group _group, String _description)
    {
        super(_group, _description, null);
    }

    public StringSetting PersistentProperty(String _propertyName)
    {
        setProperty(_propertyName, null);
        return this;
    }

    /**
     * A null default leaves the value null when the property is unset.
     */
    public StringSetting PersistentProperty(String _propertyName, String _default)
    {
        setProperty(_propertyName, _default);
        return this;
    }

    public StringSetting PersistentProperty(Class<? extends BaseData> _class, String _fieldName, String _keyID,
                                            String _default)
    {
        setField(_class, _fieldName, _keyID, _default);
        return this;
    }

    protected String parse(String _text)
    {
        // Text is kept as it is; value() has already trimmed a system property, so " abc " gives
        // "abc", while string field values arrive untrimmed.
        return _text;
    }

    public String _getValue()
    {
        return value();
    }
}
