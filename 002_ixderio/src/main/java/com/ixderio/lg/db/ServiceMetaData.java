/*
 * Persists location data for one service: a WSDL URL, an endpoint URI, a binding QName and a
 * policy URL, with dates for the last WSDL locate attempt and the last endpoint locate. Each field
 * has a getter that calls get() first and a setter that wraps the write in preSet()/postSet().
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.db.QName;

import java.util.Date;

// this class is the home of all the "cached" location data like base WSDL URL and endpoint URL

public class ServiceMetaData extends BaseData
{
    private String itsWsdlUrl;
    /**
     * Set on its own, separately from itsWsdlUrl, so it can hold a date while the URL is still
     * null.
     */
    private Date itsLastLocateWsdlAttemptDate;
    private String itsEndpointUri;
    /**
     * Paired with itsEndpointUri the same way: it is written by its own setter and is not updated
     * when the URI changes.
     */
    private Date itsLastLocateEndpointUriDate;
    private QName itsBindingQName;
    private String itsPolicyUrl;

    public String getWsdlUrl()
        throws APIException
    {
        get();
        return itsWsdlUrl;
    }

    public void setWsdlUrl(String x)
        throws APIException
    {
        preSet();
        itsWsdlUrl = x;
        postSet();
    }

    public Date getLastLocateWsdlAttemptDate()
        throws APIException
    {
        get();
        return itsLastLocateWsdlAttemptDate;
    }

    public void setLastLocateWsdlAttemptDate(Date x)
        throws APIException
    {
        preSet();
        itsLastLocateWsdlAttemptDate = x;
        postSet();
    }

    public String getEndpointUri()
        throws APIException
    {
        get();
        return itsEndpointUri;
    }

    public void setEndpointUri(String x)
        throws APIException
    {
        preSet();
        itsEndpointUri = x;
        postSet();
    }

    public Date getLastLocateEndpointUriDate()
        throws APIException
    {
        get();
        return itsLastLocateEndpointUriDate;
    }

    public void setLastLocateEndpointUriDate(Date x)
        throws APIException
    {
        preSet();
        itsLastLocateEndpointUriDate = x;
        postSet();
    }

    public QName getBindingQName()
        throws APIException
    {
        get();
        return itsBindingQName;
    }

    public void setBindingQName(QName x)
        throws APIException
    {
        preSet();
        itsBindingQName = x;
        postSet();
    }

    public String getPolicyUrl()
        throws APIException
    {
        get();
        return itsPolicyUrl;
    }

    public void setPolicyUrl(String x)
        throws APIException
    {
        preSet();
        itsPolicyUrl = x;
        postSet();
    }

    /**
     * Fixed false whatever the field values are, so changes to this data never mark provisioning
     * as affected.
     */
    public boolean affectsProvisioning()
        throws APIException
    {
        return false; // no need to populate the ProvisioningState
    }
}
