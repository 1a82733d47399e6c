/*
 * Counterpart of BinaryWriter for diagnostics that write characters to a Writer; its context
 * declares no methods.
 */
package com.ixderio.interceptor.diagnostic.sdk;

import java.io.Writer;

public abstract class TextWriter {
	public abstract void execute(Writer theWriter, IExecuteContext theContext) throws Exception;
	//
	//	Nested Interfaces
	//
	public static interface IExecuteContext {
	}
}
