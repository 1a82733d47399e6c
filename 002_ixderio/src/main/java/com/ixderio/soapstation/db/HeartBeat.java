package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The heart beat data specifies the heart beat type ({@link #getType}),
 * the transport on which to send out messages in case its a connect
 * heartbeat or the transport on which to detect the service is alive
 * in case its a service heartbeat ({@link #getSender}) etc.
 * <br><br>
 */
public class HeartBeat
extends BaseData
{
    public static class VectorOf extends TypedVector<HeartBeat> {
        public VectorOf() { }
        public VectorOf(int initialCapacity) { super(initialCapacity); }
        public VectorOf(Collection<? extends HeartBeat> c) { super((Collection) c); }
        public HeartBeat typedGet(int index) {
            //noinspection SuspiciousMethodCalls
            return get(index);
        }
    }

    /**
     * This gives the stored types of the removed fields "status" and "frequency", so older
     * configurations can still be read.
     */
    @Override
	public Class<?> obsoleteFieldType(String sFldName) throws Exception {
        if ( "status".equals(sFldName) )
            return Status.class;
        else if ( "frequency".equals(sFldName) )
            return Integer.class;
        else
            return super.obsoleteFieldType(sFldName);
	}

    /**
     * HEARTBEAT TYPE
     */
    private HeartBeatType itsType;
    
    /**
     * @return the HEARTBEAT TYPE
     * @see #setType
     */
    public HeartBeatType getType()
    throws APIException {
        get();
        return itsType;
    }

    /**
     * @see #getType
     */
    public void setType(HeartBeatType statusCode)
    throws APIException {
        preSet();
        itsType = statusCode;
        postSet();
    }

    /**
     * FREQUENCY
     */
    private Integer itsFrequencySec;

    /**
     * The frequency, expressed in seconds, at which the heartbeat messages
     * must be monitored.
     * @return frequencySec; should be greatert than 0
     * @see #setFrequencySec
     */
    public Integer getFrequencySec()
    throws APIException {
        get();
        return itsFrequencySec;
    }

    /**
     * @see #getFrequencySec
     */
    public void setFrequencySec(Integer frequencySec)
    throws APIException {
        preSet();
        itsFrequencySec = frequencySec;
        postSet();
    }    
    
    /**
     * ENDPOINT URL of the service in question.
     */
    private String itsEndPointUrl;
    
    /**
     * @return the ENDPOINT URL of the service in question
     * @see #setEndPointUrl
     */
    public String getEndPointUrl()
    throws APIException {
        get();
        return itsEndPointUrl;
    }

    /**
     * @see #getEndPointUrl
     */
    public void setEndPointUrl(String endPointUrl)
    throws APIException {
        preSet();
        itsEndPointUrl = endPointUrl;
        postSet();
    }    
   
    /**
     * SENDER
     * The transport on which the heart beat messages are to be sent.
     */
    private Transport itsSender;
    
    /**
     * @return the SENDER - The transport on which the heart beat messages
     * are to be sent.
     * @see #setSender
     */
    public Transport getSender()
    throws APIException {
        get();
        return itsSender;
    }

    /**
     * @see #getSender
     */
    public void setSender(Transport sender)
    throws APIException {
        preSet();
        itsSender = sender;
        postSet();
    }    
    
    /**
     * NoEmailAlert
     * Whether email alerts will be sent for this applications. 
     */
    private Boolean itNoEmailAlert;
    
    /**
     * @return whehter email alerts will be sent for this application.
     * @see #setNoEmailAlert
     */
    public Boolean getNoEmailAlert()
    throws APIException {
        get();
        return itNoEmailAlert;
    }

    /**
     * @see #getNoEmailAlert
     */
    public void setNoEmailAlert(Boolean aNoEmailAlert)
    throws APIException {
        preSet();
        itNoEmailAlert = aNoEmailAlert;
        postSet();
    }    
   
    
    /**
     * MESSAGE
     */
    private String itsMessage;
    
    /**
     * @return the MESSAGE 
     * @see #setMessage
     */
    public String getMessage()
        throws APIException {
        get();
        return itsMessage;
    }

    /**
     * @see #getMessage
     */
    public void setMessage(String message)
        throws APIException {
        preSet();
        itsMessage = message;
        postSet();
    }    

    /**
     * CONNECT TIMEOUT 
     */
    private Integer itsConnectTimeoutSec;

    /**
     * The connect timeout expressed in seconds. 
     * @return connectTimeoutSec
     * @see #setConnectTimeoutSec 
     */
    public Integer getConnectTimeoutSec()
    {
        // Unlike the other getters, this does not call get() first.
        return itsConnectTimeoutSec;
    }   

    /**
     * @see #getConnectTimeoutSec 
     */
    public void setConnectTimeoutSec(Integer connectTimeoutSec)
    {
        // This sets the field without calling preSet() or postSet().
        itsConnectTimeoutSec = connectTimeoutSec;
    }    
 
    /**
     * SERVICE TIMEOUT
     */
    private Integer itsServiceTimeoutSec;

    /**
     * The service timeout expressed in seconds. 
     * @return serviceTimeoutSec
     * @see #setServiceTimeoutSec
     */
    public Integer getServiceTimeoutSec()
    {
        return itsServiceTimeoutSec;
    }   

    /**
     * @see #getServiceTimeoutSec 
     */
    public void setServiceTimeoutSec(Integer serviceTimeoutSec)
    {
        itsServiceTimeoutSec = serviceTimeoutSec;
    }     
    
    /**
     * DO NOT RAISE ALERT
     * Whether alerts are suppressed for this application. 
     */
    private Boolean itsDoNotRaiseAlert;
    
    /**
     * @return whether alerts are suppressed for this application.
     * @see #setDoNotRaiseAlert
     */
    public Boolean getDoNotRaiseAlert()
        throws APIException {
        get();
        return itsDoNotRaiseAlert;
    }

    /**
     * @see #getDoNotRaiseAlert
     */
    public void setDoNotRaiseAlert(Boolean aDoNotRaiseAlert)
        throws APIException {
        preSet();
        itsDoNotRaiseAlert = aDoNotRaiseAlert;
        postSet();
    }

    /**
     * Determine whether the alert can be raised or not for the service.
     * @return true if the alert can be raised on the service, false otherwise.
     */
    public boolean canRaiseAlert() throws APIException {
        // A null flag counts as false, so alerts are raised by default.
        return !booleanValue(getDoNotRaiseAlert());
    }



    public HeartBeat() { }
    
    public Application _getApplication()
        throws APIException
    {
        return (Application)inUseBy(Application.class);
    }

    /**
     * Get then name of the application that is heart-beat
     * @return the application name of null if the application is not
     * found.
     * @throws APIException
     */
    public String _getApplicationName()
        throws APIException
    {
        Application app = _getApplication();
        return ( app != null ) ? app.getKeyName() : null;
    }

    public boolean _isMonitored() throws APIException
    {
        HeartBeatType t = getType();
        // A null type counts as not monitored, just like NONE.
        return ( (t != null) && (t != HeartBeatType.NONE) );
    }

    /**
     * Check whether the heartbeat parameters are valid for adding the
     * application to the HB Monitor.
     * @return true if parameters are valid for adding the the monitor
     */
    public boolean fetchMonitorable()
        throws APIException
    {
        // The application must be found and the frequency must be at least 1 second; a null
        // frequency counts as 0.
        return _isMonitored() &&
        (_getApplication() != null) &&
        (intValue(getFrequencySec()) > 0);
    } 
    
    protected void subValidate(List<APIException> exceptions)
        throws APIException
    {
        super.subValidate(exceptions);

        // Checks apply only to a type other than NONE; frequency and sender are required, and
        // timeouts may be left empty but must not be negative.
        if ( !Util.isBlank(itsType) && !HeartBeatType.NONE.equals(itsType)){
            Util.validateInRange( exceptions, this, "frequencySec",
            		itsFrequencySec, false, new Integer(1), null );

            Util.validateNotIsBlank( exceptions, this, "sender",
            		itsSender, false );

            // Only SERVICE heartbeats need an endpoint URL.
            if ( HeartBeatType.SERVICE.equals(itsType) ) {
                Util.validateNotIsBlank( exceptions, this, "endPointUrl",
                		itsEndPointUrl, false );
            }

            Util.validateInRange( exceptions, this, "connectTimeoutSec",
            		itsConnectTimeoutSec, true, new Integer(0), null );
            
            Util.validateInRange( exceptions, this, "serviceTimeoutSec",
            		itsServiceTimeoutSec, true, new Integer(0), null );
        }

    }

    @Override
    protected void lightValidate(List<APIException> exceptions)
        throws APIException
    {
        super.lightValidate(exceptions);

        // The light check accepts empty values and checks only the values that are set.
        if ( !Util.isBlank(itsType) && !HeartBeatType.NONE.equals(itsType) ) {
            Util.validateInRange( exceptions, this, "frequencySec",
            		itsFrequencySec, true, new Integer(1), null );

            Util.validateInRange( exceptions, this, "connectTimeoutSec",
            		itsConnectTimeoutSec, true, new Integer(0), null );

            Util.validateInRange( exceptions, this, "serviceTimeoutSec",
            		itsServiceTimeoutSec, true, new Integer(0), null );

            if ( HeartBeatType.SERVICE.equals(itsType) ) {
                Util.validateNotIsBlank( exceptions, this, "endPointUrl",
                		itsEndPointUrl, true );
            }
        }
    }
    /**
     * Prior to version 6.0 PS, the frequency was specified in minutes and not in seconds.
     * Convert it to seconds.  
     * {@inheritDoc}
     */
    @Override
    public void finishConversion(  ConfigReader reader, Map<String, Object> obsoleteFields )
    throws APIException
    {
        super.finishConversion( reader, obsoleteFields);

        // Conversion is only done for configurations older than 6.0000, or when obsolete fields
        // are present.
        if (ProductInfo.compareLogicalProductVersions( reader.getVersion(), "6.0000" ) >= 0) return;
        if ( obsoleteFields == null )				// nothing to do
	        return;
	    
        Integer i = (Integer)obsoleteFields.get ( "frequency" );
        // The old value was in minutes; for example, 5 becomes 300 seconds.
        if ( i != null )
        	itsFrequencySec = Integer.valueOf( intValue(i) * 60 );
    }        
      
    public String _getSerializeInfo()
    throws APIException
    {
        String hbFor = _getApplicationName();
        // This returns null when no application uses this heartbeat.
        if ( Util.isBlank(hbFor) ) return null;

        StringBuffer sb = new StringBuffer(128);
        sb.append(" HeartBeat for '");
        sb.append(hbFor);
        sb.append('\'');

        return sb.toString();
    }

    /**
     * Returns a new heartbeat carrying only the key and the endpoint URL of
     * this one, or null when no heartbeat type is configured.
     * {@inheritDoc}
     */
    @Override
    public BaseData.VectorOf _getDeployCustInstances() throws APIException
    {
        if (!Util.isBlank(itsType) && !HeartBeatType.NONE.equals(itsType)) {
            BaseData.VectorOf ret = new BaseData.VectorOf();

            // The new instance has the runtime class of this one, so subclasses are kept; only the
            // key and endpoint URL are copied.
            HeartBeat heartBeat = (HeartBeat)BaseUtil.newInstance( getClass() );
            ret.add( heartBeat );

            heartBeat.itsKeyID = this.itsKeyID;
            heartBeat.itsKeyName = this.itsKeyName;
            heartBeat.itsEndPointUrl = this.itsEndPointUrl;

            return ret;
        } else {
            return null;
        }
    }
}
