/*
 * Carries export profile data as a plain Serializable object. It flattens the profile's key ID,
 * key name, description and items together with the status fields: last success, last attempt,
 * message and detail message. Unlike the BaseData classes, its accessors call no get(), preSet()
 * or postSet(); each one reads or assigns its field directly. It has no field for the last
 * uploaded hash.
 */
package com.ixderio.deployment;

import com.ixderio.TypedVector;
import com.ixderio.soapstation.db.ExportItem;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

public class ExportProfileTO implements Serializable
{

	////////////////////////////////////////////////////////////////////////////////////

	public static class VectorOf extends TypedVector<ExportProfileTO>
	{
		public VectorOf() { super(); }
		public VectorOf(int theCapacity) { super(theCapacity); }
		/**
		 * Creates a list with capacity 1 that already holds the given transfer object.
		 */
		public VectorOf(ExportProfileTO theTO) { super(1); add(theTO); }
		public VectorOf(Collection<? extends ExportProfileTO> theC) { super(theC); }
		public ExportProfileTO typedGet(int theIndex) { return get(theIndex); }
	}

	////////////////////////////////////////////////////////////////////////////////////

	private String itsKeyID;
	private String itsKeyName;
	private String itsDescription;
	/**
	 * Holds whatever list reference setItems received, and getItems hands that same reference
	 * back, so changes made to the list through either side show up in both.
	 */
	private ExportItem.VectorOf itsItems;
	/**
	 * The Date fields store the object passed in and return it unchanged, so callers share one
	 * mutable Date with this object.
	 */
	private Date itsLastSuccess;
	private Date itsLastAttempt;
	private String itsMessage;
	private String itsDetailMessage;

	////////////////////////////////////////////////////////////////////////////////////

	public String getKeyID()
	{
		return itsKeyID;
	}

	public void setKeyID(String keyID)
	{
		itsKeyID = keyID;
	}

	public String getKeyName()
	{
		return itsKeyName;
	}

	public void setKeyName(String keyName)
	{
		itsKeyName = keyName;
	}

	public String getDescription()
	{
		return itsDescription;
	}

	public void setDescription(String theDescription)
	{
		itsDescription = theDescription;
	}

	/**
	 * Returns null until setItems has been called.
	 */
	public ExportItem.VectorOf getItems()
        {
            return itsItems;
        }
        
	public void setItems(ExportItem.VectorOf theExportItems)
        {
            itsItems = theExportItems;
        }
        
	public Date getLastSuccess()
	{
		return itsLastSuccess;
	}

	public void setLastSuccess(Date theLastSuccess)
	{
		itsLastSuccess = theLastSuccess;
	}

	public Date getLastAttempt()
	{
		return itsLastAttempt;
	}

	public void setLastAttempt(Date theLastAttempt)
	{
		itsLastAttempt = theLastAttempt;
	}

	public String getMessage()
	{
		return itsMessage;
	}

	public void setMessage(String theMessage)
	{
		itsMessage = theMessage;
	}

	public String getDetailMessage()
	{
		return itsDetailMessage;
	}

	public void setDetailMessage(String theDetailMessage)
	{
		itsDetailMessage = theDetailMessage;
	}

	////////////////////////////////////////////////////////////////////////////////////

}
