/*
 * Fixed set of message-filter rule types (LOCAL, EXTERNAL, DEFAULT, SVC_GROUP, ALL), each a
 * singleton of the shared Enum base built from a matching string constant.
 */
package com.ixderio.soapstation.db;

public class MsgFilterRuleType
  extends com.ixderio.Enum
{
  protected MsgFilterRuleType(String value)
  {
    super(value);
  }

  public final static String _LOCAL = "LOCAL";
  public final static String _EXTERNAL = "EXTERNAL";
  public final static String _DEFAULT = "DEFAULT";
  public final static String _SVC_GROUP = "SVC_GROUP";
  public final static String _ALL = "ALL";
  public final static MsgFilterRuleType LOCAL = new MsgFilterRuleType(_LOCAL);
  public final static MsgFilterRuleType EXTERNAL = new MsgFilterRuleType(_EXTERNAL);
  public final static MsgFilterRuleType DEFAULT = new MsgFilterRuleType(_DEFAULT);
  public final static MsgFilterRuleType SVC_GROUP = new MsgFilterRuleType(_SVC_GROUP);
  public final static MsgFilterRuleType ALL = new MsgFilterRuleType(_ALL);

  /**
   * Resolves a stored value to its instance through the inherited Enum lookup for this class and
   * casts the result; IllegalStateException is declared for unmatched input.
   */
  public static final MsgFilterRuleType fromValue(String aValue)
    throws IllegalStateException
  {
    return (MsgFilterRuleType) com.ixderio.Enum.fromValue(MsgFilterRuleType.class, aValue);
  }

  /**
   * Same as fromValue but through the base class's fromString lookup.
   */
  public static final MsgFilterRuleType fromString(String aValue)
    throws IllegalStateException
  {
    return (MsgFilterRuleType) com.ixderio.Enum.fromString(MsgFilterRuleType.class, aValue);
  }
}
