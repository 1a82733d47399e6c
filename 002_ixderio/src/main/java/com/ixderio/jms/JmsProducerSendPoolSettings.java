package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.config.BaseData;
import com.ixderio.util.Shared;

/**
 * JmsProducerSendPoolSettings - JMS message producer thread pool settings common to all JMS producers throughout this System. 
 * 
 */
public class JmsProducerSendPoolSettings extends BaseData
{
    /**
     * The single settings record is stored and looked up under this key.
     */
    public static final String KEY_ID = "JmsProducerSendPoolSettings.key.ID";

    /**
     * JMS message producer thread pool size
     */
    private Integer itsMaxThreads;
    
    /**
     * JMS message producer thread pool max queue size
     */
    private Integer itsMaxQueueSize;

    /**
     * JMS message producer maximum send time period (in ms) 
     */
    private Integer itsMaxSendWaitMS;

    /**
     * Max wait time period (in ms) between system alerts for JMS server down 
     */
    private Integer itsMaxProducerDownAlertWaitMS;

    /**
     * getter for maximum thread pool size 
     * @return  Integer
     * @throws  APIException
     */
    public Integer getMaxThreads() throws APIException
    {
        get();
        // Every getter calls get() before reading its field, and every setter wraps its assignment
        // in preSet()/postSet(). New fields should follow the same pattern.
        return itsMaxThreads;
    }

    /**
     * setter for maximum thread pool size
     * @param   maxThreads the maximum thread pool size for JMS message producer
     * @throws  APIException
     */
    public void setMaxThreads(Integer maxThreads) throws APIException
    {
        preSet();
        itsMaxThreads = maxThreads;
        postSet();
    }

    /**
     * get the max size of sending message queue
     * @return Integer
     * @throws APIException
     */
    public Integer getMaxQueueSize() throws APIException
    {
        get();
        return itsMaxQueueSize;
    }
    
    /**
     * set the max size of sending message queue
     * @param   maxQueueSize    the max size of sending message queue
     * @throws  APIException
     */
    public void setMaxQueueSize(Integer maxQueueSize) throws APIException
    {
        preSet();
        itsMaxQueueSize = maxQueueSize;
        postSet();
    }

    /**
     * getter for the maximum send wait time in millisecond
     * @return  Integer
     * @throws  APIException
     */
    public Integer getMaxSendWaitMS() throws APIException
    {
        get();
        return itsMaxSendWaitMS;
    }

    /**
     * setter for the maximum send wait time in millisecond
     * @param   maxSendWaitMS the maximum send wait time in millisecond
     * @throws  APIException
     */
    public void setMaxSendWaitMS(Integer maxSendWaitMS) throws APIException
    {
        preSet();
        itsMaxSendWaitMS = maxSendWaitMS;
        postSet();
    }

    /**
     * getter for the maximum producer down alert wait time in millisecond
     * @return  Integer
     * @throws  APIException
     */
    public Integer getMaxProducerDownAlertWaitMS() throws APIException
    {
        get();
        return itsMaxProducerDownAlertWaitMS;
    }

    /**
     * setter for the maximum producer down alert wait time in millisecond
     * @param   maxProducerDownAlertWaitMS the maximum producer down alert wait time in millisecond
     * @throws  APIException
     */
    public void setMaxProducerDownAlertWaitMS(Integer maxProducerDownAlertWaitMS) throws APIException
    {
        preSet();
        itsMaxProducerDownAlertWaitMS = maxProducerDownAlertWaitMS;
        postSet();
    }

    // PACKAGE SCOPE METHODS

    int fetchMaxThreads() throws APIException
    {
        // The manager treats any result of zero or less as unset and falls back to its own
        // defaults.
        Integer threads = getMaxThreads();
        int ret = BaseData.intValue(threads);

        return ret;
    }

    int fetchMaxQueueSize() throws APIException
    {
        Integer queueSize = getMaxQueueSize();
        int ret = BaseData.intValue(queueSize);

        return ret;
    }

    int fetchMaxSendWaitMS() throws APIException
    {
        Integer maxTime = getMaxSendWaitMS();
        int ret = BaseData.intValue(maxTime);

        return ret;
    }

    int fetchMaxProducerDownAlertWaitMS() throws APIException
    {
        Integer maxAlert = getMaxProducerDownAlertWaitMS();
        int ret = BaseData.intValue(maxAlert);

        return ret;
    }

    /**
     * The server reads the design configuration, and every other process reads the runtime
     * configuration. The manager's fetch methods accept a null result.
     */
    static JmsProducerSendPoolSettings fetchSettings() throws APIException
    {
        JmsProducerSendPoolSettings settings = (JmsProducerSendPoolSettings) (ProductInfo.isIxderioServer()
                ? Shared.designConfigMgr() : Shared.runtimeConfigMgr()).findByKey(KEY_ID);
        return settings;
    }

    /**
     * Sets only the key and the published flag. Every limit is left unset, so the manager's
     * defaults apply.
     */
    public static JmsProducerSendPoolSettings buildDefaultSettings()
    {
        JmsProducerSendPoolSettings settings = new JmsProducerSendPoolSettings();

        settings.setKeyID(KEY_ID);
        settings._setIsPublished(true);

        return settings;
    }
}
