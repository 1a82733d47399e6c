/*
 * Reads a binary audit stream and turns it into record arrays, which it passes in groups to an
 * audit service for storage. The constructor reads a version number first. decodeAndPreserve then
 * reads one-byte record tags until it reaches 'E', and hands each tag to a read method whose field
 * order must match the writer's. Provider and log-provider records produce no rows. Instead they
 * fill index maps from the writer's index to a database key, and later request and log-message
 * records look up those keys, so the definitions must come earlier in the stream. The inner
 * AuditDataRecordsList groups the rows and commits them through the shared audit service.
 */
package com.ixderio.audit.jms;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.audit.AuditDataRecords;
import com.ixderio.audit.AuditService;
import com.ixderio.audit.IAuditService;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsauditMessages;
import com.ixderio.io.DataInputStream;
import com.ixderio.soapstation.monitoring.AuditAttachmentRecord;
import com.ixderio.soapstation.monitoring.AuditLogCategoryRecordV8;
import com.ixderio.soapstation.monitoring.AuditLogMsgRecordV8;
import com.ixderio.soapstation.monitoring.AuditLogProviderRecordV8;
import com.ixderio.soapstation.monitoring.AuditMsgFieldVarRecord;
import com.ixderio.soapstation.monitoring.AuditProviderRecord;
import com.ixderio.soapstation.monitoring.AuditReplyRecord;
import com.ixderio.soapstation.monitoring.AuditRequestRecord;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Decoder {
	private DataInputStream itsInputStream;
	private Map<Integer, String/*Provider.key*/> itsProvidersIndex;
	private Map<Integer, String/*LogProvider.key*/> itsLogProvidersIndex;
	private int itsVersion;
	private IAuditService itsAuditService;
	
	public Decoder(DataInputStream anInputStream, IAuditService theAuditService) throws APIException {
		itsInputStream = anInputStream;
		itsAuditService = theAuditService;
		itsProvidersIndex = new HashMap<Integer, String>();
		itsLogProvidersIndex = new HashMap<Integer, String>();
		try {
			// The version is read as soon as the decoder is built. decodeAndPreserve rejects any
			// value above 1, including a version that was read but never decoded.
			itsVersion = itsInputStream.readInt();
		} catch (IOException theException) {
			throw new APIException(theException, ApplicationMessages._IO_EX);
		}
	}
	
	/**
	 * itsCurrentRec is the record being filled, and itsRecs holds records waiting to be committed.
	 * The class is an inner (non-static) class so that it can use the outer itsAuditService.
	 */
	private class AuditDataRecordsList {
		private List<AuditDataRecords> itsRecs;
		private AuditDataRecords itsCurrentRec;
		
		public AuditDataRecordsList() {
			super();
			itsRecs = new ArrayList<AuditDataRecords>();
			itsCurrentRec = new AuditDataRecords();
		}
		
		public List<AuditDataRecords> getRecs() {
			if (itsCurrentRec.hasRecords())
				itsRecs.add(itsCurrentRec);
			return itsRecs;
		}
		
		public void commitAndStartNewRecord() throws APIException {
			// The current record is added whether or not it holds anything, so two 'D' tags in a
			// row commit an empty AuditDataRecords. itsRecs is cleared after each commit.
			itsRecs.add(itsCurrentRec);
			itsAuditService.commitPreservedRecords(itsRecs);
			itsRecs.clear();
			itsCurrentRec = new AuditDataRecords();
		}
		
		public void addRequest(Object[] theRequest) throws APIException {
			// A second request closes the current record. For example, the sequence Q F Q commits
			// the first request together with its field, then starts a new record that holds the
			// second request. Replies follow the same rule.
			if (itsCurrentRec.getRequest() != null) {
				commitAndStartNewRecord();						
			}
			itsCurrentRec.setRequest(theRequest);
		}

		public void addReply(Object[] theReply) throws APIException {
			if (itsCurrentRec.getReply() != null) {
				commitAndStartNewRecord();						
			}
			itsCurrentRec.setReply(theReply);
		}

		public void addMsgField(Object[] theMsgField) {
			itsCurrentRec.addMsgField(theMsgField);
		}
		
		public void addAttachment(Object[] theAttachment) {
			itsCurrentRec.addAttachment(theAttachment);
		}

		public void addLogMessage(Object[] theLogMsg) {
			itsCurrentRec.addLogMessage(theLogMsg);
		}

		public void addLogCategory(Object[] theLogCategory) {
			itsCurrentRec.addLogCategory(theLogCategory);
		}
	}
	
	public void decodeAndPreserve() throws APIException {  
		// Versions 0 and 1, and negative values, pass this check. For a higher version, only the
		// version int has been read, and nothing further is consumed.
		if (itsVersion > 1) {
			Log.log(JmsauditMessages.INVALID_JMS_AUDIT_VERSION_NUMBER, new Object[] { new Integer(itsVersion) });
			return;
		}
		AuditDataRecordsList curBatch = new AuditDataRecordsList();
		try {
			// Any IOException while reading tags or fields is wrapped in an APIException carrying
			// the I/O message.
			byte recordType = itsInputStream.readByte();
			// record types are single ASCII letters; 'E' marks the end of the stream
			while (recordType != 'E') {
				// A tag that matches no case consumes no further bytes, so the next byte is read
				// as a new tag.
				switch (recordType) {
					case 'Q' :
						Object[] request = readRequestRecord();
						curBatch.addRequest(request);
						break;
					case 'P' :
						Object[] reply = readReplyRecord();
						curBatch.addReply(reply);
						break;
					case 'F' :
						Object[] msgField = readMsgFieldRecord();
						curBatch.addMsgField(msgField);
						break;
					case 'A' :
						Object[] attachment = readAttachmentRecord();
						curBatch.addAttachment(attachment);
						break;
					// 'D' ends the current record explicitly and commits it together with anything
					// already queued.
					case 'D' :
						curBatch.commitAndStartNewRecord();
						break;
					case 'V' :
						readProviderRecord();
						break;
					case 'L' :
						readLogProviderRecord();
						break;
					case 'M' :
						Object[] logMsg = readLogMsgRecord();
						curBatch.addLogMessage(logMsg);
						break;
					case 'C' :
						Object[] logCategory = readLogCategoryRecord();
						curBatch.addLogCategory(logCategory);
						break;
				}
				recordType = itsInputStream.readByte();
			}
			// This line only checks and commits nothing. With assertions enabled, it fails if the
			// current record still holds content after 'E'.
			assert curBatch.getRecs().isEmpty() : "Dangling JMS audit records left undecoded";
		} catch (IOException theException) {
			throw new APIException(theException, ApplicationMessages._IO_EX);
		}
	}

	private void readProviderRecord() throws APIException, IOException {
		int index = itsInputStream.readInt();
		
		// Slot 0 stays null, and slots 1 to 20 are read in stream order. Only the derived key is
		// kept, mapped from the writer's index. A repeated index replaces the earlier key.
		Object[] record = new Object[AuditProviderRecord.FIELDS.length];
		record[1] = itsInputStream.readUTF();
		record[2] = itsInputStream.readUTF();
		record[3] = itsInputStream.readUTF();
		record[4] = itsInputStream.readUTF();
		record[5] = itsInputStream.readUTF();
		record[6] = itsInputStream.readUTF();
		record[7] = itsInputStream.readUTF();
		record[8] = itsInputStream.readUTF();
		record[9] = itsInputStream.readBoxedInt();
		record[10] = itsInputStream.readBoxedInt();
		record[11] = itsInputStream.readBoxedInt();
		record[12] = itsInputStream.readBoxedInt();
		record[13] = itsInputStream.readUTF();
		record[14] = itsInputStream.readUTF();
		record[15] = itsInputStream.readUTF();
		record[16] = itsInputStream.readUTF();
		record[17] = itsInputStream.readBoxedInt();
		record[18] = itsInputStream.readBoxedInt();
		record[19] = itsInputStream.readBoxedInt();
		record[20] = itsInputStream.readUTF();
		
		String providerDbKey = AuditService.getProviderKey(record);
		
		itsProvidersIndex.put(BaseUtil.IntegerValue(index), providerDbKey);
	}
	
	private Object[] readRequestRecord() throws APIException, IOException {
		int index = itsInputStream.readInt();
		// The provider must already be defined. The assert catches a missing provider only when
		// assertions are enabled; otherwise a null key goes into slot 14. Slot 13 is never filled.
		String dbKey = itsProvidersIndex.get(BaseUtil.IntegerValue(index));
		assert dbKey != null : "Missing provider record";
		
		Object[] record = new Object[AuditRequestRecord.FIELDS.length];
		// The long is passed to Timestamp(long), which treats it as milliseconds since the epoch.
		record[0] = new Timestamp(itsInputStream.readLong());
		record[1] = itsInputStream.readUTF();
		record[2] = itsInputStream.readUTF();
		record[3] = itsInputStream.readUTF();
		record[4] = itsInputStream.readUTF();
		record[5] = itsInputStream.readUTF();
		record[6] = itsInputStream.readUTF();
		record[7] = itsInputStream.readUTF();
		record[8] = itsInputStream.readUTF();
		record[9] = itsInputStream.readUTF();
		record[10] = itsInputStream.readUTF();
		record[11] = itsInputStream.readBoxedLong();
		record[12] = itsInputStream.readUTF();
		record[14] = dbKey;
		return record;
	}

	private Object[] readReplyRecord() throws APIException, IOException  {
		Object[] record = new Object[AuditReplyRecord.FIELDS.length];
		record[0] = new Timestamp(itsInputStream.readLong());
		record[1] = itsInputStream.readUTF();
		record[2] = itsInputStream.readUTF();
		record[3] = itsInputStream.readUTF();
		record[4] = itsInputStream.readBoxedLong();
		record[5] = itsInputStream.readUTF();
		record[6] = itsInputStream.readBoxedLong();
		record[7] = itsInputStream.readUTF();
		
		return record;
	}

	private Object[] readMsgFieldRecord() throws APIException, IOException {
		Object[] record = new Object[AuditMsgFieldVarRecord.FIELDS.length];
		
		record[0] = new Timestamp(itsInputStream.readLong());
		record[1] = itsInputStream.readUTF();
		record[2] = itsInputStream.readUTF();
		record[3] = itsInputStream.readUTF();
		record[4] = itsInputStream.readUTF();
		
		return record;
	}

	private Object[] readAttachmentRecord() throws APIException, IOException  {
		Object[] record = new Object[AuditAttachmentRecord.FIELDS.length];
		
		record[0] = new Timestamp(itsInputStream.readLong());
		record[1] = itsInputStream.readUTF();
		record[2] = itsInputStream.readUTF();
		record[3] = itsInputStream.readUTF();
		// The length comes before the two following strings, but the attachment bytes themselves
		// are read only after slot 6 is filled.
		Long len = itsInputStream.readBoxedLong();
		record[4] = len;
		record[5] = itsInputStream.readUTF();
		record[6] = itsInputStream.readUTF();
		
		byte[] attachment = readAttachmentBytes(len);
		record[7] = new ByteArrayInputStream(attachment);

		return record;
	}

	private byte[] readAttachmentBytes(Long len) throws IOException {
		// A byte array can hold at most Integer.MAX_VALUE bytes, so null, negative and larger
		// lengths are rejected as an IOException.
		if (len == null || len.longValue() < 0 || len.longValue() > Integer.MAX_VALUE)
			throw new IOException("Invalid attachment length: " + len);
		long remaining = len.longValue();
		// The buffer holds at most 8192 bytes, so a large declared length does not allocate its
		// full size up front. For example, a length of 20000 is read in chunks of 8192, 8192 and
		// 3616. A length of 0 skips the loop and returns an empty array.
		byte[] buffer = new byte[(int) Math.min(remaining, 8192)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
		while (remaining > 0) {
			int chunk = (int) Math.min(remaining, buffer.length);
			itsInputStream.readFully(buffer, 0, chunk);
			out.write(buffer, 0, chunk);
			remaining -= chunk;
		}
		return out.toByteArray();
	}

	private void readLogProviderRecord() throws APIException, IOException {
		int index = itsInputStream.readInt();
		
		Object[] record = new Object[AuditLogProviderRecordV8.FIELDS.length];
		record[1] = itsInputStream.readUTF();
		record[2] = itsInputStream.readBoxedLong();
		record[3] = itsInputStream.readUTF();
		record[4] = itsInputStream.readUTF();
		record[5] = itsInputStream.readBoxedInt();
		
		String providerDbKey = AuditService.getLogProviderKey(record);
		
		itsLogProvidersIndex.put(BaseUtil.IntegerValue(index), providerDbKey);
	}
	
	private Object[] readLogMsgRecord() throws APIException, IOException {
		int providerIndex = itsInputStream.readInt();
		// Log messages use both indexes: the provider index comes first, then the log-provider
		// index, as the stream orders them. The keys are stored in slots 3 and 2 only after the
		// stream fields are read; this order is safe because the reads fill slots 0, 1 and 4 to
		// 10.
		String providerDbKey = itsProvidersIndex.get(BaseUtil.IntegerValue(providerIndex));
		
		int logProviderIndex = itsInputStream.readInt();
		String logProviderDbKey = itsLogProvidersIndex.get(BaseUtil.IntegerValue(logProviderIndex));
		
		assert providerDbKey != null : "Missing provider record";
		assert logProviderDbKey != null : "Missing log provider record";
		
		Object[] record = new Object[AuditLogMsgRecordV8.FIELDS.length];
		record[0] = new Timestamp(itsInputStream.readLong());
		record[1] = itsInputStream.readUTF();
		record[4] = new Timestamp(itsInputStream.readLong());
		record[5] = itsInputStream.readUTF();
		record[6] = itsInputStream.readUTF();
		record[7] = itsInputStream.readUTF();
		record[8] = itsInputStream.readUTF();
		record[9] = itsInputStream.readUTF();
		record[10] = itsInputStream.readUTF();
		
		record[2] = logProviderDbKey;
		record[3] = providerDbKey;
		
		return record;
	}

	private Object[] readLogCategoryRecord() throws APIException, IOException {
		Object[] record = new Object[AuditLogCategoryRecordV8.FIELDS.length];
		record[0] = new Timestamp(itsInputStream.readLong());
		record[1] = itsInputStream.readUTF();
		record[2] = itsInputStream.readUTF();
		return record;
	}
}
