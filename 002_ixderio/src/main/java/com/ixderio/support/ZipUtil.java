package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.io.IOUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static methods that collect things that get added to a zip archive.
 */
class ZipUtil {
    /* package */ static final String SEPARATOR = "=================================================================";
    /* package */ static final String TAB = "\t";
    /* package */ static final String COLUMN_HEADER = "-------";
    /* package */ static final String ROW_NAME = "ROW";

    /** 
     * Add all the bytes from a stream to the output as a new ZipEntry.
     */
    /* package */ static void addZipEntry (
        final ZipOutputStream p_zos,
        final String p_entryName,
        final InputStream p_is) throws APIException, IOException {
        // Locks the stream so entries written from different threads do not interleave.
        synchronized (p_zos) {
            ZipUtil.startNewEntry (p_zos, p_entryName);
            IOUtil.copy (p_is, p_zos);
            p_zos.closeEntry ();
        }
    }
    
    /** 
     * Add a string as a new ZipEntry.
     */
    /* package */ static void addZipEntry (
        final ZipOutputStream p_zos,
        final String p_zipEntryName,
        final String p_msg) throws IOException {
        synchronized (p_zos) {
            ZipUtil.startNewEntry (p_zos, p_zipEntryName);
            // Uses the platform default charset, unlike the UTF-8 text entries from plugins.
            p_zos.write (p_msg.getBytes ());
            p_zos.closeEntry ();
        }
    }

    /**
     * Add a new zip entry named p_entryName, stamped with the current
     * time; should only be used in synchronized (p_zos) context.
     */
    /* package */ static void startNewEntry (
        final ZipOutputStream p_zos, 
        final String p_entryName) throws IOException {
        // Callers must hold the lock on p_zos; putNextEntry closes any entry still open.
        final ZipEntry l_entry = new ZipEntry(p_entryName);
        l_entry.setTime (System.currentTimeMillis());
        p_zos.putNextEntry (l_entry);
    }

    /* 
     * Given a prepared result set, write out a collection of column 
     * headings to be used in a written log file. Return the number
     * of columsn so the rows can be easily added.
     */
    /* package */ static int writeHeader (final PrintWriter p_pw, final ResultSet p_rs) throws SQLException {
        // Write the column headers
        final ResultSetMetaData l_meta = p_rs.getMetaData();
        final int l_numColumns = l_meta.getColumnCount();
        // Slot 0 is the ROW column, so the array is one longer than the column count.
        final String[] l_colNames = new String[l_numColumns + 1];
        l_colNames[0] = ROW_NAME;
        for (int l_col = 1; l_col <= l_numColumns; l_col++ ) {
            l_colNames[l_col] = l_meta.getColumnName(l_col);
        }
        writeHeader (p_pw, l_colNames);
        // Returns the result set's column count, not counting ROW.
        return l_numColumns;
    }

    /* package */ static void writeHeader (final PrintWriter p_pw, final String[] p_colNames) throws SQLException {
        // Write the column headers
        final int l_length = p_colNames.length;
        p_pw.println();
        for (int l_col = 0; l_col < l_length; l_col++ ) {
            p_pw.print (TAB);
            p_pw.print(p_colNames[l_col]);
        }
        p_pw.println();
        // The underline row has no trailing newline; writeRow starts each row with one.
        for (int l_col = 0; l_col < l_length; l_col++ ) {
            p_pw.print (TAB);
            p_pw.print(COLUMN_HEADER);
        }
    }

    /* 
     * After writing the header, write each row to a log file
     */
    /* package */ static void writeRow (
        final PrintWriter p_pw, 
        final int p_rownum, 
        final int p_numColumns, 
        final ResultSet p_rs) 
    throws SQLException {
        p_pw.println();
        p_pw.print (TAB);
        p_pw.print(p_rownum);
        // JDBC columns are 1 based, so the loop runs from 1 through p_numColumns.
        for (int l_col = 1; l_col <= p_numColumns; l_col++ ) {
            final Object l_value = p_rs.getObject (l_col);
            p_pw.print (TAB);
            p_pw.print(l_value);
        }
    }
}
