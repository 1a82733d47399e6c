/*
 * Moves message data between the runtime and SOAP interceptor plugins. setContext fills an
 * InputContext from the common runtime context, including a SoapDocument that gets transport
 * headers from setTransportHeaders and, optionally, the message bytes. setContentAndHeaders works
 * the other way, copying the content and headers an interceptor left in an OutputContext back onto
 * the request or reply message of the bus context. getExceptionDetails formats an exception with a
 * capped number of stack trace lines. Failures other than APIException are wrapped in an
 * APIException carrying ApplicationMessages.EXCEPTION.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.message.IMessage;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.soapstation.plugin.soap.InputContext;
import com.ixderio.soapstation.plugin.soap.MessageType;
import com.ixderio.soapstation.plugin.soap.OutputContext;
import com.ixderio.soapstation.plugin.soap.SoapDocument;
import com.ixderio.soapstation.plugin.soap.TransportHeader;
import com.ixderio.soapstation.plugin.soap.TransportHeaderArray;
import com.ixderio.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/** 
  * Custom Interceptor Util.
  * 
  * 
  */


public class CustomInterceptorUtil
{

    /** Set the transport Headers on the soap document from the current context. 
     * 
     * @param doc
     * @throws APIException
     */
    public static void setTransportHeaders(
        IMessage message //
        ,SoapDocument doc //
        )
        throws APIException
    {
        // Set message transport headers.
        try
        {
            // With no header map, or an empty one, the document's transport headers are left
            // untouched.
            Map transportHeaders = message.getTransportHeaders();

            if (transportHeaders != null //
                && !transportHeaders.isEmpty())
            {
                // Copy the message's transport headers
                // into the soap document.

                int i = 0;
                // allocate our buffer of appropriate size
                TransportHeader[] headers = //
                    new TransportHeader[transportHeaders.size()];

                // The array is sized to the whole map and filled in iteration order, one
                // TransportHeader per entry.
                Set entryset = transportHeaders.entrySet();

                for (Iterator iter = entryset.iterator(); //
                    iter.hasNext(); //
                    ) // for each header
                {
                    Map.Entry entry = (Map.Entry) iter.next();

                    Object value = entry.getValue();

                    // Entries whose value is null produce no header and do not advance the index.
                    if (value == null)
                    {
                        continue;
                    }

                    // Keys are cast to String; a non-String key raises ClassCastException, which
                    // the catch below turns into an APIException.
                    String key = (String) entry.getKey();

                    // create a transport value
                    TransportHeader header = new TransportHeader();
                    // assign the value
                    header.setKey(key);

                    // A Collection value becomes a multi-valued header, so a list of "a" and "b"
                    // gives {"a","b"}; toArray into a String[] requires every element to be a
                    // String.
                    if (value instanceof Collection)
                    {
                        Collection values = (Collection) value;

                        header.setValue( //
                            (String[]) values.toArray(
                                new String[values.size()]));
                    }
                    else
                    { // we must convert
                        // Any other value is stored as a single-element array holding its
                        // toString() text.
                        header.setValue( //
                            new String[] {
                                value.toString()
                            });
                    }
                    // place into our ordered transport array.
                    headers[i++] = header;
                } // for each header

                TransportHeaderArray arr =
                        new TransportHeaderArray();

                arr.setTransportHeader(headers);

                doc.setTransportHeaders(arr);
            } // end if we have any transport headers
        } //
        catch (Exception e)
        {
            // convert to API exception.
            throw new APIException(e,
                    ApplicationMessages.EXCEPTION);
        }

        
    }

    /**
     * Retrieves the context from the current runtime context and populates
     * the document object.
     *
     * @throws APIException
     */
    public static void setContext(
        ICommonCtx runtimeContext //
        ,InputContext context //
        ,boolean includeMessageContent //
        )
        throws APIException
    {


        // Group name, operation name and native ID are copied before the message is examined, so
        // they are already set on the context even if the type mapping below throws.
        try
        {
            context.setServiceGroupName(
                runtimeContext.getGroupName());

            context.setOperationName(
                runtimeContext.getOpName());

            context.setRequestID(
                runtimeContext.getNativeID());

            IMessage message = runtimeContext.getMessage();

            MessageType msgType;

            // Map the message's type to the context's.

            boolean isMsgOfTypeRequest =
                message.getType() == IMessage.MSG_TYPE_REQUEST;

            // A request maps to REQUEST. A reply maps to FAULT_EXTERNAL if the external fault flag
            // is set, else to FAULT_INTERNAL if the internal flag is set, else to REPLY. Because
            // the external flag is checked first, a reply with both flags becomes FAULT_EXTERNAL.
            if (isMsgOfTypeRequest)
            {
                msgType = MessageType.REQUEST;
            }
            else
            {
                boolean isMsgTypeReplyOrFault =
                    message.getType() == IMessage.MSG_TYPE_REPLY;
                if (isMsgTypeReplyOrFault)
                {

                    boolean isFaultExternal =
                        message.hasAnyFlag(IMessage.FLAG_FAULT_EXTERNAL)
                        ;

                    if (isFaultExternal)
                    {
                        msgType = MessageType.FAULT_EXTERNAL;
                    }
                    else
                    {
                        boolean isFaultInternal =
                            message.hasAnyFlag(IMessage.FLAG_FAULT_INTERNAL);

                        if (isFaultInternal)
                        {
                            msgType = MessageType.FAULT_INTERNAL;
                        }
                        else
                        {
                            // it must be a reply.
                            msgType = MessageType.REPLY;
                        }
                    }

                }
                else
                {
                    // Any other message type is rejected; the IllegalStateException is caught
                    // below and rethrown as an APIException.
                    throw new IllegalStateException("message.getType()="
                            + message.getType());
                }
            }

            // Add the typing info to our context.
            context.setMessageType(msgType);

            SoapDocument document = new SoapDocument();
            
            // When content is excluded, the document still receives the transport headers, but no
            // SOAP bytes are set on it.
            if (includeMessageContent)
            {

                // Get the current message's entire 
                // SOAP content as bytes.

                document.setSoapMessage(
                    runtimeContext.getMessage().getBytes(
                        true));

            }

            // Set message transport headers.
            setTransportHeaders(message , document);
            
            // Add the document to our context.
            //
            context.setSoapDocument(document);
        }
        catch (APIException e1)
        {
            // Throw as-is.
            throw e1;
        }
        catch (Exception e2)
        {
            // convert to API exception.
            throw new APIException(e2,
                    ApplicationMessages.EXCEPTION);
        }

    }

    /**
     * Retrieves the changes made by the Intercepting plugins
     * to the SOAP content, and SOAP headers and then applies
     * them to the context
     *
     * @param context
     */
    public static void setContentAndHeaders(
        BusCtx busCtx, 
        OutputContext context,
        boolean isOutboundRequest
        )
        throws APIException
    {
        try
        {
            SoapDocument document = //
                    context.getSoapDocument();
            
            // Without a document the plugin supplied nothing to apply, so the message is left
            // unchanged.
            if (document == null) {
                return;
            }

            // isOutboundRequest selects whether the request or the reply of the bus context
            // receives the changes.
            IMessage currentMessage = //
                isOutboundRequest ?
                busCtx.getRequest().getMessage() :
                busCtx.getReply().getMessage()              
                ;

            TransportHeader transportHeaders[] = null;
            if (document.getTransportHeaders() != null)
            {
                TransportHeaderArray arr =
                        document.getTransportHeaders();
                transportHeaders = arr.getTransportHeader();
            }

            // The Content-Type header is passed along with the content.
            byte[] content = document.getSoapMessage();

            // Content is replaced only when the document holds bytes; headers are applied below
            // either way.
            if (content != null)
            {
                String msgContentType = null;

                if (!BaseUtil.isBlank(transportHeaders))
                {
                    for (int i = 0;i < transportHeaders.length; i++)
                    {
                        TransportHeader transportHeader =
                                transportHeaders[i];
                        // The first header named Content-Type, matched without regard to case,
                        // supplies the content type from its first value; if no header matches,
                        // null is passed along with the content.
                        if ("Content-Type".equalsIgnoreCase(
                            transportHeader.getKey())) {
                            msgContentType = //
                                    transportHeader.getValue()[0];
                            break;
                        }
                    }
                }

                currentMessage.setContent(content, msgContentType);
            }

            // Each header is written back onto the message. A single value is set as a String,
            // several values as a List in the same order, and a header with a null value array is
            // skipped. For example, Accept with {"a","b"} becomes a two-element list.
            if (!BaseUtil.isBlank(transportHeaders))
            {
                for (int i = 0; i < transportHeaders.length; i++)
                {
                    TransportHeader xmlHeader =
                            transportHeaders[i];
                    String name = xmlHeader.getKey();
                    String values[] = xmlHeader.getValue();

                    if (values != null)
                    {
                        if (values.length == 1)
                        {
                            currentMessage.setTransportHeader(name,
                                    values[0]);
                        }
                        else
                        {
                            List headers = new ArrayList(values.length);
                            for (int j = 0; j < values.length; j++)
                            {
                                headers.add(values[j]);
                            }
                            currentMessage.setTransportHeader(name, headers);
                        }
                    }
                }
            }
        } //
        catch (Exception e)
        {
            // convert to API exception.
            throw new APIException(e,
                    ApplicationMessages.EXCEPTION);
        }
    }

    /**
     * Get the exception and at most numOfLinesToPrint lines
     * of its stack trace as a string.
     */
    public static String getExceptionDetails(
            Throwable throwable, int numOfLinesToPrint)
    {
        // The full stack trace is first rendered into one string through Util.printStackTrace.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Util.printStackTrace(throwable
                , new PrintStream(baos));
        String detailsOfStackTrace = baos.toString() ;

        StringBuilder messageBuilder = new StringBuilder(64);

        messageBuilder.append("Exception: ").append(//
                throwable.toString()).append("\n");
        // With no trace text, only the exception line is returned.
        if (detailsOfStackTrace == null
                || detailsOfStackTrace.equals(""))
        {
            return messageBuilder.toString();
        }

        messageBuilder.append("Stack trace:\n");

        StringTokenizer stackLinesTokenizer = new StringTokenizer(detailsOfStackTrace, "\n");
        int counter = 0;

        // The counter is compared before it is incremented, so at most numOfLinesToPrint lines are
        // kept; with 3, lines one to three are appended. StringTokenizer skips empty lines, so
        // blank lines neither appear nor count. A value of zero or less keeps no lines.
        while (stackLinesTokenizer.hasMoreTokens()
                && (counter++ < numOfLinesToPrint))
        {
            messageBuilder.append(stackLinesTokenizer.nextToken()).append("\n");
        }

        return messageBuilder.toString();
    }

}
