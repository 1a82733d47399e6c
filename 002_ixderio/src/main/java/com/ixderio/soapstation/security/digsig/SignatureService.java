/*
 * Static helpers that sign and verify XML digital signatures through the XMLDSIG library; init
 * sets up the library and registers handlers for two transform URIs. Verification builds a
 * context, registers the ids of referenced elements in a CustomResourceResolver so same-document
 * URIs resolve, and runs the library check. On failure, getSignatureErrors turns the context's
 * per-item validity into the exception text. generateSignature signs caller-built references with
 * a private key or a MAC key. The enveloped pair signs a whole document, or one registered
 * element, and verifies such a signature against optional CA certificates.
 */
package com.ixderio.soapstation.security.digsig;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.keytools.dsig.CustomResourceResolver;
import com.ixderio.security.keytools.dsig.DsigSignContext;
import com.ixderio.soapstation.security.SOAPUtil;
import com.ixderio.soapstation.security.WSSecurityInConfiguration;
import com.ixderio.soapstation.security.wssec.NodeMap;
import com.ixderio.soapstation.security.wssec.STRDereferenceTransform;
import com.ixderio.soapstation.security.wssec.WSSecDSIGVerifierContext;
import com.ixderio.soapstation.security.wssec.WSSecurityInputHeader;
import com.baltimore.util.collection.CollectionUtil;
import com.baltimore.xml.c14n.spec.CanonicalizationParameterSpec;
import com.baltimore.xml.c14n.spec.ExclusiveCanonicalizationParameterSpec;
import com.baltimore.xml.dsig.XMLDSIGInit;
import com.baltimore.xml.dsig.XMLDSIGKeyInfo;
import com.baltimore.xml.dsig.XMLDSIGObject;
import com.baltimore.xml.dsig.XMLDSIGReference;
import com.baltimore.xml.dsig.XMLDSIGSignature;
import com.baltimore.xml.dsig.XMLDSIGSignedInfo;
import com.baltimore.xml.dsig.XMLDSIGTransform;
import com.baltimore.xml.dsig.XMLDSIGTransforms;
import com.baltimore.xml.dsig.XMLDSIGUtil;
import com.baltimore.xml.dsig.canonicalization.XMLDSIGXMLCanonicalization;
import com.baltimore.xml.dsig.context.XMLDSIGSignContext;
import com.baltimore.xml.dsig.context.XMLDSIGVerifyContext;
import com.baltimore.xml.dsig.misc.FixedKeyResolver;
import com.baltimore.xml.dsig.misc.GeneralKeyResolver;
import com.baltimore.xml.dsig.misc.GeneralResourceResolver;
import com.baltimore.xml.dsig.misc.X509CertificatePouch;
import com.baltimore.xml.dsig.object.XMLDSIGManifest;
import com.baltimore.xml.dsig.resolver.ResourceResolver;
import com.baltimore.xml.dsig.transform.XMLDSIGEnvelopedSignatureTransform;

import java.security.Key;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SignatureService {

	public static void init() throws APIException {
		XMLDSIGInit.init();
		// Maps the WS-Security STR-Transform URI to STRDereferenceTransform, so references that
		// list this transform are processed by that class.
		XMLDSIGTransform.register("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#STR-Transform", STRDereferenceTransform.class);

		// XSLT transforms are handled by BrokenXMLDSIGXSLTTransform
		XMLDSIGTransform.register("http://www.w3.org/TR/1999/REC-xslt-19991116", BrokenXMLDSIGXSLTTransform.class);
	}

	/**
	 * The length check runs before any cryptographic work and only for hmac-sha1: an absent
	 * HMACOutputLength passes, 64 throws DS_INVALID_HMACOUTPUTLENGTH, and 160 goes on to
	 * verification against the header's document.
	 */
	public static void verifySignature(Signature sig, WSSecurityInputHeader wssih) throws APIException {
		SignatureMethod sigmtd = sig.getSignedInfo().getSignatureMethod();
		
		if ("http://www.w3.org/2000/09/xmldsig#hmac-sha1".equals(sigmtd.getAlgorithm())) {
			Integer hmacLen = sigmtd.getHMACOutputLength();
			// only HMAC output lengths of at least 80 bits are accepted
			if (hmacLen != null && hmacLen.intValue() < 80)
				throw new APIException(SecurityMessages.DS_INVALID_HMACOUTPUTLENGTH, new Object[] {hmacLen} );
		}

		// The context wraps the header, which lets the general overload reach the header's
		// configuration after a successful check.
		XMLDSIGVerifyContext vctx = new WSSecDSIGVerifierContext(wssih);
		verifySignature(wssih.getDocument(), sig, vctx);
	}

	/**
	 * The key comes from the signature's KeyInfo. Each id/element pair from resolveURIReferences
	 * is registered before verify runs. The same list is reused afterwards to strip id attributes.
	 * Exceptions other than APIException are wrapped as DS_UNKNOWN_VERIFICATION_EXCEPTION.
	 */
	public static void verifySignature(Document signedDoc, Signature sig, XMLDSIGVerifyContext vctx) throws APIException {
		try {
			vctx.setDocument(signedDoc);
			vctx.setKeyResolver(sig.getKeyInfo());
	
			//register the IDs of the referenced elements
			CustomResourceResolver res = new CustomResourceResolver(signedDoc.getDocumentElement());
			// Each NodeMap pairs an id with its element, which the loop casts to Element, so a
			// value that is not an Element throws ClassCastException and is wrapped below.
			List<NodeMap> maplist = sig.resolveURIReferences();
			for (int i =0; i < maplist.size(); i++)
				{
				NodeMap nm = maplist.get(i);
				res.registerID(nm.getId(), (Element) nm.getValue());					
				}
			vctx.setAugmentedResourceResolver(res);
			vctx.setResourceResolver(new GeneralResourceResolver());
	
			XMLDSIGSignature signature = new XMLDSIGSignature();
			boolean vres = signature.verify(sig.getSignatureElement(), vctx);
			// A false result builds a readable report of which parts failed instead of just
			// reporting failure.
			if( vres != true )
			{
				String errs = getSignatureErrors(vctx, signature);		
				throw new APIException(SecurityMessages.DS_VERIFICATION_FAILED, new Object[] { errs });
			}
	
			// The id cleanup runs only for WS-Security contexts whose configuration asks for
			// schema validation; plain contexts leave the document untouched.
			if (vctx instanceof WSSecDSIGVerifierContext) {
				WSSecurityInConfiguration config = ((WSSecDSIGVerifierContext) vctx).getInputHeader().getConfiguration();     
				
				// remove the id attributes of the referenced elements and record them in the configuration
				if (config.requiresSchemaValidation())
					{
					for (int i =0; i < maplist.size(); i++)
						{
						NodeMap nm = maplist.get(i);
						String id = nm.getId();
						Element element = (Element) nm.getValue();
		
						NamedNodeMap anm = element.getAttributes();
						// Attributes are matched by value, not by name, so the first attribute
						// scanned from the end whose value equals the id is the one removed; the
						// break keeps removal to one attribute per element.
						for (int j = anm.getLength()-1; j >= 0; j--)
							{
							Node attributeNode  = anm.item(j);
		
							if (((Attr)attributeNode).getValue().equals(id))
								{
								// The pair is recorded before removal, so the configuration keeps
								// a handle on the detached attribute and its owner element.
								config.addRemovedAttribute(element, (Attr)attributeNode);
								element.removeAttributeNode((Attr)attributeNode);
								break;
								}
							}
						}
					}
			}
		} 
		catch (APIException apie) {
			// Rethrown as is, so failures already described are not wrapped again as unknown
			// errors.
			throw apie;
		}
		catch (Exception ex) {
			throw new APIException(ex, SecurityMessages.DS_UNKNOWN_VERIFICATION_EXCEPTION,new Object[] { ex });
		}
	}
	
	/**
	 * Carries the output of generateSignature: the inserted signature node and the raw signature
	 * bytes.
	 */
	public static class SignatureResult {
	   private Node itsSignatureNode;
	   private byte[] itsSignatureValue;

	   public Node getSignatureNode() { return itsSignatureNode; }
	   public void setSignatureNode(Node signatureElement) { itsSignatureNode = signatureElement; }
	   public byte[] getSignatureValue() { return itsSignatureValue; }
	   public void setSignatureValue(byte[] signatureValue) { itsSignatureValue = signatureValue; }   
	}

	/**
	 * The signed references come from refsList and the ids in nodeMapList make their targets
	 * resolvable. The algorithm depends on the key: a PrivateKey with algorithm "DSA" gives
	 * SHA1withDSA, any other private key SHA1withRSA, and a key that is not a PrivateKey gives
	 * HmacSHA1. The signature goes inside keyInfoElement, relative to keyInfoValueNode.
	 */
	public static SignatureResult generateSignature(Element keyInfoElement, Node keyInfoValueNode, List<XMLDSIGReference> refsList, XMLDSIGKeyInfo xmlDSIGKeyInfo, Key key, List<NodeMap> nodeMapList)
		throws APIException
	{
		SignatureResult sigResult = null;
	    try {
	    	Document doc = keyInfoElement.getOwnerDocument();
	    	
	        DsigSignContext context = new DsigSignContext();
	        context.setDocument (doc);
	        
	        // Signature elements are written with the dsig prefix for the XMLDSIG namespace.
	        context.pushNamespacePrefix("http://www.w3.org/2000/09/xmldsig#", "dsig");

	        context.setMessageDigestAlgorithm("SHA1");
	        context.setCanonicalizationMethod
	            (new XMLDSIGXMLCanonicalization(new ExclusiveCanonicalizationParameterSpec( false, null )));
	        
	        // Any algorithm name besides "DSA", for example "RSA" or "EC", falls through to
	        // SHA1withRSA.
	        if (key instanceof PrivateKey) {
		        String alg = key.getAlgorithm();
		        if (alg.equals("DSA")) {
		        	context.setSignatureAlgorithm("SHA1withDSA");
		        }
		        else {
		        	context.setSignatureAlgorithm("SHA1withRSA");
		        }
	        }
	        else {
	        	context.setMacAlgorithm("HmacSHA1");
	        }
	        
            CustomResourceResolver res = new CustomResourceResolver(doc.getDocumentElement());
            for (int i =0; i < nodeMapList.size(); i++)
            	{
            	NodeMap nm = nodeMapList.get(i);
                   res.registerID(nm.getId(), (Element) nm.getValue());								
            	}
            context.setAugmentedResourceResolver(res);
            context.setResourceResolver(new GeneralResourceResolver());
	        // The fixed resolver hands the library exactly the caller's key rather than looking
	        // one up.
	        context.setKeyResolver(new FixedKeyResolver(key));

	        XMLDSIGSignedInfo signedInfo = new XMLDSIGSignedInfo(null, refsList);
	        
	        XMLDSIGSignature signature = new XMLDSIGSignature (null, signedInfo, null, xmlDSIGKeyInfo, null);
	        
	        signature.sign(keyInfoElement, keyInfoValueNode,context);
	        
	        sigResult = new SignatureResult();
	        sigResult.setSignatureValue(signature.getSignatureValue());
	        // The lookup relies on where sign placed the signature: appended as the last child
	        // when keyInfoValueNode is null, otherwise just before keyInfoValueNode.
	        if (keyInfoValueNode == null)
	        	sigResult.setSignatureNode(keyInfoElement.getLastChild());
	        else
	        	sigResult.setSignatureNode(keyInfoValueNode.getPreviousSibling());
	    } catch (Exception ex) {
	        throw new APIException(ex, SecurityMessages.DS_UNKNOWN_CREATION_EXCEPTION,
	                new Object[] {
	                        ex
	                });
	    }
	    return sigResult;
	}
	
	/**
	 * Shorthand that signs the whole document, with the public key rather than the certificate in
	 * KeyInfo and no element id.
	 */
	public static Document generatesEnvelopedSignature(Document doc, X509Certificate cert, PrivateKey privKey, Node appendTo, boolean useExclusiveC14n) throws APIException {
		return generateEnvelopedSignature(doc, cert, privKey, appendTo, useExclusiveC14n, false, null);
	}
	
	/**
	 * Builds one reference with the enveloped-signature transform followed by exclusive or
	 * inclusive canonicalization. Its URI is "" for the whole document or "#" plus the id of nm,
	 * for example "#body1". KeyInfo holds either the certificate or only its public key. The
	 * signature is written into the given document, and that same object is returned.
	 */
	public static Document generateEnvelopedSignature(Document doc, X509Certificate cert, PrivateKey privKey, Node appendTo, boolean useExclusiveC14n, boolean includeCertOnly, NodeMap nm) throws APIException {
	    
	    try {   	            
	            String URI = "";
	            if (nm != null)
	            	URI = "#" + nm.getId();
	    	    XMLDSIGTransforms trans = new XMLDSIGTransforms(CollectionUtil.arrayList(new Object[] {
	    	                    new XMLDSIGEnvelopedSignatureTransform(),
	    	                    (useExclusiveC14n)?
	    	                    		new XMLDSIGXMLCanonicalization(new ExclusiveCanonicalizationParameterSpec(false, null)):
	    	                    		new XMLDSIGXMLCanonicalization(new CanonicalizationParameterSpec(false))
        	            }));
	    	    
	    	    XMLDSIGReference ref = new XMLDSIGReference(null, URI, null, trans);
	    	            
	            XMLDSIGSignedInfo si = new XMLDSIGSignedInfo(null, CollectionUtil.arrayList(ref));

	            XMLDSIGKeyInfo ki;
	            if (includeCertOnly)
	            	ki = XMLDSIGUtil.createKeyInfo(null, CollectionUtil.arrayList(cert));
	            else
	            	ki = XMLDSIGUtil.createKeyInfo(null, CollectionUtil.arrayList(cert.getPublicKey()));
	            
	    	    XMLDSIGSignature signature = new XMLDSIGSignature(null, si, null, ki, null);
	    	    
	            XMLDSIGSignContext ctx = new DsigSignContext();

	    	    ctx.setMessageDigestAlgorithm("SHA1");    	    
	    	    
	    	    // The SignedInfo canonicalization follows the same flag as the reference's
	    	    // transform.
	    	    if (useExclusiveC14n)
	    	    	ctx.setCanonicalizationMethod(new XMLDSIGXMLCanonicalization(new ExclusiveCanonicalizationParameterSpec(false, null)));
	    	    else
	    	    	ctx.setCanonicalizationMethod(new XMLDSIGXMLCanonicalization ( ));
	    	    
		        // Same rule as in generateSignature: "DSA" gives SHA1withDSA, every other key
		        // algorithm SHA1withRSA.
		        String alg = privKey.getAlgorithm();
		        if (alg.equals("DSA")) {
		        	ctx.setSignatureAlgorithm("SHA1withDSA");
		        }
		        else {
		        	ctx.setSignatureAlgorithm("SHA1withRSA");
		        }

		        ctx.setDocument(doc);
        		// The id resolver is only set when an element was named; the empty URI needs no id
        		// lookup.
        		if (nm != null)
                	{
	                CustomResourceResolver res = new CustomResourceResolver(doc.getDocumentElement());
                    res.registerID(nm.getId(), (Element) nm.getValue());								
        			ctx.setAugmentedResourceResolver(res);
                	}
    			ctx.setResourceResolver(new GeneralResourceResolver());
    	    	ctx.setKeyResolver(new FixedKeyResolver(privKey));
    	    	
    	    	signature.sign(doc.getDocumentElement(), appendTo, ctx);    	    		    
	            return doc;
	    } 
	    catch (Exception ex) {
	        // All failures, including a null key or certificate, surface as FAILED_TO_SIGN with
	        // the cause attached.
	        throw new APIException(ex, SecurityMessages.FAILED_TO_SIGN );
	    }
	}

	/**
	 * Finds the Signature element under appendTo and verifies it. With trustedCerts, bare key
	 * values are refused and certificates are checked by a pouch holding the given certificates as
	 * CA certificates. Without them, the resolver's default settings apply.
	 */
	public static void verifyEnvelopedSignature(Element appendTo, ResourceResolver r, Certificate[] trustedCerts) throws APIException {
		try {
    	    Element sigel = SOAPUtil.findElement(appendTo, "http://www.w3.org/2000/09/xmldsig#", "Signature");
    	    
    	    Document doc = appendTo.getOwnerDocument();

    	    XMLDSIGVerifyContext ctx = new XMLDSIGVerifyContext();
    	    
    	    ctx.setDocument(doc);
    	    ctx.setExpandNamespaceAxis(true);
    	    // A null resolver is replaced by one over the document element with no ids registered.
    	    if (r == null)
    	    {
    	    	r = new CustomResourceResolver(doc.getDocumentElement());
    	    }
            ctx.setAugmentedResourceResolver(r);
    		ctx.setResourceResolver(new GeneralResourceResolver());

    		GeneralKeyResolver gk = new GeneralKeyResolver();
    		
    		if (trustedCerts != null) {
    			gk.setAcceptKeyValues(false);
    			
    			X509CertificatePouch pouch = new X509CertificatePouch();    			
    			for (int i =0; i < trustedCerts.length; i++)
    				pouch.addCACertificate((X509Certificate)trustedCerts[i]);
    			gk.setX509CertificateVerifier(pouch);
    		}
    		
    		ctx.setKeyResolver(gk);
	    	
    		XMLDSIGSignature signature = new XMLDSIGSignature();
    		boolean vres = signature.verify(sigel, ctx);
    		if (vres != true) {
	    		String errs = getSignatureErrors(ctx, signature);
	    		throw new APIException(SecurityMessages.DS_VERIFICATION_FAILED, new Object[] { errs });
    		}
		}
		catch (APIException apie) {
			throw apie;
		}
		catch (Exception ex) {
			throw new APIException(ex, SecurityMessages.DS_UNKNOWN_VERIFICATION_EXCEPTION, new Object[] { ex });
		}
	}

	
	/**
	 * Builds a multi-line report with SignedInfo validity first, then each reference as "\n
	 * URI: validity", then the references of each manifest inside the signature's Object items. An
	 * exception from getValidity is written in place of that entry, so one bad item does not cut
	 * the report short.
	 */
	private static String getSignatureErrors(XMLDSIGVerifyContext vconext, XMLDSIGSignature sig) {
		StringBuilder sb = new StringBuilder(256);
		
		sb.append("Validity of ds:SignedInfo's signature: ");
		XMLDSIGSignedInfo signedInfo = sig.getSignedInfo();
		try {
			sb.append(vconext.getValidity(signedInfo));
		}
		catch (Exception ex) {
			sb.append(ex);
			
			//the exception may wrap a cause -- add its details as well
			Throwable cause = ex.getCause();
			
			if (cause != null) {
				sb.append("\n  Cause: " ).append( cause );
			}
		}
	
		sb.append("\nValidaty of Signature references:");
		// The cast only silences generics; the library returns the references as a raw List.
		List<XMLDSIGReference> sref = BaseUtil.uncheckedCast(signedInfo.getReferences());   
		for (XMLDSIGReference ref : sref) {
			sb.append("\n    ").append(ref.getURI()).append(": ");
			try {
				sb.append(vconext.getValidity(ref));
			}
			catch (Exception ex) {
				sb.append(ex);
			}
		}
		
		// Object items are walked only to reach manifests, whose references carry their own
		// validity in the context.
		List objects = sig.getObjects();
		for (Iterator i = objects.iterator(); i.hasNext();) {
	        XMLDSIGObject th = (XMLDSIGObject) i.next();
	        List items = th.getObjects();
	        for (Iterator i2 = items.iterator(); i2.hasNext();) {
	            XMLDSIGObject.Item obj = (XMLDSIGObject.Item) i2.next();
	            // object type 1 is a manifest
	            if (obj.getObjectType() == 1) {
	                XMLDSIGManifest manifest = (XMLDSIGManifest) obj;
	                
	                sb.append("\nManifest ").append(manifest.getID());
	                
	                List manifestreferences = manifest.getReferences();
					for (Iterator j = manifestreferences.iterator(); j.hasNext();) {
						XMLDSIGReference ref = (XMLDSIGReference) j.next();
						sb.append("\n    ").append(ref.getURI()).append(": ");
						try {
							sb.append(vconext.getValidity(ref));
						}
						catch (Exception ex) {
							sb.append(ex);
						}
	                }                		                	
	            }
	        }
	    }
		
		return sb.toString();
	}
}
