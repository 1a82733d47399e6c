/*
 * Defines fifteen statistic kinds as shared singleton instances of an enum-style class built on
 * com.ixderio.Enum. Each kind has a public String constant holding its name and a matching
 * instance built from that string, so callers can compare by reference or by name. fromValue and
 * fromString turn a name back into an instance through the base class lookup, keyed by this class.
 * VectorOf gives a list typed to these instances.
 */
package com.ixderio.soapstation.db;

import com.ixderio.TypedVector;

import java.util.Collection;

public class SSTStatType extends com.ixderio.Enum
{
	    
	/**
	 * List typed to SSTStatType; each constructor passes straight to the matching TypedVector
	 * constructor.
	 */
	public static class VectorOf extends TypedVector<SSTStatType>
	{
		public VectorOf ()
		{
			super ();
		}
		
		public VectorOf (int initialCapacity)
		{
			super (initialCapacity);
		}
		
		public VectorOf (Collection<? extends SSTStatType> c)
		{
			super (c);
		}
	}

	/**
	 * The name strings are compile-time constants, so they can serve as switch case labels where
	 * the instances cannot.
	 */
	public static final String _TOTAL_FAULTS = "TOTAL_FAULTS";
	public static final String _FAULT_PERCENT = "FAULT_PERCENT";
	public static final String _FAULT_PER_SEC = "FAULT_PER_SEC";
	public static final String _TOTAL_MSG_SIZE = "TOTAL_MSG_SIZE";
	public static final String _REQUEST_SIZE = "REQUEST_SIZE";
	public static final String _REPLY_SIZE = "REPLY_SIZE";
	public static final String _THROUGHPUT = "THROUGHPUT";
	public static final String _LOCAL_TIME = "LOCAL_TIME";
	public static final String _DOWNSTREAM_TIME = "DOWNSTREAM_TIME";
	public static final String _RESPONSE_TIME = "RESPONSE_TIME";
	public static final String _DEV_RESP_TIME = "DEV_RESP_TIME";
	public static final String _TOTAL_CALLS = "TOTAL_CALLS";
	public static final String _CALL_PER_SEC = "CALL_PER_SEC";
	public static final String _SECURITY_FAULTS = "SECURITY_FAULTS";
	public static final String _SECURITY_FAULTS_PERCENT = "SECURITY_FAULTS_PERCENT";
    
	/**
	 * Each instance is built from the name string of the same name, though the order here differs
	 * from the order of the strings above.
	 */
	public static final SSTStatType TOTAL_FAULTS = new SSTStatType (_TOTAL_FAULTS);
	public static final SSTStatType FAULT_PERCENT = new SSTStatType (_FAULT_PERCENT);
	public static final SSTStatType FAULT_PER_SEC = new SSTStatType (_FAULT_PER_SEC);
	public static final SSTStatType TOTAL_CALLS = new SSTStatType (_TOTAL_CALLS);
	public static final SSTStatType CALL_PER_SEC = new SSTStatType (_CALL_PER_SEC);
	public static final SSTStatType TOTAL_MSG_SIZE = new SSTStatType (_TOTAL_MSG_SIZE);
	public static final SSTStatType REQUEST_SIZE = new SSTStatType (_REQUEST_SIZE);
	public static final SSTStatType REPLY_SIZE = new SSTStatType (_REPLY_SIZE);
	public static final SSTStatType THROUGHPUT = new SSTStatType (_THROUGHPUT);	
	public static final SSTStatType LOCAL_TIME = new SSTStatType (_LOCAL_TIME);
	public static final SSTStatType DOWNSTREAM_TIME = new SSTStatType (_DOWNSTREAM_TIME);
	public static final SSTStatType RESPONSE_TIME = new SSTStatType (_RESPONSE_TIME);
	public static final SSTStatType DEV_RESP_TIME = new SSTStatType (_DEV_RESP_TIME);
	public static final SSTStatType SECURITY_FAULTS = new SSTStatType (_SECURITY_FAULTS);
	public static final SSTStatType SECURITY_FAULTS_PERCENT = new SSTStatType (_SECURITY_FAULTS_PERCENT);

	/**
	 * Protected, so new kinds can only be created from this package or from subclasses.
	 */
	protected SSTStatType (String value)
	{
		super (value);
	}

	/**
	 * Looks up the name in the base lookup keyed by this class, then narrows the result with a
	 * cast. The cast relies on the lookup returning an instance of the class passed in.
	 */
	public static SSTStatType fromValue (String value)
	{
		return (SSTStatType)fromValue (SSTStatType.class, value);
	}

	public static SSTStatType fromString (String value)
	{
		// Same pattern as fromValue, but through the base fromString lookup.
		return (SSTStatType)fromString (SSTStatType.class, value);
	}
}
