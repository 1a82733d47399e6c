package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.IntClass;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.message.IMessage;
import com.ixderio.message.IParameterMessageExt;
import com.ixderio.message.MessageUtils;
import com.ixderio.soapstation.plugin.inproc.DOMType;
import com.ixderio.soapstation.plugin.inproc.ICallInfo;
import com.ixderio.soapstation.plugin.inproc.IXmlDocument;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.xml.IXmlInfoset;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * An implementation of some of the methods of {@link ICallInfo}
 */
public abstract class BaseCallInfo implements ICallInfo {

    /** If != null, when getMessage is called we force the MessageType to Request */
    private IntClass itsForceRequestMsgType;

    /**
     * Force the getMessage() methods to always return a Request message - no matter what the actual MsgType is.
     * Remember to call clearForcedRequestMsgType afterwards
     */
    public void forceRequestMsgType() {
        // This is a nesting counter: every force increments it, and each clear must pair with one
        // force.
        if (itsForceRequestMsgType == null)
            itsForceRequestMsgType = new IntClass(1, false);
        else
            itsForceRequestMsgType.increment();
    }

    /**
     * Clear the effects of a previous forceRequestMsgType call
     */
    public void clearForcedRequestMsgType() {
        // Throws NullPointerException if no force was ever made; an extra clear drives the count
        // below its start.
        itsForceRequestMsgType.decrement();
    }

    /**
     * Return the MessageType - REQUEST or REPLY.
     * If forceRequestMsgType was called and hasn't been cleared we return REQUEST,
     * otherwise we return the actual MessageType
     * @return The MessageType
     */
    public abstract MessageType getMessageType();

    protected abstract IMessage getMessage();


    /**
     * Gets an internal (read/write) IMessage object that depends on the input flag:
     * <ul>
     * <li> Request  - returns the request message.
     * <li> Reply    - returns the reply message.
     * </ul>
     * @see com.ixderio.soapstation.plugin.inproc.ICallInfo#getMessage(boolean)
     */
    public abstract IMessage getMessage(boolean isRequest);

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.plugin.inproc.ICallInfo#getMessageContentAsDocument(boolean)
     */
    public Document getMessageContentAsDocument(boolean readOnly) throws Exception {
        // Read-only access takes the shared infoset and writable access takes the unshared one,
        // matching the choice in getXmlDocument.
        IXmlInfoset xmlInfoset = readOnly ?
                MessageUtils.getXmlInfoset(getMessage()) :
                    MessageUtils.getUnsharedXmlInfoset(getMessage());
        if (xmlInfoset != null) {
            return xmlInfoset.getDOM(readOnly);
        }
        return null;
    }


    /* (non-Javadoc)
     * @see com.ixderio.soapstation.plugin.inproc.ICallInfo#getMessageContent()
     */
    public byte[] getMessageContent() {
        // Failures are swallowed and return null; they are only logged when assertions are
        // enabled, since reportError is called inside assert.
        try {
            IMessage message = getMessage();
            if (message == null)
                return null;
            return message.getBytes(false);
        }
        catch (Exception e) {
            assert reportError(e);
            return null;
        }
    }

    /* (non-Javadoc)
     * @see com.ixderio.soapstation.plugin.inproc.ICallInfo#getXmlDocument(com.ixderio.soapstation.plugin.inproc.DOMType)
     */
    public IXmlDocument getXmlDocument(DOMType type) {
        // Uses the current message type, which a forced request can override.
        return getXmlDocument(type, getMessageType().isRequest());
    }

    public IXmlDocument getXmlDocument(DOMType type, boolean isRequest) {
        IMessage message = getMessage(isRequest);
        if (message == null)
            return null;
        // Read-only DOM types use the shared infoset; all other types use the unshared one.
        IXmlInfoset xmlInfoset = (type == DOMType.XML_DOCUMENT_READ_ONLY || type == DOMType.MESSAGE_HEADERS_READ_ONLY) ?
                MessageUtils.getXmlInfoset(message) :
                    MessageUtils.getUnsharedXmlInfoset(message);
        if (xmlInfoset == null)
            return null;
        return xmlInfoset.getIXmlDocument();
    }

    /**
     * Gets the soap message parameters
     * @see com.ixderio.soapstation.plugin.inproc.ICallInfo#getParameters()
     */
    public Map<String, List<Object>> getParameters() throws Exception {
        // return the cached parameters if already computed
        if (this.itsParameters != null)
            return this.itsParameters;

        // Caches an unmodifiable view after the first call, and an empty map when there is no
        // message or no parameter extension, so callers never get null.
        Map<String, List<Object>> params = null;
        final IMessage m = getMessage();
        if (m != null) {
            final IParameterMessageExt ps = m.findInstanceOf(IParameterMessageExt.class);
            if (ps != null)
                params = ps.getParameters();
        }
        if (params == null) {
            this.itsParameters = Collections.emptyMap();
        } else {
            // This only wraps the source map, so changes to it stay visible through the cache.
            this.itsParameters = Collections.unmodifiableMap(params);
        }

        return this.itsParameters;
    }

    // parameters
    private Map<String, List<Object>> itsParameters;

    /**
     * Always returns true so it can sit inside an assert without ever failing it.
     */
    protected static boolean reportError(Throwable e) {
        if (e == null)
            return true;
        if (e instanceof APIException)
            Log.log((APIException)e);
        else
            Log.log(ApplicationMessages.EXCEPTION, e);
        return true;
    }

}
