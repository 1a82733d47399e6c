package com.ixderio.runtime;

import com.ixderio.APIException;

/** execution context for nodes*/
public interface IExecutionCtx {
  /** gets a service instance given an interface (or class) */
  public <T> T getInstanceOf(final Class<T> theInterface) throws APIException;
  
  /** find a service instance given an interface (or class) */
  public <T> T findInstanceOf(final Class<T> theInterface) throws APIException; 
}
