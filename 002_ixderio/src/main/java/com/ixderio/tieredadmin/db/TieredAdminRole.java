package com.ixderio.tieredadmin.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;

import java.util.Collection;

/**
 * An administrative role of tiered administration: its name (the key name), what it is for, its
 * rank among the roles a user may have (the lowest priority is taken first) and whether it is an
 * administrator role. The predefined roles come with the product.
 */
public class TieredAdminRole extends BaseData
{
    /**
     * A typed list of roles. typedGet gives the elements without a cast.
     */
    public static class VectorOf extends TypedVector<TieredAdminRole>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(int cap)
        {
            super(cap);
        }

        public VectorOf(Collection<? extends TieredAdminRole> c)
        {
            super(c);
        }

        public TieredAdminRole typedGet(int index)
        {
            return get(index);
        }
    }

    private String itsDescription;
    /**
     * RolesProvider ranks a role with a null priority as Integer.MAX_VALUE.
     */
    private Integer itsPriority;
    /**
     * setIsPredefined and copyRole never leave this unset: copies are stored with FALSE.
     * isSuperUserOrAdminRole reads it through BaseData.booleanValue.
     */
    private Boolean itIsAdminRole;
    /**
     * deleteRole refuses roles with this flag. setPredefinedRole sets it to TRUE and copyRole sets
     * it to FALSE.
     */
    private Boolean itIsPredefined;

    public TieredAdminRole()
    {
        super();
        // Every role is published from the moment it is constructed.
        _setIsPublished(true);
    }

    public String getDescription() throws APIException
    {
        get();
        return itsDescription;
    }

    public void setDescription(String value) throws APIException
    {
        preSet();
        itsDescription = value;
        postSet();
    }

    /** The rank of the role; a user in several roles acts in the one of lowest priority. */
    public Integer getPriority() throws APIException
    {
        get();
        return itsPriority;
    }

    public void setPriority(Integer value) throws APIException
    {
        // Like every setter, this one brackets the change between preSet() and postSet().
        preSet();
        itsPriority = value;
        postSet();
    }

    /** Whether the role administers the whole product, as the superuser does. */
    public Boolean getIsAdminRole() throws APIException
    {
        get();
        return itIsAdminRole;
    }

    public void setIsAdminRole(Boolean value) throws APIException
    {
        preSet();
        itIsAdminRole = value;
        postSet();
    }

    /** Whether the role comes with the product (its rights can be reset to the defaults). */
    public Boolean getIsPredefined() throws APIException
    {
        get();
        return itIsPredefined;
    }

    public void setIsPredefined(Boolean value) throws APIException
    {
        preSet();
        itIsPredefined = value;
        postSet();
    }
}
