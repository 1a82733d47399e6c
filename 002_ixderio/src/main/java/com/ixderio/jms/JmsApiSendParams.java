/*
 * Carries one object as a JMS message body, written either with the IXDERIO Encoder or with Java
 * serialization, depending on the content type. Unless the JMS_UNCOMPRESSED_API_CALLS setting is
 * true, the body is gzipped and the message is marked with Content_Encoding "gzip".
 * setMessageContentType and writeMessageTo both ask mustGzip, so the header and the stream agree.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.CommonSettings;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.config.encode.Encoder;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.zip.GZIPOutputStream;

import javax.jms.JMSException;
import javax.jms.Message;

public class JmsApiSendParams extends JmsSendParams
{

  private Object itsObject;
  private Boolean itMustGzip;
  private JmsContentType itsJmsContentType;

  public JmsApiSendParams(Object _object, JmsContentType _jmsContentType)
  {
    itsObject = _object;
    if (_jmsContentType == null)
    {
      // A null content type falls back to JmsUtil's configured default.
      itsJmsContentType = JmsUtil.DEFAULT_CONTENT_TYPE.value();
    }
    else
    {
      itsJmsContentType = _jmsContentType;
    }
  }

  @Override
  public String setMessageContentType(Message _msg) throws APIException
  {
    try
    {
      final String contentType = itsJmsContentType.getContentTypeValue();
      _msg.setStringProperty("Content_Type", contentType);
      if (mustGzip())
      {
        _msg.setStringProperty("Content_Encoding", "gzip");
      }
      return contentType;
    }
    catch (JMSException e)
    {
      throw new APIJMSException(e);
    }
  }

  @Override
  public int getMessageSize() throws APIException
  {
    // Returns 0 because the size is not known in advance; the body is streamed.
    return 0;
  }

  @Override
  public void writeMessageTo(OutputStream _out) throws APIException
  {
    try
    {
      OutputStream out = _out;
      if (mustGzip())
      {
        out = new GZIPOutputStream(_out);
      }

      if (JmsContentType.IXDERIO.equals(itsJmsContentType))
      {
        OutputStreamWriter osw = new OutputStreamWriter(out);
        Encoder encoder = new Encoder(osw);
        encoder.writeObject(itsObject);
        // Closing the writer also closes the gzip stream, which writes the gzip trailer; without
        // the close the compressed body would be incomplete.
        osw.close();
      }
      else if (JmsContentType.JAVA.equals(itsJmsContentType))
      {
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(itsObject);
        oos.close();
      }
      else
      {
        throw new IllegalArgumentException(itsJmsContentType.toString());
      }
    }
    catch (IOException ex)
    {
      throw new APIIOException(ex);
    }
  }

  private boolean mustGzip()
  {
    if (itMustGzip == null)
    {
      // Read once and cached, so a setting change between writing the header and writing the body
      // cannot make them disagree.
      itMustGzip = CommonSettings.JMS_UNCOMPRESSED_API_CALLS.isTrue() ? Boolean.FALSE : Boolean.TRUE;
    }
    return itMustGzip;
  }

  @Override
  public void writeMessageDataTo(Message _msg) throws APIException
  {
    // Always throws; this message type is only written as a stream through writeMessageTo.
    throw new APIException(JmsMessages.UNSUPPORTED_OPERATION, new Object[] { "writeMessageDataTo" });
  }

}
