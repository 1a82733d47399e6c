/*
 * Enum-like type with three direction constants, UP, DOWN and BOTH, each built from its string
 * value; fromValue and fromString look an instance up through the shared Enum base by this class
 * and a string.
 */
package com.ixderio.task.type;

public class DirectionType extends com.ixderio.Enum {

    public static final String _UP = "UP";
    public static final String _DOWN = "DOWN";
    public static final String _BOTH = "BOTH";
  
    public static final DirectionType UP = new DirectionType(_UP);
    public static final DirectionType DOWN = new DirectionType(_DOWN);
    public static final DirectionType BOTH = new DirectionType(_BOTH);
    
    protected DirectionType(String v){
        super(v);
    }
  
    public static DirectionType fromValue(String value) {
        return (DirectionType) fromValue(DirectionType.class, value);
    }

    public static DirectionType fromString(String v) {
        return (DirectionType) fromString(DirectionType.class, v);
    }
}
