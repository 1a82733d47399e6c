/*
 * Delivers outgoing messages to HTTP endpoints, either on the calling thread or later through a
 * scheduler and thread pool that are started on first use. The public send builds a
 * RequestOutgoingMessage from the bus context and hands it to the private send loop. That loop
 * calls service and, on a qualifying failure, retries for failover: it either sleeps inline or
 * reschedules itself as a SendTask. service chooses the endpoint location, locks on that endpoint
 * and calls sendMessage, looping while sendMessage asks to move to the next endpoint. sendMessage
 * opens the connection, writes headers and body, answers an HTTP 401 challenge with a second try,
 * and passes the reply to the message; an EndpointPrefixSelection and a SendMessageContext carry
 * state between these steps.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfInteger;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.HttpRequest;
import com.ixderio.io.IOUtil;
import com.ixderio.soapstation.IntermediarySettings;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.EndpointPrefixSelection;
import com.ixderio.soapstation.db.ISenderImpl;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.RestOperation;
import com.ixderio.soapstation.db.SendingAlgType;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.soapstation.http.HttpUtil;
import com.ixderio.util.B64Code;
import com.ixderio.util.PrioritySemaphore;
import com.ixderio.util.Task;
import com.ixderio.util.TaskScheduler;
import com.ixderio.util.ThreadPool;
import com.ixderio.util.Util;
import com.ixderio.wsrm.WsrmManager;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * The sender implementation for HTTP endpoints. A static instance of this class
 * can be obtained by calling the "getInstance()" method.
 */
public class HttpSenderImpl implements ISenderImpl
   {
     /**
      * Created only by getInstance; the static shutdown reaches the pool and scheduler through it.
      */
     private static HttpSenderImpl itsInstance;
     /**
      * Null until the first scheduled send; startThreadPool creates it together with the pool.
      */
     private TaskScheduler itsTaskScheduler;
     private ThreadPool itsThreadPool;

    /**
     * Gets (and lazy creates) the single instance of this class.
     *
     * @return The instance.
     */
      public static synchronized HttpSenderImpl getInstance()
        {
          // The method is synchronized, so concurrent first calls still create a single instance.
          if (itsInstance == null)
              itsInstance = new HttpSenderImpl();

          return itsInstance;
        } // getInstance()


      private HttpSenderImpl()
        {
        } // HttpSenderImpl()


    /**
     * Shuts down the thread pool and task scheduler.
     */
      public static synchronized void shutdown()
        {
          // If no instance was ever created there is nothing to stop. The scheduler is cancelled
          // before the pool is stopped, and each sits in its own try so that a failure in one
          // still lets the other run.
          if (itsInstance != null)
            {
              try
                {
                  if (itsInstance.itsTaskScheduler != null)
                      itsInstance.itsTaskScheduler.cancel();
                }
              catch (Exception exc)
                {
                  Log.log(ApplicationMessages.EXCEPTION, exc);
                }
              try
                {
                  if (itsInstance.itsThreadPool != null)
                      itsInstance.itsThreadPool.stop();
                }
              catch (Exception exc)
                {
                  Log.log(ApplicationMessages.EXCEPTION, exc);
                }
            }
        } // shutdown()


    /**
     * Sends out a proxied message, either immediately or through the scheduler.
     * If the managed service uses WS-RM, the message is first saved with the
     * WS-RM manager.
     *
     * @param busCtx        The Web service message bus context
     * @param doSendNow     Whether or not to send the message out immediately
     * @param isReply       Whether the caller is responding to a previous request.
     * @param snoops        Optional message snooping (logging)
     * @throws APIException A runtime Ixderio exception
     */
      public void send(BusCtx busCtx,
         boolean doSendNow,
         boolean isReply,
         Boolean snoops)
        throws APIException
        {
          // A reply may only be sent when the managed service replies on the request channel or
          // the operation is one-way; otherwise the call is rejected, with "/1" marking which
          // check failed.
          if (isReply && !busCtx.getMsReplyOnRequestChannel() && !busCtx.getManagedServiceOperation()._isOneWay())
            {
              throw new APIException(RuntimeMessages.UNSUPPORTED_USE_CASE, new Object[] { getClass().getName() + "/1" });
            }

          String queryString = null;
          if (busCtx.getRequest() instanceof HttpRequest)
            {
              queryString = ((HttpRequest)busCtx.getRequest()).getQueryString();
            }
          String endpointLocation;
          // A query string of "cbl=" plus Base64 text names the target directly: substring(4)
          // drops the four prefix characters and decodes the rest. The query string is then
          // cleared so it is not appended to that decoded location.
          if (queryString != null && queryString.startsWith("cbl="))
            {
              endpointLocation = B64Code.decode(queryString.substring(4));
              queryString = null;
            }
          else
            {
              endpointLocation = ConversationManager.findEndpointLocation(busCtx);
            }

          IOutgoingMessage outgoingMsg = new RequestOutgoingMessage(busCtx, endpointLocation, queryString);

          // For WS-RM services the message is saved with the manager before any send attempt is
          // made.
          if (busCtx.getManagedServiceNode().usesWSRM())
              WsrmManager.saveNewMessage(outgoingMsg);

          // Each path starts with a fresh EndpointPrefixSelection. Immediate sends do their
          // failover waits inline; otherwise the message is scheduled for the current time, which
          // is a delay of about zero.
          if (doSendNow)
                send(outgoingMsg, new EndpointPrefixSelection(), true, busCtx, snoops);
            else
                schedule(outgoingMsg, new EndpointPrefixSelection(), busCtx, System.currentTimeMillis(), snoops);
        } // send()

    /**
     * Sends out an outgoing message; failover retries are scheduled asynchronously.
     *
     * @param msg           The outgoing message to send.
     * @param snoops        Optional message snooping (logging)
     * @throws APIException A runtime Ixderio exception
     */
      public void send(IOutgoingMessage msg,
         Boolean snoops)
        throws APIException
        {
          // Runs with doSendNow false and no bus context, so any failover retry is rescheduled
          // instead of sleeping on this thread.
          send(msg, new EndpointPrefixSelection(), false, null, snoops);
        } // send()


      /**
       * Marker thrown by sendMessage when a configured HTTP failure code arrives and failover may
       * continue; the private send treats it like an I/O failure.
       */
      private static class FailoverException extends APIException
        { }

      /**
       * Loops until the message is finished or handed to the scheduler. onSendComplete gets null
       * on success or the last exception when failover does not apply; a rescheduled message skips
       * it here and reaches it in the SendTask's own call.
       */
      private void send(IOutgoingMessage outgoingMsg,
         EndpointPrefixSelection epps,
         boolean doSendNow,
         BusCtx busCtx,
         Boolean snoops)
        throws APIException
        {
          for (;;)
            {
              APIException exc = null;
              SvcOperation svcOper = outgoingMsg.getSvcOperation();
              // An array so that sendMessage can clear it once the body may have been written,
              // which blocks a resend; it is reset to true on each pass.
              boolean[] canRetry = new boolean[] { true };

              try
                {
                  service(outgoingMsg, epps, canRetry, snoops);
                }
              catch (APIException ex)
                {
                  exc = ex;

                  ManagedServiceNode msn = (ManagedServiceNode)svcOper._getSvcNode();
                  Application app = msn.getApplication();
                  // Failover needs all of these: the FAILOVER algorithm, an endpoint not
                  // configured through UDDI, a message still safe to resend, an I/O or
                  // FailoverException error, and canContinueFailover.
                  if (app.getSendingAlg() == SendingAlgType.FAILOVER &&
                      !msn.getEndpoint()._configuredWithUDDI() &&
                      canRetry[0] &&
                      (IOUtil.isIOException(ex) || ex instanceof FailoverException) &&
                      canContinueFailover(app, epps))
                    {
                      // Failover: wait the retry delay, then try again (inline or scheduled)
                      int delayMsec = BaseData.intValue(app.getRetryDelayMs());
                      // The same epps object is reused on the next pass, so computeNextEndpoint
                      // can move on from the endpoint that failed.
                      if (doSendNow)
                        {
                          try
                            {
                              Thread.sleep(delayMsec);
                            }
                          catch(InterruptedException exc1)
                            {
                              // An interrupt during the wait ends the loop with this exception.
                              throw new APIException(exc1, ApplicationMessages.INTERRUPTED_EX);
                            }
                          continue;
                        }
                      // Example: with a retry delay of 2000 ms the alarm time is now plus 2000,
                      // and schedule subtracts now again, so the task runs in about 2000 ms.
                      schedule(outgoingMsg, epps, busCtx, System.currentTimeMillis() + delayMsec, snoops);
                      return;
                    }
                }
              // exc is null when service returned normally.
              outgoingMsg.onSendComplete(exc, doSendNow);
              break;
            }
        } // send()


      /**
       * Resolves the target URL and sends under a per-endpoint lock, repeating while sendMessage
       * sets moveToNextEndpoint. Exceptions propagate to the private send, which decides whether
       * to fail over.
       */
      private void service(IOutgoingMessage outgoingMsg,
         EndpointPrefixSelection epps,
         boolean[] canRetry,
         Boolean snoops)
        throws APIException
        {
          try
            {
              ManagedServiceNode msn = (ManagedServiceNode)outgoingMsg.getSvcOperation()._getSvcNode();
              Endpoint ep = msn.getEndpoint();
              Application app = outgoingMsg.getApplication();

              SendMessageContext context = new SendMessageContext();
              context.message = outgoingMsg;
              context.epps = epps;
              context.canRetry = canRetry;
              // True by default, so a failure on a forced location is always final.
              context.lastEndpoint = true;

              // On the first UDDI pass refetch is false, so that pass is not treated as the last;
              // after it, refetch is true and the next pass both refetches the location and counts
              // as the last endpoint.
              boolean refetch = false;
              do
                {
                  // Recomputed on every pass. A forced location bypasses UDDI and prefix selection
                  // entirely.
                  context.endpointLocation = outgoingMsg.getForcedEndpointLocation();
                  if (context.endpointLocation == null)
                    {
                      if (ep._configuredWithUDDI())
                        {
                          context.lastEndpoint = refetch;
                          context.endpointLocation = ep.fetchEndpointLocation(refetch);
                          if (context.endpointLocation == null)
                            {
                              // When no location can be resolved after an earlier connection
                              // failure, that failure is rethrown rather than a resolve error.
                              if (context.connectException != null)
                                  throw context.connectException;
                              throw new APIException(RuntimeMessages.FAILED_TO_RESOLVE_ENDPOINT,
                                  new Object[]{ ep.getKeyID(), msn.getKeyName(), msn.getSvcGroup().getKeyName() });
                            }
                          refetch = true;
                        }
                      else
                        {
                          // The previous connection failure is passed in so the application can
                          // pick the next endpoint.
                          app.computeNextEndpoint(epps, outgoingMsg.getBaseUrl(), msn, context.connectException);
                          context.endpointLocation = epps.getEndpointUrl();

                          // Under FAILOVER every attempt counts as the last, so a connection error
                          // goes straight up to the private send, which applies the retry delay;
                          // other algorithms move on silently until the selection's last endpoint.
                          if (app.getSendingAlg() == SendingAlgType.FAILOVER)
                              context.lastEndpoint = true;
                            else
                              context.lastEndpoint = epps.isLastEndpoint();
                        }

                      // The operation path is joined first and the query string is then added
                      // after "?", so the query always ends the URL.
                      if (!BaseUtil.isBlank(outgoingMsg.getOperationPath()))
                          context.endpointLocation = Util.joinUrlParts(context.endpointLocation, outgoingMsg.getOperationPath());

                      if (!BaseUtil.isBlank(outgoingMsg.getQueryString()))
                          context.endpointLocation += "?" + outgoingMsg.getQueryString();
                    }
                  else
                    {
                      // The selection is initialised from the forced location so its prefix
                      // bookkeeping matches the URL actually used.
                      app.initEndpointPrefixSelection(epps, context.endpointLocation);
                      context.lastEndpoint = true;
                    }

                  /* 'lock' gives an object to synchronize on for a given endpoint,
                   * so that sends to that endpoint are serialized.
                   */
                  Object lock;
                  try
                    {
                      lock = outgoingMsg.getSendLock(context.endpointLocation);
                    }
                  catch (APIException exc)
                    {
                      // An I/O failure while getting the lock moves on to the next endpoint unless
                      // this is the last one; continue jumps to the while test, which sees
                      // moveToNextEndpoint set.
                      if (exc._getNested() instanceof IOException && !context.lastEndpoint)
                        {
                          context.moveToNextEndpoint = true;
                          continue;
                        }
                      else
                          throw exc;
                    }

                  // The semaphore is released for the locked send and acquired again in finally,
                  // so each release is paired with one acquire even when sending throws.
                  PrioritySemaphore.releaseSemaphore();
                  try
                    {
                      synchronized (lock)
                        {
                          sendMessage(context, snoops);
                        }
                    }
                  catch (IOException ex)
                    {
                      // Wrapped so the exception fits this method's APIException signature.
                      throw new APIIOException(ex);
                    }
                  finally
                    {
                      PrioritySemaphore.acquireSemaphore();
                    }
                }
              while (context.moveToNextEndpoint);
            }
          finally
            {
              // Ends the selection's call if a failure left it in progress before sendMessage
              // could end it.
              if (epps.isCallInProgress())
                  epps.callTerminated();
            }
        } // service()


      /**
       * Mutable state shared between the service loop and sendMessage. sendMessage sets
       * moveToNextEndpoint and connectException to ask for another endpoint.
       */
      private static class SendMessageContext
        {
          public IOutgoingMessage message;
          public EndpointPrefixSelection epps;
          public boolean[] canRetry;
          public String endpointLocation;
          public boolean lastEndpoint;

          /**
           * The latest connection failure, passed to computeNextEndpoint and rethrown when UDDI
           * resolution fails.
           */
          public APIException connectException;
          public boolean moveToNextEndpoint;
        } // SendMessageContext


      /**
       * Sends once to context.endpointLocation. It returns early with moveToNextEndpoint set to
       * request another endpoint, throws when the failure is final, and otherwise gives the
       * connection to handleReply.
       */
      private void sendMessage(SendMessageContext context,
         Boolean snoops)
        throws IOException, APIException
        {
          IOutgoingMessage thisMessage = context.message;
          Application app = thisMessage.getApplication();

          boolean useChallenge;
          // With the challenge enabled there are up to two tries: the first carries no
          // Authorization header, and a 401 reply triggers a second try with a header built from
          // that reply.
          if (!IntermediarySettings.DO_NOT_WAIT_FOR_HTTP_CHALLENGE.isTrue())
              useChallenge = true;
            else
              useChallenge = false;

          VectorOfInteger failoverErrors;
          // HTTP failure codes only take effect when endpoint prefixes are configured; null turns
          // off code-based failover.
          if (BaseUtil.isBlank(app.getEndpointPrefixes()))
              failoverErrors = null;
            else
              failoverErrors = app.getHttpFailureCodes(); // HTTP failure codes only apply when endpoint prefixes are configured

          thisMessage.prepareForSend();
          // Reset so that only this call's outcome decides whether service loops again.
          context.moveToNextEndpoint = false;
          HttpUrlConnection  httpConn = null;
          try
            {
              int ioExceptionCount = 0;
              String authorization = null;

              for (int tryCount = 1; tryCount <= (useChallenge? 2: 1); tryCount++)
                {
                  // Seconds become milliseconds and are used for both timeout arguments; for
                  // example, 30 s gives 30000 ms.
                  int timeOutMs = thisMessage.getSvcOperation()._getTimeoutSec() * 1000;

                  assert httpConn == null: "not expecting httpConn yet";
                  httpConn = new HttpUrlConnection(new java.net.URL(context.endpointLocation),
                                                   timeOutMs,
                                                   timeOutMs);

                  if (snoops != null)
                    {
                      httpConn.setSnoops(snoops);
                      httpConn.setGroupsInOut(true);
                    }

                  // A size of 0 writes no body, a positive size sets Content-Length, and a
                  // negative size uses chunked transfer encoding.
                  int messageSize = thisMessage.getSize();
                  if (messageSize != 0)
                      httpConn.setDoOutput(true);

                  RestOperation restOper = thisMessage.getSvcOperation().getRestOperation();
                  if (restOper != null)
                      httpConn.setRequestMethod(restOper.getMethod());

                  if (messageSize > 0)
                      httpConn.setRequestProperty("Content-Length", String.valueOf(messageSize));
                  else if (messageSize < 0)
                      httpConn.setRequestProperty("Transfer-Encoding", "chunked");

                  Iterator<Map.Entry<String, Object>> headers = thisMessage.propertyIterator();
                  while (headers.hasNext())
                    {
                      Map.Entry<String, Object> entry = headers.next();
                      String key = entry.getKey();
                      Object value;
                      if (key == null || (value = entry.getValue()) == null)
                          continue;
                      // An Authorization header from the message properties is sent only on the
                      // second try, so the first try is left to draw the server's challenge.
                      if (tryCount == 2 || (tryCount == 1 && !"Authorization".equalsIgnoreCase(key)))
                        {
                          // A collection value becomes one repeated header line per element.
                          if (value instanceof Collection<?>)
                            {
                              for (Object v : (Collection<?>)value)
                                  httpConn.addRequestProperty(key, v.toString());
                            }
                          else
                              httpConn.addRequestProperty(key, value.toString());
                        }
                    }

                  // Without the challenge, the credential header is computed up front from the
                  // connection.
                  if (!useChallenge && thisMessage.getUsername() != null && thisMessage.getPassword() != null)
                      authorization = HttpUtil.getAuthHeaderValue(httpConn, thisMessage.getUsername(), thisMessage.getPassword());

                  // On a challenge's second try this holds the value computed from the 401 reply.
                  if (authorization != null)
                      httpConn.setRequestProperty("Authorization", authorization);

                  // Add any proxy access information
                  if (thisMessage.getSender() != null)
                      HttpUtil.setProxyInfo(httpConn, ((com.ixderio.soapstation.db.HttpSender)thisMessage.getSender()).getProxyConfig());

                  // Add any client certificate info for mutual authentication
                  if (thisMessage.getSender() instanceof com.ixderio.soapstation.db.HttpsSender)
                    {
                      // A certificate entry on the message takes precedence over the HTTPS
                      // sender's configured certificate.
                      if (thisMessage.getCertificateEntry() == null)
                          httpConn.setCertificate(((com.ixderio.soapstation.db.HttpsSender)thisMessage.getSender()).getCertificate());
                        else
                          httpConn.setCertificate(thisMessage.getCertificateEntry());
                    }

                  java.io.OutputStream outputStream = null;
                  try
                    {
                      outputStream = httpConn.getOutputStream();
                    }
                  catch (java.io.IOException ex)
                    {
                      // On a connection failure the message is notified and the selection's call
                      // is ended. On the last endpoint the error is raised; otherwise it is
                      // recorded and control returns so service tries the next address.
                      thisMessage.onConnectionError(ex);
                      context.epps.callTerminated();

                      if (context.lastEndpoint)
                            throw new APIException(ex, RuntimeMessages.CONNECTION_ERROR, new Object[] { context.endpointLocation });

                      context.connectException = new APIIOException(ex);
                      context.moveToNextEndpoint = true;
                      return; // Try next address
                    }

                  // Once connected the body may be sent, so failover resending is blocked unless
                  // the stale-socket path below restores it.
                  context.canRetry[0] = false;

                  try
                    {
                      if (outputStream != null)
                        {
                          thisMessage.writeToStream(outputStream, httpConn.getHeaders());
                          outputStream.flush();
                        }
                      httpConn.getInputStream();
                    }
                  catch (java.net.SocketTimeoutException socketException)
                    {
                      // Timeouts get no stale-socket retry. Setting httpConn to null keeps finally
                      // from disconnecting it again.
                      httpConn.closeConnection();
                      httpConn = null;
                      throw socketException;
                    }
                  catch (java.io.IOException ex)
                    {
                      // The whole socket pool is invalidated because pooled sockets may be stale.
                      // Only the first such failure is retried, and only for idempotent messages
                      // that fit in memory and so can be written again; the second failure is
                      // thrown.
                      ++ioExceptionCount;

                      if (httpConn.getSocketResource() != null)
                          httpConn.getSocketResource().getPool().invalidateAll();

                      if (ioExceptionCount < 2 && operationIsIdempotent(thisMessage) && thisMessage.fitsInMemory())
                        {
                          httpConn.closeConnection();
                          httpConn = null;
                          context.canRetry[0] = true;
                          // The decrement lets the resend reuse this try number instead of using
                          // up the challenge's second try.
                          --tryCount; // retry once only - pooled socket can be stale
                        }
                      else
                        {
                          throw ex;
                        }
                      continue;
                    }

                  /* Fetch the response */
                  if (!useChallenge || tryCount != 1 || httpConn.getResponseCode() != 401)
                    {
                      // Reached unless this is the first challenge try with a 401 reply. With no
                      // failure codes, or a code outside the list, the response is accepted; for
                      // example, with codes {503} a 503 reply leads to failover handling.
                      if (BaseUtil.isBlank(failoverErrors) || !failoverErrors.contains(new Integer(httpConn.getResponseCode())))
                          break;

                      // Failover if endpoint appears down
                      context.canRetry[0] = thisMessage.fitsInMemory();

                      if (app.getSendingAlg() == SendingAlgType.FAILOVER)
                        {
                          // If failover cannot continue, the failure response is accepted as the
                          // reply.
                          if (canContinueFailover(app, context.epps))
                              throw new FailoverException();
                          break;
                        }
                      // Other algorithms accept the failure response from the last endpoint and
                      // otherwise move on to the next one.
                      if (context.lastEndpoint)
                          break;
                      context.moveToNextEndpoint = true;
                      return;
                    }

                  // Regenerate client challenge response
                  if (thisMessage.getUsername() == null || thisMessage.getPassword() == null)
                      break; // Cannot retry without a client credential

                  // The header is computed from the 401 reply, and this connection is dropped so
                  // the next try opens a new one.
                  authorization = HttpUtil.getAuthHeaderValue(httpConn, thisMessage.getUsername(), thisMessage.getPassword());
                  httpConn.disconnect();
                  httpConn = null;
                } // for()

              // Whatever handleReply returns is disconnected in finally; a null return leaves the
              // connection open.
              context.epps.callTerminated();
              httpConn = thisMessage.handleReply(httpConn);
            }
          finally
            {
              if (httpConn != null)
                  httpConn.disconnect();
            }
        } // sendMessage()


      /**
       * Idempotence is taken from the operation, then the managed service node, then the
       * application, using the first value that is not null.
       */
      private boolean operationIsIdempotent(IOutgoingMessage message)
        throws APIException
        {
          SvcOperation operation = message.getSvcOperation();
          Boolean result = operation.getIsIdempotent();

          if (result == null)
            {
              result = ((ManagedServiceNode)operation._getSvcNode()).getOperationsAreIdempotent();

              if (result == null)
                  result = message.getApplication().getOperationsAreIdempotent();
            }

          return BaseData.booleanValue(result);
        } // operationIsIdempotent()


      private boolean canContinueFailover(Application app,
         EndpointPrefixSelection epps)
        throws APIException
        {
          // Continues while endpoints remain or the retry count is below maxRetry; for example,
          // with maxRetry 3 on the last endpoint, retry count 2 continues and 3 stops.
          if (!epps.isLastEndpoint() || epps.getRetryCount() < BaseData.intValue(app.getMaxRetry()))
              return true;
          return false;
        } // canContinueFailover()


      private void schedule(IOutgoingMessage outgoingMsg,
         EndpointPrefixSelection epps,
         BusCtx busCtx,
         long alarmTime,
         Boolean snoops)
        throws APIException
        {
          startThreadPool();

          SendTask sendTask = new SendTask(outgoingMsg, epps, busCtx, snoops);
          // alarmTime is absolute and is turned back into a delay from now.
          getInstance().itsTaskScheduler.scheduleOnce(sendTask, alarmTime - System.currentTimeMillis());
        } // schedule()

      /**
       * A run-once task that resumes the private send on the pool, keeping the message's endpoint
       * selection.
       */
      private static class SendTask extends Task
        {
          private final IOutgoingMessage itsMessage;
          private final EndpointPrefixSelection itsEpps;
          private final BusCtx itsBusCtx;
          private final Boolean itsDebug;

          public SendTask(IOutgoingMessage message,
             EndpointPrefixSelection epps,
             BusCtx busCtx,
             Boolean debug)
            {
              itsMessage = message;
              itsEpps = epps;
              itsBusCtx = busCtx;
              itsDebug = debug;
              setIsRunOnce(true);
            }

          protected void doRun()
            {
              try
                {
                  // The task holds the semaphore while it runs, matching the release and reacquire
                  // around the locked send in service.
                  PrioritySemaphore.acquireSemaphore();
                  if (itsBusCtx != null)
                    Log.setRequestId(itsBusCtx.getNativeID());

                  // doSendNow is false, so any further failover is rescheduled rather than slept
                  // on this pool thread.
                  getInstance().send(itsMessage, itsEpps, false, itsBusCtx, itsDebug);
                }
              catch (APIException ex)
                {
                  // There is no caller to receive the error, so it is logged.
                  Log.log(ApplicationMessages.EXCEPTION, ex);
                }
              finally
                {
                  PrioritySemaphore.releaseSemaphore();
                }
            }

          public String toString()
            {
              return "SendJob:" + itsMessage.toString();
            }
        } // SendTask



      /**
       * Synchronized so that concurrent first schedules create the pool and scheduler only once.
       */
      private synchronized void startThreadPool()
        throws APIException
        {
          if (itsThreadPool == null)
            {
              itsThreadPool = ThreadPool.getStartedInstance("HttpSenderThreadPool");
              itsTaskScheduler = new com.ixderio.util.TaskScheduler("HttpSenderScheduler", itsThreadPool);
            }
        } // startThreadPool()


    } // HttpSenderImpl
