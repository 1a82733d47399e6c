package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.ITask;

/**
 * The logical model of the network: its elements (call sites, dimensions, business processes) are
 * named by logical IDs, "^" and the code of their kind, "^" and their key ID ("^SVC^" and the key
 * ID of a service); the prefix of a kind ("^SVC^") names all the elements of that kind.
 */
public interface ILGLogicalModelTask extends ITask
{
    /** The prefix of the logical IDs of the elements of the call site of key ID _id. */
    public String getLogicalPrefixForSite(String _id) throws APIException;
}
