/*
 * Runs each diagnostic plugin class named in a system property and stores its output in a shared
 * ZipOutputStream. run loads each plugin by name and gives it a ContextImpl whose entries all go
 * under "diagnostic/<class name>/". It then calls analyze. The log writer is always written to
 * that plugin's messages.txt afterwards, whether analyze returned or threw. Every write to the zip
 * happens inside synchronized (itsZos), so other code writing the same stream must lock on it as
 * well. If one plugin fails, the failure is logged and the loop goes on to the next name.
 */
package com.ixderio.support;

import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.interceptor.diagnostic.sdk.BinaryWriter;
import com.ixderio.interceptor.diagnostic.sdk.SystemDiagnostic;
import com.ixderio.interceptor.diagnostic.sdk.TextWriter;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.util.Job;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.ZipOutputStream;

/**
 * Use SystemDiagnostic SDK to produce more diagnostic zip files.
 */
class SystemDiagnosticJob extends Job {
    //*************************************************************************
    // Public interface 
    //*************************************************************************
    /** 
     * Create a new instance. 
     */
    SystemDiagnosticJob (final ZipOutputStream p_zos) {
        // The stream belongs to the caller; this job opens and closes entries on it but never
        // closes the stream.
        itsZos = p_zos;
    }

    /**
     * Write zip files produced by SDK plugins.
     */
    public void run () {
        // The value is a whitespace-separated list of class names; for example "a.B c.D" yields
        // two plugins, and the default names one.
        final String l_names = System.getProperty (
            "com.ixderio.interceptor.diagnostic.plugins", 
            "com.ixderio.interceptor.diagnostic.dotnet.DotNetDiagnostic");
        final StringTokenizer l_st = new StringTokenizer (l_names);
        while (l_st.hasMoreTokens()) {
            final String l_name = l_st.nextToken ();
            try {
                // The class needs an accessible no-argument constructor. An InstantiationException
                // or a ClassCastException falls through to the final Throwable handler.
                final SystemDiagnostic l_diag = (SystemDiagnostic) Class.forName (l_name).newInstance ();
                final ContextImpl l_ctx = new ContextImpl ("diagnostic/" + l_name + "/");
                try {
                    l_diag.analyze (l_ctx);
                }
                catch (final Throwable s_thr) {
                    // A failure inside analyze is recorded in the plugin's own messages.txt, not
                    // the application log, and the finally still zips it.
                    l_ctx.reportException (s_thr);
                }
                finally {
                    // An IOException from writing messages.txt is caught by the handler below.
                    l_ctx.zipMessages ();
                }
            }
            catch (final IllegalAccessException s_iae) {
                Log.log (ApplicationMessages.ILLEGAL_ACCESS_EX_NAME, new Object [] { l_name }, s_iae);
            }
            catch (final ClassNotFoundException s_cnfe) {
                Log.log (ApplicationMessages.CLASS_NOT_FOUND_EX, s_cnfe);
            }
            catch (final IOException s_ioe) {
                Log.log (ApplicationMessages._IO_EX, s_ioe);
            }
            catch (Throwable s_thr) {
                // Make sure everything is caught, not just Exception
                Log.log (ApplicationMessages.EXCEPTION, s_thr);
            }
        }
    }
    //*************************************************************************
    // Context
    //*************************************************************************
    private class ContextImpl implements SystemDiagnostic.IAnalyzeContext {
        ContextImpl (final String p_dirName) {
            itsDirName = p_dirName;
            itsLoggerBytes = new ChunkByteArrayOutputStream ();
            itsLoggerPrintWriter = new PrintWriter (itsLoggerBytes);
        }
        
        /**
         * The plugin writes into memory first, and the entry is opened only afterwards under the
         * lock, so plugins working at the same time never interleave bytes within one entry.
         * Because of the finally, whatever was written before a failure is still stored, and then
         * the exception propagates.
         */
        public void addZipEntry (final String p_zipEntryName, final BinaryWriter p_sdk) throws Exception {
            final ChunkByteArrayOutputStream s_cbbaos = new ChunkByteArrayOutputStream ();
            try {
                p_sdk.execute (
                    s_cbbaos,
                    new BinaryWriter.IExecuteContext () {
                    });
            }
            finally {
                synchronized (itsZos) {
                    ZipUtil.startNewEntry (itsZos, itsDirName + p_zipEntryName);
                    try {
                        s_cbbaos.writeTo (itsZos);
                    }
                    finally {
                        itsZos.closeEntry ();
                    }
                }
            }
        }

        public void addZipEntry (final String p_zipEntryName, final TextWriter p_sdk) throws Exception {
            final ChunkByteArrayOutputStream s_cbbaos = new ChunkByteArrayOutputStream ();
            // TODO: System property for character set
            final OutputStreamWriter s_osw = new OutputStreamWriter (s_cbbaos, "UTF-8");
            try {
                p_sdk.execute (
                    s_osw, 
                    new TextWriter.IExecuteContext () {
                    });
            }
            finally {
                synchronized (itsZos) {
                    ZipUtil.startNewEntry (itsZos, itsDirName + p_zipEntryName);
                    try {
                        try {
                            // Closing flushes the encoded characters into s_cbbaos. writeTo sits
                            // in a finally so the bytes are still copied if close fails.
                            s_osw.close ();
                        }
                        finally {
                            s_cbbaos.writeTo (itsZos);
                        }
                    }
                    finally {
                        // The entry is closed in every case so that the next putNextEntry on the
                        // shared stream can succeed.
                        itsZos.closeEntry ();
                    }
                }
            }
        }

        public void exec (final String[] p_cmdarray, final OutputStream p_output) throws Exception {
            // Always run through cmd, with stderr merged into stdout
            final String[] l_cmdarray = new String [p_cmdarray.length + 3];
            // For example, {"ipconfig","/all"} becomes {"cmd","/c","ipconfig","/all","2>&1"},
            // which is three elements longer.
            l_cmdarray [0] = "cmd";
            l_cmdarray [1] = "/c";
            l_cmdarray [l_cmdarray.length - 1] = "2>&1";
            System.arraycopy (p_cmdarray, 0, l_cmdarray, 2, p_cmdarray.length);
            final Process l_process = Runtime.getRuntime ().exec (l_cmdarray);
            final InputStream l_is = l_process.getInputStream ();
            final byte[] l_buffer = new byte[1024];
            // The output is drained to end of stream before waitFor, so the child process cannot
            // stall on a full pipe. Data reaches p_output in chunks of up to 1024 bytes.
            for (int l_k = l_is.read (l_buffer); l_k >= 0; l_k = l_is.read (l_buffer)) {
                p_output.write (l_buffer, 0, l_k);
            }
            final int l_i = l_process.waitFor ();
            // All output has already been copied when a nonzero exit code turns into an Exception
            // that names the full command and the code.
            if (l_i != 0) {
                throw new Exception (Arrays.asList (l_cmdarray) + " return " + l_i);
            }
        }

        /**
         * Plugins log through this writer; the text stays in memory until zipMessages.
         */
        public PrintWriter getLogger () {
            return itsLoggerPrintWriter;
        }

        void reportException (final Throwable p_thr) {
            itsLoggerPrintWriter.println ();
            itsLoggerPrintWriter.println ();
            p_thr.printStackTrace (itsLoggerPrintWriter);
        }
        
        /**
         * Meant to run once, after analyze: it closes the log writer, so anything printed to
         * getLogger afterwards is lost.
         */
        void zipMessages () throws IOException {
            // TODO: Some context to distinguish these contents?
            synchronized (itsZos) {
                ZipUtil.startNewEntry (itsZos, itsDirName + "messages.txt");
                try {
                    try {
                        itsLoggerPrintWriter.close ();
                    }
                    finally {
                        itsLoggerBytes.writeTo (itsZos);
                    }
                }
                finally {
                    itsZos.closeEntry ();
                }
            }
        }
        
        private String itsDirName;
        private ChunkByteArrayOutputStream itsLoggerBytes;
        private PrintWriter itsLoggerPrintWriter;
    }

    /**
     * The shared stream also serves as the lock for every entry written by any context.
     */
    private ZipOutputStream itsZos;
}
