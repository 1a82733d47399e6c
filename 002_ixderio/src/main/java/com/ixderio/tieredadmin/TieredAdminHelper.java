package com.ixderio.tieredadmin;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.AccessControlState;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.CfgmgrMessages;
import com.ixderio.config.BDAccessControl;
import com.ixderio.config.BDRoleTable;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.tieredadmin.db.TieredAdminClassSet;
import com.ixderio.tieredadmin.db.TieredAdminRights;
import com.ixderio.tieredadmin.db.TieredAdminRole;
import com.ixderio.util.Shared;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The roles, class sets and rights of tiered administration in the design configuration, and the
 * checks made with them.
 */
public class TieredAdminHelper
{
    /** The role of the superuser, which has every right. */
    public static final String SUPERUSER_ROLE = "Superuser";

    /** The read bit of a group of four rights bits. */
    private static final int READ_BIT = 0x8;

    /** The key ID of the role of this name. */
    public static String getRoleKey(String roleName)
    {
        // For example, the role "Auditor" has the key "TieredAdminRole.Auditor". copyRole,
        // deleteRole and isSuperUserOrAdminRole build keys the same way.
        return "TieredAdminRole." + roleName;
    }

    /** Stores a role that comes with the product under the key of its name. */
    public static void setPredefinedRole(TieredAdminRole role) throws APIException
    {
        // The key is derived from the key name, so the role must have its name before this call.
        role.setKeyID(getRoleKey(role.getKeyName()));
        role.setIsPredefined(Boolean.TRUE);
        Shared.designConfigMgr().put(role);
    }

    /** Stores a class set of the given classes, replacing one of the same key. */
    public static void createSet(String keyID, String displayName, String group, int number, String note,
            VectorOfString classNames) throws APIException
    {
        TieredAdminClassSet set = new TieredAdminClassSet();
        set.setKeyID(keyID);
        set.setKeyName(displayName);
        set.setGroup(group);
        set.setNumber(Integer.valueOf(number));
        set.setNote(note);
        set.setClassNames(classNames);
        Shared.designConfigMgr().put(set);
    }

    /**
     * Gives role rights on the class set of classSetKeyID; with null instanceBits the class bits
     * count for the objects too.
     */
    public static TieredAdminRights createRights(TieredAdminRole role, String classSetKeyID, Integer classBits,
            Integer instanceBits) throws APIException
    {
        IConfigMgr cm = Shared.designConfigMgr();
        TieredAdminRights rights = new TieredAdminRights();
        // Only the prefix is given, and the key is generated after it. The role and class set tie
        // the rights to them; the key does not.
        rights.generateKey("TieredAdminRights.");
        rights.setRole(role);
        // The stored class set is looked up by key and attached, so it must be stored before
        // rights are given on it.
        rights.setClassSet((TieredAdminClassSet) cm.get(classSetKeyID));
        rights.setClassBits(classBits);
        rights.setInstanceBits(instanceBits);
        cm.put(rights);
        return rights;
    }

    /** The rights of the role of this key. */
    public static List<TieredAdminRights> getRoleRights(String roleKey) throws APIException
    {
        // This is a query by example. Only the role is set on the template, so every stored rights
        // object of that role matches. The role needs nothing but its key for this.
        TieredAdminRights template = new TieredAdminRights();
        TieredAdminRole role = new TieredAdminRole();
        role.setKeyID(roleKey);
        template.setRole(role);
        BaseData.VectorOf found = Shared.designConfigMgr().find(template);
        List<TieredAdminRights> rights = new ArrayList<TieredAdminRights>();
        for (int i = 0; i < BaseUtil.size(found); i++)
            rights.add((TieredAdminRights) found.typedGet(i));
        return rights;
    }

    /** Deletes all rights of the role of this key. */
    public static void deleteRoleRights(String roleKey) throws APIException
    {
        IConfigMgr cm = Shared.designConfigMgr();
        for (TieredAdminRights rights : getRoleRights(roleKey))
            cm.delete(rights.getKeyID());
    }

    /**
     * A new role with the description and rights of roleName, named "Copy of" roleName (with a
     * number when that name is taken). The copy is not predefined and not an administrator role.
     */
    public static TieredAdminRole copyRole(String roleName) throws APIException
    {
        IConfigMgr cm = Shared.designConfigMgr();
        TieredAdminRole original = (TieredAdminRole) cm.get(getRoleKey(roleName));
        // For example, when "Copy of Admin" is taken, the loop tries "Copy 2 of Admin", then "Copy
        // 3 of Admin", and so on until the key is free.
        String name = "Copy of " + roleName;
        for (int i = 2; cm.keyExists(getRoleKey(name)); i++)
            name = "Copy " + i + " of " + roleName;
        TieredAdminRole copy = new TieredAdminRole();
        copy.setKeyID(getRoleKey(name));
        copy.setKeyName(name);
        copy.setDescription(original.getDescription());
        // The copy keeps the priority, so getRoles ranks it beside the original.
        copy.setPriority(original.getPriority());
        copy.setIsPredefined(Boolean.FALSE);
        copy.setIsAdminRole(Boolean.FALSE);
        // The copy is stored before its rights are created, because they point to it.
        cm.put(copy);
        for (TieredAdminRights rights : getRoleRights(original.getKeyID()))
            createRights(copy, rights.getClassSet().getKeyID(), rights.getClassBits(), rights.getInstanceBits());
        return copy;
    }

    /** Deletes a role and its rights; the predefined roles cannot be deleted. */
    public static void deleteRole(String roleName) throws APIException
    {
        IConfigMgr cm = Shared.designConfigMgr();
        String roleKey = getRoleKey(roleName);
        TieredAdminRole role = (TieredAdminRole) cm.get(roleKey);
        // Only roles not flagged as predefined get past this check.
        if (BaseData.booleanValue(role.getIsPredefined()))
            throw new APIException(CfgmgrMessages.CANNOT_DELETE, new Object[] { roleName, roleKey });
        // The rights are deleted before the role, so none is left referring to a deleted role.
        deleteRoleRights(roleKey);
        cm.delete(roleKey);
    }

    /**
     * Gives the objects of the design configuration that belong to oldRoleName (their group) to
     * newRoleName.
     */
    public static void reassignUserObjects(String oldRoleName, String newRoleName) throws APIException
    {
        IConfigMgr cm = Shared.designConfigMgr();
        // Every object of the design configuration is scanned. Its group is matched against the
        // role's name, not its key.
        BaseData.VectorOf all = cm.findInstancesOf(BaseData.class);
        List<BaseData> changed = new ArrayList<BaseData>();
        for (int i = 0; i < BaseUtil.size(all); i++) {
            BaseData data = all.typedGet(i);
            if (oldRoleName.equals(data.getBaseGroup())) {
                data.setBaseGroup(newRoleName);
                changed.add(data);
            }
        }
        // All changes are written in one putMany call, and nothing is written when no object
        // matched.
        if (!changed.isEmpty())
            cm.putMany(changed);
    }

    /**
     * True for the superuser and for the roles flagged as administrator roles; false without a
     * role, or when the role cannot be read.
     */
    public static boolean isSuperUserOrAdminRole(String roleName)
    {
        if (roleName == null)
            return false;
        if (SUPERUSER_ROLE.equals(roleName))
            return true;
        AccessControlState.startImpersonateSuperuser();
        try {
            // findByKey is used, so a role that is not stored gives null and the method returns
            // false. Impersonation lets the role be read whatever the caller's rights.
            TieredAdminRole role = (TieredAdminRole) Shared.designConfigMgr().findByKey(getRoleKey(roleName));
            return role != null && BaseData.booleanValue(role.getIsAdminRole());
        }
        catch (APIException e) {
            Log.log(e);
            return false;
        }
        finally {
            AccessControlState.endImpersonate();
        }
    }

    /**
     * True when the current user may read the objects of this class that other users own: as
     * superuser, without a role, when the access table knows no roles, or when the role has the
     * read bit of the others' group on the class's objects.
     */
    public static boolean canReadOtherUsersObjects(Class<?> objectClass)
    {
        // Code running as the superuser sees every object.
        if (AccessControlState.isImpersonatingSuperuser())
            return true;
        String role = AccessControlState.getUserRoleName();
        // A user with no role is not restricted.
        if (role == null || SUPERUSER_ROLE.equals(role))
            return true;
        BDRoleTable table = BDAccessControl.getRoleTable();
        // A role the table does not know may read only when the table lacks the superuser too. An
        // empty table therefore restricts nobody, while a filled one refuses an unknown role.
        if (!table.hasRole(role))
            return !table.hasRole(SUPERUSER_ROLE);
        return table.hasInstanceBits(role, objectClass, READ_BIT);
    }

    /**
     * Writes the deployment descriptor (web.xml) of in to out with the roles of tiered
     * administration: one security-role per role, and every auth-constraint allowing them all.
     */
    public static void updateWarSecurityRoles(InputStream in, OutputStream out) throws APIException
    {
        try {
            Document document = BaseUtil.createDocumentBuilderFactory().newDocumentBuilder().parse(in);
            Element webApp = document.getDocumentElement();
            String ns = webApp.getNamespaceURI();
            // These are the names from RolesProvider, superuser first.
            String[] roles = new RolesProvider().getRoles();

            // getElementsByTagName gives a live list of matches at any depth. Removing from the
            // end keeps the indices of the remaining items valid; going forward would skip every
            // other element.
            NodeList securityRoles = webApp.getElementsByTagName("security-role");
            for (int i = securityRoles.getLength() - 1; i >= 0; i--)
                securityRoles.item(i).getParentNode().removeChild(securityRoles.item(i));
            // The new security-role elements are appended at the end of web-app.
            for (String role : roles) {
                Element securityRole = createElement(document, ns, "security-role");
                appendText(securityRole, ns, "role-name", role);
                webApp.appendChild(securityRole);
            }

            NodeList constraints = webApp.getElementsByTagName("auth-constraint");
            for (int i = 0; i < constraints.getLength(); i++) {
                Element constraint = (Element) constraints.item(i);
                // This is also a live list, so the loop removes from the end for the same reason.
                NodeList names = constraint.getElementsByTagName("role-name");
                for (int j = names.getLength() - 1; j >= 0; j--)
                    constraint.removeChild(names.item(j));
                // Every auth-constraint ends up listing every role, in the same order as the
                // security roles.
                for (String role : roles)
                    appendText(constraint, ns, "role-name", role);
            }

            // The output is always UTF-8, whatever the encoding of the input. The flush pushes the
            // buffered text to out before out is closed.
            OutputStreamWriter writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            com.ixderio.util.DomUtil.serialize(document, writer);
            writer.flush();
        }
        catch (APIException e) {
            // An APIException passes through unwrapped. An IOException becomes an APIIOException,
            // and any other exception (parser or configuration) becomes an APIException.
            throw e;
        }
        catch (java.io.IOException e) {
            throw new APIIOException(e);
        }
        catch (Exception e) {
            throw new APIException(e);
        }
        finally {
            try {
                // Both streams are closed here on every path, so the caller must not use them
                // afterwards.
                in.close();
                out.close();
            }
            catch (java.io.IOException e) {
                // closing is best effort; the descriptor is written or the error reported above
            }
        }
    }

    private static Element createElement(Document document, String ns, String name)
    {
        // New elements take the namespace of the document element, so they match a namespaced
        // descriptor. Without a namespace they are plain elements.
        return ns == null ? document.createElement(name) : document.createElementNS(ns, name);
    }

    private static void appendText(Element parent, String ns, String name, String text)
    {
        Node child = parent.appendChild(createElement(parent.getOwnerDocument(), ns, name));
        child.appendChild(parent.getOwnerDocument().createTextNode(text));
    }
}
