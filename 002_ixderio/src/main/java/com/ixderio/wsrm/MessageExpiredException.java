package com.ixderio.wsrm;

import com.ixderio.APIException;
import com.ixderio.catalog.RuntimeMessages;

/**
 * Thrown when a WSRM message has expired.
 */
public class MessageExpiredException extends APIException
{
	/**
	 * Takes no arguments and always uses the fixed catalog message for an expired message.
	 */
	public MessageExpiredException()
	{
		super(RuntimeMessages.MESSAGE_EXPIRED_EX);
	}
}
