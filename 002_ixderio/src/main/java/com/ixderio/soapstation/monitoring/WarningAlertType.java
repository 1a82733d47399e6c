/*
 * Defines the five alert kinds as named constants on the shared Enum base class. Each kind has a
 * string value, and text can be turned back into a constant through the static lookups.
 */
package com.ixderio.soapstation.monitoring;

public class WarningAlertType extends com.ixderio.Enum {

  // Text values

  public static final String _GLOBAL_STAT     = "GLOBAL_STAT";
  /**
   * These strings are the values passed to the base class, and fromValue matches against them.
   */
  public static final String _OPERATION_STAT  = "OPERATION_STAT";
  public static final String _APPLICATION     = "APPLICATION";
  public static final String _INTERCEPTOR     = "INTERCEPTOR";
  public static final String _MANAGED_SERVICE = "MANAGED_SERVICE";

  // Enum constants

  public static final WarningAlertType GLOBAL_STAT        = new WarningAlertType(_GLOBAL_STAT);
  public static final WarningAlertType OPERATION_STAT     = new WarningAlertType(_OPERATION_STAT);
  public static final WarningAlertType APPLICATION        = new WarningAlertType(_APPLICATION);
  public static final WarningAlertType INTERCEPTOR        = new WarningAlertType(_INTERCEPTOR);
  public static final WarningAlertType MANAGED_SERVICE    = new WarningAlertType(_MANAGED_SERVICE);

  // Constructor

  protected WarningAlertType(final String theValue) {
    // The constructor is protected, so new kinds come only from this class or a subclass.
    super(theValue);
  }

  // Static methods

  public static WarningAlertType fromValue(final String theValue) throws IllegalStateException {
    // Hands the lookup to the base Enum helper, passing this class so that it can search these
    // constants. It declares IllegalStateException.
    return (WarningAlertType)fromValue(WarningAlertType.class, theValue);
  }

  public static WarningAlertType fromString(final String theString) throws IllegalStateException {
    // Same delegation as fromValue, using the base class's string lookup.
    return (WarningAlertType)fromString(WarningAlertType.class, theString);
  }

}
