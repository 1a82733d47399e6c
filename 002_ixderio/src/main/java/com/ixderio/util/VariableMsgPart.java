package com.ixderio.util;

/**
 * A part of a {@link MessageTemplate}: a constant text or a variable, by its type.
 */
public class VariableMsgPart implements MessageTemplate.IMsgPart
{
    private final String itsValue;
    private final int itsType;

    public VariableMsgPart(String _value, int _type)
    {
        itsValue = _value;
        itsType = _type;
    }

    public int getType()
    {
        return itsType;
    }

    public String getValue()
    {
        return itsValue;
    }

    public String toString()
    {
        // Constant text prints as it is; a variable prints its name between percent signs, so
        // "name" becomes "%name%".
        return itsType == MessageTemplate.CONSTANT_TYPE ? itsValue : "%" + itsValue + "%";
    }
}
