/*
 * A Setting of Integer with default 0 and an optional unit; its PersistentProperty overloads
 * choose a system property or a configuration field and return this for chaining.
 */
package com.ixderio.settings;

import com.ixderio.config.BaseData;

/**
 * A setting whose value is a whole number, in its unit; 0 unless set.
 */
public class IntegerSetting extends Setting<Integer>
{
    public IntegerSetting(Group _group, String _description)
    {
        super(_group, _description, Integer.valueOf(0));
    }

    public IntegerSetting Unit(String _unit)
    {
        setUnit(_unit);
        return this;
    }

    public IntegerSetting PersistentProperty(String _propertyName)
    {
        setProperty(_propertyName, null);
        return this;
    }

    public IntegerSetting PersistentProperty(String _propertyName, int _default)
    {
        setProperty(_propertyName, Integer.valueOf(_default));
        return this;
    }

    public IntegerSetting PersistentProperty(Class<? extends BaseData> _class, String _fieldName, String _keyID,
                                             Integer _default)
    {
        setField(_class, _fieldName, _keyID, _default);
        return this;
    }

    /**
     * Text that is not a decimal int, such as "12ms" or "3000000000", gives null, so value() falls
     * back to the default.
     */
    protected Integer parse(String _text)
    {
        try {
            return Integer.valueOf(_text);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    protected Integer convert(Object _fieldValue)
    {
        // Any numeric field value is narrowed with intValue: a Long 5000000000 becomes 705032704,
        // and a Double 2.9 becomes 2.
        if (_fieldValue instanceof Number) {
            return Integer.valueOf(((Number) _fieldValue).intValue());
        }
        return super.convert(_fieldValue);
    }

    public int _getValue()
    {
        Integer value = value();
        // A null value is read as 0.
        return value == null ? 0 : value.intValue();
    }
}
