/*
 * Holds a host name, a port and an optional credential, and derives from them a health-check URL
 * and an HTTP Basic authorization value. Both derived strings are transient caches built on first
 * request. setHostName and setPort clear the URL, and setCredential clears the authorization
 * value, so changing any input forces a rebuild.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Credential;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.util.B64Code;

import java.util.Collection;
import java.util.List;

public class XMLInterceptorConfig extends BaseData {

	public static class VectorOf extends TypedVector<XMLInterceptorConfig> {
		public VectorOf() { super(); }
		public VectorOf(int aCapacity) { super(aCapacity); }
		public VectorOf(Collection<? extends XMLInterceptorConfig> c) { super(c); }
		public XMLInterceptorConfig typedGet(int i) { return get(i); }
	}
	
	public static final String I_AM_ALIVE_PATH_PART	= "/lgagent/health";
	
	protected String itsHostName;
	protected Integer itsPort;
	protected Credential itsCredential;
	
	protected transient String itsBasicAuthValue;
	protected transient String itsURL;
	
	public String getHostName() throws APIException {
		get();
		return itsHostName;
	}
	public void setHostName(String n) throws APIException {
		preSet ();
		itsHostName = n;
		itsURL = null;
		postSet ();
	}
	
	public Integer getPort() throws APIException {
		get();
		return itsPort;
	}
	public void setPort(Integer n) throws APIException {
		preSet ();
		itsPort = n;
		itsURL = null;
		postSet ();
	}
	
	public Credential getCredential() throws APIException {
		get();
		return itsCredential;
	}
	public void setCredential(Credential n) throws APIException {
		preSet ();
		itsCredential = n;
		itsBasicAuthValue = null;
		postSet ();
	}
	
	public String _getURL() throws APIException {
		if(itsURL == null) {
			// With host a and port 8080 the result is http, then a:8080, then
			// I_AM_ALIVE_PATH_PART; a null host or port appears as the text null.
			itsURL = "http" + "://" + getHostName() + ":" + getPort() + I_AM_ALIVE_PATH_PART;
		}
		return itsURL;
	}
	
	static final FieldInfo itsCredentialInfo = new FieldInfo(
			8,
			FieldInfo.kDeleteCascade
		);
	
	protected void subValidate(List<APIException> errs) throws APIException {
		super.subValidate(errs);

		Util.validateNotIsBlank(errs, this, "hostName", itsHostName, false);
		Util.validateNotIsBlank(errs, this, "port", itsPort, false);

		// The credential is optional: without one only host and port are checked, and with one
		// both username and password must be non-blank.
		if (itsCredential == null) return;

		Util.validateNotIsBlank(errs, this, "credential.username", itsCredential.getUsername(), false);
		Util.validateNotIsBlank(errs, this, "credential.password", itsCredential.getPassword(), false);
	}

	public String _getBasicAuthValue() throws APIException {
		if (itsBasicAuthValue == null) {
			if (getCredential() == null) {
				// An empty string is cached for the no-credential case, so later calls skip the
				// lookup until setCredential clears it.
				itsBasicAuthValue = "";
			} else {
				StringBuffer x = new StringBuffer(128);
				synchronized (x) {
					x.append(getCredential().getUsername());
					x.append(':');
					// A null password still yields the username followed by a colon, so the
					// encoded value always contains the separator.
					if (getCredential().getPassword() != null)
						x.append(getCredential().getPassword()._getClearValue());
					itsBasicAuthValue = B64Code.encode(x.toString());
				}
			}
		}
		return itsBasicAuthValue;
	}
}
