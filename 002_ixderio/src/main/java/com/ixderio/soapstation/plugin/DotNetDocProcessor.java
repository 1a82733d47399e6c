/*
 * Rewrites an incoming request message as a SOAP envelope built from its HTTP query parameters,
 * and leaves every other message type untouched. invoke first works out a wrapper element from the
 * current service operation, falling back to the operation's key name plus the binding namespace.
 * It then writes each query parameter value as a child element inside that wrapper and swaps the
 * result in as the message content. Finally it clears the query string and sets the Content-Type
 * transport property. getPluginInfo reports the plugin key read from the settings, with a fixed
 * version.
 */
package com.ixderio.soapstation.plugin;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.db.QName;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.CallInfo;
import com.ixderio.intermediary.runtime.HttpRequest;
import com.ixderio.runtime.CallInfoUtils;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IInterceptor;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.soapstation.plugin.inproc.MessageType;
import com.ixderio.util.StringFunc;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

/**
 * This plugin converts a LITERAL DOC HTTP GET request into its SOAP equivalent.
 * For example, conversion is:
 * 
 * <tt>
 * http://host/webserviceUrl/MethodName?a=2&b=3
 * </tt>
 * 
 * into
 * 
 * <tt>
 * <soap:Envelope xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema" xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/">
 *   <soap:Body>
 * <MethodName xmlns="...">
 * <a>2</a>
 * <b>3</b>
 * </MethodName>
 *   </soap:Body>
 * </soap:Envelope>
 * </tt>
 */
public class DotNetDocProcessor
    implements IInterceptor, IInit, IPluginInfo
{
    public static final String SOAP_DOC_START = "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                                                "  <soap:Body>\n";
    public static final String SOAP_DOC_END = "  </soap:Body>\n</soap:Envelope>\n";
    
    
    public DotNetDocProcessor()
    {
    }

    public void init( IInitContext initContext )
        throws Exception
    {
    }

    public void destroy( IDestroyContext destroyContext )
        throws Exception
    {
    }

    public void getPluginInfo( IPluginInfoContext infoContext )
        throws Exception
    {
        ISettings settings = infoContext.getSettings();
        infoContext.setKey(getKey(settings));
        infoContext.setVersion( "1.0" );
    }

    public void invoke( IInvokeContext invokeContext )
        throws Exception
    {
        CallInfo c = CallInfoUtils.getAs(invokeContext.getCallInfo(),
                                         CallInfo.class);

        MessageType msgType = c.getMessageType();
        // Only requests are rewritten; any other message type returns at once with its content
        // unchanged.
        if (MessageType.REQUEST != msgType) {
            return;
        }
        
        BusCtx busCtx = c.getBusCtx();
        
        String wrapperStart = "";
        String wrapperEnd = "";
        try {
            SvcOperation operation = busCtx.getCurrentServiceOperation();
            // A wrapper QName from the operation takes priority; when it is null, the wrapper is
            // derived from the operation key name and the binding instead.
            QName wrapperQName = operation.fetchMethodWrapper();

            String wrapperTag = null;
            String ns = null;
            if (wrapperQName != null) {
                wrapperTag = wrapperQName.getLocalName();
                ns = wrapperQName.getXmlNs();
            }
            else {
                // Use the binding QName and keyName to construct the wrapper tag
                WsdlBinding binding = busCtx.getCurrentServiceNode().getWsdlBinding();
                // In the fallback the tag is the operation's key name, and the namespace comes
                // from the binding QName only when both the binding and its QName exist.
                wrapperTag = operation.getKeyName();
                if (binding != null) {
                    QName qname = binding.getQName();
                    if (qname != null) {
                        ns = qname.getXmlNs();
                    }
                }
            }
            
            // A missing namespace becomes an empty string, so the wrapper is written with xmlns=""
            // rather than with the text null.
            if (ns == null) {
                ns = "";
            }
                                   
            // Both wrapper strings are assigned together as the last step of the try. A null tag
            // or an APIException thrown earlier therefore leaves both empty, and the parameters
            // sit directly under soap:Body.
            if (wrapperTag != null) {
                wrapperStart = "<" + wrapperTag + " xmlns=\"" + ns + "\">\n";
                wrapperEnd = "</" + wrapperTag + ">\n";
            }
        }
        catch (APIException ape) {
            Log.debug( PluginMessages.CATALOG, new Object[]{ ape } );
        }        
        
        StringBuilder builder = new StringBuilder(1024);
        HttpRequest httpReq = (HttpRequest)busCtx.getRequest();
        Collection paramNames = httpReq.getParameterNames();
        
        String contentTypeSuffix = "";
                
        builder.append(SOAP_DOC_START)
               .append(wrapperStart);

        if (! BaseUtil.isBlank(paramNames)) {
            for (String paramName : ((Collection<String>) paramNames)) {
                // Parameter names are copied verbatim as tag names, while only the values are
                // escaped. Names failing the check are dropped: "a b" and "1a" are skipped, but
                // "a_1.x" is kept.
                if (!isXmlElementName(paramName)) {
                    Log.debug( PluginMessages.CATALOG, new Object[]{ "DotNetDocProcessor - ignoring parameter that is not a valid element name: ", StringFunc.xmlEscape(String.valueOf(paramName)) } );
                    continue;
                }
                String[] values = httpReq.getQueryParamValues(paramName);
                
                // there are one or more values for that particular name
                for (int i = 0, len = BaseUtil.length(values); i < len; i++) {
                    builder.append("<").append(paramName).append(">");
                    builder.append(StringFunc.xmlEscape(values[i]));
                    builder.append("</").append(paramName).append(">\n");
                }
            }
        }
        builder.append(wrapperEnd)
               .append(SOAP_DOC_END);
        
        Log.debug( PluginMessages.CATALOG, new Object[]{ "DotNetDocProcessor - modified message content to:\n", builder } );
        
        try {
            // The charset suffix is set only after UTF-8 encoding succeeds. The fallback uses the
            // platform default encoding and sends a plain text/xml content type.
            byte[] contentBytes = builder.toString().getBytes("UTF-8");
            c.setMessageContent( contentBytes, true );
            contentTypeSuffix = "; charset=\"utf-8\"";
        }
        catch (UnsupportedEncodingException e) {
            c.setMessageContent( builder.toString().getBytes(), true );
        }
        
        // The parameters now live in the SOAP body, so the query string is cleared.
        httpReq.setQueryString(null, null);
        
        Map transportProps = c.getTransportProperties();
        // Content-Type is overwritten only when the call carries a transport properties map.
        if (transportProps != null) {
            transportProps.put("Content-Type",
                               "text/xml" + contentTypeSuffix);
        }
    }

    /**
     * Accepts a name whose first character is a letter or underscore and whose remaining
     * characters are letters, digits, '_', '-' or '.'. Null and empty names are rejected.
     */
    private static boolean isXmlElementName( String name )
    {
        if (name == null || name.length() == 0) {
            return false;
        }
        char first = name.charAt(0);
        if (!Character.isLetter(first) && first != '_') {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '-' && ch != '.') {
                return false;
            }
        }
        return true;
    }

    String getKey( ISettings settings )
        throws Exception
    {
        // The key is whatever object is stored under "SETTINGS", cast to String. getPluginInfo
        // passes it straight to setKey.
        return (String) settings.getSetting( "SETTINGS" );
    }
}
