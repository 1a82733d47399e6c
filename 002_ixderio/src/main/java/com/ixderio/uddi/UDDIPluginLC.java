/*
 * Adds nothing to JavaPluginLC; its nested VectorOf is a list of these objects with the usual
 * three constructors.
 */
package com.ixderio.uddi;

import com.ixderio.TypedVector;
import com.ixderio.soapstation.db.JavaPluginLC;

import java.util.Collection;

public class UDDIPluginLC extends JavaPluginLC {

    public static class VectorOf extends TypedVector<UDDIPluginLC> {
        public VectorOf() {
            super();
        }

        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }

        public VectorOf(Collection<? extends UDDIPluginLC> roles) {
            super(roles);
        }

        /**
         * Reads the element as Object and casts it, so a stored element that is not a UDDIPluginLC
         * throws ClassCastException here.
         */
        public UDDIPluginLC typedGet(int index) {
            Object obj = get(index);
            return (UDDIPluginLC) obj;
        }
    }
}
