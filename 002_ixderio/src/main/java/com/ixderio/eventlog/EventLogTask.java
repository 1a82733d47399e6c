/*
 * Runs queries over the event log. runQuery takes a snapshot of every entry EventLog holds now and
 * stores it under a random UUID. getQueryData turns a clamped slice of that snapshot into records,
 * with one column per EventLogField in declaration order, the same order getMetaData reports.
 * Snapshots stay in the shared map until discardQuery removes them.
 */
package com.ixderio.eventlog;

import com.ixderio.APIInvalidParamException;
import com.ixderio.ISingleton;
import com.ixderio.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the queries of the event log and keeps their entries until they are discarded. A record
 * has the date of its entry (<code>yyyy/MM/dd HH:mm:ss</code>), its text, and the value of each
 * keyword it carries (or null).
 */
public class EventLogTask implements IEventLogTask, ISingleton
{
    private static final String kDateFormat = "yyyy/MM/dd HH:mm:ss";

    /**
     * Each list is the new list that EventLog.entries builds, so entries logged after runQuery
     * never change a query's count or pages.
     */
    private final Map<String, List<Log.Entry>> itsQueries = new ConcurrentHashMap<String, List<Log.Entry>>();

    public RunQueryOutput runQuery(RunQueryInput _input)
    {
        // Bounds of 0 mean no time limit, so every kept entry is taken.
        List<Log.Entry> entries = EventLog.instance().entries(0, 0);
        String id = UUID.randomUUID().toString();
        itsQueries.put(id, entries);
        RunQueryOutput out = new RunQueryOutput();
        out.setQueryID(id);
        out.setCount(entries.size());
        return out;
    }

    public EventLogFieldMetaData[] getMetaData()
    {
        EventLogField[] fields = EventLogField.values();
        EventLogFieldMetaData[] meta = new EventLogFieldMetaData[fields.length];
        for (int i = 0; i < fields.length; i++) {
            meta[i] = new EventLogFieldMetaData(fields[i]);
        }
        return meta;
    }

    public GetQueryDataOutput getQueryData(GetQueryDataInput _input) throws APIInvalidParamException
    {
        // String.valueOf turns a null ID into "null", because ConcurrentHashMap.get rejects a null
        // key; an unknown ID then fails as an invalid queryID.
        List<Log.Entry> entries = itsQueries.get(String.valueOf(_input.getQueryID()));
        if (entries == null) {
            throw new APIInvalidParamException("queryID", _input.getQueryID());
        }
        // The page is clamped to the snapshot. With 10 entries, position 8 and count 5, from is 8
        // and to is 10, giving 2 records. A negative position starts at 0, and position 15 gives
        // from 10 and an empty array.
        int from = Math.min(Math.max(_input.getPosition(), 0), entries.size());
        int to = Math.min(from + Math.max(_input.getCount(), 0), entries.size());
        EventLogField[] fields = EventLogField.values();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(kDateFormat);
        Record[] records = new Record[to - from];
        for (int i = from; i < to; i++) {
            Log.Entry entry = entries.get(i);
            Object[] columns = new Object[fields.length];
            for (int j = 0; j < fields.length; j++) {
                if (fields[j] == EventLogField.DATE) {
                    columns[j] = format.format(new Date(entry.getTime()));
                }
                else if (fields[j] == EventLogField.MSG) {
                    columns[j] = entry.getText();
                }
                else {
                    // Keyword columns are looked up by their field, and a keyword the entry lacks
                    // yields null.
                    Object value = entry.getKeywords().get(fields[j]);
                    columns[j] = value == null ? null : value.toString();
                }
            }
            records[i - from] = new Record(columns);
        }
        GetQueryDataOutput out = new GetQueryDataOutput();
        out.setRecords(records);
        return out;
    }

    public void discardQuery(String _queryID)
    {
        // A null ID is skipped because ConcurrentHashMap.remove throws on a null key; an unknown
        // ID is a no-op.
        if (_queryID != null) {
            itsQueries.remove(_queryID);
        }
    }
}
