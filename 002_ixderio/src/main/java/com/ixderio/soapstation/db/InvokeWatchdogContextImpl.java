/*
 * Holds the outcome of one watched invocation: the settings it was created with, the reply payload
 * size and a success-or-failure flag with its reason. Setters record results that the getters
 * report back.
 */
package com.ixderio.soapstation.db;

import com.ixderio.config.BaseData;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.soapstation.plugin.inproc.IWatchdog;

/**
* Implementation class for the {@link IWatchdog.IInvokeWatchdogContext}
* interface.
*/
public class InvokeWatchdogContextImpl implements IWatchdog.IInvokeWatchdogContext
{
	
	/**
	* Constructor
	*/
	public InvokeWatchdogContextImpl(ISettings settings) {

		itsSettings = settings;
		// Stays -1 until setReplyPayloadSize is called.
		itsReplyPayloadSize = -1;
		// Null until setSuccess or setFailure is called; isSuccess and isFailure both derive from
		// it, so they always report opposite values.
		itsIsFailure = null;
	}

	public boolean isSuccess() {

		return ! BaseData.booleanValue (itsIsFailure);
	}

	public boolean isFailure() {

		return BaseData.booleanValue (itsIsFailure);
	}

	public String getFailureReason() {

		return itsFailureReason;
	}

	public int getReplyPayloadSize() {

		return itsReplyPayloadSize;
	}

	public void setReplyPayloadSize(int replyPayloadSize) throws Exception {

		itsReplyPayloadSize = replyPayloadSize;
	}

	public ISettings getSettings() throws Exception {

		return itsSettings;
	}

	public void setFailure(String reason) throws Exception {

		itsIsFailure = Boolean.TRUE;
		itsFailureReason = reason;
	}

	public void setSuccess() throws Exception {

		itsIsFailure = Boolean.FALSE;
	}

	private int itsReplyPayloadSize;
	private Boolean itsIsFailure;
	private String itsFailureReason;
	private ISettings itsSettings;
}
