/*
 * Builds the name under which the current user's UI preferences are stored.
 */
package com.ixderio.util;

import com.ixderio.AccessControlState;
import com.ixderio.servlet.UiHttpHeadersFilter;

public class UserPrefsHelper
{
  public static String getUserPrefsName()
  {
    String uiPrefsSpace = UiHttpHeadersFilter.getHeader("X-Ixderio-UI-Prefs-Space");
    String userPrefsName = AccessControlState.getUserName();
    if(uiPrefsSpace == null)
    {
      return userPrefsName;
    }
    else
    {
      // For example, space "ops" and user "u1" give "ops-u1".
      return uiPrefsSpace + '-' + userPrefsName;
    }
  }
}
