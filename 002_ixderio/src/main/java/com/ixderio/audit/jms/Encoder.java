/*
 * Serializes batches of audit records into a versioned binary stream. The constructor writes a
 * version int, each write call emits tagged records (one tag byte followed by fields in a fixed
 * positional order) ended by a record-end tag, and close writes a final end tag and closes the
 * stream. Providers and log providers are deduplicated for the life of the encoder: the first time
 * a key set appears it gets the next id and a full definition record, and later batches carry only
 * that id. An IO failure during write calls reset, which drops the stream and both indexes and
 * marks the encoder closed.
 */
package com.ixderio.audit.jms;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.audit.AuditDataRecords;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsauditMessages;
import com.ixderio.io.DataOutputStream;
import com.ixderio.soapstation.monitoring.AuditLogProviderRecordV8;
import com.ixderio.soapstation.monitoring.AuditProviderRecord;
import com.ixderio.util.HashKeyList;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Encoder
    {
    private DataOutputStream itsOutputStream;
    /**
     * Maps a provider's key values to the id assigned to it, so each distinct provider definition
     * is written once per stream.
     */
    private Map<HashKeyList,Integer> itsProvidersIndex; 
    /**
     * Next provider id to hand out; it starts at 1 so that 0 in write can mean the batch had no
     * provider record.
     */
    private int itsProvidersCounter;
    
    /**
     * Log-provider ids use their own index and counter, so they are numbered independently of
     * provider ids, both from 1.
     */
    private Map<HashKeyList,Integer> itsLogProvidersIndex;
    private int itsLogProvidersCounter;

    /**
     * Set once END has been written or after reset; it makes close a no-op on later calls.
     */
    private boolean itIsClosed;
    private boolean itHasData = false;
    
    /**
     * Written as the first int of every stream, before any tag byte.
     */
    protected static final int VERSION = 1;
    
    /**
     * Each record starts with one of these tags, which tells the reader which fixed field layout
     * follows.
     */
    protected static final byte PROVIDER = 'V';
    protected static final byte REQUEST = 'Q';
    protected static final byte REPLY = 'P';
    protected static final byte MSGFIELD = 'F';
    protected static final byte ATTACHMENT = 'A';
    
    // log records
    protected static final byte LOG_PROVIDER = 'L';
    protected static final byte LOG_MSG = 'M';
    protected static final byte LOG_CATEGORY = 'C';
    
    /**
     * D closes the records of one write call; E closes the whole stream and is written only by
     * close.
     */
    protected static final byte AUDIT_DATA_RECORD_END = 'D';
    protected static final byte END = 'E';
    
    /**
     * Ids restart at 1 for every encoder. The version is written right away, so the stream must
     * already be writable.
     */
    public Encoder(DataOutputStream os) throws APIException
        {
        itsProvidersIndex = new HashMap<HashKeyList,Integer>();
        itsProvidersCounter = 1;
        
        itsLogProvidersIndex = new HashMap<HashKeyList,Integer>();
        itsLogProvidersCounter = 1;
        
        setOutputStream(os);
        }

    private void setOutputStream(DataOutputStream os) throws APIException
        {
        try
            {
            itsOutputStream = os;
            itsOutputStream.writeInt(VERSION);
            itIsClosed = false;
            }
        catch (IOException e) { throw new APIException(e, ApplicationMessages._IO_EX); }
        }

    public void close() throws APIException
        {
        // A second close, or a close after reset, returns without writing another END tag.
        if (itIsClosed) return;
        try {
            itsOutputStream.writeByte(END);
            itsOutputStream.close();
            itIsClosed = true; 
        }
        catch (IOException e) { throw new APIException(e, ApplicationMessages._IO_EX); }
        }
    
    /**
     * Within one batch the order is fixed: new provider, request, reply, message fields,
     * attachments, new log provider, log messages, log categories, then D. A batch without records
     * is only logged, writes nothing and leaves hasData unchanged.
     */
    public void write(AuditDataRecords data) throws APIException
        {
        if (!data.hasRecords())
            {
            Log.log(JmsauditMessages.NO_AUDIT_DATA_TO_WRITE);
            return;
            }
        itHasData = true;
        
        // On an IOException, reset discards the stream and indexes, so a partly written batch is
        // never continued. The error is rethrown as an APIException.
        try
            {
            Object[] itsProviderRecord = data.getProvider();
            // Stays 0 when the batch has no provider record; the asserts below flag requests or
            // log messages that arrive without one.
            int providerId = 0;
            if (itsProviderRecord != null)
                {
                HashKeyList hk = new HashKeyList(AuditProviderRecord.getKeyValues(itsProviderRecord));
                Integer prid = itsProvidersIndex.get(hk);
                // Example: the first batch with some provider key gets id 1 and a full V record. A
                // later batch with the same key values writes no V record and reuses 1, while a
                // different key gets 2.
                if (BaseUtil.isBlank(prid))
                    {
                    providerId = itsProvidersCounter++;
                    itsProvidersIndex.put(hk, BaseUtil.IntegerValue(providerId));
                    writeProviderRecord(providerId, itsProviderRecord);
                    }
                else
                    providerId = prid.intValue();
                }
            
            Object[] itsRequestRecord = data.getRequest();
            if (itsRequestRecord != null)
                {
                assert(providerId != 0) : "Missing provider record";
                // The request carries the provider id so the reader can link it to the V record
                // written in this or an earlier batch.
                writeRequestRecord(itsRequestRecord, providerId);
                }
            Object[] itsReplyRecord = data.getReply();
            if (itsReplyRecord != null)
                {
                writeReplyRecord(itsReplyRecord);
                }
                
            List<Object[]> itsMsgFields = data.getMsgFields();
            int nmf = BaseUtil.size(itsMsgFields);
            for (int i=0; i<nmf; i++)
                {
                writeMessageFieldRecord(itsMsgFields.get(i));
                }
            List<Object[]> itsAttachments = data.getAttachments();
            int nat = BaseUtil.size(itsAttachments);
            for (int i=0; i<nat; i++)
                {
                writeAttachmentRecord(itsAttachments.get(i));
                }
            
            // Log Properties
            Object[] itsLogProviderRecord = data.getLogProvider();
            int logProviderId = 0;
            // The same dedup scheme as providers, but using the log-provider index and counter.
            if (itsLogProviderRecord != null)
                {
                HashKeyList hk = new HashKeyList(AuditLogProviderRecordV8.getKeyValues(itsLogProviderRecord));
                Integer logPrId = itsLogProvidersIndex.get(hk);
                if (BaseUtil.isBlank(logPrId))
                    {
                    logProviderId = itsLogProvidersCounter++;
                    itsLogProvidersIndex.put(hk, BaseUtil.IntegerValue(logProviderId));
                    writeLogProviderRecord(providerId, logProviderId, itsLogProviderRecord);
                    }
                else
                    logProviderId = logPrId.intValue();
                }
            
            // Log Properties
            List<Object[]> itsLogMessages = data.getLogMessages();
            int nm = BaseUtil.size(itsLogMessages);
            for (int i=0; i<nm; i++)
                {
                // These checks run only when Java assertions are enabled; otherwise ids of 0 are
                // written as they are.
                assert(providerId != 0) : "Missing provider records";
                assert(logProviderId != 0) : "Missing log provider records";
                writeLogMessageRecord(itsLogMessages.get(i), providerId, logProviderId);
                }
            
            // Log Properties
            List<Object[]> itsLogCategories = data.getLogCategories();
            int nc = BaseUtil.size(itsLogCategories);
            for (int i=0; i<nc; i++)
                {
                writeLogCategoryRecord(itsLogCategories.get(i));
                }
               
            // Ends this batch. hasData stays true until reset.
            itsOutputStream.writeByte(AUDIT_DATA_RECORD_END);
                
            }
        catch (IOException e) { reset(); throw new APIException(e, ApplicationMessages._IO_EX); }
        }
    
    /**
     * Writes the tag and id, then r[1] to r[20] in order; r[0] is not written. Positions written
     * with writeUTF must hold Strings and those written with writeBoxedInt must hold Integers, or
     * the casts throw ClassCastException.
     */
    private void writeProviderRecord(int providerId, Object[] r) throws APIException, IOException
        {
        itsOutputStream.writeByte(PROVIDER);
        
        itsOutputStream.writeInt(providerId);
        itsOutputStream.writeUTF((String) r[1]);
        itsOutputStream.writeUTF((String) r[2]);
        itsOutputStream.writeUTF((String) r[3]);
        itsOutputStream.writeUTF((String) r[4]);
        itsOutputStream.writeUTF((String) r[5]);
        itsOutputStream.writeUTF((String) r[6]);
        itsOutputStream.writeUTF((String) r[7]);
        itsOutputStream.writeUTF((String) r[8]);

        itsOutputStream.writeBoxedInt((Integer) r[9]);
        itsOutputStream.writeBoxedInt((Integer) r[10]);
        itsOutputStream.writeBoxedInt((Integer) r[11]);
        itsOutputStream.writeBoxedInt((Integer) r[12]);

        itsOutputStream.writeUTF((String) r[13]);
        itsOutputStream.writeUTF((String) r[14]);
        itsOutputStream.writeUTF((String) r[15]);
        itsOutputStream.writeUTF((String) r[16]);
        
        itsOutputStream.writeBoxedInt((Integer) r[17]);
        itsOutputStream.writeBoxedInt((Integer) r[18]);
        itsOutputStream.writeBoxedInt((Integer) r[19]);
        itsOutputStream.writeUTF((String) r[20]);
        }

    /**
     * Layout: tag, provider id, r[0] as epoch milliseconds, Strings r[1] to r[10], boxed Long
     * r[11], String r[12]. A null r[0] fails in getTime.
     */
    private void writeRequestRecord(Object[] r, int providerId) throws APIException, IOException
        {
        Timestamp ts = (Timestamp) r[0];

        itsOutputStream.writeByte(REQUEST);
        
        itsOutputStream.writeInt(providerId);
        itsOutputStream.writeLong(ts.getTime());
        itsOutputStream.writeUTF((String) r[1]);
        itsOutputStream.writeUTF((String) r[2]);
        itsOutputStream.writeUTF((String) r[3]);
        itsOutputStream.writeUTF((String) r[4]);
        itsOutputStream.writeUTF((String) r[5]);
        itsOutputStream.writeUTF((String) r[6]);
        itsOutputStream.writeUTF((String) r[7]);
        itsOutputStream.writeUTF((String) r[8]);
        itsOutputStream.writeUTF((String) r[9]);
        itsOutputStream.writeUTF((String) r[10]);
        itsOutputStream.writeBoxedLong((Long) r[11]);
        itsOutputStream.writeUTF((String) r[12]);
        }

    /**
     * Same style as the request, but with no provider id: time, three Strings, a Long, a String, a
     * Long, a String.
     */
    private void writeReplyRecord(Object[] r) throws APIException, IOException
        {
        Timestamp ts = (Timestamp) r[0];

        itsOutputStream.writeByte(REPLY);
        
        itsOutputStream.writeLong(ts.getTime());
        itsOutputStream.writeUTF((String) r[1]);
        itsOutputStream.writeUTF((String) r[2]);
        itsOutputStream.writeUTF((String) r[3]);
        itsOutputStream.writeBoxedLong((Long) r[4]);
        itsOutputStream.writeUTF((String) r[5]);
        itsOutputStream.writeBoxedLong((Long) r[6]);
        itsOutputStream.writeUTF((String) r[7]);
        }

    /**
     * The time of r[0] followed by four Strings, r[1] to r[4].
     */
    private void writeMessageFieldRecord(Object[] r) throws APIException, IOException
        {
        Timestamp ts = (Timestamp) r[0];

        itsOutputStream.writeByte(MSGFIELD);
        
        itsOutputStream.writeLong(ts.getTime());
        itsOutputStream.writeUTF((String) r[1]);
        itsOutputStream.writeUTF((String) r[2]);
        itsOutputStream.writeUTF((String) r[3]);
        itsOutputStream.writeUTF((String) r[4]);
        }

    /**
     * The declared size r[4] must equal the byte array length; this is checked only under
     * assertions. The size precedes the raw bytes so a reader knows how many to take. Example:
     * size 3 with a 3-byte array writes boxed 3, r[5], r[6], then the 3 bytes.
     */
    private void writeAttachmentRecord(Object[] r) throws APIException, IOException
        {
        Long datasize = (Long) r[4];
        byte[] databytes =  (byte[]) r[7];
        assert(datasize.intValue() == databytes.length);
        
        Timestamp ts = (Timestamp) r[0];
                
        itsOutputStream.writeByte(ATTACHMENT);
        
        itsOutputStream.writeLong(ts.getTime());
        itsOutputStream.writeUTF((String) r[1]);
        itsOutputStream.writeUTF((String) r[2]);
        itsOutputStream.writeUTF((String) r[3]);
        itsOutputStream.writeBoxedLong(datasize);
        itsOutputStream.writeUTF((String) r[5]);
        itsOutputStream.writeUTF((String) r[6]);
        itsOutputStream.write(databytes, 0, databytes.length);
        }

    /**
     * Writes the log-provider id, then r[1] to r[5]; r[0] is not written and providerId is not
     * part of the record.
     */
    private void writeLogProviderRecord(int providerId, int logProviderId, Object[] r) throws APIException, IOException
        {
        itsOutputStream.writeByte(LOG_PROVIDER);
        
        itsOutputStream.writeInt(logProviderId);
        itsOutputStream.writeUTF((String) r[1]);
        itsOutputStream.writeBoxedLong((Long) r[2]);
        itsOutputStream.writeUTF((String) r[3]);
        itsOutputStream.writeUTF((String) r[4]);
        itsOutputStream.writeBoxedInt((Integer) r[5]);
        }

    /**
     * Both ids come first, then start time r[0], r[1], end time r[4], and Strings r[5] to r[10];
     * r[2] and r[3] are skipped.
     */
    private void writeLogMessageRecord(Object[] r, int providerId, int logProviderId) throws APIException, IOException
        {
        Timestamp startTs = (Timestamp) r[0];
        Timestamp endTs = (Timestamp) r[4];

        itsOutputStream.writeByte(LOG_MSG);
        
        itsOutputStream.writeInt(providerId);
        itsOutputStream.writeInt(logProviderId);
        itsOutputStream.writeLong(startTs.getTime());
        itsOutputStream.writeUTF((String) r[1]);
        itsOutputStream.writeLong(endTs.getTime());
        itsOutputStream.writeUTF((String) r[5]);
        itsOutputStream.writeUTF((String) r[6]);
        itsOutputStream.writeUTF((String) r[7]);
        itsOutputStream.writeUTF((String) r[8]);
        itsOutputStream.writeUTF((String) r[9]);
        itsOutputStream.writeUTF((String) r[10]);
        }
    
    /**
     * The time of r[0] followed by Strings r[1] and r[2].
     */
    private void writeLogCategoryRecord(Object[] r) throws APIException, IOException
        {
        Timestamp ts = (Timestamp) r[0];

        itsOutputStream.writeByte(LOG_CATEGORY);
        
        itsOutputStream.writeLong(ts.getTime());
        itsOutputStream.writeUTF((String) r[1]);
        itsOutputStream.writeUTF((String) r[2]);
        }

    /**
     * True once a non-empty batch has been written, until reset.
     */
    boolean hasData() { return itHasData; }
    
    /**
     * Drops the stream without writing END or closing it, and empties both indexes. Because it
     * also marks the encoder closed, any later close does nothing.
     */
    void reset()
        {
        itsOutputStream = null;
        itsProvidersIndex.clear();
        itsLogProvidersIndex.clear();
        itHasData = false;
        itIsClosed = true;
        }
    }
