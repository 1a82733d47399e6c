/*
 * Performs HTTP probes for a watchdog. invoke opens a connection to the input's target address,
 * adds the configured headers and an LG_Header taken from the current client interaction, and
 * optionally writes the input payload. It then returns a new WatchdogDataEx holding either the
 * reply body or only its byte count. Status codes of 400 or higher and I/O errors become
 * exceptions, which WatchdogBehavior.run records as failures. subValidate checks the inputs, the
 * target URL and the header syntax.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.HttpConstants;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.Util;
import com.ixderio.io.IOUtil;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpBase;
import com.ixderio.soapstation.http.HttpUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class WatchdogHttpHelper implements HttpConstants {
  /**
   * 30 seconds in milliseconds, used when the system property com.ixderio.lg.watchdogTimeout is
   * absent or not an integer; the same value is passed for both timeout arguments.
   */
  private static final int DEFAULT_TIMEOUT = 30 * 1000;
  private WatchdogBehavior itsOwner;
  /**
   * Parsed from extraInfo on the first invoke and then reused, so later edits to extraInfo do not
   * reach this helper.
   */
  private String[][] itsHeaders;

  WatchdogHttpHelper(WatchdogBehavior owner) {
    itsOwner = owner;
  }
  
  public WatchdogDataEx invoke(WatchdogDataEx inputs, boolean saysPayload, String dummy)
  throws APIException {
    HttpURLConnection conn = null;
    try {
      if (itsHeaders == null && inputs != null) {
        itsHeaders = parseHeaders(inputs.getExtraInfo());
      }
      URL url = new URL(inputs.getTargetAddress());
      int timeout = Integer.getInteger("com.ixderio.lg.watchdogTimeout",
                                       new Integer(DEFAULT_TIMEOUT)).intValue();
      conn = new HttpUrlConnection(url, timeout, timeout);
      conn.setDoOutput(saysPayload);
      conn.setDoInput(true);
      conn.setAllowUserInteraction(false);
      conn.setUseCaches(false);
      int nHeaders = BaseUtil.length(itsHeaders);
      for (int i = 0; i < nHeaders; ++i) {
        String[] header = itsHeaders[i];
        conn.setRequestProperty(header[0], header[1]);
      }
      // Any error while writing LG_Header is ignored, so the probe still runs without that header.
      final ClientInteraction cix = ClientInteraction.get();
      if (cix != null) {
        try {
           String contents = InterHelpBase.writeHeader(cix);
           if (contents != null) {
              conn.setRequestProperty("LG_Header", contents);
           }
        } catch (Exception dont_care) {}
      }
      // Content-Length is always sent when posting, even "0", but the body is written only when
      // the payload is non-empty.
      if (saysPayload) {
        byte[] contents = inputs._getPayload();
        int len = BaseUtil.length(contents);
        conn.setRequestProperty("Content-Length", Integer.toString(len));
        if (len > 0) {
          OutputStream out = conn.getOutputStream();
          out.write(contents);
          out.close();
        }
      }
      InputStream in = conn.getInputStream();
      if (conn.getResponseCode() >= 400) {
        String errMsg = conn.getResponseMessage();
        try {
          IOUtil.skipContent(in, conn.getContentLength());
        } catch (Throwable ohWell) {
          // no reason to worry.
        }
        in.close();
        if (Util.isBlank(errMsg)) {
          throw new APIException("Failed to get " + inputs.getTargetAddress());
        }
        throw new APIException(errMsg + " (" + inputs.getTargetAddress() +
                                        ")");
      }
      byte[] contents = null;
      int size = 0;
      // Ignoring the reply means the body is skipped and only its byte count is kept, with a null
      // payload; otherwise the body is read and its length becomes the size.
      if (WatchdogBehavior.booleanValue(
          itsOwner.getIgnoresReplyPayload())) {
        size = (int) IOUtil.skipContent(in, conn.getContentLength());
      } else {
        contents = IOUtil.readContent(in, conn.getContentLength());
        if (contents != null) {
          size = contents.length;
        }
      }
      in.close();
      WatchdogDataEx retval = new WatchdogDataEx();
      retval.setPayload(contents);
      retval.setPayloadSize(new Integer(size));
      return retval;
    } catch (IOException ioerr) {
      throw new APIIOException(ioerr);
    } finally {
      // Disconnects on every path, including failures.
      if (conn != null) {
        conn.disconnect();
      }
    }
  }

  /**
   * Parses the header data.  An entry without a colon is assumed to just be a header field
   * name, not a header field name/value pair.
   * @param rawData The raw header data.
   * @return The header data.
   */
  public String[][] parseHeaders(VectorOfString rawData) {
    // Splits each entry at its first colon and trims both sides: "Accept: text/xml" gives Accept
    // and text/xml, "Host: a:80" keeps a:80 as the value, and "X-Flag" gives X-Flag with an empty
    // value.
    List<String[]> temp = new ArrayList<>(BaseUtil.size(rawData));
    int n = BaseUtil.size(rawData);
    for (int i = 0; i < n; ++i) {
      String hdr = rawData.typedGet(i);
      int where = hdr.indexOf(':');
      String[] pair = new String[2];
      if (where < 0) {
        pair[0] = hdr.trim();
        pair[1] = "";
      } else {
        pair[0] = hdr.substring(0, where).trim();
        pair[1] = hdr.substring(where + 1).trim();
      }
      temp.add(pair);
    }

    // Overriding processHeaders can change the list before it is copied into the array.
    processHeaders(temp);
    String[][] retval = new String[BaseUtil.size(temp)][];
    temp.toArray(retval);
    return retval;
  }

  /**
   * Performs any post processing on the headers to prep them for sending.
   *
   */
  protected void processHeaders(List<String[]> temp) {
    // empty for now
  }
  
  /**
   * Reports only the first problem level: missing inputs, then a null target address, then URL and
   * header syntax. This is stricter than parseHeaders, because entries without a colon are
   * rejected here.
   */
  public void subValidate(List<APIException> failures)
  throws APIException {
    WatchdogDataEx inputs = itsOwner.getInputs();
    // A missing inputs object is reported against the owner's inputs field.
    if (inputs == null) {
      Util.validateNotIsBlank(failures, itsOwner, "inputs", inputs, false);
    } else if (inputs.getTargetAddress() == null) {
      Util.validateNotIsBlank(failures, inputs, "targetAddress", 
                              inputs.getTargetAddress(), false);
    } else {
      Util.validateUrl(failures, inputs, "targetAddress", 
                       inputs.getTargetAddress(), false);
      // Validate incoming headers.  Since these were given to us by the user, we can't
      // be sure the format of the data is correct.
      VectorOfString ei = inputs.getExtraInfo();
      int n = BaseUtil.size(ei);
      for (int i = 0; i < n; ++i) {
        String hdr = ei.typedGet(i);
        int where = hdr.indexOf(':');
        if (where < 0) {
          // Must at least contain a name delimiter.
          failures.add(new APIFieldValidateException(inputs, "extraInfo", 
                                                     IntegrityMessages.INVALID_WATCHDOG_PROPERTY, 
                                                     new Object[] { new Integer(i), hdr }));
        } else {
          // Make sure the header name before the ':' is not empty.
          String name = hdr.substring(0, where).trim();
          // An entry such as " : x" fails here, and the empty name is passed as the message
          // argument.
          if (name.length() <= 0) {
            failures.add(new APIFieldValidateException(inputs, "extraInfo", 
                                                       IntegrityMessages.INVALID_WATCHDOG_PROPERTY, 
                                                       new Object[] { new Integer(i), name }));
          }
        }
      }
    }
  }
}
