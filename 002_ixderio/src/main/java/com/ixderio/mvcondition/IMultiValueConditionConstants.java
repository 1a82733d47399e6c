/*
 * Shared names for the multi value condition: setting keys, the separator that joins message field
 * values, numeric interceptor action codes, the condition and interceptor plugin class names, and
 * one interceptor name suffix per action.
 */
package com.ixderio.mvcondition;

/**
 * Common multi value condition constants
 *
 */
public interface IMultiValueConditionConstants
{
    // Attribute names
    public static final String LOGICAL_ID_SETTING = "LogicalID";
    /**
     * Entry joins a transfer object's message field values with this sequence to build the single
     * string stored in a_mf_values.
     */
    public static final String MSGFIELD_NAMES_SEPARATOR = "~@~";
    public static final String ADD_ACTION_LOCK_STATE = "AddActionLockState";
    public static final String ACTION_SETTING = "ActionSetting";

    //Interceptor actions
    public static final int ADD_TRUE_ACTION = 0;
    /**
     * The action codes run consecutively from ADD_TRUE_ACTION = 0 to UNLOCK_ACTION = 6. There are
     * seven codes, matching the seven suffixes below.
     */
    public static final int ADD_FALSE_ACTION = 1;
    public static final int DELETE_ACTION = 2;
    public static final int UPDATE_TRUE_ACTION = 3;
    public static final int UPDATE_FALSE_ACTION = 4;
    public static final int LOCK_ACTION = 5;
    public static final int UNLOCK_ACTION = 6;

    // Plugin class names
    public static final String CONDITON_CLASSNAME_SETTING = "com.ixderio.plugin.msgfield.multivalue.MultiValueCondition";
    public static final String INTERCEPTOR_CLASSNAME_SETTING = "com.ixderio.plugin.msgfield.multivalue.MultiValueConditionInterceptor";

    // Plugin interceptors suffixes
    public static final String ADD_TRUE_SUFFIX          = ".AddTrueInterceptor";
    public static final String ADD_FALSE_SUFFIX         = ".AddFalseInterceptor";
    public static final String UPDATE_TRUE_SUFFIX       = ".UpdateTrueInterceptor";
    public static final String UPDATE_FALSE_SUFFIX      = ".UpdateFalseInterceptor";
    public static final String DELETE_SUFFIX            = ".DeleteInterceptor";
    public static final String LOCK_SUFFIX              = ".LockInterceptor";
    public static final String UNLOCK_SUFFIX            = ".UnlockInterceptor";
}
