package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.config.Util;
import com.ixderio.db.ISiteAssignment;
import com.ixderio.db.sitecriteria.ISiteDetails;
import com.ixderio.lg.db.IDObjectPatternHolder;
import com.ixderio.lg.db.IExportable;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria;
import com.ixderio.lg.db.sitecriteria.AnyNodeSiteCriteria;
import com.ixderio.lg.db.sitecriteria.MatchAllSites;
import com.ixderio.lg.db.sitecriteria.SingleSiteCriteria;
import com.ixderio.lg.db.sitecriteria.SiteCriteriaHelper;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.lg.engine.IMonitoringPolicyCtx;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.engine.IDestination;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Policy extends NodeBehavior implements IExportable, ISiteAssignment {
   protected final IDestination doHandleRequest(com.ixderio.runtime.IExecutionCtx ctx) throws APIException {

      // Make sure we're awake since this method will access our data.
      load();

      // The policy group and context stub are set before matching and always cleared in finally,
      // so they never leak past this call, including on the early null return.
      try {
         // Set the profile/policy group stub for reporting on this message
         _setSPPolicyGroup(ctx);

         // See if the message matches this policy before invoking it.
         // We don't need to check for a policy match during post analysis. Sites
         // that do not match this policy should not have been called, so if we run through
         // because some other path was analyzed then so be it.
         if (ctx.findInstanceOf(com.ixderio.lg.engine.IServerPolicyCtx.class) != null) {
            // It is PostAnalysis
         } else if (!policyMatches(ctx)) {
            // A null destination means this policy does not apply to the message.
            return null;
         }

         // Return this ruleset's destination
         return itsRuleset.handleRequest(ctx);
      } finally {
         // Clear profile/policy group stub information from ctx.
         _unsetSPPolicyGroup(ctx);
      }
   }

   protected final IDestination doHandleReply(com.ixderio.runtime.IExecutionCtx ctx) throws APIException {

      // Make sure we're awake since this method will access our data.
      load();

      try {
         // Set the profile/policy group stub for reporting on this message
         _setSPPolicyGroup(ctx);

         // See if the message matches this policy before invoking it.
         if (!policyMatches(ctx)) {
            // Do nothing
            return null;
         }

         // Return this ruleset's destination
         return itsRuleset.handleReply(ctx);
      } finally {
         // Clear profile/policy group stub information from ctx.
         _unsetSPPolicyGroup(ctx);
      }
   }

   // Implementation

   private void _setSPPolicyGroup(com.ixderio.runtime.IExecutionCtx ctx) throws APIException {
      com.ixderio.lg.engine.IMonitoringPolicyCtx mpCtx = ctx
            .findInstanceOf(com.ixderio.lg.engine.IMonitoringPolicyCtx.class);
      if (mpCtx != null) {
         mpCtx.setPolicyGroup(getRefPolicyGroup());
         mpCtx.setContextDimMemberStub(chooseContextDimMemberStub(mpCtx));
      }
   }

   private void _unsetSPPolicyGroup(com.ixderio.runtime.IExecutionCtx ctx) throws APIException {
      com.ixderio.lg.engine.IMonitoringPolicyCtx mpCtx = ctx
            .findInstanceOf(com.ixderio.lg.engine.IMonitoringPolicyCtx.class);
      if (mpCtx != null) {
         mpCtx.setPolicyGroup(null);
         mpCtx.setContextDimMemberStub(null);
      }
   }

   private boolean policyMatches(com.ixderio.runtime.IExecutionCtx ctx) throws APIException {
      // Validate the dimension and/or dimension member (if any).
      // A policy is tied to either a dimension member or a dimension.
      if (itsDimMember != null || itsDimension != null) {
         // getInstanceOf is used here, so a dimension-bound policy requires an analyzer policy
         // context to be present.
         com.ixderio.lg.engine.IAnalyzerPolicyCtx apCtx = ctx
               .getInstanceOf(com.ixderio.lg.engine.IAnalyzerPolicyCtx.class);
         // A fixed dimension member must match; a dimension alone only requires that some member
         // of it be found for this message.
         if (itsDimMember != null && !apCtx.matchesDimMember(itsDimMember)) {
            return false;
         }
         if (itsDimension != null) {
            DimMember.Stub dMemberStub = apCtx.fetchMatchingDimMember(itsDimension);
            // If there is no matching dimension member, we can not do anything.
            if (dMemberStub == null) {
               return false;
            }
         }
      } else {
         // Neither a dimension member nor a dimension is set:
         // a policy without dimension does not apply to dimension aggregates.
         com.ixderio.lg.engine.IAnalyzerCallPolicyCtx callCtx = ctx
               .findInstanceOf(com.ixderio.lg.engine.IAnalyzerCallPolicyCtx.class);
         // Policies with neither dimension nor member are excluded from dimension aggregate calls.
         if (callCtx != null && callCtx.isDimAggregate()) {
            return false;
         }
      }

      // Validate the provider
      ICommonCtx eCtx = ctx.getInstanceOf(ICommonCtx.class);
      AbstractSiteCriteria siteCriteria = getProviderCriteria();
      // Without provider criteria the policy cannot match
      if (siteCriteria == null) {
         return false;
      }
      // Unless the criteria describe a matching pattern, the side of the call
      // must agree with the consumer side setting of this policy
      if (!siteCriteria.describesMatchingPattern()) {
         // On a non-pattern criteria the policy matches only the provider side when not
         // consumer-side, and only the consumer side when consumer-side; a null consumer-side flag
         // counts as false, i.e. provider side.
         if (eCtx.isProvider() != !BaseData.booleanValue(getIsConsumerSide())) {
            return false;
         }
      }
      if (!matchesProvider(eCtx)) {
         return false;
      }

      // Validate the consumer
      if (!matchesConsumer(ctx)) {
         return false;
      }

      // All tests passed -- the policy matches
      return true;
   }

   /**
    * Picks the dimension member to report against: the member found in the analyzer context when
    * one exists, otherwise the configured member itself; null when no dimension applies.
    */
   private DimMember.Stub chooseContextDimMemberStub(com.ixderio.lg.engine.IMonitoringPolicyCtx mpCtx)
         throws APIException {

      DimMember.Stub result = null;

      Dimension dimension = null;
      if (itsDimMember != null) {
         dimension = itsDimMember.getDimension();
      } else if (itsDimension != null) {
         dimension = itsDimension;
      }

      if (dimension != null) {
         if (mpCtx instanceof com.ixderio.lg.engine.IAnalyzerPolicyCtx) {
            result = ((com.ixderio.lg.engine.IAnalyzerPolicyCtx) mpCtx).fetchMatchingDimMember(dimension);
         } else {
            if (itsDimMember != null) {
               result = itsDimMember.toStub();
            }
         }
      }

      return result;
   }

   private boolean matchesProvider(ICommonCtx eCtx) throws APIException {
      ISiteDetails details = SiteCriteriaHelper.createSiteDetails(eCtx);

      // Exclusions are only consulted for single-site and match-all criteria; other criteria kinds
      // cannot carry excluded providers, matching the rules enforced in subValidate.
      if (!itsProviderCriteria.matches(details)) {
         // We haven't found a match yet.
         return false;
      }

      // Check for exceptions
      if (!(this.itsProviderCriteria instanceof SingleSiteCriteria)
            && !(this.itsProviderCriteria instanceof MatchAllSites)) {
         // And match criteria is neither one site nor all sites, so there cannot be exclusions
         return true;
      }

      // So, we may have exclusions.
      final IDObjectTarget target = eCtx.getCallTarget();
      if (IDObject.targetMatchesOneOf(target, itsExcludedProviders)) {
         return false;
      }
      return true;
   }

   /**
    * Consumer must match the configured consumer and not be among the excluded consumers.
    */
   private boolean matchesConsumer(IExecutionCtx ctx) throws APIException {

      final IDObjectTarget target = fetchConsumerTarget(ctx);

      // Match the consumer
      if (!IDObject.targetMatches(target, itsConsumer)) {
         // Nope, no match
         return false;
      }

      // Check the exceptions.
      if (IDObject.targetMatchesOneOf(target, itsExcludedConsumers)) {
         // This resource is excluded from this policy
         return false;
      }

      // Hey, we have a match
      return true;
   }

   /**
    * Outside an analyzer call context this returns null, and the consumer test then runs against a
    * null target.
    */
   private IDObjectTarget fetchConsumerTarget(IExecutionCtx ctx) throws APIException {
      // The consumer target is only known in an analyzer call context
      IAnalyzerCallPolicyCtx cCtx = ctx
            .findInstanceOf(com.ixderio.lg.engine.IAnalyzerCallPolicyCtx.class);
      return (cCtx != null) ? cCtx.getConsumerTarget() : null;
   }

   /**
    * Outside an analyzer call context, or for aggregates, any dimension fits; otherwise a
    * dimension populated on the response cannot be used for a request.
    */
   private boolean dimensionConfigMatchesCallType(Dimension dimension, boolean isRequest, IMonitoringPolicyCtx mpCtx)
         throws APIException {
      if (!(mpCtx instanceof IAnalyzerCallPolicyCtx)) {
         return true;
      }
      if (((IAnalyzerCallPolicyCtx) mpCtx).isAggregate()) {
         return true;
      }
      boolean populatedOnResponse = dimension.fetchIsPopulatedOnResponse();
      return !isRequest || !populatedOnResponse;
   }

   public Policy() {
   }

   // Standard Accessors

   public IDObject getConsumer() throws com.ixderio.APIException {
      get();
      return itsConsumer;
   }

   public void setConsumer(IDObject pConsumer) throws com.ixderio.APIException {
      preSet();
      itsConsumer = pConsumer;
      postSet();
   }

   public IDObject getProvider() throws com.ixderio.APIException {
      get();
      return itsProvider;
   }

   public void setProvider(IDObject pProvider) throws com.ixderio.APIException {
      preSet();
      itsProvider = pProvider;
      postSet();
   }

   public AbstractSiteCriteria getProviderCriteria() throws com.ixderio.APIException {
      get();
      return itsProviderCriteria;
   }

   public void setProviderCriteria(AbstractSiteCriteria pProviderCriteria) throws com.ixderio.APIException {
      preSet();
      itsProviderCriteria = pProviderCriteria;
      postSet();
   }

   public IDObject.VectorOf getExcludedConsumers() throws com.ixderio.APIException {
      get();
      return itsExcludedConsumers;
   }

   public void setExcludedConsumers(IDObject.VectorOf pExcludedConsumers) throws com.ixderio.APIException {
      preSet();
      itsExcludedConsumers = pExcludedConsumers;
      postSet();
   }

   public IDObject.VectorOf getExcludedProviders() throws com.ixderio.APIException {
      get();
      return itsExcludedProviders;
   }

   public void setExcludedProviders(IDObject.VectorOf pExcludedProviders) throws com.ixderio.APIException {
      preSet();
      itsExcludedProviders = pExcludedProviders;
      postSet();
   }

   public Boolean getIsConsumerSide() throws com.ixderio.APIException {
      get();
      return itIsConsumerSide;
   }

   public void setIsConsumerSide(Boolean pIsConsumerSide) throws com.ixderio.APIException {
      preSet();
      itIsConsumerSide = pIsConsumerSide;
      postSet();
   }

   public IDObject getMSProvider() throws com.ixderio.APIException {
      get();
      return itsMSProvider;
   }

   public void setMSProvider(IDObject pMSProvider) throws com.ixderio.APIException {
      preSet();
      itsMSProvider = pMSProvider;
      postSet();
   }

   public Ruleset getRuleset() throws com.ixderio.APIException {
      get();
      return itsRuleset;
   }

   public void setRuleset(Ruleset pRuleset) throws com.ixderio.APIException {
      preSet();
      itsRuleset = pRuleset;
      postSet();
   }

   public String getDescription() throws com.ixderio.APIException {
      get();
      return itsDescription;
   }

   public void setDescription(String pDescription) throws com.ixderio.APIException {
      preSet();
      itsDescription = pDescription;
      postSet();
   }

   public SvcNodeType getNodeType() throws com.ixderio.APIException {
      get();
      return itsNodeType;
   }

   public void setNodeType(SvcNodeType pNodeType) throws com.ixderio.APIException {
      preSet();
      itsNodeType = pNodeType;
      postSet();
   }

   public PolicyGroup getRefPolicyGroup() throws com.ixderio.APIException {
      get();
      return itsRefPolicyGroup;
   }

   public void setRefPolicyGroup(PolicyGroup pRefPolicyGroup) throws com.ixderio.APIException {
      preSet();
      itsRefPolicyGroup = pRefPolicyGroup;
      postSet();
   }

   public DimMember getDimMember() throws com.ixderio.APIException {
      get();
      return itsDimMember;
   }

   public void setDimMember(DimMember pDimMember) throws com.ixderio.APIException {
      preSet();
      itsDimMember = pDimMember;
      postSet();
   }

   public Dimension getDimension() throws com.ixderio.APIException {
      get();
      return itsDimension;
   }

   public void setDimension(Dimension pDimension) throws com.ixderio.APIException {
      preSet();
      itsDimension = pDimension;
      postSet();
   }

   /**
    * Ruleset and node type are required; exceptions are forbidden on the server, and elsewhere
    * must be concrete descendants of the consumer or single-site provider.
    */
   protected void subValidate(List<APIException> errorList) throws com.ixderio.APIException {
      super.subValidate(errorList);
      Util.validateNotIsBlank(errorList, this, "ruleset", itsRuleset, false);
      Util.validateNotIsBlank(errorList, this, "nodeType", itsNodeType, false);

      // Prevent unexpected population.
      if (!ProductInfo.isIxderioIntermediary() && !IDObject.isAnyMatch(itsConsumer)) {
         IDObject.validateNoWilcards(errorList, this, "consumer", itsConsumer);
      }

      // Exception restrictions
      if (ProductInfo.isIxderioServer()) {
         Util.validateIsBlank(errorList, this, "consumerExceptions", itsExcludedConsumers);
         Util.validateIsBlank(errorList, this, "providerExceptions", itsExcludedProviders);
      } else {

         validateAreChildrenOf(errorList, this, "consumerExceptions", itsExcludedConsumers, itsConsumer);

         if (itsProviderCriteria instanceof SingleSiteCriteria) {
            IDObjectHolder holder = ((SingleSiteCriteria) itsProviderCriteria).getSpecification();
            // Prevent unexpected population.
            validateAreChildrenOf(errorList, this, "providerExceptions", itsExcludedProviders, holder);
         } else if (itsProviderCriteria instanceof MatchAllSites) {
            // Nothing to do here.
         } else {
            Util.validateIsBlank(errorList, this, "providerExceptions", itsExcludedProviders);
         }
      }

      // One or the other but not both.
      if (!BaseUtil.isBlank(itsDimension)) {
         Util.validateIsBlank(errorList, this, "dimMember", itsDimMember);
      }
      if (!BaseUtil.isBlank(itsDimMember)) {
         Util.validateIsBlank(errorList, this, "dimension", itsDimension);
      }
   }

   // Prevent unexpected population of the vector
   private void validateAreChildrenOf(List<APIException> errorList, Object object, String fieldName,
         IDObject.VectorOf vector, IDObject parent) throws APIException {
      final int size = BaseUtil.size(vector);
      for (int i = 0; i < size; ++i) {
         IDObject child = vector.typedGet(i);

         // Check for Any Node sorts of things.
         if (IDObject.isAnyMatch(child)) {
            final Object childPath = child == null ? "<<null>>" : child.Path();
            errorList.add(new APIFieldValidateException(object, fieldName,
                  CfgmgrMessages.IDOBJECT_CANNOT_BE_MATCH_ANY, new Object[] { childPath }));
            continue;
         }

         // And check that the child is a descendant of the parent.
         if (!IDObject.targetMatches(new IDObjectTarget(child), parent)) {
            final Object childPath = child == null ? "<<null>>" : child.Path();
            final Object parentPath = parent == null ? "<<null>>" : parent.Path();
            errorList.add(new APIFieldValidateException(object, fieldName,
                  CfgmgrMessages.IDOBJECT_MUST_BE_CHILD_OF, new Object[] { childPath, parentPath }));
            continue;
         }

         // Check for wild cards.
         IDObject.validateNoWilcards(errorList, object, fieldName, child);
      }
   }

   protected void lightValidate(List<APIException> errorList) throws com.ixderio.APIException {
      super.lightValidate(errorList);
   }

   // Interface: IExportable

   public void prepareForExport() throws com.ixderio.APIException {
      // Nothing to change for export on the server
      if (ProductInfo.isIxderioServer()) {
         return;
      }

      // Truncate the consumer and MS provider unless they are holders.
      if (itsConsumer != null && !(itsConsumer instanceof IDObjectHolder)) {
         itsConsumer = itsConsumer.truncate();
      }
      if (itsMSProvider != null && !(itsMSProvider instanceof IDObjectHolder)) {
         itsMSProvider = itsMSProvider.truncate();
      }
   }

   // Interface: BaseData

   public BaseData.VectorOf _getDeployCustInstances() throws com.ixderio.APIException {
      final BaseData.VectorOf result = new BaseData.VectorOf();
      final PolicyGroup revision = getRefPolicyGroup();
      final PolicyGroupRevsMgr revsMgr = revision.getRefRevsMgr();
      // Assumes a policy group, its revisions manager and a ruleset are set; the text labels any
      // serialization problems in the provider criteria.
      final String contextInfo = "Policy (revision " + revision.getRevisionNumber() + " of " + revsMgr.getKeyName()
            + ") with Ruleset '" + itsRuleset.getKeyName() + "'";

      // Set serialization information
      if (!Util.isBlank(itsProviderCriteria)) {
         // The context info must be set before collecting the criteria's instances so it is
         // available during their serialization.
         itsProviderCriteria._setContextSerializationInfo(contextInfo);
         BaseUtil.addAll(itsProviderCriteria._getDeployCustInstances(), result);
      }

      if (itsConsumer != null) {
         result.add(itsConsumer);
      }
      return result;
   }

   // Interface: ISiteAssignment

   public boolean fetchIsConsumerSide() throws com.ixderio.APIException {
      return booleanValue(getIsConsumerSide());
   }

   public AbstractSiteCriteria fetchProvider() throws com.ixderio.APIException {
      return getProviderCriteria();
   }

   public IDObject.VectorOf fetchExcludedProviders() throws com.ixderio.APIException {
      return getExcludedProviders();
   }

   public void finishConversion(ConfigReader reader, Map<String, Object> contextMap)
         throws com.ixderio.APIException {
      // Configurations older than format 8.2050 stored the provider as a plain IDObject; it is
      // translated here into site criteria before the superclass finishes conversion, and the old
      // field is cleared so only the criteria remain authoritative.
      if (reader.compareVersion("8.2050") < 0) {
         convertProvider();
      }
      super.finishConversion(reader, contextMap);
   }

   /**
    * Translates the provider given as a plain IDObject (the form of configurations older than
    * 8.2050) into site criteria, and clears it.
    */
   public void convertProvider() throws com.ixderio.APIException {
      // Translate itsProvider to itsProviderCriteria
      if (IDObject.isAnyMatch(itsProvider)) {
         itsProviderCriteria = AbstractSiteCriteria.createAllSitesCriteria();
      } else if (itsProvider instanceof LGCallSite) {
         itsProviderCriteria = SingleSiteCriteria.createFromCallSite((LGCallSite) itsProvider);
      } else if (itsProvider instanceof IDObjectPatternHolder) {
         itsProviderCriteria = AnyNodeSiteCriteria.createFromTemplateID(itsProvider);
      } else if (itsProvider instanceof IDObjectHolder) {
         itsProviderCriteria = SingleSiteCriteria.createFromIDObjectHolder((IDObjectHolder) itsProvider);
      } else {
         // Any other provider form cannot be mapped to site criteria, so conversion fails
         // instead of producing a policy with no provider criteria.
         throw new APIException(ApplicationMessages.INTERNAL_ERROR,
               new Object[] { "Unexpected format of policy provider" });
      }

      // Clean up the itsProvider data member
      itsProvider = null;
   }

   public static class VectorOf extends TypedVector<Policy> {
      public VectorOf() {
      }

      public VectorOf(int cap) {
         super(cap);
      }

      public VectorOf(Collection<? extends Policy> coll) {
         super(coll);
      }

      public Policy typedGet(int index) {
         return get(index);
      }

   }

   public static final Comparator<NodeBehavior> PRIORITY_COMPARATOR = new Comparator<NodeBehavior>() {
      public int compare(NodeBehavior n1, NodeBehavior n2) {
         if (n1 == n2) {
            return 0;
         }
         if (n1 == null) {
            return -1;
         }
         if (n2 == null) {
            return 1;
         }

         try {
            // Priority difference is computed by subtraction, so ordering is ascending priority
            // with key ID as tiebreaker; e.g. priorities 3 and 7 give -4, placing the first ahead.
            // A null behavior sorts before any non-null one.
            int dif = n1._getPriority() - n2._getPriority();
            if (dif != 0) {
               return dif;
            }

            return BaseUtil.compare(n1.getKeyID(), n2.getKeyID());

         } catch (APIException ex) {
            if (Log.debugOn()) {
               Log.log(ex);
            }
            return 0;
         }
      }
   };

   // Member variables

   protected IDObject itsConsumer;
   protected IDObject itsProvider;
   protected AbstractSiteCriteria itsProviderCriteria;
   private IDObject.VectorOf itsExcludedConsumers;
   private IDObject.VectorOf itsExcludedProviders;
   private Boolean itIsConsumerSide;
   protected IDObject itsMSProvider;
   protected Ruleset itsRuleset;
   protected String itsDescription;
   protected SvcNodeType itsNodeType;
   protected PolicyGroup itsRefPolicyGroup;
   protected DimMember itsDimMember;
   protected Dimension itsDimension;
   protected transient Boolean _usesMsgBody;

   /**
    * The numeric type codes are passed through as given to the field metadata.
    */
   static final FieldInfo itsConsumerInfo = new FieldInfo(17 /* type */
   );
   static final FieldInfo itsProviderInfo = new FieldInfo(17 /* type */
   );
   static final FieldInfo itsProviderCriteriaInfo = new FieldInfo(24 /* type */
   );
   static final FieldInfo itsDimMemberInfo = new FieldInfo(17 /* type */
   );
   static final FieldInfo itsDimensionInfo = new FieldInfo(17 /* type */
   );
   static final FieldInfo itsMSProviderInfo = new FieldInfo(17 /* type */
   );
   static final FieldInfo itsRulesetInfo = new FieldInfo(48 /* type */
   );
   /**
    * Names the field on the policy group that holds the inverse of this reference.
    */
   static final FieldInfo itsRefPolicyGroupInfo = new FieldInfo("itsPolicies" /* inverseFieldName */
   );

}
