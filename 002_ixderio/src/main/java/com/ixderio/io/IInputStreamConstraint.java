package com.ixderio.io;

/**
 * An input stream that reads at most a limit of its content into memory until told otherwise.
 */
public interface IInputStreamConstraint
{
    /** Whether the stream limits what it holds in memory. */
    boolean hasMemoryUsageConstrainst();

    /** Whether a read went past the limit. */
    boolean initialReadLimitExceeded();

    /** Lets the stream be read past its limit. */
    void liftReadLimit();
}
