/*
 * Tracks a current status code and the worst code seen since the last Reset. Alongside the worst
 * code it keeps when that level was first reached, how many times it was set, and whether it has
 * been alerted and logged. SetCode is the path that validates codes and updates this worst-state;
 * the plain setters assign directly. cloneIfChanged returns an updated copy only when the code or
 * description changes, so the previous object stays as it was.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.Util;

import java.io.Serializable;

public class Status implements Serializable, Cloneable 
{
/*
 *								M E M B E R S
 *								==============
 */
  public static final int OK = 1;
  /**
   * Codes are ordered by severity, with a larger value being worse; SetCode relies on this
   * ordering.
   */
  public static final int WARNING = 2;
  public static final int ALERT = 3;
  /**
   * FAILED is an alias of ALERT, not a fourth level.
   */
  public static final int FAILED = ALERT;
  
  private int itsCode;
  private int itsWorstStatus;
  private long itsWorstStatusFirstTime;
  private int itsWorstStatusCount;
  private boolean itHasBeenAlerted;
  private boolean itHasBeenLogged;
   
  private String itsDescription;
/*
 *								METHODS
 *								=======
 */
/*
 *							S P E C I A L - M E T H O D S
 *							=============================
 */
public Status()
{
  // Starts at OK with empty worst-state tracking and no description.
  Reset();
  itsDescription = null;
}	// 

/*
 *							A C C E S S O R - M E T H O D S
 *							===============================
 */
public int getCode() 
{
  return this.itsCode;
}	// getCode
public void setCode (int theCode) throws APIException
{
  // Stamps the change with the current wall-clock time in milliseconds.
  this.SetCode(theCode, System.currentTimeMillis());
}	// setCode

/*
 *							OTHER - M E T H O D S
 *							=====================
 */
   
	public void SetCode (int theCode, long theTime) throws APIException
	{
		// Validation
		if (theCode!=OK && theCode!=WARNING && theCode!=ALERT)
			throw new APIInvalidParamException("value", new Integer(theCode));
			
		this.itsCode = theCode;

	   // Returning to OK changes only the current code; the worst-state and its flags stay until
	   // Reset.
	   if (this.itsCode==OK)
	   	return;
	   // End of if		

		if (theCode > this.itsWorstStatus)
		{
			// The new status is worst
			this.itsWorstStatus = theCode;
			// A worse code restarts tracking: WARNING at 100, WARNING at 200, then ALERT at 300
			// leaves worst ALERT, count 1, first time 300, with both flags cleared so it is
			// alerted and logged again.
			this.itsWorstStatusCount = 1;
			this.itsWorstStatusFirstTime = theTime;
			this.itHasBeenAlerted = false;
			this.itHasBeenLogged = false;
		}
		else if (theCode == this.itsWorstStatus)
		{
		   // A lower non-OK code leaves the worst-state unchanged.
		   this.itsWorstStatusCount++;
		}
		// End of if
	}	// SetCode

	public boolean IsAlertingRequired()
	{
	   // True once something worse than OK has been seen, until setHasBeenAlerted(true) is called.
	   return (this.itHasBeenAlerted==false && this.itsWorstStatus!=Status.OK);
	}	// IsAlertingRequired

  public String getDescription() 
  {
    return this.itsDescription;
  }	// getDescription
	public void setDescription (String theDescription)
  {
  	this.itsDescription = theDescription;
  }	// setDescription

  public void Reset() 
  {
	   this.itsCode = OK;
	   this.itsWorstStatus = OK;
	   this.itsWorstStatusFirstTime = 0L;
	   this.itsWorstStatusCount = 0;
	   this.itHasBeenAlerted = false;
	   this.itHasBeenLogged = false;
  }	// Reset

  public int getWorstStatus()
  {
    return this.itsWorstStatus;
  }	// getWorstStatus
  /**
   * Assigns without the range check that SetCode applies.
   */
  public void setWorstStatus (int theStatus)
  {
    this.itsWorstStatus = theStatus;
  }	// setWorstStatus

  public long getWorstStatusFirstTime()
  {
    return this.itsWorstStatusFirstTime;
  }	// getWorstStatusFirstTime
	public void setWorstStatusFirstTime (long theTime)
  {
    this.itsWorstStatusFirstTime = theTime;
  }	// setWorstStatusFirstTime

  public int getWorstStatusCount()
  {
    return this.itsWorstStatusCount;
  }	// getWorstStatusCount
	public void setWorstStatusCount (int theCount)
  {
    this.itsWorstStatusCount = theCount;
  }	// setWorstStatusCount

  public boolean getHasBeenAlerted()
  {
    return this.itHasBeenAlerted;
  }	// getHasBeenAlerted

	public void setHasBeenAlerted (boolean hasBeenAlerted)
  {
    this.itHasBeenAlerted = hasBeenAlerted;
  }	// setHasBeenAlerted

	public boolean IsLoggingRequired()
	{
	   return (this.itHasBeenLogged==false && this.itsWorstStatus!=Status.OK);
	}	// IsLoggingRequired

  public boolean getHasBeenLogged()
  {
    return this.itHasBeenLogged;
  }	// getHasBeenLogged

	public void setHasBeenLogged (boolean hasBeenLogged)
  {
    this.itHasBeenLogged = hasBeenLogged;
  }	// setHasBeenLogged


  public Object	clone()	throws CloneNotSupportedException
  {
    	return super.clone();
  }	// clone
  
	public boolean equals(Object o)
	{
	  if (this == o) return true;
	  if (o == null) return false;
	  
	  if (getClass() != o.getClass()) return false;
	
	  final Status other = (Status)o;
	  
	  // Compares every field, including the worst-state bookkeeping, so two statuses with the same
	  // code can still differ.
	  return (itsCode == other.itsCode && itsWorstStatus == other.itsWorstStatus && itsWorstStatusFirstTime == other.itsWorstStatusFirstTime
	  			&& itsWorstStatusCount == other.itsWorstStatusCount && itHasBeenAlerted == other.itHasBeenAlerted
	  			&& itHasBeenLogged == other.itHasBeenLogged
	  			&& BaseUtil.equals(itsDescription, other.itsDescription));
	}	// equals
	

	/**
	 * Returns null when nothing changes; a null theOld yields a fresh Status. The copy keeps the
	 * old worst-state, which setCode then updates: an old WARNING with worst count 2 and a new
	 * ALERT give worst ALERT, count 1.
	 */
	public static Status cloneIfChanged(Status theOld, int theNewStatus, String theNewDescription)
		throws APIException
	{
		// Same code and same description : Nothing to do
		if (theOld!=null && theNewStatus==theOld.itsCode && Util.equals(theNewDescription, theOld.itsDescription))	
			return null;

		// Clone object
		Status sp;		
		try
		{
			// Object.clone copies every field, all primitives or a String, so changing the copy
			// leaves theOld as it was.
			if (theOld!=null)
				sp = (Status)theOld.clone();
			else
				sp = new Status();
		}
		catch (CloneNotSupportedException e)
		{
			throw new APIException(e, ApplicationMessages.CLONE_NOT_SUPPORTED_EX);
		}
		
		// Set new values
		sp.setCode(theNewStatus);
		sp.setDescription(theNewDescription);
		
		// Done
		return sp;
	}	// cloneIfChanged
	
//------------------------------------------------------------------------------------------------------------------------
} // Status
