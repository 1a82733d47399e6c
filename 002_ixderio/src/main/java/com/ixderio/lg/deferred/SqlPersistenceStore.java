/*
 * Keeps deferred behaviors as rows of the SQL timer table, one row per timer, tagged with this
 * runtime's instance ID in agent_name so that gathering, listing, bulk deletion and inserts are
 * scoped to this instance. Writes run either on a connection the caller supplies or in their own
 * pooled update transaction, and reads go through pooled query transactions. Gathering turns due
 * rows into SqlTimer objects identified by primary key and skips rows whose expiry is negative,
 * which SqlTimer sets while a timer executes. _getTimers reads and deletes this instance's rows,
 * and _setTimers writes timers back one at a time. A single lazily built instance also listens for
 * ProductSettings events that carry an instance ID.
 */
package com.ixderio.lg.deferred;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.ProductSettings;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlException;
import com.ixderio.sql.SqlTxBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Implementation on an {@link IPersistenceStore} over SQL
 */
class SqlPersistenceStore implements IPersistenceStore, CommonSettings {

    /**
     * SQL connection ID
     */
    static final String DBCONFIG_KEYID = DBConfig.fetchDefaultDBKeyName();

    /**
     * SQL required to delete a timer by correlation ID
     */
    private static final String SQL_DELETE_NOW = "DELETE FROM timer WHERE correlation_id=?";

    /**
     * SQL required to trigger a delayed behavior to execute immediately
     */
    private static final String SQL_TRIGGER_NOW = "UPDATE timer SET expiry=0 WHERE correlation_id=? AND expiry >= 0";

    /**
     * SQL required to gather all timers to execute before a given expiry
     * 
     * @see #_gatherTimers(long)
     */
    private static final String SQL_GATHER_TIMERS = "SELECT pk,correlation_id,expiry FROM timer WHERE agent_name=? AND expiry < ? ORDER BY expiry,correlation_id";

    /**
     * SQL required to retrieve all timers
     */
    private static final String SQL_GET_TIMERS = "SELECT pk,correlation_id,expiry FROM timer WHERE agent_name=?";

    /**
     * SQL required to delete all timers from the database.
     */
    private static final String SQL_DELETE_ALL = "DELETE FROM timer WHERE agent_name = ?";

    /**
     * Required to pretty-print the various expiry timers
     */
    private static SimpleDateFormat DATETIME_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Assigned only inside initInstance.
     */
    private static SqlPersistenceStore itsInstance;
    
    /**
     * The instance id can change when this runtime is in a cluster.
     */
    private final String itsInstanceID = ProductSettings
    .designSingleton().getInstanceID();

    /**
     * Returns the singleton instance
     */
    public static SqlPersistenceStore getInstance() throws APIException {
        // This check takes no lock; when the field is null, initInstance checks again under the
        // class lock, so only one store is ever assigned even if several threads arrive here
        // together.
        if (itsInstance == null)
            initInstance();
        return itsInstance;
    }

    private static synchronized SqlPersistenceStore initInstance()
    throws APIException 
    {
        if (itsInstance == null)
            itsInstance = new SqlPersistenceStore();
        return itsInstance;
    }

    /**
     * Registers a callback with the default dispatcher for ProductSettings; creation and change
     * events both pass the event's instance ID to onInstanceIDChanged, and deletions are ignored.
     */
    private SqlPersistenceStore() throws APIException {
        // watch for instance-ID changes
        CallbackDispatcher.getDefault().register(
            ProductSettings.class,
			new ICallback() 
		    {
                public void isChanged(Object pObject) {checkInstanceID(pObject)           ;}
				public void isNew    (Object pObject) {checkInstanceID(pObject)           ;}
				public void isDeleted(String pID, 
						              Class<? extends BaseData> pClass) {}

				// Any failure, including a ClassCastException when the event object is not a
				// ProductSettings, is logged and swallowed so it never reaches the dispatcher.
				private void checkInstanceID(Object pData)
                {
	    		    try
	    		    { ProductSettings lSettings = (ProductSettings)pData            ;
	    		      String          lInstance = lSettings.getInstanceID           ();
	    		      onInstanceIDChanged                                           (lInstance); 
			        }
	    		    catch (Throwable t) {Log.log(ApplicationMessages.EXCEPTION, t)   ;}
                }
		    }
		);
	}    
    
    // -----------------------------------------------------
    // IPersistenceStore implementation
    // -----------------------------------------------------
    
    /**
     * @see IPersistenceStore#_create(String, IBehavior, long, boolean, SqlConnection)
     */
    public void _create(final String correlationID, 
                        final IBehavior beh, 
                        final long expiry, 
                        final boolean replace,
                        SqlConnection connection) 
    throws APIException 
    {
        // The outer catch passes every Throwable to rethrowUnchecked, which throws that same
        // object again, so the caller sees the original exception type.
        try 
        { try 
          { if (connection == null)
            {
                // With no caller connection, create runs in a transaction of its own taken from
                // the pool under the default DB key.
                SqlTxBase tx = new SqlTxBase()
                {
                    public void execute(SqlConnection conn) 
                    throws SQLException, APIException 
                    { create(conn, correlationID, beh, expiry, replace)       ;  }
                };    
                SqlConnectionPool.update(DBCONFIG_KEYID, tx)                  ;  }  
            else 
            { try{ create(connection, correlationID, beh, expiry, replace)    ;  }
              catch (APIException e){ throw e                                 ;  }
              catch (java.sql.SQLException e){ throw new SqlException(e)      ;  }
            }
          }
          finally
          { if ( SQL_PERSISTENCE_STORE_DEBUG.isTrue() )
            { 
                // The debug trace sits in the finally block, so it logs even after a failed
                // insert; displayRecords opens a separate query transaction to append the whole
                // table.
                StringBuffer sb = new StringBuffer();
                sb.append("_create ").append(correlationID).append(' ');
                sb.append(new java.util.Date(expiry)).append('\n');
                displayRecords(sb);
                Log.forceDebug(SqlMessages.CATALOG, new Object[]{sb.toString()}); 
            }
          }
        }
        catch (Throwable t){throw rethrowUnchecked(t);}
    }

    /**
     * @see IPersistenceStore#_delete(String, SqlConnection)
     */
    public void _delete(final String correlationID, SqlConnection connection) 
    throws APIException 
    {
        try 
        { if ( SQL_PERSISTENCE_STORE_DEBUG.isTrue() )
          {  Log.forceDebug(SqlMessages.CATALOG, new Object[]{"_delete " + correlationID}); }
          
          // One transaction body serves both paths: the pool's update when no connection is given,
          // or a direct execute on the caller's connection, where a raw SQLException is wrapped in
          // SqlException and APIException passes through unchanged.
          SqlTxBase tx = new SqlTxBase()
          {
            public void execute(SqlConnection conn) 
            throws SQLException, APIException 
            { delete(conn, correlationID);                                    }
          };
          if (connection == null)
            SqlConnectionPool.update(DBCONFIG_KEYID, tx)                   ;   
          else
          { try{tx.execute(connection)                                     ;  }
            catch (APIException e){throw e                                 ;  }
            catch (java.sql.SQLException e){throw new SqlException(e)      ;  }
          }
        }
        catch (Throwable t){throw rethrowUnchecked(t);}
    }

    /**
     * @see IPersistenceStore#_triggerNow(String, SqlConnection)
     */
    public void _triggerNow(final String correlationID, SqlConnection connection) 
    throws APIException 
    {
        try 
        { if ( SQL_PERSISTENCE_STORE_DEBUG.isTrue() )
          { Log.forceDebug(SqlMessages.CATALOG, new Object[]{"_triggerNow " + correlationID}); }
          
          // Only rows with a non-negative expiry are reset; a negative expiry marks a timer that
          // SqlTimer.doRunTimer has already claimed, so that row is left alone. An expiry of 0
          // makes the row due at the next gather, because 0 is below any positive horizon.
          SqlTxBase tx = new SqlTxBase()
          { 
            public void execute(SqlConnection conn) 
            throws SQLException, APIException 
            { 
                  PreparedStatement ps = 
                      conn.prepareStatement(SQL_TRIGGER_NOW, SQL_TRIGGER_NOW); 
                  ps.setString(1, correlationID);
                  ps.executeUpdate();
            }
          }   ;
          if (connection == null)
            SqlConnectionPool.update(DBCONFIG_KEYID, tx)                  ;
          else
          { try{tx.execute(connection)                                     ;  }
            catch (APIException e){throw e                                 ;  }
            catch (java.sql.SQLException e){throw new SqlException(e)      ;  }
          }
        }
        catch (Throwable t){throw rethrowUnchecked(t);}
    }

    /**
     * @see IPersistenceStore#_gatherTimers(long)
     */
    public Set _gatherTimers(long nextGather) 
    throws APIException 
    {
        Set timers = null;
        try
        { timers = _gatherTimersImpl(nextGather)          ;  }
        finally
        { if ( SQL_PERSISTENCE_STORE_DEBUG.isTrue() )
          {
                    StringBuffer sb = new StringBuffer();
                    sb.append("_gatherTimers ").append(new java.util.Date(nextGather));
                    for (Iterator iter = timers.iterator(); iter.hasNext(); )
                    { Timer timer = (Timer)iter.next()                        ;
                      sb.append('\n').append(timer.getCorrelationID())        ;
                      sb.append(' ');
                      sb.append(new java.util.Date(timer.getExpiry()))        ;  }
                    Log.forceDebug(SqlMessages.CATALOG, new Object[]{sb.toString()});
          }
        }
        // The set holds SqlTimer objects, whose equality is by primary key, so each row gives at
        // most one entry.
        return timers;
    }

    /**
     * Reads all Timer instances of this instance to be executed before the given date
     * from the database, and records them in-memory.
     * 
     * @param horizon
     *            the expiry date that collected timers must be before
     * @return a Set containing all Timer instances to be executed before
     *         the given date
     * @throws APIException
     */
    private Set _gatherTimersImpl(final long horizon) 
    throws APIException 
    {
        try
        { final HashSet gatheredTimers = new HashSet();
          SqlTxBase     tx             = new SqlTxBase()
          {
            public void execute(SqlConnection conn) 
            throws SQLException, APIException 
            { PreparedStatement ps = conn.prepareStatement(SQL_GATHER_TIMERS, SQL_GATHER_TIMERS)             ;
              // Only rows whose agent_name equals this store's instance ID are read.
              ps.setString(1,itsInstanceID);
              // The horizon is exclusive: with a horizon of 1000, a row with expiry 999 is
              // gathered and a row with expiry 1000 is not.
              ps.setLong  (2, horizon);
              ResultSet   rs = ps.executeQuery();
              // readAll drops rows with a negative expiry and logs, rather than propagates, errors
              // on single rows; the result set is closed even if reading fails.
              try    {readAll(rs, gatheredTimers)    ;}
              finally{rs.close();}
            }
          }   ;
          // The transaction only reads, so it runs through the pool's query path rather than
          // update.
          SqlConnectionPool.query(DBCONFIG_KEYID, tx)    ;
          
          return gatheredTimers;
        }
        catch (Throwable t){throw rethrowUnchecked(t);}
    }

    /**
     * @see IPersistenceStore#_getTimers()
     */
    public Collection _getTimers() 
    throws APIException 
    {
        try
        { final ArrayList gatheredTimers = new ArrayList();
          SqlTxBase       tx             = new SqlTxBase()
          {
            public void execute(SqlConnection conn) 
            throws SQLException, APIException 
            { 
                    PreparedStatement stSelect = conn.prepareStatement(SQL_GET_TIMERS, SQL_GET_TIMERS);   
                    stSelect.setString(1,itsInstanceID);
                    ResultSet   rs = stSelect.executeQuery();
                    try    {readAll(rs, gatheredTimers)    ;}
                    finally{rs.close();}
                    
                    // The delete runs in the same update transaction as the select, so reading and
                    // removing this instance's rows commit or fail together.
                    PreparedStatement stDelete = conn.prepareStatement(SQL_DELETE_ALL,SQL_DELETE_ALL);
                    stDelete.setString(1,itsInstanceID);
                    stDelete.executeUpdate();
            }
          }   ;
          SqlConnectionPool.update(DBCONFIG_KEYID, tx)   ;
           
          return gatheredTimers                          ;
        }
        catch (Throwable t){throw rethrowUnchecked(t);}
    }

    /**
     * @see IPersistenceStore#_setTimers(Collection)
     */
    public void _setTimers(Collection timers) {
        // Each timer is re-created in its own transaction with replace false; a failure on one is
        // logged and the loop goes on, so the earlier inserts stay committed.
        for (Iterator iter = timers.iterator(); iter.hasNext();) {
            Timer job = (Timer)iter.next();
            try
            {
                this._create(job.getCorrelationID(),
                             job.getBehavior()     ,
                             job.getExpiry()       ,
                             false                 ,
                             null);// create new connection              
            }// shut up and keep going
            catch (Throwable e){Log.log(ApplicationMessages.EXCEPTION, e);}
        }
    }    
    
    // -----------------------------------------------------
    // public methods
    // -----------------------------------------------------

    /**
     * Inserts a timer for the given correlation ID in this store.
     * Must be called within an SQL transaction.
     * Takes care of serializing the behavior attached to the timer.
     * @param connection the connection
     * @param expiry the date as a Java time in milliseconds (UTC 0)
     * @throws SQLException in case of problems with the DB
     * @throws APIException in case of problems with Timer processing
     */
    public void create(SqlConnection connection,
                       final String correlationID,
                       IBehavior  behavior,
                       long expiry,
                       boolean replace) 
    throws SQLException, APIException 
    {
        // With replace, every row with this correlation ID is removed first, whatever its
        // agent_name, because the delete statement does not filter by instance.
        if ( replace ) 
          delete(connection, correlationID);
        byte[] b;
        // The behavior is stored as JDK serialized bytes, and an IOException is wrapped in an
        // APIIOException.
        try{b = serialize(behavior);}
        catch (IOException e){throw new APIIOException(e);}
        // Values follow TimerRecord.FIELDS by position: a null primary key left to auto-increment,
        // the correlation ID, this instance's ID as agent_name, the expiry, and the serialized
        // bytes as a stream for the blob column.
        Object[] values = new Object[TimerRecord.FIELDS.length]        ;
        values[0] = null;// pk
        values[1] = correlationID;
        values[2] = itsInstanceID;
        values[3] = new Long(expiry);
        values[4] = new ByteArrayInputStream(b);
        synchronized(values[4]){connection.insert(TimerRecord.TABLE, TimerRecord.FIELDS, values)        ;}
    }

    /**
     * Removes all rows for the correlation ID across instances; when nothing matches, the update
     * affects zero rows and no error is raised.
     */
    private void delete(SqlConnection connection, String correlationID) 
    throws SQLException 
    {
        PreparedStatement ps = connection.prepareStatement(SQL_DELETE_NOW, SQL_DELETE_NOW);
        ps.setString(1, correlationID);
        ps.executeUpdate();
    }

    /**
     * Appends all existing timer records to the given buffer, for displaying/testing purpose only
     */
    public void displayRecords(final StringBuffer sb) 
    throws APIException 
    {
        try
        {
	    SqlTxBase tx = new SqlTxBase()
        	{
		      // SELECT * is read by position: columns 1 to 4 are taken as pk, correlation ID,
		      // instance ID and expiry, which relies on the table's columns following the order of
		      // TimerRecord.FIELDS.
		      public void execute(SqlConnection sc)
		      throws SQLException, APIException
		      { PreparedStatement ps = sc.prepareStatement("SqlPersistenceStore.displayRecords", "SELECT * FROM timer");
		        ResultSet rs = ps.executeQuery();
		        try
		        { synchronized(sb)
		          { sb.append("[instanceID] [pk] [correlation ID] [expiry]");
		            // The buffer is locked for the whole listing, so other threads appending to
		            // the same StringBuffer cannot interleave text with these lines.
		            while (rs.next()) {
		                long   pk             = rs.getLong  (1);
		                String correlationID  = rs.getString(2);
		                String instanceID     = rs.getString(3);
		                long   expiry         = rs.getLong  (4);
		                sb.append("\n[");
		                sb.append(instanceID);
		                sb.append("] [");
		                sb.append(pk);
		                sb.append("] [");
		                sb.append(correlationID);
		                sb.append("] [");
		                // The expiry is printed through the shared formatter as yyyy-MM-dd
		                // HH:mm:ss.SSS in the JVM's default time zone.
		                sb.append(formatDate(expiry));
		                sb.append(']');
		            }
	          }
	        }
	        finally
	        {rs.close();}
	      }
	  };
          SqlConnectionPool.query(DBCONFIG_KEYID, tx);
        }
        catch (Throwable t){throw rethrowUnchecked(t);}
    
    }

    // -----------------------------------------------------
    // protected methods
    // -----------------------------------------------------
    
    /**
     * Called whenever the runtime instance id has changed, 
     * for example after the this node has become part of a cluster.  
     */
    private synchronized void onInstanceIDChanged(String pInstanceID)
    throws Exception
    { if (pInstanceID == null)                              {return;}
      // Returns early for a null ID, an unchanged ID or a node that is not clustered; only past
      // these checks is the pooled update run.
      if (pInstanceID.equals(itsInstanceID))                {return;}
      if (ClusterManager.SINGLETON.isClustered() == false)  {return;}

      SqlTxBase tx = new SqlTxBase()
      { public void execute(SqlConnection sc)
        throws SQLException, APIException
        { throw new UnsupportedOperationException();}
      };
      SqlConnectionPool.update(DBCONFIG_KEYID, tx);
    }
    
    /**
     * Reads all Timer instances from the given connection,
     * into the passed-in collection  
     * @param rs resultSet
     * @param timers collection of timers
     */
    private void readAll(ResultSet rs, Collection timers) 
    throws SQLException 
    {
        // Expects the columns pk, correlation_id and expiry in that order, as both gather queries
        // select them.
        while (rs.next()) 
        {
            // A failure on one row is logged and the loop continues with the next row; a failure
            // inside rs.next itself still propagates as SQLException.
            try 
            { long   pk             = rs.getLong  (1)    ;
              String correlationID  = rs.getString(2)    ;
              long   expiry         = rs.getLong  (3)    ;              
              // A negative expiry marks a timer that SqlTimer.doRunTimer is running, so the row is
              // not handed out again.
              if ( expiry < 0 )          {continue;}  
              timers.add(new SqlTimer(pk, correlationID, expiry));
            }
            catch (Throwable t){Log.log(ApplicationMessages.EXCEPTION, t);}
        }
    }

    /**
     * Serializes the given behavior into a byte array, using the default JDK serialization mechanism
     * @param beh behavior to serialize
     * @return an array of bytes containing the serialized form of the passed in behavior 
     */
    private byte[] serialize(IBehavior beh) 
    throws IOException 
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream    oos  = new ObjectOutputStream(baos);
        synchronized(baos)
        { oos.writeObject(beh);
          // The object stream is closed before the buffer is read, so all buffered object data has
          // been flushed into the byte array.
          oos.close()           ;
          return baos.toByteArray();}
    }
    
    /**
     * Pretty-prints the expiry timer
     */
    private String formatDate(long millis) 
    {
        // SimpleDateFormat is not thread-safe, so the shared static formatter is used only while
        // holding its own lock.
        synchronized(DATETIME_FORMATTER)
        { String date = DATETIME_FORMATTER.format( new Date(millis) );
          return date;   }
    }

    /**
     * Throws the given Throwable unchanged; the unchecked cast to T lets callers write throw
     * rethrowUnchecked(t) without declaring checked exceptions. The method never returns, and its
     * RuntimeException return type exists only so the call site can use throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable pException) throws T
    { throw (T)pException;}    
                
}
