/*
 * Serves statistic type definitions: the fixed set from StatTypeDefinition.ALL plus two
 * definitions generated for every KPI returned by the KPI task. Each KPI yields a per-request
 * definition whose statistic ID is "n_" plus the KPI key ID, and a bucket definition whose ID is
 * "a_" plus the key ID. Looking a definition up by such an ID reverses this. The prefix is
 * stripped, the KPI is found by its key ID, and the definition is rebuilt with the aggregate flag
 * taken from the prefix.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.catalog.StatsMessages;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.StatType;
import com.ixderio.util.Shared;

import java.util.Collections;

public class StatsTask extends RMIUnicastRemoteObject implements IStatsTask
{
    private static final String NON_AGGREGATE_PREFIX = "n_";
    private static final String     AGGREGATE_PREFIX = "a_";

    public StatsTask()
        throws APIException
    {
    }

    @Override
    public StatTypeDefinition.VectorOf
    getStatTypeDefinitions()
        throws APIException
    {
        // KPI definitions are appended after the fixed ones, so callers see the built-in
        // statistics first.
        final  StatTypeDefinition.VectorOf  itsGlobals  = getKPIStatTypeDefinitions();

        final  StatTypeDefinition.VectorOf  itsActuals  = new StatTypeDefinition.VectorOf();
               itsActuals.addAll(StatTypeDefinition.ALL );
               itsActuals.addAll(itsGlobals             );
        return itsActuals;
    }

    @Override
    public StatTypeDefinition
    getStatDefinition( StatType statType )
        throws APIException
    {
        return StatTypeDefinition.itsHashedALL.get( statType );
    }

    @Override
    public IStatsTask.StatTypeDefinition
    getStatDefinitionByKpiStatisticID( final String kpiStatisticID )
        throws APIException
    {
        // Blank IDs are rejected before prefix parsing, because getKPIKeyID expects a prefixed,
        // non-null string.
        if (BaseUtil.isBlank(kpiStatisticID)) {
            throw new APIInvalidParamException("kpiStatisticID", "<<blank>>");
        }

        final String kpiKeyID = getKPIKeyID(kpiStatisticID);
        // The KPI is looked up through the KPI task using a probe KPI that carries only the key
        // ID; for "a_K7" the probe holds "K7".
        final IKPITask task = Shared.designSession().create(IKPITask.class);
        final IKPITask.KPIDef kpiDef = new IKPITask.KPIDef();
        final KPI kpi = new KPI();

        kpi.setKeyID(kpiKeyID);
        kpiDef.setKPI(kpi);

        final KPI resultKPI = task.findKPI(kpiDef);

        IStatsTask.StatTypeDefinition result = null;

        // When findKPI gives a blank result, the method returns null rather than throwing;
        // otherwise the aggregate flag is re-derived from the original prefix.
        if (!BaseUtil.isBlank(resultKPI)) {
                result = createStatTypeDefinition(resultKPI, itIsAggregateKPIStatisticID(kpiStatisticID));
        }

        return result;
    }

    private StatTypeDefinition.VectorOf
    getKPIStatTypeDefinitions()
        throws APIException
    {
        final  IKPITask     itsTask   =
               Shared.designSession().create( IKPITask.class );
        KPI.VectorOf itsKPIs = itsTask.getAllKPIs();

        // Sorting with the shared key-name comparator fixes the order in which the generated
        // definitions appear.
        Collections.sort( itsKPIs, BaseData.COMPARATOR_KEYNAME_IGNORE_CASE );

        int      size  = BaseUtil.size( itsKPIs );
        // Capacity is twice the KPI count because each KPI contributes a pair of definitions.
        StatTypeDefinition.VectorOf  itsActuals  = new StatTypeDefinition.VectorOf( size * 2 );

        for (int ii = 0; ii < size; ++ii)
        {
            KPI  itsKPI = itsKPIs.typedGet( ii );

            // For each KPI the per-request definition is added before the bucket one; KPI "K7"
            // gives "n_K7" then "a_K7".
            itsActuals.add( createStatTypeDefinition( itsKPI, false ) );
            itsActuals.add( createStatTypeDefinition( itsKPI, true  ) );
        }

        return itsActuals;
    }

    /**
     * Fills the definition's three KPI-specific arrays with the KPI's key name, description (null
     * becomes empty) and unit, and uses the generic KPI message keys; bucketStat selects both the
     * StatType and the ID prefix.
     */
    private static StatTypeDefinition createStatTypeDefinition( final KPI kpi, final boolean bucketStat )
        throws APIException
    {
        final String prefix;
        final StatType statType;

        if (bucketStat) {
            prefix = AGGREGATE_PREFIX;
            statType = StatType.BUCKET_KPI;
        }
        else {
            prefix = NON_AGGREGATE_PREFIX;
            statType = StatType.PER_REQUEST_KPI;
        }

        StatTypeDefinition result = new StatTypeDefinition(
                statType,
                StatsMessages.KPI_STAT,
                StatsMessages.KPI_STAT_DESC,
                StatsMessages.KPI_STAT_UNIT,
                new String[]{kpi.getKeyName()},
                new String[]{BaseUtil.emptyStringIfNull(kpi.getDescription())},
                new String[]{kpi.getUnit()},
                bucketStat,
                null);

        result.setKpiStatisticID(prefix + kpi.getKeyID());

        return result;
    }

    private static boolean itIsAggregateKPIStatisticID(String kpiStatisticID) {
        return kpiStatisticID.startsWith(AGGREGATE_PREFIX);
    }

    private static boolean itIsNonAggregateKPIStatisticID(String kpiStatisticID) {
        return kpiStatisticID.startsWith(NON_AGGREGATE_PREFIX);
    }

    /**
     * The ID must start with "a_" or "n_", and the aggregate prefix is tested first; both prefixes
     * are two characters, so "n_K7" gives "K7".
     */
    private static String getKPIKeyID(String kpiStatisticID) {
        final boolean itIsAggregateKPIStatisticID = itIsAggregateKPIStatisticID(kpiStatisticID);
        final boolean itIsNonAggregateKPIStatisticID = itIsNonAggregateKPIStatisticID(kpiStatisticID);

        assert itIsAggregateKPIStatisticID || itIsNonAggregateKPIStatisticID;

        final int startIndex = itIsAggregateKPIStatisticID ? AGGREGATE_PREFIX.length() : NON_AGGREGATE_PREFIX.length();

        return kpiStatisticID.substring(startIndex);
    }
}
