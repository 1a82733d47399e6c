package com.ixderio.tieredadmin.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;

import java.util.Collection;

/**
 * The rights of a role on a class set: twelve class bits (what the role may do with the classes)
 * and twelve instance bits (what it may do with their objects), in three groups of four bits
 * (read 8, write 4, 2 and 1) for the owner, the owner's group and the others. Without instance
 * bits the class bits count for the objects too.
 */
public class TieredAdminRights extends BaseData
{
    /**
     * A typed list of rights. typedGet gives the elements without a cast.
     */
    public static class VectorOf extends TypedVector<TieredAdminRights>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(int cap)
        {
            super(cap);
        }

        public VectorOf(Collection<? extends TieredAdminRights> c)
        {
            super(c);
        }

        public TieredAdminRights typedGet(int index)
        {
            return get(index);
        }
    }

    private TieredAdminRole itsRole;
    private TieredAdminClassSet itsClassSet;
    /**
     * For example, 0x888 sets the read bit in all three groups, and 0xFFF sets every right.
     */
    private Integer itsClassBits;
    /**
     * Null and 0 differ. With 0 the role may do nothing with the objects, while null falls back to
     * the class bits.
     */
    private Integer itsInstanceBits;

    public TieredAdminRights()
    {
        super();
        _setIsPublished(true);
    }

    public TieredAdminRole getRole() throws APIException
    {
        get();
        return itsRole;
    }

    public void setRole(TieredAdminRole value) throws APIException
    {
        preSet();
        // The role object is held here, but getRoleRights matches rights by the role's key alone.
        itsRole = value;
        postSet();
    }

    public TieredAdminClassSet getClassSet() throws APIException
    {
        get();
        return itsClassSet;
    }

    public void setClassSet(TieredAdminClassSet value) throws APIException
    {
        preSet();
        itsClassSet = value;
        postSet();
    }

    public Integer getClassBits() throws APIException
    {
        get();
        return itsClassBits;
    }

    public void setClassBits(Integer value) throws APIException
    {
        // Like every setter, this one brackets the change between preSet() and postSet().
        preSet();
        itsClassBits = value;
        postSet();
    }

    public Integer getInstanceBits() throws APIException
    {
        get();
        return itsInstanceBits;
    }

    public void setInstanceBits(Integer value) throws APIException
    {
        preSet();
        itsInstanceBits = value;
        postSet();
    }
}
