/*
 * Extends the call policy context with the data of one call instance. It gives the request and
 * reply, each as a message and as an agent event payload, and the access point node and operation.
 * It also gives a per-round-trip scratch pad, the caller's user name, roles, authentication and
 * authorization attributes, security token infos and the request ID. Only the two access point
 * getters declare APIException.
 */
package com.ixderio.lg.engine;

import com.ixderio.APIException;
import com.ixderio.lg.agent.AgentEventPayload;
import com.ixderio.message.IMessage;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.SvcOperation;

import java.util.List;
import java.util.Map;

public interface IAnalyzerCallInstancePolicyCtx extends IAnalyzerCallPolicyCtx {

    public IMessage getRequestMsg();

    public AgentEventPayload getRequestAgentEventMessage();


    public IMessage getReplyMsg();

    public AgentEventPayload getReplyAgentEventMessage();

    public AccessPointNode getAccessPointNode() throws APIException;
    public SvcOperation getAccessPointOperation() throws APIException;

    public Map<Object, Object> getRoundTripScratchPad();
    public String getUserName();
    public List<String> getAuthorizedRolesName();
    public Map<Object, Object> getUserAuthenticationAttributes();
    public List<?> getSecurityTokenInfos();
    public Map<Object, Object> getUserAuthorizationAttributes();

    public Long getRequestID();
    
  
}
