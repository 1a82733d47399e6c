/*
 * Persistent message-filter rule holding a description, the Java plugin instance that does the
 * filtering, and a rule type. Each getter calls get() before returning its field, and each setter
 * places the assignment between preSet() and postSet(). Validation requires a plugin whose
 * lifecycle object is a MsgFilterPluginLC. Conversion of configuration older than 8.0003 sets the
 * rule type to LOCAL.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MsgFilterRule
  extends BaseData
{
  /**
   * Typed list of rules; typedGet returns the element at the index already typed as MsgFilterRule,
   * and the constructors pass capacity or source collection on to TypedVector.
   */
  public static class VectorOf
    extends TypedVector<MsgFilterRule>
  {
    public VectorOf()
    {
    }

    public VectorOf( int aInitialCapacity )
    {
      super(aInitialCapacity);
    }

    public VectorOf( Collection<? extends MsgFilterRule> aCollection )
    {
      super(aCollection);
    }

    public MsgFilterRule typedGet( int aIndex )
    {
      return get(aIndex);
    }
  }

  private String itsDescription;

  public String getDescription()
    throws APIException
  {
    get();
    return itsDescription;
  }

  public void setDescription( String aDescription )
    throws APIException
  {
    preSet();
    itsDescription = aDescription;
    postSet();
  }

  private JavaPluginInstance itsFilterPlugin;

  public JavaPluginInstance getFilterPlugin()
    throws APIException
  {
    get();
    return itsFilterPlugin;
  }

  public void setFilterPlugin( JavaPluginInstance aFilterPlugin )
    throws APIException
  {
    preSet();
    itsFilterPlugin = aFilterPlugin;
    postSet();
  }

  private MsgFilterRuleType itsRuleType;

  public MsgFilterRuleType getRuleType()
    throws APIException
  {
    get();
    return itsRuleType;
  }

  public void setRuleType( MsgFilterRuleType aRuleType )
    throws APIException
  {
    preSet();
    itsRuleType = aRuleType;
    postSet();
  }

  static final FieldInfo itsFilterPluginInfo =
          new FieldInfo(8, FieldInfo.kDeleteCascade);

  static final FieldInfo itsRuleTypeInfo = new FieldInfo(false, true);

  public void subValidate( List<APIException> aExceptionList )
    throws APIException
  {
    super.subValidate(aExceptionList);
    // A blank filterPlugin is reported through the exception list; the plugin-type check below
    // runs only when a plugin is actually set.
    Util.validateNotIsBlank(aExceptionList, this, "filterPlugin", itsFilterPlugin, false);
    if (itsFilterPlugin != null) {
      final JavaPluginLC lPluginLC = itsFilterPlugin.getJavaPluginLC();
      // A null lifecycle object also fails this test, since instanceof is false for null; the
      // added error carries the expected class name as its argument.
      if (! (lPluginLC instanceof MsgFilterPluginLC)) {
        aExceptionList.add(new APIFieldValidateException(this, "javaPluginLC", IntegrityMessages.WRONG_PLUGIN_TYPE, new Object[] { MsgFilterPluginLC.class.getName() } ));
      }
    }
  }

  public void finishConversion( ConfigReader aReader, Map<String, Object> aMap ) throws APIException
  {
    // A negative compareVersion result marks data read from a version before 8.0003, and such
    // rules are given LOCAL explicitly; newer data keeps the rule type that was read.
    if (aReader.compareVersion("8.0003") < 0) {
      setRuleType(MsgFilterRuleType.LOCAL);
    }
  }
}
