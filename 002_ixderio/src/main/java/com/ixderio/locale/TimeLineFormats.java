package com.ixderio.locale;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;

/**
 * Various formats for the timeline
 */
public class TimeLineFormats extends BaseData
{
	/**
	 * Year large formats
	 */
	private VectorOfString itsYearLargeFormats;
	/**
	 * Year main formats
	 */
	private VectorOfString itsYearMainFormats;
	/**
	 * Month large formats
	 */
	private VectorOfString itsMonthLargeFormats;
	/**
	 * Month main formats
	 */
	private VectorOfString itsMonthMainFormats;
	/**
	 * Month small formats
	 */
	private VectorOfString itsMonthSmallFormats;
	/**
	 * Quarter small formats
	 */
	private VectorOfString itsQuarterSmallFormats;
	/**
	 * Week large formats
	 */
	private VectorOfString itsWeekLargeFormats;
	/**
	 * Week main formats
	 */
	private VectorOfString itsWeekMainFormats;
	/**
	 * Week small formats
	 */
	private VectorOfString itsWeekSmallFormats;
	/**
	 * Day large formats
	 */
	private VectorOfString itsDayLargeFormats;
	/**
	 * Day main formats
	 */
	private VectorOfString itsDayMainFormats;
	/**
	 * Day small formats
	 */
	private VectorOfString itsDaySmallFormats;
	/**
	 * Hour large formats
	 */
	private VectorOfString itsHourLargeFormats;
	/**
	 * Hour main formats
	 */
	private VectorOfString itsHourMainFormats;
	/**
	 * Minute main formats
	 */
	private VectorOfString itsMinuteMainFormats;
	
	/**
	 * Constructor - set isPublished to true.
	 */
	public TimeLineFormats()
	{
		// Marks this data as published from the start, so instances built by the no-argument
		// constructor never begin in the unpublished state.
		_setIsPublished( true );
	}

	/**
	 * @return year large formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getYearLargeFormats() throws APIException
	{
		get();
		// Every getter calls get() before reading its field, so whatever checks or loading
		// BaseData does on read happen before the value is handed out; reading the field directly
		// would skip them.
		return itsYearLargeFormats;
	}

	/**
	 * @return year main format
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getYearMainFormats() throws APIException
	{
		get();
		// The list is returned as held, not copied, so a caller that changes it changes this
		// object's state without going through preSet and postSet.
		return itsYearMainFormats;
	}

	/**
	 * @param yearLargeFormats
	 * 
	 * @throws APIException 
	 */
	public void setYearLargeFormats( VectorOfString yearLargeFormats ) throws APIException
	{
		// Setters always bracket the assignment with preSet and postSet; if preSet throws
		// APIException the field is left unchanged.
		preSet();
		// The caller's list is stored by reference, so later changes the caller makes to it show
		// up here. Null is accepted and stored as is.
		itsYearLargeFormats = yearLargeFormats;
		// postSet runs only after the new value is in place, so any work it does sees the updated
		// field. Assigning a field without this pair bypasses BaseData's bookkeeping.
		postSet();
	}

	/**
	 * @param yearMainFormats
	 * 
	 * @throws APIException 
	 */
	public void setYearMainFormats( VectorOfString yearMainFormats ) throws APIException
	{
		preSet();
		itsYearMainFormats = yearMainFormats;
		postSet();
	}

	/**
	 * @return month large formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getMonthLargeFormats() throws APIException
	{
		get();
		// Month has large, main and small format lists. Year and hour have no small list, quarter
		// has only small, and minute has only main.
		return itsMonthLargeFormats;
	}

	/**
	 * @return month main formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getMonthMainFormats() throws APIException
	{
		get();
		return itsMonthMainFormats;
	}

	/**
	 * @return month small formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getMonthSmallFormats() throws APIException
	{
		get();
		return itsMonthSmallFormats;
	}

	/**
	 * @param monthLargeFormats
	 * 
	 * @throws APIException 
	 */
	public void setMonthLargeFormats( VectorOfString monthLargeFormats ) throws APIException
	{
		preSet();
		itsMonthLargeFormats = monthLargeFormats;
		postSet();
	}

	/**
	 * @param monthMainFormats
	 * 
	 * @throws APIException 
	 */
	public void setMonthMainFormats( VectorOfString monthMainFormats ) throws APIException
	{
		preSet();
		itsMonthMainFormats = monthMainFormats;
		postSet();
	}

	/**
	 * @param monthSmallFormats
	 * 
	 * @throws APIException 
	 */
	public void setMonthSmallFormats( VectorOfString monthSmallFormats ) throws APIException
	{
		preSet();
		itsMonthSmallFormats = monthSmallFormats;
		postSet();
	}

	/**
	 * @return quarter small formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getQuarterSmallFormats() throws APIException
	{
		get();
		// Quarter is the only unit with just a small format list. Code that loops over every unit
		// and size must not assume the other sizes exist here.
		return itsQuarterSmallFormats;
	}

	/**
	 * @param quarterSmallFormats
	 * 
	 * @throws APIException 
	 */
	public void setQuarterSmallFormats( VectorOfString quarterSmallFormats ) throws APIException
	{
		// Same preSet, assign, postSet order as the other setters, so a failed preSet leaves the
		// previous quarter formats in place.
		preSet();
		itsQuarterSmallFormats = quarterSmallFormats;
		postSet();
	}

	/**
	 * @return week large formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getWeekLargeFormats() throws APIException
	{
		get();
		return itsWeekLargeFormats;
	}

	/**
	 * @return week main formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getWeekMainFormats() throws APIException
	{
		get();
		return itsWeekMainFormats;
	}

	/**
	 * @return week small formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getWeekSmallFormats() throws APIException
	{
		get();
		return itsWeekSmallFormats;
	}

	/**
	 * @param weekLargeFormats
	 * 
	 * @throws APIException 
	 */
	public void setWeekLargeFormats( VectorOfString weekLargeFormats ) throws APIException
	{
		preSet();
		itsWeekLargeFormats = weekLargeFormats;
		postSet();
	}

	/**
	 * @param weekMainFormats
	 * 
	 * @throws APIException 
	 */
	public void setWeekMainFormats( VectorOfString weekMainFormats ) throws APIException
	{
		preSet();
		itsWeekMainFormats = weekMainFormats;
		postSet();
	}

	/**
	 * @param weekSmallFormats
	 * 
	 * @throws APIException 
	 */
	public void setWeekSmallFormats( VectorOfString weekSmallFormats ) throws APIException
	{
		preSet();
		itsWeekSmallFormats = weekSmallFormats;
		postSet();
	}

	/**
	 * @return day large formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getDayLargeFormats() throws APIException
	{
		get();
		return itsDayLargeFormats;
	}

	/**
	 * @return day main formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getDayMainFormats() throws APIException
	{
		get();
		return itsDayMainFormats;
	}

	/**
	 * @return day small formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getDaySmallFormats() throws APIException
	{
		get();
		return itsDaySmallFormats;
	}

	/**
	 * @param dayLargeFormats
	 * 
	 * @throws APIException 
	 */
	public void setDayLargeFormats( VectorOfString dayLargeFormats ) throws APIException
	{
		preSet();
		itsDayLargeFormats = dayLargeFormats;
		postSet();
	}

	/**
	 * @param dayMainFormats
	 * 
	 * @throws APIException 
	 */
	public void setDayMainFormats( VectorOfString dayMainFormats ) throws APIException
	{
		preSet();
		itsDayMainFormats = dayMainFormats;
		postSet();
	}

	/**
	 * @param daySmallFormats
	 * 
	 * @throws APIException 
	 */
	public void setDaySmallFormats( VectorOfString daySmallFormats ) throws APIException
	{
		preSet();
		itsDaySmallFormats = daySmallFormats;
		postSet();
	}

	/**
	 * @return hour large formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getHourLargeFormats() throws APIException
	{
		get();
		return itsHourLargeFormats;
	}

	/**
	 * @return hour main formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getHourMainFormats() throws APIException
	{
		get();
		return itsHourMainFormats;
	}

	/**
	 * @param hourLargeFormats
	 * 
	 * @throws APIException 
	 */
	public void setHourLargeFormats( VectorOfString hourLargeFormats ) throws APIException
	{
		preSet();
		itsHourLargeFormats = hourLargeFormats;
		postSet();
	}

	/**
	 * @param hourMainFormats
	 * 
	 * @throws APIException 
	 */
	public void setHourMainFormats( VectorOfString hourMainFormats ) throws APIException
	{
		preSet();
		itsHourMainFormats = hourMainFormats;
		postSet();
	}

	/**
	 * @return minute main formats
	 * 
	 * @throws APIException 
	 */
	public VectorOfString getMinuteMainFormats() throws APIException
	{
		get();
		// Minute is the finest unit kept here and has only a main format list.
		return itsMinuteMainFormats;
	}

	/**
	 * @param minuteMainFormats
	 * 
	 * @throws APIException 
	 */
	public void setMinuteMainFormats( VectorOfString minuteMainFormats ) throws APIException
	{
		preSet();
		// Adding a new format field means following this same pattern, with get() in the getter
		// and preSet and postSet around the assignment, and adding the matching field to
		// TimeLineFormatsTO.
		itsMinuteMainFormats = minuteMainFormats;
		postSet();
	}
}
