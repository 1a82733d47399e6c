/*
 * Runs SOAP calls through a chain of service nodes in stages (0 not started, 1 request, 2 reply, 3
 * finished), with a priority semaphore capping how many calls run at once. service prepares
 * logging and impersonation, and doService walks the request down the destination stack to the
 * global exit node, then walks the reply back up while popping the stack. A call waiting for an
 * asynchronous reply registers a ReplyHandler in a shared static map under one or two IDs. When
 * the reply arrives over HTTP (resume) or JMS (processJmsReply), the handler is taken out and
 * either resumes the call or wakes a waiting thread. In a cluster, a persistent store entry lets
 * another member resume the call or forward the reply, and expired entries and handlers are turned
 * into timeout faults. start must run first because every static field is created there.
 */
package com.ixderio.soapstation.engine;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.Trace;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.LicenseMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.cluster.db.ClusterConfig;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.intermediary.runtime.HttpBusCtx;
import com.ixderio.intermediary.runtime.Reply;
import com.ixderio.intermediary.runtime.ReplyMessage;
import com.ixderio.io.IOUtil;
import com.ixderio.jms.JmsTemporaryDestination;
import com.ixderio.license.LicenseManager;
import com.ixderio.message.IMessage;
import com.ixderio.message.MessageUtils;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.soapstation.monitoring.MonitoringAgent;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.util.DomUtil;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Job;
import com.ixderio.util.PersistentStore;
import com.ixderio.util.PersistentStoreEntry;
import com.ixderio.util.PrioritySemaphore;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;
import com.ixderio.util.TaskScheduler;
import com.ixderio.util.ThreadPool;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapVersion;
import com.ixderio.wsrm.WsrmManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Element;

public class SoapCallEngine {

  /**
   * Pool job that services a context with suspendedResumption set to true, so the request walk is
   * not repeated for a call that already sent its request.
   */
  private static class ServiceJob extends Job {
    private final BusCtx itsBusCtx;
    public ServiceJob(BusCtx ctx) {
      itsBusCtx = ctx;
    }
    public void run() {
      service(itsBusCtx, true);
    }
  }

  private static ThreadPool itsThreadPool;
  /**
   * Bounds how many threads run doService at once; start sets its maximum and setParallelism
   * changes it later.
   */
  private static PrioritySemaphore itsSemaphore;

  /**
   * Maps each reply ID, and the optional secondary ID, to the same handler; every access
   * synchronizes on the map itself, including the cleaner's iteration.
   */
  private static LinkedHashMap<String, ReplyHandler> itsReplyHandlersMap;
  private static TaskScheduler itsCleanerTaskScheduler;
  /**
   * Store of pending call contexts keyed by reply ID, used only when clustered; its expiry
   * callback times out entries that hold a serialized context.
   */
  private static PersistentStore itsPersistentDataStore;

  /**
   * Creates the pool, semaphore, handler map, store and cleaner; none of the other methods work
   * before this runs.
   */
  static public void start(int parallelism) throws Exception {
    itsThreadPool = new ThreadPool("SOAP engine");
    itsThreadPool.start();
    itsSemaphore = new PrioritySemaphore(parallelism);

    itsReplyHandlersMap = new LinkedHashMap<String, ReplyHandler>();
    // Runs when a store entry expires. Entries with instance affinity are skipped because the
    // registering member's cleaner expires its own handler; other entries are deserialized, given
    // a timeout fault and resumed on the pool.
    PersistentStore.IDeleteExpiredEntryCallback callback = new PersistentStore.IDeleteExpiredEntryCallback() {
      public void onDelete(PersistentStoreEntry entry) {
        // Don't do anything if there is an instance affinity
        if (entry.getInstanceAffinity() != null)
          return;

        try {
          Log.debug(RuntimeMessages.CATALOG, "Timing out call of ID ", entry.getID());
          final String data = new String(IOUtil.readContent(entry.getData(), -1));
          BusCtx ctx = BusCtx.deserializeFromString(data, false);
          setTimeoutError(ctx.getReply());
          resume(ctx, true);
        } catch (APIException ex) {
          Log.log(ex);
        } catch (Throwable th) {
          Log.log(ApplicationMessages.EXCEPTION, th);
        }
      }
    };

    itsPersistentDataStore = new PersistentStore("CallContext", callback);

    itsCleanerTaskScheduler = new TaskScheduler("Call Context Cleaner");
    // Schedules the cleaner that times out handlers left waiting in itsReplyHandlersMap.
    itsCleanerTaskScheduler.schedule(new ReplyHandlerCleanerTask(), 1000L, false);
  }

  /**
   * Shuts down the engine.
   */
  static public void stop() throws Exception {
    if (itsThreadPool != null) {
      itsThreadPool.stop();
    }
    // Cancelled and cleared so no cleaner run fires after shutdown; the semaphore and map are left
    // in place.
    if (itsCleanerTaskScheduler != null) {
      itsCleanerTaskScheduler.cancel();
      itsCleanerTaskScheduler = null;
    }
  }

  static public void setParallelism(int parallelism) throws Exception
  {
    // Before start the semaphore is null and the call has no effect.
    if (itsSemaphore != null)
      itsSemaphore.setMaxCount(parallelism);
  }

  /**
   * Processes the specified BusCtx.
   */
  static public void service(BusCtx ctx) {
    // Entry point for a fresh call: the stage-1 request walk runs from the top.
    service(ctx, false);
  }

  /**
   * Processes the specified BusCtx.
   */
  static public void service(BusCtx ctx, boolean suspendedResumption) {
    // A call without an ID takes the monitoring agent's request ID so log lines can be tagged; any
    // failure here is logged and the call carries on untagged.
    if (ctx.getNativeID() == null) {
      try {
        MonitoringAgent ma = MonitoringAgent.current();
        if (ma != null)
          ctx.setNativeID(Long.valueOf(ma._getRequestID()).toString());
      } catch (Throwable ex) {
        Log.log(ApplicationMessages.EXCEPTION, ex);
      }
    }

    if (ctx.getNativeID() != null)
      Log.setRequestId(ctx.getNativeID());

    // Keywords move from the context into the thread's log context; the outer finally clears them
    // with the request ID.
    if (ctx.getKeywords() != null) {
      Log.setKeywords(ctx.getKeywords());
      ctx.setKeywords(null);
    }

    IDestination finalDstn = null;
    try {
      // Impersonate the superuser. It is released in the finally block below.
      AccessControlState.startImpersonateSuperuser();

      try {
        // Stage 0 means the context was never initialized; resumed contexts are past this stage
        // and skip init.
        if (ctx.getProcessingStage() == 0) {
          ctx.init();
        }

        if (ctx.getAccessPointNode() != null) {
          ctx.pushXmlProcessorLC(ctx.getAccessPointNode().getXmlProcessor());
        }

        Trace trace = Trace.push();
        try {
          // When the semaphore is missing (start not run) or acquire fails, the call gets an error
          // reply instead of being processed.
          if ((itsSemaphore != null) && (itsSemaphore.acquire())) {
            // Publishes the semaphore to code on this thread for the duration of the call; the
            // outer finally resets it to null.
            PrioritySemaphore.setThreadSemaphore(itsSemaphore);
            finalDstn = doService(ctx, suspendedResumption);
          } else {
            setReplyError(ctx, "SoapCallEngine: ERROR: Failed to acquire lock.");
          }
        } finally {
          if (itsSemaphore != null) {
            itsSemaphore.release();
          }
          // Only when the popped trace reports content is it logged with the operation and access
          // point key, then cleared.
          if (Trace.pop(trace)) {
            String intfName = "<unknown>";
            if (ctx.getAccessPointNode() != null)
              intfName = ctx.getAccessPointNode().getUniqueKey();
            trace.log(RuntimeMessages.CATALOG, "Tracing execution path on operation " + ctx.getAccessPointOperation() + " on access point " + intfName + "\n");
            trace.clear();
          }
        }
      } catch (Throwable t) {
        setReplyError(ctx, t);
        ctx.setProcessingStage(3);
      }
    } finally {
      AccessControlState.endImpersonate();
      // callComplete runs only for finished calls. A call that returned DESTINATION_SUSPEND, or
      // that stayed in stage 1 after a node suspended or rewound, is completed later on a resumed
      // pass.
      if ((finalDstn != IDestination.DESTINATION_SUSPEND) && (ctx.getProcessingStage() == 3)) {
        ctx.callComplete();
      }
      PrioritySemaphore.setThreadSemaphore(null);
      Log.setRequestId(null);
      Log.clearKeywords();
    }
  }

  /**
   * Drives the specified BusCtx through the pre-send, send, post-reply and reply pipeline.
   */
  static private IDestination doService(BusCtx ctx, boolean suspendedResumption) throws Throwable {
    SvcNode curNode = null;
    IDestination dstn = null;
    IDestination resumeDstn = null;

    if (ctx.getProcessingStage() == 0) {
      // Without a license, setReplyError moves the call to stage 2, so the request walk is skipped
      // and the reply walk returns the fault.
      if (LicenseManager.getLicenseManager().isLicensed()) {
        curNode = SvcNode.getGlobalEntrySvcNode();
        // The entry node's destination is created once and cached on the node for later calls.
        dstn = curNode._getGlobalDestination();
        if (dstn == null) {
          dstn = new DestinationImpl(curNode, null);
          curNode._setGlobalDestination(dstn);
        }
        // The message type is 0 for the request walk and switches to 1 when the reply stage
        // begins.
        ctx.setMsgType(0);
        ctx.setProcessingStage(1);
      } else {
        setReplyError(ctx, LicenseMessages.NOT_LICENSED.formatTextWithId(ProductInfo.getDisplayProductName()));
      }
    }

    Trace trace = Trace.get();

    if (ctx.getProcessingStage() == 1) {
      boolean fSuspend = false;
      if (!suspendedResumption) {
        // dstn is null here only when the context entered already in stage 1 on a non-resumed
        // pass; the walk then restarts from the stack's top.
        if (dstn == null) {
          dstn = ctx.peekDest();
        }
        curNode = dstn.getNode();
        try {
          // Each active destination is pushed before its node handles the request, and the node
          // returns the next destination. The loop ends at the first marker that is not active,
          // such as SEND, RETURN or SUSPEND.
          while (dstn._isActiveDest()) {
            ctx.pushDest(dstn);
            curNode = dstn.getNode();
            dstn = curNode.handleRequest(ctx);
          }
          // Returns null with the stage still 1, so service does not complete the call.
          if (IDestination.DESTINATION_SUSPEND == dstn)
            return null;
        } catch (Throwable th) {
          // setReplyError has moved the stage to 2 and dstn is RETURN; fSuspend only makes the
          // dispatch below skip, so the reply walk runs without notifying the exit node.
          setReplyError(ctx, th);
          dstn = IDestination.DESTINATION_RETURN;
          fSuspend = true;
          if (trace != null) {
            trace.println();
            trace.println(new Object[] { th });
          }
        }
      } else {
        // Reset the destination so that nodes restored to persistent storage
        // are not sent a request that has already been handled.
        dstn = IDestination.DESTINATION_SEND;
        curNode = ctx.peekDest().getNode();
      }

      if (!fSuspend) {
        // Peek at the current destination. The handleRequest method
        // should return a destination prior to exiting. If any other
        // destination is returned, either rewind or error.
        if (dstn == null) {
          setReplyError(ctx, "SoapCallEngine: ERROR: SvcNode " + curNode.getKeyID() + " handleRequest() returned NULL Destination.");
        } else if (dstn == IDestination.DESTINATION_ERROR) {
          setReplyError(ctx, "SoapCallEngine: ERROR: SvcNode " + curNode.getKeyID() + "handleRequest() returned DESTINATION_ERROR.");
        } else if (dstn == IDestination.DESTINATION_DEFAULT) {
          setReplyError(ctx, "SoapCallEngine: ERROR: SvcNode " + curNode.getKeyID() + " handleRequest() returned DESTINATION_DEFAULT.");
        } else if (dstn == IDestination.DESTINATION_DEADEND) {
          setReplyError(ctx, "SoapCallEngine: ERROR: SvcNode " + curNode.getKeyID() + " handleRequest() returned DESTINATION_DEADEND.");
        } else if (dstn == IDestination.DESTINATION_REWIND) {
          // Pops every destination but the bottom one; the stage stays 1, so no reply stage runs
          // in this pass.
          for (; ctx.getDestinationCount() > 1; ctx.popDest()) ;
        } else if (dstn == IDestination.DESTINATION_SEND) {
          // don't pop the destination prematurely since we may want to resume at this dest
          try {
            // The exit node performs the send. SEND means the reply is already here, so the reply
            // stage runs now; any other result, such as SUSPEND, keeps stage 1 and is returned to
            // service.
            resumeDstn = SvcNode.getGlobalExitSvcNode().handleRequest(ctx);
            if (resumeDstn == IDestination.DESTINATION_SEND) {
              ctx.setProcessingStage(2);
            }
          } catch (Exception e) {
            setReplyError(ctx, e);
          }
        } else if (dstn == IDestination.DESTINATION_RETURN) {
          ctx.setProcessingStage(2);
          // A reply carrying flag 0 gets a failure reason recorded; a failure while recording it
          // is only logged.
          if (ctx.getReply().getMessage().hasAnyFlag(0)) {
            try {
              ctx.setFailureReason(new APIException(RuntimeMessages.INTERCEPTOR_RETURNED_ERROR));
            } catch (Throwable e) {
              Log.log(ApplicationMessages.EXCEPTION, e);
            }
          }
        }
      }
    }

    if (ctx.getProcessingStage() == 2) {
      try {
        ctx.setMsgType(1);

        // Notify the exit nodes that a reply is coming back
        if (dstn != IDestination.DESTINATION_RETURN) {
          curNode = SvcNode.getGlobalExitSvcNode();
          try {
            curNode.handleReply(ctx);
          } catch (Throwable t) {
            setReplyError(ctx, t);
          }
        }

        // Walks the stack from top to bottom: each active node handles the reply and is then
        // popped. For example, with the entry destination E pushed first, then N1 and N2, the
        // order is N2, N1, E, and the loop ends at an inactive marker or an empty stack.
        dstn = ctx.peekDest();
        IDestination hitRoot = null;
        while ((dstn != null) && (dstn._isActiveDest())) {
          try {
            curNode = dstn.getNode();
            // Remembers that some node answered RETURN, which later decides whether a flagged
            // reply is marked as a failure.
            if (curNode.handleReply(ctx) == IDestination.DESTINATION_RETURN) {
              hitRoot = ctx.peekDest();
            }
          } catch (Throwable th) {
            // A failing node does not stop the walk; every remaining node still gets the reply and
            // is popped.
            setReplyError(ctx, th);
          }
          ctx.popDest();
          dstn = ctx.peekDest();
        }

        if (dstn == IDestination.DESTINATION_ERROR) {
          setReplyError(ctx, "SoapCallEngine: ERROR: SvcNode " + curNode.getKeyID() + " handleReply() returned DESTINATION_ERROR.");
        } else if (dstn == IDestination.DESTINATION_DEADEND) {
          setReplyError(ctx, "SoapCallEngine: ERROR: SvcNode " + curNode.getKeyID() + " handleReply() returned DESTINATION_DEADEND.");
        } else if (dstn == IDestination.DESTINATION_REWIND) {
          for (; ctx.getDestinationCount() > 1; ctx.popDest()) ;
        } else if (dstn == IDestination.DESTINATION_SEND) {
          setReplyError(ctx, "SoapCallEngine: ERROR: SvcNode " + curNode.getKeyID() + " handleReply() returned DESTINATION_SEND.");
        }
        // Set after the checks above because setReplyError resets the stage to 2.
        ctx.setProcessingStage(3);

        if ((hitRoot != null) && ctx.getReply().getMessage().hasAnyFlag(0)) {
          // This can happen if the last service node that was hit failed to process the reply and the
          // return came from a pipeline.
          try {
            ctx.setFailureReason(new APIException(RuntimeMessages.INTERCEPTOR_RETURNED_ERROR));
          } catch (Throwable ex) {
            Log.log(ApplicationMessages.EXCEPTION, ex);
          }
        }
      } catch (Throwable th) {
        setReplyError(ctx, th);
        if (trace != null) {
          trace.println();
          trace.println(new Object[] { th });
        }
      }
    }

    // The exit node's request result, or null.
    return resumeDstn;
  }

  /**
   * Wraps a plain message so both overloads share one error path.
   */
  static private void setReplyError(BusCtx ctx, String reason) {
    setReplyError(ctx, new Throwable(reason));
  }

  /**
   * Utility method that sets an Reply error
   */
  static private void setReplyError(BusCtx ctx, Throwable th) {
    ctx.setProcessingStage(2);

    StringBuilder sb = null;
    // Read once so the start and end halves of the log pair always match.
    final boolean startExceptionLogged = Log.warningOn();
    if (!ctx.getDisableExceptionLogging()) {
      if (startExceptionLogged) {
        sb = new StringBuilder(1024);
        ctx.logStartException(sb);

        sb.append("\n\nOriginal Reply:\n===========================\n");
        ctx.format(ctx.getReply().getMessage(), false, sb);
      }
    }

    boolean endExceptionLogged = false;
    try {
      if (!ctx.getReply().getMessage().hasAnyFlag(3)) {
        ctx.getReply().setError(th);
        ctx.setFailureReason(th);
      }
    } finally {
      // In a finally block so the error is logged even if setting it on the reply throws.
      if (!ctx.getDisableExceptionLogging()) {
        if (startExceptionLogged) {
          ctx.logEndException(sb, th);
          endExceptionLogged = true;
        }
        if (!endExceptionLogged) {
          String errMsg = Util.getMessage(th);
          // Falls back to toString when the throwable has no readable message.
          if (BaseUtil.isBlank(errMsg))
            errMsg = th.toString();
          Log.log(RuntimeMessages.PROCESSING_ERROR, new Object[] { errMsg }, th);
        }
      }
    }
  }

  /**
   * Resumes processing on the specified BusCtx.
   */
  static public void resume(BusCtx ctx, boolean async) {
    // Both paths service as a suspended resumption, either on the pool or on the caller's thread.
    // Any throwable, including one from a pool that start never created, is logged rather than
    // rethrown.
    try {
      if (async) {
        itsThreadPool.run(new ServiceJob(ctx));
      } else {
        service(ctx, true);
      }
    } catch (Throwable t) {
      Log.log(ApplicationMessages.EXCEPTION, t);
    }
  }

  /**
   * An HTTP reply is first matched against a local handler. Otherwise the body must be a SOAP
   * envelope whose Header holds an element BusCtx.fromElement can rebuild a context from; if none
   * is found, an APIException is thrown carrying a dump of the request.
   */
  public static void resume(String id, HttpServletRequest request) throws Exception {
    ReplyHandler replyHandler = findReplyEntry(id);
    if (replyHandler != null) {
      replyHandler.process(HttpBusCtx.canonicalHeaders(request), request.getInputStream());
      return;
    }

    InputStream msgStream = null;

    // Get the data and check whether or not it contains a serialized BusCtx within.
    byte data[] = IOUtil.readContent(request.getInputStream(), request.getContentLength());
    // The envelope's first child element must be a Header in a SOAP namespace; its child elements
    // are tried in order until one yields a context.
    Element element = DomUtilInternal.createDocument(data).getDocumentElement();
    element = DomUtil.getFirstChildElement(element);

    BusCtx ctx = null;
    if ("Header".equals(element.getLocalName()) && SoapVersion.isSoapNamespaceURI(element.getNamespaceURI())) {
      element = DomUtil.getFirstChildElement(element);
      while (element != null) {
        ctx = BusCtx.fromElement(element);
        if (ctx != null) {
          // The same bytes are read again as the body of the reply message.
          msgStream = new ByteArrayInputStream(data);
          Log.setRequestId(ctx.getNativeID());
          Log.debug(RuntimeMessages.CATALOG, "Resuming of call processing for message ", id, " from a restored call context");
          break;
        }
        element = DomUtil.getNextElement(element);
      }
    }

    if (msgStream == null) {
      // cannot find the context
      StringBuilder sb = new StringBuilder(1024);
      sb.append("Request URI: ").append(request.getRequestURI()).append('\n');
      sb.append("Query String: ").append(request.getQueryString()).append('\n');
      sb.append("Remote Host: ").append(request.getRemoteHost()).append('\n');
      sb.append("\nHeaders\n----------\n");

      for (Enumeration e = request.getHeaderNames(); e.hasMoreElements();) {
        String name = (String) e.nextElement();
        String value = request.getHeader(name);
        sb.append(name).append(": ").append(value).append('\n');
      }
      sb.append("\nDocument\n----------\n");
      sb.append(Util.getAsString(data));

      throw new APIException(RuntimeMessages.CANNOT_FIND_SOAPCALL_OF_MESSAGE_ID, id, sb);
    }

    // For a WSRM service the reply is acknowledged and the call is not resumed here. Otherwise a
    // reply message of the context's default class is built from the body and Content-Type,
    // attached, and the call resumes on the pool.
    if (ctx.getManagedServiceNode().usesWSRM()) {
      // This is a WSRM synchronous fetch
      WsrmManager.acknowledgeMessage(ctx.getReply().getMessage(), ctx.getManagedServiceNode());
    } else {
      Map headers = HttpBusCtx.canonicalHeaders(request);
      IMessage message = MessageUtils.createMessage(ctx, 1, (String) headers.get("Content-Type"), ctx.getDefaultReplyMessageClass());
      message.populateMessage(msgStream, headers, ctx.getMaxInMemoryMessageSize());
      ctx.getReply().setMessage(new ReplyMessage(message, ctx));
      itsThreadPool.run(new ServiceJob(ctx));
    }
  }

  /**
   * Polls every 10 ms, up to the configured registration time, for a local handler or a store
   * entry. The store is searched only when this member is clustered and the reply is not local, so
   * a reply that arrives before its handler is registered can still match. With the setting at 0
   * the loop never runs and nothing is found. Returns whether the reply was processed or
   * forwarded.
   */
  public static boolean processJmsReply(String id, Map<String, Object> jmsHeaders, InputStream msgStream, int msgLen, boolean isLocal) throws Exception {

    PersistentStore store = null;
    if (!isLocal && ClusterManager.SINGLETON.isClustered())
      store = itsPersistentDataStore;

    ReplyHandler replyHandler = null;
    PersistentStoreEntry entry = null;

    long maxMs = System.currentTimeMillis() + SoapStationSettings.instance()._maxReplyRegistrationTimeMs();
    while (System.currentTimeMillis() < maxMs) {
      replyHandler = findReplyEntry(id);
      if (replyHandler != null)
        break;

      if (store != null) {
        entry = store.findEntry(id);
        if (entry != null)
          break;
      }
      Thread.sleep(10);
    }

    boolean handled = false;
    if (replyHandler != null) {
      replyHandler.process(jmsHeaders, msgStream);
      handled = true;
    } else if (entry != null) {
      if (Log.debugOn()) {
        Log.debug(RuntimeMessages.CATALOG, "Found a CallContext entry for ID ", id);
      }
      // A null affinity means the store holds the serialized context, which is resumed here;
      // otherwise the entry names the member that must receive the reply.
      String data = entry.getInstanceAffinity();
      if (data == null) {
        data = new String(IOUtil.readContent(entry.getData(), -1));
        BusCtx ctx = BusCtx.deserializeFromString(data, false);
        if (Log.debugOn()) {
          Log.debug(RuntimeMessages.CATALOG, "Resuming the call for ID ", id);
        }

        IMessage message = MessageUtils.createMessage(ctx, 1, ctx.getDefaultReplyMessageClass());
        message.populateMessage(msgStream, jmsHeaders, ctx.getMaxInMemoryMessageSize());
        ctx.getReply().setMessage(new ReplyMessage(message, ctx));
        // resume processing synchronously (since we're on a listener thread anyway)
        service(ctx, true);
        handled = true;
      } else {
        handled = forwardMessage(entry, jmsHeaders, msgStream, msgLen);
      }
    } else if (Log.debugOn()) {
      Log.debug(RuntimeMessages.CATALOG, "Failed to find a CallContext or ReplyHandler for id ", id);
    }

    // The entry is deleted whether or not the reply was handled, including when a local handler
    // matched, so the expiry callback cannot time the call out afterwards.
    if (store != null)
      store.deleteEntry(id);

    return handled;
  }

  /** When in clustered mode, it is important to make sure all of the replies come to the same
   * process and thread. If the data is not in this cluster member, we forward the reply to
   * the origin cluster server.
   */
  static private boolean forwardMessage(PersistentStoreEntry entry, Map headers, InputStream msgStream, int msgLen) {
    URL url;
    final String id;
    try {
      String memberID = entry.getInstanceAffinity();
      String urlStr = findUrlFromMemberId(memberID);
      if (urlStr == null)
        return false;

      id = entry.getID();
      urlStr = urlStr + '?' + id;
      if (Log.debugOn()) {
        Log.debug(RuntimeMessages.CATALOG, "Forwarding the request for ID ", id, " to ", urlStr);
      }
      url = new URL(urlStr);

      HttpUrlConnection con = new HttpUrlConnection(url);
      try {
        con.setDoOutput(true);
        // A negative length means it is unknown, and the header is left out.
        if (msgLen >= 0)
          con.setRequestProperty("Content-Length", String.valueOf(msgLen));

        if (headers != null) {
          // Headers with a null key or value are skipped.
          for (Object o : headers.entrySet()) {
            Map.Entry ent = (Map.Entry) o;
            Object key = ent.getKey();
            Object value = ent.getValue();
            if (key != null && value != null)
              con.setRequestProperty(key.toString(), value.toString());
          }
        }

        OutputStream out = con.getOutputStream();
        IOUtil.copy(msgStream, out);
        out.flush();
        return true;
      } finally {
        con.disconnect();
      }
    } catch (APIException e) {
      Log.log(e);
    } catch (Exception e) {
      Log.log(ApplicationMessages.EXCEPTION, e);
    }
    return false;
  }

  /**
   * Looks up the member's base URL in the shared cluster configuration; a null URL makes
   * forwarding give up.
   */
  static private String findUrlFromMemberId(String memberId) throws APIException {
    ClusterConfig clusterConfig = (ClusterConfig) Shared.runtimeConfigMgr().get("ClusterConfigKey");
    String url = clusterConfig._getMemberIdToBD(memberId).getUrl();
    if (url == null) {
      return null;
    } else {
      return Util.joinUrlParts(url, "/reply.asvc");
    }
  }

  /**
   * Under the map lock the handler is stored under its ID and, if present, its secondary ID. In a
   * cluster, a store entry with the same IDs and expiry is added unless a temporary destination
   * owns the reply. With affinity only this member's ID is stored, so the reply must be forwarded
   * here; without it the serialized context lets any member resume the call.
   */
  static public void registerReplyHandler(ReplyHandler entry) throws APIException {
    synchronized (itsReplyHandlersMap) {
      itsReplyHandlersMap.put(entry.getID(), entry);
      if (entry.getID2() != null)
        itsReplyHandlersMap.put(entry.getID2(), entry);
    }

    if (ClusterManager.SINGLETON.isClustered()) {
      // In clustered mode, always create an persistent storage entry if it is not tied to some temporary destination.
      if (entry.getTemporaryDestination() == null) {
        PersistentStoreEntry psEntry = new PersistentStoreEntry();
        psEntry.setID(entry.getID());
        psEntry.setID2(entry.getID2());
        psEntry.setCreationTimeMs(System.currentTimeMillis());
        psEntry.setExpirationTimeMs(entry.getExpirationTimeMs());

        if (entry.hasInstanceAffinity()) {
          // no need to store data
          psEntry.setInstanceAffinity(ProductInfo.getMemberID());
        } else {
          psEntry.setData(new ByteArrayInputStream(entry.getBusCtx().serializeAsString(false).getBytes()));
        }
        Log.debug(RuntimeMessages.CATALOG, "Creating an entry in the persistent store");
        itsPersistentDataStore.addEntry(psEntry);
      }
    }

    if (Log.debugOn()) {
      if (entry.getAction() == ReplyHandler.ACTION_NOTIFY) {
        Log.debug(RuntimeMessages.CATALOG, "Request # ", entry.getBusCtx().getNativeID(), ": waiting to be notified of the arrival of the reply");
      } else {
        Log.debug(RuntimeMessages.CATALOG, "Request # ", entry.getBusCtx().getNativeID(), ": processing expected to be resumed on any thread/host upon reception of ",
            "the reply");
      }
    }
  }

  /**
   * Removes the handler under both keys, so each handler can be claimed only once and a second
   * lookup returns null. For example, a handler registered as "a" with secondary "b" looked up by
   * "b" loses "b" first, then "a" because "b" is not its primary ID.
   */
  static private ReplyHandler findReplyEntry(String id) {
    ReplyHandler rhEntry = null;
    synchronized (itsReplyHandlersMap) {
      rhEntry = itsReplyHandlersMap.remove(id);
      if (rhEntry == null)
        return rhEntry;
      if (id.equals(rhEntry.getID())) {
        if (rhEntry.getID2() != null) {
          itsReplyHandlersMap.remove(rhEntry.getID2());
        }
      } else {
        Object temp = itsReplyHandlersMap.remove(rhEntry.getID());
        assert temp != null;
      }
    }

    return rhEntry;
  }

  /**
   * Puts a server fault marked as a timeout on the reply.
   */
  static private void setTimeoutError(Reply reply) {
    reply.setError(FaultCodeType.SERVER, "Timeout", "The operation has timed out", 2);
  }

  /**
   * Drops handlers already expired elsewhere. A handler whose nonzero expiry has passed is expired
   * only with instance affinity or outside a cluster, and is removed from the map either way; an
   * expiry of 0 never times out here.
   */
  private static class ReplyHandlerCleanerTask extends Task {
    protected void doRun() {
      synchronized (itsReplyHandlersMap) {
        for (Iterator it = itsReplyHandlersMap.entrySet().iterator(); it.hasNext();) {
          Map.Entry ent = (Map.Entry) it.next();
          ReplyHandler rh = (ReplyHandler) ent.getValue();
          if (rh.hasBeenExpired())
            it.remove();
          else {
            long time = rh.getExpirationTimeMs();
            if ((time != 0L) && System.currentTimeMillis() >= time) {
              if (rh.hasInstanceAffinity() || (!ClusterManager.SINGLETON.isClustered())) {
                // Do not expire cluster entries. This removed from the map simply to make sure that it does not grow for ever.
                // The regular expiration of states in PersistentStore takes care of the interceptors associated with the call.
                rh.expire();
              }
              it.remove();
            }
          }
        }
      }
    }
  }

  /**
   * This class handles the processing of the reply and whether it should resume
   * processing or notify the next synchronous node of the arrival of the reply.
   */
  static public class ReplyHandler {
    /**
     * Selects what process and expire do: resume the call, or wake the thread waiting on
     * itsObjectToNotify.
     */
    public static int ACTION_RESUME = 0;
    public static int ACTION_NOTIFY = 1;

    private String itsID;
    /**
     * Optional second key under which the same handler is registered and claimed.
     */
    private String itsID2;
    private BusCtx itsBusCtx;
    private int itsAction;
    private Object itsObjectToNotify;
    private long itsExpirationTimeMs;
    private boolean itHasInstanceAffinity;
    private JmsTemporaryDestination itsTemporaryDestination;
    /**
     * Set on the first expire so the timeout path runs at most once.
     */
    private boolean isExpired;

    public String getID() {
      return itsID;
    }

    public String getID2() {
      return itsID2;
    }

    public int getAction() {
      return itsAction;
    }

    public BusCtx getBusCtx() {
      return itsBusCtx;
    }

    public long getExpirationTimeMs() {
      return itsExpirationTimeMs;
    }

    public boolean hasInstanceAffinity() {
      return itHasInstanceAffinity;
    }

    public JmsTemporaryDestination getTemporaryDestination() {
      return itsTemporaryDestination;
    }

    public boolean hasBeenExpired() {
      return isExpired;
    }

    private ReplyHandler() {
    }

    /**
     * Marks the context suspended and snapshots its keywords so a resumed pass logs with those of
     * the suspended interceptor; instance affinity is whatever the caller passes.
     */
    static public ReplyHandler forResume(String id, String id2, JmsTemporaryDestination tempDest, BusCtx busCtx, long expirationTimeMs, boolean instanceAffinity) {
      busCtx.hasBeenSuspended(true);
      ReplyHandler handler = new ReplyHandler();
      handler.itsID = id;
      handler.itsID2 = id2;
      handler.itsTemporaryDestination = tempDest;
      handler.itsBusCtx = busCtx;
      handler.itsAction = ACTION_RESUME;
      handler.itsExpirationTimeMs = expirationTimeMs;
      handler.itHasInstanceAffinity = instanceAffinity;

      // clone the keywords as they belong to the last interceptor that was suspended
      busCtx.makeSnapshotOfKeywords();
      return handler;
    }

    /**
     * Always has instance affinity, so a clustered cleaner will expire it and the store keeps only
     * this member's ID.
     */
    static public ReplyHandler forNotication(String id, String id2, JmsTemporaryDestination tempDest, BusCtx busCtx, Object objectToNotify, long expirationTimeMs) {
      ReplyHandler handler = new ReplyHandler();
      handler.itsID = id;
      handler.itsID2 = id2;
      handler.itsTemporaryDestination = tempDest;
      handler.itsBusCtx = busCtx;
      handler.itsAction = ACTION_NOTIFY;
      handler.itsObjectToNotify = objectToNotify;
      handler.itsExpirationTimeMs = expirationTimeMs;
      handler.itHasInstanceAffinity = true;
      return handler;
    }

    /**
     * Fills the context's existing reply message from the stream and decrements the temporary
     * destination's expected count. It then resumes on the calling thread or wakes a single
     * waiter.
     */
    public void process(Map<String, Object> headers, InputStream is) throws APIException {
      itsBusCtx.getReply().getMessage().populateMessage(is, headers, itsBusCtx.getMaxInMemoryMessageSize());

      if (itsTemporaryDestination != null) {
        itsTemporaryDestination.decRepliesExpected();
      }
      if (itsAction == ACTION_RESUME) {
        Log.debug(RuntimeMessages.CATALOG, "Resuming processing of Call # ", itsBusCtx.getNativeID(), " upon arrival of the reply");
        resume(itsBusCtx, false);
      } else {
        // NB. This notifies only a single waiting node
        synchronized (itsObjectToNotify) {
          Log.debug(RuntimeMessages.CATALOG, "Notifying Call # ", itsBusCtx.getNativeID(), " of the arrival of the reply");
          itsObjectToNotify.notify();
        }
      }
    }

    /**
     * Sets the timeout fault before waking anyone, so the resumed call or notified thread sees the
     * error.
     */
    public void expire() {
      // expiration can be called several times. We need to execute the code only once.
      if (isExpired)
        return;
      isExpired = true;

      // This event says that the waiting time has elapsed
      Log.debug(RuntimeMessages.CATALOG, "=== Message ", itsID, " expired ===");

      BusCtx busCtx = itsBusCtx;
      setTimeoutError(busCtx.getReply());
      if (itsTemporaryDestination != null)
        itsTemporaryDestination.decRepliesExpected();
      if (itsAction == ACTION_RESUME) {
        // Resumes on the pool because the cleaner calls this while holding the handler map's lock.
        resume(itsBusCtx, true);
      } else {
        synchronized (itsObjectToNotify) {
          itsObjectToNotify.notify();
        }
      }
    }
  }
}
