package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IConfigTask;
import com.ixderio.config.IVersionInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.db.IExportable;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// A ServiceGroup logs ManagedInvocations to collect InvocationMetrics, then forwards the ManagedInvocation to
// those ManagedServiceNodes/AccessPointNodes that were configured for the Service Group/the message is
// applicable for. A ServiceGroup may or may not have an ManagedServiceNode/AccessPointNodes configured for the ServiceGroup.
// Uniquely Keyed by KeyName
@SuppressWarnings({"RedundantIfStatement","UnusedDeclaration"})
public class SvcGroup extends BaseData implements IExportable,IRevisionable
{

  // Typed vector of SvcGroup so callers can fetch elements as SvcGroup without casting; the
  // collection constructor passes a raw Collection to the base class.
  public static class VectorOf extends TypedVector<SvcGroup>
  {
    public VectorOf()                                 { super();                    }
    public VectorOf(int n)                            { super(n);                   }
    public VectorOf(Collection<? extends SvcGroup> c) { super((Collection) c);  }
    public SvcGroup typedGet(int i)                   { return get(i);  }
  }

// region Persistant fields

  // This determines where the service group originated from (BindingName/WSDL Import)
  protected SvcGroupType  itsType;
  // Arbitrary category string that can be used for sorting.
  protected String        itsCategory;
  // From IRevisionable: Unconstrained user supplied description for ServiceGroup
  protected String        itsDescription;
  // From IRevisionable: status for monitoring service Rev #
  protected Integer       itsRevisionNumber;
  // From IRevisionable: status for monitoring service revision comment
  protected String        itsRevisionComment;
  //  From IRevisionable: version number of service being monitored
  protected String        itsVersionNumber;
  //  From IRevisionable: version comment for service being monitored
  protected String        itsVersionComment;
  // indicates if the whole ServiceGroup is disabled (so no messages are forwarded to nodes)
  protected Boolean       itIsDisabled;
  // From IRevisionable: status of the ServiceGroup
  protected Status        itsStatus;
  // determines if SOAP messages are logged at DEBUG LEVEL
  protected Boolean        itsDebugLogSoapMessages;
  // determines if time spent is logged at DEBUG LEVEL
  protected Boolean        itsDebugLogTimeSpent;
  // determines if node messages are logged at DEBUG LEVEL
  protected Boolean        itsDebugLogNodeMessages;
  // determines if client interface SOAP messages (requests and response) are logged at INFO LEVEL
  protected Boolean        itsLogInOutMessages;
  // determines if WS protocols log messages (such as sending a WS-A status response) are logged at INFO LEVEL
  protected Boolean        itsLogWSProtocolsMessages;

  // if Service Group is locked (only tells whether this group is locked)
  protected Boolean  itIsLocked;
  // Holds SoapStation WSDL (intermediate "interface" WSDL)
  protected WsdlBinding itsIntermediateWsdl;
  // aggregation of Managed Service and Access Point Nodes that can be mapped to specific messages using Rules
  protected SvcNode.VectorOf  itsSvcNodes;
  // The conditions used to qualify messages for forwarding to various nodes
  protected ReusableCondition.VectorOf itsGroupConditions;
  // defines logic for pulling data from messages
  protected XmlProcessorLC itsXmlProcessor;
  // area to the ServiceGroup that defines rules for associating Node(s) with messages to/from ClientServiceFaceNodeSet being handled by each Node
  protected SvcGroupAccessPointRule.VectorOf itsAccessPointRules;
  // compound WSDL settings of the ServiceGroup
  protected CompoundWsdlSettings itsCompoundWsdlSettings;

  // indicates invocations for the ServiceGroup are audited sychronously at the time of managed invocation processing
  protected Boolean        itIsSynchAudit;

  // Detail of the SOAP Fault the client receives if the audit fails
  private String itsAuditFaultStr;

// endregion

// region Transient fields

 // the audit message retrieved from itsAuditFaultStr or the default auditing failure message
 private transient String itsAuditFaultMessage;

// endregion

// region Sub aggregation's and associations

  // rule filtering messages applying to this groups (NULL = use default rule)
  protected MsgFilterRule itsMsgFilterRule;
  // skip default msg rule if messages don't match the above rule, if true
  protected Boolean itSkipsDefaultMsgFilterRule;
  // Maximum InMemory Message Size (kb) settable for this node's logging (NULL = use default rule)

  private Integer itsMaxInMemoryMessageSizeKB;
  // Filled in by finishConversion, either from the obsolete "createdBeforeVersion" value or from
  // the current version with its dots removed.
  private Integer itsCreatedOnOrBeforeVersion;

  // A container aggregating the SvcGroupSnoopSettings that can be applied to groups
  private SvcGroupSnoopSettings itsSnoopSettings;

  // Container aggregating all possible Revision Managers
  protected SvcGroupRevisions itsRevisions;
  // A reference to the active Revision Manager
  protected SvcGroupRevisions itsActiveRevision;

// endregion

// region Accessors

  static final FieldInfo itsRevisionNumberInfo         = new FieldInfo(false, true);
  // Persistence metadata for the sub-objects; the cascade flags make deleting the group also
  // delete its nodes, conditions and access point rules.
  static final FieldInfo itsIntermediateWsdlInfo       = new FieldInfo(null, 2);
  static final FieldInfo itsSvcNodesInfo               = new FieldInfo("itsSvcGroup", 8, FieldInfo.kDeleteCascade);
  static final FieldInfo itsGroupConditionsInfo        = new FieldInfo(8, FieldInfo.kDeleteCascade);
  static final FieldInfo itsAccessPointRulesInfo       = new FieldInfo(8, FieldInfo.kDeleteCascade);
  // Revisions and the active revision are both stored by name; subValidate requires them to be the
  // same object whenever both are set.
  static final FieldInfo itsRevisionsInfo              = new FieldInfo("itsRevisions", 64);
  static final FieldInfo itsActiveRevisionInfo         = new FieldInfo("itsActiveRevision");
  // The message filter rule uses kDeleteSelfAbort rather than a cascade, so it is not removed
  // together with the group.
  static final FieldInfo itsMsgFilterRuleInfo          = new FieldInfo(1, FieldInfo.kDeleteSelfAbort);


  // Each getter calls get() before reading and each setter wraps the assignment in
  // preSet()/postSet(); plain field writes skip those hooks.
  public SvcGroupType getType() throws APIException                                      { get(); return itsType;                     }
  public void setType(SvcGroupType x) throws APIException                                { preSet(); itsType=x; postSet();            }
  public String getCategory() throws APIException                                        { get(); return itsCategory;                 }
  public void setCategory(String x) throws APIException                                  { preSet(); itsCategory=x; postSet();        }
  public String getDescription() throws APIException                                     { get(); return itsDescription;              }
  public void setDescription(String x) throws APIException                               { preSet(); itsDescription=x; postSet();     }
  public Integer getRevisionNumber() throws APIException                                 { get(); return itsRevisionNumber;           }
  public void setRevisionNumber(Integer x) throws APIException                           { preSet(); itsRevisionNumber=x; postSet();  }
  public String getRevisionComment() throws APIException                                 { get(); return itsRevisionComment;          }
  public void setRevisionComment(String x) throws APIException                           { preSet(); itsRevisionComment=x; postSet(); }
  public String getVersionNumber() throws APIException                                   { get(); return itsVersionNumber;            }
  public void setVersionNumber(String x) throws APIException                             { preSet(); itsVersionNumber=x; postSet();   }
  public String getVersionComment() throws APIException                                  { get(); return itsVersionComment;           }
  public void setVersionComment(String x) throws APIException                            { preSet(); itsVersionComment=x; postSet();  }
  public Boolean getIsDisabled() throws APIException                                     { get(); return  itIsDisabled;              }
  public void setIsDisabled(Boolean x) throws APIException                               { preSet(); itIsDisabled=x; postSet();       }
  // Primitive overload that boxes the value and delegates, so both overloads go through the same
  // preSet()/postSet() path.
  public void setIsDisabled(boolean x) throws APIException                               { setIsDisabled(new Boolean(x));             }

  public Status getStatus() throws APIException                                          { get(); return itsStatus;                   }
  public void setStatus(Status x) throws APIException                                    { preSet(); itsStatus=x; postSet();          }
  public WsdlBinding getIntermediateWsdl() throws APIException                           { get(); return itsIntermediateWsdl;         }
  public void setIntermediateWsdl(WsdlBinding x) throws APIException                     { preSet(); itsIntermediateWsdl=x; postSet();}
  public SvcNode.VectorOf getSvcNodes() throws APIException                              { get(); return itsSvcNodes;                 }
  public void setSvcNodes(SvcNode.VectorOf x) throws APIException                        { preSet(); itsSvcNodes=x; postSet();        }
  public ReusableCondition.VectorOf getGroupConditions() throws APIException             { get(); return itsGroupConditions;               }
  public void setGroupConditions(ReusableCondition.VectorOf x) throws APIException       { preSet(); itsGroupConditions=x; postSet();      }
  public SvcGroupRevisions getRevisions() throws APIException                            { get(); return itsRevisions;                }
  public void setRevisions(SvcGroupRevisions x) throws APIException                      { preSet(); itsRevisions=x; postSet();        }
  public SvcGroupRevisions getActiveRevision() throws APIException                       { get(); return itsActiveRevision;           }
  public void setActiveRevision(SvcGroupRevisions x) throws APIException                 { preSet(); itsActiveRevision=x; postSet();   }
  public Boolean getDebugLogSoapMessages() throws APIException                           { get(); return itsDebugLogSoapMessages;         }
  public void setDebugLogSoapMessages(Boolean x) throws APIException                     { preSet(); itsDebugLogSoapMessages=x; postSet();}
  public Boolean getDebugLogTimeSpent() throws APIException                              { get(); return itsDebugLogTimeSpent;           }
  public void setDebugLogTimeSpent(Boolean x) throws APIException                        { preSet(); itsDebugLogTimeSpent=x; postSet();  }
  public Boolean getDebugLogNodeMessages() throws APIException                           { get(); return itsDebugLogNodeMessages;          }
  public void setDebugLogNodeMessages(Boolean x) throws APIException                     { preSet(); itsDebugLogNodeMessages=x; postSet(); }
  public Boolean getLogInOutMessages() throws APIException                               { get(); return itsLogInOutMessages; }
  public void setLogInOutMessages(Boolean x) throws APIException                         { preSet(); itsLogInOutMessages=x; postSet(); }
  public Boolean getLogWSProtocolsMessages() throws APIException                         { get(); return itsLogWSProtocolsMessages; }
  // Never throws: any failure while reading the flag, including a load error, is reported as
  // false.
  public boolean _logWSProtocolsMessages()                                               { try { return booleanValue(getLogWSProtocolsMessages()); } catch(Exception ex) { return false; } }
  public void setLogWSProtocolsMessages(Boolean x) throws APIException                   { preSet(); itsLogWSProtocolsMessages=x; postSet(); }
  public Boolean getIsLocked() throws APIException                                       { get(); return itIsLocked;                       }
  public void setIsLocked(Boolean x) throws APIException                                 { preSet(); itIsLocked=x; postSet();              }

  public XmlProcessorLC getXmlProcessor() throws APIException                            { get(); return itsXmlProcessor;       }
  public void setXmlProcessor(XmlProcessorLC x) throws APIException                      { preSet(); itsXmlProcessor=x; postSet();      }
  public SvcGroupAccessPointRule.VectorOf getAccessPointRules() throws APIException      { get(); return itsAccessPointRules;            }
  public void setAccessPointRules(SvcGroupAccessPointRule.VectorOf x) throws APIException{ preSet(); itsAccessPointRules=x; postSet();    }

  public void setCompoundWsdlSettings(CompoundWsdlSettings x) throws APIException                { preSet(); itsCompoundWsdlSettings=x; postSet();}
  public CompoundWsdlSettings getCompoundWsdlSettings() throws APIException                      { get(); return itsCompoundWsdlSettings;         }

  public Boolean getIsSynchAudit() throws APIException                                    { get(); return itIsSynchAudit;                  }
  public void setIsSynchAudit(Boolean x) throws APIException                              { preSet(); itIsSynchAudit=x; postSet();         }
  public String getAuditFaultStr() throws APIException                                    { get(); return itsAuditFaultStr;                }
  public void setAuditFaultStr(String x) throws APIException                              { preSet(); itsAuditFaultStr=x; postSet();       }


  // Default MsgFilterRule for this SvcGroup
  public MsgFilterRule getMsgFilterRule() throws APIException                             { get(); return itsMsgFilterRule; }
  public void setMsgFilterRule(MsgFilterRule x) throws APIException                       { preSet(); itsMsgFilterRule=x; postSet();      }

  public Boolean getSkipsDefaultMsgFilterRule() throws APIException                      { get(); return itSkipsDefaultMsgFilterRule;                     }
  public void setSkipsDefaultMsgFilterRule(Boolean x) throws APIException                { preSet(); itSkipsDefaultMsgFilterRule=x; postSet();        }

  public Integer getMaxInMemoryMessageSizeKB() throws APIException                       {get(); return itsMaxInMemoryMessageSizeKB;                      }
  // A null value means the default rule applies, as the field comment states.
  public void setMaxInMemoryMessageSizeKB(Integer x) throws APIException                  {
    preSet();
      itsMaxInMemoryMessageSizeKB=x;
      postSet();
  }

  // Accessor's for what rule model version this stub SvcGroup was created from
  public Integer getCreatedOnOrBeforeVersion() throws APIException                       { get(); return itsCreatedOnOrBeforeVersion;                     }
  public void setCreatedOnOrBeforeVersion(Integer x) throws APIException                 { preSet(); itsCreatedOnOrBeforeVersion=x; postSet();        }

  // Accessors for snooping of data on a per SvcGroup|SvcGroup,Node|all SvcGroups,Nodes basis
  public SvcGroupSnoopSettings getSnoopSettings() throws APIException                     { get(); return itsSnoopSettings;                }
  public void setSnoopSettings(SvcGroupSnoopSettings x) throws APIException               { preSet(); itsSnoopSettings=x; postSet();       }
// endregion

// region additional methods

  public AccessControlNode _getAccessControlNode() throws APIException {
    SvcNode.VectorOf nodes = getSvcNodes();
    if (nodes != null) {
      // Scanning backwards means that when several nodes share a type, the one nearest the end
      // wins.
      for (int i=nodes.size(); i-->0; ) {
        SvcNode n = nodes.elementAt(i);
        // A node with a null type throws NullPointerException here, unlike _getAccessPoints, which
        // skips such nodes.
        if (n.getSvcNodeType().equals(SvcNodeType.ACCESS_CONTROL)) {
          return (AccessControlNode)n;
        }
      }
    }
    throw new APIException(IntegrityMessages.CANNOT_FIND_ACCESS_CTRL_NODE, new Object[] { getKeyName() });
  }

  // Same backward scan for the INTERCEPTION node; the error raised when none is found is the
  // routing-node message.
  public SvcNode _getInterceptorNode() throws APIException {
    SvcNode.VectorOf nodes = getSvcNodes();
    if (nodes != null) {
      for (int i=nodes.size(); i-->0; ) {
        SvcNode n = nodes.elementAt(i);
        if (n.getSvcNodeType().equals(SvcNodeType.INTERCEPTION)) {
          return n;
        }
      }
    }
    throw new APIException(IntegrityMessages.CANNOT_FIND_ROUTING_NODE, new Object[] { getKeyName() });
  }

  // There should be only one routing node per svcgroup
  public SvcNode _getRoutingNode() throws APIException
  {
    SvcNode.VectorOf nodes = getSvcNodes();
    if (nodes != null) {
      for (int i=nodes.size(); i-->0; ) {
        SvcNode n = nodes.elementAt(i);
        if (n.getSvcNodeType().equals(SvcNodeType.ROUTING)) {
          return n;
        }
      }
    }
    throw new APIException(IntegrityMessages.CANNOT_FIND_ROUTING_NODE, new Object[] { getKeyName() });
  }

  // Returns null when the group has no node vector, but an empty vector when nodes exist and none
  // is a managed service.
  public ManagedServiceNode.VectorOf _getManagedServices() throws APIException
  {
    SvcNode.VectorOf nodes = getSvcNodes();
    if (nodes == null)
      return null;
    int size = nodes.size();
    ManagedServiceNode.VectorOf retVec = new ManagedServiceNode.VectorOf(size);
    // Because the loop runs backwards, the result is in reverse of the stored node order.
    for (int i=size; i-->0; ) {
      SvcNode n = nodes.elementAt(i);
      if (n.getSvcNodeType()._isManagedService())
        retVec.add((ManagedServiceNode)n);
    }
    return retVec;
  }

  // Returns empty vector if there are NULL Nodes
  public AccessPointNode.VectorOf _getAccessPoints() throws APIException
  {
    SvcNode.VectorOf nodes = getSvcNodes();
    if (nodes == null)
        return new AccessPointNode.VectorOf();
    int size = nodes.size();
    AccessPointNode.VectorOf retVec = new AccessPointNode.VectorOf(size);
    // As with _getManagedServices, the result is in reverse node order.
    for (int i=size; i-->0; ) {
      SvcNode n = nodes.elementAt(i);
      SvcNodeType nodeType = n.getSvcNodeType();
      if (nodeType == null)       // skip nodes without a type
        continue;
      if (nodeType._isAccessPoint())
        retVec.addElement((AccessPointNode)n);
    }
    return retVec;
  }


  // Collects the rule of every access point rule whose node list contains the given node. Returns
  // null if the group has no access point rules, and an empty vector if none reference the node.
  public Rule.VectorOf _getAccessPointRules(AccessPointNode node) throws APIException
  {
    SvcGroupAccessPointRule.VectorOf gaprs = getAccessPointRules();
    if (BaseUtil.isBlank(gaprs))
      return null;

    Rule.VectorOf retval = new Rule.VectorOf();
    for (int i=0; i<gaprs.size(); i++) {
      SvcGroupAccessPointRule gapr = gaprs.typedGet(i);
      AccessPointNode.VectorOf nodes = gapr.getNodes();
      if (BaseUtil.isBlank(nodes))
        continue;
      // Matching uses contains, so it depends on the nodes' equals implementation; a rule that
      // lists the node twice still adds its rule once.
      if (nodes.contains(node))
        retval.add(gapr.getRule());
    }

    return retval;
  }

  // Returns every access point rule's Rule in stored order, or null when there are none.
  public Rule.VectorOf _getAccessPointRules() throws APIException
  {
    SvcGroupAccessPointRule.VectorOf apRules = getAccessPointRules();
    if (BaseUtil.isBlank(apRules))
      return null;
    Rule.VectorOf retval = new Rule.VectorOf(apRules.size());
    for (int i=0; i<apRules.size(); i++)
      retval.add(apRules.typedGet(i).getRule());
    return retval;
  }

  // looks in this group for a SvcGroupAccessPointRule having this Rule.getKeyID()
  public SvcGroupAccessPointRule _getSvcGroupAccessPointRule(String ruleKeyID) throws APIException
  {
    SvcGroupAccessPointRule.VectorOf apRules = getAccessPointRules();
    if (!BaseUtil.isBlank(apRules)) {
      for (int i=0; i<apRules.size(); i++) {
        SvcGroupAccessPointRule apRule = apRules.typedGet(i);
        final String apruleKeyID = apRule.getRule().getKeyID();
        if (ruleKeyID.equals(apruleKeyID)) { // found it
          return apRule;
        }
      }
    }
    return null;
  }

  // Resolution order: the cached transient message, then the group's own fault string, then the
  // product settings fault string, then the built-in default text. A null group skips caching and
  // reads the runtime config settings.
  public static String fetchAuditFaultMessage(SvcGroup itsSvcGroup) throws APIException
  {
   if (itsSvcGroup == null)
      return retrieveDefaultAuditFailureMsg(Shared.runtimeConfigMgr());
    else {
      String retval = itsSvcGroup.itsAuditFaultMessage;
      if (retval != null)
        return retval;
      else {
        retval = itsSvcGroup.getAuditFaultStr();
        if (BaseUtil.isBlank(retval))
          retval = retrieveDefaultAuditFailureMsg(itsSvcGroup._getConfigMgr());
        // Caches the resolved text on the group. A later setAuditFaultStr does not clear this
        // cache, so the old text is returned until the object is reloaded.
        return (itsSvcGroup.itsAuditFaultMessage = retval);
      }
    }
  }

  private static String retrieveDefaultAuditFailureMsg(IConfigTask configMgr) throws APIException {
    // Assumes the product settings object is a SoapStationSettings and is present; otherwise this
    // fails with a cast or null error.
    final SoapStationSettings settings = (SoapStationSettings)configMgr.get("com.ixderio.ProductSettings.KEYID");
    String retval = settings.getAuditFaultStr();
    if (BaseUtil.isBlank(retval))
      retval = MonitoringMessages.AUDITING_FAILURE_DEF_MSG.text();
    return retval;
  }

  // endregion

// region validation and load initialization

  public void subValidate(List<APIException> theExceptions) throws APIException {
    super.subValidate(theExceptions);

    // Stops after the base checks when _getVectorAdd() is true, so none of the group-specific
    // rules are checked.
    if (_getVectorAdd())
      return;

    Util.validateContainsText(theExceptions, this, "keyName", itsKeyName, false);
    Util.validateNotIsBlank(theExceptions, this, "type", itsType, false);
    Util.validateNotIsBlank(theExceptions, this, "revisionNumber", itsRevisionNumber, false);
    Util.validateNotIsBlank(theExceptions, this, "revisions", itsRevisions, false);
    Util.validateVersionNumber(theExceptions, this, "versionNumber", itsVersionNumber, true);
    // Both fields may be blank, but when both are set they must refer to the same revisions
    // object.
    if (!BaseUtil.isBlank(itsRevisions) && !BaseUtil.isBlank(itsActiveRevision) && !itsRevisions.equals(itsActiveRevision))
      theExceptions.add(new APIFieldValidateException(this, "activeRevision", IntegrityMessages.VALIDATE_MUST_MATCH, new Object[]{ "activeRevision", "revisions", "SvcGroupRevisions" }));

    List<AccessPointNode> nodes = _getAccessPoints();
    // Always true because _getAccessPoints never returns null; the check is only a guard.
    if (nodes != null) {
      Map map = new HashMap();

      for (AccessPointNode n : nodes) {
        String transportName= n.getTransport().fetchTransportName();
        // The key is built by joining the two strings with nothing between them, so ("ab","c") and
        // ("a","bc") give the same key. Each duplicate after the first is reported once.
        String key = transportName + n.getUniqueKey();
        if (map.containsKey(key)) {
          APIException e = new APIFieldValidateException(this, "svcNodes", IntegrityMessages.VALIDATE_DUPLICATE_ACCESS_POINT_UNIQUE_KEY, new Object[] {getKeyName(), itsRevisionNumber, key});
          theExceptions.add(e);
        }
        else
          map.put(key, n);
      }
    }
  }

  // other than validating, in lightValidate() we should not touch any fields with preSet()
  public void lightValidate(List<APIException> theExceptions) throws APIException {
    // Only checks the key name and the version number.
    super.lightValidate(theExceptions);
    Util.validateContainsText(theExceptions, this, "keyName", itsKeyName, true);
    Util.validateVersionNumber(theExceptions, this, "versionNumber", itsVersionNumber, true);
  }

// endregion

// region export related members

    public void prepareForExport() throws APIException
    {
      // clear itsActiveRevision so that the active pointer is not exported
      setActiveRevision(null);
    }

    // The active revision may be null, for example after prepareForExport.
    public IRevisionMgr fetchActiveRevisionMgr() throws APIException        { return getActiveRevision(); }
    public IRevisionMgr fetchRevisionMgr()       throws APIException        { return getRevisions(); }

// endregion

// region upgrade during restore within different SOA Web Suite versions

  public Class<?> obsoleteFieldType(String fieldName) throws Exception {

    // Tells the restore step to read the obsolete field "createdBeforeVersion" as an Integer, so
    // finishConversion can move it into itsCreatedOnOrBeforeVersion.
    if ("createdBeforeVersion".equals(fieldName))
      return Integer.class;

    return super.obsoleteFieldType(fieldName);
  }

  // Runs after an old backup has been restored. It removes leaf nodes, then fills in
  // itsCreatedOnOrBeforeVersion. The field is assigned directly from the obsolete map, but set
  // through the setter when the current version is used.
  public void finishConversion(IVersionInfo selfInfo, Map<String, Object> obsoleteMap) throws APIException
  {
    super.finishConversion(selfInfo, obsoleteMap);

    // Removes items through the iterator so the node vector is not modified while it is being
    // looped over.
    for (Iterator<SvcNode> nodit = BaseUtil.iterator(getSvcNodes()); nodit.hasNext();) {
      SvcNode n = nodit.next();
      if (n._getIsLeaf()) {
        // leaf nodes are dropped directly from the node vector
        nodit.remove();
      }
    }

    if (obsoleteMap != null) {
      Integer v = (Integer)obsoleteMap.get("createdBeforeVersion");
      if (v != null)
        itsCreatedOnOrBeforeVersion = v;
    }

    // The version string with its dots removed must parse as an int, e.g. "8.2.1" gives 821;
    // anything else throws NumberFormatException.
    if (itsCreatedOnOrBeforeVersion == null) {
      // no obsolete value: record the current version
      setCreatedOnOrBeforeVersion(Integer.valueOf(selfInfo.getVersion().replace(".", "")));
    }
  }
// endregion
}
