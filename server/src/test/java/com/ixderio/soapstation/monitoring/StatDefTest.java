/*
 * Checks that the TOTAL_FAULTS entry of StatDef.ALL takes its name and description from the
 * TOTAL_FAULTS and TOTAL_FAULTS_DESC messages, by comparing against the texts those messages
 * produce.
 */
package com.ixderio.soapstation.monitoring;

import static org.junit.Assert.assertEquals;

import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.soapstation.db.SSTStatType;

import org.junit.Test;

/**
 * The definition of a statistic, as IMonitoringTask.getStatDef hands it out.
 */
public class StatDefTest {

    @Test
    public void theTotalFaultsStatisticIsNamedForFaults() {
        StatDef def = StatDef.ALL.get(SSTStatType.TOTAL_FAULTS);
        assertEquals(MonitoringMessages.TOTAL_FAULTS.text(), def.getName());
        assertEquals(MonitoringMessages.TOTAL_FAULTS_DESC.text(), def.getDescription());
    }
}
