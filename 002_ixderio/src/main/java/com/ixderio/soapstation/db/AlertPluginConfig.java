/*
 * Configuration record whose loadable plugin class and action mask exist only as transient fields,
 * so neither is serialized. During conversion it adds itself to the reader's getRemoveBDs
 * collection and does not call the base finishConversion.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;

import java.util.Collection;
import java.util.Map;

public class AlertPluginConfig extends BaseData
{
    public static class VectorOf extends TypedVector<AlertPluginConfig>
    {
        public VectorOf()
        {
        }

        public VectorOf(int capacity)
        {
            super(capacity);
        }

        public VectorOf(Collection<? extends AlertPluginConfig> c)
        {
            super(c);
        }

        public AlertPluginConfig typedGet(int i)
        {
            return get(i);
        }
    }

    /**
     * Both fields are set only through the setters below, which assign directly without the
     * preSet/postSet calls other records in this package make.
     */
    protected transient AlertPluginConfigLC itsLoadableClass;
    protected transient Long itsActionMask;

    public AlertPluginConfig()
    {
    }

    public void setLoadableClass(AlertPluginConfigLC s) throws APIException
    {
        itsLoadableClass = s;
    }

    public void setActionMask(Long ai) throws APIException
    {
        itsActionMask = ai;
    }

    public void finishConversion(ConfigReader configReader, Map<String, Object> obsoleteFields) throws APIException
    {
        configReader.getRemoveBDs().add(this);
    }
}
