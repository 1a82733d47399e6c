package com.ixderio.soapstation.db;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * A monthly time range counts its cycle in calendar months from the activation month.
 */
public class TimeRangeConditionTest {

	@Test
	public void monthlyCycleStartsInTheActivationMonth() throws Exception {
		TimeRangeCondition condition = new TimeRangeCondition();
		condition.setTimeRangeType(TimeRangeType.MONTHLY);
		condition.setMonthlyFrequency(Integer.valueOf(2));
		condition.setDayOfMonth(Integer.valueOf(5));
		// The activation day lies after the 5th, yet January itself starts the cycle: January,
		// March, May, and so on.
		condition.setActivateDate(new GregorianCalendar(2024, Calendar.JANUARY, 20));

		// Every second month from January: the 5th of March qualifies, the 5th of April does not.
		assertTrue(condition.checkMonthlyValues(null, new GregorianCalendar(2024, Calendar.MARCH, 5)));
		assertFalse(condition.checkMonthlyValues(null, new GregorianCalendar(2024, Calendar.APRIL, 5)));
	}
}
