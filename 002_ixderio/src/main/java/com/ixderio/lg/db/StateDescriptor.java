/*
 * Models one recorded state of a monitored rule, such as its severity, value, message, site, call
 * data and when it occurred, as a persisted data set. Public getters call get() and setters wrap
 * the write in preSet()/postSet(). The underscore methods read or write the time and alerted
 * fields directly. Severity is normalized through LGAlertSeverity.finishConversion both when it is
 * set and when an older schema is converted. TIMECOMPARATOR orders descriptors newest first.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;

import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;

public class StateDescriptor extends NetworkLayoutDataSet
{
    public static class VectorOf extends TypedVector<StateDescriptor>
    {
        public VectorOf() { super(); }
        public VectorOf(int size) { super(size); }
        public VectorOf(Collection<? extends StateDescriptor> src) { super(src); }

        public StateDescriptor typedGet(int i) { return get(i); }
    }

    /**
     * Lists LGAlert as the one class this type depends on.
     */
    public static final Class<?>[] DEPENDENCIES =
    {
        LGAlert.class
    };

    protected LGAlertSeverity itsSeverity;
    protected Integer itsValue;
    protected BaseData itsPolicyGroup;
    protected String itsMessage;
    protected String itsLTID;
    protected String itsHostAddress;
    protected StatType itsStatType;
    protected String itsFailureCondition;
    protected RuleType itsRuleType;
    protected BaseData itsRule;
    protected IDObject itsSite;
    protected CallDataStruct itsCallData;
    protected Long itsTimeOccurred;
    protected Boolean itHasBeenAlerted;
    protected BaseData.VectorOf itsDimMembers;
    
    /**
     * Loads first, then treats only a severity whose value is exactly "ALARM" as an alarm; a null
     * severity is false.
     */
    public boolean _isAlarm() throws APIException {
        load();
        if( itsSeverity == null ){
            return false;
        }
    
        if( itsSeverity.getValue().equals("ALARM") ){
            return true;
        }
        return false;
    }
    /**
     * Skips get(), unlike getTimeOccurred, and converts the boxed field to a primitive through
     * BaseData.longValue.
     */
    public long _getTimeOccurred() throws APIException
    {
        return BaseData.longValue(itsTimeOccurred);
    }

    public void _setTimeOccurred(long x) throws APIException
    {
        // Writes the field without preSet()/postSet(), unlike setTimeOccurred.
        itsTimeOccurred = new Long(x);
    }

    public boolean _getHasBeenAlerted() throws APIException
    {
        return BaseData.booleanValue(itHasBeenAlerted);
    }

    public void _setHasBeenAlerted(boolean x) throws APIException
    {
        // Stores the shared Boolean constants and bypasses preSet()/postSet().
        itHasBeenAlerted = (x ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Field info for itsSite that gives it the delete flag kDeleteSelfNullify.
     */
    static final FieldInfo itsSiteInfo = new FieldInfo(null, false, false, FieldInfo.kDeleteSelfNullify, 0, 256, null);

    /**
     * Descending by time, e.g. times 100 and 200 put the 200 descriptor first; a null descriptor
     * sorts before any non-null one.
     */
    public static final Comparator<StateDescriptor> TIMECOMPARATOR = new Comparator<StateDescriptor>()
    {
        public int compare(StateDescriptor obj1, StateDescriptor obj2)
        {
            try
            {
                if (obj1 == obj2) return 0; // handle null case
                if (obj1 == null) return -1;
                if (obj2 == null) return 1;

                long time1 = obj1._getTimeOccurred();
                long time2 = obj2._getTimeOccurred();

                // reverse order so the most recent state descriptor comes first
                return Long.compare(time2, time1);
            }
            catch (APIException exc)
            {
                Log.debug(ApplicationMessages.CATALOG, new Object [] {exc});
                return 0;
            }
        }

        // Any two instances of this comparator's class compare equal; obj must not be null.
        public boolean equals(Object obj)
        {
            return getClass().equals(obj.getClass());
        }
    };

    public LGAlertSeverity getSeverity()
        throws APIException
    {
        get();
        return itsSeverity;
    }

    public void setSeverity(LGAlertSeverity x)
        throws APIException
    {
        preSet();
        // Normalized on every set, the same way finishConversion does it, so stored severities
        // always pass through LGAlertSeverity.finishConversion.
        itsSeverity = LGAlertSeverity.finishConversion(x);
        postSet();
    }
    public Integer getValue()
        throws APIException
    {
        get();
        return itsValue;
    }

    public void setValue(Integer x)
        throws APIException
    {
        preSet();
        itsValue = x;
        postSet();
    }
    public BaseData getPolicyGroup()
        throws APIException
    {
        get();
        return itsPolicyGroup;
    }

    public void setPolicyGroup(BaseData x)
        throws APIException
    {
        preSet();
        itsPolicyGroup = x;
        postSet();
    }
    public String getMessage()
        throws APIException
    {
        get();
        return itsMessage;
    }

    public void setMessage(String x)
        throws APIException
    {
        preSet();
        itsMessage = x;
        postSet();
    }
    public String getLTID()
        throws APIException
    {
        get();
        return itsLTID;
    }

    public void setLTID(String x)
        throws APIException
    {
        preSet();
        itsLTID = x;
        postSet();
    }
    public String getHostAddress()
        throws APIException
    {
        get();
        return itsHostAddress;
    }

    public void setHostAddress(String x)
        throws APIException
    {
        preSet();
        itsHostAddress = x;
        postSet();
    }
    public StatType getStatType()
        throws APIException
    {
        get();
        return itsStatType;
    }

    public void setStatType(StatType x)
        throws APIException
    {
        preSet();
        itsStatType = x;
        postSet();
    }
    public String getFailureCondition()
        throws APIException
    {
        get();
        return itsFailureCondition;
    }

    public void setFailureCondition(String x)
        throws APIException
    {
        preSet();
        itsFailureCondition = x;
        postSet();
    }
    public BaseData getRule()
        throws APIException
    {
        get();
        return itsRule;
    }

    public void setRule(BaseData x)
        throws APIException
    {
        preSet();
        itsRule = x;
        postSet();
    }
    public RuleType getRuleType()
        throws APIException
    {
        get();
        return itsRuleType;
    }

    public void setRuleType(RuleType x)
        throws APIException
    {
        preSet();
        itsRuleType = x;
        postSet();
    }
    public IDObject getSite()
        throws APIException
    {
        get();
        return itsSite;
    }

    public void setSite(IDObject x)
        throws APIException
    {
        preSet();
        itsSite = x;
        postSet();
    }
    public Boolean getHasBeenAlerted()
        throws APIException
    {
        get();
        return itHasBeenAlerted;
    }

    public void setHasBeenAlerted(Boolean x)
        throws APIException
    {
        preSet();
        itHasBeenAlerted = x;
        postSet();
    }
    public CallDataStruct getCallData()
        throws APIException
    {
        get();
        return itsCallData;
    }

    public void setCallData(CallDataStruct x)
        throws APIException
    {
        preSet();
        itsCallData = x;
        postSet();
    }
    public Long getTimeOccurred()
        throws APIException
    {
        get();
        return itsTimeOccurred;
    }

    public void setTimeOccurred(Long x)
        throws APIException
    {
        preSet();
        itsTimeOccurred = x;
        postSet();
    }
    public BaseData.VectorOf getDimMembers()
        throws APIException
    {
        get();
        return itsDimMembers;
    }

    public void setDimMembers(BaseData.VectorOf x)
        throws APIException
    {
        preSet();
        itsDimMembers = x;
        postSet();
    }

    public void toString(StringBuffer result, int level)
    {
        // Locks the caller's buffer so the dump lines of one object aren't interleaved with other
        // writers.
        synchronized (result)
        {
            BaseUtil.dump(result, itsSeverity, "itsSeverity", level);
            BaseUtil.dump(result, itsValue, "itsValue", level);
            // The reference fields are dumped as IDs only, not as their full contents.
            BaseUtil.dumpBaseDataID(result, itsPolicyGroup, "itsPolicyGroup", level);
            BaseUtil.dump(result, itsMessage, "itsMessage", level);
            BaseUtil.dump(result, itsLTID, "itsLTID", level);
            BaseUtil.dump(result, itsHostAddress, "itsHostAddress", level);
            BaseUtil.dump(result, itsStatType, "itsStatType", level);
            BaseUtil.dump(result, itsFailureCondition, "itsFailureCondition", level);
            BaseUtil.dump(result, itsRuleType, "itsRuleType", level);
            BaseUtil.dumpBaseDataID(result, itsRule, "itsRule", level);
            BaseUtil.dumpBaseDataID(result, itsSite, "itsSite", level);
            BaseUtil.dump(result, itsCallData, "itsCallData", level);
            // The time is dumped as a Date built from the millisecond value.
            BaseUtil.dump(result, new Date(BaseData.longValue(itsTimeOccurred)), "itsTimeOccurred", level);
            BaseUtil.dump(result, itHasBeenAlerted, "itHasBeenAlerted", level);
            BaseUtil.dump(result, itsDimMembers, "itsDimMembers", level);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    // Schema version upgrades

    @Override
    public void finishConversion(ConfigReader base, Map<String, Object> schemaFixups)
        throws APIException
    {
        super.finishConversion(base, schemaFixups);
        // Runs after the base conversion so that severities read from an older schema get the same
        // normalization as setSeverity.
        itsSeverity = LGAlertSeverity.finishConversion(itsSeverity);
    }
}
