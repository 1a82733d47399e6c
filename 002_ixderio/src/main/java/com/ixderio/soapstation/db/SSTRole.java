/*
 * Represents a named security role with a description, a list of allowed user entities, and an
 * authenticator plus a filter used for membership queries. Field access follows the get(),
 * preSet() and postSet() pattern. Validation requires a key name that contains text and a user
 * directory. The role reaches the plugin layer as an IRole through a cached RoleImpl, and its
 * membership filter is parsed once into a MessageTemplate inside a cached RoleDefinition. Deletion
 * is refused while credential mappings, access point security policies or role conditions still
 * refer to the role. Export pulls in the allowed entities that are not SSTUser objects.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.IRole;
import com.ixderio.util.MessageTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Security role.
 *
 */
public class SSTRole extends BaseData
{
    /**
     * Typed list of roles; toIRoles walks it with typedGet, which needs no cast.
     */
    public static class VectorOf extends TypedVector<SSTRole>
    {
        public VectorOf ()
        {
            super();
        }

        public VectorOf (int cap)
        {
            super(cap);
        }

        public VectorOf (Collection<? extends SSTRole> c)
        {
            super(c);
        }

        public SSTRole typedGet(int index)
        {
            return get(index);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    //
    //  Fields
    //
    ///////////////////////////////////////////////////////////////////////

    private String itsDescription = null;
    /**
     * Can hold entities of several UserEntity kinds; computeAdditionalExportMembers skips the
     * SSTUser ones and exports the rest.
     */
    private UserEntity.VectorOf itsAllowedEntities = null;

    private AuthenticatorLC itsUserDirectory = null; // LD identity source for membership query
    private String itsUserMembershipFilter = null;   // LD membership query

    ///////////////////////////////////////////////////////////////////////
    //
    //  Static field info objects
    //
    ///////////////////////////////////////////////////////////////////////

    static final FieldInfo itsKeyNameInfo = new FieldInfo(true, true);


    ///////////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    ///////////////////////////////////////////////////////////////////////

    public SSTRole()
    {
        // Every role made through this constructor starts with the published flag set.
        _setIsPublished(true);
    }

    ///////////////////////////////////////////////////////////////////////
    //
    //  Accessors
    //
    ///////////////////////////////////////////////////////////////////////

    public String getDescription() throws APIException
    {
        get();
        return itsDescription;
    }

    public void setDescription(String description) throws APIException
    {
        preSet();
        itsDescription = description;
        postSet();
    }

    public UserEntity.VectorOf getAllowedEntities() throws APIException
    {
        get();
        return itsAllowedEntities;
    }

    public void setAllowedEntities(UserEntity.VectorOf allowedEntities) throws APIException
    {
        preSet();
        itsAllowedEntities = allowedEntities;
        postSet();
    }

    /**
     * Gets the authenticator that provides membership data for this role, if any.
     */
    public AuthenticatorLC getUserDirectory() throws APIException
    {
        get();
        return itsUserDirectory;
    }

    public void setUserDirectory(AuthenticatorLC userDirectory) throws APIException
    {
        preSet();
        itsUserDirectory = userDirectory;
        postSet();
    }

    /**
     * Gets the query for membership in this role.
     *
     * @return The query, <code>null</code> if none.
     */
    public String getUserMembershipFilter() throws APIException
    {
        get();
        return itsUserMembershipFilter;
    }

    /**
     * Sets the query for membership in this role.
     *
     * @param query The query (can be <code>null</code>)
     * @throws APIException e
     */
    public void setUserMembershipFilter(String query) throws APIException
    {
        preSet();
        itsUserMembershipFilter = query;
        postSet();
    }

    ///////////////////////////////////////////////////////////////////////
    //
    //  Overrides
    //
    ///////////////////////////////////////////////////////////////////////

    protected void subValidate(List<APIException> errors) throws APIException
    {
        super.subValidate(errors);

        // Beyond the superclass checks, two rules apply: the key name must contain text, and
        // userDirectory must be set.
        Util.validateContainsText(errors, this, "keyName", itsKeyName, false);
        Util.validateNotIsBlank(errors, this, "userDirectory", itsUserDirectory, false);
    }

    ///////////////////////////////////////////////////////////////////////
    //
    //  Role interface
    //
    ///////////////////////////////////////////////////////////////////////

    // Lazily created.
    private transient IRole itsIRole;
    
    /**
     * The wrapper is built on the first call and returned on every later call; the field is
     * transient, so after Java deserialization the next call builds a new one.
     */
    public IRole toIRole()
    {
        if (itsIRole == null) {
            itsIRole = new RoleImpl();
        }
        return itsIRole;
    }
    
    /**
     * Holds the parsed membership query; the template stays null when the role has no membership
     * filter.
     */
    static public class RoleDefinition
    {
        private MessageTemplate itsQueryTemplate;

        public MessageTemplate getQueryTemplate()
        {
            return itsQueryTemplate;
        }

        public void setQueryTemplate(MessageTemplate template)
        {
            itsQueryTemplate = template;
        }
    }

    private transient RoleDefinition itsRoleDefinition;

    /**
     * Gets the internal role definition; fetches it when required.
     * 
     * @return The role definition
     * @throws APIException e
     */
    public RoleDefinition fetchRoleDefinition() throws APIException
    {
        // Double-checked lookup: an already built definition is returned without locking, and the
        // check is repeated while holding this role's lock, so each instance stores one
        // definition.
        if (itsRoleDefinition != null) {
            return itsRoleDefinition;
        }
        synchronized (SSTRole.this) {
            if (itsRoleDefinition != null) {
                return itsRoleDefinition;
            }
            final RoleDefinition roleDef = new RoleDefinition();
            // A blank filter gives a definition with no query template, and that definition is
            // cached like any other, so a filter set after the first call does not change what is
            // returned.
            if(BaseUtil.isBlank(itsUserMembershipFilter)) {
                itsRoleDefinition = roleDef;
                return roleDef;
            }
            
            // Example: a filter string F becomes new MessageTemplate(F), which is set on the
            // definition before the definition is stored in the field.
            final MessageTemplate queryTemplate = new MessageTemplate(itsUserMembershipFilter);
            roleDef.setQueryTemplate(queryTemplate);
            itsRoleDefinition = roleDef;
            return roleDef;
        }
    }

    /* Role implementation */
    public class RoleImpl implements IRole, IBaseDataProvider
    {
        public RoleImpl()
        {
        }
        
        /**
         * The backing role's key name serves as both the IRole name and its string form.
         */
        public String getName() { return getKeyName(); }

        // Internal SCAE method to access the backing object.
        public BaseData getBaseData() { return SSTRole.this; };
        
        public String toString() { return getKeyName(); }

        /**
         * Equality checks just the wrapped entities.
         */
        @Override
        public boolean equals(Object other) {
            // Two wrappers are equal when both are RoleImpl objects whose backing roles have the
            // same key name, even if they wrap different SSTRole objects.
            if (this == other) return true;
            if (! (other instanceof RoleImpl)) return false;
            return getName().equals(((RoleImpl) other).getName());
        }
    }
    
    /**
     * Wraps each role in list order through toIRole, so calling this again returns the same cached
     * wrapper objects.
     */
    static public List<IRole> toIRoles(VectorOf entities)
    {
        List<IRole> list = new ArrayList<>();

        for (int i = 0, n = BaseUtil.size(entities); i < n; i++)
        {
            IRole role = entities.typedGet(i).toIRole();
            list.add(role);
        }
        return list;
    }

    /**
     * Checks run in a fixed order, and the first one that matches throws: credential mappings,
     * then security policies reached from access point nodes, then role conditions; the superclass
     * check runs only when none of these applies.
     */
    protected void doCanDelete() throws APIException
    {
        get();

        // isolate all uniref referencing objects

        BaseData o = inUseBy(CredentialMappings.class); // App
        if (! Util.isBlank(o)) {
            final CredentialMappings cm = (CredentialMappings) o;
            final Application app = cm._getApplication();
            // The message names the application that owns the mapping, or a placeholder string
            // when the mapping has no application.
            throw new APIException(IntegrityMessages.ROLE_IN_USE_BY_APPLICATION,
                                   new Object[] { (Util.isBlank(app) ? "<unkown>" : app.getKeyName()) });
        }

        // Every object that refers to this role through a uniref is scanned, but only SSTPolicy
        // instances are followed, up through an AccessPointSecurityBehavior to its
        // AccessPointNode.
        final BaseData.VectorOf unirefRefs = _findUnirefUsers();
        final StringBuffer sb = new StringBuffer();

        for (int i = 0, n = unirefRefs.size(); i < n; i++) {
            final BaseData obj = unirefRefs.typedGet(i);
            if (SSTPolicy.class.isAssignableFrom(((Object) obj).getClass())) {
                // uniref.Pol <-nn/o- Pol <-c- BTT <-c- AP <-c- Node
                o = obj.inUseBy(AccessPointSecurityBehavior.class);
                if (! BaseUtil.isBlank(o)) {
                    o = o.inUseBy(AccessPointNode.class);
                    if (! BaseUtil.isBlank(o)) {
                        final AccessPointNode apn = (AccessPointNode) o;
                        // Example: matching nodes A and B in groups G1 and G2 give the text G1/A,
                        // G2/B; all matches are gathered before a single exception is thrown.
                        if (sb.length() != 0) {
                            sb.append(", ");
                        }
                        sb.append(apn.getSvcGroup().getKeyName()).append('/').append(apn.getKeyName());
                    }
                }
            }
        }

        if (sb.length() > 0) {
            throw new APIException(IntegrityMessages.ROLE_IN_USE_BY_SECURITY_POLICY, new Object[] { sb });
        }
        
        // Check if used by a RolesCondition
        if (!Util.isBlank(inUseBy(RolesCondition.class))) {
            throw new APIException(IntegrityMessages.ROLE_IN_USE_BY_CONDITION);
        }
        
        super.doCanDelete();
    }
    
    /**
     * If this role has allowed entities that are not users, add those
     * for all role export operations.
     * 
     */
    @Override
    public void computeAdditionalExportMembers(VectorOfString members) throws APIException
    {
        // Allowed entities that are not SSTUser objects add their key IDs to the export members;
        // SSTUser entries are left out.
        final UserEntity.VectorOf entities = getAllowedEntities();
        for (int i = 0, n = BaseUtil.size(entities); i < n; i++) {
            final UserEntity entity = entities.typedGet(i);
            if (! (entity instanceof SSTUser)) {
                members.add(entity.getKeyID());
            }
        }
    }
}
