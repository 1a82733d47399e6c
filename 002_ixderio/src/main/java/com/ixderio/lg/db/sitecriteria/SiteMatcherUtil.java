/*
 * Collects call sites for matchers: addSite puts a site and, recursively, all its descendants into
 * a set, and resolve runs the doResolve hook before handing that set to the caller. resolve clears
 * the field, so each instance yields its set once, except the shared empty matcher, which returns
 * a new empty set each time. The matcher entry points inherited from BaseMatcher are final here
 * and always throw, so this class serves only as a collecting helper.
 */
package com.ixderio.lg.db.sitecriteria;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.BranchObject;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.lg.db.LGCallSite;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SiteMatcherUtil extends BaseMatcher
{
   /**
    * A shared matcher that holds no sites. Each call to resolve on it returns a new empty set.
    */
   private static final SiteMatcherUtil itsEmptyMatcher = new SiteMatcherUtil ();

   /**
    * The set is handed to the caller by resolve and then set to null, so addSite must not run
    * after resolve.
    */
   private HashSet <LGCallSite> itsSites = new HashSet <LGCallSite> ();

   /* ================================================================================ */

   protected SiteMatcherUtil ()
   {
      // nothing to do
   }

   /* ================================================================================ */

   protected void addSite (LGCallSite aSite) throws APIException
   {
      // A null site is ignored instead of being added.
      if (aSite == null)
         return;

      itsSites.add (aSite);
      // Recursion adds every descendant; each child must be an LGCallSite, or the cast below
      // fails. The set drops duplicates, but a site reached twice still has its subtree walked
      // again.
      BranchObject.VectorOf children = aSite.getChildren ();
      if (BaseUtil.isBlank (children))
         return;

      for (Iterator it = children.iterator (); it.hasNext ();)
      {
         BranchObject child = (BranchObject) it.next ();
         addSite ( (LGCallSite) child);
      }
   }

   /* ================================================================================ */

   protected void doResolve () throws APIException
   {
      // nothing to do
   }

   public Set <LGCallSite> resolve () throws APIException
   {
      // Subclasses fill the set in doResolve, so it must run before the set is handed over.
      doResolve ();
      // The shared instance never gives out or clears its own set, which keeps it reusable by
      // every caller.
      if (this == itsEmptyMatcher)
         return new HashSet <LGCallSite> ();
      Set <LGCallSite> result = itsSites;
      itsSites = null;
      return result;
   }

   /* ================================================================================ */

   public static SiteMatcherUtil getEmptySiteMatcher ()
   {
      return itsEmptyMatcher;
   }

   /* ================================================================================ */

   public final List <? extends BaseData> findMatches (BaseData aObject, IBaseDataMatcher.MatcherContext aContext) throws APIException
   {
      // Declared final so that subclasses cannot turn this helper into a real matcher.
      throw new InternalErrorException ("This is a utility class for matchers.  It is not intended to be used directly as a matcher.");
   }

   protected final List <? extends BaseData> getMatchedObjects (BaseData aObject, IBaseDataMatcher.MatcherContext aContext) throws APIException
   {
      throw new InternalErrorException ("This is a utility class for matchers.  It is not intended to be used directly as a matcher.");
   }

   public final boolean objectMatch (BaseData aObject, BaseData aBaseDataObject, IBaseDataMatcher.MatcherContext aContext) throws APIException
   {
      throw new InternalErrorException ("This is a utility class for matchers.  It is not intended to be used directly as a matcher.");
   }
}
