/*
 * Java plugin instance whose validation adds one rule to the inherited checks: its plugin
 * lifecycle reference must be a WatchdogPluginJavaLC.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

public class WatchdogPluginInstance extends JavaPluginInstance {
   public static class VectorOf extends TypedVector<WatchdogPluginInstance> {
      public VectorOf() {
      }
      
      public VectorOf(int initialCapacity) {
         super(initialCapacity);
      }
      
      public VectorOf(Collection<? extends WatchdogPluginInstance> objs) {
         super(objs);
      }
      
      public WatchdogPluginInstance typedGet(int i) {
         return get(i);
      }
   }

   @Override
   protected void subValidate(List<APIException> failures)
   throws APIException {
   super.subValidate(failures);
   // Reports a failure on javaPluginLC when the inherited reference is not an instance of
   // WatchdogPluginJavaLC; the inherited checks have already run.
   Util.validateInstanceOf(failures,
                           this,
                           "javaPluginLC",
                           itsJavaPluginLC,
                           false,
                           new Class[] {WatchdogPluginJavaLC.class});
}
}
