package com.ixderio.task.type;

/**
 * Enum-like class for the different types of processing messages.
 * <p>
 * <p> It is possible to determine which is the most severe of two
 * different processing messages.
 *
 */
public class ProcessingMsgType extends com.ixderio.Enum
{
    public static final String _OK = "OK";
    public static final String _WARNING = "WARNING";
    public static final String _ERROR = "ERROR";

    /**
     * Weights give the severity order OK < WARNING < ERROR; compare getWeight() to pick the more
     * severe of two message types.
     */
    public static final ProcessingMsgType OK = new ProcessingMsgType(_OK, 0);
    public static final ProcessingMsgType WARNING = new ProcessingMsgType(_WARNING, 1);
    public static final ProcessingMsgType ERROR = new ProcessingMsgType(_ERROR, 2);

    /**
     * Fixed at construction; subclasses adding types should keep weights consistent with the
     * severity order.
     */
    protected int itsWeight;

    protected ProcessingMsgType(String v, int w)
    {
        super(v);
        itsWeight = w;
    }

    /**
     * Get the weight of the message.
     * <p>
     * <p> The weight indicates the hierarchy of the message type.
     * OK message is the lighter with the weight 0, while
     * error mesage is the heaviest (the most severe) one with weight 2.
     * When comparing two message type, the heavier one is the more severe one.
     *
     * @return the weight.
     */
    public int getWeight() { return itsWeight; }

    public static ProcessingMsgType fromValue(String value) {
        return (ProcessingMsgType) fromValue(ProcessingMsgType.class, value);
    }

    public static ProcessingMsgType fromString(String v) {
        return (ProcessingMsgType) fromString(ProcessingMsgType.class, v);
    }
}
