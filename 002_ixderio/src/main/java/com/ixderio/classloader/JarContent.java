/*
 * Holds one jar stored in the configuration as a name and its bytes; the class loader writes each
 * jar that has data to a temporary file named after it and skips those whose data is null.
 */
package com.ixderio.classloader;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Blob;

import java.util.Collection;

/**
 * A jar kept in the configuration: its file name and its bytes.
 */
public class JarContent extends BaseData {

    public static class VectorOf extends TypedVector<JarContent> {
        public VectorOf() {}
        public VectorOf(int capacity) { super(capacity); }
        public VectorOf(Collection<? extends JarContent> c) { super(c); }
        /**
         * Returns the element at that index already typed as JarContent.
         */
        public JarContent typedGet(int i) { return get(i); }
    }

    private String itsName;
    private Blob itsData;

    public String getName() throws APIException { get(); return itsName; }
    public void setName(String aName) throws APIException { preSet(); itsName = aName; postSet(); }

    public Blob getData() throws APIException { get(); return itsData; }
    public void setData(Blob aData) throws APIException { preSet(); itsData = aData; postSet(); }
}
