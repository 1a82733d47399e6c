/*
 * Holds an int counter whose reads and updates take the object's monitor only when it was built
 * with the synchronized flag; without the flag each call reads or changes the field directly, with
 * no locking.
 */
package com.ixderio;

/**
 * A mutable int, used as a counter; when made synchronized its changes are safe across threads.
 */
public class IntClass
{
    private int itsValue;
    /**
     * Fixed at construction, so every call on one instance takes the same branch.
     */
    private final boolean itIsSynchronized;

    public IntClass(int _value, boolean _synchronized)
    {
        itsValue = _value;
        itIsSynchronized = _synchronized;
    }

    public int getValue()
    {
        if (itIsSynchronized) {
            synchronized (this) {
                return itsValue;
            }
        }
        return itsValue;
    }

    public int increment()
    {
        if (itIsSynchronized) {
            synchronized (this) {
                return ++itsValue;
            }
        }
        return ++itsValue;
    }

    public int decrement()
    {
        if (itIsSynchronized) {
            synchronized (this) {
                return --itsValue;
            }
        }
        return --itsValue;
    }
}
