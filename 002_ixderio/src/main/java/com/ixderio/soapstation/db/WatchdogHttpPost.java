/*
 * Probes its target by HTTP and sends the input payload as the request body with a Content-Length
 * header, delegating the request and validation to a helper bound to this watchdog.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;

import java.util.Collection;
import java.util.List;

public class WatchdogHttpPost extends WatchdogBehavior {
  public static class VectorOf extends TypedVector<WatchdogHttpPost> {
    public VectorOf() {
    }
    
    public VectorOf(int initialCapacity) {
      super(initialCapacity);
    }
    
    public VectorOf(Collection<? extends WatchdogHttpPost> objs) {
      super(objs);
    }

    public WatchdogHttpPost typedGet(int i) {
      return get(i);
    }
  } 
  
  transient WatchdogHttpHelper itsHelper = new WatchdogHttpHelper(this);
  
  @Override
  protected WatchdogDataEx invoke(WatchdogDataEx inputs) throws APIException {
    // true makes the helper write the payload returned by the inputs' _getPayload.
    return itsHelper.invoke(inputs, true, null);
  }
  
  @Override
  protected void subValidate(List<APIException> failures)
      throws APIException {
    // The helper's URL and header checks run before the inherited ones.
    itsHelper.subValidate(failures);
    super.subValidate(failures);
  }
  
}
