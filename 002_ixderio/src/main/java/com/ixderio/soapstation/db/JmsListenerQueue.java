/*
 * A JmsQueue subtype that adds no fields or behaviour of its own.
 */
package com.ixderio.soapstation.db;

public class JmsListenerQueue extends JmsQueue
{
}
