package com.ixderio.soapstation.plugin.inproc;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A call going through the intermediary, as a plugin sees it: where it comes from and goes to,
 * who makes it, and the message it is working on, which the plugin may read and replace.
 */
public interface ICallInfo
{
    /** Kept for the life of the current message. */
    Map<Object,Object> getScratchPad();

    /** Kept from the request to its reply. */
    Map<Object,Object> getRoundTripScratchPad();

    String getSvcGroupID();

    String getSvcGroupName();

    String getAccessPointName();

    String getAccessPointID();

    String getAccessPointEndpoint();

    String getOperationName();

    boolean getOperationIsOneWay();

    /**
     * Boxed, so check for null before unboxing it into a long.
     */
    Long getRequestID();

    /** The security context of the call, where the call has one. */
    default Object getSecurityContext()
    {
        // Null by default; implementations whose calls carry a context override it.
        return null;
    }

    String getOriginAddress();

    String getTargetAddress();

    String getFailureMessage();

    String getRoleName();

    List<String> getAuthorizedRolesName();

    String getSecurityID();

    String getFullSecurityID();

    /**
     * The wildcard types leave this map read-only to callers: nothing but null can be put into it,
     * unlike the authorization attributes.
     */
    Map<? extends Object, ? extends Object> getAuthenticationAttributes();

    Map<Object,Object> getAuthorizationAttributes();

    Object getAuthenticationToken();

    List<?> getRequestCredentials();

    IMitigationMgr getMitigationMgr();

    IMsgFields getMsgFields();

    MessageType getMessageType();

    Map<String,Object> getTransportProperties();

    /**
     * isRequest chooses whether the request's or the reply's properties are replaced.
     */
    void setTransportProperties(Map<String,Object> properties, boolean isRequest);

    int getTransportStatusCode();

    void setTransportStatusCode(int code);

    byte[] getMessageContent();

    Document getMessageContentAsDocument(boolean readOnly) throws Exception;

    Element getMessageHeaders(DOMType type);

    IXmlDocument getXmlDocument(DOMType type);

    IXmlDocument getXmlDocument(DOMType type, boolean isRequest);

    /**
     * In each of these setters, isRequest chooses whether the request or the reply is replaced.
     */
    void setMessageContent(byte[] content, boolean isRequest);

    void setMessageContent(Document content, boolean isRequest);

    void setXmlDocument(IXmlDocument document, boolean isRequest);

    void setMessageType(String contentType, boolean isRequest);

    /** The parameters of a call that carries them outside of a document, by name. */
    Map<String,List<Object>> getParameters() throws Exception;

    /**
     * Each name may hold several values, in order.
     */
    void setParameters(Map<String,List<Object>> parameters) throws Exception;
}
