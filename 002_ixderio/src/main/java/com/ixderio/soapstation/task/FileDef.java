/*
 * Serializable file holding a name and its raw bytes; the accessors store and return the given
 * array reference without copying it.
 */
package com.ixderio.soapstation.task;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

public class FileDef implements Serializable, Cloneable {
    private String itsName;
    private byte[] itsContent;

    /**
     * Typed vector of files whose typedGet returns an element without a cast.
     */
    public static class VectorOf extends TypedVector<FileDef> {
        public VectorOf() {
        }

        public VectorOf( int capacity ) {
            super( capacity );
        }

        public VectorOf( Collection<? extends FileDef> c ) {
            super( c );
        }

        public FileDef typedGet( int index ) {
            return get( index );
        }
    }

    public String getName() {
        return itsName;
    }

    public void setName( String name ) {
        itsName = name;
    }

    public byte[] getContent() {
        return itsContent;
    }

    public void setContent( byte[] content ) {
        itsContent = content;
    }
}
