package com.ixderio.audit.jms;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ClockProfile;
import com.ixderio.Log;
import com.ixderio.audit.AuditDataRecords;
import com.ixderio.audit.IAuditContext;
import com.ixderio.audit.IAuditListener;
import com.ixderio.audit.IAuditNotifiableListener;
import com.ixderio.audit.batch.AuditBatchCallInfo;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.catalog.JmsauditMessages;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.io.DataOutputStream;
import com.ixderio.jms.JmsUtil;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.util.Job;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/** This takes the audit data of audit calls, encodes it into a buffer
 *  (optionally gzip-compressed) and sends it as a JMS message. On the
 *  receiving end, the Decoder is used to restore the audit records.
 * 
 * @see com.ixderio.audit.jms.JmsAuditProducerService
 */

public class JmsAuditJob extends Job
    {
    // time of the last JMS producer down alert, used to throttle the alerts
    private static long LAST_JMS_PRODUCER_DOWN_ALERT_TIME_MS;

    // initial size of the audit output buffer
    public static final int MIN_AUDIT_BUFFER_DATA_SIZE = 1024;
    
    /**
     * Times each send, recorded with the payload size in bytes.
     */
    private static ClockProfile.Size itsWriteClock = new ClockProfile.Size
        ("JmsAudit.write", "#Audits");
    
    private final long itsCreationTimeMS; 
    private final JmsAuditProducerService itsAuditService;
    private final JmsAuditSendParams itsSendParams;
    private List<IAuditNotifiableListener> itsListeners;
    /**
     * Set once from the service setting when the job is created, so a later setting change affects
     * only new jobs.
     */
    private boolean itCompressesData;

    // for writing the audit message. This stream may get wrapped
    // by the GzipOutputStream.
    private ChunkByteArrayOutputStream itsOutputStream; 
    private Encoder itsEncoder;
    
    public JmsAuditJob(JmsAuditProducerService auditService)
        throws APIException
        {
        itsAuditService = auditService;
        itsSendParams = JmsAuditSendParams.create(this);
        initOutput();
        
        itsCreationTimeMS = System.currentTimeMillis();
        }
    
    /**
     * sets up the output stream and, if required, the GZip stream
     * on top of it.
     */
    private void initOutput() throws APIException
        {
        try {

            itsOutputStream = new ChunkByteArrayOutputStream(MIN_AUDIT_BUFFER_DATA_SIZE);

            DataOutputStream dos = null;
            // With compression on, the encoder writes through gzip, so the buffer holds only
            // compressed bytes flushed so far until close.
            itCompressesData = JmsAuditProducerService.compressAuditData();
            if (itCompressesData) {
                GZIPOutputStream gz = new GZIPOutputStream(itsOutputStream);
                dos = new DataOutputStream(gz);
            }
            else
                dos = new DataOutputStream(itsOutputStream);
            
            itsEncoder = new Encoder(dos);
            }
        catch (IOException e) 
            {
            // itsEncoder is assigned last, so if this field is still set here it comes from an
            // earlier initialisation.
            if (itsEncoder != null)
                itsEncoder.reset();
            throw new APIException(e, JmsauditMessages.FAILED_TO_INITIALIZE_JOB_OUTPUT);
            }
        }
    
    /**
     * Reports the size of the byte buffer: the compressed size when gzip is on.
     */
    public int getPayloadSize() { return itsOutputStream.size(); }

    /** Job method to send the audit message via JMS. Any errors are reported
     * but not re-thrown.
     */
    public void run()
        {
        Boolean success = Boolean.FALSE;
        boolean didWrite = false;
        
        try
            {
            if (itsAuditService.shouldAbort())
                return;
            
            if (JmsAuditProducerService.debugAuditJobs())
                {
                String dbg = "running job " + Integer.toString(System.identityHashCode(this)) + ", has data is " + Boolean.toString(this.hasData());
                Log.log(JmsauditMessages.DEBUG_AUDIT_JOB, new Object[] { dbg } );
                }
            
            // finish the encoded stream
            prepareOutputStreamForWrite();
            // write traces for message send
            int sz = getPayloadSize();
            if (JmsUtil.snoopSender())
                {
                if (itsSendParams.getTrc() == null)
                    itsSendParams.setTrc(new StringBuilder(512));
                itsSendParams.getTrc().append("JMS Audit Job: begin writing audit message of "
                        + Integer.toString(sz) + "bytes.\n");
                }

            // Started only once the payload is complete, so the size it records is the final one.
            itsWriteClock.start(getPayloadSize());
            didWrite = true;
            
            JmsUtil.send(itsSendParams);
            success = Boolean.TRUE;
            }
        catch (Throwable e) 
            {
            APIException x = new APIException(e, JmsauditMessages.AUDIT_JOB_SEND_FAILED); 
            if (itsSendParams.getTrc() != null)
                itsSendParams.getTrc().append(x._getFormattedMessage());
            // Send failures are not thrown again; listeners still get FALSE and the error goes to
            // an alert.
            raiseJmsProducerDownAlert(x, itsAuditService);
            }
        finally
            {
            if (didWrite)
                itsWriteClock.stop();
            
            if (itsSendParams.getTrc() != null)
                Log.forceDebug(JmsMessages.CATALOG, new Object[] {itsSendParams.getTrc()});

            notifyListeners(success);
            // Always runs, so a job is never sent twice and its listeners are notified exactly
            // once.
            itsEncoder.reset();
            }
        }

    // logs the error and raises an alert, at most once per configured wait period
    private static void raiseJmsProducerDownAlert(APIException x, JmsAuditProducerService auditService) 
        {
        long now = System.currentTimeMillis();
        boolean timeToAlert = false;

        long waitMS = auditService.getJmsProducerDownAlertWaitMS();
        // A static timestamp shared by all jobs, so at most one alert per wait period across the
        // process. abs() keeps alerts going if the clock moves backwards.
        if (Math.abs(now - LAST_JMS_PRODUCER_DOWN_ALERT_TIME_MS) > waitMS) 
            {
            LAST_JMS_PRODUCER_DOWN_ALERT_TIME_MS = now;
            timeToAlert = true;
            }
        
        if (!timeToAlert)
            return;
        
        Log.log(x);
        try {
            String alertMsg = x._getFormattedMessage();
            LGAlert alert = new LGAlert();
            IAnalyzer analyzer = AgentConfig.getAnalyzer();
            alert.setSeverity(LGAlertSeverity.ALARM);
            alert.setMessage(alertMsg);
            analyzer.raiseAlert(alert);
            }
        catch (Exception e2) { Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] {"Raising alert error: "}, e2); }        
        }
    
    /** Returns true if this job holds data and has either waited too long
     * or grown too big.
     */
    public synchronized boolean exceedsThresholds()
        {
        // An empty job never counts as due, however old it is.
        if (!hasData()) return false;
        return (exceedsLatency() || exceedsSize());        
        }
    
    
    /** Returns true if any audit data has been encoded into this job.
     */
    boolean hasData() { return itsEncoder.hasData(); }

    /** Returns true if this job was created at least the maximum write wait ago.
     */
    private boolean exceedsLatency()
        {
        long latencyMS = itsAuditService.getMaxWaitToWriteMS();
        // Example: with a 5000 ms max wait, a job created 5000 ms ago is due.
        return (Math.abs(System.currentTimeMillis() - itsCreationTimeMS) >= latencyMS);
        }

    /**
     * Returns true if the buffered payload is bigger than the max audit payload size.
     * With compression the buffer may hold more data than has been flushed into it.
     */
    private boolean exceedsSize()
        {
        int maxBytes = itsAuditService.getMaxAuditPayloadSize();
        return (getPayloadSize() > maxBytes);
        }
    
    /** Encodes an audit "record" for writing to the output stream. If an audit
     * listener is claimed for the context, it will be notified on job completion.
     */
    void encodeAuditData(IAuditContext context, AuditBatchCallInfo info)
        throws APIException
        {
        IAuditListener listener = itsAuditService.claimListener(context);
        if (listener != null)
            {
            if (itsListeners == null)
                itsListeners = new ArrayList<IAuditNotifiableListener>();
            // Only listeners claimed for this context are kept; they are notified when run() ends,
            // whether the send succeeded or not.
            itsListeners.add((IAuditNotifiableListener)listener);
            }
        
        AuditDataRecords adr = itsAuditService.buildAuditRecords(context, info, false);
        itsEncoder.write(adr);
        }
    
    /** Writes a list of previously built audit records to the audit message.
     */
    void encodePreservedData(List<AuditDataRecords> data)
        throws APIException
        {
        int n = BaseUtil.size(data);
        for (int i=0; i<n; i++)
            {
            AuditDataRecords adr = data.get(i);
            itsEncoder.write(adr);
            }
        }
    
    /** If there are any interested consumers to this job, they are notified
     * and we remove the references.
     *  
     * @param success whether the audit message was sent
     */
    private void notifyListeners(Boolean success)
        {
        if (itsListeners == null)
            return;
        
        int n = itsListeners.size();
        for (int i=0; i<n; i++)
            {
            IAuditNotifiableListener listener = itsListeners.get(i);
            listener.notifyAuditComplete(success);
            }
        // Clears the list so listeners can be garbage-collected once notified.
        itsListeners.clear(); // allow collection.
        }
    
    /** Writes the end marker and closes the encoded stream, so the buffer
     * is ready to be sent.
     */
    private void prepareOutputStreamForWrite()
        throws APIException
        {
        itsEncoder.close();
        } 
    
    ChunkByteArrayOutputStream getOutputStream() { return itsOutputStream; }
    
    JmsAuditProducerService getAuditService() { return itsAuditService; }
    }
