package com.ixderio.mvcondition.db;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.APIMultiException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.DeploymentMessages;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.io.ChunkByteArrayOutputStream;
import com.ixderio.io.CountingOutputStream;
import com.ixderio.lg.db.MsgField;
import com.ixderio.mvcondition.Entry;
import com.ixderio.mvcondition.EntryRecord;
import com.ixderio.mvcondition.SqlMultiValueConditionUtils;
import com.ixderio.mvcondition.task.MultiValueConditionTO;
import com.ixderio.soapstation.db.JavaCustomConditionLC;
import com.ixderio.soapstation.db.JavaCustomInterceptorLC;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlException;
import com.ixderio.util.B64Code;
import com.ixderio.util.Shared;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Persistent configuration of one multi-value condition. Each field follows the same pattern: the
 * getter calls get() before reading, and the setter wraps the assignment in preSet() and
 * postSet().
 */
public class MultiValueConditionConfig extends BaseData {

    public Boolean getIsNotConverted () throws APIException {
        get();
        return itIsNotConverted;
    }

    public void setIsNotConverted (Boolean pValue) throws APIException {
        preSet();
        itIsNotConverted = pValue;
        postSet();
    }

    /**
     * finishConversion sets this TRUE for configurations older than 8.2020. While it is TRUE,
     * subValidate does not require a DB config.
     */
    private Boolean itIsNotConverted;

    public DBConfig getDBConfig () throws APIException {
        get();
        return itsDBConfig;
    }

    public void setDBConfig (DBConfig pConfig) throws APIException {
        preSet();
        itsDBConfig = pConfig;
        postSet();
    }

    private DBConfig itsDBConfig;

    public Long getRuntimeCacheTimeout () throws APIException {
        get();
        return itsRuntimeCacheTimeout;
    }

    public void setRuntimeCacheTimeout (Long pValue) throws APIException {
        preSet();
        itsRuntimeCacheTimeout = pValue;
        postSet();
    }
    /**
     * Converted configurations start at 0. toMultiValueConditionTO passes this value on as the
     * cache timeout.
     */
    private Long itsRuntimeCacheTimeout;

    /**
     * Carries kDeleteCascade like every interceptor field. doCanDelete therefore asks each of
     * these objects whether it can be deleted.
     */
    static final FieldInfo itsConditionInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

    // user defined condition
    public JavaCustomConditionLC getCondition () throws APIException {
        get();
        return itsCondition;
    }

    public void setCondition (JavaCustomConditionLC pValue) throws APIException {
        preSet();
        itsCondition = pValue;
        postSet();
    }

    private JavaCustomConditionLC itsCondition;

    /**
     * Gets this multi-value condition's description.
     * 
     * @return This multi-value condition's description
     * @throws APIException
     *             On data retrieval error
     */
    public String getDescription () throws APIException {
        get();
        return itsDescription;
    }

    /**
     * Sets this multi-value condition's description.
     * 
     * @param pDescription
     *            Description of this multi-value condition
     * @throws APIException
     *             On data retrieval or modification error
     */
    public void setDescription (String pDescription) throws APIException {
        preSet();
        itsDescription = pDescription;
        postSet();
    }

    private String itsDescription;
    
    /**
     * Gets whether this multi-value condition is an external condition.
     * 
     * @return TRUE if this multi-value condition is external; false if
     *         multi-value condition is internal
     * @throws APIException
     *             On data retrieval error
     */
    public Boolean getIsExternal () throws APIException {
        get();
        return itIsExternal;
    }
    
    /**
     * Sets whether this multi-value condition is an external condition.
     * 
     * @param pIsExternal
     *            TRUE if this is an external multi-value condition; false if
     *            internal
     * @throws APIException
     *             On data retrieval or modification error
     */
    public void setIsExternal (Boolean pIsExternal) throws APIException {
        preSet();
        itIsExternal = pIsExternal;
        postSet();
    }

    private Boolean itIsExternal;

    static final FieldInfo itsMsgFieldsInfo = new FieldInfo(128);
    /**
     * Gets a list of the message fields used for evaluating the multi-value
     * condition's current state.
     * 
     * @return List of message fields used for evaluating the multi-value
     *         condition state
     * @throws APIException
     *             On data retrieval error
     */
    public MsgField.VectorOf getMsgFields () throws APIException {
        get();
        return itsMsgFields;
    }
    
    /**
     * Sets one or more message fields used for evaluating the multi-value
     * condition's current state.
     * 
     * @param pFields
     *            List of message fields to be used for evaluating the
     *            multi-value condition state
     * @throws APIException
     *             On data retrieval or modification error
     */
    public void setMsgFields (MsgField.VectorOf pFields) throws APIException {
        preSet();
        itsMsgFields = pFields;
        postSet();
    }

    private MsgField.VectorOf itsMsgFields;
    
    static final FieldInfo itsLogicalIDInfo = new FieldInfo(true, true);
    
    /**
     * Gets this multi-value condition's logical ID, which is the value that
     * will be used for uniquely identifying the condition during lookups.
     * 
     * @return Logical ID for this multi-value condition
     * @throws APIException
     *             On data retrieval error
     */
    public String getLogicalID () throws APIException {
        get();
        return itsLogicalID;
    }

    /**
     * Sets logical ID for this multi-value condition, which is the value that
     * will be used for uniquely identifying the condition during lookups.
     * 
     * @param pLogicalID
     *            Logical ID to be assigned to this multi-value condition
     * @throws APIException
     *             On data retrieval or modification error
     */
    public void setLogicalID (String pLogicalID) throws APIException {
        preSet();
        itsLogicalID = pLogicalID;
        postSet();
    }

    private String itsLogicalID;

    /**
     * Gets the default result value for this multi-value condition.
     * 
     * @return Default result value returned via this multi-value condition
     * @throws APIException
     *             On data retrieval error
     */
    public Boolean getDefaultResult () throws APIException {
        get();
        return itsDefaultResult;
    }

    /**
     * Sets the default result value for this multi-value condition.
     * 
     * @param pDefaultResult
     *            Default result value to be returned via this multi-value
     *            condition
     * @throws APIException
     *             On data retrieval or modification error
     */
    public void setDefaultResult (Boolean pDefaultResult) throws APIException {
        preSet();
        itsDefaultResult = pDefaultResult;
        postSet();
    }

    private Boolean itsDefaultResult;

    /**
     * Gets whether this multi-value condition's state should be locked after a
     * true state is added to it.
     * 
     * @return Whether the condition will be locked after a true state has
     *         been added to it
     * @throws APIException
     *             On data retrieval error
     */
    public Boolean getAddTrueLockState () throws APIException {
        get();
        return itsAddTrueLockState;
    }

    /**
     * Sets whether this multi-value condition's state should be locked after a
     * true state is added to it.
     * 
     * @param pAddTrueLockState
     *            Whether the condition will be locked after a true state has
     *            been added to it
     * @throws APIException
     *             On data retrieval or modification error
     */
    public void setAddTrueLockState (Boolean pAddTrueLockState) throws APIException {
        preSet();
        itsAddTrueLockState = pAddTrueLockState;
        postSet();
    }

    private Boolean itsAddTrueLockState;

    /**
     * Gets whether this multi-value condition's state should be locked after a
     * false state has been added to it.
     * 
     * @return TRUE if the condition will be locked after a false state has
     *         been added to it
     * @throws APIException
     *             On data retrieval error
     */
    public Boolean getAddFalseLockState () throws APIException {
        get();
        return itsAddFalseLockState;
    }
    
    /**
     * Sets whether this multi-value condition's state should be locked after a
     * false state has been added to it.
     * 
     * @param pAddFalseLockState
     *            TRUE if the condition should be locked after a false state
     *            has been added to it; false if no lock state action
     *            should be set
     * @throws APIException
     *             On data retrieval or modification error
     */
    public void setAddFalseLockState (Boolean pAddFalseLockState) throws APIException {
        preSet();
        itsAddFalseLockState = pAddFalseLockState;
        postSet();
    }

    private Boolean itsAddFalseLockState;

    static final FieldInfo itsAddTrueInterceptorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    /**
     * Returns the <em>AddTrue Interceptor</em> configured for this multi-value condition. The <em>AddTrue Interceptor</em>
     * is the interceptor that is called when an entry is added with the value set to true.
     * 
     * @return the <em>AddTrue Interceptor</em>, null if not configured
     */
    public JavaCustomInterceptorLC getAddTrueInterceptor () throws APIException {
        get();
        return itsAddTrueInterceptor;
    }
    
    /**
     * Sets the <em>AddTrue Interceptor</em> for this multi-value condition. The <em>AddTrue Interceptor</em>
     * is the interceptor that is called when an entry is added with the value set to true.
     * 
     * @param pInterceptor the <em>AddTrue Interceptor</em> for this multi-value condition
     */
    public void setAddTrueInterceptor (JavaCustomInterceptorLC pInterceptor) throws APIException {
        preSet();
        itsAddTrueInterceptor = pInterceptor;
        postSet();
    }
    private JavaCustomInterceptorLC itsAddTrueInterceptor;


    static final FieldInfo itsAddFalseInterceptorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    /**
     * Returns the <em>AddFalse Interceptor</em> configured for this multi-value condition. The <em>AddFalse Interceptor</em>
     * is the interceptor that is called when an entry is added with the value set to false.
     * 
     * @return the <em>AddFalse Interceptor</em>, null if not configured
     */
    public JavaCustomInterceptorLC getAddFalseInterceptor () throws APIException {
        get();
        return itsAddFalseInterceptor;
    }
    
    /**
     * Sets the <em>AddFalse Interceptor</em> for this multi-value condition. The <em>AddFalse Interceptor</em>
     * is the interceptor that is called when an entry is added with the value set to false.
     * 
     * @param pInterceptor the <em>AddFalse Interceptor</em> for this multi-value condition
     */
    public void setAddFalseInterceptor (JavaCustomInterceptorLC pInterceptor) throws APIException {
        preSet();
        itsAddFalseInterceptor = pInterceptor;
        postSet();
    }
    private JavaCustomInterceptorLC itsAddFalseInterceptor;


    static final FieldInfo itsUpdateTrueInterceptorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    /**
     * Returns the <em>UpdateTrue Interceptor</em> configured for this multi-value condition. The <em>UpdateTrue Interceptor</em>
     * is the interceptor that is called when an entry is updated with the value set to true.
     * 
     * @return the <em>UpdateTrue Interceptor</em>, null if not configured
     */
    public JavaCustomInterceptorLC getUpdateTrueInterceptor () throws APIException {
        get();
        return itsUpdateTrueInterceptor;
    }
    
    /**
     * Sets the <em>UpdateTrue Interceptor</em> for this multi-value condition. The <em>UpdateTrue Interceptor</em>
     * is the interceptor that is called when an entry is updated with the value set to true.
     * 
     * @param pInterceptor the <em>UpdateTrue Interceptor</em> for this multi-value condition
     */
    public void setUpdateTrueInterceptor (JavaCustomInterceptorLC pInterceptor) throws APIException {
        preSet();
        itsUpdateTrueInterceptor = pInterceptor;
        postSet();
    }
    private JavaCustomInterceptorLC itsUpdateTrueInterceptor;


    static final FieldInfo itsUpdateFalseInterceptorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    /**
     * Returns the <em>UpdateFalse Interceptor</em> configured for this multi-value condition. The <em>UpdateFalse Interceptor</em>
     * is the interceptor that is called when an entry is updated with the value set to false.
     * 
     * @return the <em>UpdateFalse Interceptor</em>, null if not configured
     */
    public JavaCustomInterceptorLC getUpdateFalseInterceptor () throws APIException {
        get();
        return itsUpdateFalseInterceptor;
    }
    
    /**
     * Sets the <em>UpdateFalse Interceptor</em> for this multi-value condition. The <em>UpdateFalse Interceptor</em>
     * is the interceptor that is called when an entry is updated with the value set to false.
     * 
     * @param pInterceptor the <em>UpdateFalse Interceptor</em> for this multi-value condition
     */
    public void setUpdateFalseInterceptor (JavaCustomInterceptorLC pInterceptor) throws APIException {
        preSet();
        itsUpdateFalseInterceptor = pInterceptor;
        postSet();
    }
    private JavaCustomInterceptorLC itsUpdateFalseInterceptor;

    static final FieldInfo itsDeleteInterceptorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    /**
     * Returns the <em>Delete Interceptor</em> configured for this multi-value
     * condition. The <em>Delete Interceptor</em> is the interceptor that is
     * called when an entry for this condition is removed.
     * 
     * @return the <em>Delete Interceptor</em>, null if not configured
     */
    public JavaCustomInterceptorLC getDeleteInterceptor () throws APIException {
        get();
        return itsDeleteInterceptor;
    }
    
    /**
     * Sets the <em>Delete Interceptor</em> for this multi-value condition. The
     * <em>Delete Interceptor</em> is the interceptor that is called when an
     * entry for this condition is removed.
     * 
     * @param pInterceptor
     *            the <em>Delete Interceptor</em> for this multi-value condition
     */
    public void setDeleteInterceptor (JavaCustomInterceptorLC pInterceptor) throws APIException {
        preSet();
        itsDeleteInterceptor = pInterceptor;
        postSet();
    }
    private JavaCustomInterceptorLC itsDeleteInterceptor;

    static final FieldInfo itsLockInterceptorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    /**
     * Returns the <em>Lock Interceptor</em> configured for this multi-value condition. The <em>Lock Interceptor</em>
     * is the interceptor that is called when the state of this condition is changed to locked.
     * 
     * @return the <em>Lock Interceptor</em>, null if not configured
     */
    public JavaCustomInterceptorLC getLockInterceptor () throws APIException {
        get();
        return itsLockInterceptor;
    }
    
    /**
     * Sets the <em>Lock Interceptor</em> for this multi-value condition. The <em>Lock Interceptor</em>
     * is the interceptor that is called when the state of this condition is changed to locked.
     * 
     * @param pInterceptor the <em>Lock Interceptor</em> to be called when the state of this condition is changed to locked.
     */
    public void setLockInterceptor (JavaCustomInterceptorLC pInterceptor) throws APIException {
        preSet();
        itsLockInterceptor = pInterceptor;
        postSet();
    }
    private JavaCustomInterceptorLC itsLockInterceptor;

    static final FieldInfo itsUnlockInterceptorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);
    /**
     * Returns the <em>Unlock Interceptor</em> configured for this multi-value condition. The <em>Unlock Interceptor</em>
     * is the interceptor that is called when the state of this condition is changed to unlocked.
     * 
     * @return the <em>Unlock Interceptor</em>, null if not configured
     */
    public JavaCustomInterceptorLC getUnlockInterceptor () throws APIException {
        get();
        return itsUnlockInterceptor;
    }
    
    /**
     * Sets the <em>Unlock Interceptor</em> for this multi-value condition. The <em>Unlock Interceptor</em>
     * is the interceptor that is called when the state of this condition is changed to unlocked.
     * 
     * @param pInterceptor the <em>Unlock Interceptor</em> to be called when the state of this condition is changed to unlocked.
     */
    public void setUnlockInterceptor (JavaCustomInterceptorLC pInterceptor) throws APIException {
        preSet();
        itsUnlockInterceptor = pInterceptor;
        postSet();
    }
    private JavaCustomInterceptorLC itsUnlockInterceptor;

    /**
     * Each Configure...Action flag is true exactly when the matching interceptor is not blank. The
     * DB config ID stays unset when no DB config is present.
     */
    public MultiValueConditionTO toMultiValueConditionTO () throws APIException {
        MultiValueConditionTO answer = new MultiValueConditionTO();
        answer.setDefaultResult(booleanValue(getDefaultResult()));
        answer.setLogicalID(getLogicalID());
        if (getDBConfig() != null) {
            answer.setDBConfigID(getDBConfig().getKeyID());
        }
        answer.setName(getKeyName());
        answer.setDescription(getDescription());
        answer.setIsExternal(booleanValue(getIsExternal()));
        answer.setCacheTimeout(longValue(getRuntimeCacheTimeout()));
        answer.setConfigureAddFalseAction(!BaseUtil.isBlank(getAddFalseInterceptor()));
        answer.setConfigureAddFalseLockState(booleanValue(getAddFalseLockState()));
        answer.setConfigureAddTrueAction(!BaseUtil.isBlank(getAddTrueInterceptor()));
        answer.setConfigureAddTrueLockState(booleanValue(getAddTrueLockState()));
        answer.setConfigureDeleteAction(!BaseUtil.isBlank(getDeleteInterceptor()));
        answer.setConfigureLockAction(!BaseUtil.isBlank(getLockInterceptor()));
        answer.setConfigureUnlockAction(!BaseUtil.isBlank(getUnlockInterceptor()));
        answer.setConfigureUpdateFalseAction(!BaseUtil.isBlank(getUpdateFalseInterceptor()));
        answer.setConfigureUpdateTrueAction(!BaseUtil.isBlank(getUpdateTrueInterceptor()));
        answer.setMsgFields(getMsgFields());
        return answer;
    }
    
    /**
     * Ensures that the elements associated with this condition can be deleted
     * during deletion of that condition.
     * 
     * @throws APIException
     *             On error during deletion dependency checking
     */
    public void doCanDelete () throws APIException {
        // Only the condition is used without a null test, because subValidate requires it. Every
        // interceptor is optional and is skipped when null.
        JavaCustomConditionLC condition;
        JavaCustomInterceptorLC interceptor;
        
        condition = getCondition();
        condition.canDelete();
        
        interceptor = getAddFalseInterceptor();
        if (interceptor != null) {
            interceptor.canDelete();
        }
        
        interceptor = getAddTrueInterceptor();
        if (interceptor != null) {
            interceptor.canDelete();
        }
        
        interceptor = getUpdateFalseInterceptor();
        if (interceptor != null) {
            interceptor.canDelete();
        }
        
        interceptor = getUpdateTrueInterceptor();
        if (interceptor != null) {
            interceptor.canDelete();
        }
        
        interceptor = getDeleteInterceptor();
        if (interceptor != null) {
            interceptor.canDelete();
        }
        
        interceptor = getLockInterceptor();
        if (interceptor != null) {
            interceptor.canDelete();
        }
        
        interceptor = getUnlockInterceptor();
        if (interceptor != null) {
            interceptor.canDelete();
        }
    }

    /**
     * Logical ID, message fields, default result and condition are required in every case. The DB
     * config is required only for configurations not marked as not converted.
     */
    protected void subValidate (List<APIException> pErrors) throws APIException {
        super.subValidate(pErrors);
        Util.validateNotIsBlank(pErrors, this, "logicalID",
            itsLogicalID, false);
        Util.validateNotIsBlank(pErrors, this, "msgFields",
            itsMsgFields, false);
        Util.validateNotIsBlank(pErrors, this, "defaultResult",
            itsDefaultResult, false);
        Util.validateNotIsBlank(pErrors, this, "condition",
            itsCondition, false);
        if (!booleanValue(itIsNotConverted)) {
            Util.validateNotIsBlank(pErrors, this, "dbConfig", itsDBConfig, false);
        }
    }

    /**
     * Configurations from versions older than 8.2020 get cache timeout 0 and are flagged as not
     * converted. Entries carried in the obsolete "entries" field are then marked published.
     */
    public void finishConversion (ConfigReader pReader, Map<String, Object> pConversionData) throws APIException {
        super.finishConversion(pReader, pConversionData);
        if(pReader.versionOlderThan("8.2020")) {
            setRuntimeCacheTimeout(new Long(0));
            setIsNotConverted(Boolean.TRUE);
            // When there is no conversion data or no obsolete entries, nothing is left to mark
            // once the flags above are set.
            if(pConversionData==null) {
                return;
            }
            MultiValueConditionEntries entries = (MultiValueConditionEntries)pConversionData.get("entries");
            if(BaseUtil.isBlank(entries) || (BaseUtil.isBlank(entries.getValues()))) {
                return ;
            }
            for(MultiValueConditionEntry entry : entries.getValues()) {
                entry._setIsPublished(true);
            }
        }
    }

    /**
     * "entries" is no longer a field of this class. Mapping it to MultiValueConditionEntries lets
     * older configurations be read, and finishConversion finds the result under the same key.
     */
    public Class<?> obsoleteFieldType ( String pPropName ) throws Exception {
        if("entries".equals(pPropName)) {
            return MultiValueConditionEntries.class;
        }
        return super.obsoleteFieldType(pPropName);
    }
    
    /**
     * On export, serializes the content of the condition in gzip format and stores in
     * base64 format.
     */
    public void onExport() throws APIException {
        // Export is skipped without error when there is no DB config, no pool or no result set. In
        // those cases itsExportData keeps whatever value it had before.
        DBConfig dbconfig = getDBConfig();
        if(BaseUtil.isBlank(dbconfig)) {
            return; // no database configured for this condition
        }
        String dbID = dbconfig.getKeyID();
        // The pool name is the DB config's key ID followed by "CustomPool". For example, ID "X1"
        // looks up "X1CustomPool".
        SqlConnectionPool pool = SqlConnectionPool.getInstance(dbID + "CustomPool");
        if(BaseUtil.isBlank(pool)) {
            return; // no connection pool for this database
        }
        
        // These are declared outside the try so the finally block can close the result and pass it
        // any SQL error raised while reading rows.
        SqlMultiValueConditionUtils.FindEntriesResult result = null;
        SQLException e2 = null;
        try {
           result = SqlMultiValueConditionUtils.findEntries(getLogicalID(), pool);
           ResultSet rs = result.itsResultSet;
           if(BaseUtil.isBlank(rs)) {
               return;
           }
           
           try {
               ChunkByteArrayOutputStream content = new ChunkByteArrayOutputStream(1024);
               GZIPOutputStream dos = new GZIPOutputStream(content);
               // The counter sits above the gzip stream, so it counts uncompressed bytes, while
               // content receives the compressed ones. Both figures feed the compression rate.
               CountingOutputStream dos2 = new CountingOutputStream(dos);
               ObjectOutputStream oos = new ObjectOutputStream(dos2);
               // The stream layout, which onImport reads back in the same order, is one long
               // version, then a true flag plus a serialized Entry per row, then a single false
               // flag. Changing it breaks the import of data already exported.
               oos.writeLong(EXPORT_DATA_SERIALIZATION_VERSION); // format version
               
               while(rs.next()) {
                   oos.writeBoolean(true); // each entry's prefixed by this flag
                   Entry entry = new Entry();
                   entry.setLogicalID(rs.getString(EntryRecord.LOGICAL_ID.getIndex()));
                   entry.setMsgFieldValues(rs.getString(EntryRecord.MF_VALUES.getIndex()));
                   entry.setLocked(rs.getBoolean(EntryRecord.LOCKED.getIndex()));
                   entry.setOriginalValue(rs.getBoolean(EntryRecord.ORIG_VALUE.getIndex()));
                   entry.setValue(rs.getBoolean(EntryRecord.VALUE.getIndex()));
                   entry.setChangedBy(rs.getString(EntryRecord.CHANGED_BY.getIndex()));
                   oos.writeObject(entry);
               }
               oos.writeBoolean(false); // upon read, if this flag is found then the read is complete
               
               // Closing the outermost stream first flushes the object buffer and makes gzip write
               // its trailer. Calling toByteArray before this would return incomplete data.
               oos.close();
               dos2.close();
               dos.close();
               content.close();
               byte[] binaryData = content.toByteArray();
               // For example, 1000 uncompressed bytes stored as 250 compressed bytes report a rate
               // of 75%.
               itsExportData = new String(B64Code.encode(binaryData));
               
               if(Log.debugOn()) {
                   Log.debug(DeploymentMessages.CATALOG, new Object[] {"The compression rate for the MultiValueCondition ", MessageFormat.format("{0} was {1, number,#.##}%", getKeyName(), Double.valueOf(getCompressionRate(binaryData.length, dos2.getTotalOutputBytes())))});
               }               
           } catch (SQLException se) {
               // Kept so the finally block can hand the SQL cause to result.close.
               e2 = se;
               throw new SqlException(se);
           } catch (IOException e) {
               throw new APIIOException(e);
           }
        } finally {
            if(result != null) {
                result.close(e2);
            }
        }
    }

    /**
     * On import, extract the saved gzip+b64 content of this object and re-create the database entries
     * for this condition. 
     */
    public void onImport() throws APIException {
        // There is nothing to import when no data was exported, or when an earlier successful
        // import already cleared it.
        if( BaseUtil.isBlank(itsExportData)) {
            return;
        }
        DBConfig dbconfig = getDBConfig();
        if( BaseUtil.isBlank(dbconfig)) {
            // Exported entries cannot be placed without a DB config, so this is treated as an
            // illegal state rather than skipped.
            throw new APIException(ApplicationMessages.ILLEGAL_STATE_EX);
        }
        // The DB config is resolved by its name through the design config manager, and the key ID
        // of the first match is used. The key ID held by the referenced config is not used.
        DBConfig dbConfigFilter = new DBConfig();
        dbConfigFilter.setKeyName(dbconfig.getKeyName());
        List<DBConfig> dbConfigs = new ArrayList();
        Shared.designConfigMgr().find(dbConfigFilter, dbConfigs);
        if(BaseUtil.isBlank(dbConfigs)) {
            throw new APIException(new IllegalArgumentException(dbconfig.getKeyName()), SqlMessages.DB_UNKNOWN);
        }
        String dbID = dbConfigs.get(0).getKeyID();
        
        // now process the data that was exported
        boolean success = true;
        try {
            APIMultiException multiException = null;
            // Decoding reverses the export order: base64, then gzip, then object stream.
            ByteArrayInputStream is = new ByteArrayInputStream(B64Code.decode(itsExportData.toCharArray()));
            GZIPInputStream dis = new GZIPInputStream(is);
            ObjectInputStream ois = new ObjectInputStream(dis);
            // The version is read only to advance past it, so every version is parsed the same
            // way.
            ois.readLong(); // format version, not used
            
            // The loop ends at the false terminator or as soon as addEntry returns false. In the
            // second case the remaining entries stay unread.
            while(success && ois.readBoolean()) { // hasNext
                try {
                    success = SqlMultiValueConditionUtils.addEntry((Entry)ois.readObject(), dbID);
                } catch (APIException apie) {
                    if(multiException == null) {
                        multiException = new APIMultiException(apie, ApplicationMessages.API_EX);
                    } else {
                        multiException.addException(apie);
                    }
                }
            }
            ois.close();
            dis.close();
            is.close();
            if(multiException != null) {
                Log.log(multiException);
            }
        } catch (IOException e) {
            throw new APIIOException(e);
        } catch(ClassNotFoundException cnfe) {
            throw new APIException(cnfe, ApplicationMessages.EXCEPTION);
        }        
        // Export data is cleared only when addEntry never returned false, so such a failed import
        // leaves the data in place. Entries that threw still count toward success.
        if(success) {
            itsExportData = null;
        }
    }
    
    /**
     * Returns the percentage of space saved, or 0 when either count is 0 so nothing is divided by
     * zero. The result is negative when the output grows, for example 100 bytes in and 120 out
     * gives -20.
     */
    private double getCompressionRate(long compressedBytes, long uncompressedBytes) {
        if (compressedBytes == 0 || uncompressedBytes == 0) {
            return 0;
        }
        return ((((double)(uncompressedBytes - compressedBytes))/((double)uncompressedBytes))*100d);
    }
    
    /**
     * Holds the base64 text of the gzip stream written by onExport. It becomes null after an
     * import in which addEntry never returned false.
     */
    public String itsExportData;
    /**
     * Written as a long at the head of the export stream. onImport reads it but ignores the value.
     */
    private static final int EXPORT_DATA_SERIALIZATION_VERSION = 1;
}
