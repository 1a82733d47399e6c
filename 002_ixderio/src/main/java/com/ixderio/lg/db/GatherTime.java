package com.ixderio.lg.db;

import com.ixderio.BaseUtil;
import com.ixderio.config.IReadOnlyFlag;
import com.ixderio.config.RDBBase;
import com.ixderio.config.RecordSet;
import com.ixderio.config.TimeInterval;
import com.ixderio.sql.DBType;
import com.ixderio.sql.SqlConnection;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Persisted gather interval: the recorded start and end plus the gather time and done marks, all
 * milliseconds since the epoch.
 */
public class GatherTime extends RDBBase implements IReadOnlyFlag, Cloneable, Serializable {

  private long itsGatherStart;
  private long itsGatherEnd;
  private long itsGatherTime;
  private long itsGatherDone;

  /**
   * Typed record set of GatherTime rows.
   */
  public static class RecSetOf extends RecordSet<GatherTime>
  {
    public RecSetOf()
    {
      super();
    }

    @SuppressWarnings("unused")
    public RecSetOf(int initialCapacity)
    {
      super(initialCapacity);
    }

    public RecSetOf(Collection<? extends GatherTime> c)
    {
      super(c);
    }

      public GatherTime typedGet(int pIdx)
      {
          return super.get(pIdx);
      }
  }


  /**
   * Database table holding these records.
   */
  protected static final String kRDBTable = "gathertime";

  public String fetchRDBTable()
  {
          return kRDBTable;
  }

 /**
  * Appends the names of the persisted interval fields.
  * @param pRDBUpdate is the update string being created.
  * @param pPrefix is the prefix value to prepend to each field name.  this is
  * used when the fields are part of one update message for multiple records.
  * @param pSuffix is the suffix to append to each field name used in multi-row updates.
  */
  public void addRDBFields(StringBuilder pRDBUpdate, String pPrefix, String pSuffix)
  {
                // Column order here must match addRDBParameters, populateRDBStatement and
                // readCustomRDBFields.
                pRDBUpdate.append(pPrefix).append("itsIntervalStart").append(pSuffix);
                pRDBUpdate.append(", ").append(pPrefix).append("itsIntervalEnd").append(pSuffix);
                pRDBUpdate.append(", ").append(pPrefix).append("itsGatherTime").append(pSuffix);
                pRDBUpdate.append(", ").append(pPrefix).append("itsGatherDone").append(pSuffix);
  }

  public void addRDBCompoundedFields(StringBuilder pRDBUpdate, String pPrefix, String pSuffix) {
      // Aggregated form over several rows: the earliest start and gather time, the latest end and
      // done.
      pRDBUpdate.append("MIN(").append(pPrefix).append("itsIntervalStart").append(pSuffix).append(")");
      pRDBUpdate.append(", ").append("MAX(").append(pPrefix).append("itsIntervalEnd").append(pSuffix).append(")");
      pRDBUpdate.append(", ").append("MIN(").append(pPrefix).append("itsGatherTime").append(pSuffix).append(")");
      pRDBUpdate.append(", ").append("MAX(").append(pPrefix).append("itsGatherDone").append(pSuffix).append(")");
  }


  /**
   * One placeholder per column named in addRDBFields.
   */
  public void addRDBParameters(StringBuilder pRDBUpdate)
  {
                pRDBUpdate.append("?,?,?,?");
  }

 /**
  * Sets the interval fields as timestamps.
  * @param pRDBUpdate is the statement being populated.
  * @param pField is the starting offset into the parameter list.
  * @return the offset in the parameter list after the last field set.
  */
  public int populateRDBStatement(PreparedStatement pRDBUpdate, int pField, final DBType pDBType) throws SQLException
  {
                // All four values are written as timestamps in the order start, end, gather time,
                // done.
                pRDBUpdate.setTimestamp(pField++, SqlConnection._getTimestamp(getGatherStart(), pDBType));
                pRDBUpdate.setTimestamp(pField++, SqlConnection._getTimestamp(getGatherEnd(), pDBType));
                pRDBUpdate.setTimestamp(pField++, SqlConnection._getTimestamp(getGatherTime(), pDBType));
                pRDBUpdate.setTimestamp(pField++, SqlConnection._getTimestamp(getGatherDone(), pDBType));

                return pField;
  }

      /**
  * Reads the interval fields, either as timestamps or as long values
  * depending on the column type.
  * @param pRDBQuery is the result set being read.
  * @param pField is the starting offset into the list.
  * @return the offset after the last field read.
  */
  public int readCustomRDBFields(ResultSet pRDBQuery, int pField) throws SQLException
  {
      // Throws if this instance is read only, before any field is overwritten.
      canBeModified();

      //this is a swizzle to handle pre/post migration implementations

      ResultSetMetaData aMetaData = pRDBQuery.getMetaData();
      // The type of the first column decides how all four are read: timestamps or plain longs.
      int aColType = aMetaData.getColumnType(pField);
      Timestamp t = null;
      if (aColType == Types.TIMESTAMP || aColType == Types.DATE) {
          // Start and end are read without a null check, while a null gather time or done leaves
          // the earlier value.
          itsGatherStart = pRDBQuery.getTimestamp(pField++).getTime();
          itsGatherEnd = pRDBQuery.getTimestamp(pField++).getTime();

          t = pRDBQuery.getTimestamp(pField++);
          if (t != null) {
              itsGatherTime = t.getTime();
          }
          t= pRDBQuery.getTimestamp(pField++);
          if (t != null) {
              itsGatherDone = t.getTime();
          }
      } else {
        itsGatherStart =  pRDBQuery.getLong(pField++);
        itsGatherEnd = pRDBQuery.getLong(pField++);

        itsGatherTime = pRDBQuery.getLong(pField++);
        itsGatherDone = pRDBQuery.getLong(pField++);

      }

      return pField;
  }

  public int readCustomCompoundRDBFields(ResultSet pRDBQuery, int pField, Object[] pAggregatedResults)
        throws SQLException {

        canBeModified();
      // The row is read first to advance pField; the four values it set are then overwritten from
      // the aggregates.
      pField = readCustomRDBFields(pRDBQuery, pField);


        // A null aggregate becomes 0.
        Long aMin = (Long) pAggregatedResults[0];
        Long aMax = (Long) pAggregatedResults[1];

        // start and gather time take the second aggregated value, end and done the first
        itsGatherStart = aMax == null ? 0 : aMax;
        itsGatherEnd = aMin == null ? 0 : aMin;

        itsGatherTime = aMax == null ?  0 : aMax;
        itsGatherDone = aMin == null ?  0 : aMin;

      return pField;
    }

  /**
   * getGatherStart: The start time for the interval of time recorded in this
   * GatherTime object.
   * @return a long value which is the number of milliseconds from the epoch as
   * a UNIX date.
   */
	public long getGatherStart()
	{
		return itsGatherStart;
	}
	
	/**
	 * setGatherStart: The start time for the interval of time recorded in this
	 * object.
	 * @param pStart is the number of milliseconds from the epoch as a UNIX date
	 * for the start of the interval.
	 */
	public void setGatherStart(long pStart)
	{
                canBeModified();
		itsGatherStart = pStart;
	}

	/**
	 * getGatherEnd: The end time for the interval of time recorded in this
	 * GatherTime object.
	 * @return a long value which is the number of milliseconds from the epoch as
	 * a UNIX date.
	 */
	public long getGatherEnd()
	{
		return itsGatherEnd;
	}

	/**
	 * setGatherEnd: The end time for the interval of time recorded in this
	 * object.
	 * @param pStop is the number of milliseconds from the epoch as a UNIX date
	 * for the end of the interval.
	 */
	public void setGatherEnd(long pStop)
	{
                canBeModified();
		itsGatherEnd = pStop;
	}

        /**
	 * getGatherTime: The start time for the interval of time that the data is
	 * currently being gathered from the event cache.  The events should be
	 * posted to the repository before this time is saved.
	 * @return a long value which is the number of milliseconds from the epoch as
	 * a UNIX date.
	 */
	public long getGatherTime()
	{
		return itsGatherTime;
	}
	
	/**
	 * setGatherTime: The start time for the interval of time that the data is
	 * being gathered from the event cache.
	 * @param pTime is the number of milliseconds from the epoch as a UNIX date
	 * for the gather start time.
	 */
	public void setGatherTime(long pTime)
	{
                canBeModified();
		itsGatherTime = pTime;
	}

        /**
	 * getGatherDone: The end time for the interval of time that has been posted
	 * to the repository.
	 * @return a long value which is the number of milliseconds from the epoch as
	 * a UNIX date.
	 */
	public long getGatherDone()
	{
		return itsGatherDone;
	}
	
	/**
	 * setGatherDone: The end time for the interval of time that is posted to
	 * the repository.
	 * @param pDone is the number of milliseconds from the epoch as a UNIX date
	 * for the gather end time.
	 */
	public void setGatherDone(long pDone)
	{
                canBeModified();
		itsGatherDone = pDone;
	}



	/**
     * toString
     * @return a readable string denoting the instance.
     */
    public String toString()
    {
	   // Only non-zero start and end are printed; gather time and done are left out.
	   StringBuilder iBuf = new StringBuilder(256);

	   if (itsGatherStart != 0)
	   {
	     iBuf.append("GatherStart:").append(new Date(itsGatherStart)).append("\n");
       }
       if (itsGatherEnd != 0)
       {
	     iBuf.append("GatherEnd:").append(new Date(itsGatherEnd)).append("\n");
	   }
       return iBuf.toString();
    }
    
  	/**
	 * EntryKey - Method User to match Interval in a vector:
	 * We will key an action entry only with their end time
	 * @return a Long representing the end time as the unique key
	 */
    public Long fetchEntryKey()
	{return BaseUtil.LongValue(getGatherEnd());}
    
    public long fetchIntervalStart()
    {
    	return getGatherStart();
    }
    
    public long fetchIntervalEnd()
    {
    	return getGatherEnd();
    }
    
    public TimeInterval fetchInterval()
    {
    	return new TimeInterval(getGatherStart(), getGatherEnd());
    }
    
    /**
     * Sets both the recorded interval and the gather marks to the same start and end.
     */
    public void updateInterval(long pStart, long pEnd)
    {
        canBeModified();
    	itsGatherStart = pStart;
    	itsGatherEnd = pEnd;
    	itsGatherTime = pStart;
    	itsGatherDone = pEnd;
    }
    
    /**
	 * Returns the RDB key of this record.
     */

    public String fetchRDBKey()
    {
	   return getRDBKey();
	}

    @Override
    protected Object clone() throws CloneNotSupportedException {
        GatherTime aCopy = (GatherTime) super.clone();
        // The copy is made writable even if the original was read only.
        aCopy.makeReadOnly(false);
        return aCopy;
    }

    /**
    * Provides an external representation of the object as a history record.
    *
    * @param pDate The reference date to base time offsets from
    * @param pPrefix The first portion of the history record
    * @param pHistory The string buffer to write the history to
    */
   	public void outToHistory(long pDate, String pPrefix, StringBuilder pHistory)
   	{
   		pHistory.append(pPrefix);
		// Offsets from pDate are written in whole seconds, truncated toward zero.
		pHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString((itsGatherStart - pDate) / 1000));
		pHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString((itsGatherEnd - pDate) / 1000));
	}
	
 	protected String inFromHistory(long pDate, StringTokenizer pDetails)
 	{
 		// The first token is the key; the next two are the start and end offsets.
 		String  aKey = pDetails.nextToken();
		// The offsets are in seconds and pDate in milliseconds, as outToHistory writes them.
		itsGatherStart = (Long.parseLong(pDetails.nextToken()) * 1000) + pDate;
		itsGatherEnd = (Long.parseLong(pDetails.nextToken()) * 1000) + pDate;

		itsGatherTime = itsGatherStart;
		itsGatherDone = itsGatherEnd;

		return aKey;
	}
    
 }
