/*
 * Serializable carrier for the settings of a database query: the configuration key, an
 * audit-records flag, SQL operation rules and field names.
 */
package com.ixderio.soapstation.task;

import com.ixderio.VectorOfString;
import com.ixderio.sql.Record;

import java.io.Serializable;

public class CreateDatabaseQueryTO implements Serializable {
    /**
     * No setter validates or copies its argument; each getter returns the stored reference.
     */
    private String     itsDBConfigKeyID;
    private boolean    itQueriesAuditRecords;
    private Record.SqlOperation.VectorOf itsRules;
    private VectorOfString     itsFields;

    public String getDBConfigKeyID() {
        return itsDBConfigKeyID;
    }
    public void setDBConfigKeyID(String anID) {
        itsDBConfigKeyID = anID;
    }
    
    public boolean getQueriesAuditRecords() {
        return itQueriesAuditRecords;
    }
    public void setQueriesAuditRecords(boolean aIsLogger) {
        itQueriesAuditRecords = aIsLogger;
    }

    public Record.SqlOperation.VectorOf getRules() {
        return itsRules;
    }
    public void setRules(Record.SqlOperation.VectorOf someRules) {
        itsRules = someRules;
    }

    public VectorOfString getFields() {
        return itsFields;
    }
    public void setFields(VectorOfString someFields) {
        itsFields = someFields;
    }
}
