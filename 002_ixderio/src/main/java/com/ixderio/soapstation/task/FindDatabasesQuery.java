/*
 * Serializable set of flags deciding which DBConfig entries a database search returns, with
 * matches testing one config against them. A config matches when any enabled flag's test passes;
 * with every flag false, nothing matches.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.sql.DBType;

import java.io.Serializable;

public class FindDatabasesQuery implements Serializable {
    private boolean itsIncludeServerDB;
    private boolean itsIncludeAuditDB;
    private boolean itsIncludeEmbeddedDB;
    private boolean itsIncludeAllDBs; /*!< include all databases: server, audit, embedded 
                                           * and provisionable */
    private boolean itsIncludeProvisionableDBs;

    public boolean getIncludeServerDB() {
        return itsIncludeServerDB;
    }

    public void setIncludeServerDB( boolean includeServerDB ) {
        itsIncludeServerDB = includeServerDB;
    }

    public boolean getIncludeAuditDB() {
        return itsIncludeAuditDB;
    }

    public void setIncludeAuditDB( boolean includeAuditDB ) {
        itsIncludeAuditDB = includeAuditDB;
    }

    public boolean getIncludeEmbeddedDB() {
        return itsIncludeEmbeddedDB;
    }

    public void setIncludeEmbeddedDB( boolean includeEmbeddedDB ) {
        itsIncludeEmbeddedDB = includeEmbeddedDB;
    }

    public boolean getIncludeProvisionableDBs() {
        return itsIncludeProvisionableDBs;
    }

    /**
     * Sets the flag that getIncludeProvisionableDBs reads, despite the singular name.
     */
    public void setIncludeProvisionableDB( boolean includeProvisionableDB ) {
        itsIncludeProvisionableDBs = includeProvisionableDB;
    }

    public boolean getIncludeAllDBs() {
        return itsIncludeAllDBs;
    }

    public void setIncludeAllDBs( boolean includeAllDB ) {
        itsIncludeAllDBs = includeAllDB;
    }

    /**
     * Checks run in order and return on the first hit; includeAll returns true without reading
     * config. Provisionable means any functionality type other than OTHER, and the server and
     * audit databases are recognised only by their fixed key IDs. Example: with only
     * includeEmbeddedDB set, a DB_EMBEDDED_DERBY config returns true and any other type returns
     * false.
     */
    public boolean matches( DBConfig config ) throws APIException {
        if (getIncludeAllDBs()) {
            return true;
        }
        if (getIncludeProvisionableDBs()) {
            if (!DBFunctionalityType.OTHER.equals( config.getDBFunctionalityType() )) {
                return true;
            }
        }
        if (getIncludeEmbeddedDB()) {
            if (DBType.DB_EMBEDDED_DERBY.equals( config.getDBType() )) {
                return true;
            }
        }
        if (getIncludeServerDB()) {
            if ("Server.DBConfig".equals( config.getKeyID() )) {
                return true;
            }
        }
        if (getIncludeAuditDB()) {
            if ("Audit.DBConfig".equals( config.getKeyID() )) {
                return true;
            }
        }
        return false;
    }
}
