/*
 * Remote contract for producing a support zip: the caller fills a SupportZipInput, calls
 * generateSupportZip, and receives the archive bytes in a SupportZipReturn. Both holder classes
 * are Serializable so they can cross the remote call. Stub is an implementation that returns null
 * instead of a result.
 */
package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.RMIUnicastRemoteObject;

import java.io.Serializable;

public interface IProductSupport extends ITask {
   
    /**
     * Input passed to {@link com.ixderio.support.IProductSupport#generateSupportZip(SupportZipInput) generateSupportZip()}
     */
    class SupportZipInput implements Serializable
    {
        private long itsEventLogStartTime;
        private long itsEventLogEndTime;
        /**
         * When true, asks the generator to remove agent event files; DownloadSupportZipJob copies
         * it from its parameters.
         */
        private boolean itsDeleteAgentEventFiles;
        
        public long getEventLogStartTime() throws APIException { return itsEventLogStartTime; }
        public void setEventLogStartTime(long startTime) throws APIException { itsEventLogStartTime = startTime; }
        public long getEventLogEndTime() throws APIException { return itsEventLogEndTime; }
        public void setEventLogEndTime(long endTime) throws APIException { itsEventLogEndTime = endTime; }
        public boolean getDeleteAgentEventFiles() {  return itsDeleteAgentEventFiles; }
        public void setDeleteAgentEventFiles(boolean cleanup) throws APIException { itsDeleteAgentEventFiles = cleanup; }
    }
    
    /**
     * Support zip information returned by the {@link com.ixderio.support.IProductSupport#generateSupportZip(SupportZipInput) generateSupportZip()}
     */
    class SupportZipReturn implements Serializable
    {
        /**
         * Holds the whole archive in memory; DownloadSupportZipJob wraps it in a stream to add it
         * as a zip entry.
         */
        private byte[] itsZipFileContent;

        public byte[] getZipFileContent() { return itsZipFileContent; }
        public void setZipFileContent(byte[] zipFileContent) { itsZipFileContent = zipFileContent; }
    }
    
    /**
     * Generate product support zip
     */
    SupportZipReturn generateSupportZip(SupportZipInput input) throws APIException;


    /**
     * A stub implementation that returns no zip.
     */
    class Stub extends RMIUnicastRemoteObject implements IProductSupport
    {
        public Stub()
            throws java.rmi.RemoteException
        {
        }

        /**
         * Returns null rather than a SupportZipReturn, so a caller reading getZipFileContent from
         * the result needs a real implementation.
         */
        public SupportZipReturn generateSupportZip(SupportZipInput input)
        {
            return null;
        }
    }
}
