/*
 * ServerConfig holds server-wide settings as one published config record: agent polling, rollup
 * count, collector thread cap, the subscriber endpoint, trust interval, a roll schedule and gather
 * times. Every getter calls get() before returning its field, and every setter wraps its
 * assignment in preSet() and postSet(), so reads and writes pass through the base record's
 * handling. _setDefault loads the record and then fills defaults that depend on the product
 * edition. Two validation passes append errors to a list, and finishConversion upgrades records
 * read from older versions, turning two obsolete limits into a separate AlertSettings record.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.RecordSetID;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ServerConfig extends BaseData implements ILGServerBaseData {
  public final static String kServerConfigKey = "ServerConfigKey";

  /**
   * Typed list of ServerConfig records; typedGet returns the element at an index already typed, so
   * callers need no cast.
   */
  public static class VectorOf extends TypedVector<ServerConfig> {
    public VectorOf() {
    }
    public VectorOf(int anInitialCapacity) {
      super(anInitialCapacity);
    }
    public VectorOf(Collection<? extends ServerConfig> aCollection) {
      super(aCollection);
    }

    public ServerConfig typedGet(int anIndex) {
      return get(anIndex);
    }
  }

  /**
   * Default agent poll for the regular edition; the developer edition uses kDeveloperPoll instead,
   * which is five times smaller (60000 against 300000).
   */
  public final static Long kServerConfigPoll = new Long(300000L);
  public final static Long kDeveloperPoll = new Long(60000L);

  /**
   * Assigned by _setDefault and passed as the fallback to intValue in _getMaxPublicRealNames.
   */
  public static final int DEFAULT_MAX_PUBLIC_REAL_NAMES = 4;

  public final static Integer kDefaultAgentPriority = new Integer(10);

  /**
   * Bounds used by both validation passes for trustInterval; the default of 300 lies inside the 60
   * to 600 range.
   */
  public final static Integer kMinTrustInterval = new Integer(60);
  public final static Integer kMaxTrustInterval = new Integer(600);
  public final static Integer kDefaultTrustInterval = new Integer(300);

  protected Long itsAgentPoll;
  protected Integer itsRollupCount;
  protected SubscriberConfig itsSubscriber;
  protected Integer itsMaxCollectorThreads;
  protected Integer itsMaxPublicRealNames;
  protected Boolean itIsMomManaged;
  protected Integer itsAgentPriority;
  protected String itsMIRollZone;
  protected Integer itsMIRollSecOfDay;
  protected Integer itsMIRollDayOfWeek;
  protected String itsSecurityConsoleURL;
  protected Boolean itIgnoresSubnodes;
  protected Integer itsTrustInterval;
  SubscriberConfig.VectorOf itsFedFriends;
  
  protected GatherTime.RecSetOf itsGatherTimes;
  static final FieldInfo itsGatherTimesInfo = new FieldInfo(16, "gathertime_vec");

  /**
   * New records are marked as published from construction on.
   */
  public ServerConfig() {
    _setIsPublished(true);
  }

  /**
   * load() runs first, so the values set afterwards replace whatever it filled in for these
   * fields. In the developer edition this gives poll 60000 and rollup 4; otherwise poll 300000 and
   * rollup 5. Agent poll, rollup count and collector threads go through their setters, while
   * subscriber, public real names, priority and trust interval are assigned to the fields
   * directly.
   */
  public void _setDefault() throws APIException {
    load();
    if (ProductInfo.isDevEdition()) {
      _setAgentPoll(kDeveloperPoll.longValue());
      _setRollupCount(4);
    }
    else {
      _setAgentPoll(kServerConfigPoll.longValue());
      _setRollupCount(5);
    }
    _setMaxCollectorThreads(16);
    itsSubscriber = buildDefaultSubscriberConfig();
    itsMaxPublicRealNames = new Integer(DEFAULT_MAX_PUBLIC_REAL_NAMES);
    itsAgentPriority = kDefaultAgentPriority;
    itsTrustInterval = kDefaultTrustInterval;
  }

  /**
   * Points a new SubscriberConfig at this server's own SOAP URL, resolved from the root of the
   * current application context.
   */
  public static SubscriberConfig buildDefaultSubscriberConfig() throws APIException {
    SubscriberConfig retval = new SubscriberConfig();
    retval.setUrl(BaseUtil.getMySOAPServerURL(AppCtxBroker.getCurrentCtx().getRootCtx()));
    return retval;
  }

  @Override
  protected void subValidate(List<APIException> aVec) throws APIException {
    super.subValidate(aVec);
    Util.validateNotIsBlank(aVec, this, "agentPriority", itsAgentPriority, false);

    Util.validateInRange(aVec, this, "agentPoll", itsAgentPoll, false, new Long(1), null);
    Util.validateInRange(aVec, this, "rollupCount", itsRollupCount, false, new Integer(1), null);
    Util.validateNotIsBlank(aVec, this, "subscriber", itsSubscriber, false);
    Util.validateNotIsBlank(aVec, this, "agentPriority", itsAgentPriority, false);
    Util.validateInRange(aVec, this, "maxCollectorThreads", itsMaxCollectorThreads, false, new Integer(1), null);
    // A trust interval of 30 or 700 falls outside kMinTrustInterval..kMaxTrustInterval and adds an
    // error.
    Util.validateInRange(aVec, this, "trustInterval", itsTrustInterval, false, kMinTrustInterval, kMaxTrustInterval);

    Util.validateInRange(aVec, this, "maxPublicRealNames", itsMaxPublicRealNames, true, new Integer(1), null);
  }

  @Override
  protected void lightValidate(List<APIException> aVec) throws APIException {
    super.lightValidate(aVec);
    Util.validateInRange(aVec, this, "agentPoll", itsAgentPoll, true, new Long(1), null);
    Util.validateInRange(aVec, this, "rollupCount", itsRollupCount, true, new Integer(1), null);
    Util.validateInRange(aVec, this, "maxCollectorThreads", itsMaxCollectorThreads, true, new Integer(1), null);
    Util.validateInRange(aVec, this, "trustInterval", itsTrustInterval, true, kMinTrustInterval, kMaxTrustInterval);

    Util.validateInRange(aVec, this, "maxPublicRealNames", itsMaxPublicRealNames, true, new Integer(1), null);
  }

  @Override
  public void finishConversion(ConfigReader aReader, Map<String, Object> anObsoletesValues) throws APIException {
    // configs older than version 6 may lack itsAgentPriority and itsTrustInterval
    if (aReader.compareVersion("6.0000") < 0) {
      if (itsAgentPriority == null)
        itsAgentPriority = kDefaultAgentPriority;
      if (itsTrustInterval == null )
        itsTrustInterval = kDefaultTrustInterval;
    }

      // older gather times have no flow map flag yet
      if (aReader.compareVersion("8.0003") <= 0) {
        // Creating the gather-times set if needed ensures the flag can be set even when an old
        // record had none.
        fetchGatherTimesWithCreate().conversionSetIsFlowMap(false);
      }
      if (aReader.compareVersion("8.1050") < 0) {
          // obsoleteFieldType declares both names as Integer, which matches these casts. A key
          // that is absent from the map yields null, and that null is passed on to the settings.
          Integer alertsMaxFieldSize = (Integer) anObsoletesValues.get("alertsMaxLimit");
          Integer mapsMaxFieldSize = (Integer) anObsoletesValues.get("flowMapsMaxLimit");

          // AlertSettings created from the obsolete ServerConfig fields
          // alertsMaxLimit and flowMapsMaxLimit
          AlertSettings settings = new AlertSettings();
          settings._setDefaults();
          settings.setAlertConfigType(LGAlertProcessingType.MAXALERTS);
          settings.setAlertsMaxLimit(alertsMaxFieldSize);
          settings.setMaxFlowMap(mapsMaxFieldSize);
          // The new settings are not kept on this record; they are handed to the reader through
          // its extra list.
          aReader.getExtraBDs().add(settings);
      }
  }

  @Override
  public Class<?> obsoleteFieldType(String aFieldName) throws Exception {
    if("alertsMaxLimit".equals(aFieldName)) {
      return Integer.class;
    }
    if("flowMapsMaxLimit".equals(aFieldName)) {
        return Integer.class;
    }
    return super.obsoleteFieldType(aFieldName);
  }

  protected static final String kRDBTable = "serverconfig";
  /**
   * Name of the relational table this record maps to.
   */
  public String _getRDBTable() {
    return kRDBTable;
  }

  /**
   * Primitive accessors delegate to the boxed getter or setter, so they go through the same get
   * and preSet/postSet steps.
   */
  public long _getAgentPoll() throws APIException {
    return longValue(getAgentPoll());
  }

  public void _setAgentPoll(long anAgentPoll) throws APIException {
    setAgentPoll(new Long(anAgentPoll));
  }

  public int _getRollupCount() throws APIException {
    return intValue(getRollupCount());
  }

  public void _setRollupCount(int aRollupCount) throws APIException {
    setRollupCount(new Integer(aRollupCount));
  }

  public int _getMaxCollectorThreads() throws APIException {
    return intValue(getMaxCollectorThreads());
  }

  public void _setMaxCollectorThreads(int aMaxCollectorThreads) throws APIException {
    setMaxCollectorThreads(new Integer(aMaxCollectorThreads));
  }

  /**
   * Unlike the other primitive getters, this one passes DEFAULT_MAX_PUBLIC_REAL_NAMES as a
   * fallback.
   */
  public int _getMaxPublicRealNames() throws APIException {
    return intValue(getMaxPublicRealNames(), DEFAULT_MAX_PUBLIC_REAL_NAMES);
  }

  /**
   * A null roll zone falls back to the JVM default zone. A non-null ID that TimeZone does not
   * recognise resolves to GMT.
   */
  public TimeZone _getTimeZone() throws APIException {
    TimeZone retval;
    String zone = getMIRollZone();
    if (zone != null) {
      retval = TimeZone.getTimeZone(zone);
    }
    else {
      retval = TimeZone.getDefault();
    }
    return retval;
  }

  /**
   * Lazily creates the gather-times set on first use, giving it a RecordSetID bound to this
   * record's itsGatherTimes field, and stores it through the setter. Later calls return the stored
   * set.
   */
  public GatherTime.RecSetOf fetchGatherTimesWithCreate() throws APIException {
    GatherTime.RecSetOf retval = getGatherTimes();
    if (retval != null) {
      return retval;
    }
    retval = new GatherTime.RecSetOf();
    retval.setID(RecordSetID.create(this, "itsGatherTimes", GatherTime.class, Boolean.FALSE));
    setGatherTimes(retval);
    return retval;
  }

  /**
   * Getters call get() before reading their field, so they should be used instead of reading the
   * fields directly.
   */
  public Long getAgentPoll() throws APIException {
    get();
    return itsAgentPoll;
  }

  /**
   * No range check happens here; bad values are reported only when a validation pass runs.
   */
  public void setAgentPoll(Long anAgentPoll) throws APIException {
    preSet();
    itsAgentPoll = anAgentPoll;
    postSet();
  }

  public Integer getRollupCount() throws APIException {
    get();
    return itsRollupCount;
  }

  public void setRollupCount(Integer aRollupCount) throws APIException {
    preSet();
    itsRollupCount = aRollupCount;
    postSet();
  }

  public Integer getMaxCollectorThreads() throws APIException {
    get();
    return itsMaxCollectorThreads;
  }

  public void setMaxCollectorThreads(Integer aMaxCollectorThreads) throws APIException {
    preSet();
    itsMaxCollectorThreads = aMaxCollectorThreads;
    postSet();
  }

  /**
   * _setDefault fills this field with buildDefaultSubscriberConfig.
   */
  public SubscriberConfig getSubscriber() throws APIException {
    get();
    return itsSubscriber;
  }

  public void setSubscriber(SubscriberConfig aSubscriber) throws APIException {
    preSet();
    itsSubscriber = aSubscriber;
    postSet();
  }

  public Integer getMaxPublicRealNames() throws APIException {
    get();
    return itsMaxPublicRealNames;
  }

  public void setMaxPublicRealNames(Integer aMaxPublicRealNames) throws APIException {
    preSet();
    itsMaxPublicRealNames = aMaxPublicRealNames;
    postSet();
  }

  public Boolean getIsMomManaged() throws APIException {
    get();
    return itIsMomManaged;
  }

  public void setIsMomManaged(Boolean anIsMomManaged) throws APIException {
    preSet();
    itIsMomManaged = anIsMomManaged;
    postSet();
  }

  /**
   * May be null on records converted from versions before 6.0 until finishConversion supplies
   * kDefaultAgentPriority.
   */
  public Integer getAgentPriority() throws APIException {
    get();
    return itsAgentPriority;
  }

  public void setAgentPriority(Integer anAgentPriority) throws APIException {
    preSet();
    itsAgentPriority = anAgentPriority;
    postSet();
  }

  /**
   * Read by _getTimeZone, where null selects the JVM default zone.
   */
  public String getMIRollZone() throws APIException {
    get();
    return itsMIRollZone;
  }

  public void setMIRollZone(String aMIRollZone) throws APIException {
    preSet();
    itsMIRollZone = aMIRollZone;
    postSet();
  }

  public Integer getMIRollSecOfDay() throws APIException {
    get();
    return itsMIRollSecOfDay;
  }

  public void setMIRollSecOfDay(Integer aMIRollSecOfDay) throws APIException {
    preSet();
    itsMIRollSecOfDay = aMIRollSecOfDay;
    postSet();
  }

  public Integer getMIRollDayOfWeek() throws APIException {
    get();
    return itsMIRollDayOfWeek;
  }

  public void setMIRollDayOfWeek(Integer aMIRollDayOfWeek) throws APIException {
    preSet();
    itsMIRollDayOfWeek = aMIRollDayOfWeek;
    postSet();
  }

  public String getSecurityConsoleURL() throws APIException {
    get();
    return itsSecurityConsoleURL;
  }

  public void setSecurityConsoleURL(String aSecurityConsoleURL) throws APIException {
    preSet();
    itsSecurityConsoleURL = aSecurityConsoleURL;
    postSet();
  }

  public Boolean getIgnoresSubnodes() throws APIException {
    get();
    return itIgnoresSubnodes;
  }

  public void setIgnoresSubnodes(Boolean anIgnoresSubnodes) throws APIException {
    preSet();
    itIgnoresSubnodes = anIgnoresSubnodes;
    postSet();
  }

  /**
   * Not checked by either validation pass, so it may be null.
   */
  public SubscriberConfig.VectorOf getFedFriends() throws APIException {
    get();
    return itsFedFriends;
  }

  public void setFedFriends(SubscriberConfig.VectorOf anObject) throws APIException {
    preSet();
    itsFedFriends = anObject;
    postSet();
  }

  /**
   * Validation keeps this value between kMinTrustInterval and kMaxTrustInterval; this getter and
   * its setter do not enforce that.
   */
  public Integer getTrustInterval() throws APIException {
    get();
    return itsTrustInterval;
  }

  public void setTrustInterval(Integer aTrustInterval) throws APIException {
    preSet();
    itsTrustInterval = aTrustInterval;
    postSet();
  }

  /**
   * Can return null when no gather times exist; use fetchGatherTimesWithCreate to get a set that
   * is never null.
   */
  public GatherTime.RecSetOf getGatherTimes() throws APIException {
    get();
    return itsGatherTimes;
  }

  public void setGatherTimes(GatherTime.RecSetOf anObject) throws APIException {
    preSet();
    itsGatherTimes = anObject;
    postSet();
  }
}
