/*
 * Stores an ID object's path as a start point. The IDObject constructor truncates the given object
 * and passes that path to setPath. VectorOf keeps a typed list of these holders.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;

import java.util.Collection;

public class PathStartPoint extends IDObjectHolder
{
    public static class VectorOf extends TypedVector<PathStartPoint>
    {
        public VectorOf() { }
        public VectorOf(int nominalFanOut) { super(nominalFanOut); }
        public VectorOf(Collection<? extends PathStartPoint> c)
        {
            super(c);
        }
        /** Typed accessor; use it where the generic get function causes a class cast exception.
         */
        public PathStartPoint typedGet(int index)
        {
            return get(index);
        }
    }    

    /**
     * Sets no path, so the holder starts empty.
     */
    public PathStartPoint() { }
    public PathStartPoint(IDObject o) throws APIException
    {
        setPath(o.truncate().Path());
    }
}
