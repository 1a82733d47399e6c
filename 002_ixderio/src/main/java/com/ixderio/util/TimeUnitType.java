/*
 * Defines a fixed set of time unit constants, from GATHER up to YEAR, each pairing its string
 * value with a helper object that supplies a MegaInterval and a display name. Lookups by value or
 * key go through the com.ixderio.Enum base class. buildAllTimeUnitTO turns the constants into
 * TimeUnitTO objects, largest unit first and GATHER last. Millisecond durations are exposed as
 * long constants built up from a minute.
 */
package com.ixderio.util;

import com.ixderio.task.to.TimeUnitTO;

public class TimeUnitType extends com.ixderio.Enum 
{

  /**
   * 60 * 1000 is int arithmetic (60000), but each later constant multiplies a long, so ONE_YEAR =
   * 364 days = 31,449,600,000 ms does not overflow.
   */
  public static final long ONE_MINUTE = 60 * 1000;
  public static final long ONE_HOUR = 60 * ONE_MINUTE;
  public static final long ONE_DAY = 24 * ONE_HOUR;
  public static final long ONE_WEEK = 7 * ONE_DAY;
  /**
   * 13 weeks, that is 91 days.
   */
  public static final long ONE_QUARTER = 13 * 7 * ONE_DAY;
  public static final long ONE_YEAR = 52 * 7 * ONE_DAY;
  /**
   * 364 days / 12 = 2,620,800,000 ms, about 30.33 days rather than a calendar month.
   */
  public static final long ONE_MONTH = ONE_YEAR / 12;

  public static final String _HOUR = "HOUR";
  public static final String _DAY = "DAY";
  public static final String _WEEK = "WEEK";
  public static final String _MONTH = "MONTH";
  public static final String _QUARTER = "QUARTER";
  public static final String _YEAR = "YEAR";
  public static final String _GATHER = "GATHER";

  /**
   * Per-instance strategy that supplies both the MegaInterval and the display name; only the
   * constructor assigns it.
   */
  private MegaIntervalHelper itsMegaIntervalFinder = null;

  /**
   * Its helper returns a null MegaInterval, so fetchMegaInterval yields null for GATHER, while its
   * display name is "Minutes".
   */
  public static final TimeUnitType GATHER
  = new TimeUnitType(_GATHER, new MegaIntervalHelper()
{
  public MegaInterval getMegaInterval()
{
  return null;
}

public String getDisplayName()
{
  return "Minutes";
}

});

          public static final TimeUnitType HOUR
          = new TimeUnitType(_HOUR, new MegaIntervalHelper()
{
  public MegaInterval getMegaInterval()
{
  return MegaInterval.getMegaInterval("Hour");
}

public String getDisplayName()
{
  return "Hour";
}

});

          public static final TimeUnitType DAY
          = new TimeUnitType(_DAY, new MegaIntervalHelper()
{
  public MegaInterval getMegaInterval()
{
  return MegaInterval.getMegaInterval("Day");
}

public String getDisplayName()
{
  return "Day";
}

});

          public static final TimeUnitType WEEK
          = new TimeUnitType(_WEEK, new MegaIntervalHelper()
{
  public MegaInterval getMegaInterval()
{
  return MegaInterval.getMegaInterval("Week");
}

public String getDisplayName()
{
  return "Week";
}

});

          public static final TimeUnitType MONTH
          = new TimeUnitType(_MONTH, new MegaIntervalHelper()
{
  public MegaInterval getMegaInterval()
{
  return MegaInterval.getMegaInterval("Month");
}

public String getDisplayName()
{
  return "Month";
}

});

          public static final TimeUnitType QUARTER
          = new TimeUnitType(_QUARTER, new MegaIntervalHelper()
{
  public MegaInterval getMegaInterval()
{
  return MegaInterval.getMegaInterval("Quarter");
}

public String getDisplayName()
{
  return "Quarter";
}

});

          public static final TimeUnitType YEAR
          = new TimeUnitType(_YEAR, new MegaIntervalHelper()
{
  public MegaInterval getMegaInterval()
{
  return MegaInterval.getMegaInterval("Year");
}

public String getDisplayName()
{
  return "Year";
}

});

          /**
           * Provides access to the appropriate MegaInterval associated with this time unit type.
           */
          interface MegaIntervalHelper
          {
            MegaInterval getMegaInterval();
            public String getDisplayName();
          }

          /**
           * Only the constants above call this here; the value goes to the Enum base class, which
           * fromValue and fromString search.
           */
          protected TimeUnitType( final String value, final MegaIntervalHelper megaIntervalFinder )
          {
            super(value);
            itsMegaIntervalFinder = megaIntervalFinder;
          }

          public static TimeUnitType fromValue(final String value)
          {
            // Delegates to the Enum base lookup for this class and casts the result.
            return (TimeUnitType) fromValue(TimeUnitType.class, value);
          }

          public static TimeUnitType fromString(final String key)
          {
            return (TimeUnitType) fromString(TimeUnitType.class, key);
          }

          /**
           * Builds the list in a fixed order, YEAR down to HOUR and then GATHER, so callers that
           * display it get that order.
           */
          public static TimeUnitTO.VectorOf buildAllTimeUnitTO()
          {
            TimeUnitTO.VectorOf aVOf = new TimeUnitTO.VectorOf();
            aVOf.add(YEAR.buildTimeUnitTO());
            aVOf.add(QUARTER.buildTimeUnitTO());
            aVOf.add(MONTH.buildTimeUnitTO());
            aVOf.add(WEEK.buildTimeUnitTO());
            aVOf.add(DAY.buildTimeUnitTO());
            aVOf.add(HOUR.buildTimeUnitTO());
            aVOf.add(GATHER.buildTimeUnitTO());
            return aVOf;
          }

          public TimeUnitTO buildTimeUnitTO()
          {
            return new TimeUnitTO( this, fetchDisplayName() );
          }

          /**
           * Returns the appropriate MegaInterval associated with this time unit type.
           */
          public MegaInterval fetchMegaInterval()
          {
            // Returns null for GATHER, so callers must check before using the interval.
            return itsMegaIntervalFinder.getMegaInterval();
          }

          private String fetchDisplayName()
          {
            return itsMegaIntervalFinder.getDisplayName();
          }

}
