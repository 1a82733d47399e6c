/*
 * Holds three optional Boolean trust settings: whether client entropy is required, whether server
 * entropy is required, and whether issued tokens must be supported. Each getter calls get() before
 * reading its field, and each setter wraps the assignment in preSet() and postSet(), the same
 * access pattern the other configuration records use.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;

public class TrustOneX11AndUp extends BaseData
{
    /**
     * Boxed Booleans let a null "unset" state stay distinct from false.
     */
    private Boolean itRequireClientEntropy;
    private Boolean itRequireServerEntropy;
    private Boolean itMustSupportIssuedTokens;

    public Boolean getRequireClientEntropy() throws APIException
    {
        get();
        return itRequireClientEntropy;
    }

    public void setRequireClientEntropy(Boolean a_requireClientEntropy) throws APIException
    {
        preSet();
        itRequireClientEntropy = a_requireClientEntropy;
        postSet();
    }

    public Boolean getRequireServerEntropy() throws APIException
    {
        get();
        return itRequireServerEntropy;
    }

    public void setRequireServerEntropy(Boolean a_requireServerEntropy) throws APIException
    {
        preSet();
        itRequireServerEntropy = a_requireServerEntropy;
        postSet();
    }

    public Boolean getMustSupportIssuedTokens() throws APIException
    {
        get();
        return itMustSupportIssuedTokens;
    }

    public void setMustSupportIssuedTokens(Boolean a_mustSupportIssuedTokens) throws APIException
    {
        preSet();
        itMustSupportIssuedTokens = a_mustSupportIssuedTokens;
        postSet();
    }
}
