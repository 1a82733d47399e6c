/*
 * Ant task that imports configuration files into SOAPstation. The boolean and backup-name
 * attributes fill one ImportDef, and a nested fileset selects the files. executeEx passes both to
 * a DeploymentTask's importCustom and logs what that call returns.
 */
package com.ixderio.soapapi.anttask.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapapi.soapstation.DeploymentTask;
import com.ixderio.soapstation.task.ImportDef;

import java.io.File;

import org.apache.tools.ant.types.FileSet;

public class ImportConfigTask extends SOAPstationTaskBase {
    protected ImportDef itsImportInfo = new ImportDef();
    protected FileSet itsFiles;

    public void setActivateRevisions(boolean aVal) {
        itsImportInfo.setActivateRevisions(aVal);
    }

    public void setPerformImport(boolean aVal) {
        itsImportInfo.setPerformImport(aVal);
    }

    public void setRepublishToUddi(boolean aVal) {
        itsImportInfo.setRepublishToUddi(aVal);
    }

    public void setBackupFileName(String aVal) {
        itsImportInfo.setBackupFileName(aVal);
    }

    public void addFileSet(FileSet aVal) {
        // Only one fileset is kept; a second nested fileset replaces the first.
        itsFiles = aVal;
    }

    @Override
    public void executeEx() throws Exception {
        File lDir = null;
        String[] lFiles = null;
        if (itsFiles != null) {
            lDir = itsFiles.getDir(getProject());
            // The included file names are relative to lDir, which is passed to importCustom along
            // with them.
            lFiles = itsFiles.getDirectoryScanner(getProject()).getIncludedFiles();
        }

        // Without a nested fileset, lFiles is still null when it reaches this check.
        if (Util.isBlank(lFiles)) {
            log("No files specified for import.");
            return;
        }

        DeploymentTask lTask = createTask(DeploymentTask.class);
        log("Imported: " +lTask.importCustom(itsImportInfo, lFiles, lDir));
    }
}
