package com.ixderio.uddi.plugin;

import java.util.List;

/**
 * The categories of a UDDI entity: keyed references, alone or in groups.
 */
public interface ICategoryBag
{
    /**
     * References that stand alone, outside any group.
     */
    List<IKeyedReference> getKeyedReferences();

    void setKeyedReferences(List<IKeyedReference> keyedReferences);

    /**
     * References gathered under the tModel of each group.
     */
    List<IKeyedReferenceGroup> getKeyedReferenceGroups();

    void setKeyedReferenceGroups(List<IKeyedReferenceGroup> keyedReferenceGroups);
}
