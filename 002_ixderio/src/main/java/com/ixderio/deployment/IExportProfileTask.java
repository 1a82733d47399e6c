package com.ixderio.deployment;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.task.FileDef;

import java.io.Serializable;

/**
 * Remote task for managing export profiles, exporting their items, and publishing them to a
 * subscribing server.
 */
public interface IExportProfileTask extends ITask
{
    /**
     * Add an export profile with the specified details to the repository.
     * @param exportProfile The details of the export profile to be added.
     * @return The keyID of the export profile if the add is successful, otherwise APIException
     * is thrown.
     */
    String addProfile(ExportProfileTO exportProfile) throws APIException;

    /**
     * Update an existing export profile with new details.
     * @param exportProfile The new details of the export profile; must include the export profile keyID.
     * @throws APIException is thrown if the update is not successful.
     */
    void updateProfile(ExportProfileTO exportProfile) throws APIException;

    /**
     * Delete an existing export profile with a specified keyID.
     * @param keyID The keyID of the export profile to be deleted.
     * @throws APIException is thrown if the delete operation fails.
     */
    void deleteProfile(String keyID) throws APIException;

    /**
     * Find an export profile with a specified keyID.
     * @param keyID The keyID of the export profile to be to be looked up.
     * @return The found export profile to be returned.
     * @throws APIException is thrown if the export profile cannot be found.
     */
    ExportProfileTO findProfile(String keyID) throws APIException;

    /**
     * Enumerate all the existing export profiles in the repository.
     * @return A list of export profiles is returned.
     * @throws APIException is thrown if the enumerate operation is not successful.
     */
    ExportProfileTO.VectorOf enumProfiles() throws APIException;

    /**
     * Export all the items that were exported using the specified export profile.
     * @param profile The export profile whose exported items is to be returned.
     * @return An array of FileDef records that contain the files that belong to
     * the export. Return "null" if nothing can be exported.
     * @throws APIException is thrown if the export is not successful.
     */
    FileDef.VectorOf exportProfile(ExportProfileTO profile) throws APIException;

    /**
     * Using this method export profile will upload the exported configuration to the Looking Glass Server.
     */
    void uploadProfile(UploadProfileInput input) throws APIException;

    /**
     * Returns a summary of the items included in the named export profile.
     * @param exportProfileKeyID The export profile to include in the summary
     * @param expandedExportEnabledOnly
     *   If <code>true</code>, any expanded
     *   export related elements of the summary will not be returned.
     * @return An XML string containing the summary.
     * @throws APIException is thrown if any of the configuration data cannot be summarised.
     */
    String getItemSummary(String exportProfileKeyID, boolean expandedExportEnabledOnly) throws APIException;

    /**
     * Tells whether the profile's current content matches its last upload.
     */
    boolean isProfileUpToDate(String exportProfile) throws APIException;

    /**
     * Returns NEVER_UPLOADED, UP_TO_DATE or MODIFIED by comparing a fresh hash of the profile with
     * the hash stored at the last successful upload.
     */
    ExportProfileState getProfileState(String exportProfile) throws APIException;

    /**
     * Returns true only if a compatible subscribing server can be connected now. It never throws.
     */
    boolean canUploadResult();


    /**
     * The input for uploadProfile. Only the profile key ID is needed to find the profile; the
     * comment is passed through with the upload.
     */
    class UploadProfileInput implements Serializable
    {
        private String itsProfileKeyID;

        private String itsComment;

        public String getProfileKeyID()
        {
            return itsProfileKeyID;
        }
        public void setProfileKeyID(String profileKeyID)
        {
            itsProfileKeyID = profileKeyID;
        }
        public String getComment()
        {
            return itsComment;
        }
        public void setComment(String comment)
        {
            itsComment = comment;
        }
    }
}
