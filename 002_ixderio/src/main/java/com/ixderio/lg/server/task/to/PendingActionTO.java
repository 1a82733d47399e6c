package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;
import com.ixderio.db.PluginProperty;
import com.ixderio.lg.db.LGAlertSeverity;

import java.io.Serializable;
import java.util.Collection;

/**
 * The action of a user-defined state, due at a date its date calculator plug-in (pluginKeyID,
 * pluginSettings) computes from the time the state, or the state relativeToState, was entered: an
 * alert of the severity and message given and the custom plug-in, if any.
 */
public class PendingActionTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<PendingActionTO> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends PendingActionTO> c) { super(c); }
        /**
         * Same as get(i). An index out of range throws as get does.
         */
        public PendingActionTO typedGet(int i) { return get(i); }
    }

    private String itsAlertMessage;
    private LGAlertSeverity itsAlertSeverity;
    /**
     * Null when the action runs no custom plug-in.
     */
    private String itsCustomPluginKeyID;
    /**
     * A primitive boolean, so it is false until set.
     */
    private boolean itMustStayInDB;
    private String itsPluginKeyID;
    /**
     * The settings of the date calculator plug-in named by pluginKeyID. The setter keeps the list
     * it is given, so later changes to that list show here.
     */
    private PluginProperty.VectorOf itsPluginSettings;
    /**
     * When set, the due date counts from the time this named state was entered, not from entry
     * into the state that owns the action.
     */
    private String itsRelativeToState;

    public String getAlertMessage() { return itsAlertMessage; }
    public void setAlertMessage(String x) { itsAlertMessage = x; }

    public LGAlertSeverity getAlertSeverity() { return itsAlertSeverity; }
    public void setAlertSeverity(LGAlertSeverity x) { itsAlertSeverity = x; }

    public String getCustomPluginKeyID() { return itsCustomPluginKeyID; }
    public void setCustomPluginKeyID(String x) { itsCustomPluginKeyID = x; }

    public boolean getMustStayInDB() { return itMustStayInDB; }
    public void setMustStayInDB(boolean x) { itMustStayInDB = x; }

    public String getPluginKeyID() { return itsPluginKeyID; }
    public void setPluginKeyID(String x) { itsPluginKeyID = x; }

    public PluginProperty.VectorOf getPluginSettings() { return itsPluginSettings; }
    public void setPluginSettings(PluginProperty.VectorOf x) { itsPluginSettings = x; }

    public String getRelativeToState() { return itsRelativeToState; }
    public void setRelativeToState(String x) { itsRelativeToState = x; }
}
