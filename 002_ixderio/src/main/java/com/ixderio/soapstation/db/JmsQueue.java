/*
 * Abstract base with the public JNDI, connection factory, credentials and queue name fields shared
 * by queue subclasses.
 */
package com.ixderio.soapstation.db;

import com.ixderio.config.BaseData;

public abstract class JmsQueue extends BaseData
{
	public Boolean isDisabled;
	public Jndi jndi;
	public String jndiQueueConnFactoryName;
	public Credentials credentials;
	public String jndiQueueName;
}
