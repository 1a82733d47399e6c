/*
 * Appends raw agent event bytes to one file per day while the audit is started, and lets those
 * files be listed, zipped and deleted. Both audit methods drop their payload, message and id
 * arguments and pass only the buffer range to write. The methods that touch the flag or the files
 * are synchronized on the instance, so a write never interleaves with an archive or a delete.
 */
package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.ProductInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The audit of agent events that {@link AgentEventAudit} loads by name: once started, each
 * event's bytes are appended to the audit file of the day in the folder <code>agentevents</code>
 * of the logs folder; the files go into the support zip, and may be deleted after.
 */
public class AgentEventAuditImpl extends AgentEventAudit
{
    private static final String kPrefix = "agentevents-";
    private static final String kSuffix = ".bin";

    /**
     * The folder is resolved once, when the instance is made.
     */
    private final File itsDir = new File(ProductInfo.getLogsDir(), "agentevents");
    private boolean itIsStarted;

    public synchronized void start()
    {
        itIsStarted = true;
    }

    public synchronized void stop()
    {
        itIsStarted = false;
    }

    public void audit(byte[] theBuffer, int theOffset, int theLength, AgentEventPayload theRequest,
                      AgentEventPayload theResponse, boolean thePoisoned)
    {
        write(theBuffer, theOffset, theLength);
    }

    public void audit(byte[] theBuffer, int theOffset, int theLength, LogEventMessage theLogEvent,
                      int theEventId, int theSequence)
    {
        write(theBuffer, theOffset, theLength);
    }

    private synchronized void write(byte[] theBuffer, int theOffset, int theLength)
    {
        if (!itIsStarted) {
            return;
        }
        // The folder is created again on each write, so deleting it stops nothing; the next event
        // makes it again.
        itsDir.mkdirs();
        // Each file name is agentevents- followed by the local date as yyyyMMdd and .bin, so a new
        // file starts when the date changes.
        String day = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        try (OutputStream out = new FileOutputStream(new File(itsDir, kPrefix + day + kSuffix), true)) {
            out.write(theBuffer, theOffset, theLength);
        }
        catch (IOException e) {
            // A failed write is logged rather than thrown, so the event handling that called audit
            // goes on.
            APIIOException.log(e);
        }
    }

    public synchronized File[] listAuditFiles()
    {
        File[] files = itsDir.listFiles((dir, name) -> name.startsWith(kPrefix) && name.endsWith(kSuffix));
        // listFiles returns null when the folder is missing or cannot be read, and that case
        // counts as having no files.
        if (files == null) {
            return new File[0];
        }
        // The date in the name sorts lexically in day order, so the files are listed oldest first.
        Arrays.sort(files);
        return files;
    }

    public synchronized void archive(ZipOutputStream theTarget) throws APIException
    {
        try {
            for (File f : listAuditFiles()) {
                theTarget.putNextEntry(new ZipEntry("agentevents/" + f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    // transferTo leaves the zip stream open, so the next entry can follow it.
                    in.transferTo(theTarget);
                }
                theTarget.closeEntry();
            }
        }
        catch (IOException e) {
            throw new APIIOException(e);
        }
    }

    public synchronized boolean deleteFile(String theName)
    {
        // Only the last part of the name is kept, so the file is always looked up in the audit
        // folder, and a name without the prefix deletes nothing.
        File f = new File(itsDir, new File(theName).getName());
        return f.getName().startsWith(kPrefix) && f.delete();
    }

    public synchronized void deleteAllFiles()
    {
        for (File f : listAuditFiles()) {
            f.delete();
        }
    }

    /** Nothing calls it in the server: no lock is visited here. */
    public boolean visit(Object aLockName, String theTargetMachine)
    {
        return false;
    }
}
