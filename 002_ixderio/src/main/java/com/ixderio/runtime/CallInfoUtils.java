package com.ixderio.runtime;

import com.ixderio.soapstation.plugin.inproc.ICallInfo;

/**
 * various callInfo utilities are here
 */
public class CallInfoUtils {

  /**
   * gets ICallInfoInternal as the specific type
   *
   * @param theInput callInfo
   * @param theCallInfoInternalClass class required
   * @return null if the input is not of the correct type
   */
  public static <T extends ICallInfo> T getAs(ICallInfo theInput, Class<T> theCallInfoInternalClass) {
    // Precondition: the input must implement ICallInfoInternal, otherwise the cast throws
    // ClassCastException rather than returning null. Unwrapping first lets the type test see
    // through a CallInfoWrapper.
    ICallInfoInternal theCallInfoInternal = ((ICallInfoInternal)theInput).getImpl();
    // The test runs against the unwrapped object's runtime class, so asking for CallInfoWrapper
    // itself only succeeds if getImpl returned a wrapper.
    if(theCallInfoInternalClass.isAssignableFrom(theCallInfoInternal.getClass())) {
      return theCallInfoInternalClass.cast(theCallInfoInternal);
    }
    return null;
  }
}
