/*
 * Persistent settings object that keeps a reference to the default message-filter rule, read
 * through get() and written between preSet() and postSet().
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

public class MsgFilterSettings
  extends BaseData
{
  /**
   * Constant identifier string published for this settings type.
   */
  public static final String KEY_ID = "MsgFilterSettings_KEY_ID";

  private MsgFilterRule itsDefaultRule;

  public MsgFilterRule getDefaultRule()
    throws APIException
  {
    get();
    return itsDefaultRule;
  }

  public void setDefaultRule( MsgFilterRule aDefaultRule )
    throws APIException
  {
    preSet();
    itsDefaultRule = aDefaultRule;
    postSet();
  }
}
