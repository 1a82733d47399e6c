/*
 * Pairs an HTTP listener with an HTTP sender as a Transport record and exposes them through the
 * generic fetchListener and fetchSender calls, along with the fixed name "http" and type "HTTP".
 * Both fields go through the inherited get, preSet and postSet hooks. Neither field is given a
 * default, so either fetch method can return null.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.FieldInfo;

import java.util.List;

public class HttpTransport extends Transport {

	protected HTTPListener itsListener;
	protected HttpSender itsSender;
	/**
	 * The listener and the sender share one FieldInfo setup, and both are marked kDeleteCascade.
	 */
	static final FieldInfo itsListenerInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsSenderInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);

	public HttpTransport() {
		super();
	}

	public HTTPListener getListener() throws APIException {
		get();
		return itsListener;
	}

	public void setListener(HTTPListener aNewValue) throws APIException {
		preSet();
		itsListener = aNewValue;
		postSet();
	}

	public HttpSender getSender() throws APIException {
		get();
		return itsSender;
	}

	public void setSender(HttpSender aNewValue) throws APIException {
		preSet();
		itsSender = aNewValue;
		postSet();
	}

	//////
	// Override methods.
	//

	protected void subValidate(List<APIException> acc) throws APIException {				
	}

	//////
	// Misc.
	//

	@SuppressWarnings("boxing")
	public String toString() {
		try {
			// load runs before the fields are read directly; if it throws, a fixed message is
			// returned instead of partial text.
			load();
		} catch (final APIException theException) {
			return "HttpTransport.toString() failed";
		}

		final StringBuffer buff = new StringBuffer();
            buff.append(super.toString());
    	        buff.append(" Type=HTTP");
    	        buff.append(" Listener=").append(itsListener == null ? "<none>" : itsListener.toString());
    	        buff.append(" Sender=").append(itsSender == null ? "<none>" : itsSender.toString());
        return buff.toString();
	}

	@Override
	public String fetchTransportName() {
		return "http";
	}

	@Override
	public String fetchTransportType() {
		return "HTTP";
	}

	@Override
	public IListener fetchListener() throws APIException {
		return getListener();
	}
	
	@Override
	public ISender fetchSender() throws APIException {
		return getSender();
	}

}
