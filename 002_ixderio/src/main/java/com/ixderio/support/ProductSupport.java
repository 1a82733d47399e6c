/*
 * Builds a support zip in memory for a remote caller and returns it as a byte array.
 * generateSupportZip wraps the caller's input in AgentParameters, runs SupportZip into a
 * ChunkByteArrayOutputStream, and copies the finished bytes into a SupportZipReturn.
 * AgentParameters answers SupportZip's questions with fixed values. It switches off the database,
 * cluster, session, schema, table summary and history sections, and takes only the event log
 * window and the delete flag from the input.
 */
package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.io.ChunkByteArrayOutputStream;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletContext;

/**
 * Implements the support methods on an agent.
 */
public class ProductSupport extends RMIUnicastRemoteObject implements IProductSupport {

    public SupportZipReturn generateSupportZip(SupportZipInput p_input)
        throws APIException {
        // The whole zip is held in memory and is only read after generateZip has returned without
        // an IOException.
        final ChunkByteArrayOutputStream s_baos = new ChunkByteArrayOutputStream();
        try {
            final SupportZip.Parameters l_params = new AgentParameters(p_input);
            final SupportZip l_support = new SupportZip(l_params);
            l_support.generateZip(s_baos);
        }
        catch (final IOException s_ioe) {
            // Wrapping the IOException lets it leave through the declared APIException.
            throw new APIIOException(s_ioe);
        }
        final SupportZipReturn l_ret = new SupportZipReturn();
        l_ret.setZipFileContent(s_baos.toByteArray());
        return l_ret;
    }

    private static class AgentParameters implements SupportZip.Parameters {
        public boolean includeDatabaseInfo       () { return false; }
        public boolean includeCluster            () { return false; }
        public boolean includeSession            () { return false; }
        public boolean includeDatabaseSchema     () { return false; }
        public boolean includeTableSummary       () { return false; }
        public boolean includeHistory            () { return false; }
        /**
         * Apart from eventLogStartTime and eventLogEndTime, this is the only answer that comes
         * from the caller's input.
         */
        public boolean deleteAgentEventFiles     () { return itsParameters.getDeleteAgentEventFiles (); }
        public void printHttpHeadersAndSession   (final PrintWriter p_pw) { }
        public ServletContext getServletContext  () { return null; }

        /**
         * With assertions enabled, these members throw AssertionError; with assertions disabled,
         * they return 0, false or null.
         */
        public long startTime                    () throws APIException { assert false : "Not supposed to be called."; return 0; }
        public long endTime                      () throws APIException { assert false : "Not supposed to be called."; return 0; }
        public long eventLogStartTime            () throws APIException { return itsParameters.getEventLogStartTime (); }
        public long eventLogEndTime              () throws APIException { return itsParameters.getEventLogEndTime (); }
        public boolean includeAgents             () { assert false : "Not supposed to be called."; return false; }
        public int getNumBuckets                 () { assert false : "Not supposed to be called."; return 0; }
        public long getDuration                  () { assert false : "Not supposed to be called."; return 0; }
        public String getAgentQuery              () { assert false : "Not supposed to be called."; return null; }
        public String getServerQuery             () { assert false : "Not supposed to be called."; return null; }

        private AgentParameters (final SupportZipInput p_parameters) {
            itsParameters = p_parameters;
        }
        private SupportZipInput itsParameters;
    }

}
