/*
 * Base for diagnostics whose execute writes raw bytes to a supplied stream; its context interface
 * declares no methods.
 */
package com.ixderio.interceptor.diagnostic.sdk;

import java.io.OutputStream;

public abstract class BinaryWriter {
	public abstract void execute(OutputStream theOutputStream, IExecuteContext theContext) throws Exception;
	//
	//	Nested Interfaces
	//
	public static interface IExecuteContext {
	}
}
