/*
 * A JmsQueue plus a dead-letter flag; JmsTransport maps its obsolete "sender" field to this type.
 */
package com.ixderio.soapstation.db;

public class JmsSenderQueue extends JmsQueue
{
	public Boolean isDeadLetterQueue;
}
