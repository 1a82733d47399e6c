/*
 * Probes its target with an HTTP request that sends no body, delegating both the request and the
 * URL and header validation to a helper bound to this watchdog.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;

import java.util.Collection;
import java.util.List;

public class WatchdogHttp extends WatchdogBehavior {
  public static class VectorOf extends TypedVector<WatchdogHttp> {
    public VectorOf() {
    }
    
    public VectorOf(int initialCapacity) {
      super(initialCapacity);
    }
    
    public VectorOf(Collection<? extends WatchdogHttp> objs) {
      super(objs);
    }

    public WatchdogHttp typedGet(int i) {
      return get(i);
    }
  } 
  
  transient WatchdogHttpHelper itsHelper = new WatchdogHttpHelper(this);
  
  @Override
  protected WatchdogDataEx invoke(WatchdogDataEx inputs) throws APIException {
    // false means no request body is written.
    return itsHelper.invoke(inputs, false, null);
  }
  
  @Override
  protected void subValidate(List<APIException> failures)
      throws APIException {
    // The helper's checks run first, then the inherited ones.
    itsHelper.subValidate(failures);
    super.subValidate(failures);
  }
  
}
