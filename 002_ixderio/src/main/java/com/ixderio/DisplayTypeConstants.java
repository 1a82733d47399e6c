package com.ixderio;

/**
 * The types by which the logical model shows its nodes, groups, services, operations and peers.
 */
public interface DisplayTypeConstants
{
    /** No type set. */
    public static final Integer NONE = Integer.valueOf(0);

    /**
     * These numbers are stored, so they must not change. DisplayType keeps only the unbroken range
     * APP to NO_PEER, so a new type must follow NO_PEER and have its number inside that range.
     */
    public static final Integer APP = Integer.valueOf(1);
    public static final Integer SERVICE = Integer.valueOf(2);
    public static final Integer OP = Integer.valueOf(3);
    public static final Integer FOLDER = Integer.valueOf(4);
    public static final Integer DOCUMENT = Integer.valueOf(5);
    public static final Integer ACTIVE_DOCUMENT = Integer.valueOf(6);
    public static final Integer AGGREGATE = Integer.valueOf(7);
    public static final Integer SERVICEGROUP = Integer.valueOf(8);
    public static final Integer ACCESSPOINT = Integer.valueOf(9);
    public static final Integer REST_SERVICE = Integer.valueOf(10);
    public static final Integer WATCHDOG = Integer.valueOf(11);
    public static final Integer OPEN_EDGE_SERVICE_ADAPTER = Integer.valueOf(12);
    public static final Integer APPSVR = Integer.valueOf(13);

    /** A node that is an intermediary of this product. */
    public static final Integer IXDERIO = Integer.valueOf(14);
    /** A peer found by the discovery, whose type is not known. */
    public static final Integer AUTO_DISCOVERY = Integer.valueOf(15);
    /** A call without peer (made by the intermediary itself, e.g. a watchdog). */
    public static final Integer NO_PEER = Integer.valueOf(16);
}
