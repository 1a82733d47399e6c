/*
 * Keeps one process-wide registry of audit and application-log query results, each stored under a
 * string ID so callers can fetch it or discard it later. The create methods look up a connection
 * pool by name, build the query objects and pass them to invokeQuery. invokeQuery wraps the
 * LocalResultSet with a last-used time, assigns the next counter value as its ID and stores it. A
 * purge task exists only while the registry has entries: invokeQuery schedules it for the first
 * entry, and discardQuery or the task itself cancels it when the last entry goes. The static
 * helpers double quotes and backslashes in strings.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.GeneralUtil;
import com.ixderio.VectorOfString;
import com.ixderio.sql.DBType;
import com.ixderio.sql.Record;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Task;

import java.util.HashMap;
import java.util.Iterator;

public class MonitoringSQL
{
   /**
    * The sole instance, created the first time getInstance is called.
    */
   private static MonitoringSQL itsSQL;
   /**
    * True only while the constructor runs; a getInstance call made in that window gets null
    * instead of a second instance.
    */
   private static boolean itIsBeingCreated = false;

   public static synchronized MonitoringSQL getInstance()
   {
      if ( itsSQL != null ) return itsSQL;
      if ( itIsBeingCreated ) return null; // Prohibit recursion.

      itIsBeingCreated = true;
      itsSQL = new MonitoringSQL();   // Initialize at first access.
      itIsBeingCreated = false;

      return itsSQL;
   }

   private MonitoringSQL() {}

   /**
    * Results keyed by their decimal ID. Every access is made under the lock on this instance,
    * which is also the object the purge task locks through itsSQL.
    */
   private HashMap<String, TimedLocalResultSet> itsQueryResults = new HashMap<>();
   /**
    * Next ID to hand out. It starts at 0 and only grows, so IDs run "0", "1", "2" and none is
    * reused in this process.
    */
   private long itsQueryResultID = 0;
   /**
    * Set when the first result enters an empty registry and cleared when the registry becomes
    * empty again.
    */
   private Task itsPurgingTask;
   private static final int EXPIRY_TIME_DEFAULT = 10 * 60 * 1000; // 10 mins.
   /**
    * Idle time in milliseconds after which a result is purged, read from
    * com.ixderio.auditExpireTime with a default of 600000 (ten minutes); it is also passed as the
    * interval when the purge task is scheduled.
    */
   protected static final int AUDIT_EXPIRE_TIME = GeneralUtil._getInteger( "com.ixderio.auditExpireTime", EXPIRY_TIME_DEFAULT, "", "Expire time for audit query results" );

   public String createAuditQuery( Record.SqlOperation.VectorOf op, VectorOfString fields, String poolName ) throws APIException
   {
      SqlConnectionPool pool = SqlConnectionPool.getInstance( poolName );
      if ( pool != null )
      {
         // The old-format query is added only when the pre-V8 setting is on and the pool's
         // database is not OpenEdge; for example, an OpenEdge pool always gets the V8 query alone.
         boolean preV8 = CommonSettings.AUDIT_REPORT_PRE_V8.isTrue() && pool.getDbType() != DBType.DB_OPENEDGE;
         AuditQuery oldQuery = null;
         // Each query gets its own clone of op, so the two queries do not share one vector object.
         AuditQueryV8 newQuery = new AuditQueryV8( (Record.SqlOperation.VectorOf) op.clone(), fields, pool, preV8 );

         if ( preV8 )
         {
            oldQuery = new AuditQuery( (Record.SqlOperation.VectorOf) op.clone(), fields, pool );
         }
         
         // oldQuery stays null unless preV8 holds, and LocalResultSet receives both queries.
         LocalResultSet resultSet = invokeQuery( newQuery, oldQuery );

         if ( resultSet != null )
         {
            return resultSet.getID();
         }
      }
      // Reached when no pool is registered under poolName; in that case no query is built.
      return null;
   }

   public String createApplicationLogQuery( Record.SqlOperation.VectorOf op, VectorOfString fields, String poolName ) throws APIException
   {
      SqlConnectionPool pool = SqlConnectionPool.getInstance( poolName );
      if ( pool != null )
      {
         // Unlike createAuditQuery, op is passed as given rather than cloned, and no old-format
         // query is used.
         LocalResultSet resultSet = invokeQuery( new ApplicationLogQueryV8( op, fields, pool ), null );

         if ( resultSet != null )
         {
            return resultSet.getID();
         }
      }
      return null;
   }


   public void discardQuery( String queryID )
   {
      if ( itsQueryResults != null )
      {
         synchronized ( this )
         {
            // An unknown ID removes nothing and is otherwise ignored; a known one is closed before
            // the task check below.
            TimedLocalResultSet removed = itsQueryResults.remove( queryID );
            if ( removed != null ) removed.getResultSet().close();

            // Cancelling here stops the maintenance task from running when there is nothing to
            // purge; invokeQuery starts a new task when the next result arrives.
            if ( itsQueryResults.isEmpty() && itsPurgingTask != null )
            {
               itsPurgingTask.cancel();
               itsPurgingTask = null;
            }
         }
      }
   }

   public LocalResultSet getQuery( String queryID ) throws APIException
   {
      if ( itsQueryResults != null )
      {
         synchronized ( this )
         {
            TimedLocalResultSet resultSet = itsQueryResults.get( queryID );

            if ( resultSet == null ) return null;

            // Reading a result resets its idle clock, so a result read at least once per expiry
            // interval is never purged.
            resultSet.updateLastUsedTimeStamp();
            return resultSet.getResultSet();
         }
      }
      else
      {
         return null;
      }
   }

   private LocalResultSet invokeQuery( LocalResultQuery query, LocalResultQuery oldQuery ) throws APIException
   {
      // Built before the lock is taken, so creating the result set does not block other threads
      // that use the registry.
      LocalResultSet resultSet = new LocalResultSet( query, oldQuery );

      synchronized ( this )
      {
         // The first entry into an empty registry starts the purge task. Because the task and
         // discardQuery cancel it when the map empties, at most one task is live at a time.
         if ( itsQueryResults.isEmpty() )
         {
            itsPurgingTask = new PurgeExpiredAuditResultsTask();
            PeriodicTask.maintenance.schedule( itsPurgingTask, AUDIT_EXPIRE_TIME, false );
         }

         // The ID is the counter value before the increment below.
         resultSet.setID( Long.toString( itsQueryResultID ) );

         itsQueryResults.put( resultSet.getID(), new TimedLocalResultSet( resultSet ) );

         itsQueryResultID++;
      }

      return resultSet;
   }

   /**
    * Pairs a result set with the time it was created or last read.
    */
   private class TimedLocalResultSet
   {
      private LocalResultSet itsResultSet;
      private long itsLastUsedTimeStamp;

      private TimedLocalResultSet( LocalResultSet resultSet )
      {
         itsResultSet = resultSet;
         updateLastUsedTimeStamp();
      }

      public LocalResultSet getResultSet()
      {
         return itsResultSet;
      }

      public void updateLastUsedTimeStamp()
      {
         itsLastUsedTimeStamp = System.currentTimeMillis();
      }



      public boolean isExpired()
      {
         // Math.abs also treats a last-used time in the future by its distance. With the default
         // expiry, a result last used 600001 ms ago is expired and one used 600000 ms ago is not.
         return ( Math.abs( itsLastUsedTimeStamp - System.currentTimeMillis() ) > AUDIT_EXPIRE_TIME );
      }
   }

   private class PurgeExpiredAuditResultsTask extends Task
   {
      protected void doRun()
      {
         // Locks the singleton, the same monitor the instance methods use, so purging cannot
         // interleave with a get, a discard or an insert.
         synchronized ( itsSQL )
         {
            if ( itsQueryResults.values() != null )
            {
               // Remove all expired audit result sets from list
               for ( Iterator it = BaseUtil.iterator(itsQueryResults.values()); it.hasNext();)
               {
                  TimedLocalResultSet resultSet = (TimedLocalResultSet) it.next();
                  // Expired entries are closed and removed through the iterator, so the loop can
                  // keep walking the values while it deletes.
                  if ( resultSet.isExpired() )
                  {
                     resultSet.getResultSet().close();
                     it.remove();
                  }
               }
            }

            // Cancels itself and clears the shared reference once nothing is left, as discardQuery
            // does.
            if ( itsQueryResults.isEmpty() )
            {
               cancel();
               itsPurgingTask = null;
            }
         }
      }
   }

   // Escapes backslashes and single quotes by doubling them.
   public static String escapeString( String toEscape )
   {
      // Null or empty input is returned unchanged. So is a string with neither character (next
      // check), and no new string is built.
      if ( toEscape == null || toEscape.length() == 0 )
         return toEscape;
      
      int startIndex = 0;
      int i = toEscape.indexOf( '\\' );
      int j = toEscape.indexOf( '\'' );
      
      if ( i == -1 && j == -1 )
         return toEscape;
      
      StringBuffer result = new StringBuffer( toEscape.length() * 2 );
      
      // i and j hold the positions of the next backslash and the next quote; each pass handles
      // whichever comes first.
      while ( ( i != -1 ) || ( j != -1 ) )
      {
         int index;
         int character;
         
         // The quote is taken when no backslash is left or when the quote comes earlier.
         if ( i == -1 || ( j != -1 && j < i ) )
         {
            index = j;
            character = '\'';
            j = toEscape.indexOf( '\'', j + 1 );
         }
         else
         {
            index = i;
            character = '\\';            
            i = toEscape.indexOf( '\\', i + 1 );
         }
         
         // Copies the plain text since the previous special character; nothing is copied when two
         // special characters are adjacent.
         if ( index > 0 && ( index - startIndex ) > 0 )
            result.append( toEscape.substring( startIndex, index ) );
                  
         // Writes the special character twice. For example, it's becomes it''s and a\b becomes
         // a\\b.
         result.append( (char) character );
         result.append( toEscape.charAt( index ) );
         
         startIndex = index +1;
      }  
      
      // Appends whatever follows the last special character, which may be nothing.
      result.append( toEscape.substring( startIndex ) );
      
      return result.toString();
   }

   // Escapes single quotes by doubling them.
   public static String escapeQuotes( String toEscape )
   {
      if ( toEscape == null || toEscape.length() == 0 )
         return toEscape;
      
      int startIndex = 0;
      int i = toEscape.indexOf( '\'' );
      
      if ( i == -1 )
         return toEscape;
      
      StringBuffer result = new StringBuffer( toEscape.length() * 2 );
      
      // Follows the same walk as escapeString but for quotes only; for example, 'a' becomes ''a''.
      while ( ( i != -1 ) )
      {
         int index = i;         
         i = toEscape.indexOf( '\'', i + 1 );
         int character = '\'';            
               
         if ( index > 0 && ( index - startIndex ) > 0 )
            result.append( toEscape.substring( startIndex, index ) );
                  
         result.append( (char) character );
         result.append( toEscape.charAt( index ) );
         
         startIndex = index +1;
      }  
      
      result.append( toEscape.substring( startIndex ) );
      
      return result.toString();
   }
}
