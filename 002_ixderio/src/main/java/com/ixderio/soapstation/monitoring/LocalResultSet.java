/*
 * Presents rows of an audit query as a scrollable cursor, where the query can span a master ("V8")
 * side and an optional slave ("preV8") side. The constructor runs each side's key query and keeps
 * the keys. When both sides return keys, it merges them into one order by the master's sort keys,
 * so each key index belongs to one side. The navigation calls absolute, first and last set
 * itsCurrentKeyIdx and call loadResults, which fetches a page of up to RESULT_SIZE full records by
 * binding that page's keys into an IN list per side, then filters, merges and exposes them through
 * getString and getColumns. SqlGetAuditRecordsStatement runs every query, turns rows into strings,
 * drops rows whose joined values repeat, and tags each row with its side; setID must supply a
 * non-null ID before rows load, and close clears it.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlFieldType;
import com.ixderio.sql.SqlSelectStatement;
import com.ixderio.sql.SqlStatement;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LocalResultSet {
    // STATIC CONSTANTS

    protected static final int RESULT_SIZE = 100;       // the number of results to get at once
    /**
     * Marks itsResultsFirst and itsResultsLast as covering no page; since -1 is below every valid
     * index, the range test in loadResults then always triggers a fetch.
     */
    protected static final int NO_CURRENT_ROW = -1;       // current row not in range
    /**
     * Caps both the key queries and the merged key list; read through GeneralUtil._getInteger with
     * 5000 passed as the default.
     */
    protected static final int MAX_RESULTS = GeneralUtil._getInteger("com.ixderio.soapstation.monitoring.maxResults",
            5000, "", "Max results.");

    /**
     * Shared SimpleDateFormat, which is not thread-safe, so every use here synchronizes on it; its
     * output is a form Timestamp.valueOf parses when the constructor reads key times.
     */
    public static SimpleDateFormat TIMESTAMP_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    // The Temp Table that joins query.
    public static final String JOIN_TMP_NAME = "act_joined_query";

    /**
     * Side tags appended as the last value of every record by SqlGetAuditRecordsStatement; the
     * constructor routes merged keys by this tag and profiler keys name it.
     */
    private static final String QUERIES_V8 = "V8";
    private static final String QUERIES_PREV8 = "PreV8";

    // INSTANCE VARIABLES

    protected LocalResultQuery itsMasterQuery;  // V8 query
    /**
     * May be null, in which case only the master side is queried and itsPreV8KeysArray stays null.
     */
    protected LocalResultQuery itsSlaveQuery;   // preV8 query

    protected String itsDBKeyID;        // DB to query on.

    /**
     * One page of full records in key order: element k is the row for key index itsResultsFirst +
     * k, with the side tag as its last value.
     */
    protected VectorOfString[] itsResults;          // the current results
    /**
     * Taken from the first side that returns column names and kept across pages; getString and
     * filterResults use it for rows of both sides, so both selects must share one column layout.
     */
    protected Map<String, Integer> itsResultsColumnNames; // column name -> column number (0-based).

    /**
     * Offset into itsResults of the current row, set to itsCurrentKeyIdx - itsResultsFirst at the
     * end of loadResults.
     */
    protected int itsResultsIdx;        // current row offset in above
    protected int itsResultsFirst = NO_CURRENT_ROW; // the index in itsKeys of the first element in itsResults
    protected int itsResultsLast = NO_CURRENT_ROW;  // the index in itsKeys of the last element in itsResults
    protected String itsID;             // ID as a string

    /**
     * Taken from the master query's key size raised to at least 1, and set to 0 when neither key
     * query returns rows.
     */
    protected int itsKeySize;       // each key in itsKeys is this many bytes long (at least 1 unless there are no keys)

    protected SqlFieldType itsKeyFieldType;             // the type of the key
    /**
     * In the merged case both arrays have itsKeysArraySize slots and each index is filled in only
     * one of them; with a single side the other array stays null.
     */
    protected KeyAndTime[] itsV8KeysArray;                 // the keys in the V8 AuditQueries table in the same order as query results
    protected KeyAndTime[] itsPreV8KeysArray;               // the keys in the preV8 AuditQueries table in the same order as query results
    protected int itsKeysArraySize;                         // the number of keys in itsKeys

    /**
     * 0-based index into the key arrays; getRow and absolute convert to and from 1-based rows.
     */
    protected int itsCurrentKeyIdx = NO_CURRENT_ROW; // current row offset

    public String getID() {
        return itsID;
    }

    public void setID(String id) {
        itsID = id;
    }

    /**
     * Orders records by their sort-key values, taken in sort-key order, honouring each key's
     * descending flag.
     */
    protected static class AuditSortKeyComparator implements Comparator<String[]> {
        LocalResultQuery.SortKey itsSortKeys[] = null;

        AuditSortKeyComparator(List<LocalResultQuery.SortKey> sortKeys) {
            itsSortKeys = sortKeys.toArray(new LocalResultQuery.SortKey[sortKeys.size()]);
        }

        /**
         * Walks the sort keys in order and stops at the first that differs, so earlier keys
         * dominate; a descending key swaps the operands, reversing compareHandlesNull's order for
         * that key alone. A result of 0 makes a TreeMap treat two records as one entry.
         */
        public int compare(String[] s1, String[] s2) {
            int nSortKeys = BaseUtil.size(itsSortKeys);
            int nS1 = s1.length;
            int nS2 = s2.length;
            assert (nSortKeys == nS1 && nSortKeys == nS2) : "Mismatching values. o1: " + nS1 + "o2: " + nS2 + " Sort keys: " + nSortKeys;

            // Bounds the walk by the shortest array so that lengths the assert rejects cannot
            // index out of range when assertions are off.
            int n = Math.min(nSortKeys, Math.min(nS1, nS2));
            int r = 0;
            for (int i = 0; i < n && r == 0; i++) {
                if (itsSortKeys[i].itIsSortedDesc)
                    r = BaseUtil.compareHandlesNull(s2[i], s1[i]);
                else
                    r = BaseUtil.compareHandlesNull(s1[i], s2[i]);
            }
            return r;
        }

        public boolean equals(String[] s1, String[] s2) {
            return Arrays.equals(s1, s2);
        }
    }

    // METHODS

    public LocalResultSet(LocalResultQuery v8Query, LocalResultQuery preV8Query) throws APIException {
        // Only key queries run here; full records are read later, page by page, by loadResults.
        // Each side's key query uses that side's key fields, where clause and sort, with
        // MAX_RESULTS as the row limit.
        itsMasterQuery = v8Query;
        itsSlaveQuery = preV8Query;
        // Starts the cursor on the first key, so loadResults can fill a page before any navigation
        // call.
        itsCurrentKeyIdx = 0;

        itsKeyFieldType = itsMasterQuery.getKeyFieldType();  // The V8/preV8 key field types should be the same.
        // (We only use the itsKey. The itsSortKey is for the real query.)
        itsKeySize = Math.max(itsMasterQuery.itsKeySize, 1);

        itsDBKeyID = itsMasterQuery.itsDBKeyID;
        // The master key query gets sort values only when a slave query exists, because they are
        // needed only to merge the two sides; the slave key query always gets them.
        List<LocalResultQuery.SortKey> sortKeys = itsMasterQuery.getSortKeys();

        // We need to get all valid keys.
        SqlGetAuditRecordsStatement sqlGetKeysV8 = new SqlGetAuditRecordsStatement(itsMasterQuery.getKeyFields(), itsMasterQuery.getKeyFrom(),
                itsMasterQuery.getKeyJoin(), itsMasterQuery.getKeyWhere(), null, itsMasterQuery.getKeySort(),
                itsMasterQuery.getKeysCanDuplicate(), MAX_RESULTS,
                itsMasterQuery.getKeyWhereValues(), true, itsSlaveQuery == null ? null : sortKeys);
        SqlConnectionPool.query(itsDBKeyID, sqlGetKeysV8);

        SqlGetAuditRecordsStatement sqlGetKeysPreV8 = null;
        if (itsSlaveQuery != null) {
            sqlGetKeysPreV8 = new SqlGetAuditRecordsStatement(itsSlaveQuery.getKeyFields(), itsSlaveQuery.getKeyFrom(),
                    itsSlaveQuery.getKeyJoin(), itsSlaveQuery.getKeyWhere(), null, itsSlaveQuery.getKeySort(),
                    itsSlaveQuery.getKeysCanDuplicate(), MAX_RESULTS,
                    itsSlaveQuery.getKeyWhereValues(), false, sortKeys);
            SqlConnectionPool.query(itsDBKeyID, sqlGetKeysPreV8);
        }

        List<AuditRecord> auditKeysV8 = sqlGetKeysV8.getResults();
        List<AuditRecord> auditKeysPreV8 = null;
        if (sqlGetKeysPreV8 != null)
            auditKeysPreV8 = sqlGetKeysPreV8.getResults();

        int nKeysV8 = BaseUtil.size(auditKeysV8);
        int nKeysPreV8 = BaseUtil.size(auditKeysPreV8);

        // Handle no keys at all.
        if (nKeysV8 + nKeysPreV8 == 0) {
            // With no keys both arrays stay null and itsKeysArraySize stays 0, so first, last and
            // absolute return false and getRow returns 0.
            itsKeySize = 0;
            return;
        }

        int iKey;
        int iDate;

        // The key column position is read from whichever side has keys. In the merged branch it is
        // applied to rows of both sides, so both key queries must place the key alias at the same
        // column. Aliases are lowercased to match the map built in processMetadata.
        iKey = nKeysV8 > 0 ?
                sqlGetKeysV8.getColumnNames().get(itsMasterQuery.getKeyFieldAlias().toLowerCase()).intValue() :
                sqlGetKeysPreV8.getColumnNames().get(itsSlaveQuery.getKeyFieldAlias().toLowerCase()).intValue();
        // -1 means no time column; keys then keep time 0 and filterResults does not compare times.
        iDate = -1;
        if (nKeysV8 > 0 && itsMasterQuery.getTimeFieldAlias() != null) {
            iDate = sqlGetKeysV8.getColumnNames().get(itsMasterQuery.getTimeFieldAlias().toLowerCase()).intValue();
        } else if (nKeysPreV8 > 0 && itsSlaveQuery.getTimeFieldAlias() != null) {
            iDate = sqlGetKeysPreV8.getColumnNames().get(itsSlaveQuery.getTimeFieldAlias().toLowerCase()).intValue();
        }

        // Handle only V8 or only preV8 keys.
        if (nKeysV8 == 0 || nKeysPreV8 == 0) {
            // Only one array is allocated, so getTime and loadResults see null for the other and
            // pick this side for every index.
            boolean itIsV8 = nKeysV8 > 0;
            List<AuditRecord> keys = itIsV8 ? auditKeysV8 : auditKeysPreV8; // Shouldn't fail because of the first test for empty.
            itsKeysArraySize = BaseUtil.size(keys);
            KeyAndTime[] keysArray = new KeyAndTime[itsKeysArraySize];
            if (itIsV8)
                itsV8KeysArray = keysArray;
            else
                itsPreV8KeysArray = keysArray;
            int iDestKey = 0;
            for (AuditRecord key : keys) {
                KeyAndTime keyTime = new KeyAndTime();
                keyTime.itsKey = key.itsFieldValues.get(iKey);  // key.fieldValues is a VectorOfString and key.fieldValues.get(iKey) = getString(keyFieldAlias);
                if (iDate >= 0)
                    keyTime.itsTime = Timestamp.valueOf(key.itsFieldValues.get(iDate)).getTime();
                keysArray[iDestKey++] = keyTime;
            }
            return;
        }


        // We have keys from both queries. Need to sort -----------------------------------

        Map<String[], VectorOfString> sortedAuditRecords = new TreeMap<String[], VectorOfString>(new AuditSortKeyComparator(sortKeys));

        // Enter the V8 keys.
        for (AuditRecord key : auditKeysV8) {
            // Keyed by sort values, so iterating the TreeMap yields the merged sort order; records
            // with equal sort values collapse into one entry.
            sortedAuditRecords.put(key.itsSortFieldValues, key.itsFieldValues);
        }

        // Enter the preV8 keys. If they duplicate a V8 key they replace its values.
        for (AuditRecord key : auditKeysPreV8) {
            sortedAuditRecords.put(key.itsSortFieldValues, key.itsFieldValues);
        }

        // Counts distinct sort values, not raw rows; e.g. 3000 V8 and 3000 preV8 keys with no
        // equal sort values give 6000, cut to 5000 with the default cap.
        itsKeysArraySize = BaseUtil.size(sortedAuditRecords);
        itsKeysArraySize = Math.min(MAX_RESULTS, itsKeysArraySize);
        // Both arrays span the whole merged order; each slot is filled in only one, leaving null
        // in the other, which getTime and loadResults test to pick the side.
        itsV8KeysArray = new KeyAndTime[itsKeysArraySize];
        itsPreV8KeysArray = new KeyAndTime[itsKeysArraySize];

        // Set itsV8KeysArray and itsPreV8KeysArray.
        Iterator<VectorOfString> it = sortedAuditRecords.values().iterator();
        int iAdd = 0;
        while (iAdd < itsKeysArraySize && it.hasNext()) {
            VectorOfString e = it.next();
            // The side tag appended last by extractResult decides which array receives the key;
            // any tag other than the V8 one goes to preV8.
            KeyAndTime[] keysArray = e.lastElement().equals(QUERIES_V8) ? itsV8KeysArray : itsPreV8KeysArray;
            KeyAndTime key = new KeyAndTime();
            key.itsKey = e.get(iKey);
            // This branch reads the time column without checking iDate, so the merged case expects
            // one side's key query to return a time alias.
            key.itsTime = Timestamp.valueOf(e.get(iDate)).getTime();
            keysArray[iAdd] = key;
            iAdd++;
        }
    }

    /**
     * Forgets the cached page so the next loadResults fetches again; itsResultsColumnNames is
     * kept.
     */
    protected void resetResults() {
        itsResultsFirst = NO_CURRENT_ROW;
        itsResultsLast = NO_CURRENT_ROW;
        itsResults = null;
    }

    /**
     * Reads the time of key index i from whichever array holds it, by the same side rule
     * loadResults uses.
     */
    private long getTime(int i) {
        // The key comes from the preV8 array only when the V8 array has no entry at this index.
        boolean itIs = itsPreV8KeysArray != null &&
                (itsV8KeysArray == null || itsV8KeysArray[i] == null);
        return itIs ? itsPreV8KeysArray[i].itsTime : itsV8KeysArray[i].itsTime;
    }

    /**
     * Points itsResultsIdx at the row for itsCurrentKeyIdx, fetching a new page only when that
     * index lies outside itsResultsFirst..itsResultsLast.
     */
    protected void loadResults() throws APIException {
        // If something bad is asked for, just clear the results.

        boolean bad = itsCurrentKeyIdx < 0 || itsCurrentKeyIdx >= itsKeysArraySize;
        // A null itsID, as left by close, also clears the page, so nothing loads after close until
        // setID is called.
        if (bad || itsID == null) {
            resetResults();
            return;
        }

        // Do we need to get more results?
        if (itsCurrentKeyIdx < itsResultsFirst || itsCurrentKeyIdx > itsResultsLast) {
            int resultNum = 0;
            int idx = itsCurrentKeyIdx;
            // Paging runs backwards only when the cursor is on the last key, as after last(); e.g.
            // with 300 keys and cursor 299 the page covers keys 200..299, while every other index
            // pages forward.
            boolean backwards = idx == (itsKeysArraySize - 1);

            // Build up v8 and preV8 lists.
            int initSize = " ()".length() + 2700;
            StringBuilder v8Keys = new StringBuilder(initSize);
            StringBuilder preV8Keys = itsPreV8KeysArray != null ? new StringBuilder(initSize) : null;
            List<KeyAndTime> v8KeysL = new ArrayList<KeyAndTime>();
            List<KeyAndTime> preV8KeysL = itsPreV8KeysArray != null ? new ArrayList<KeyAndTime>() : null;
            List<String> v8KeyValues = new ArrayList<String>();
            List<String> preV8KeyValues = new ArrayList<String>();

            while (resultNum < RESULT_SIZE && idx < itsKeysArraySize && idx >= 0) {

                // The key comes from the preV8 array only when the V8 array has no entry at this index.
                boolean itIsV8 = !(itsPreV8KeysArray != null &&
                        (itsV8KeysArray == null || itsV8KeysArray[idx] == null));


                String key;
                StringBuilder keys;
                List<String> keyValues;
                if (itIsV8) {
                    v8KeysL.add(itsV8KeysArray[idx]);
                    keys = v8Keys;
                    keyValues = v8KeyValues;
                    key = itsV8KeysArray[idx].itsKey;
                } else {
                    preV8KeysL.add(itsPreV8KeysArray[idx]);
                    keys = preV8Keys;
                    keyValues = preV8KeyValues;
                    key = itsPreV8KeysArray[idx].itsKey;
                }

                // Add the key to the string used for the SQL.
                if (keys.length() == 0)
                    keys.append(" (");
                else
                    keys.append(",");
                // Each key adds one placeholder, giving " (?,?,?)" for three keys once closed
                // below; the key string goes into keyValues in the same order for populate to
                // bind.
                keys.append("?");
                keyValues.add(key);

                resultNum++;
                idx = backwards ? idx - 1 : idx + 1;
            }
            // Only lists that were started get closed; an empty list stays empty, and that side is
            // then not queried.
            if (v8Keys.length() > 0)
                v8Keys.append(")");
            if (!BaseUtil.isBlank(preV8Keys))
                preV8Keys.append(")");

            // Update results limits.
            itsResultsFirst = backwards ? idx + 1 : idx - resultNum;
            itsResultsLast = backwards ? idx + resultNum : idx - 1;

            // Get the new results.
            try {
                List<LocalResultQuery.SortKey> sortKeys = itsMasterQuery.getSortKeys();

                itsResults = null;
                Object v8Results = null;
                Object preV8Results = null;
                List<AuditRecord> v8Recs = null;
                List<AuditRecord> preV8Recs = null;
                int vl8Size = 0;
                int preV8Size = 0;

                // Merging by sort values is needed only when the page holds keys of both sides, so
                // sort values are requested from both record queries only then.
                boolean bothQueries = !BaseUtil.isBlank(v8Keys) && !BaseUtil.isBlank(preV8Keys);
                if (!BaseUtil.isBlank(v8Keys)) {
                    // The IN list is passed as extra where text, appended to this side's where
                    // clause, with v8KeyValues as its bind values.
                    SqlGetAuditRecordsStatement sqlGetResultsV8 = new SqlGetAuditRecordsStatement(itsMasterQuery.getSelect(), itsMasterQuery.getFrom(),
                            itsMasterQuery.getJoin(), itsMasterQuery.getWhere(), v8Keys.toString(),
                            itsMasterQuery.getSort(), false, 0, v8KeyValues, true, bothQueries ? sortKeys : null);
                    SqlConnectionPool.query(itsDBKeyID, sqlGetResultsV8);
                    if (itsResultsColumnNames == null && !BaseUtil.isBlank(sqlGetResultsV8.getColumnNames()))
                        itsResultsColumnNames = sqlGetResultsV8.getColumnNames();
                    // filterResults keeps only rows matching a requested key and time, and removes
                    // each matched entry from v8KeysL.
                    v8Recs = filterResults(sqlGetResultsV8.getResults(), v8KeysL, itsResultsColumnNames, itsMasterQuery.getKeyFieldAlias(), itsMasterQuery.getTimeFieldAlias());
                    vl8Size = BaseUtil.size(v8Recs);
                }

                if (!BaseUtil.isBlank(preV8Keys)) {
                    SqlGetAuditRecordsStatement sqlGetResultsPreV8 = new SqlGetAuditRecordsStatement(itsSlaveQuery.getSelect(), itsSlaveQuery.getFrom(),
                            itsSlaveQuery.getJoin(), itsSlaveQuery.getWhere(), preV8Keys.toString(),
                            itsSlaveQuery.getSort(), false, 0, preV8KeyValues, false, bothQueries ? sortKeys : null);
                    SqlConnectionPool.query(itsDBKeyID, sqlGetResultsPreV8);
                    if (itsResultsColumnNames == null && !BaseUtil.isBlank(sqlGetResultsPreV8.getColumnNames()))
                        itsResultsColumnNames = sqlGetResultsPreV8.getColumnNames();
                    preV8Recs = filterResults(sqlGetResultsPreV8.getResults(), preV8KeysL, itsResultsColumnNames, itsSlaveQuery.getKeyFieldAlias(), itsSlaveQuery.getTimeFieldAlias());
                    preV8Size = BaseUtil.size(preV8Recs);
                }

                if (!bothQueries) {
                    // With only one side queried, this takes whichever side was queried and
                    // returned rows. If it came back empty, records is empty and the count check
                    // below reports the mismatch.
                    List<AuditRecord> records = vl8Size > 0 || preV8Recs == null ? v8Recs : preV8Recs;
                    itsResults = new VectorOfString[records.size()];
                    int i = 0;
                    for (AuditRecord rec : records)
                        itsResults[i++] = rec.itsFieldValues;
                } else {
                    // Merges both pages by sort values as the constructor does, so a preV8 record
                    // with the same sort values as a V8 record replaces it.
                    Map<String[], VectorOfString> sortRecords = new TreeMap<String[], VectorOfString>(new AuditSortKeyComparator(sortKeys));

                    for (AuditRecord rec : v8Recs) {
                        sortRecords.put(rec.itsSortFieldValues, rec.itsFieldValues);
                    }
                    for (AuditRecord rec : preV8Recs) {
                        sortRecords.put(rec.itsSortFieldValues, rec.itsFieldValues);
                    }
                    itsResults = sortRecords.values().toArray(new VectorOfString[0]);
                }

                // Every requested key must yield exactly one row; e.g. 100 keys asked but 99 rows
                // kept after filtering means the key lists and records disagree, so the cursor is
                // closed and an error raised.
                if (itsResults.length != resultNum) {
                    close();
                    throw new APIException(SqlMessages.DATABASES_OUT_OF_SYNC);
                }
            } catch (APIException e) {
                // Any failure closes the cursor, clearing itsID, so later loads return no rows
                // until setID is called again.
                close();
                throw e;
            }
        }
        // E.g. a forward page starting at 250 with cursor 250 gives offset 0; the backward page
        // 200..299 with cursor 299 gives 99.
        itsResultsIdx = itsCurrentKeyIdx - itsResultsFirst;
    }


    /**
     * Keeps the records that match a requested key and time, each requested entry matching at most
     * one record, so later records with the same key and time are dropped. If neither the key
     * column nor the time column is found, the records come back unfiltered.
     */
    private List<AuditRecord> filterResults(List<AuditRecord> recs, List<KeyAndTime> toGet, Map<String, Integer> columnNames,
                                            String keyAlias, String timeAlias) throws APIException
    {
        assert (columnNames != null) : "Unexpected null columns map";
        Integer iKeyO = columnNames != null ? columnNames.get(keyAlias.toLowerCase()) : null;
        int iKey = iKeyO != null ? iKeyO : -1;
        // A null time alias, or one missing from the map, turns off time matching.
        int iTime = timeAlias != null && columnNames != null && columnNames.get(timeAlias.toLowerCase()) != null ? columnNames.get(timeAlias.toLowerCase()) : -1;

        List<AuditRecord> res = new ArrayList<AuditRecord>();
        if (iKey == -1 && iTime == -1)
            return recs;
        for (AuditRecord rec : recs) {
            String key = iKey != -1 ? rec.itsFieldValues.typedGet(iKey) : null;
            long time = -1;
            if (iTime != -1) {
                String recTime = rec.itsFieldValues.typedGet(iTime);
                // A '.' after the first character means the value carries milliseconds and needs
                // the millisecond formatter; the chosen shared formatter is locked while parsing.
                boolean hasMillis = recTime.indexOf('.') > 0;
                SimpleDateFormat formatter = hasMillis ? SqlConnectionPool.DATE_FORMATTER_MS : SqlConnectionPool.DATE_FORMATTER;
                synchronized (formatter) {
                    try {
                        time = (formatter.parse(recTime)).getTime();
                    } catch (ParseException e) {
                        throw new APIException(e, ApplicationMessages.PARSE_DATE_FAILED, new Object[]{recTime});
                    }
                }
            }

            // Linear search over the keys still wanted; removing the match shrinks the caller's
            // list, so no requested entry is matched twice.
            for (Iterator<KeyAndTime> it = toGet.iterator(); it.hasNext(); ) {
                KeyAndTime kt = it.next();
                if ((key == null || kt.itsKey.equals(key)) &&
                        (time == -1 || kt.itsTime == time))
                {
                    it.remove();
                    res.add(rec);
                    break;
                }
            }
        }
        return res;
    }


    /**
     * Takes a 1-based row and returns true whenever keys exist, even for an out-of-range row;
     * loadResults then clears the page and getColumns returns null.
     */
    public boolean absolute(int row) throws APIException {
        boolean itIs = false;
        if (itsKeysArraySize > 0) {
            itsCurrentKeyIdx = row - 1;
            loadResults();
            itIs = true;
        }
        return itIs;
    }

    public void close() {
        itsID = null;
        resetResults();
    }

    /**
     * 1-based position of the cursor, or 0 when there are no keys.
     */
    public int getRow() {
        int row = 0;
        if (itsKeysArraySize > 0)
            row = itsCurrentKeyIdx + 1;
        return row;
    }

    /**
     * Labels match case-insensitively through the lowercased map; returns null when no page is
     * loaded or the label is unknown.
     */
    public String getString(String columnLabel) {
        if (itsResults == null) {
            return null;
        }
        Integer columnNoO = itsResultsColumnNames.get(columnLabel.toLowerCase());
        if (columnNoO == null) {
            return null;
        }
        VectorOfString res = getColumns();
        return res == null ? null : res.typedGet(columnNoO);
    }

    /**
     * The whole current row, including the trailing side tag, or null when no page is loaded.
     */
    public VectorOfString getColumns() {
        return itsResults == null ? null : itsResults[itsResultsIdx];
    }

    /**
     * Moves to key 0 and loads the forward page that starts there.
     */
    public boolean first() throws APIException {
        boolean itIs = false;
        if (itsKeysArraySize > 0) {
            itsCurrentKeyIdx = 0;
            loadResults();
            itIs = true;
        }
        return itIs;
    }


    /**
     * Moving to the last key makes loadResults page backwards, so the page ends at this key.
     */
    public boolean last() throws APIException {
        boolean itIs = false;
        if (itsKeysArraySize > 0) {
            itsCurrentKeyIdx = itsKeysArraySize - 1;
            loadResults();
            itIs = true;
        }
        return itIs;
    }


    /**
     * Counts keys, which can be fewer than the raw key rows after merging or capping.
     */
    public int _getRowCount() {
        return itsKeysArraySize;
    }

    /**
     * One key with its time in epoch milliseconds; the time stays 0 when the key query has no time
     * column.
     */
    protected static class KeyAndTime {
        String itsKey;
        long itsTime;
    }

    /**
     * One row as strings, plus the values of its sort-key columns in sort-key order, or null when
     * the statement has no sort keys.
     */
    protected static class AuditRecord {
        VectorOfString itsFieldValues;
        String itsSortFieldValues[];
    }

    /**
     * Select statement built from caller-supplied clauses and bind values that collects rows as
     * AuditRecords; it serves key queries (no extra where) and record queries (extra where holds
     * the key IN list).
     */
    protected static class SqlGetAuditRecordsStatement extends SqlSelectStatement {
        protected String itsFields;
        protected String itsFrom;
        protected String itsJoin;
        protected String itsWhere;
        protected String itsExtraWhere;
        protected String itsSort;
        protected boolean itNeedsDistinct;
        private int itsMaxResults = 0;
        protected List<?> itsValues;
        /**
         * Tag appended to each record, chosen by the isMaster flag.
         */
        protected final String itsAuditTablesVersion;
        protected List<LocalResultQuery.SortKey> itsSortKeys;


        protected List<AuditRecord> itsResults = new ArrayList<AuditRecord>();
        /**
         * Joined value strings of rows already kept, used to skip repeated rows; each lookup scans
         * the list.
         */
        protected List<String> itsRecordValues = new ArrayList<String>();
        private Map<String, Integer> itsColumnNamesIdx;
        private int[] itsColumnTypes;
        private int itsColumnCount;
        /**
         * For each 0-based column, its position in itsSortKeys or -1; built only when sort keys
         * exist.
         */
        private int[] itsSortKeyIdxForColumn;
        /**
         * 0-based index of the sg_revision column, or -1 when there is none.
         */
        private int itsSGRevisionIdx = -1;

        public SqlGetAuditRecordsStatement(String fields, String from, String join, String where, String extraWhere,
                                           String sort, boolean needsDistinct, int maxResults, List<?> values,
                                           boolean isMaster, List<LocalResultQuery.SortKey> sortKeys) {
            itsFields = fields;
            itsFrom = from;
            itsJoin = join;
            itsWhere = where;
            itsExtraWhere = extraWhere;
            itsSort = sort;
            itNeedsDistinct = needsDistinct;
            itsMaxResults = maxResults;
            itsValues = values;
            itsAuditTablesVersion = isMaster ? QUERIES_V8 : QUERIES_PREV8;
            itsSortKeys = sortKeys;
        }

        /**
         * The extra where text is appended straight after the where clause, so the clause must end
         * where the " (?,...)" list can follow it.
         */
        public void computeSelectParts(ISqlSelectBuilder.ISelectParts builder) throws APIException {
            builder.setFields(itsFields);
            String tables = itsFrom;
            if (!BaseUtil.isBlank(itsJoin)) tables += " " + itsJoin;
            builder.setFromClause(tables);
            builder.setWhereClause(itsWhere + (itsExtraWhere == null ? "" : itsExtraWhere));
            builder.setOrderByClause(itsSort);
        }

        public int getMaxResults() {
            return itsMaxResults;
        }

        public boolean getDistinct() {
            return itNeedsDistinct;
        }

        /**
         * For record queries, the bound key list is replaced by a fixed marker, so queries that
         * differ only in key count share one profiler key; on any exception the raw SQL is used.
         */
        public String getProfilerKey(SqlStatement.StatementEntry statement) {
            String sql = statement.getSQL();
            StringBuilder profilerKey = new StringBuilder(1024);
            try {
                if (BaseUtil.isBlank(itsExtraWhere)) {
                    profilerKey.append("Get ").append(itsAuditTablesVersion).append(" Audit Keys: ");
                    profilerKey.append(sql);
                } else {
                    profilerKey.append("Get ").append(itsAuditTablesVersion).append(" Audit Records: ");
                    // If the list is not found past position 0, only the label is kept.
                    int iIn = sql.indexOf(itsExtraWhere);
                    assert (iIn > 0) : "Could not find " + BaseUtil.CRLF + itsExtraWhere + BaseUtil.CRLF + "in" + BaseUtil.CRLF + sql;
                    if (iIn > 0) {
                        profilerKey.append(sql.substring(0, iIn));
                        profilerKey.append("(<list of keys>)");
                        profilerKey.append(sql.substring(iIn + itsExtraWhere.length()));
                    }
                }
                return profilerKey.toString();
            } catch (Exception e) {
                return sql;
            }
        }

        /**
         * Lists the bind values tab-separated, or returns null when there are none.
         */
        public String getDetails(SqlStatement.StatementEntry statement) {
            StringBuilder details = new StringBuilder(512);
            if (BaseUtil.size(itsValues) > 0) {
                details.append("Where values: ");
                for (Object o : itsValues)
                    details.append(o.toString()).append("\t");
                details.append(BaseUtil.CRLF);
            }
            return BaseUtil.isBlank(details) ? null : details.toString();
        }

        /**
         * Binds the values in order from bindNo and returns the next free position, so later binds
         * can follow.
         */
        protected int populate(SqlConnection connection, PreparedStatement statement, int bindNo) throws SQLException, APIException {
            if (itsValues == null)
                return bindNo;
            for (Iterator<?> i = itsValues.iterator(); i.hasNext(); )
                statement.setObject(bindNo++, i.next());

            return bindNo;
        }

        /**
         * Called for each row; it reads the columns as strings, fills the sort values, and keeps
         * the record only when its joined values differ from every earlier row of this statement.
         */
        protected void extractResult(SqlConnection connection, ResultSet rs, int iRow) throws SQLException, APIException {
            processMetadata(rs);

            Object tempS = null;
            String result = null;   // the record's values joined, used to skip duplicate records
            boolean hasSortKeys = !BaseUtil.isBlank(itsSortKeys);
            AuditRecord rec = new AuditRecord();
            rec.itsFieldValues = new VectorOfString();
            rec.itsSortFieldValues = hasSortKeys ? new String[itsSortKeys.size()] : null;


            for (int i = iRow; i <= itsColumnCount; i++) {
                String value = null;
                switch (itsColumnTypes[i - 1]) {
                    case Types.TIMESTAMP:
                    case Types.DATE:
                        // Dates and timestamps are formatted with TIMESTAMP_FORMATTER; a null
                        // timestamp stays null.
                        Timestamp ts = rs.getTimestamp(i);
                        if (ts != null)
                            synchronized (TIMESTAMP_FORMATTER) {
                                value = TIMESTAMP_FORMATTER.format(ts);
                            }
                        result = result + "-" + value;
                        break;
                    // CLOB text is read whole but, unlike the other types, is not added to the
                    // duplicate check string.
                    case Types.CLOB:
                        Clob clob = rs.getClob(i);
                        if (clob != null) {
                            value = clob.getSubString(1, (int) clob.length());
                        }
                        break;
                    case Types.VARCHAR:
                    default:
                        value = rs.getString(i);
                        if ((i - 1) == itsSGRevisionIdx && value != null && value.equals("0")) // An sg_revision of "0" is treated as null.
                            value = null;
                        result = result + "-" + value;
                        break;
                }

                // Values are added in column order, so index j of itsFieldValues is the column
                // mapped to j in itsColumnNamesIdx.
                rec.itsFieldValues.add(value);

                if (hasSortKeys) {
                    int keyIdx = itsSortKeyIdxForColumn[i - 1];
                    if (keyIdx != -1)
                        rec.itsSortFieldValues[keyIdx] = value;
                }
            }

            // The side tag is appended after the duplicate check, so it is the last value after
            // all columns.
            if (!itsRecordValues.contains(result)) {
                itsRecordValues.add(result);
                rec.itsFieldValues.add(itsAuditTablesVersion);
                itsResults.add(rec);
            }
        }

        /**
         * Runs only on the first row of a statement, because the guard checks the name map built
         * below.
         */
        protected void processMetadata(ResultSet rs) throws SQLException {
            if (itsColumnNamesIdx != null) return;
            ResultSetMetaData rsMetaData = rs.getMetaData();
            itsColumnCount = rsMetaData.getColumnCount();
            itsColumnNamesIdx = new HashMap<String, Integer>();
            itsColumnTypes = new int[itsColumnCount];

            int nSortKeys = BaseUtil.size(itsSortKeys);
            if (nSortKeys > 0) {
                itsSortKeyIdxForColumn = new int[itsColumnCount];
            }

            for (int i = 1, j = 0; i <= itsColumnCount; i++, j++) {
                String name = rsMetaData.getColumnName(i);
                if (name.equalsIgnoreCase("sg_revision"))
                    itsSGRevisionIdx = j;

                // Names are lowercased so lookups that also lowercase are case-insensitive; the
                // 0-based indices match itsFieldValues.
                itsColumnNamesIdx.put(name.toLowerCase(), BaseUtil.IntegerValue(j));

                itsColumnTypes[j] = rsMetaData.getColumnType(i);

                if (itsSortKeyIdxForColumn != null) {
                    int keyIdx = -1;
                    for (int k = 0; k < nSortKeys; k++) {
                        String key = itsSortKeys.get(k).itsAlias;
                        // Sort key aliases match column names case-insensitively; a column
                        // matching none gets -1.
                        if (key.equalsIgnoreCase(name)) {
                            keyIdx = k;
                            break;
                        }
                    }
                    itsSortKeyIdxForColumn[j] = keyIdx;
                }
            }
        }


        /**
         * Records in the order the query returned them, after repeated rows are dropped.
         */
        public List<AuditRecord> getResults() {
            return itsResults;
        }

        public Map<String, Integer> getColumnNames() {
            return itsColumnNamesIdx;
        }
    }

}
