package com.ixderio.lg.server.db;

import com.ixderio.db.UserPreferences;

/**
 * The preferences of a user of the management server: the UserPreferences that UserTask makes
 * (by name) for a user who has none yet on the server product.
 */
public class ServerUserPreferences extends UserPreferences
{
    /**
     * Keeps the public no-argument constructor, which making this class by name needs.
     */
    public ServerUserPreferences()
    {
        super();
    }
}
