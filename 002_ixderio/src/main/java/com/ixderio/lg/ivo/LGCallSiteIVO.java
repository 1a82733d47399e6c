package com.ixderio.lg.ivo;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.BranchObject;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IConfigMgr;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGCallSiteType;
import com.ixderio.lg.server.NetworkIconEmphasisType;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An instance of this class captures the salient properties of an LGCallSite.
 * It provides a uniform API to walk parent relationships and methods to
 * retrieve &quot;display path&quot;.
 **/
public class LGCallSiteIVO extends BaseDataIVO implements ICallSiteIVO {

   /**
    * Instances come only from the static factories, which fill the fields through copy.
    */
   protected LGCallSiteIVO() {
   }

   static private final ISiteIvoFactory itsFactory = new ISiteIvoFactory() {
      public ICallSiteIVO create(LGCallSite site) throws APIException {
         return fromLGCallSite(site);
      }

      public ICallSiteIVO create(String keyId) throws APIException {
         return fromLGCallSiteKeyId(keyId);
      }

      public ICallSiteIVO create(String keyId, boolean includeAncestors) throws APIException {
         return fromLGCallSiteKeyId(keyId, includeAncestors);
      }

      public List<ICallSiteIVO> createMany(Collection<LGCallSite> sites, boolean inclancestors) throws APIException {
         return fromLGCallSites(sites, inclancestors);
      }

      public List<ICallSiteIVO> createManyFromKeys(Collection<String> keys) throws APIException {
         return fromLGCallSiteKeyIds(keys);
      }
   };

   static public ISiteIvoFactory getFactory() { return itsFactory; }

   /**
    * Factory method that creates an instance of this class from a site.
    * @param site A site for which an IVO is desired.
    * @return The corresponding IVO, or <code>null</code> if the site is <code>null</code>.
    * If the object is a leaf, the call {@link #fromLGCallSiteKeyId} is invoked! 
    * @throws APIException When operation fails. See API for specific info.
    */
   static public LGCallSiteIVO fromLGCallSite(LGCallSite site) throws APIException {
      if (site == null) return null;
      // Leaf objects are not copied directly (copy asserts a non-leaf); the site is re-read by key
      // id through the config manager instead.
      if (site._getIsLeaf()) return fromLGCallSiteKeyId(site.getKeyID());
      LGCallSiteIVO rv = new LGCallSiteIVO();
      copy(rv, site);
      return rv;
   }

   /**
    * Factory method that creates an instance of this class from an LGCallSite's
    * key ID. For description of the returned object, See
    * {@link #fromLGCallSite}.
    *
    * @param   keyID   A site's key ID.
    *
    * @return  The corresponding site of <code>null</code> iff such site does not exist.
    *
    * @throws APIException When operation fails. See API for specific info.
    */
   static public LGCallSiteIVO fromLGCallSiteKeyId(final String keyID) throws APIException {
      return fromLGCallSiteKeyId(keyID, false);   
   }

   static public LGCallSiteIVO fromLGCallSiteKeyId(final String keyID, final boolean inclAncestors) throws APIException {
      // A null key gives null without querying the config manager.
      if (keyID == null) return null;
      final LGCallSiteIVO rv = new LGCallSiteIVO();
      IConfigMgr cm = Shared.designConfigMgr();
      // The matcher only serves to read inside the config manager; it always returns null and its
      // results travel through rv.
      cm.executeMatcher(new BaseMatcher() {
         public List<? extends BaseData> findMatches(BaseData cfgMgr, IBaseDataMatcher.MatcherContext matchContext) throws APIException {
            BaseData dbObject = getBaseData(keyID);
            if (!(dbObject instanceof LGCallSite)) {
               return null;
            }
            // An unreadable site leaves rv empty, so the caller sees null as if the key did not
            // exist.
            if (!canRead(dbObject)) return null;
            LGCallSite lgSite = (LGCallSite) dbObject;
            LGCallSiteIVO.copy(rv, lgSite);
            // Builds the full chain up to the root, so getParent needs no further lookups for this
            // IVO.
            if (inclAncestors) {
               LGCallSiteIVO last = rv;
               LGCallSite lgParent = (LGCallSite) lgSite.getParent();
               while (lgParent != null) {
                  LGCallSiteIVO parentIVO = new LGCallSiteIVO();
                  LGCallSiteIVO.copy(parentIVO, lgParent);
                  last.itsParent = parentIVO;
                  last = parentIVO;
                  lgParent = (LGCallSite) lgParent.getParent();
               }
            }
            return null;
         }
      }, null);
      // An unset key id means the object was missing, not a call site, or unreadable.
      if (rv.getKeyId() == null) {
         return null;
      }
      return rv;
   }

   /**
    * Constructs a list of <code>LGCallSiteIVO</code> objects from a
    * collection of <code>LGCallSite</code> objects.
    *
    * @param sites
    *           A collection of DB-layer objects. If any such objects is
    *           <code>null</code> then it shall be ignored, if <code>null</code>
    *           then <code>null</code> is returned.
    * @param inclAncestors if true ancestors are also constructed.
    * @throws APIException When operation fails. See API for specific info.
    * @return The corresponding IVO objects, or <code>null</code> iff no
    *         objects are found.
    */
   static public List<ICallSiteIVO> fromLGCallSites(Collection<LGCallSite> sites, boolean inclAncestors) throws APIException {
      // Null or empty input gives null, not an empty list.
      if (BaseUtil.isBlank(sites)) return null;
      List<ICallSiteIVO> rvs = new ArrayList<ICallSiteIVO>(sites.size());
      for (LGCallSite lgSite : sites) {
         if (lgSite == null) continue;
         LGCallSiteIVO ivo = new LGCallSiteIVO();
         copy(ivo, lgSite);
         if (inclAncestors) {
            LGCallSiteIVO last = ivo;
            LGCallSite lgParent = (LGCallSite) lgSite.getParent();
            while (lgParent != null) {
               LGCallSiteIVO parentIVO = new LGCallSiteIVO();
               copy(parentIVO, lgParent);
               last.itsParent = parentIVO;
               last = parentIVO;
               lgParent = (LGCallSite) lgParent.getParent();
            }
         }
         rvs.add(ivo);
      }
      // Also null when every element was null.
      if (BaseUtil.isBlank(rvs)) return null;
      return rvs;
   }

   /**
    * The function acts like {@link #fromLGCallSites} for a collection of
    * keys instead of actual objects.
    */
   static public List<ICallSiteIVO> fromLGCallSiteKeyIds(final Collection<String> keyIds) throws APIException {
      // Unlike fromLGCallSites, ancestors are never prebuilt here; getParent fetches them lazily.
      if (BaseUtil.isBlank(keyIds)) return null;
      final ArrayList<ICallSiteIVO> rvs = new ArrayList<ICallSiteIVO>(keyIds.size());
      IConfigMgr cm = Shared.designConfigMgr();
      cm.executeMatcher(new BaseMatcher() {
         public List<? extends BaseData> findMatches(BaseData cfgMgr, IBaseDataMatcher.MatcherContext matchContext) throws APIException {
            for (String keyID : keyIds) {
               // Null keys, non-site objects and unreadable sites are skipped silently, so the
               // result can be shorter than keyIds.
               if (keyID == null) continue;
               BaseData dbObject = getBaseData(keyID);
               if (!(dbObject instanceof LGCallSite)) continue;
               if (!canRead(dbObject)) continue;
               LGCallSite site = (LGCallSite) dbObject;
               LGCallSiteIVO lgSiteIvo = new LGCallSiteIVO();
               LGCallSiteIVO.copy(lgSiteIvo, site);
               rvs.add(lgSiteIvo);
            }
            return null;
         }
      }, null);
      if (BaseUtil.isBlank(rvs)) {
         return null;
      }
      return rvs;
   }

   /**
    * Takes a snapshot; later changes to the site are not reflected, including the children count.
    */
   private static void copy(LGCallSiteIVO to, LGCallSite from) throws APIException {
      assert !from._getIsLeaf();
      to.itsKeyId = from.getKeyID();
      to.itsKeyName = from.getKeyName();
      to.itsDisplayType = from.getDisplayType();
      to.itsSiteType = from.fetchLGCallSiteType();
      to.itIsManaged = from.computeIsManaged();
      to.itsEmphasis = from.computeEmphasis();
      to.itsChildrenCount = BaseUtil.size(from.getChildren());
      to.itsPlatformType = from.getPlatformType();
      assert(to.itsSiteType != null) : "'from' must be a valid NGSO object.";
      // A root site leaves the parent key id null, which getParent and getParentKeyId report as
      // the root.
      BranchObject parent = from.getParent();
      if (parent != null) {
         to.itsParentKeyId = parent.getKeyID();
      }
   }

   /**
    * Retrieves the value of the display info.
    *
    * @return A plain java <code>Integer</code> .
    */
   public Integer getDisplayType() { return itsDisplayType; }

   public Integer getPlatformType() { return itsPlatformType; }

   /**
    * Retrieves the constant defining the type of this object.
    *
    * @return A <code>LGCallSiteType</code>, the typesafe enum for site types.
    */
   public LGCallSiteType getSiteType() { return itsSiteType; }

   /**
    * Retrieves whether the site is managed. The meaning of this may change
    * depending on the site type but generally sugguest that some different
    * processing needs to apply to this object in contrast to non-managed
    * things.
    *
    * @return A <code>boolean</code>, true if the site is managed.
    */
   public boolean getIsManaged() { return itIsManaged; }

   /**
    * Retrieves the emphasis which is an enumerated litteral.
    *
    * @return A <code>NetworkIconEmphasisType</code>, the hot status code for
    *         an object.
    */
   public NetworkIconEmphasisType getEmphasis() { return itsEmphasis; }

   /**
    * Retrieves the parent key id.
    *
    * @return A key id, <code>null</code> iff this object is the root.
    */
   public String getParentKeyId() { return itsParentKeyId; }

   /**
    * Retrieves the count of children this object has. Useful to decide whether to show
    * <code>OPEN</code> markers or not in UI.
    * @return An <code>int</code> &ge; 0 corresponding to how many children this object had when
    * this object was constructed. Note that this count may have changed under this object's feet
    * since its creation.
    */
   public int getChildrenCount() { return itsChildrenCount; }

   /**
    * Fetches the leaf form of a site inside a config-manager read; getLeaf stays null when the
    * site is missing or unreadable.
    */
   private static class LeafMatcher extends BaseMatcher {
      private LGCallSite itsLeaf;
      private String itsKeyId;
      LeafMatcher(String keyId) { itsKeyId = keyId; }
      LGCallSite getLeaf() { return itsLeaf; }
      public List<? extends BaseData> findMatches(BaseData cfgMgr, IBaseDataMatcher.MatcherContext matchContext) throws APIException {
         // Casts without a type check, so a key id of another kind of object throws
         // ClassCastException.
         LGCallSite dbObject = (LGCallSite) getBaseData(itsKeyId);
         if (dbObject == null || !canRead(dbObject)) {
            return null;
         }
         itsLeaf = dbObject._leaf();
         return null;
      }
   }

   /**
    * Automatically constructs an LGCallSite object that should match the state
    * of the one wrapped by this object.
    *
    * @return An instance of <code>LGCallSite</code> that should match (but
    *         not identical) the underlying object provided at construction.
    * @throws APIException
    *             When operation fails. See API for specific info.
    */
	public LGCallSite getLGCallSiteLeaf() throws APIException {
      LeafMatcher matcher = new LeafMatcher(itsKeyId);
      IConfigMgr cm = Shared.designConfigMgr();
      cm.executeMatcher(matcher, null);
      // May be null when the site has since vanished or cannot be read.
      return matcher.getLeaf();     
   }

   /**
    * Retrieves the chain of names from root down to this object.
    *
    * @return A <code>VectorOfString</code> object containing the names of the
    *         parents from the root down to this object.
    * @throws APIException
    *             When operation fails. See API for specific info.
    */
   public VectorOfString getDisplayPath() throws APIException {
      // Cached after the first call; later renames of the site are not picked up.
      if (itsDisplayPath != null) return itsDisplayPath;
      // Throws NullPointerException when the leaf cannot be fetched.
      itsDisplayPath = getLGCallSiteLeaf().computeDisplayPath();
      return itsDisplayPath;
   }

   /**
    * Automatically constructs the parent of this object, which may by itself
    * be another LGCallSiteIVO object (in a chain). Multiple
    * invocations of this method return the same object instance.
    *
    * @return An instance of the parent of this object, or <code>null</code> iff this object is
    *         the top parent (whose parent is <code>null</code> itself).
    * @throws APIException
    *             When operation fails. See API for specific info.
    */
   public ICallSiteIVO getParent() throws APIException {
      // A root never caches, since the parent stays null and the lookup with a null key returns
      // null each time.
      if (itsParent != null) return itsParent;
      // Returns null also when the parent exists but can no longer be read.
      itsParent = fromLGCallSiteKeyId(itsParentKeyId);
      return itsParent;
   }

   /**
    * Retrieves the site level, as defined in LGCallSiteType.
    * @return An <code>int</code>, duplicates the the level value of the layer of the site type.
    */
   public int getLevel() { return getSiteType().getLevel(); }

   /////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Writes the site type and the key name, followed by the display type if available,
    * and then the key id.
    */
   @Override
   public String toString() {
      StringBuffer sb = new StringBuffer(80);
      // Lock on a local buffer; nothing else can hold it.
      synchronized (sb) {
         sb.append(itsSiteType);
         sb.append(" ");
         sb.append(itsKeyName);
         if (itsDisplayType != null) {
            sb.append("|");
            sb.append(itsDisplayType);
         }
         sb.append(" ");
         sb.append(itsKeyId);
      }
      return sb.toString();
   }

   private Integer itsDisplayType;
   private LGCallSiteType itsSiteType;
   private boolean itIsManaged;
   private VectorOfString itsDisplayPath;
   private String itsParentKeyId;
   private LGCallSiteIVO itsParent;
   private int itsChildrenCount;
   private NetworkIconEmphasisType itsEmphasis;
   private Integer itsPlatformType;
}
