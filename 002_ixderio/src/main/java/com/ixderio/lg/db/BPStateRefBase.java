/*
 * A data type that defines a typed list, a key-ID suffix constant and an empty dependency list,
 * while every compute method throws UnsupportedOperationException. Callers must not invoke the
 * compute methods on this type, because each of them fails unconditionally.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;

import java.util.Collection;

/**
 * This is a shell class; its compute methods are not supported here.
 */
public class BPStateRefBase extends BaseData implements ILGServerBaseData {

   public static class VectorOf extends TypedVector<BPStateRefBase> {
      public VectorOf()
      { super();}

      public VectorOf(int cap)
      { super(cap); }

      public VectorOf(Collection<? extends BPStateRefBase> c)
      { super(c); }

      public BPStateRefBase typedGet(int x)
      { return get(x); }

   }// VectorOf

   public static final String STATE_SCOPE_KEYID_SUFFIX  = "BPStateScopeReference";

   /**
    * Empty array, so this type declares no dependencies.
    */
   public static final String DEPENDENCIES[] = new String[] { };

   /**
    * Throws even though the signature declares only APIException, so a catch of APIException alone
    * will not stop it.
    */
   public String _computeCPName() throws APIException {
     throw new UnsupportedOperationException();
   }

   public String computeEntryStateCPName() throws APIException {
      throw new UnsupportedOperationException();
   }

   public VectorOfString computeBPStateScopeCPs() throws APIException {
      throw new UnsupportedOperationException();
   }

   public String computeDimensionBPStateScopeKeyID(String dimensionKeyID) throws APIException {
      throw new UnsupportedOperationException();
   }
}
