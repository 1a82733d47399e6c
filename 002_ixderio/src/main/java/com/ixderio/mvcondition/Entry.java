/*
 * Holds one row of the act_multivalue_cond table: a logical id, the combined message field values,
 * the current and original boolean values, a lock flag and the user who made the change. An
 * instance is filled directly through its setters or built from a MultiValueConditionEntryTO.
 * SqlMultiValueConditionUtils then reads it to insert, update or delete rows. As a batch entry it
 * binds only its logical id and message field values, the two columns that EntryRecord lists as
 * the key of a row.
 */
package com.ixderio.mvcondition;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.mvcondition.task.MultiValueConditionEntryTO;
import com.ixderio.sql.SqlBatchStatement;
import com.ixderio.sql.SqlConnection;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Entry implements Serializable, SqlBatchStatement.ISqlBatchEntry
{
    public Entry()
    {
    }

    /**
     * Sets only the two identifying values. The id, description and changed-by stay null, and the
     * three flags stay false.
     */
    public Entry(String aLogicalID, String aMsgFieldValues)
    {
        this.itsLogicalId = aLogicalID;
        this.itsMsgFieldValues = aMsgFieldValues;
    }

    /**
     * Always copies the id. A non-null logicalId argument overrides the transfer object's logical
     * id. If both are null, the logical id stays null. When setDetails is false, the original
     * value, value and lock flag stay false and changed-by stays null, and those defaults are what
     * would be written if this entry were later inserted or updated.
     */
    public Entry(MultiValueConditionEntryTO anEntryTO, String logicalId, boolean setDetails, String aChangedBy)
    {
        this.itsId = anEntryTO.getID();
        if (logicalId != null)
        {
            this.itsLogicalId = logicalId;
        }
        else
        {
            if (anEntryTO.getLogicalID() != null)
            {
                this.itsLogicalId = anEntryTO.getLogicalID();
            }
        }
        // Joins the transfer object's message field values into one string using
        // MSGFIELD_NAMES_SEPARATOR. This is the form that addEntry stores in a_mf_values and that
        // findEntry matches against.
        this.itsMsgFieldValues = BaseUtil.concatWithDelimiter(anEntryTO.getMsgFieldValues(), IMultiValueConditionConstants.MSGFIELD_NAMES_SEPARATOR);

        if (setDetails)
        {
            this.itsOriginalValue = anEntryTO.getOriginalValue();
            this.itsValue = anEntryTO.getValue();
            this.itsLocked = anEntryTO.getLocked();
            this.itsChangedBy = aChangedBy;
        }
    }

    public String getId()
    {
        return itsId;
    }

    public void setId(String aId)
    {
        this.itsId = aId;
    }

    public String getLogicalID()
    {
        return itsLogicalId;
    }

    public void setLogicalID(String aLogicalId)
    {
        this.itsLogicalId = aLogicalId;
    }

    public String getDescription()
    {
        return itsDescription;
    }

    public void setDescription(String aDescription)
    {
        this.itsDescription = aDescription;
    }

    public String getMsgFieldValues()
    {
        return itsMsgFieldValues;
    }

    public void setMsgFieldValues(String aMsgFieldValues)
    {
        this.itsMsgFieldValues = aMsgFieldValues;
    }

    public boolean getOriginalValue()
    {
        return itsOriginalValue;
    }

    public void setOriginalValue(boolean aOriginalValue)
    {
        this.itsOriginalValue = aOriginalValue;
    }

    public boolean getValue()
    {
        return itsValue;
    }

    public void setValue(boolean aValue)
    {
        this.itsValue = aValue;
    }

    public boolean getLocked()
    {
        return itsLocked;
    }

    public void setLocked(boolean aLocked)
    {
        this.itsLocked = aLocked;
    }

    public String getChangedBy()
    {
        return itsChangedBy;
    }

    public void setChangedBy(String aChangedBy)
    {
        this.itsChangedBy = aChangedBy;
    }

    /**
     * @param anSqlConn         On exist, the corresponding SQl connection.
     * @param ss                The SQL statement.
     * @param sqlPosition       Position in the statement where to start to populate the statement.
     * @return the index of the SQL statement
     * @throws java.sql.SQLException    On SQL error.
     * @throws com.ixderio.APIException API error.
     */
    public int populateStatement(SqlConnection anSqlConn, PreparedStatement ss, int sqlPosition /*starting from 1*/) throws SQLException, APIException
    {
        // Binds the logical id and then the message field values at consecutive positions, and
        // returns the next free position so the caller can keep binding. Starting at 1, it sets
        // parameters 1 and 2 and returns 3. This order must match EntryDeleteStatement in
        // deleteEntries, which is built with LOGICAL_ID followed by MF_VALUES.
        int nSqlPos = sqlPosition;
        ss.setString(nSqlPos++, getLogicalID());
        ss.setString(nSqlPos++, getMsgFieldValues());
        return nSqlPos;
    }

    private String itsId;
    private String itsLogicalId;        // act_multivalue_cond.a_logical_id
    private String itsDescription;
    private String itsMsgFieldValues;   // act_multivalue_cond.a_mf_values
    private String itsChangedBy;        // act_multivalue_cond.a_changed_by

    /**
     * These flags are plain booleans here. SqlMultiValueConditionUtils converts each one with
     * SqlConnection.fetchStringValueForBoolean before binding it as a string.
     */
    private boolean itsOriginalValue;   // act_multivalue_cond.a_orig_val
    private boolean itsValue;           // act_multivalue_cond.a_value
    private boolean itsLocked;          // act_multivalue_cond.a_locked

    private static final long serialVersionUID = 1;
}
