/*
 * Governance settings stored as BaseData. Each getter calls get() before reading its field, and
 * each setter wraps the assignment in preSet() and postSet(), so reads and writes pass through the
 * base class. Fields are boxed types, so any of them can be null when unset. Validation adds one
 * rule to the base rules: the governance plug-in must not be blank.
 */
package com.ixderio.governance;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.JavaPluginInstance;

import java.util.Collection;
import java.util.List;

/**
 * The server's governance settings (it holds one set): the plug-in that publishes to the
 * registry, how often the registry is refreshed (refreshInterval), the scope of the statistics
 * published, and what is done about the services and operations the registry does not know
 * (rogue ones): whether they are published, and whether (and how often, in ms) an alert is raised.
 */
public class GovernanceSettings extends BaseData {

    private static final long serialVersionUID = 1L;

    /**
     * Typed list of settings; typedGet returns an element without a cast.
     */
    public static class VectorOf extends TypedVector<GovernanceSettings> {
        private static final long serialVersionUID = 1L;
        public VectorOf() { super(); }
        public VectorOf(Collection<? extends GovernanceSettings> c) { super(c); }
        public GovernanceSettings typedGet(int i) { return get(i); }
    }

    /**
     * Field metadata for the governance plug-in reference, flagged with FieldInfo.kDeleteCascade.
     */
    static final FieldInfo itsGovernancePluginInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);

    /**
     * The plug-in instance that publishes to the registry, and the only field this class
     * validates.
     */
    private JavaPluginInstance itsGovernancePlugin;
    /**
     * Boxed Integer and Boolean fields hold null until set, which a primitive could not.
     */
    private Integer itsRefreshInterval;
    private Integer itsStatsScope;
    private Boolean itPublishRogueServices;
    private Boolean itRaiseAlertForRogueServices;
    /**
     * Alert interval for rogue services, in milliseconds as the name states.
     */
    private Long itsRogueServiceAlertIntervalMs;
    private Boolean itPublishRogueOperations;
    private Boolean itRaiseAlertForRogueOperations;
    /**
     * Alert interval for rogue operations, in milliseconds.
     */
    private Long itsRogueOperationAlertIntervalMs;

    /**
     * A new field needs the same pattern: get() before returning, and preSet()/postSet() around
     * the assignment.
     */
    public JavaPluginInstance getGovernancePlugin() throws APIException { get(); return itsGovernancePlugin; }
    public void setGovernancePlugin(JavaPluginInstance x) throws APIException { preSet(); itsGovernancePlugin = x; postSet(); }

    public Integer getRefreshInterval() throws APIException { get(); return itsRefreshInterval; }
    public void setRefreshInterval(Integer x) throws APIException { preSet(); itsRefreshInterval = x; postSet(); }

    public Integer getStatsScope() throws APIException { get(); return itsStatsScope; }
    public void setStatsScope(Integer x) throws APIException { preSet(); itsStatsScope = x; postSet(); }

    public Boolean getPublishRogueServices() throws APIException { get(); return itPublishRogueServices; }
    public void setPublishRogueServices(Boolean x) throws APIException { preSet(); itPublishRogueServices = x; postSet(); }

    public Boolean getRaiseAlertForRogueServices() throws APIException { get(); return itRaiseAlertForRogueServices; }
    public void setRaiseAlertForRogueServices(Boolean x) throws APIException { preSet(); itRaiseAlertForRogueServices = x; postSet(); }

    public Long getRogueServiceAlertIntervalMs() throws APIException { get(); return itsRogueServiceAlertIntervalMs; }
    public void setRogueServiceAlertIntervalMs(Long x) throws APIException { preSet(); itsRogueServiceAlertIntervalMs = x; postSet(); }

    public Boolean getPublishRogueOperations() throws APIException { get(); return itPublishRogueOperations; }
    public void setPublishRogueOperations(Boolean x) throws APIException { preSet(); itPublishRogueOperations = x; postSet(); }

    public Boolean getRaiseAlertForRogueOperations() throws APIException { get(); return itRaiseAlertForRogueOperations; }
    public void setRaiseAlertForRogueOperations(Boolean x) throws APIException { preSet(); itRaiseAlertForRogueOperations = x; postSet(); }

    public Long getRogueOperationAlertIntervalMs() throws APIException { get(); return itsRogueOperationAlertIntervalMs; }
    public void setRogueOperationAlertIntervalMs(Long x) throws APIException { preSet(); itsRogueOperationAlertIntervalMs = x; postSet(); }

    /**
     * Base rules run first, then the plug-in check adds its error to theList instead of throwing,
     * so every problem is collected in one pass.
     */
    protected void subValidate(List<APIException> theList) throws APIException {
        super.subValidate(theList);
        Util.validateNotIsBlank(theList, this, "governancePlugin", itsGovernancePlugin, false);
    }
}
