/*
 * Stores per-user preferences and named properties in the shared design configuration store, keyed
 * by values computed for the current user. A property is found by querying with a template tied to
 * the current user's preferences key. A new property is added by sending it with that user's
 * preferences, which are created on demand. setUserPreferences stamps the current user's key and
 * name on any object it stores, so every write lands in the caller's own record.
 */
package com.ixderio.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.config.BaseData;
import com.ixderio.db.UserPreferences;
import com.ixderio.db.UserProperty;
import com.ixderio.soapstation.task.BaseTask;
import com.ixderio.util.Shared;

import java.util.Calendar;

public class UserTask extends BaseTask
  implements IUserTask
{
  public UserTask()
    throws APIException
  {
    super(false);
  }

  public String setUserProperty(String propName, Object value)
    throws APIException
  {
    // The outcomes are: absent with a null value writes nothing and returns null; absent with a
    // value adds the property; present with a null value deletes it and returns null; present with
    // a different value updates it; an equal value causes no write.
    UserProperty property = getUserProperty(propName);
    if (property == null) {
      if (value == null) {
        return null;
      }
      property = new UserProperty(propName, value);
      property.generateKey();
      UserPreferences preferences = getUserPreferences(true);
      // The preferences are sent with a vector holding only the new property, with the vector-add
      // flag set, rather than with their full property list.
      preferences._setVectorAdd(true);
      preferences.setProperties(new UserProperty.VectorOf());
      preferences.getProperties().add(property);
      setUserPreferences(preferences);
    } else {
      if (value == null) {
        Shared.designConfigMgr().delete(property.getKeyID());
        return null;
      }
      if (!BaseUtil.equals(value, property.getValue())) {
        property.setValue(value);
        Shared.designConfigMgr().put(property);
      }
    }
    return property.getKeyID();
  }

  UserPreferences createUserPreferencesObject() throws APIException
  {
    UserPreferences preferences;
    // On the server edition, a server-specific subclass is loaded by class name. Its last UI
    // access date is set to midnight of the current day in the default time zone, in milliseconds.
    if (ProductInfo.isIxderioServer()) {
      preferences = (UserPreferences)BaseUtil.newInstance("com.ixderio.lg.server.db.ServerUserPreferences");
      // start of the current day
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(12, 0);
      calendar.set(13, 0);
      calendar.set(14, 0);
      preferences.setLastAccessedUiDate(new Long(calendar.getTimeInMillis()));
      return preferences;
    }

    preferences = new UserPreferences();

    return preferences;
  }

  public UserProperty getUserProperty(String propName) throws APIException {
    UserProperty result = null;
    if (BaseUtil.isBlank(propName)) {
      throw new APIInvalidParamException("propName", "<<blank>>");
    }
    // Only the key is set on this preferences object; it acts as the owner in the query template.
    // The first match is returned, or null when there is none.
    UserPreferences preferences = new UserPreferences();
    preferences.setKeyID(UserPreferences.computeKeyForCurrentUser());
    UserProperty template = new UserProperty(propName, null);
    template.setUserPref(preferences);
    BaseData.VectorOf found = Shared.designConfigMgr().find(template);
    if (!BaseUtil.isBlank(found)) {
      result = (UserProperty)found.get(0);
    }
    return result;
  }

  public UserPreferences getUserPreferences(boolean create) throws APIException
  {
    String key = UserPreferences.computeKeyForCurrentUser();
    UserPreferences preferences = (UserPreferences)Shared.designConfigMgr().findByKey(key);
    // When the preferences are missing and create is true, the new object is stored and then read
    // back by key, so the caller gets the stored instance. With create false, the result may be
    // null.
    if ((create) && (preferences == null)) {
      preferences = createUserPreferencesObject();
      setUserPreferences(preferences);
      preferences = (UserPreferences)Shared.designConfigMgr().findByKey(key);
    }
    return preferences;
  }

  public String setUserPreferences(UserPreferences preferences) throws APIException {
    if (BaseUtil.isBlank(preferences)) {
      throw new APIInvalidParamException("pref", "<<blank>>");
    }
    // Name and key are always overwritten with the current user's values, whatever the caller had
    // set.
    preferences.setKeyName(UserPreferences.computeNameForCurrentUser());
    preferences.setKeyID(UserPreferences.computeKeyForCurrentUser());
    return Shared.designConfigMgr().put(preferences);
  }
}
