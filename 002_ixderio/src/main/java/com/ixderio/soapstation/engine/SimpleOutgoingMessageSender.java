/*
 * Sends one outgoing message over HTTP to its forced endpoint location in a single attempt. It
 * prepares the message, opens a connection, sets Content-Length, the proxy and the client
 * certificate from the sender, copies the message's properties as request headers, writes the body
 * and hands the connection to the message's handleReply. Whatever happens, the connection is
 * disconnected and onSendComplete is called with the transport error, or with null on success.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.soapstation.db.HttpSender;
import com.ixderio.soapstation.db.HttpsSender;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.soapstation.http.HttpUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class SimpleOutgoingMessageSender 
{
    public void send(IOutgoingMessage msg, Boolean enableSnoop) throws APIException
    {
        HttpUrlConnection connection = null;
        APIIOException transportException = null;
        try
        {
            msg.prepareForSend();
            URL receiverUrl = new URL(msg.getForcedEndpointLocation());
            connection = new HttpUrlConnection(receiverUrl);
            if (enableSnoop != null) {
                connection.setSnoops(enableSnoop.booleanValue());
            }
            connection.setRequestProperty("Content-Length",
                    String.valueOf(msg.getSize()));
            // A non-null sender is cast to HttpSender for its proxy settings; a sender of any
            // other type fails the cast, and that RuntimeException is rethrown below.
            if (msg.getSender() != null)
                HttpUtil.setProxyInfo(connection,((HttpSender) msg.getSender()).getProxyConfig());
            if ((msg.getSender() instanceof HttpsSender))
                // https sender
            {
                HttpsSender smps = (HttpsSender) msg.getSender();
                connection.setCertificate(smps.getCertificate());
            }

            connection.setDoOutput(true);
            Iterator ib = msg.propertyIterator();
            while (ib.hasNext())
            {
                Map.Entry<String, Object> entry = (Map.Entry) ib.next();
                String key = entry.getKey();
                Object value;
                // Entries with a null key or a null value are skipped rather than sent as empty
                // headers.
                if (key != null && (value = entry.getValue()) != null)
                    connection.setRequestProperty(key, value.toString());
            }
            OutputStream out = connection.getOutputStream();
            msg.writeToStream(out);
            out.flush();
            msg.handleReply(connection);
        }
        catch (IOException e)
        {
            // I/O failures, including a malformed endpoint URL, are not thrown to the caller; they
            // reach the message only through onSendComplete.
            transportException = new APIIOException(e);
            return;
        }
        catch (APIException | RuntimeException e)
        {
            transportException = new APIIOException(new IOException(e));
            // Other failures are reported to onSendComplete wrapped in an IOException and are also
            // rethrown to the caller.
            throw e;
        }
        finally
        {
            if (connection != null)
                connection.disconnect();
            // Runs after success and after both kinds of failure, always with firstTry set to
            // false.
            msg.onSendComplete(transportException,false);
        }
    }
}
