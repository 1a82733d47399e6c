package com.ixderio.runtime;

/**
 * execution context to force request model message reading
 */
public interface IMsgFieldRequestCtx {
  /**
   * Forces message field reading to use the request model until clearForcedRequestMsgType is
   * called; calls are expected in pairs.
   */
  void forceRequestMsgType();
  void clearForcedRequestMsgType();
}
