package com.ixderio.runtime;

import com.ixderio.APIException;
import com.ixderio.soapstation.engine.IDestination;

/**
 * interface for alg nodes. Used as the object to configure and run for map nodes and message
 * transforms
 */
public interface INodeBehavior {

  /**
   * takes a request message, or message to send, and returns a destination if going to another map
   * node or provider
   * 
   * @param theMsg request message
   * @return $session or destination
   * @throws APIException on error
   */
  IDestination handleRequest(Object theMsg, IExecutionCtx theExecCtx) throws APIException;

  /**
   * takes a reply message, and returns a destination if going to another map node or provider
   * 
   * @param theMsg reply message or fault
   * @return $session or destination
   * @throws APIException on error
   */
  IDestination handleReply(Object theMsg, IExecutionCtx theExecCtx) throws APIException;
}
