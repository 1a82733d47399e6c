package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.catalog.TextMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.interceptor.NameEncoder;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.EndpointPrefix;
import com.ixderio.soapstation.db.HeartBeat;
import com.ixderio.soapstation.db.HeartBeatType;
import com.ixderio.soapstation.db.HttpSender;
import com.ixderio.soapstation.db.HttpTransport;
import com.ixderio.soapstation.db.HttpsTransport;
import com.ixderio.soapstation.db.Status;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.engine.xmlprocessor.SoapParser;
import com.ixderio.soapstation.http.HttpUtil;
import com.ixderio.soapstation.task.ITransportsTask;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;
import com.ixderio.util.TaskScheduler;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapVersion;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class monitors all configured Applications. Basically each Application marked to be monitored has
 * an HeartbeatTask assign to perform this action.
 * 
 */
public class ApplicationMonitor 
{
  //------------------------------------------------------------------------
  // Members
  //

  // tasks, one per application 
  private Map<String, HeartbeatTask>  itsAppStates;
  
  // SOAP reply parser shared by all heartbeat tasks
  private HeartBeatParser  itsHeartBeatReplyParser;

  /**
   * Created in init and set to null by terminateScheduler; both paths hold the monitor lock, and a
   * null value means monitoring has been shut down.
   */
  private TaskScheduler itsScheduler;

  // registered in init for heartbeat changes and unregistered by terminateScheduler
  private HeartBeatCallback itsHeartBeatCallback;

  //------------------------------------------------------------------------
  // Construction 
  //
  /**
   * Constructor. Will read all 'HeartBeat' records from the database and for those 
   * that are monitorable, a task is scheduled to monitor the app.
   * 
   * @throws APIException
   */
  public ApplicationMonitor( ) throws APIException
  {
    // Collects a failure from either step so the scheduler can be cancelled once before the
    // exception is rethrown.
    APIException               exception = null;

    try
    {
      itsHeartBeatReplyParser  = new ApplicationMonitor.HeartBeatParser();

      init() ;
    }
    catch( SAXException e )
    { exception = new APIException( e, ApplicationMessages.SAX_EX ); }
    catch( APIException e )
    { exception = e ; }

    // A partial init may already have created the scheduler and registered the callback, so both
    // are undone here to keep them from outliving a constructor that threw.
    if( exception != null )
    {
      terminateScheduler();
      throw exception ;
    }
  }

  /**
   * Can be called more than once, since terminateScheduler skips the cancel when the scheduler is
   * already null.
   */
  public void shutdown()
  {
    terminateScheduler();
  }

  /**
   * Replaces the stored status with a fresh Status and writes it back; an unknown key ID is
   * silently ignored.
   */
  public void resetEndpointPrefixState( String endpointPrefixKeyID )
  throws APIException
  {
    EndpointPrefix         epfx ;
    
    epfx = (EndpointPrefix)Shared.designConfigMgr().findByKey( endpointPrefixKeyID ) ;
    if ( epfx != null )
    {
      epfx.setStatus( new com.ixderio.soapstation.db.Status( ) ) ;
      
      Shared.designConfigMgr().put( epfx ) ;
    }
  }

  //------------------------------------------------------------------------
  // Helpers
  //

  /**
   * Initialize this object.
   * 
   * @throws APIException
   */
  private synchronized void init() throws APIException
  {
    com.ixderio.soapstation.db.HeartBeat         heartBeatExm ;
    List                                          heartbeats ;

    // The task map must exist before the callback is registered, because a callback may call
    // startHeartBeat or stopHeartBeat.
    itsAppStates = new HashMap<String,HeartbeatTask>();

    // register callback for changes 
    itsHeartBeatCallback = new HeartBeatCallback() ;
    CallbackDispatcher.getDefault().register( com.ixderio.soapstation.db.HeartBeat.class, 
                                               itsHeartBeatCallback ) ;

    // Created before the initial heartbeats are loaded, since createHeartBeatTask schedules on it.
    itsScheduler = new TaskScheduler( "Application Monitoring" ) ;
    
    heartbeats = new ArrayList<>() ;
    heartBeatExm = new com.ixderio.soapstation.db.HeartBeat() ;
    
    // An empty HeartBeat acts as a query example, so every stored heartbeat is returned into the
    // list.
    Shared.designConfigMgr().find( heartBeatExm, heartbeats ) ;

    for ( com.ixderio.soapstation.db.HeartBeat hb : (List<com.ixderio.soapstation.db.HeartBeat>)heartbeats )
    {
      startHeartBeat( hb ) ;
    }
  }

  /**
   * Synchronizes on this, the same lock the synchronized start, stop and change methods hold, so
   * cancelling cannot interleave with scheduling.
   */
  private void terminateScheduler( )
  {
    synchronized( this )
    {
      // heartbeat changes no longer reach a monitor whose scheduler is gone
      CallbackDispatcher.getDefault().unregister( com.ixderio.soapstation.db.HeartBeat.class, 
                                                 itsHeartBeatCallback ) ;
      if ( itsScheduler != null )
      {
        itsScheduler.cancel();
        itsScheduler = null ;
      }
    }
  }
  
  private TaskScheduler getScheduler()
  {  return itsScheduler;  }
  
  /**
   * Method called when a new heartbeat is found or has been added in the database.
   * Creates a HeartBeat task for its application and starts monitoring it.
   * 
   * @param hb
   * @throws APIException
   */
  private synchronized void startHeartBeat( HeartBeat hb ) 
  throws APIException
  {
    HeartbeatTask             task ;

    // Heartbeats that are not monitorable get no task and no log entry, so stopHeartBeat later
    // finds nothing for them.
    if ( hb.fetchMonitorable() )
    {
      task = createHeartBeatTask( hb ) ;
      
      // "Started monitoring application"
      Log.log( MonitoringMessages.APP_MONITORING_STARTED, 
               new Object[] {task.getApplicationName()} ) ;
    }
  }
  
  /**
   * Method called when a heartbeat has been deleted from the database.
   * Cancels its heartbeat task and deletes its alert.
   * @param hbKeyID
   * @throws APIException
   */
  private synchronized void stopHeartBeat( String hbKeyID ) 
  throws APIException
  {
    HeartbeatTask             task ;
    
    // Removing before cancelling means a later callback for the same key finds no task and does
    // nothing.
    task = itsAppStates.remove( hbKeyID ) ;
    
    if ( task != null )
    {
      task.cancel() ;
      // The alert is deleted only when a task existed, so deleting an unmonitored heartbeat leaves
      // alerts untouched.
      AgentSubscriber.deleteAlert( hbKeyID ) ;
      
      // "Stopped monitoring application"
      Log.log( MonitoringMessages.APP_MONITORING_STOPPED, 
               new Object[] {task.getApplicationName()} ) ;
    }
  }

  /**
   * Method called when a heartbeat has been modified in the database.
   * If monitoring was enabled, it is stopped and then restarted with the 
   * new values. If monitoring was disabled, but is now enabled, a new
   * heartBeat task is started.
   * @param hb
   * @throws APIException
   */
  private synchronized void changeHeartBeat( HeartBeat hb ) 
  throws APIException
  {
    HeartbeatTask          task ;
    
    // The old task is always removed and cancelled first, so a change never leaves two tasks
    // running for one heartbeat.
    task = itsAppStates.remove( hb.getKeyID() );
    
    if ( task != null )
      task.cancel();

    // If monitoring is now off the old task stays removed, which stops monitoring without a
    // separate stop call.
    if ( hb.fetchMonitorable() ) 
      createHeartBeatTask( hb ) ;
  }

  /**
   * This method sets up a heartbeat task for the application of a given heartbeat.
   * The interval is the heartbeat frequency in seconds.
   * All heartbeat tasks are kept in 'itsAppStates', keyed by heartbeat key ID.
   * 
   * @param heartbeat
   * @throws APIException
   */
  private HeartbeatTask createHeartBeatTask( HeartBeat              heartbeat ) 
  throws APIException
  {
    HeartbeatTask             task ;
    Application               application ;
    int                       sec ;
    int                       intervalMs ;

    application = heartbeat._getApplication() ;
    // Each new or restarted task begins from reset endpoint states, so old results do not carry
    // over after a config change.
    application.resetEndpointPrefixesStatus() ;
    
    sec = BaseData.intValue( heartbeat.getFrequencySec() ) ;
    // Converts seconds to milliseconds, for example a frequency of 30 gives 30000 ms; a null
    // frequency gives 0 when intValue maps null to 0.
    intervalMs = sec * 1000 ;

    task = new HeartbeatTask( application.getKeyID(  ), 
                              application.getKeyName(  ), 
                              intervalMs ) ;

    // Scheduled with the interval as both first delay and period, so the first check runs one
    // interval after scheduling.
    getScheduler().schedule( task, task.getIntervalMs(), true );

    // Keyed by the heartbeat key ID, not the application ID, because stop and change callbacks
    // arrive with heartbeat keys.
    itsAppStates.put( heartbeat.getKeyID(), task ) ;
    
    return task ;
  }

  /**
   * This method updates the endpoints status in the database with the new status. 
   * 
   * @param epfx the EndpointPrefix to which this status applies
   * @param status the new status of the EndpointPrefix
   * @param hb the heartbeat configuration of the application
   * @throws APIException
   */
  private void processNewStatus( EndpointPrefix        epfx, 
                                 com.ixderio.soapstation.db.Status           status, 
                                 com.ixderio.soapstation.db.HeartBeat        hb
                               )
  throws APIException
  {
    EndpointPrefix        updatedEpfx ;
    
    // Update endpoint state in database
    updatedEpfx = new EndpointPrefix( ) ;
    // Only the key ID and the status are set on a new record, so the put updates just the status
    // and not other endpoint fields.
    updatedEpfx.setKeyID( epfx.getKeyID() ) ;
    updatedEpfx.setStatus( status );
    status.setWorstStatusCount( new Integer( 0 ) ) ;
    
    Shared.designConfigMgr().put( updatedEpfx );
    
    // 1 = normal
    if ( status.getCode() != 1 )
    {
      // Alerts are raised only for non-normal codes, only on enabled endpoints, and only when the
      // heartbeat allows it.
      if ( BaseData.booleanValue( epfx.getEnabled() ) &&
           hb.canRaiseAlert( ) 
         )
      {
        notify( hb, epfx, status );
      }
    }
    
    // 3 = not available
    if ( status.getCode() == 3 )
      epfx._setIsNotAvailable( true ) ;
    else
      epfx._setIsNotAvailable( false ) ;
    
    // epfx still holds the status from before this update, so this compares old and new codes to
    // decide whether the overall figures need rebuilding.
    if ( (epfx.getStatus() == null) ||
         (epfx.getStatus().getCode() != status.getCode()) 
       )
    { 
      // Something about this endpoint changed.  
      // Now recalculate overall backend status.
      epfx._getApplication().resetEndpointsStats() ;
    }
  }

  
  /**
   * Only HTTP and HTTPS transports carry a sender; any other transport, or a missing or disabled
   * sender, aborts the whole application check.
   */
  private HttpSender extractSender( Transport t )
  throws APIException
  {
    HttpSender    sender ;
    
    if ( t instanceof HttpTransport )
      sender = ((HttpTransport)t).getSender() ;
    else if ( t instanceof HttpsTransport )
      sender = ((HttpsTransport)t).getSender() ;
    else
      throw new APIException( MonitoringMessages.NON_HTTP_SENDER, 
                              new Object[] { t.getKeyName() } ) ;
    if ( (sender == null) ||
         sender._isDisabled() 
       )
      throw new APIException( MonitoringMessages.SENDER_NULL_OR_DISABLED, 
                              new Object[] { t.getKeyName() } ) ;
    return sender ;
  }
  
  /**
   * Raises an alert for a failing endpoint.
   * 
   * @param hb the heartbeat whose message (or a default one) is used for the alert
   * @param epfx
   * @param status
   */
  private void notify( com.ixderio.soapstation.db.HeartBeat      hb, 
                       EndpointPrefix                             epfx, 
                       com.ixderio.soapstation.db.Status         status )
  {
    try
    {          
      String                    endpoint ;
      
      // The alert endpoint is the prefix joined with the heartbeat path, the same URL a service
      // check contacts.
      endpoint = Util.joinUrlParts( epfx.getValue(), hb.getEndPointUrl() ) ;
      
      LGAlert                   alert ;

      alert = new LGAlert( );
      
      // An action mask of 1 is set only when email alerts are not turned off; otherwise the mask
      // is left at its default.
      if ( !BaseData.booleanValue( hb.getNoEmailAlert() ) )
        alert.setActionMask( new Long( 1L ) );
      
      StringBuilder                  sb ;
      
      sb = new StringBuilder( 128 ) ;
      
      if ( BaseUtil.isBlank( hb.getMessage( ) ) )
        sb.append( TextMessages.HEARTBEAT_FAILURE.text() ) ;
      else
        sb.append( hb.getMessage() );
      
      sb.append( ". Application: " ).append( hb._getApplicationName() ) ;
      sb.append( ". Endpoint: " ).append( endpoint ) ;
      
      // Alerts are keyed by endpoint prefix ID, so a later alert for the same endpoint shares that
      // key.
      alert.setKeyID( epfx.getKeyID() );
      alert.setMessage( sb.toString() ) ;
      alert.setFailureCondition( endpoint ) ;
      try
      {
        // A URL that does not parse only leaves the host unset; the alert is still raised.
        alert.setHostAddress( NameEncoder.canonicalHost( ( new URI( endpoint ) ).getHost() ) );
      }
      catch( Exception e )
      {
        // ignore
        Log.debug( MonitoringMessages.CATALOG, new Object[] { e } ) ;
      }

      // Code 2 maps to a warning; every other non-normal code, including 3, becomes an alarm.
      switch ( status.getCode() )
      {
        case 2: // warning
          alert.setSeverity( LGAlertSeverity.WARNING ) ;
          break ;
        
        default:
          alert.setSeverity( LGAlertSeverity.ALARM ) ;
          break ;
      }
      
      AgentConfig.getAnalyzer().raiseAlert( alert );
    }
    catch( Exception e )
    { Log.log( ApplicationMessages.EXCEPTION, e ) ; }
  }

  /**
   * This method checks the connectivity of a an endpoint by trying to connect to the 
   * host/port pair of the endpoint. If the connection is successful, the endpoint is "connected".
   * If timeout set to 0, the connection attempt will not timeout
   * 
   * @param s the URL to test
   * @param timeoutSec the timeout for the connection attempt.
   * @throws APIException
   * @throws HeartBeatException if the connection fails
   */
  private void connect( String s, Integer timeoutSec )
  throws APIException, HeartBeatException
  {
    URL               url ;
    int               port ;
    Socket                fsocket = null;
    
    try
    { url = new URL( s ) ; }
    catch ( MalformedURLException e )
    { throw new APIException( e, ApplicationMessages.MALFORMED_URL_EX, new Object[]{s} ) ; }
    
    // A URL with no resolvable port is a configuration error reported as APIException, not as an
    // unavailable endpoint.
    port = BaseUtil.getPort( url ) ;
    if ( port <= 0 )
      throw new APIException( MonitoringMessages.NO_PORT_IN_URL, new Object[] { s } ) ;
    try
    {
      fsocket = new Socket( ) ;
      
      // A timeout of 0 or null blocks until the OS gives up; otherwise seconds are turned into
      // milliseconds, for example 5 becomes 5000.
      if ( BaseData.intValue( timeoutSec ) == 0 )
        fsocket.connect( new InetSocketAddress( url.getHost(), port ) ) ;
      else 
        fsocket.connect( new InetSocketAddress( url.getHost(), port ), 
                         timeoutSec.intValue() * 1000 ) ;
    }
    catch ( IOException e )
    { throw new HeartBeatException( 3,   // not available
                                    e.toString().trim() ) ; }
    finally
    {
      // The socket is only a reachability probe and is always closed, whether the connect
      // succeeded or not.
      if ( fsocket != null )
        try
        { fsocket.close() ; }
        catch( IOException e1 )
        { /* ignore; */  }
    }
  }
  
  /**
   * Sends the 'getStatus' SOAP request to the endpoint and inspects the reply.
   * 
   * @param endPointUrl
   * @param sender
   * @param tConnectSec
   * @param tReplySec
   * @throws APIException
   * @throws HeartBeatException if the endpoint is not available or reports a problem
   */
  private void service( String         endPointUrl, 
                        HttpSender     sender,
                        int            tConnectSec, 
                        int            tReplySec )
  throws APIException, HeartBeatException
  {
    byte[]                     reply ;

    try
    {
      HttpUtil.SendSoapDocumentParams    send;
      
      send  = new HttpUtil.SendSoapDocumentParams() ;
      
      send.setUrl( endPointUrl ) ;
      send.setDocument( HeartBeatParser.REQUEST_DOC ) ;
      send.setSoapAction( HeartBeatParser.SOAP_ACTION ) ;
      send.setProxyConfig( sender.getProxyConfig() ) ;
      // The seconds values are passed as they are; the setters take seconds.
      send.setConnectTimeoutSec( tConnectSec );
      send.setReplyTimeoutSec( tReplySec );
      
      reply = HttpUtil.sendSoapDocument( send ).data; 
    }
    catch( APIException e )
    { 
      // Any send failure counts as code 3, so a timeout and an HTTP error are reported the same
      // way.
      throw new HeartBeatException( 3,   // not available
                                    e.fetchCompleteMessage() ) ; 
    }
    // One parser is shared by every task and keeps per-parse state, so parsing and reading its
    // results must happen under one lock.
    synchronized( itsHeartBeatReplyParser )
    {
      itsHeartBeatReplyParser.analyzeReply( reply );
      
      // A status missing or not among the three known values means the endpoint does not expose
      // the heartbeat service, which is a config error, not a status code.
      if ( "ERROR".equals( itsHeartBeatReplyParser.getStatus() ) )
        throw new HeartBeatException( 3,   // not available
                                      itsHeartBeatReplyParser.getDescription() ) ; 
      else if ( "WARNING".equals( itsHeartBeatReplyParser.getStatus() ) )
        throw new HeartBeatException( 2,   // warning
                                      itsHeartBeatReplyParser.getDescription() ) ; 
      else if ( "NORMAL".equals( itsHeartBeatReplyParser.getStatus() ) )
      { /* OK */ }
      else
        throw new APIException( MonitoringMessages.NOT_HEARTBEAT_WSDL, 
                                new Object[] { new String( reply ) } ) ;
    }
  }

  //------------------------------------------------------------------------
  // Inner Classes
  //
  /**
   * The HeartbeatTask starts the actual monitoring of an Application. It is scheduled
   * at a given tiem interval and will then perform connect and 'dummy' internvace request
   * on all endpoints of the application as per the application heartbeat configuration.
   * Depending on the result of this operation the status is set and created alerts.
   * 
   */
  private class HeartbeatTask extends Task
  {
    //------------------------------------------------------------------------
    // Members
    //
    /**
     * The id of the application being monitored;
     */
    private String itsApplicationId;

    /**
     * The name of the application being monitored. Only used for logging purposes.
     */
    private String itsApplicationName;

    /**
     * The interval of the heartbeat task..
     */
    private int itsIntervalMs;
    
    /**
     * Checked at the start of each run, so a run that is already in progress when cancel arrives
     * still finishes.
     */
    private boolean                 itIsCanceled ;

    //------------------------------------------------------------------------
    // Construction
    //
    public HeartbeatTask( String applicationId, String applicationName, int intervalMs )
    {
      itsApplicationId = applicationId;
      itsApplicationName = applicationName ;
      itsIntervalMs = intervalMs;
    }
    
    //------------------------------------------------------------------------
    // API
    //
    /**
     * @return Returns the applicationId.
     */
    public String getApplicationId()
    { return itsApplicationId; }

    public String getApplicationName()
    { return itsApplicationName; }

    /**
     * @return Returns the intervalMs.
     */
    public int getIntervalMs()
    { return itsIntervalMs; }

    protected void onCancel()
    {  itIsCanceled = true ;  }

    /**
     * Checks the application status unless the task is canceled or
     * this node is not the cluster master.
     */
    protected void doRun()
    {
      // Only the cluster master checks, so endpoints are not probed and alerts not raised once per
      // node.
      if ( itIsCanceled || !ClusterManager.SINGLETON.isMaster() )
        return ;
      
      try
      {
        checkApplicationStatus( getApplicationId() );
      }
      catch( APIException e )
      { Log.log( MonitoringMessages.APPLICATION_HEARTBEAT_ERROR, new Object[] { getApplicationName() }, e ); }
    }
    
   
    //------------------------------------------------------------------------
    // Helpers
    //

    /**
     * Checks the status of an application. 
     * 
     * @param kid
     * @throws APIException
     */
    private void checkApplicationStatus( String kid ) 
    throws APIException
    {
      Application                    app ;
      com.ixderio.soapstation.db.HeartBeat         hb ;
      Status                         status;
      EndpointPrefix.VectorOf        epfxs;
      HttpSender                     sender ;
      
      // The application is read fresh on each run, so a change to the heartbeat or endpoints
      // applies without rescheduling.
      app = (Application)Shared.runtimeConfigMgr().get( kid ) ;
      hb = app.getHeartBeat( ) ;
      if ( hb == null ||
           hb.getType() == HeartBeatType.NONE )
        return ;
        
      // Despite the Ms suffix these hold seconds; service() does the conversion to milliseconds.
      int                            tConnectMs, 
                                     tReplyMs = 0 ;
      
      // A service heartbeat without its own reply timeout uses the shared HTTP timeout
      if ( (hb.getType() == HeartBeatType.SERVICE) &&
           ((tReplyMs = BaseData.intValue( hb.getServiceTimeoutSec() )) == 0) 
         )
      {
        try
        { 
          // If this lookup fails the reply timeout falls back to 0.
          tReplyMs = Shared.designSession().create( ITransportsTask.class ).getHttpTimeoutSec() ;
        }
        catch( APIException e )
        {
          Log.log( e ) ;
          tReplyMs = 0 ;
        }
      }

      // The sender is resolved once per run, outside the loop, because every endpoint shares the
      // heartbeat's sender.
      sender = null ;
      if ( hb.getType() == HeartBeatType.SERVICE )
        sender = extractSender( hb.getSender() ) ;
      
      epfxs = app.getEndpointPrefixes() ;
      for ( int i = 0, n = BaseUtil.size(epfxs); i < n; i++ )
      {
        EndpointPrefix                epfx;
        String                        failureReason = null ;
        int                           code ;
      
        // if the endpoint is disabled mark it as WARNING
        code = 1;   // normal
        // Each endpoint starts as normal and is only downgraded by a disabled flag or a
        // HeartBeatException.
        epfx = epfxs.typedGet( i );
        
        // Disabled endpoints are never contacted; they report a warning with a fixed reason.
        if ( !BaseData.booleanValue( epfx.getEnabled() ) )
        {
          code = 2;   // warning
          failureReason = MonitoringMessages.ENDPOINT_DISABLED.text();
        }
        else
        {
          // check if end point is available
          try
          {
            if ( hb.getType() == HeartBeatType.CONNECT )
              connect( epfx.getValue(), hb.getConnectTimeoutSec() ) ;
            else if ( hb.getType() == HeartBeatType.SERVICE )
            {
              String                       endPointUrl ;

              endPointUrl = Util.joinUrlParts( epfx.getValue(), hb.getEndPointUrl() ) ;
              tConnectMs = BaseData.intValue( hb.getConnectTimeoutSec() ) ;
              service( endPointUrl, sender, tConnectMs, tReplyMs ) ;
            }
            else
              throw new InternalErrorException( "Unsupported heartbeat type: " + hb.getType() ) ;
          }
          catch( HeartBeatException hbe )
          {
            Log.debug( MonitoringMessages.CATALOG, new Object[] { hbe } ) ;
            
            code = hbe.getCode( ) ;
            failureReason = hbe.getDescription() ;
          }
        }
        
        // A null result means code and reason are unchanged, so no database write and no repeat
        // alert happen.
        status = Status.cloneIfChanged( epfx.getStatus(), code, failureReason ) ;
        if ( status == null )
          continue ;
        
        processNewStatus( epfx, status, hb ) ;
      }
    }

    //------------------------------------------------------------------------
    // java.lang.Object
    //
    public String toString()
    { 
      StringBuilder                  sb ;

      sb = new StringBuilder( 128 ) ;
      sb.append( "HeartBeatTask@" ).append( System.identityHashCode( this ) ) ;
      sb.append( " for application '" ).append(itsApplicationName).append( '\'' ) ;
      sb.append(" at an interval of ").append(itsIntervalMs).append("ms");

      return sb.toString(); 
    }
  }
  
  /**
   * Carries a status code (2 warning, 3 not available) and a reason for an endpoint; it does not
   * abort the loop over endpoints.
   */
  private static class HeartBeatException 
  extends Exception
  {
    //------------------------------------------------------------------------
    // Members
    //
    private int                   itsCode ;
    
    private String                itsDescription ;
    
    //------------------------------------------------------------------------
    // API
    //
    public String getDescription( )
    {  return itsDescription ;  }
    
    public int getCode( )
    {  return itsCode ;  }
    
    //------------------------------------------------------------------------
    // Construction
    //
    private HeartBeatException( int code, String description )
    {
      super( ) ;
      
      itsCode = code ;
      itsDescription = description ;
    }
    
    //------------------------------------------------------------------------
    // java.lang.Exception
    //
    public String getMessage( )
    {  return "Code: " + itsCode + " Description: " + itsDescription ;  }
  }

  /**
   * Handles return result inspection from our SOAP-based 'dummy' request.
   * Picks up the text of the 'statusCode' and 'description' elements in the
   * "http://soap.plugin.soapstation.ixderio.com" namespace.
   */
  private static class HeartBeatParser
  extends SoapParser
  {
    //------------------------------------------------------------------------
    // Constants
    // 
    public static final String          NAME_SPACE = "http://soap.plugin.soapstation.ixderio.com" ;
    public static final String          OPERATION = "getStatus" ;
    public static final String          SOAP_ACTION = NAME_SPACE + '/' + OPERATION ;
    /**
     * Fixed SOAP 1.1 envelope with an empty getStatus element in NAME_SPACE.
     */
    public static final String          REQUEST_DOC =
       "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
       "  <soap:Body>\n" +
       "    <" + OPERATION + " xmlns=\"" + NAME_SPACE + "\" />\n" + 
       "  </soap:Body>\n" +
       "</soap:Envelope>" ;

    // elements we process
    protected static final String       ELM_STATUS = "statusCode";
    protected static final String       ELM_DESCRIPTION = "description";
    
    //------------------------------------------------------------------------
    // Members and Types
    //
    // parsing state
    protected final int               STATE_UNKOWN = 0;
    /**
     * The state says which element's text the characters callback should capture.
     */
    protected final int               STATE_STATUS = 1;
    protected final int               STATE_DESCRIPTION = 2;

    //------------------------------------------------------------------------
    // Data
    //
    protected int                     itsParseState;
    protected String                  itsStatus;
    protected String                  itsDescription;

    //------------------------------------------------------------------------
    // API
    //
    public String getStatus( )
    {  return itsStatus ;  }
    
    public String getDescription()
    {  return itsDescription ;  }

    //------------------------------------------------------------------------
    // Construction
    //
    public HeartBeatParser( ) 
    throws SAXException
    {  super( com.ixderio.ws.SoapVersion.SOAP11.getNamespaceURI() ) ;  }

    //------------------------------------------------------------------------
    // SoapParser support
    //
    public void analyzeReply( byte[] data )
    throws APIException
    {
      // Results are cleared before each parse, so a reply without statusCode leaves the status
      // null instead of keeping the previous one.
      itsStatus = null;
      itsDescription = null;
      itsParseState = STATE_UNKOWN;

      try
      { parse( data ) ; }
      catch ( SAXException e )
      { throw new APIException( e, ApplicationMessages.SAX_EX ) ; }
      catch ( java.io.IOException e )
      { throw new APIIOException( e ) ; }
    }

    //------------------------------------------------------------------------
    // org.xml.sax.DocumentHandler
    //
    public void startElement( String uri, 
                              String localName, 
                              String qualName, 
                              Attributes atts 
                            )
    throws SAXException
    {
      // Only elements in NAME_SPACE count; a statusCode in any other namespace is ignored.
      if ( !NAME_SPACE.equals( uri ) )
        itsParseState = STATE_UNKOWN;
      else if ( ELM_STATUS.equals( localName ) )
        itsParseState = STATE_STATUS;
      else if ( ELM_DESCRIPTION.equals( localName ) )
        itsParseState = STATE_DESCRIPTION;
      else
        itsParseState = STATE_UNKOWN;
    }
    
    public void endElement( String uri, String localName, String rawName )
    {  itsParseState = STATE_UNKOWN;  }
    
    /**
     * If the parser delivers an element's text in several chunks, only the last chunk is kept,
     * since each call overwrites the field.
     */
    public void characters( char[] ch, int start, int length )
    {
      // check the parsing state
      switch( itsParseState )
      {
        case STATE_STATUS:
          itsStatus = new String( ch, start, length ) ;
        break;
        
        case STATE_DESCRIPTION:
          itsDescription = new String( ch, start, length ) ;
        break;
      }
    }
  }

  //------------------------------------------------------------------------
  // Inner classes
  //

  /**
   * Updates app & endpoint state when the HeartBeat is added, deleted or changed.
   *
   */
  public class HeartBeatCallback
  implements ICallback
  {
    /**
     * Each callback uses the synchronized monitor methods, so config events are serialized with
     * startup and with each other.
     */
    public void isChanged( Object keyData )
    throws APIException
    {  changeHeartBeat( (HeartBeat)keyData ) ;  }
    
    public void isNew( Object keyData )
    throws APIException
    {  startHeartBeat( (HeartBeat)keyData ) ;  }

    public void isDeleted( String keyID, Class<? extends BaseData> dataClass )
    throws APIException
    {  stopHeartBeat( keyID ) ;  }
  }
}
