package com.ixderio.lg.plugin;

/**
 * The person to contact about a call site.
 */
public interface IContact {

    /**
     * Every getter may throw, so a caller reading several must handle each failure.
     */
    public String getFirstName() throws Exception;

    public String getLastName() throws Exception;

    public String getEmail() throws Exception;

    public String getPhoneNumber() throws Exception;
}
