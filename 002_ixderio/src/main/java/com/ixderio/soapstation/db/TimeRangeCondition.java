/*
 * Decides whether the current moment falls inside a recurring schedule, and renders that schedule
 * as readable text. doEval takes the clock once, then runs checkInitialValues for the time-of-day
 * and date bounds. It then runs at most one of the daily, weekly or monthly checks and finally
 * applies negation. The monthly ordinal checks use getDay and adjustDay to find the target date
 * for the current month and compare it with today. expr and the formatting helpers read locale
 * data from one static provider shared by every instance, and fall back to built-in English labels
 * and fixed formats when no provider or locale data is present. subValidate adds field errors to a
 * caller's list.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.Util;
import com.ixderio.locale.LocaleInfoTO;
import com.ixderio.locale.LocaleInfoUtil;
import com.ixderio.runtime.IExecutionCtx;

import java.util.Calendar;
import java.util.List;

/**
 * Each property follows one pattern: its getter calls get() before reading the field, and its
 * setter wraps the assignment in preSet() and postSet().
 */
@SuppressWarnings("serial")
public class TimeRangeCondition extends Condition
{
    /**
     * Plain labels that expr joins into the schedule text; _setTime also searches for the AM label
     * to tell morning from afternoon.
     */
    protected static final String TIMERANGE_AMMSG = "AM";
    protected static final String TIMERANGE_PMMSG = "PM";
    protected static final String TIMERANGE_DATESEP = "/";
    protected static final String TIMERANGE_NOTMSG = "NOT";
    protected static final String TIMERANGE_EVERYMSG = "EVERY";
    protected static final String TIMERANGE_DAYSMSG = "day(s)";
    protected static final String TIMERANGE_RECURMSG = "Recur every";
    protected static final String TIMERANGE_WEEKSONMSG = "weeks on";
    protected static final String TIMERANGE_SUNMSG = "Sun";
    protected static final String TIMERANGE_MONMSG = "Mon";
    protected static final String TIMERANGE_TUEMSG = "Tue";
    protected static final String TIMERANGE_WEDMSG = "Wed";
    protected static final String TIMERANGE_THURMSG = "Thur";
    protected static final String TIMERANGE_FRIMSG = "Fri";
    protected static final String TIMERANGE_SATMSG = "Sat";
    protected static final String TIMERANGE_DAYMSG = "Day";
    protected static final String TIMERANGE_OFEVERYMSG = "of every";
    protected static final String TIMERANGE_MONTHSMSG = "month(s)";
    protected static final String TIMERANGE_THEMSG = "The";
    protected static final String TIMERANGE_ONORBEFOREMSG = "on or before day";
    protected static final String TIMERANGE_BETWEENMSG = "between";
    protected static final String TIMERANGE_ANDMSG = "and";
    protected static final String TIMERANGE_STARTDATE = "start from";
    protected static final String TIMERANGE_ENDDATE = "end by";
    protected static final String TIMERANGE_BEFORE = "before";
    protected static final String TIMERANGE_AFTER = "after";

    /** RANGE TYPE */
    protected TimeRangeType itsTimeRangeType;
    /**
     * Selects which type-specific check doEval runs and which branch expr renders; any other value
     * leaves only the bounds in checkInitialValues.
     */
    public TimeRangeType getTimeRangeType() throws APIException { get(); return itsTimeRangeType; }
    public void setTimeRangeType(TimeRangeType timeRangeType) throws APIException { preSet(); itsTimeRangeType = timeRangeType; postSet(); }
    
    /** TIME RANGE (time bounds) */
    protected Calendar itsStartTime;
    /**
     * Only the hour of day and the minute count here (see timeCompare); the date part of this
     * Calendar is ignored.
     */
    public Calendar getStartTime() throws APIException { get(); return itsStartTime; }
    public void setStartTime(Calendar startTime) throws APIException { preSet(); itsStartTime = startTime; postSet(); }
    
    protected Calendar itsEndTime;
    public Calendar getEndTime() throws APIException { get(); return itsEndTime; }
    public void setEndTime(Calendar endTime) throws APIException { preSet(); itsEndTime = endTime; postSet(); }

    /**
     * One means every day, more than one means every N days counted from the activate date, and
     * zero or less means weekdays only.
     */
    protected Integer itsDailyFrequency;
    public Integer getDailyFrequency() throws APIException { get(); return itsDailyFrequency; }
    public void setDailyFrequency(Integer dailyFrequency) throws APIException { preSet(); itsDailyFrequency = dailyFrequency; postSet(); }

    /**
     * The number of weeks between active weeks, counted from the activate date; zero makes every
     * weekly check fail.
     */
    protected Integer itsWeeklyFrequency;
    public Integer getWeeklyFrequency() throws APIException { get(); return itsWeeklyFrequency; }
    public void setWeeklyFrequency(Integer weeklyFrequency) throws APIException { preSet(); itsWeeklyFrequency = weeklyFrequency; postSet(); }

    /**
     * The number of months between active months, counted in calendar months from the activate
     * date; zero makes every monthly check fail.
     */
    protected Integer itsMonthlyFrequency;
    public Integer getMonthlyFrequency() throws APIException { get(); return itsMonthlyFrequency; }
    public void setMonthlyFrequency(Integer monthlyFrequency) throws APIException { preSet(); itsMonthlyFrequency = monthlyFrequency; postSet(); }

    /**
     * The bit position is the Calendar day constant, so SUNDAY_MAP is 1<<1 = 2 and SATURDAY_MAP is
     * 1<<7 = 128, and bit 0 is never used. This lets a day be tested with 1 <<
     * now.get(DAY_OF_WEEK).
     */
    public static final int SUNDAY_MAP      = 1 << Calendar.SUNDAY     ;
    public static final int MONDAY_MAP      = 1 << Calendar.MONDAY     ;
    public static final int TUESDAY_MAP     = 1 << Calendar.TUESDAY    ;
    public static final int WEDNESDAY_MAP   = 1 << Calendar.WEDNESDAY  ;
    public static final int THURSDAY_MAP    = 1 << Calendar.THURSDAY   ;
    public static final int FRIDAY_MAP      = 1 << Calendar.FRIDAY     ;
    public static final int SATURDAY_MAP    = 1 << Calendar.SATURDAY   ;
    /**
     * The OR of the *_MAP bits for the selected days. The weekly check tests today's bit against
     * it, and expr lists the set bits.
     */
    protected Integer itsDaysOfWeekMap;
    public Integer getDaysOfWeekMap() throws APIException { get(); return itsDaysOfWeekMap; }
    public void setDaysOfWeekMap(Integer v) throws APIException { preSet(); itsDaysOfWeekMap = v; postSet(); }

    /**
     * Monday to Friday gives 4|8|16|32|64 = 124, and Saturday plus Sunday gives 128|2 = 130.
     */
    public static final int WEEKDAY_MAP = MONDAY_MAP | TUESDAY_MAP | WEDNESDAY_MAP | THURSDAY_MAP | FRIDAY_MAP;
    public static final int WEEKEND_MAP = SATURDAY_MAP | SUNDAY_MAP;
    
    protected TimeRangeOrdinalTerm itsOrdinalTerm;
    /**
     * Together with the ordinal unit, this names a target day of the month such as the second
     * Tuesday. The monthly path uses the pair only when both are non-null and not NONE; otherwise
     * it falls back to itsDayOfMonth.
     */
    public TimeRangeOrdinalTerm getOrdinalTerm() throws APIException { get(); return itsOrdinalTerm; }
    public void setOrdinalTerm(TimeRangeOrdinalTerm ordinalTerm) throws APIException { preSet(); itsOrdinalTerm = ordinalTerm; postSet(); }

    protected TimeRangeOrdinalUnit itsOrdinalUnit;
    public TimeRangeOrdinalUnit getOrdinalUnit() throws APIException { get(); return itsOrdinalUnit; }
    public void setOrdinalUnit(TimeRangeOrdinalUnit ordinalUnit) throws APIException { preSet(); itsOrdinalUnit = ordinalUnit; postSet(); }

    protected Integer itsDayOfMonth;
    /**
     * Used by the monthly check only when no ordinal term and unit are set; today's day of the
     * month must equal it exactly.
     */
    public Integer getDayOfMonth() throws APIException { get(); return itsDayOfMonth; }
    public void setDayOfMonth(Integer dayOfMonth) throws APIException { preSet(); itsDayOfMonth = dayOfMonth; postSet(); }

    protected Integer itsLimitDayOfMonth;
    /**
     * In the ordinal monthly path, any day after this one fails. A value above zero also makes
     * getDay start from this day instead of from the month's edge.
     */
    public Integer getLimitDayOfMonth() throws APIException { get(); return itsLimitDayOfMonth; }
    public void setLimitDayOfMonth(Integer limitDayOfMonth) throws APIException { preSet(); itsLimitDayOfMonth = limitDayOfMonth; postSet(); }


    protected Calendar itsActivateDate;
    /**
     * Compared by year, month and day only. The activate date is also the origin from which the
     * daily, weekly and monthly frequencies are counted.
     */
    public Calendar getActivateDate() throws APIException { get(); return itsActivateDate; }
    public void setActivateDate(Calendar activateDate) throws APIException { preSet(); itsActivateDate = activateDate; postSet(); }

    protected Calendar itsExpireDate;
    public Calendar getExpireDate() throws APIException { get(); return itsExpireDate; }
    public void setExpireDate(Calendar expireDate) throws APIException { preSet(); itsExpireDate = expireDate; postSet(); }

    /**
     * Formats as a 12-hour "hh:mm AM/PM" string. Calendar.HOUR reports 0 for twelve o'clock, so
     * that hour is shown as 12: 00:07 gives "12:07 AM" and 13:05 gives "01:05 PM".
     */
    public String _getTime(Calendar cal) throws APIException
    {
        StringBuffer sb = new StringBuffer();
        
        int hours = cal.get (Calendar.HOUR);
        int minutes = cal.get (Calendar.MINUTE);
        if (hours == 0) hours=12;
        if (hours < 10) sb.append ("0" + hours);
        else sb.append ("" + hours);
        if (minutes < 10) sb.append (":0" + minutes);
        else sb.append (":" + minutes);
        if (cal.get(Calendar.AM_PM)==Calendar.AM) sb.append (" AM");
        else sb.append (" PM");
            
        return sb.toString();
    }

    /**
     * Parses the form that _getTime writes. The string needs a colon before the hours end and a
     * space after the minutes, or substring or parseInt throws. Any string without "AM" is taken
     * as PM. Only the hour of day and the minute are set.
     */
    public void _setTime(Calendar cal, String time) throws APIException
    {
        int colon = time.indexOf (":");
        int hours = Integer.parseInt (time.substring (0, colon));
        int minutes = Integer.parseInt (time.substring (colon+1, time.indexOf (" ")));
        // Twelve folds to zero before the PM offset, so "12:30 AM" becomes 00:30 and "12:30 PM"
        // becomes 12:30, while "01:30 PM" becomes 13:30.
        if (hours >= 12) hours -= 12;
        if (time.indexOf (TIMERANGE_AMMSG) != -1) cal.set(Calendar.HOUR_OF_DAY,hours);
        else cal.set(Calendar.HOUR_OF_DAY,hours+12);
        cal.set(Calendar.MINUTE,minutes);

    }
    
    
    /**
     * Writes "MM/dd/yyyy" with the month and day zero-padded and the year unpadded. MONTH is
     * zero-based, hence the +1: 5 March 2024 gives "03/05/2024".
     */
    public String _getDate(Calendar cal) throws APIException
    {
              
        int month = cal.get (Calendar.MONTH)+1;
        int day = cal.get (Calendar.DAY_OF_MONTH);
        int year = cal.get (Calendar.YEAR);
        
         String m ="";
        if (month< 10) m="0";
        m= m + month ;
        
        String d ="";
        if ( day< 10) d="0";
        d = d +  day ;
        
        return (new String(m+TIMERANGE_DATESEP+d+TIMERANGE_DATESEP+year));
    }


    
    /**
     * Parses month/day/year split at the first two slashes; a string with fewer than two slashes
     * throws from substring or parseInt.
     */
    public void _setDate(Calendar cal, String date) throws APIException 
    {
          
        int firstslash = date.indexOf (TIMERANGE_DATESEP);
        int lastslash = date.indexOf (TIMERANGE_DATESEP, firstslash+1);
        int month = Integer.parseInt(date.substring (0, firstslash));
        int day = Integer.parseInt (date.substring (firstslash+1, lastslash));
        int year = Integer.parseInt(date.substring (lastslash+1));
        
 // Calendar months run from 0 to 11, so "03" must be stored as 2.
 month--;
        cal.set (Calendar.MONTH, month);
        cal.set (Calendar.DAY_OF_MONTH,day);
        cal.set (Calendar.YEAR,year);
    }
 
    @Override
    protected boolean doEval(IExecutionCtx execCtx) throws APIException
    {
        get();
        // Taken once per evaluation in the default time zone, so every check below sees the same
        // instant.
        Calendar now = Calendar.getInstance();
        boolean timeRangeCondition = true;
        
        // Check the base limits, which work in all cases of the value of the timeRangeCondition
        timeRangeCondition = checkInitialValues (execCtx, now);
        
        // If the base limits failed we are done, else check the type specific values
        if (timeRangeCondition && itsTimeRangeType == TimeRangeType.DAILY)
        {
            timeRangeCondition = checkDailyValues (execCtx, now);
        }
        else if (timeRangeCondition && itsTimeRangeType == TimeRangeType.WEEKLY)
        {
            timeRangeCondition = checkWeeklyValues (execCtx, now);
        }
        else if (timeRangeCondition && itsTimeRangeType == TimeRangeType.MONTHLY)
        {
            timeRangeCondition = checkMonthlyValues (execCtx, now);
        }
        // Negation inverts the final answer, including a failure from the bounds: a negated
        // condition is true outside its time or date window.
        if (booleanValue(getIsNegated()))
            return !timeRangeCondition;
        else
            return timeRangeCondition;
    }
    
    /**
     * Each bound is optional: a blank one is skipped, and the first failing bound returns false.
     * The bounds are inclusive to the minute or day, so with an end time of 17:00, 17:00:59 still
     * passes and 17:01 fails.
     */
    protected boolean checkInitialValues (IExecutionCtx execCtx, Calendar now) throws APIException
    {
        if (!Util.isBlank(itsEndTime)) 
        {
            // if current > end day fail
            if (TimeRangeCondition.timeCompare(now, itsEndTime) > 0)
                return false;
        }
        
        if (!Util.isBlank(itsStartTime))
        {
            // if current < start day fail
            if (TimeRangeCondition.timeCompare(now, itsStartTime) < 0)
                return false;
        }
        
        if (!Util.isBlank(itsActivateDate))
        {
            // if current < activate day fail
            if (TimeRangeCondition.dateCompare(now, itsActivateDate) < 0)
                return false;
        }
        
        if (!Util.isBlank(itsExpireDate))
        {
            // if current > expire day fail
            if (TimeRangeCondition.dateCompare(now, itsExpireDate) > 0)
                return false;
        }

        return true;
    }
    
    /**
     * Daily frequency 3 with an activation ten days ago gives 10 % 3 = 1 and fails, while nine
     * days gives 0 and passes. Days are whole elapsed 24-hour spans from the activation instant,
     * not calendar dates. A blank activate date gives a difference of 0, so the check passes.
     */
    protected boolean checkDailyValues (IExecutionCtx execCtx, Calendar now)
    {
        if (intValue(itsDailyFrequency) == 1)
            return true; // always true because daily frequency "EVERY 1 DAY(S)"

        else if (intValue(itsDailyFrequency)>1)
        {
            // Day frequency
            int daysDifference = TimeRangeCondition.daysDifference(now,itsActivateDate);

            // An activation less than 24 hours ago counts as day zero and always matches.
            if (daysDifference == 0)
                return true; // Run this day !!!
            
            if (daysDifference > 0)
            {
                // At least one day difference
                if ((daysDifference % intValue(itsDailyFrequency)) > 0)
                    // no way
                    return false;
            } 
        }
        else
        {
            // No frequency specified: only run on week days
            int nowMap = 1 << now.get (Calendar.DAY_OF_WEEK);
            // Today's bit survives the mask only on Monday to Friday; Saturday gives 128 & 124 =
            // 0, which differs from 128.
            if ((nowMap & WEEKDAY_MAP) != nowMap)
                //today is not a week day
                return false;
        }
        return true;
    }
    
    /**
     * Weeks are whole seven-day spans since activation, so each week starts on the activate date's
     * weekday. With frequency 2, an activation 15 days ago gives week 2 and passes, and 8 days
     * gives week 1 and fails. A week that passes must then also have today's bit set in
     * itsDaysOfWeekMap.
     */
    protected boolean checkWeeklyValues (IExecutionCtx execCtx, Calendar now)
    {
        if (intValue(itsWeeklyFrequency) == 0)
            return false;
        
        // Weeks frequency
        int weeksDifference = TimeRangeCondition.weeksDifference(now,itsActivateDate);
        if (weeksDifference > 0)
            // At least one week difference
            if (weeksDifference % intValue(itsWeeklyFrequency) > 0)
                // no way
                return false;
        // If here weekly frequency ok

        // Do the DAYS OF WEEK MAP
             
        int nowMap = 1 << now.get (Calendar.DAY_OF_WEEK);
        // An empty map (0) fails every day, since no bit can match.
        if ( (nowMap & intValue(itsDaysOfWeekMap)) != nowMap)
            //nowMap not a week day selcted
            return false;
        
        return true;
       
    }
    
    /**
     * Frequency 3 with activation in November passes in February (3 months) and fails in January
     * (2). The month count ignores the day, so 31 January to 1 February is already one month. A
     * passing month then checks either the ordinal target or a fixed day of the month.
     */
    protected boolean checkMonthlyValues (IExecutionCtx execCtx, Calendar now)
    {
        if (intValue(itsMonthlyFrequency) == 0)
            return false;
            
       int monthsDifference = TimeRangeCondition.calendarMonthsDifference(now, itsActivateDate);
       if (monthsDifference > 0)
            // At least one month difference
            if (monthsDifference % intValue(itsMonthlyFrequency) > 0)
                // no way
                return false;
       
       if (itsOrdinalTerm != null && TimeRangeOrdinalTerm.NONE != itsOrdinalTerm && itsOrdinalUnit != null && TimeRangeOrdinalUnit.NONE != itsOrdinalUnit)
       {
            if (intValue(itsMonthlyFrequency) == 0)
                return false;

           // The limit is checked before the unit, so with a limit of 7 every day from the 8th on
           // fails whatever the unit.
           if (intValue(itsLimitDayOfMonth)>0 && now.get (Calendar.DAY_OF_MONTH) > intValue(itsLimitDayOfMonth))
            return false;
           else
           {
              //First test  if today is a weekend or weekday and not a day specified,
            //then don't evalualte.
            if (TimeRangeOrdinalUnit.WEEKDAY == itsOrdinalUnit)
            {
                 // Saturday and Sunday can never match a weekday target, so they fail before any
                 // target date is built.
                 if (now.get (Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && now.get (Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
                    return compare (itsOrdinalUnit,
                            itsOrdinalTerm,
                            itsLimitDayOfMonth,
                            now);
                 else
                     return false;
            }
            else if (TimeRangeOrdinalUnit.WEEKEND == itsOrdinalUnit)
            {
                // Only Saturday and Sunday can match a weekend target.
                if (now.get (Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || now.get (Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                    return compare (itsOrdinalUnit, 
                            itsOrdinalTerm,
                            itsLimitDayOfMonth,
                            now);
                else
                    return false;
            }
            else if (TimeRangeOrdinalUnit.DAY == itsOrdinalUnit)
            {
                 // Then its day
                return compare (itsOrdinalUnit, 
                       itsOrdinalTerm,
                       itsLimitDayOfMonth,
                       now);
            } 
            else 
            {
                //Ok, At this point, it must be a specific day of the week, so evaluate it.
                return compare (itsOrdinalUnit,
                        itsOrdinalTerm,
                        now);
            } 
           }
       }
       else
       {
            // Day of the month Frequency
           if (now.get (Calendar.DAY_OF_MONTH) != intValue(itsDayOfMonth))
               return false;                
       }
        return true;        
    }
    
    
   
    
    /**
     * True only when the target date computed for this month has the same year, month and day as
     * now.
     */
    protected boolean compare (TimeRangeOrdinalUnit ordinalUnit, TimeRangeOrdinalTerm ordinalTerm, Integer ordinalLimitTheDay, Calendar now)
    {
        Calendar searchDateTo = getDay (ordinalUnit, ordinalTerm, ordinalLimitTheDay, now);
        return dateCompare (searchDateTo, now) == 0;
    }

    /**
     * Same test as the four-argument form, but the target comes from the month's first or last day
     * without any limit day.
     */
    protected boolean compare (TimeRangeOrdinalUnit ordinalUnit, TimeRangeOrdinalTerm ordinalTerm, Calendar now)
    {
        Calendar searchDateTo = getDay(ordinalUnit, ordinalTerm, now);
        return dateCompare (searchDateTo, now) == 0;
    }

    /**
     * A limit of zero falls back to the three-argument getDay. Otherwise the search starts on the
     * 1st for FIRST and on the limit day for any other term. It then steps forward, or backward
     * for LAST, until the unit is met. For example, LAST WEEKDAY with limit 15 moves from a
     * Saturday 15th back to Friday the 14th.
     */
    protected Calendar getDay (TimeRangeOrdinalUnit ordinalUnit, TimeRangeOrdinalTerm ordinalTerm, Integer ordinalLimitTheDay, Calendar now)
    {
        if (intValue(ordinalLimitTheDay) == 0)
            return getDay(ordinalUnit, ordinalTerm, now);
        
        Calendar workingCal = (Calendar) now.clone ();
        // Non-lenient, so an impossible day such as 31 in a 30-day month throws
        // IllegalArgumentException on the next get instead of rolling into the next month.
        workingCal.setLenient (false);

        int monthDay;
        if (TimeRangeOrdinalTerm.FIRST == ordinalTerm)
            monthDay = workingCal.getActualMinimum (Calendar.DAY_OF_MONTH);
        else
            monthDay = intValue(ordinalLimitTheDay);
        // The clone leaves the caller's now untouched while the day is moved.
        workingCal.set (Calendar.DAY_OF_MONTH, monthDay);

        if (TimeRangeOrdinalUnit.WEEKEND == ordinalUnit)
        {
            //adjust the scheduled date to fall on a weekend ( Sunday or Saturday )
            while ( workingCal.get (Calendar.DAY_OF_WEEK)!= Calendar.SATURDAY &&
                workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.SUNDAY )
            monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.WEEKDAY == ordinalUnit)
        {
            //adjust the scheduled date to fall on a week day
            while ( workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.MONDAY &&
                    workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.TUESDAY &&
                    workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY &&
                    workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.THURSDAY &&
                    workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.FRIDAY )
             monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.DAY == ordinalUnit)
            // Limit day is represented as an ordinal, the day of the month
            ;
        return workingCal;
    }

    /**
     * The search starts on the month's last day for LAST and on its first day otherwise, then
     * steps to the first matching day in that direction. SECOND, THIRD and FOURTH add 7, 14 or 21
     * days. For example, in a month starting on a Thursday, SECOND TUESDAY steps to Tuesday the
     * 6th and then adds 7, giving the 13th.
     */
    protected Calendar getDay (TimeRangeOrdinalUnit ordinalUnit, TimeRangeOrdinalTerm ordinalTerm, Calendar now)
    {
        Calendar workingCal = (Calendar) now.clone ();
        workingCal.setLenient (false);

        int monthDay;
        // Stays 0 for FIRST and LAST, so those terms keep the day found by the search.
        int ordinalAddition = 0;
        // Move the workingCal to the proper term (First, Second, Third, Fourth, Last)
        if (TimeRangeOrdinalTerm.LAST == ordinalTerm)
            monthDay = workingCal.getActualMaximum (Calendar.DAY_OF_MONTH);
        else
            // First, second, third, fourth
            monthDay = workingCal.getActualMinimum (Calendar.DAY_OF_MONTH);

        // Every loop below tests the day of week after this set, so the Calendar must hold the
        // starting day before the first test.
        workingCal.set (Calendar.DAY_OF_MONTH, monthDay);

        if (TimeRangeOrdinalUnit.WEEKEND == ordinalUnit)
        {
            //adjust the monthDay to fall on a weekend ( Sunday or Saturday )
            while ( workingCal.get (Calendar.DAY_OF_WEEK)!= Calendar.SATURDAY &&
                workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.SUNDAY )
            monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.WEEKDAY == ordinalUnit)
        {
            //adjust the monthDay to fall on a week day
            while ( workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.MONDAY &&
                    workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.TUESDAY &&
                    workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY &&
                    workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.THURSDAY &&
                    workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.FRIDAY )
             monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.DAY == ordinalUnit)
        {
            // Then its day, no adjustment needed
        }
        else if (TimeRangeOrdinalUnit.SUNDAY == ordinalUnit)
        {
            //adjust the monthDay to fall on a Sunday day
            while ( workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.SUNDAY )
            monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.MONDAY == ordinalUnit)
        {
            //adjust the monthDay to fall on a Monday day
            while ( workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.MONDAY )
            monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.TUESDAY == ordinalUnit)
        {
            //adjust the monthDay to fall on a Tuesday day
            while ( workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.TUESDAY  )
            monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.WEDNESDAY == ordinalUnit)
        {
            //adjust the monthDay to fall on a Wednesday day
            while ( workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY  )
            monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.THURSDAY == ordinalUnit)
        {
            //adjust the monthDay to fall on a Thursday day
            while ( workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.THURSDAY )
            monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.FRIDAY == ordinalUnit)
        {
            //adjust the monthDay to fall on a Friday day
            while ( workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.FRIDAY )
            monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        else if (TimeRangeOrdinalUnit.SATURDAY == ordinalUnit)
        {
            //adjust the monthDay to fall on a Saturday day
            while ( workingCal.get (Calendar.DAY_OF_WEEK) != Calendar.SATURDAY )
            monthDay = adjustDay( workingCal, ordinalTerm, monthDay );
        }
        // Second, third and fourth terms move forward by whole weeks
        if (TimeRangeOrdinalTerm.SECOND == ordinalTerm)
            ordinalAddition = 7;
        else if (TimeRangeOrdinalTerm.THIRD == ordinalTerm)
            ordinalAddition = 14;
        else if (TimeRangeOrdinalTerm.FOURTH == ordinalTerm)
            ordinalAddition = 21;
         // The first occurrence of a weekday lies between days 1 and 7, so adding 21 reaches at
         // most day 28, which every month has, and the non-lenient Calendar does not throw.
         if (ordinalAddition != 0)
            workingCal.set (Calendar.DAY_OF_MONTH, workingCal.get (Calendar.DAY_OF_MONTH)+ordinalAddition);
        return workingCal;
    }

    /**
     * Moves one day backward for LAST and forward for any other term, writes the day into the
     * Calendar and returns it. The callers' loops must store the returned value so their counter
     * stays in step with the Calendar.
     */
    protected int adjustDay( Calendar day, TimeRangeOrdinalTerm ordinalTerm, int monthDay )
    {
        if ( TimeRangeOrdinalTerm.LAST == ordinalTerm )
            monthDay--;
        else        
            monthDay++;
        day.set (Calendar.DAY_OF_MONTH, monthDay);
        return monthDay;
    }

    /**
     * Text is built in a fixed order: an optional NOT, the schedule, the time window, then the
     * date window. A daily frequency of 3 from 09:00 to 17:30 with no locale data gives "EVERY 3
     * day(s) between 09:00 AM and 05:30 PM".
     */
    @Override
    public String expr() throws APIException
    {
        get();
        // Calendar day constants start at SUNDAY = 1, so a name is at index constant − 1. Locale
        // lists are therefore read as Sunday-first with seven entries.
        String[] weekDays = _getWeekdayNames();
        StringBuffer sb = new StringBuffer();
     
        if (booleanValue(getIsNegated())) sb.append (TIMERANGE_NOTMSG + " ");
        if (itsTimeRangeType == TimeRangeType.DAILY)
        {
            if (intValue(itsDailyFrequency) > 0)
            {
                sb.append (TIMERANGE_EVERYMSG + " " + intValue(itsDailyFrequency) + " " + TIMERANGE_DAYSMSG);  
            }
            else if ((intValue(itsDaysOfWeekMap) & WEEKDAY_MAP) == WEEKDAY_MAP)
            {
                sb.append ("Every weekday");
            }
        }
        else if (itsTimeRangeType == TimeRangeType.WEEKLY)
        {
            if (intValue(itsWeeklyFrequency) > 0)
            {
                sb.append (TIMERANGE_RECURMSG + " " + intValue(itsWeeklyFrequency) + " " + TIMERANGE_WEEKSONMSG+": ");
                // The delimiter stays empty until the first day is written, so days come out
                // Sunday to Saturday as "Mon, Wed" with no leading comma.
                String delim = "";
                if ((intValue(itsDaysOfWeekMap) & SUNDAY_MAP) != 0)
                {
                    sb.append ( weekDays[Calendar.SUNDAY-1]);
                    delim = ", ";
                }
                if ((intValue(itsDaysOfWeekMap) & MONDAY_MAP) != 0)
                {
                    sb.append (delim + weekDays[Calendar.MONDAY-1]);
                    delim = ", ";
                }
                if ((intValue(itsDaysOfWeekMap) & TUESDAY_MAP) != 0)
                {
                    sb.append (delim + weekDays[Calendar.TUESDAY-1]);
                    delim = ", ";
                }
                if ((intValue(itsDaysOfWeekMap) & WEDNESDAY_MAP) != 0)
                {
                    sb.append (delim + weekDays[Calendar.WEDNESDAY-1]);
                    delim = ", ";
                }
                if ((intValue(itsDaysOfWeekMap) & THURSDAY_MAP) != 0)
                {
                    sb.append (delim + weekDays[Calendar.THURSDAY-1]);
                    delim = ", ";
                }
                if ((intValue(itsDaysOfWeekMap) & FRIDAY_MAP) != 0)
                {
                    sb.append (delim + weekDays[Calendar.FRIDAY-1]);
                    delim = ", ";
                }
                if ((intValue(itsDaysOfWeekMap) & SATURDAY_MAP) != 0)
                {
                    sb.append (delim + weekDays[Calendar.SATURDAY-1]);
                }
            }
        }
        else if (itsTimeRangeType == TimeRangeType.MONTHLY)
        {
            // A fixed day of the month takes priority over the ordinal form, and either form
            // prints only with a monthly frequency above zero. For example, day 15 every 2 months
            // gives "Day 15 of every 2 month(s)".
            if (intValue(itsDayOfMonth) > 0)
            {
                if (intValue(itsMonthlyFrequency) > 0)
                {
                    sb.append(TIMERANGE_DAYMSG + " " + intValue(itsDayOfMonth) + " " + TIMERANGE_OFEVERYMSG + " " + intValue(itsMonthlyFrequency) + " " + TIMERANGE_MONTHSMSG);  
                }
            }
            else if (itsOrdinalTerm != null && TimeRangeOrdinalTerm.NONE != itsOrdinalTerm && itsOrdinalUnit != null && TimeRangeOrdinalUnit.NONE != itsOrdinalUnit && intValue(itsMonthlyFrequency) > 0)
            {
                // The term prints through its toString, while the unit goes through
                // _getOrginalUnit so named weekdays can use locale names.
                sb.append (TIMERANGE_THEMSG + " "+itsOrdinalTerm.toString()+" "+_getOrginalUnit(itsOrdinalUnit));
                sb.append (" " + TIMERANGE_OFEVERYMSG + " " + intValue(itsMonthlyFrequency) + " " + TIMERANGE_MONTHSMSG);
                if ( intValue(itsLimitDayOfMonth)!= 0)
                    sb.append (" "+ TIMERANGE_ONORBEFOREMSG+" "+intValue(itsLimitDayOfMonth));
            }
        }
        
        // Both times give "between … and …", only a start time gives "after …", and only an end
        // time gives "before …".
        if (!Util.isBlank(itsStartTime))
        {
            if (!Util.isBlank(itsEndTime))
                sb.append (" " + TIMERANGE_BETWEENMSG + " " + _getFormattedTime (itsStartTime) + " " + TIMERANGE_ANDMSG + " " + _getFormattedTime (itsEndTime));
            else
                sb.append (" " + TIMERANGE_AFTER + " " + _getFormattedTime (itsStartTime));
        }
        else if (!Util.isBlank(itsEndTime))
            sb.append (" " + TIMERANGE_BEFORE + " " + _getFormattedTime (itsEndTime));
        
        // Both dates give "start from … and end by …"; a single date gives only its own phrase.
        if (!Util.isBlank(itsActivateDate))
        {
            if (!Util.isBlank(itsExpireDate))
                sb.append (" " + TIMERANGE_STARTDATE + " " + _getFormattedDate(itsActivateDate) + " " + TIMERANGE_ANDMSG + " " + TIMERANGE_ENDDATE + " " + _getFormattedDate(itsExpireDate));
            else
                sb.append (" " + TIMERANGE_STARTDATE + " " + _getFormattedDate (itsActivateDate) );
        }
        else if (!Util.isBlank(itsExpireDate))
            sb.append (" " + TIMERANGE_ENDDATE + " " + _getFormattedDate (itsExpireDate));

        return sb.toString();
    }
    
    /**
     * Maps SUNDAY to SATURDAY onto the locale's medium names from index 0 to 6. WEEKDAY, WEEKEND
     * and DAY, and any unit when no locale data is present, fall back to toString.
     */
    private String _getOrginalUnit (TimeRangeOrdinalUnit ordinalUnit)
    {
       LocaleInfoTO localeInfo = getLocaleInfo();
       if (BaseUtil.isBlank(localeInfo))
        return ordinalUnit.toString();
       String[] weekDaysArray = (localeInfo.getMediumWeekDays().toArray(new String[0]));
       
        if (ordinalUnit == TimeRangeOrdinalUnit.SUNDAY)
            return weekDaysArray[0];   
        else if (ordinalUnit == TimeRangeOrdinalUnit.MONDAY)
            return weekDaysArray[1];
        else if (ordinalUnit == TimeRangeOrdinalUnit.TUESDAY) 
            return weekDaysArray[2];
        else if (ordinalUnit == TimeRangeOrdinalUnit.WEDNESDAY)
            return weekDaysArray[3];            
        else if (ordinalUnit == TimeRangeOrdinalUnit.THURSDAY)
            return weekDaysArray[4];
        else if (ordinalUnit == TimeRangeOrdinalUnit.FRIDAY)
            return weekDaysArray[5];
        else if (ordinalUnit == TimeRangeOrdinalUnit.SATURDAY)
            return weekDaysArray[6];
        else
            return ordinalUnit.toString();
    }
    
    /**
     * Returns seven Sunday-first short names, either the built-in labels or the locale's medium
     * weekday list.
     */
    public String[] _getWeekdayNames () 
    {
        LocaleInfoTO localeInfo = getLocaleInfo();
        if ( BaseUtil.isBlank( localeInfo ) )
            return new String [] {TIMERANGE_SUNMSG,TIMERANGE_MONMSG,TIMERANGE_TUEMSG,TIMERANGE_WEDMSG,TIMERANGE_THURMSG,TIMERANGE_FRIMSG,TIMERANGE_SATMSG};
        return (localeInfo.getMediumWeekDays().toArray(new String[0]));
    }
    
    /**
     * Uses the locale's date pattern when locale data is present, otherwise the fixed "MM/dd/yyyy"
     * form from _getDate.
     */
    private String _getFormattedDate( Calendar cal ) throws APIException
    {
        LocaleInfoTO localeInfo = getLocaleInfo();
        if ( BaseUtil.isBlank( localeInfo ) )
            return _getDate( cal );
        return LocaleInfoUtil.getFormatter( localeInfo.getDatePattern(), localeInfo.getLocaleId() ).format(cal.getTime());
    }

    /**
     * Uses the locale's short time pattern when locale data is present, otherwise the fixed
     * 12-hour form from _getTime.
     */
    private String _getFormattedTime( Calendar cal ) throws APIException
    {
        LocaleInfoTO localeInfo = getLocaleInfo();
        if ( BaseUtil.isBlank( localeInfo ) )
            return _getTime( cal );
        return LocaleInfoUtil.getFormatter( localeInfo.getShortTimePattern(), localeInfo.getLocaleId()).format(cal.getTime() );
    }

    /**
     * Errors are collected rather than thrown, and each is added once per field involved so every
     * related field gets flagged. The type-specific rules run only when the type check passes.
     */
    @Override
    public void subValidate(List<APIException> allExceptions)  throws APIException
    {
        if (Util.validateNotIsBlank(allExceptions, this, "timeRangeType", itsTimeRangeType, false))
        {
            if (TimeRangeType.DAILY == itsTimeRangeType)
            {
                // A daily schedule needs a frequency or some day bits; with both zero it could
                // never be described, so both fields are flagged.
                if ( intValue(itsDaysOfWeekMap) == 0 && intValue(itsDailyFrequency) == 0)
                {
                    allExceptions.add(new APIFieldValidateException (this, "daysOfWeekMap", IntegrityMessages.INVALID_TIMERANGE_INVALIDDAILY)); 
                    allExceptions.add(new APIFieldValidateException (this, "dailyFrequency", IntegrityMessages.INVALID_TIMERANGE_INVALIDDAILY));
                }
            }
            else
                if (TimeRangeType.WEEKLY == itsTimeRangeType)
                {
                    if ( intValue(itsDaysOfWeekMap) == 0)
                        allExceptions.add(new APIFieldValidateException (this, "daysOfWeekMap", IntegrityMessages.INVALID_TIMERANGE_NODAYSOFWEEK)); 
                }
                else
                    if (intValue(itsDayOfMonth) == 0)
                    {
                        // without a day of the month both an ordinal term and unit are required
                        if (itsOrdinalTerm == null || TimeRangeOrdinalTerm.NONE == itsOrdinalTerm)
                        {
                            allExceptions.add(new APIFieldValidateException (this, "timeRangeType", IntegrityMessages.INVALID_TIMERANGE_BADWEEKLYORDTERM, new Object[] {itsOrdinalTerm}));
                            allExceptions.add(new APIFieldValidateException (this, "ordinalTerm", IntegrityMessages.INVALID_TIMERANGE_BADWEEKLYORDTERM, new Object[] {itsOrdinalTerm}));
                        }
                            
                        if (itsOrdinalUnit == null || TimeRangeOrdinalUnit.NONE == itsOrdinalUnit)
                        {
                            allExceptions.add(new APIFieldValidateException (this, "timeRangeType", IntegrityMessages.INVALID_TIMERANGE_BADWEEKLYORDUNIT, new Object[] {itsOrdinalUnit}));
                            allExceptions.add(new APIFieldValidateException (this, "ordinalUnit", IntegrityMessages.INVALID_TIMERANGE_BADWEEKLYORDUNIT, new Object[] {itsOrdinalUnit}));
                        }
                        
                        // second, third or fourth term cannot be combined with a weekday, weekend or day unit
                        if ((TimeRangeOrdinalTerm.SECOND == itsOrdinalTerm || TimeRangeOrdinalTerm.THIRD == itsOrdinalTerm || TimeRangeOrdinalTerm.FOURTH == itsOrdinalTerm) &&
                            (TimeRangeOrdinalUnit.WEEKDAY == itsOrdinalUnit || TimeRangeOrdinalUnit.WEEKEND == itsOrdinalUnit || TimeRangeOrdinalUnit.DAY == itsOrdinalUnit))
                        {
                            allExceptions.add(new APIFieldValidateException (this, "timeRangeType", IntegrityMessages.INVALID_TIMERANGE_BADTERMUNITCOMB, new Object[] {itsOrdinalTerm, itsOrdinalUnit}));
                            allExceptions.add(new APIFieldValidateException (this, "ordinalTerm", IntegrityMessages.INVALID_TIMERANGE_BADTERMUNITCOMB, new Object[] {itsOrdinalTerm, itsOrdinalUnit}));
                            allExceptions.add(new APIFieldValidateException (this, "ordinalUnit", IntegrityMessages.INVALID_TIMERANGE_BADTERMUNITCOMB, new Object[] {itsOrdinalTerm, itsOrdinalUnit}));
                        }
                    }
        }
    }

    /**
     * A blank b compares as equal, so a missing bound never fails. Year, month and day are
     * compared in order and the first nonzero difference is returned; only its sign matters, and
     * the time of day is ignored.
     */
    public static int dateCompare (Calendar a, Calendar b) 
    {
        if (BaseUtil.isBlank(b))
            return 0;
        
        int d;
        d = a.get (Calendar.YEAR) - b.get (Calendar.YEAR);
        if (d != 0) 
            return d;
        
        d = a.get (Calendar.MONTH) - b.get (Calendar.MONTH);
        if (d != 0) 
            return d;
        
        return a.get (Calendar.DAY_OF_MONTH) - b.get (Calendar.DAY_OF_MONTH);
    }

    /**
     * Only the hour of day and the minute are compared, so 17:00:45 against 17:00 gives 0, and the
     * dates of the two Calendars are ignored.
     */
    public static int timeCompare (Calendar a, Calendar b) 
    {
        int d;
        d = a.get (Calendar.HOUR_OF_DAY) - b.get (Calendar.HOUR_OF_DAY);
        if (d != 0) 
            return d;
        
        return a.get (Calendar.MINUTE) - b.get (Calendar.MINUTE);
    }
    
    /**
     * Elapsed milliseconds are divided by 86,400,000 and truncated toward zero, so 1.9 days gives
     * 1 and a now before from gives a negative or zero result. A blank from gives 0.
     */
    public static int daysDifference (Calendar now, Calendar from)
    {
        if (BaseUtil.isBlank(from))
            return 0;
        
        return (int)((now.getTime().getTime() - from.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }
    
    /**
     * Integer division truncates, so 13 days is week 1 and 14 days is week 2.
     */
    public static int weeksDifference (Calendar now, Calendar from)
    {
        return TimeRangeCondition.daysDifference(now, from) / 7;
    }
    
    /**
     * Counts only completed months: 15 November to 10 February is 3 calendar months, minus one
     * because the 10th is before the 15th, giving 2.
     */
    public static int monthsDifference (Calendar now, Calendar from)
    {
        if (BaseUtil.isBlank(from))
            return 0;

        int diff = TimeRangeCondition.calendarMonthsDifference(now, from);
        
        if (now.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))
            diff--;
        return diff;
    }

    /**
     * Counts calendar months, whatever the day of the month: from 15 Nov 2023 to 10 Feb 2024 is
     * 12 + (1 - 10) = 3. A blank from gives 0.
     */
    static int calendarMonthsDifference (Calendar now, Calendar from)
    {
        if (BaseUtil.isBlank(from))
            return 0;

        // Both MONTH values are zero-based, so the offset cancels. The result is negative when now
        // is in an earlier month than from.
        return ((now.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 ) +
                (now.get(Calendar.MONTH) - from.get(Calendar.MONTH));
    }

    
    /**
     * Shared by every instance and set once for all of them; while it is null, all text uses the
     * built-in labels and fixed formats.
     */
    private static ILocaleInfoProvider itsLocaleProvider;
    
    public static void setLocaleInfoProvider(ILocaleInfoProvider localeInfoProvider)
    {
        TimeRangeCondition.itsLocaleProvider = localeInfoProvider;
    }
    
    /**
     * Asks the provider on every call instead of caching, so a changed provider or locale affects
     * the next rendering at once.
     */
    private static LocaleInfoTO getLocaleInfo()
    {
        if (itsLocaleProvider != null) {
            return itsLocaleProvider.getLocaleInfo();
        } else {
            return null;
        }
    }
    
    /**
     * Supplies the locale data for text rendering. Its medium weekday list is indexed from Sunday
     * at 0 and must hold seven entries.
     */
    public interface ILocaleInfoProvider {
        /**
         * @return Locale info.
         */
        LocaleInfoTO getLocaleInfo();
    }
    
}
