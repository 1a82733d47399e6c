package com.ixderio.audit.jms;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.Log;
import com.ixderio.audit.AuditService;
import com.ixderio.audit.AuditServiceMgr;
import com.ixderio.audit.IAuditService;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsauditMessages;
import com.ixderio.io.DataInputStream;
import com.ixderio.jms.BytesMessageInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;

/** This is the audit message processing step for receivers of JMS messages. It reads
 * the audit data of a received message, decodes it and passes it to the audit service
 * to be preserved.
 * 
 * See com.ixderio.audit.jms.JmsAuditJob for how the audit messages are produced.
 */

public class JmsAuditConsumerMessageProcessor 
    {
    public void process(Message msg) throws APIException 
        {
        try 
            {        	
            InputStream in = getInputStream(msg);
            // An empty message gives a null stream and is skipped without error.
            if (in == null) return;
            
            DataInputStream dataIn = new DataInputStream(in);
            // Provider caches are refreshed before decoding, since decoded records refer to
            // providers.
            AuditService.updateProviderCaches();
            IAuditService auditService = AuditServiceMgr.getInstance();
            new Decoder(dataIn, auditService).decodeAndPreserve();
	    
            } 
        catch (JMSException e) 
            {
            throw new APIException(e, ApplicationMessages.JMS_EX);
            }
        }

    /**
     * Returns null for an empty message. Any non-bytes message causes a ClassCastException here.
     */
    private InputStream getInputStream(Message msg) throws JMSException, APIException 
        {
        // assuming audit data arrives as a BytesMessage
        BytesMessage bytesMsg = (BytesMessage)msg;
        // Rewinds the message body so reading starts at the first byte even if it was read before.
        bytesMsg.reset();
        BytesMessageInputStream inputStream = new BytesMessageInputStream(bytesMsg);
                
        try 
            {
            if (inputStream.available() <= 0) 
                {
                Log.log(JmsauditMessages.EMPTY_AUDIT_MESSAGE);
                return null;
                }
            }
        catch (IOException e) {
            throw new APIException(e, ApplicationMessages._IO_EX);
            }
            
        String contentEncoding = msg.getStringProperty("Content_Encoding");
        // The gzip wrapper is used only when the sender set Content_Encoding to "gzip"; otherwise
        // the bytes are read as they are.
        if ("gzip".equals(contentEncoding)) 
            {
            try { return new GZIPInputStream(inputStream); }
            catch (IOException e) { throw new APIIOException(e); }
            }
        return inputStream;
        }
    }
