/*
 * Builds the exceptions requested through IExceptionFactory: overloads without a boolean return an
 * APIException carrying the message, optional params and optional cause, while overloads taking a
 * boolean return an APIFaultException with a fault code. Each method only forwards its arguments
 * to a constructor, and the argument order differs between the two families: the cause comes first
 * for APIException and last for APIFaultException. The private faultCodeType helper is the one
 * place where the boolean becomes a fault code.
 */
package com.ixderio.exception;

import com.ixderio.APIException;
import com.ixderio.catalog.Message;
import com.ixderio.exception.spi.IExceptionFactory;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;

/**  
 * This class is a factory class for exceptions.  
 * 
 * @see IExceptionFactory
 */
public class ExceptionFactoryImpl implements IExceptionFactory {

	@Override
	public Exception create(Message message, Object[] params, Throwable cause) {
		return new APIException(cause, message, params);
	}

	@Override
	public Exception create(Message message, Throwable cause) {
		return new APIException(cause, message);
	}

	@Override
	public Exception create(Message message, Object[] params) {
		return new APIException(message, params);
	}
	@Override
	public Exception create(Message message) {		
		return new APIException(message);
	}

	@Override
	public Exception create(boolean isClientException, Message message) {
		return new APIFaultException(faultCodeType(isClientException), message);
	}

	@Override
	public Exception create(boolean isClientException, Message message, Throwable cause) {
		return new APIFaultException(faultCodeType(isClientException), message, cause);
	}

	@Override
	public Exception create(boolean isClientException, Message message, Object[] params) {
		return new APIFaultException(faultCodeType(isClientException), message, params);
	}

	@Override
	public Exception create(boolean isClientException, Message message, Object[] params, Throwable cause) {
		return new APIFaultException(faultCodeType(isClientException), message, params, cause);
	}	
	/**
	 * true maps to CLIENT and false to SERVER, so passing false yields a server-side fault.
	 */
	private FaultCodeType faultCodeType(boolean isClientException) {
		if (isClientException) {
			return FaultCodeType.CLIENT;
		}
		return FaultCodeType.SERVER;
	}
}
