/*
 * Declares the remote operation that receives an export upload, with everything carried in one
 * serializable UploadInput bundle: the files, the XML item summary, the content hash, the
 * profile's key and name, the sending instance ID and a comment. ExportProfileTask fills the
 * bundle and calls uploadExportResult on a connection it opens to a subscriber, and Stub supplies
 * an implementation that does nothing.
 */
package com.ixderio.deployment;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.task.FileDef;

import java.io.Serializable;

public interface IPublicationTask extends ITask
{
    void uploadExportResult(UploadInput input) throws APIException;

    /**
     * Serializable bean passed as the argument of the remote call;
     * ExportProfileTask.createUploadInput sets every field.
     */
    class UploadInput implements Serializable
    {
        private String itsComment;
        private String itsExportProfileName;
        private String itsExportProfileKeyID;
        private FileDef.VectorOf itsFiles;
        private String itsItemSummary;
        /**
         * Same value that ExportProfileTask stores as the profile's last uploaded hash when the
         * call returns normally.
         */
        private String itsHashValue;
        private String itsInstanceID;

        public String getComment()
        {
            return itsComment;
        }

        public void setComment(String itsComment)
        {
            this.itsComment = itsComment;
        }

        public String getExportProfileKeyID()
        {
            return itsExportProfileKeyID;
        }

        public void setExportProfileKeyID(String itsExportProfileKeyID)
        {
            this.itsExportProfileKeyID = itsExportProfileKeyID;
        }

        public String getExportProfileName()
        {
            return itsExportProfileName;
        }

        public void setExportProfileName(String itsExportProfileName)
        {
            this.itsExportProfileName = itsExportProfileName;
        }

        public FileDef.VectorOf getFiles()
        {
            return itsFiles;
        }

        public void setFiles(FileDef.VectorOf itsFiles)
        {
            this.itsFiles = itsFiles;
        }

        public String getItemSummary()
        {
            return itsItemSummary;
        }

        public void setItemSummary(String itsItemSummary)
        {
            this.itsItemSummary = itsItemSummary;
        }

        public String getHashValue()
        {
            return  itsHashValue;
        }

        public void setHashValue(String hashValue)
        {
            itsHashValue = hashValue;
        }

        public String getInstanceID()
        {
            return itsInstanceID;
        }

        public void setInstanceID(String instanceID)
        {
            itsInstanceID = instanceID;
        }
    }

    /**
     * Stubbed implementation of IPublicationTask that does nothing.
     */
    class Stub implements IPublicationTask
    {
        /**
         * Accepts any input, including null, and returns without doing anything.
         */
        public void uploadExportResult(UploadInput input) throws APIException
        {
        }
    }
}
