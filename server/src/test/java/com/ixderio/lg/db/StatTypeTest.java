package com.ixderio.lg.db;

import static org.junit.Assert.assertEquals;

import com.ixderio.catalog.StatsMessages;

import org.junit.Test;

/**
 * The expression of a stat type, as a stat condition's rule text shows it.
 */
public class StatTypeTest {

    @Test
    public void theBucketKpiTypeHasTheKpiStatExpression() {
        assertEquals(StatsMessages.KPI_STAT.text(), StatType.BUCKET_KPI.expr());
    }
}
