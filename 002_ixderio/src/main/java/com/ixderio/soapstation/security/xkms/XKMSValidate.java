/*
 * Builds XKMS Validate and Locate requests as XML text, parses them into DOM, optionally signs
 * them, wraps them in a SOAP 1.1 envelope and posts them to a configured service URL. Both public
 * operations follow the same order: build, parse, attach the certificate's public key (Validate
 * only), sign, wrap, send, verify the enveloped signature on the result element, check the result
 * codes, then match the TransactionID echoed by the service against the one sent. Failures at any
 * step surface as exceptions carrying only a message. The three fields are set once in the
 * constructor and read by the request methods.
 */
package com.ixderio.soapstation.security.xkms;

import com.ixderio.BaseUtil;
import com.ixderio.soapstation.http.HttpUtil;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.digsig.SignatureService;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Util;
import com.ixderio.ws.SoapVersion;
import com.baltimore.util.collection.CollectionUtil;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.XMLDSIGUtil;
import com.baltimore.xml.misc.XMLEncodeContext;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XKMSValidate {

	/**
	 * These names are instance fields, not static, so they can only be reached through an
	 * instance; buildRequest and the check methods use them as element names.
	 */
	public final String METHOD_VALIDATE = "Validate";

	public final String RESPOND_STRING = "string";
	public final String TRANSACTION_ID = "TransactionID";
	public final String STATUS_STRING = "Status";
	public final String RESULT_STRING = "Result";
	public final String ERROR_DESC = "ErrorDescription";

	public final String RSA_ALGORITHM = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
	public final String DSA_ALGORITHM = "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
	/**
	 * Namespace of every element in the generated request, and the one used to find Result,
	 * Status, ErrorDescription, ValidateResult and LocateResult in the response.
	 */
	public final String XKMS_SCHEMA = "http://www.xkms.org/schema/xkms-2001-01-20";

	/**
	 * When null, requests go out unsigned; otherwise it signs them together with itsCertificate.
	 */
	private PrivateKey	itsSigningKey;
	private String		itsServiceURL;
	private X509Certificate itsCertificate;

	public XKMSValidate(String ServiceURL, X509Certificate cert, PrivateKey key) {
		itsCertificate = cert;
		itsServiceURL = ServiceURL;
		itsSigningKey = key;
	}

	/**
	 * Returns the Status text, which after checkStatus can only be "Valid"; any other outcome
	 * throws.
	 */
	public String validate(X509Certificate certificateToValidate, String[] respond) throws Exception {
		String request = buildRequest(certificateToValidate, null, respond);

		Document dom_request = toDOMDocument(request);
		// The key is added before signing, so it is part of the document handed to the signer, and
		// before wrapping, because addKeyInfo looks for Query under the document element.
		addKeyInfo(dom_request, certificateToValidate.getPublicKey());

		if (itsSigningKey != null)
			dom_request = signRequest(dom_request);

		// Signing works on the bare request; the envelope then gets a deep copy of the signed
		// element, so the signature ends up inside Body.
		Document dom_envelope = buildSOAPEnvelop(dom_request);
		Document dom_response = sendRequest(dom_envelope);

		Element	element;

		// The enveloped signature on ValidateResult is checked before its codes are read.
		element = SOAPUtil.findElement(dom_response.getDocumentElement(), XKMS_SCHEMA, "ValidateResult");
		SignatureService.verifyEnvelopedSignature(
			element,
			null,
			null);

		String status = checkStatus(dom_response);
		// Runs last, so a failed status is reported before a TransactionID mismatch.
		validateTransaction(dom_envelope, dom_response);

		return status;
	}

	/**
	 * Unlike validate, no KeyInfo is added and only Result is checked; returns the text of the
	 * first XML-DSig X509Certificate element in the response, or null if there is none.
	 */
	public String locate(String keyName, String[] respond) throws Exception {
		String request = buildRequest(null, keyName, respond);

		Document dom_request = toDOMDocument(request);

		if (itsSigningKey != null)
			dom_request = signRequest(dom_request);

		Document dom_envelope = buildSOAPEnvelop(dom_request);
		Document dom_response = sendRequest(dom_envelope);

		Element	element;

		element = SOAPUtil.findElement(dom_response.getDocumentElement(), XKMS_SCHEMA, "LocateResult");
		SignatureService.verifyEnvelopedSignature(
			element,
			null,
			null);

		checkResult(dom_response);

		validateTransaction(dom_envelope, dom_response);

		return getValueByTagNameNS(dom_response, "X509Certificate", "http://www.w3.org/2000/09/xmldsig#");
	}

	/**
	 * Throws unless Result is "Success" and Status is "Valid". For example, Result=Success with
	 * Status=Invalid gives "XKMS Status=Invalid"; Result=Failure with no Status gives "XKMS
	 * Result=Failure" plus any non-blank ErrorDescription.
	 */
	private String checkStatus(Document dom_response) throws Exception	{
		String	error_msg = null;
		String	result = getValueByTagNameNS(dom_response, "Result", XKMS_SCHEMA);
		String	status = getValueByTagNameNS(dom_response, "Status", XKMS_SCHEMA);

		if (result == null || !result.equals("Success") || status == null || !status.equals("Valid")) {
			if (status != null && !status.equals("Valid")){
				error_msg = "XKMS Status=" + status;
			}
			else {
				error_msg = "XKMS Result=" + result;

				//Try to obtain the error descrption
				String errorDesc = getValueByTagNameNS(dom_response, ERROR_DESC, XKMS_SCHEMA);
				if (!BaseUtil.isBlank(errorDesc))
					error_msg += ", Error Description=" + errorDesc;
			}

			throw new Exception(error_msg);
		}

		return status;
	}

	/**
	 * Applies the checkStatus test to Result alone; a missing Result yields the message "XKMS
	 * Result=null".
	 */
	private void checkResult(Document dom_response) throws Exception	{
		String	error_msg = null;
		String	result = getValueByTagNameNS(dom_response, "Result", XKMS_SCHEMA);

		if (result == null || !result.equals("Success")) {
			error_msg = "XKMS Result=" + result;

			//Try to obtain the error descrption
			String errorDesc = getValueByTagNameNS(dom_response, ERROR_DESC, XKMS_SCHEMA);
			if (!BaseUtil.isBlank(errorDesc))
				error_msg += ", Error Description=" + errorDesc;

			throw new Exception(error_msg);
		}
	}

	/**
	 * A non-null certificate selects a Validate request, otherwise a Locate request for keyName.
	 * keyName is escaped for XML before it is appended; other values are appended unescaped.
	 */
	private String buildRequest(
		X509Certificate certificateToValidate,
		String keyName,
		String[] respond) throws Exception
	{
		StringBuffer request = new StringBuffer();
		if (certificateToValidate != null) {
			// Validate places TransactionID and Status inside Query, while the Locate branch below
			// puts TransactionID before Query.
			request.append("<").append(METHOD_VALIDATE).append(" xmlns=\"").append(XKMS_SCHEMA).append("\">");
				request.append("<Query>");

					// We use GUID for TransactionID
					String guid = createTransactionId();
					request.append(buildXmlTag(TRANSACTION_ID, guid));

					// Status is sent as Indeterminate in the query
					request.append(buildXmlTag(STATUS_STRING, "Indeterminate"));

				request.append("</Query>");
		} else {
			request.append("<Locate xmlns=\"").append(XKMS_SCHEMA).append("\">");

					// We use GUID for TransactionID
					String guid_ = createTransactionId();
					request.append(buildXmlTag(TRANSACTION_ID, guid_));

				request.append("<Query>");
				request.append("<d:KeyInfo xmlns:d=\"http://www.w3.org/2000/09/xmldsig#\">");
				request.append(buildXmlTag("d:KeyName", Util.xmlEscape(keyName)));
				request.append("</d:KeyInfo>");
				request.append("</Query>");
		}

		request.append("<Respond>");
		// With no respond values, the request asks only for Status, as <string>Status</string>.
		if (respond != null && respond.length > 0)
			request.append(buildRespond(respond));
		else
			request.append(buildXmlTag(RESPOND_STRING, STATUS_STRING));

		request.append("</Respond>");

		if (certificateToValidate != null)
			request.append("</").append(METHOD_VALIDATE).append(">");
		else
			request.append("</Locate>");

		return request.toString();
	}

	/**
	 * Returns the value of the first child node of the first matching element, or null when the
	 * document is null or has no match.
	 */
	private String getValueByTagNameNS(Document dom_response, String tagName, String uri) {
		if (dom_response != null) {
			NodeList nl = dom_response.getElementsByTagNameNS(uri, tagName);
			if (nl != null && nl.getLength() >0 )
				return nl.item(0).getFirstChild().getNodeValue();
		}

		return null;
	}

	/**
	 * Concatenates one string element per entry: {"KeyName","X509Cert"} gives
	 * <string>KeyName</string><string>X509Cert</string>. The values are not escaped.
	 */
	private String buildRespond(String[] respond) {
		String tag = "";

		if (respond != null) {
			for ( int i = 0; i < respond.length; i++) {
				String current_tag = respond[i];
				tag = tag.concat(buildXmlTag(RESPOND_STRING, current_tag));
			}
		}

		return tag;
	}

	private String createTransactionId() {
		return SSTSecurityUtil.generateGUID();
	}

	/**
	 * Matches elements by qualified name rather than by namespace. If the sent envelope has no
	 * TransactionID, nothing is checked; otherwise the response must contain one whose text equals
	 * the first value sent.
	 */
	private void validateTransaction(Document dom_envelope, Document dom_response) throws Exception {
		NodeList nl = dom_envelope.getDocumentElement().getElementsByTagName(TRANSACTION_ID);
		if (nl.getLength() > 0) {
			NodeList nlv = dom_response.getDocumentElement().getElementsByTagName(TRANSACTION_ID);
			if (nlv.getLength() < 1)
				throw new Exception("XKMSMissingTransactionID");

			String tid_s = nl.item(0).getTextContent();
			String tid_v = nlv.item(0).getTextContent();
			if (tid_s.equals(tid_v) == false) {
				throw new Exception("XKMSInvalidTransactionID: " + tid_s + "   " + tid_v);
			}
		}
	}


	/**
	 * Writes tagValue verbatim, so callers must escape it if it can contain markup.
	 */
	private String buildXmlTag(String tagName, String tagValue) {
		StringBuffer tag = new StringBuffer();

		tag.append("<")
			.append(tagName)
			.append(">")
			.append(tagValue)
			.append("</")
			.append(tagName)
			.append(">");

		return tag.toString();
	}

	/**
	 * Serializes the envelope, posts it to itsServiceURL and parses the reply text; any failure is
	 * rethrown as a new Exception holding only the original message.
	 */
	private Document sendRequest(Document dom_request) throws Exception {
		String response = null;

		try{
			HttpUtil.SendSoapDocumentParams params = new HttpUtil.SendSoapDocumentParams();

			params.setDocument(dumpDocument(dom_request));
			params.setUrl(itsServiceURL);

			response = Util.getAsString(HttpUtil.sendSoapDocument(params).data);

			return toDOMDocument(response);
		}
		catch(Exception ex){
			throw new Exception("Could not send or receive the message:" +  ex.getMessage());
		}
	}

	private Document signRequest(Document dom_request) throws Exception {
		Document response_dom = SignatureService.generatesEnvelopedSignature(
			dom_request,
			itsCertificate,
			itsSigningKey,
			null,
			false);

		return response_dom;
	}

	/**
	 * Envelope and Body are created in the SOAP 1.1 namespace, and the xmlns attribute makes that
	 * namespace the default, so serialization emits them unprefixed. importNode with deep=true
	 * copies the request into this new document, since DOM nodes cannot be appended across
	 * documents.
	 */
	private Document buildSOAPEnvelop(Document dom_request) throws Exception {
		Document dom = newDocument();

		String namespace = SoapVersion.SOAP11.getNamespaceURI();

		Element env = dom.createElementNS(namespace, "Envelope");
		env.setAttribute("xmlns", namespace);
		dom.appendChild(env);

		Element body = dom.createElementNS(namespace, "Body");
		env.appendChild(body);

		body.appendChild(dom.importNode(dom_request.getDocumentElement(), true));

		return dom;
	}

	/**
	 * Encodes the public key into a new XML-DSig KeyInfo appended to the first Query element; the
	 * encode context is bound to the request document so that the created nodes belong to it.
	 */
	private void addKeyInfo(Document dom_request, PublicKey key) throws Exception {
		NodeList nl = dom_request.getDocumentElement().getElementsByTagNameNS(XKMS_SCHEMA, "Query");
		if (nl == null)
			throw new Exception("No Query element");

		Element query = (Element) nl.item(0);

		XMLDSIGKeyInfo keyInfo = XMLDSIGUtil.createKeyInfo(
			null, CollectionUtil.arrayList(key));

		XMLEncodeContext ctx = new XMLEncodeContext();

		Element ki = dom_request.createElementNS("http://www.w3.org/2000/09/xmldsig#", "KeyInfo");
		ki.setAttribute("xmlns", "http://www.w3.org/2000/09/xmldsig#");
		query.appendChild(ki);
		ctx.setDocument(query.getOwnerDocument());
		keyInfo.encode(ki, ctx);

		NodeList temp = query.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "KeyInfo");
		if (temp==null)
			throw new Exception("Could not create KeyInfo");

		// appendChild on a node already in the tree moves it to the end of Query rather than
		// copying it.
		query.appendChild(temp.item(0));
	}


	/**
	 * Emits an XML declaration without indentation; on any serialization error it returns an empty
	 * string.
	 */
	private static String dumpDocument(Document doc) {
		OutputFormat format = new OutputFormat();
		format.setOmitXMLDeclaration(false);
		format.setIndenting(false);
		XMLSerializer xmls = new XMLSerializer();
		xmls.setOutputFormat(format);

		try{
			StringWriter writer	= new StringWriter();
			xmls.setOutputCharStream(writer);
			xmls.serialize(doc);
			return writer.toString();
		}
		catch(Exception ex){
			// serialization failure yields an empty document string
		}

		return "";
	}

	private static Document newDocument() throws Exception {
		return DomUtilInternal.createDocument();
	}

	/**
	 * Namespace awareness is required for the namespace-qualified lookups done on parsed
	 * documents. The string is parsed from its UTF-8 bytes; null input and parse errors both
	 * throw.
	 */
	static private Document toDOMDocument(String xmlString) throws Exception {
		if (xmlString == null)
			throw new Exception("input xmlString is null.");

		try{
			DocumentBuilderFactory factory = BaseUtil.createDocumentBuilderFactory();
			factory.setNamespaceAware(true);
			factory.setValidating(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			return (builder.parse(new ByteArrayInputStream(
					xmlString.getBytes("UTF-8"))));
		}
		catch(Exception e){
			throw new Exception("Parsing error:" + e.getMessage());
		}
	}
}
