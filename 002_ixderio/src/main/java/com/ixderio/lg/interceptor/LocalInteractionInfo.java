/*
 * Keeps per-interaction state for an InteractionStub: the agent event message, message fields,
 * request and reply transport headers, operation parameters and security token infos. The static
 * get creates one instance on first use and stores it on the stub, so later calls for that stub
 * return the same object. The message and message-field setters pair acquire with release, and
 * wipe clears every field through those setters.
 */
package com.ixderio.lg.interceptor;

import com.ixderio.lg.agent.AgentEventMessage;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.lg.interceptor.sdk.InteractionStub;

import java.util.List;
import java.util.Map;

/**
 * This is a data holder class to be attached to the InteractionStub using setLocalInfo.
 */
public class LocalInteractionInfo {
    
    private AgentEventMessage itsMessage;
    private IMsgFieldsInternal itsMsgFields;
    private Map<String, Object> itsRequestTransportHeaders;
    private Map<String, Object> itsReplyTransportHeaders;
    private Map<String, List<Object>> itsParameters; 		// operation parameters
    private List<?> itsSecurityTokenInfos;
    
    protected LocalInteractionInfo() {
    }
    
    /**
     * The new message is acquired before the old one is released, so this holder owns exactly one
     * acquire on whatever it holds; passing the current instance changes nothing.
     */
    public void setMessage(AgentEventMessage message) {
        if (itsMessage == message)
            return;
        if (message != null)
        	message.acquire();
        if (itsMessage != null)
        	itsMessage.release();
        itsMessage = message;
    }
    
    public AgentEventMessage getMessage() {
    	return itsMessage;
    }

	public IMsgFieldsInternal getMsgFields() {
		return itsMsgFields;
	}

	/**
	 * The identity check keeps a re-set of the current object from being released before it is
	 * acquired again.
	 */
	public void setMsgFields(IMsgFieldsInternal msgFields) {
		if (itsMsgFields != msgFields) {
			if (itsMsgFields != null)
				itsMsgFields.release();
			itsMsgFields = msgFields;
			if (itsMsgFields != null)
				itsMsgFields.acquire();
		}
	}

	public Map<String, Object> getRequestTransportHeaders() {
		return itsRequestTransportHeaders;
	}

	public void setRequestTransportHeaders(Map<String, Object> requestTransportHeaders) {
		itsRequestTransportHeaders = requestTransportHeaders;
	}

	public Map<String, Object> getReplyTransportHeaders() {
		return itsReplyTransportHeaders;
	}

	public void setReplyTransportHeaders(Map<String, Object> replyTransportHeaders) {
		itsReplyTransportHeaders = replyTransportHeaders;
	}
    
    public Map<String, List<Object>> getParameters() {
    	return itsParameters;
    }
    
    public void setParameters(Map<String, List<Object>> parameters) {
    	itsParameters = parameters;
    }
    
    public List<?> getSecurityTokenInfos() {
    	return itsSecurityTokenInfos;
    }
    
    public void setSecurityTokenInfos(List<?> securityTokenInfos) {
    	itsSecurityTokenInfos = securityTokenInfos;
    }
    
    /**
     * Going through the setters rather than assigning the fields is what triggers the release on
     * the held message and message fields.
     */
    public void wipe() {
    	this.setMessage(null);
    	this.setMsgFields(null);
    	this.setRequestTransportHeaders(null);
    	this.setReplyTransportHeaders(null);
    	this.setParameters(null);
    	this.setSecurityTokenInfos(null);
    }
    
    /**
     * Any local info already set on the stub is cast to this type; the new instance is stored so
     * the next call finds it.
     */
    public static LocalInteractionInfo get(InteractionStub interaction) {
    	LocalInteractionInfo info = (LocalInteractionInfo)interaction.getLocalInfo();
    	if (info == null) {
    		info = new LocalInteractionInfo();
    		interaction.setLocalInfo(info);
    	}
    	return info;
    }
}
