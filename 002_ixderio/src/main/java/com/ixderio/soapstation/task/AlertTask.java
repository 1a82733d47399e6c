/*
 * Exposes alert-notifier configuration over remote calls by delegating to BaseTask's validated and
 * audited CRUD helpers, using the audit type "AlertNotifier". The publish flag is on, so each
 * added or updated alert action is marked published. Single actions and alerts are read through
 * the base get helper, and dismissing alerts is a bulk delete by key ID.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.soapstation.db.AlertActionConfig;
import com.ixderio.soapstation.db.AlertPluginConfigLC;

public class AlertTask extends BaseTask implements IAlertTask
{

    public AlertTask() throws APIException
    {
        // Passing true makes setPublishIfRequired mark each added or updated object as published.
        super(true);
    }

    @Override
    protected String getAuditType()
    {
        return "AlertNotifier";
    }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.task.IAlertTask#addAlertAction(com.ixderio.soapstation.db.AlertActionConfig)
     */
    public String addAlertAction(AlertActionConfig action) throws APIException
    {
        return add(action, "action");
    }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.task.IAlertTask#updateAlertAction(com.ixderio.soapstation.db.AlertActionConfig)
     */
    public void updateAlertAction(AlertActionConfig action) throws APIException
    {
        update(action, "action");
    }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.task.IAlertTask#deleteAlertAction(java.lang.String)
     */
    public void deleteAlertAction(String inActionKeyID) throws APIException
    {
        delete(inActionKeyID, "actionID");
    }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.task.IAlertTask#getAlertActions()
     */
    public AlertActionConfig.VectorOf getAlertActions() throws APIException
    {
        AlertActionConfig.VectorOf actionVec = new AlertActionConfig.VectorOf();
        // An empty AlertActionConfig serves as a match-all template for find.
        getConfigMgr().find(new AlertActionConfig(), actionVec);
        return actionVec;
    }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.task.IAlertTask#getAlertAction(java.lang.String)
     */
    public AlertActionConfig getAlertAction(String key) throws APIException
    {
        return (AlertActionConfig)get(key, "key");
    }

    public void dismissAlerts(VectorOfString keyIDs) throws APIException
    {
        // Only a blank list is rejected; the keys are not checked one by one and canDelete is not
        // called, unlike the single delete.
        deleteMany(keyIDs, "alertKeyIDs");
    }

    public LGAlert getAlert(String key) throws APIException
    {
        return (LGAlert)get(key, "key");
    }

    /**
     * Only return "valid" alert plugins (those without an invalid message)
     */
    public AlertPluginConfigLC.VectorOf getAlertPlugins() throws APIException
    {
        AlertPluginConfigLC.VectorOf plugins = new AlertPluginConfigLC.VectorOf();
        getConfigMgr().find(new AlertPluginConfigLC(), plugins);
        // The loop walks backward so a removal does not shift entries still to be visited; with
        // three plugins where only index 1 has an invalid message, i=2 is kept, i=1 is removed and
        // i=0 is kept.
        for (int i = BaseUtil.size(plugins) - 1; i >= 0; i--)
        {
            if (!BaseUtil.isBlank(plugins.typedGet(i).getInvalidMsg()))
            {
                plugins.remove(i);
            }
        }
        return plugins;
    }
    
    public void testNotification(AlertActionConfig config) throws APIException
    {
        // testInvoke runs on the caller's object as given; this method stores nothing.
        validateParam(config, "temporaryAlertConfig");
        config.testInvoke();
    }

}
