/*
 * Holds the SelectAccess settings as strings plus an SSOReplyMessageConfig. instanceToString
 * validates the object, then writes five of its fields joined by the default separator, and
 * instanceFromString splits on that same separator to rebuild them. The listener and the separator
 * are not written, so after a round trip they come back as a null listener and the default
 * separator. clone also copies the message config, and equals compares the inherited settings
 * together with all seven fields.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIValidateException;

import java.util.List;
import java.util.Vector;

/**
 * This is a data transfer object that stores the SelectAccess configuration.
 */

public class SelectAccessConfig extends ConfigData {
	public static final String NONE_KEY_ID = "CONSTANTS_NONE_KEY_ID"; 

	public SelectAccessConfig () {super();}
	
	private String itsSelectAccessCfgFile = null;
	private String itsEnforcerCfgFile = null;
	private String itsSelectAccessService = null;
	/**
	 * Unlike the other string fields, which start as null, LDAP starts as an empty string.
	 */
	private String itsLDAP = "";
	private SSOReplyMessageConfig itsMessageConfig = null; 
	private String itsListener;
	/**
	 * Changing this on an instance does not change serialization, because both instanceToString
	 * and instanceFromString use the default value of a new instance. instanceFromString uses the
	 * value as a regular expression.
	 */
	private String itsToStringSeparator = "___L___";
	
	public String getSelectAccessCfgFile() {
		return itsSelectAccessCfgFile;
	}

	public void setSelectAccessCfgFile(String cfgFile) {
		itsSelectAccessCfgFile = cfgFile;
	}
	
	public String getEnforcerCfgFile() {
		return itsEnforcerCfgFile;
	}

	public void setEnforcerCfgFile(String cfgFile) {
		itsEnforcerCfgFile = cfgFile;
	}
	
	public String getSelectAccessService() {
		return itsSelectAccessService;
	}

	public void setSelectAccessService(String service) {
		itsSelectAccessService = service;
	}
	
	public String getLDAP() {
		return itsLDAP;
	}
	
	public void setLDAP(String ldap) {
		itsLDAP = ldap;
	}
	
	public SSOReplyMessageConfig getSSOReplyMessageConfig() {
		return itsMessageConfig;
	}
	
	public void setSSOReplyMessageConfig(SSOReplyMessageConfig msgCfg) {
		itsMessageConfig = msgCfg;
	}

	public String getListener() {
		return itsListener;
	}

	public void setListener(String listener) {
		itsListener = listener;
	}

	public String getToStringSeparator() {
		return itsToStringSeparator;
	}

	public void setToStringSeparator(String toStringSeparator) {
		itsToStringSeparator = toStringSeparator;
	}
	
	public String instanceToString() throws Exception
	{
		// Validate this object first. 
		List<APIException> reasons = new Vector<APIException>();
		// validate collects every reason it finds, and all of them are thrown together in one
		// APIValidateException.
		validate(reasons);
		if (!com.ixderio.config.Util.isBlank(reasons))
			throw new APIValidateException(reasons);
		
		// Written with the default separator, the one instanceFromString splits on.
		final String sep = new SelectAccessConfig().itsToStringSeparator;
		StringBuffer buffer = new StringBuffer();
		// Null fields are written as the text "null", and the message config is written through
		// its toString. A trailing separator ends the output: files a.cfg and b.cfg, service s, an
		// empty LDAP and a null message config give
		// "a.cfg___L___b.cfg___L___s___L______L___null___L___".
		buffer.append(itsSelectAccessCfgFile).append(sep).append(itsEnforcerCfgFile); 
		buffer.append(sep).append(itsSelectAccessService).append(sep); 
		buffer.append(itsLDAP).append(sep).append(itsMessageConfig).append(sep); 
		return buffer.toString();
	}
	
	public static SelectAccessConfig instanceFromString(String str) throws Exception
	{
		SelectAccessConfig newObj = new SelectAccessConfig();
		// split drops trailing empty strings, so the final separator adds no element, while an
		// empty LDAP in the middle is kept as "". Input that yields fewer than five pieces makes
		// the indexing below throw ArrayIndexOutOfBoundsException.
		String[] results = str.split(java.util.regex.Pattern.compile(newObj.itsToStringSeparator).pattern());
		newObj.setSelectAccessCfgFile(results[0]);
		newObj.setEnforcerCfgFile(results[1]);
		newObj.setSelectAccessService(results[2]);
		newObj.setLDAP(results[3]);
		newObj.setSSOReplyMessageConfig(SSOReplyMessageConfig.fromString(results[4]));
		return newObj;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// The message config is cloned so the copy does not share that object with the original.
		// The strings are immutable, so sharing them causes no interference.
		SelectAccessConfig result = (SelectAccessConfig) super.clone();
		if(itsMessageConfig!=null)
		result.itsMessageConfig=(SSOReplyMessageConfig)this.itsMessageConfig.clone();
		return result;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if ( !(obj instanceof SelectAccessConfig) )
		{
			return false;
		}
		
		SelectAccessConfig pg = (SelectAccessConfig) obj;
		// The inherited settings are compared first, and every later field must also match for the
		// result to be true.
		if ( ! com.ixderio.BaseUtil.equals(getSettings(), pg.getSettings()) )
		{
			return false;
		}
		
		if ( ! com.ixderio.BaseUtil.equals(getSelectAccessCfgFile(), pg.getSelectAccessCfgFile()) )
		{
			return false;
		}

		if ( ! com.ixderio.BaseUtil.equals(getEnforcerCfgFile(), pg.getEnforcerCfgFile()) )
		{
			return false;
		}
		
		if ( ! com.ixderio.BaseUtil.equals(getSelectAccessService(), pg.getSelectAccessService()) )
		{
			return false;
		}
		
		if ( ! com.ixderio.BaseUtil.equals(getLDAP(), pg.getLDAP()) )
		{
			return false;
		}
		
		if ( ! com.ixderio.BaseUtil.equals(getSSOReplyMessageConfig(), pg.getSSOReplyMessageConfig()) )
		{
			return false;
		}
		
		if ( ! com.ixderio.BaseUtil.equals(getListener(), pg.getListener()) )
		{
			return false;
		}
		
		if ( ! com.ixderio.BaseUtil.equals(getToStringSeparator(), pg.getToStringSeparator()) )
		{
			return false;
		}
		
		return true;
	}
	
	public static class VectorOf extends com.ixderio.TypedVector<SelectAccessConfig> {
		public VectorOf () {}
		public VectorOf (int aCapacity) {super(aCapacity);}
		public VectorOf (java.util.Collection<? extends SelectAccessConfig> aCollection) {super(aCollection);}
		public SelectAccessConfig typedGet (int anIndex) { return get (anIndex);}
	}
	
	/**
	 * Only the two file paths and the service must be non-blank. LDAP, the listener and the
	 * message config are not checked here.
	 */
	protected void validate(List<APIException> someReasons)
			throws APIException {
		super.validate(someReasons);
		
		com.ixderio.config.Util.validateNotIsBlank(someReasons, null, "selectAccessCfgFile", itsSelectAccessCfgFile, false);
		com.ixderio.config.Util.validateNotIsBlank(someReasons, null, "enforcerCfgFile", itsEnforcerCfgFile, false);
		com.ixderio.config.Util.validateNotIsBlank(someReasons, null, "selectAccessService", itsSelectAccessService, false);
	}

} // SelectAccessConfig
