package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIMultiException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.audit.jms.db.JmsAuditConsumerSettings;
import com.ixderio.audit.jms.db.JmsAuditSettings;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.catalog.TransportsMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.jms.JmsUtil;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.soapstation.task.ITransportsTask;

import java.util.List;

/**
 * Container for JMS consumer destination and JMS producer destination.
 */
public class JmsTransport extends Transport
{
	static final FieldInfo itsKeyNameInfo = new FieldInfo(true);
	
	public JmsConsumer getConsumer() throws APIException
	{
		get();
		return itsConsumer;
	}
	public void setConsumer(JmsConsumer theValue) throws APIException
	{
		preSet();
		itsConsumer = theValue;
		postSet();
	}
	private JmsConsumer itsConsumer;
	static final FieldInfo itsConsumerInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	
	public JmsProducer getProducer() throws APIException
	{
		get();
		return itsProducer;
	}
	public void setProducer(JmsProducer theValue) throws APIException
	{
		preSet();
		itsProducer = theValue;
		postSet();
	}
	private JmsProducer itsProducer;
	static final FieldInfo itsProducerInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
	
	public static final String ONLY_EDIT_AT_SERVER_MSG = 
		JmsMessages.ONLY_EDIT_AT_SERVER.formatText(new Object[] { ProductInfo.getDisplayProductName() });
	
	public String toString()
    {
        try
        {
            // Loads the data before reading the fields directly. A load failure is turned into the
            // returned text instead of being thrown.
            load();
		}
        catch (APIException e)
        {
            return "JmsTransport.toString() failed:" + e;
		}
        
        StringBuilder builder = new StringBuilder();
        
        builder.append(super.toString()).append(" ");
        
        if (itsConsumer == null)
        {
            builder.append(" <no consumer>");
        }
        else
        {
            // sub ref: toString() on all components
            builder.append(itsConsumer.toString());
        }

        if (itsProducer == null)
        {
            builder.append(" <no producer>");
        }
        else
        {
            builder.append(itsProducer.toString());
        }
        
        return builder.toString();
	}
	
	@Override
	public String fetchTransportName()
    {
        return "jms";
    }

	@Override
    public String fetchTransportType()
    {
        return "JMS";
    }
    
	/**
	 * Return the unique Jms audit setting (as a one to one) or null if none found.
	 */
	public JmsAuditSettings fetchAuditSettings() throws APIException
	{
		// Only the first referring audit setting is returned, even if several refer to this
		// transport.
		List<?> uniref = _findUnirefUsers(JmsAuditSettings.class);
        
        if (BaseUtil.isBlank(uniref)) return null;

        return (JmsAuditSettings)uniref.get(0);
	}
	
	@Override
	public IListener fetchListener() throws APIException
	{
		return getConsumer();
	}
	
	@Override
	public ISender fetchSender() throws APIException
	{
		return getProducer();
	}
	
	@Override
	public Class<?> obsoleteFieldType(String fieldname) throws Exception
	{
		if ("sender".equals(fieldname))return JmsSenderQueue.class;
		if ("listener".equals(fieldname))return JmsListenerQueue.class;
		return null;
	}
	
	/**
	 * Determines if the JMS transport is valid. Also
	 * validates that the JMS transport is consistent in the context of its applied use
	 * within the jms audit settings.
	 *  
	 * @param aJmsAuditSettings -- the audit settings; consumer based settings check the
	 *  consumer, all others check the producer.
	 *                       
	 * @throws APIException according to the JMSConsumer.fetchStatus()
	 * 	and JMSProducer.fetchStatus() return disposition messages.
	 */
	public void checkIsValid(JmsAuditSettings aJmsAuditSettings) throws APIException
    {
        // Loads the data so that the fields below can be read directly.
        load();

        // ensure that the generic jms transport cannot be used
        if ("IXDERIO-JMS-TRANSPORT".equals(itsKeyName))
        {
            throw new APIException (TransportsMessages.CANNOT_USE_COMM_TRANSPORT, new Object[]{itsKeyName});
        }
        else if (aJmsAuditSettings instanceof JmsAuditConsumerSettings)
        {
            if (BaseUtil.isBlank (itsConsumer))
            {
                throw new APIException (TransportsMessages.CONSUMER_CANNOT_BE_NULL,
                                        new Object[]{itsKeyName });
            }
            
            // Validate current consumer
            ITransportsTask.GetConsumerStatusReturn gcsr =
            	itsConsumer.fetchStatus((JmsAuditConsumerSettings)aJmsAuditSettings, this);
            // The comparison is by reference with Boolean.TRUE, so a null or a separately created
            // true value counts as invalid.
            if (gcsr.getIsValid() != Boolean.TRUE)
            {
                throw new APIException (TransportsMessages.TRANSPORT_CONSUMER_INVALID,
                                        new Object[]{itsKeyName, gcsr.getDescription()});
            }

            // Ensure destination for web service call-outs is queue (or auto-detect)
            JmsDestinationType destin =  itsConsumer.getDestination().getType();
            // The destination and its type must be present, otherwise a NullPointerException is
            // raised.
            if (!destin.equals(JmsDestinationType.QUEUE) &&
                !destin.equals(JmsDestinationType.AUTO_DETECT))
            {
                throw new APIException(TransportsMessages.IMPROPER_CONSUMER_DESTINATION,
                                       new Object[]{itsKeyName});
            }
        }
		else
		{
	        JmsProducer theProducer = getProducer();
	        if (BaseUtil.isBlank(theProducer))
	        {
	            throw new APIException(TransportsMessages.PRODUCER_CANNOT_BE_NULL,
	                                   new Object[]{itsKeyName});
	        }
	        
	        // Validate current producer
	        ITransportsTask.GetProducerStatusReturn gpsr = itsProducer.fetchStatus();
	        if (gpsr.getIsValid() != Boolean.TRUE)
	        {
	            throw new APIException (TransportsMessages.TRANSPORT_PRODUCER_INVALID,
	                                    new Object[]{itsKeyName, gpsr.getDescription()});
	        }
	        
	        // Ensure destination for web service call-outs is queue (or auto-detect)
	        JmsDestinationType destin =  theProducer.getDestination().getType();
	        if (!destin.equals(JmsDestinationType.QUEUE) &&
	            !destin.equals(JmsDestinationType.AUTO_DETECT))
	        {
	            throw new APIException(TransportsMessages.IMPROPER_PRODUCER_DESTINATION,
	                                   new Object[]{itsKeyName});
	        }
		}
    }

	@Override
	protected void doCanDelete() throws APIException
	{
		get();
		
		// The owning node name is used only in the error message. "<unknown>" is shown when it
		// cannot be found.
		BaseData inUse = inUseBy(JmsAuditSettings.class);
		if (!BaseUtil.isBlank(inUse))
		{
			AgentConfig node = (AgentConfig)inUse.inUseBy(AgentConfig.class);
			String nodeName = "<unknown>";
			if (node != null && node.findPrimaryNode() != null)
			{
				nodeName = node.findPrimaryNode().getKeyName();
			}
			throw new APIException(IntegrityMessages.CANNOT_DELETE_JMS_TRANSPORT_USED_BY_JMS_AUDIT_SETTINGS,
					new Object[] { getKeyName(), inUse.getKeyID(), nodeName });
		}
		
		inUse = inUseBy(JavaPluginInstance.class);
		// A null check is used here, unlike the isBlank check above.
		if (inUse != null)
		{
			throw new APIException(IntegrityMessages.CANT_DELETE_PLUGIN_JMS_TRANSPORT, new Object[] { getKeyName(), inUse.getKeyName() });
		}
		
		super.doCanDelete();
	}
	
	/** 
	 * This method is used to obtain information from the JMS provider, first through
	 * the consumer and then through the producer.
	 * If the information is unable to be retrieved then null is returned. 
	 */
	public String fetchJmsProviderInfo() throws APIException
	{
		// The consumer is asked first, and a consumer error is held so that the producer can still
		// be tried.
		String providerInfo = null;
		APIMultiException multiException = null;
		
		// JMS listener
		try
		{
			JmsConsumer consumer = getConsumer();
			if (consumer != null)
			{
				providerInfo = consumer.fetchJmsProviderInfo();
			}
		}
		catch (APIException e)
		{
			multiException = new APIMultiException(e, JmsMessages.ERRORS_RETRIEVING_PROVIDER_INFO);
		}
		
		// A consumer result ends the search even if the producer could also answer.
		if (providerInfo != null)
		{
			return providerInfo;
		}
		
		// JMS sender
		try
		{
			JmsProducer producer = getProducer();
			if (producer != null)
			{
				return producer.fetchJmsProviderInfo();
			}
		}
		catch (APIException e)
		{
			// When both sides fail, both errors are reported together. A consumer error alone is
			// not thrown if the producer returns normally, even if the producer returns null.
			if (multiException == null)throw e;
			else
			{
				multiException.addException(e);
				throw multiException;
			}
		}
		
		if (providerInfo == null && JmsUtil.debugProviderInfo())
		{
			Log.log(JmsMessages.JMS_EX_DEBUG, new Object[] { "provider info is null for transport: " + getKeyName() });
		}
		return providerInfo;
	}
}
