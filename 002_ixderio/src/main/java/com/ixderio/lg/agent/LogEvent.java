package com.ixderio.lg.agent;

import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.lg.interceptor.internal.ILogEventSource;
import com.ixderio.lg.interceptor.sdk.LogLevel;
import com.ixderio.util.FilteringIterator;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogEvent extends BaseEvent 
					  implements ILogEventSource, ComputeSiteDefaultsUtil.IComputeSiteDefaults, IDimScopeExprCtx
{	
	/**
	 * The minimum fixed overhead in bytes added to every log event estimate.
	 */
	private static final int MIN_SIZE_ESTIMATE = 4 * 224; // 896
	
	// Estimated size: a fixed minimum plus the length of the log message.
    @Override
    public int computeMsgSize(final byte [] pFieldBuf) 
	{ 
    	// Log events carry no field buffer, so callers must pass null here.
    	assert(pFieldBuf == null);
    
    	// Worked example: a 104-character message gives 896 + 104 = 1000. A null message counts as
    	// 0 because getLogMessage returns "" for null.
    	final int size = MIN_SIZE_ESTIMATE + getLogMessage().length();
    
    	Log.forceDebug(ApplicationMessages.CATALOG, new Object[]
		{
			"LogEventSize: " + size
		});
	
    	return size;
	}

	public LogEvent() 
	{
		super();
	}



	// Decodes a log event from its binary form
	public static LogEvent fromBytes(final byte[] pBytes, final int pOffset, final int pLength)
	{
		return readBinary(new LogEvent(), pBytes, pOffset, pLength);
	}
	
	
	private static LogEvent readBinary(final LogEvent pLogEvent, 
							  		   final byte[] pBytes, 
							  		   final int pOffset, 
							  		   final int pLength) 
	{
		// Temporary scratch buffer used while decoding strings; it is released once decoding
		// succeeds.
		pLogEvent.itsDecodeBuf = new char[1024];
		
		try 
		{
			// Decoding starts one byte past the offset, so the first byte of the record is
			// skipped.
			pLogEvent.itsPos = pOffset + 1;

			// leading header field, not used here
			pLogEvent.decode32(pBytes);

			// event size for checking purposes
			final int encodedEventSize = pLogEvent.decode32(pBytes);

			// SDK version and fluff
			pLogEvent.decode32(pBytes);

			// The mask holds presence bits; each optional* call below reads its field only when
			// the bit given to it is set.
			pLogEvent.itsMask = pLogEvent.decode64(pBytes);
			
			pLogEvent.itsTID         = pLogEvent.optionalString(pBytes, 4L);
			// Fields that are read only to move past them; their values are discarded.
			pLogEvent.optional8(pBytes, 8796093022208L);
			pLogEvent.optional8(pBytes, 140737488355328L);
			pLogEvent.itsInteraction = pLogEvent.optionalString(pBytes, 32L);

			pLogEvent.itsTimeStamp = pLogEvent.optional64(pBytes, 1L);

			pLogEvent.itsChain    = pLogEvent.optionalString(pBytes, 8L);
			pLogEvent.itsNativeID = pLogEvent.optionalString(pBytes, 16L);

			pLogEvent.itsGroupID     = pLogEvent.optionalString(pBytes, 8192L);
			pLogEvent.itsServiceID   = pLogEvent.optionalString(pBytes, 17592186044416L);
			pLogEvent.itsOpID        = pLogEvent.optionalString(pBytes, 65536L);
			pLogEvent.itsSecurityID  = pLogEvent.optionalString(pBytes, 256L);
	
			pLogEvent.itsUrl = pLogEvent.optionalString(pBytes, 16384L);
	
			pLogEvent.itsGroupName   = pLogEvent.optionalString(pBytes, 1024L);
			pLogEvent.itsServiceName = pLogEvent.optionalString(pBytes, 2048L);
			pLogEvent.itsOpName      = pLogEvent.optionalString(pBytes, 4096L);
	
			pLogEvent.itsPlatformType = pLogEvent.optional16(pBytes, 35184372088832L);
	
			pLogEvent.itsGroupType    = pLogEvent.optional16(pBytes, 4194304L);
			pLogEvent.itsSvcType      = pLogEvent.optional16(pBytes, 8388608L);
			pLogEvent.itsOpType       = pLogEvent.optional16(pBytes, 16777216L);
	
			pLogEvent.itsSelfAddr = pLogEvent.optionalString(pBytes, 274877906944L);

			pLogEvent.itsPeerAddr = pLogEvent.optionalString(pBytes, 131072L);
			pLogEvent.itsPeerType = pLogEvent.optional16(pBytes, 2097152L);
			pLogEvent.itsSubnode  = pLogEvent.optionalString(pBytes, 8589934592L);

			pLogEvent.itsProviderFilterID = pLogEvent.optionalString(pBytes, 1125899906842624L);

			// Checkpoints are decoded here, after itsTimeStamp has been read, because
			// decodeCheckpoints derives offsets from it.
			pLogEvent.decodeCheckpoints(pBytes);

			// Now, handle the log event specific stuff.
			
			pLogEvent.itsLoggerName = pLogEvent.optionalString(pBytes, 2L);
			pLogEvent.itsLogLevelSeverity = pLogEvent.optional32(pBytes, 64L);
			
			// These positions record the byte span of the message inside pBytes, so callers can
			// locate the raw message later.
			pLogEvent.itsLogMessageStartPos = pLogEvent.itsPos;
			pLogEvent.itsLogMessage = pLogEvent.optionalString(pBytes, 33554432L);
			pLogEvent.itsLogMessageEndPos = pLogEvent.itsPos;
			
			pLogEvent.itsLogThreadID = pLogEvent.optionalString(pBytes, 128L);
			pLogEvent.itsLogThreadName = pLogEvent.optionalString(pBytes, 512L);
			
			pLogEvent.itsLogClassName = pLogEvent.optionalString(pBytes, 32768L);
			pLogEvent.itsLogMethodName = pLogEvent.optionalString(pBytes, 262144L);
			pLogEvent.itsLogTime = pLogEvent.optional64(pBytes, 524288L);
			
			// A count of 0 or less, or an absent field, leaves itsLogCategories null rather than
			// empty.
			final int catNr = pLogEvent.optional32(pBytes, 1048576L);
			if (catNr > 0)
			{
				final List<String> serializedCat = new ArrayList<String>(catNr);
				for (int i = 0; i < catNr; i++)
				{
					serializedCat.add(pLogEvent.decodeString(pBytes));
				}
				
				pLogEvent.itsLogCategories = serializedCat;
			}
			
			// check actual vs expected length
			String error = "";

			// check event size declared in header with header + payload
			int fSize = pLogEvent.itsPos - pOffset;
			// A mismatch in size is only logged through dumpInvalidEvent; the event is still
			// returned.
			if (fSize != encodedEventSize) 
			{
				error += "\nThe binary form of the log event has " 
						+ encodedEventSize 
						+ " bytes while we expected "
						+ fSize 
						+ " bytes.";
			}

			// check the expected length against the actual one
			if (fSize != pLength) 
			{
				error += "\nThe FDR expected the binary form of the log event to have " 
						+ pLength
						+ " bytes while there were actually "
						+ fSize
						+ " bytes.";
			}

			if (error.length() != 0) 
			{
				// The event is still returned even though it was reported as potentially invalid.
				dumpInvalidEvent("Potentially invalid log event encountered." + error, pLogEvent, pBytes, pOffset, pLength, null);
			}
		} 
		catch (Throwable x) 
		{
			// basically mark this event as bogus
			dumpInvalidEvent("Could not properly decode log event", pLogEvent, pBytes, pOffset, pLength, x);

			// Any decoding failure, including running off the end of the buffer, produces null
			// instead of a partly built event.
			return null;
		}

		// This is only reached on success; on failure the buffer is left attached to the discarded
		// event.
		pLogEvent.itsDecodeBuf = null;
		
		return pLogEvent;
	}
	
	
    @Override
    public void print(final PrintStream pPrintStream) 
	{
		final StringBuilder sb = new StringBuilder(512);
		
		if (itsUrl != null) 
		{
			sb.append("URL:         ").append(itsUrl);
			sb.append('\n');
		}

		// Printed from itsLogTime (the log record's time) rather than itsTimeStamp.
		sb.append("Time:        ").append(_getTimeString(itsLogTime));
		sb.append('\n');
	
		if ((itsTID != null) || (itsChain != null)) 
		{
			sb.append("Thread:      ");
			_lpad(sb, itsTID, 24);
			if (itsChain != null) 
			{
				sb.append("   Chain: ").append(itsChain);
			}
			sb.append('\n');
		}

		if (itsInteraction != null) 
		{
 			sb.append("Interaction: ");
			_lpad(sb, itsInteraction, 24);
			sb.append('\n');
		}
		
		if (itsOpID != null) 
		{
 			sb.append("Op ID:       ");
			_lpad(sb, itsOpID, 24);
			sb.append('\n');
		}
 
 
		if ((itsGroupName != null)||(itsServiceName != null)||(itsOpName != null)) 
		{
			// A missing part is printed as "null" whenever at least one of the three parts is
			// present.
			sb.append("Path:        ").append(itsGroupName);
			sb.append("/").append(itsServiceName);
			sb.append("/").append(itsOpName).append('\n');
		}
	
		// pretty format type info
		if ((itsGroupType != 0)||(itsSvcType != 0)||(itsOpType != 0)) 
		{
			sb.append("Type:        ").append(itsGroupType);
			sb.append("/").append(itsSvcType);
			sb.append("/").append(itsOpType).append('\n');
		}
	 
 
		if (itsSelfAddr != null) 
		{
			sb.append("Self:        ").append(itsSelfAddr).append('\n');
		} 

		if (itsLoggerName != null)
		{
			sb.append("Logger:      ").append(itsLoggerName).append('\n');
		}
   
        // The severity is converted to a level name only for display.
        sb.append("Log level:   ").append(LogLevel.fromSeverity(itsLogLevelSeverity)).append('\n');
		
		pPrintStream.print(sb.toString());
	}
	
    
    @Override
	public void toString(final StringBuilder sb)
    {
    	// handle specific fields
    	
    	// the timestamp is shown both raw and as a date
		dump(sb, Long.toString(itsTimeStamp) + " (" + new Date(itsTimeStamp) + ')', "itsTimeStamp");
    	
        dump(sb, itsTID, "itsTID");
        dump(sb, itsChain, "itsChain");
        dump(sb, itsNativeID, "itsNativeID");
        dump(sb, itsInteraction, "itsInteraction");

        dump(sb, itsGroupName, "itsGroupName");
        dump(sb, itsServiceName, "itsServiceName");
        dump(sb, itsOpName, "itsOpName");

        dump(sb, itsGroupID, "itsGroupID");
        dump(sb, itsOpID, "itsOpID");

        dump(sb, itsSecurityID, "itsSecurityID");

        dump(sb, itsUrl, "itsUrl");
        
        dump(sb, itsMask, "itsMask");
        dump(sb, itsPlatformType, "itsPlatformType");
        dump(sb, itsGroupType, "itsGroupType");
        dump(sb, itsSvcType, "itsSvcType");
        dump(sb, itsOpType, "itsOpType");

        dump(sb, itsSelfAddr, "itsSelfAddr");
        dump(sb, itsPeerAddr, "itsPeerAddr");
        dump(sb, itsSubnode, "itsSubnode");
        
        dump(sb, itsProviderFilterID, "itsProviderFilterID");
        dump(sb, itsCheckpoints, "itsIncomingCheckpoints");
        dump(sb, itsNewCheckpoints, "itsNewCheckpoints");
        
        dump(sb, itsLoggerName, "itsLoggerName");
        dump(sb, itsLogLevelSeverity, "itsLogLevel");

        dump(sb, itsLogThreadID, "itsLogThreadID");
        dump(sb, itsLogThreadName, "itsLogThreadName");
        
        dump(sb, itsLogClassName, "itsLogClassName");
        dump(sb, itsLogMethodName, "itsLogMethodName");
        // The label says "itsLogMethodTime", but the value shown is itsLogTime.
        dump(sb, itsLogTime, "itsLogMethodTime");
        dump(sb, itsLogCategories, "itsLogCategories");
    }
	
	public int getLogLevelSeverity()
	{
		return itsLogLevelSeverity;
	}

	public void setLogLevelSeverity(int pLogLevel)
	{
		itsLogLevelSeverity = pLogLevel;
	}

	public String getLoggerName()
	{
		return itsLoggerName;
	}

	public void setLoggerName(String pLoggerName)
	{
		itsLoggerName = pLoggerName;
	}

	public String getLogMessage()
	{
		return (itsLogMessage == null) ? "" : itsLogMessage;
	}

	public void setLogMessage(String pLogMessage)
	{
		itsLogMessage = pLogMessage;
	}
	
	public String getLogThreadName()
	{
		return itsLogThreadName;
	}

	public void setLogThreadName(String pLogThreadName)
	{
		itsLogThreadName = pLogThreadName;
	}

	public String getLogThreadID()
	{
		return itsLogThreadID;
	}

	public void setLogThreadID(String pLogThreadID)
	{
		itsLogThreadID = pLogThreadID;
	}
	
	public String getLogClassName()
	{
		return itsLogClassName;
	}

	public void setLogClassName(String pLogClassName)
	{
		itsLogClassName = pLogClassName;
	}

	public String getLogMethodName()
	{
		return itsLogMethodName;
	}

	public void setLogMethodName(String pLogMethodName)
	{
		itsLogMethodName = pLogMethodName;
	}

	public long getLogTime()
	{
		return itsLogTime;
	}

	public void setLogTime(long pLogTime)
	{
		itsLogTime = pLogTime;
	}

	public List<String> getLogCategories()
	{
		return itsLogCategories;
	}

	public void setLogCategories(final List<String> pLogCategories)
	{
		itsLogCategories = pLogCategories;
	}

	public int getLogMessageStartPos()
	{
		return itsLogMessageStartPos;
	}

	public int getLogMessageEndPos()
	{
		return itsLogMessageEndPos;
	}
	
	private static class IncomingCheckpointsIterator extends FilteringIterator<Map.Entry<String, Integer>>
	{
		IncomingCheckpointsIterator(final Iterator<Map.Entry<String, Integer>> pIt) { super(pIt); }
		
		public boolean accept(final Map.Entry<String, Integer> pEntry)
		{ 
			// Filters out checkpoints with a time of 0; getCheckpoints returns them without this
			// filter.
			return pEntry.getValue().intValue() != 0; // ignore checkpoints without a time
		}
		
	}
	
	private String itsLoggerName;
	private int itsLogLevelSeverity;
	
	private String itsLogMessage;
	private int itsLogMessageStartPos;
	private int itsLogMessageEndPos;
	
	private String itsLogThreadName;
	private String itsLogThreadID;
	
	private String itsLogClassName;
	private String itsLogMethodName;
	private long   itsLogTime;
	
	private List<String> itsLogCategories;

	public String fetchGroupID() { return itsGroupID; }
	public String fetchGroupName() { return itsGroupName; }
	public void updateGroupName(final String pGroupName) { itsGroupName = pGroupName; }
	/**
	 * Narrowed to short, so values outside the short range wrap around.
	 */
	public void updateGroupType(final int pGroupType) { itsGroupType = (short)pGroupType; }
	public String fetchServiceName() { return itsServiceName; }
	public void updateServiceName(final String pServiceName) { itsServiceName = pServiceName; }
	public int fetchServiceType() { return itsSvcType; }
	public void updateServiceType(final int pServiceType) { itsSvcType = (short)pServiceType; }
	public String fetchOperationName() { return itsOpName; }
	public String fetchUrl() { return itsUrl; }
	public String fetchSelfAddr() { return itsSelfAddr; }
	public void updateSelfAddr(final String pSelfAddr) { itsSelfAddr = pSelfAddr; }
	/**
	 * Returns an iterator over the incoming checkpoints that carry a time (a non-zero value).
	 * If there are no checkpoints, returns null.
	 *  
	 * @return an iterator over the timed incoming checkpoints if available else null 
	 */
	public Iterator<Map.Entry<String, Integer>> getIncomingCheckpoints() 
	{
		if (itsCheckpoints == null) return null;
		return new IncomingCheckpointsIterator(itsCheckpoints.entrySet().iterator());
	}
	/**
	 * Return the set of new checkpoint names included in the interaction metric span. These
	 * checkpoints are not included in the getIncomingCheckpoints() data and are of interest to dimension
	 * expressions that want to filter all data for an interaction based on the interaction start
	 * up.  Returns null if there are no new checkpoints.
	 * 
	 * @return the set of new checkpoint names included in the interaction metric span
	 */
	public String [] getNewCheckpoints() 
	{
		return itsNewCheckpoints;
	}
	/**
	 * Always true for log events.
	 */
	public boolean isProvider() { return true; }

	/**
	 * Always returns null: log events have no message fields to evaluate.
	 */
	public String evalMsgFieldAsString(final String pField) throws Exception { return null; }
	
	public int getTotalCheckpointCount()
	{
		return BaseUtil.size(itsCheckpoints);
	}

	/**
	 * Returns a <b>read-only</b> map of the checkpoints keyed by name, or null if there are none.
	 */
	public Map<String, Integer> getCheckpoints()
	{
		// When not null, this is already the unmodifiable view built by decodeCheckpoints.
		if (itsCheckpoints == null) return null;
		return itsCheckpoints;
	}

	private void decodeCheckpoints(final byte[] pBytes) 
	{
		// checkpoints come in two flavors:
		// bit  SDK enc  SDK deref  Monitor deref
		// 39  Optional<Vector<PreTimedNameTO>> _in_chkpt  collectedCheckpoints  inCheckpoints
		// 40  Optional<Vector<String>>         _in_newChkptNames                inNewCheckpoints

		int nr = optional32(pBytes, 549755813888L); // nr of incoming timed diffs
		
		final Map<String,Integer> completeCheckpoints = new HashMap<String,Integer>();
		
		// incoming derived from payload
		if( nr > 0) 
		{
			for (int i = 0; i < nr; i++) 
			{
				final String name = decodeString(pBytes);
                final long t = decode64(pBytes); // diff w.r.t. itsTimeStamp
                // Stored as an int difference from itsTimeStamp; a gap larger than the int range
                // wraps around when cast.
                final int dt = (int)(itsTimeStamp - t);

				completeCheckpoints.put(name, new Integer(dt));
			}
		}
		
		nr = optional32(pBytes, 1099511627776L); // nr of new checkpoint names
		
		if( nr > 0) 
		{
			final List<String> list = new ArrayList<String>(nr);
			for (int i = 0; i < nr; i++) 
			{
				final String name = decodeString(pBytes);
				
				// When a new name matches an incoming checkpoint, the timed entry is kept and the
				// name is not listed as new.
				if (!completeCheckpoints.containsKey(name)) // avoid duplicates through the map
				{
					completeCheckpoints.put(name, NEW_CHECKPOINT_VALUE);
					list.add(name);
				}
			}
			
			if (!list.isEmpty())
			{
				// Don't place an empty array of Checkpoint in the event.
				itsNewCheckpoints = list.toArray(new String[list.size()]);
			}
		}
		
		// An empty map is never stored, so a null result means there were no checkpoints at all.
		if (!completeCheckpoints.isEmpty())
		{
			// Don't place an empty map of Checkpoint in the event.
			itsCheckpoints = Collections.unmodifiableMap(completeCheckpoints);
		}
	}
	/**
	 * The internal representation of checkpoints. All checkpoints of an Event are stored in the itsCheckpoints map.
	 * The key identifies the checkpoint name, and the value identifies the time it occurs relative to the start
	 * of the interaction.  The NEW_CHECKPOINT_VALUE indicates that the checkpoint is a new non-matching 
	 * checkpoint discovered during runtime.
	 */
	private Map<String,Integer> itsCheckpoints;
	/**
	 * The new checkpoints discovered during runtime processing.
	 */
	private String[] itsNewCheckpoints;
	
}
