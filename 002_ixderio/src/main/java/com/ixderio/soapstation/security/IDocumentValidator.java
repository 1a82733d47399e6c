/*
 * Validates a DOM document within a bus context, optionally against its schema, throwing
 * APIException on failure.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.intermediary.runtime.BusCtx;

import org.w3c.dom.Document;

public interface IDocumentValidator
{
    public void validate(BusCtx bctx, Document doc, boolean checkSchema)
        throws  APIException;
}
