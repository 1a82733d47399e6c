/*
 * Writes an IMessage as the body of an HTTP POST made through HttpUtil. It sets the content type
 * and length, copies the message's transport headers onto the connection and then streams the
 * content. The headers are all set before getOutputStream, since a connection's request properties
 * cannot change once it has connected.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.message.IMessage;
import com.ixderio.soapstation.http.HttpUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class PostMessageCallback implements HttpUtil.IPostCallback
{
    /**
     * The message given to the constructor; every write call posts this same message.
     */
    private IMessage itsMessage = null;

    /**
     * ctor
     * @param message the message to post
     */
    public PostMessageCallback(IMessage message)
    {
        super();
        itsMessage = message;
    }

    /**
     * @see com.ixderio.soapstation.http.HttpUtil.IPostCallback#write(java.net.HttpURLConnection)
     */
    public void write(HttpURLConnection con) throws APIException, IOException
    {
        con.setDoOutput(true);
        
        final int contentLen = itsMessage.getContentLength();

        con.setRequestProperty("Content-Type", itsMessage.getContentType());
        // Content-Length is set only for a positive length; zero or a negative length leaves it
        // unset.
        if (contentLen>0)
        {
            con.setRequestProperty("Content-Length", String.valueOf(contentLen));
        }

        // Add the transport headers
        if (itsMessage.getTransportHeaders()!=null)
        {
            Iterator<?> it = itsMessage.getTransportHeaders().entrySet().iterator();
            while(it.hasNext())
            {
                Map.Entry<?,?> entry = (Map.Entry<?,?>)it.next();
                String key = (String)entry.getKey();
                Object value = entry.getValue();
                // Null keys and values are skipped. Content-Type, Content-Length and Host are
                // skipped in any letter case: the first two were set from the message above, and
                // HttpURLConnection supplies Host.
                if (key != null
                    && value != null 
                    && !key.equalsIgnoreCase("Content-Type") 
                    && !key.equalsIgnoreCase("Content-Length")
                    && !key.equalsIgnoreCase("Host") )
                {
                    // each value replaces the previous one, so the last value of a sequence is kept
                    if (value instanceof Collection)
                    {
                        Collection<?> vals = (Collection<?>)value;
                        for (Iterator<?> val_iter = vals.iterator(); val_iter.hasNext();)
                        {
                            value = val_iter.next();
                            con.setRequestProperty(key, value.toString());
                        }
                    }
                    else
                    {
                        con.setRequestProperty(key, value.toString());
                    }
                }
            }
        }

        // Content is written whenever the length is not zero, so a negative length still streams
        // the body. The stream is flushed but not closed here.
        OutputStream os = con.getOutputStream();
        if (contentLen != 0)
        {
            itsMessage.writeContentToStream(os);
            os.flush();
        }
    }

}
