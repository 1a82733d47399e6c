/*
 * Fixed set of two delivery guarantee values, AT_LEAST_ONCE and EXACTLY_ONCE, built on the
 * project's Enum base with each constant's string as its value.
 */
package com.ixderio.wsrm.db;

public class DeliveryInsurance extends com.ixderio.Enum {
   public final static String _AT_LEAST_ONCE = "AT_LEAST_ONCE";
   public final static String _EXACTLY_ONCE  = "EXACTLY_ONCE";

   public final static DeliveryInsurance AT_LEAST_ONCE = new DeliveryInsurance(_AT_LEAST_ONCE);
   public final static DeliveryInsurance EXACTLY_ONCE  = new DeliveryInsurance(_EXACTLY_ONCE);

   /**
    * The constructor is protected, so new values can only come from this class or a subclass.
    */
   protected DeliveryInsurance(String value) {
      super(value);
   }

   /**
    * Both lookups delegate to the base-class versions with this class as the target type and cast
    * the result back. Both declare IllegalStateException.
    */
   public final static DeliveryInsurance fromValue(String value) throws IllegalStateException {
      return (DeliveryInsurance)fromValue(DeliveryInsurance.class, value);
   }

   public final static DeliveryInsurance fromString(String value) throws IllegalStateException {
      return (DeliveryInsurance)fromString(DeliveryInsurance.class, value);
   }
}
