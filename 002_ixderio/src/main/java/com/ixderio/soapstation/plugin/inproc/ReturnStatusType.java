package com.ixderio.soapstation.plugin.inproc;

/**
 * What a plugin tells the intermediary to do once it has run: go on with the call, send the
 * message it has put in place as the reply, or stop with an error; a processor also answers that
 * the document is not of its type.
 */
public enum ReturnStatusType
{
    /**
     * getValue equals ordinal() as declared, so adding a constant in the middle would need its own
     * number.
     */
    CONTINUE(0),
    ERROR(1),
    REPLY(2),
    WRONG_DOCUMENT_TYPE(3);

    private final int itsValue;

    private ReturnStatusType(int value)
    {
        itsValue = value;
    }

    /** The number of the status, 0 to 3 in the order above. */
    public int getValue()
    {
        return itsValue;
    }
}
