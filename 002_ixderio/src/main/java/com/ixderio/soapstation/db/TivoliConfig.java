/*
 * Holds Tivoli-related settings: a config file URL, actions, object space, an LDAP setting, an SSO
 * reply message config, a listener and a separator string. The config can be written as one
 * delimited string and parsed back, and writing validates first so the three required fields are
 * present. The string form holds five fields; the listener and separator are not written, so they
 * return to their defaults after a round trip. Copies get their own message config, and equality
 * compares every field plus the base settings.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

public class TivoliConfig extends ConfigData {
    /**
     * Typed list of configs; typedGet is get with the element type.
     */
    public static class VectorOf extends TypedVector<TivoliConfig> {
        public VectorOf() { super(); }
        public VectorOf(int n) { super(n); }
        public VectorOf(Collection<? extends TivoliConfig> c) { super(c); }
        public TivoliConfig typedGet(int i){ return get(i); }
    }
    
    public static final String NONE_KEY_ID = "CONSTANTS_NONE_KEY_ID";
    
    private String itsTivoliCfgFile = null;	
    public String getTivoliCfgFile()  {	return itsTivoliCfgFile; }
    public void setTivoliCfgFile(String itsTivoliCfgFile)  { 
    	if(itsTivoliCfgFile != null && !itsTivoliCfgFile.startsWith("file:///"))
    		itsTivoliCfgFile = "file:///" + itsTivoliCfgFile;
    	this.itsTivoliCfgFile = itsTivoliCfgFile; 
    }
    
    private String itsActions = null;
    public String getActions() { return itsActions; }
    public void setActions(String itsActions) { 
    	this.itsActions = itsActions;     
    }
    
    private String itsObjectSpace = null;    
    public String getObjectSpace() { return itsObjectSpace; }
    public void setObjectSpace(String itsObjectSpace) {
    	this.itsObjectSpace = itsObjectSpace; 
    }
    
    /**
     * Starts as an empty string, unlike the other text fields, which start as null.
     */
    private String itsLDAP = "";	
    public String getLDAP() { return itsLDAP; }
    public void setLDAP(String itsLDAP) {
    	this.itsLDAP = itsLDAP;
    }

    private SSOReplyMessageConfig itsMessageConfig = null;
    public SSOReplyMessageConfig getSSOReplyMessageConfig() { return itsMessageConfig; }
    public void setSSOReplyMessageConfig(SSOReplyMessageConfig itsMessageConfig) {
    	this.itsMessageConfig = itsMessageConfig; 
    }
    
    private String itsListener;
    public String getListener() { return itsListener; }
    public void setListener(String itsListener) { this.itsListener = itsListener; }
    
    /**
     * Changing this on an instance does not affect the string form, which always uses the default
     * value of a new instance.
     */
    private String itsToStringSeparator = "___L___";	
	public String getToStringSeparator() { return itsToStringSeparator; }
	public void setToStringSeparator(String itsToStringSeparator) { 
		this.itsToStringSeparator = itsToStringSeparator; 
	}
	
	@Override
	public String instanceToString() throws Exception {
    	List<APIException> errors = new ArrayList<APIException>();
    	// Validation comes first, so a config missing required fields throws APIValidateException
    	// with all collected errors instead of producing a string.
    	validate(errors);
    	if (!Util.isBlank(errors)) {
    	    throw new APIValidateException(errors);
    	}
    	
		// Written with the default separator, the one instanceFromString splits on.
		final String sep = new TivoliConfig().itsToStringSeparator;
		StringBuffer result = new StringBuffer();
		// Five fields are written, each followed by the separator: file, actions, object space,
		// LDAP and message config, the last through its toString().
		result.append(itsTivoliCfgFile)			
			.append(sep)
			.append(itsActions);
		
		result.append(sep)
			.append(itsObjectSpace)
			.append(sep);
		
		result.append(itsLDAP)
			.append(sep)
			.append(itsMessageConfig);
		result.append(sep);
		
		return result.toString();
	}
	
	 public static TivoliConfig instanceFromString(String source) throws Exception {
		 String aSourceToParse = source;
		 TivoliConfig result = new TivoliConfig();
		 // Compiling the separator and taking pattern() gives back the same text, so split treats
		 // the separator as a regular expression; the default separator contains no regex
		 // metacharacters.
		 String reg = Pattern.compile(result.itsToStringSeparator).pattern();
		 // split drops trailing empty strings, so the separator after the last field leaves
		 // exactly five entries for a string from instanceToString. An empty LDAP value in the
		 // middle still yields an empty entry at index 3.
		 String[] fields = aSourceToParse.split(reg);
		 
		 result.setTivoliCfgFile(fields[0]);				
		 result.setActions(fields[1]);				
		 result.setObjectSpace(fields[2]);		 
		 result.setLDAP(fields[3]);		 
		 result.setSSOReplyMessageConfig(SSOReplyMessageConfig.fromString(fields[4]));		 		
		 
		 return result;
	 }
	 

	@Override
    public Object clone() throws CloneNotSupportedException {
        TivoliConfig copy = (TivoliConfig) super.clone();
        if (itsMessageConfig != null) {
            // The copy gets its own clone of the message config instead of sharing the original's.
            copy.itsMessageConfig = (SSOReplyMessageConfig) itsMessageConfig.clone();
        }
        return copy;
    }
	
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof TivoliConfig))
			return false;
		
		TivoliConfig aConfig = (TivoliConfig) obj;
		// Every field is compared with BaseUtil.equals, including the listener and separator,
		// which the string form leaves out.
		if(!BaseUtil.equals(this.getSettings(), aConfig.getSettings()))
			return false;
		
		if(!BaseUtil.equals(this.getTivoliCfgFile(), aConfig.getTivoliCfgFile()))
			return false;
		
		if(!BaseUtil.equals(this.getActions(), aConfig.getActions()))
			return false;
		
		if(!BaseUtil.equals(this.getObjectSpace(), aConfig.getObjectSpace()))
			return false;
		
		if(!BaseUtil.equals(this.getLDAP(), aConfig.getLDAP()))
			return false;
		
		if(!BaseUtil.equals(this.getSSOReplyMessageConfig(), aConfig.getSSOReplyMessageConfig()))
			return false;
		
		if(!BaseUtil.equals(this.getListener(), aConfig.getListener()))
			return false;
		
		if(!BaseUtil.equals(this.getToStringSeparator(), aConfig.getToStringSeparator()))
			return false;
		
		return true;
	}

    @Override
    protected void validate(List<APIException> errors) throws APIException {
    	super.validate(errors);
    	
    	// Only the file, actions and object space are required. Errors are collected rather than
    	// thrown, and null is passed as the owning object.
    	Util.validateNotIsBlank(errors, null, "tivoliCfgFile", itsTivoliCfgFile, false);
    	Util.validateNotIsBlank(errors, null, "actions", itsActions, false);
    	Util.validateNotIsBlank(errors, null, "objectSpace", itsObjectSpace, false);
    }
}
