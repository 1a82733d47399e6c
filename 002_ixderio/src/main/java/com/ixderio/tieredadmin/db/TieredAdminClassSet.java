package com.ixderio.tieredadmin.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;

import java.util.Collection;

/**
 * A set of configuration classes that rights are given on together (the Transports, say): its
 * display name (the key name), the group and number it is shown under, a note, and the names of
 * its classes.
 */
public class TieredAdminClassSet extends BaseData
{
    /**
     * A typed list of class sets. typedGet gives the elements without a cast.
     */
    public static class VectorOf extends TypedVector<TieredAdminClassSet>
    {
        public VectorOf()
        {
            super();
        }

        public VectorOf(int cap)
        {
            super(cap);
        }

        public VectorOf(Collection<? extends TieredAdminClassSet> c)
        {
            super(c);
        }

        public TieredAdminClassSet typedGet(int index)
        {
            return get(index);
        }
    }

    private String itsGroup;
    private Integer itsNumber;
    private String itsNote;
    private VectorOfString itsClassNames;

    public TieredAdminClassSet()
    {
        super();
        // Every class set is published from the moment it is constructed.
        _setIsPublished(true);
    }

    public String getGroup() throws APIException
    {
        get();
        return itsGroup;
    }

    public void setGroup(String value) throws APIException
    {
        // Every setter brackets the change between preSet() and postSet(), in that order.
        preSet();
        itsGroup = value;
        postSet();
    }

    /** The place of the set within its group. */
    public Integer getNumber() throws APIException
    {
        get();
        return itsNumber;
    }

    public void setNumber(Integer value) throws APIException
    {
        preSet();
        itsNumber = value;
        postSet();
    }

    public String getNote() throws APIException
    {
        get();
        return itsNote;
    }

    public void setNote(String value) throws APIException
    {
        preSet();
        itsNote = value;
        postSet();
    }

    /** The names of the classes of the set; their subclasses belong to it too. */
    public VectorOfString getClassNames() throws APIException
    {
        get();
        return itsClassNames;
    }

    public void setClassNames(VectorOfString value) throws APIException
    {
        preSet();
        // The vector is kept as given, not copied, so later changes to the caller's vector change
        // the set.
        itsClassNames = value;
        postSet();
    }
}
