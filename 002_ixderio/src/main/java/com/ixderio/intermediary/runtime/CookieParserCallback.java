/*
 * Collects cookies from a lax HTTP header parser through two callbacks. Each onValue call starts a
 * new CookieInfo and adds it to the list, and each onParameter call appends a name=value pair to
 * the most recent one. For a plain value such as "sid=42", name and value come from splitting at
 * the first '='. A value starting with "$Version" gets its name and value from the next parameter
 * instead. onParameter requires a prior onValue, since it writes to the current cookie.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.ws.rest.matcher.LaxHttpHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the Lax parser, used to parse the syntax and values of the cookie headers
 * of HTTP requests.
 */
public class CookieParserCallback implements LaxHttpHeaderParser.ICallback {
  
  /**
   * One cookie: the parsed name and value, plus the raw text rebuilt as the first value followed
   * by ";name=value" for each later parameter.
   */
  public static class CookieInfo {
    private String itsName;
    private String itsValue;
    private StringBuilder itsCookieValue = new StringBuilder();
    
    public CookieInfo(String firstNameAndValue) {
      itsCookieValue.append(firstNameAndValue);
    }
    
    public String getName() {
      return itsName;
    }
    
    public void setName(String name) {
      itsName = name;
    }
    
    public String getValue() {
      return itsValue;
    }
    
    public void setValue(String value) {
      itsValue = value;
    }
    
    public String getCookieValue() {
      return itsCookieValue.toString();
    }
    
    /**
     * Appends a name=value pair, separated from earlier content by ';'.
     */
    public void addNameAndValue(String name, String value) {
      // The separator is added only after existing text. For example, new CookieInfo("a=b")
      // followed by addNameAndValue("Path", "/") gives "a=b;Path=/".
      if (itsCookieValue.length() > 0) {
        itsCookieValue.append(';');
      }
      itsCookieValue.append(name).append('=').append(value);
    }
    
    @Override
    public String toString() {
      return "[CookieInfo: " + itsCookieValue + "]";
    }
  }
  
  private List<CookieInfo> itsCookieInfos = new ArrayList<CookieInfo>();
  private CookieInfo itsCurrentCookieInfo;
  /**
   * Set after a "$Version" value so that only the next parameter supplies that cookie's name and
   * value.
   */
  private boolean isNextCookieNameAndValue;
  
  /**
   * @return the cookies parsed so far
   */
  public List<CookieInfo> getCookieInfos() {
    return itsCookieInfos;
  }

  @Override
  public void onValue(String value, int valueStart, int valueEnd) {
      String fullString = value.substring(valueStart, valueEnd);
      // We have to first determine if this a special $-prefixed name or an actual cookie name.
      itsCurrentCookieInfo = new CookieInfo(fullString);
      itsCookieInfos.add(itsCurrentCookieInfo);
      if (fullString.startsWith("$Version")) {
          isNextCookieNameAndValue = true;
      } else {
          isNextCookieNameAndValue = false;
          final int equalsIndex = fullString.indexOf('=');
          // A plain value with no '=' is rejected; the CookieInfo has already been added to the
          // list, with no name or value.
          if (equalsIndex == -1) {
              throw new IllegalArgumentException("Invalid Cookie Syntax in " + fullString);
          }
          itsCurrentCookieInfo.setName(fullString.substring(0, equalsIndex));
          itsCurrentCookieInfo.setValue(fullString.substring(equalsIndex + 1));
      }
  }

  @Override
  public void onParameter(String value, int nameStart, int nameEnd,
                          int valueStart, int valueEnd) {
      String name = value.substring(nameStart, nameEnd);
      String val = value.substring(valueStart, valueEnd);
      
      itsCurrentCookieInfo.addNameAndValue(name, val);
      
      // Only the first parameter after a "$Version" value sets name and value; later parameters
      // are appended to the cookie text only.
      if (isNextCookieNameAndValue) {
          itsCurrentCookieInfo.setName(name);
          itsCurrentCookieInfo.setValue(val);
      }
      isNextCookieNameAndValue = false;
  }
}
