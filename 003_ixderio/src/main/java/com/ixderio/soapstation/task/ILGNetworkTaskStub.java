/*
 * Client-side proxy that turns each ILGNetworkTask method into a SOAP request and turns the reply
 * back into a Java value. A static block fills _operations once per class load. Each constructor
 * fills four parallel vectors with mappings from XML type to Java class, and createCall registers
 * those mappings on the first Call it builds. Every remote method takes the same path: refuse when
 * no endpoint is cached, build a Call, attach its operation description by fixed index, invoke
 * with the arguments in parameter order, rethrow a returned RemoteException, then cast or convert
 * the result.
 */
package com.ixderio.soapstation.task;

/**
 * Axis stub for ILGNetworkTask: each operation is sent as an RPC/encoded SOAP 1.1 call to the cached
 * endpoint, described by its entry in _operations, with the type mappings collected in the
 * constructor.
 */
public class ILGNetworkTaskStub extends org.apache.axis.client.Stub implements com.ixderio.soapstation.task.ILGNetworkTask {
    /**
     * Java class of mapping i. With cachedSerQNames, cachedSerFactories and cachedDeserFactories
     * it forms one table whose row i is index i in all four vectors. Only addSerial appends to
     * them, so their sizes stay equal. createCall walks them by index and would pair the wrong
     * class, QName or factory if any one vector were appended to on its own.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    /**
     * Serializer factories are held as Class objects, not instances. createCall casts each entry
     * back to Class before passing it to registerTypeMapping, so anything else stored here would
     * fail that cast and surface as an AxisFault.
     */
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    /**
     * Deserializer factory classes, paired by index with cachedSerFactories. A bean row holds
     * BeanDeserializerFactory, an array row ArrayDeserializerFactory and an enumeration row
     * EnumDeserializerFactory.
     */
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * One entry per remote operation, in the order of the methods below; each method reads its
     * own entry by that fixed index.
     */
    static org.apache.axis.description.OperationDesc[] _operations;

    static {
        // The length must cover every slot _initOperationDesc1 writes. It fills indexes 0 through
        // 32, so 33 slots. Adding an operation without growing this length makes the store throw
        // ArrayIndexOutOfBoundsException during static initialisation, and the class can then not
        // be used at all.
        _operations = new org.apache.axis.description.OperationDesc[33];
        // Runs once when the class is initialised, so every stub instance shares the same
        // descriptions. The remote methods only read them and never change an entry.
        _initOperationDesc1();
    }

    /**
     * Builds one OperationDesc per remote method. Each description names the operation, lists its
     * IN parameters in the order their values are placed in the invoke array, and gives the XML
     * type and Java class of each. It then sets the return XML type, Java class and element name,
     * plus RPC style and encoded use. The two locals are reused for every entry, so each is given
     * a new object before it is filled again; reusing one object would make several slots share
     * it.
     */
    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeLinkSites");
        // ParameterDesc takes the element name (unqualified, empty namespace), the IN mode, the
        // XML schema type, the Java class, and two false flags that keep the value in the SOAP
        // body rather than in a header. The name query is what the argument element is called
        // inside the request body.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkLinkSitesQuery"), com.ixderio.lg.server.task.query.NetworkLinkSitesQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkLinkSitesTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.NetworkLinkSitesTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeLinkSitesReturn"));
        // RPC style wraps the parameters in an element named after the operation. Encoded use
        // serializes each value by SOAP encoding rules, which is why every non-built-in XML type
        // named here needs a row in the constructor's mapping list.
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        // Slot 0 is read back only by computeLinkSites. Each later slot is read by the method of
        // the same name, so an index and its method must change together.
        _operations[0] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("findSite");
        // findSite, computeSiteChildren, computeSiteChildrenCount and findParentId all take a
        // NetworkNodeQuery under the element name query. They differ only in operation name and
        // return type.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkNodeQuery"), com.ixderio.lg.server.task.query.NetworkNodeQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkNodeTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.NetworkNodeTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "findSiteReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeSiteChildren");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkNodeQuery"), com.ixderio.lg.server.task.query.NetworkNodeQuery.class, false, false);
        oper.addParameter(param);
        // VectorOfNetworkNodeTO maps to NetworkNodeTO[] through the array factories the
        // constructor registers, so the reply arrives as a Java array rather than as a
        // java.util.Vector.
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfNetworkNodeTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.NetworkNodeTO[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeSiteChildrenReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeSiteChildrenCount");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkNodeQuery"), com.ixderio.lg.server.task.query.NetworkNodeQuery.class, false, false);
        oper.addParameter(param);
        // A schema built-in type. int.class makes invoke hand back an Integer wrapper, because
        // invoke returns Object, and computeSiteChildrenCount unboxes it.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        oper.setReturnClass(int.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeSiteChildrenCountReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeSiteSubNodeStats");
        // computeSiteSubNodeStats and computeSiteStats both send a SiteStatsQuery. They return
        // different transfer objects: SiteSubNodeStatsTO at slot 4 and SiteStatsTO at slot 5.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "SiteStatsQuery"), com.ixderio.lg.server.task.query.SiteStatsQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "SiteSubNodeStatsTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.SiteSubNodeStatsTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeSiteSubNodeStatsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeSiteStats");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "SiteStatsQuery"), com.ixderio.lg.server.task.query.SiteStatsQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "SiteStatsTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.SiteStatsTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeSiteStatsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[5] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeNetworkAlertState");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkAlertStateQuery"), com.ixderio.lg.server.task.query.NetworkAlertStateQuery.class, false, false);
        oper.addParameter(param);
        // This return type sits in the type namespace rather than the to namespace. The
        // constructor still maps it with the bean factories, like the transfer objects.
        oper.setReturnType(new javax.xml.namespace.QName("http://type.task.server.lg.ixderio.com", "NetworkAlertStateType"));
        oper.setReturnClass(com.ixderio.lg.server.task.type.NetworkAlertStateType.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeNetworkAlertStateReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[6] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computePathStats");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkPathStatsQuery"), com.ixderio.lg.server.task.query.NetworkPathStatsQuery.class, false, false);
        oper.addParameter(param);
        // Query and result type names differ here. A NetworkPathStatsQuery yields a
        // NetworkPathRootStatsTO, and each is looked up by its own QName in the constructor's
        // list.
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkPathRootStatsTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.NetworkPathRootStatsTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computePathStatsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[7] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computePathHint");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkPathHintQuery"), com.ixderio.lg.server.task.query.NetworkPathHintQuery.class, false, false);
        oper.addParameter(param);
        // Slot 8 pairs NetworkPathHintQuery with NetworkPathHintTO. Both have bean rows in the
        // constructor.
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkPathHintTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.NetworkPathHintTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computePathHintReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[8] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // No ParameterDesc is added, so getAllTimeUnits invokes with an empty array. Adding a
        // parameter here would also require an argument in that array, or the request and
        // description would disagree.
        oper.setName("getAllTimeUnits");
        // This namespace lacks the lg.server segment, and the Java class lives in
        // com.ixderio.task.to. Both the array type and its element TimeUnitTO have their own rows
        // in the constructor under the same namespace.
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "VectorOfTimeUnitTO"));
        oper.setReturnClass(com.ixderio.task.to.TimeUnitTO[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAllTimeUnitsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[9] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computePreviousTimeRange");
        // Slots 10, 13 and 14 all take a TimeRangeQuery and return a TimeRangeTO. Only the
        // operation name each method passes to setOperationName tells the server which one is
        // meant.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "TimeRangeQuery"), com.ixderio.lg.server.task.query.TimeRangeQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "TimeRangeTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.TimeRangeTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computePreviousTimeRangeReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[10] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeLastTimeRange");
        // Like getAllTimeUnits, computeLastTimeRange declares no parameter, yet it returns the
        // same TimeRangeTO type as slots 10, 13 and 14.
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "TimeRangeTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.TimeRangeTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeLastTimeRangeReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[11] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeLastActivity");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetSelectionBaseQuery"), com.ixderio.lg.server.task.query.NetSelectionBaseQuery.class, false, false);
        oper.addParameter(param);
        // xsd:dateTime is paired with java.util.Calendar, so computeLastActivity returns a
        // Calendar without any mapping row of its own.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        oper.setReturnClass(java.util.Calendar.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeLastActivityReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[12] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeNextTimeRange");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "TimeRangeQuery"), com.ixderio.lg.server.task.query.TimeRangeQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "TimeRangeTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.TimeRangeTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeNextTimeRangeReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[13] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeTimeRange");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "TimeRangeQuery"), com.ixderio.lg.server.task.query.TimeRangeQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "TimeRangeTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.TimeRangeTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeTimeRangeReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[14] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeIsVisible");
        // computeLastActivity and computeIsVisible share NetSelectionBaseQuery as their parameter
        // type, so one bean row covers both.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetSelectionBaseQuery"), com.ixderio.lg.server.task.query.NetSelectionBaseQuery.class, false, false);
        oper.addParameter(param);
        // xsd:boolean with boolean.class makes invoke return a Boolean, which computeIsVisible
        // unboxes. Slots 17, 18, 19 and 32 declare the same return type and class.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeIsVisibleReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[15] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getAggregationLevels");
        // The array type lives in the db namespace. Its element class AggregationLevelType is
        // registered separately in the constructor with the bean factories.
        oper.setReturnType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "VectorOfAggregationLevelType"));
        oper.setReturnClass(com.ixderio.lg.server.db.AggregationLevelType[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getAggregationLevelsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[16] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeNodeIsProvisionable");
        // The argument element is componentHandle rather than query, and its type comes from the
        // db namespace. Slots 17 and 18 have the same parameter and return shape.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "componentHandle"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkComponentHandle"), com.ixderio.lg.server.db.NetworkComponentHandle.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeNodeIsProvisionableReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[17] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeNodeIsConfigurable");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "componentHandle"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkComponentHandle"), com.ixderio.lg.server.db.NetworkComponentHandle.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeNodeIsConfigurableReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[18] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeNodeIsManaged");
        // computeNodeIsManaged sends a whole NetworkOverviewNode bean under the element name node,
        // not a query object.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "node"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkOverviewNode"), com.ixderio.lg.server.db.NetworkOverviewNode.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeNodeIsManagedReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[19] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("findParentId");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkNodeQuery"), com.ixderio.lg.server.task.query.NetworkNodeQuery.class, false, false);
        oper.addParameter(param);
        // findParentId returns a plain xsd:string, which needs no row in the constructor's list.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "findParentIdReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[20] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeNetworkOverviewStats");
        // The compute and preview operations return the same NetworkOverviewStatsTO but take
        // different query classes, each with its own QName and bean row.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkOverviewStatsComputeQuery"), com.ixderio.lg.server.task.query.NetworkOverviewStatsComputeQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkOverviewStatsTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.NetworkOverviewStatsTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeNetworkOverviewStatsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[21] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("previewNetworkOverviewStats");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkOverviewStatsPreviewQuery"), com.ixderio.lg.server.task.query.NetworkOverviewStatsPreviewQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkOverviewStatsTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.NetworkOverviewStatsTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "previewNetworkOverviewStatsReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[22] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("encodeFlowIdsStatDomain");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "flowIdArray"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"), java.lang.String[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "encodeFlowIdsStatDomainReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[23] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("decodeFlowIdsStatDomain");
        // The reverse of slot 23: one xsd:string goes in, and a VectorOfString reply comes back as
        // String[].
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "queryString"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        oper.setReturnClass(java.lang.String[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "decodeFlowIdsStatDomainReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[24] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeSiteAlertCount");
        // SiteAlertCountQuery in, SiteAlertCountTO out. Both have bean rows in the constructor.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "SiteAlertCountQuery"), com.ixderio.lg.server.task.query.SiteAlertCountQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "SiteAlertCountTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.SiteAlertCountTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeSiteAlertCountReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[25] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeApplicableLinkPrefixes");
        // First of two parameters. The declared order, handle then page, must match the argument
        // array built in computeApplicableLinkPrefixes, where page is boxed as an Integer.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "handle"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkOverviewLayoutHandle"), com.ixderio.lg.server.db.NetworkOverviewLayoutHandle.class, false, false);
        oper.addParameter(param);
        // page is a schema int; the boxed Integer from the method is serialized as xsd:int under
        // the element name page.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "page"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        oper.setReturnClass(java.lang.String[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeApplicableLinkPrefixesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[26] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getHiddenNetworkOverviewNodes");
        // parent is a plain string. The reply is a VectorOfNetworkOverviewNode, turned into
        // NetworkOverviewNode[] by the array row in the db namespace.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parent"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "VectorOfNetworkOverviewNode"));
        oper.setReturnClass(com.ixderio.lg.server.db.NetworkOverviewNode[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getHiddenNetworkOverviewNodesReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[27] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getNetworkOverviewLayout");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "handle"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkOverviewLayoutHandle"), com.ixderio.lg.server.db.NetworkOverviewLayoutHandle.class, false, false);
        oper.addParameter(param);
        // currentUser is declared boolean.class. getNetworkOverviewLayout boxes its boolean as a
        // Boolean so that it fits the Object[] passed to invoke.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "currentUser"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkOverviewLayoutTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getNetworkOverviewLayoutReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[28] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("performAutoLayout");
        // performAutoLayout sends a layout bean followed by a NetworkLinkTO[] and returns a layout
        // bean of the same type. The array travels as VectorOfNetworkLinkTO.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "layoutTO"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkOverviewLayoutTO"), com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "linkTOs"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfNetworkLinkTO"), com.ixderio.lg.server.task.to.NetworkLinkTO[].class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkOverviewLayoutTO"));
        oper.setReturnClass(com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "performAutoLayoutReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[29] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("updateNetworkOverviewLayout");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "layoutTO"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkOverviewLayoutTO"), com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO.class, false, false);
        oper.addParameter(param);
        // AXIS_VOID with no return class or return QName means the reply carries no value.
        // updateNetworkOverviewLayout ignores whatever invoke returns unless it is a
        // RemoteException.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[30] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("deleteNetworkOverviewLayout");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "id"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // Also void. The id string is the only argument and is sent as given.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[31] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("computeIsNetworkComponentInLayout");
        // Last entry, index 32, which is why the static block creates the array with 33 slots.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "query"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkComponentInLayoutQuery"), com.ixderio.lg.server.task.query.NetworkComponentInLayoutQuery.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        oper.setReturnClass(boolean.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "computeIsNetworkComponentInLayoutReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[32] = oper;
    }

    /**
     * Builds a stub with a fresh Axis Service and no endpoint. Until an endpoint is cached on the
     * stub, every remote method throws NoEndPointException before building a Call.
     */
    public ILGNetworkTaskStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    public ILGNetworkTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // this(service) must come first, so the mappings are collected before the endpoint is
        // stored. A null service still gets a new Axis Service from the delegated constructor.
        this(service);
        // The URL is kept on the stub, and createCall copies it into every Call it builds. A null
        // URL leaves the stub with no endpoint, so calls fail with NoEndPointException.
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to the four parallel vectors at the same index; createCall reads them
     * back by that index.
     */
    private void addSerial(String nsURI, String localPart, Class javaType, Object serFactory, Object deserFactory) {
        // The four appends belong together: a row is complete only when all four vectors have
        // grown by one. No duplicate check is made, so adding the same QName twice makes
        // createCall register it twice.
        cachedSerQNames.add(new javax.xml.namespace.QName(nsURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced with a new Axis Service. Nothing is sent here; the mappings are
     * registered when the first Call is created.
     */
    public ILGNetworkTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        // A caller-supplied service is used as given. createCall later casts the Call it produces
        // to org.apache.axis.client.Call, so a service whose Call has another class fails there,
        // wrapped in an AxisFault.
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        // Factory classes, not instances, are stored. The bean pair maps complex types by their
        // properties, the array pair maps the VectorOf types to Java arrays, and the enum pair
        // maps the enumeration types.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;

        // Enumerations use the enum factories, VectorOf types map to Java arrays through the array
        // factories, and every other type uses the bean factories.
        addSerial("http://to.task.server.lg.ixderio.com", "NetworkLinkSitesTO", com.ixderio.lg.server.task.to.NetworkLinkSitesTO.class, beansf, beandf);
        // Query types use the query namespace and transfer objects the to namespace. The namespace
        // URI and local part must match the XML types named in _initOperationDesc1 exactly, or
        // that parameter or return value has no registered mapping.
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkLinkSitesQuery", com.ixderio.lg.server.task.query.NetworkLinkSitesQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "NetworkNodeTO", com.ixderio.lg.server.task.to.NetworkNodeTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkNodeQuery", com.ixderio.lg.server.task.query.NetworkNodeQuery.class, beansf, beandf);
        // Array row: the QName VectorOfNetworkNodeTO pairs with the Java class NetworkNodeTO[],
        // whose element type NetworkNodeTO has its own bean row two entries above.
        addSerial("http://to.task.server.lg.ixderio.com", "VectorOfNetworkNodeTO", com.ixderio.lg.server.task.to.NetworkNodeTO[].class, arraysf, arraydf);
        addSerial("http://to.task.server.lg.ixderio.com", "SiteSubNodeStatsTO", com.ixderio.lg.server.task.to.SiteSubNodeStatsTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "SiteStatsQuery", com.ixderio.lg.server.task.query.SiteStatsQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "SiteStatsTO", com.ixderio.lg.server.task.to.SiteStatsTO.class, beansf, beandf);
        // Registered with the bean factories, like the transfer objects, although it is a return
        // type in the type namespace.
        addSerial("http://type.task.server.lg.ixderio.com", "NetworkAlertStateType", com.ixderio.lg.server.task.type.NetworkAlertStateType.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkAlertStateQuery", com.ixderio.lg.server.task.query.NetworkAlertStateQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "NetworkPathRootStatsTO", com.ixderio.lg.server.task.to.NetworkPathRootStatsTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkPathStatsQuery", com.ixderio.lg.server.task.query.NetworkPathStatsQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "NetworkPathHintTO", com.ixderio.lg.server.task.to.NetworkPathHintTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkPathHintQuery", com.ixderio.lg.server.task.query.NetworkPathHintQuery.class, beansf, beandf);
        // The array and its element TimeUnitTO, registered further down, sit in a namespace
        // without the lg.server part. This matches the operation description for getAllTimeUnits.
        addSerial("http://to.task.ixderio.com", "VectorOfTimeUnitTO", com.ixderio.task.to.TimeUnitTO[].class, arraysf, arraydf);
        addSerial("http://to.task.server.lg.ixderio.com", "TimeRangeTO", com.ixderio.lg.server.task.to.TimeRangeTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "TimeRangeQuery", com.ixderio.lg.server.task.query.TimeRangeQuery.class, beansf, beandf);
        // One row serves both computeLastActivity and computeIsVisible, which share this parameter
        // type.
        addSerial("http://query.task.server.lg.ixderio.com", "NetSelectionBaseQuery", com.ixderio.lg.server.task.query.NetSelectionBaseQuery.class, beansf, beandf);
        // The element type AggregationLevelType is registered further down with the bean
        // factories.
        addSerial("http://db.server.lg.ixderio.com", "VectorOfAggregationLevelType", com.ixderio.lg.server.db.AggregationLevelType[].class, arraysf, arraydf);
        addSerial("http://db.server.lg.ixderio.com", "NetworkComponentHandle", com.ixderio.lg.server.db.NetworkComponentHandle.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "NetworkOverviewNode", com.ixderio.lg.server.db.NetworkOverviewNode.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "NetworkOverviewStatsTO", com.ixderio.lg.server.task.to.NetworkOverviewStatsTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkOverviewStatsComputeQuery", com.ixderio.lg.server.task.query.NetworkOverviewStatsComputeQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkOverviewStatsPreviewQuery", com.ixderio.lg.server.task.query.NetworkOverviewStatsPreviewQuery.class, beansf, beandf);
        // The only String[] row. encodeFlowIdsStatDomain, decodeFlowIdsStatDomain and
        // computeApplicableLinkPrefixes all depend on it.
        addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraysf, arraydf);
        addSerial("http://to.task.server.lg.ixderio.com", "SiteAlertCountTO", com.ixderio.lg.server.task.to.SiteAlertCountTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "SiteAlertCountQuery", com.ixderio.lg.server.task.query.SiteAlertCountQuery.class, beansf, beandf);
        // One handle row serves both computeApplicableLinkPrefixes and getNetworkOverviewLayout.
        addSerial("http://db.server.lg.ixderio.com", "NetworkOverviewLayoutHandle", com.ixderio.lg.server.db.NetworkOverviewLayoutHandle.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "VectorOfNetworkOverviewNode", com.ixderio.lg.server.db.NetworkOverviewNode[].class, arraysf, arraydf);
        // NetworkOverviewLayoutTO is the parameter and the return type of performAutoLayout and
        // the parameter of updateNetworkOverviewLayout, so this single row covers all three uses.
        addSerial("http://to.task.server.lg.ixderio.com", "NetworkOverviewLayoutTO", com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "VectorOfNetworkLinkTO", com.ixderio.lg.server.task.to.NetworkLinkTO[].class, arraysf, arraydf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkComponentInLayoutQuery", com.ixderio.lg.server.task.query.NetworkComponentInLayoutQuery.class, beansf, beandf);
        // From here on, no entry in _operations names these QNames as a parameter or return type.
        // TimeUnitTO, AggregationLevelType and NetworkLinkTO are elements of array types used
        // above. The rest are mapped so that a value of such a type can be handled wherever it
        // occurs inside a message.
        addSerial("http://db.lg.ixderio.com", "VectorOfCallData", com.ixderio.lg.db.CallData[].class, arraysf, arraydf);
        // One of only two rows that use the enum factories; TimeUnitType is the other.
        addSerial("http://db.server.lg.ixderio.com", "LGStatType", com.ixderio.lg.server.db.LGStatType.class, enumsf, enumdf);
        // Although its name ends in Type, like LGStatType, this row uses the bean factories, not
        // the enum pair.
        addSerial("http://type.task.server.lg.ixderio.com", "NetworkPathHintType", com.ixderio.lg.server.task.type.NetworkPathHintType.class, beansf, beandf);
        addSerial("http://to.task.ixderio.com", "TimeUnitTO", com.ixderio.task.to.TimeUnitTO.class, beansf, beandf);
        // Second enumeration row, in the util namespace.
        addSerial("http://util.ixderio.com", "TimeUnitType", com.ixderio.util.TimeUnitType.class, enumsf, enumdf);
        // Element type of VectorOfAggregationLevelType, the array getAggregationLevels returns.
        addSerial("http://db.server.lg.ixderio.com", "AggregationLevelType", com.ixderio.lg.server.db.AggregationLevelType.class, beansf, beandf);
        // Array row for GraphNodeTO[]; its element GraphNodeTO is registered a few rows below.
        addSerial("http://to.task.server.lg.ixderio.com", "VectorOfGraphNodeTO", com.ixderio.lg.server.task.to.GraphNodeTO[].class, arraysf, arraydf);
        addSerial("http://db.server.lg.ixderio.com", "NetworkLayoutArea", com.ixderio.lg.server.db.NetworkLayoutArea.class, beansf, beandf);
        addSerial("http://impl.grouping.lg.ixderio.com", "GroupingScheme", com.ixderio.lg.grouping.impl.GroupingScheme.class, beansf, beandf);
        // Element type of VectorOfNetworkLinkTO, the linkTOs array sent by performAutoLayout.
        addSerial("http://to.task.server.lg.ixderio.com", "NetworkLinkTO", com.ixderio.lg.server.task.to.NetworkLinkTO.class, beansf, beandf);
        // Element of the VectorOfCallData array registered above.
        addSerial("http://db.lg.ixderio.com", "CallData", com.ixderio.lg.db.CallData.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "GraphNodeTO", com.ixderio.lg.server.task.to.GraphNodeTO.class, beansf, beandf);
        addSerial("http://config.ixderio.com", "RDBBase", com.ixderio.config.RDBBase.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "GatherTime", com.ixderio.lg.db.GatherTime.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "NormBin", com.ixderio.lg.db.NormBin.class, beansf, beandf);
    }

    /**
     * Builds a new Call for each invocation from the settings cached on the stub; any failure is
     * wrapped in an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            // A new Call is made for every invocation, so settings such as setOperation never
            // carry over between methods. The cast requires the service to produce Axis's own Call
            // class.
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // The session flag is copied only if it was set on the stub; otherwise the Call keeps
            // its default.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Each cached setting below is copied only when it is non-null. An unset username,
            // password, endpoint, timeout or port name leaves the Call's default in place.
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // All stub-level properties are copied onto the Call, one setProperty per key, each
            // time a Call is created. Keys are cast to String, so a non-String key throws and
            // surfaces as the AxisFault below.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // The type mappings are registered with the first call only.
            synchronized (this) {
                // The lock makes the first-call check and the registration loop one step. A second
                // thread that arrives meanwhile waits, then finds the first call already taken and
                // skips the loop.
                if (firstCall()) {
                    // SOAP 1.1 encoding is set only inside the first-call branch; later Calls do
                    // not set it here.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // The loop bound is the factory vector's size, which equals the other three
                    // because addSerial appends to all of them together. For example, at i = 4 it
                    // registers NetworkNodeTO[] under VectorOfNetworkNodeTO with the array
                    // factories.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // The final false is the force flag: a mapping already present for this
                        // class and QName is kept rather than replaced.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Catching Throwable turns any failure, including a failed cast or an Error, into an
            // AxisFault, which is a RemoteException. The original throwable is passed along with
            // the message.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Same sequence as every remote method below: check the endpoint, build a Call, attach
     * _operations[0], invoke with the query, and turn the reply into a NetworkLinkSitesTO.
     */
    public com.ixderio.lg.server.task.to.NetworkLinkSitesTO computeLinkSites(com.ixderio.lg.server.task.query.NetworkLinkSitesQuery query) throws java.rmi.RemoteException {
        // Checked before createCall, so a stub without an endpoint fails at once. It then does not
        // take the first-call registration either.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // Index 0 must be the computeLinkSites description. A wrong index would send another
        // operation's parameter and return types under this operation's name.
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // A SOAPAction header is sent, with an empty value.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The operation element is qualified with the service namespace. With RPC style this is
        // the wrapper element that carries the arguments.
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeLinkSites"));

        // Headers and attachments set on the stub are applied before invoke. extractAttachments
        // runs only after a non-exception reply.
        setRequestHeaders(_call);
        setAttachments(_call);
        // Values are listed in the order of the operation's ParameterDesc entries; here there is
        // one value, the query.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        // invoke may return a RemoteException as its result instead of throwing it. It is rethrown
        // here before the result is used.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The direct cast succeeds when the deserializer produced the declared class. A
                // null reply casts to null and is returned as null.
                return (com.ixderio.lg.server.task.to.NetworkLinkSitesTO) _resp;
            } catch (java.lang.Exception _exception) {
                // Reached only when the cast throws. JavaUtils.convert is asked for the declared
                // class, and its result is cast again.
                return (com.ixderio.lg.server.task.to.NetworkLinkSitesTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.NetworkLinkSitesTO.class);
            }
        }
    }

    /**
     * Slot 1. Apart from the index, operation name and result class, the steps match
     * computeLinkSites.
     */
    public com.ixderio.lg.server.task.to.NetworkNodeTO findSite(com.ixderio.lg.server.task.query.NetworkNodeQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "findSite"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.NetworkNodeTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.NetworkNodeTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.NetworkNodeTO.class);
            }
        }
    }

    /**
     * Slot 2 returns an array of nodes for the same NetworkNodeQuery that findSite takes.
     */
    public com.ixderio.lg.server.task.to.NetworkNodeTO[] computeSiteChildren(com.ixderio.lg.server.task.query.NetworkNodeQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeSiteChildren"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The array cast works when the array deserializer built a NetworkNodeTO[]. Any
                // other shape goes to JavaUtils.convert with the array class.
                return (com.ixderio.lg.server.task.to.NetworkNodeTO[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.NetworkNodeTO[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.NetworkNodeTO[].class);
            }
        }
    }

    /**
     * Slot 3. The reply is a boxed integer that is unboxed before returning.
     */
    public int computeSiteChildrenCount(com.ixderio.lg.server.task.query.NetworkNodeQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeSiteChildrenCount"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // intValue unboxes the Integer built from xsd:int. If the reply is not an Integer,
                // the cast throws and the fallback converts to int.class and casts that result to
                // Integer.
                return ((java.lang.Integer) _resp).intValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Integer) org.apache.axis.utils.JavaUtils.convert(_resp, int.class)).intValue();
            }
        }
    }

    /**
     * Slot 4: a SiteStatsQuery in, a SiteSubNodeStatsTO out. computeSiteStats below sends the same
     * query type to slot 5.
     */
    public com.ixderio.lg.server.task.to.SiteSubNodeStatsTO computeSiteSubNodeStats(com.ixderio.lg.server.task.query.SiteStatsQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeSiteSubNodeStats"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.SiteSubNodeStatsTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.SiteSubNodeStatsTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.SiteSubNodeStatsTO.class);
            }
        }
    }

    /**
     * Slot 5 shares its parameter type with slot 4 but returns a SiteStatsTO.
     */
    public com.ixderio.lg.server.task.to.SiteStatsTO computeSiteStats(com.ixderio.lg.server.task.query.SiteStatsQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[5]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeSiteStats"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.SiteStatsTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.SiteStatsTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.SiteStatsTO.class);
            }
        }
    }

    /**
     * Slot 6. The result class is mapped with the bean factories, so it arrives as a bean.
     */
    public com.ixderio.lg.server.task.type.NetworkAlertStateType computeNetworkAlertState(com.ixderio.lg.server.task.query.NetworkAlertStateQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[6]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeNetworkAlertState"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.type.NetworkAlertStateType) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.type.NetworkAlertStateType) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.type.NetworkAlertStateType.class);
            }
        }
    }

    /**
     * Slot 7: NetworkPathStatsQuery in, NetworkPathRootStatsTO out.
     */
    public com.ixderio.lg.server.task.to.NetworkPathRootStatsTO computePathStats(com.ixderio.lg.server.task.query.NetworkPathStatsQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[7]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computePathStats"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.NetworkPathRootStatsTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.NetworkPathRootStatsTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.NetworkPathRootStatsTO.class);
            }
        }
    }

    /**
     * Slot 8: the path hint query and its transfer object.
     */
    public com.ixderio.lg.server.task.to.NetworkPathHintTO computePathHint(com.ixderio.lg.server.task.query.NetworkPathHintQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[8]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computePathHint"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.NetworkPathHintTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.NetworkPathHintTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.NetworkPathHintTO.class);
            }
        }
    }

    /**
     * Slot 9, one of the three operations that take no argument.
     */
    public com.ixderio.task.to.TimeUnitTO[] getAllTimeUnits() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[9]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "getAllTimeUnits"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The empty array matches the description at slot 9, which declares no parameters.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // TimeUnitTO[] comes from the VectorOfTimeUnitTO array row.
                return (com.ixderio.task.to.TimeUnitTO[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.task.to.TimeUnitTO[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.task.to.TimeUnitTO[].class);
            }
        }
    }

    /**
     * Slot 10. computeNextTimeRange and computeTimeRange send the same TimeRangeQuery to slots 13
     * and 14.
     */
    public com.ixderio.lg.server.task.to.TimeRangeTO computePreviousTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[10]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computePreviousTimeRange"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.TimeRangeTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.TimeRangeTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.TimeRangeTO.class);
            }
        }
    }

    /**
     * Slot 11, a no-argument operation that returns a TimeRangeTO.
     */
    public com.ixderio.lg.server.task.to.TimeRangeTO computeLastTimeRange() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[11]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeLastTimeRange"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Empty argument array, matching the parameterless description at slot 11.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.TimeRangeTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.TimeRangeTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.TimeRangeTO.class);
            }
        }
    }

    /**
     * Slot 12 maps xsd:dateTime to Calendar.
     */
    public java.util.Calendar computeLastActivity(com.ixderio.lg.server.task.query.NetSelectionBaseQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[12]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeLastActivity"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // The Calendar is returned as the deserializer built it; no time zone is changed
                // here.
                return (java.util.Calendar) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.util.Calendar) org.apache.axis.utils.JavaUtils.convert(_resp, java.util.Calendar.class);
            }
        }
    }

    /**
     * Slot 13, same parameter and result types as slot 10.
     */
    public com.ixderio.lg.server.task.to.TimeRangeTO computeNextTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[13]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeNextTimeRange"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.TimeRangeTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.TimeRangeTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.TimeRangeTO.class);
            }
        }
    }

    /**
     * Slot 14, the third TimeRangeQuery operation.
     */
    public com.ixderio.lg.server.task.to.TimeRangeTO computeTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[14]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeTimeRange"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.TimeRangeTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.TimeRangeTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.TimeRangeTO.class);
            }
        }
    }

    /**
     * Slot 15 returns a primitive boolean unboxed from the reply.
     */
    public boolean computeIsVisible(com.ixderio.lg.server.task.query.NetSelectionBaseQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[15]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeIsVisible"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A Boolean reply is unboxed. Any other value goes through JavaUtils.convert to
                // boolean.class and is then cast to Boolean.
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

    /**
     * Slot 16, a no-argument operation returning an array of AggregationLevelType.
     */
    public com.ixderio.lg.server.db.AggregationLevelType[] getAggregationLevels() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[16]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "getAggregationLevels"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Empty argument array, matching slot 16.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.db.AggregationLevelType[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.db.AggregationLevelType[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.db.AggregationLevelType[].class);
            }
        }
    }

    /**
     * Slot 17: a NetworkComponentHandle in, a boolean out.
     */
    public boolean computeNodeIsProvisionable(com.ixderio.lg.server.db.NetworkComponentHandle componentHandle) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[17]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeNodeIsProvisionable"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The handle is the only argument and is sent under the element name componentHandle
        // declared at slot 17.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {componentHandle});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

    /**
     * Same shape as computeNodeIsProvisionable, but slot 18 carries a different operation name.
     */
    public boolean computeNodeIsConfigurable(com.ixderio.lg.server.db.NetworkComponentHandle componentHandle) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[18]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeNodeIsConfigurable"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {componentHandle});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

    /**
     * Slot 19 sends a NetworkOverviewNode bean under the element name node.
     */
    public boolean computeNodeIsManaged(com.ixderio.lg.server.db.NetworkOverviewNode node) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[19]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeNodeIsManaged"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {node});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

    /**
     * Slot 20 returns a plain string; no mapping row is needed for it.
     */
    public java.lang.String findParentId(com.ixderio.lg.server.task.query.NetworkNodeQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[20]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "findParentId"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A String reply is returned as is, and a null reply gives null.
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

    /**
     * Slot 21 uses the compute query; previewNetworkOverviewStats at slot 22 returns the same
     * result type for a preview query.
     */
    public com.ixderio.lg.server.task.to.NetworkOverviewStatsTO computeNetworkOverviewStats(com.ixderio.lg.server.task.query.NetworkOverviewStatsComputeQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[21]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeNetworkOverviewStats"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.NetworkOverviewStatsTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.NetworkOverviewStatsTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.NetworkOverviewStatsTO.class);
            }
        }
    }

    /**
     * Slot 22. Only the query class and the operation name differ from slot 21.
     */
    public com.ixderio.lg.server.task.to.NetworkOverviewStatsTO previewNetworkOverviewStats(com.ixderio.lg.server.task.query.NetworkOverviewStatsPreviewQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[22]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "previewNetworkOverviewStats"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.NetworkOverviewStatsTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.NetworkOverviewStatsTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.NetworkOverviewStatsTO.class);
            }
        }
    }

    /**
     * Slot 23 sends a string array and returns one string.
     */
    public java.lang.String encodeFlowIdsStatDomain(java.lang.String[] flowIdArray) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[23]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "encodeFlowIdsStatDomain"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // The String[] itself is the single element of the Object[]. Passing the array directly as
        // the Object[] would spread its strings over several parameters.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {flowIdArray});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

    /**
     * Slot 24, the reverse of slot 23: one string in, a String[] out.
     */
    public java.lang.String[] decodeFlowIdsStatDomain(java.lang.String queryString) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[24]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "decodeFlowIdsStatDomain"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {queryString});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String[]) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String[].class);
            }
        }
    }

    /**
     * Slot 25: SiteAlertCountQuery in, SiteAlertCountTO out.
     */
    public com.ixderio.lg.server.task.to.SiteAlertCountTO computeSiteAlertCount(com.ixderio.lg.server.task.query.SiteAlertCountQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[25]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeSiteAlertCount"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.SiteAlertCountTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.SiteAlertCountTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.SiteAlertCountTO.class);
            }
        }
    }

    /**
     * Slot 26 takes two arguments, a layout handle and a page number.
     */
    public java.lang.String[] computeApplicableLinkPrefixes(com.ixderio.lg.server.db.NetworkOverviewLayoutHandle handle, int page) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[26]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeApplicableLinkPrefixes"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // page is boxed into an Integer because invoke takes objects. The two values go in the
        // order handle, page, as declared at slot 26.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {handle, new java.lang.Integer(page)});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String[]) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String[].class);
            }
        }
    }

    /**
     * Slot 27 sends the parent string and returns an array of nodes.
     */
    public com.ixderio.lg.server.db.NetworkOverviewNode[] getHiddenNetworkOverviewNodes(java.lang.String parent) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[27]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "getHiddenNetworkOverviewNodes"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {parent});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.db.NetworkOverviewNode[]) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.db.NetworkOverviewNode[]) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.db.NetworkOverviewNode[].class);
            }
        }
    }

    /**
     * Slot 28 takes a layout handle and a boolean flag.
     */
    public com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO getNetworkOverviewLayout(com.ixderio.lg.server.db.NetworkOverviewLayoutHandle handle, boolean currentUser) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[28]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "getNetworkOverviewLayout"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // currentUser is boxed as a Boolean. The order, handle then currentUser, matches slot 28.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {handle, new java.lang.Boolean(currentUser)});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO.class);
            }
        }
    }

    /**
     * Slot 29 sends a layout and its links and returns a layout of the same type.
     */
    public com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO performAutoLayout(com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO layoutTO, com.ixderio.lg.server.task.to.NetworkLinkTO[] linkTOs) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[29]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "performAutoLayout"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // Two arguments in declared order; linkTOs travels as VectorOfNetworkLinkTO.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {layoutTO, linkTOs});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO) _resp;
            } catch (java.lang.Exception _exception) {
                return (com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO) org.apache.axis.utils.JavaUtils.convert(_resp, com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO.class);
            }
        }
    }

    /**
     * Slot 30 is void. Only a RemoteException result changes the outcome.
     */
    public void updateNetworkOverviewLayout(com.ixderio.lg.server.task.to.NetworkOverviewLayoutTO layoutTO) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[30]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "updateNetworkOverviewLayout"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {layoutTO});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        // Any non-exception result of invoke is discarded, and attachments are still extracted.
        extractAttachments(_call);
    }

    /**
     * Slot 31, void, with a single string argument under the element name id.
     */
    public void deleteNetworkOverviewLayout(java.lang.String id) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[31]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "deleteNetworkOverviewLayout"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {id});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
    }

    /**
     * Slot 32, the last entry of _operations, returns a boolean.
     */
    public boolean computeIsNetworkComponentInLayout(com.ixderio.lg.server.task.query.NetworkComponentInLayoutQuery query) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[32]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGNetworkTask.task.server.lg.ixderio.com", "computeIsNetworkComponentInLayout"));

        setRequestHeaders(_call);
        setAttachments(_call);
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {query});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        else {
            extractAttachments(_call);
            try {
                // Unboxes the Boolean reply. Any other value is converted to boolean.class first.
                return ((java.lang.Boolean) _resp).booleanValue();
            } catch (java.lang.Exception _exception) {
                return ((java.lang.Boolean) org.apache.axis.utils.JavaUtils.convert(_resp, boolean.class)).booleanValue();
            }
        }
    }

}
