/*
 * Base for diagnostics run through analyze, whose context offers a logger, addZipEntry overloads
 * for text or byte writers, and exec to run a command into a stream.
 */
package com.ixderio.interceptor.diagnostic.sdk;

import java.io.OutputStream;
import java.io.PrintWriter;

public abstract class SystemDiagnostic {
	public abstract void analyze(IAnalyzeContext theContext) throws Exception;
	//
	//	Nested Interfaces
	//
	public static interface IAnalyzeContext {
		public PrintWriter getLogger();
		public void addZipEntry(String theName, TextWriter theDiagnostic) throws Exception;
		public void addZipEntry(String theName, BinaryWriter theDiagnostic) throws Exception;
		public void exec(String[] theCommand, OutputStream theOutputStream) throws Exception;
	}
}
