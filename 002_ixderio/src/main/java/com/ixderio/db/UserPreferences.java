/*
 * Holds one user's preference record: a list of UserProperty entries and a last-accessed UI date,
 * under a key derived from the record's name. Getters call get() before returning a field, and
 * setters wrap each assignment in preSet() and postSet(). The key is the "UserPreferences." prefix
 * followed by the name after Util.filterKeyID. Validation demands that keyID equal that derived
 * key. finishConversion rewrites the key for data read from versions before 7.0001 so such records
 * pass that check.
 */
package com.ixderio.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.util.UserPrefsHelper;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stores preferences of a user
 * 
 */
public class UserPreferences extends BaseData {
  public static class VectorOf
    extends TypedVector<UserPreferences>
  {
    public VectorOf() {}
    
    public VectorOf(int capacity) {
      super(capacity);
    }

    public VectorOf(Collection<? extends UserPreferences> pCollection) {
      super(pCollection);
    }

    public UserPreferences typedGet(int i) {
      return get(i);
    }
  }
  
  /**
   * Descriptor for the properties list; it names itsUserPref, the owner field in UserProperty,
   * whose own descriptor names itsProperties back.
   */
  static final FieldInfo itsPropertiesInfo = new FieldInfo("itsUserPref", 8, FieldInfo.kDeleteCascade);

  protected UserProperty.VectorOf itsProperties;

  public UserProperty.VectorOf getProperties() throws APIException {
    get();
    return itsProperties;
  }
  
  public void setProperties(UserProperty.VectorOf pProperties) throws APIException {
    preSet();
    itsProperties = pProperties;
    postSet();
  }
  

  protected Long itsLastAccessedUiDate;
  
  public Long getLastAccessedUiDate() throws APIException {
    get();
    return itsLastAccessedUiDate;
  }

  public void setLastAccessedUiDate(Long aLastAccessedUiDate) throws APIException {
    preSet();
    itsLastAccessedUiDate = aLastAccessedUiDate;
    postSet();
  }
  
  /**
   * Feeds the current user's prefs name, the same value computeNameForCurrentUser returns, through
   * computeKey.
   */
  public static String computeKeyForCurrentUser() throws APIException {
    return computeKey(UserPrefsHelper.getUserPrefsName());
  }

  public static String computeNameForCurrentUser() {
    return UserPrefsHelper.getUserPrefsName();
  }

  public static String computeKey(String pName) throws APIException {
    return "UserPreferences." + Util.filterKeyID(pName, true);
  }
  
  public UserPreferences() {
    _setIsPublished(true);
  }

  protected void subValidate(List<APIException> pExceptions) throws APIException {
    super.subValidate(pExceptions);
    Util.validateNotIsBlank(pExceptions, this, "keyName", getKeyName(), false);
    // Rejects a record whose keyID differs from the key recomputed from its keyName, so renaming a
    // record means setting the matching keyID as well.
    Util.validateOneOf(pExceptions, this, "keyID", itsKeyID, false, new Object[] {computeKey(itsKeyName)});
  }
  
  public boolean affectsProvisioning() throws APIException {
    return false;
  }
  
  /**
   * Recomputes the key ID from the key name for data older than version 7.0001.
   */
  public void finishConversion(ConfigReader pReader, Map<String,Object> pTempCache) throws APIException
  {
    super.finishConversion(pReader, pTempCache);
    if (pReader.compareVersion("7.0001")<0) {
      setKeyID(computeKey(itsKeyName));
    }
  }
}
