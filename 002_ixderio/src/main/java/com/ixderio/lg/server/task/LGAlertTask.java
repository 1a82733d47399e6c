/*
 * Loads every stored LGAlert from the config manager, sorts the alerts latest first, and groups
 * them by a key built from rule, site, operation call and message. findAlertSummary folds the
 * sorted list into one LGAlertGroupTO per key. findAlertsForGroup rebuilds a key from a TO and
 * filters the same list, and dismissAlertGroup deletes whatever that filter returns. Each public
 * call reloads the alerts, so nothing is kept between calls.
 */
package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.StateDescriptor;
import com.ixderio.lg.server.task.query.NetworkAlertStateQuery;
import com.ixderio.lg.server.task.to.LGAlertGroupTO;
import com.ixderio.soapstation.task.BaseTask;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The alerts stored in the design configuration, as the alert task reads them, summed up in
 * groups. A group's summary is its latest alert; the TO of a summary tells whether one of the
 * group's alerts has a flow map, where a TO without a summary asks for such alerts.
 */
public class LGAlertTask extends BaseTask implements ILGAlertTask
{
    public LGAlertTask() throws APIException
    {
        super(false);
    }

    @Override
    protected String getAuditType()
    {
        return "Alert";
    }

    /** The query names no site, so every alert is summed up, whether it asks for children or not. */
    public LGAlertGroupTO.VectorOf findAlertSummary(NetworkAlertStateQuery alertFilter) throws APIException
    {
        // A LinkedHashMap keeps the groups in the order their first alert was met, so with the
        // input sorted latest first the latest group comes first.
        Map<String, LGAlertGroupTO> groups = new LinkedHashMap<String, LGAlertGroupTO>();
        for (LGAlert alert : alerts()) {
            LGAlertGroupTO group = groups.get(groupKey(alert));
            long time = alert._getTimeOccurred();
            if (group == null) {
                group = new LGAlertGroupTO();
                group.setSummary(alert);
                group.setOpCallKeyID(keyOf(alert.getOpCall()));
                group.setLatestOccurence(time);
                groups.put(groupKey(alert), group);
            }
            // Because the alerts come latest first, the first alert of a group sets its latest
            // time and each later alert overwrites the earliest time. For times 30, 20 and 10 in
            // one group, the latest is 30, the earliest is 10, and the summary is the alert at 30.
            group.setEarliestOccurence(time);
            // Any alert that is not an alarm is counted as a warning.
            if (alert._isAlarm())
                group.setAlarmsCount(group.getAlarmsCount() + 1);
            else
                group.setWarningsCount(group.getWarningsCount() + 1);
            if (alert.getFlowMap() != null)
                group.setHasAFlowMap(true);
        }
        return new LGAlertGroupTO.VectorOf(groups.values());
    }

    public void dismissAlertGroup(LGAlertGroupTO alertGroupTO) throws APIException
    {
        validateParam(alertGroupTO, "alertGroupTO");
        VectorOfString keys = new VectorOfString();
        // A maxAlerts of 0 means no limit, so every matching alert is deleted.
        for (LGAlert alert : findAlertsForGroup(alertGroupTO, 0))
            keys.add(alert.getKeyID());
        if (keys.isEmpty())
            return;
        AuditChanges.pushMsg("Dismissing ", Integer.toString(keys.size()), " ", getAuditType());
        // The audit message is popped in finally, so it is removed even when deleteMany throws.
        try {
            getConfigMgr().deleteMany(keys);
        } finally {
            AuditChanges.popMsg();
        }
    }

    public LGAlert.VectorOf findAlertsForGroup(LGAlertGroupTO alertGroupTO, int maxAlerts) throws APIException
    {
        validateParam(alertGroupTO, "alertGroupTO");
        String group = null;
        LGAlert summary = alertGroupTO.getSummary();
        if (summary != null) {
            // The group key comes from the stored copy of the summary when it is still an LGAlert;
            // otherwise it comes from the TO's own summary.
            BaseData stored = getConfigMgr().findByKey(summary.getKeyID());
            group = groupKey(stored instanceof LGAlert ? (LGAlert) stored : summary);
        }
        // With a summary, the group key already selects the alerts, so the flow-map filter applies
        // only when there is no summary.
        boolean flowMapOnly = alertGroupTO.isHasAFlowMap() && summary == null;
        String opCall = alertGroupTO.getOpCallKeyID();
        LGAlert.VectorOf result = new LGAlert.VectorOf();
        for (LGAlert alert : alerts()) {
            // The limit is tested before each alert, so at most maxAlerts matches are collected;
            // zero or a negative value never stops the loop.
            if (maxAlerts > 0 && result.size() >= maxAlerts)
                break;
            // Each test passes when its criterion is absent: no group key, alarm-only not set, no
            // flow-map filter, or a blank operation call.
            if ((group == null || group.equals(groupKey(alert)))
                && (!alertGroupTO.isAlarmOnly() || alert._isAlarm())
                && (!flowMapOnly || alert.getFlowMap() != null)
                && (BaseUtil.isBlank(opCall) || opCall.equals(keyOf(alert.getOpCall()))))
                result.add(alert);
        }
        return result;
    }

    /** The stored alerts, the latest first. */
    private static LGAlert.VectorOf alerts() throws APIException
    {
        LGAlert.VectorOf alerts = new LGAlert.VectorOf();
        getConfigMgr().find(new LGAlert(), alerts);
        Collections.sort(alerts, StateDescriptor.TIMECOMPARATOR);
        return alerts;
    }

    private static String groupKey(LGAlert alert) throws APIException
    {
        // A missing rule, site or operation call shows up as "null" in the key, as in
        // "r1|s1|null|msg", so alerts that lack the same parts fall into the same group.
        return keyOf(alert.getRule()) + '|' + keyOf(alert.getSite()) + '|' + keyOf(alert.getOpCall()) + '|' + alert.getMessage();
    }

    private static String keyOf(BaseData data)
    {
        return data == null ? null : data.getKeyID();
    }
}
