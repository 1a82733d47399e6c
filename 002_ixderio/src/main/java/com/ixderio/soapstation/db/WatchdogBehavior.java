/*
 * Runs a configured watchdog probe and records it as a monitored interaction. handleRequest and
 * handleReply both load the object and call run, which opens a server interaction at this
 * watchdog's locus URL and, nested inside it, a client interaction that describes the probed peer
 * from the stored inputs. Subclasses supply invoke, which performs the probe and returns its
 * outputs. Throwables from invoke and from handling its result are logged and stored as a failure
 * on the client interaction instead of being thrown. _errMsg builds the failure text, and
 * keyFromMsg recovers its trailing key.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.InternalErrorException;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.WatchdogMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.interceptor.internal.IAgentEventSource;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.Util;

import java.util.Collection;
import java.util.List;

public class WatchdogBehavior extends BaseData {

  public static class VectorOf extends TypedVector<WatchdogBehavior> {
    public VectorOf() {
    }
    
    public VectorOf(int initialCapacity) {
      super(initialCapacity);
    }
    
    public VectorOf(Collection<? extends WatchdogBehavior> objs) {
      super(objs);
    }

    public WatchdogBehavior typedGet(int i) {
      return get(i);
    }
  }  
  
  public final static Class<?>[] DEPENDENCIES = {
    WatchdogHttp.class,
    WatchdogHttpPost.class,
    WatchdogTcpipConnect.class,
    WatchdogWebService.class,
    WatchdogPluginJava.class,
  };

  // additional constants
  public static final String kWatchdogGroup = "Watchdogs";
  /**
   * Evaluates to "/Watchdogs/"; run appends the key name or ID, giving for example
   * "/Watchdogs/ping1".
   */
  public static final String kWatchdogUrl = "/" + kWatchdogGroup + "/";

  public static final String kWatchdogMsgDelim = ":";
  /**
   * Evaluates to "Watchdog:", which starts every message built by _errMsg.
   */
  public static final String kWatchdogMsg = "Watchdog" + kWatchdogMsgDelim;
  
  protected static final WatchdogDataEx kEmptyOutputs = new WatchdogDataEx();

  protected WatchdogDataEx itsInputs;
  protected Boolean itIgnoresReplyPayload;

  /**
   * Transient cache filled on the first fetchOwningAgent call.
   */
  protected transient AgentConfig itsOwningAgent;
  /**
   * Computed once by run and then reused; being transient, it is not serialized and is rebuilt
   * after deserialization.
   */
  protected transient String itsLocusUrl;

  /**
   * While locateOwningAgent returns null, nothing is cached, so every call repeats the lookup.
   */
  protected AgentConfig fetchOwningAgent() throws APIException {
    if (itsOwningAgent != null) {
      return itsOwningAgent;
    }
    itsOwningAgent = locateOwningAgent();
    return itsOwningAgent;
  }
  
  /**
   * Base implementation: looks up the agent configuration that uses this object.
   */
  protected AgentConfig locateOwningAgent() throws APIException {
    return (AgentConfig) inUseBy(AgentConfig.class);
  }

  static final FieldInfo itsInputsInfo =
    new FieldInfo(
        8,
        FieldInfo.kDeleteCascade);








  /**
   * Fills the interaction level by level from the ngso path: index 1 gives the group, index 2 the
   * service and index 3 the operation; index 0 is not read. For example, a path of size 3 sets the
   * group and service fields but leaves every operation field unset.
   */
  private ClientInteraction _buildClientInteraction()
  throws APIException {
    ClientInteraction ixn = ClientInteraction.begin();
    ixn.setPayload(itsInputs._getPayload());
    List path = itsInputs.getNgso().Path();
    final int pathLen = path.size();
    ixn.setPeerAddr(itsInputs.getPeerAddr());
    ixn.setPeerType(shortValue(itsInputs.getPlatformType()));
    if (pathLen > 1) {
        ixn.setGroupID((String)path.get(1));
        ixn.setGroupName(itsInputs.getAppName());
        ixn.setAppType(shortValue(itsInputs.getAppType()));
        // The service ID is set through IAgentEventSource, so the interaction must also implement
        // that interface or the cast fails.
        if (pathLen > 2) {
          ((IAgentEventSource) ixn).setServiceID((String)path.get(2));
          ixn.setServiceName(itsInputs.getServiceName());
          ixn.setUrl(itsInputs.getServiceURL());
          ixn.setSvcType(shortValue(itsInputs.getServiceType()));
          if (pathLen > 3) {
            ixn.setOpID((String)path.get(3));
            ixn.setOpName(itsInputs.getOpName());
            ixn.setOpType(shortValue(itsInputs.getOpType()));
          }
        }
      }
    return ixn;
  }
  
  /**
   * Maps null to 0; larger values are narrowed, so 70000 becomes 4464.
   */
  private static short shortValue(Integer iobj) {
      return iobj == null ? 0 : iobj.shortValue();
  }

  /**
   * Requires inputs to be set; without them it throws before any interaction is opened.
   */
  protected void run() throws APIException {
    if (itsInputs == null) {
      throw new InternalErrorException("Cannot execute watchdog because of missing inputs (" +
                                       getKeyID() + ") (" + getKeyName() + ")");
    }
    // Uses the key name unless it is blank, otherwise the key ID; for example, a blank name and ID
    // 42 give "/Watchdogs/42".
    if (itsLocusUrl == null) {
      if (BaseUtil.isBlank(itsKeyName)) {
        itsLocusUrl = kWatchdogUrl + getKeyID();
      } else {
        itsLocusUrl = kWatchdogUrl + getKeyName();
      }
    }
    ServerInteraction six = ServerInteraction.create();
    // The outer finally ends the server interaction even when building the client interaction
    // throws.
    try {
      six.setUrl(itsLocusUrl);
      six.setPlatformType(DisplayTypeConstants.IXDERIO.shortValue());
      six.setSvcType(DisplayTypeConstants.WATCHDOG.shortValue());
      six.setPeerType(DisplayTypeConstants.NO_PEER.shortValue());
      // Built outside the inner try, so an exception here reaches the caller instead of being
      // recorded as a failure.
      ClientInteraction cix = _buildClientInteraction();
      WatchdogDataEx outputs;
      try {
        outputs = invoke(itsInputs);
        cix.requestAnalyzed();
        // A missing result and a flagged failure are both recorded; a flagged failure with a blank
        // reason also gets the text "returned null outputs".
        if (outputs == null || outputs.getIsFailure()) {
          String failMsg = outputs == null ? null : outputs.getFailureReason();
          if (BaseUtil.isBlank(failMsg)) {
            cix.setFailure(_errMsg("returned null outputs"));
          } else {
            cix.setFailure(_errMsg(failMsg));
          }
        } else if (!booleanValue(itIgnoresReplyPayload)) {
          cix.setPayload(outputs.getPayload());
        }
        // The size is recorded even for a failed result, as long as outputs exist.
        if (outputs != null && outputs.getPayloadSize() != null) {
          cix.setSize(intValue(outputs.getPayloadSize()));
        }
      } catch (Throwable t) {
        // We do not allow throwables from watchdogs so they cannot
        // fail the outer operation.
        if (Log.debugOn()) {
          Object args[] = {getKeyName(), getKeyID()};
          Log.log(WatchdogMessages.WATCHDOG_EXCEPTION, args, t);
        }
        // Called again because the throw may come before the earlier call was reached.
        cix.requestAnalyzed();
        cix.setFailure(_errMsg(Util.getMessage(t)));
      } finally {
        // The client interaction is always ended, whatever invoke did.
        cix.end();
      }
    } finally {
      six.end();
    }
  }

  /**
   * Subclasses must override this; the base version always throws.
   */
  protected WatchdogDataEx invoke(WatchdogDataEx inputs)
  throws APIException {
    throw new InternalErrorException(
      "WatchdogData.invoke() must be overridden by subclasses!");
  }
  
  /**
   * Loads and runs, then always returns the default destination; handleReply does the same.
   */
  public IDestination handleRequest(IExecutionCtx ctx)
  throws APIException {
    load();
    run();
    return IDestination.DESTINATION_DEFAULT;
  }

  public IDestination handleReply(IExecutionCtx ctx)
  throws APIException {
    load();
    run();
    return IDestination.DESTINATION_DEFAULT;
  }  

  /**
   * Produces "Watchdog:" + name + ":" + reason + ":" + ID; for example, name ping, reason timeout
   * and ID 7 give "Watchdog:ping:timeout:7".
   */
  protected String _errMsg(String reason) {
    StringBuffer buf = new StringBuffer();
    buf.append(kWatchdogMsg);
    buf.append(itsKeyName);
    buf.append(kWatchdogMsgDelim);
    buf.append(reason);
    buf.append(kWatchdogMsgDelim);
    buf.append(itsKeyID);
    return buf.toString();
  }
  
  /**
   * Returns the text after the last colon, so "Watchdog:ping:timeout:7" gives "7" even when the
   * reason contains colons; returns null when there is no colon.
   */
  public static String keyFromMsg(String msgKey) {
    int sep = msgKey.lastIndexOf(kWatchdogMsgDelim);
    if (sep < 0) return null;
    return msgKey.substring(sep + 1);
  }

  /**
   * Persisted accessors call get() before reading and wrap every write in preSet/postSet.
   */
  public WatchdogDataEx getInputs()
  throws APIException {
    get();
    return itsInputs;
  }
  
  public void setInputs(WatchdogDataEx aValue)
  throws APIException {
    preSet();
    itsInputs = aValue;
    postSet();
  }
  
  
  public Boolean getIgnoresReplyPayload()
  throws APIException {
    get();
    return itIgnoresReplyPayload;
  }
  
  public void setIgnoresReplyPayload(Boolean aValue)
  throws APIException {
    preSet();
    itIgnoresReplyPayload = aValue;
    postSet();
  }
}
