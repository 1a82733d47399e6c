/*
 * Holds the settings of one JMS connection factory: a JNDI name and optional credentials. Getters
 * call get() before reading a field, and setters wrap each assignment in preSet()/postSet(). A
 * lazily built EquivalenceKey lets consumers compare factories by JNDI name and credentials rather
 * than by object identity. _getSerializeInfo walks the consumers and producers that reference this
 * factory to name the transports using it.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.Iterator;
import java.util.List;

public class JmsConnectionFactory extends BaseData
{
	/** @key required */
	private String itsJndiName;

	/**
	 * some external system connections require credentials
	 * @optional
	 */
	private Credentials itsCredentials;

	/**
	 * Cached by _getEquivalenceKey. Being transient, Java serialization skips it, and it is
	 * rebuilt on the next call. The setters below don't clear it, so it keeps the values read when
	 * it was first built.
	 */
	private transient EquivalenceKey itsEquivalenceKey;

	public EquivalenceKey _getEquivalenceKey() throws APIException
	{
		// Unsynchronized fast path: the synchronized initializer is entered only while the key is
		// still null.
		if (itsEquivalenceKey == null)
			initEquivalenceKey();
			
		return itsEquivalenceKey;
	}

	private synchronized void initEquivalenceKey() throws APIException
	{
		// Checked again under the lock, so two threads that both saw null build the key only once.
		if (itsEquivalenceKey == null)
			itsEquivalenceKey = new EquivalenceKey(this);
	}

	public String getJndiName() throws APIException
	{
		get();

		return itsJndiName;
	}

	public void setJndiName(String jndiName) throws APIException
	{
		// The assignment stays between preSet and postSet, the same bracket every setter in these
		// classes uses.
		preSet();

		itsJndiName = jndiName;

		postSet();
	}

	public Credentials getCredentials() throws APIException
	{
		get();

		return itsCredentials;
	}

	public void setCredentials(Credentials credentials) throws APIException
	{
		preSet();

		itsCredentials = credentials;

		postSet();
	}

	protected void subValidate(List<APIException> versionExceptions) throws APIException
	{
		// The key name and the JNDI name are checked in turn against the same exception list.
		Util.validateNotIsBlank(versionExceptions, this, "keyName", itsKeyName, false);
		Util.validateNotIsBlank(versionExceptions, this, "jndiName", itsJndiName, false);
	}

	/**
	 * Snapshot of a factory's JNDI name and credentials. JmsConsumer._isEquivalent compares these
	 * instead of the factory objects themselves.
	 */
	public static class EquivalenceKey
	{
		private String itsJndiName;

		private Credentials itsCredentials;

		public EquivalenceKey(JmsConnectionFactory that) throws APIException
		{
			this.itsJndiName = that.getJndiName();
			itsCredentials = that.getCredentials();
		}

		public int hashCode()
		{
			// Sums the JNDI name hash and the credentials hash, so keys that equals() below treats
			// as equal also share a hash.
			return itsJndiName.hashCode() + BaseUtil.hashCode(itsCredentials);
		}

		public boolean equals(Object object)
		{
			if (object == this)
				return true;

			if (!(object instanceof EquivalenceKey))
				return false;

			// The typed overload below does the field comparison.
			return equals((EquivalenceKey) object);
		}

		public boolean equals(EquivalenceKey that)
		{
			// Equal when the JNDI names match and the credentials match through BaseUtil.equals.
			return itsJndiName.equals(that.itsJndiName) && BaseUtil.equals(itsCredentials, that.itsCredentials);
		}

		public String toString()
		{
			StringBuilder sb = new StringBuilder(64);
			// Only the JNDI name is printed; credentials are left out of the text.
			sb.append("[JmsConnectionFactory$EquivalenceKey: jndiName='").append(itsJndiName).append("']");

			return sb.toString();
		}
	}

	public String toString()
	{
		return this.getKeyName();
	}

	public String _getSerializeInfo() throws APIException
	{
		// Example: consumers used by transports "T1" and "T2" plus a producer used by "T3" give
		// two lines. The first ends with "T1" and "T2", a newline follows, then the producer
		// sentence ends with "T3".
		StringBuilder usedByConsumer = null;
		List<JmsConsumer> jmsConsumerList = _findUnirefUsers(JmsConsumer.class);
		if (!BaseUtil.isBlank(jmsConsumerList))
		{
			usedByConsumer = new StringBuilder(64);
			usedByConsumer.append("JMS Connection Factory used by consumer(s) of transport(s) ");
			addTransportInfo(jmsConsumerList, usedByConsumer);
		}

		StringBuilder usedByProducer = null;
		List<JmsProducer> jmsProducerList = _findUnirefUsers(JmsProducer.class);
		if (!BaseUtil.isBlank(jmsProducerList))
		{
			if (usedByConsumer == null)
			{
				usedByProducer = new StringBuilder(64);
			}
			else
			{
				// When consumers were found, the producer text continues in the same builder after
				// a newline, so usedByProducer then holds both parts.
				usedByProducer = usedByConsumer;
				usedByProducer.append("\n");
			}
			usedByProducer.append("JMS Connection Factory used by producer(s) of transport(s) ");
			addTransportInfo(jmsProducerList, usedByProducer);
		}

		// The producer builder is preferred because it holds everything when both parts exist; the
		// result is null when neither list had entries.
		return usedByProducer != null ? usedByProducer.toString() : (usedByConsumer != null ? usedByConsumer.toString() : null);
	}

	private void addTransportInfo(List<? extends BaseData> producerList, StringBuilder info) throws APIException
	{
		int i = 0;
		for (Iterator<? extends BaseData> iter = producerList.iterator(); iter.hasNext();)
		{
			BaseData producer = iter.next();
			List<JmsTransport> transportList = producer._findUnirefUsers(JmsTransport.class);
			// a user that no transport references is left out
			if (BaseUtil.isBlank(transportList))
			{
				continue;
			}

			// i counts entries already written. From the second entry on, a separator comes first:
			// ", " while the list has more users, " and " before its last element. Users reporting
			// A, B and C give "A", "B" and "C".
			if (i++ > 0)
			{
				if (iter.hasNext())
				{
					info.append(", ");
				}
				else
				{
					info.append(" and ");
				}
			}

			// only the first transport is reported
			info.append('"').append((transportList.get(0)).getKeyName()).append('"');
		}
	}

	public VectorOf _getDeployCustInstances() throws APIException
	{
		VectorOf cloneVector = _prepareDeployCustInstances();
		
		// Index 0 is taken as this factory's clone. Its JNDI name is copied straight from the
		// field, bypassing preSet/postSet.
		JmsConnectionFactory clone = (JmsConnectionFactory) cloneVector.get(0);

		clone.itsJndiName = itsJndiName;

		return cloneVector;
	}
}
