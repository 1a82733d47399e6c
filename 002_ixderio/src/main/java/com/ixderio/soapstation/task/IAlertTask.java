/*
 * Declares alert management: add, update, delete and list alert action configs, list alert plugin
 * configs, fetch a single action or alert by id, and dismiss alerts.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.VectorOfString;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.soapstation.db.AlertActionConfig;
import com.ixderio.soapstation.db.AlertPluginConfigLC;

public interface IAlertTask extends ITask {
    public String addAlertAction(AlertActionConfig i_action) throws APIException;
    public void updateAlertAction(AlertActionConfig i_action) throws APIException;
    public void deleteAlertAction(String i_actionId) throws APIException;
    
    public AlertActionConfig.VectorOf getAlertActions() throws APIException;
    public AlertPluginConfigLC.VectorOf getAlertPlugins() throws APIException;
    public AlertActionConfig getAlertAction(String i_actionId) throws APIException;
    public LGAlert getAlert(String i_alertId) throws APIException;
    /**
     * Dismisses a batch of alerts in one call, taking their ids as a VectorOfString.
     */
    public void dismissAlerts(VectorOfString i_alertIds) throws APIException;
    
    /**
     * Takes a whole config rather than an id.
     */
    public void testNotification(AlertActionConfig i_ac) throws APIException;
}
