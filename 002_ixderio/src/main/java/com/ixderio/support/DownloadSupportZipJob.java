/*
 * Fetches a remote support zip and adds it as one entry in a ZipOutputStream supplied by the
 * caller. run calls downloadSupportFile, which parses the endpoint URI and picks the transport.
 * For http and https it downloads /admin/support.jsp with Basic authentication. For every other
 * scheme it calls generateSupportZip on a remote IProductSupport session. Each route builds the
 * entry name from the host, port, type, node name or path, depending on the scheme. Any failure is
 * logged by run rather than thrown. The second constructor takes the query string and the
 * delete-agent-event-files flag from SupportZip.Parameters.
 */
package com.ixderio.support;

import com.ixderio.APICredential;
import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.Credential;
import com.ixderio.config.EncryptedString;
import com.ixderio.io.ByteArrayInputStream;
import com.ixderio.soapstation.http.HttpUrlConnection;
import com.ixderio.util.B64Code;
import com.ixderio.util.Job;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.zip.ZipOutputStream;

/**
 * Job that downloads the support zip of a broker; it goes through either the SOAP or HTTP 
 * facility to obtain the contents of the zip.
 * 
 *  
 */ 
class DownloadSupportZipJob 
    extends Job
{
    /**
     * Output archive; each successful download adds one entry, and this class never closes it.
     */
    private ZipOutputStream itsZos;
    private Credential itsCredential;
    private String itsType;
    private String itsEndpoint;
    /**
     * Appended verbatim after the support.jsp path in HTTP mode, so it must already carry any
     * leading separator.
     */
    private String itsQueryParams;
    private String itsNodeName;
    /**
     * Null when the first constructor is used; the SOAP route then leaves the
     * delete-agent-event-files flag at its default.
     */
    private SupportZip.Parameters itsParams;

    public DownloadSupportZipJob(ZipOutputStream zos, Credential credential, String type, String endpoint, String nodeName, String queryParams) 
    {
        itsZos = zos;
        itsCredential = credential;
        itsType = type;
        itsEndpoint = endpoint;
        itsNodeName = nodeName;
        itsQueryParams = queryParams;
    }
    
    /**
     * Takes the query string from parms and keeps parms for the SOAP route.
     */
    public DownloadSupportZipJob(ZipOutputStream zos, Credential credential, String type, String endpoint, String nodeName, SupportZip.Parameters parms) 
    {
        this(zos, credential, type, endpoint, nodeName, parms.getAgentQuery());
        itsParams = parms;
    }
    
    /**
     * Catches every Throwable and logs it with the endpoint, so a failed download never propagates
     * out of the job.
     */
    public void run()
    {
        try {
            downloadSupportFile();
        } catch (Throwable t) {
            Log.log(ApplicationMessages.SUPPORT_FAILED_DOWNLOAD, new Object[]{itsEndpoint}, t);
        }
    }
    
    private void downloadSupportFile()
        throws IOException, APIException
    {          
        try { 
            //determine the transport we need to use
            URI uri = new URI(itsEndpoint); 
            String scheme = uri.getScheme();
            final String host = uri.getHost();
            int port = uri.getPort();
            // Example: a path "/broker/main" becomes "-broker-main", so the entry name carries no
            // directory separators.
            final String path = uri.getPath().replace('/', '-'); //broker path to use as part of zip entry name
            boolean usingHttp =("http".equals(scheme));            //$NON-NLS-1$
            boolean usingHttps = ("https".equals(scheme));       //$NON-NLS-1$
            if (usingHttp || usingHttps) {               
                //using http transport
                 if (port<0) {
                     if (usingHttp) {
                         port = 80;
                     } else {
                         port = 443;
                     }
                 }
                 downloadSupportFileThroughHttp(host+'('+port+'-'+itsType+')'+path+".zip"); //$NON-NLS-1$
            } else if ("inproc".equals(scheme)) {                       //$NON-NLS-1$
                //using intra vm configuration, just use type as the zip entry name
                downloadSupportFileThroughSoap(itsType+".zip"); //$NON-NLS-1$
            } else if ("jms".equals(scheme)) { //$NON-NLS-1$
                //  using jms transport
                downloadSupportFileThroughSoap(itsType+'-'+itsNodeName+'-'+path+".zip"); //$NON-NLS-1$
            } else {
                //everything else, use the host
                downloadSupportFileThroughSoap(host+'('+scheme+'-'+port+'-'+itsType+')'+path+".zip"); //$NON-NLS-1$
            }
        } catch(URISyntaxException usxex) {
            // A malformed endpoint is reported as an APIException, which run then logs.
            throw new APIException(usxex, ApplicationMessages.URI_SYNTAX_EX);
        }
    }
    
    /**
     * Opens a session on the endpoint with the job's credential, asks the remote IProductSupport
     * for a zip, and stores the returned bytes, held fully in memory, as one entry.
     */
    private void downloadSupportFileThroughSoap(String zipEntryName) 
        throws IOException, APIException
    {
        APICredential apiCred = Credential._getAPICredential(itsCredential);
        IProductSupport support = (IProductSupport)APIFactory.sessionCreate(itsEndpoint, apiCred).create(IProductSupport.class);
        IProductSupport.SupportZipInput input = new IProductSupport.SupportZipInput();
        // Set only when Parameters were supplied; the event log start and end times are never set
        // here, so they keep their default of 0.
        if (null != itsParams)
            input.setDeleteAgentEventFiles(itsParams.deleteAgentEventFiles());
        IProductSupport.SupportZipReturn ret = support.generateSupportZip(input);
        
        ZipUtil.addZipEntry(itsZos, zipEntryName, new ByteArrayInputStream(ret.getZipFileContent()));
    }
    
    /**
     * Builds a Basic Authorization header when a credential exists, then requests endpoint +
     * "/admin/support.jsp" + query and streams the body into a zip entry only on HTTP 200.
     */
    private void downloadSupportFileThroughHttp(String zipEntryName) 
        throws IOException, APIException
    {
        String authValue = null;
        if(itsCredential != null) {
            String username = itsCredential.getUsername();
            EncryptedString passwordToken = itsCredential.getPassword();
            String password = (passwordToken == null) ? null : passwordToken._getClearValue();
            if(username == null) username = "";
            if(password == null) password = "";
            // A missing username or password becomes empty; for user "u" with no password the
            // encoded text is "u:".
            authValue = "Basic " + B64Code.encode(username + ":" + password); //$NON-NLS-1$ //$NON-NLS-2$
        } 
        
        URL url = new URL(itsEndpoint + "/admin/support.jsp" + itsQueryParams); //$NON-NLS-1$
        HttpUrlConnection conn = new HttpUrlConnection(url);
        try {
            // add the authorization and download the file
            if(authValue != null) {
                conn.setRequestProperty("Authorization", authValue); //$NON-NLS-1$
            }
            InputStream is = conn.getInputStream();
            int status = conn.getResponseCode();
            // Any other status adds no entry; the status, type and endpoint are logged instead.
            if(status == HttpURLConnection.HTTP_OK) {
                ZipUtil.addZipEntry(itsZos, zipEntryName, is);
            } else {
                Log.log(ApplicationMessages.SUPPORT_FAILED_DOWNLOAD_STATUS, new Object[] {BaseUtil.IntegerValue(status), itsType, itsEndpoint});
            }
        } finally {
            // Runs whether or not the download succeeded.
            conn.disconnect();
        }
    }
}
