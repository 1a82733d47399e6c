package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.server.task.query.NetworkAlertStateQuery;
import com.ixderio.lg.server.task.to.LGAlertGroupTO;

/**
 * The stored alerts of the agents, in groups: the alerts one rule raised at one site for one
 * operation call with one message.
 */
public interface ILGAlertTask extends ITask {

    /** One summary for each group of alerts, the latest group first. */
    public LGAlertGroupTO.VectorOf findAlertSummary(NetworkAlertStateQuery alertFilter) throws APIException;

    /** Dismisses (deletes) the alerts of the group. */
    public void dismissAlertGroup(LGAlertGroupTO alertGroupTO) throws APIException;

    /**
     * The alerts of the group of the summary (all alerts without one) that the TO selects, the
     * latest first; at most maxAlerts of them when it is positive.
     */
    public LGAlert.VectorOf findAlertsForGroup(LGAlertGroupTO alertGroupTO, int maxAlerts) throws APIException;
}
