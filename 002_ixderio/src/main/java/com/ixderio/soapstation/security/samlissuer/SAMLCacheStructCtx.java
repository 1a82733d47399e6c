/*
 * Pairs an optional SAML token with a CtxKey that the issuer cache looks entries up by. The key
 * holds a token ID or a credential, plus a resource and an origin address. The cached entity uses
 * the token, when present, to choose between checking it and issuing a new one.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.soapstation.security.wssec.SAMLToken;

public class SAMLCacheStructCtx
{
    public CtxKey itsCtxKey;
    public SAMLToken itsToken;

    public static class CtxKey
    {
        public String itsTokenID;
        public ICredential itsCred;
        public String itsResource;
        public String itsOriginAddress;
        protected int itsHashCode;

        public CtxKey(String aTokenID, String aResource, String aOriginAddr)
        {
            itsHashCode = 0;
            itsTokenID = aTokenID;
            itsResource = aResource;
            itsCred = null;
            itsOriginAddress = aOriginAddr;
        }

        public CtxKey(ICredential aCred, String aResource, String aOriginAddr)
        {
            itsCred = aCred;
            itsResource = aResource;
            itsTokenID = null;
            itsHashCode = 0;
            itsOriginAddress = aOriginAddr;
        }

        /**
         * Sums the hash codes of the non-null token ID, credential and resource, wrapping on int
         * overflow, and caches the sum. Equal keys still hash equally, because equals also
         * compares the origin address. A sum of zero counts as not computed and is redone each
         * call, and the public fields must not change after hashing.
         */
        public int hashCode()
        {
            if (itsHashCode != 0)
                return itsHashCode;
            int rv = 0;
            if (itsTokenID != null)
                rv += itsTokenID.hashCode();
            if (itsCred != null)
                rv += itsCred.hashCode();
            if (itsResource != null)
                rv += itsResource.hashCode();
            itsHashCode = rv;
            return itsHashCode;
        }

        /**
         * All four fields must match, so the same token seen from two origin addresses gives two
         * distinct keys.
         */
        public boolean equals(Object obj)
        {
            if (obj == this)
                return true;
            if (!(obj instanceof CtxKey))
                return false;
            CtxKey theCtxKey = (CtxKey) obj;
            boolean rv = BaseUtil.equals(itsTokenID, theCtxKey.itsTokenID) && BaseUtil.equals(itsCred, theCtxKey.itsCred) && BaseUtil
                    .equals(itsResource, theCtxKey.itsResource) && BaseUtil.equals(itsOriginAddress, theCtxKey.itsOriginAddress);
            return rv;
        }
    }

    public SAMLCacheStructCtx(SAMLToken aToken, String aResource, String aOriginAddr)
    {
        itsCtxKey = new CtxKey(aToken.getID(), aResource, aOriginAddr);
        itsToken = aToken;
    }    

    /**
     * Leaving the token null makes the cached entity issue a new token for this credential instead
     * of authenticating one.
     */
    public SAMLCacheStructCtx(ICredential aCred, String aResource, String aOriginAddr)
    {
        itsCtxKey = new CtxKey(aCred, aResource, aOriginAddr);
        itsToken = null;
    }
}
