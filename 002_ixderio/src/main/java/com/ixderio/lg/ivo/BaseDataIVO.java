package com.ixderio.lg.ivo;

import java.io.Serializable;

/**
 * Base of the value objects that capture a configuration object (BaseData) by its key ID and
 * key name; two of the same class with the same key ID are equal.
 */
public abstract class BaseDataIVO implements Serializable {

   protected String itsKeyId;
   protected String itsKeyName;

   public String getKeyId() { return itsKeyId; }

   public String getKeyName() { return itsKeyName; }

   /**
    * The key name is ignored, and two objects of the same class whose key IDs are both null are
    * equal.
    */
   public boolean equals(Object other) {
      if (this == other) return true;
      if (other == null || other.getClass() != getClass()) return false;
      String otherKeyId = ((BaseDataIVO) other).itsKeyId;
      return itsKeyId == null ? otherKeyId == null : itsKeyId.equals(otherKeyId);
   }

   /**
    * Built from the key ID alone to agree with equals.
    */
   public int hashCode() {
      return itsKeyId == null ? 0 : itsKeyId.hashCode();
   }
}
