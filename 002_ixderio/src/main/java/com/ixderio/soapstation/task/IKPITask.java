/*
 * Declares KPI management: add, update, delete and list KPIs, and find a KPI from a KPIDef that
 * pairs a KPI with a message field. Stub is a BaseTask that implements every method as a no-op.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.MsgField;

import java.io.Serializable;

public interface IKPITask extends ITask {

    /**
     * A plain pair with no checks; the dimension defs in IDimensionTask also carry this type.
     */
    public static class KPIDef implements Serializable {
        private KPI itsKPI;
        private MsgField itsMsgField;

        public void setKPI( KPI i_kpi ) {
            itsKPI = i_kpi;
        }

        public KPI getKPI( ) {
            return itsKPI;
        }

        public void setMsgField( MsgField i_msgField ) {
            itsMsgField = i_msgField;
        }

        public MsgField getMsgField( ) {
            return itsMsgField;
        }
    }

    /**
     * Each method does nothing or returns null, so callers using this class must handle null
     * results. Construction passes true to BaseTask and may throw APIException.
     */
    public static class Stub extends BaseTask implements IKPITask {
        public Stub() throws APIException {
            super( true );
        }
        public String addKPI(KPI i_kpi) throws APIException {
            return null;
        }
        public void updateKPI(KPI i_kpi) throws APIException {
        }
        public void deleteKPI(String i_kpiId) throws APIException {
        }
        public KPI.VectorOf getAllKPIs() throws APIException {
            return null;
        }
        public KPI findKPI( KPIDef i_def ) throws APIException {
            return null;
        }
    }

    public String addKPI(KPI i_kpi) throws APIException;
    public void updateKPI(KPI i_kpi) throws APIException;
    public void deleteKPI(String i_kpiId) throws APIException;
    public KPI.VectorOf getAllKPIs() throws APIException;

    public KPI findKPI( KPIDef i_def ) throws APIException;

}
