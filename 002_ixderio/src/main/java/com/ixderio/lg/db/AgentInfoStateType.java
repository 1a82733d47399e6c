package com.ixderio.lg.db;

/**
 * API enumerated type: AgentInfoStateType
 */
public class AgentInfoStateType extends com.ixderio.Enum
{
/*
 * ------- Details for pickle to re-create object
 * ENUM UNKNOWN RUNNING DOWN ERROR
 */

    protected int itsWeight;
    
    public static final String  _RUNNING =  "RUNNING";
    public static final String  _DOWN =  "DOWN";
    public static final String  _ERROR =  "ERROR";
    public static final String  _UNKNOWN =  "UNKNOWN";

    /**
     * The weights order severity from RUNNING (1) up to ERROR (4), for example
     * DOWN.isLessWeight(ERROR) is true.
     */
    public static final AgentInfoStateType RUNNING = new AgentInfoStateType(_RUNNING, 1);  // lowest weight
    public static final AgentInfoStateType UNKNOWN = new AgentInfoStateType(_UNKNOWN, 2);
    public static final AgentInfoStateType DOWN    = new AgentInfoStateType(_DOWN, 3);
    public static final AgentInfoStateType ERROR   = new AgentInfoStateType(_ERROR, 4);  // highest weight
    
    protected AgentInfoStateType(String value, int weight) {
		super(value);
        itsWeight = weight;
	}
    
    /**
     * @param type2Compare
     * @return true if this type has a lower weight than type2Compare; else false, also for the equal case.
     */
    public boolean isLessWeight(AgentInfoStateType type2Compare) {
        // A null argument, and an equal weight, both give false.
        if (type2Compare == null) {
            return false;
        }
        return itsWeight < type2Compare.itsWeight;
    }

/**
 * Java API enum stuff.
 */
   public static final AgentInfoStateType fromValue(String value)
                throws IllegalStateException {
       return (AgentInfoStateType) com.ixderio.Enum.fromValue(AgentInfoStateType.class, value);
   }

   public static final AgentInfoStateType fromString(String string)
                throws IllegalStateException {
       return (AgentInfoStateType) com.ixderio.Enum.fromString(AgentInfoStateType.class, string);
   }
}
