package com.ixderio.lg.server;

/**
 * Class contain information, configuration settings and parameters
 * needed to setup for transfers between Ixderio UI and targeted
 * server administration utility.
 */
public interface TunnelInfo {

    /**
     * Return URL prefix to map to from source (Ixderio UI).
     */
    String getSrcPrefixPath();

    /**
     * Return URL prefix of cookie (Ixderio UI source).
     */
    String getSrcPrefixCookiePath();

    /**
     * Return URL prefix of location to map to on destination.
     */
    String getDestPrefixPath();

    /**
     * Return URL of destination.
     */
    String getFullDestPath();

    /**
     * Return the Basic scheme authorization value.
     */
    String getAccess();

}
