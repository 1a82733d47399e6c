/*
 * Builds the set of web paths an application serves under one root context. The constructor checks
 * the root, then joins it with the fixed segment constants below to make every path, and the
 * getters return those strings. No setters exist, so an instance keeps the same paths for its
 * whole life. Each derived path starts with the root as given.
 */
package com.ixderio.appctx;

import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;

public class AppCtx 
{
   /**
    * Suffix appended to page paths (access denied, restart, initial index, internal error) but not
    * to the directory-style roots.
    */
   public final static String FILE_EXTENSION = ".jsp" ;
   
   // definitions for subsection contextes
   public final static String ADMIN_DIR      = "admin" ;
   /**
    * Bare directory names such as this one have no leading slash and are joined with '/' in the
    * constructor, while the page and root constants starting at INTERNALERROR carry their own
    * leading slash and are appended directly.
    */
   public final static String INITIAL_DIR    = "initial" ;
   public final static String IMAGE_DIR      = "images" ;
   public final static String EXPIRED_DIR    = "expired" ;
   public final static String INTERNALERROR  = "/internalerror" ;
   public final static String INDEX          = "/index" ;
   public final static String ACCESSDENIED   = "/accessdenied" ;
   public final static String RESTARTPRODUCT = "/restart" ;
   
   // definitions for soap api root context:
   public final static String API            = "/api" ;

   // definitions for javacript root context
   public final static String JAVASCRIPT     = "/js" ;
   
   // definitions for css root context
   public final static String CSS            = "/css" ;

   // definitions for icons root context
   public final static String ICONS          = "/icons" ;

   // document directory is subsection of administration context 
   public final static String DOCS_DIR       = "docs" ;

   /**
    * All fields are set only in the constructor and stay null until then.
    */
   private String itsRootCtx               = null ;
   private String itsAdminRoot             = null ;
   private String itsAdminAccessDeniedPage = null ;
   private String itsAdminExpiredRoot      = null ;
   private String itsAdminDocRoot          = null ;
   private String itsImageRoot             = null ;
   private String itsInitialRoot           = null ;
   private String itsInternalErrorPage     = null ;
   private String itsSoapApiRoot           = null ;
   private String itsJavascripyRoot        = null ;
   private String itsCssRoot        = null ;
   private String itsIconsRoot             = null ;
   private String itsAdminRestartProductPage = null;
   
   public AppCtx(String in_RootCtx) {
      
      // A null root is rejected up front, because string concatenation would otherwise quietly
      // produce paths beginning with "null".
      if (in_RootCtx == null) {
         throw (new IllegalArgumentException("Root Context is null.")) ;   
      }
      
      Log.debug(ApplicationMessages.CATALOG, 
                new Object[] {"Setting application root context to: ", in_RootCtx});
      this.itsRootCtx = in_RootCtx ;
      // Admin-area paths build on itsAdminRoot, so it must be assigned before them. With root
      // "/sst" this is "/sst/admin", and the access denied page becomes
      // "/sst/admin/accessdenied.jsp".
      this.itsAdminRoot = this.itsRootCtx + '/' + ADMIN_DIR ;
      this.itsAdminAccessDeniedPage = this.itsAdminRoot + AppCtx.ACCESSDENIED + AppCtx.FILE_EXTENSION ; 
      this.itsAdminRestartProductPage = this.itsAdminRoot + AppCtx.RESTARTPRODUCT + AppCtx.FILE_EXTENSION ; 
      this.itsAdminExpiredRoot = this.itsAdminRoot + '/' + EXPIRED_DIR ;
      this.itsAdminDocRoot = this.itsAdminRoot + '/' + DOCS_DIR ;
      this.itsImageRoot = this.itsRootCtx + '/' + IMAGE_DIR ;
      // For root "/sst" this gives "/sst/initial/index.jsp", which is a page path despite the
      // field's name.
      this.itsInitialRoot = this.itsRootCtx + '/' + INITIAL_DIR 
                            + INDEX + FILE_EXTENSION ;
      this.itsInternalErrorPage = this.itsRootCtx 
                            + INTERNALERROR + FILE_EXTENSION;
      // The API, script, CSS and icon roots hang directly off the root, for example "/sst/api" and
      // "/sst/js".
      this.itsSoapApiRoot = this.itsRootCtx + API ;
      this.itsJavascripyRoot = this.itsRootCtx + JAVASCRIPT ;
      this.itsCssRoot = this.itsRootCtx + CSS ;
      this.itsIconsRoot = this.itsRootCtx + ICONS ;
   }
   
   public String getAdminAccessDeniedPage() { return itsAdminAccessDeniedPage; }
   public String getAdminRestartProductPage() { return itsAdminRestartProductPage; }
   public String getAdminExpiredRoot() { return itsAdminExpiredRoot; }
   public String getAdminDocRoot() { return itsAdminDocRoot; }
   public String getAdminRoot() { return itsAdminRoot; }
   public String getImageRoot() { return itsImageRoot; }
   public String getInitialRoot() { return itsInitialRoot; }
   public String getInternalErrorPage() { return itsInternalErrorPage; } 
   public String getRootCtx() { return itsRootCtx; }
   public String getSoapApiRoot() { return itsSoapApiRoot; }
   public String getJavascriptRoot() { return itsJavascripyRoot; }
   public String getCssRoot() { return itsCssRoot; }
   public String getIconsRoot() { return itsIconsRoot; }
}
