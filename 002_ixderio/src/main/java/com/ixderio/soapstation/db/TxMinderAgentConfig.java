/*
 * Holds the agent name, secret, agent and login realm resources, host conf file, class path,
 * trusted issuers, LDAP, failover flag, a reply message config and a list of policy server
 * configs, and turns them into one delimited string and back. instanceToString validates first,
 * then writes ten fixed fields followed by one entry per policy server, each ended by the ___L___
 * separator. instanceFromString splits on that separator, reads the ten fields by position and
 * parses every remaining piece through TxMinderPolicyServerConfig.fromString, so the two methods
 * must keep the same field order. clone deep-copies the nested message and policy server configs,
 * and equals compares the inherited settings and every field.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.EncryptedString;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The configuration needed to configre the SOAPStation->Transactor MInder Agent 
 * 
 *
 */

public class TxMinderAgentConfig extends ConfigData 
{    
	/**
	 * Defaults to FALSE in the constructor; instanceToString reads it with equals, so it must be
	 * non-null when the config is written.
	 */
	private Boolean itsFailOver;
		
	public static final String NONE_KEY_ID = "CONSTANTS_NONE_KEY_ID";	
	private String itsAgentName;
   	private EncryptedString itsAgentSecret;
   	private String itsAgentRealmResource;
  	private String itsLoginRealmResource;
  	private String itsLDAP;
  	private String itsHostConfFile ;  /* command line parameters for ixderio.conf file */
  	private String itsTrustedIssuers;
  	private String itsListener;
  	private String itsClassPath;
  	
  	private SSOReplyMessageConfig itsMessageConfig;
   	private TxMinderPolicyServerConfig.VectorOf itsPolicyServersConfig;
   	
   	/**
   	 * instanceToString separates the fields with the default value, the one instanceFromString
   	 * splits on, whatever this is set to.
   	 */
   	private String itsToStringSeparator;
  
    public TxMinderAgentConfig() 
    {   	  
		itsFailOver = Boolean.FALSE;
   		itsAgentName = null;
	   	itsAgentSecret = null;
	   	itsAgentRealmResource = null;
	  	itsLoginRealmResource = null; 
	  	// LDAP and trusted issuers start as empty strings rather than null, so a fresh config
	  	// writes them as empty fields instead of the text null.
	  	itsLDAP = "";
	  	itsHostConfFile = null;
	  	itsTrustedIssuers = "";
	  	  	
	  	itsListener = null;
	  	itsClassPath = null;
	  	
	  	itsMessageConfig = null;
	   	itsPolicyServersConfig=null;
	   	
   		// ___L___ contains no regex metacharacters, so the regex split in instanceFromString
   		// treats it literally.
   		itsToStringSeparator = "___L___";
     
	}
    
    public String getAgentName() { return itsAgentName; }
    public void setAgentName(String aValue) { itsAgentName = aValue; }
     
    public EncryptedString getAgentSecret() { return itsAgentSecret; }
    public void setAgentSecret(EncryptedString aValue) { itsAgentSecret = aValue; }    
    
    /**
     * Wraps plain text in a new EncryptedString; instanceFromString calls this because the string
     * form holds the secret's getValue text, not the EncryptedString itself.
     */
    public void _setAgentSecret(String aValue) throws APIException 
    { 
    	itsAgentSecret = new EncryptedString(aValue); 
    }
    
    public String getAgentRealmResource() { return itsAgentRealmResource; }
    public void setAgentRealmResource(String aValue) { itsAgentRealmResource = aValue; }
    
    public String getLoginRealmResource() { return itsLoginRealmResource; }
    public void setLoginRealmResource(String aValue) { itsLoginRealmResource = aValue; }
    
    public String getClassPath() { return itsClassPath;}
    public void setClassPath(String aValue) { itsClassPath = aValue ;}
   
   
    public String getLDAP() { return itsLDAP; }
    public void setLDAP(String aValue) { itsLDAP = aValue; }
            
    public String getHostConfFile() { return itsHostConfFile; }
    public void setHostConfFile(String aValue) { itsHostConfFile = aValue; }
    
    
    public String getTrustedIssuers() { return itsTrustedIssuers; }
    public void setTrustedIssuers(String aValue) { itsTrustedIssuers = aValue; }
    
    
    public SSOReplyMessageConfig getSSOReplyMessageConfig(){ return itsMessageConfig; }
    public void setSSOReplyMessageConfig(SSOReplyMessageConfig aValue) { itsMessageConfig = aValue; }
    
    
    public TxMinderPolicyServerConfig.VectorOf getPolicyServersConfig() { return itsPolicyServersConfig; }
    public void setPolicyServersConfig(TxMinderPolicyServerConfig.VectorOf aValue) { itsPolicyServersConfig = aValue; }
    
   public Boolean getFailOver() { return itsFailOver; }
   public void setFailOver(Boolean aValue) { itsFailOver = aValue; }
   
   public String getListener() { return itsListener; }
   public void setListener(String aValue) { itsListener = aValue; }
   
    public String getToStringSeparator() { return itsToStringSeparator; }
    public void setToStringSeparator(String aValue) { itsToStringSeparator = aValue; }
    
    
    public String instanceToString() throws Exception {
    	
    	// validate collects every problem in this list, so the thrown APIValidateException reports
    	// them all, and nothing is written if any check fails.
    	Vector toStringErrors = new Vector();
 	   validate(toStringErrors);
 	   if (!Util.isBlank(toStringErrors)) {
 	      throw new APIValidateException(toStringErrors);
 	   } 	   
 	   
    	// Written with the default separator, the one instanceFromString splits on.
    	final String sep = new TxMinderAgentConfig().itsToStringSeparator;
    	StringBuffer theBuf = new StringBuffer();
    	// Field order here is the contract with instanceFromString: positions 0 to 9 are name,
    	// secret, agent realm, login realm, host conf file, class path, trusted issuers, failover,
    	// LDAP and message config.
    	theBuf.append(itsAgentName).append(sep);    	
    	// validate has already checked agentSecret, so the secret is set here and its getValue
    	// text is written.
    	theBuf.append(itsAgentSecret.getValue()).append(sep);    	
    	theBuf.append(itsAgentRealmResource).append(sep);    	
    	theBuf.append(itsLoginRealmResource).append(sep);   	    	 
    	theBuf.append(itsHostConfFile).append(sep);
    	theBuf.append(itsClassPath).append(sep);
    	// A null trusted issuers or LDAP value is appended as the text null, which
    	// instanceFromString reads back as that four-letter string, not as null.
    	theBuf.append(itsTrustedIssuers).append(sep);
       	
    	String failOver = new String("FALSE");
    	if (itsFailOver.equals(Boolean.TRUE)) {
    		failOver = new String ("TRUE");
    	}
    	theBuf.append(failOver).append(sep);
    	
    	theBuf.append(itsLDAP).append(sep);
    	    	    	    	
    	// Appends the message config's toString form, or the text null when it is unset;
    	// SSOReplyMessageConfig.fromString reads that piece back.
    	theBuf.append(itsMessageConfig);
    	theBuf.append(sep);    	
    	
    	
    	// Each policy server's text already ends with ___SP___, so an entry looks like
    	// host___SP___...___SP______L___; the outer split still matches ___L___ on the last seven
    	// characters and leaves the inner text whole. With no servers the string ends at the
    	// message config's separator.
    	if (!Util.isBlank(itsPolicyServersConfig))
    	   for(int indx=0;indx<itsPolicyServersConfig.size();indx++)
    	   {
    		   TxMinderPolicyServerConfig aConfig = itsPolicyServersConfig.typedGet(indx);	    	
    		   theBuf.append(aConfig.toString()).append(sep);    	    	
    	   } 
    	
    	
    	return theBuf.toString();
    }
    
    public static TxMinderAgentConfig instanceFromString(String s) throws Exception {
    	
    	String str = new String (s);    	
    	TxMinderAgentConfig aConfig = new TxMinderAgentConfig();
    			
    	// Pattern.compile(...).pattern() gives back the same separator text. String.split drops
    	// trailing empty pieces, so the final separator adds no element: with two policy servers
    	// arr has 12 entries and the servers sit at indexes 10 and 11.
    	String arr[] = str.split(Pattern.compile(aConfig.itsToStringSeparator).pattern());
    		
    	// Fewer than ten pieces makes one of these index reads throw
    	// ArrayIndexOutOfBoundsException.
    	aConfig.setAgentName(arr[0]);
    	aConfig._setAgentSecret( (arr[1]));
    	aConfig.setAgentRealmResource(arr[2]);
    	aConfig.setLoginRealmResource(arr[3]);
    	aConfig.setHostConfFile(arr[4]);
    	aConfig.setClassPath(arr[5]);
    	aConfig.setTrustedIssuers(arr[6]);
    	// Any text other than TRUE, in any letter case, gives FALSE; instanceToString writes only
    	// TRUE or FALSE.
    	aConfig.setFailOver( (arr[7].equalsIgnoreCase("TRUE") ? Boolean.TRUE:Boolean.FALSE) );
    	aConfig.setLDAP ( arr[8]);
    	aConfig.setSSOReplyMessageConfig(SSOReplyMessageConfig.fromString(arr[9]));
    	
    	     	    	
    	TxMinderPolicyServerConfig.VectorOf serverConfigs = new TxMinderPolicyServerConfig.VectorOf();
    	
    	// Every piece from index 10 on is a policy server; the vector is set even when empty, so a
    	// parsed config never has a null server list.
    	for (int indx=10;indx<arr.length;indx++)
    	{    		
    	  serverConfigs.add(TxMinderPolicyServerConfig.fromString(arr[indx]));    		
    	}  
    	
    	aConfig.setPolicyServersConfig(serverConfigs); 
    	
    	
    	
    	return aConfig;    	
    }
    
    public Object clone() throws CloneNotSupportedException {
    	
    	 // After super.clone, the message config and every policy server are cloned into new
    	 // objects, so editing them on the copy leaves this instance's nested configs unchanged.
    	 TxMinderAgentConfig theClone = (TxMinderAgentConfig) super.clone();    	 
    	 if (itsMessageConfig != null) {
    		 theClone.itsMessageConfig = (SSOReplyMessageConfig) itsMessageConfig.clone();
    	 } 
    	 if (itsPolicyServersConfig != null) {
    		 // Presized to the source list's size and filled with clones in the same order, so the
    		 // copy's indexes match the original's.
    		 theClone.itsPolicyServersConfig = new TxMinderPolicyServerConfig.VectorOf(itsPolicyServersConfig.size());
    		 for (int i = 0; i < itsPolicyServersConfig.size(); i++) {
    	          TxMinderPolicyServerConfig theCloneConfig = (TxMinderPolicyServerConfig) itsPolicyServersConfig.typedGet(i).clone();
    	          theClone.itsPolicyServersConfig.add(theCloneConfig);
    	       }
    	 }     	
    	
    	 
    	 
    	 return theClone;
    }
    
    /**
     * Compares the inherited settings first, then each field in turn, and stops at the first
     * mismatch, with BaseUtil.equals doing each comparison. The separator field counts too, so two
     * configs with the same data but different separators are unequal.
     */
    public boolean equals(Object pObj) {
        boolean isEqual = false;

        if (!(pObj instanceof TxMinderAgentConfig)) {
            isEqual = false;

        } else {
        	TxMinderAgentConfig target = (TxMinderAgentConfig) pObj;

            if (!BaseUtil.equals(getSettings(), target.getSettings())) {
                isEqual = false;

            } else if (!BaseUtil.equals(getHostConfFile(), target.getHostConfFile())) {
                isEqual = false;

            } else if (!BaseUtil.equals(getAgentName(), target.getAgentName())) {
                isEqual = false;

            } else if (!BaseUtil.equals(getAgentSecret(), target.getAgentSecret())) {
                isEqual = false;

            } else if (!BaseUtil.equals(getAgentRealmResource(), target.getAgentRealmResource())) {
                isEqual = false;

            } else if (!BaseUtil.equals(getLoginRealmResource(), target.getLoginRealmResource())) {
                isEqual = false;

            } else if (!BaseUtil.equals(getLDAP(), target.getLDAP())) {
                isEqual = false;
            
            } else if (!BaseUtil.equals(getTrustedIssuers(), target.getTrustedIssuers())) {
                isEqual = false;      
                
            } else if (!BaseUtil.equals(getSSOReplyMessageConfig(), target.getSSOReplyMessageConfig())) {
               isEqual = false; 
               
            } else if (!BaseUtil.equals(getListener(), target.getListener())) {
               isEqual = false;               

            } else if (!BaseUtil.equals(getPolicyServersConfig(), target.getPolicyServersConfig())) {
               isEqual = false;

            } else if (!BaseUtil.equals(getFailOver(), target.getFailOver())) {
                isEqual = false;                
                
            } else if (!BaseUtil.equals(getToStringSeparator(), target.getToStringSeparator())) {
               isEqual = false;
               
            } else if (!BaseUtil.equals(getClassPath(), target.getClassPath())) {
               isEqual = false;
               
            } else {
               isEqual = true;
            }
        }

        return isEqual;
    	
    }
    
    /**
     * Adds to pErrors after the inherited checks; trusted issuers, LDAP, listener, failover and
     * message config are not checked here.
     */
    protected void validate(List<APIException> pErrors) throws APIException {
        super.validate(pErrors);
        
        Util.validateNotIsBlank(pErrors, null, "agentName", itsAgentName, false);
        Util.validateNotIsBlank(pErrors, null, "agentSecret", itsAgentSecret, false);        
        Util.validateNotIsBlank(pErrors, null, "hostConfFile", itsHostConfFile, false);
        Util.validateNotIsBlank(pErrors, null, "classPath", itsClassPath, false); 
        Util.validateNotIsBlank(pErrors, null, "policyServersConfig", itsPolicyServersConfig, false); 
        
        Util.validateNotIsBlank(pErrors, null, "agentRealmResource", itsAgentRealmResource, false); 
        
        Util.validateNotIsBlank(pErrors, null, "loginRealmResource", itsLoginRealmResource, false);                          
    }
    
    /**
     * Vector typed to agent configs; typedGet returns an element without a cast at the caller.
     */
    public static class VectorOf extends TypedVector<TxMinderAgentConfig> {
        public VectorOf() { super(); }
        public VectorOf(int pCapacity) { super(pCapacity); }
        public VectorOf(Collection<? extends TxMinderAgentConfig> pElements) { super(pElements); }
        public TxMinderAgentConfig typedGet(int pIdx) { return get(pIdx); }
        }
    
    /**
     * Names TxMinderPolicyServerConfig, the type of the policy server entries this config holds,
     * as its one listed dependency.
     */
    public static final Class<?>[] DEPENDENCIES = {
        TxMinderPolicyServerConfig.class        
    };   
}
