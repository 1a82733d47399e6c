package com.ixderio.plugin.msgfield;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.soapstation.db.Constants;
import com.ixderio.soapstation.db.MsgFieldEvaluatorLC;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;
import com.ixderio.util.Shared;
import com.ixderio.util.XpathResultFromList;

import java.util.List;
import java.util.Map;

/**
 * The message-field evaluator that takes a field's value from the message's transport: the
 * transport property (an HTTP header such as <code>SOAPAction</code>) that the setting
 * <code>SETTINGS</code> names, whatever the case of its name. A property given more than once
 * gives all its values; a message without it gives no value. Its plug-in entry is stored under
 * {@link Constants#MSGFIELDTRANSPORTEVALUATOR_KEY}.
 */
public class MsgFieldTransportEvaluator implements IMsgFieldEvaluator, IInit
{
    private String itsName;

    /** Stores the transport evaluator's plug-in entry when the configuration has none. */
    public static void storeDefault() throws APIException
    {
        // Runs as superuser, and a stored entry is never replaced, as in EmailPlugin.storeDefault.
        AccessControlState.startImpersonateSuperuser();
        try {
            if (Shared.designConfigMgr().findByKey(Constants.MSGFIELDTRANSPORTEVALUATOR_KEY) == null) {
                MsgFieldEvaluatorLC lc = new MsgFieldEvaluatorLC();
                lc.setKeyID(Constants.MSGFIELDTRANSPORTEVALUATOR_KEY);
                lc.setKeyName("Transport Property");
                lc.setDescription("Takes a message field's value from the transport property (HTTP header) its setting names");
                lc.setClassName(MsgFieldTransportEvaluator.class.getName());
                lc.setEnvironment(new DynamicClassLoaderEnvironment());
                // The entry is stored as predefined.
                lc.setIsPredefined(Boolean.TRUE);
                Shared.designConfigMgr().put(lc);
            }
        }
        finally {
            AccessControlState.endImpersonate();
        }
    }

    public void init(IInitContext context) throws Exception
    {
        Object name = context.getSettings().getSetting("SETTINGS");
        // The name is trimmed once here. A missing or blank name fails init, so eval can rely on a
        // non-null name.
        itsName = name == null ? null : name.toString().trim();
        if (BaseUtil.isBlank(itsName)) {
            throw new IllegalArgumentException("No transport property (SETTINGS) for the transport message field evaluator");
        }
    }

    public void destroy(IDestroyContext context)
    {
    }

    public void eval(IEvalContext context) throws Exception
    {
        Map<String, Object> properties = context.getCallInfo().getTransportProperties();
        // A call without transport properties gives no value.
        if (properties == null) {
            return;
        }
        // An exact match is tried first. Failing that, the first key in iteration order that
        // matches ignoring case is used, so "soapaction" finds "SOAPAction".
        Object value = properties.get(itsName);
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            if (value == null && itsName.equalsIgnoreCase(e.getKey())) {
                value = e.getValue();
            }
        }
        // A list, such as a header given more than once, gives a value with all its elements; any
        // other object gives its string form.
        if (value instanceof List) {
            context.setValue(new XpathResultFromList((List<?>) value));
        }
        else if (value != null) {
            context.setStringValue(value.toString());
        }
    }
}
