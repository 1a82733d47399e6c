/*
 * Registers the crypto provider and initialises EncryptionService once for the class. encryptCard
 * finds the s:Card element and builds an encryption context from the Basic128 suite. It then
 * encrypts the element in place with a fresh 128-bit AES key and returns the EncryptedData element
 * left in the document. decryptElements is given a resolver fixed to one key. With the matching
 * key it must restore the element with its attribute and escaped text, and with a different key it
 * must raise APIException.
 */
package com.ixderio.soapstation.security.enc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixderio.APIException;
import com.ixderio.security.keytools.dsig.CustomFixedKeyResolver;
import com.ixderio.security.policy.model.AlgorithmSuite;
import com.ixderio.security.policy.model.CryptographicAlgorithms;
import com.ixderio.soapstation.security.wssec.NodeMap;
import com.baltimore.jcrypto.provider.JCRYPTO;
import com.baltimore.xml.enc.context.XMLENCEncryptContext;

import java.io.ByteArrayInputStream;
import java.security.Security;
import java.util.Collections;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * An element that EncryptionService encrypts comes back whole when decrypted with the same key,
 * and not with another key.
 */
public class EncryptionServiceTest
{
    /**
     * Runs once for the class; the provider is added before the service is initialised.
     */
    @BeforeClass
    public static void init() throws Exception
    {
        // the server registers the provider at its start
        Security.addProvider(new JCRYPTO());
        EncryptionService.init();
    }

    private static SecretKey aesKey() throws Exception
    {
        // Each call generates a new random key, which is how otherKeyFails obtains a second,
        // unrelated key.
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // 128 bits matches the Basic128 suite used for the encryption context.
        generator.init(128);
        return generator.generateKey();
    }

    /** The document with its s:Card element encrypted under key; returns the EncryptedData. */
    private static Element encryptCard(Document doc, SecretKey key) throws Exception
    {
        Element card = (Element) doc.getElementsByTagNameNS("urn:s", "Card").item(0);
        XMLENCEncryptContext ctx = EncryptionService.createEncryptContext(new AlgorithmSuite(CryptographicAlgorithms.Basic128), false, null);
        // The card is passed as a one-entry list of NodeMap labelled card, with the document root
        // as the context element.
        EncryptionService.encryptElements(doc.getDocumentElement(), Collections.singletonList(new NodeMap("card", card)), ctx, key, null,
            null, null);
        // Looked up under the XML Encryption namespace; the first such element is the one that
        // replaced the card.
        return (Element) doc.getElementsByTagNameNS("http://www.w3.org/2001/04/xmlenc#", "EncryptedData").item(0);
    }

    private static Document order() throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required for the getElementsByTagNameNS lookups on urn:s.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(
            "<s:Order xmlns:s='urn:s'><s:Card number='4111'>A &amp; B</s:Card></s:Order>".getBytes("UTF-8")));
    }

    @Test
    public void encryptedElementDecrypts() throws Exception
    {
        SecretKey key = aesKey();
        Document doc = order();
        Element encrypted = encryptCard(doc, key);
        // No Card element may remain once it is encrypted.
        assertEquals(0, doc.getElementsByTagNameNS("urn:s", "Card").getLength());

        // The resolver returns the given key, here the one used to encrypt.
        List<Element> decrypted = EncryptionService.decryptElements(new CustomFixedKeyResolver(key), Collections.singletonList(encrypted));
        assertEquals(1, decrypted.size());
        assertEquals("Card", decrypted.get(0).getLocalName());
        assertEquals("4111", decrypted.get(0).getAttribute("number"));
        // getTextContent gives the unescaped text, so A & B confirms the ampersand came back
        // intact.
        assertEquals("A & B", decrypted.get(0).getTextContent());
    }

    @Test
    public void otherKeyFails() throws Exception
    {
        Element encrypted = encryptCard(order(), aesKey());
        try {
            // aesKey is called again, so the resolver holds a key other than the encryption key.
            EncryptionService.decryptElements(new CustomFixedKeyResolver(aesKey()), Collections.singletonList(encrypted));
            fail("decrypted with another key");
        }
        catch (APIException expected) {
        }
    }
}
