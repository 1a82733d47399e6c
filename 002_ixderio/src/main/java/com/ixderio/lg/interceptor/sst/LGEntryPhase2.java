/*
 * Intercepts each call and, when a skip flag is set, drops the server interaction. Otherwise it
 * builds one from LG headers, copies configured flow fields into it from the request message, and
 * waits on a synchronous audit when one is prepared. Static flags, read once from system
 * properties at class load, switch interception off for both phases and control whether
 * LGEntryPhase1 shares message fields. When LG headers were present, it marks the round-trip
 * scratch pad for LGExitInterceptor.
 */
package com.ixderio.lg.interceptor.sst;

import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.audit.AuditServiceMgr;
import com.ixderio.audit.IAuditListener;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.CallInfo;
import com.ixderio.lg.interceptor.sdk.IntCorrelator;
import com.ixderio.lg.interceptor.sdk.IntSDK2Constants;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.UplinkConfig;
import com.ixderio.runtime.CallInfoUtils;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.IMsgFields;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.LGHeaderUtil;

import java.util.List;
import java.util.Map;

/**
 * Provides event generation entry point for both HTTP and JMS posts
 *
 */
public class LGEntryPhase2 implements IInterceptor, IPluginInfo, IntSDK2Constants {

    /**
     * True unless the named system property is set to "true"; LGEntryPhase1 uses it to choose
     * shared reply message fields.
     */
    public static final boolean itMustShareXmlDocument = !Boolean.getBoolean("com.ixderio.lg.no.message.fields.cache");
    protected static final String DISABLE_LG_INTERCEPTOR_PROPERTY = "com.ixderio.lg.interceptor.sst.disable";
    /**
     * Public and not final, so it can be changed at runtime; both phases check it on every call.
     */
    public static boolean DISABLE_LG_INTERCEPTOR = Boolean.getBoolean(DISABLE_LG_INTERCEPTOR_PROPERTY);
    protected static final String DISABLE_LG_INTERCEPTOR_HEADER_PROPERTY = "com.ixderio.lg.interceptor.sst.disableheader";
    public static boolean DISABLE_LG_INTERCEPTOR_HEADER = Boolean.getBoolean(DISABLE_LG_INTERCEPTOR_HEADER_PROPERTY);
    /**
     * Static, so only the first instance constructed logs the disabled messages.
     */
    protected static boolean itsDisabledMessageLogged = false;

    public LGEntryPhase2() {
        if (itsDisabledMessageLogged) {
            return;
        }

        if (DISABLE_LG_INTERCEPTOR) {
            Log.log(RuntimeMessages.LG_INTERCEPTOR_DISABLED);
        }
        if (DISABLE_LG_INTERCEPTOR_HEADER) {
            Log.log(RuntimeMessages.LG_INTERCEPTOR_HEADER_DISABLED);
        }
        itsDisabledMessageLogged = true;
    }

    public void invoke(IInterceptor.IInvokeContext theIICtx) throws Exception {
        if (DISABLE_LG_INTERCEPTOR) {//use a system property to control MDA interceptor (Event Generation Agent)
            return;
        }

        CallInfo aCallInfo = CallInfoUtils.getAs(theIICtx.getCallInfo(), CallInfo.class);
        BusCtx aCtx = aCallInfo.getBusCtx();

        //If the skip flag is set, drop the ServerInteraction instead of creating one
        Map aCfg = aCtx.getRoundTripScratchPad();
        // The skip flag is read from the scratch pad, while the exit marker later goes to the
        // round-trip scratch pad fetched above.
        Object aFlag = aCtx.getScratchPad().get("SKIP_SERVER_INTERACTION_CREATION_KEY");
        if (aFlag != null) {
            ServerInteraction aServerInteraction = ServerInteraction.get(aCtx);
            // Removes the interaction from the current correlator, passing false for isServer, and
            // then clears it from the BusCtx.
            IntCorrelator.getCurrent().dropValue(aServerInteraction, false);
            aCtx.setServerInteraction(null);
            return;
        }

        //Create server interaction
        ServerInteraction aInteraction = LGHeaderUtil.populateServerInteraction(aCtx);
        // Null means no interaction could be built from the context, so no audit or flow-field
        // work is done.
        if (aInteraction == null) {
            return;
        }

        IAuditListener aListener = null;
        try {
            // Passing true prepares a synchronous audit listener at entry; null means none
            // applies.
            aListener = AuditServiceMgr.getInstance().prepareSyncAudit(aCtx, true);

            //Evaluate flow-fields
            evaluateFlowFields(aCtx, aInteraction);

            aInteraction.requestAnalyzed();

            // A failed wait becomes a SERVER fault carrying the listener's reason; cleanup runs in
            // finally whether or not that fault is thrown.
            if ((aListener != null) && (!aListener.waitForAudit())) {
                throw new APIFaultException(FaultCodeType.SERVER, MonitoringMessages.AUDITING_FAILURE,
                        new Object[]{aListener.waitFailureReason()});
            }
        } finally {
            if (aListener != null)
                aListener.cleanup();
        }

        // Reached only when no audit fault was thrown.
        if (aInteraction.getHasHeaders())
            //Flag the exit interceptor when LG headers are present
            aCfg.put(LGExitInterceptor.SCRATCHPAD_ID, Boolean.TRUE);
    }

    /**
     * Copies each configured flow field that has a value in the request. For example, with flow
     * fields [a, b] and a request holding only a = 1, a is set on the interaction and b is
     * skipped. Failures are logged only while itsDisabledMessageLogged is false, which the
     * constructor sets to true.
     */
    private void evaluateFlowFields(BusCtx theCtx, ServerInteraction theInteraction) {
        try {
            //Get Flow Fields
            UplinkConfig aCfg = UplinkConfig.getCurrent();
            List aFlowFields = aCfg.getFlowFieldNames();

            //Evaluate the flow fields against the request and associate them with the ServerInteraction
            IMsgFields aMsgFields = theCtx.getRequest().getMessage().getMsgFields();
            int anUpper = BaseUtil.size(aFlowFields);
            for (int i = 0; i < anUpper; i++) {
                String aKey = (String) aFlowFields.get(i);
                String aValue = aMsgFields.getValueAsString(aKey);
                if (aValue != null) {
                    theInteraction.setMsgField(aKey, aValue, true);
                }
            }
        } catch (Exception e) {
            if (!itsDisabledMessageLogged) {
                Log.log(RuntimeMessages.FLOW_FIELD_EVAL_EX, e);
            }
        }
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext theIPIC) throws Exception {
        theIPIC.setKey(KEY_ID);
    }

    /**
     * Key reported through getPluginInfo.
     */
    public static final String KEY_ID = "Config.LGEntryPhase2";
}
