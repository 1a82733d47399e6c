package com.ixderio.db;

import com.ixderio.APIException;

/**
 * A behavior, condition or plug-in of a policy that may need the message's payload (so that the
 * payload is kept for it).
 */
public interface IPolicyFiltering
{
    /**
     * True when the payload must be kept for this item.
     */
    boolean usesPayload() throws APIException;
}
