package com.ixderio.locale;

import com.ixderio.VectorOfString;

import java.io.Serializable;

/**
 * Various formats for the timeline
 */
public class TimeLineFormatsTO implements Serializable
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
	 * @return year large formats
	 */
	public VectorOfString getYearLargeFormats()
	{
		// Plain accessor with no get() call or checks, unlike TimeLineFormats. It returns the
		// stored reference, which may be null if the value was never set.
		return itsYearLargeFormats;
	}

	/**
	 * @return year main format
	 */
	public VectorOfString getYearMainFormats()
	{
		// Fields start as null, so a newly constructed instance returns null from every getter
		// until the matching setter runs.
		return itsYearMainFormats;
	}

	/**
	 * @param yearLargeFormats
	 */
	public void setYearLargeFormats( VectorOfString yearLargeFormats )
	{
		// Stores the caller's list by reference without a copy. Null is accepted and there are no
		// preSet or postSet hooks.
		itsYearLargeFormats = yearLargeFormats;
	}

	/**
	 * @param yearMainFormats
	 */
	public void setYearMainFormats( VectorOfString yearMainFormats )
	{
		itsYearMainFormats = yearMainFormats;
	}

	/**
	 * @return month large formats
	 */
	public VectorOfString getMonthLargeFormats()
	{
		return itsMonthLargeFormats;
	}

	/**
	 * @return month main formats
	 */
	public VectorOfString getMonthMainFormats()
	{
		return itsMonthMainFormats;
	}

	/**
	 * @return month small formats
	 */
	public VectorOfString getMonthSmallFormats()
	{
		return itsMonthSmallFormats;
	}

	/**
	 * @param monthLargeFormats
	 */
	public void setMonthLargeFormats( VectorOfString monthLargeFormats )
	{
		itsMonthLargeFormats = monthLargeFormats;
	}

	/**
	 * @param monthMainFormats
	 */
	public void setMonthMainFormats( VectorOfString monthMainFormats )
	{
		itsMonthMainFormats = monthMainFormats;
	}

	/**
	 * @param monthSmallFormats
	 */
	public void setMonthSmallFormats( VectorOfString monthSmallFormats )
	{
		itsMonthSmallFormats = monthSmallFormats;
	}

	/**
	 * @return quarter small formats
	 */
	public VectorOfString getQuarterSmallFormats()
	{
		// This class has the same fields as TimeLineFormats, one per unit and size. Quarter again
		// has only the small list.
		return itsQuarterSmallFormats;
	}

	/**
	 * @param quarterSmallFormats
	 */
	public void setQuarterSmallFormats( VectorOfString quarterSmallFormats )
	{
		// Any field added to TimeLineFormats needs a matching field and accessors here, or that
		// value is lost when data moves through this object.
		itsQuarterSmallFormats = quarterSmallFormats;
	}

	/**
	 * @return week large formats
	 */
	public VectorOfString getWeekLargeFormats()
	{
		return itsWeekLargeFormats;
	}

	/**
	 * @return week main formats
	 */
	public VectorOfString getWeekMainFormats()
	{
		return itsWeekMainFormats;
	}

	/**
	 * @return week small formats
	 */
	public VectorOfString getWeekSmallFormats()
	{
		return itsWeekSmallFormats;
	}

	/**
	 * @param weekLargeFormats
	 */
	public void setWeekLargeFormats( VectorOfString weekLargeFormats )
	{
		itsWeekLargeFormats = weekLargeFormats;
	}

	/**
	 * @param weekMainFormats
	 */
	public void setWeekMainFormats( VectorOfString weekMainFormats )
	{
		itsWeekMainFormats = weekMainFormats;
	}

	/**
	 * @param weekSmallFormats
	 */
	public void setWeekSmallFormats( VectorOfString weekSmallFormats )
	{
		itsWeekSmallFormats = weekSmallFormats;
	}

	/**
	 * @return day large formats
	 */
	public VectorOfString getDayLargeFormats()
	{
		return itsDayLargeFormats;
	}

	/**
	 * @return day main formats
	 */
	public VectorOfString getDayMainFormats()
	{
		return itsDayMainFormats;
	}

	/**
	 * @return day small formats
	 */
	public VectorOfString getDaySmallFormats()
	{
		return itsDaySmallFormats;
	}

	/**
	 * @param dayLargeFormats
	 */
	public void setDayLargeFormats( VectorOfString dayLargeFormats )
	{
		itsDayLargeFormats = dayLargeFormats;
	}

	/**
	 * @param dayMainFormats
	 */
	public void setDayMainFormats( VectorOfString dayMainFormats )
	{
		itsDayMainFormats = dayMainFormats;
	}

	/**
	 * @param daySmallFormats
	 */
	public void setDaySmallFormats( VectorOfString daySmallFormats )
	{
		itsDaySmallFormats = daySmallFormats;
	}

	/**
	 * @return hour large formats
	 */
	public VectorOfString getHourLargeFormats()
	{
		return itsHourLargeFormats;
	}

	/**
	 * @return hour main formats
	 */
	public VectorOfString getHourMainFormats()
	{
		return itsHourMainFormats;
	}

	/**
	 * @param hourLargeFormats
	 */
	public void setHourLargeFormats( VectorOfString hourLargeFormats )
	{
		itsHourLargeFormats = hourLargeFormats;
	}

	/**
	 * @param hourMainFormats
	 */
	public void setHourMainFormats( VectorOfString hourMainFormats )
	{
		itsHourMainFormats = hourMainFormats;
	}

	/**
	 * @return minute main formats
	 */
	public VectorOfString getMinuteMainFormats()
	{
		// The field set is the same in both classes, so every field in one must have a partner in
		// the other.
		return itsMinuteMainFormats;
	}

	/**
	 * @param minuteMainFormats
	 */
	public void setMinuteMainFormats( VectorOfString minuteMainFormats )
	{
		// The class implements Serializable, so each stored VectorOfString must itself serialize.
		// Otherwise writing an instance fails at runtime, not at compile time.
		itsMinuteMainFormats = minuteMainFormats;
	}
}
