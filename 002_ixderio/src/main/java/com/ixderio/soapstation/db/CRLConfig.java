/*
 * Holds certificate revocation list settings: a list of endpoint strings and a separator string,
 * on top of the settings inherited from ConfigData. clone deep-copies the endpoint list through
 * Util.cloneNoThrow, so a copy can be edited without touching the original. equals compares the
 * inherited settings, the endpoints and the separator in turn, each through BaseUtil.equals.
 */
package com.ixderio.soapstation.db;

import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.Util;

import java.util.Collection;

/**
 * Certificate Revocation List (CRL) configuration information.
 *
 */
@SuppressWarnings("serial")
public class CRLConfig extends ConfigData
{
    private VectorOfString itsCRLEndpoints;

    public static class VectorOf extends TypedVector
    {
        public VectorOf() {}

        public VectorOf(int size) { super(size);}

        public VectorOf(Collection col) { super(col); }

        /**
         * The vector is raw, so this cast throws ClassCastException if an element that is not a
         * CRLConfig was added.
         */
        public CRLConfig typedGet(int i)
        {
            return (CRLConfig) this.get(i);
        }
    }

    public VectorOfString getCRLEndpoints()
    {
        return itsCRLEndpoints;
    }

    public void setCRLEndpoints(VectorOfString v)
    {
        itsCRLEndpoints = v;
    }

    /**
     * Starts at a fixed marker and takes part in equals, so two configs that differ only in
     * separator are unequal.
     */
    private String itsToStringSeparator ="___L___";
    
    public String getToStringSeparator()
    {
        return itsToStringSeparator;
    }

    public void setToStringSeparator(String separator)
    {
        itsToStringSeparator = separator;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        CRLConfig clone = (CRLConfig) super.clone();
        clone.itsCRLEndpoints = (VectorOfString) Util.cloneNoThrow(itsCRLEndpoints);

        return clone;
    }      

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof CRLConfig))
            return false;

        CRLConfig that = (CRLConfig)o;

        if (!BaseUtil.equals(getSettings(), that.getSettings()))
            return false;

        if (!BaseUtil.equals(getCRLEndpoints(), that.getCRLEndpoints()))
            return false;

        if (!BaseUtil.equals(getToStringSeparator(), that.getToStringSeparator()))
            return false;
        
        return true;
    }

}
