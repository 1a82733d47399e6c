/*
 * Holds the settings for reaching an OCSP server (URL, user name and encrypted password) and turns
 * them into one delimited string and back. instanceToString writes each of the three fields
 * followed by the separator, and instanceFromString splits such a string and rebuilds the password
 * through _setUserPassword. The separator field takes part in equals, but the string conversion
 * reads the separator of a fresh instance.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.EncryptedString;

import java.util.Collection;
import java.util.regex.Pattern;

public class OCSPConfig extends ConfigData {
	private String itsServerURL;
	private String itsUsername;
	private EncryptedString itsUserPassword;
	/**
	 * Defaults to "___L___". instanceFromString compiles this as a regular expression; the default
	 * holds only letters and underscores, so it is matched literally. A value set here changes
	 * equals but not the string format.
	 */
	private String itsToStringSeparator = "___L___";
	
	/**
	 * Typed list of configurations whose typedGet returns elements as OCSPConfig without a cast at
	 * the call site.
	 */
	public static class VectorOf extends TypedVector<OCSPConfig> {
		public VectorOf() {
		}
		
		public VectorOf(int initialCapacity) {
			super(initialCapacity);
		}
		
		public VectorOf(Collection<? extends OCSPConfig> aCollection) {
			super(aCollection);
		}
		
		@SuppressWarnings("unchecked")
		public OCSPConfig typedGet(int index) {
			return get(index);
		}
	}

	public String getServerURL() {
		return itsServerURL;
	}

	public void setServerURL(String serverURL) {
		itsServerURL = serverURL;
	}

	public String getUsername() {
		return itsUsername;
	}

	public void setUsername(String username) {
		itsUsername = username;
	}

	public EncryptedString getUserPassword() {
		return itsUserPassword;
	}

	public void setUserPassword(EncryptedString userPassword) {
		itsUserPassword = userPassword;
	}
	
	/**
	 * Wraps a plain string in a new EncryptedString, so any APIException from that constructor
	 * reaches the caller; instanceFromString uses this for the third token.
	 */
	public void _setUserPassword(String stringPassword) throws APIException{
		itsUserPassword = new EncryptedString(stringPassword);
	}

	public String getToStringSeparator() {
		return itsToStringSeparator;
	}

	public void setToStringSeparator(String toStringSeparator) {
		itsToStringSeparator = toStringSeparator;
	}
	
	public String instanceToString() throws Exception{
		// Written with the default separator, the one instanceFromString splits on.
		final String sep = new OCSPConfig().itsToStringSeparator;
		StringBuffer sb = new StringBuffer();
		sb.append(itsServerURL).append(sep);
		sb.append(itsUsername).append(sep);
		// The password is written as the text from getValue, and instanceFromString hands that
		// same text back to the EncryptedString constructor.
		sb.append(itsUserPassword.getValue()).append(sep);
		return sb.toString();
	}
	
	public static OCSPConfig instanceFromString(String config) throws Exception{
		OCSPConfig ocspConfig = new OCSPConfig();
		Pattern p = Pattern.compile(ocspConfig.itsToStringSeparator);
		
		// A negative limit keeps empty tokens, so "a___L___b___L___c___L___" gives the three
		// fields followed by one trailing empty token.
		String[] tokens = p.split(config, -1);
		
		// For "u___L___n___L___p___L___", tokens are ["u", "n", "p", ""]. A string with fewer than
		// two separators throws ArrayIndexOutOfBoundsException before the configuration is
		// returned.
		ocspConfig.setServerURL(tokens[0]);
		ocspConfig.setUsername(tokens[1]);
		ocspConfig._setUserPassword(tokens[2]);
		
		return ocspConfig;
	}
	
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    @Override
    public boolean equals(Object obj) {
        // A null argument also fails instanceof, so equals(null) returns false.
        if(!(obj instanceof OCSPConfig)) {
            return false;
        }
        
        OCSPConfig other = (OCSPConfig)obj;
        if(!BaseUtil.equals(getServerURL(), other.getServerURL())) {
            return false;
        }
      
        if(!BaseUtil.equals(getUsername(), other.getUsername())) {
            return false;
        }

        if(!BaseUtil.equals(getUserPassword(), other.getUserPassword())) {
            return false;
        }

        // Two configurations with the same credentials but different separators are therefore
        // unequal.
        if(!BaseUtil.equals(getToStringSeparator(), other.getToStringSeparator())) {
            return false;
        }
        
        return true;
    }
}
