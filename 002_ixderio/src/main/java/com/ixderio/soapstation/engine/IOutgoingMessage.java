package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.message.IMessageKind;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.wsa.MessageID;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

/**
 * A message to be sent out to an endpoint.
 */
public interface IOutgoingMessage
  {
    // To identify the message for logging, retry, etc.
     String getSequenceID()  throws APIException;
     long getMessageNumber() throws APIException;
     MessageID getMessageID();
     void setMessageID(MessageID messageID);
     /**
      * When non-null, HttpSenderImpl sends to this URL as is and skips endpoint selection, the
      * operation path and the query string.
      */
     String getForcedEndpointLocation();

    // Entity lookups
     SvcOperation getSvcOperation() throws APIException;
     Application getApplication() throws APIException;

    // To get authentication value
     String getUsername();
     String getPassword();
     CertificateEntry getCertificateEntry();

    // To lookup the endpoint(s) and sending configuration
    /** For HTTP/HTTPS, the base URL.
      */
     String getBaseUrl()  throws APIException;    //for http(s) only
     String getOperationPath()  throws APIException;  //for http(s) only
     String getQueryString();
     BaseData getSender()  throws APIException;  //http(s) sender or null
     AccessPointNode getAccessPointNode() throws APIException;

    // To generate the content
     IMessageKind getMessageKind();
     /**
      * HttpSenderImpl reads 0 as no body, a positive value as Content-Length and a negative value
      * as unknown length sent chunked.
      */
     int getSize() throws APIException;
     String getContentType() throws APIException;
     /**
      * Must be true for a body that can be written again. HttpSenderImpl resends or fails over
      * only then.
      */
     boolean fitsInMemory();
     Iterator<Map.Entry<String,Object>> propertyIterator() throws APIException;

    /** Gets an object to synchronize on while sending to the given endpoint location.
     * @param endpointLocation The URL to synchronize on
     * @return the lock.
     * @throws APIException lookup failure
     */
     Object getSendLock(String endpointLocation) throws APIException;

    // To determine the timers
     long getBaseRetransmissionIntervalMs() throws APIException;
     boolean getExponentialBackoff() throws APIException;
     long getMessageDeliveryDurationSec() throws APIException;

    // To actually run the message
     void prepareForSend() throws APIException;
     void writeToStream(OutputStream outputStream) throws APIException;
     void writeToStream(OutputStream outputStream, Map<String, Object> headers) throws APIException;
     void onConnectionError(Throwable ex);
     /**
      * HttpSenderImpl calls this once when sending ends, passing a null exception on success.
      */
     void onSendComplete(APIException exc, boolean sending) throws APIException;
     /**
      * The returned connection is disconnected by the sender. Returning null leaves it open.
      */
     HttpUrlConnection handleReply(HttpUrlConnection httpURLConnection) throws APIException;

    /**
     * Represents a message header.
     */
     class Property implements java.util.Map.Entry<String, Object>
      {
        public Property(String key, Object value)
          {
            itsKey = key;
            itsValue = value;
          }

         public String getKey()
          {
            return itsKey;
          }

         public Object getValue()
          {
            return itsValue;
          }

         public Object setValue(Object value)
          {
            Object old = itsValue;
            itsValue = value;
            return old;
          }

        public int hashCode()
          {
            return itsKey.hashCode();
          }

        public String toString()
          {
            return "[Property: key='" + getKey() + "' value='" + getValue() + "']";
          }

        /**
         * Property equality compares keys only, ignoring case and value. Keys must be non-null for
         * equals() and hashCode().
         */
        public boolean equals(Object another)
          {
            if (another == this)
                return true;

            if ( ! (another instanceof Property))
                return false;

            return itsKey.equalsIgnoreCase(((Property)another).itsKey);
          }

        public String   itsKey;
        public Object   itsValue;
      }

  } // IOutgoingMessage
