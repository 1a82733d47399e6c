/*
 * Checks certificate revocation over OCSP as a key-service plugin that supports validation only,
 * since every retrieval method throws. init reads an OCSPConfig, requires its server URL and
 * builds the HTTP transport, so validateKey works only after a successful init. validateKey builds
 * a request for the first certificate of the validated chain, DER-encodes and sends it, parses the
 * reply and passes the statuses to checkStatus, which throws on a revoked status.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.EncryptedString;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.db.OCSPConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.baltimore.jcrypto.pkcs.AlgorithmIdentifier;
import com.baltimore.jcrypto.utils.OIDs;
import com.baltimore.jpkiplus.ocsp.CertID;
import com.baltimore.jpkiplus.ocsp.CertStatus;
import com.baltimore.jpkiplus.ocsp.OCSPRequest;
import com.baltimore.jpkiplus.ocsp.OcspOverHttp;
import com.baltimore.jpkiplus.ocsp.Request;
import com.baltimore.jpkiplus.ocsp.Requests;
import com.baltimore.jpkiplus.ocsp.TBSRequest;
import com.baltimore.jpkiplus.ocsp.extensions.AcceptableResponses;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public class OCSPValidationService implements IKeyService {
    private String itsServerURL;
    private String itsUsername;
    private EncryptedString itsPassword;
    /**
     * Created in init and null until then, which validateKey checks before use.
     */
    private OcspOverHttp itsService;

    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(OCSPValidationService.class);

    public OCSPValidationService() {
    }

    @Override
    public void init(final IInit.IInitContext context) throws Exception {
        // The "SETTINGS" value must be an OCSPConfig; anything else, null included, is rejected
        // before any field is assigned.
        Object settings = context.getSettings().getSetting("SETTINGS");
        OCSPConfig config = null;
        if (settings instanceof OCSPConfig)
            config = (OCSPConfig) settings;
        else
            throw BaseUtil.createUnexpectedClassException(settings);

        itsServerURL = config.getServerURL();
        itsUsername = config.getUsername();
        itsPassword = config.getUserPassword();

        // Only null is rejected; a blank URL is passed on to OcspOverHttp as is.
        if (itsServerURL == null) {
            throw new Exception("OCSPValidationService: OCSP URL is not specified");
        }

        itsService = new OcspOverHttp(itsServerURL);

        //set the OCSP Proxy password and username
        String password = null;
        if (itsPassword != null)
            password = itsPassword._getClearValue();
        // A password with no username still triggers this call, with the username passed exactly
        // as stored.
        if (!BaseUtil.isBlank(itsUsername) || password != null) {
            itsService.setProxyAuthentication(itsUsername, password);
        }
    }

    @Override
    public void destroy(final IInit.IDestroyContext context) throws Exception {
    }

    @Override
    public void getPluginInfo(final IPluginInfo.IPluginInfoContext ctx) throws Exception {
        ctx.setKey(KEY_ID);
    }

    /**
     * This and the next three lookups throw UnsupportedOperationException, while the thumbprint
     * lookup throws an APIException instead.
     */
    @Override
    public void retrieveKey(final IKeyService.IRetrieveKeyContext ctx) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public void retrieveKeyBySubjectName(final IKeyService.IRetrieveKeyBySubjectNameContext ctx) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public void retrieveKeyById(final IKeyService.IRetrieveKeyByIdContext ctx) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public void retrieveKeyByIssuer(final IKeyService.IRetrieveKeyByIssuerContext ctx) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public void retrieveKeyByThumbprintSHA1(final IKeyService.IRetrieveKeyByThumbprintSHA1Context ctx) throws Exception {
        throw new APIException(SecurityMessages.RT_KEY_RETRIEVAL_FAILED, new Object[]{"OCSPValidationService does not support key retrieval by thumbprint SHA1"});
    }

    @Override
    public void validateKey(final IKeyService.IValidateKeyContext ctx) throws Exception {
        // Catches use before init, or after an init that threw before the transport was created.
        if (itsService == null)
            throw new IllegalStateException("OCSPValidationService: Invalid service");

        Certificate[] certArr = ctx.getKeyContainer().getValidatedCertificateChain();
        // Index 0 is the certificate checked and index 1 its issuer, e.g. chain [leaf,
        // intermediate, root] checks only leaf against intermediate; a one-element chain uses the
        // certificate as its own issuer. CertID hashes use SHA-1.
        OCSPRequest req = this.createOCSPRequest(certArr[0],
                certArr.length > 1 ? certArr[1] : certArr[0],
                AlgorithmIdentifier.sha1);
        byte data[] = req.toDER();
        byte resp[] = itsService.sendData(data);
        CertStatus status[] = itsService.parseResponse(resp);
        // Check our returned status...
        checkStatus(status);
    }

    protected OCSPRequest createOCSPRequest(final Certificate cert, final Certificate ca, final AlgorithmIdentifier algoid) throws Exception {
        return createOCSPRequest(new Certificate[]{cert}, ca, algoid);
    }

    /**
     * Every certificate gets its own Request built on a CertID, and all of them share the single
     * issuer ca; each element and ca must be X509Certificate or the casts throw.
     */
    protected OCSPRequest createOCSPRequest(final Certificate[] certs, final Certificate ca, final AlgorithmIdentifier algoid) throws Exception {
        // Add existing request(s)
        Requests rs = new Requests();
        Request r;

        for (int i = 0; i < certs.length; i++) {
            r = new Request(new CertID((X509Certificate) certs[i], (X509Certificate) ca, algoid));
            rs.addRequest(r);
        }

        TBSRequest treq = new TBSRequest(rs, 1, null);

        // Add extension indicating we are prepared to accept a signed response
        AcceptableResponses respextn = new AcceptableResponses();

        // Marks the basic OCSP response type as acceptable, through an extension on the
        // to-be-signed request.
        respextn.addResponseType(OIDs.id_pkix_ocsp_basic);
        treq.addExtension(respextn);

        // Create the DER encoded OCSP request

        return new OCSPRequest(treq);
    }

    /**
     * Checks a status and throws an exception if the status indicates the certificate is revoked;
     * an unknown status is only logged.
     */
    protected void checkStatus(final CertStatus[] status) throws Exception {
        // A null array has nothing to check and passes.
        if (status == null)
            return;

        for (int i = 0; i < status.length; i++) {
            // A revoked entry (1) throws at once, so entries after it go unchecked; an unknown
            // entry (2) is only logged and the loop goes on; any other code passes silently.
            switch (status[i].getStatus()) {
                case 1: //certificate is revoked
                {
                    throw new Exception("OCSPValidationService: Certificate Revoked Reason : " + status[i]);
                }
                case 2: //certificate status is unknown
                {
                    Log.log(SecurityMessages.RT_KEY_VALIDATION_FAILED, new Object[]{"OCSPValidationService: certificate status is unknown"});
                    break;
                }
            }
        }

        return;
    }
}
