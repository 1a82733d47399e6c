/*
 * Holds the two lists of keys read from a licence file, so they can be passed around as one
 * serializable object.
 */
package com.ixderio.license.management;

import com.ixderio.license.License;

import java.io.Serializable;

/**
 * The keys of a licence file: the server's own licences and the managed licences.
 */
public class LicenseFileDetailsTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists start empty, so the getters return an empty vector rather than null until a
     * setter replaces them.
     */
    private ManagedLicense.VectorOf itsManagedLicenses = new ManagedLicense.VectorOf();
    private License.VectorOf itsServerLicenses = new License.VectorOf();

    public ManagedLicense.VectorOf getManagedLicenses() {
        return itsManagedLicenses;
    }
    public void setManagedLicenses(ManagedLicense.VectorOf someLicenses) {
        // Stores the vector that is passed in, so later changes the caller makes to it show
        // through this object.
        itsManagedLicenses = someLicenses;
    }

    public License.VectorOf getServerLicenses() {
        return itsServerLicenses;
    }
    public void setServerLicenses(License.VectorOf someLicenses) {
        itsServerLicenses = someLicenses;
    }
}
