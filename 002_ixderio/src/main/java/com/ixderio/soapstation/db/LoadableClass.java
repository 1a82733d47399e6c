/*
 * Extends a loadable class definition with per-class plugin settings and an invalid message; a
 * non-blank message marks the plugin disabled and blocks instance creation. Validation and
 * conversion both try to create an instance while the message is blank. A failure there becomes a
 * field error during validation, but is written into the message during conversion. Instances
 * implementing IInit are initialised with the settings under the definition's class loader.
 * Instances implementing IPluginInfo are queried for a key and named features, and the answer is
 * cached unless a refresh is forced. Settings whose keys begin with the classpath prefix are
 * packed into jars added to a copy of the loader environment.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.classloader.JarContent;
import com.ixderio.classloader.LoadableClassDefinition;
import com.ixderio.config.Blob;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.plugin.SettingsImpl;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.plugin.inproc.ISettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

public class LoadableClass extends LoadableClassDefinition
{
   public static final String SETTINGS = "SETTINGS";
   public static final Class<?>[] DEPENDENCIES = new Class[] { SecurityPluginLC.class, JavaPluginLC.class };

   public static class VectorOf extends TypedVector<LoadableClass>
   {
      public VectorOf()
      {
         super();
      }

      public VectorOf(int pCapacity)
      {
         super(pCapacity);
      }

      public VectorOf(Collection<? extends LoadableClass> pCollection)
      {
         super(pCollection);
      }

      public LoadableClass typedGet(int pIndex)
      {
         return get(pIndex);
      }
   }
   
   /** 
    * type: com.ixderio.db.PluginProperty 
    */
   protected PluginProperty.VectorOf itsClassSettings;
   public static final FieldInfo itsClassSettingsInfo = new FieldInfo(8);

   /**
    * Every getter here calls get() before reading its field, and every setter brackets the
    * assignment with preSet() and postSet().
    */
   public final PluginProperty.VectorOf getClassSettings() throws APIException
   {
      get();
      return itsClassSettings;
   }
   public final void setClassSettings(PluginProperty.VectorOf pClassSettings) throws APIException
   {
      preSet();
      itsClassSettings = pClassSettings;
      postSet();
   }

   /** 
    * type: java.lang.String 
    */
   protected String itsInvalidMsg;
   
   public final String getInvalidMsg() throws APIException
   {
      get();
      return itsInvalidMsg;
   }
   public final void setInvalidMsg(String pInvalidMsg) throws APIException
   {
      preSet();
      itsInvalidMsg = pInvalidMsg;
      postSet();
   }
   
   /**
    * Goes through getInvalidMsg, so get() runs first; any non-blank message, including one stored
    * by finishConversion, counts as disabled.
    */
   public final boolean fetchPluginIsDisabled() throws APIException
   {
      return !BaseUtil.isBlank(getInvalidMsg());
   }
 
   /**
    * Creates an instance only while the plugin isn't disabled. Any Throwable, errors included, is
    * added to the list as a failure on the "classSettings" field, naming the class, instead of
    * being thrown.
    */
   protected void subValidate(List<APIException> aErrors) throws APIException
   {
      super.subValidate(aErrors);
      try
      {
         if (Util.isBlank(itsInvalidMsg))
            newInstance();
      } catch (Throwable ex)
      {
         aErrors.add(new APIFieldValidateException(this,
                  "classSettings", IntegrityMessages.FAILED_TO_INSTANCIATE_LOADABLECLASS,
                  new Object[] { getClassName() }, ex));
      }
   }
   
   /* plugin plumbing */
   public static final String CLASSPATH_SETTING_PREFIX = "_CLASSPATH_";
   /**
    * Filled only by non-forced calls to _getPluginInfo; transient, so it is not kept when the
    * object is serialized.
    */
   private transient PluginInfoContextImpl itsPluginInfo;
   
   /**
    * Non-static, so getClassLoader returns the enclosing definition's itsClassLoader as it is at
    * call time.
    */
   private class InitContextImpl implements IInit.IInitContext 
   {
      private final PluginProperty.VectorOf itsSettings;
      private final boolean itsValidatePrerequisites;
      
      private InitContextImpl(PluginProperty.VectorOf pSettings, boolean checkDependencies)
      {
         itsSettings = pSettings;
         itsValidatePrerequisites = checkDependencies;
      }
      
      public ISettings getSettings()
      {
         // Each call wraps the same settings vector in a new SettingsImpl.
         return new SettingsImpl(itsSettings);
      }

      public ClassLoader getClassLoader()
      {
         return itsClassLoader;
      }

	public boolean validatePrerequisites() {
		return itsValidatePrerequisites;
	}
   }
      
   /**
    * Collects what a plugin reports about itself: the key from setKey and features from
    * setFeature. setVersion discards its value, and hasOnlyClassSettings always answers true.
    */
   private static class PluginInfoContextImpl implements IPluginInfo.IPluginInfoContext
   {
      PluginProperty.VectorOf itsSettings;
      String itsKey;
      Map<String,Object> itsFeatures;
      
      private PluginInfoContextImpl(PluginProperty.VectorOf pSettings)
      {
         itsSettings = pSettings;
      }
      
      public ISettings getSettings()
      {
         return new SettingsImpl(itsSettings);
      }
      
      public boolean hasOnlyClassSettings()
      {
         return true;
      }
 
      public void setKey(String pKey)
      {
          itsKey = pKey;
      }

	public void setVersion(String pVersion) {
	}
 
      public void setFeature(String pName, Object pValue)
      {
         // The map is created on the first feature, so it stays null when the plugin reports none;
         // propertyValue checks for that null.
         if(itsFeatures == null)
            itsFeatures = new HashMap<String,Object>();
         itsFeatures.put(pName, pValue);
      }
   }
   
   /**
    * To initialize the plugin instance
    * The instance may have an IInit interface.
    */
   public final void initPluginInstance(Object pInstance) throws APIException
   {
      // Uses the stored class settings and does not ask the plugin to check prerequisites.
      initPluginInstance(pInstance, getClassSettings());
   }

   public final void initPluginInstance(Object pInstance, PluginProperty.VectorOf pSettings) throws APIException
   {
      initPluginInstance(pInstance, pSettings, false);
   }

   public final void initPluginInstance(Object pInstance, PluginProperty.VectorOf pSettings, boolean checkDependencies) throws APIException
   {
      // Instances that don't implement IInit are left as they are, without error.
      if (!(pInstance instanceof IInit))
         return;
      
      // init runs with this definition's loader as the current class loader. The finally block
      // restores the previous one even when init throws. Exceptions are wrapped as PLUGIN_INIT_EX,
      // while Errors pass through unwrapped.
      ClassLoader orig = DynamicClassLoader.setAsCurrent(_getClassLoader());
      try
      {
         ((IInit)pInstance).init(new InitContextImpl(pSettings, checkDependencies));
      } catch (Exception ex)
      {
         throw new APIException(ex, ApplicationMessages.PLUGIN_INIT_EX);
      } finally
      {
         DynamicClassLoader.restoreClassLoader(orig);
      }
   }
   
   public final Object propertyValue(String pKey) throws APIException
   {
      // No refresh, so after the first call this reads the cached plugin info.
      return propertyValue(false, pKey, getClassSettings());
   }

   public final Object propertyValue(String pKey, PluginProperty.VectorOf pSettings) throws APIException
   {
      // Always re-queries the plugin with the given settings, and the result is not cached, so it
      // never replaces the info built from the stored settings.
      return propertyValue(true, pKey, pSettings);
   }

   /**
    * Returns null both when the plugin reported no features and when the key is absent.
    */
   private Object propertyValue(boolean pRefresh, String pKey, PluginProperty.VectorOf pSettings) throws APIException
   {
      PluginInfoContextImpl pi = _getPluginInfo(pRefresh, pSettings);
      Map features = pi.itsFeatures;
      if (features == null)
         return null;
      return features.get(pKey);
   }
   
   /**
    * Returns the key the plugin reports about itself, always querying the plugin
    * with the stored class settings.
    */
   public final String _getKeyFromPluginInfo() throws APIException
   {
      PluginInfoContextImpl pi = _getPluginInfo(true, getClassSettings());
      return pi.itsKey;
   }
   
   /**
    * A forced call builds fresh info from pSettings and doesn't store it. A non-forced call builds
    * and stores info only while the cache is empty; after that it returns the cache and ignores
    * pSettings. Example: propertyValue("a") then propertyValue("b") create one plugin instance in
    * total.
    */
   protected final PluginInfoContextImpl _getPluginInfo(boolean pForceRefresh, PluginProperty.VectorOf pSettings) throws APIException
   {
      if( pForceRefresh || itsPluginInfo == null)
      {
         PluginInfoContextImpl pi = new PluginInfoContextImpl(pSettings);
         
         // Each rebuild makes a new instance, so a disabled plugin throws PLUGIN_DISABLED here. An
         // instance that isn't IPluginInfo leaves the info with a null key and null features, and
         // that empty info is still cached.
         Object instance = newPluginInstance();
         if(instance instanceof IPluginInfo)
         {
            // The query runs with itsClassLoader as the current loader, and the finally block
            // restores the previous one. Exceptions are rethrown as INTERCEPTOR_FAILED_CREATE,
            // naming the key and the instance's class.
            ClassLoader orig = DynamicClassLoader.setAsCurrent(itsClassLoader);
            try
            {
               ((IPluginInfo)instance).getPluginInfo(pi);
            } catch (Exception ex)
            {
               throw new APIException(ex, PluginMessages.INTERCEPTOR_FAILED_CREATE,
                              new Object[]{itsKeyName, instance.getClass().getName()});
            } finally
            {
               DynamicClassLoader.restoreClassLoader(orig);
            } 
         }  
         
         if(!pForceRefresh)
            itsPluginInfo = pi;
         
         return pi;   
      }
      
      return itsPluginInfo;
   }
  
   
   public final Object newPluginInstance() throws APIException
   {
      // Reads the field directly rather than through getInvalidMsg; the thrown error carries the
      // key name and the stored message.
      if(BaseUtil.isBlank(itsInvalidMsg))
         return super.newPluginInstance();
      throw new APIException(ApplicationMessages.PLUGIN_DISABLED, new Object[]{itsKeyName, itsInvalidMsg});
   }
  
   /**
    * Returns getEnvironment() itself when no setting has the classpath prefix. Example: a setting
    * keyed "_CLASSPATH_util" yields a jar named "util.jar" whose single entry "util" holds the
    * setting's bytes.
    */
   public final DynamicClassLoaderEnvironment computeClassLoaderEnvironment() throws APIException
   {   
      DynamicClassLoaderEnvironment augEnv = null;
      for (Iterator i = BaseUtil.iterator(getClassSettings()); i.hasNext(); )
      {
         PluginProperty prop = (PluginProperty) i.next();
         if (prop.getKeyName().startsWith(CLASSPATH_SETTING_PREFIX))
         {
             String jarName = prop.getKeyName().substring(CLASSPATH_SETTING_PREFIX.length());
             try
             {
                 // The setting's value must be the raw byte array. The extra 256 bytes of initial
                 // capacity leave room for the jar's headers.
                 byte[] bytes = (byte[])prop.getValue();
                 ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length + 256);
                 JarOutputStream jarOS = new JarOutputStream(bos);
                 JarEntry entry = new JarEntry(jarName);
                 entry.setMethod(JarEntry.DEFLATED); 
                 jarOS.putNextEntry(entry);
                 jarOS.write(bytes);           
                 jarOS.closeEntry();
                 jarOS.flush();
                 // The stream must be closed before bos.toByteArray() below, so that the archive's
                 // closing records are in the bytes.
                 jarOS.close();
                 
                 // The augmented environment is built once, on the first classpath setting, as a
                 // copy with its key ID cleared, so the environment returned by getEnvironment()
                 // is not modified.
                 if (augEnv == null)
                 {
                     if (getEnvironment() == null)
                         augEnv = new DynamicClassLoaderEnvironment();
                     else
                     {
                         augEnv = getEnvironment().copy();
                         augEnv.setKeyID(null); 
                     }

                     if (augEnv.getJars() == null)
                         augEnv.setJars(new JarContent.VectorOf());
                 }
                 JarContent jar = new JarContent();
                 jar.setName(jarName + ".jar");
                 jar.setData(new Blob(bos.toByteArray()));
                 augEnv.getJars().add(jar);
             } 
             catch (IOException ex)
             {
                 // I/O failures while building the jar surface as APIIOException.
                 throw new APIIOException(ex);
             }
         }
      }        
      return (augEnv!=null) ? augEnv : getEnvironment();               
   }
   
   /**
    * A failed instance creation doesn't stop conversion. It is logged, and the message text with
    * its id, ".", and the exception's string is stored in itsInvalidMsg, which disables the
    * plugin.
    */
   public void finishConversion(ConfigReader pReader, Map<String, Object> pContext)
         throws APIException
   {
      super.finishConversion(pReader, pContext);
      try
      {
         if (Util.isBlank(itsInvalidMsg))
            newInstance();
      } catch (Throwable ex)
      {
         Log.log(IntegrityMessages.PLUG_CONVERSION_FAILED, ex);
         itsInvalidMsg = IntegrityMessages.PLUG_CONVERSION_FAILED.textWithId() + "." + ex; 
      }
   }
}
