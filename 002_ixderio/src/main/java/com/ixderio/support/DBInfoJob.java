package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlTxBase;
import com.ixderio.util.Job;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.zip.ZipOutputStream;

/**
 * Writes to a support zip what can be learnt of one logging database: its driver, connection and
 * metadata (the schema too when asked), its properties table and, when asked, a summary of each
 * of the tables the product expects.
 */
class DBInfoJob extends Job
{
    private final ZipOutputStream itsZip;
    private final String itsDBKey;
    private final String[] itsTables;
    private final boolean itShowsSchema;
    private final boolean itSummarizes;
    private final String itsEntryName;

    DBInfoJob(ZipOutputStream p_zip, Object p_dbKey, String[] p_tables, boolean p_showSchema,
              boolean p_summarize, String p_entryName)
    {
        itsZip = p_zip;
        // String.valueOf turns a null key into the text "null".
        itsDBKey = String.valueOf(p_dbKey);
        // A null table list is taken as empty, so the summary has nothing to list.
        itsTables = p_tables == null ? new String[0] : p_tables;
        itShowsSchema = p_showSchema;
        itSummarizes = p_summarize;
        itsEntryName = p_entryName;
    }

    public void run()
    {
        // The zip is shared by the jobs of the pool, so an entry is written whole under its lock.
        synchronized (itsZip) {
            try {
                ZipUtil.startNewEntry(itsZip, itsEntryName);
                // Never closed, since closing it would close the shared zip.
                final PrintWriter pw = new PrintWriter(new OutputStreamWriter(itsZip, "UTF-8"));
                pw.println("Database metadata");
                pw.println(ZipUtil.SEPARATOR);
                // Each part runs as its own query, so a part that fails is written as Failed and
                // the next part still runs.
                run(pw, new SqlTxBase() {
                    public void execute(SqlConnection p_conn) throws SQLException, APIException
                    {
                        new DBMetaData(pw, itShowsSchema, itsTables).execute(p_conn);
                    }
                });
                pw.println();
                pw.println("Database properties");
                pw.println(ZipUtil.SEPARATOR);
                run(pw, new DBPropertiesSelect(pw));
                if (itSummarizes) {
                    pw.println();
                    pw.println("Tables");
                    pw.println(ZipUtil.SEPARATOR);
                    for (int i = 0; i < itsTables.length; i++) {
                        SqlSelectTableInfo info = new SqlSelectTableInfo(itsTables[i]);
                        run(pw, info);
                        for (String line : info.getResults()) {
                            pw.println(line);
                        }
                    }
                }
                // Flushed before closeEntry, or text still buffered would fall into no entry or
                // the next one.
                pw.flush();
                itsZip.closeEntry();
            }
            catch (IOException e) {
                // An I/O error ends this entry and is only logged; leaving the block frees the
                // lock for the other jobs.
                Log.log(ApplicationMessages.EXCEPTION, e);
            }
        }
    }

    /** Runs the statement on the database; a failure is written in its place. */
    private void run(PrintWriter p_pw, SqlTxBase p_tx)
    {
        try {
            SqlConnectionPool.query(itsDBKey, p_tx);
        }
        catch (APIException e) {
            p_pw.println("Failed: " + BaseUtil.getMessage(e));
        }
        catch (RuntimeException e) {
            // A RuntimeException is written too, so one failing part does not end the job.
            p_pw.println("Failed: " + e);
        }
    }
}
