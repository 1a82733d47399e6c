/*
 * Builds a lookup key for an SSO cache from the caller's identity, the client IP, the requested
 * resource, an optional resource URI and the operation. The identity is either a user name and
 * password or a client certificate reduced to a search key. SSOCacheStructCtx pairs that key with
 * the certificate itself when one was used. CtxKey compares and hashes all seven identity fields.
 * Fields a constructor does not set stay null and take part in comparison as null.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.soapstation.security.SSTCertificateService;

import java.security.cert.X509Certificate;

public class SSOCacheStructCtx
{
    /**
     * itsCtxKey is set by every constructor; itsCert is set only by the certificate constructors
     * and stays null otherwise.
     */
    public CtxKey itsCtxKey;
    public X509Certificate itsCert;

    public static class CtxKey
    {
        public String itsUserName;
        public String itsPassword;
        public String itsCertUniqueKey;
        public String itsClientIP;
        public String itsResourceUri;

        public String itsResource;
        public String itsOperation;
        /**
         * Cached result of hashCode(), where 0 means not yet computed.
         */
        protected int itsHashCode;

        /**
         * The constructors without resourceUri leave itsResourceUri null. A key built through the
         * six-argument form with a null URI therefore equals one built through the five-argument
         * form from the same other values.
         */
        public CtxKey(String userName, String password, String clientIP, String resource, String operation)
        {
            itsUserName = userName;
            itsPassword = password;
            itsClientIP = clientIP;
            itsResource = resource;
            itsOperation = operation;
        }

         public CtxKey(String userName, String password, String clientIP, String resourceUri,
                                                                       String resource, String operation)
        {
            itsUserName = userName;
            itsPassword = password;
            itsClientIP = clientIP;
            itsResourceUri = resourceUri;
            itsResource = resource;
            itsOperation = operation;
        }

        /**
         * The certificate itself is not kept in the key; only the search key derived from it by
         * SSTCertificateService takes part in equality. An APIException from that derivation
         * aborts construction.
         */
        public CtxKey(X509Certificate cert, String clientIP,
                                                                       String resource, String operation)
                throws APIException
        {
            itsCertUniqueKey = SSTCertificateService.buildCertificateSearchKey(cert);
            itsClientIP = clientIP;
            itsResource = resource;
            itsOperation = operation;
        }

        public CtxKey(X509Certificate cert, String clientIP, String resourceUri,
                                                                       String resource, String operation)
                throws APIException
        {
            itsCertUniqueKey = SSTCertificateService.buildCertificateSearchKey(cert);
            itsClientIP = clientIP;
            itsResourceUri = resourceUri;
            itsResource = resource;
            itsOperation = operation;
        }

        /**
         * Sums the hash of each non-null field, letting int addition wrap on overflow, and stores
         * the result. Because addition ignores order, values swapped between fields hash alike.
         * For example, userName "a" with clientIP "b" collides with userName "b" with clientIP
         * "a", and only equals tells them apart. A sum of exactly 0 cannot be told from the
         * not-yet-computed state, so it is recomputed on every call.
         */
        public int hashCode()
        {
            if (itsHashCode != 0)
            {
                return itsHashCode;
            }
            int hash = 0;
            if (itsUserName != null)
            {
                hash += itsUserName.hashCode();
            }
            if (itsPassword != null)
            {
                hash += itsPassword.hashCode();
            }
            if (itsClientIP != null)
            {
                hash += itsClientIP.hashCode();
            }
            if (itsResource != null)
            {
                hash += itsResource.hashCode();
            }
            if (itsOperation != null)
            {
                hash += itsOperation.hashCode();
            }
            if (itsCertUniqueKey != null)
            {
                hash += itsCertUniqueKey.hashCode();
            }
            if (itsResourceUri != null)
            {
                hash += itsResourceUri.hashCode();
            }
            itsHashCode = hash;
            return itsHashCode;
        }

        /**
         * Compares all seven fields pairwise through BaseUtil.equals. The order differs from the
         * order hashCode sums them in, which changes neither result. hashCode covers the same
         * seven fields, so keys that compare equal here also produce the same hash.
         */
        public boolean equals(Object o)
        {
            if (o == this)
            {
                return true;
            }
            if (!(o instanceof CtxKey))
            {
                return false;
            }
            CtxKey providedCtxKey = (CtxKey) o;
            return (BaseUtil.equals(itsUserName, providedCtxKey.itsUserName) &&
                        BaseUtil.equals(itsPassword, providedCtxKey.itsPassword) &&
                        BaseUtil.equals(itsCertUniqueKey, providedCtxKey.itsCertUniqueKey) &&
                        BaseUtil.equals(itsClientIP, providedCtxKey.itsClientIP) &&
                        BaseUtil.equals(itsResource, providedCtxKey.itsResource) &&
                        BaseUtil.equals(itsOperation, providedCtxKey.itsOperation) &&
                        BaseUtil.equals(itsResourceUri, providedCtxKey.itsResourceUri));
        }
    }

    /**
     * Each constructor forwards its arguments to the CtxKey constructor with the same parameter
     * list.
     */
    public SSOCacheStructCtx(String userName, String password, String clientIP, String resource, String operation)
    {
        itsCtxKey = new CtxKey(userName, password, clientIP, resource, operation);
    }

    public SSOCacheStructCtx(String userName, String password, String clientIP, String resourceUri,
                                                                  String resource, String operation)
    {
        itsCtxKey = new CtxKey(userName, password, clientIP, resourceUri, resource, operation);
    }

    /**
     * The certificate forms also keep the certificate itself and may throw APIException while its
     * search key is built.
     */
    public SSOCacheStructCtx(X509Certificate cert, String clientIP, String resource, String operation)
            throws APIException
    {
        itsCtxKey = new CtxKey(cert, clientIP, resource, operation);
        itsCert = cert;
    }

    public SSOCacheStructCtx(X509Certificate cert, String clientIP, String resourceUri,
                                                                  String resource, String operation)
            throws APIException
    {
        itsCtxKey = new CtxKey(cert, clientIP, resourceUri, resource, operation);
        itsCert = cert;
    }
}
