/*
 * Base for consumer and producer settings, holding the three references both need: a JNDI entry, a
 * connection factory and a destination. Getters call get() and setters are bracketed by
 * preSet/postSet. subValidate requires all three references, and subclasses extend it by calling
 * super first, as JmsConsumer does.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.List;

/** Common base class for {@link JmsConsumer} and {@link JmsProducer}.
 *
 * @uniref JmsConsumer, JmsProducer
 */
public abstract class JmsConsumerProducerCommonCfg extends BaseData {
	
	/**
	 * Lists both concrete subclasses of this abstract type.
	 */
	public static final Class<?>[] DEPENDENCIES = {
				JmsConsumer.class, 
				JmsProducer.class,
				};

	/**
	 * @uniref Jndi
	 */
	private Jndi itsJndi;

	/**
	 * @uniref JmsConnectionFactory
	 */
	private JmsConnectionFactory itsConnectionFactory;

	/**
	 * The destination (Topic or Queue) by which the message is sent out<br/>
	 * The destination property resolves to a JNDI object.
	 * @uniref JmsDestination
	 */
	private JmsDestination itsDestination;

	/*************************************************************************
	 *                                                                       *
	 *             Property getters and setters                              *
	 *                                                                       *
	 *************************************************************************/

	public Jndi getJndi() throws APIException
	{
		get();
		return itsJndi;
	}

	public void setJndi(Jndi newVal) throws APIException
	{
		preSet();
		itsJndi = newVal;
		postSet();
	}

	public JmsConnectionFactory getConnectionFactory() throws APIException
	{
		get();
		return itsConnectionFactory;
	}

	public void setConnectionFactory(JmsConnectionFactory newVal) throws APIException
	{
		preSet();
		itsConnectionFactory = newVal;
		postSet();
	}

	public JmsDestination getDestination() throws APIException
	{
		get();
		return itsDestination;
	}

	public void setDestination(JmsDestination newVal) throws APIException
	{
		preSet();
		itsDestination = newVal;
		postSet();
	}

	/**
	 * Schema metadata for the three reference fields, built with identical arguments.
	 */
	static final FieldInfo itsJndiInfo = new FieldInfo(null, 129);
	static final FieldInfo itsConnectionFactoryInfo = new FieldInfo(null, 129);
	static final FieldInfo itsDestinationInfo = new FieldInfo(null, 129);

	protected void subValidate(List<APIException> list) throws APIException {
		// The three references are checked in turn against the same list, in the order jndi,
		// connectionFactory, destination.
		Util.validateNotIsBlank(list, this, "jndi", itsJndi, false);
		Util.validateNotIsBlank(list, this, "connectionFactory", itsConnectionFactory, false);
		Util.validateNotIsBlank(list, this, "destination", itsDestination, false);
	}
}
