package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.io.IOUtil;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.Credentials;
import com.ixderio.soapstation.db.ProxyConfig;
import com.ixderio.soapstation.http.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Utility to fetch metadata resources
 */
public class TaskUtil
{
    /**
     * Mutable holder of fetch settings; getResource is its reader here, and only the HTTP branch
     * uses anything besides the location.
     */
    public static class ResourceInfo
    {
        private String itsLocation;
        private Credentials itsCredentials;
        private CertificateEntry itsCertificate;
        private ProxyConfig itsProxyConfig;
        /**
         * Stays zero when never set, since it is a primitive int.
         */
        private int itsConnectTimeoutSec;

        public String getLocation()
        {
            return itsLocation;
        }

        public void setLocation(String itsLocation)
        {
            this.itsLocation = itsLocation;
        }

        public Credentials getCredentials()
        {
            return itsCredentials;
        }

        public void setCredentials(Credentials itsCredentials)
        {
            this.itsCredentials = itsCredentials;
        }

        public CertificateEntry getCertificate()
        {
            return itsCertificate;
        }

        public void setCertificate(CertificateEntry itsCertificate)
        {
            this.itsCertificate = itsCertificate;
        }

        public ProxyConfig getProxyConfig()
        {
            return itsProxyConfig;
        }

        public void setProxyConfig(ProxyConfig itsProxyConfig)
        {
            this.itsProxyConfig = itsProxyConfig;
        }

        public int getConnectTimeoutSec()
        {
            return itsConnectTimeoutSec;
        }

        public void setConnectTimeoutSec(int itsConnectTimeoutSec)
        {
            this.itsConnectTimeoutSec = itsConnectTimeoutSec;
        }

        public ResourceInfo()
        {
        }

        public ResourceInfo(String location)
        {
            itsLocation = location;
        }

        /**
         * Copies field by field, so the copy shares the same credentials, certificate and proxy
         * objects with its source.
         */
        public ResourceInfo(ResourceInfo from)
        {
            itsLocation = from.itsLocation;
            itsCredentials = from.itsCredentials;
            itsCertificate = from.itsCertificate;
            itsProxyConfig = from.itsProxyConfig;
            itsConnectTimeoutSec = from.getConnectTimeoutSec();
        }
    }

    /**
     * Result of getResource; for HTTP fetches the actual location can differ from the requested
     * one.
     */
    public static class Resource
    {
        private String itsActualLocation;
        private byte[] itsBytes;

        public void setActualLocation(String actualLocation)
        {
            this.itsActualLocation = actualLocation;
        }

        public String getActualLocation()
        {
            return itsActualLocation;
        }

        public void setBytes(byte[] bytes)
        {
            this.itsBytes = bytes;
        }

        public byte[] getBytes()
        {
            return itsBytes;
        }
    }

    /**
     * Fetches metadata resource
     *
     * @param ri            Resource info
     * @return              Fetched resource with its bytes and actual location
     */
    public static Resource getResource(ResourceInfo ri)
            throws APIException
    {
        Resource result = new Resource();
        // The requested location is the default, and only the HTTP branch overwrites it.
        result.setActualLocation(ri.getLocation());
        if (ri.getLocation().startsWith("http://") || ri.getLocation().startsWith("https://"))
        {
            HttpUtil.GetParams params = new HttpUtil.GetParams();
            params.setUrl(ri.getLocation());
            params.setCredentials(ri.getCredentials());
            params.setProxyConfig(ri.getProxyConfig());
            params.setCertificate(ri.getCertificate());
            params.setConnectTimeoutSec(ri.getConnectTimeoutSec());

            HttpUtil.Response httpRsp = HttpUtil.get(params);

            result.setBytes(httpRsp.data);
            // The URL reported in the HTTP response replaces the requested location.
            result.setActualLocation(httpRsp.urlStr);
        }
        else if (ri.getLocation().startsWith("classpath://"))
        {
            URI uri;
            try
            {
                uri = new URI(ri.getLocation());
            }
            catch (URISyntaxException e)
            {
                throw new APIException(e, ApplicationMessages.INVALID_URI, new Object[] { ri.getLocation() });
            }

            byte[] bytes = null;

            String name = uri.getHost().replace('.', '/') + uri.getPath();
            ClassLoader cl = Thread.currentThread().getContextClassLoader();

            InputStream is = cl.getResourceAsStream(name);
            if (is != null)
            {
                bytes = IOUtil.readContent(is, -1);
            }

            // A resource the class loader cannot find is reported as an invalid URI, the same
            // error as a malformed one.
            if (bytes == null)
            {
                throw new APIException(ApplicationMessages.INVALID_URI, new Object[] { ri.getLocation() });
            }

            result.setBytes(bytes);
        }
        else
        {
            try
            {
                // Other schemes such as file: or jar: rely on the JVM's URL handlers; an unknown
                // scheme becomes an invalid-URI error, and read failures become APIIOException.
                URL url = new URL(ri.getLocation());
                InputStream is = url.openConnection().getInputStream();

                result.setBytes(IOUtil.readContent(is, -1));
            }
            catch (MalformedURLException e)
            {
                throw new APIException(e, ApplicationMessages.INVALID_URI, new Object[] { ri.getLocation() });
            }
            catch (IOException e)
            {
                throw new APIIOException(e);
            }
        }

        return result;
    }
}
