/*
 * Stores a sender's disabled flag and optional proxy settings as a BaseData record, and implements
 * ISender by returning HttpSenderImpl.getInstance() as the object that does the sending. Each
 * plain accessor wraps the field access in the inherited get call, or in preSet and postSet calls.
 * The proxy convenience setters create a ProxyConfig only when they have a usable value to store,
 * so a sender that never gets proxy input keeps a null config.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.soapstation.engine.HttpSenderImpl;

import java.util.List;

public class HttpSender extends BaseData implements ISender {
	protected Boolean itIsDisabled;
	protected ProxyConfig itsProxyConfig;
	public final static java.lang.Class<?>[] DEPENDENCIES = {HttpsSender.class};

	public java.lang.Boolean getIsDisabled() throws APIException { get(); return itIsDisabled; }

	public void setIsDisabled(java.lang.Boolean aNewValue) throws APIException { preSet(); itIsDisabled = aNewValue; postSet(); }

	public ProxyConfig getProxyConfig() throws APIException { get(); return itsProxyConfig;	}

	public void setProxyConfig(ProxyConfig aNewValue) throws APIException { preSet(); itsProxyConfig = aNewValue; postSet(); }
	
	//////
	// Convenience methods.
	//
	
	public void setProxyHost(String aNewValue) throws APIException {
		// A blank host is ignored and leaves the existing proxy config, null or not, untouched.
		if (! BaseUtil.isBlank(aNewValue)) {
			if (getProxyConfig() == null) {
				setProxyConfig(new ProxyConfig());
			}
			getProxyConfig().setHost(aNewValue);
		}
	}
	
	public void setProxyPort(Integer aNewValue) throws APIException {
		// A port whose intValue is 0 is skipped the same way, so 0 is never stored in the config.
		if (intValue(aNewValue) != 0) {
			if (getProxyConfig() == null) {
				setProxyConfig(new ProxyConfig());
			}
			getProxyConfig().setPort(aNewValue);
		}
	}

	public void setProxyCredentials(Credentials aCredentials) throws APIException {
		// Credentials are stored only when present and not blank by their own _isBlank check.
		if (aCredentials != null && ! aCredentials._isBlank()) {
			if (getProxyConfig() == null) {
				setProxyConfig(new ProxyConfig());
			}
			getProxyConfig().setCredentials(aCredentials);
		}
	}

	//////
	// Override methods.
	//

	protected void subValidate(List<APIException> acc) throws APIException {				
		super.subValidate(acc);
	}

	//////
	// Misc.
	//
	
	public String toString() {
		try {
  			final StringBuffer buff = new StringBuffer();
  				// Keeps the text after the last dot of the class name, so output looks like
  				// "HttpSender: disabled proxy host: h proxy port: 8080", with each proxy part
  				// present only when it is non-null.
  				buff.append(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1));
  			buff.append(": ");
  				// Reads the field directly rather than through getIsDisabled, while the proxy
  				// config below goes through its getter, which can throw APIException; that
  				// exception is caught below.
  				if (booleanValue(itIsDisabled)) {
  					buff.append("disabled");
  				} else {
  					buff.append("enabled");
  				}
  	  		final ProxyConfig pc = getProxyConfig();
  	  		if (pc != null) {
  	  			if (pc.getHost() != null) {
  	  				buff.append(" proxy host: ").append(pc.getHost());
  	  			}
  	  			if (pc.getPort() != null) {
  	  				buff.append(" proxy port: ").append(pc.getPort());
  	  			}
  	  			if (pc.getCredentials() != null) {
  	  				buff.append(" proxy cred.: ").append(pc.getCredentials());
  	  			}
  	  		}
  				return buff.toString();
  			} catch (final Exception theException) {
  			return this.getClass().getName() + ".toString() failed because of exception " + theException;
  		}
	}
	
	public boolean _isDisabled() throws APIException {
		return booleanValue(getIsDisabled());
	}
	
	public ISenderImpl _getImpl() {
		// HttpsSender does not override this, so both kinds of sender return the same instance
		// lookup.
		return HttpSenderImpl.getInstance();
	}

}
