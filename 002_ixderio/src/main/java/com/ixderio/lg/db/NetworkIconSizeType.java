/*
 * Enumerates the icon image sizes as shared instances, SMALL at 16 by 16 and LARGE at 64 by 64,
 * each carrying pixel dimensions. Lookups by value or string delegate to the base Enum with this
 * class.
 */
package com.ixderio.lg.db;

/**
 * This class represents the possible sizes of a NetworkIconImage
 */

public class NetworkIconSizeType extends com.ixderio.Enum
{
   public static final String _SMALL  = "SMALL";
   public static final String _LARGE  = "LARGE";

   public static final NetworkIconSizeType SMALL  = new NetworkIconSizeType(_SMALL, 16, 16);
   public static final NetworkIconSizeType LARGE  = new NetworkIconSizeType(_LARGE, 64, 64);
   
   private int itsHeight;
   private int itsWidth;

   /**
    * The argument order is height, then width.
    */
   protected NetworkIconSizeType(String theString,int theHeight, int theWidth)
   {
      super(theString);
      itsHeight = theHeight;
      itsWidth = theWidth;
   }

   public static NetworkIconSizeType fromValue(String theValue)
   {
      return (NetworkIconSizeType) fromValue(NetworkIconSizeType.class, theValue);
   }

   public static NetworkIconSizeType fromString(String theString)
   {
      return (NetworkIconSizeType) fromString(NetworkIconSizeType.class, theString);
   }

   public int getHeight()
   {
      return itsHeight;
   }

   public int getWidth()
   {
      return itsWidth;
   }   
}
