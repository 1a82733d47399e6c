package com.ixderio.uddi.plugin;

import java.util.List;

/**
 * A group of keyed references under one tModel.
 */
public interface IKeyedReferenceGroup
{
    /**
     * This is the tModel the grouped references belong to.
     */
    String getTModelKey();

    void setTModelKey(String tmodelKey);

    List<IKeyedReference> getKeyedReferences();

    void setKeyedReferences(List<IKeyedReference> keyedReferences);
}
