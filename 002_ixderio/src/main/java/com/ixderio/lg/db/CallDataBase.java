package com.ixderio.lg.db;

import com.ixderio.Log;
import com.ixderio.VectorOfInteger;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.Util;

import java.io.Serializable;

/****************************************
* This class, along with its subclass CallDataStruct, is a straight data structure,
* used to define the parts that are a subset of the CallData object that goes
* into the visualization.  It is used by both CallDataStruct and CallData, to encapsulate
* this subset.
* <P>
*
*****************************************/

public class CallDataBase implements Cloneable, Serializable
{
	/**
	 * Classes this one relies on being present, listed so they are loaded or registered along with
	 * it; CallDataStruct is the subclass that shares this field set.
	 */
	public static final Class<?>[] DEPENDENCIES = { CallDataStruct.class };
	
	//	Strings may be "" but not null
    /******
     * the transaction ID for LongResponse calls that is different than the Acsio default
     * The client and service(s) for the LongResponse interation must have the same TID
     */
	public String itsTID;
	//	 WHen set to "" it will be ignored

    /**
     * the chain of the acsf file
     */
    public String itsChain;

	/**
	 * the native correlated node ID (if any)
	 */
	public String itsNativeID;

    //	 WHen set to "" it will be ignored
    /**
     * the interaction
     */
    public String itsInteraction;
	/**
	 * the locus name
	 */
	public String itsLocus;
	/**
	 * the group name - only set in top level of rollups (i.e. definition category)
	 */
	public String itsGroupName;
	/**
	 * the service name
	 */
	public String itsServiceName;
	/**
	 * the service eid. Only set for service level (most discrete) rollups
	 */
	public String itsServiceID;
	/**
	 * the operation name
	 */
	public String itsOpName;
	/**
	 * the group eid - only set in top level of rollups (i.e. definition category)
	 */
	public String itsGroupID;
	/**
	 * the mapped URL
	 */
	public String itsURL;
	/**
	 * the query string
	 */
	public String itsQuery;
	/**
	 * the operation eid. Only set for service level (most discrete) rollups
	 */
	public String itsOpID;
	/**
	 * The last fault message received, if any.  Sometimes we wish to check it for
	 * correlation against downstream faults, i.e. for DBCommon.TRANSACTION_FAULTS
	 * 'correlation' rollups.   If none, "" (never null)
	 */
	public String itsFaultMessage;
	/**
	 * The details pertaining to the given row.   May be "" on occasions that there
	 * is no applicable text to add here, but never null.
	 */
	public String itsDetails;
	/**
	 * The given selfAddr (callerAddr, usually).  If none, ""
	 */
	public String itsSelfAddr;
	/**
	 * One of several things:  The given peerAddress (callerAddr, usually)
	 * <p> or, the 'name' applied to a specific peer IP address (e.g. for peer
	 * outputs), or
	 * <p> or, any other string that refers in some way to a specific peer IP address
	 * in an interaction (the 'name', if available, if an admin has defined the
	 * peer address meaning and it was available . . . or may simply be IP address
	 * otherwise).
	 * <p>  Only set if the call is a client - not a service or callback, and if a
	 * given row refers to the peer address.  If none, ""
	 */
	public String itsPeerAddr;
	/**
	 * The given securityID.  If none of interest, or the call is not a client, ""
	 */
	public String itsSecurityID;
	/**
	 * Holds the securityID shown in the trinket column, which falls back to an anonymous label
	 * instead of being left "".
	 */
	public String itsFullSecurityID;	//	The securityID for the trinket column (or, "Anonymous)


    /**
     * The java class role name from middleware (only java)
     */
    public String itsRole;

    /**
     * The upstream interaction
     */
    public String itsUpstreamInteraction;

    /**
     * Peer address as first received, kept beside itsPeerAddr because that field may be replaced
     * by an admin-defined peer name.
     */
    public String itsOriginalPeerAddr;
    


	/*
	 *		These relate to i.e. DATABASE_TYPE.PATH_PERFORMANCE
	 */
	/**
	 * The last Sensor PathID seen for this group
	 * May be "" on occasions that that is applicable, but never null
	 */
	public String itsPathID;
	/**
	 * The last Sensor PathID seen for this service
	 * May be "" on occasions that that is applicable, but never null
	 */
	public String itsPPathID;
	/**
	 * The last sensor 'subnode' (as previously applied to the callData
	 * If none, "".  Note that sensorID is within NormBinStruct
	 */
	public String itsSubnode;
    /**
	 * The last sensor 'conversationID', if applicable.
	 * If none, "" or null . . . All callData from BPM enabled calls (stored with BPM enabled)
	 * will have this set to be the non-null String 'conversation ID'
	 */
	public String itsConversationID;



	/**
	 * Indicates that the call  initiated from this console (client)
	 */
	public boolean isClient;
	/**
	 * Indicates that the call for this row was from an XSensor 'oneway' call as opposed to 'request'
	 * <br> Yes,  this 'wrong' half of target lines may exist in db for correlation rollups and is visible
	 * only against *XSensor* data, nor BPM or LGI
	 */
	public boolean isOneWay;
	/**
	 * Indicates that the call for this row's data was really an inbound 'callback'
	 * <br> Yes,  this 'wrong' half of target lines may exist in db for correlation rollups
	 */
	public boolean isCallback;
	/**
	 * True when the interaction has no incoming calls (i.e. it is a leaf)
     * Not always set!
	 * <br> Yes,  this 'wrong' half of target lines may exist in db for correlation rollups
	 */
	public boolean isLeafClient;	
	
	/**
	 * Indicates that the row had one or more security errors
	 */
	public boolean itHasSecurityFault;

    /**
	 * Used in Node Status Alerts only, this is the number of total calls in interval.
	 */
	public long itsTotalCalls;

    /**
	 * Used in Node Status Alerts only, this is the number of total faults in interval.
	 */
	public long itsTotalFaults;

    /**
	 * Used in Node Status Alerts only, this is the number of total security faults in interval.
	 */
	public long itsTotalSecurityFaults;

    /**
     *  Used in Node Status Alerts only, this is the start time for the interval.
     */
    public long itsIntervalStart;

    /**
	 *  Used in Node Status Alerts only, this is the end time for the interval.
     */
    public long itsIntervalEnd;

    /**
     *   Used in SLA Alerts only, this is the latest incident
     */
    public long itsLastUpdateTime;
    
    /**
     *   Used in SLA Alerts only, this is the first incident
     */
    public long itsFirstUpdateTime;    

	/**
	 *  Used in alert status only, this is the Number of SLA Incidents in the alert (uncomplemented)
	 */
	public long itsAlarmCount;

    /**
     *  Used in alert status only, this is the Number of SLA Warnings in the alert (uncomplemented)
     */
    public long itsWarningCount;
	/**
	 *  Used in alert status only, this is the Number of SLA Incidents in the alert (complemented)
	 */
	public long itsSLAIncidentCount;

    /**
     * Used to calculate relativeTime.
     */
    public long itsArrivals;
    /**
     * Counterpart of itsArrivals; the two are the inputs for the relative time values.
     */
    public long itsDepartures;

    /**
     * Common statistical data with which one must be familiar
     */
    public long itsCount;
	/**
     * The sum of all counts in this row, used to explain the aggregate data in this row
     */
    public long itsCountSum;
    /**
     * Duration figure that sits with itsCount and itsCountSum in the common statistics.
     */
    public long itsDuration;

    // Normally itsSeqNum is only meaningful for discrete data.
    // For aggregation operations, where there can be many DiscreteCallData rows derived from one operation,
    // itsSeqNum can be ignored and added into CallDataStruct if it is needed.
    
    /**
     * The next sequence number used in this call for rollups
     */
    public int itsSeqNum;	
    
    /**
	 * Application Response Time, in ms
	 */
	public NormBinStruct itsRespTime;
	/**
	 * Composite time, in ms
	 */
	public NormBinStruct itsCoTime;
    /**
     * Relative time in percent (100%=last entry for this orientation-dependent key, not per item)
     */
    public NormBinStruct itsRelativeTime;
    /**
     * Relative time in percent
     */
    public NormBinStruct itsRelativeTime2;
    /**
     * Request bytes
     */
    public NormBinStruct itsRequestBytes;
    /**
     * Reply bytes
     */
    public NormBinStruct itsReplyBytes;
    /**
     * Total bytes
     */
    public NormBinStruct itsTotalBytes;
    /**
     * Request size (only set for top level of rollups) - i.e. display up the tree but never down
     */
    public NormBinStruct itsRequestSize;
    /**
     * Reply size (only set for top level of rollups) - i.e. display up the tree but never down
     */
    public NormBinStruct itsReplySize;
    /**
     * For management agent stats - i.e. DATABASE_TYPE.PERFORMANCE_DATADICTIONARY
     */
    public NormBinStruct itsValue;
    
	/*
	 *		Following are used by DBCommon.TRANSACTION_FAULTS and DBCommon.NODE_STATUS
	 */

	/**
	 * The operations(s) that initiated (immediately upon) this transaction, and thus may be expected
	 * to get faults from it later.  Ordered innermost (most immediate) to outermost.
 	 */
	public VectorOfString itsUpstreamOpIDs;

    /*
     * The following are used by TOGGLE_COLUMN_TAG input data for CollectionPointFilter
     */
    public VectorOfString itsCPNames;
    /**
     * Parallel to itsCPNames, so one entry here matches the name at the same index; keep both the
     * same length.
     */
    public VectorOfInteger itsCPValues;
    public VectorOfString itsNewCPNames; // Saved Filter collection points

    /**
     * Not copied in clone(), so a clone shares this vector with its source and a change made
     * through one is seen by the other.
     */
    public VectorOfString itsRFDetachSitePath;

	

	/**********
	 *  Clone as shallow as possible!
	 **********/

    @Override
    public Object clone()
    {
        // Starts as a field-by-field copy; only the histograms and the vectors listed below get
        // their own copies.
        CallDataBase	copy;
        try
        {
        	// Object.clone copies every field as is, so all Strings, flags and longs are copied by
        	// value and all other references are shared until reassigned below.
        	copy	= (CallDataBase)super.clone();

        	//	Deep-ish copy of following:
        	copy.itsRespTime	= NormBinStruct.clone(itsRespTime);
        	// Each NormBinStruct is copied so the clone's statistics can be merged or changed
        	// without touching the source row.
        	copy.itsCoTime	= NormBinStruct.clone(itsCoTime);
        	copy.itsRelativeTime	= NormBinStruct.clone(itsRelativeTime );
        	copy.itsRelativeTime2	= NormBinStruct.clone(itsRelativeTime2);
        	copy.itsRequestBytes	= NormBinStruct.clone(itsRequestBytes);
        	copy.itsReplyBytes	= NormBinStruct.clone(itsReplyBytes);
        	copy.itsTotalBytes	= NormBinStruct.clone(itsTotalBytes);
        	copy.itsRequestSize	= NormBinStruct.clone(itsRequestSize);
        	copy.itsReplySize	= NormBinStruct.clone(itsReplySize);
        	copy.itsValue		= NormBinStruct.clone(itsValue);

        	//	Deep copy of vectors
        	copy.itsUpstreamOpIDs		= (VectorOfString)Util.cloneNoThrow(itsUpstreamOpIDs);
        	// Collection point names and their values are copied together so the two parallel
        	// vectors keep lining up in the clone.
        	copy.itsCPNames				= (VectorOfString)Util.cloneNoThrow( itsCPNames);
        	copy.itsCPValues			= (VectorOfInteger)Util.cloneNoThrow(itsCPValues);
        	copy.itsNewCPNames			= (VectorOfString)Util.cloneNoThrow(itsNewCPNames);
        }
        catch(CloneNotSupportedException ex)
        {
            // Cannot happen while this class implements Cloneable, but if it does the caller gets
            // null and must be ready for it.
            copy	= null;
            Log.log( ApplicationMessages.CLONE_NOT_SUPPORTED_EX, ex);
        }

        return(copy);
    }
}
