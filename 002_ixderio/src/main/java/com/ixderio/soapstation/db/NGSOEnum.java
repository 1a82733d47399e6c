/*
 * Four enumerated constants (NODE, GROUP, SERVICE, OPERATION), each a singleton of the shared Enum
 * base built from a matching string constant.
 */
package com.ixderio.soapstation.db;

public class NGSOEnum
  extends com.ixderio.Enum
{
  protected NGSOEnum(String value)
  {
    super(value);
  }

  public final static String _NODE = "NODE";
  public final static String _GROUP = "GROUP";
  public final static String _SERVICE = "SERVICE";
  public final static String _OPERATION = "OPERATION";

  public final static NGSOEnum NODE = new NGSOEnum(_NODE);
  public final static NGSOEnum GROUP = new NGSOEnum(_GROUP);
  public final static NGSOEnum SERVICE = new NGSOEnum(_SERVICE);
  public final static NGSOEnum OPERATION = new NGSOEnum(_OPERATION);

  /**
   * Resolves a constant through the inherited static fromValue for this class and casts it;
   * fromString below does the same through the inherited fromString.
   */
  public static NGSOEnum fromValue(String constant)
  {
    return (NGSOEnum)fromValue(NGSOEnum.class,
                                           constant);
  }
  public static NGSOEnum fromString(String constant)
  {
    return (NGSOEnum)fromString(NGSOEnum.class,
                                            constant);
  }
}
