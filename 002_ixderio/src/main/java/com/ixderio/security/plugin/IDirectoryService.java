package com.ixderio.security.plugin;

import java.util.List;

/**
 * Reads users and groups from a directory; the authenticators that have a directory behind them are directory services too.
 */
public interface IDirectoryService
{
    /** A credential to check against the directory. */
    public interface IDSAuthenticateContext
    {
        ICredential getCredential();

        void setPrincipal(IPrincipal aPrincipal);
    }

    /** A search for groups. */
    public interface IGetGroupsContext
    {
        String getFilter();

        void setGroups(List<ILdapGroup> aGroups);
    }

    /** A search for one user. */
    public interface IGetUserContext
    {
        /**
         * These are the attributes to read for the user.
         */
        String[] getAttributesNames();

        String getUserName();

        void setUser(IEntity entity);
    }

    /** A search for users. */
    public interface IGetUsersContext
    {
        String getFilter();

        int getFilterType();

        void setUsers(List<? extends IEntity> users);
    }

    /** An entry to check. */
    public interface IValidateEntityContext
    {
        IEntity getEntity();
    }

    /**
     * Every operation answers through its context's setters, not a return value.
     */
    void dsAuthenticate(IDSAuthenticateContext context) throws Exception;

    void getGroups(IGetGroupsContext context) throws Exception;

    void getUser(IGetUserContext context) throws Exception;

    void getUsers(IGetUsersContext context) throws Exception;

    void validateEntity(IValidateEntityContext context) throws Exception;
}
