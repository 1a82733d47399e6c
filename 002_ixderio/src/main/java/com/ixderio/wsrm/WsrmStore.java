/*
 * Builds one shared SqlWsrmStore on the first getInstance call; synchronization stops concurrent
 * first callers from creating two.
 */
package com.ixderio.wsrm;

import com.ixderio.APIException;

public class WsrmStore {
   private static IWsrmStore itsInstance;

   public static synchronized IWsrmStore getInstance() throws APIException {
      if (itsInstance == null) {
         itsInstance = new SqlWsrmStore();
      }

      return itsInstance;
   }
}
