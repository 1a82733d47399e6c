package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.soapstation.plugin.inproc.IDependency;

/**
 *   Interface for creating the dependencies needed by a log message, from the variable parts of its template.
 */
public interface IDependenciesCreator
{
    /**
     * Add dependencies that were discovered by examining the passed variable message part.
     * 
     * @param part a dynamic part of the {@link MessageTemplate} for the log message.
     * @throws APIException
     */
    void processVariableMessagePart(MessageTemplate.IMsgPart part) throws APIException;

    /**
     * Get the dependencies for that template.
     * 
     * @return an array of the discovered dependencies, can be null if there aren't any.
     */
    IDependency[] getDependencies();
}
