package com.ixderio.db.sitecriteria;

/**
 * A site with the names and types of its levels (1: node, 2: group, 3: service, 4: operation),
 * its URL and the side of the call it stands on.
 */
public interface ISiteDetails extends ISite
{
    boolean isClientSide();

    boolean isServerSide();

    /**
     * Level n of the names and types: 1 node, 2 group, 3 service, 4 operation.
     */
    String fetchLevel1Name();

    String fetchLevel2Name();

    String fetchLevel3Name();

    String fetchLevel4Name();

    int fetchLevel1Type();

    int fetchLevel2Type();

    int fetchLevel3Type();

    int fetchLevel4Type();

    String fetchUrl();
}
