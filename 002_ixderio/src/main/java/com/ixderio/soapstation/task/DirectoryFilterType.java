/*
 * Defines a fixed set of directory filter kinds as an enum-style class on top of the shared Enum
 * base, each pairing a constant instance with a string constant of the same text, and resolves
 * text back to an instance by calling the base class lookups with this class.
 */
package com.ixderio.soapstation.task;

public class DirectoryFilterType extends com.ixderio.Enum
{

  public static final DirectoryFilterType FIRST_NAME = new DirectoryFilterType("FIRST_NAME");
  public static final DirectoryFilterType LAST_NAME = new DirectoryFilterType("LAST_NAME");
  public static final DirectoryFilterType UID = new DirectoryFilterType("UID");
  /**
   * These plain string constants are compile-time constants, so they can serve as switch labels
   * where the instances cannot.
   */
  public static final String _FIRST_NAME = "FIRST_NAME";

  public static final String _LAST_NAME = "LAST_NAME";

  public static final String _UID = "UID";

  /**
   * Protected, so new values can come only from this class or a subclass.
   */
  protected DirectoryFilterType(String value)
  {
    super(value);
  }

  public static DirectoryFilterType fromValue(String value) throws IllegalStateException
  {
    return (DirectoryFilterType) fromValue(com.ixderio.soapstation.task.DirectoryFilterType.class, value);
  }

  public static DirectoryFilterType fromString(String value) throws IllegalStateException
  {
    return (DirectoryFilterType) fromString(com.ixderio.soapstation.task.DirectoryFilterType.class, value);
  }
}
