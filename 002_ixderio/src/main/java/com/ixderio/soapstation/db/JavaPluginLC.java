/*
 * Holds one row of the Java plug-in table as a lazily read record: every getter calls get() before
 * returning its field, and every setter wraps its assignment in preSet() and postSet(), so each
 * read and write passes through those inherited hooks in that order. On top of the stored columns
 * it derives a call timeout in milliseconds, decides whether the plug-in may be exported and
 * whether it uses the message payload, and adds message-field and mitigation-variable dependencies
 * to an export set. Subclasses change the payload decision by overriding pluginRequiresPayload.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.TypedVector;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.db.PluginProperty;
import com.ixderio.lg.db.MsgField;
import com.ixderio.soapstation.task.ISOAPstationTask;
import com.ixderio.uddi.UDDIPluginLC;
import com.ixderio.util.PluginContext;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

/**
 * Loadable class interface to the JavaPlugin table.
 */
public class JavaPluginLC extends LoadableClass
{
	/**
	 * Marker stored in the check-for-timeout column meaning use the global call timeout instead of
	 * a fixed value; _getTimeoutMs compares with equals, so any Integer holding -1 matches, not
	 * only this instance.
	 */
	public static final Integer USE_DEFAULT_TIMEOUT = -1;

    public static class VectorOf extends TypedVector<JavaPluginLC>
    {
        public VectorOf()                                               { super();      }
        public VectorOf(int initialCapacity)                            { super(initialCapacity);}
        public VectorOf(Collection<? extends JavaPluginLC> contents) { super(contents);}
        public JavaPluginLC typedGet(int index) { return get(index); }
    }
    
    public static final Class<?>[] DEPENDENCIES =
    {
         AlertPluginConfigLC.class,
         CustomUILC.class,
         DateCalculatorLC.class,
         JavaCustomConditionLC.class,
         JavaInterceptorLC.class,
         MsgFieldEvaluatorLC.class,
         MsgFilterPluginLC.class,
         WatchdogPluginJavaLC.class,
         XmlProcessorLC.class,
         SecurityPluginLC.class,
         UDDIPluginLC.class
    };

    private Boolean    itIsHidden               ;
    private Boolean    itIsReadOnly             ;
    private Boolean    itsIsProvisionable        ;
    private BaseData.VectorOf itsDependencies         ;
    /**
     * Holds milliseconds, USE_DEFAULT_TIMEOUT, or null; any other zero or negative value passes
     * straight through _getTimeoutMs, e.g. -5 gives -5, which means no timeout is registered.
     */
    private Integer    itsCheckForTimeoutMs     ;
    private Boolean    itIsPredefined;
    private Date       itsLastModification;

    static final FieldInfo itsDependenciesInfo        = new FieldInfo( 128, FieldInfo.kDeleteSelfAbort);
    
    public JavaPluginLC()
    {
        _setIsPublished(true);
    }
    
    public final Boolean getIsHidden() throws APIException                
    {
        get();
        return itIsHidden; 
    }
    
    public final void setIsHidden(Boolean value) throws APIException
    {
        preSet();
        itIsHidden=value;
        postSet();
    }
    
    /**
     * Turns the nullable read-only flag into a primitive through BaseData.booleanValue, after
     * getIsReadOnly has run get().
     */
    public final boolean _isReadOnly() throws APIException
    {
        return BaseData.booleanValue(getIsReadOnly());
    }
    
    public final Boolean getIsReadOnly() throws APIException
    {
        get();
        return itIsReadOnly; 
    }
    
    public final void setIsReadOnly(Boolean value) throws APIException
    {
        preSet();
        itIsReadOnly=value;
        postSet();
    }
    
    public final Boolean getIsProvisionable() throws APIException
    {
        get();
        return itsIsProvisionable;
    }
    
    public final void setIsProvisionable(Boolean value) throws APIException
    {
        preSet();
        itsIsProvisionable = value;
        postSet();
    }
    
    public final Integer getCheckForTimeoutMs() throws APIException
    {
        get();
        return itsCheckForTimeoutMs;
    }
    
    public final void setCheckForTimeoutMs(Integer value) throws APIException
    {
    	preSet();
    	itsCheckForTimeoutMs = value;
    	postSet();
    }
    
    
    public final BaseData.VectorOf getDependencies() throws APIException
    {
        get();
        return itsDependencies;
    }
    
    public final void setDependencies(BaseData.VectorOf value) throws APIException  
    {
        preSet();
        itsDependencies=value;
        postSet();
    }
    
    public final Boolean getIsPredefined() throws APIException                
    {
        get();
        return itIsPredefined; 
    }
    
    public final void setIsPredefined(Boolean value) throws APIException
    {
        preSet();
        itIsPredefined=value;
        postSet();
    }
    
    public final Date getLastModification() throws APIException                
    {
        get();
        return itsLastModification; 
    }
    
    public final void setLastModification(Date value) throws APIException
    {
        preSet();
        itsLastModification=value;
        postSet();
    }

    /**
     * Returns the timeout (in milliseconds) this method should be checked, starting from the point in time it was called.
     * If the return value is zero or less, no timeout should be registered.
     */
    public final int _getTimeoutMs()
    {
        // Reads itsCheckForTimeoutMs directly, without get(), so it uses whatever is already in
        // the field. Three cases: null gives 0; any value other than -1 is returned as is, e.g.
        // 5000 gives 5000; -1 asks a newly created task for its global call timeout in seconds and
        // multiplies by 1000, e.g. 30 gives 30000.
        try{
            if(itsCheckForTimeoutMs == null) {
                return 0;
            }
            
            if(!itsCheckForTimeoutMs.equals(USE_DEFAULT_TIMEOUT)) {
                return BaseData.intValue(itsCheckForTimeoutMs);
            }
        	
            ISOAPstationTask task = Shared.designSession().create( ISOAPstationTask.class);        	
            int intDefault = task.globalCallTimeoutSec();
            return intDefault * 1000;
                    
        } catch(Exception e) {
            return 0;
        }
    }
    
    /**
     * Initializes this plugin by sending all relevent information via
     * the PluginContext. This method is useful for extracting data from
     * the database so that the containing LoadableClass may be freed.
     */
    public final void init(PluginContext ctx) throws APIException
    {
        ctx.accept( this );
    }
    
    @Override
    public final boolean canBeExported() throws APIException
    {
        // The two multi-value message-field classes are never exportable; any other class is
        // exportable unless it is flagged as predefined.
        String className = getClassName();
        if( "com.ixderio.plugin.msgfield.multivalue.MultiValueCondition".equals( className) ||
            "com.ixderio.plugin.msgfield.multivalue.MultiValueConditionInterceptor".equals(className) )
        {
            return false;
        }
        
        return ! BaseData.booleanValue( getIsPredefined());
    }
    
    public final boolean usesPayload() throws APIException
    {
        return usesPayload( getClassSettings());
    }
    
    boolean usesPayload( PluginProperty.VectorOf params) throws APIException
    {
        // Three outcomes: the hook returns null and the answer is false; it returns a Boolean and
        // that value decides; any other type is logged with its class name under UNEXPECTED_CLASS
        // and the answer is false.
        Object settingValue = pluginRequiresPayload( params);
        if( settingValue == null)
        {
            return false;
        }
        
        if( settingValue instanceof Boolean)
        {
            return BaseData.booleanValue( (Boolean) settingValue);
        }
        
        Object[] args = { settingValue.getClass().getName()};
        Log.log( ApplicationMessages.UNEXPECTED_CLASS, args);
        return false;
    }
    
    /**
     * @return null to accept the default value, implementations should take into account deprecated property names.
     */
    protected Object pluginRequiresPayload(PluginProperty.VectorOf params) throws APIException
    {
        // Default hook result, so a plug-in class that does not override this method reports that
        // it uses the payload.
        return Boolean.TRUE;
    }
    
    @Override
    public void computeAdditionalExportDependencies( Set<BaseData> listToExport)
    throws APIException
    {
        super.computeAdditionalExportDependencies( listToExport);

        // getDependencies runs get() once before the loop, after which the loop reads
        // itsDependencies directly; the count comes from BaseUtil.size.
        final int N = BaseUtil.size( getDependencies());
        for( int i = 0; i < N; i++)
        {
            BaseData dependency = itsDependencies.typedGet(i);
            // Only message fields and mitigation variables go into the export set; other
            // dependency kinds are skipped. Because listToExport is a Set, adding an element that
            // is already present leaves it unchanged.
            if( dependency instanceof MsgField)
            {
                listToExport.add( dependency);
            }
            else if (dependency instanceof MitigationVariable)
            {
              listToExport.add( dependency);
            }
        }
    }

}
