package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.catalog.Message;
import com.ixderio.catalog.StatsMessages;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.StatType;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Task Interface for getting information on statistics supported by this installation.
 *
 *
 */
public interface IStatsTask
    extends ITask
{
    /**
     * Gets the information on all the stats types.
     *
     * @return a Vector of StatTypeDefinition
     *
     * @throws APIException
     */
    public StatTypeDefinition.VectorOf getStatTypeDefinitions()
        throws APIException;

    /**
     * Get the StatTypeDefinition for the given StatType
     *
     * @param type The StatType to get
     * @return The StatTypeDefinition
     *
     * @throws APIException
     */
    public StatTypeDefinition getStatDefinition(StatType type)
        throws APIException;

    /**
     * Gets the StatTypeDefinition that corresponds to the given Kpi StatisticID
     *
     * @param statisticID The the Kpi StatisticID
     * @return The StatTypeDefinition
     *
     * @throws APIException
     */
    public StatTypeDefinition getStatDefinitionByKpiStatisticID(String statisticID)
        throws APIException;

    /**
     * This class is filled in with information on a stat type
     *
     *
     */
    @SuppressWarnings("serial")
    public static class StatTypeDefinition
        implements Serializable
    {
        /**
         * A typed vector of definitions, used both for the ALL list and as the return type of
         * getStatTypeDefinitions.
         */
        public static class VectorOf extends TypedVector<StatTypeDefinition>
        {
            /**
             * Default constructor
             */
            public VectorOf()
            {
            }

            /**
             * Creates a Vector containing no items.
             *
             * @param initialCapacity
             *            The initial capacity of this Vector.
             */
            public VectorOf(int initialCapacity)
            {
                super(initialCapacity);
            }

            /**
             * Creates a Vector containing all the items in this collection.
             *
             * @param objectCollection
             *            The collection of items to newly add to the Vector.
             */
            public VectorOf(Collection<? extends StatTypeDefinition> objectCollection)
            {
                super(objectCollection);
            }

            /**
             * Returns the StatTypeDefinition at the given index.
             *
             * @param index
             *            The index of the item required.
             */
            public StatTypeDefinition typedGet(int index)
            {
                // typedGet adds no checks; an index out of range fails exactly as get does.
                return get(index);
            }
        }

        /*
         * Here we define all the stat type definition that for instance the ui can retrieve through
         * the getStatsTypeDefinitions See "ALL" definition below.
         * 
         * We also put them in a hastable keyed by StatType itsHashedALL to make the getDefinition
         * faster
         */
        static public Map<StatType, StatTypeDefinition> itsHashedALL = new HashMap<StatType, StatTypeDefinition>();
        
        /**
         * ALL is final, but the vector itself can still be changed. Anything added to it after
         * class initialisation is not mirrored into itsHashedALL, because the map is filled only
         * once, in the static block below.
         */
        static public final StatTypeDefinition.VectorOf ALL;

        /*
         * Here is the list of all the stat definition. Add your entries here.
         */
        static
        {
            // ALL must be assigned before the first add below and before the loop that copies it
            // into itsHashedALL. Any entry added after that loop is missing from the map.
            ALL = new StatTypeDefinition.VectorOf();

            StatType type = StatType.PER_REQUEST_PROCESSING_TIME_DEV_FROM_AVG;
            // isAggregate is taken from StatType for every entry in ALL, so the stored flag
            // matches the type at the time the class is initialised.
            ALL.add(new StatTypeDefinition(type, StatsMessages.PC_VAR_ON_REQ_TIME,
                    StatsMessages.PC_VAR_ON_REQ_TIME_DESC, StatsMessages.PC_VAR_ON_REQ_TIME_UNIT,
                    StatType.isAggregate(type), null));

            type = StatType.BUCKET_REQUEST_RATE;
            // The factor here is fixed at 60000.0, the same value used for BUCKET_FAULT_RATE.
            // getDefaultUnitFactor returns it as a Double, and _getDefaultUnitFactor returns it as
            // a double.
            ALL.add(new StatTypeDefinition(type, StatsMessages.SVC_REQ_RATE_EXCEEDS,
                    StatsMessages.SVC_REQ_RATE_EXCEEDS_DESC,
                    StatsMessages.SVC_REQ_RATE_EXCEEDS_UNIT, StatType.isAggregate(type), new Double(60000.0)));

            type = StatType.BUCKET_FAULT_RATE;
            ALL.add(new StatTypeDefinition(type, StatsMessages.FAULT_RATE_EXCEEDS,
                    StatsMessages.FAULT_RATE_EXCEEDS_DESC, StatsMessages.FAULT_RATE_EXCEEDS_UNIT,
                    StatType.isAggregate(type), new Double(60000.0)));

            type = StatType.PER_REQUEST_PROCESSING_TIME;
            ALL.add(new StatTypeDefinition(type, StatsMessages.RESP_TIME_EXCEEDS,
                    StatsMessages.RESP_TIME_EXCEEDS_DESC, StatsMessages.RESP_TIME_EXCEEDS_UNIT,
                    StatType.isAggregate(type), null));

            type = StatType.BUCKET_THROUGHPUT;
            // This stat's default unit factor is the non-null value passed here, so
            // _getDefaultUnitFactor returns it instead of 1.
            ALL.add(new StatTypeDefinition(type, StatsMessages.REQ_REP_DATA_RATE_EXCEEDS,
                    StatsMessages.REQ_REP_DATA_RATE_EXCEEDS_DESC,
                    StatsMessages.REQ_REP_DATA_RATE_EXCEEDS_UNIT, StatType.isAggregate(type),
                    new Double(0.0057220458984375)));

            type = StatType.BUCKET_AVERAGE_PROCESSING_TIME;
            ALL.add(new StatTypeDefinition(type, StatsMessages.AVG_RESP_TIME_EXCEEDS,
                    StatsMessages.AVG_RESP_TIME_EXCEEDS_DESC,
                    StatsMessages.AVG_RESP_TIME_EXCEEDS_UNIT, StatType.isAggregate(type), null));

            type = StatType.BUCKET_PERCENTAGE_FAILED_REQUESTS;
            ALL.add(new StatTypeDefinition(type, StatsMessages.FAULT_PC_EXCEEDS,
                    StatsMessages.FAULT_PC_EXCEEDS_DESC, StatsMessages.FAULT_PC_EXCEEDS_UNIT,
                    StatType.isAggregate(type), null));

            type = StatType.PER_REQUEST_DATA_SIZE;
            // The default unit factor is set explicitly here; entries that pass null fall back to
            // 1 in _getDefaultUnitFactor.
            ALL.add(new StatTypeDefinition(type, StatsMessages.REQ_REP_DATA_SIZE_EXCEEDS,
                    StatsMessages.REQ_REP_DATA_SIZE_EXCEEDS_DESC,
                    StatsMessages.REQ_REP_DATA_SIZE_EXCEEDS_UNIT, StatType.isAggregate(type),
                    new Double(0.0009765625)));

            type = StatType.PER_REQUEST_DATA_SIZE_DEV_FROM_AVG;
            ALL.add(new StatTypeDefinition(type, StatsMessages.PC_VAR_DATA_SIZE_EXCEEDS,
                    StatsMessages.PC_VAR_DATA_SIZE_EXCEEDS_DESC,
                    StatsMessages.PC_VAR_DATA_SIZE_EXCEEDS_UNIT, StatType.isAggregate(type), null));

            type = StatType.PER_REQUEST_RELATIVE_TIME;
            ALL.add(new StatTypeDefinition(type, StatsMessages.REL_TIME,
                    StatsMessages.REL_TIME_DESC, StatsMessages.REL_TIME_UNIT, StatType.isAggregate(type),
                    null));

            type = StatType.BUCKET_RELATIVE_TIME;
            ALL.add(new StatTypeDefinition(type, StatsMessages.AVG_REL_TIME,
                    StatsMessages.AVG_REL_TIME_DESC, StatsMessages.AVG_REL_TIME_UNIT,
                    StatType.isAggregate(type), null));

            type = StatType.BUCKET_NUMBER_SECURITY_FAULTS;
            ALL.add(new StatTypeDefinition(type, StatsMessages.NUM_SEC_FAULTS,
                    StatsMessages.NUM_SEC_FAULTS_DESC, StatsMessages.NUM_SEC_FAULTS_UNIT,
                    StatType.isAggregate(type), null));

            type = StatType.BUCKET_PERCENTAGE_SECURITY_FAILED_REQUESTS;
            ALL.add(new StatTypeDefinition(type, StatsMessages.SEC_FAULT_PC,
                    StatsMessages.SEC_FAULT_PC_DESC, StatsMessages.SEC_FAULT_PC_UNIT,
                    StatType.isAggregate(type), null));

            type = StatType.BUCKET_KPI_TOTAL;
            // BUCKET_KPI_TOTAL, BUCKET_KPI and PER_REQUEST_KPI all use the same KPI_TOTAL name,
            // description and unit. Their text alone cannot tell them apart; compare getType.
            ALL.add(new StatTypeDefinition(type, StatsMessages.KPI_TOTAL,
                    StatsMessages.KPI_TOTAL_DESC, StatsMessages.KPI_TOTAL_UNIT,
                    StatType.isAggregate(type), null));

            type = StatType.BUCKET_KPI;
            ALL.add(new StatTypeDefinition(type, StatsMessages.KPI_TOTAL,
                    StatsMessages.KPI_TOTAL_DESC, StatsMessages.KPI_TOTAL_UNIT,
                    StatType.isAggregate(type), null));

            type = StatType.PER_REQUEST_KPI;
            ALL.add(new StatTypeDefinition(type, StatsMessages.KPI_TOTAL,
                    StatsMessages.KPI_TOTAL_DESC, StatsMessages.KPI_TOTAL_UNIT,
                    StatType.isAggregate(type), null));
            
            type = StatType.PER_REQUEST_CO_TIME;
            ALL.add(new StatTypeDefinition(type, StatsMessages.PER_REQUEST_CO_TIME,
                    StatsMessages.PER_REQUEST_CO_TIME_DESC, StatsMessages.PER_REQUEST_CO_TIME_UNIT,
                    StatType.isAggregate(type), null));
            
            type = StatType.BUCKET_CO_TIME;
            ALL.add(new StatTypeDefinition(type, StatsMessages.BUCKET_CO_TIME,
                    StatsMessages.BUCKET_CO_TIME_DESC, StatsMessages.BUCKET_CO_TIME_UNIT,
                    StatType.isAggregate(type), null));
            
            type = StatType.PER_REQUEST_REPLY_LOGICAL_SIZE;
            ALL.add(new StatTypeDefinition(type, StatsMessages.PER_REQUEST_REPLY_LOGICAL_SIZE,
                    StatsMessages.PER_REQUEST_REPLY_LOGICAL_SIZE_DESC, StatsMessages.PER_REQUEST_REPLY_LOGICAL_SIZE_UNIT,
                    StatType.isAggregate(type), null));
            
            type = StatType.BUCKET_REPLY_LOGICAL_SIZE;
            ALL.add(new StatTypeDefinition(type, StatsMessages.BUCKET_REPLY_LOGICAL_SIZE,
                    StatsMessages.BUCKET_REPLY_LOGICAL_SIZE_DESC, StatsMessages.BUCKET_REPLY_LOGICAL_SIZE_UNIT,
                    StatType.isAggregate(type), null));

            // NONE is built separately and only placed in itsHashedALL, not in ALL. A lookup by
            // type can find it, but it never appears in the ALL vector. Its aggregate flag is
            // hard-coded to false rather than taken from StatType.isAggregate.
            type = StatType.NONE;
            StatTypeDefinition none = new StatTypeDefinition(type, StatsMessages.NONE,
                    StatsMessages.NONE_DESC, StatsMessages.NONE_UNIT, false, null);
            StatTypeDefinition.itsHashedALL.put(none.getType(), none);
            
            /* Fill the hashtable from the ALL vector */
            for (int i = 0; i < ALL.size(); i++)
            {
                // Later entries overwrite earlier ones with the same StatType, so if ALL ever held
                // two definitions for one type, the map would keep the last and the vector would
                // keep both. NONE was put in first and is not in ALL, so it is only replaced if
                // ALL also gains a NONE entry.
                StatTypeDefinition.itsHashedALL.put(ALL.typedGet(i).getType(), ALL.typedGet(i));
            }
        }

        /**
         * The public setters let a caller change a definition held in ALL or itsHashedALL. Those
         * instances are shared by everyone who reads the static collections.
         */
        private StatType itsType;
        private String   itsName;
        private String   itsDescription;
        private String   itsUnit;
        /**
         * The built-in constructors never set this field, so it stays null unless
         * setKpiStatisticID is called.
         */
        private String   itsKpiStatisticID;
        private boolean  itIsAggregate;
        private Double   itsDefaultUnitFactor;
        
        /**
         * Returns the StatType represented by this definition
         */
        public StatType getType()
        {
            return itsType;
        }

        /**
         * Set the StatType represented by this definition
         */
        public void setType(StatType t)
        {
            itsType = t;
        }

        /**
         * Return the localized name of this stat type
         */
        public String getName()
        {
            return itsName;
        }

        /**
         * Set the name of this stat type
         */
        public void setName(String n)
        {
            itsName = n;
        }

        /**
         * Get the localized description of this stat type
         */
        public String getDescription()
        {
            return itsDescription;
        }

        /**
         * Set the description of this stat type
         */
        public void setDescription(String d)
        {
            itsDescription = d;
        }

        /**
         * Returns the localized unit of the stat type
         */
        public String getUnit()
        {
            return itsUnit;
        }

        /**
         * Sets the unit of the stat type
         */
        public void setUnit(String u)
        {
            itsUnit = u;
        }

        /**
         * True if the stat is aggregate
         */
        public boolean getIsAggregate()
        {
            return itIsAggregate;
        }

        /**
         * Marks the stat as being aggregate (true) or not (false)
         */
        public void setIsAggregate(boolean i)
        {
            itIsAggregate = i;
        }

        /**
         * Return the default unit factor if defined for this stat.
         * Return null if not defined
         */
        public Double getDefaultUnitFactor()
        {
            return itsDefaultUnitFactor;
        }

        /**
         * Sets the default unit factor
         */
        public void setDefaultUnitFactor(Double d)
        {
            itsDefaultUnitFactor = d;
        }

        /**
         * Return the KpiStatisticID or null if not defined
         */
        public String getKpiStatisticID()
        {
            return itsKpiStatisticID;
        }

        /**
         * Sets the KpiStatisticID
         */
        public void setKpiStatisticID(String s)
        {
            itsKpiStatisticID = s;
        }

        /**
         * Returns the default unit factor as a double, return 1 if not set
         */
        public double _getDefaultUnitFactor()
        {
            // null means no factor was configured. Several built-in definitions pass null on
            // purpose, so this case is normal rather than an error.
            if (itsDefaultUnitFactor == null)
            {
                return 1d;
            }
            // A non-null factor is converted through BaseData.doubleValue. With no factor set this
            // returns 1, so callers can always multiply by the result; for example a raw value of
            // 5 stays 5.
            return BaseData.doubleValue(itsDefaultUnitFactor);
        }

        /**
         * Sets the default unit factor using a double primitive
         */
        public void _setDefaultUnitFactor(double d)
        {
            // A primitive is boxed here, so after this call getDefaultUnitFactor is never null.
            setDefaultUnitFactor(new Double(d));
        }

        /**
         * Creates a stat type definition using the passed arguments
         */
        protected StatTypeDefinition(StatType type, Message n, Message d, Message u,
                boolean isAggregate, Double defaultUnitFactor)
        {
            // Delegates with no message arguments, so the texts are formatted without substitution
            // values.
            this(type, n, d, u, null, null, null, isAggregate, defaultUnitFactor);
        }

        /**
         * Creates a stat type definition using the passed arguments including the message ids
         * and the string args of the messages
         */
        protected StatTypeDefinition(StatType type, Message n, Message d, Message u,
                Object[] nDashArgArray, Object[] dDashArgArray, Object[] uDashArgArray,
                boolean isAggregate, Double defaultUnitFactor)
        {
            // Each Message is formatted once, here, and only the resulting strings are stored.
            // Later locale or argument changes do not update a definition that already exists.
            itsType = type;
            // n, d and u must be non-null, since formatText is called on each of them directly.
            // The argument arrays may be null; the shorter constructor always passes null for all
            // three.
            itsName = n.formatText(nDashArgArray);
            itsDescription = d.formatText(dDashArgArray);
            itsUnit = u.formatText(uDashArgArray);
            itIsAggregate = isAggregate;
            itsDefaultUnitFactor = defaultUnitFactor;
        }

        /**
         * Default constructor
         */
        public StatTypeDefinition()
        {
        }

    }
}
