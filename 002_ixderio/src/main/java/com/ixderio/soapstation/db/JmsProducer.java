/*
 * Holds the settings of a JMS producer (dead-letter flag, delivery mode, time to live, priority,
 * properties, enabled flag and a correlation-ID flag) and acts as an ISender whose sending is done
 * by the JmsSenderImpl singleton. fetchStatus() and validateProducerConfig() check the
 * configuration by building test send parameters, then acquiring a session and creating a producer
 * through a pool under a temporary key. fetchJmsProviderInfo() builds the same parameters but
 * reads provider information from the pool under the regular session key. When
 * JmsUtil.snoopSender() is on, these paths collect a trace in the parameters and write it to the
 * debug log.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.catalog.TransportsMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.jms.JmsApiSendParams;
import com.ixderio.jms.JmsContentType;
import com.ixderio.jms.JmsSendParams;
import com.ixderio.jms.JmsSessionKey;
import com.ixderio.jms.JmsSessionPool;
import com.ixderio.jms.JmsSessionResource;
import com.ixderio.jms.JmsSessionTempKey;
import com.ixderio.jms.JmsUtil;
import com.ixderio.soapstation.engine.JmsSenderImpl;
import com.ixderio.soapstation.task.ITransportsTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JmsProducer extends JmsConsumerProducerCommonCfg implements ISender
{
    /**
     * Payload of the test parameters and shown in the trace; the connection test only creates a
     * producer and does not send it.
     */
    private static final String TEST_MESSAGE = "JMS test message";
    
    private Boolean itIsDeadLetter;

    private Integer itsDeliveryMode;

    private Long itsTimeToLiveMs;

    private Integer itsPriority;

    private JmsProperty.VectorOf itsProperties;

    private Boolean itIsEnabled;

    private Boolean itDoNotSetCorrelationIDOnRequests;

    /**
     * Like every accessor here, the getter calls get() before reading and the setter wraps the
     * assignment in preSet() and postSet().
     */
    public Boolean getIsDeadLetter()
    throws APIException
    { get(); return itIsDeadLetter; }

    /**
     * This setter calls preSet() before and postSet() after the assignment, like the other setters,
     * which call preSet() first.
     */
    public void setIsDeadLetter(Boolean val)
    throws APIException
    { preSet(); itIsDeadLetter = val; postSet(); }

    public Integer getDeliveryMode()
    throws APIException
    { get(); return itsDeliveryMode; }

    public void setDeliveryMode(Integer val)
    throws APIException
    { preSet(); itsDeliveryMode = val; postSet(); }

    public Long getTimeToLiveMs()
    throws APIException
    { get(); return itsTimeToLiveMs; }

    public void setTimeToLiveMs(Long val)
    throws APIException
    { preSet(); itsTimeToLiveMs = val; postSet(); }

    public Integer getPriority()
    throws APIException
    { get(); return itsPriority; }

    public void setPriority(Integer val)
    throws APIException
    { preSet(); itsPriority = val; postSet(); }

    public JmsProperty.VectorOf getProperties()
    throws APIException
    { get(); return itsProperties; }

    public void setProperties(JmsProperty.VectorOf val)
    throws APIException
    { preSet(); itsProperties = val; postSet(); }

    public Boolean getIsEnabled()
    throws APIException
    { get(); return itIsEnabled; }

    /**
     * _isDisabled() below returns the negation of this same booleanValue(getIsEnabled()) result.
     */
    public boolean _isEnabled() throws APIException
    { return booleanValue(getIsEnabled()); }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.db.ISender#setIsEnabled(java.lang.Boolean)
     */
    public void setIsEnabled(Boolean val)
    throws APIException
    { preSet(); itIsEnabled = val; postSet(); }


    /* (non-Javadoc)
     * @see com.ixderio.soapstation.db.ISender#getDoNotSetCorrelationIDOnRequests()
     */
    public Boolean getDoNotSetCorrelationIDOnRequests()
    throws APIException
    { get(); return itDoNotSetCorrelationIDOnRequests; }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.db.ISender#setDoNotSetCorrelationIDOnRequests(java.lang.Boolean)
     */
    public void setDoNotSetCorrelationIDOnRequests(Boolean val)
    throws APIException
    { preSet(); itDoNotSetCorrelationIDOnRequests = val; postSet(); }

    //--------------------------------------------------------------------
    // Methods required to implement ISender interface
    //--------------------------------------------------------------------
    /* (non-Javadoc)
     * @see com.ixderio.soapstation.db.ISender#_isDisabled()
     */
    public boolean _isDisabled()
        throws APIException
    { return !booleanValue(getIsEnabled()); }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.db.ISender#_getImpl()
     */
    public ISenderImpl _getImpl()
    { return JmsSenderImpl.getInstance(); }

    /* (non-Javadoc)
     * @see com.ixderio.config.BaseData#obsoleteFieldType(java.lang.String)
     */
    public Class<?> obsoleteFieldType(String name)
    throws Exception
    {
        // Gives the type of the old "propertyValues" field so stored data can still be read; any
        // other name returns null.
        if("propertyValues".equals(name))
            return JmsPropertyValue.VectorOf.class;
        return null;
    }

    /* (non-Javadoc)
     * @see com.ixderio.config.BaseData#finishConversion(com.ixderio.config.ConfigReader, java.util.Map)
     */
    public void finishConversion(ConfigReader cr, Map<String, Object> map)
    throws APIException
    {
        // Properties read under the current field take precedence; the legacy "propertyValues" map
        // entry is converted only when none were read.
        if(itsProperties == null)
        {
            itsProperties =
                JmsProperty.convert(map, "propertyValues");
        }
    }

    static final FieldInfo itsPropertiesInfo =
        new FieldInfo(8, FieldInfo.kDeleteCascade);

    /* (non-Javadoc)
     * @see com.ixderio.config.BaseData#_getSerializeInfo()
     */
    public String _getSerializeInfo()
    throws APIException
    {
        // Describes this producer by the JmsTransport objects that refer to it: null when there is
        // none, otherwise the first one's key name, e.g. key orders gives Producer for transport:
        // "orders".
        List users = _findUnirefUsers(JmsTransport.class);

        if(BaseUtil.isBlank(users))
            return null;
        else
            return "Producer for transport: \"" +
                ((JmsTransport) users.get(0)).getKeyName() + '"';
    }

    /* (non-Javadoc)
     * @see com.ixderio.config.BaseData#_getDeployCustInstances()
     */
    public BaseData.VectorOf _getDeployCustInstances()
    throws APIException
    {
        // Index 0 of the prepared list is this producer's copy; fields are assigned directly,
        // bypassing the copy's setter hooks, and each property is copied into both the copy and
        // the returned list.
        BaseData.VectorOf deployCustList = _prepareDeployCustInstances();

        JmsProducer deployCustInstance = (JmsProducer) deployCustList.get(0);

        get();
        deployCustInstance.itIsDeadLetter = itIsDeadLetter;
        deployCustInstance.itsDeliveryMode = itsDeliveryMode;
        deployCustInstance.itsTimeToLiveMs = itsTimeToLiveMs;
        deployCustInstance.itsPriority = itsPriority;

        if(!BaseUtil.isBlank(itsProperties))
        {
            deployCustInstance.itsProperties =
                new JmsProperty.VectorOf();

            Iterator it = BaseUtil.iterator(getProperties());
            JmsProperty property;

            while(it.hasNext())
            {
                property = (JmsProperty) it.next();
                property = property.copy();

                deployCustInstance.itsProperties.add(property);
                deployCustList.add(property);
            }
        }


        return deployCustList;
    }

    //----------------------------------------
    // producer status methods
    //----------------------------------------
    public ITransportsTask.GetProducerStatusReturn fetchStatus()
    throws APIException
    {
        // Never lets a validation failure escape: any Throwable becomes an invalid status whose
        // description is built from the error.
        ITransportsTask.GetProducerStatusReturn status = new ITransportsTask.GetProducerStatusReturn();
        try
        {
            validateProducerConfig();
            status.setIsValid(Boolean.TRUE);
            status.setDescription(TextMessages.JMS_STATUS_VALID.text());
        }
        catch(Throwable t)
        {
            status.setIsValid(Boolean.FALSE);
            status.setDescription(TextMessages.JMS_STATUS_ERROR.formatText(new Object[]{t}));
        }
        return status;
    }


    /**
     * Checks this JmsProducer is valid by acquiring a session and creating a
     * producer for its JNDI, connection factory and JMS destination.
     * @return true if the check succeeded
     * @throws APIException
     */
    public boolean validateProducerConfig()
    throws APIException
    {
        // Declared outside the try so the catch and finally blocks can reach the trace; the method
        // returns true or throws, never false.
        JmsSendParams params = null;
        try
        {
            params = createProducerTestSendParams();
            quickProducerLookupAndConnectionTest(params);
        }
        catch(Throwable t)
        {
            APIException apiex;
            if(t instanceof APIException)
            {
                apiex = (APIException)t;
            }
            else 
            {
                // Errors that are not APIException are wrapped with a message naming this
                // producer's key; an APIException passes through unchanged.
                apiex = new APIException(t,
                        TransportsMessages.JMS_PRODUCER_INVALID,
                        new Object[] { itsKeyName });
            }
            // The failure text is appended to the trace before the finally block logs it, so the
            // logged trace ends with the error.
            if(params != null && params.getTrc() != null)
                params.getTrc().append(apiex._getFormattedMessage());

            throw apiex;
        }
        finally
        {
            // If we have a StringBuilder, get the contents
            // and log them.
            if(params != null && params.getTrc() != null)
                Log.forceDebug(JmsMessages.CATALOG, new Object[]{params.getTrc()});
        }
        return true;
    }
    
    /**
     * Creates the send parameters of a test message for this producer.
     * @return the test send parameters
     * @throws APIException
     */
    private JmsSendParams createProducerTestSendParams()
    throws APIException
    {
        // Trace lines are added only when snoopSender() is on; otherwise getTrc() stays null and
        // every trace step below and in the callers is skipped.
        JmsSendParams testParams = new JmsApiSendParams(TEST_MESSAGE, JmsContentType.JAVA);
        if(JmsUtil.snoopSender())
        {
            // Trace for debugging
            StringBuilder trc = new StringBuilder(512);
            testParams.setTrc(trc);
            trc.append("Check JMS producer: ")
               .append(this.getKeyName())
               .append('\n');
            trc.append("Connection test data: ").append(TEST_MESSAGE).append('\n');
        }
        if(this.getDeliveryMode() != null)
            testParams.setDeliveryMode(this.getDeliveryMode());
        testParams.setJndi(this.getJndi());
        testParams.setConnectionFactory(this.getConnectionFactory());
        // The destination is resolved from the configured JNDI settings and the destination's JNDI
        // name; a missing destination raises a runtime error here, which the callers wrap.
        testParams.setDestination(JmsUtil.getDestination(this.getJndi(), this.getDestination().getJndiName()));
        testParams.setDestinationType(this.getDestination().getType());
        // The test parameters always carry the byte message type, whatever message type is
        // configured elsewhere.
        testParams.setJmsMessageType(JmsMessageType.BYTEMESSAGE);
        // If pri. is set, set it.
        if(this.getPriority() != null)
            testParams.setPriority(this.getPriority());
        testParams.setDeliveryMode(1);
        // The test message expires after one second
        testParams.setTimeToLive(1000L);

        return testParams;
    }
    /**
     * Checks that a session can be acquired and a producer can be created for the destination.
     * @param params
     * @throws APIException
     */
    private static void quickProducerLookupAndConnectionTest(final JmsSendParams params)
    throws APIException
    {
        // The trace is written to the debug log before any connection attempt, so the destination
        // details are logged even if the steps below fail or block.
        final StringBuilder trc = params.getTrc();
        if(trc != null)
        {
            trc.append("=== JMS testing producer connection with data ===:\n");
            trc.append("\nDestination name:").append(JmsUtil.getDestinationName(params.getDestination()));
            trc.append("\n");
            Log.forceDebug(JmsMessages.CATALOG, new Object[]{trc});
        }
        
        JmsSessionResource jsr = null;
        JmsSessionPool jsp = null;
        // Set only in the catch blocks, so the pool is discarded just on failure while release()
        // runs whenever a resource was acquired.
        boolean exceptionThrown = false;
        
        try
        {
            // Use a pool keyed by a JmsSessionTempKey so the test
            // does not go through the regular session pool.
            jsp = JmsSessionPool.get(new JmsSessionTempKey(
                                         params.getJndi(), params.getConnectionFactory(), params.getDestinationType()));
            
            // The steps run in order (acquire a pooled resource, open its session, create a
            // producer for the destination); the first one that throws ends the test.
            jsr = jsp.acquire();
            
            jsr.getSession();
            
            jsr.getProducer(params.getDestination());
        }
        catch(APIException e)
        {
            // An APIException is rethrown as is; other Exceptions, including runtime ones, are
            // wrapped with the generic message. An Error is not caught, so the flag stays false
            // and no discard happens.
            exceptionThrown = true;
            throw e;
        }
        catch(Exception e)
        {
            exceptionThrown = true;
            throw new APIException(e, ApplicationMessages.EXCEPTION);
        }
        finally
        {
            // Ensure connections dropped if we got an Exception.
            if(exceptionThrown && jsp != null)
                jsp.discard();

            // Release runs after any discard, returning the acquired resource in both the success
            // and the failure case.
            if(jsr != null)
                jsr.release();
        }
    }
    /**
     * Fetches the JMS provider info for this producer's connection.
     */
    public String fetchJmsProviderInfo()
    throws APIException
    {
        // Failures are wrapped the same way as in validateProducerConfig(). Because
        // fetchJmsProviderInfoFromParams() always throws APIException, the producer-invalid
        // wrapping applies only to non-APIException failures while building the parameters.
        JmsSendParams params = null;
        try
        {
            params = createProducerTestSendParams();
            return fetchJmsProviderInfoFromParams(params);
        }
        catch(Throwable t)
        {
            APIException apiex;
            if(t instanceof APIException)
            {
                apiex = (APIException)t;
            }
            else
            {
                apiex = new APIException(t,
                        TransportsMessages.JMS_PRODUCER_INVALID,
                        new Object[] { itsKeyName });
            }
            // When debugProviderInfo() is on, a failure from the session is logged twice, once in
            // fetchJmsProviderInfoFromParams() and once here.
            if(JmsUtil.debugProviderInfo())
            {
                Log.log(JmsMessages.JMS_EX_DEBUG, new Object[] {
                        "Exception thrown retrieving provider info for producer: " + getKeyName()
                    }, t);
            }
            if(params != null && params.getTrc() != null)
                params.getTrc().append(apiex._getFormattedMessage());

            throw apiex;
        }
        finally
        {
            // If we have a StringBuilder, get the contents
            // and log them.
            if(params != null && params.getTrc() != null)
                Log.forceDebug(JmsMessages.CATALOG, new Object[]{params.getTrc()});
        }
    }

    /**
     * Uses the pool under the regular JmsSessionKey rather than the temporary key of the
     * connection test, and wraps any Throwable, APIException included, in the provider-info error
     * naming this producer.
     */
    private String fetchJmsProviderInfoFromParams(JmsSendParams params)
    throws APIException
    {
        try
        {
            return JmsSessionPool.get(
                new JmsSessionKey(params.getJndi(),
                                  params.getConnectionFactory(),
                                  params.getDestinationType())).fetchProviderInfo();
        }
        catch(Throwable t)
        {
            if(JmsUtil.debugProviderInfo())
            {
                Log.log(JmsMessages.JMS_EX_DEBUG, new Object[] {
                        "Exception fetching provider info from session for producer: " + getKeyName()
                    }, t);
            }
            throw new APIException(t,
                    JmsMessages.ERROR_RETRIEVING_PROVIDER_INFO_FOR_PRODUCER,
                    new Object[] { getKeyName() });
        }
    }
}
