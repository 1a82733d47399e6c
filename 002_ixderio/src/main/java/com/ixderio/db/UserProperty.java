/*
 * Defines one named preference value, owned by a UserPreferences record through the itsUserPref
 * field. Validation requires a non-blank key name and rejects a value that is a String[].
 * finishConversion turns a String[] value read from data older than version 6.1101 into a
 * VectorOfString, so such data passes that check.
 */
package com.ixderio.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Property;
import com.ixderio.config.Util;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A name-value pair for a user-specific preference
 * UserPreferences hold many of these
 * 
 */
public class UserProperty extends Property{
  public static class VectorOf
    extends TypedVector<UserProperty>
  {
    public VectorOf() {}

    public VectorOf(int capacity) {
      super(capacity);
    }

    public VectorOf(Collection<? extends UserProperty> pCollection) {
      super(pCollection);
    }

    public UserProperty typedGet(int i) {
      return get(i);
    }
  }
  
  /**
   * Descriptor for the owner link; it names itsProperties, the list field in UserPreferences that
   * holds these entries.
   */
  static final FieldInfo itsUserPrefInfo = new FieldInfo("itsProperties");

  /**
   * Value types refused by subValidate; String[] is the only entry, the form that finishConversion
   * converts away for older data.
   */
  private static final Class<?>[] INVALID_CLASSES = new Class<?>[] {
    String[].class
  };

  protected UserPreferences itsUserPref;
            
  public UserPreferences getUserPref() throws APIException {
    get();
    return itsUserPref;
  }
   
  public void setUserPref(UserPreferences aUserPref) throws APIException {
    preSet();
    itsUserPref = aUserPref;
    postSet();
  }

  public UserProperty() {
  }
  
  public UserProperty(String pKeyName, Object pValue) {
    super(pKeyName, pValue);
  }

  protected void subValidate(List<APIException> pExceptions) throws APIException {
    super.subValidate(pExceptions);
    Util.validateNotIsBlank(pExceptions, this, "keyName", getKeyName(), false);
    // Checks the value's runtime type against INVALID_CLASSES, so a String[] value set after
    // loading still fails validation.
    Util.validateNotInstanceOf(pExceptions, this, "value", getValue(), true, INVALID_CLASSES);    
  }
  
  public boolean affectsProvisioning() throws APIException {
    return false;
  }

  /**
   * Convert String[] to VectorOfString
   */
  public void finishConversion(ConfigReader pReader, Map<String,Object> pTempCache) throws APIException
  {
    super.finishConversion(pReader, pTempCache);
    if (pReader.compareVersion("6.1101")<0) {
      Object v = getValue();
      if (v instanceof String[]) {
        // Arrays.asList keeps the array's element order, so the vector holds the strings in the
        // order they were stored.
        setValue(new VectorOfString(Arrays.asList((String[])v)));
      }
    }
  }
}
