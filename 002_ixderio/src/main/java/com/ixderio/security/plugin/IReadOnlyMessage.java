package com.ixderio.security.plugin;

import com.ixderio.soapstation.plugin.inproc.IMsgFields;

/**
 * A message that security plug-ins may read, not change.
 */
public interface IReadOnlyMessage
{
    /** The fields of the message, for message field evaluation. */
    IMsgFields getMessageFields() throws Exception;
}
