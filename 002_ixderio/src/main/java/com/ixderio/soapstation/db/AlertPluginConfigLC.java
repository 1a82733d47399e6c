/*
 * Alert plugin class descriptor that reads its action mask and no-duplicate flag lazily from the
 * ACTION_MASK and NO_DUPLICATE plugin properties, caching each in a transient field after the
 * first call. Instances start out published. Conversion replaces the description of one specific
 * plugin key when the configuration predates the version it checks.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.ConfigReader;

import java.util.Collection;
import java.util.Map;

public class AlertPluginConfigLC extends JavaPluginLC
{

    public static class VectorOf extends TypedVector<AlertPluginConfigLC>
    {
        public VectorOf()
        {
        }

        public VectorOf(int capacity)
        {
            super(capacity);
        }

        public VectorOf(Collection<? extends AlertPluginConfigLC> c)
        {
            super(c);
        }

        public AlertPluginConfigLC typedGet(int i)
        {
            return get(i);
        }
    }

    protected transient Long itsActionMask;
    protected transient Boolean itIsNoDuplicate;

    //
    // constructor
    //

    public AlertPluginConfigLC()
    {
        _setIsPublished(true);
    }
    
    /**
     * A missing ACTION_MASK property yields 1L. Because that default is cached as well, the
     * property lookup happens at most once per instance.
     */
    public long _getActionMask() throws APIException
    {
        if ( itsActionMask == null )
        {
            itsActionMask = (Long)propertyValue( "ACTION_MASK" ); 
            // default when the property is not set
            if (itsActionMask == null)
                itsActionMask = 1L;
        }
        
        return longValue(itsActionMask);        
    }

    /**
     * A missing NO_DUPLICATE property counts as false and is cached the same way.
     */
    public boolean _isNoDuplicate() throws APIException
    {
        if ( itIsNoDuplicate == null )
        {
            itIsNoDuplicate = (Boolean)propertyValue( "NO_DUPLICATE" ); 
            if (itIsNoDuplicate == null)
                itIsNoDuplicate = false;
        }
      
        return booleanValue(itIsNoDuplicate);        
    }

    public void finishConversion(ConfigReader configReader, Map<String, Object> obsoleteFields) throws APIException
    {
        super.finishConversion(configReader, obsoleteFields);

        // Only this one plugin key, and only when the reader reports an older configuration
        // version, gets the replacement description.
        if( "Plugin.SavvionAlertNotifier".equals( itsKeyID ) && configReader.versionOlderThan( "8.2040" ) )
            setDescription( "An AlertNotifier plugin for sending the alert information to Savvion Business Manager.  " +
            "Alerts will be shown in MyAlerts." );
    }
    
}
