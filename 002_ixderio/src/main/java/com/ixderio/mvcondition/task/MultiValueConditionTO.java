package com.ixderio.mvcondition.task;

import com.ixderio.TypedVector;
import com.ixderio.lg.db.MsgField;

import java.io.Serializable;
import java.util.Collection;

/**
 * Serializable transfer object for a MultiValueCondition definition. It mirrors the
 * MultiValueConditionConfig fields.
 */
public class MultiValueConditionTO implements Serializable {
    /**
     * Typed vector of MultiValueCondition transfer objects.
     */
    public static class VectorOf extends TypedVector<MultiValueConditionTO> {
        public VectorOf() {
            super();
        }
        
        public VectorOf(int capacity) {
            super(capacity);
        }
        
        public VectorOf(Collection<? extends MultiValueConditionTO> c) {
            super(c);
        }
        
        // typed accessor
        public MultiValueConditionTO typedGet(int i) {
            // The cast cannot fail for elements added through the typed vector.
            return get(i);
        }
    }

    private String itsName;
    private String itsDescription;
    /**
     * Defines the order of the message fields. Each entry's itsMsgFieldValues follows the same
     * positions.
     */
    private MsgField.VectorOf itsMsgFields;
    private String itsLogicalID;
    /**
     * Logical ID of the DBConfig. It is only a reference and is not checked when it is set here.
     */
    private String itsDBConfigID;
    /**
     * Cache idle timeout in milliseconds. For example, 60000 purges the cache after one minute
     * with no evaluation.
     */
    private long itsCacheTimeout;
    /**
     * Returned when an entry lookup fails or takes too long.
     */
    private boolean itsDefaultResult;
    /**
     * Each configure flag below also feeds isDefiningInterceptor.
     */
    private boolean itsConfigureAddTrueAction;
    private boolean itsConfigureAddTrueLockState;
    private boolean itsConfigureAddFalseAction;
    private boolean itsConfigureAddFalseLockState;
    private boolean itsConfigureUpdateTrueAction;
    private boolean itsConfigureUpdateFalseAction;
    private boolean itsConfigureDeleteAction;
    
    private boolean itsConfigureLockAction;
    private boolean itsConfigureUnlockAction;
    /**
     * Flag reported through getIsExternal. It is not part of isDefiningInterceptor.
     */
    private boolean itIsExternal;

    /**
     * Every flag starts false, so a new object defines no interceptor until a configure action is
     * set.
     */
    public MultiValueConditionTO() {
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsName.
    * 
    * Each MultiValueCondition must have a separate name. 
    */
    public String getName() {
        return itsName;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsName.
    * 
    * Each MultiValueCondition must have a separate name. 
    */
    public void setName(String name) {
        itsName = name;
    }
    
    /**
     * Reports the external flag as it was set.
     */
    public boolean getIsExternal() {
        return itIsExternal;
    }
    
    public void setIsExternal(boolean isExternal) {
        itIsExternal = isExternal;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsMsgFields.
    * 
    * The MultiValueCondition is determined based on the values of the variables of the current message. A data entry
    * is contained by the MultiValueCondition configuration object for each combination of unique values for these
    * variables. The MultiValueCondition's state is then based on the state of the data entry associated with the
    * current message.
    */
    public MsgField.VectorOf getMsgFields() {
        return itsMsgFields;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsMsgFields.
    * 
    * The MultiValueCondition is determined based on the values of the variables of the current message. A data entry
    * is contained by the MultiValueCondition configuration object for each combination of unique values for these
    * variables. The MultiValueCondition's state is then based on the state of the data entry associated with the
    * current message.
    */
    public void setMsgFields(MsgField.VectorOf fields) {
        // The vector passed in is stored as given, and its order sets the meaning of every entry's
        // values.
        itsMsgFields = fields;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsLogicalID.
    * 
    * The logical ID of the MultiValueCondition. 
    */
    public String getLogicalID() {
        return itsLogicalID;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsLogicalID.
    * 
    * The logical ID of the MultiValueCondition. 
    */
    public void setLogicalID(String ID) {
        itsLogicalID = ID;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsDefaultResult.
    * 
    * for a given Group the default result is used when it is impossible to look up the data entry for a message instance
    * (which, when this message has been processed by the rules, will contain the result of the MVCondition evaluation
    * for the message). This happens when either the lookup fails or (more likely) when the lookup takes too long.
    * The result of this may be more important. e.g. If there is a "SystemIsAlive" heartbeat, the result could be false
    * if it is imporatnt that action is taken during a time of possible system failure and there causing the lookup to fail.
    * In another case, it may be more serious if a spurious "false" could cause problems.
    */
    public boolean getDefaultResult() {
        return itsDefaultResult;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsDefaultResult.
    * 
    * for a given Group the default result is used when it is impossible to look up the data entry for a message instance
    * (which, when this message has been processed by the rules, will contain the result of the MVCondition evaluation
    * for the message). This happens when either the lookup fails or (more likely) when the lookup takes too long.
    * The result of this may be more important. e.g. If there is a "SystemIsAlive" heartbeat, the result could be false
    * if it is imporatnt that action is taken during a time of possible system failure and there causing the lookup to fail.
    * In another case, it may be more serious if a spurious "false" could cause problems.
    */
    public void setDefaultResult(boolean result) {
        itsDefaultResult = result;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureAddTrueAction.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * Add a configure action for when this MultiValueCondition data entry is added and the MultiValueCondition has a true result.
    * This action will run the MultiValueCondition logic on the entry, with the result being the new value of the entry -
    * as if it is manually adjusted. If the entry is locked, then neither the MultiValueCondition logic nor the configure actions will be run.
    */
    public boolean getConfigureAddTrueAction() {
        return itsConfigureAddTrueAction;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureAddTrueAction.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * Add a configure action for when this MultiValueCondition data entry is added and the MultiValueCondition has a true result.
    * This action will run the MultiValueCondition logic on the entry, with the result being the new value of the entry -
    * as if it is manually adjusted. If the entry is locked, then neither the MultiValueCondition logic nor the configure actions will be run.
    */
    public void setConfigureAddTrueAction(boolean flag) {
        itsConfigureAddTrueAction = flag;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureAddTrueLockState.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * If true, lock the entry which this change is made to.
    */
    public boolean getConfigureAddTrueLockState() {
        return itsConfigureAddTrueLockState;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureAddTrueLockState.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * If true, lock the entry which this change is made to.
    */
    public void setConfigureAddTrueLockState(boolean lock) {
        itsConfigureAddTrueLockState = lock;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureAddFalseAction.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * Add a configure action for when this MultiValueCondition data entry is added and the MultiValueCondition has a false result.
    * This action will run the MultiValueCondition logic on the entry, with the result being the new value of the entry -
    * as if it is manually adjusted. If the entry is locked, then neither the MultiValueCondition logic nor the configure actions will be run.
    */
    public boolean getConfigureAddFalseAction() {
        return itsConfigureAddFalseAction;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureAddFalseAction.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * Add a configure action for when this MultiValueCondition data entry is added and the MultiValueCondition has a false result.
    * This action will run the MultiValueCondition logic on the entry, with the result being the new value of the entry -
    * as if it is manually adjusted. If the entry is locked, then neither the MultiValueCondition logic nor the configure actions will be run.
    */
    public void setConfigureAddFalseAction(boolean flag) {
        itsConfigureAddFalseAction = flag;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureAddFalseLockState.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * If true, lock the entry which this change is made to.
    */
    public boolean getConfigureAddFalseLockState() {
        return itsConfigureAddFalseLockState;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureAddFalseLockState.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * If true, lock the entry which this change is made to.
    */
    public void setConfigureAddFalseLockState(boolean lock) {
        itsConfigureAddFalseLockState = lock;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureUpdateTrueAction.
    * 
    * Add a configure action for when this MultiValueCondition data entry is updated and the MultiValueCondition has a true result.
    * This action will run the MultiValueCondition logic on the entry, with the result being the new value of the entry -
    * as if it is manually adjusted. If the entry is locked, then neither the MultiValueCondition logic nor the configure actions will be run.
    */
    public boolean getConfigureUpdateTrueAction() {
        return itsConfigureUpdateTrueAction;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureUpdateTrueAction.
    * 
    * Add a configure action for when this MultiValueCondition data entry is updated and the MultiValueCondition has a true result.
    * This action will run the MultiValueCondition logic on the entry, with the result being the new value of the entry -
    * as if it is manually adjusted. If the entry is locked, then neither the MultiValueCondition logic nor the configure actions will be run.
    */
    public void setConfigureUpdateTrueAction(boolean flag) {
        itsConfigureUpdateTrueAction = flag;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureUpdateFalseAction.
    * 
    * Add a configure action for when this MultiValueCondition data entry is updated and the MultiValueCondition has a false result.
    * This action will run the MultiValueCondition logic on the entry, with the result being the new value of the entry -
    * as if it is manually adjusted. If the entry is locked, then neither the MultiValueCondition logic nor the configure actions will be run.
    */
    public boolean getConfigureUpdateFalseAction() {
        return itsConfigureUpdateFalseAction;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureUpdateFalseAction.
    * 
    * Add a configure action for when this MultiValueCondition data entry is updated and the MultiValueCondition has a false result.
    * This action will run the MultiValueCondition logic on the entry, with the result being the new value of the entry -
    * as if it is manually adjusted. If the entry is locked, then neither the MultiValueCondition logic nor the configure actions will be run.
    */
    public void setConfigureUpdateFalseAction(boolean flag) {
        itsConfigureUpdateFalseAction = flag;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureDeleteAction.
    * 
    * add a configure on MultiValueCondition data entry delete action
    */
    public boolean getConfigureDeleteAction() {
        return itsConfigureDeleteAction;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureDeleteAction.
    * 
    * add a configure on MultiValueCondition data entry delete action
    */
    public void setConfigureDeleteAction(boolean flag) {
        itsConfigureDeleteAction = flag;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureLockAction.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * add a configure action on MultiValueCondition data entry lock action
    */
    public boolean getConfigureLockAction() {
        return itsConfigureLockAction;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureLockAction.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * add a configure action on MultiValueCondition data entry lock action
    */
    public void setConfigureLockAction(boolean flag) {
        itsConfigureLockAction = flag;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureUnlockAction.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * add a configure action on MultiValueCondition data entry unlock action
    */
    public boolean getConfigureUnlockAction() {
        return itsConfigureUnlockAction;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsConfigureUnlockAction.
    * 
    * Not used for GroupCreateTime/GroupIdleTime.
    * add a configure action on MultiValueCondition data entry unlock action
    */
    public void setConfigureUnlockAction(boolean flag) {
        itsConfigureUnlockAction = flag;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsDescription.
    * 
    * Optional field allows user to give the MultiValueCondition an English description.
    */
    public String getDescription() {
        return itsDescription;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsDescription.
    * 
    * Optional field allows user to give the MultiValueCondition an English description.
    */
    public void setDescription(String description) {
        itsDescription = description;
    }
   
    /**
     * Indicates if this configuration is intended for defining interceptors.
     * @return True if it is intended
     */
    public boolean isDefiningInterceptor() {
    	// True when any configure action is set. The lock-state flags are left out, because they
    	// only change how an action behaves. For example, setting only
    	// itsConfigureAddTrueLockState still gives false.
    	return itsConfigureAddTrueAction || itsConfigureAddFalseAction || itsConfigureUpdateTrueAction ||
    		itsConfigureUpdateFalseAction || itsConfigureDeleteAction || itsConfigureLockAction || itsConfigureUnlockAction;
    }

    /**
    * The TO member variable is MultiValueConditionConfig.itsDBConfigID.
    * 
    * The database this MultiValueCondition connects to. If this is a logicalID which is not a valid DBConfig, then
    * an exception will be returned at runtime (but the entry will still be defined and, when this logicalID is valid, it
    * will be used).
    */
    public String getDBConfigID() {
        return itsDBConfigID;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsDBConfigID.
    * 
    * The database this MultiValueCondition connects to. If this is a logicalID which is not a valid DBConfig, then
    * an exception will be returned at runtime (but the entry will still be defined and, when this logicalID is valid, it
    * will be used).
    */
    public void setDBConfigID(String databaseID) {
        // Stored as given, with no check that a DBConfig with this ID exists.
        itsDBConfigID = databaseID;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsCacheTimeout.
    * 
    * The time, in milliseconds that a cache is in use if no MultiValueCondition at this group has been evaluated. After
    * this time, the cache is purged and must once again be loaded.
    */
    public long getCacheTimeout() {
        return itsCacheTimeout;
    }
    
    /**
    * The TO member variable is MultiValueConditionConfig.itsCacheTimeout.
    * 
    * The time, in milliseconds that a cache is in use if no MultiValueCondition at this group has been evaluated. After
    * this time, the cache is purged and must once again be loaded.
    */
    public void setCacheTimeout(long timeout) {
        // Stored as given, with no range check. The value is in milliseconds.
        itsCacheTimeout = timeout;
    }
}
