/*
 * Provides a small JDBC helper that empties tables and keeps a lock table whose first row names
 * which lg holds the database. A caller first opens a connection with setConnection, which stores
 * the connection and one shared Statement used by cleanTable and checkQALock. The caller then uses
 * checkQALock, setLock and removeLock, and finally calls closeConnection. Every method prints
 * errors instead of throwing them, and the methods that need a connection print a message and
 * return early when conn is null.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * This class is aimed to help qa to clean the db table
 */
public class LGDBClean {

    private Statement stmt = null;
    private Connection conn = null;
    /**
     * Name of the lock table. setLockTableName replaces it, and the lock methods read it on each
     * call.
     */
    private String qaLockTable = "lg_qa_lock";

    public void setLockTableName(String name){
        qaLockTable = name; 
    }

    /**
     * set up db connection
     * @param driverClass the driver class name
     * @param dbUrl the dburl for connection
     * @param userName
     * @param userPassword
     */
    public void setConnection(String driverClass, String dbUrl,
      String userName, String userPassword){
        // Loading the driver class first lets a self-registering driver register with
        // DriverManager. If any step fails, the exception is only printed and conn keeps its
        // previous value, which is null on a first call.
        try{
            Class.forName(driverClass);
            conn = DriverManager.getConnection(dbUrl, userName, userPassword);
            stmt = conn.createStatement();
        }catch(Exception e){
            System.out.println("unexpected exception raised");
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    public void closeConnection(){
        try{
            if(conn != null)
                conn.close();
        }catch(Exception e){
            System.out.println("unexpected exception raised");
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * delete all rows in the table
     * @param tableName the table to clean
     */
    public void cleanTable(String tableName){
            if(conn == null){
                System.out.println("need set up db connection !!");
                return;
            }
            try{
                // The table name is joined into the SQL text, so it must be a plain table name;
                // deleting from an already empty table is not an error.
                String sql = "DELETE FROM " + tableName;
                stmt.executeUpdate(sql);
            }catch(Exception e){
                System.out.println("unexpected exception raised");
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
    }

    /**
     * Returns true when no connection exists or the first row names someone else. Returns false
     * when the table is empty, the first row names lgName, or the query throws. For example, with
     * a row qa1, checkQALock("qa1") is false and checkQALock("qa2") is true.
     */
    public boolean checkQALock(String lgName){
        ResultSet rs = null;
        boolean lock = true;
        if(conn == null){
            System.out.println("need set up db connection !!");
            return lock;
        }
        try{
            String sql = "SELECT lgname FROM " + qaLockTable;
            rs = stmt.executeQuery(sql);
            // Only the first row is checked; next is false when the table has no row.
            if(!rs.next()) {
                lock = false;
            }
            else{
                String name = rs.getString("lgname");
                if(name.equals(lgName)){
                 lock = false;
                }
                else{
                    //may use an check time out here
                    System.out.println("The DB was locked by: " + name);
                }
            }
        }catch(Exception e){
            System.out.println("unexpected exception raised");
            System.out.println(e.getMessage());
            e.printStackTrace();
            return false;
        }
        return lock;
    }

    public void setLock(String lgName){
        if(conn == null){
            System.out.println("need set up db connection !!");
            return;
        }
        try{
            //set the table empty before insert
            cleanTable(qaLockTable);
            String sql = "INSERT INTO " + qaLockTable + " (lgname) VALUES (?)";
            // The name is bound as a parameter, so it needs no quoting, and the finally block
            // closes the statement whether or not the insert succeeds.
            PreparedStatement ps = conn.prepareStatement(sql);
            try{
                ps.setString(1, lgName);
                ps.executeUpdate();
            }finally{
                ps.close();
            }
        }catch(Exception e){
            System.out.println("unexpected exception raised");
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    public void removeLock(String lgName){
        if(conn == null){
            System.out.println("need set up db connection !!");
            return;
        }
        try{
            // Only rows with this exact name are removed, so a lock held by another name stays in
            // place.
            String sql = "DELETE FROM " + qaLockTable + " where lgname = ?";
            PreparedStatement ps = conn.prepareStatement(sql);
            try{
                ps.setString(1, lgName);
                ps.executeUpdate();
            }finally{
                ps.close();
            }
        }catch(Exception e){
            System.out.println("unexpected exception raised");
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }
}
