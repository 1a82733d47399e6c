/*
 * Persists one subscriber endpoint, made of a URL, a credential and a product version, under a
 * fixed key ID. _getNodeName derives a canonical host name from the URL. The two validation hooks
 * both check the URL and differ only in the flag passed to validateApiUrl. Full validation also
 * requires the product version to be blank when running on the server.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.ProductVersion;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.Credential;
import com.ixderio.config.Util;
import com.ixderio.lg.interceptor.NameEncoder;

import java.util.Collection;
import java.util.List;

public class SubscriberConfig extends BaseData
{
    /**
     * The fixed key ID of this config object.
     */
    public static final String KEY_ID = "Config.InterceptorConfig.SubscriberConfig";

    public static class VectorOf extends TypedVector<SubscriberConfig>
    {
        public VectorOf() { super(); }
        public VectorOf(int size) { super(size); }
        public VectorOf(Collection<? extends SubscriberConfig> src) { super(src); }
        public SubscriberConfig typedGet(int i) { return get(i); }
    }

    /**
     * Loads first, then takes the host part of itsUrl and canonicalizes it with
     * NameEncoder.canonicalHost; this relies on itsUrl parsing as a URI.
     */
    public String _getNodeName()
        throws APIException
    {
        load();
        return NameEncoder.canonicalHost(BaseUtil.newURI(itsUrl).getHost());
    }

    protected String itsUrl;
    protected Credential itsCredential;
    /**
     * Private, unlike the other fields, so subclasses reach it only through the accessors.
     */
    private ProductVersion itsProductVersion;

    public String getUrl()
        throws APIException
    {
        get();
        return itsUrl;
    }

    public void setUrl(String x)
        throws APIException
    {
        preSet();
        itsUrl = x;
        postSet();
    }

    public Credential getCredential()
        throws APIException
    {
        get();
        return itsCredential;
    }

    public void setCredential(Credential x)
        throws APIException
    {
        preSet();
        itsCredential = x;
        postSet();
    }

    public ProductVersion getProductVersion()
        throws APIException
    {
        get();
        return itsProductVersion;
    }

    public void setProductVersion(ProductVersion x)
        throws APIException
    {
        preSet();
        itsProductVersion = x;
        postSet();
    }

    @Override
    protected void subValidate(List<APIException> ex) throws APIException
    {
        super.subValidate(ex);

        // Full validation passes false as the last validateApiUrl argument, while lightValidate
        // passes true.
        Util.validateApiUrl(ex, this, "url", itsUrl, false);

        // on the server the product version must be left blank
        if (ProductInfo.isIxderioServer()) {
        	// Adds an error to ex when a product version is set on the server; elsewhere the field
        	// isn't checked.
        	Util.validateIsBlank(ex, this, "productVersion", itsProductVersion);
        }
    }

    @Override
    protected void lightValidate(List<APIException> ex) throws APIException
    {
        super.lightValidate(ex);

        // Checks only the URL, on top of the base light checks.
        Util.validateApiUrl(ex, this, "url", itsUrl, true);
    }
}
