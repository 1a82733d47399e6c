package com.ixderio.lg.deferred;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlTxBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Implementation of a deferred action, as interpreted by the SQL implementation.
 * The behavior is stored even before execution
 * and instances of SqlTimer do not keep an unserialized reference to it.
 * Upon the call of {@link #doRunTimer()}, it will fetch the serialized byte
 * array off the database, and deserialize it into the internal 
 * {@link IBehavior} instance.
 */
class SqlTimer extends Timer implements Comparable, CommonSettings 
{
      
    /**
     * Primary key in the SQL table.
     */
    long itsPK   ;
    /**
     * PK as {@link Long} instance
     * @see #getJobID()
     */
    Long itsPKLong;

    /**
     * atomically sets the behavior as "executing" in the database
     */
    private static final String SQL_EXECUTE_TIMER =
        "SELECT pk,correlation_id,behaviour,expiry FROM timer WHERE pk = ? FOR UPDATE";
    
    /**
     * SQL statement to delete an executed timer
     */
    private static final String SQL_EXECUTED  = "DELETE FROM timer WHERE pk = ?";

    /**
     * SQL statement to fetch the Behavior attached to a Timer
     */
    private static final String SQL_GET_TIMER_BEHAVIOR = 
      "SELECT pk,correlation_id,behaviour FROM timer WHERE pk = ?";
    
    SqlTimer(long pk, String correlationID, long expiry) 
    {
        super(correlationID, expiry)  ;
        this.itsPK   = pk              ;
    }

    public long getPK(){return itsPK;}
    
    public void setPK(long pk){itsPK = pk;}

    // ---------------------------------------------------------------
    // Timer implementation
    // ---------------------------------------------------------------   
    
    public boolean equals(Object other){return this.compareTo(other) == 0;}
    
    /**
     * Comparison is carried on the primary key; 
     * two timers can have the same expiry, but two pks cannot be the same
     */
    public int compareTo(Object other) 
    {
        // The sign of the long difference gives the order without int overflow. For example, pks 5
        // and 9 give -4, so the result is -1.
        long diff = itsPK - ((SqlTimer)other).itsPK;
        if ( diff == 0L ) {return 0 ;}
        if ( diff <  0L ) {return -1;}
                          return 1  ;
    }
    
    public Object getJobID() 
    {
        // The Long is created lazily once. setPK does not reset it, so changing the pk after the
        // first call leaves getJobID stale.
        if ( itsPKLong == null )
            itsPKLong = new Long(itsPK);
        return itsPKLong;
    }
    
    public void doRunTimer() 
    throws Exception 
    { class LoadTimerSqlTx extends SqlTxBase
      { IBehavior itsBehavior;
        /**
         * The row lock from FOR UPDATE, together with negating expiry, claims the timer. A second
         * runner in the same transaction order finds a negative expiry and returns without loading
         * the behavior.
         */
        public void execute(SqlConnection conn) 
        throws SQLException, APIException 
        { PreparedStatement ps = 
            conn.prepareStatementForUpdate(SQL_EXECUTE_TIMER, SQL_EXECUTE_TIMER); 
          ps.setLong(1, getPK())                                    ;
          ResultSet rs = ps.executeQuery();
          try 
          { if (rs.next() == false)                 {return;}
            long expiry = rs.getLong(4);
            if ( expiry < 0 )                         {return;}
            itsBehavior = loadBehavior(rs, 3);
            // Negating the expiry marks the row as executing while keeping its magnitude. For
            // example, 1700 becomes -1700, which gathers and this check then skip.
            rs.updateLong(4,-expiry);
            rs.updateRow();
          } 
          finally
          { rs.close();
            ps.clearParameters();
          }
        }
      }

      LoadTimerSqlTx tx  = new LoadTimerSqlTx()                 ;
      SqlConnectionPool.update(SqlPersistenceStore.DBCONFIG_KEYID, tx)                ;
      IBehavior      beh = tx.itsBehavior                        ;
      // A null behavior means the row was missing or already claimed, so nothing runs and nothing
      // is deleted.
      if ( beh == null )         {return;}
      try   
      { beh.run();   }    
      finally
      { if ( SQL_PERSISTENCE_STORE_DEBUG.isTrue() )
            Log.forceDebug(SqlMessages.CATALOG, 
                          new Object[]
                          { "_executed " + getCorrelationID()+ " [pk=" + getPK() + "] " + 
                            new java.util.Date(getExpiry())});
        
        // The row is deleted in a separate transaction even when run() throws, so a failing
        // behavior is not retried.
        SqlTxBase tx2 = new SqlTxBase()
        { public void execute(SqlConnection conn)
          throws SQLException, APIException 
          { PreparedStatement ps = conn.prepareStatement(SQL_EXECUTED, SQL_EXECUTED);
            ps.setLong(1,getPK());
            ps.executeUpdate();
          }
        }   ;
        SqlConnectionPool.update(SqlPersistenceStore.DBCONFIG_KEYID, tx2);
      }
    }

    /**
     * Returns null when no row has this pk.
     */
    public IBehavior getBehavior() 
    throws Exception 
    { class FecthBehaviorSqlTx extends SqlTxBase
      { IBehavior itsBehavior;
        public void execute(SqlConnection conn) 
        throws SQLException, APIException 
        { 
          PreparedStatement ps = 
            conn.prepareStatement(SQL_GET_TIMER_BEHAVIOR, SQL_GET_TIMER_BEHAVIOR);
          ps.setLong(1, getPK())    ;
          ResultSet rs = ps.executeQuery();
          try   
          { if ( rs.next() == false ) {return;}
            itsBehavior = loadBehavior(rs, 3);
          }
          finally
          {rs.close();}
        }
      }
      FecthBehaviorSqlTx tx  = new FecthBehaviorSqlTx();
      SqlConnectionPool.query(SqlPersistenceStore.DBCONFIG_KEYID, tx);
      return tx.itsBehavior;
    }

    // ---------------------------------------------------------------
    // protected methods
    // ---------------------------------------------------------------   

    /**
     * Deserializes a {@link IBehavior} from the database.
     * This method will not attempt to close the {@link ResultSet} instance passed in
     * @param pRS {@link ResultSet} on the SQL "timer" table
     * @param pIndex index of the column to fetch the data from
     * @throws SQLException in case of SQL problem
     * @throws APIException in case of runtime problem
     */
    protected IBehavior loadBehavior(ResultSet pRS, int pIndex) 
    throws SQLException, APIException
    { byte[] byts = pRS.getBytes(pIndex);
      try
      { ByteArrayInputStream bais = new ByteArrayInputStream(byts);
        ObjectInputStream    ois  = new ObjectInputStream(bais)   ;
        synchronized(bais){ return (IBehavior)ois.readObject(); }
      }
      catch (IOException        e) { throw new APIIOException(e);}
      catch (ClassNotFoundException 
                                e) { throw new APIException(e, ApplicationMessages.CLASS_NOT_FOUND_EX);}
    }

}
