package com.ixderio.util;

/**
 * A queue without limit of size.
 */
public class ListQueue extends SimpleQueue
{
    public ListQueue()
    {
        // A size of 0 means no limit.
        super(0);
    }
}
