/*
 * Holds the settings of one import request as plain serializable fields and contains no logic. The
 * fields cover the files to read, flags for performing the import, activating revisions, deleting
 * inactive revisions and republishing to UDDI, a backup file name, and the key ID and hash of an
 * export result. Booleans start false and references start null.
 */
package com.ixderio.soapstation.task;

public class ImportDef implements java.io.Serializable {

    /**
     * Null if never set; getFiles returns this stored vector itself, so changes made through it
     * affect this object.
     */
    protected FileDef.VectorOf itsFiles;
    protected boolean itsPerformImport;
    protected boolean itsActivateRevisions;
    protected boolean itsDeletesInactiveRevisions;
    protected boolean itsRepublishToUddi;
    protected String itsBackupFileName;
    /**
     * Paired with itsExportResultHash, but the two are set separately, so nothing here keeps them
     * consistent.
     */
    protected String itsExportResultKeyID;
    protected String itsExportResultHash;

    public FileDef.VectorOf getFiles() {
        return itsFiles;
    }

    public void setFiles( FileDef.VectorOf aFiles ) {
        itsFiles = aFiles;
    }

    public boolean getPerformImport() {
        return itsPerformImport;
    }

    public void setPerformImport( boolean aPerformImport ) {
        itsPerformImport = aPerformImport;
    }

    public boolean getActivateRevisions() {
        return itsActivateRevisions;
    }

    public void setActivateRevisions( boolean aActivateRevisions ) {
        itsActivateRevisions = aActivateRevisions;
    }

    public boolean getDeletesInactiveRevisions() {
        return itsDeletesInactiveRevisions;
    }

    public void setDeletesInactiveRevisions( boolean aDeletesInactiveRevisions ) {
        itsDeletesInactiveRevisions = aDeletesInactiveRevisions;
    }

    public boolean getRepublishToUddi() {
        return itsRepublishToUddi;
    }

    public void setRepublishToUddi( boolean aRepublishToUddi ) {
        itsRepublishToUddi = aRepublishToUddi;
    }

    public String getBackupFileName() {
        return itsBackupFileName;
    }

    public void setBackupFileName( String aBackupFileName ) {
        itsBackupFileName = aBackupFileName;
    }

    public String getExportResultKeyID() {
        return itsExportResultKeyID;
    }

    public void setExportResultKeyID( String aResultKeyID ) {
        itsExportResultKeyID = aResultKeyID;
    }

    public String getExportResultHash() {
        return itsExportResultHash;
    }

    public void setExportResultHash( String aResultHash ) {
        itsExportResultHash = aResultHash;
    }
}
