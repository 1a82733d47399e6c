/*
 * Enumerates JMS destination kinds as shared constants of the Enum base. Lookups work by stored
 * value or display string, and fromDestination maps a JMS Destination object by the Queue and
 * Topic interfaces it implements.
 */
package com.ixderio.soapstation.db;

import com.ixderio.Enum;

import javax.jms.Destination;
import javax.jms.Queue;
import javax.jms.Topic;

public class JmsDestinationType extends Enum
{
	public static final String _AUTO_DETECT = "AUTO_DETECT";
	public static final String _QUEUE       = "QUEUE";
	public static final String _TOPIC       = "TOPIC";

	public static final JmsDestinationType AUTO_DETECT = new JmsDestinationType(_AUTO_DETECT);
	public static final JmsDestinationType QUEUE       = new JmsDestinationType(_QUEUE);
	public static final JmsDestinationType TOPIC       = new JmsDestinationType(_TOPIC);

	protected JmsDestinationType(String value)
	{
		super(value);
	}

	
	/** Get the type from its value. */
	public static JmsDestinationType fromValue(String value)
	{
		// Delegates to the base Enum lookup, keyed by this class.
		return (JmsDestinationType) Enum.fromValue(JmsDestinationType.class, value);
	}

	/** Get the type from its pretty printing. */
	public static JmsDestinationType fromString(String string)
	{
		return (JmsDestinationType) Enum.fromString(JmsDestinationType.class, string);
	}
	
	public static JmsDestinationType fromDestination(Destination destination)
	{
		final boolean isQueue = destination instanceof Queue;
		final boolean isTopic = destination instanceof Topic;

		// Destination implements both or neither of Queue and Topic
		if (isQueue == isTopic)
		{
			if (isQueue)
				return JmsDestinationType.AUTO_DETECT;
			throw new IllegalArgumentException("Unsupported type of class " + destination.getClass().getName());
		}

		if (isQueue)
			return QUEUE;
		
		return TOPIC;
	}
}
