/*
 * Configures a JMS destination by name, type and a temporary flag. Getters go through get() and
 * setters through preSet/postSet. Validation depends on the flag: a temporary destination is
 * rejected when an AccessPointNode's JMS transport consumes from it, while any other destination
 * needs a name and a type. _isEquivalent compares the three settings for consumer equivalence,
 * finishConversion fills a missing type with AUTO_DETECT, and _getSerializeInfo names the
 * transports using the destination.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.util.Shared;
import com.ixderio.util.UrlParams;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JmsDestination extends BaseData
{
	/**
	 * destination name - either a JNDI name if the destination is a JNDI object, or a provider-specific format
	 * @key required
	 */
	private String itsJndiName;

	/**
	 * destination attribute - whether destination is a queue or topic
	 * @optional, defaults to AUTO_DETECT on conversion
	 */
	private JmsDestinationType itsType;


	/**
	 * Temporary destination
	 * @optional, default="false"
	 */
	private Boolean itIsTemporary;


	public String getJndiName() throws APIException
	{
		get();

		return itsJndiName;
	}

	public void setJndiName(String jndiName) throws APIException
	{
		preSet();

		itsJndiName = jndiName;

		postSet();
	}

	public JmsDestinationType getType() throws APIException
	{
		get();

		return itsType;
	}

	public void setType(JmsDestinationType type) throws APIException
	{
		preSet();

		itsType = type;

		postSet();
	}

	public Boolean getIsTemporary() throws APIException
	{
		get();

		return itIsTemporary;
	}

	public void setIsTemporary(Boolean isTemporary) throws APIException
	{
		preSet();

		itIsTemporary = isTemporary;

		postSet();
	}

	public boolean _isEquivalent(JmsDestination that) throws APIException
	{
		// A null argument never matches.
		if (that == null)
			return false;

		if (!BaseUtil.equals(getJndiName(), that.getJndiName()))
			return false;

		// Types are compared by reference against the shared JmsDestinationType constants.
		if (getType() != that.getType())
			return false;

		// Temporary flags are compared after reduction through booleanValue.
		if (!(booleanValue(getIsTemporary()) == booleanValue(that.getIsTemporary())))
			return false;

		return true;
	}

	protected void subValidate(List<APIException> exceptions) throws APIException
	{
		// A temporary destination must not be used by any AccessPointNode
		if (booleanValue(itIsTemporary))
		{
			// Builds a query-by-example criterion: a new destination with this key ID, wrapped in
			// a consumer, a JmsTransport and an AccessPointNode. The find call then matches nodes
			// whose transport consumer points at this destination.
			JmsDestination jmsDestination = new JmsDestination();
			jmsDestination.setKeyID(itsKeyID);

			JmsConsumer jmsConsumer = new JmsConsumer();
			jmsConsumer.setDestination(jmsDestination);

			JmsTransport jmsTransport = new JmsTransport();
			jmsTransport.setConsumer(jmsConsumer);

			AccessPointNode accessPointNodeCriterion = new AccessPointNode();
			accessPointNodeCriterion.setTransport(jmsTransport);

			List results = Shared.designConfigMgr().find(accessPointNodeCriterion);
			// Destination is used by the transport consumer of at least one AccessPointNode
			if (!BaseUtil.isBlank(results))
			{
				// Node names are joined with ", " into one exception, so nodes "N1" and "N2" yield
				// "N1, N2".
				StringBuilder apNodeList = new StringBuilder();
				for (BaseData baseData : (List<BaseData>) results)
				{
					if (apNodeList.length() > 0)
						apNodeList.append(", ");
					apNodeList.append(baseData.getKeyName());
				}
				exceptions.add(new APIException(IntegrityMessages.JMS_DESTINATION_CANNOT_BE_TEMPORARY, new Object[] { apNodeList }));
			}
		}
		else
		{
			// Name and type are required only for non-temporary destinations; temporary ones skip
			// these checks.
			Util.validateNotIsBlank(exceptions, this, "jndiName", itsJndiName, false);
			Util.validateNotIsBlank(exceptions, this, "type", itsType, false);
		}
	}

	/**
	 * Return the jms:// URL for this Jms Destination.
	 * 
	 * @return the URL.
	 * @throws APIException
	 */
	public String _getURL() throws APIException
	{
		return "jms://" + UrlParams.encodeString(getJndiName(), "ISO-8859-1");
	}

	public String _getSerializeInfo() throws APIException
	{
		// Same two-part text as the connection factory builds: consumer transports first, then
		// producer transports on a new line in the same builder. The result is null when neither
		// kind references this destination.
		StringBuilder usedByConsumer = null;
		List<JmsConsumer> jmsConsumerList = _findUnirefUsers(JmsConsumer.class);
		if (!BaseUtil.isBlank(jmsConsumerList))
		{
			usedByConsumer = new StringBuilder(64);
			usedByConsumer.append("JMS Destination used by consumer(s) of transport(s) ");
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
				usedByProducer = usedByConsumer;
				usedByProducer.append("\n");
			}
			usedByProducer.append("JMS Destination used by producer(s) of transport(s) ");
			addTransportInfo(jmsProducerList, usedByProducer);
		}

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

			// From the second written entry on, ", " is used while the list has more users and "
			// and " before its last element.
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
		
		// Index 0 is this destination's clone. Its JNDI name is copied directly from the field,
		// bypassing preSet/postSet.
		JmsDestination clone = (JmsDestination) cloneVector.get(0);

		clone.itsJndiName = itsJndiName;

		return cloneVector;
	}

	/**
	 * Default type to AUTO_DETECT.
	 */
	public void finishConversion(ConfigReader reader, Map<String, Object> value2obj) throws APIException
	{
		// Superclass conversion runs first. Only then is a still-null type set to AUTO_DETECT, so
		// an explicitly read type is kept.
		super.finishConversion(reader, value2obj);
		
		if (itsType == null)
			itsType = JmsDestinationType.AUTO_DETECT;
	}
}
