/*
 * Declares the monitoring task: reads of statistic definitions and current values, the global
 * history, alerts, warnings and application status, plus per-operation statistics. Per-operation
 * statistics are added as a set of stat types and removed one type at a time. OpStatConfigDef
 * carries one per-operation configuration back to the caller, with its stat types, inside a typed
 * vector.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.soapstation.db.SSTStatType;
import com.ixderio.soapstation.db.Status;
import com.ixderio.soapstation.monitoring.ApplicationStatus;
import com.ixderio.soapstation.monitoring.StatDef;
import com.ixderio.soapstation.monitoring.StatValue;
import com.ixderio.soapstation.monitoring.Stats;
import com.ixderio.soapstation.monitoring.WarningAlert;
import com.ixderio.soapstation.monitoring.WarningAlertType;

import java.io.Serializable;
import java.util.Collection;

public interface IMonitoringTask extends ITask {

    public StatDef getStatDef(SSTStatType statType) throws APIException;

    public StatDef.VectorOf getAllStatDefs() throws APIException;

    /**
     * Takes a service operation id and several stat types in one call and returns a String,
     * whereas deleteOpStat takes an entry id with only one stat type.
     */
    public String addOpStats(String svcOperationId, SSTStatType.VectorOf statTypes) throws APIException;
    public void deleteOpStat(String opStatsId,SSTStatType statType) throws APIException;
    public OpStatConfigDef.VectorOf getAllOpStats() throws APIException;


    public Stats.VectorOf getGlobalStatHistory() throws APIException;

    public StatValue.VectorOf getAllStatValues() throws APIException;

    public void resetAllStats() throws APIException;

    public WarningAlert.VectorOf getAllAlerts() throws APIException;

    public WarningAlert.VectorOf getAllWarnings() throws APIException;

    /**
     * The call identifies the item by its warning type together with a service id and an
     * appServerId.
     */
    public void dismissWarningAlert(WarningAlertType warningType, String serviceId, String appServerId) throws APIException;

    /**
     * Returns one status for a named pool, while the next call returns a vector of
     * ApplicationStatus and takes no pool argument.
     */
    public Status getApplicationStatus(String poolName) throws APIException;
    public ApplicationStatus.VectorOf getAllApplicationStatus() throws APIException;

    public VectorOfString getCLobSqlOperators() throws APIException;
    
    /**
     * Both intervals come back as long, and nothing in this interface fixes their unit.
     */
    public long getReportInterval() throws APIException;

    public long getHistoryInterval() throws APIException;

    /**
     * Plain serializable bean describing one per-operation statistics configuration: its key id
     * and name, service group, access point, operation name and the stat types attached to it.
     * Every field starts null and is read and written only through its own getter and setter.
     */
    public static class OpStatConfigDef implements Serializable
    {
        /**
         * Typed vector of these beans, used as the return type of getAllOpStats.
         */
        static public class VectorOf extends TypedVector<OpStatConfigDef>
        {
            public VectorOf()
            {
                super();
            }

            /**
             * @param capacity
             */
            public VectorOf(int capacity)
            {
                super(capacity);
            }

            /**
             * @param c
             */
            public VectorOf(Collection<? extends OpStatConfigDef> c)
            {
                super(c);
            }

            /* (non-Javadoc)
             * @see com.ixderio.TypedVector#typedGet(int)
             */
            public OpStatConfigDef typedGet(int index)
            {
                // TypedVector is already parameterized with OpStatConfigDef, so typedGet just
                // delegates to get with the same index.
                return this.get(index);
            }

        }

        // constructor
        public OpStatConfigDef()
        {
            super();
        }
        /**
         * Each field is declared next to its own getter and setter rather than at the top of the
         * class; the pairs are independent, and no setter checks or touches another field.
         */
        private String itsKeyID;
        /**
         * @return Returns the itsKeyID.
         */
        public String getKeyID()
        {
            return itsKeyID;
        }
        /**
         * @param itsKeyID The itsKeyID to set.
         */
        public void setKeyID(String itsKeyID)
        {
            this.itsKeyID = itsKeyID;
        }
        private String itsKeyName;
        /**
         * @return Returns the itsKeyName.
         */
        public String getKeyName()
        {
            return itsKeyName;
        }
        /**
         * @param itsKeyName The itsKeyName to set.
         */
        public void setKeyName(String itsKeyName)
        {
            this.itsKeyName = itsKeyName;
        }
        private String itsSvcGroup;
        /**
         * @return Returns the itsSvcGroup.
         */
        public String getSvcGroup()
        {
            return itsSvcGroup;
        }
        /**
         * @param itsSvcGroup The itsSvcGroup to set.
         */
        public void setSvcGroup(String itsSvcGroup)
        {
            this.itsSvcGroup = itsSvcGroup;
        }
        private String itsAccessPoint;
        /**
         * @return Returns the itsAccessPoint.
         */
        public String getAccessPoint()
        {
            return itsAccessPoint;
        }
        /**
         * @param itsAccessPoint The itsAccessPoint to set.
         */
        public void setAccessPoint(String itsAccessPoint)
        {
            this.itsAccessPoint = itsAccessPoint;
        }
        private String itsOpName;
        /**
         * @return Returns the itsOpName.
         */
        public String getOpName()
        {
            return itsOpName;
        }
        /**
         * @param itsOpName The itsOpName to set.
         */
        public void setOpName(String itsOpName)
        {
            this.itsOpName = itsOpName;
        }
        /**
         * The setter keeps the vector it is given, not a copy, so later changes made through
         * either reference show in the other.
         */
        private SSTStatType.VectorOf itsStatTypes;
        /**
         * @return Returns the itsStatTypes.
         */
        public SSTStatType.VectorOf getStatTypes()
        {
            return itsStatTypes;
        }
        /**
         * @param itsStatTypes The itsStatTypes to set.
         */
        public void setStatTypes(SSTStatType.VectorOf itsStatTypes)
        {
            this.itsStatTypes = itsStatTypes;
        }
    }

}
