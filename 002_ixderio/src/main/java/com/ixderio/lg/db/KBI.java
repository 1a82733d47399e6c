/*
 * Describes a keyed metric item: a read-only key ID, key name and archiver primary key, plus a
 * unit, a description and a message field that can be read and written, with every method able to
 * throw APIException.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;

public interface KBI {
    String getKeyID() throws APIException;

    String getKeyName() throws APIException;

    String fetchArchiverPrimaryKey() throws APIException;

    String getUnit() throws APIException;

    void setUnit(String x) throws APIException;

    String getDescription() throws APIException;

    void setDescription(String x) throws APIException;

    MsgField getMsgField() throws APIException;

    void setMsgField(MsgField x) throws APIException;
}
