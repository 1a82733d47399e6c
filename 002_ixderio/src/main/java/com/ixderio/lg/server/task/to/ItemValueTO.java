/*
 * Holds one logical element as three plain strings: its ID, its name and its node name. Each is
 * set and read separately. VectorOf groups these elements as the values of a list portlet.
 */
package com.ixderio.lg.server.task.to;

import com.ixderio.TypedVector;
import java.io.Serializable;
import java.util.Collection;

/**
 * A logical element: its logical ID, its name and the name of the node it belongs to.
 */
public class ItemValueTO implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static class VectorOf extends TypedVector<ItemValueTO>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf()
        {
        }

        public VectorOf(Collection<? extends ItemValueTO> _c)
        {
            super(_c);
        }
    }

    /**
     * Each field stays null until its setter runs, and no setter checks or trims its value.
     */
    private String itsId;
    private String itsName;
    private String itsNode;

    public String getId()
    {
        return itsId;
    }

    public void setId(String _id)
    {
        itsId = _id;
    }

    public String getName()
    {
        return itsName;
    }

    public void setName(String _name)
    {
        itsName = _name;
    }

    public String getNode()
    {
        return itsNode;
    }

    public void setNode(String _node)
    {
        itsNode = _node;
    }
}
