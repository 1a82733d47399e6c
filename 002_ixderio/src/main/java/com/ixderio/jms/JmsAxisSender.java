/*
 * Axis handler that sends a SOAP request over JMS and blocks until the SOAP reply stream arrives
 * or a timeout expires. The JMS stub and call context come from a per-thread slot that
 * setThreadContext must fill on the calling thread before Axis calls invoke, and
 * resetThreadContext clears it afterwards. invoke sends the request through the stub with an
 * AxisAsyncHandler, waits on that handler until accept delivers the reply stream, and sets that
 * stream as the Axis response message. JmsSoapSendParams writes SOAP messages as the JMS body,
 * both for these requests and for SOAP replies sent by the execution job.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.APISessionHandler;
import com.ixderio.APITimeoutException;
import com.ixderio.AsyncHandler;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.catalog.ApiMessages;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.jms.JMSException;
import javax.xml.soap.SOAPException;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.handlers.BasicHandler;

public class JmsAxisSender extends BasicHandler
{
  private static class TLData
  {
    JmsClientSession.Stub itsStub;
    APISessionHandler.Context itsContext;
  }

  /**
   * Each thread gets its own TLData, so concurrent SOAP calls on different threads do not see each
   * other's stub or context.
   */
  private static final ThreadLocal itsThreadLocal = new ThreadLocal()
  {
    @Override
    protected Object initialValue()
    {
      return new TLData();
    }
  };

  private static TLData getTLData()
  {
    return (TLData) itsThreadLocal.get();
  }

  public static void setThreadContext(JmsClientSession.Stub _stub, APISessionHandler.Context _context)
  {
    TLData td = getTLData();
    td.itsStub = _stub;
    td.itsContext = _context;
  }

  public static void resetThreadContext()
  {
    TLData td = getTLData();
    td.itsStub = null;
    td.itsContext = null;
  }

  @Override
  public void invoke(MessageContext _msgContext) throws AxisFault
  {
    final TLData td = getTLData();
    final AxisAsyncHandler hdlr = new AxisAsyncHandler();
    // The handler's lock is taken before the request is sent, and accept needs the same lock, so a
    // reply that arrives quickly cannot notify before this thread is waiting and the notification
    // cannot be lost.
    synchronized (hdlr)
    {
      try
      {
        // Uses the stub set by setThreadContext; if the thread's context was never set, itsStub is
        // null and the call fails.
        td.itsStub.invokeNow(td.itsContext, new JmsSoapSendParams(_msgContext.getRequestMessage()), hdlr);
      }
      catch (APIException e)
      {
        Log.log(e);
        throw new AxisFault(e.toString());
      }
      catch (Throwable t)
      {
        Log.log(ApplicationMessages.RUNTIME_EX, t);
        throw new AxisFault(t.toString());
      }
      // One-way calls get no reply, so the Axis response message stays unset.
      if (td.itsContext.isOneway())
      {
        return;
      }

      long timeout;
      // Calls to "ping" use PING_TIMEOUT; every other method uses CALL_TIMEOUT.
      if ("ping".equals(td.itsContext.getMethodName()))
      {
        timeout = CommonSettings.PING_TIMEOUT._getValue();
      }
      else
      {
        timeout = CommonSettings.CALL_TIMEOUT._getValue();
      }

      try
      {
        // The stream may already be set only if accept ran before this point; in that case the
        // wait is skipped.
        if (hdlr.itsInputStream == null)
        {
          APITimeoutException.wait(hdlr, timeout);
          if (hdlr.itsInputStream == null)
          {
            assert false : "If we have no timed out, then we should have an input stream";
            throw new APITimeoutException(timeout);
          }
        }
      }
      catch (Exception e)
      {
        // Timeouts and interrupts are reported to Axis as faults built from the exception text.
        throw new AxisFault(e.toString());
      }
    }
    _msgContext.setResponseMessage(new Message(hdlr.itsInputStream));
  }

  static class AxisAsyncHandler extends AsyncHandler
  {
    private InputStream itsInputStream;

    @Override
    public void acceptException(APIException _exception)
    {
      // SOAP replies are delivered as raw streams through accept, so this handler rejects decoded
      // replies and exceptions.
      throw new RuntimeException("not supposed to be called");
    }

    @Override
    public void acceptReply(Object _result)
    {
      throw new RuntimeException("not supposed to be called");
    }

    void accept(InputStream _in)
    {
      assert _in != null : "The SOAP reply cannot be a null input stream";
      synchronized (this)
      {
        // Set under the lock and then notifyAll, which wakes the thread waiting in invoke.
        itsInputStream = _in;
        notifyAll();
      }
    }
  }

  static class JmsSoapSendParams extends JmsSendParams
  {

    private Message itsMessage;
    private Boolean itMustGzip;

    public JmsSoapSendParams(Message _msg)
    {
      itsMessage = _msg;
    }

    @Override
    public String setMessageContentType(javax.jms.Message _msg) throws APIException
    {
      try
      {
        // The content type is always TEXT_XML, since the body is a serialized SOAP message.
        final String contentType = JmsContentType.TEXT_XML.getContentTypeValue();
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
        itsMessage.writeTo(out);
        // Closing finishes the gzip trailer when compression is on.
        out.close();
      }
      catch (SOAPException ex)
      {
        throw new APIException(ex, ApiMessages.REMOTE_EXCEPTION);
      }
      catch (IOException e)
      {
        throw new APIIOException(e);
      }
    }

    private boolean mustGzip()
    {
      if (itMustGzip == null)
      {
        // Cached on first use so the Content_Encoding header and the written body follow the same
        // setting.
        itMustGzip = CommonSettings.JMS_UNCOMPRESSED_API_CALLS.isTrue() ? Boolean.FALSE : Boolean.TRUE;
      }
      return itMustGzip;
    }

    @Override
    public void writeMessageDataTo(javax.jms.Message _msg) throws APIException
    {
      throw new APIException(JmsMessages.UNSUPPORTED_OPERATION, new Object[] { "writeMessageDataTo" });
    }
  }

}
