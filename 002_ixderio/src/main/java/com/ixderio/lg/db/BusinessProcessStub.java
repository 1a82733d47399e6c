/*
 * Holds a dimension key ID and a list of checkpoint names. It builds a map from every checkpoint
 * name to the dimension key ID of the stub listing it, across all stubs the runtime config manager
 * finds. getCPNameToDimKeyCache builds that map at most once per caller-supplied request cache. It
 * stores the map under CACHE_KEY, so later calls with the same cache reuse it.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessProcessStub extends BaseData {

   private static final String CACHE_KEY = "CP-DIM-Cache";
   
   protected String itsDimensionKeyID;
   protected VectorOfString itsCheckpoints;

   public static class VectorOf extends TypedVector<BusinessProcessStub> {
      public VectorOf()
      { super();}

      public VectorOf(int cap)
      { super(cap); }

      public VectorOf(Collection<? extends BusinessProcessStub> c)
      { super(c); }

      public BusinessProcessStub typedGet(int x)
      { return get(x); }

   }// VectorOf

   public String getDimensionKeyID()
      throws APIException
   {
      get();
      return itsDimensionKeyID;
   }


   public void setDimensionKeyID(String value)
      throws APIException
   {
      preSet();
      itsDimensionKeyID = value;
      postSet();
   }


   public VectorOfString getCheckpoints()
      throws APIException
   {
      get();
      return itsCheckpoints;
   }


   public void setCheckpoints(VectorOfString value)
      throws APIException
   {
      preSet();
      itsCheckpoints = value;
      postSet();
   }

   public static Map<String, String> getCPNameToDimKeyCache(Map<Object, Object> requestCache) throws APIException {
      // Unchecked cast: any other value stored under CACHE_KEY would fail here or on later use.
      Map<String, String> map = (Map<String, String>) requestCache.get(CACHE_KEY);
      if (map == null) {
         // Built only when missing, so repeated calls with the same cache see the stub set as it
         // was at first build.
         map = buildCPNameToDimKeyMap();
         requestCache.put(CACHE_KEY, map);
      }
      return map;
 }

   private static Map<String, String> buildCPNameToDimKeyMap() throws APIException {
      Map<String, String> results = new HashMap<String, String>();//dimKeyIDs
      List stubs = Shared.runtimeConfigMgr().find(new BusinessProcessStub());
      int stubsSize = BaseUtil.size(stubs);
      for (int i = 0; i < stubsSize; i++) {
         // Stubs are visited in the order find returns them, which decides collisions below.
         BusinessProcessStub stub = (BusinessProcessStub) stubs.get(i);
         VectorOfString cps = stub.getCheckpoints();
         String dimKeyID = stub.getDimensionKeyID();         
         // With stubs A (checkpoint X, dimA) then B (checkpoint X, dimB), X ends up mapped to
         // dimB.
         int cpsSize = BaseUtil.size(cps);
         for (int j = 0; j < cpsSize; j++) {           
           // If CP collision, behavior is to pick the last dimension
            results.put(cps.get(j), dimKeyID);
         }
      }
    
      return results;
   }
   
}
