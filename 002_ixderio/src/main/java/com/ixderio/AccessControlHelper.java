package com.ixderio;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Sets the access control state of a request's thread from the HTTP request: the signed-in user,
 * the first role of the roles provider that the user is in and, with a groups provider, the group
 * the user works in.
 */
public final class AccessControlHelper
{
    /** The session attribute and request parameter holding the group chosen by a user in several. */
    public static final String kUserGroupAttribute = "userGroup";

    /** The roles that give access, in the order they are tried. */
    public interface IRolesProvider
    {
        String[] getRoles();
    }

    /** The groups a user belongs to. */
    public interface IGroupsProvider
    {
        String[] getUserGroups(String userName);
    }

    /** The user belongs to several groups and has not chosen one yet. */
    public static class MultipleUserGroupsException extends Exception
    {
        private static final long serialVersionUID = 1L;

        private final String itsUserName;
        private final String[] itsUserGroups;

        public MultipleUserGroupsException(String _userName, String[] _userGroups)
        {
            // _userGroups must not be null; its length is read here.
            super("User " + _userName + " belongs to " + _userGroups.length + " groups");
            itsUserName = _userName;
            itsUserGroups = _userGroups;
        }

        public String getUserName()
        {
            return itsUserName;
        }

        public String[] getUserGroups()
        {
            return itsUserGroups;
        }
    }

    private AccessControlHelper()
    {
    }

    /**
     * Sets the state of the thread for the request.
     * @return false when the request has no user or the user is in none of the roles
     * @throws MultipleUserGroupsException when the user is in several groups and chose none of them
     */
    public static boolean setState(HttpServletRequest _request, IRolesProvider _roles, IGroupsProvider _groups)
        throws MultipleUserGroupsException
    {
        // Cleared first, so a state left on this thread by an earlier request never holds when
        // this one returns false or throws.
        AccessControlState.clear();
        String user = _request.getRemoteUser();
        if (user == null) {
            return false;
        }
        String role = null;
        String[] roles = _roles.getRoles();
        // The first role in the provider's order that the user has wins; a null array means no
        // role.
        for (int i = 0; roles != null && i < roles.length && role == null; i++) {
            if (_request.isUserInRole(roles[i])) {
                role = roles[i];
            }
        }
        if (role == null) {
            return false;
        }
        String group = null;
        if (_groups != null) {
            String[] userGroups = _groups.getUserGroups(user);
            // No provider, a null array or an empty one leaves the group null; a single group is
            // taken without asking.
            if (userGroups != null && userGroups.length == 1) {
                group = userGroups[0];
            }
            else if (userGroups != null && userGroups.length > 1) {
                group = chosenGroup(_request, userGroups);
                if (group == null) {
                    // Carries the groups so the user can be offered them; the chosen one comes
                    // back under kUserGroupAttribute.
                    throw new MultipleUserGroupsException(user, userGroups);
                }
            }
        }
        AccessControlState.set(user, role, group);
        return true;
    }

    /** The group the user chose (request parameter, then session), if it is one of theirs. */
    private static String chosenGroup(HttpServletRequest _request, String[] _userGroups)
    {
        String chosen = _request.getParameter(kUserGroupAttribute);
        // A session is made only when the request carries a choice to keep; otherwise an existing
        // one is only read.
        HttpSession session = _request.getSession(chosen != null);
        if (chosen == null && session != null) {
            chosen = (String) session.getAttribute(kUserGroupAttribute);
        }
        // A choice counts only if it is one of the user's groups; a null or stale choice matches
        // none and gives null.
        for (String g : _userGroups) {
            if (g.equals(chosen)) {
                if (session != null) {
                    // Kept in the session so later requests need not send the parameter again.
                    session.setAttribute(kUserGroupAttribute, g);
                }
                return g;
            }
        }
        return null;
    }
}
