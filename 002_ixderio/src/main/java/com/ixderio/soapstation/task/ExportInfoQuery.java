/*
 * Serializable request describing what to export: an ExportType, an optional instance ID, and
 * flags saying whether children and the parent should be included. Both flags start false, and the
 * ID stays null unless it is given to the two-argument constructor or set later.
 */
package com.ixderio.soapstation.task;

import com.ixderio.TypedVector;

import java.io.Serializable;
import java.util.Collection;

public class ExportInfoQuery implements Serializable {
    private ExportType itsType;
    private String itsInstanceID;
    private boolean itsIncludeChildren;
    private boolean itsIncludeParent;

    /**
     * Typed vector of queries whose typedGet returns an element without a cast.
     */
    public static class VectorOf extends TypedVector<ExportInfoQuery> {
        public VectorOf() {
        }

        public VectorOf( int capacity ) {
            super( capacity );
        }

        public VectorOf( Collection<? extends ExportInfoQuery> c ) {
            super( c );
        }

        public ExportInfoQuery typedGet( int index ) {
            return get( index );
        }
    }

    public ExportInfoQuery() {
    }

    public ExportInfoQuery( ExportType type ) {
        itsType = type;
    }
    
    public ExportInfoQuery( ExportType type, String id ) {
        itsType = type;
        itsInstanceID = id;
    }

    public void setExportType( ExportType type ) {
        itsType = type;
    }

    public ExportType getExportType() {
        return itsType;
    }
    
    public String getId() {
        return itsInstanceID;
    }
    
    public void setId( String id ) {
        itsInstanceID = id;
    }

    public boolean includeChildren() {
        return itsIncludeChildren;
    }

    public boolean includeParent() {
        return itsIncludeParent;
    }

    public void setIncludeChildren( boolean b ) {
        itsIncludeChildren = b;
    }

    public void setIncludeParent( boolean b ) {
        itsIncludeParent = b;
    }
}
