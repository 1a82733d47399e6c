package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.lg.db.MsgField;
import com.ixderio.soapstation.db.AbstractSecurityContract;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.Application;
import com.ixderio.soapstation.db.CompoundWsdlSettings;
import com.ixderio.soapstation.db.Condition;
import com.ixderio.soapstation.db.Endpoint;
import com.ixderio.soapstation.db.ManagedServiceNode;
import com.ixderio.soapstation.db.NodeBehavior;
import com.ixderio.soapstation.db.ReusableCondition;
import com.ixderio.soapstation.db.Rubric;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.SvcGroup;
import com.ixderio.soapstation.db.SvcGroupType;
import com.ixderio.soapstation.db.SvcNode;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.soapstation.db.Transport;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.soapstation.db.XSLData;

import java.io.Serializable;
import java.util.Collection;

/**
 * Service-level task API covering service groups, access points, rules, transforms, access
 * control, interceptors, routes, managed services and reusable conditions. Most methods take node
 * or key IDs as strings.
 */
public interface IServiceTask extends ITask {

    //--------------------------------------------------------------
    // CRUD functions
    //--------------------------------------------------------------
    //
    public IDObject resolveIDObject(IDObject anIDObject, boolean isShallowLevel) throws APIException;


    /**
     * Options bag for createCompoundServiceGroup. The fields are public and mutable, and any field
     * left unset is null (or false for the boolean).
     */
    public static final class CompoundOptions implements Serializable {

        /**
         * The service group fields come first and describe the group that is created.
         */
        public String            svcGroupName;
        public String            svcGroupCategory;
        public String            svcGroupDescription;
        /**
         * Null when not assigned, like every reference field in this class.
         */
        public SvcGroupType      svcGroupType;
        
        /**
         * Documentation text for the new access point. How it is read depends on
         * accessPointDocIsHtml.
         */
        public String            accessPointDoc;
        /**
         * Defaults to false.
         */
        public boolean           accessPointDocIsHtml;
        public Transport         accessPointTransport;
        /**
         * Each of the vector fields may be null or empty when left unset.
         */
        public NodeBehavior.VectorOf accessPointBehaviors;
        public Application.VectorOf  applications;
        public Endpoint.VectorOf     endpoints;
        /**
         * Null means no explicit WSDL settings were supplied.
         */
        public CompoundWsdlSettings  wsdlSettings;
        /**
         * A separate string from accessPointDoc. Both can be set at once.
         */
        public String            accessPointUrlToDoc;

        /**
         * Note that source operations is a set of sets.  Each set is grouped under a distinct WSDL binding.
         */
        public OperationSet.VectorOf sourceOperations;

    }


    /**
     * One group of operations that share a single WSDL binding. CompoundOptions.sourceOperations
     * holds one OperationSet per binding.
     */
    public static final class OperationSet implements Serializable {


        /**
         * Typed collection of OperationSet, used for sourceOperations.
         */
        public static final class VectorOf extends com.ixderio.TypedVector<OperationSet> {

            /**
             * Empty vector with the superclass default capacity.
             */
            public VectorOf()                             { super();   }
            /**
             * The capacity is a starting hint only.
             */
            public VectorOf( int aStartingCapacity )      { super( aStartingCapacity ); }
            /**
             * Copies the given elements in iteration order.
             */
            public VectorOf( Collection<? extends OperationSet> aCollection ) { super( aCollection ); }

            public OperationSet typedGet( int anIndex ) {
                return get( anIndex );
            }

        }

        /**
         * Every entry in operations is expected to belong to this binding.
         */
        public WsdlBinding                        binding;
        /**
         * May be null or empty when no operations were chosen for the binding.
         */
        public IWsdlTask.WsdlBindingOperationDef.VectorOf operations;

    }


    /**
     *
     * @param objectID
     */
    public IDObjectHolder computeIDObject(String objectID) throws APIException;

    /**
     * Adds a new grouping revision to an existing xreq service group node.  The
     * new revision will be processed in the background and cached.  Once
     * complete, the newly created revision node will be returned.
     *
     * @param parentID
     * @throws APIException
     */
    public String addServiceGroupRevision(String parentID) throws APIException;


    /**
     * Activates the service group that belongs to the grouping revision.
     * @param svcgrpID
     * @throws APIException
     */
    public void activateServiceGroupRevision(String svcgrpID) throws APIException;


    /**
     * Counterpart of activateServiceGroupRevision, and it takes the same kind of service group ID.
     */
    public void deactivateServiceGroupRevision(String svcgrpID) throws APIException;

    /**
     * Both queries return service groups. This one also falls back to the most recent revision for
     * a group that has no active one.
     */
    public SvcGroup.VectorOf getActiveOrMostRecentRevisions() throws APIException;
    /**
     * Returns only revisions that are active.
     */
    public SvcGroup.VectorOf getActiveRevisions() throws APIException;

    /**
     * Deletes all of the grouping revisions for an xreq service group node except
     * the active grouping.  If the node itself is a grouping revision, the request
     * is ignored.
     *
     * @param nodeID
     * @throws APIException
     */
    public void deleteServiceGroupRevisions(String nodeID) throws APIException;


    /**
     * Adds a new instance of a service group
     *
     * @param grouping
     * @return The key of the new service group
     * @throws APIException
     */
    public String addServiceGroup(SvcGroup grouping) throws APIException;


    /**
     * Adds a new instance of a service group
     *
     * @param parentWsdl
     * @param endpoint
     * @param hints
     */
    public String addSimpleServiceGroup(WsdlBinding parentWsdl, IWsdlTask.WsdlPortDef endpoint, TypedVector<?> hints)
        throws APIException;


    /**
     *
     * @param grouping
     * @throws APIException
     */
    public void updateServiceGroup(SvcGroup grouping) throws APIException;


    /**
     *
     * @param nodeID
     * @throws APIException
     */
    public void deleteServiceGroup(String nodeID) throws APIException;


    /**
     * Returns a boolean value indicating if the service group is active.
     * @param svcgrpID
     * @throws APIException
     */
    public boolean isServiceGroupActive(String svcgrpID) throws APIException;


    /**
     * Returns a boolean value indicating if the service group is locked.
     * @param svcgrpID
     * @throws APIException
     */
    public boolean isServiceGroupLocked(String svcgrpID) throws APIException;


    /**
     * Returns a vector of service groups
     * @throws APIException
     */
    public SvcGroup.VectorOf getServiceGroups() throws APIException;


    /**
     * Returns a vector of operations based on WSDLBinding given original WSDL Service ID.
     * @param parentID
     * @throws APIException
     */
    public SvcOperation.VectorOf enumIntermediateWsdlOperations(String parentID) throws APIException;


    /**
     *
     * @param options
     * @throws APIException
     */
    public String createCompoundServiceGroup(CompoundOptions options) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param accessPoint
     * @throws APIException
     */
    public String addAccessPoint(String svcNodeId, AccessPointNode accessPoint) throws APIException;


    /**
     *
     * @param transport
     * @param bindStyle
     * @param accessPt
     * @throws APIException
     */
    public String computeAccessPointUniqueKey(String transport, String bindStyle, String accessPt) throws APIException;


    /**
     *
     * @param apNode
     * @throws APIException
     */
    public void updateAccessPoint(AccessPointNode apNode) throws APIException;


    /**
     *
     * @param apKey
     * @throws APIException
     */
    public void deleteAccessPoint(String apKey) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public AccessPointNode.VectorOf getAccessPoints(String svcNodeId) throws APIException;


    /**
     *
     * @param apKey
     * @throws APIException
     */
    public AccessPointNode getAccessPoint(String apKey) throws APIException;


    /**
     * Pairs an operation with a selected flag, as returned for an access point by
     * getAccessPointOperationSelection.
     */
    public static class OperationSelection implements Serializable {

        /**
         * Typed collection of OperationSelection.
         */
        public static final class VectorOf extends com.ixderio.TypedVector<OperationSelection> {

            /**
             * Empty vector.
             */
            public VectorOf()                             { super();   }
            /**
             * The capacity is a starting hint only.
             */
            public VectorOf( int aStartingCapacity )      { super( aStartingCapacity ); }
            /**
             * Copies the elements of the given collection.
             */
            public VectorOf( Collection<? extends OperationSelection> aCollection ) { super( aCollection ); }

            /**
             * The cast fails if an element of another type was stored through a raw reference.
             */
            public OperationSelection typedGet( int anIndex ) {
                return get( anIndex );
            }

        }

        /**
         * Stores the reference without copying it, and null is accepted.
         */
        public void setOperation(SvcOperation operation) { itsOperation = operation; }
        public SvcOperation getOperation() { return itsOperation; }
        /**
         * A new instance is unselected (false) until this is called.
         */
        public void setSelected(boolean isSelected)  { itIsSelected = isSelected; }
        public boolean getSelected() { return itIsSelected; }

        private SvcOperation itsOperation;
        /**
         * Primitive field, so its default is false.
         */
        private boolean itIsSelected;

    }


    /**
     *
     * @param apNode
     * @throws APIException
     */
    public OperationSelection.VectorOf getAccessPointOperationSelection(AccessPointNode apNode) throws APIException;


    //------------------------------------------------------------
    // Rule-related tasks
    //------------------------------------------------------------
    //
    /**
     *
     * @param svcNodeId
     * @param rule
     * @throws APIException
     */
    public String addMonitoringRule(String svcNodeId, Rule rule) throws APIException;


    /**
     *
     * @param rule
     * @throws APIException
     */
    public void updateMonitoringRule(Rule rule) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param ruleId
     * @throws APIException
     */
    public void deleteMonitoringRule(String svcNodeId, String ruleId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param rules
     * @throws APIException
     */
    public void setMonitoringRulesOrder(String svcNodeId, Rule.VectorOf rules) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public Rule.VectorOf getMonitoringRules(String svcNodeId) throws APIException;


    /**
     *
     * @param svcGroupId
     * @throws APIException
     */
    public IRuleTask.ComplexRuleDef.VectorOf getAllMonitoringRules(String svcGroupId) throws APIException;


    /**
     *
     * @param svcGroupId
     * @param accessPoints
     * @param rule
     * @throws APIException
     */
    public void addSvcGroupMonitoringRule(String svcGroupId, VectorOfString accessPoints, Rule rule) throws APIException;


    /**
     *
     * @param svcGroupId
     * @param accessPoints
     * @param rule
     * @throws APIException
     */
    public void updateSvcGroupMonitoringRule(String svcGroupId, VectorOfString accessPoints, Rule rule) throws APIException;


    /**
     *
     * @param svcGroupId
     * @param ruleId
     * @throws APIException
     */
    public void deleteSvcGroupMonitoringRule(String svcGroupId, String ruleId) throws APIException;


    /**
     *
     * @param svcGroupId
     * @throws APIException
     */
    public Rule.VectorOf getSvcGroupMonitoringRules(String svcGroupId) throws APIException;


    /**
     *
     * @param svcGroupId
     * @throws APIException
     */
    public IRuleTask.ComplexRuleDef.VectorOf getAllSvcGroupMonitoringRules(String svcGroupId) throws APIException;


    /**
     *
     * @param svcGroupId
     * @param ruleId
     * @throws APIException
     */
    public AccessPointNode.VectorOf getAccessPointsOfSvcGroupMonitoringRule(String svcGroupId, String ruleId) throws APIException;


    /**
     * One transform entry for a service group node. It names the in and out operations and holds
     * the request, reply and fault XSL. Any of the XSLs may be null when not set.
     */
    public static class XSLTNodeEntryDef implements Serializable {

        /**
         * Typed collection returned by getTransforms.
         */
        public static class VectorOf extends com.ixderio.TypedVector<XSLTNodeEntryDef> {
            public VectorOf()                                           { super();   }
            /**
             * The capacity is a starting hint only.
             */
            public VectorOf( int aStartingCapacity )                  { super( aStartingCapacity ); }
            public VectorOf( Collection<? extends XSLTNodeEntryDef> aCollection ) { super( aCollection ); }
            /**
             * The cast fails with ClassCastException if an element of another type was stored
             * through a raw reference.
             */
            public XSLTNodeEntryDef typedGet( int anIndex )             { return get( anIndex ); }
        }

        /**
         * getTransform looks entries up by the in message, so this name works as the lookup key.
         */
        public void setInOperationName(String inOperationName) { itsInOperationName = inOperationName; }
        public String getInOperationName() { return itsInOperationName; }
        public void setOutOperationName(String outOperationName) { itsOutOperationName = outOperationName; }
        public String getOutOperationName() { return itsOutOperationName; }
        /**
         * The three XSL slots are independent, so setting one leaves the others unchanged.
         */
        public void setRequestXSL(XSLData requestXSL) { itsRequestXSL = requestXSL; }
        public XSLData getRequestXSL() { return itsRequestXSL; }
        public void setReplyXSL(XSLData replyXSL) { itsReplyXSL = replyXSL; }
        public XSLData getReplyXSL() { return itsReplyXSL; }
        public void setFaultXSL(XSLData faultXSL) { itsFaultXSL = faultXSL; }
        public XSLData getFaultXSL() { return itsFaultXSL; }

        /**
         * All fields are null on a new instance.
         */
        private String  itsInOperationName;
        private String  itsOutOperationName;
        private XSLData itsRequestXSL;
        private XSLData itsReplyXSL;
        private XSLData itsFaultXSL;

    }


    /**
     *
     * @param svcGroupNodeId
     * @param entry
     * @throws APIException
     */
    public void updateTransform(String svcGroupNodeId, XSLTNodeEntryDef entry) throws APIException;


    /**
     *
     * @param svcGroupNodeId
     * @throws APIException
     */
    public XSLTNodeEntryDef.VectorOf getTransforms(String svcGroupNodeId) throws APIException;


    /**
     *
     * @param svcGroupNodeId
     * @param inMessage
     * @throws APIException
     */
    public XSLTNodeEntryDef getTransform(String svcGroupNodeId, String inMessage) throws APIException;


    /**
     *
     * @param svcGroupNodeId
     * @throws APIException
     */
    public boolean hasTransform(String svcGroupNodeId) throws APIException;


    /**
     *
     * @param nodeId
     * @throws APIException
     */
    public VectorOfString getOutOperations(String nodeId) throws APIException;


    /**
     * Access Control related tasks
     *
     * @param svcNodeId
     * @param rubric
     * @throws APIException
     */
    public String addAccessControl(String svcNodeId, Rubric rubric) throws APIException;


    /**
     *
     * @param rubric
     * @throws APIException
     */
    public void updateAccessControl(Rubric rubric) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public void deleteAccessControl(String svcNodeId) throws APIException;


    /**
     *
     * @param nodeID
     * @throws APIException
     */
    public Rubric.VectorOf getLocalAccessControlRules(String nodeID) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public IRuleTask.AccessControlRuleDef.VectorOf getAccessControlRules(String svcNodeId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param rubrics
     * @throws APIException
     */
    public void setAccessControlsOrder(String svcNodeId, Rubric.VectorOf rubrics) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public String getAccessControlFaultMessage(String svcNodeId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param msg
     * @throws APIException
     */
    public void updateAccessControlFaultMessage(String svcNodeId, String msg) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param grantAccess
     * @throws APIException
     */
    public void updateAccessControlAccessDefault(String svcNodeId, boolean grantAccess) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public boolean getAccessControlAccessDefault(String svcNodeId) throws APIException;


    /**
     *
     * @param entryId
     * @throws APIException
     */
    public boolean isDefaultAccessControlEntry(String entryId) throws APIException;


    /**
     * Interceptor-related tasks
     *
     * @param svcNodeId
     * @param rubric
     * @throws APIException
     */
    public String addInterceptor(String svcNodeId, Rubric rubric) throws APIException;


    /**
     *
     * @param rubric
     * @throws APIException
     */
    public void updateInterceptor(Rubric rubric) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public void deleteInterceptor(String svcNodeId) throws APIException;


    /**
     *
     * @param nodeId
     * @throws APIException
     */
    public Rubric.VectorOf getLocalInterceptors(String nodeId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public IRuleTask.InterceptorRuleDef.VectorOf getInterceptors(String svcNodeId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param rubrics
     * @throws APIException
     */
    public void setInterceptorsOrder(String svcNodeId, Rubric.VectorOf rubrics) throws APIException;


    /**
     * A route definition for a service node: a key, a condition and the managed service IDs it
     * targets. All three are null until set.
     */
    public static class RouteDef implements Serializable {

        /**
         * Typed collection returned by getRoutes.
         */
        public static class VectorOf extends com.ixderio.TypedVector<RouteDef> {
            public VectorOf()                                    { super();   }
            /**
             * The capacity is a starting hint only.
             */
            public VectorOf( int aStartingCapacity )           { super( aStartingCapacity ); }
            public VectorOf( Collection<? extends RouteDef> aCollection ) { super( aCollection ); }
            /**
             * The cast fails with ClassCastException if an element of another type was stored
             * through a raw reference.
             */
            public RouteDef typedGet( int anIndex )                { return get( anIndex ); }
        }

        /**
         * Null on a new route. addRoute returns a String result, while updateRoute and deleteRoute
         * work with the route ID.
         */
        public void setKeyID(String keyID) { itsKeyID = keyID; }
        public String getKeyID() { return itsKeyID; }
        public void setCondition(Condition cond) { itsCondition = cond; }
        public Condition getCondition() { return itsCondition; }
        /**
         * Keeps the caller's vector without copying it, so later edits to that vector change this
         * route.
         */
        public void setManagedServiceIds(VectorOfString targets) { itsManagedServiceIds = targets; }
        public VectorOfString getManagedServiceIds() { return itsManagedServiceIds; }

        private String itsKeyID;
        private Condition itsCondition;
        /**
         * May be null or empty when no targets are set.
         */
        private VectorOfString itsManagedServiceIds;

    }


    /**
     *
     * @param svcNodeId
     * @param route
     * @throws APIException
     */
    public String addRoute(String svcNodeId, RouteDef route) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param route
     * @throws APIException
     */
    public void updateRoute(String svcNodeId, RouteDef route) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param routeId
     * @throws APIException
     */
    public void deleteRoute(String svcNodeId, String routeId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param routeId
     * @throws APIException
     */
    public RouteDef getRoute(String svcNodeId, String routeId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param routeId
     * @throws APIException
     */
    public String getRouteDestinationNames(String svcNodeId, String routeId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public RouteDef.VectorOf getRoutes(String svcNodeId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param routeIds
     * @throws APIException
     */
    public void setRoutesOrder(String svcNodeId, VectorOfString routeIds) throws APIException;


    /**
     *
     * @param svcNodeId
     * @throws APIException
     */
    public String getNoRouteFoundFaultMessage(String svcNodeId) throws APIException;


    /**
     *
     * @param svcNodeId
     * @param versionRange
     * @throws APIException
     */
    public void updateNoRouteFoundFaultMessage(String svcNodeId, String versionRange) throws APIException;


    /**
     *
     * @param routeId
     * @throws APIException
     */
    public boolean isDefaultRouteEntry(String routeId) throws APIException;


    //--------------------------------------------------------------
    // Managed service-related tasks
    //--------------------------------------------------------------
    //
    public String addManagedService(String svcNodeId, ManagedServiceNode service) throws APIException;
    /**
     * The managed service calls use three different identifiers: the service node ID for add and
     * list, msKey for delete, and nodeId for a single get.
     */
    public void updateManagedService(ManagedServiceNode service) throws APIException;
    public void deleteManagedService(String msKey) throws APIException;
    public ManagedServiceNode.VectorOf getManagedServices(String svcNodeId) throws APIException;
    public ManagedServiceNode getManagedService(String nodeId) throws APIException;

    public SvcOperation.VectorOf enumOperations(String svcNodeId) throws APIException;
    /**
     * Syncs the given operations onto the service node. The node is passed as an object, whereas
     * enumOperations takes an ID.
     */
    public void syncOperations(SvcNode svcNode, SvcOperation.VectorOf operations) throws APIException;

    //--------------------------------------------------------------
    // Reusable condition-related tasks
    //--------------------------------------------------------------
    //
    public String addCondition(String svcNodeId, ReusableCondition condition) throws APIException;
    /**
     * Update identifies the condition by the id argument, not by a field inside the condition
     * object.
     */
    public void updateCondition(String id, ReusableCondition condition) throws APIException;
    /**
     * Delete needs only the condition ID, with no service node.
     */
    public void deleteCondition(String condID) throws APIException;
    /**
     * Lists the reusable conditions attached to the given service node.
     */
    public ReusableCondition.VectorOf getConditions(String svcNodeId) throws APIException;

	/**
	 * Creates a new metadata exchange access point for the given managed 
	 * service service group name and a new access point name
	 * @throws APIException 
	 */
	public void createMetadataExchangeAccessPoint(String svcGroupName, Transport transport, String apName, AbstractSecurityContract contract) throws APIException;
	
	/**
	 * This function checks if the access point identified by the given key is a metadata
	 * exchange node
	 */
	public boolean isMetadataExchangeAccessPoint(String apKey) throws APIException;

	/**
	 * This function checks if the node identified by the given key is a REST node
	 */
	public boolean isRestNode(String svcNodeId) throws APIException;
	
	/**
     *
     * @param lgItem
     * @throws APIException
     */
    public MsgField.VectorOf getReferencedMsgFields(BaseData lgItem) throws APIException;
}
