package com.ixderio;

import com.ixderio.catalog.Message;
import com.ixderio.eventlog.EventLogField;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * The server's log. Entries are catalog messages with their parameters, written to the sinks that
 * were added (the console, the event log). Until {@link #stopRecording} is called the entries are
 * kept, so that what is logged while the server starts reaches the sinks added meanwhile.
 * Each thread can carry a request id and keywords (service group, access point, ...) that go with
 * every entry it logs.
 */
public final class Log
{
    /** The level that turns on the debug output of one thread ({@link #setThreadLogLevel}). */
    public static final LogLevel DEBUG_EX = LogLevel.DEBUG;

    /** The logger of the agent-side settings. */
    public static final Logger lgAgent = Logger.getLogger("com.ixderio.lg.agent");

    /** How long (ms) {@link #canLog} refuses a message after it said yes to it. */
    private static final long kRepeatInterval = 60 * 1000L;

    /**
     * While recording, at most 2000 entries are kept and later ones are dropped without notice.
     */
    private static final int kMaxRecorded = 2000;

    /** Something that receives the entries of the log. */
    public interface ISink
    {
        void write(Entry _entry);
    }

    /** One entry of the log. */
    public static final class Entry
    {
        private final long itsTime;
        private final LogLevel itsLevel;
        private final String itsId;
        private final String itsText;
        private final Throwable itsThrowable;
        private final String itsRequestId;
        private final Map<EventLogField, Object> itsKeywords;
        private final String itsThread;

        Entry(LogLevel _level, String _id, String _text, Throwable _throwable)
        {
            itsTime = System.currentTimeMillis();
            itsLevel = _level;
            itsId = _id;
            itsText = _text;
            itsThrowable = _throwable;
            // The request id and keywords are taken from the thread that creates the entry, so a
            // recorded entry keeps them when it is dispatched later from another thread.
            itsRequestId = itsThreadRequestId.get();
            Map<EventLogField, Object> kw = itsThreadKeywords.get();
            // Copied, so later changes to the thread's keywords leave the entry as it was. An
            // empty set shares one empty map.
            itsKeywords = kw == null || kw.isEmpty() ? Collections.<EventLogField, Object>emptyMap()
                                                     : new EnumMap<EventLogField, Object>(kw);
            itsThread = Thread.currentThread().getName();
        }

        public long getTime() { return itsTime; }
        public LogLevel getLevel() { return itsLevel; }
        public String getId() { return itsId; }
        public String getText() { return itsText; }
        public Throwable getThrowable() { return itsThrowable; }
        public String getRequestId() { return itsRequestId; }
        public Map<EventLogField, Object> getKeywords() { return itsKeywords; }
        public String getThread() { return itsThread; }

        /** The entry on one line: time, level, id, request, keywords and text. */
        public String format()
        {
            StringBuilder sb = new StringBuilder(128);
            // SimpleDateFormat is not thread-safe, so the single shared instance is used under its
            // own lock.
            synchronized (kDateFormat) {
                sb.append(kDateFormat.format(new Date(itsTime)));
            }
            sb.append(' ').append(itsLevel).append(' ');
            if (itsId != null) {
                sb.append('[').append(itsId).append("] ");
            }
            if (itsRequestId != null) {
                sb.append("(request ").append(itsRequestId).append(") ");
            }
            for (Map.Entry<EventLogField, Object> kw : itsKeywords.entrySet()) {
                sb.append(kw.getKey()).append('=').append(kw.getValue()).append(' ');
            }
            sb.append(itsText);
            return sb.toString();
        }
    }

    private static final SimpleDateFormat kDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Copy-on-write lets dispatch walk the sinks while others are added or removed, without a
     * lock.
     */
    private static final List<ISink> itsSinks = new CopyOnWriteArrayList<ISink>();
    private static final List<Entry> itsRecorded = new ArrayList<Entry>();
    /**
     * Read and written only under the lock of itsRecorded.
     */
    private static boolean itsRecording = true;
    private static volatile LogLevel itsLevel = levelFromProperty();
    private static final Map<Message, Long> itsLastLogged = new ConcurrentHashMap<Message, Long>();

    private static final ThreadLocal<String> itsThreadRequestId = new ThreadLocal<String>();
    private static final ThreadLocal<Map<EventLogField, Object>> itsThreadKeywords =
        new ThreadLocal<Map<EventLogField, Object>>();
    private static final ThreadLocal<LogLevel> itsThreadLevel = new ThreadLocal<LogLevel>();

    private Log()
    {
    }

    private static LogLevel levelFromProperty()
    {
        String level = System.getProperty("com.ixderio.log.level");
        try {
            // An unknown name falls back to INFO when fromString throws IllegalStateException.
            return level == null ? LogLevel.INFO : LogLevel.fromString(level);
        }
        catch (IllegalStateException e) {
            return LogLevel.INFO;
        }
    }

    // ----- sinks

    public static void add(ISink _sink)
    {
        itsSinks.add(_sink);
    }

    public static void remove(ISink _sink)
    {
        itsSinks.remove(_sink);
    }

    /**
     * Ends the recording of the entries logged so far: they are handed to the sinks now present,
     * unless <code>_discard</code>.
     */
    public static void stopRecording(boolean _discard)
    {
        List<Entry> recorded;
        synchronized (itsRecorded) {
            // The flag changes under the same lock that dispatch takes, so every entry is either
            // recorded here or dispatched directly.
            itsRecording = false;
            recorded = new ArrayList<Entry>(itsRecorded);
            itsRecorded.clear();
        }
        if (!_discard) {
            for (Entry entry : recorded) {
                // The replay runs outside the lock. Entries that other threads log meanwhile can
                // reach the sinks before older recorded ones.
                dispatch(entry);
            }
        }
    }

    // ----- levels

    public static void setLevel(LogLevel _level)
    {
        // Null resets the level to INFO.
        itsLevel = _level == null ? LogLevel.INFO : _level;
    }

    public static LogLevel getLevel()
    {
        return itsLevel;
    }

    /** Sets (or with null, clears) a level that holds for the calling thread only. */
    public static void setThreadLogLevel(LogLevel _level)
    {
        if (_level == null) {
            // The thread-local is removed rather than set to null, so a pooled thread keeps no
            // level.
            itsThreadLevel.remove();
        }
        else {
            itsThreadLevel.set(_level);
        }
    }

    private static LogLevel effectiveLevel()
    {
        LogLevel thread = itsThreadLevel.get();
        return thread != null ? thread : itsLevel;
    }

    public static boolean debugOn()
    {
        // Lower severity means more output: debugOn holds only at DEBUG, and warningOn at DEBUG,
        // INFO or WARNING.
        return effectiveLevel().severity() <= LogLevel.DEBUG.severity();
    }

    public static boolean warningOn()
    {
        return effectiveLevel().severity() <= LogLevel.WARNING.severity();
    }

    /**
     * Whether the message is to be logged now: a message said yes to is refused for a minute
     * after, so that one that repeats for every call does not flood the log.
     */
    public static boolean canLog(Message _message)
    {
        long now = System.currentTimeMillis();
        Long last = itsLastLogged.get(_message);
        // A message allowed at 0 ms is refused until 60000 ms. The refusal does not move the time,
        // so the next yes comes a minute after the last one.
        if (last != null && now - last.longValue() < kRepeatInterval) {
            return false;
        }
        itsLastLogged.put(_message, Long.valueOf(now));
        return true;
    }

    // ----- request id and keywords of the thread

    public static void setRequestId(String _requestId)
    {
        itsThreadRequestId.set(_requestId);
    }

    public static String getRequestId()
    {
        return itsThreadRequestId.get();
    }

    public static void addKeyword(EventLogField _field, Object _value)
    {
        Map<EventLogField, Object> keywords = itsThreadKeywords.get();
        if (keywords == null) {
            keywords = new EnumMap<EventLogField, Object>(EventLogField.class);
            itsThreadKeywords.set(keywords);
        }
        keywords.put(_field, _value);
    }

    public static void setKeywords(Map<EventLogField, Object> _keywords)
    {
        // A copy, so the caller's map can change afterwards without touching the thread's
        // keywords.
        itsThreadKeywords.set(_keywords == null ? null : new EnumMap<EventLogField, Object>(_keywords));
    }

    /** The keywords of the thread (a copy), or null when it has none. */
    public static Map<EventLogField, Object> getKeywords()
    {
        Map<EventLogField, Object> keywords = itsThreadKeywords.get();
        return keywords == null || keywords.isEmpty() ? null : new EnumMap<EventLogField, Object>(keywords);
    }

    /** Clears the request id and the keywords of the thread. */
    public static void clearKeywords()
    {
        itsThreadKeywords.remove();
        itsThreadRequestId.remove();
    }

    // ----- logging

    public static void log(Message _message)
    {
        write(LogLevel.INFO, _message, null, null);
    }

    public static void log(Message _message, Object... _args)
    {
        write(LogLevel.INFO, _message, _args, null);
    }

    public static void log(Message _message, Throwable _t)
    {
        // Always ERROR, with the throwable's message as the single parameter.
        write(LogLevel.ERROR, _message, new Object[] { BaseUtil.getMessage(_t) }, _t);
    }

    public static void log(Message _message, Object[] _args, Throwable _t)
    {
        // ERROR only when a throwable is given, INFO otherwise.
        write(_t == null ? LogLevel.INFO : LogLevel.ERROR, _message, _args, _t);
    }

    /**
     * Logs an exception: an APIException with its own message (once: not when it was logged
     * already or asks not to be), any other with its text.
     */
    public static void log(Throwable _t)
    {
        if (_t instanceof APIException) {
            APIException apiEx = (APIException) _t;
            if (!apiEx.getShouldBeLogged() || apiEx.wasLogged()) {
                return;
            }
            // Marked before dispatch, so an exception that is caught and rethrown shows in the log
            // once.
            apiEx.wasLogged(true);
            // The id is null without a catalog message. The cause is attached when there is one,
            // otherwise the exception itself.
            dispatch(new Entry(LogLevel.ERROR, apiEx.message() == null ? null : apiEx.message().getIdString(),
                               apiEx.getMessage(), apiEx.getCause() != null ? apiEx.getCause() : apiEx));
        }
        else if (_t != null) {
            dispatch(new Entry(LogLevel.ERROR, null, String.valueOf(_t), _t));
        }
    }

    public static void debug(Message _message, Object... _args)
    {
        if (debugOn()) {
            write(LogLevel.DEBUG, _message, _args, null);
        }
    }

    /** Logs at debug level whatever the level in force. */
    public static void forceDebug(Message _message, Object... _args)
    {
        write(LogLevel.DEBUG, _message, _args, null);
    }

    private static void write(LogLevel _level, Message _message, Object[] _args, Throwable _t)
    {
        // DEBUG always passes this check: debug filters with debugOn itself, and forceDebug must
        // get through. At level WARNING, INFO is dropped because 1 is below 2.
        if (_level.severity() < effectiveLevel().severity() && _level != LogLevel.DEBUG) {
            return;
        }
        String text;
        String id = null;
        if (_message == null) {
            // Without a catalog message, the parameters are logged as array text, such as "[a,
            // 1]", with no id.
            text = _args == null ? "" : java.util.Arrays.toString(_args);
        }
        else {
            id = _message.getIdString();
            text = _message.formatText(_args);
        }
        dispatch(new Entry(_level, id, text, _t));
    }

    private static void dispatch(Entry _entry)
    {
        synchronized (itsRecorded) {
            if (itsRecording) {
                if (itsRecorded.size() < kMaxRecorded) {
                    itsRecorded.add(_entry);
                }
                return;
            }
        }
        boolean toConsole = false;
        for (ISink sink : itsSinks) {
            // Only a StreamLogSink counts as showing the log on the console.
            toConsole |= sink instanceof StreamLogSink;
        }
        // Without a StreamLogSink, including when there are no sinks at all, warnings and errors
        // still go to standard error.
        if (!toConsole && _entry.getLevel().severity() >= LogLevel.WARNING.severity()) {
            // no sink shows the log: the errors and warnings still reach the console
            System.err.println(_entry.format());
        }
        for (ISink sink : itsSinks) {
            try {
                sink.write(_entry);
            }
            catch (RuntimeException e) {
                // One failing sink does not keep the entry from the others.
                System.err.println("log sink failed: " + e);
            }
        }
    }
}
