/*
 * Models the four-level call-site hierarchy as an enum-like type. NODE (level 0) contains GROUP
 * (1), GROUP contains SERVICE (2), and SERVICE contains OPERATION (3); each constant knows its
 * site class and its child type. A site's type comes from the site's own fetchLGCallSiteType, and
 * the difference between that level and the target type's level gives the number of parent hops to
 * the wanted ancestor. Ancestors are reached by following getParent in memory, or, once a leaf
 * site is hit, by running a FindParentSiteMatcher through that site's config manager. The IVO
 * lookup runs FindSiteByTypeMatcher through the shared design config manager and reads the answer
 * the matcher stores.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.lg.ivo.LGCallSiteIVO;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LGCallSiteType extends com.ixderio.Enum {
  public static class VectorOf extends com.ixderio.TypedVector<LGCallSiteType> {
    public VectorOf() {super();}
    public VectorOf(int size) {super(size);}
    public VectorOf(Collection<? extends LGCallSiteType> src) {super(src);}
    public LGCallSiteType typedGet(int index) {
      return get(index);
    }
  }
  /**
   * The four site classes in level order, NODE (0) through OPERATION (3).
   */
  public final static Class<?>[] SITE_CLASSES = {
    LGNode.class, LGGroup.class, LGService.class, LGOperation.class,
    };
  public final static String _NODE = "NODE";
  public final static String _GROUP = "GROUP";
  public final static String _SERVICE = "SERVICE";
  public final static String _OPERATION = "OPERATION";
  /**
   * Concrete class of sites of this type; isTypeOf compares it with a site's exact class, so
   * subclasses do not count.
   */
  private Class<? extends LGCallSite> itsType;
  /**
   * Depth in the hierarchy; the difference between two levels is the number of parent hops between
   * them.
   */
  private int itsLevel;
  /**
   * Type one level down, or null for OPERATION, the deepest level.
   */
  private LGCallSiteType itsTypeForChildren;
  /*****  we want these declared *AFTER* _NODE, _GROUP etc. *****/
  public final static LGCallSiteType OPERATION = new LGCallSiteType(_OPERATION, LGOperation.class, 3, null);
  /**
   * Each constant takes the one below it as its child type, so the constants are built bottom-up;
   * static fields initialize in text order, and a constant referenced before its own declaration
   * would still be null here.
   */
  public final static LGCallSiteType SERVICE = new LGCallSiteType(_SERVICE, LGService.class, 2, OPERATION);
  public final static LGCallSiteType GROUP = new LGCallSiteType(_GROUP, LGGroup.class, 1, SERVICE);
  public final static LGCallSiteType NODE = new LGCallSiteType(_NODE, LGNode.class, 0, GROUP);
  protected LGCallSiteType(String value, Class<? extends LGCallSite> aType, int aLevel, LGCallSiteType aTypeForChildren) {
    super(value);
    itsType = aType;
    itsLevel = aLevel;
    itsTypeForChildren = aTypeForChildren;
  }
  public Class<? extends LGCallSite> getType() {
    return itsType;
  }
  public int getLevel() {
    return itsLevel;
  }
  public LGCallSite newInstance() throws APIException {
    return BaseUtil.newInstance(getType());
  }
  /**
   * Exact class match: an instance of a subclass of LGOperation is not OPERATION here.
   */
  public boolean isTypeOf(LGCallSite aSite) {
    return itsType.equals(aSite.getClass());
  }
  /**
   * Returns null for a null IVO or one without a key. Otherwise the matcher does all the work
   * inside executeMatcher and keeps its answer for getResult, since its findMatches always returns
   * an empty list.
   */
  public LGCallSiteIVO findSite(LGCallSiteIVO aSiteIVO) throws APIException {
    if ((aSiteIVO == null) || (aSiteIVO.getKeyId() == null)) {
      return null;
    }
    FindSiteByTypeMatcher m = new FindSiteByTypeMatcher(aSiteIVO.getKeyId(), this);
    Shared.designConfigMgr().executeMatcher(m, null);
    return m.getResult();
  }
  /**
   * Lenient lookup that returns the site itself when it already has this type or has no type.
   * Otherwise it climbs type level minus this level parents; for example, GROUP.findSite on an
   * OPERATION climbs 3 - 1 = 2. When this type is deeper than the site's type, the difference is
   * zero or negative and the site itself comes back.
   */
  public LGCallSite findSite(LGCallSite aSite) throws APIException {
    if (aSite == null) {
      return null;
    }
    LGCallSiteType type = findType(aSite);
    if (type == this) {
      return aSite;
    }
    if (type == null) {
      return aSite;
    }
    return findSite(aSite, type.getLevel() - getLevel());
  }
  /**
   * Strict lookup that returns null when the site has no type, when this type is deeper than the
   * site's (OPERATION.findSiteStrict on a GROUP gives 1 - 3 = -2), or when a parent is missing on
   * the way up. It climbs only through getParent and never queries the config manager.
   */
  public LGCallSite findSiteStrict(LGCallSite aSite) throws APIException {
    if (aSite == null) {
      return null;
    }
    LGCallSiteType type = findType(aSite);
    if (type == this) {
      return aSite;
    }
    if (type == null) {
      return null;
    }
    int up = type.getLevel() - getLevel();
    if (up < 0) {
      return null;
    }
    LGCallSite cs = aSite;
    while (up > 0) {
      cs = (LGCallSite)cs.getParent();
      --up;
      if (cs == null) {
        return null;
      }
    }
    return cs;
  }
  /**
   * Recursive climb: each step moves to the parent and decrements the count. At a leaf site it
   * stops walking and queries the config manager with a template whose matcher climbs the
   * remaining levels, taking the first result or null when none come back.
   */
  protected LGCallSite findSite(LGCallSite aStartSite, int aUpLevels) throws APIException {
    if (aUpLevels <= 0) {
      return aStartSite;
    }
    if (aStartSite == null) {
      return null;
    }
    if (aStartSite._getIsLeaf()) {
      LGCallSite aTemplate = new LGCallSite();
      aTemplate.updateBaseDataMatcher(new FindParentSiteMatcher(aStartSite.getKeyID(), aUpLevels));
      List<? extends BaseData> aResultList = aStartSite._getConfigMgr().find(aTemplate);
      if (BaseUtil.isBlank(aResultList)) {
        return null;
      }
      return (LGCallSite)aResultList.get(0);
    }
    return findSite((LGCallSite)aStartSite.getParent(), --aUpLevels);
  }
  /**
   * Given a start site key and a hop count, reports the ancestor that many parents up as a single
   * match. It reports no match when the start site is missing or canRead rejects the ancestor.
   */
  protected static class FindParentSiteMatcher extends BaseMatcher {
    protected String itsStartSiteID;
    protected int itsUpLevels;
    public FindParentSiteMatcher(String aStartSiteID, int aUpLevels) {
      itsStartSiteID = aStartSiteID;
      itsUpLevels = aUpLevels;
    }
    protected LGCallSite findSite(LGCallSite aStartSite, int aUpLevels) throws APIException {
      if (aStartSite == null) {
        return null;
      }
      LGCallSite cs = aStartSite;
      // Expects at least aUpLevels ancestors above the start site, as getParent is called on each
      // intermediate site.
      while (aUpLevels > 0) {
        cs = (LGCallSite)cs.getParent();
        --aUpLevels;
      }
      if (cs != null) {
        if (!canRead(cs)) {
          cs = null;
        }
      }
      return cs;
    }
    public List<? extends BaseData> findMatches(BaseData aSample, MatcherContext aContext) throws APIException {
      LGCallSite cs = findSite((LGCallSite)getBaseData(itsStartSiteID), itsUpLevels);
      if (cs == null) { return Collections.emptyList(); }
      return Collections.singletonList(cs);
    }
  }
  /**
   * Used only for its side effect: findMatches always returns an empty list and leaves the found
   * site, as an IVO, in itsResultIVO. The hop count passed to super is 0 because this matcher
   * derives its own count from the site's type.
   */
  protected static class FindSiteByTypeMatcher extends FindParentSiteMatcher {
    private LGCallSiteType itsTargetType;
    private LGCallSiteIVO itsResultIVO;
    public FindSiteByTypeMatcher(String aStartSiteID, LGCallSiteType aTargetType) {
      super(aStartSiteID, 0);
      itsTargetType = aTargetType;
    }
    public LGCallSiteIVO getResult() {
      return itsResultIVO;
    }
    public List<? extends BaseData> findMatches(BaseData aSample, MatcherContext aContext) throws APIException {
      LGCallSite cs = (LGCallSite)getBaseData(itsStartSiteID);
      if (cs == null) { return Collections.emptyList(); }
      LGCallSiteType sourceType = cs.fetchLGCallSiteType();
      // An untyped site becomes the result itself, and a target deeper than the site (up < 0)
      // leaves the result null. Otherwise the matcher climbs up hops; for example, a SERVICE
      // target from an OPERATION climbs 3 - 2 = 1.
      if (sourceType != itsTargetType) {
        if (sourceType == null) {
          itsResultIVO = LGCallSiteIVO.fromLGCallSite(cs);
          return Collections.emptyList();
        }
        int up = sourceType.getLevel() - itsTargetType.getLevel();
        if (up < 0) {
          return Collections.emptyList();
        }
        itsResultIVO = LGCallSiteIVO.fromLGCallSite(findSite(cs, up));
        return Collections.emptyList();
      }
      itsResultIVO = LGCallSiteIVO.fromLGCallSite(cs);
      return Collections.emptyList();
    }
  }
  /**
   * Makes the same decisions as findSite(LGCallSite) but yields only the key ID.
   */
  public String findSiteKeyID(LGCallSite aSite) throws APIException {
    if (aSite == null) {
      return null;
    }
    LGCallSiteType type = findType(aSite);
    if (type == this) {
      return aSite.getKeyID();
    }
    if (type == null) {
      return aSite.getKeyID();
    }
    return findSiteKeyID(aSite, type.getLevel() - getLevel());
  }
  /**
   * Mirrors findSite(LGCallSite, int), but at a leaf it asks the config manager for keys only
   * through findAllKeys and returns the first one.
   */
  protected String findSiteKeyID(LGCallSite aStartSite, int aUpLevels) throws APIException {
    if (aUpLevels <= 0) {
      return aStartSite.getKeyID();
    }
    if (aStartSite == null) {
      return null;
    }
    if (aStartSite._getIsLeaf()) {
      LGCallSite aTemplate = new LGCallSite();
      aTemplate.updateBaseDataMatcher(new FindParentSiteMatcher(aStartSite.getKeyID(), aUpLevels));
      List<String> aResultList = aStartSite._getConfigMgr().findAllKeys(aTemplate);
      if (BaseUtil.isBlank(aResultList)) {
        return null;
      }
      return aResultList.get(0);
    }
    return findSiteKeyID((LGCallSite)aStartSite.getParent(), --aUpLevels);
  }
  /**
   * Keeps the first level + 1 entries of the site's display path; for SERVICE (level 2), a
   * five-entry path is cut to three.
   */
  public VectorOfString truncatePathForDisplay(LGCallSite aSite) throws APIException {
    return truncatePath(aSite, itsLevel + 1, true);
  }
  /**
   * Same cut as truncatePathForDisplay, applied to Path() instead of the display path.
   */
  public VectorOfString truncatePath(LGCallSite aSite) throws APIException {
    return truncatePath(aSite, itsLevel + 1, false);
  }
  public LGCallSiteType getTypeForChildren() {
    return itsTypeForChildren;
  }
  public static LGCallSiteType fromValue(String aValue) {
    return (LGCallSiteType)fromValue(LGCallSiteType.class, aValue);
  }
  public static LGCallSiteType fromString(String aString) {
    return (LGCallSiteType)fromString(LGCallSiteType.class, aString);
  }
  //////////////////////////////////////////////////////////////////////////////////////////
  // Static methods
  //////////////////////////////////////////////////////////////////////////////////////////
  protected static VectorOfString truncatePath(LGCallSite aSite, int aMaxLength, boolean aForDisplay) throws APIException {
    // Copies at most aMaxLength leading entries; a shorter path is copied whole, and an empty path
    // gives an empty vector.
    VectorOfString vec = new VectorOfString(4);
    VectorOfString path = aForDisplay ? aSite.computeDisplayPath() : aSite.Path();
    int end = path.size();
    if (end > aMaxLength) {
      end = aMaxLength;
    }
    for (int i = 0; i < end; i++) {
      vec.add(path.get(i));
    }
    return vec;
  }
  /**
   * Maps a site to its child class by exact class. An OPERATION has no children and yields null,
   * and any class other than the four throws a RuntimeException.
   */
  public static Class<? extends LGCallSite> getChildClass(LGCallSite aSite) {
    if (aSite == null) {
      return null;
    }
    if (OPERATION.isTypeOf(aSite)) {
      return null;
    }
    if (SERVICE.isTypeOf(aSite)) {
      return LGOperation.class;
    }
    if (GROUP.isTypeOf(aSite)) {
      return LGService.class;
    }
    if (NODE.isTypeOf(aSite)) {
      return LGGroup.class;
    }
    throw new RuntimeException("Unsupported case for child site: " + aSite.getClass().getName());
  }
  /**
   * Null-safe wrapper over the site's own fetchLGCallSiteType; the callers above treat a null type
   * as an untyped site.
   */
  public static LGCallSiteType findType(LGCallSite aSite) {
    if (aSite == null) {
      return null;
    }
    return aSite.fetchLGCallSiteType();
  }
}
