/*
 * Gives a security plugin its initialization data: the class loader, the validate-prerequisites
 * flag and its settings, with this object serving as its own ISettings. A setting lookup answers
 * the two reserved keys PLUGIN_KEYID and PLUGIN_NAME from constructor values and searches the
 * plugin property list for any other key. getDecryptedSetting builds on getSetting and returns the
 * clear value of an EncryptedString.
 */
package com.ixderio.soapstation.security.plugin;

import com.ixderio.config.EncryptedString;
import com.ixderio.config.Property;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.ISettings;

import java.util.List;

public class SecurityPluginInitializeContext
    implements IInit.IInitContext, ISettings
{
  private String itsPluginName;
  private String itsPluginKeyID;
  private List<PluginProperty> itsSettings;
  private ClassLoader itsClassLoader;
  private boolean itsValidatePrerequisites;

  public SecurityPluginInitializeContext(String pluginName, String pluginKeyID,
                                         List<PluginProperty> props, ClassLoader classLoader,
                                         boolean validatePrerequisites)
  {
    itsSettings = props;
    itsPluginName = pluginName;
    itsPluginKeyID = pluginKeyID;
    itsClassLoader = classLoader;
    itsValidatePrerequisites = validatePrerequisites;
  }

  public ISettings getSettings()
  {
    // Returns this, so settings reads go to getSetting below.
    return this;
  }

  public ClassLoader getClassLoader()
  {
    return itsClassLoader;
  }

  public boolean validatePrerequisites()
  {
    return itsValidatePrerequisites;
  }

  public Object getSetting(String key)
      throws Exception
  {
    if ("PLUGIN_KEYID".equals(key))
    {
      return itsPluginKeyID;
    }
    else if ("PLUGIN_NAME".equals(key))
    {
      return itsPluginName;
    }
    else
    {
      return Property.findValue(itsSettings, key);
    }
  }

  public Object getDecryptedSetting(String key)
      throws Exception
  {
    // The cast throws ClassCastException when the stored setting is not an EncryptedString; a null
    // setting gives null.
    EncryptedString encodedValue = (EncryptedString)getSetting(key);
    return (encodedValue == null)? null : encodedValue._getClearValue();
  }
}
