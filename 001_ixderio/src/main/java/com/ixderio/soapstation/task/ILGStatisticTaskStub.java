/*
 * Acts as a client proxy for a remote SOAP service with one operation, computeEntityStats, which
 * sends an EntityStatsQuery and gets back a PortalStatsTO. The static initializer builds the
 * operation descriptor once, and all instances share it. Each constructor picks the Axis service
 * and fills four parallel lists, each entry pairing an XML type name with a Java class and
 * serializer factory classes. For every invocation, createCall builds a new Call from the settings
 * cached in the Stub base, and only the first call on a stub registers those lists as type
 * mappings. computeEntityStats needs an endpoint set beforehand, then invokes the Call and either
 * returns the result or throws a RemoteException.
 */
package com.ixderio.soapstation.task;

import com.ixderio.lg.server.task.query.EntityStatsQuery;
import com.ixderio.lg.server.task.to.PortalStatsTO;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * Implements the service interface by turning each method into a SOAP call. The Stub base holds
 * the endpoint, credentials, timeout, port name, session flag and extra properties, and createCall
 * copies these onto every Call it builds.
 */
public class ILGStatisticTaskStub extends Stub implements ILGStatisticTask {
  /**
   * The four vectors are parallel: entry i in each one describes one type mapping, namely the Java
   * class, the XML name, the serializer factory class and the deserializer factory class.
   * addSerial is the only method that writes to them, and it appends to all four together, so they
   * always have the same length. createCall relies on that, because it reads all four with one
   * index.
   */
  private Vector cachedSerClasses = new Vector();
  private Vector cachedSerQNames = new Vector();
  /**
   * Holds factory Class objects, not factory instances, stored as plain Objects. createCall casts
   * each entry back to Class before registering it.
   */
  private Vector cachedSerFactories = new Vector();
  private Vector cachedDeserFactories = new Vector();
  
  /**
   * Shared by every stub instance and filled once by the static initializer. computeEntityStats
   * reads slot 0.
   */
  static OperationDesc [] _operations;
  
  static {
    // Sized for the single operation this stub offers. Any further operation needs a larger array
    // and its own init step, or its index would fall outside the array.
    _operations = new OperationDesc[1];
    _initOperationDesc1();
  }
  
  /**
   * Builds the descriptor Axis uses to encode the request and decode the reply. It has one input
   * parameter named query in no namespace, typed by its XML schema name and its Java class, and a
   * PortalStatsTO result carried in an element named return.
   */
  private static void _initOperationDesc1(){
    OperationDesc oper;
    oper = new OperationDesc();
    oper.setName("computeEntityStats");
    // Mode byte 1 is the Axis input-only parameter mode, and the two false flags keep the
    // parameter in the body instead of a SOAP header. The Java class comes through the lazy cache.
    // If it cannot be loaded, loadClass throws NoClassDefFoundError, which inside this static
    // initializer becomes ExceptionInInitializerError and leaves the whole stub class unusable.
    oper.addParameter(new QName("", "query"), new QName("http://query.task.server.lg.ixderio.com", "EntityStatsQuery"), entityStatsQueryClass == null ? (entityStatsQueryClass = loadClass("com.ixderio.lg.server.task.query.EntityStatsQuery")) : entityStatsQueryClass, (byte) 1, false, false);
    oper.setReturnType(new QName("http://to.task.server.lg.ixderio.com", "PortalStatsTO"));
    // Shares the portalStatsTOClass cache with the constructor's mapping list and with the
    // conversion fallback in computeEntityStats. After this line the cache is already filled for
    // both of them.
    oper.setReturnClass(portalStatsTOClass == null ? (portalStatsTOClass = loadClass("com.ixderio.lg.server.task.to.PortalStatsTO")) : portalStatsTOClass);
    oper.setReturnQName(new QName("", "return"));
    // RPC style with encoded use matches the SOAP encoding style that createCall sets on the first
    // Call. Both describe the same wire format, so changing one without the other would mismatch
    // request and reply encoding.
    oper.setStyle(Style.RPC);
    oper.setUse(Use.ENCODED);
    _operations[0] = oper;
  }
  
  /**
   * Passing null makes the main constructor create a default Axis Service. No endpoint is stored,
   * so computeEntityStats throws NoEndPointException until one is supplied.
   */
  public ILGStatisticTaskStub() throws AxisFault {
    this(null);
  }
  
  /**
   * this(service) has to come first, so the type mappings are built before the endpoint is stored.
   * The URL goes into the base-class field that createCall copies onto each Call and that
   * computeEntityStats checks for null.
   */
  public ILGStatisticTaskStub(URL endpointURL, Service service) throws AxisFault {
    this(service);
    super.cachedEndpoint = endpointURL;
  }
  
  /**
   * Appends one mapping to all four vectors in one step, so the same index points to the same type
   * in each. Duplicates are not checked, so one class added under two XML names produces two
   * separate entries, as happens for String[].
   */
  private void addSerial(String namespace, String type, Class clz, Object ser, Object deser) {
    cachedSerQNames.add(new QName(namespace,type));
    cachedSerClasses.add(clz);
    cachedSerFactories.add(ser);
    cachedDeserFactories.add(deser);
  }
  
  /**
   * Main constructor, which the other two delegate to. A null service falls back to a new default
   * Axis client Service; otherwise the given service is used. Every instance rebuilds its own
   * mapping lists, while the Class objects behind them are cached statically.
   */
  public ILGStatisticTaskStub(Service service) throws AxisFault {
    if (service == null) {
      super.service = new org.apache.axis.client.Service();
    } else {
      super.service = service;
    }

    // Each factory class is resolved through its static cache field. The first stub constructed
    // loads it by name, and later constructions reuse the stored Class. A failed load throws
    // NoClassDefFoundError out of the constructor, not the AxisFault it declares.
    Class beansf = beanSerializerFactoryClass == null ? (beanSerializerFactoryClass = loadClass("org.apache.axis.encoding.ser.BeanSerializerFactory")) : beanSerializerFactoryClass;
    Class beandf = beanDeserializerFactoryClass == null ? (beanDeserializerFactoryClass = loadClass("org.apache.axis.encoding.ser.BeanDeserializerFactory")) : beanDeserializerFactoryClass;
    Class enumsf = enumSerializerFactoryClass == null ? (enumSerializerFactoryClass = loadClass("org.apache.axis.encoding.ser.EnumSerializerFactory")) : enumSerializerFactoryClass;
    Class enumdf = enumDeserializerFactoryClass == null ? (enumDeserializerFactoryClass = loadClass("org.apache.axis.encoding.ser.EnumDeserializerFactory")) : enumDeserializerFactoryClass;
    Class arraysf = arraySerializerFactoryClass == null ? (arraySerializerFactoryClass = loadClass("org.apache.axis.encoding.ser.ArraySerializerFactory")) : arraySerializerFactoryClass;
    Class arraydf = arrayDeserializerFactoryClass == null ? (arrayDeserializerFactoryClass = loadClass("org.apache.axis.encoding.ser.ArrayDeserializerFactory")) : arrayDeserializerFactoryClass;
    Class simplesf = simpleSerializerFactoryClass == null ? (simpleSerializerFactoryClass = loadClass("org.apache.axis.encoding.ser.SimpleSerializerFactory")) : simpleSerializerFactoryClass;
    Class simpledf = simpleDeserializerFactoryClass == null ? (simpleDeserializerFactoryClass = loadClass("org.apache.axis.encoding.ser.SimpleDeserializerFactory")) : simpleDeserializerFactoryClass;
    
    // Each entry pairs an XML type (namespace plus local name) with a Java class and chooses a
    // factory pair by kind. Bean factories handle classes mapped through their properties, enum
    // factories handle enumeration types, and array factories handle array classes, which are
    // named by JVM binary names starting with [.
    addSerial("http://to.task.server.lg.ixderio.com", "VectorOfSummaryEntryTO", summaryEntryTOArrayClass == null ? (summaryEntryTOArrayClass = loadClass("[Lcom.ixderio.lg.server.task.to.SummaryEntryTO;")) : summaryEntryTOArrayClass, arraysf, arraydf);
    addSerial("http://to.task.server.lg.ixderio.com", "PortletTO", portletTOClass == null ? (portletTOClass = loadClass("com.ixderio.lg.server.task.to.PortletTO")) : portletTOClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "BPItemDetailTO", bpItemDetailTOClass == null ? (bpItemDetailTOClass = loadClass("com.ixderio.lg.server.task.to.BPItemDetailTO")) : bpItemDetailTOClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "MitiVarInstancePortletQuery", mitiVarInstancePortletQueryClass == null ? (mitiVarInstancePortletQueryClass = loadClass("com.ixderio.lg.server.task.query.MitiVarInstancePortletQuery")) : mitiVarInstancePortletQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "NetworkPathStatsQuery", networkPathStatsQueryClass == null ? (networkPathStatsQueryClass = loadClass("com.ixderio.lg.server.task.query.NetworkPathStatsQuery")) : networkPathStatsQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "MetricGroupingQuery", metricGroupingQueryClass == null ? (metricGroupingQueryClass = loadClass("com.ixderio.lg.server.task.query.MetricGroupingQuery")) : metricGroupingQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "AlertValueTO", alertValueTOClass == null ? (alertValueTOClass = loadClass("com.ixderio.lg.server.task.to.AlertValueTO")) : alertValueTOClass, beansf, beandf);
    // Registers the return type of computeEntityStats as a bean, which lets Axis build a
    // PortalStatsTO from the response. The static initializer has already filled its cache, so no
    // load happens here.
    addSerial("http://to.task.server.lg.ixderio.com", "PortalStatsTO", portalStatsTOClass == null ? (portalStatsTOClass = loadClass("com.ixderio.lg.server.task.to.PortalStatsTO")) : portalStatsTOClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "VectorOfPortletQuery", portletQueryArrayClass == null ? (portletQueryArrayClass = loadClass("[Lcom.ixderio.lg.server.task.query.PortletQuery;")) : portletQueryArrayClass, arraysf, arraydf);
    addSerial("http://query.task.server.lg.ixderio.com", "DormantLinkQuery", dormantLinkQueryClass == null ? (dormantLinkQueryClass = loadClass("com.ixderio.lg.server.task.query.DormantLinkQuery")) : dormantLinkQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "DimMemberItemDetailTO", dimMemberItemDetailTOClass == null ? (dimMemberItemDetailTOClass = loadClass("com.ixderio.lg.server.task.to.DimMemberItemDetailTO")) : dimMemberItemDetailTOClass, beansf, beandf);
    addSerial("http://ixderio.com", "VectorOfInteger", intArrayClass == null ? (intArrayClass = loadClass("[I")) : intArrayClass, arraysf, arraydf);
    // Enumeration types such as this one take the enum factory pair instead of the bean pair, so
    // they travel as their enumerated values rather than as property sets.
    addSerial("http://metrics.busdel.server.lg.ixderio.com", "MetricType", metricTypeClass == null ? (metricTypeClass = loadClass("com.ixderio.lg.server.busdel.metrics.MetricType")) : metricTypeClass, enumsf, enumdf);
    addSerial("http://to.task.server.lg.ixderio.com", "SummaryEntryTO", summaryEntryTOClass == null ? (summaryEntryTOClass = loadClass("com.ixderio.lg.server.task.to.SummaryEntryTO")) : summaryEntryTOClass, beansf, beandf);
    addSerial("http://db.lg.ixderio.com", "LGCallSiteType", lgCallSiteTypeClass == null ? (lgCallSiteTypeClass = loadClass("com.ixderio.lg.db.LGCallSiteType")) : lgCallSiteTypeClass, enumsf, enumdf);
    addSerial("http://to.task.server.lg.ixderio.com", "ProcessPortletTO", processPortletTOClass == null ? (processPortletTOClass = loadClass("com.ixderio.lg.server.task.to.ProcessPortletTO")) : processPortletTOClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "ItemDetailQuery", itemDetailQueryClass == null ? (itemDetailQueryClass = loadClass("com.ixderio.lg.server.task.query.ItemDetailQuery")) : itemDetailQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "DimensionItemDetailTO", dimensionItemDetailTOClass == null ? (dimensionItemDetailTOClass = loadClass("com.ixderio.lg.server.task.to.DimensionItemDetailTO")) : dimensionItemDetailTOClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "ItemValueTO", itemValueTOClass == null ? (itemValueTOClass = loadClass("com.ixderio.lg.server.task.to.ItemValueTO")) : itemValueTOClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "PortletQuery", portletQueryClass == null ? (portletQueryClass = loadClass("com.ixderio.lg.server.task.query.PortletQuery")) : portletQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "BaseTO", baseTOClass == null ? (baseTOClass = loadClass("com.ixderio.lg.server.task.to.BaseTO")) : baseTOClass, beansf, beandf);
    addSerial("http://task.soapstation.ixderio.com", "ArrayOf_tns43_MetricType", metricTypeArrayClass == null ? (metricTypeArrayClass = loadClass("[Lcom.ixderio.lg.server.busdel.metrics.MetricType;")) : metricTypeArrayClass, arraysf, arraydf);
    addSerial("http://query.task.server.lg.ixderio.com", "SummaryPortletQuery", summaryPortletQueryClass == null ? (summaryPortletQueryClass = loadClass("com.ixderio.lg.server.task.query.SummaryPortletQuery")) : summaryPortletQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "ItemDetailPortletTO", itemDetailPortletTOClass == null ? (itemDetailPortletTOClass = loadClass("com.ixderio.lg.server.task.to.ItemDetailPortletTO")) : itemDetailPortletTOClass, beansf, beandf);
    // [Ljava.lang.String; loads String[]. The same class is registered again further down under
    // another XML name, and both entries share the stringArrayClass cache, so the class is loaded
    // only once.
    addSerial("http://ixderio.com", "VectorOfString", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, arraysf, arraydf);
    addSerial("http://query.task.server.lg.ixderio.com", "SiteAlertCountQuery", siteAlertCountQueryClass == null ? (siteAlertCountQueryClass = loadClass("com.ixderio.lg.server.task.query.SiteAlertCountQuery")) : siteAlertCountQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "AlertPortletQuery", alertPortletQueryClass == null ? (alertPortletQueryClass = loadClass("com.ixderio.lg.server.task.query.AlertPortletQuery")) : alertPortletQueryClass, beansf, beandf);
    addSerial("http://db.lg.ixderio.com", "LGAlertSeverity", lgAlertSeverityClass == null ? (lgAlertSeverityClass = loadClass("com.ixderio.lg.db.LGAlertSeverity")) : lgAlertSeverityClass, enumsf, enumdf);
    addSerial("http://query.task.server.lg.ixderio.com", "PortalEntityStatsQuery", portalEntityStatsQueryClass == null ? (portalEntityStatsQueryClass = loadClass("com.ixderio.lg.server.task.query.PortalEntityStatsQuery")) : portalEntityStatsQueryClass, beansf, beandf);
    addSerial("http://type.task.server.lg.ixderio.com", "StatsLoadType", statsLoadTypeClass == null ? (statsLoadTypeClass = loadClass("com.ixderio.lg.server.task.type.StatsLoadType")) : statsLoadTypeClass, enumsf, enumdf);
    addSerial("http://to.task.server.lg.ixderio.com", "AlertPortletTO", alertPortletTOClass == null ? (alertPortletTOClass = loadClass("com.ixderio.lg.server.task.to.AlertPortletTO")) : alertPortletTOClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "ProfilingPortletTO", profilingPortletTOClass == null ? (profilingPortletTOClass = loadClass("com.ixderio.lg.server.task.to.ProfilingPortletTO")) : profilingPortletTOClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "LogicalSiteGroupingQuery", logicalSiteGroupingQueryClass == null ? (logicalSiteGroupingQueryClass = loadClass("com.ixderio.lg.server.task.query.LogicalSiteGroupingQuery")) : logicalSiteGroupingQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "MetricValueTO", metricValueTOClass == null ? (metricValueTOClass = loadClass("com.ixderio.lg.server.task.to.MetricValueTO")) : metricValueTOClass, beansf, beandf);
    addSerial("http://db.ixderio.com", "BaseDataHandle", baseDataHandleClass == null ? (baseDataHandleClass = loadClass("com.ixderio.db.BaseDataHandle")) : baseDataHandleClass, beansf, beandf);
    addSerial("http://type.task.server.lg.ixderio.com", "ProfilingType", profilingTypeClass == null ? (profilingTypeClass = loadClass("com.ixderio.lg.server.task.type.ProfilingType")) : profilingTypeClass, enumsf, enumdf);
    addSerial("http://query.task.server.lg.ixderio.com", "NetSelectionBaseQuery", netSelectionBaseQueryClass == null ? (netSelectionBaseQueryClass = loadClass("com.ixderio.lg.server.task.query.NetSelectionBaseQuery")) : netSelectionBaseQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "VectorOfItemValueTO", itemValueTOArrayClass == null ? (itemValueTOArrayClass = loadClass("[Lcom.ixderio.lg.server.task.to.ItemValueTO;")) : itemValueTOArrayClass, arraysf, arraydf);
    addSerial("http://to.task.server.lg.ixderio.com", "GroupPortletTO", groupPortletTOClass == null ? (groupPortletTOClass = loadClass("com.ixderio.lg.server.task.to.GroupPortletTO")) : groupPortletTOClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "NetworkPathHintQuery", networkPathHintQueryClass == null ? (networkPathHintQueryClass = loadClass("com.ixderio.lg.server.task.query.NetworkPathHintQuery")) : networkPathHintQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "InstancesQuery", instancesQueryClass == null ? (instancesQueryClass = loadClass("com.ixderio.lg.server.task.query.InstancesQuery")) : instancesQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "ProcessMetricPortletQuery", processMetricPortletQueryClass == null ? (processMetricPortletQueryClass = loadClass("com.ixderio.lg.server.task.query.ProcessMetricPortletQuery")) : processMetricPortletQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "SubNodeHandle", subNodeHandleClass == null ? (subNodeHandleClass = loadClass("com.ixderio.lg.server.task.to.SubNodeHandle")) : subNodeHandleClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "ItemListPortletQuery", itemListPortletQueryClass == null ? (itemListPortletQueryClass = loadClass("com.ixderio.lg.server.task.query.ItemListPortletQuery")) : itemListPortletQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "ItemListPortletTO", itemListPortletTOClass == null ? (itemListPortletTOClass = loadClass("com.ixderio.lg.server.task.to.ItemListPortletTO")) : itemListPortletTOClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "NetworkLinkSitesQuery", networkLinkSitesQueryClass == null ? (networkLinkSitesQueryClass = loadClass("com.ixderio.lg.server.task.query.NetworkLinkSitesQuery")) : networkLinkSitesQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "TimeRangeQuery", timeRangeQueryClass == null ? (timeRangeQueryClass = loadClass("com.ixderio.lg.server.task.query.TimeRangeQuery")) : timeRangeQueryClass, beansf, beandf);
    addSerial("http://task.soapstation.ixderio.com", "ArrayOf_tns25_LGStatType", lgStatTypeArrayClass == null ? (lgStatTypeArrayClass = loadClass("[Lcom.ixderio.lg.server.db.LGStatType;")) : lgStatTypeArrayClass, arraysf, arraydf);
    addSerial("http://query.task.server.lg.ixderio.com", "GroupingPortletQuery", groupingPortletQueryClass == null ? (groupingPortletQueryClass = loadClass("com.ixderio.lg.server.task.query.GroupingPortletQuery")) : groupingPortletQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "ProfilingQuery", profilingQueryClass == null ? (profilingQueryClass = loadClass("com.ixderio.lg.server.task.query.ProfilingQuery")) : profilingQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "VectorOfAlertValueTO", alertValueTOArrayClass == null ? (alertValueTOArrayClass = loadClass("[Lcom.ixderio.lg.server.task.to.AlertValueTO;")) : alertValueTOArrayClass, arraysf, arraydf);
    addSerial("http://to.task.server.lg.ixderio.com", "VectorOfMetricValueTO", metricValueTOArrayClass == null ? (metricValueTOArrayClass = loadClass("[Lcom.ixderio.lg.server.task.to.MetricValueTO;")) : metricValueTOArrayClass, arraysf, arraydf);
    addSerial("http://db.server.lg.ixderio.com", "NetworkLayoutDataSetHandle", networkLayoutDataSetHandleClass == null ? (networkLayoutDataSetHandleClass = loadClass("com.ixderio.lg.server.db.NetworkLayoutDataSetHandle")) : networkLayoutDataSetHandleClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "ItemDetailTO", itemDetailTOClass == null ? (itemDetailTOClass = loadClass("com.ixderio.lg.server.task.to.ItemDetailTO")) : itemDetailTOClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "VectorOfPortletTO", portletTOArrayClass == null ? (portletTOArrayClass = loadClass("[Lcom.ixderio.lg.server.task.to.PortletTO;")) : portletTOArrayClass, arraysf, arraydf);
    addSerial("http://type.task.ixderio.com", "DirectionType", directionTypeClass == null ? (directionTypeClass = loadClass("com.ixderio.task.type.DirectionType")) : directionTypeClass, enumsf, enumdf);
    addSerial("http://query.task.server.lg.ixderio.com", "CustomMetricPortletQuery", customMetricPortletQueryClass == null ? (customMetricPortletQueryClass = loadClass("com.ixderio.lg.server.task.query.CustomMetricPortletQuery")) : customMetricPortletQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "FixedGroupingQuery", fixedGroupingQueryClass == null ? (fixedGroupingQueryClass = loadClass("com.ixderio.lg.server.task.query.FixedGroupingQuery")) : fixedGroupingQueryClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "SummaryPortletTO", summaryPortletTOClass == null ? (summaryPortletTOClass = loadClass("com.ixderio.lg.server.task.to.SummaryPortletTO")) : summaryPortletTOClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "NetworkEntityStatsQuery", networkEntityStatsQueryClass == null ? (networkEntityStatsQueryClass = loadClass("com.ixderio.lg.server.task.query.NetworkEntityStatsQuery")) : networkEntityStatsQueryClass, beansf, beandf);
    addSerial("http://db.ixderio.com", "Handle", handleClass == null ? (handleClass = loadClass("com.ixderio.db.Handle")) : handleClass, beansf, beandf);
    addSerial("http://to.task.server.lg.ixderio.com", "CustomPortletTO", customPortletTOClass == null ? (customPortletTOClass = loadClass("com.ixderio.lg.server.task.to.CustomPortletTO")) : customPortletTOClass, beansf, beandf);
    addSerial("http://db.server.lg.ixderio.com", "NetworkComponentHandle", networkComponentHandleClass == null ? (networkComponentHandleClass = loadClass("com.ixderio.lg.server.db.NetworkComponentHandle")) : networkComponentHandleClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "ChildrenQuery", childrenQueryClass == null ? (childrenQueryClass = loadClass("com.ixderio.lg.server.task.query.ChildrenQuery")) : childrenQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "SiteBaseQuery", siteBaseQueryClass == null ? (siteBaseQueryClass = loadClass("com.ixderio.lg.server.task.query.SiteBaseQuery")) : siteBaseQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "ProfilingPortletQuery", profilingPortletQueryClass == null ? (profilingPortletQueryClass = loadClass("com.ixderio.lg.server.task.query.ProfilingPortletQuery")) : profilingPortletQueryClass, beansf, beandf);
    addSerial("http://db.server.lg.ixderio.com", "NetworkOverviewLayoutHandle", networkOverviewLayoutHandleClass == null ? (networkOverviewLayoutHandleClass = loadClass("com.ixderio.lg.server.db.NetworkOverviewLayoutHandle")) : networkOverviewLayoutHandleClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "NetworkAlertStateQuery", networkAlertStateQueryClass == null ? (networkAlertStateQueryClass = loadClass("com.ixderio.lg.server.task.query.NetworkAlertStateQuery")) : networkAlertStateQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "ProfilingGroupingPortletQuery", profilingGroupingPortletQueryClass == null ? (profilingGroupingPortletQueryClass = loadClass("com.ixderio.lg.server.task.query.ProfilingGroupingPortletQuery")) : profilingGroupingPortletQueryClass, beansf, beandf);
    addSerial("http://filter.busdel.server.lg.ixderio.com", "QueryFilter", queryFilterClass == null ? (queryFilterClass = loadClass("com.ixderio.lg.server.busdel.filter.QueryFilter")) : queryFilterClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "NetworkNodeQuery", networkNodeQueryClass == null ? (networkNodeQueryClass = loadClass("com.ixderio.lg.server.task.query.NetworkNodeQuery")) : networkNodeQueryClass, beansf, beandf);
    // Second mapping for String[]. This XML name and VectorOfString are both registered on the
    // first Call, in list order.
    addSerial("http://task.soapstation.ixderio.com", "ArrayOf_xsd_string", stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass, arraysf, arraydf);
    // The parameter type of the one operation. The static initializer set its cache field before
    // any constructor could run, so this entry only reads the stored Class.
    addSerial("http://query.task.server.lg.ixderio.com", "EntityStatsQuery", entityStatsQueryClass == null ? (entityStatsQueryClass = loadClass("com.ixderio.lg.server.task.query.EntityStatsQuery")) : entityStatsQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "DimMemberGroupingQuery", dimMemberGroupingQueryClass == null ? (dimMemberGroupingQueryClass = loadClass("com.ixderio.lg.server.task.query.DimMemberGroupingQuery")) : dimMemberGroupingQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "SiteStatsQuery", siteStatsQueryClass == null ? (siteStatsQueryClass = loadClass("com.ixderio.lg.server.task.query.SiteStatsQuery")) : siteStatsQueryClass, beansf, beandf);
    addSerial("http://task.soapstation.ixderio.com", "ArrayOf_tns24_ProfilingQuery", profilingQueryArrayClass == null ? (profilingQueryArrayClass = loadClass("[Lcom.ixderio.lg.server.task.query.ProfilingQuery;")) : profilingQueryArrayClass, arraysf, arraydf);
    addSerial("http://util.ixderio.com", "TimeUnitType", timeUnitTypeClass == null ? (timeUnitTypeClass = loadClass("com.ixderio.util.TimeUnitType")) : timeUnitTypeClass, enumsf, enumdf);
    addSerial("http://query.task.server.lg.ixderio.com", "GroupingQuery", groupingQueryClass == null ? (groupingQueryClass = loadClass("com.ixderio.lg.server.task.query.GroupingQuery")) : groupingQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "PortalStatsQuery", portalStatsQueryClass == null ? (portalStatsQueryClass = loadClass("com.ixderio.lg.server.task.query.PortalStatsQuery")) : portalStatsQueryClass, beansf, beandf);
    addSerial("http://query.task.server.lg.ixderio.com", "UsagePortalStatsQuery", usagePortalStatsQueryClass == null ? (usagePortalStatsQueryClass = loadClass("com.ixderio.lg.server.task.query.UsagePortalStatsQuery")) : usagePortalStatsQueryClass, beansf, beandf);
    addSerial("http://db.ixderio.com", "TypedHandle", typedHandleClass == null ? (typedHandleClass = loadClass("com.ixderio.db.TypedHandle")) : typedHandleClass, beansf, beandf);
    addSerial("http://decorator.busobj.server.lg.ixderio.com", "GroupingQueryLogicalDecorator", groupingQueryLogicalDecoratorClass == null ? (groupingQueryLogicalDecoratorClass = loadClass("com.ixderio.lg.server.busobj.decorator.GroupingQueryLogicalDecorator")) : groupingQueryLogicalDecoratorClass, beansf, beandf);
    addSerial("http://db.server.lg.ixderio.com", "LGStatType", lgStatTypeClass == null ? (lgStatTypeClass = loadClass("com.ixderio.lg.server.db.LGStatType")) : lgStatTypeClass, enumsf, enumdf);

  }

  /**
   * Builds a new Axis Call from the service for every invocation and copies onto it whatever the
   * caller set on the stub. Each setting is applied only when present, so unset ones keep the
   * Call's defaults. maintainSessionSet separates "never set" from an explicit false. Any
   * Throwable, including failures inside the registration loop, is wrapped in an AxisFault, so
   * callers only ever see a RemoteException.
   */
  private Call createCall() throws RemoteException {
    try {
      Call _call = (Call) super.service.createCall();
      if (super.maintainSessionSet) {
        _call.setMaintainSession(super.maintainSession);
      }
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
      // Copies every extra property stored on the stub. Keys are cast to String, so a key of any
      // other type ends in the AxisFault at the bottom of this method.
      Enumeration keys = super.cachedProperties.keys();
      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        _call.setProperty(key, super.cachedProperties.get(key));
      }
      // All the type mapping information is registered
      // when the first call is made.
      synchronized (this) {
        // firstCall() in the Stub base is true only for the first call on this stub instance. The
        // lock makes the test and the registration one step: a second thread waits until
        // registration is done and then skips it.
        if (firstCall()) {
          // The SOAP version and encoding style are set here only on the first Call.
          // computeEntityStats sets the SOAP version again on every Call, so later Calls get it
          // too.
          _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
          _call.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
          // Runs once per stub and registers the mappings in list order, for example
          // VectorOfSummaryEntryTO before PortletTO. Nothing here runs for later Calls, so they
          // depend on these registrations outliving this first Call.
          for (int i = 0; i < cachedSerFactories.size(); ++i) {
            Class cls = (Class) cachedSerClasses.get(i);
            QName qName =
                    (QName) cachedSerQNames.get(i);
            // sf and df are factory classes cast back from Object. Axis builds the actual
            // serializer and deserializer factories from them when it needs them.
            Class sf = (Class)
                         cachedSerFactories.get(i);
            Class df = (Class)
                         cachedDeserFactories.get(i);
            _call.registerTypeMapping(cls, qName, sf, df, false);
          }
        }
      }
      return _call;
    }
    catch (Throwable _t) {
      throw new AxisFault("Failure trying to get the Call object", _t);
    }
  }

  /**
   * Sends one RPC request carrying query and returns the decoded PortalStatsTO. The endpoint check
   * comes first, so without a URL from a constructor or the base class the method fails before any
   * Call is built. A response that is itself a RemoteException is thrown; any other response is
   * cast, with a conversion fallback.
   */
  public PortalStatsTO computeEntityStats(EntityStatsQuery query) throws RemoteException {
    if (super.cachedEndpoint == null) {
      throw new NoEndPointException();
    }
    Call _call = createCall();
    // The descriptor fixes the parameter and return types. The qualified name set below names the
    // RPC element in the request body.
    _call.setOperation(_operations[0]);
    // A SOAPAction header is sent, but with an empty value.
    _call.setUseSOAPAction(true);
    _call.setSOAPActionURI("");
    // Set on every call, because createCall sets the SOAP version only on the first Call of a
    // stub.
    _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
    _call.setOperationName(new QName("http://ILGStatisticTask.task.server.lg.ixderio.com", "computeEntityStats"));

    // Copies headers and attachments that the caller stored on the stub onto this Call before
    // invoking. After a normal response, extractAttachments hands the reply's attachments back to
    // the stub.
    setRequestHeaders(_call);
    setAttachments(_call);
    // The argument array must follow the parameter order in the descriptor, which here is only
    // query. The check below throws the result if invoke returns a RemoteException instance.
    java.lang.Object _resp = _call.invoke(new Object[] {query});

    if (_resp instanceof java.rmi.RemoteException) {
      throw (java.rmi.RemoteException)_resp;
    }
    else {
      extractAttachments(_call);
      try {
        // The plain cast covers the normal case, where the bean mapping has already produced a
        // PortalStatsTO. A null response also casts and comes back as null. A value of another
        // type raises ClassCastException, and the catch passes it to JavaUtils.convert.
        return (PortalStatsTO) _resp;
      } catch (Exception _exception) {
        // JavaUtils.convert tries to turn the value into the target class, which is read from the
        // static cache that the static initializer filled.
        return (PortalStatsTO) JavaUtils.convert(_resp, portalStatsTOClass == null ? (portalStatsTOClass = loadClass("com.ixderio.lg.server.task.to.PortalStatsTO")) : portalStatsTOClass);
      }
    }
  }

      
      /**
       * Lazy Class caches shared by all instances, filled on first use by the x == null ? (x =
       * loadClass(...)) : x pattern. They have no initializers. Because they are declared after
       * the static block, an initializer such as = null here would run after that block and wipe
       * the values it had already cached.
       */
      static Class entityStatsQueryClass;
      static Class portalStatsTOClass;
      static Class beanSerializerFactoryClass;
      static Class beanDeserializerFactoryClass;
      static Class enumSerializerFactoryClass;
      static Class enumDeserializerFactoryClass;
      static Class arraySerializerFactoryClass;
      static Class arrayDeserializerFactoryClass;
      static Class simpleSerializerFactoryClass;
      static Class simpleDeserializerFactoryClass;
      static Class summaryEntryTOArrayClass;
      static Class portletTOClass;
      static Class bpItemDetailTOClass;
      static Class mitiVarInstancePortletQueryClass;
      static Class networkPathStatsQueryClass;
      static Class metricGroupingQueryClass;
      static Class alertValueTOClass;
      static Class portletQueryArrayClass;
      static Class dormantLinkQueryClass;
      static Class dimMemberItemDetailTOClass;
      static Class intArrayClass;
      static Class metricTypeClass;
      static Class summaryEntryTOClass;
      static Class lgCallSiteTypeClass;
      static Class processPortletTOClass;
      static Class itemDetailQueryClass;
      static Class dimensionItemDetailTOClass;
      static Class itemValueTOClass;
      static Class portletQueryClass;
      static Class baseTOClass;
      static Class metricTypeArrayClass;
      static Class summaryPortletQueryClass;
      static Class itemDetailPortletTOClass;
      static Class stringArrayClass;
      static Class siteAlertCountQueryClass;
      static Class alertPortletQueryClass;
      static Class lgAlertSeverityClass;
      static Class portalEntityStatsQueryClass;
      static Class statsLoadTypeClass;
      static Class alertPortletTOClass;
      static Class profilingPortletTOClass;
      static Class logicalSiteGroupingQueryClass;
      static Class metricValueTOClass;
      static Class baseDataHandleClass;
      static Class profilingTypeClass;
      static Class netSelectionBaseQueryClass;
      static Class itemValueTOArrayClass;
      static Class groupPortletTOClass;
      static Class networkPathHintQueryClass;
      static Class instancesQueryClass;
      static Class processMetricPortletQueryClass;
      static Class subNodeHandleClass;
      static Class itemListPortletQueryClass;
      static Class itemListPortletTOClass;
      static Class networkLinkSitesQueryClass;
      static Class timeRangeQueryClass;
      static Class lgStatTypeArrayClass;
      static Class groupingPortletQueryClass;
      static Class profilingQueryClass;
      static Class alertValueTOArrayClass;
      static Class metricValueTOArrayClass;
      static Class networkLayoutDataSetHandleClass;
      static Class itemDetailTOClass;
      static Class portletTOArrayClass;
      static Class directionTypeClass;
      static Class customMetricPortletQueryClass;
      static Class fixedGroupingQueryClass;
      static Class summaryPortletTOClass;
      static Class networkEntityStatsQueryClass;
      static Class handleClass;
      static Class customPortletTOClass;
      static Class networkComponentHandleClass;
      static Class childrenQueryClass;
      static Class siteBaseQueryClass;
      static Class profilingPortletQueryClass;
      static Class networkOverviewLayoutHandleClass;
      static Class networkAlertStateQueryClass;
      static Class profilingGroupingPortletQueryClass;
      static Class queryFilterClass;
      static Class networkNodeQueryClass;
      static Class dimMemberGroupingQueryClass;
      static Class siteStatsQueryClass;
      static Class profilingQueryArrayClass;
      static Class timeUnitTypeClass;
      static Class groupingQueryClass;
      static Class portalStatsQueryClass;
      static Class usagePortalStatsQueryClass;
      static Class typedHandleClass;
      static Class groupingQueryLogicalDecoratorClass;
      static Class lgStatTypeClass;



      static java.lang.Class loadClass(java.lang.String clzname) {
        try {
          return java.lang.Class.forName(clzname);
        } catch (java.lang.ClassNotFoundException e) {
          throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
      }
      
   }
