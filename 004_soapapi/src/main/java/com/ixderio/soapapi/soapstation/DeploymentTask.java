/*
 * Moves deployment files between the local file system and the remote deploy task reached through
 * config(). importCustom reads named files from a directory into FileDefs and submits them with an
 * ImportDef, while export fetches FileDefs for chosen items and writes each one into a directory,
 * returning the names written.
 */
package com.ixderio.soapapi.soapstation;

import com.ixderio.soapapi.Util;
import com.ixderio.soapstation.db.ExportItem;
import com.ixderio.soapstation.task.FileDef;
import com.ixderio.soapstation.task.ImportDef;

import java.io.File;
import java.io.FileOutputStream;

public class DeploymentTask extends SSTTask {

    /**
     * A blank file list returns the NO_FILES message without calling the server. Each name is
     * resolved relative to dir, but the FileDef stores the name as given, not the full path. The
     * caller's importDef is changed by setFiles.
     */
    public String importCustom(ImportDef importDef, String[] files, File dir) throws Exception {
        if (Util.isBlank(files)) {
            return NO_FILES;
        }
        int fileCount = files.length;
        FileDef[] fileDefs = new FileDef[fileCount];
        for (int n = 0; n < fileCount; n++) {
            FileDef fileDef = new FileDef();
            fileDef.setContent(Util.readFileAsBytes(new File(dir, files[n])));
            fileDef.setName(files[n]);
            fileDefs[n] = fileDef;
        }
        importDef.setFiles(fileDefs);
        return config().deployTask.importCustom(importDef);
    }

    /**
     * Returns null when the server sends no FileDefs; otherwise a comma-separated list of names,
     * for example "a.xml, b.xml".
     */
    public String export(ExportItem[] items, File exportDir) throws Exception {
        FileDef[] fileDefs = config().deployTask.export(items);
        if (fileDefs == null) {
            return null;
        }
        StringBuffer files = new StringBuffer(64);
        for (int n = 0; n < fileDefs.length; n++) {
            doExport(fileDefs[n], exportDir, files);
        }
        return files.toString();
    }

    /**
     * Null entries are skipped. The name is recorded before the content check, so an empty file
     * throws after its name is appended, and files before it are already written. The stream is
     * closed in finally even if the write fails.
     */
    private void doExport(FileDef file, File exportDir, StringBuffer files) throws Exception {
        if (file == null) {
            return;
        }
        File outFile = new File(exportDir, file.getName());
        if (files.length() != 0) {
            files.append(", ");
        }
        files.append(file.getName());
        if (Util.isBlank(file.getContent())) {
            throw new Exception("File is Empty: " + file.getName());
        }

        FileOutputStream outStream = new FileOutputStream(outFile);
        try {
            outStream.write(file.getContent());
        } finally {
            outStream.close();
        }
    }
    private static final String NO_FILES = "No files specified for import.";
}
