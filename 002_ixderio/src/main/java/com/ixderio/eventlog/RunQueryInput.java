package com.ixderio.eventlog;

import java.io.Serializable;

/**
 * A query of the event log: every entry it holds.
 */
public class RunQueryInput implements Serializable
{
    /**
     * Has no criteria: every run takes all the entries the log holds.
     */
    private static final long serialVersionUID = 1L;
}
