/*
 * Seven enumerated behavior types, STANDARD through SEND_DEFAULT, each a singleton of the shared
 * Enum base created from a matching string constant. NodeBehavior._getType falls back to STANDARD
 * when no type is stored. fromValue and fromString turn a string into one of these instances
 * through the inherited lookups, casting the result.
 */
package com.ixderio.soapstation.db;

public class NodeBehaviorType
  extends com.ixderio.Enum
{
  protected NodeBehaviorType(String value)
  {
    super(value);
  }

  public final static String _STANDARD = "STANDARD";
  public final static String _NODE_DEFAULT = "NODE_DEFAULT";
  public final static String _SKIP_NEXT = "SKIP_NEXT";
  public final static String _STOP = "STOP";
  public final static String _OP_DEFAULT = "OP_DEFAULT";
  public final static String _SEND = "SEND";
  public final static String _SEND_DEFAULT = "SEND_DEFAULT";

  public final static NodeBehaviorType STANDARD = new NodeBehaviorType(_STANDARD);
  public final static NodeBehaviorType NODE_DEFAULT = new NodeBehaviorType(_NODE_DEFAULT);
  public final static NodeBehaviorType SKIP_NEXT = new NodeBehaviorType(_SKIP_NEXT);
  public final static NodeBehaviorType STOP = new NodeBehaviorType(_STOP);
  public final static NodeBehaviorType OP_DEFAULT    = new NodeBehaviorType(_OP_DEFAULT);
  public final static NodeBehaviorType SEND = new NodeBehaviorType(_SEND);
  public final static NodeBehaviorType SEND_DEFAULT  = new NodeBehaviorType(_SEND_DEFAULT);

  public static NodeBehaviorType fromValue(String constant)
  {
    return (NodeBehaviorType)fromValue(NodeBehaviorType.class,
                                       constant);
  }
  public static NodeBehaviorType fromString(String constant)
  {
    return (NodeBehaviorType)fromString(NodeBehaviorType.class,
                                        constant);
  }
}
