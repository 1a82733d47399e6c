/*
 * Serializable result of an export lookup, holding a vector of child ExportItems and a single
 * parent item.
 */
package com.ixderio.soapstation.task;

import com.ixderio.soapstation.db.ExportItem;

import java.io.Serializable;

public class ExportInfoTO implements Serializable {
    ExportItem.VectorOf itsChildren;
    ExportItem itsParent;

    public ExportInfoTO() {
    }

    public ExportInfoTO(ExportItem.VectorOf children, ExportItem parent ) {
        itsChildren = children;
        itsParent = parent;
    }
    
    /**
     * The single child is wrapped in a one-element vector.
     */
    public ExportInfoTO(ExportItem child, ExportItem parent ) {
        this( new ExportItem.VectorOf( child ), parent );
    }
    
    /**
     * The lone item is stored as the parent, and the children are left null.
     */
    public ExportInfoTO(ExportItem child ) {
        this( (ExportItem.VectorOf)null, child );
    }
    
    public ExportItem.VectorOf getChildren() {
        return itsChildren;
    }

    public ExportItem getParent() {
        return itsParent;
    }

    public void setChildren( ExportItem.VectorOf children ) {
        itsChildren = children;
    }

    public void setParent( ExportItem parent ) {
        itsParent = parent;
    }
}
