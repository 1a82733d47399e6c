/*
 * Extends the public call-info interface with internal operations: reaching the underlying
 * implementation, reading the message, and turning a return status or a thrown exception into the
 * next destination.
 */
package com.ixderio.runtime;

import com.ixderio.APIException;
import com.ixderio.message.IMessage;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.ReturnStatusType;

/**
 * internal callInfo interface
 */
public interface ICallInfoInternal extends ICallInfo {
  ICallInfoInternal getImpl();
  IMessage getMessage(boolean theSafeRead);  
  IDestination applyCallInfo(ReturnStatusType theCallInfo) throws APIException;
  IDestination applyException(Throwable theException) throws APIException;
}
