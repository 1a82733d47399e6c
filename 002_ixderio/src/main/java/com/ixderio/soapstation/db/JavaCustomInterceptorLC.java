/*
 * Loadable-class record for custom Java interceptors that refines the parent class's payload
 * decision, delete check and legacy conversion. A global capture setting can force payload use.
 * Deletion is refused while any custom interceptor behavior refers to this class. Loading an
 * old-format database re-encrypts a value embedded in the SETTINGS class property, but only for
 * two specific key IDs.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.AnalyzerCommonSettings;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.db.PluginProperty;
import com.ixderio.soapstation.security.sso.SiteMinderCustomInterceptor;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

public final class JavaCustomInterceptorLC extends JavaInterceptorLC
{
	public static final class VectorOf extends TypedVector<JavaCustomInterceptorLC>
	{
		public VectorOf()
		{
			super();
		}

		/**
		 * Constructs a new, empty vector of the specified initial capacity.
		 *
		 * @param pInitialSize int - the initial number of elements allotted to the vector
		 */
		public VectorOf(int pInitialSize)
		{
			super(pInitialSize);
		}

		public VectorOf(Collection<? extends JavaCustomInterceptorLC> pMembers)
		{
			super(pMembers);
		}

		public JavaCustomInterceptorLC typedGet(int index)
		{
			return get(index);
		}
	}

    @Override
    final boolean usesPayload(PluginProperty.VectorOf theInitSettings)
            throws APIException {
        
       // When the common analyzer setting says to always capture payloads for plugins, that
       // setting overrides whatever the class settings say.
       if (AnalyzerCommonSettings.ALWAYS_CAPTURE_PAYLOAD_FOR_PLUGINS.isTrue())
            return true;
        else
            return super.usesPayload(theInitSettings);
    }

	@Override
	protected final void doCanDelete() throws APIException
	{
		// A non-blank result from inUseBy means some JavaCustomInterceptorBehavior still refers to
		// this class, so deletion is refused before the parent's own checks run.
		if (!Util.isBlank((JavaCustomInterceptorBehavior)inUseBy(JavaCustomInterceptorBehavior.class)))
		{
			throw new APIException(IntegrityMessages.CANT_DELETE_JAVA_PLUGIN_INTERCEPTOR, new Object[] { getKeyName() });
		}

		super.doCanDelete();
	}

	@Override
	public final void finishConversion(ConfigReader aFmtVers, Map<String,Object> aMap) throws APIException
	{
		super.finishConversion(aFmtVers, aMap);

		// When loading a 5.0 configuration, re-encrypt the PBE-encrypted value
		// inside the SETTINGS property with the current cryptor
		if (aFmtVers.isLoading50DB() && (itsKeyID.equals(SiteMinderCustomInterceptor.KEY_ID) 
				|| itsKeyID.equals("TxMinderCustomInterceptor_KEY_ID")))
		{
			PluginProperty.VectorOf classSettings = getClassSettings();
			String settings = (String)PluginProperty.findValue(classSettings, "SETTINGS");
			// A blank SETTINGS value means there is nothing to re-encrypt, so conversion ends
			// here.
			if(Util.isBlank(settings))
				return;
			
	        /* the last 7 characters serve as the separator */
	        String endTag = settings.substring(settings.length() - 7, 
	        		settings.length());
	         	        
	        /* the PBE-encrypted value follows the first separator */
	        Pattern endTagPattern = Pattern.compile(endTag);
	        // Worked example: if SETTINGS is laid out as P + T + K + T, where T is its last 7
	        // characters, splitting on T yields [P, K], so tmp[1] is the encrypted value K.
	        String tmp[] = endTagPattern.split(settings);
	        String sysLicenseKey = tmp[1]; 
	        
	        /* replace it with the value encrypted by the current cryptor */    
	        String pbeValue= aFmtVers.decryptPBE(sysLicenseKey, true);
	        String encryptedValue = aFmtVers.getCryptor().encrypt(pbeValue);

	        // Rebuilding around the first occurrence of K keeps everything else intact: prefix is
	        // P + T and postfix is T, giving P + T + encrypt(decrypt(K)) + T.
	        int index = settings.indexOf(sysLicenseKey);
	        String prefix = settings.substring(0, index); 
	        String licenseXml = prefix + encryptedValue;	     
	        
	        /* add postfix */
	        String postfix = settings.substring(index + sysLicenseKey.length()); 
	        licenseXml += postfix;
	        	        
	        // setPair returns the updated vector, which is stored back through setClassSettings so
	        // the change goes through the normal setter.
	        classSettings = PluginProperty.setPair(classSettings, "SETTINGS", licenseXml);
	        setClassSettings(classSettings);       
		}
	}
	
    @Override
    protected final Object pluginRequiresPayload(PluginProperty.VectorOf theSettings)
            throws APIException {
        // The plugin's own answer to whether it needs the payload is read from the
        // _REQUIRES_PAYLOAD setting.
        return propertyValue("_REQUIRES_PAYLOAD",theSettings);
    }
}
