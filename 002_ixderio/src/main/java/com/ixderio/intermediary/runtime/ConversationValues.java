/*
 * Holds a callback location, a callback flag and a conversation ID, which code can set and read
 * through the accessors or the public fields directly.
 */
package com.ixderio.intermediary.runtime;

import java.io.Serializable;

/** values that can be exchanged between conversation transport with domain transport
 */
public class ConversationValues implements Serializable  {

	/**
	 * All three fields are transient, so Java serialization writes none of them and a deserialized
	 * instance holds null, false and null.
	 */
	public transient String itsCallbackLocation = null;
	public transient boolean isCallback = false;
	public transient String itsConversationID = null;
	
	public String getCallbackLocation() {
		return itsCallbackLocation;
	}
	public void setCallbackLocation(String string) {
		itsCallbackLocation = string;
	}
	public boolean getIsCallback() {
		return isCallback;
	}
	public void setCallback(boolean mode) {
		isCallback = mode;
	}
	public String getConversationID() {
		return itsConversationID;
	}
	public void setConversationID(String string) {
		itsConversationID = string;
	}

}
