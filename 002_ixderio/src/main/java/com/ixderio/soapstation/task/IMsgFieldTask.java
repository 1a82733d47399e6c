/*
 * Declares the message-field task (create, update, delete, list and find by id) and nests a Stub
 * that satisfies the interface with fixed results. The Stub does no work: create, list and find
 * return null, and update and delete do nothing. Code that runs against the Stub must therefore
 * accept null where an implementation would return data.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.lg.db.MsgField;

public interface IMsgFieldTask extends ITask {

    // msg field related methods

    public String createMsgField(MsgField msgField) throws APIException;

    public void updateMsgField(MsgField msgField) throws APIException;

    public void deleteMsgField(String id) throws APIException;

    public MsgField.VectorOf enumMsgFields() throws APIException;

    public MsgField findMsgField(String id) throws APIException;

    /**
    * <p>
    * Default stub for this task.
    * </p>
    */
    public static class Stub extends RMIUnicastRemoteObject implements IMsgFieldTask {
            
        /* (non-Javadoc)
         * @see com.ixderio.soapstation.task.IMsgFieldTask#createMsgField(com.ixderio.lg.db.MsgField)
         */
        public String createMsgField(MsgField msgField) throws APIException {
            // No id is produced; the argument is ignored.
            return null;
        }

        /* (non-Javadoc)
         * @see com.ixderio.soapstation.task.IMsgFieldTask#updateMsgField(com.ixderio.lg.db.MsgField)
         */
        public void updateMsgField(MsgField msgField) throws APIException {
        }

        /* (non-Javadoc)
         * @see com.ixderio.soapstation.task.IMsgFieldTask#deleteMsgField(java.lang.String)
         */
        public void deleteMsgField(String id) throws APIException {
        }

        /* (non-Javadoc)
         * @see com.ixderio.soapstation.task.IMsgFieldTask#enumMsgFields()
         */
        public MsgField.VectorOf enumMsgFields() throws APIException {
            // Returns null rather than an empty vector, so a caller iterating the result must
            // check for null first.
            return null;
        }

        /* (non-Javadoc)
         * @see com.ixderio.soapstation.task.IMsgFieldTask#findMsgField(java.lang.String)
         */
        public MsgField findMsgField(String field) throws APIException {
            // The lookup argument is ignored and the result is always null.
            return null;
        }
    }
}
