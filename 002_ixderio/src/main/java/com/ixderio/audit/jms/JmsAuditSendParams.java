/*
 * Builds the JMS send parameters for one audit job and streams that job's encoded bytes as a byte
 * message. create reads the delivery mode, properties, JNDI, connection factory, destination,
 * priority and time to live from the producer of the service's audit transport. writeMessageTo
 * copies the job's buffered output to the given stream, optionally tracing the size and hex bytes.
 * reset then drops both the trace and the job, so each instance serves a single write.
 */
package com.ixderio.audit.jms;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.Log;
import com.ixderio.audit.jms.db.JmsAuditProducerSettings;
import com.ixderio.catalog.JmsauditMessages;
import com.ixderio.jms.APIJMSException;
import com.ixderio.jms.JmsContentType;
import com.ixderio.jms.JmsSendParams;
import com.ixderio.jms.JmsUtil;
import com.ixderio.soapstation.db.JmsMessageType;
import com.ixderio.soapstation.db.JmsProducer;
import com.ixderio.util.Util;

import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.Message;

public class JmsAuditSendParams extends JmsSendParams {

    /**
     * Source of the bytes that are written; set by the constructor and cleared by reset after a
     * write.
     */
    private com.ixderio.audit.jms.JmsAuditJob itsJob;
    
    /*
     * Static factory method -- creates send params configured from the audit transport's producer.
     * Returns null if the configuration fails.
     */
    static JmsAuditSendParams create(JmsAuditJob job) {
        
        JmsAuditSendParams result = null;
        
        try {
        
            result = new JmsAuditSendParams(job);
                 
            // The producer comes from the transport currently cached on the service, read through
            // the synchronized getAuditTransport.
            JmsProducer transport = job.getAuditService().getAuditTransport().getProducer();
            
            // Set the JMS delivery mode if configured, otherwise the default
            if(transport.getDeliveryMode() != null) {
                result.setDeliveryMode(transport.getDeliveryMode().intValue());
            } else {
                result.setDeliveryMode(Message.DEFAULT_DELIVERY_MODE);
            }
            
            result.setProperties(JmsUtil.buildProperties(JmsAuditProducerSettings.JMS_AUDIT_MESSAGE_PROPERTIES, transport.getProperties()));
            
            result.setJndi(transport.getJndi());
            
            result.setConnectionFactory(transport.getConnectionFactory());
            
            // The destination is resolved through the producer's JNDI setting and the JNDI name of
            // its configured destination.
            result.setDestination(JmsUtil.getDestination(transport.getJndi(),transport.getDestination().getJndiName()));
            
            result.setDestinationType(transport.getDestination().getType());

            // Delivery priority
            if(transport.getPriority() != null) {
                // When the producer has no priority or time to live, neither setter is called, and
                // the params keep whatever JmsSendParams already holds.
                result.setPriority(transport.getPriority().intValue());
            }
            
            // Time to live, if configured
            if(transport.getTimeToLiveMs() != null) {
                result.setTimeToLive(transport.getTimeToLiveMs().longValue());
            }
            
            
        } catch(Throwable t) {
            
            // Any failure, such as a missing transport or destination, is logged and turns the
            // result into null, so callers must check for null.
            Log.log(JmsauditMessages.FAILED_TO_CONFIGURE_SEND_PARAMS, new Object[]{t});
            
            result = null;
        }
        
        return result;
    }
    
    /**
     * Private, so instances come only from create; the byte-message type fixed here matches
     * writeMessageDataTo rejecting any other kind of write.
     */
    private JmsAuditSendParams(JmsAuditJob job) {
        itsJob = job;
        super.setJmsMessageType(JmsMessageType.BYTEMESSAGE);
    }
    
    /**
     * Always returns 0; the actual byte count is taken from the job's stream in writeMessageTo.
     */
    public int getMessageSize() throws APIException {
        return 0;
    }

    public void writeMessageDataTo(javax.jms.Message msg) throws APIException {
        /*
         * Only a byte message is supported
         */
        throw new APIException(com.ixderio.catalog.JmsMessages.UNSUPPORTED_OPERATION, new Object[]{"writeMessageDataTo"});
    }
    
    /**
     * Sets the audit content type as the Content_Type property and returns it; a JMSException is
     * rethrown wrapped in APIJMSException.
     */
    public String setMessageContentType(Message msg) throws APIException {
        
        try {
            
            String result = JmsContentType.JMS_AUDIT.getContentTypeValue();

            msg.setStringProperty("Content_Type", result);

            if(JmsAuditProducerService.compressAuditData()) {
                msg.setStringProperty("Content_Encoding", "gzip");
            }
            
            return result;
            
        } catch(JMSException t) {
            throw new APIJMSException(t);
        }
    }
    
    public void writeMessageTo(java.io.OutputStream out_to) throws APIException {
        
        try { 
            
            // The size, the trace copy and the write all read the same job stream; the finally
            // block then clears itsJob, so this instance serves only one write.
            final int total_bytes = itsJob.getOutputStream().size();

            if(JmsUtil.snoopSender()) {
                addPayloadSizeTrace(total_bytes);
            }
            
            if(JmsAuditProducerService.snoopAuditData()) {
                
                // toByteArray copies the whole payload, and this happens only while audit snooping
                // is on.
                addPayloadTrace(itsJob.getOutputStream().toByteArray());
            }
            
            itsJob.getOutputStream().writeTo(out_to);
            
        } catch(IOException t) {
            
            throw new APIIOException(t);
            
        } finally {

            // Clear the trace and release the job once written:
            reset();
        }
    }
    
    /**
     * Creates the trace builder lazily with a 512-character capacity and stores it, so later
     * traces append to the same builder.
     */
    private void addPayloadSizeTrace(int total_bytes) {
        
        StringBuilder trc = getTrc();
        
        if(trc == null) {
            
            trc = new StringBuilder(512);
            setTrc(trc);
        }
        
        trc.append("JMS audit payload size: "+Integer.toString(total_bytes)).append("\n");
    }
    
    private void addPayloadTrace(byte[] bytes) {
        
        StringBuilder trc = getTrc();
        
        if(trc == null) {
            
            trc = new StringBuilder(512);
            setTrc(trc);
        }
        
        addPayloadTraceToBuffer(bytes, trc);
        
    }

    /**
     * Appends a header and the bytes as hex, 100 bytes per line, with lines separated by a newline
     * and a tab; an empty array gives a one-line note instead. A null trc gets a local builder, so
     * that text reaches no caller.
     */
    static void addPayloadTraceToBuffer(byte[] bytes, StringBuilder trc) {
        int total_bytes = bytes.length;
        
        if(trc == null) {
            
            trc = new StringBuilder(512);
        }
        
        if(total_bytes == 0) { 
            
            trc.append("JMS audit payload is empty.\n");
            
        } else {
            
            trc.append("JMS audit payload bytes as hex:\n");
            trc.append(
                Util.bytesToHexStringWrapLines(bytes,100 /*bytes per line*/,"\n\t" /*eol*/)
            );
        }
    }
    
    /**
     * Called from the finally block of writeMessageTo, so it runs whether the write succeeded or
     * threw.
     */
    void reset() {
        
        /*
         * Clear the per-send state.
         */
        setTrc(null);
        itsJob = null; 
    }
}
