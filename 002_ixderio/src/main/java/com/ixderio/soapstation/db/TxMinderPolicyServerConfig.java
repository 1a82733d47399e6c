/*
 * Describes one policy server: its host, connection pool values (max, min, step, timeout) and
 * three port numbers, each number an optional Integer. toString writes the eight values in fixed
 * order, each followed by ___SP___, and fromString splits that text back by position, turning the
 * text null into a null Integer. TxMinderAgentConfig nests these strings inside its own
 * ___L___-separated form. equals compares all eight values plus the separator, and VectorOf holds
 * several servers.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;

import java.io.Serializable;
import java.util.Collection;
import java.util.regex.Pattern;

/**
 * The TxMinder policy server configuration
 * 
 *
 */
public class TxMinderPolicyServerConfig implements Serializable, Cloneable
{
		
	/**
	 * A shallow copy is enough here: every field is a String or an Integer, and both are
	 * immutable, so the copy shares nothing that can change.
	 */
	public Object clone() throws CloneNotSupportedException {
	   return super.clone();
	}
	
	/**
	    * The host machine name in domain text form, IP V4 numeric form, or IP V6 numeric form.
	    */
	   private String itsHost;
	   public String getHost() { return itsHost; }	   
	   public void setHost(String aValue) {	itsHost = aValue; }
	   /**
	    * The maximum number of connections allowed per policy server.
	    */
	   private Integer itsConnectionMax;
	   public Integer getConnectionMax() { return itsConnectionMax; }	   
	   /**
	    * The underscore getters hand the nullable Integer to BaseData.intValue and return a
	    * primitive int, for callers that need an int instead of an Integer.
	    */
	   public int _getConnectionMax() 
	   { 
		   return BaseData.intValue(getConnectionMax());
	   }
	   public void setConnectionMax(Integer aValue) {	itsConnectionMax = aValue; }
	   
	   /**
	    * The minimum number of connections allowed per policy server
	    */
	   private Integer itsConnectionMin;
	   public Integer getConnectionMin() { return itsConnectionMin; }
	    public int _getConnectionMin() 
		   { 
		   return BaseData.intValue(getConnectionMin());
		  }
	   public void setConnectionMin(Integer aValue) { itsConnectionMin = aValue; }
	   
	   
	   /**
	    * The increment of how many connections are allocated at a time
	    */
	   private Integer itsConnectionStep;
	   public Integer getConnectionStep() { return itsConnectionStep; }
	    public int _getConnectionStep() 
		   { 
		   return BaseData.intValue(getConnectionStep());
		  }
	   public void setConnectionStep(Integer aValue) { itsConnectionStep = aValue; }
	   
	   
	   /**
	    * The timetout value when attempting an operation on a connection
	    */
	   private Integer itsConnectionTimeout;
	   public Integer getConnectionTimeout() { return itsConnectionTimeout; }
	    public int _getConnectionTimeout() 
		   { 
		   return BaseData.intValue(getConnectionTimeout());
		  }
	   public void setConnectionTimeout(Integer aValue) { itsConnectionTimeout = aValue; }
	   
	   
	   /**
	    * The port number used for authentication traffic.
	    */
	   private Integer itsAuthenticationPort;
	   public Integer getAuthenticationPort() { return itsAuthenticationPort; }
	   
	   public int _getAuthenticationPort() 
	   { 
		   return BaseData.intValue(getAuthenticationPort());
	   }
	   public void setAuthenticationPort(Integer aValue) { itsAuthenticationPort = aValue; }
	   
	   /**
	    * The port number used for authorization traffic.
	    */
	   private Integer itsAuthorizationPort;
	   public Integer getAuthorizationPort() { return itsAuthorizationPort; }
	   
	   public int _getAuthorizationPort() 
	   { 
		   return BaseData.intValue(getAuthorizationPort());
	   }
	   public void setAuthorizationPort(Integer aValue) {	itsAuthorizationPort = aValue; }
	   
	   /**
	    * The port number used for accounting traffic.
	    */
	   private Integer itsAccountingPort;
	   public Integer getAccountingPort() { return itsAccountingPort; }
	   
	   public int _getAccountingPort() 
	   { 
		   return BaseData.intValue(getAccountingPort());
	   }
	   public void setAccountingPort(Integer aValue) {	itsAccountingPort = aValue; }    
	   
	   
	   /**
	    * ___SP___ has no regex metacharacters, so split uses it literally, and it differs from the
	    * agent's ___L___ so the two nesting levels split apart.
	    */
	   private String itsToStringSeparator = "___SP___";
	   public String getToStringSeparator() { return itsToStringSeparator; }
	   public void setToStringSeparator(String aValue) { itsToStringSeparator = aValue; }
	   
	   
	   public String toString() {
			// Written with the default separator, the one fromString splits on.
			final String sep = new TxMinderPolicyServerConfig().itsToStringSeparator;
			StringBuilder theBuf = new StringBuilder();		
					
			// Every field, even the last, gets a trailing separator. Example: host ps1, max 10,
			// min 2, step 1, timeout 30 and ports 44441, 44442, 44443 give
			// ps1___SP___10___SP___2___SP___1___SP___30___SP___44441___SP___44442___SP___44443___SP___,
			// and a null Integer shows as null.
			theBuf.append(itsHost).append(sep);
			theBuf.append(itsConnectionMax).append(sep);
			theBuf.append(itsConnectionMin).append(sep);		
			theBuf.append(itsConnectionStep).append(sep);
			theBuf.append(itsConnectionTimeout).append(sep);
			theBuf.append(itsAuthenticationPort).append(sep);		
			theBuf.append(itsAuthorizationPort).append(sep);
			theBuf.append(itsAccountingPort).append(sep);		
			 
		    return theBuf.toString();
	   }
	   
	   /**
	    * Parses the toString form by position. The trailing separator yields no extra element. Any
	    * non-numeric field other than the text null throws NumberFormatException, and fewer than 8 fields throws
	    * ArrayIndexOutOfBoundsException.
	    */
	   public static TxMinderPolicyServerConfig fromString(String s) throws APIException {
		    	
		    	String str = new String (s);    	
		    	TxMinderPolicyServerConfig aConfig = new TxMinderPolicyServerConfig();
		    			
		    	// For well-formed text this yields eight pieces: index 0 the host and 1 to 7 the
		    	// numbers in toString order.
		    	String arr[] = str.split(Pattern.compile(aConfig.itsToStringSeparator).pattern());
		    		
		    	// The host is kept as text, so a host written as null comes back as the
		    	// four-letter string null, unlike the Integer fields.
		    	aConfig.setHost(arr[0]);
		      	// Each number goes through parseInteger: the piece 10 becomes Integer 10 and the
		      	// piece null becomes null.
		      	aConfig.setConnectionMax(parseInteger(arr[1]));
		    	aConfig.setConnectionMin(parseInteger(arr[2]));		    	
		    	aConfig.setConnectionStep(parseInteger(arr[3]));
		    	aConfig.setConnectionTimeout(parseInteger(arr[4]));
		    	aConfig.setAuthenticationPort(parseInteger(arr[5]));
		    	aConfig.setAuthorizationPort(parseInteger(arr[6]));
		    	aConfig.setAccountingPort(parseInteger(arr[7]));
		    	
		    	     	    	 	    	
		    	return aConfig;    	
		    }
	   
	   /** A number as toString writes it: the text null is read back as null. */
	   static Integer parseInteger(String aValue) {
		   // Text beyond the int range, such as 3000000000, also throws NumberFormatException.
		   return "null".equals(aValue) ? null : new Integer(aValue);
	   }
	   
	    /**
	     * Checks host, the four connection values, the three ports and the separator in that
	     * order, returning false at the first difference and true only when all nine match.
	     */
	    public boolean equals(Object pObj) {
	        boolean isEqual = false;    	
	        if (!(pObj instanceof TxMinderPolicyServerConfig)) {
	            isEqual = false;

	        } else {
	        	TxMinderPolicyServerConfig target = (TxMinderPolicyServerConfig) pObj;

	            if (!BaseUtil.equals(getHost(), target.getHost())) {
	                isEqual = false;

	            } else if (!BaseUtil.equals(getConnectionMax(), target.getConnectionMax())) {
	                isEqual = false;

	            } else if (!BaseUtil.equals(getConnectionMin(), target.getConnectionMin())) {
	                isEqual = false;            

	            } else if (!BaseUtil.equals(getConnectionStep(), target.getConnectionStep())) {
	                isEqual = false;

	            } else if (!BaseUtil.equals(getConnectionTimeout(), target.getConnectionTimeout())) {
	                isEqual = false;                
	                
	            } else if (!BaseUtil.equals(getAuthenticationPort(), target.getAuthenticationPort())) {
	               isEqual = false;
	               
	            } else if (!BaseUtil.equals(getAuthorizationPort(), target.getAuthorizationPort())) {
	               isEqual = false;
	               
	            } else if (!BaseUtil.equals(getAccountingPort(), target.getAccountingPort())) {
	               isEqual = false; 
	               
	            } else if (!BaseUtil.equals(getToStringSeparator(), target.getToStringSeparator())) {
	               isEqual = false; 
	               
	            } else {
	               isEqual = true;
	            }
	        }

	        return isEqual;    	
	    }
	   
	   /**
	    * Vector typed to policy server configs; TxMinderAgentConfig keeps its server list in one
	    * and reads entries through typedGet.
	    */
	   public static class VectorOf extends TypedVector<TxMinderPolicyServerConfig> {
	        public VectorOf() { super(); }
	        public VectorOf(int pCapacity) { super(pCapacity); }
	        public VectorOf(Collection<? extends TxMinderPolicyServerConfig> pElements) { super(pElements); }
	        public TxMinderPolicyServerConfig typedGet(int pIdx) { return get(pIdx); }
	   }
}
