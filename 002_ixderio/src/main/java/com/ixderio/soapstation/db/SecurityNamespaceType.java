/*
 * Lists the WS-Security namespace choices as three shared instances of the project's Enum type,
 * each built from a string constant, with two lookups from text that cast the Enum result to this
 * class.
 */
package com.ixderio.soapstation.db;

import com.ixderio.Enum;

/**
 * The WS-Security namespaces written on outgoing messages: the OASIS standard of January 2004,
 * or one of the drafts of July 2002 and June 2003.
 */
public class SecurityNamespaceType extends Enum
{
   /**
    * The values the three instances below are built with.
    */
   public static final String _OASIS_JAN_2004 = "OASIS_JAN_2004";
   public static final String _WSS_JUN_2003 = "WSS_JUN_2003";
   public static final String _WSS_JUL_2002 = "WSS_JUL_2002";

   public static final SecurityNamespaceType OASIS_JAN_2004 =
                                   new SecurityNamespaceType(_OASIS_JAN_2004);
   public static final SecurityNamespaceType WSS_JUN_2003 =
                                   new SecurityNamespaceType(_WSS_JUN_2003);
   public static final SecurityNamespaceType WSS_JUL_2002 =
                                   new SecurityNamespaceType(_WSS_JUL_2002);

   /**
    * Protected, so instances come only from the constants here or from subclasses.
    */
   protected SecurityNamespaceType(String value)
   {
      super(value);
   }

   public static SecurityNamespaceType fromValue(String value)
      throws IllegalStateException
   {
      return (SecurityNamespaceType) Enum.fromValue(SecurityNamespaceType.class, value);
   }

   public static SecurityNamespaceType fromString(String value)
      throws IllegalStateException
   {
      // As in EnumSetting.parse, an IllegalStateException from this lookup means the text matches
      // no instance.
      return (SecurityNamespaceType) Enum.fromString(SecurityNamespaceType.class, value);
   }
}
