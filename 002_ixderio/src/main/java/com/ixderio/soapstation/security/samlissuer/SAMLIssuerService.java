package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.io.HexadecimalOutput;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.plugin.ITransport;
import com.ixderio.security.plugin.ITrustService;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.CertificateEntry;
import com.ixderio.soapstation.db.ConfigData;
import com.ixderio.soapstation.db.SAMLAttribute;
import com.ixderio.soapstation.db.SAMLIssuerConfig;
import com.ixderio.soapstation.db.SecurityGlobalSettings;
import com.ixderio.soapstation.db.TrustServiceLC;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.soapstation.security.KeyContainer;
import com.ixderio.soapstation.security.SSTCertificateService;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityPluginMgr;
import com.ixderio.soapstation.security.digsig.SignatureService;
import com.ixderio.soapstation.security.plugin.AuthenticatorAuthenticateContext;
import com.ixderio.soapstation.security.plugin.ClientCallContext;
import com.ixderio.soapstation.security.plugin.TrustServiceVerifyTrustcontext;
import com.ixderio.soapstation.security.util.DateTimeUtil;
import com.ixderio.soapstation.security.wssec.NodeMap;
import com.ixderio.soapstation.security.wssec.SAMLToken;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.jms.Message;
import javax.servlet.http.HttpServletRequest;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Service to provide SAML 1x login
 */
public class SAMLIssuerService {

    public static final String SAML_ISSUER_LOGIN_RESOURCE = "SAML_Login";

    private SAMLIssuerConfig itsConfig;
    /**
     * Static, so the resolved key is shared by every instance and looked up at most once per class
     * once a non-blank key is found; fallbacks are not cached and are retried on each call.
     */
    private static String itsAccessPointID;

    /**
     * Constructor
     * @throws com.ixderio.APIException thrown if an error
     */
    public SAMLIssuerService() throws APIException {

    }

    public String getName() {
        return "SAMLIssuer";
    }

    /**
     * Initialize the plugin with the runtime configuration
     * @param configData - SAMLIssuerConfig object
     * @throws com.ixderio.APIException  an exception if the initialization fails
     */
    public void initialize(ConfigData configData) throws APIException {
        itsConfig = (SAMLIssuerConfig) configData;
        // Only SAML 1.1 is supported; any other version, including null, is rejected at
        // initialization.
        if (!"1.1".equals(itsConfig.getVersion())) {
            throw new IllegalArgumentException("Version=" + itsConfig.getVersion());
        }
    }

    /**
     * Resolves the access point used for the authentication call context. Any lookup failure, no
     * match or a blank key falls back to SAML_ISSUER_LOGIN_RESOURCE instead of failing the login.
     */
    private String getAccessPointID(){
        if (!BaseUtil.isBlank(itsAccessPointID)){
            return itsAccessPointID;
        }
        else {
            try {
                AccessPointNode node = new AccessPointNode();
                node.setKeyName("SAMLIssuer Default LoginPoint");
                List l = new ArrayList();
                Shared.designConfigMgr().find(node, l);
                if  (l.isEmpty()) {
                    return SAML_ISSUER_LOGIN_RESOURCE;
                }
                String key = ((AccessPointNode)l.get(0)).getUniqueKey();
                if (BaseUtil.isBlank(key)) {
                    return SAML_ISSUER_LOGIN_RESOURCE;
                }
                itsAccessPointID = key;
                return itsAccessPointID;
            }
            catch(Exception e){
                return SAML_ISSUER_LOGIN_RESOURCE;
            }
        }
    }

    /**
     * Authenticates a single credential and returns the signed assertion serialized without an XML
     * declaration or indentation.
     */
    public String login(ICredential credential, String originAddress) throws APIException {
        List l = new ArrayList();
        l.add(credential);
        Element retVal = createToken(l,originAddress,null);
        return dumpDocToString(retVal.getOwnerDocument());
    }
    /**
     * Create a SAML Assertion based on the Credentials. If the Authenticator(s) do not
     * authenticate the Credentials successfully then a APIException will be thrown.
     *
     * @param credentials - Credentials
     * @return an Assertion
     * @throws com.ixderio.APIException thrown if the credentials cannot be authenticated
     */
    public Element createToken(List<ICredential> credentials, String originAddress, Element confirmationNode) throws APIException {

        // The transport below exposes only the origin address; headers, the HTTP request and the
        // JMS message are all null for the authenticator.
        ClientCallContext cc = new ClientCallContext(null, null, getAccessPointID(), null, "login");
        ITransport tr = new ITransport() {
            public Object getTransportHeader(String s) {
                return null;
            }

            public String getOriginAddress() {
                return originAddress;
            }

            public HttpServletRequest getHttpServletRequest() {
                return null;
            }

            public Message getJmsMessage() {
                return null;
            }
        };

        AuthenticatorAuthenticateContext ctx = new AuthenticatorAuthenticateContext(tr, cc, null, credentials);
        // Only the first configured authentication provider is used; further entries are ignored.
        String authName = itsConfig.getAuthenticationProviders().typedGet(0);
        AuthenticatorLC lc = (AuthenticatorLC) Shared.runtimeConfigMgr().get(authName);

        IAuthenticator auth = (IAuthenticator) SecurityPluginMgr.getInstance().getPlugin(lc);
        try {
            // Authentication failure surfaces as an exception; on return the context holds the
            // result read below.
            auth.authenticate(ctx);
        }
        catch (APIException ae2) {
            throw ae2;
        }
        catch (Exception e2) {
            throw new APIException(e2, ApplicationMessages.EXCEPTION);
        }

        IAuthenticationToken at = ctx.getAuthenticationResult();
        // The subject name comes from the authenticated credential, not from the submitted one, so
        // an authenticator may rewrite the username.
        Object[] values = createTokenEx(at.getCredential().getUsername(), at.getAttributes(), confirmationNode);
        return (Element) values[0]; // discard expiration datetime

    }

    /**
     * Create a SAML Assertion with the SubjectName and Attributes.
     *
     * @param subjectName - Subject Name to be associated with the Assertion
     * @param attributes  - Any Optional Attributes
     * @return an Array of two Objects (Assertion, ExpiryDateTime)
     */
    public Object[] createTokenEx(String subjectName, Map<? extends Object, ? extends Object> attributes, Element confirmationNode) throws APIException {

        String id = SSTSecurityUtil.generateGUID();
        Object[] values = createSAML1xAssertion(id, subjectName, attributes, confirmationNode);

        //Sign the Assertion with the key configured under the key alias
        CertificateEntry ce = (CertificateEntry) Shared.designConfigMgr().get(itsConfig.getKeyAlias());
        IKeyContainer ikc = SSTCertificateService.getKeyContainer(ce);

        NodeMap nodemap = new NodeMap(id, (Element) values[0]);

        // The first certificate of the key container is treated as the signing certificate and
        // must be an X509Certificate.
        Document signedDoc = SignatureService.generateEnvelopedSignature(
                ((Element) values[0]).getOwnerDocument(), (X509Certificate) ikc.getCertificate()[0],
                ikc.getPrivateKey(), null, true, true, nodemap);
        Element e = signedDoc.getDocumentElement();

        // Returns the signed document's root, which is the assertion, paired with its NotOnOrAfter
        // Date.
        return new Object[]{e, values[1]};
    }

    /**
     * Checks run in order: validity window, issuer list, signature, then certificate trust; the
     * first failure throws.
     */
    public void authenticate(SAMLToken token, String ip) throws APIException {
        Element assertion = token.getXmlElement();
        checkDateTimeConditions(token.getNotBefore(), token.getNotOnOrAfter());

        checkIssuerIsTrusted(token.getTokenIssuer());

        validateSignature(assertion);

        //validate the certificate in the token is trusted using a TrustService
        validateTrust(assertion);

    }

    /**
     * Create the SAML 1.x Assertion
     *
     * @return an Array of two Objects (Assertion, NotOnOrAfter date)
     */
    private Object[] createSAML1xAssertion(String id, String subjectName, Map attributes, Element confirmationNode) throws APIException {

        Date currentTime = new Date();
        // The config period is in seconds and is scaled to milliseconds in an int, so a period
        // above about 2,147,483 seconds (roughly 24.8 days) overflows and goes negative. Example:
        // 300 seconds gives 300000 ms, so NotBefore is five minutes before the issue instant.
        int secondsNotBeforeValidityPeriod = 1000 * itsConfig.getNotBeforeValidityPeriod().intValue();
        Date notBeforeTime = new Date(currentTime.getTime() - secondsNotBeforeValidityPeriod);
        // Same seconds-to-milliseconds scaling as NotBefore; 3600 gives 3600000 ms, so
        // NotOnOrAfter is one hour after the issue instant. This Date is also returned as the
        // second element of the result.
        int secondsNotOnOrAfterValidityPeriod = 1000 * itsConfig.getNotOnOrAfterValidityPeriod().intValue();
        Date notOnOrAfterTime = new Date(currentTime.getTime()
                + secondsNotOnOrAfterValidityPeriod);

        String issueInstantString = DateTimeUtil.formatDateTimeAsGMT(currentTime);
        String notBeforeString = DateTimeUtil.formatDateTimeAsGMT(notBeforeTime);
        String notOnOrAfterString = DateTimeUtil.formatDateTimeAsGMT(notOnOrAfterTime);

        //Create SAML Document
        Document doc = DomUtilInternal.createDocument();

        //to be able to sign the assertion using the "enveloped" signature, the assertion
        // MUST be part of a document

        //Create DOM
        Element assertion = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion", "Assertion");

        //Add Prefix
        assertion.setPrefix("saml");
        assertion.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:saml",
                "urn:oasis:names:tc:SAML:1.0:assertion");

        //Add ID
        assertion.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "AssertionID", id);

        //Add SAML Instance Major and Minor Versions
        assertion.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "MajorVersion", "1");
        assertion.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "MinorVersion", "1");

        //Add Issuer
        assertion.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "Issuer", itsConfig.getIssuerID());

        //Add IssueInstant
        assertion.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "IssueInstant", issueInstantString);

        //Add Conditions
        assertion.appendChild(create1xConditions(doc, notBeforeString, notOnOrAfterString));

        //Add subjectName into the NameIdentifier
        assertion.appendChild(create1xAttrStmt(doc, subjectName.trim(), attributes, confirmationNode));

        //Add Assertion to Document
        doc.appendChild(assertion);
        return new Object[]{assertion, notOnOrAfterTime};
    }


    /**
     * Create SAML 1x Conditions
     */
    private Element create1xConditions(Document doc, String notBeforeString, String notOnOrAfterString) {

        Element conditions = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion",
                "saml:Conditions");
        conditions.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "NotBefore", notBeforeString);
        conditions.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "NotOnOrAfter",
                notOnOrAfterString);
        return conditions;
    }


    /**
     * Create SAML 1.x Attribute Statement
     */
    private Element create1xAttrStmt(Document doc, String subjectName, Map attributes, Element confirmationNode) {

        Element element = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion",
                "saml:AttributeStatement");

        //Add subjectName into the NameIdentifier<Subject>
        element.appendChild(create1xSubject(doc, subjectName, confirmationNode));

        //Add Attributes
        SAMLAttribute.VectorOf attrMappings = itsConfig.getAttributes();
        // With no attributes or no configured mappings the statement holds only the Subject.
        if (null != attributes && null != attrMappings) {

            int sizeMappings = BaseUtil.size(attrMappings);
            for (int i = 0; i < sizeMappings; i++) {

                SAMLAttribute samlAttr = attrMappings.typedGet(i);
                // Each configured SAMLAttribute looks up its mapping key in the authenticator's
                // attributes; mappings with no value emit no Attribute element.
                Object tokenAttribVal = attributes.get(samlAttr.getMapping());

                List l = null;
                // Byte arrays become a single hex string value; lists keep one AttributeValue per
                // element; anything else uses toString().
                if (tokenAttribVal instanceof byte[]) {
                    HexadecimalOutput out = new HexadecimalOutput();
                    out.write((byte[]) tokenAttribVal);
                    l = VectorOfString.create(out.toString());
                }
                else if (tokenAttribVal instanceof List) {
                    l = (List) tokenAttribVal;
                }
                else {
                    if (tokenAttribVal != null) {
                        l = VectorOfString.create(tokenAttribVal.toString());
                    }
                }
                if (l != null) {
                    element.appendChild(create1xAttribute(doc, samlAttr.getName(), samlAttr.getNamespace(),
                            l));
                }
            }
        }
        return element;

    }

    /**
     * Create SAML Attribute
     */
    private Element create1xAttribute(Document doc, String name, String namespace, List mappings) {

        Element element = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion",
                "saml:Attribute");
        element.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "AttributeName", name);
        element.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "AttributeNamespace",
                namespace);


        //Add AttributeValues
        int size = BaseUtil.size(mappings);
        for (int i = 0; i < size; i++) {

            Object tokenAttribVal = mappings.get(i);
            Element attribVal = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion",
                    "saml:AttributeValue");

            String value;
            if (tokenAttribVal instanceof byte[]) {
                HexadecimalOutput out = new HexadecimalOutput();
                out.write((byte[]) tokenAttribVal);
                value = out.toString();
            }
            else {
                // A null list element throws NullPointerException here.
                value = tokenAttribVal.toString();
            }

            //Add AttributeValues
            attribVal.appendChild(doc.createTextNode(value));
            element.appendChild(attribVal);
        }

        return element;
    }

    /**
     * Create Subject <br/>
     * default is sender-vouches
     */
    private Element create1xSubject(Document doc, String subjectName, Element confirmationNode) {

        Element subject = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion", "saml:Subject");
        subject.appendChild(create1xNameIdentifer(doc, subjectName.trim()));
        subject.appendChild(createSubjectConfirmation(doc, confirmationNode));
        return subject;
    }

    private Element createSubjectConfirmation(Document doc, Element confirmationNode) {

        Element subjectConfirmation = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion",
                "saml:SubjectConfirmation");

        //simple case sender-vouches
        Element svConfirmationMethod = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion",
                "saml:ConfirmationMethod");
        // Sender-vouches is always emitted; holder-of-key is added as a second method only when a
        // confirmation node is given.
        svConfirmationMethod.appendChild(
                doc.createTextNode("urn:oasis:names:tc:SAML:1.0:cm:sender-vouches"));
        subjectConfirmation.appendChild(svConfirmationMethod);

        //if confirmationNode is not null process as holder-of-key
        if (confirmationNode != null) {
            Element confirmationMethod = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion",
                    "saml:ConfirmationMethod");
            confirmationMethod.appendChild(
                    doc.createTextNode("urn:oasis:names:tc:SAML:1.0:cm:holder-of-key"));
            subjectConfirmation.appendChild(confirmationMethod);
            // The confirmation node is deep-imported so a node from another document can be
            // attached.
            subjectConfirmation.appendChild(
                    subjectConfirmation.getOwnerDocument().importNode(confirmationNode, true));
        }
        return subjectConfirmation;
    }

    /**
     * Create SAML 1x NameIdentifier Element
     */
    private Element create1xNameIdentifer(Document doc, String name) {

        Element element = doc.createElementNS("urn:oasis:names:tc:SAML:1.0:assertion",
                "saml:NameIdentifier");
        element.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "Format",
                "urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
        element.setAttributeNS("urn:oasis:names:tc:SAML:1.0:assertion", "NameQualifier",
                itsConfig.getNameQualifier());
        element.appendChild(doc.createTextNode(name));
        return element;
    }


    /**
     * Checks whether the current date/time satisfies the SAML DateTime conditions
     *
     * @param notBeforeString     The "NotBefore" condition, expressed as a string.
     * @param notOnOrAfterString  The "NotOnOrAfter" condition, expressed as a string.
     * @throws APIException if a date/time condition is not satisfied
     */
    private void checkDateTimeConditions(String notBeforeString, String notOnOrAfterString)
            throws APIException {

        Date currentDateTime = new Date();

        //Check 'NotBefore' condition evaluates as earlier than current date/time,
        // otherwise AuthenticationException.
        if (!BaseUtil.isBlank(notBeforeString)) {
            Date notBefDate = DateTimeUtil.parseDateTime(notBeforeString);
            if (notBefDate != null) {
                // A NotBefore equal to the current time passes; only a strictly later NotBefore
                // fails. Blank or unparseable values skip the check.
                if (currentDateTime.compareTo(notBefDate) < 0) {
                    throw new AuthenticationException(FaultCodeType.CLIENT,
                            SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, getName(),
                            "Not Before condition in SAML assertion failed");
                }
            }
        }

        //Check 'NotOnOrAfter' condition evaluates as later than
        // current date/time, otherwise AuthenticationException.
        if (!BaseUtil.isBlank(notOnOrAfterString)) {
            Date notOnOrAfterDate = DateTimeUtil.parseDateTime(notOnOrAfterString);
            if (notOnOrAfterDate != null) {
                // NotOnOrAfter is exclusive: equal to the current time already fails.
                if (currentDateTime.compareTo(notOnOrAfterDate) >= 0) {
                    throw new AuthenticationException(FaultCodeType.CLIENT,
                            SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, getName(),
                            "Not On Or After condition in SAML assertion failed");
                }
            }
        }
    }

    /**
     * Checks whether the SAML assertion's "Issuer" attribute is a trusted issuer
     *
     * @param theIssuerAttrValue The value of the SAML assertion's "Issuer" attribute
     * @throws APIException if the assertion's issuer is not valid
     */
    private void checkIssuerIsTrusted(String theIssuerAttrValue) throws APIException {

        //Set the trusted issuers
        StringTokenizer tokenizer = new StringTokenizer(itsConfig.getTrustedIssuers(), " \t;,");
        for (; tokenizer.hasMoreTokens(); ) {
            if (tokenizer.nextToken().trim().equals(theIssuerAttrValue)) {
                // the issuer attr is trusted - we're done
                return;
            }
        }
        // OK - so if we got this far, then the Issuer attribute is not trusted
        throw new APIException(SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE,
                new Object[]{getName(), "Issuer of SAML assertion is not trusted"});
    }

    /**
     * Validates the signature on a SAML element within the DOM document
     *
     * @param theSAMLElemant The DOMElement holding the SAML assertion
     * @throws APIException if the SAML signature cannot be validated.
     */
    private void validateSignature(Element theSAMLElemant) throws APIException {

        // check 1 or more signatures present
        NodeList signatureElemList = theSAMLElemant.getElementsByTagNameNS(
                "http://www.w3.org/2000/09/xmldsig#", "Signature");
        if (signatureElemList == null || signatureElemList.getLength() < 1) {
            throw new AuthenticationException(FaultCodeType.CLIENT,
                    SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, getName(),
                    "Assertion must be signed");
        }

        // Only presence of a Signature is checked above; verification itself is delegated with a
        // resolver bound to this assertion.
        SignatureService.verifyEnvelopedSignature(theSAMLElemant,
                new AssertionResourceResolver(theSAMLElemant), null);
    }

    /*
     * Validate cert having obtained it from the sampled document
     */
    private void validateTrust(Element assertion) throws APIException {
        // validate the certificate in the token is trusted
        // The signature is found as validateSignature's verifier finds it, so trust is checked on
        // the certificate of the signature that was verified.
        Element signatureElem = SOAPUtil.findElement(assertion, "http://www.w3.org/2000/09/xmldsig#", "Signature");
        NodeList x509NodeList = signatureElem == null ? null : signatureElem.getElementsByTagNameNS(
                "http://www.w3.org/2000/09/xmldsig#", "X509Certificate");
        if (x509NodeList == null || x509NodeList.getLength() < 1) {
            throw new AuthenticationException(FaultCodeType.CLIENT,
                    SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, getName(),
                    "Assertion must contain X509Certificate");
        }
        // Only the first X509Certificate in the assertion's enveloped signature is checked for trust.
        Node x509Node = x509NodeList.item(0);
        byte[] x509CertBytes = SSTSecurityUtil.base64Decode(x509Node.getFirstChild().getNodeValue());
        Certificate[] certs = SSTCertificateService.decodeX509Certificates(x509CertBytes);

        IKeyContainer myKeyContainer = new KeyContainer(certs);
        ITrustService service = getSignatureTrustServiceProvider();
        try {
            TrustServiceVerifyTrustcontext trustContext = new TrustServiceVerifyTrustcontext(
                    myKeyContainer);
            service.verifyTrust(trustContext);
        }
        catch (APIException ap1) {
            throw ap1;
        }
        catch (Exception e4) {
            throw new APIException(e4, ApplicationMessages.EXCEPTION);
        }

    }

    private String dumpDocToString(Document doc) throws APIException {

        OutputFormat outFormat = new OutputFormat();
        XMLSerializer xmlSerializer = new XMLSerializer();
        Writer outWriter = new StringWriter();

        String xmlstr;
        try {
            outFormat.setOmitXMLDeclaration(true);
            outFormat.setIndenting(false);
            xmlSerializer.setOutputFormat(outFormat);
            xmlSerializer.setOutputCharStream(outWriter);
            xmlSerializer.serialize(doc);
            xmlstr = outWriter.toString();
        }
        catch (IOException ioex) {
            throw new APIIOException(ioex);
        }
        return xmlstr;
    }


    /**
     * Get the  plugin instance to be used for digital signature operations
     *
     * @return the plugin instance
     * @throws com.ixderio.APIException thrown if not able to access the provider
     */
    private ITrustService getSignatureTrustServiceProvider() throws APIException {
        // An explicitly configured trust service wins; otherwise the global signature trust
        // service is used, and neither being set is an error.
        TrustServiceLC tlc = null;
        // If a trust service was specified, use it.
        if (itsConfig != null && itsConfig.getTrustService() != null) {
            tlc = (TrustServiceLC) Shared.designConfigMgr().get(itsConfig.getTrustService());
        }
        else {
            // Otherwise, use the trust service in the security global settings.
            tlc = SecurityGlobalSettings.getInstance().getSignatureTrustService();
        }

        if (tlc == null) {
            throw new APIException(SecurityMessages.DS_TRUST_SERVICE_NOT_DEFINED);
        }

        return (ITrustService) SecurityPluginMgr.getInstance().getPlugin(tlc);
    }

}
