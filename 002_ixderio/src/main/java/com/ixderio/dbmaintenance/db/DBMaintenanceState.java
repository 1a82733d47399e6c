/*
 * Builds the starting database-maintenance record: createInitialState makes a MaintenanceState
 * subtype, fixes its key ID and key name to this class's constants, sets the status to NEVER_RUN,
 * and marks it published before returning it.
 */
package com.ixderio.dbmaintenance.db;

import com.ixderio.APIException;

public class DBMaintenanceState extends MaintenanceState
{
   public static final String KEY_ID = "DBMaintenanceState.KeyID";
   public static final String KEY_NAME = "DBMaintenanceState";
   
   public static DBMaintenanceState createInitialState() throws APIException
   {
      DBMaintenanceState state;

      // Create a state object with KEY_ID.
      state = new DBMaintenanceState();
      state.setKeyID(KEY_ID);
      state.setKeyName(KEY_NAME);

      // Initialize state object.
      state.setStatus(MaintenanceStatusType.NEVER_RUN);
      state._setIsPublished(true);

      return state;
   }

}
