/*
 * Writes diagnostic details about the database connection to a PrintWriter as "name = value" lines
 * and tables. execute reports driver versions and property info plus connection settings first. It
 * then reflects over the methods declared by DatabaseMetaData, sorted by name, and passes each to
 * invokeMethod and doInvokeMethod, which choose the arguments. Results go through the write
 * overloads, which format plain values, ResultSets and DriverPropertyInfo arrays. The reflective
 * calls run through the callMethod overloads, which turn failures into null plus a debug log.
 * Schema listings are skipped unless showSchema is set, and the per-table methods repeat for each
 * configured table name.
 */
package com.ixderio.support;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlTxBase;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Write information about the configured database to the support zip file.
 *  
 */
class DBMetaData
    extends SqlTxBase
{              
    /**
     * Destination of every line this class writes; it is passed down to the static write helpers,
     * which never close it.
     */
    private PrintWriter itsWriter;
    /**
     * When false, execute skips every method named in itsHiddenMethods, so schema listings such as
     * tables, columns and keys are left out of the output.
     */
    private boolean itsShowSchema;
    /**
     * Table names used only by the four key and index methods; each of those is invoked once per
     * entry, in array order.
     */
    private String[] itsTableNames;
    /**
     * Names of DatabaseMetaData methods suppressed unless itsShowSchema is true; filled once in
     * the constructor and matched by name only, so every overload of a listed name is skipped
     * together.
     */
    private Set<String> itsHiddenMethods;

    public DBMetaData(PrintWriter pw, boolean showSchema, String[] tableNames) 
    {              
        itsWriter = pw;
        itsShowSchema = showSchema;
        itsTableNames = tableNames;
        itsHiddenMethods = new HashSet<String>();
        // The ten names registered here cover catalog, schema, table, column, procedure, type,
        // index and key listings, whose output grows with the size of the database.
        itsHiddenMethods.add("getCatalogs"); //$NON-NLS-1$
        itsHiddenMethods.add("getColumns"); //$NON-NLS-1$
        itsHiddenMethods.add("getIndexInfo"); //$NON-NLS-1$
        itsHiddenMethods.add("getProcedures"); //$NON-NLS-1$
        itsHiddenMethods.add("getSchemas"); //$NON-NLS-1$
        itsHiddenMethods.add("getTables"); //$NON-NLS-1$
        itsHiddenMethods.add("getTypeInfo"); //$NON-NLS-1$
        itsHiddenMethods.add("getPrimaryKeys"); //$NON-NLS-1$
        itsHiddenMethods.add("getImportedKeys"); //$NON-NLS-1$
        itsHiddenMethods.add("getExportedKeys"); //$NON-NLS-1$
    }

    /**
     * Writes in a fixed order: driver facts, then connection settings, then one block per
     * DatabaseMetaData method in name order. Driver and connection values come from reflective
     * calls that never throw on failure, so a missing or failing getter appears as "= null" rather
     * than stopping the run.
     */
    public void execute(SqlConnection sqlCon)
        throws SQLException, APIException 
    {  
        // Driver
        Driver driver = sqlCon.getSqlConnectionPool().getDBDriver();
        // Looked up by name on the driver's runtime class; with throwExIfFailed false a failed
        // lookup or call returns null, which write prints as null.
        write(itsWriter, "Driver.getMajorVersion", "", callMethod(driver, "getMajorVersion", false)); //$NON-NLS-1$ //$NON-NLS-2$
        write(itsWriter, "Driver.getMinorVersion", "", callMethod(driver, "getMinorVersion", false)); //$NON-NLS-1$ //$NON-NLS-2$
        write(itsWriter, "Driver.jdbcCompliant", "", callMethod(driver, "jdbcCompliant", false)); //$NON-NLS-1$ //$NON-NLS-2$
        // Matches the JDBC signature getPropertyInfo(String url, Properties info); an empty
        // Properties object supplies no connection properties.
        Class<?>[] parmClasses = new Class<?>[]{String.class, Properties.class};
        Object[] parmValues = new Object[]{"", new Properties()};
        // The empty tableName keeps write from adding parentheses, so this line reads
        // "Driver.getPropertyInfo = " followed by the property table.
        write(itsWriter, "Driver.getPropertyInfo", "", callMethod(driver, "getPropertyInfo", parmClasses, parmValues, false)); //$NON-NLS-1$ //$NON-NLS-2$
        
        String url = sqlCon.getSqlConnectionPool().getUrl();
        parmValues = new Object[]{url, new Properties()};
        // Second call with the configured URL so the driver can report properties specific to it;
        // the URL is printed in parentheses after the name to tell the two tables apart.
        write(itsWriter, "Driver.getPropertyInfo", url, callMethod(driver, "getPropertyInfo", parmClasses, parmValues, false)); //$NON-NLS-1$ //$NON-NLS-2$
        
        // Connection
        Connection con = sqlCon.getDBConnection();
        write(itsWriter, "Connection.getHoldability", "", callMethod(con, "getHoldability", false)); //$NON-NLS-1$ //$NON-NLS-2$
        write(itsWriter, "Connection.getTransactionIsolation", "", callMethod(con, "getTransactionIsolation", false)); //$NON-NLS-1$ //$NON-NLS-2$
        write(itsWriter, "Connection.getAutoCommit", "", callMethod(con, "getAutoCommit", false)); //$NON-NLS-1$ //$NON-NLS-2$
        write(itsWriter, "Connection.isReadOnly", "", callMethod(con, "isReadOnly", false)); //$NON-NLS-1$ //$NON-NLS-2$
        
        // Database metadata
        DatabaseMetaData metaData = con.getMetaData();
        // Without metadata nothing more can be reported; the driver and connection lines already
        // written stay in the output.
        if(metaData == null) {
            return;
        }
        
        // sort meta-data calls by name
        Method[] methods = DatabaseMetaData.class.getDeclaredMethods(); 
        // getDeclaredMethods returns methods in no particular order, so sorting by name makes the
        // output order repeatable across runs and JVMs.
        Arrays.sort(methods, new Comparator<Method>()
        {
            public int compare(Method m1, Method m2)
            {
                return m1.getName().compareTo(m2.getName());
            }
        });
        
        int numMethods = BaseUtil.size(methods);
        for(int k = 0; k < numMethods; k++) {
            Method method = methods[k];
            String methodName = method.getName();

            // Hidden methods are skipped before the table-name check, so with showSchema false the
            // per-table methods never run even when table names were given.
            if(!itsShowSchema && itsHiddenMethods.contains(methodName)) {
                continue;
            }
    
            // These four JDBC methods take a table name; every other method is invoked once with a
            // null table name, which write then leaves out of the label.
            if("getIndexInfo".equals(methodName) || "getPrimaryKeys".equals(methodName)  ||  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$
                            "getImportedKeys".equals(methodName) || "getExportedKeys".equals(methodName)) { //$NON-NLS-1$ //$NON-NLS-2$
                // method needs tableName as an arg, iterate over the table names
                int length = BaseUtil.length(itsTableNames);
                for(int i = 0; i < length; i++) {
                    invokeMethod(metaData, method, itsTableNames[i]);
                }
            } else {
                // method does not need a tableName argument
                invokeMethod(metaData, method, null);
            }
        }
    }

    /**
     * Keeps one failing metadata call from ending the report. An ordinary SQLException is written
     * in place of the value and logged. One that SqlConnection classifies as an invalid connection
     * is rethrown, since further calls on that connection would fail as well.
     */
    private void invokeMethod(DatabaseMetaData metaData, Method method, String tableName)
        throws SQLException, APIException
    {
        String methodName = method.getName();
        try {
            doInvokeMethod(metaData, method, tableName);
        } catch (SQLException ex) {
            // Example: if the driver rejects getIndexInfo for table T, the output gets
            // "getIndexInfo(T) = " plus the exception text, and the loop in execute moves on to
            // the next table.
            if(!SqlConnection._isInvalidConnectionException(ex)) {
                // log the sql exception and continue for other recoverable errors.
                write(itsWriter, methodName, tableName, ex);
                Log.debug(ApplicationMessages.CATALOG, new Object[] {  "Error processing method: " + methodName + "(" + tableName + ")", ex }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            } else {
                throw ex;
            }
        }
    }
    
    /**
     * Picks arguments by method name. Listing methods are called directly with null catalog and
     * schema, which in JDBC means those do not narrow the search. Methods taking an int code are
     * run over each constant by the writeSupported helpers, which write their own lines. Remaining
     * parameterless methods are invoked reflectively, and anything else gets a placeholder. Only a
     * non-null ret is written, so a reflective call that fails or returns null leaves no line.
     */
    private void doInvokeMethod(DatabaseMetaData metaData, Method method, String tableName)
            throws SQLException, APIException
    {
        Object ret = null;
        String methodName = method.getName();
        
        if("getTables".equals(methodName) ) //$NON-NLS-1$
        {
            // The "%" pattern matches every table name, and a null types array asks for all table
            // types.
            ret = metaData.getTables(null, null, "%", null); //$NON-NLS-1$
        } 
        else 
        if("getIndexInfo".equals(methodName) ) //$NON-NLS-1$
        {
            // unique=false asks for all indexes, not only unique ones, and approximate=true lets
            // the driver return cached or estimated statistics.
            ret = metaData.getIndexInfo(null, null, tableName, false, true);
        } 
        else 
        if("getColumns".equals(methodName) ) //$NON-NLS-1$
        {
            // Both patterns are "%", so every column of every table visible through this
            // connection is listed.
            ret = metaData.getColumns(null, null, "%", "%"); //$NON-NLS-1$ //$NON-NLS-2$
        } 
        else 
        if("getProcedures".equals(methodName) ) //$NON-NLS-1$
        {
            ret = metaData.getProcedures(null, null, "%"); //$NON-NLS-1$
        } 
        else 
        if("getPrimaryKeys".equals(methodName) ) //$NON-NLS-1$
        {
            ret = metaData.getPrimaryKeys(null, null, tableName);
        } 
        else 
        if("getImportedKeys".equals(methodName) ) //$NON-NLS-1$
        {
            ret = metaData.getImportedKeys(null, null, tableName);
        } 
        else 
        if("getExportedKeys".equals(methodName) ) //$NON-NLS-1$
        {
            ret = metaData.getExportedKeys(null, null, tableName);
        } 
        else 
        if("supportsResultSetType".equals(methodName) || //$NON-NLS-1$
                        "ownUpdatesAreVisible".equals(methodName) || //$NON-NLS-1$
                        "ownDeletesAreVisible".equals(methodName) || //$NON-NLS-1$
                        "ownInsertsAreVisible".equals(methodName) || //$NON-NLS-1$
                        "othersUpdatesAreVisible".equals(methodName) || //$NON-NLS-1$
                        "othersDeletesAreVisible".equals(methodName) || //$NON-NLS-1$
                        "othersInsertsAreVisible".equals(methodName) || //$NON-NLS-1$
                        "updatesAreDetected".equals(methodName) || //$NON-NLS-1$
                        "deletesAreDetected".equals(methodName) || //$NON-NLS-1$
                        "insertsAreDetected".equals(methodName)) //$NON-NLS-1$
        {
            // All ten methods in this group take a single ResultSet type constant, so they share
            // one helper that calls each with the three types.
            writeSupportedResultSetTypes(itsWriter, metaData, method);
        } 
        else
        if("supportsTransactionIsolationLevel".equals(methodName)) { //$NON-NLS-1$
            writeSupportedTransactionIsolationLevel(itsWriter, metaData, method);
        } 
        else
        if("supportsResultSetConcurrency".equals(methodName)) { //$NON-NLS-1$
            writeSupportedResultSetConcurrency(itsWriter, metaData, method);
        } 
        else
        if("supportsResultSetHoldability".equals(methodName)) { //$NON-NLS-1$
            writeSupportedResultSetHoldability(itsWriter, metaData, method);
        }
        else
        if(BaseUtil.isBlank(method.getParameterTypes())) 
        {
            // Null arguments suit a parameterless method; callMethod returns null when the call
            // fails, which suppresses the write below.
            ret = callMethod(metaData, method, null);
        } 
        else 
        {
            // Reached only for DatabaseMetaData methods with parameters that no branch above
            // supplies, so the report still shows that the method exists.
            ret = "<<<Skipped due to missing parameters>>>"; //$NON-NLS-1$
        }
    
        // ret stays null for the four writeSupported branches because those helpers have already
        // written their lines.
        if(ret != null) {
            write(itsWriter, methodName, tableName, ret);
        }
    }

    /**
     * Produces three lines, one per ResultSet type, labelled with the constant's name where a
     * table name would go. A failing call prints "= null", because driver SQLExceptions arrive
     * wrapped through callMethod and never reach invokeMethod's handler.
     */
    private static void writeSupportedResultSetTypes(PrintWriter pw, Object metaData, Method method) 
        throws APIException, SQLException
    {
        // write whether the meta data supports each result set type (forward only, scroll sensitive, scroll insensitive)
        Object ret = callMethod(metaData, method, new Object[]{BaseUtil.IntegerValue(ResultSet.TYPE_FORWARD_ONLY)});
        write(pw, method.getName(), "ResultSet.TYPE_FORWARD_ONLY", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method, new Object[]{BaseUtil.IntegerValue(ResultSet.TYPE_SCROLL_INSENSITIVE)});
        write(pw, method.getName(), "ResultSet.TYPE_SCROLL_INSENSITIVE", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method, new Object[]{BaseUtil.IntegerValue(ResultSet.TYPE_SCROLL_SENSITIVE)});
        write(pw, method.getName(), "ResultSet.TYPE_SCROLL_SENSITIVE", ret); //$NON-NLS-1$
    }

    /**
     * Tries each of the five Connection isolation constants in turn and writes one labelled line
     * per level.
     */
    private static void writeSupportedTransactionIsolationLevel(PrintWriter pw, Object metaData, Method method) 
        throws APIException, SQLException
    {
        // write whether the meta data supports each transaction isolation level
        Object ret = callMethod(metaData, method, new Object[]{BaseUtil.IntegerValue(Connection.TRANSACTION_NONE)});
        write(pw, method.getName(), "Connection.TRANSACTION_NONE", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method, new Object[]{BaseUtil.IntegerValue(Connection.TRANSACTION_READ_COMMITTED)});
        write(pw, method.getName(), "Connection.TRANSACTION_READ_COMMITTED", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method, new Object[]{BaseUtil.IntegerValue(Connection.TRANSACTION_READ_UNCOMMITTED)});
        write(pw, method.getName(), "Connection.TRANSACTION_READ_UNCOMMITTED", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method, new Object[]{BaseUtil.IntegerValue(Connection.TRANSACTION_REPEATABLE_READ)});
        write(pw, method.getName(), "Connection.TRANSACTION_REPEATABLE_READ", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method, new Object[]{BaseUtil.IntegerValue(Connection.TRANSACTION_SERIALIZABLE)});
        write(pw, method.getName(), "Connection.TRANSACTION_SERIALIZABLE", ret); //$NON-NLS-1$
    }

    /**
     * Calls the method for all six pairs of three ResultSet types and two concurrency modes; the
     * label lists both constants separated by a comma.
     */
    private static void writeSupportedResultSetConcurrency(PrintWriter pw, Object metaData, Method method) 
        throws APIException, SQLException
    {
        // write whether the meta data supports each result set concurrency level
        Object ret = callMethod(metaData, method,
                new Object[]{BaseUtil.IntegerValue(ResultSet.TYPE_FORWARD_ONLY), BaseUtil.IntegerValue(ResultSet.CONCUR_READ_ONLY)});
        write(pw, method.getName(), "ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method,
                new Object[]{BaseUtil.IntegerValue(ResultSet.TYPE_FORWARD_ONLY), BaseUtil.IntegerValue(ResultSet.CONCUR_UPDATABLE)});
        write(pw, method.getName(), "ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method,
                new Object[]{BaseUtil.IntegerValue(ResultSet.TYPE_SCROLL_INSENSITIVE), BaseUtil.IntegerValue(ResultSet.CONCUR_READ_ONLY)});
        write(pw, method.getName(), "ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method,
                new Object[]{BaseUtil.IntegerValue(ResultSet.TYPE_SCROLL_INSENSITIVE), BaseUtil.IntegerValue(ResultSet.CONCUR_UPDATABLE)});
        write(pw, method.getName(), "ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method,
                new Object[]{BaseUtil.IntegerValue(ResultSet.TYPE_SCROLL_SENSITIVE), BaseUtil.IntegerValue(ResultSet.CONCUR_READ_ONLY)});
        write(pw, method.getName(), "ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method,
                new Object[]{BaseUtil.IntegerValue(ResultSet.TYPE_SCROLL_SENSITIVE), BaseUtil.IntegerValue(ResultSet.CONCUR_UPDATABLE)});
        write(pw, method.getName(), "ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE", ret); //$NON-NLS-1$
    }

    /**
     * Checks the two holdability constants, writing one line for each.
     */
    private static void writeSupportedResultSetHoldability(PrintWriter pw, Object metaData, Method method) 
        throws APIException, SQLException
    {
        // write whether the meta data supports each result set holdability level
        Object ret = callMethod(metaData, method,
                new Object[]{BaseUtil.IntegerValue(ResultSet.HOLD_CURSORS_OVER_COMMIT)});
        write(pw, method.getName(), "ResultSet.HOLD_CURSORS_OVER_COMMIT", ret); //$NON-NLS-1$
        ret = callMethod(metaData, method,
                new Object[]{BaseUtil.IntegerValue(ResultSet.CLOSE_CURSORS_AT_COMMIT)});
        write(pw, method.getName(), "ResultSet.CLOSE_CURSORS_AT_COMMIT", ret); //$NON-NLS-1$
    }

    /**
     * Shortcut for a no-argument method looked up by name; the null parameter classes and values
     * reach Class.getMethod and Method.invoke, which treat null as an empty list.
     */
    private static Object callMethod(Object object, String methodName, boolean throwExIfFailed)
        throws APIException
    {
        return callMethod(object, methodName, null, null, throwExIfFailed);
    }

    /**
     * Resolves a public method of the object's runtime class by name and parameter types, then
     * delegates to the Method overload. A missing method becomes an APIException that is logged at
     * debug level and thrown only when throwExIfFailed is true; otherwise null is returned, as for
     * a failed call. Every caller in this class passes false.
     */
    private static Object callMethod(Object object, String methodName, Class<?>[] parmClasses, Object[] parmValues, boolean throwExIfFailed)
        throws APIException
    {
        APIException ex = null;
        Object objReturn = null;
        Class<?> clazz = object.getClass();
        Method method = null;
        try {
            method = clazz.getMethod(methodName, parmClasses);
            objReturn = callMethod(object, method, parmValues, throwExIfFailed);
        } catch(NoSuchMethodException noMethodEx) {
            ex = new APIException(noMethodEx, ApplicationMessages.NO_SUCH_METHOD_EX);
            if(ex != null) {
                Log.debug(ApplicationMessages.CATALOG, new Object[] { "Failed to invoke method: ", methodName, " ", parmValues, ex }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                if(throwExIfFailed) {
                    throw ex;
                }
            }
        }
            
        return objReturn;
    }

    /**
     * Invokes the method and converts the three reflective failures into APIExceptions with
     * matching catalog messages; an exception thrown by the target itself, such as a driver
     * SQLException, arrives as InvocationTargetException. With throwExIfFailed false the failure
     * is only logged and null is returned, which callers cannot tell apart from a real null
     * result.
     */
    private static Object callMethod(Object object, Method method, Object[] parmValues, boolean throwExIfFailed)
        throws APIException
    {
        APIException ex = null;
        Object objReturn = null;
        String methodName = method.getName();
        try {
            objReturn = method.invoke(object, parmValues);
        } catch(IllegalArgumentException illegalArgEx) {
            ex = new APIException(illegalArgEx, ApplicationMessages.ILLEGAL_ARGUMENT_EX);
        } catch(IllegalAccessException illegalAccessEx) {
            ex = new APIException(illegalAccessEx, ApplicationMessages.ILLEGAL_ACCESS_EX);
        } catch(InvocationTargetException invocTargetEx) {
            ex = new APIException(invocTargetEx, ApplicationMessages.INVOCATION_TARGET_EX);
        }
        
        if(ex != null) {
            Log.debug(ApplicationMessages.CATALOG, new Object[] { "Failed to invoke method: ", methodName, " ", parmValues, ex }); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            if(throwExIfFailed) {
                throw ex;
            }
        }
        
        return objReturn;
    }
    
    /**
     * Reflective call that never throws for reflection or target failures; used for all the
     * DatabaseMetaData calls.
     */
    private static Object callMethod(Object object, Method method, Object[] parmValues)
        throws APIException
    {
        return callMethod(object, method, parmValues, false);
    }

    /**
     * Writes one entry as "name(table) = value", leaving out the parentheses when tableName is
     * blank. ResultSets and DriverPropertyInfo arrays are expanded into multi-line tables; any
     * other value, including null or an exception, is printed with println in its string form.
     */
    private static void write(PrintWriter pw, String methodName, String tableName, Object value) 
        throws SQLException
    {
        pw.print(methodName);
        if(!BaseUtil.isBlank(tableName)) {
            pw.print("("); //$NON-NLS-1$
            pw.print(tableName);
            pw.print(")"); //$NON-NLS-1$
        }
        pw.print(" = "); //$NON-NLS-1$
        // The ResultSet branch reads the set to the end and closes it, so it cannot be read again
        // afterwards.
        if(value instanceof ResultSet) {
            write(pw, (ResultSet)value);
        } 
        else
        if(value instanceof DriverPropertyInfo[]) {
            write(pw, (DriverPropertyInfo[])value);
        } else {
            pw.println(value);
        }
    }
    
    /**
     * Writes a header row, then one tab-separated row per property in name order; the sort
     * reorders the array the driver returned in place.
     */
    private static void write(PrintWriter pw, DriverPropertyInfo[] array) 
            throws SQLException
    {
        String[] colHeaders = new String[]{"NAME", "DESCRIPTION", "REQUIRED", "VALUE", "CHOICES"};       //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
        ZipUtil.writeHeader(pw, colHeaders);
        
        // sort by property name
        Arrays.sort(array, new Comparator<DriverPropertyInfo>()
        {
            public int compare(DriverPropertyInfo info1, DriverPropertyInfo info2)
            {
                return info1.name.compareTo(info2.name);
            }
        });
        
        for(DriverPropertyInfo info : array) {
            // The line break comes before each row, so the println after the loop is what ends the
            // last row.
            pw.println();
            writeColumnValue(pw, info.name);
            writeColumnValue(pw, info.description);
            // Boxed so the boolean goes through the same quoting as the other columns.
            writeColumnValue(pw, BaseUtil.BooleanValue(info.required));
            writeColumnValue(pw, info.value);
            // choices is a String array; writeColumnValue turns it into a list so it prints as,
            // for example, "[true, false]" instead of an array reference.
            writeColumnValue(pw, info.choices);
        }
        
        pw.println();
    }


    /**
     * Writes a single tab-separated column value
     * 
     * @param pw
     *            The print writer.
     * @param obj
     *            Column value
     */
    private static void writeColumnValue(PrintWriter pw, Object obj)
    {
        // Every value, the first included, is preceded by a tab, so each row begins with a tab.
        // Null is printed without quotes, which tells a missing value apart from the text "null".
        pw.print("\t");//$NON-NLS-1$
        if (obj != null) {           
            if(obj.getClass().isArray()) {
                // Arrays.asList gives the array a readable toString listing its elements.
                obj = Arrays.asList((Object[]) obj);
            }
            pw.print('"');
            pw.print(obj);
            pw.print('"');
        } else {
            pw.print("null");//$NON-NLS-1$
        }       
    }
    
    private static void write(PrintWriter pw, ResultSet rs) 
        throws SQLException
    {
        // Writes the header through ZipUtil, which returns the column count, then each row
        // numbered from 1. The finally block closes the set and ends the line even when reading a
        // row fails, so the next entry starts on its own line.
        try {
            // write the column headers
            int numCols = ZipUtil.writeHeader(pw, rs);
    
            // write the row data
            int rowCount = 1;
            while(rs.next()) {
                ZipUtil.writeRow(pw, rowCount++, numCols, rs);
            }
        } finally {
            rs.close();
            pw.println();
        }
    }

}
