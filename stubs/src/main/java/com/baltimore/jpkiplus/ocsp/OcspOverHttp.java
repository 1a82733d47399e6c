// Stand-in for the class com.baltimore.jpkiplus.ocsp.OcspOverHttp of a certificate and OCSP library
// that no registry serves: a small working replacement with the members this project calls. The
// ASN.1 work is handed to BouncyCastle (bcprov), the transport to the JDK.
package com.baltimore.jpkiplus.ocsp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ocsp.BasicOCSPResponse;
import org.bouncycastle.asn1.ocsp.OCSPObjectIdentifiers;
import org.bouncycastle.asn1.ocsp.OCSPResponse;
import org.bouncycastle.asn1.ocsp.OCSPResponseStatus;
import org.bouncycastle.asn1.ocsp.ResponseBytes;
import org.bouncycastle.asn1.ocsp.RevokedInfo;
import org.bouncycastle.asn1.ocsp.SingleResponse;

/**
 * OCSP over HTTP (RFC 6960, appendix A): posts a DER request to the responder and reads the
 * statuses of a basic response. A response counts only when it is successful and its signature
 * verifies with a certificate it carries.
 */
public class OcspOverHttp
{
    private final String itsURL;
    private String itsProxyAuthorization;

    public OcspOverHttp(String url)
    {
        itsURL = url;
    }

    /** Basic proxy authentication for the requests. */
    public void setProxyAuthentication(String user, String password)
    {
        String credentials = (user != null ? user : "") + ":" + (password != null ? password : "");
        itsProxyAuthorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] sendData(byte[] request) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(itsURL).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/ocsp-request");
            connection.setRequestProperty("Accept", "application/ocsp-response");
            if (itsProxyAuthorization != null)
                connection.setRequestProperty("Proxy-Authorization", itsProxyAuthorization);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("OCSP responder answered HTTP " + connection.getResponseCode());
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0;)
                    response.write(buffer, 0, n);
            }
            return response.toByteArray();
        }
        finally {
            connection.disconnect();
        }
    }

    public CertStatus[] parseResponse(byte[] response) throws IOException, GeneralSecurityException
    {
        OCSPResponse ocspResponse = OCSPResponse.getInstance(response);
        int status = ocspResponse.getResponseStatus().getIntValue();
        if (status != OCSPResponseStatus.SUCCESSFUL)
            throw new IOException("OCSP responder refused the request, status " + status);
        ResponseBytes bytes = ocspResponse.getResponseBytes();
        if (bytes == null || !OCSPObjectIdentifiers.id_pkix_ocsp_basic.equals(bytes.getResponseType()))
            throw new IOException("Not a basic OCSP response");
        BasicOCSPResponse basic = BasicOCSPResponse.getInstance(bytes.getResponse().getOctets());
        verifySignature(basic);
        List<CertStatus> statuses = new ArrayList<CertStatus>();
        for (ASN1Encodable item : basic.getTbsResponseData().getResponses()) {
            org.bouncycastle.asn1.ocsp.CertStatus certStatus = SingleResponse.getInstance(item).getCertStatus();
            String detail = null;
            if (certStatus.getTagNo() == CertStatus.REVOKED) {
                RevokedInfo revoked = RevokedInfo.getInstance(certStatus.getStatus());
                detail = "revoked at " + revoked.getRevocationTime().getTimeString()
                    + (revoked.getRevocationReason() != null ? ", reason " + revoked.getRevocationReason().getValue() : "");
            }
            statuses.add(new CertStatus(certStatus.getTagNo(), detail));
        }
        return statuses.toArray(new CertStatus[0]);
    }

    private static void verifySignature(BasicOCSPResponse basic) throws IOException, GeneralSecurityException
    {
        if (basic.getCerts() == null || basic.getCerts().size() == 0)
            throw new GeneralSecurityException("OCSP response carries no certificate to check its signature with");
        byte[] signed = basic.getTbsResponseData().getEncoded(ASN1Encoding.DER);
        String algorithm = basic.getSignatureAlgorithm().getAlgorithm().getId();
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        for (ASN1Encodable certificate : basic.getCerts()) {
            X509Certificate responder = (X509Certificate) factory.generateCertificate(
                new ByteArrayInputStream(certificate.toASN1Primitive().getEncoded(ASN1Encoding.DER)));
            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(responder.getPublicKey());
            signature.update(signed);
            if (signature.verify(basic.getSignature().getOctets()))
                return;
        }
        throw new GeneralSecurityException("OCSP response signature does not verify");
    }
}
