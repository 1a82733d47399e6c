/*
 * Configures a JMS consumer, adding a subscription name, an enabled flag, a correlation ID
 * transform and a listener count to the shared JNDI, connection factory and destination
 * references. Validation caps the listener count by destination type. _isEquivalent decides
 * whether two consumers describe the same listener by comparing their settings and their
 * factories' equivalence keys. fetchStatus and fetchJmsProviderInfo ask the default
 * JmsConsumerManager about the running consumer equivalent to this one. fetchTransport returns the
 * first JmsTransport referencing this consumer, which _getSerializeInfo uses as a label.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.audit.jms.db.JmsAuditConsumerSettings;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.jms.JmsConsumerManager;
import com.ixderio.soapstation.task.ITransportsTask;

import java.util.List;

public class JmsConsumer extends JmsConsumerProducerCommonCfg implements IListener
{

	/** 
	 * subscription name, used to identify a durable topic subscription
	 * @optional
	 */
	private String itsSubscriptionName;

	/**
	 * determines whether incoming messages of this consumer are processed
	 * @optional
	 */
	private Boolean itIsEnabled;

	/**
	 * transform applied to the correlation id
	 * @optional
	 * @multiuniref JmsCorrelationIDRegexTransform, delCascade
	 */
	private JmsCorrelationIDTransform itsCorrelationIDTransform;

	/**
	 * specify number of parallel listeners
	 * @optional
	 * @validrange 1-512 (1 for topics)
	 */
	private Integer itsListenersCount;

	/*************************************************************************
	 *																		 *
	 * 			Property getters 
	 *																		 *
	 *************************************************************************/

	public String getSubscriptionName() throws APIException
	{
		get();
		return itsSubscriptionName;
	}

	public void setSubscriptionName(String newVal) throws APIException
	{
		preSet();
		itsSubscriptionName = newVal;
		postSet();
	}

	public Boolean getIsEnabled() throws APIException
	{
		get();
		return itIsEnabled;
	}

	/**
	 * Reduces the nullable Boolean through booleanValue; _isDisabled returns the opposite of the
	 * same test.
	 */
	public boolean _isEnabled() throws APIException
	{
		return booleanValue(getIsEnabled());
	}

	public void setIsEnabled(Boolean newVal) throws APIException
	{
		preSet();
		itIsEnabled = newVal;
		postSet();
	}

	public JmsCorrelationIDTransform getCorrelationIDTransform() throws APIException
	{
		get();
		return itsCorrelationIDTransform;
	}

	public void setCorrelationIDTransform(JmsCorrelationIDTransform newVal) throws APIException
	{
		preSet();
		itsCorrelationIDTransform = newVal;
		postSet();
	}

	public Integer getListenersCount() throws APIException
	{
		get();
		return itsListenersCount;
	}

	public void setListenersCount(Integer newVal) throws APIException
	{
		preSet();
		itsListenersCount = newVal;
		postSet();
	}

	/*************************************************************************
	 *																		 *
	 * 			Schema information 
	 *																		 *
	 *************************************************************************/

	static final FieldInfo itsSubscriptionNameInfo = new FieldInfo(true);
	static final FieldInfo itsCorrelationIDTransformInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

	/*************************************************************************
	 *																		 *
	 * 			Validate and postSet methods 
	 *																		 *
	 *************************************************************************/

	protected void subValidate(List<APIException> exceptions) throws APIException
	{
		// The base class checks run first, so a missing JNDI, factory or destination is reported
		// in the same list as the count check.
		super.subValidate(exceptions);
		
		// An unset count is not checked. With a TOPIC destination the range is 1 to 1, otherwise 1
		// to 512. A topic consumer with count 2 fails, while a queue consumer with count 2 passes.
		if (itsListenersCount != null)
		{
			Integer maxNumber;
			if (!BaseUtil.isBlank(getDestination()) && getDestination().getType() == JmsDestinationType.TOPIC)
				maxNumber = 1;
			else
				maxNumber = 512;
			Util.validateInRange(exceptions, this, "listenersCount", itsListenersCount, false, 1, maxNumber);
		}
	}

	// IListener implementation
	public boolean _isEquivalent(Object iListener) throws APIException
	{
		if (iListener == this)
			return true;

		if (!(iListener instanceof JmsConsumer))
			return false;

		JmsConsumer that = (JmsConsumer) iListener;

		String thisKeyName = getKeyName();
		String thatKeyName = that.getKeyName();
		// If either key name is reserved, the consumers can be equivalent only when both key names
		// are equal.
		if ((Transport.isReservedName(thisKeyName) || Transport.isReservedName(thatKeyName)) && !BaseUtil.equals(
			thisKeyName,
			thatKeyName))
			return false;

		if (_isEnabled() != that._isEnabled())
			return false;

		// Destinations are compared by name, type and temporary flag through
		// JmsDestination._isEquivalent, not by identity.
		if (!getDestination()._isEquivalent(that.getDestination()))
			return false;

		if (!BaseUtil.equals(getSubscriptionName(), that.getSubscriptionName()))
			return false;

		if (!BaseUtil.equals(getListenersCount(), that.getListenersCount()))
			return false;

		// Factories count as the same when their keys hold equal JNDI names and credentials, so
		// two distinct factory objects with the same settings still match.
		JmsConnectionFactory.EquivalenceKey thisKey = getConnectionFactory()._getEquivalenceKey();
		JmsConnectionFactory.EquivalenceKey thatKey = that.getConnectionFactory()._getEquivalenceKey();
		if (!thisKey.equals(thatKey))
			return false;

		if (!getJndi()._isEquivalent(that.getJndi()))
			return false;

		// correlation id transform is ignored for this comparison
		return true;
	}

	public boolean _isDisabled() throws APIException
	{
		return !booleanValue(getIsEnabled());
	}

	public boolean _isNull()
	{
		return _getIsNull();
	}

	public String _getSerializeInfo() throws APIException
	{
		// Returns null when no transport references this consumer.
		JmsTransport transport = fetchTransport();
		if (transport == null)
			return null;

		StringBuffer info = new StringBuffer(64);
		info.append("Consumer for transport: ");
		info.append('"').append(transport.getKeyName()).append('"');

		return info.toString();
	}

	public VectorOf _getDeployCustInstances() throws APIException
	{
		VectorOf cloneVector = _prepareDeployCustInstances();
		
		// Index 0 is this consumer's clone. The subscription name is copied directly from the
		// field, bypassing preSet/postSet.
		JmsConsumer clone = (JmsConsumer) cloneVector.get(0);

		clone.itsSubscriptionName = itsSubscriptionName;

		return cloneVector;
	}

	public JmsTransport fetchTransport() throws APIException
	{
		List<JmsTransport> transports = _findUnirefUsers(JmsTransport.class);
		if (BaseUtil.isBlank(transports))
			return null;
		// With several referencing transports, the first one in the list is returned.
		return transports.get(0);
	}

	public ITransportsTask.GetConsumerStatusReturn fetchStatus() throws APIException
	{
		// Without audit settings, the live connection test is skipped and only the manager's
		// recorded state is read.
		return fetchStatus(null, null);
	}

	/**
	 * The two extra arguments are only used off the Ixderio server, where both must be given to
	 * trigger a live connection test.
	 */
	public ITransportsTask.GetConsumerStatusReturn fetchStatus(JmsAuditConsumerSettings auditConsumerSettings, JmsTransport auditTransport)
		throws APIException
	{
		ITransportsTask.GetConsumerStatusReturn retVal = new ITransportsTask.GetConsumerStatusReturn();
		JmsConsumerManager mgr = JmsConsumerManager.getDefault();

		// no consumer manager, nothing to report
		if (mgr == null)
		{
			// Without a manager, the status is unknown and isValid is left unset.
			retVal.setDescription(TextMessages.JMS_STATUS_UNKNOWN.text());
			return retVal;
		}
		
		// if not on the Ixderio server and there are auditConsumerSettings, do an actual connection test
		if (!ProductInfo.isIxderioServer() && auditConsumerSettings != null)
			return (mgr.quickConnectionTest(this, retVal, auditConsumerSettings,  auditTransport));

		// The recorded state maps as follows: no record, or stopped without an error, gives
		// unknown with isValid unset. Started gives valid with isValid true. Stopped with an error
		// gives isValid false and a description formatted with that error.
		JmsConsumerManager.ConsumerInfo status = mgr.getEquivalentConsumerStatus(this);
		if (status == null)
		{
			retVal.setDescription(TextMessages.JMS_STATUS_UNKNOWN.text());
		}
		else if (status.getIsStarted())
		{
			retVal.setIsValid(Boolean.TRUE);
			retVal.setDescription(TextMessages.JMS_STATUS_VALID.text());
		}
		else if (status.getLastError() == null)
			retVal.setDescription(TextMessages.JMS_STATUS_UNKNOWN.text());
		else
		{
			retVal.setIsValid(Boolean.FALSE);
			retVal.setDescription(TextMessages.JMS_STATUS_ERROR.formatText(new Object[] { status.getLastError() }));
		}

		return retVal;
	}

	public String fetchJmsProviderInfo() throws APIException
	{
		try
		{
			JmsConsumerManager mgr = JmsConsumerManager.getDefault();

			// no consumer manager, nothing to report
			if (mgr == null)
				return null;

			JmsConsumerManager.ConsumerInfo status = mgr.getEquivalentConsumerStatus(this);
			if (status == null)
				return null;

			// Provider info is read only from a started consumer; every other case returns null.
			if (!status.getIsStarted())
				return null;

			return status.fetchProviderInfo();
		}
		catch (Throwable t)
		{
			// Any Throwable raised above is wrapped in an APIException that names this consumer's
			// key.
			throw new APIException(t, JmsMessages.ERROR_RETRIEVING_PROVIDER_INFO_FOR_CONSUMER, new Object[] { getKeyName() });
		}
	}
}
