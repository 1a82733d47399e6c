package com.ixderio.multiparts;

/**
 * Holder implementation for {@link MultiPartMessage}
 */
public class MultiPartMessageHolder {

    // PRIVATE CONSTANTS
    // -----------------

    // CLASS VARIABLES
    // ---------------

    // INSTANCE VARIABLES
    // ------------------

    private MultiPartMessage itsValue;

    // CONSTRUCTORS
    // ------------

    // PRIVATE METHODS
    // ---------------

    // PUBLIC METHODS
    // --------------

    /**
     * Get the message contained in this holder.
     * @return the multi-parts message
     */
    public MultiPartMessage getValue() {
        // May be null until setValue is called.
        return itsValue;
    }// method getValue

    /**
     * Set the multi-parts message of this holder.
     * @param aValue the message to set
     */
    public void setValue(MultiPartMessage aValue) {
        // The holder stores the reference only; no copy is made and null is allowed.
        itsValue = aValue;
    }// method setValue

}// class MultiPartMessageHolder
