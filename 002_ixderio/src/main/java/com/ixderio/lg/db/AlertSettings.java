package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.List;

/**
 * Alert settings.
 */
public class AlertSettings extends BaseData
{
    /**
     * Rolling window minimum size
     * @return Rolling window minimum size
     * @throws APIException
     */
    public Integer getRollingWindowMinSize() throws APIException { get(); return itsRollingWindowMinSize; }
    public void setRollingWindowMinSize(Integer rollingWindowMinSize) throws APIException { preSet(); itsRollingWindowMinSize= rollingWindowMinSize; postSet(); }
    private Integer itsRollingWindowMinSize;
    /**
     * Rolling window maximum size
     * @return Rolling window maximum size
     * @throws APIException
     */
    public Integer getRollingWindowMaxSize() throws APIException { get(); return itsRollingWindowMaxSize; }
    public void setRollingWindowMaxSize(Integer rollingWindowMaxSize) throws APIException { preSet(); itsRollingWindowMaxSize= rollingWindowMaxSize; postSet(); }
    private Integer itsRollingWindowMaxSize;

    /**
     * Alert Configuration Action
     * @return Alert Configuration Action
     * @throws APIException
     */
    public LGAlertProcessingType getAlertConfigType() throws APIException { get(); return itsAlertConfigType; }
    public void setAlertConfigType(LGAlertProcessingType alertConfigType) throws APIException { preSet(); itsAlertConfigType = alertConfigType; postSet(); }
    private LGAlertProcessingType itsAlertConfigType;
    
    /**
     * Max Number of Alerts allowed 
     * @return Max Number of Alerts allowed 
     * @throws APIException
     */
    public Integer getAlertsMaxLimit() throws APIException { get(); return itsAlertsMaxLimit; }
    public void setAlertsMaxLimit(Integer alertsMaxLimit) throws APIException { preSet(); this.itsAlertsMaxLimit= alertsMaxLimit; postSet(); }
    protected Integer itsAlertsMaxLimit;
    
    /**
     * Max Number of Flow Maps allowed
     * @return Max Number of Flow Maps allowed
     * @throws APIException
     */
    public Integer getMaxFlowMap() throws APIException { get(); return itsMaxFlowMap; }
    public void setMaxFlowMap(Integer maxFlowMap) throws APIException { preSet(); itsMaxFlowMap = maxFlowMap; postSet(); }
    private Integer itsMaxFlowMap;

    /**
     * Max Number of Flow Maps user-triggered allowed
     * @return Max Number of Flow Maps user-triggered allowed
     * @throws APIException
     */
    public Integer getMaxFlowMapUserTriggered() throws APIException { get(); return itsMaxFlowMapUserTriggered; }
    public void setMaxFlowMapUserTriggered(Integer maxFlowMapUserTriggered) throws APIException { preSet(); itsMaxFlowMapUserTriggered = maxFlowMapUserTriggered; postSet(); }
    private Integer itsMaxFlowMapUserTriggered;
    
    //////////////////////////////////////////////////////////////////////////////////
    ///////  Support routines
	public boolean affectsProvisioning() throws APIException { return false; }

    /**
     * @return Max number of alerts allowed
     */
    public int fetchDefaultMaxAlert() {
        return DEFAULTALERTLIMIT;
    }
    
    /**
     * @return default Maximum flow maps allowed (user and non-user)
     */
    public int fetchDefaultFlowMapMaxLimit() {
        return DEFAULTFLOWMAPLIMIT;
    }
    /**
     * @return default Maximum flow maps user-triggered allowed
     */
    public int fetchDefaultFlowMapUserMaxTriggered() {
        return DEFAULTUSERTRIGGEREDFLOWMAPLIMIT;
    }

    /**
     * @return max number of alerts
     * @throws APIException
     */
    public int fetchAlertsMaxLimit() throws APIException {
        // A null limit gives 0 here; unlike the flow map limits, no default is applied.
        return intValue(getAlertsMaxLimit());
    }

    /**
     * @return max number of Flow Maps (user-Triggered and non-user-triggered)
     * @throws APIException
     */
    public int fetchFlowMapsMaxLimit() throws APIException {
        int max = intValue(getMaxFlowMap());
        // 0, from either null or an explicit 0, falls back to the default of 50.
        if (max == 0)
            max = DEFAULTFLOWMAPLIMIT;
        return max;  
    }
    
    /**
     * @return max number of user-triggered Flow Maps 
     * @throws APIException
     */
    public int fetchFlowMapsUserMax() throws APIException {
        int max = intValue(getMaxFlowMapUserTriggered());
        // 0, from either null or an explicit 0, falls back to the default of 100.
        if (max == 0)
            max = DEFAULTUSERTRIGGEREDFLOWMAPLIMIT;
        return max;  
    }
    
    /**
     * Set the default settings.
     * @throws APIException 
     */
    public void _setDefaults() throws APIException {
        setKeyID(ALERT_SETTINGS_KEY);
        _setIsPublished(true);
        setAlertConfigType(LGAlertProcessingType.ROLLINGWINDOW);
        // The user-triggered default (100) is higher than the overall flow map default (50).
        setMaxFlowMap(new Integer(DEFAULTFLOWMAPLIMIT));
        setMaxFlowMapUserTriggered(new Integer(DEFAULTUSERTRIGGEREDFLOWMAPLIMIT)); 
        setRollingWindowMaxSize(new Integer(DEFAULTROLLINGWINDOWMAX));
        // The minimum defaults to 75% of the maximum, so (int)(500 * .75) gives 375.
        setRollingWindowMinSize(new Integer((int) (DEFAULTROLLINGWINDOWMAX * .75)));
    }
    
    /**
     * Validate the AlertSettings.
     * @see com.ixderio.config.BaseData#subValidate(java.util.List)
     */
    @Override
    protected void subValidate(List<APIException> list) throws APIException {
        super.subValidate(list);
        
        // Each limit may be blank; when set it must be 0 or more, with no upper bound.
        Util.validateInRange(list, this, "rollingWindowMax", itsRollingWindowMaxSize, true, new Integer(0), null);
        Util.validateInRange(list, this, "rollingWindowMin", itsRollingWindowMinSize, true, new Integer(0), null);
        Util.validateNotIsBlank(list, this, "alertConfigType", itsAlertConfigType, false);
        Util.validateInRange(list, this, "alertMaxLimit", itsAlertsMaxLimit, true, new Integer(0), null);
        Util.validateInRange(list, this, "maxFlowMap", itsMaxFlowMap, true, new Integer(0), null);
        Util.validateInRange(list, this, "maxFlowMapUserTriggered", itsMaxFlowMapUserTriggered, true, new Integer(0), null);
        
        // A blank size counts as 0, so setting only the minimum above 0 fails this check.
        if (BaseData.intValue(itsRollingWindowMinSize) > BaseData.intValue(itsRollingWindowMaxSize)) {
            list.add(new APIFieldValidateException(
                    this, "rollingWindowMin", CfgmgrMessages.VAL_VALUE_GREATER_THAN,
					new Object[] { itsRollingWindowMaxSize, "rollingWindowMax", itsRollingWindowMinSize }));
        }
    }

    private static final int DEFAULTROLLINGWINDOWMAX = 500;
    private static final int DEFAULTFLOWMAPLIMIT = 50;  // Recommended max flow maps
    private static final int DEFAULTUSERTRIGGEREDFLOWMAPLIMIT = 100;  // Max flow maps allowed if triggered by request
	private static final int DEFAULTALERTLIMIT = 500;
    public static final String ALERT_SETTINGS_KEY = "AlertSettingsKey";  

    
/*
 * ------- Details for pickle to re-create object
 * DYNAMIC ~AlertSettings
 *
 */
}
