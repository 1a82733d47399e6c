/*
 * Sends an IOutgoingMessage, or works from a BusCtx with SSL and client-certificate flags; both
 * forms take a logging flag.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.soapstation.engine.IOutgoingMessage;

public interface ISenderImpl {
	void send(IOutgoingMessage theMessage, Boolean isLoggingOn) throws APIException;
	void send(BusCtx busCtx, boolean isSSL, boolean isClientCert, Boolean isLoggingOn) throws APIException;
}
