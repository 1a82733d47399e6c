package com.ixderio.uddi.plugin;

/**
 * A keyed reference: a name and value in the taxonomy of a tModel.
 */
public interface IKeyedReference
{
    String getKeyName();

    void setKeyName(String aKeyName);

    String getKeyValue();

    void setKeyValue(String aKeyValue);

    /**
     * This is the key of the tModel whose taxonomy holds the name and value.
     */
    String getTModelKey();

    void setTModelKey(String aTModelKey);
}
