/*
 * Defines the fixed set of maintenance run statuses on top of com.ixderio.Enum. Each constant
 * pairs a stored value string with separate display text. The static lookups cast the base class's
 * per-class results back to this type.
 */
package com.ixderio.dbmaintenance.db;

public class MaintenanceStatusType extends com.ixderio.Enum
{
   public static final String _NEVER_RUN = "NEVER_RUN";
   /**
    * The value "NEVER_RUN" is what identifies the constant, and "HAS NEVER RUN" is only what
    * _getDisplayMessage returns; the other three constants use the same text for both.
    */
   public static final MaintenanceStatusType NEVER_RUN = new MaintenanceStatusType(_NEVER_RUN, "HAS NEVER RUN");

   public static final String _STARTED = "STARTED";
   public static final MaintenanceStatusType STARTED = new MaintenanceStatusType(_STARTED, "STARTED");

   public static final String _COMPLETED = "COMPLETED";
   public static final MaintenanceStatusType COMPLETED = new MaintenanceStatusType(_COMPLETED, "COMPLETED");

   public static final String _FAILED = "FAILED";
   public static final MaintenanceStatusType FAILED = new MaintenanceStatusType(_FAILED, "FAILED");

   /**
    * Set once by the constructor and exposed only through _getDisplayMessage.
    */
   private String itsDisplayMessage;

   /**
    * Create a new <code>MaintenanceStatusType</code> instance.
    * @param theValue The name of the status.
    */
   @SuppressWarnings("unused")
   protected MaintenanceStatusType(String theValue, String theDisplayMessage)
   {
      super(theValue);
      itsDisplayMessage = theDisplayMessage;
   }

   public String _getDisplayMessage() {return itsDisplayMessage;}

   /**
    * fromValue and fromString both resolve through the com.ixderio.Enum lookup registered for
    * this class.
    */
   public static MaintenanceStatusType fromValue(String theValue)
   {
      return (MaintenanceStatusType) fromValue(MaintenanceStatusType.class, theValue);
   }

   public static MaintenanceStatusType fromString(String theName)
   {
      return (MaintenanceStatusType) fromString(MaintenanceStatusType.class, theName);
   }

   /**
    * Treats only null as invalid; any of the four constants passes the check.
    */
   public static boolean _isInvalid(MaintenanceStatusType theStatusType) {return theStatusType == null;}
}
