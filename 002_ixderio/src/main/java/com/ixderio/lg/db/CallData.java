/*
 * Holds one interval's call statistics: counters, interval bounds, update times and ten NormBin
 * aggregates of sum, sum of squares, min and max. It moves them between in-memory merges, database
 * rows and a compact history string. addRollup and subtractRollup fold another record in or out,
 * and _addDuration and _subtractDuration keep itsDuration as a call-weighted mean. Four methods
 * must agree on one column order: addRDBFields or addRDBCompoundedFields name the columns,
 * addRDBParameters emits the placeholders, populateRDBStatement binds values and
 * readCustomRDBFields reads them back. ETSchema, cached once in a static field, decides whether
 * five extra counters and the RelTime2 group join every one of those layouts; outToHistory and
 * inFromHistory use a shorter token sequence without them.
 */
package com.ixderio.lg.db;

import com.ixderio.LGSSettings;
import com.ixderio.TypedVector;
import com.ixderio.config.RDBBase;
import com.ixderio.config.RecordSet;
import com.ixderio.config.TimeInterval;
import com.ixderio.sql.DBType;
import com.ixderio.sql.SqlConnection;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Each mutator calls canBeModified before changing a field, and makeReadOnly is overridden so the
 * NormBin members follow the record's read-only state; clone copies the bins deeply.
 */
public class CallData extends RDBBase implements Cloneable, Serializable {
    /**
     * Filled lazily by fetchEntryKey from itsIntervalEnd; being transient, it is not serialized,
     * so a deserialized record rebuilds it on first use.
     */
    private transient Long itsCacheKey;
    /**
     * Table name returned by fetchRDBTable.
     */
    protected static final String kRDBTable = "calldata";
    /**
     * Columns one NormBin occupies in SQL, Sum, SumSquare, Min and Max; readCustomRDBFields steps
     * the column index by this after each bin.
     */
    protected static final int NORM_BIN_COLS = 4;

    /**
     * List typed to CallData; typedGet returns get(i) with no further work.
     */
    public static class VectorOf extends TypedVector<CallData> {
        public VectorOf() {
            super();
        }

        public VectorOf(int size) {
            super(size);
        }

        public VectorOf(Collection<? extends CallData> c) {
            super(c);
        }

        public CallData typedGet(int i) {
            return get(i);
        }
    }

    /**
     * RecordSet typed to CallData; typedGet returns get(i) with no further work.
     */
    public static class RecSetOf extends RecordSet<CallData> {
        public RecSetOf() {
            super();
        }

        public RecSetOf(int size) {
            super(size);
        }

        public RecSetOf(Collection<? extends CallData> c) {
            super(c);
        }

        public CallData typedGet(int i) {
            return get(i);
        }
    }

    /**
     * Cache for ETSchema: null until first asked, then fixed for the life of the class, so a later
     * change to LGSSettings.ENTITY_TRACKING is not seen by any column layout.
     */
    protected static Boolean ETSCHEMA = null;

    /**
     * itsTotalCalls is the divisor for _getAvg, _getDev and the duration weighting, so it has to
     * be updated before _addDuration or _subtractDuration runs.
     */
    protected long itsTotalCalls;
    protected long itsTotalFaults;
    protected long itsTotalSecurityFaults;
    /**
     * Interval bounds in milliseconds: toString hands them to Date, and the history format divides
     * their offset by 1000 to get seconds.
     */
    protected long itsIntervalStart;
    protected long itsIntervalEnd;
    protected long itsLastUpdateTime;
    protected long itsFirstUpdateTime;
    /**
     * Changed only by addRollup(CallData) and setGatherTime; not written to SQL or history.
     */
    protected long itsGatherTime;
    protected long itsAlarmCount;
    protected long itsWarningCount;
    protected long itsSLAIncidentCount;
    protected long itsArrivals;
    protected long itsDepartures;
    protected long itsCount;
    /**
     * Running total: addRollup takes the other record's CountSum while this one is zero or below,
     * and after that adds the other's itsCount.
     */
    protected long itsCountSum;
    /**
     * Call-weighted mean duration; -1 marks it unknown after a subtraction that left a negative
     * call count.
     */
    protected long itsDuration;
    /**
     * A null bin means no data; _fetchNB and inNormBinFromHistory both return null for an empty
     * bin.
     */
    protected NormBin itsRespTime;
    protected NormBin itsCoTime;
    protected NormBin itsRelativeTime;
    protected NormBin itsRelativeTime2;
    protected NormBin itsRequestBytes;
    protected NormBin itsReplyBytes;
    protected NormBin itsTotalBytes;
    protected NormBin itsRequestSize;
    protected NormBin itsReplySize;
    protected NormBin itsValue;

    public String fetchRDBTable()
    {
        return (kRDBTable);
    }

    /**
     * A null struct leaves every field at its Java default: zero counters and null bins.
     */
    public CallData(CallDataStruct iStruct) {
        if (iStruct == null) {
            return;
        }
        _assignFromStruct(iStruct);
    }

    public CallData() {
        super();
    }

    /**
     * Copies the struct field by field and converts each bin with NormBin.convert; itsGatherTime
     * is not taken from the struct.
     */
    public void _assignFromStruct(CallDataStruct iStruct) {
        canBeModified();
        itsTotalCalls = iStruct.itsTotalCalls;
        itsTotalFaults = iStruct.itsTotalFaults;
        itsTotalSecurityFaults = iStruct.itsTotalSecurityFaults;
        itsIntervalStart = iStruct.itsIntervalStart;
        itsIntervalEnd = iStruct.itsIntervalEnd;
        itsLastUpdateTime = iStruct.itsLastUpdateTime;
        itsFirstUpdateTime = iStruct.itsFirstUpdateTime;
        itsAlarmCount = iStruct.itsAlarmCount;
        itsWarningCount = iStruct.itsWarningCount;
        itsSLAIncidentCount = iStruct.itsSLAIncidentCount;
        itsArrivals = iStruct.itsArrivals;
        itsDepartures = iStruct.itsDepartures;
        itsCount = iStruct.itsCount;
        itsCountSum = iStruct.itsCountSum;
        itsDuration = iStruct.itsDuration;
        itsRespTime = NormBin.convert(iStruct.itsRespTime);
        itsCoTime = NormBin.convert(iStruct.itsCoTime);
        itsRelativeTime = NormBin.convert(iStruct.itsRelativeTime);
        itsRelativeTime2 = NormBin.convert(iStruct.itsRelativeTime2);
        itsRequestBytes = NormBin.convert(iStruct.itsRequestBytes);
        itsReplyBytes = NormBin.convert(iStruct.itsReplyBytes);
        itsTotalBytes = NormBin.convert(iStruct.itsTotalBytes);
        itsRequestSize = NormBin.convert(iStruct.itsRequestSize);
        itsReplySize = NormBin.convert(iStruct.itsReplySize);
        itsValue = NormBin.convert(iStruct.itsValue);
    }

    /**
     * Merges another record into this one. Counters and bins are summed; itsGatherTime,
     * itsLastUpdateTime and itsIntervalEnd take the larger value; itsIntervalStart and
     * itsFirstUpdateTime take the smaller non-zero value. A null argument changes nothing.
     */
    public void addRollup(CallData iCallData) {
        if (iCallData == null) {
            return;
        }
        canBeModified();
        itsTotalCalls += iCallData.itsTotalCalls;
        itsTotalFaults += iCallData.itsTotalFaults;
        itsTotalSecurityFaults += iCallData.itsTotalSecurityFaults;
        itsAlarmCount += iCallData.itsAlarmCount;
        itsWarningCount += iCallData.itsWarningCount;
        itsSLAIncidentCount += iCallData.itsSLAIncidentCount;

        itsRespTime = NormBin._addBin(itsRespTime, iCallData.itsRespTime);
        itsCoTime = NormBin._addBin(itsCoTime, iCallData.itsCoTime);
        itsRelativeTime = NormBin._addBin(itsRelativeTime, iCallData.itsRelativeTime);
        itsRelativeTime2 = NormBin._addBin(itsRelativeTime2, iCallData.itsRelativeTime2);
        itsRequestBytes = NormBin._addBin(itsRequestBytes, iCallData.itsRequestBytes);
        itsReplyBytes = NormBin._addBin(itsReplyBytes, iCallData.itsReplyBytes);
        itsTotalBytes = NormBin._addBin(itsTotalBytes, iCallData.itsTotalBytes);
        itsRequestSize = NormBin._addBin(itsRequestSize, iCallData.itsRequestSize);
        itsReplySize = NormBin._addBin(itsReplySize, iCallData.itsReplySize);
        itsValue = NormBin._addBin(itsValue, iCallData.itsValue);
        
        if (iCallData.itsGatherTime > itsGatherTime) {
            itsGatherTime = iCallData.itsGatherTime;
        }

        // Zero means unset: an unset start takes the other's value even when that is zero, and a
        // set start is replaced only by an earlier positive one. Example: this 0, other 500 gives
        // 500; then other 300 gives 300; then other 0 leaves 300.
        if (itsIntervalStart == 0 || (iCallData.itsIntervalStart > 0 && itsIntervalStart > iCallData.itsIntervalStart)) {
            itsIntervalStart = iCallData.itsIntervalStart;
        }
        if (itsFirstUpdateTime == 0 || (iCallData.itsFirstUpdateTime > 0 && itsFirstUpdateTime > iCallData.itsFirstUpdateTime)) {
            itsFirstUpdateTime = iCallData.itsFirstUpdateTime;
        }
        if (itsLastUpdateTime < iCallData.itsLastUpdateTime) {
            itsLastUpdateTime = iCallData.itsLastUpdateTime;
        }
        if (itsIntervalEnd < iCallData.itsIntervalEnd) {
            itsIntervalEnd = iCallData.itsIntervalEnd;
        }
        itsArrivals += iCallData.itsArrivals;
        itsDepartures += iCallData.itsDepartures;
        itsCount += iCallData.itsCount;
        // Example: this CountSum 0 and other CountSum 7 gives 7; a later merge of a record with
        // itsCount 3 gives 10, not 7 plus that record's CountSum.
        if (itsCountSum <= 0) {
            itsCountSum = iCallData.itsCountSum;
        } else {
            itsCountSum += iCallData.itsCount;
        }
        // Must run last: _addDuration takes the earlier call count as itsTotalCalls minus the
        // incoming calls, so itsTotalCalls must already include them.
        _addDuration(iCallData.itsDuration, iCallData.itsTotalCalls);
    }

    /**
     * The same merge applied to a raw struct, with each bin combined through NormBin._addBin; this
     * overload leaves itsGatherTime, itsIntervalStart and itsIntervalEnd as they are.
     */
    public void addRollup(CallDataStruct iCallData) {
        if (iCallData == null) {
            return;
        }
        canBeModified();
        itsTotalCalls += iCallData.itsTotalCalls;
        itsTotalFaults += iCallData.itsTotalFaults;
        itsTotalSecurityFaults += iCallData.itsTotalSecurityFaults;
        itsAlarmCount += iCallData.itsAlarmCount;
        itsWarningCount += iCallData.itsWarningCount;
        itsSLAIncidentCount += iCallData.itsSLAIncidentCount;

        itsRespTime = NormBin._addBin(itsRespTime, iCallData.itsRespTime);
        itsCoTime = NormBin._addBin(itsCoTime, iCallData.itsCoTime);
        itsRelativeTime = NormBin._addBin(itsRelativeTime, iCallData.itsRelativeTime);
        itsRelativeTime2 = NormBin._addBin(itsRelativeTime2, iCallData.itsRelativeTime2);
        itsRequestBytes = NormBin._addBin(itsRequestBytes, iCallData.itsRequestBytes);
        itsReplyBytes = NormBin._addBin(itsReplyBytes, iCallData.itsReplyBytes);
        itsTotalBytes = NormBin._addBin(itsTotalBytes, iCallData.itsTotalBytes);
        itsRequestSize = NormBin._addBin(itsRequestSize, iCallData.itsRequestSize);
        itsReplySize = NormBin._addBin(itsReplySize, iCallData.itsReplySize);
        itsValue = NormBin._addBin(itsValue, iCallData.itsValue);

        if (itsFirstUpdateTime == 0 || (iCallData.itsFirstUpdateTime > 0 && itsFirstUpdateTime > iCallData.itsFirstUpdateTime)) {
            itsFirstUpdateTime = iCallData.itsFirstUpdateTime;
        }
        if (itsLastUpdateTime < iCallData.itsLastUpdateTime) {
            itsLastUpdateTime = iCallData.itsLastUpdateTime;
        }
        itsArrivals += iCallData.itsArrivals;
        itsDepartures += iCallData.itsDepartures;
        itsCount += iCallData.itsCount;
        if (itsCountSum <= 0) {
            itsCountSum = iCallData.itsCountSum;
        } else {
            itsCountSum += iCallData.itsCount;
        }
        _addDuration(iCallData.itsDuration, iCallData.itsTotalCalls);
    }

    /**
     * Reverses addRollup for counters, bins and duration; interval bounds, update times and gather
     * time stay as they are. Counters may go negative, but itsCountSum is clamped at zero.
     */
    public void subtractRollup(CallData iCallData) {
        if (iCallData == null) {
            return;
        }
        canBeModified();
        itsTotalCalls -= iCallData.itsTotalCalls;
        itsTotalFaults -= iCallData.itsTotalFaults;
        itsTotalSecurityFaults -= iCallData.itsTotalSecurityFaults;
        itsAlarmCount -= iCallData.itsAlarmCount;
        itsWarningCount -= iCallData.itsWarningCount;
        itsSLAIncidentCount -= iCallData.itsSLAIncidentCount;

        itsRespTime = NormBin._subtractBin(itsRespTime, iCallData.itsRespTime);
        itsCoTime = NormBin._subtractBin(itsCoTime, iCallData.itsCoTime);
        itsRelativeTime = NormBin._subtractBin(itsRelativeTime, iCallData.itsRelativeTime);
        itsRelativeTime2 = NormBin._subtractBin(itsRelativeTime2, iCallData.itsRelativeTime2);
        itsRequestBytes = NormBin._subtractBin(itsRequestBytes, iCallData.itsRequestBytes);
        itsReplyBytes = NormBin._subtractBin(itsReplyBytes, iCallData.itsReplyBytes);
        itsTotalBytes = NormBin._subtractBin(itsTotalBytes, iCallData.itsTotalBytes);
        itsRequestSize = NormBin._subtractBin(itsRequestSize, iCallData.itsRequestSize);
        itsReplySize = NormBin._subtractBin(itsReplySize, iCallData.itsReplySize);
        itsValue = NormBin._subtractBin(itsValue, iCallData.itsValue);
        itsArrivals -= iCallData.itsArrivals;
        itsDepartures -= iCallData.itsDepartures;
        itsCount -= iCallData.itsCount;
        // Example: CountSum 5 minus Count 8 gives 0 rather than -3.
        if (itsCountSum >= iCallData.itsCount) {
            itsCountSum -= iCallData.itsCount;
        } else {
            itsCountSum = 0;
        }
        // Runs after itsTotalCalls was reduced, because _subtractDuration rebuilds the earlier
        // total as itsTotalCalls plus the removed calls.
        _subtractDuration(iCallData.itsDuration, iCallData.itsTotalCalls);
    }

    /**
     * Overwrites this record with the other's values, bins through NormBin.replace;
     * itsTotalSecurityFaults, itsSLAIncidentCount and itsGatherTime keep their current values. A
     * null argument throws NullPointerException at the first field read.
     */
    public void replaceData(CallData iCallData) {
        canBeModified();
        itsTotalCalls = iCallData.itsTotalCalls;
        itsTotalFaults = iCallData.itsTotalFaults;
        itsIntervalStart = iCallData.itsIntervalStart;
        itsIntervalEnd = iCallData.itsIntervalEnd;
        itsLastUpdateTime = iCallData.itsLastUpdateTime;
        itsFirstUpdateTime = iCallData.itsFirstUpdateTime;
        itsAlarmCount = iCallData.itsAlarmCount;
        itsWarningCount = iCallData.itsWarningCount;
        itsRespTime = NormBin.replace(itsRespTime, iCallData.itsRespTime);
        itsCoTime = NormBin.replace(itsCoTime, iCallData.itsCoTime);
        itsRelativeTime = NormBin.replace(itsRelativeTime, iCallData.itsRelativeTime);
        itsRelativeTime2 = NormBin.replace(itsRelativeTime2, iCallData.itsRelativeTime2);
        itsRequestBytes = NormBin.replace(itsRequestBytes, iCallData.itsRequestBytes);
        itsReplyBytes = NormBin.replace(itsReplyBytes, iCallData.itsReplyBytes);
        itsTotalBytes = NormBin.replace(itsTotalBytes, iCallData.itsTotalBytes);
        itsRequestSize = NormBin.replace(itsRequestSize, iCallData.itsRequestSize);
        itsReplySize = NormBin.replace(itsReplySize, iCallData.itsReplySize);
        itsValue = NormBin.replace(itsValue, iCallData.itsValue);
        itsArrivals = iCallData.itsArrivals;
        itsDepartures = iCallData.itsDepartures;
        itsCount = iCallData.itsCount;
        itsCountSum = iCallData.itsCountSum;
        itsDuration = iCallData.itsDuration;
    }

    /**
     * Emits the plain comma-separated column list, each name wrapped as prefix, name, suffix. This
     * order binds addRDBParameters, populateRDBStatement and readCustomRDBFields: eight base
     * columns, five entity-tracking columns when ETSchema is true, then four columns per NormBin
     * group.
     */
    public void addRDBFields(StringBuilder sql, String prefix, String suffix)
    {
        sql.append(prefix).append("itsTotalCalls").append(suffix);
        sql.append(", ").append(prefix).append("itsTotalFaults").append(suffix);
        sql.append(", ").append(prefix).append("itsTotalSecurityFaults").append(suffix);
        sql.append(", ").append(prefix).append("itsIntervalStart").append(suffix);
        sql.append(", ").append(prefix).append("itsIntervalEnd").append(suffix);
        sql.append(", ").append(prefix).append("itsAlarmCount").append(suffix);
        sql.append(", ").append(prefix).append("itsWarningCount").append(suffix);
        sql.append(", ").append(prefix).append("itsSLAIncidentCount").append(suffix);
        
        if (ETSchema()) {
            sql.append(", ").append(prefix).append("itsArrivals").append(suffix);
            sql.append(", ").append(prefix).append("itsDepartures").append(suffix);
            sql.append(", ").append(prefix).append("itsCount").append(suffix);
            sql.append(", ").append(prefix).append("itsCountSum").append(suffix);
            sql.append(", ").append(prefix).append("itsDuration").append(suffix);
        }
        
        // Each group starts with ", ", so it relies on the base columns coming first. With prefix
        // "t." and an empty suffix, the CoTime group reads ", t.CoTimeSum, t.CoTimeSumSquare,
        // t.CoTimeMin, t.CoTimeMax".
        addNormBinFields(sql, false, prefix, "CoTime", suffix);
        addNormBinFields(sql, false, prefix, "RelTime", suffix);
        if (ETSchema()) {
            addNormBinFields(sql, false, prefix, "RelTime2", suffix);
        }
        addNormBinFields(sql, false, prefix, "RespTime", suffix);
        addNormBinFields(sql, false, prefix, "TotByte", suffix);
        // The TotRec group is the one populateRDBStatement fills from itsReplySize and
        // readCustomRDBFields reads back into it.
        addNormBinFields(sql, false, prefix, "TotRec", suffix);
        addNormBinFields(sql, false, prefix, "Value", suffix);
    }

    /**
     * Same columns in the same order as addRDBFields, wrapped in aggregates for a grouped query.
     * Counters and sums are added, interval start takes MIN and interval end MAX, as addRollup
     * merges two records; readCustomCompoundRDBFields reads the resulting row.
     */
    public void addRDBCompoundedFields(StringBuilder sql, String prefix, String suffix)
    {
        sql.append("SUM(").append(prefix).append("itsTotalCalls").append(suffix).append(")");
        sql.append(", ").append("SUM(").append(prefix).append("itsTotalFaults").append(suffix).append(")");
        sql.append(", ").append("SUM(").append(prefix).append("itsTotalSecurityFaults").append(suffix).append(")");
        sql.append(", ").append("MIN(").append(prefix).append("itsIntervalStart").append(suffix).append(")");
        sql.append(", ").append("MAX(").append(prefix).append("itsIntervalEnd").append(suffix).append(")");
        sql.append(", ").append("SUM(").append(prefix).append("itsAlarmCount").append(suffix).append(")");
        sql.append(", ").append("SUM(").append(prefix).append("itsWarningCount").append(suffix).append(")");
        sql.append(", ").append("SUM(").append(prefix).append("itsSLAIncidentCount").append(suffix).append(")");

        if (ETSchema()) {
            sql.append(", ").append("SUM(").append(prefix).append("itsArrivals").append(suffix).append(")");
            sql.append(", ").append("SUM(").append(prefix).append("itsDepartures").append(suffix).append(")");
            sql.append(", ").append("SUM(").append(prefix).append("itsCount").append(suffix).append(")");
            sql.append(", ").append("SUM(").append(prefix).append("itsCountSum").append(suffix).append(")");
            sql.append(", ").append("SUM(").append(prefix).append("itsDuration").append(suffix).append(")");
        }
        addNormBinFields(sql, true, prefix, "CoTime", suffix);
        addNormBinFields(sql, true, prefix, "RelTime", suffix);
        if (ETSchema()) {
            addNormBinFields(sql, true, prefix, "RelTime2", suffix);
        }
        addNormBinFields(sql, true, prefix, "RespTime", suffix);
        addNormBinFields(sql, true, prefix, "TotByte", suffix);
        addNormBinFields(sql, true, prefix, "TotRec", suffix);
        addNormBinFields(sql, true, prefix, "Value", suffix);
    }

    /**
     * Appends four columns for one NormBin. With addAgg set, Sum and SumSquare are wrapped in SUM,
     * Min in MIN and Max in MAX. The prefix is applied to all four columns.
     */
    protected void addNormBinFields(StringBuilder sql, boolean addAgg, String prefix, String sub, String suffix)
    {
        // With addAgg false all four wrappers are empty, so one method serves both lists. With
        // addAgg true, prefix "t.", sub "Value" and suffix " v", the first column is ",
        // SUM(t.ValueSum) v", with the suffix after the closing parenthesis.
        String sumPfx = addAgg ? "SUM(" : "";
        String minPfx = addAgg ? "MIN(" : "";
        String maxPfx = addAgg ? "MAX(" : "";
        String sfx = addAgg ? ")" : "";
        sql.append(", ").append(sumPfx).append(prefix).append(sub).append("Sum").append(sfx).append(suffix);
        sql.append(", ").append(sumPfx).append(prefix).append(sub).append("SumSquare").append(sfx).append(suffix);
        sql.append(", ").append(minPfx).append(prefix).append(sub).append("Min").append(sfx).append(suffix);
        sql.append(", ").append(maxPfx).append(prefix).append(sub).append("Max").append(sfx).append(suffix);
    }
    
    public void addRDBParameters(StringBuilder sql)
    {
        // The placeholder total must equal the column count of addRDBFields: 8 + 6×4 = 32 without
        // entity tracking, 8 + 5 + 7×4 = 41 with it. Every placeholder is "?", so only the total
        // matters, and the list has no leading comma.
        String comma4 = ",?,?,?,?";
        sql.append("?,?,?,?,?,?,?,?");
        if (ETSchema()) {
            sql.append(",?,?,?,?,?");
        }
        sql.append(comma4);
        if (ETSchema()) {
            sql.append(comma4);
        }
        sql.append(comma4);
        sql.append(comma4);
        sql.append(comma4);
        sql.append(comma4);
        sql.append(comma4);
    }

    /**
     * populateRDBStatement populates the PreparedStatement with the base
     * fields followed by the NormBin columns.
     */
    public int populateRDBStatement(PreparedStatement iStatement, int iParm,
            DBType iDBType) throws SQLException {
        // Binds in the exact column order of addRDBFields and returns the next free index, so the
        // caller can bind further columns. Starting at 1 without entity tracking, the last index
        // bound is 32 and 33 is returned.
        iStatement.setLong(iParm++, itsTotalCalls);
        iStatement.setLong(iParm++, itsTotalFaults);
        iStatement.setLong(iParm++, itsTotalSecurityFaults);
        // Bounds go through SqlConnection._getTimestamp for the given database type;
        // readCustomRDBFields accepts them back either as TIMESTAMP or DATE or as plain numbers.
        iStatement.setTimestamp(iParm++, SqlConnection._getTimestamp(itsIntervalStart, iDBType));
        iStatement.setTimestamp(iParm++, SqlConnection._getTimestamp(itsIntervalEnd, iDBType));
        iStatement.setLong(iParm++, itsAlarmCount);
        iStatement.setLong(iParm++, itsWarningCount);
        iStatement.setLong(iParm++, itsSLAIncidentCount);
        if (ETSchema()) {
            iStatement.setLong(iParm++, itsArrivals);
            iStatement.setLong(iParm++, itsDepartures);
            iStatement.setLong(iParm++, itsCount);
            iStatement.setLong(iParm++, itsCountSum);
            iStatement.setLong(iParm++, itsDuration);
        }
        iParm = _addNBStatement(iStatement, iParm, itsCoTime);
        iParm = _addNBStatement(iStatement, iParm, itsRelativeTime);
        if (ETSchema()) {
            iParm = _addNBStatement(iStatement, iParm, itsRelativeTime2);
        }
        iParm = _addNBStatement(iStatement, iParm, itsRespTime);
        iParm = _addNBStatement(iStatement, iParm, itsTotalBytes);
        // itsReplySize fills the TotRec group; itsRequestBytes, itsReplyBytes and itsRequestSize
        // are not written to the table.
        iParm = _addNBStatement(iStatement, iParm, itsReplySize);
        iParm = _addNBStatement(iStatement, iParm, itsValue);
        return (iParm);
    }

    /**
     * _addNBStatement adds a NormBin's parameters. When the parameter is a
     * primitive type, it cannot be given a NULL value as is; it must be given a
     * zero value.
     * 
     * @param iParm
     *            The parameter number from the statement
     * @param iValue
     *            The Norm value to enter into the table row
     * @exception SQLException
     *                An error occurred using generated SQL
     */
    protected int _addNBStatement(PreparedStatement iStatement, int iParm, NormBin iValue)
            throws SQLException
    {
        // Each getter result goes to whichever setValSql overload matches its static type; the
        // null-bin branch passes 0L, so all four columns use the long overload.
        if (iValue != null) {
            setValSql(iStatement, iParm++, iValue.getSum());
            setValSql(iStatement, iParm++, iValue.getSumOfSquares());
            setValSql(iStatement, iParm++, iValue.getMin());
            setValSql(iStatement, iParm++, iValue.getMax());
        } else {
            setValSql(iStatement, iParm++, 0L); // Sum
            setValSql(iStatement, iParm++, 0L); // SumSq
            setValSql(iStatement, iParm++, 0L); // Min
            setValSql(iStatement, iParm++, 0L); // Max
        }
        return (iParm);
    }

    /**
     * @param iParm
     *            Column starting point
     * @param iResults
     *            The result set holding data
     * @return NB
     * @throws java.sql.SQLException
     */
    protected NormBin _fetchNB(ResultSet iResults, int iParm) throws SQLException
    {
        // The Sum column alone decides whether a bin exists. Zero returns null without reading the
        // other three, so a row with Sum 0 and a non-zero Max still yields null; the caller
        // advances by NORM_BIN_COLS itself.
        long tSum = iResults.getLong(iParm++);
        if (tSum == 0) {
            return null;
        }
        // A non-zero sum means data exists.
        NormBin rtn = new NormBin();
        rtn.setSum(tSum);
        rtn.setSumOfSquares(iResults.getDouble(iParm++));
        rtn.setMin(iResults.getLong(iParm++));
        rtn.setMax(iResults.getLong(iParm++));
        return (rtn);
    }

    /**
     * outNormBinToHistory writes the NormBin data to the history string
     * 
     * @param iBin
     *            The data to write
     * @param oHistory
     *            StringBuilder
     */
    protected void outNormBinToHistory(NormBin iBin, StringBuilder oHistory)
    {
        // Always writes four tokens, using HISTORY_NO_VALUE_TOKEN for each one when the bin is
        // null, so inNormBinFromHistory can consume a fixed four per bin.
        oHistory.append(HISTORY_TOKEN_SEPARATOR)
                .append(iBin == null ? HISTORY_NO_VALUE_TOKEN : Long.toString(iBin.getSum()));
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(
                iBin == null ? HISTORY_NO_VALUE_TOKEN : Double.toString(iBin.getSumOfSquares()));
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(
                iBin == null ? HISTORY_NO_VALUE_TOKEN : Long.toString(iBin.getMin()));
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(
                iBin == null ? HISTORY_NO_VALUE_TOKEN : Long.toString(iBin.getMax()));
    }

    /**
     * inNormBinFromHistory reads all the NormBin data from the history string
     * 
     * @param iTokenList
     *            The tokens to read
     * @return The new NormBin from the data
     */
    protected NormBin inNormBinFromHistory(StringTokenizer iTokenList)
    {
        NormBin rtn = new NormBin();

        // Only the first token is compared. On the no-value marker the other three are skipped so
        // the tokenizer stays aligned on the next bin. A non-numeric token throws
        // NumberFormatException, and running out of tokens throws NoSuchElementException.
        String tOne = iTokenList.nextToken();
        if (tOne.equals(HISTORY_NO_VALUE_TOKEN)) {
            iTokenList.nextToken();
            iTokenList.nextToken();
            iTokenList.nextToken();
            return (null);
        }
        rtn.setSum(Long.parseLong(tOne));
        rtn.setSumOfSquares(Double.parseDouble(iTokenList.nextToken()));
        rtn.setMin(Long.parseLong(iTokenList.nextToken()));
        rtn.setMax(Long.parseLong(iTokenList.nextToken()));
        return (rtn);
    }

    /**
     * setValSql writes a NULL properly
     * 
     * @param iParm
     *            The parameter number from the statement
     * @param iValue
     *            The value to enter into the table row
     * @exception SQLException
     *                An error occurred using generated SQL
     */
    protected void setValSql(PreparedStatement iStatement, int iParm, Object iValue) throws SQLException
    {
        // Null is bound with type VARCHAR; any other object goes through setObject and the
        // driver's default mapping.
        if (iValue == null) {
            iStatement.setNull(iParm, Types.VARCHAR);
        } else {
            iStatement.setObject(iParm, iValue);
        }
    }

    /**
     * setValSql writes a long value
     * 
     * @param iParm
     *            The parameter number from the statement
     * @param iValue
     *            The long value to enter into the table row
     * @exception SQLException
     *                An error occurred using generated SQL
     */
    protected void setValSql(PreparedStatement iStatement, int iParm, long iValue) throws SQLException
    {
        iStatement.setLong(iParm, iValue);
    }

    /**
     * setValSql writes a double value as a BigDecimal
     * 
     * @param iParm
     *            The parameter number from the statement
     * @param iValue
     *            The double value to enter into the table row
     * @exception SQLException
     *                An error occurred using generated SQL
     */
    protected void setValSql(PreparedStatement iStatement, int iParm, double iValue) throws SQLException
    {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 is bound with its full
        // binary expansion rather than as 0.1.
        iStatement.setBigDecimal(iParm, new java.math.BigDecimal(iValue));
    }

    /**
     * Merges through addRollup and returns this. Null returns this unchanged; an argument that is
     * not a CallData throws ClassCastException.
     */
    public RDBBase addCustomRDBFields(RDBBase iCallData) {
        if (iCallData != null) {
            addRollup((CallData)iCallData);
        }
        return (this);
    }

    /**
     * Reads columns in addRDBFields order starting at iParm. The SQL type of the interval start
     * column decides how both bounds are read: TIMESTAMP or DATE through getTimestamp, anything
     * else through getLong.
     */
    public int readCustomRDBFields(ResultSet iResults, int iParm) throws SQLException {
        canBeModified();
        itsTotalCalls = iResults.getLong(iParm++);
        itsTotalFaults = iResults.getLong(iParm++);
        itsTotalSecurityFaults = iResults.getLong(iParm++);
        // Metadata is read at the interval start column's index, before iParm moves past it.
        int tType = iResults.getMetaData().getColumnType(iParm);
        // Timestamp?
        if (tType == Types.TIMESTAMP || tType == Types.DATE) {
            java.sql.Timestamp tTime = iResults.getTimestamp(iParm++);
            // getTimestamp returns null for SQL NULL, which leaves the current bound in place
            // rather than zeroing it.
            if (tTime != null) {
                itsIntervalStart = tTime.getTime();
            }
            tTime = iResults.getTimestamp(iParm++);
            if (tTime != null) {
                itsIntervalEnd = tTime.getTime();
            }
        }
        // Or long?
        else {
            // On this path getLong turns SQL NULL into 0.
            itsIntervalStart = iResults.getLong(iParm++);
            itsIntervalEnd = iResults.getLong(iParm++);
        }
        itsAlarmCount = iResults.getLong(iParm++);
        itsWarningCount = iResults.getLong(iParm++);
        itsSLAIncidentCount = iResults.getLong(iParm++);
        if (ETSchema()) {
            itsArrivals = iResults.getLong(iParm++);
            itsDepartures = iResults.getLong(iParm++);
            itsCount = iResults.getLong(iParm++);
            itsCountSum = iResults.getLong(iParm++);
            itsDuration = iResults.getLong(iParm++);
        }
        // _fetchNB does not move iParm, so each bin is followed by a fixed step of NORM_BIN_COLS.
        itsCoTime = _fetchNB(iResults, iParm);
        iParm += NORM_BIN_COLS;
        itsRelativeTime = _fetchNB(iResults, iParm);
        iParm += NORM_BIN_COLS;
        if (ETSchema()) {
            itsRelativeTime2 = _fetchNB(iResults, iParm);
            iParm += NORM_BIN_COLS;
        }
        itsRespTime = _fetchNB(iResults, iParm);
        iParm += NORM_BIN_COLS;
        itsTotalBytes = _fetchNB(iResults, iParm);
        iParm += NORM_BIN_COLS;
        itsReplySize = _fetchNB(iResults, iParm);
        iParm += NORM_BIN_COLS;
        itsValue = _fetchNB(iResults, iParm);
        return (iParm);
    }

    /**
     * Reads a row produced by addRDBCompoundedFields, then replaces the interval bounds with the
     * group's entry keys. oEntryKeys[0] is the end and oEntryKeys[1] the start; null gives 0, and
     * a non-Long element throws ClassCastException.
     */
    public int readCustomCompoundRDBFields(ResultSet iResults, int iParm, Object[] oEntryKeys) throws SQLException {
        canBeModified();
        iParm = readCustomRDBFields(iResults, iParm);
        // Replace the interval bounds read from the row with the entry keys.
        Long tEnd = (Long)oEntryKeys[0];
        Long tStart = (Long)oEntryKeys[1];
        itsIntervalEnd = tEnd == null ? 0 : tEnd.longValue();
        itsIntervalStart = tStart == null ? 0 : tStart.longValue();
        return (iParm);
    }

    /**
     * Mean per call: the bin sum over itsTotalCalls, so sum 500 over 4 calls gives 125.0. A null
     * bin or zero calls gives 0.
     */
    public double _getAvg(NormBin iBin) {
        if (iBin == null || itsTotalCalls == 0) {
            return (0);
        }
        double sum = iBin.getSum();
        return (sum / itsTotalCalls);
    }

    /**
     * Same mean over a count the caller supplies, so a bin can be averaged over a total other than
     * itsTotalCalls; a count of zero or less gives 0.
     */
    public double computeAverageFromCustomTotal(NormBin iBin, long iTotalCalls) {
        if (iBin == null || iTotalCalls <= 0) {
            return (0);
        }
        double sum = iBin.getSum();
        return (sum / iTotalCalls);
    }

    /**
     * Needs at least two calls because the formula divides by n − 1; fewer gives 0.
     */
    public double _getDev(NormBin iBin) {
        if (iBin == null || itsTotalCalls < 2) {
            return (0);
        }

        double sum;
        double sumSquare;
        double totalCalls;
        double rtn;
        totalCalls = (double)itsTotalCalls;
        sumSquare = iBin.getSumOfSquares();
        sum = (double)iBin.getSum();
        /*
         * Sample standard deviation: the square root of the sum of the squares
         * of the difference of each value from the average, divided by the
         * number of records minus 1, computed from the sum and the sum of
         * squares.
         */
        rtn = sumSquare - 1 / totalCalls * sum * sum;
        rtn = 1 / (totalCalls - 1) * rtn;
        rtn = Math.sqrt(rtn);
        return (rtn);
    }

    public long getTotalCalls() {
        return itsTotalCalls;
    }

    public void setTotalCalls(long iTotalCalls) {
        canBeModified();
        itsTotalCalls = iTotalCalls;
    }

    public long getTotalFaults() {
        return itsTotalFaults;
    }

    public void setTotalFaults(long iTotalFaults) {
        canBeModified();
        itsTotalFaults = iTotalFaults;
    }

    public long getTotalSecurityFaults() {
        return itsTotalSecurityFaults;
    }

    public void setTotalSecurityFaults(long iTotalSecurityFaults) {
        canBeModified();
        itsTotalSecurityFaults = iTotalSecurityFaults;
    }

    public long getIntervalStart() {
        return itsIntervalStart;
    }

    public void setIntervalStart(long iIntervalStart) {
        canBeModified();
        itsIntervalStart = iIntervalStart;
    }

    public long getIntervalEnd() {
        return itsIntervalEnd;
    }

    /**
     * Clears itsCacheKey because fetchEntryKey derives the key from the interval end.
     */
    public void setIntervalEnd(long iIntervalEnd) {
        canBeModified();
        itsIntervalEnd = iIntervalEnd;
        itsCacheKey = null;
    }

    public long getLastUpdateTime() {
        return itsLastUpdateTime;
    }

    public void setLastUpdateTime(long iLastUpdateTime) {
        canBeModified();
        itsLastUpdateTime = iLastUpdateTime;
    }

    public long getFirstUpdateTime() {
        return itsFirstUpdateTime;
    }

    public void setFirstUpdateTime(long iFirstUpdateTime) {
        canBeModified();
        itsFirstUpdateTime = iFirstUpdateTime;
    }

    public long getGatherTime() {
        return itsGatherTime;
    }

    public void setGatherTime(long iGatherTime) {
        canBeModified();
        itsGatherTime = iGatherTime;
    }

    public long getAlarmCount() {
        return itsAlarmCount;
    }

    public void setAlarmCount(long iAlarmCount) {
        canBeModified();
        itsAlarmCount = iAlarmCount;
    }

    public long getWarningCount() {
        return itsWarningCount;
    }

    public void setWarningCount(long iWarningCount) {
        canBeModified();
        itsWarningCount = iWarningCount;
    }

    public long getSLAIncidentCount() {
        return itsSLAIncidentCount;
    }

    public void setSLAIncidentCount(long iSLAIncidentCount) {
        canBeModified();
        itsSLAIncidentCount = iSLAIncidentCount;
    }

    public long getArrivals() {
        return itsArrivals;
    }

    public void setArrivals(long iArrivals) {
        canBeModified();
        itsArrivals = iArrivals;
    }

    public long getDepartures() {
        return itsDepartures;
    }

    public void setDepartures(long iDepartures) {
        canBeModified();
        itsDepartures = iDepartures;
    }

    public long getCount() {
        return itsCount;
    }

    public void setCount(long iCount) {
        canBeModified();
        itsCount = iCount;
    }

    public long getCountSum() {
        return itsCountSum;
    }

    public void setCountSum(long iCountSum) {
        canBeModified();
        itsCountSum = iCountSum;
    }

    public long getDuration() {
        return itsDuration;
    }

    public void setDuration(long iDuration) {
        canBeModified();
        itsDuration = iDuration;
    }

    /**
     * Returns the live bin, not a copy, so changes made through it alter this record unless it is
     * read-only.
     */
    public NormBin getRespTime() {
        return itsRespTime;
    }

    /**
     * Stores the caller's bin by reference; its read-only state is changed only by makeReadOnly or
     * clone.
     */
    public void setRespTime(NormBin iRespTime) {
        canBeModified();
        itsRespTime = iRespTime;
    }

    public NormBin getCoTime() {
        return itsCoTime;
    }

    public void setCoTime(NormBin iCoTime) {
        canBeModified();
        itsCoTime = iCoTime;
    }

    public NormBin getRelativeTime() {
        return itsRelativeTime;
    }

    public void setRelativeTime(NormBin iRelativeTime) {
        canBeModified();
        itsRelativeTime = iRelativeTime;
    }

    public NormBin getRelativeTime2() {
        return itsRelativeTime2;
    }

    public void setRelativeTime2(NormBin iRelativeTime2) {
        canBeModified();
        itsRelativeTime2 = iRelativeTime2;
    }

    public NormBin getRequestBytes() {
        return itsRequestBytes;
    }

    public void setRequestBytes(NormBin iRequestBytes) {
        canBeModified();
        itsRequestBytes = iRequestBytes;
    }

    public NormBin getReplyBytes() {
        return itsReplyBytes;
    }

    public void setReplyBytes(NormBin iReplyBytes) {
        canBeModified();
        itsReplyBytes = iReplyBytes;
    }

    public NormBin getTotalBytes() {
        return itsTotalBytes;
    }

    public void setTotalBytes(NormBin iTotalBytes) {
        canBeModified();
        itsTotalBytes = iTotalBytes;
    }

    public NormBin getRequestSize() {
        return itsRequestSize;
    }

    public void setRequestSize(NormBin iRequestSize) {
        canBeModified();
        itsRequestSize = iRequestSize;
    }

    public NormBin getReplySize() {
        return itsReplySize;
    }

    public void setReplySize(NormBin iReplySize) {
        canBeModified();
        itsReplySize = iReplySize;
    }

    public NormBin getValue() {
        return itsValue;
    }

    public void setValue(NormBin iValue) {
        canBeModified();
        itsValue = iValue;
    }

    @Override
    public String toString() {
        // Date.toString prints in the JVM's default time zone. Only the TotalBytes bin is shown,
        // as zeros when it is null.
        String rtn = "Start: " + new Date(getIntervalStart()) + " End: " + new Date(getIntervalEnd()) + " TotalCalls: "
                + itsTotalCalls;
        rtn += " TB: " + "Min:" + (itsTotalBytes != null ? itsTotalBytes.getMin() : 0) + " Max:"
                + (itsTotalBytes != null ? itsTotalBytes.getMax() : 0) + " Sum:"
                + (itsTotalBytes != null ? itsTotalBytes.getSum() : 0) + " SumS:"
                + (itsTotalBytes != null ? itsTotalBytes.getSumOfSquares() : 0.0);
        return (rtn);
    }

    public String fetchRDBKey()
    {
        return (getRDBKey());
    }

    public Long fetchEntryKey()
    {
        // Boxed once and reused until setIntervalEnd resets it to null.
        if (itsCacheKey == null) {
            itsCacheKey = new Long(itsIntervalEnd);
        }
        return (itsCacheKey);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so each bin is replaced with its own copy. Without
        // this, the clone and the source would share and change the same NormBin objects.
        CallData rtn = (CallData)super.clone();
        // clone norm bins as well.
        rtn.itsRespTime = clone(itsRespTime);
        rtn.itsCoTime = clone(itsCoTime);
        rtn.itsRelativeTime = clone(itsRelativeTime);
        rtn.itsRelativeTime2 = clone(itsRelativeTime2);
        rtn.itsRequestBytes = clone(itsRequestBytes);
        rtn.itsRequestSize = clone(itsRequestSize);
        rtn.itsReplyBytes = clone(itsReplyBytes);
        rtn.itsReplySize = clone(itsReplySize);
        rtn.itsTotalBytes = clone(itsTotalBytes);
        rtn.itsValue = clone(itsValue);
        // The copy starts writable even when the source was read-only.
        rtn.makeReadOnly(false);
        return (rtn);
    }

    @Override
    public void makeReadOnly(boolean iReadOnly) {
        // Applies the flag to the record and then to each non-null bin, so read-only also covers
        // the aggregates handed out by the getters.
        super.makeReadOnly(iReadOnly);
        makeNormBinsReadOnly(iReadOnly);
    }

    /**
     * Returns an independent bin that is writable whatever the source's state.
     */
    private NormBin clone(NormBin iBin) throws CloneNotSupportedException {
        if (iBin == null) {
            return (null);
        }
        NormBin tNormBin = (NormBin)iBin.clone();
        updateNormBinReadOnly(tNormBin, false);
        return (tNormBin);
    }

    public void makeNormBinsReadOnly(boolean readOnly) {
        // Goes through the getters, so a subclass that overrides them decides which bins are
        // affected.
        updateNormBinReadOnly(getRespTime(), readOnly);
        updateNormBinReadOnly(getCoTime(), readOnly);
        updateNormBinReadOnly(getRelativeTime(), readOnly);
        updateNormBinReadOnly(getRelativeTime2(), readOnly);
        updateNormBinReadOnly(getRequestBytes(), readOnly);
        updateNormBinReadOnly(getReplyBytes(), readOnly);
        updateNormBinReadOnly(getTotalBytes(), readOnly);
        updateNormBinReadOnly(getRequestSize(), readOnly);
        updateNormBinReadOnly(getReplySize(), readOnly);
        updateNormBinReadOnly(getValue(), readOnly);
    }

    private void updateNormBinReadOnly(NormBin norm, boolean readOnly) {
        if (norm == null) {
            return;
        }
        norm.makeReadOnly(readOnly);
    }

    /**
     * @return boolean
     */
    protected static boolean ETSchema()
    {
        // The first call reads LGSSettings.ENTITY_TRACKING and stores the answer; later calls
        // unbox the stored value.
        if (ETSCHEMA != null) {
            return (ETSCHEMA);
        }
        ETSCHEMA = LGSSettings.ENTITY_TRACKING.isTrue() ? Boolean.TRUE : Boolean.FALSE;
        return (ETSCHEMA);
    }

    /**
     * @param iDur
     *            long
     * @param iCalls
     *            long
     */
    protected void _addDuration(long iDur, long iCalls)
    {
        // Keeps itsDuration as a call-weighted mean and must be called after itsTotalCalls already
        // includes iCalls. div is the share of calls that were present before.
        canBeModified();
        // Example: 6 earlier calls averaging 40 plus 2 calls averaging 100 give itsTotalCalls 8
        // and div 0.75: 0.75×40 + 0.25×100 + 0.5 = 55.5, truncated to 55.
        long tCalls = itsTotalCalls - iCalls;
        double div = (double)tCalls / (double)itsTotalCalls;
        // Negative ratio: take the new duration as is.
        if (div < 0) {
            itsDuration = iDur;
            return;
        }
        // Nothing to do. Old and new call rollup counts the same.
        if (div == 1) {
            return;
        }
        // A ratio of 0 means there were no earlier calls, so the incoming duration is taken whole.
        // If both counts are zero, 0/0 gives NaN, which passes all three checks, and the final
        // cast turns NaN into 0.
        if (div == 0) {
            itsDuration = iDur;
            return;
        }
        // An unknown duration of -1 counts as 0 before weighting, so the result is only the
        // incoming share. Example: div 0.5 and iDur 100 give 50.
        if (itsDuration == -1) {
            itsDuration = 0;
        }
        // Adding 0.5 before the cast rounds half up for non-negative results.
        itsDuration = (long)(div * itsDuration + (1 - div) * iDur + .5);
    }

    /**
     * _subtractDuration
     * 
     * @param iDur
     *            long
     * @param iCalls
     *            long
     */
    protected void _subtractDuration(long iDur, long iCalls)
    {
        canBeModified();
        // An unknown duration stays unknown, because the blend cannot be reversed from -1.
        if (itsDuration == -1) {
            return;
        }
        long tCalls = itsTotalCalls;
        // itsTotalCalls already excludes iCalls, so the ratio is taken against itsTotalCalls plus
        // iCalls. For example, remaining 8 and iCalls 2 give div 0.8. With a current duration of
        // 80 and a removed duration of 40: (80 - 0.2*40) / 0.8 + 0.5 → 90.
        double div = (double)tCalls / (double)(itsTotalCalls + iCalls);
        // Negative ratio: mark the duration as unknown.
        if (div < 0) {
            itsDuration = -1;
            return;
        }
        // Nothing to do. Old and new call rollup counts the same.
        if (div == 1) {
            return;
        }
        // No calls remain, so the duration resets to 0.
        if (div == 0) {
            itsDuration = 0;
            return;
        }
        // Inverse of the _addDuration blend: the departing share (1 − div)×iDur is removed, then
        // the rest is scaled back up by 1/div.
        itsDuration = (long)((itsDuration - (1 - div) * iDur) * (1 / div) + .5);
    }

    public long fetchIntervalStart() {
        return (getIntervalStart());
    }

    public long fetchIntervalEnd() {
        return (getIntervalEnd());
    }

    public TimeInterval fetchInterval() {
        return (new TimeInterval(getIntervalStart(), getIntervalEnd()));
    }

    public void updateInterval(long iStart, long iEnd) {
        canBeModified();
        itsIntervalStart = iStart;
        itsIntervalEnd = iEnd;
    }

    /**
     * outToHistory writes all the base data to the history string
     * 
     * @param iBasis
     *            long
     * @param iKey
     *            String
     * @param oHistory
     *            StringBuilder
     */
    public void outToHistory(long iBasis, String iKey, StringBuilder oHistory)
    {
        // Token layout: the key, eight base fields, then four tokens for each of six bins in the
        // order CoTime, RelativeTime, RespTime, TotalBytes, ReplySize, Value. inFromHistory reads
        // this same order. Entity-tracking counters, update times, RelativeTime2 and the other
        // bins are not written.
        oHistory.append(iKey);
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString(itsTotalCalls));
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString(itsTotalFaults));
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString(itsTotalSecurityFaults));
        // Bounds are stored as whole seconds after iBasis. Example: basis 1000000 and start
        // 1061500 give 61500/1000 = 61, read back as 1061000, so sub-second parts are lost;
        // integer division truncates toward zero for bounds before the basis.
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString((itsIntervalStart - iBasis) / 1000));
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString((itsIntervalEnd - iBasis) / 1000));
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString(itsAlarmCount));
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString(itsWarningCount));
        oHistory.append(HISTORY_TOKEN_SEPARATOR).append(Long.toString(itsSLAIncidentCount));
        outNormBinToHistory(itsCoTime, oHistory);
        outNormBinToHistory(itsRelativeTime, oHistory);
        outNormBinToHistory(itsRespTime, oHistory);
        outNormBinToHistory(itsTotalBytes, oHistory);
        outNormBinToHistory(itsReplySize, oHistory);
        outNormBinToHistory(itsValue, oHistory);
    }

    /**
     * inFromHistory reads all the base data from the history string
     * 
     * @param iBasis
     *            long
     * @param iTokenList
     *            StringTokenizer
     * @return String
     */
    protected String inFromHistory(long iBasis, StringTokenizer iTokenList)
    {
        String rtn;

        // The first token is the key written by outToHistory; it is returned to the caller rather
        // than stored.
        rtn = iTokenList.nextToken();
        itsTotalCalls = Long.parseLong(iTokenList.nextToken());
        itsTotalFaults = Long.parseLong(iTokenList.nextToken());
        itsTotalSecurityFaults = Long.parseLong(iTokenList.nextToken());
        // The value is the parsed token multiplied by 1000, plus iBasis.
        itsIntervalStart = Long.parseLong(iTokenList.nextToken()) * 1000 + iBasis;
        itsIntervalEnd = Long.parseLong(iTokenList.nextToken()) * 1000 + iBasis;
        itsAlarmCount = Long.parseLong(iTokenList.nextToken());
        itsWarningCount = Long.parseLong(iTokenList.nextToken());
        itsSLAIncidentCount = Long.parseLong(iTokenList.nextToken());

        // Bins absent from the history format keep their current values.
        itsCoTime = inNormBinFromHistory(iTokenList);
        itsRelativeTime = inNormBinFromHistory(iTokenList);
        itsRespTime = inNormBinFromHistory(iTokenList);
        itsTotalBytes = inNormBinFromHistory(iTokenList);
        itsReplySize = inNormBinFromHistory(iTokenList);
        itsValue = inNormBinFromHistory(iTokenList);
        return (rtn);
    }
}
