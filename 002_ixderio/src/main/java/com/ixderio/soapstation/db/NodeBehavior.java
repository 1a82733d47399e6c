/*
 * Configurable behavior that picks a message's next destination by running its rubrics in order.
 * handleRequest and handleReply wrap the work in optional tracing, take a RuntimeInfo snapshot
 * from fetchRuntimeInfo, and walk the rubric array. In the default mode the walk stops at the
 * first non-null destination. When the eval-all bit of the behavior map is set, it stops at an
 * error, return or rewind destination instead. Replies are processed only when the process-replies
 * bit is set, and a DESTINATION_DEFAULT result for a request is replaced by the behavior's own
 * destination when one exists.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.Trace;
import com.ixderio.TypedVector;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.FieldInfo;
import com.ixderio.lg.db.BPDismissStateTrackingBehavior;
import com.ixderio.lg.db.BPExitTransitionBehavior;
import com.ixderio.lg.db.BPPendingActionTriggerBehavior;
import com.ixderio.lg.db.BPStateTransitionBehavior;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;
import com.ixderio.util.Util;
import com.ixderio.wsmx.WsmxGetMetadataBehavior;
import com.ixderio.wsrm.CreateSequenceBehavior;
import com.ixderio.wsrm.LastMessageBehavior;
import com.ixderio.wsrm.TerminateSequenceBehavior;
import com.ixderio.wxf.WxfGetBehavior;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class NodeBehavior
  extends Destination
{
  public static class VectorOf
    extends TypedVector<NodeBehavior>
  {
    public VectorOf()
    {
    }

    public VectorOf( int aInitialCapacity )
    {
      super(aInitialCapacity);
    }

    public VectorOf( Collection<? extends NodeBehavior> aCollection )
    {
      super(aCollection);
    }

    public NodeBehavior typedGet( int aIndex )
    {
      return get(aIndex);
    }
  }

  public static final Object[] DEPENDENCIES =
    { WsmxGetMetadataBehavior.class,
      WxfGetBehavior.class,
      CreateSequenceBehavior.class,
      LastMessageBehavior.class,
      TerminateSequenceBehavior.class,
      AccessControlActionBehavior.class,
      AccessControlBehavior.class,
      AccessControlDefaultBehavior.class,
      AccessPointSecurityBehavior.class,
      AlertBehavior.class,
      AuditBehavior.class,
      AuditLogBehavior.class,
      BPDismissStateTrackingBehavior.class,
      BPExitTransitionBehavior.class,
      BPPendingActionTriggerBehavior.class,
      BPStateTransitionBehavior.class,
      CreateTimerBehavior.class,
      DismissTimerBehavior.class,
      EntryNodeSelectBehavior.class,
      FastInfosetBehavior.class,
      InterceptorBehavior.class,
      JavaCustomInterceptorBehavior.class,
      JavaInterceptorBehavior.class,
      ManagedServiceBehavior.class,
      ManagedServiceSecurityBehavior.class,
      MitigationBehavior.class,
      Policy.class,
      RoundRobinBehavior.class,
      RoutingBehavior.class,
      Rule.class,
      SoapCustomInterceptorBehavior.class,
      TransformBehavior.class,
    };

  protected Rubric.VectorOf itsRubrics;
  protected NodeBehaviorType itsType;

  /**
   * Bit masks tested against itsBehaviorMap: 1 selects evaluate-all mode and 2 enables reply
   * processing, so a map value of 3 turns both on.
   */
  public static long EVAL_ALL_RUBRICS = 1;
  public static long PROCESS_REPLIES = 2;

  protected Long itsBehaviorMap;
  protected Integer itsPriority;

  static final FieldInfo itsRubricsInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

  public Rubric.VectorOf getRubrics()
    throws APIException
  {
    get();
    return itsRubrics;
  }
  public void setRubrics( Rubric.VectorOf aRubrics )
    throws APIException
  {
    preSet();
    itsRubrics = aRubrics;
    postSet();
  }

  public Long getBehaviorMap()
    throws APIException
  {
    get();
    return itsBehaviorMap;
  }
  public void setBehaviorMap( Long aBehaviorMap )
    throws APIException
  {
    preSet();
    itsBehaviorMap = aBehaviorMap;
    postSet();
  }

  public Integer getPriority()
    throws APIException
  {
    get();
    return itsPriority;
  }

  public void setPriority( Integer aPriority )
    throws APIException
  {
    preSet();
    itsPriority = aPriority;
    postSet();
  }

  private boolean _getProcessReplies()
    throws APIException
  {
    get();
    // Masks out the PROCESS_REPLIES bit: a map of 3 (binary 11) masks to 2, equal to the mask, so
    // the result is true; a map of 1 masks to 0, so the result is false.
    return (longValue(itsBehaviorMap) & PROCESS_REPLIES) == PROCESS_REPLIES;
  }

  private boolean _getEvalAllRubrics()
    throws APIException
  {
    get();
    return (longValue(itsBehaviorMap) & EVAL_ALL_RUBRICS) == EVAL_ALL_RUBRICS;
  }
  /**
   * Sets or clears only the EVAL_ALL_RUBRICS bit and leaves every other bit as it was. Example:
   * map 2 with true becomes 3, and map 3 with false becomes 2; setBehaviorMap, by contrast,
   * replaces the whole value.
   */
  public void _setEvalAllRubrics( boolean aNewValue )
    throws APIException
  {
    preSet();
    long lMap = longValue(itsBehaviorMap);
    if (aNewValue) {
      lMap |= EVAL_ALL_RUBRICS;
    } else {
      lMap &= ~EVAL_ALL_RUBRICS;
    }
    itsBehaviorMap = new Long(lMap);
    postSet();
  }

  public NodeBehaviorType getType()
    throws APIException
  {
    get();
    return itsType;
  }
  public void setType( NodeBehaviorType aType )
    throws APIException
  {
    preSet();
    itsType = aType;
    postSet();
  }
  /**
   * Type with a fallback: a null stored type is reported as STANDARD, so callers of this method
   * never receive null.
   */
  public NodeBehaviorType _getType()
    throws APIException
  {
    NodeBehaviorType lType = getType();
    if (lType == null) return NodeBehaviorType.STANDARD;
    return lType;
  }

  /**
   * Priority as a primitive int through intValue; COMPARATOR orders behaviors by this value.
   */
  public int _getPriority()
    throws APIException
  {
    return intValue(getPriority());
  }

  /**
   * Lazily built id cached in a transient field, so Java serialization skips it and it is rebuilt
   * on first use afterwards. Example: a key id of 42 gives "ai-nodebehavior-42".
   */
  transient String itsScratchPadID;
  protected String _getScratchPadId()
  {
    if (itsScratchPadID == null) {
      itsScratchPadID = "ai-nodebehavior-" + getKeyID();
    }
    return itsScratchPadID;
  }

  public SvcNode _getSvcNode()
    throws APIException
  {
    return (SvcNode) inUseBy(SvcNode.class);
  }

  /**
   * Error, return and rewind are the only destinations that end evaluate-all mode; any other
   * value, null included, lets the next rubric run.
   */
  private static boolean stopProcessing(IDestination aDestination)
  {
    return (aDestination == IDestination.DESTINATION_ERROR ||
            aDestination == IDestination.DESTINATION_RETURN ||
            aDestination == IDestination.DESTINATION_REWIND);
  }

  /**
   * Final, so subclasses change the logic through doHandleRequest and keep this tracing frame.
   * With tracing active the trace opens an indented brace block. On a normal return it closes the
   * block and logs the destination. On an APIException it closes the block, logs the message and
   * rethrows the same exception, so the trace nesting stays balanced in both cases.
   */
  public final IDestination handleRequest(IExecutionCtx aExecutionCtx) throws APIException
  {
      Trace lTrace = Trace.get();
      if (lTrace != null) {
          lTrace.println(
                  "Evaluating ", getClass().getName(), " ", itsKeyID,
                  " on request"
          );
          lTrace.println("{");
          lTrace.indent();
      }

      try {
          IDestination lDestination = doHandleRequest(aExecutionCtx);
          if (lTrace != null) {
              lTrace.unindent();
              lTrace.println("}");

              lTrace.print("Destination returned: ");
              if (lDestination == null) {
                  lTrace.println("null");
              } else {
                  lTrace.println(
                          "keyName=", lDestination.getKeyName(),
                          " keyID=", lDestination.getKeyID()
                  );
              }
          }
          return lDestination;
      } catch ( APIException lExc ) {
          if (lTrace != null) {
              lTrace.unindent();
              lTrace.println("}");
              lTrace.println("--> threw ", Util.getMessage(lExc));
          }
          throw lExc;
      }

  }

  /**
   * Overridable step that fetches the runtime snapshot and hands it to the static evaluator, so a
   * run reads the snapshot rather than the live fields.
   */
  protected IDestination doHandleRequest(IExecutionCtx aExecutionCtx) throws APIException
  {
    RuntimeInfo lRTInfo = fetchRuntimeInfo();
    return doHandleRequest(aExecutionCtx, lRTInfo);
  }

  /**
   * Static, so it can only use the snapshot and the context passed in.
   */
  private static IDestination doHandleRequest(IExecutionCtx aExecutionCtx, RuntimeInfo aRTInfo)
      throws APIException
  {
    IDestination lDestination = null;
    Rubric[] lRubrics = aRTInfo.getRubrics();
    final int lNumRubrics = lRubrics.length;
    final boolean lEvalAllRubrics = aRTInfo.getEvalAllRubrics();
    // With no rubrics the loops are skipped and the result stays null unless the DEFAULT handling
    // below applies.
    if (lNumRubrics > 0) {
      // Example in evaluate-all mode: if the first rubric returns null and the second returns
      // DESTINATION_RETURN, a third is never run and RETURN is the result. In first-match mode the
      // walk would already stop at any non-null value.
      if (lEvalAllRubrics) {
        // evaluate the rubrics until one returns a stopping destination
        for (int i=0; (!stopProcessing(lDestination) && i < lNumRubrics); i++) {
          lDestination = lRubrics[i].evalRequest(aExecutionCtx);
        }

      } else {
        // evaluate the rubrics until one matches
        for (int i=0; (lDestination == null && i < lNumRubrics); i++) {
          lDestination = lRubrics[i].evalRequest(aExecutionCtx);
        }
      }
    }

    // handle the behavior status:
    if (lDestination == IDestination.DESTINATION_DEFAULT) {
      // A DESTINATION_DEFAULT result is replaced by the behavior's own destination captured in the
      // snapshot; if that is null, DEFAULT is passed on unchanged. In evaluate-all mode DEFAULT
      // does not stop the loop, so it only reaches here when the last rubric run returned it.
      IDestination lMyDestination = aRTInfo.getMyDestination();
      if (lMyDestination != null) {
        lDestination = lMyDestination;
      }
    }

    return lDestination;
  }

  /**
   * Final reply entry point that puts the same trace block and destination logging as
   * handleRequest around doHandleReply.
   */
  public final IDestination handleReply(IExecutionCtx aExecutionCtx) throws APIException
  {
    Trace lTrace = Trace.get();
    if (lTrace != null) {
        lTrace.println(
                "Evaluating ", getClass().getName(), " ", itsKeyID,
                " on reply"
        );
        lTrace.println("{");
        lTrace.indent();
    }

    IDestination lDestination = doHandleReply(aExecutionCtx);

    if (lTrace != null) {
        lTrace.unindent();
        lTrace.println("}");

        lTrace.print("Destination returned: ");
        if (lDestination == null) {
            lTrace.println("null");
        } else {
            lTrace.println(
                    "keyName=", lDestination.getKeyName(),
                    " keyID=", lDestination.getKeyID()
            );
        }
    }

    return lDestination;
  }

  protected IDestination doHandleReply(IExecutionCtx aExecutionCtx) throws APIException
  {
    RuntimeInfo lRTInfo = fetchRuntimeInfo();
    return doHandleReply(aExecutionCtx, lRTInfo);
  }

  /**
   * Returns null without looking at any rubric unless the process-replies bit was set when the
   * snapshot was built. Otherwise it runs the same two loop modes as the request side but calls
   * evalReply, and it does no DEFAULT substitution.
   */
  private static IDestination doHandleReply(IExecutionCtx aExecutionCtx, RuntimeInfo aRTInfo)
      throws APIException
  {
    IDestination lDestination = null;
    // Only checked when the JVM runs with assertions enabled.
    assert !ProductInfo.isIxderioServer() : "Unsupported use... Server deals with aggregates.";
    if (aRTInfo.getProcessReplies()) {
      Rubric[] lRubrics = aRTInfo.getRubrics();
      final int lNumRubrics = lRubrics.length;
      final boolean lEvalAllRubrics = aRTInfo.getEvalAllRubrics();
      if (lNumRubrics > 0) {
        if (lEvalAllRubrics) {
          // evaluate the rubrics until one returns a stopping destination
          for (int i=0; (!stopProcessing(lDestination) && i < lNumRubrics); i++) {
            lDestination = lRubrics[i].evalReply(aExecutionCtx);
          }
        } else {
          // evaluate the rubrics until one matches
          for (int i=0; (lDestination == null && i < lNumRubrics); i++) {
            lDestination = lRubrics[i].evalReply(aExecutionCtx);
          }
        }
      }
    }

    return lDestination;
  }

  protected void subValidate( List<APIException> aExceptionList )
      throws APIException
  {
    super.subValidate(aExceptionList);

    return;
  }

  protected void lightValidate( List<APIException> aExceptionList )
    throws APIException
  {
    super.lightValidate(aExceptionList);
  }

  //
  // Cached runtime information about this behavior, returned by
  // fetchRuntimeInfo.  On the Ixderio server it is rebuilt on every
  // call and never cached; otherwise it is only used from within a
  // runtime configuration manager.
  //
  transient private RuntimeInfo itsRuntimeInfo;

  protected RuntimeInfo fetchRuntimeInfo() throws APIException
  {
    RuntimeInfo lRTInfo = null;
    // On the Ixderio server the info is rebuilt each call so configuration changes are seen at
    // once; elsewhere it is built once and cached.
    if (ProductInfo.isIxderioServer()) {

      // for Server... always generate
      // and don't cache
      lRTInfo = buildRuntimeInfo();
    } else {
      assert inRuntimeConfigMgr();
      lRTInfo = itsRuntimeInfo;
      // Built on first use and then reused; this is the only place the private field is assigned,
      // so later edits to this instance's fields are not seen by its evaluation.
      if (lRTInfo == null) {
        lRTInfo = buildRuntimeInfo();
        itsRuntimeInfo = lRTInfo;
      }

    }
    return lRTInfo;
  }

  /**
   * Overridable factory for the snapshot; the default copies this behavior's current values.
   */
  protected RuntimeInfo buildRuntimeInfo() throws APIException
  {
    return new RuntimeInfo(this);
  }

  /**
   * Values are assigned only in the constructor and exposed through final getters, so one snapshot
   * gives a consistent view for a whole evaluation.
   */
  protected static class RuntimeInfo
  {
    private Rubric[] itsRubrics;
    private NodeBehaviorType itsType;
    private boolean itsEvalAllRubrics;
    private boolean itsProcessReplies;
    private IDestination itsMyDestination;
    private String itsScratchPadId;

    /**
     * All values are read once after load, so evaluation works from a fixed snapshot of the
     * behavior's fields.
     */
    RuntimeInfo(NodeBehavior aNodeBehavior) throws APIException
    {
      aNodeBehavior.load();
      itsRubrics          = convertToArray(aNodeBehavior.getRubrics());
      itsType             = aNodeBehavior.getType();
      itsEvalAllRubrics   = aNodeBehavior._getEvalAllRubrics();
      itsProcessReplies   = aNodeBehavior._getProcessReplies();
      itsMyDestination    = aNodeBehavior.retrieveMyDestination();
      itsScratchPadId     = aNodeBehavior._getScratchPadId();
    }

    public final Rubric[] getRubrics()
    {
      return itsRubrics;
    }

    public final NodeBehaviorType getType()
    {
      return itsType;
    }

    public final boolean getEvalAllRubrics()
    {
      return itsEvalAllRubrics;
    }

    public final boolean getProcessReplies()
    {
      return itsProcessReplies;
    }

    public final IDestination getMyDestination()
    {
      return itsMyDestination;
    }

    public final String getScratchPadId()
    {
      return itsScratchPadId;
    }

  }

  /**
   * An empty rubric list yields a new zero-length array, so the evaluation loops can read length
   * directly; otherwise an array of exactly that size is passed to toArray.
   */
  private static Rubric[] convertToArray( Rubric.VectorOf aRubrics )
  {
    final int lSize = BaseUtil.size(aRubrics);
    if (lSize == 0) {
      return new Rubric[0];
    }
    final Rubric[] lRubrics = new Rubric[lSize];
    return aRubrics.toArray(lRubrics);
  }

  //
  // Orders behaviors by ascending priority for execution.
  //
  public final static Comparator<NodeBehavior> COMPARATOR = new NBC();
  /**
   * Orders by the difference of _getPriority values: priorities 5 and 2 give 3, so the first sorts
   * after the second. The same reference compares as equal, and a null sorts before any behavior.
   * If reading a priority throws, the exception goes to Log.debug and the pair is treated as
   * equal.
   */
  private static class NBC implements Comparator<NodeBehavior>
  {
    public int compare( NodeBehavior aNB1, NodeBehavior aNB2 )
    {
      try {
        if (aNB1 == aNB2) return 0;
        if (aNB1 == null) return -1;
        if (aNB2 == null) return 1;
        return aNB1._getPriority() - aNB2._getPriority();
      } catch (APIException lExc) {
        Log.debug(RuntimeMessages.CATALOG, lExc);
        return 0;
      }
    }
  }
}
