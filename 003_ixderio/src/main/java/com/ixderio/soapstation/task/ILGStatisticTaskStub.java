/*
 * Client-side proxy that sends one RPC-style SOAP operation, computeEntityStats, through the Axis
 * client framework and maps the reply back to Java objects. The constructor fills four parallel
 * lists, one entry per mapping, with the XML type name and Java class of each value the remote
 * service exchanges, plus the serializer and deserializer factory classes to use for it. Every
 * remote call goes through createCall, which builds a fresh Axis Call, copies the settings cached
 * on the stub onto it and, on the first call of the stub only, registers the collected type
 * mappings. The operation method then describes the parameter, return type and operation name on
 * that Call, invokes it and converts the reply. An endpoint must be cached on the stub before the
 * operation runs, for example through the two-argument constructor.
 */
package com.ixderio.soapstation.task;

import org.apache.axis.client.Stub;

/**
 * Delegates the statistics task to Axis; the inherited Stub fields (service, cachedEndpoint,
 * credentials, timeout, port name, properties) hold the per-stub configuration that createCall
 * copies into each new Call.
 */
public class ILGStatisticTaskStub extends Stub implements ILGStatisticTask {
    /**
     * The four lists are parallel: entry i of each describes the same mapping, so they must only
     * grow together through addSerial, and createCall reads them by one shared index.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    /**
     * Holds factory classes, not factory instances; createCall casts each entry back to Class
     * before registering it.
     */
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    /**
     * Passing null makes the one-argument constructor create a new default Axis Service; no
     * endpoint is cached, so computeEntityStats throws NoEndPointException until one is set on the
     * stub.
     */
    public ILGStatisticTaskStub() throws org.apache.axis.AxisFault {
        this(null);
    }

    /**
     * The endpoint is stored only after delegating because this(service) must come first; the
     * delegation still records every type mapping.
     */
    public ILGStatisticTaskStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        this(service);
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Appends one mapping to all four lists at the same position, keeping their indices aligned;
     * duplicates are not checked, so a Java class added under two names gets two entries.
     */
    private void addSerial(java.lang.String namespaceURI, java.lang.String localPart, java.lang.Class javaType, java.lang.Object serFactory,
            java.lang.Object deserFactory) {
        cachedSerQNames.add(new javax.xml.namespace.QName(namespaceURI, localPart));
        cachedSerClasses.add(javaType);
        cachedSerFactories.add(serFactory);
        cachedDeserFactories.add(deserFactory);
    }

    /**
     * A null service is replaced by a new Axis Service, otherwise the given one is used to create
     * Calls. The mappings below are only recorded in the lists; nothing is handed to Axis until
     * the first createCall.
     */
    public ILGStatisticTaskStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }

        // Factories are paired per kind of type: bean factories for structured query and result
        // objects, enum factories for enumerations, and array factories for Java arrays.
        java.lang.Class beansf = org.apache.axis.encoding.ser.BeanSerializerFactory.class;
        java.lang.Class beandf = org.apache.axis.encoding.ser.BeanDeserializerFactory.class;
        java.lang.Class enumsf = org.apache.axis.encoding.ser.EnumSerializerFactory.class;
        java.lang.Class enumdf = org.apache.axis.encoding.ser.EnumDeserializerFactory.class;
        java.lang.Class arraysf = org.apache.axis.encoding.ser.ArraySerializerFactory.class;
        java.lang.Class arraydf = org.apache.axis.encoding.ser.ArrayDeserializerFactory.class;
        java.lang.Class simplesf = org.apache.axis.encoding.ser.SimpleSerializerFactory.class;
        java.lang.Class simpledf = org.apache.axis.encoding.ser.SimpleDeserializerFactory.class;
        // Enumeration classes take the enum factory pair; the array form of this type is mapped
        // separately further down as ArrayOf_tns1_LGStatType.
        addSerial("http://db.server.lg.ixderio.com", "LGStatType", com.ixderio.lg.server.db.LGStatType.class, enumsf, enumdf);
        // Java arrays travel under vector or array schema names with the array factory pair; the
        // element class SummaryEntryTO gets its own bean mapping further down.
        addSerial("http://to.task.server.lg.ixderio.com", "VectorOfSummaryEntryTO",
                com.ixderio.lg.server.task.to.SummaryEntryTO[].class, arraysf, arraydf);
        addSerial("http://query.task.server.lg.ixderio.com", "ProcessMetricPortletQuery",
                com.ixderio.lg.server.task.query.ProcessMetricPortletQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkPathHintQuery",
                com.ixderio.lg.server.task.query.NetworkPathHintQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "MitiVarInstancePortletQuery",
                com.ixderio.lg.server.task.query.MitiVarInstancePortletQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkLinkSitesQuery",
                com.ixderio.lg.server.task.query.NetworkLinkSitesQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "SubNodeHandle", com.ixderio.lg.server.task.to.SubNodeHandle.class, beansf, beandf);
        // Names of the ArrayOf_ form live in this service's own namespace, while their element
        // class, here MetricType, is mapped on its own with the enum factories.
        addSerial("http://task.soapstation.ixderio.com", "ArrayOf_tns58_MetricType", com.ixderio.lg.server.busdel.metrics.MetricType[].class,
                arraysf, arraydf);
        addSerial("http://query.task.server.lg.ixderio.com", "PortletQuery", com.ixderio.lg.server.task.query.PortletQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "MetricValueTO", com.ixderio.lg.server.task.to.MetricValueTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "GroupingQuery", com.ixderio.lg.server.task.query.GroupingQuery.class, beansf, beandf);
        // Handle types from the data layer are exchanged as plain beans, the same as the query and
        // result objects.
        addSerial("http://db.ixderio.com", "Handle", com.ixderio.db.Handle.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "AlertValueTO", com.ixderio.lg.server.task.to.AlertValueTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "FixedGroupingQuery",
                com.ixderio.lg.server.task.query.FixedGroupingQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkPathStatsQuery",
                com.ixderio.lg.server.task.query.NetworkPathStatsQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "GroupingPortletQuery",
                com.ixderio.lg.server.task.query.GroupingPortletQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkAlertStateQuery",
                com.ixderio.lg.server.task.query.NetworkAlertStateQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "CustomMetricPortletQuery",
                com.ixderio.lg.server.task.query.CustomMetricPortletQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "GroupPortletTO", com.ixderio.lg.server.task.to.GroupPortletTO.class, beansf, beandf);
        addSerial("http://metrics.busdel.server.lg.ixderio.com", "MetricType", com.ixderio.lg.server.busdel.metrics.MetricType.class, enumsf,
                enumdf);
        addSerial("http://type.task.server.lg.ixderio.com", "StatsLoadType", com.ixderio.lg.server.task.type.StatsLoadType.class, enumsf, enumdf);
        addSerial("http://query.task.server.lg.ixderio.com", "ItemListPortletQuery",
                com.ixderio.lg.server.task.query.ItemListPortletQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "CustomPortletTO", com.ixderio.lg.server.task.to.CustomPortletTO.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "DimMemberItemDetailTO", com.ixderio.lg.server.task.to.DimMemberItemDetailTO.class,
                beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "VectorOfPortletQuery", com.ixderio.lg.server.task.query.PortletQuery[].class,
                arraysf, arraydf);
        addSerial("http://type.task.server.lg.ixderio.com", "ProfilingType", com.ixderio.lg.server.task.type.ProfilingType.class, enumsf, enumdf);
        addSerial("http://db.ixderio.com", "BaseDataHandle", com.ixderio.db.BaseDataHandle.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "PortalStatsTO", com.ixderio.lg.server.task.to.PortalStatsTO.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "ItemListPortletTO", com.ixderio.lg.server.task.to.ItemListPortletTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkEntityStatsQuery",
                com.ixderio.lg.server.task.query.NetworkEntityStatsQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "VectorOfPortletTO", com.ixderio.lg.server.task.to.PortletTO[].class, arraysf, arraydf);
        addSerial("http://filter.busdel.server.lg.ixderio.com", "QueryFilter", com.ixderio.lg.server.busdel.filter.QueryFilter.class, beansf,
                beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "ProfilingGroupingPortletQuery",
                com.ixderio.lg.server.task.query.ProfilingGroupingPortletQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "SiteAlertCountQuery", com.ixderio.lg.server.task.query.SiteAlertCountQuery.class,
                beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "ProcessPortletTO", com.ixderio.lg.server.task.to.ProcessPortletTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "UsagePortalStatsQuery",
                com.ixderio.lg.server.task.query.UsagePortalStatsQuery.class, beansf, beandf);
        addSerial("http://search.server.lg.ixderio.com", "SearchResultTO", com.ixderio.lg.server.search.SearchResultTO.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "ItemDetailTO", com.ixderio.lg.server.task.to.ItemDetailTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "SummaryPortletQuery",
                com.ixderio.lg.server.task.query.SummaryPortletQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "BaseTO", com.ixderio.lg.server.task.to.BaseTO.class, beansf, beandf);
        // String[] is mapped here and again as VectorOfString in another namespace; both entries
        // stay in the lists and are registered in list order.
        addSerial("http://task.soapstation.ixderio.com", "ArrayOf_xsd_string", java.lang.String[].class, arraysf, arraydf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetSelectionBaseQuery",
                com.ixderio.lg.server.task.query.NetSelectionBaseQuery.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "ArrayOf_tns1_LGStatType", com.ixderio.lg.server.db.LGStatType[].class, arraysf, arraydf);
        addSerial("http://to.task.server.lg.ixderio.com", "SummaryEntryTO", com.ixderio.lg.server.task.to.SummaryEntryTO.class, beansf, beandf);
        addSerial("http://util.ixderio.com", "TimeUnitType", com.ixderio.util.TimeUnitType.class, enumsf, enumdf);
        addSerial("http://query.task.server.lg.ixderio.com", "PortalEntityStatsQuery",
                com.ixderio.lg.server.task.query.PortalEntityStatsQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "ItemValueTO", com.ixderio.lg.server.task.to.ItemValueTO.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "SummaryPortletTO", com.ixderio.lg.server.task.to.SummaryPortletTO.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "VectorOfItemValueTO", com.ixderio.lg.server.task.to.ItemValueTO[].class, arraysf,
                arraydf);
        // The primitive array int[] also goes through the array factories under this name.
        addSerial("http://ixderio.com", "VectorOfInteger", int[].class, arraysf, arraydf);
        addSerial("http://query.task.server.lg.ixderio.com", "NetworkNodeQuery",
                com.ixderio.lg.server.task.query.NetworkNodeQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "VectorOfAlertValueTO", com.ixderio.lg.server.task.to.AlertValueTO[].class, arraysf,
                arraydf);
        addSerial("http://db.ixderio.com", "TypedHandle", com.ixderio.db.TypedHandle.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "VectorOfMetricValueTO", com.ixderio.lg.server.task.to.MetricValueTO[].class, arraysf,
                arraydf);
        addSerial("http://ixderio.com", "VectorOfString", java.lang.String[].class, arraysf, arraydf);
        addSerial("http://query.task.server.lg.ixderio.com", "DormantObjectQuery",
                com.ixderio.lg.server.task.query.DormantObjectQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "ProfilingPortletTO", com.ixderio.lg.server.task.to.ProfilingPortletTO.class, beansf,
                beandf);
        addSerial("http://db.lg.ixderio.com", "LGAlertSeverity", com.ixderio.lg.db.LGAlertSeverity.class, enumsf, enumdf);
        addSerial("http://decorator.busobj.server.lg.ixderio.com", "GroupingQueryLogicalDecorator",
                com.ixderio.lg.server.busobj.decorator.GroupingQueryLogicalDecorator.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "LogicalSiteGroupingQuery",
                com.ixderio.lg.server.task.query.LogicalSiteGroupingQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "AlertPortletTO", com.ixderio.lg.server.task.to.AlertPortletTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "DimMemberGroupingQuery",
                com.ixderio.lg.server.task.query.DimMemberGroupingQuery.class, beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "NetworkOverviewLayoutHandle", com.ixderio.lg.server.db.NetworkOverviewLayoutHandle.class,
                beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "DimensionItemDetailTO", com.ixderio.lg.server.task.to.DimensionItemDetailTO.class,
                beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "SiteBaseQuery", com.ixderio.lg.server.task.query.SiteBaseQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "DormantLinkQuery", com.ixderio.lg.server.task.query.DormantLinkQuery.class, beansf,
                beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "SiteStatsQuery", com.ixderio.lg.server.task.query.SiteStatsQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "PortalStatsQuery", com.ixderio.lg.server.task.query.PortalStatsQuery.class, beansf,
                beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "InstancesQuery", com.ixderio.lg.server.task.query.InstancesQuery.class, beansf, beandf);
        addSerial("http://to.task.server.lg.ixderio.com", "BPItemDetailTO", com.ixderio.lg.server.task.to.BPItemDetailTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "ProfilingQuery", com.ixderio.lg.server.task.query.ProfilingQuery.class, beansf, beandf);
        addSerial("http://task.soapstation.ixderio.com", "ArrayOf_tns9_ProfilingQuery", com.ixderio.lg.server.task.query.ProfilingQuery[].class,
                arraysf, arraydf);
        addSerial("http://query.task.server.lg.ixderio.com", "TimeRangeQuery", com.ixderio.lg.server.task.query.TimeRangeQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "ProfilingPortletQuery",
                com.ixderio.lg.server.task.query.ProfilingPortletQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "MetricGroupingQuery",
                com.ixderio.lg.server.task.query.MetricGroupingQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "EntityStatsQuery", com.ixderio.lg.server.task.query.EntityStatsQuery.class, beansf,
                beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "ItemDetailQuery", com.ixderio.lg.server.task.query.ItemDetailQuery.class, beansf,
                beandf);
        addSerial("http://type.task.ixderio.com", "DirectionType", com.ixderio.task.type.DirectionType.class, enumsf, enumdf);
        addSerial("http://to.task.server.lg.ixderio.com", "PortletTO", com.ixderio.lg.server.task.to.PortletTO.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "ChildrenQuery", com.ixderio.lg.server.task.query.ChildrenQuery.class, beansf, beandf);
        addSerial("http://query.task.server.lg.ixderio.com", "AlertPortletQuery",
                com.ixderio.lg.server.task.query.AlertPortletQuery.class, beansf, beandf);
        addSerial("http://db.lg.ixderio.com", "LGCallSiteType", com.ixderio.lg.db.LGCallSiteType.class, enumsf, enumdf);
        addSerial("http://to.task.server.lg.ixderio.com", "ItemDetailPortletTO", com.ixderio.lg.server.task.to.ItemDetailPortletTO.class, beansf,
                beandf);
        addSerial("http://db.server.lg.ixderio.com", "NetworkLayoutDataSetHandle", com.ixderio.lg.server.db.NetworkLayoutDataSetHandle.class,
                beansf, beandf);
        addSerial("http://db.server.lg.ixderio.com", "NetworkComponentHandle", com.ixderio.lg.server.db.NetworkComponentHandle.class, beansf,
                beandf);

    }

    /**
     * Builds a new Call for every operation, so per-operation settings such as parameters and
     * return type never carry over between operations, while stub settings changed after
     * construction still apply because they are copied in each time.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = (org.apache.axis.client.Call) super.service.createCall();
            // Session handling is copied only when it was explicitly set on the stub, leaving the
            // Call's own default otherwise.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            // Each cached value below is copied only when non-null, so unset values keep the
            // defaults of the Call.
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
            // Custom properties cached on the stub are copied one by one; each key must be a
            // String, and any other key fails the cast and ends in the AxisFault below.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                // Properties the Call recognises are set directly; any other key is kept as a
                // scoped property rather than rejected.
                if (_call.isPropertySupported(key)) {
                    _call.setProperty(key, super.cachedProperties.get(key));
                } else {
                    _call.setScopedProperty(key, super.cachedProperties.get(key));
                }
            }
            // The type mapping information is registered on the first call only.
            synchronized (this) {
                // Holding the lock around the check and the registration means a second thread
                // that enters at the same time waits here until the first has registered all
                // mappings, instead of using a Call before that is done.
                if (firstCall()) {
                    // SOAP 1.1 encoding is set only on this first Call; later Calls are not given
                    // an encoding style here.
                    _call.setEncodingStyle(org.apache.axis.Constants.URI_SOAP11_ENC);
                    // Walks the parallel lists by the shared index; their sizes match because
                    // addSerial is the only method that adds to them.
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        java.lang.Class cls = (java.lang.Class) cachedSerClasses.get(i);
                        javax.xml.namespace.QName qName = (javax.xml.namespace.QName) cachedSerQNames.get(i);
                        java.lang.Class sf = (java.lang.Class) cachedSerFactories.get(i);
                        java.lang.Class df = (java.lang.Class) cachedDeserFactories.get(i);
                        // Passing false asks Axis not to add a mapping again if it already holds
                        // it.
                        _call.registerTypeMapping(cls, qName, sf, df, false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            // Any failure while building the Call, runtime errors included, is rethrown as an
            // AxisFault, which is a RemoteException, so callers deal with one checked type.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * Sends an EntityStatsQuery and returns the PortalStatsTO the service answers with; the Call
     * is rebuilt and fully described on each invocation.
     */
    @Override
    public com.ixderio.lg.server.task.to.PortalStatsTO computeEntityStats(com.ixderio.lg.server.task.query.EntityStatsQuery query)
            throws java.rmi.RemoteException {
        // Checked before any Call is built, so a stub without an endpoint fails at once.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        // The argument goes out as an unqualified element named query, typed by the
        // EntityStatsQuery schema name that the constructor registered.
        _call.addParameter(new javax.xml.namespace.QName("", "query"),
                new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "EntityStatsQuery"),
                com.ixderio.lg.server.task.query.EntityStatsQuery.class, javax.xml.rpc.ParameterMode.IN);
        // The reply element is read as PortalStatsTO using the bean mapping registered for that
        // name.
        _call.setReturnType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "PortalStatsTO"),
                com.ixderio.lg.server.task.to.PortalStatsTO.class);
        // A SOAPAction header is sent, with an empty value.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        // In RPC style the argument is wrapped in an element named after the operation QName set
        // on the next line.
        _call.setOperationStyle("rpc");
        _call.setOperationName(new javax.xml.namespace.QName("http://ILGStatisticTask.task.server.lg.ixderio.com", "computeEntityStats"));

        // The argument array follows the order in which parameters were added, here just the
        // query, which may be null.
        Object _resp = _call.invoke(new Object[] { query });

        // A RemoteException handed back as the result is rethrown instead of being returned.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        } else {
            try {
                // The direct cast covers a reply already deserialized as PortalStatsTO, or null; a
                // ClassCastException falls through to the conversion below.
                return (com.ixderio.lg.server.task.to.PortalStatsTO) _resp;
            } catch (java.lang.Exception _exception) {
                // JavaUtils.convert tries to coerce another representation of the reply into
                // PortalStatsTO, and its result is cast again.
                return (com.ixderio.lg.server.task.to.PortalStatsTO) org.apache.axis.utils.JavaUtils.convert(_resp,
                        com.ixderio.lg.server.task.to.PortalStatsTO.class);
            }
        }
    }

}
