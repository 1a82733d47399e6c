/*
 * Serves remote monitoring requests by pairing stored design-configuration records with the live
 * MonitoringAgent. Per-operation statistics settings are OpStatConfig records kept in the design
 * config manager: addOpStats finds or builds one through _getOpStatConfig, merges in stat types
 * and saves it, while deleteOpStat shrinks it and deletes it once no type remains. Stat values,
 * history, alerts and intervals come from MonitoringAgent.current(), so each of those methods
 * falls back to null, a no-op or a fixed interval when no agent is running. Application health is
 * derived from the statuses of each application's endpoint prefixes in computeApplicationStatus.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.EndpointPrefix;
import com.ixderio.soapstation.db.HeartBeat;
import com.ixderio.soapstation.db.OpStatConfig;
import com.ixderio.soapstation.db.SSTStatType;
import com.ixderio.soapstation.db.Status;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.monitoring.ApplicationStatus;
import com.ixderio.soapstation.monitoring.MonitoringAgent;
import com.ixderio.soapstation.monitoring.StatDef;
import com.ixderio.soapstation.monitoring.StatValue;
import com.ixderio.soapstation.monitoring.Stats;
import com.ixderio.soapstation.monitoring.WarningAlert;
import com.ixderio.soapstation.monitoring.WarningAlertType;
import com.ixderio.sql.DBType;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlOperator;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

public class MonitoringTask extends RMIUnicastRemoteObject
    implements IMonitoringTask
{
    public MonitoringTask()
        throws APIException
    {
    }


    @Override
    public StatDef getStatDef(SSTStatType statType)
        throws APIException
    {
        // Definitions are served from the shared StatDef.ALL collection rather than read from the
        // config store.
        return StatDef.ALL.get(statType);
    }


    @Override
    public StatDef.VectorOf getAllStatDefs()
        throws APIException
    {
        return new StatDef.VectorOf(StatDef.ALL.values());
    }


    @Override
    public String addOpStats(String svcOpKey, SSTStatType.VectorOf statTypes)
        throws APIException
    {
        OpStatConfig op = _getOpStatConfig(svcOpKey);
        SSTStatType.VectorOf newStatTypes;
        // The merge writes into the config's own current vector, so requested types are appended
        // after existing ones without duplicates: current [A, B] plus requested [B, C] becomes [A,
        // B, C]. When the current list is blank, the requested vector is used as given, duplicates
        // included.
        SSTStatType.VectorOf currStatTypes = op.getStatTypes();
        if (BaseUtil.isBlank(currStatTypes))
            newStatTypes = statTypes;
        else if (BaseUtil.isBlank(statTypes))
            newStatTypes = currStatTypes;
        else {
            newStatTypes = currStatTypes;
            for (int ii=0; ii < statTypes.size(); ii++) {
                SSTStatType statType = statTypes.get(ii);
                if (!newStatTypes.contains(statType))
                    newStatTypes.add(statType);
            }
        }
        op.setStatTypes(newStatTypes);
        // This put is what stores a record newly built by _getOpStatConfig; its result is handed
        // back to the caller.
        return Shared.designConfigMgr().put(op);
    }


    public void deleteOpStat(String keyID, SSTStatType statType)
    throws APIException
    {
        IConfigMgr mgr = Shared.designConfigMgr();
        OpStatConfig op = (OpStatConfig)mgr.get(keyID);
        SSTStatType.VectorOf currStats = op.getStatTypes();
        // A null stat type means remove every type, which leads to the whole record being deleted
        // below.
        if (statType == null) {
            currStats = null;
        } else {
            if (currStats != null)
                currStats.remove(statType);
        }
        // A record left with no stat types is deleted rather than saved empty: removing B from [B]
        // deletes the config, while removing B from [A, B] saves [A].
        if (BaseUtil.isBlank(currStats))
            mgr.delete(op.getKeyID());
        else {
            op.setStatTypes(currStats);
            mgr.put(op);
        }
    }


    public IMonitoringTask.OpStatConfigDef.VectorOf getAllOpStats()
        throws APIException
    {
        List vec = new ArrayList<>();
        Shared.designConfigMgr().find(new OpStatConfig(), vec);
        // With no configs stored, the caller gets null, not an empty vector.
        if (vec.isEmpty()) return null;

        IMonitoringTask.OpStatConfigDef.VectorOf defs = new IMonitoringTask.OpStatConfigDef.VectorOf(vec.size());
        for (int ii=0; ii < vec.size(); ii++) {
            AccessPointNode ap = null;
            OpStatConfig op = (OpStatConfig)vec.get(ii);
            // A failed access point lookup is tolerated so one broken reference does not stop the
            // listing; that entry then has no service group or access point set.
            try {
                ap = op.fetchAccessPoint();
            } catch (APIException e) {
                // ignore this exception
            }
            IMonitoringTask.OpStatConfigDef def = new IMonitoringTask.OpStatConfigDef();
            def.setKeyID(op.getKeyID());
            if (!BaseUtil.isBlank(ap)) {
                def.setSvcGroup(ap.getSvcGroup().getKeyName());
                def.setAccessPoint(ap.getKeyName());
            }
            def.setOpName(op.getOpName());
            def.setStatTypes(op.getStatTypes());
            // Without a stored key name, a display name is built in the same
            // "op@group/accesspoint" form that _getOpStatConfig assigns, cut down to just the
            // operation name when the access point could not be fetched.
            if (!BaseUtil.isBlank(op.getKeyName())) {
                def.setKeyName(op.getKeyName());
            } else {
                StringBuilder sb = new StringBuilder(32);
                sb.append(op.getOpName());
                if (!BaseUtil.isBlank(ap)) {
                    sb.append("@");
                    sb.append(ap.getSvcGroup().getKeyName()).append("/");
                    sb.append(ap.getKeyName());
                }
                def.setKeyName(sb.toString());
            }
            defs.add(def);
        }
        return defs;
    }


    /*
     * Helper method to configure the appropriate OpStatConfig.
     */
    private OpStatConfig _getOpStatConfig(String svcOpKey)
        throws APIException
    {
        OpStatConfig op = null;
        SvcOperation svcOp = (SvcOperation)Shared.designConfigMgr().get(svcOpKey);
        AccessPointNode ap = (AccessPointNode)svcOp._getSvcNode();
        // look up an existing OpStatConfig
        String keyID = OpStatConfig._getKeyID(svcOp, ap);
        op = (OpStatConfig)Shared.designConfigMgr().findByKey(keyID);
        if (op != null)
            return op;

        // Create new OpStatConfig
        op = new OpStatConfig();
        // The new record is only built here, not stored; addOpStats persists it after setting its
        // stat types.
        op.setKeyID(keyID);
        op.setOpName(svcOp.getKeyName());
        op.setUniqueKey(ap.getUniqueKey());
        op.setKeyName(svcOp.getKeyName() + "@" + ap.getSvcGroup().getKeyName() + "/" + ap.getKeyName());
        return op;
   }


    @Override
    public Stats.VectorOf getGlobalStatHistory()
        throws APIException
    {
        // With no running monitoring agent there are no live statistics, so null is returned.
        MonitoringAgent ma = MonitoringAgent.current();
        if (ma != null)
            return ma.getStatMgr()._getGlobalStatHistory();
        return null;
    }


    @Override
    public StatValue.VectorOf getAllStatValues()
        throws APIException
    {
        MonitoringAgent ma = MonitoringAgent.current();
        if (ma != null)
            return ma.getStatMgr()._getStatValues();
        return null;
    }


    @Override
    public void resetAllStats()
        throws APIException
    {
        // The audit message is popped in finally so it is removed even if the reset throws; with
        // no agent the reset does nothing.
        AuditChanges.pushMsg(new Object[]{"Resetting Statistics"});
        try {
            MonitoringAgent ma = MonitoringAgent.current();
            if (ma != null)
                ma.getStatMgr().resetAllStats();       
        } finally {
            AuditChanges.popMsg();
        }
    }


    @Override
    public WarningAlert.VectorOf getAllAlerts()
        throws APIException
    {
        MonitoringAgent ma = MonitoringAgent.current();
        if (ma == null)
            return null;

        return ma.getAllAlerts();       
    }
    @Override
    public WarningAlert.VectorOf getAllWarnings()
    throws APIException
	{
		MonitoringAgent ma = MonitoringAgent.current();
		if (ma == null)
		    return null;

		return ma.getAllWarnings();       
	}


    @Override
    public void dismissWarningAlert(WarningAlertType statType, String statName, String eventID)
        throws APIException
    {
        AuditChanges.pushMsg(new Object[]{"Dismissing Alert"});
        try {
            MonitoringAgent ma = MonitoringAgent.current();
            if (ma != null)
                ma.dismissWarningAlert(statType, statName, eventID);       
        } finally {
            AuditChanges.popMsg();
        }
    }

    @Override
    public Status getApplicationStatus(String keyID)
         throws APIException
     {
         Application application = (Application)Shared.designConfigMgr().get(keyID);
         // Only applications whose heartbeat is present and monitored get a status; any other
         // application yields null.
         if(application.getHeartBeat() != null && application.getHeartBeat()._isMonitored())
             return computeApplicationStatus(application);
         return null;
     }

    @Override
    public ApplicationStatus.VectorOf getAllApplicationStatus()
        throws APIException
    {
        ApplicationStatus.VectorOf status = new ApplicationStatus.VectorOf();
        // Applications are reached through their heartbeats; heartbeats without an application, or
        // not monitored, are skipped, and the result is an empty vector rather than null when
        // nothing qualifies.
        List tmpList = Shared.designConfigMgr().find(new HeartBeat());
        if(tmpList != null)
        {
            for(int i=0;i<tmpList.size();i++)
            {
                HeartBeat heartbeat = (HeartBeat)tmpList.get(i);
               Application app = heartbeat._getApplication();
               if(app != null && heartbeat._isMonitored()) {
                   ApplicationStatus item = new ApplicationStatus();
                   item.setKeyName(app.getKeyName());
                   item.setKeyID(app.getKeyID());
                   item.setStatus(computeApplicationStatus(app));
                   item.setHeartBeat(heartbeat);
                   status.add(item);
               }
           }
        }
        return status;
    }

    private Status computeApplicationStatus(Application app)
        throws APIException
    {
        boolean f_someEPsUnreachable = false;
        int nrDisabledEPs = 0;

        com.ixderio.soapstation.db.EndpointPrefix.VectorOf epVov = app.getEndpointPrefixes();
        int nrEPs = BaseUtil.size(epVov);
        // The loop stops at the first enabled endpoint reporting code 2, so disabled endpoints
        // after it go uncounted; that cannot change the outcome, because the unreachable endpoint
        // keeps the disabled count below the total and the result is code 2.
        for (int ii = 0; ii < nrEPs && !f_someEPsUnreachable; ii++) {
           EndpointPrefix epo = epVov.typedGet(ii);
            // Endpoints switched off in configuration and enabled endpoints whose status reports
            // code 3 both count as disabled.
            if (!BaseData.booleanValue(epo.getEnabled()))
                nrDisabledEPs++;
            else {
               Status epStatus = epo.getStatus();
                if (epStatus != null) {
                    switch (epStatus.getCode()) {
                    case 2:
                        // unavailable
                        f_someEPsUnreachable = true;
                        break;
                    case 3:
                        // disabled
                        nrDisabledEPs++;
                        break;
                    default:
                        break;
                    }
                }
            }
        }

        Status status = new Status();
        // Every endpoint disabled gives code 3, and so does an application with no endpoint
        // prefixes, since 0 equals 0. Otherwise any disabled or unreachable endpoint gives code 2;
        // for example three endpoints with one disabled gives 2. With none, the code stays as a
        // new Status holds it.
        if (nrDisabledEPs == nrEPs)
            status.setCode(3);
        else if ((nrDisabledEPs != 0) || f_someEPsUnreachable)
            // some EP disabled or unavailable => class as unavailable
            status.setCode(2);
        return status;
    }

    @Override
    public VectorOfString getCLobSqlOperators()
        throws APIException
    { 
    	SqlConnectionPool cp = SqlConnectionPool.getProductInstance();
    	if (cp == null)
    		return null;
    	// only SQLServer and MySQL support lob operators
    	DBType type = cp.getDbType();
    	// MySQL gets equality plus the two contains operators, SQL Server only the two contains
    	// operators; any other database type, or a missing connection pool, yields null rather
    	// than an empty list.
    	if(type == DBType.DB_MYSQL)
    	{
    		
	        VectorOfString opIDs = new VectorOfString();
	        opIDs.add(SqlOperator.EQUAL_TO.toString());
	        opIDs.add(SqlOperator.CONTAINS.toString());
	        opIDs.add(SqlOperator.DOES_NOT_CONTAIN.toString());
	        return opIDs;
    	}
    	else if(type == DBType.DB_SQLSERVER)
    	{
            VectorOfString opIDs = new VectorOfString();
            opIDs.add(SqlOperator.CONTAINS.toString());
            opIDs.add(SqlOperator.DOES_NOT_CONTAIN.toString());
            return opIDs;
      }
      return null;
    }

    @Override
    public long getReportInterval()
        throws APIException
    {
        MonitoringAgent ma = MonitoringAgent.current();
        if (ma != null)
            return ma.getStatMgr()._getReportInterval();       
        // Without a running agent a fixed 300000L is reported; getHistoryInterval uses the same
        // fallback.
        return 300000L;
    }
    @Override
    public long getHistoryInterval()
        throws APIException
    {
        MonitoringAgent ma = MonitoringAgent.current();
        if (ma != null)
            return ma.getStatMgr()._getHistoryInterval();       
        return 300000L;
    }
}
