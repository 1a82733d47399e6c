/*
 * Delivers runtime alerts to configured notifier plugins and stores each notifier's policy-match
 * and settings configuration. The static notify entry points read a lazily loaded,
 * callback-invalidated list of configs and run a matching pass. A second pass for unhandled-only
 * configs runs when the first pass matches nothing. Each matched config builds a plugin instance
 * and feeds it the alert in one of two forms: the newer interface gets a context object, and the
 * older interface gets a flat AlertInfo record plus string parameters. The plugin runs under its
 * own context class loader, which is restored afterwards. Old-style settings are kept as one
 * newline-joined INSTANCE_SETTINGS property, which the helper methods split and join.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.alert.plugin.IAlertNotifierPlugin;
import com.ixderio.alert.plugin.IAlertNotifierPlugin.AlertSeverity;
import com.ixderio.alert.plugin.IAlertNotifierPlugin.IAlertNotifierContext;
import com.ixderio.alert.plugin.IEmailMessage;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.PluginAlertMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;
import com.ixderio.contact.task.ContactTask;
import com.ixderio.contact.task.IContactTask.FindContactOutput;
import com.ixderio.db.PluginProperty;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGOpCall;
import com.ixderio.lg.db.RuleType;
import com.ixderio.lg.db.StatType;
import com.ixderio.lg.plugin.IAlertPlugin;
import com.ixderio.lg.plugin.ICallSite;
import com.ixderio.lg.plugin.IContact;
import com.ixderio.lg.server.IServer;
import com.ixderio.mail.MailService;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public class AlertActionConfig extends JavaPluginInstance {

    /**
     * Values stored in itsPolicyMatchPolicy; _match reads them to decide whether an alert's policy
     * group qualifies, and any other value falls to the default branch, which behaves like
     * kPolicyMatchAll.
     */
    public static final int kPolicyMatchExact      = 1;
    public static final int kPolicyMatchNull       = 2;
    public static final int kPolicyMatchAll        = 3;
    public static final int kPolicyMatchUnhandled = 4;
 
    /**
     * Transient cache of the policy group resolved from itsPolicyGroupKeyID by
     * _getPolicyGroupRevsMgr; it is filled on first use during matching.
     */
    protected transient PolicyGroupRevsMgr itsPolicyGroupRevsMgr;

    protected String itsPolicyGroupKeyID;
    
    protected Integer itsPolicyMatchPolicy;

    /**
     * Old-interface plugin parameters converted from the raw settings on the first doInvokeOld
     * call that finds settings present, then reused for later calls on this instance.
     */
    private transient String[] itsParams;
    /**
     * Shared list of every alert action config. It is cleared to null by AlertActionConfigCallback
     * on any create, change or delete, and rebuilt by getConfigs on the next read.
     */
    private static volatile VectorOf itsAlertActionConfigs;

    public AlertActionConfig() {
        itsKeyName = "Alert Notifier";
        _setIsPublished(true);
    }
    
    /**
     * The same callback is registered for both the action config type and the plugin
     * loadable-class type, so editing either one forces the cached config list to reload.
     */
    public static void registerCallbacks() throws APIException {
        ICallback callback = new AlertActionConfigCallback();
        CallbackDispatcher.getDefault().register(AlertActionConfig.class, callback);
        CallbackDispatcher.getDefault().register(AlertPluginConfigLC.class, callback);
    }

    /**
     * Reads the volatile field once into a local so that a concurrent clear by the callback
     * between the check and the return cannot make this method return null; two threads may both
     * rebuild the list, and the last write wins.
     */
    private static VectorOf getConfigs() throws APIException {
        VectorOf configs = itsAlertActionConfigs;
        if (configs == null) {
            configs = new VectorOf();
            Shared.designConfigMgr().find(new AlertActionConfig(), configs);
            itsAlertActionConfigs = configs;
        }
        return configs;
    }

    public static class VectorOf extends TypedVector<AlertActionConfig> {
        public VectorOf() {}

        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }

        public VectorOf(Collection<? extends AlertActionConfig> c) {
            super(c);
        }

        public AlertActionConfig typedGet(int i) {
            return get(i);
        }
    }

    public static final String ALERTID_PARAM = "alert";
    public static final String VIEW_PARAM = "view";

    // Values of the portal views that can be specified for the VIEW_PARAM parameter of the jsrv
    public static final String VIEW_DETAILS = "alert";
    public static final String VIEW_AUDIT = "audits";
    public static final String VIEW_EVENTS = "events";

    /**
     * Every event is handled the same way, by dropping the cached list; the changed object itself
     * is ignored, so any change reloads all configs.
     */
    private static class AlertActionConfigCallback implements ICallback {
        @Override
        public void isChanged(Object object) throws APIException {
            itsAlertActionConfigs = null;
        }

        @Override
        public void isNew(Object object) throws APIException {
            itsAlertActionConfigs = null;
        }

        @Override
        public void isDeleted(String keyID, Class<? extends BaseData> type) throws APIException {
            itsAlertActionConfigs = null;
        }
    }

    /**
     * Null alerts are ignored, and any failure while loading configs or notifying is only logged,
     * so the caller's alert processing never sees an exception from here.
     */
    public static void notify(LGAlert alert) {
        if (alert == null) {
            return;
        }
        try {
            notify(alert, getConfigs());
        } catch (Exception e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
    }

    /**
     * Normal configs are tried first; only when none of them matched does the unhandled pass run,
     * so unhandled-match configs act as a fallback. The alert is flagged as alerted after both
     * passes, and that flag drives later duplicate suppression.
     */
    public static void notify(LGAlert item, List<AlertActionConfig> alertActionConfigs) {
        if (BaseUtil.isBlank(alertActionConfigs)) {
            return;
        }
        if (!notify(item,alertActionConfigs,false)) {
            notify(item,alertActionConfigs,true);
        }
        
        try {
            item.setHasBeenAlerted(Boolean.TRUE);
        } catch (APIException e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
    }

    /**
     * @return true if the alert action config item was matched 
     * with at least 1 alert action config. 
     */
    private static boolean notify(LGAlert item, List<AlertActionConfig> alertActionConfigs, 
                                  boolean isUnhandledRun) {
        
        // A config whose notifier has the no-duplicate option still counts as matched when it
        // skips an already-alerted item, so it still prevents the unhandled fallback pass from
        // running.
        boolean matchedAtLeastOnce = false;
        for (int i= 0; i < alertActionConfigs.size(); i++) {
            AlertActionConfig aac = alertActionConfigs.get(i);
            // Failures are caught per config so that one broken plugin or config does not stop the
            // remaining configs from being tried.
            try {
                if (aac._match(item, isUnhandledRun)) { 
                    matchedAtLeastOnce = true;
                    if (item._getHasBeenAlerted() 
                            && aac.fetchAlertPluginConfigLC()._isNoDuplicate()) {
                        continue;
                    }
                    aac._invoke(item);
                }
            } catch (APIException e) {
                Log.log(ApplicationMessages.EXCEPTION, e);
            }
        }
        return matchedAtLeastOnce;
    }

    /**
     * Determines if the alert action config item matches the AlertActionConfig record
     * 
     * @return true if the alert action config item matches aac, false otherwise.
     * @throws APIException
     */
    private boolean _match(LGAlert item, boolean isUnhandledRun) throws APIException {
        // Matching runs in two stages: first the policy-match rule against the alert's policy
        // group, then the alert's action mask against the notifier's mask. Both stages must pass.
        load();
                
        // Check the policy group against the alert item configuration.
        BaseData bd = item.getPolicyGroup();
        // In the first pass, unhandled configs reach the kPolicyMatchUnhandled case and are
        // rejected there. In the second pass, every other policy has already been rejected by the
        // check above, so only unhandled configs get through.
        int matchPolicy = BaseData.intValue(itsPolicyMatchPolicy);
        // Only the unhandled run considers the unhandled-match configs
        if (isUnhandledRun && matchPolicy != kPolicyMatchUnhandled) {
            return false;
        }
        switch (matchPolicy) {
        case kPolicyMatchExact:
            // Exact matching compares the item's policy group with the lazily resolved
            // PolicyGroupRevsMgr found by itsPolicyGroupKeyID.
            if (!BaseUtil.equals(_getPolicyGroupRevsMgr(), bd)) {
                return false;
            }
            break;
        case kPolicyMatchNull:
            if (bd != null) {
                return false;
            }
            break;
        case kPolicyMatchUnhandled:            
            if (!isUnhandledRun) {
                return false;
            }
            break;                    
        case kPolicyMatchAll:
        default:
        }

        // Check the action mask against the alert notifier configuration; the top bit is always set.
        long actionMask = BaseData.longValue(item.getActionMask()) | 0x8000000000000000L;
        if ((actionMask & fetchAlertPluginConfigLC()._getActionMask()) == 0L) {
            return false;
        }

        return true;
    }

    @Override
    public PluginProperty.VectorOf fetchMergedSettings() throws APIException {
        // make sure the instance settings are not empty before merging
        ensureMinimalInstanceSettings("");
        return super.fetchMergedSettings();
    }

    /**
     * Ensures the alert plugin instance is reasonably configured. Specifically, non-null values for the merged settings
     * and the instance settings.
     */
    public void ensureMinimalInstanceSettings(String instanceSettingString) throws APIException {
        // Acts only when the current settings are null or blank; existing settings are left
        // untouched. Otherwise it adds one INSTANCE_SETTINGS property holding the given string,
        // with null turned into "", and stores the vector back through setSettings.
        PluginProperty.VectorOf instanceSettings = getSettings();
        if (BaseUtil.isBlank(instanceSettings)) { // the instance settings string has not been set yet
            if (instanceSettings == null) {
                instanceSettings = new PluginProperty.VectorOf(1);
            }
            if (instanceSettingString == null) {
                instanceSettingString = "";
            }
            instanceSettings.add(new PluginProperty("INSTANCE_SETTINGS", instanceSettingString));
            setSettings(instanceSettings);
        }
    }

    private void _invoke(LGAlert item) throws APIException {
        // The load() call precedes plugin creation, so that the persisted plugin link and settings
        // are in place before newPluginInstance and the settings merge in doInvoke use them.
        load();
        Object obj = itsJavaPluginLC.newPluginInstance();
        // Plugins implementing the new interface 
        if (obj instanceof IAlertNotifierPlugin) {
            // New-interface plugins receive a context that reads fields from the alert on demand;
            // old-interface plugins receive a snapshot built eagerly by _getAlertInfo.
            doInvoke((IAlertNotifierPlugin) obj, new AlertNotifierContextImpl(item));
            // Old interface still supported
        } else if (obj instanceof IAlertPlugin) {
            doInvokeOld((IAlertPlugin) obj, _getAlertInfo(item));
        } else {
            // should never happen if the plugin is valid
            throw new APIException(PluginMessages.ALERT_PLUGIN_INVALID,
                                   new Object[] { obj.getClass().getName(), itsJavaPluginLC.getKeyID() });
        }
    }

    /**
     * Sends a synthetic warning through the plugin so that a notifier can be checked without a
     * real alert. It runs as superuser, and the finally block always ends the impersonation, even
     * when the plugin fails.
     */
    public void testInvoke() throws APIException {
        AccessControlState.startImpersonateSuperuser();
        try {
            Object obj = itsJavaPluginLC.newPluginInstance();
            // Context with fixed test values: alert id "--", WARNING severity, the current time,
            // the local host name, and the verification message text; the URL, call-site and
            // policy fields return null.
            IAlertNotifierContext context = new IAlertNotifierContext() {

                @Override
                public String generateAlertDetailsUrl() throws Exception {
                    return null;
                }

                @Override
                public String generateViewApplicationLogUrl() throws Exception {
                    return null;
                }

                @Override
                public String generateViewAuditLogUrl() throws Exception {
                    return null;
                }

                @Override
                public String getAlertId() throws Exception {
                    return "--";
                }

                @Override
                public Date getTimeOccured() throws Exception {
                    return new Date();
                }

                @Override
                public ICallSite getAlertOriginCallSite() throws Exception {
                    return null;
                }

                @Override
                public ICallSite getConsumerCallSite() throws Exception {
                    return null;
                }

                @Override
                public String getFailureConditionText() throws Exception {
                    return "test notifier";
                }

                @Override
                public String getHostAddress() throws Exception {
                    return GeneralUtil.getCanonicalHostName();
                }

                @Override
                public String getLogicalThreadId() throws Exception {
                    return null;
                }

                @Override
                public String getMessage() throws Exception {
                    return PluginAlertMessages.ALERT_PLUGIN_VERIFICATION_MESSAGE.text();
                }

                @Override
                public String getPolicyGroupName() throws Exception {
                    return null;
                }

                @Override
                public ICallSite getProviderCallSite() throws Exception {
                    return null;
                }

                @Override
                public String getRuleTypeText() throws Exception {
                    return null;
                }

                @Override
                public AlertSeverity getSeverity() throws Exception {
                    return AlertSeverity.WARNING;
                }

                @Override
                public String getStatisticTypeId() throws Exception {
                    return null;
                }

                @Override
                public boolean hasFlowMap() throws Exception {
                    return false;
                }

                @Override
                public boolean isEmailEnabled() throws Exception {
                    return MailService.isEmailEnabled();
                }

                @Override
                public IEmailMessage newEmailMessage() throws Exception {
                    return AlertActionConfig.newAlertEmailMessage();
                }

            };
            if (obj instanceof IAlertNotifierPlugin) {
                doInvoke((IAlertNotifierPlugin) obj, context);
            } else if (obj instanceof IAlertPlugin) {
                // Old-interface test plugins get an AlertInfo copied from the synthetic context,
                // so both interfaces see the same test values, with severity as WARNING's
                // toString.
                IAlertPlugin.AlertInfo alertInfo = new IAlertPlugin.AlertInfo();
                alertInfo.ID = context.getAlertId();
                alertInfo.failureCondition = context.getFailureConditionText();
                alertInfo.severity = context.getSeverity().toString();
                alertInfo.message = context.getMessage();
                alertInfo.hostAddr = context.getHostAddress();
                alertInfo.timeOccurred = context.getTimeOccured().getTime();
                doInvokeOld((IAlertPlugin) obj, alertInfo);
            } else {
                // should never happen if the plugin is valid
                throw new APIException(PluginMessages.ALERT_PLUGIN_INVALID,
                                       new Object[] { obj.getClass().getName(), itsJavaPluginLC.getKeyID() });
            }
        } catch (APIException ex) {
            // An APIException is rethrown unchanged so that its message is kept; any other
            // exception is wrapped in a generic API_EX APIException.
            throw ex;
        } catch (Exception ex) {
            throw new APIException(ex, ApplicationMessages.API_EX);
        } finally {
            AccessControlState.endImpersonate();
        }
    }

    private void doInvoke(IAlertNotifierPlugin plugin, IAlertNotifierContext context) throws APIException {
        // Old-interface plugins receive only the raw settings converted to strings, whereas
        // new-interface plugins are initialised with the merged settings, which always contain
        // INSTANCE_SETTINGS.
        PluginProperty.VectorOf settings = fetchMergedSettings();
        itsJavaPluginLC.initPluginInstance(plugin, settings);
        // The plugin's own class loader is made current for the call and restored in finally, so
        // the caller's loader comes back even when the plugin throws. Any plugin exception is
        // wrapped as ALERT_PLUGIN_FAILED with the plugin class and key ID.
        ClassLoader oldCL = DynamicClassLoader.setAsCurrent(itsJavaPluginLC._getClassLoader());
        try {
            plugin.notify(context);
        } catch (Exception e) {
            throw new APIException(e, PluginMessages.ALERT_PLUGIN_FAILED,
                                   new Object[] { plugin.getClass().getName(), itsJavaPluginLC.getKeyID() });
        } finally {
            DynamicClassLoader.restoreClassLoader(oldCL);
        }

    }

    private void doInvokeOld(IAlertPlugin plugin, IAlertPlugin.AlertInfo info) throws APIException {
        itsJavaPluginLC.initPluginInstance(plugin);
        // When getSettings() is null, itsParams stays null and the plugin is invoked with a null
        // parameter array.
        if (getSettings() != null && itsParams == null) {
            itsParams = convert(getSettings());
        }
        ClassLoader oldCL = DynamicClassLoader.setAsCurrent(itsJavaPluginLC._getClassLoader());
        try {
            plugin.invoke(info, itsParams);
        } catch (Exception e) {
            throw new APIException(e, PluginMessages.ALERT_PLUGIN_FAILED,
                                   new Object[] { plugin.getClass().getName(), itsJavaPluginLC.getKeyID() });
        } finally {
            DynamicClassLoader.restoreClassLoader(oldCL);
        }
    }

    /**
     * Produces one string per settings property, in order, by casting each value to String; the
     * array length comes from BaseUtil.size.
     */
    private String[] convert(PluginProperty.VectorOf settings) throws APIException {
        int len = BaseUtil.size(settings);
        String[] params = new String[len];
        PluginProperty pp;
        for (int i = 0; i < len; i++) {
            pp = settings.typedGet(i);
            params[i] = (String) pp.getValue();
        }
        return params;
    }

    /**
     * Joins the site's path entries with commas, so a path of n, g, op becomes "n,g,op". A null
     * site or a blank path gives null rather than an empty string.
     */
    private String _getSitePathInfo(LGCallSite site) throws APIException {
        VectorOfString vector;
        int len;
        StringBuffer buf = null;
        String result = null;

        if (site != null) {
            vector = site.Path();
            if (!BaseUtil.isBlank(vector)) {
                len = vector.size();
                buf = new StringBuffer();
                for (int i = 0; i < vector.size(); i++) {
                    buf.append(vector.typedGet(i));
                    if (i < len - 1) {
                        buf.append(",");
                    }
                }
            }
        }

        if (buf != null) {
            result = buf.toString();
        }
        return result;
    }

    /**
     * Adapter exposing one alert to new-interface plugins. Most getters read straight from the
     * alert on each call, and the URLs and URL prefix are cached in fields after the first
     * computation.
     */
    private static class AlertNotifierContextImpl implements IAlertNotifierContext {

        private AlertNotifierContextImpl(LGAlert item) throws APIException {
            if (item == null) {
                throw new APIException(RuntimeMessages.ALERT_PLUGIN_NULL_ALERT);
            }
            itsAlert = item;
        }

        public String getAlertId() throws Exception {
            return itsAlert.getKeyID();
        }

        public ICallSite getAlertOriginCallSite() throws Exception {
            // A site that is an LGCallSite becomes a CallSiteImpl, or null if it is blank. Any
            // other site type falls back to the alert's raw call data, which is exposed through
            // CallDataStructSiteImpl.
            if (itsAlert.getSite() instanceof LGCallSite) {
                LGCallSite site = (LGCallSite) itsAlert.getSite();
                if (BaseUtil.isBlank(site)) {
                    return null;
                }
                return new CallSiteImpl(site);
            } else {
                return new CallDataStructSiteImpl(itsAlert.getCallData());
            }
        }

        /**
         * The consumer is the upstream site of the operation call. There is no fallback, so the
         * result is null when there is no operation call or the site's key ID is blank.
         */
        public ICallSite getConsumerCallSite() throws Exception {
            LGOpCall opCall = itsAlert.getOpCall();
            if (opCall != null) {
                LGCallSite site = opCall.getUpstreamSite();
                if (site != null && !BaseUtil.isBlank(site.getKeyID())) {
                    return new CallSiteImpl(site);
                }
            }
            return null;
        }

        /**
         * Unlike the consumer, the provider falls back to the alert's origin site when the
         * downstream site is missing or has a blank key ID.
         */
        public ICallSite getProviderCallSite() throws Exception {
            LGOpCall opCall = itsAlert.getOpCall();
            if (opCall != null) {
                LGCallSite site = opCall.getDownstreamSite();
                if (site != null && !BaseUtil.isBlank(site.getKeyID())) {
                    return new CallSiteImpl(site);
                }
            }
            return getAlertOriginCallSite();
        }

        public String getFailureConditionText() throws Exception {
            return itsAlert.fetchFailureConditionText();
        }

        public String getHostAddress() throws Exception {
            return itsAlert.getHostAddress();
        }

        public String getLogicalThreadId() throws Exception {
            return itsAlert.getLTID();
        }

        public String getMessage() throws Exception {
            return itsAlert.getMessage();
        }

        public String getPolicyGroupName() throws Exception {
            String result = null;
            BaseData pg = itsAlert.getPolicyGroup();
            if (pg != null) {
                result = pg.getKeyName();
            }
            return result;
        }

        public AlertSeverity getSeverity() throws Exception {
            return LGAlertSeverity.convertAlertSeverity(itsAlert.getSeverity());
        }

        public Date getTimeOccured() throws Exception {
            return new Date(itsAlert._getTimeOccurred());
        }

        public boolean hasFlowMap() throws Exception {
            return !BaseUtil.isBlank(itsAlert.getFlowMap());
        }

        public boolean isEmailEnabled() throws Exception {
            return MailService.isEmailEnabled();
        }

        public IEmailMessage newEmailMessage() throws Exception {
            return AlertActionConfig.newAlertEmailMessage();
        }

        public String generateAlertDetailsUrl() throws Exception {

            // URLs are only produced on the server product; anywhere else the plugin receives
            // null.
            if (!ProductInfo.isIxderioServer()) {
                return null;
            }

            if (itsAlertDetailsUrl == null) {

                String urlPrefix = computeUrlPrefix();

                // With a prefix P and alert id 42 this gives
                // P/portal/alert.jsrv?view=alert&alert=42. When the server lookup failed, P is
                // empty and the link is relative.
                itsAlertDetailsUrl = urlPrefix + "/portal/alert.jsrv?" + VIEW_PARAM + "=" + VIEW_DETAILS + "&"
                        + ALERTID_PARAM + "=" + itsAlert.getKeyID();
            }
            return itsAlertDetailsUrl;
        }

        public String generateViewApplicationLogUrl() throws Exception {

            if (!ProductInfo.isIxderioServer()) {
                return null;
            }

            // check to see if application log is available for fetching
            if (BaseUtil.isBlank(itsAlert.getLTID())) {
                return null;
            }

            if (itsApplicationLogUrl == null) {

                String urlPrefix = computeUrlPrefix();

                itsApplicationLogUrl = urlPrefix + "/portal/alert.jsrv?" + VIEW_PARAM + "=" + VIEW_EVENTS + "&"
                        + ALERTID_PARAM + "=" + itsAlert.getKeyID();
            }
            return itsApplicationLogUrl;
        }

        public String generateViewAuditLogUrl() throws Exception {

            if (!ProductInfo.isIxderioServer()) {
                return null;
            }

            // check to see if audits are available for fetching
            if (BaseUtil.isBlank(itsAlert.getLTID())) {
                return null;
            }

            if (itsViewAuditLogUrl == null) {

                String urlPrefix = computeUrlPrefix();

                itsViewAuditLogUrl = urlPrefix + "/portal/alert.jsrv?" + VIEW_PARAM + "=" + VIEW_AUDIT + "&"
                        + ALERTID_PARAM + "=" + itsAlert.getKeyID();
            }
            return itsViewAuditLogUrl;
        }

        /**
         * The empty string stored first acts as a marker that the lookup has been done, so a
         * failed lookup is not retried on later calls for this context.
         */
        private String computeUrlPrefix() throws Exception {
            if (itsUrlPrefix == null) {
                // we will only do the lookup once, whatever the outcome
                itsUrlPrefix = "";
                // The server config is expected to supply the subscriber's base URL, which
                // prefixes all three portal links.
                IServer otherServer = (IServer) APIFactory.localCreate(IServer.class);

                // if the server could not be obtained, the empty prefix is kept
                if (otherServer != null) {
                    itsUrlPrefix = otherServer.getConfig().getSubscriber().getUrl();
                }
            }
            return itsUrlPrefix;
        }

        public String getRuleTypeText() throws Exception {

            // fall back to the alert's own rule type when there is no rule
            RuleType ruleType = null;
            // Compute the rule type description
            Rule rule = (Rule) itsAlert.getRule();
            if (rule == null) {
                ruleType = itsAlert.getRuleType();
            } else {
                ruleType = rule.getRuleType();
            }

            if (ruleType != null) {
                return ruleType.getDescription();
            }

            return null;
        }

        public String getStatisticTypeId() throws Exception {

            StatType statType = itsAlert.getStatType();
            if (statType == null) {
                return null;
            }

            return statType.toString();
        }

        // ======================================================================
        // Data
        // ======================================================================

        private LGAlert itsAlert;
        private String itsUrlPrefix;
        private String itsAlertDetailsUrl;
        private String itsViewAuditLogUrl;
        private String itsApplicationLogUrl;

    }

    /**
     * Creates a mail-service message with its subject preset to the display product name followed
     * by " Alert". Plugins, including test runs, get a new message on each call.
     */
    public static IEmailMessage newAlertEmailMessage() throws Exception {
        IEmailMessage message = MailService.newEmailMessage();
        message.setSubject(ProductInfo.getDisplayProductName() + " Alert");
        return message;
    }

    /**
     * Fills the old-interface AlertInfo eagerly, giving site path strings, display-path levels,
     * contact, host, message, statistic, rule type, failure text and policy group name; fields
     * with no source stay unset.
     */
    private IAlertPlugin.AlertInfo _getAlertInfo(LGAlert item) throws APIException {
        IAlertPlugin.AlertInfo info;
        LGOpCall opCall = null;

        if (item == null) {
            throw new APIException(RuntimeMessages.ALERT_PLUGIN_NULL_ALERT);
        }
        info = new IAlertPlugin.AlertInfo();

        info.timeOccurred = item._getTimeOccurred();
        info.ID = item.getKeyID();

        LGAlertSeverity severity = item.getSeverity();

        if (severity != null) {
            info.severity = severity.toString();
        }

        info.LTID = item.getLTID();
        opCall = item.getOpCall();
        IDObject siteObj = item.getSite();

        // Upstream and downstream paths come from the operation call when there is one; otherwise
        // the site-based branch below can still supply a downstream path.
        if (opCall != null) {
            info.upstreamSite = _getSitePathInfo(opCall.getUpstreamSite());
            info.downstreamSite = _getSitePathInfo(opCall.getDownstreamSite());
        }

        if (siteObj instanceof LGCallSite) {
            // if the opCall is null, then get the site information so we can send
            // the alert regardless.
            if (info.downstreamSite == null) {
                info.downstreamSite = _getSitePathInfo((LGCallSite) siteObj);
            }

            // fill in the levels of the display path (cases fall through)
            VectorOfString vector = ((LGCallSite) siteObj).computeDisplayPath();
            int size = BaseUtil.size(vector);
            switch (size) {
            case 4:
                info.operation = vector.typedGet(3);
            case 3:
                info.accessPoint = vector.typedGet(2);
            case 2:
                info.serviceGroup = vector.typedGet(1);
            case 1:
                info.nodeInfo = vector.typedGet(0);
            }

            // Add contact info
            if(!BaseUtil.isBlank(siteObj.getKeyID())) {
                ContactTask contactTask = new ContactTask();
                FindContactOutput contactOutput = contactTask.findContact(siteObj.getKeyID());
                if(contactOutput != null) {
                    info.contact = contactOutput.getContact();
                }
            }
        } else {
            // Without an LGCallSite, the operation, service and group names come straight from the
            // call data; nodeInfo is left unset on this path.
            CallDataStruct callData = item.getCallData();
            if (callData != null) {
                info.operation = callData.itsOpName;
                info.accessPoint = callData.itsServiceName;
                info.serviceGroup = callData.itsGroupName;
            }
        }

        info.hostAddr = item.getHostAddress();
        info.message = item.getMessage();

        StatType statType = item.getStatType();
        if (statType != null) {
            info.statisticType = statType.toString();
        }

        // Compute the rule type description
        RuleType ruleType = null;
        Rule rule = (Rule) item.getRule();
        if (rule == null) {
            ruleType = item.getRuleType();
        } else {
            ruleType = rule.getRuleType();
        }

        if (ruleType != null) {
            info.ruleType = ruleType.getDescription();
        }

        info.failureCondition = item.fetchFailureConditionText();

        BaseData pg = item.getPolicyGroup();
        if (pg != null) {
            info.policyGroup = pg.getKeyName();
        }

        return info;
    }

    @Override
    protected void subValidate(List<APIException> exceptions) throws APIException {
        super.subValidate(exceptions);
        Util.validateInstanceOf(exceptions, this, "itsJavaPluginLC", itsJavaPluginLC, false,
                                new Class[] { AlertPluginConfigLC.class });
    }

    @Override
    protected void lightValidate(List<APIException> exceptions) throws APIException {
        super.lightValidate(exceptions);
        Util.validateInstanceOf(exceptions, this, "itsJavaPluginLC", itsJavaPluginLC, false,
                                new Class[] { AlertPluginConfigLC.class });
    }

    //
    // boiler plate
    //

    @Deprecated
    public void setPolicyGroupRevsMgr(PolicyGroupRevsMgr policyGroupRevsMgr) throws APIException {
        // Assigns the cached manager directly, bypassing the preSet and postSet pair that the
        // other setters use and leaving itsPolicyGroupKeyID unchanged.
        this.itsPolicyGroupRevsMgr = policyGroupRevsMgr;
    }

    @Deprecated
    public String getPolicyGroupKeyID() throws APIException {
        get();
        return itsPolicyGroupKeyID;
    }

    /**
     * The preSet call runs before the field write and the postSet call after it, so the hooks
     * bracket the change; the cached itsPolicyGroupRevsMgr is not cleared here.
     */
    public void setPolicyGroupKeyID(String policyGroupKeyID) throws APIException {
        preSet();
        itsPolicyGroupKeyID = policyGroupKeyID;
        postSet();
    }

    public Integer getPolicyMatchPolicy() throws APIException {
        get();
        return itsPolicyMatchPolicy;
    }

    public void setPolicyMatchPolicy(Integer policyMatchPolicy) throws APIException {
        preSet();
        itsPolicyMatchPolicy = policyMatchPolicy;
        postSet();
    }

    /**
     * Gets the "old-style" instance settings, stored as a single newline-separated property.
     * 
     * @return the "old-style" instance settings of the alert plugin instance; or null if no old-style instance settings
     *         is available.
     */
    public String[] getOldStyleInstanceSettings() throws APIException {
        // Only the first property is examined, and it must be named INSTANCE_SETTINGS. Its value
        // is split on newlines, so "a\nb" gives {"a","b"}; String.split drops trailing empty
        // entries, so "a\n" gives {"a"}.
        PluginProperty.VectorOf instanceSettings = getSettings();
        if (BaseUtil.isBlank(instanceSettings)) {
            return null;
        }

        PluginProperty instanceSettingsProperty = instanceSettings.typedGet(0);
        if (instanceSettingsProperty == null) {
            return null;
        }
        if (!"INSTANCE_SETTINGS".equals(instanceSettingsProperty.getKeyName())) {
            return null;
        }
        String instanceSettingString = (String) instanceSettingsProperty.getValue();
        if (instanceSettingString == null) {
            return null;
        }

        return instanceSettingString.split("\n");
    }

    /**
     * Null or empty input leaves the settings untouched. Otherwise the whole settings vector is
     * replaced by a single INSTANCE_SETTINGS property, so {"x","y"} is stored as "x\ny", which
     * getOldStyleInstanceSettings splits back.
     */
    public void setOldStyleInstanceSettings(String[] settings) throws APIException {
        if (BaseUtil.isBlank(settings)) {
            return;
        }
        StringBuffer instanceSettingString = new StringBuffer();
        synchronized (instanceSettingString) {
            for (int i = 0; i < settings.length; i++) {
                String setting = settings[i];
                if (i > 0) {
                    instanceSettingString.append("\n");
                }
                instanceSettingString.append(setting);
            }
        }
        PluginProperty.VectorOf instanceSettings = new PluginProperty.VectorOf(1);
        instanceSettings.add(new PluginProperty("INSTANCE_SETTINGS",
                                                instanceSettingString.toString()));
        setSettings(instanceSettings);
    }

    @Override
    public Class<?> obsoleteFieldType(String fieldName) throws Exception {
        // Maps the legacy field names alertPlugin, loadableClass, pluginParams and
        // policyGroupRevsMgr to their types, and defers every other name to the superclass.
        return "alertPlugin".equals(fieldName) ? AlertPluginConfig.class : "loadableClass".equals(fieldName) ? AlertPluginConfigLC.class : "pluginParams"
                .equals(fieldName) ? VectorOfString.class : "policyGroupRevsMgr".equals(fieldName) ? 
                PolicyGroupRevsMgr.class : super.obsoleteFieldType(fieldName);
    }

    /**
     * Resolves the policy group from the runtime config manager only while the cache is empty and
     * the key ID is non-blank. A failed lookup is logged at debug level and leaves the cache null,
     * so it is retried on the next call.
     */
    private PolicyGroupRevsMgr _getPolicyGroupRevsMgr() throws APIException {
        if (itsPolicyGroupRevsMgr == null) {
            
            if (!BaseUtil.isBlank(itsPolicyGroupKeyID)) {
                itsPolicyGroupRevsMgr = (PolicyGroupRevsMgr) Shared.runtimeConfigMgr(1).findByKey(itsPolicyGroupKeyID);            
                if (null == itsPolicyGroupRevsMgr) {
                    // logged at debug level only
                    Log.debug(
                            RuntimeMessages.CATALOG,
                            new Object[] { "AlertActionConfig - failed to find policy group. ", 
                                    "Policy Group KeyID: ", itsPolicyGroupKeyID });
                }
            }
        }
        return itsPolicyGroupRevsMgr;
    }

    /**
     * Returns the AlertPluginConfigLC.
     */
    public AlertPluginConfigLC fetchAlertPluginConfigLC() throws APIException {
        // The cast relies on the instance-of check made in subValidate and lightValidate.
        return (AlertPluginConfigLC) getJavaPluginLC();
    }

    /**
     * Returns the conversion of a VectorOfString into a string with names separated by a line feed.
     */
    public static String convertAlertActionConfigParamsToPluginPropertyValue(VectorOfString actionParams)
        throws APIException {
        String propertyValue;
        StringBuffer buffer;
        int vectorSize;

        // handle boundary condition
        if (BaseUtil.isBlank(actionParams)) {
            return "";
        }

        buffer = new StringBuffer();
        vectorSize = actionParams.size();
        for (int i = 0; i < vectorSize; i++) {
            if (i > 0) {
                buffer.append('\n');
            }
            buffer.append(actionParams.typedGet(i));
        }

        propertyValue = buffer.toString();

        return propertyValue;
    }
    
    /**
     * Wraps a stored call site for plugins. The contact is looked up fresh on each call, and the
     * display path is computed once and then reused.
     */
    private static class CallSiteImpl implements ICallSite {

        private CallSiteImpl(LGCallSite site) {
            itsSite = site;
        }

        @Override
        public IContact getContact() throws Exception {

            if (BaseUtil.isBlank(itsSite.getKeyID())) {
                return null;
            }

            ContactTask contactTask = new ContactTask();
            FindContactOutput out = contactTask.findContact(itsSite.getKeyID());
            if (out != null) {
                return out.getContact();
            }

            return null;
        }

        @Override
        public String getLevelName(int level) throws Exception {
            VectorOfString vector;
            if (itsDisplayPath == null) {
                itsDisplayPath = itsSite.computeDisplayPath();
            }
            vector = itsDisplayPath;
            if (level > 0 && level <= BaseUtil.size(vector)) {
                return vector.typedGet(level - 1);
            } else {
                return null;
            }

        }

        // Data
        private LGCallSite itsSite;
        // Holds the display path for the callsite
        VectorOfString itsDisplayPath = null;

    }
    
    /**
     * Used when an alert has no LGCallSite; it builds the same four levels from raw call data and
     * never provides a contact.
     */
    private static class CallDataStructSiteImpl implements ICallSite {

        private CallDataStructSiteImpl(CallDataStruct callDataStruct) {
            itsCallDataStruct = callDataStruct;
        }

        @Override
        public IContact getContact() throws Exception {
            return null; // no contact for call data struct
        }

        @Override
        public String getLevelName(int level) throws Exception {
            // The level order mirrors the display path: 1 is the local canonical host name, 2 the
            // group, 3 the service and 4 the operation; any other level gives null.
            switch (level) {
                case 1: return BaseUtil.getCanonicalHostNameAPIEx();
                case 2: return itsCallDataStruct.itsGroupName;
                case 3: return itsCallDataStruct.itsServiceName;
                case 4: return itsCallDataStruct.itsOpName;
                default: return null;
            }
        }
        
        // Data
        private CallDataStruct itsCallDataStruct;

    }
}
