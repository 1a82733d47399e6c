package com.ixderio.settings;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

/**
 * An on/off setting of the product kept in the configuration, under the key "ProductSetting-"
 * and the name of the setting (for instance "ProductSetting-com.ixderio.lg.server.ConsumerSidePolicies").
 */
public class ProductSetting extends BaseData
{
    private static final long serialVersionUID = 1L;

    protected Boolean itsValue;

    /**
     * get() comes before itsValue is read, and preSet and postSet enclose the change; keep both
     * orders.
     */
    public boolean isValue() throws APIException
    {
        get();
        return booleanValue(itsValue);
    }

    public void setValue(boolean _value) throws APIException
    {
        preSet();
        itsValue = Boolean.valueOf(_value);
        postSet();
    }
}
