package com.ixderio.appctx;

import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.util.ICache;
import com.ixderio.util.UBCache;

/**
 * Hands out one shared AppCtx per root context and binds a per-thread current context that falls
 * back to the default.
 */
public class AppCtxBroker
{
   private static final String DEFAULT_SST_ROOT_CTX = "/sst";
   private static final String DEFAULT_LG_SERVER_ROOT_CTX = "/lgserver";
   private static final String DEFAULT_LG_AGENT_ROOT_CTX = "/lgagent";
   private static final String DEFAULT_JETTY_ROOT_CTX = "/jetty";
   
   public static final int SST_APP = 0 ;
   public static final int LG_SERVER_APP = 1 ;
   public static final int LG_AGENT_APP = 2 ;
   public static final int JETTY_APP = 3 ;
   /**
    * A thread with no bound context sees the default one; isInTunnel reports whether a context is
    * bound.
    */
   private static ThreadLocal<AppCtx> itsClassStoredCtx = new ThreadLocal<>() ; 
   private static ICache itsClassAppCtxMap = UBCache.create(false, 2, 10);
   
   private static AppCtx itsClassDefaultCtx = null;
   
   private static Class<? extends AppCtx> itsClassAppCtxClz;

   /**
    * Must run before any other call here, since getAppCtx builds instances from the class stored
    * at this point.
    */
   public static void init(Class<? extends AppCtx> theAppCtxClz, int product) {
      itsClassAppCtxClz = theAppCtxClz ;

      // Set the Default Application Context & clear any Current context
      // based on which APP we are.
      String str_ctx ;
      // Product must be one of the four constants above; any other value throws before the class's
      // default context is touched.
      if (SST_APP == product) {
    	  str_ctx  = DEFAULT_SST_ROOT_CTX;
      } else if (LG_SERVER_APP == product) {
    	  str_ctx = DEFAULT_LG_SERVER_ROOT_CTX;
      } else if (LG_AGENT_APP == product) {
     	 str_ctx = DEFAULT_LG_AGENT_ROOT_CTX;
      } else if (JETTY_APP == product) {
     	 str_ctx = DEFAULT_JETTY_ROOT_CTX;
      } else {
         // This is an exception that should not occur!
         throw new IllegalStateException("Unexpected product");
      }
      setDefaultCtx(str_ctx);
      // Clears only the calling thread's binding; other threads keep whatever they bound.
      setCurrentCtx(null);  
   }
   
   // Returns the default application context for this environment
   public static AppCtx getDefaultCtx () {
      return (itsClassDefaultCtx);
   }
   
   // Get the Application context associated with the thread triggering
   // the call if non exists, the default app context is returned...
   public static AppCtx getCurrentCtx() {
      AppCtx ctx = itsClassStoredCtx.get(); 
      if (ctx == null) {
         ctx = getDefaultCtx();
      }
      return (ctx);
   }
   
   /**
    * Can set the default to null when building the context fails, because getAppCtx returns null
    * then.
    */
   public static void setDefaultCtx (String in_RootCtx) {
      itsClassDefaultCtx = getAppCtx(in_RootCtx); 
   }
   
   // This call 'bind to the thread that makes the call' the 
   // application context... 
   public static void setCurrentCtx(String in_RootCtx) {
      if (in_RootCtx == null) {
         itsClassStoredCtx.set(null); 
      } else {
         itsClassStoredCtx.set(getAppCtx(in_RootCtx)); 
      }
   }
   
   /**
    * Synchronized so that two threads asking for the same root do not both build and store a
    * context.
    */
   private static synchronized AppCtx getAppCtx(String in_RootCtx) {
      try {
         AppCtx ctx = (AppCtx)itsClassAppCtxMap.get(in_RootCtx);
         if (ctx == null) {
            // The class given to init needs a public constructor taking one String, or the lookup
            // fails here.
            ctx = itsClassAppCtxClz.getConstructor(String.class).newInstance(in_RootCtx) ;
            // Stored under the value the context reports as its root, which for AppCtx is the
            // string passed in.
            itsClassAppCtxMap.put(ctx.getRootCtx(), ctx); 
         }
         return (ctx) ;
      } catch (Throwable th) {
         Log.log(ApplicationMessages.INTERNAL_ERROR, 
                 new Object[] { "Unable to getAppCtx for:" + in_RootCtx }, th);
         return (null) ;
      }
   }
   
   public static boolean isInTunnel() {
	   return itsClassStoredCtx.get() != null;
   }
}
