/*
 * Declares the remote task contract for reading and writing the current user's preferences and its
 * named properties. UserTask implements it against the shared design configuration store.
 */
package com.ixderio.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.db.UserPreferences;
import com.ixderio.db.UserProperty;

public abstract interface IUserTask extends ITask
{
  public abstract UserPreferences getUserPreferences(boolean create)
    throws APIException;

  public abstract String setUserPreferences(UserPreferences preferences)
    throws APIException;

  public abstract UserProperty getUserProperty(String propName)
    throws APIException;

  public abstract String setUserProperty(String propName, Object value)
    throws APIException;
}
