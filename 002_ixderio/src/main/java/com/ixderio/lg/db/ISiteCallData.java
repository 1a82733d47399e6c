/*
 * Declares the accessors that call-site data must provide, on top of the site-default computation
 * contract it extends. Reads are named fetch and writes are named update. Peer address, peer type,
 * platform type, operation type, service ID, operation ID, provider filter ID, internal message
 * fields and upstream operation IDs have both a fetch and an update method. Group ID, operation
 * name and URL can only be written here, and the rest can only be read.
 */
package com.ixderio.lg.db;

import com.ixderio.VectorOfString;
import com.ixderio.lg.agent.ComputeSiteDefaultsUtil;
import com.ixderio.lg.engine.IMsgFieldsInternal;

import java.util.List;

public interface ISiteCallData extends ComputeSiteDefaultsUtil.IComputeSiteDefaults {
    boolean fetchIsAggregatedData();
    
    boolean fetchIsClient();
    
    boolean fetchIsLeafClient();
    
    boolean fetchIsOneWay();
    
    String fetchPeerAddress();

    void updatePeerAddress(String peerAddress);

    /**
     * The original peer address is a separate property from the peer address, with its own setter
     * and getter.
     */
    void updateOriginalPeerAddress(String originalPeerAddress);

    String fetchOriginalPeerAddress();

    int fetchPeerType();

    void updatePeerType(int peerType);

    int fetchPlatformType();
    
    int fetchGroupType();
    
    int fetchOperationType();
    
    String fetchServiceID();
    
    String fetchOperationID();
    
    String fetchSubnode();
    
    boolean fetchIsRFBridge();
    
    /**
     * Connection-point names come back as a List, while upstream operation IDs use VectorOfString.
     */
    List<String> fetchCPNames();
    
    String fetchProviderFilterID();

    void updateProviderFilterID(String provFilterID);
    
    void updatePlatformType(int platformType);

    void updateOperationType(int operationType);
    
    void updateGroupID(String groupID);
    
    void updateServiceID(String serviceID);
    
    void updateOperationID(String operationID);
    
    void updateOperationName(String operationName);
    
    void updateUrl(String url);
    
    void updateUpstreamOpIDs(VectorOfString aUpstreamOpIDs);
    
    IMsgFieldsInternal fetchMsgFieldsInternal();

    void updateMsgFieldsInternal(IMsgFieldsInternal msgFieldsInternal);
    
    VectorOfString fetchUpstreamOpIDs();

    String fetchPathID();
    
    String fetchLocus();
    
    String fetchUpstreamInteractionID();

    /**
     * Returns the state as text instead of writing it to a buffer.
     */
    String dump();
}
