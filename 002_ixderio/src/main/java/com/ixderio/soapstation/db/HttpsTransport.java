/*
 * Pairs an HTTPS listener and sender as a Transport record, reporting the name "https" and the
 * type "HTTPS". Unlike the HTTP transport, it is created unpublished. fetchSender does not return
 * null: when no sender is set, it falls back to one HttpsSender kept in a static field.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.FieldInfo;

import java.util.List;

public class HttpsTransport extends com.ixderio.soapstation.db.Transport {
	
	protected HttpsListener itsListener;
	protected HttpsSender itsSender;
	static final FieldInfo itsListenerInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);
	static final FieldInfo itsSenderInfo = new FieldInfo(null, 8, FieldInfo.kDeleteCascade);
	/**
	 * One instance for the whole class, shared by each transport that has no sender of its own.
	 */
	public static HttpSender itsDefaultSender = new HttpsSender();

	public HttpsTransport() {
		super();
		// Marks a new transport as not published before any of its fields are set.
		_setIsPublished(false);
		this.itsListener = null;
		this.itsSender = null;
	}

	public HttpsListener getListener() throws APIException { get(); return itsListener; }

	public void setListener(HttpsListener aNewValue) throws APIException { preSet(); itsListener = aNewValue; postSet(); }

	public HttpsSender getSender() throws APIException { get(); return itsSender; }
	public void setSender(HttpsSender aNewValue) throws APIException { preSet(); itsSender = aNewValue; postSet(); }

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
			// Loads before reading the fields directly; a failed load yields a fixed message.
			load();
		} catch (final APIException theException) {
			return "HttpsTransport.toString() failed";
		}

		final StringBuffer buff = new StringBuffer();
            buff.append(super.toString());
    	    buff.append(" Type=HTTPS");
    	    buff.append(" Listener=").append(itsListener == null ? "<none>" : itsListener.toString());
    	    buff.append(" Sender=").append(itsSender == null ? "<none>" : itsSender.toString());
        return buff.toString();
	}
	
	@Override
	public String fetchTransportName() {
		return "https";
	}

	@Override
	public String fetchTransportType() {
		return "HTTPS";
	}
	
	@Override
	public IListener fetchListener() throws APIException {
		return getListener();
	}
	
	@Override
	public ISender fetchSender() throws APIException {
		HttpsSender theSender = getSender();
		// Example: a transport built with the default constructor and never given a sender returns
		// itsDefaultSender here.
		return theSender == null ? itsDefaultSender : theSender;
	}

}
