package com.ixderio.security.keytools.enc;

import com.ixderio.BaseUtil;
import com.ixderio.soapstation.security.enc.CustomNodeSequence;
import com.baltimore.util.io.GeneralIOException;
import com.baltimore.util.xml.XMLUtil;
import com.baltimore.xml.enc.XMLENCEncrypted;
import com.baltimore.xml.enc.XMLENCInterface;
import com.baltimore.xml.enc.XMLENCUtil;
import com.baltimore.xml.enc.data.EncryptedXML;
import com.baltimore.xml.misc.XMLException;

import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is a custom version of EncryptedXML that returns SOAPStation-style Custom NodeSequences.
 */
public class CustomEncryptedXML extends EncryptedXML 
{
  /**
   * Set by the node-sequence constructors. When built from an InputStream it stays null until
   * getObject parses the decrypted content, and that result is then kept.
   */
  private CustomNodeSequence itsNodeSequence;
  
  
  /**
   * Constructor.
   * @param theNodes nodes to encrypt
   */
  public CustomEncryptedXML(CustomNodeSequence theNodes)
  {
    // Passes a null MIME type and a null encoding on to the protected constructor.
    this(theNodes, null, null);
  }


  protected CustomEncryptedXML(CustomNodeSequence nodes, String sMimeType, String sEncoding)
  {
    super(nodes, sMimeType, sEncoding);
    itsNodeSequence = nodes;
  }

  /**
   * @param is The inputstream which resolves to EncryptedData
   * @param sEMT
   * @param sID
   * @param sM
   */
  public CustomEncryptedXML(InputStream is
                            , String sEMT, String sID, String sM)
  {
    super(is, sEMT, sID, sM);
  }

  
  
  /**
   * Constructor from an element
   * @param theElement the element
   */
  public CustomEncryptedXML(Element theElement)
  {
    this(new CustomNodeSequence(theElement));
  }

  
  /**
   * Constructor from the section between two nodes
   * @param theNode1 the node in front of the section
   * @param theNode2 the node behind the section
   */
  public CustomEncryptedXML(Node theNode1, Node theNode2)
  {
    this(new CustomNodeSequence(theNode1, theNode2));
  }

  
  /**
   * Main function to generate a nodesequence.
   * If no node sequence exists yet, the decrypted content is wrapped and parsed into one.
   * @param encryptInterface the interface
   * @return Object a CustomNodeSequence.
   * @throws IOException when a problem occurs during encryption/decryption
   * @throws GeneralSecurityException 
   * @throws SAXException 
   * @throws XMLException 
   */
  @SuppressWarnings("resource")
  public Object getObject(XMLENCInterface encryptInterface) 
    throws IOException, GeneralSecurityException, SAXException, XMLException
  {
    // The sequence is built only once. Later calls return the same instance without decrypting or
    // parsing again.
    if (itsNodeSequence == null)
    {
      // CDATA case
      Element elem = ((XMLENCEncrypted)encryptInterface).getElement();
      // A Vector is used because SequenceInputStream takes an Enumeration of streams.
      Vector<InputStream> inputStreams = new Vector<InputStream>();
      InputStream[] wrapInputStreams = XMLENCUtil.getNodeWrapping(elem);
      // The three streams are read in order: the wrapping prefix, then the decrypted content, then
      // the wrapping suffix. This lets content with several top-level nodes or text still parse as
      // one document.
      inputStreams.add(wrapInputStreams[0]);
      inputStreams.add(getInputStream(encryptInterface));
      inputStreams.add(wrapInputStreams[1]);
      SequenceInputStream theSequenceInputStream = new SequenceInputStream(inputStreams.elements());
      try
      {
        DocumentBuilderFactory domFactory = BaseUtil.createDocumentBuilderFactory();
        // Namespace-aware parsing gives the resulting nodes namespace URIs.
        domFactory.setNamespaceAware(true);
        Document theDocument = domFactory.newDocumentBuilder().parse(new InputSource(theSequenceInputStream));
        Element elem2 = theDocument.getDocumentElement();
        List<Node> theList = new ArrayList<Node>();
        // Every child of the wrapper root is collected, text and comment nodes included, in
        // document order.
        Node theNode = elem2.getFirstChild();
        while (theNode != null)
        {
          theList.add(theNode);
          theNode = theNode.getNextSibling();
        }
        itsNodeSequence = new CustomNodeSequence(elem2, theList);
      }
      catch (ParserConfigurationException  pce)
      {
        // The parser configuration failure is converted to GeneralIOException rather than added to
        // the throws clause.
        throw new GeneralIOException("Parser configuration errror", pce);
      }
    }
    return itsNodeSequence;
  }


  /**
   * Replaces the encrypted element by the nodes of the node sequence.
   */
  @SuppressWarnings("resource")
  public void replace(XMLENCInterface encryptInterface) 
    throws IOException, GeneralSecurityException, SAXException, XMLException
  {
    InputStream is = super.getInputStream(encryptInterface);
    if (is == null)
    {
      DocumentFragment theDocumentFragment = XMLUtil.getOwnerDocument(itsNodeSequence.getRoot()).createDocumentFragment();
      for (Iterator<Node> iter = itsNodeSequence.iterator(); iter.hasNext();)
      {
        Node theNewNode = iter.next();
        theDocumentFragment.appendChild(theNewNode);
      }
      Element elem = ((XMLENCEncrypted)encryptInterface).getElement();
      elem.getParentNode().replaceChild(theDocumentFragment, elem);
    }
    else if (itsNodeSequence == null)
    {
      // CDATA case
      // easiest way to do this is to call the getObject function and then convert
      // now we always have a node sequence within an existing document

      getObject(encryptInterface);
      // getObject has filled itsNodeSequence by now. Its nodes belong to the separate document
      // parsed there.
      Element elem = ((XMLENCEncrypted)encryptInterface).getElement();
      Document theDocument = elem.getOwnerDocument();
      Node parent = elem.getParentNode();
      // The next sibling is taken before the removal, because the detached element no longer has a
      // sibling afterwards. It is null when the element was the last child.
      Node next = elem.getNextSibling();
      parent.removeChild(elem);
      for (Iterator<Node> i = itsNodeSequence.iterator(); i.hasNext();)
      {
        Node n = i.next(); 
        // Each node is cloned into the target document, since nodes from the parsed document
        // cannot be inserted there directly.
        n = XMLUtil.cloneNode(n, theDocument);
        // Inserting each node ahead of the same next sibling keeps the sequence in its original
        // order.
        XMLUtil.appendChild(n, parent, next);
      }
    }
  }


}
