package com.ixderio.lg.ivo;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.IConfigMgr;
import com.ixderio.lg.db.LGOpCall;
import com.ixderio.util.Shared;

import java.util.List;

/**
 * An instance of this class captures the salient properties of an LGOpCall.
 **/
public class LGOpCallIVO extends BaseDataIVO {

   /**
    * Instances come only from the factories below.
    */
   protected LGOpCallIVO() {}

   /**
    * Factory method that creates an instance of this class from an LGOpCall's
    * key ID. For description of the returned object, See
    * {@link #fromLGOpCall}.
    *
    * @param   keyID   An op call's key ID. Must not be <code>null</code>!
    *
    * @return  The corresponding op call or <code>null</code> iff such op call does not exist.
    *
    * @throws APIException When operation fails. See API for specific info.
    */
   static public LGOpCallIVO fromLGOpCallKeyId(final String keyID) throws APIException {
      // Only checked with assertions enabled; otherwise a null key reaches getBaseData.
      assert keyID != null;
      final LGOpCallIVO rv = new LGOpCallIVO();
      IConfigMgr cm = Shared.designConfigMgr();
      cm.executeMatcher(new BaseMatcher() {
         public List<? extends BaseData> findMatches(BaseData cfgMgr, IBaseDataMatcher.MatcherContext matchContext) throws APIException {
            BaseData dbObject = getBaseData(keyID);
            // A key id of another type is a caller error with assertions on, and yields null
            // otherwise.
            assert (dbObject == null || dbObject instanceof LGOpCall) : "Key id to invalid type provided";
            if (!(dbObject instanceof LGOpCall)) {
               return null;
            }
            if (!canRead(dbObject)) return null;
            LGOpCall lgSite = (LGOpCall) dbObject;
            LGOpCallIVO.copy(rv, lgSite);
            return null;
         }
      }, null);
      // An empty rv means the op call was missing, of another type or unreadable.
      if (rv.getKeyId() == null) {
         return null;
      }
      return rv;
   }

   /**
    * Factory method that constructs an instance of this class from a given LGOpCall object.
    * @param from An LGOpCall object. If <code>null</code>, the function returns <code>null</code> accordingly.
    * @return The corresponding IVO
    * @throws APIException When operation fails. See API for specific info.
    */
   public static LGOpCallIVO fromLGOpCall(LGOpCall from) throws APIException {
      if (from == null) return null;
      // Leaves are re-read by key id because copy requires a non-leaf object.
      if (from._getIsLeaf()) return fromLGOpCallKeyId(from.getKeyID());
      LGOpCallIVO rv = new LGOpCallIVO();
      copy(rv, from);
      return rv;
   }

   private static void copy(final LGOpCallIVO to, LGOpCall from) throws APIException {
      assert(!from._getIsLeaf());
      to.itsKeyId = from.getKeyID();
      to.itsKeyName = from.getKeyName();
      // Either end may be null when the op call has no site there; a leaf end is re-read by key
      // id.
      to.itsUpstreamSite = LGCallSiteIVO.fromLGCallSite(from.getUpstreamSite());
      to.itsDownstreamSite = LGCallSiteIVO.fromLGCallSite(from.getDownstreamSite());
   }

   public LGCallSiteIVO getUpstreamSite() { return itsUpstreamSite; }
   public LGCallSiteIVO getDownstreamSite() { return itsDownstreamSite; }
   
   private LGCallSiteIVO itsUpstreamSite;
   private LGCallSiteIVO itsDownstreamSite;
}
