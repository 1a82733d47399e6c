/*
 * Configuration record tying a role to either a username/password pair or a certificate. Getters
 * call get() before returning a field, and setters wrap the assignment in preSet()/postSet().
 * subValidate collects missing-data errors into the list rather than throwing.
 * validateConfiguration answers whether the mapping suits one kind of lookup, where
 * CERTIFICATE_MAP and USERNAMEPWD_MAP are the recognized kinds.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;

import java.util.Collection;
import java.util.List;

public class CredentialMappings
    extends BaseData
{

    public static class VectorOf
        extends TypedVector<CredentialMappings>
    {

        public VectorOf()
        {

        }

        public VectorOf(
            int initSize)
        {
            super(initSize);

        }

        public VectorOf(
            Collection<? extends CredentialMappings> initValue)
        {
            super((Collection) initValue);
        }


        public CredentialMappings typedGet(
            int index) {
            return get(index);
        }

    }





    /** SSTRole attribute.
      */

    private SSTRole itsRole;

    public SSTRole getRole()
        throws APIException
    {
        get();
        return itsRole;
    }

    public void setRole(
        SSTRole role)
        throws APIException
    {
        preSet();

        itsRole = role;

        postSet();
    }


    /** Credentials attribute.
      */

    private Credentials itsCredentials;

    public Credentials getCredentials()
        throws APIException
    {
        get();

        return itsCredentials;
    }

    public void setCredentials(
        Credentials credentials)
        throws APIException
    {
        preSet();

        itsCredentials = credentials;

        postSet();
    }

    /** Certificate attribute.
      */

    private CertificateEntry itsCertificate;

    public CertificateEntry getCertificate()
        throws APIException
    {
        get();

        return itsCertificate;
    }

    public void setCertificate(
        CertificateEntry itsCertificate)
        throws APIException
    {
        preSet();

        this.itsCertificate = itsCertificate;

        postSet();
    }


    /* # Lifecycle and Basic Utilities #
     */


    @Override
    protected void subValidate(
        List<APIException> errors)
        throws APIException
    {

        // A blank role is recorded as an error and validation continues, so every problem ends up
        // in the same list.
        Util.validateNotIsBlank(
            errors
            , this
            , "role"
            , itsRole
            , false);

        // At least one of credentials or certificate must be present.
        if (itsCredentials == null && itsCertificate == null)
        {
            // This error is added only when both are null; either one alone satisfies the rule.
            errors.add(
                new APIException("A Username/Password or Certificate"
                    +" are required"));
        }

    } // subValidate()

    /**
     * This method is used to grab the application associated with this
     * instance since other classes in the package should not have to perform
     * this operation.
     */
    public Application _getApplication()
        throws APIException
    {
        // Returns whatever inUseBy reports as the Application using this mapping, cast to that
        // type.
        Application app = (Application) inUseBy(Application.class);

        return app;
    }

    /**
     * Returns false when the requested kind lacks its data: CERTIFICATE_MAP (0) needs a
     * certificate, and USERNAMEPWD_MAP (1) needs credentials with a non-blank name. For example,
     * type 1 with credentials whose name is blank yields false. Any other type value passes, and a
     * failure in get() is reported as false rather than thrown.
     */
    public boolean validateConfiguration(
        int type)
    {
        try
        {
            get();

            if (type == CERTIFICATE_MAP && itsCertificate == null)
            {
                return false;
            }

            // XXX This needs to be rethought
            if (type == USERNAMEPWD_MAP
                && (itsCredentials == null || Util.isBlank(itsCredentials
                    .getName())))
            {
                return false;
            }
        }
        catch (APIException e)
        {
            return false;
        }

        return true;
    }

    /** Specifies the classification value for a certificate.
      */
    public static int CERTIFICATE_MAP = 0;

    /** Specifies the classification value for a username/password.
      */
    public static int USERNAMEPWD_MAP = 1;

} // class CredentialMappings
