package com.ixderio.security.misc;

import com.ixderio.security.plugin.INamespaces;

import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This interface should be used to integrate security components
 * into the encoding process.
 */
public interface IXmlEncodable
{

  /**
   * This function should add a receiving XML element 
   * and return a reference to it.
   * @param theOwnerDocument
   * @param someNameSpaces
   * @throws Exception
   */
  public Element generateXmlElement(Document theOwnerDocument, INamespaces someNameSpaces) throws Exception;
  
  /**
   * This function generates the XML code to reference an already
   * existing element. The contextob will vary depending on
   * the document format.
   * @param contextob environment necessary to encode the reference
   * @throws Exception
   */
  public Element encodeReference(Map<String, Object> contextob, Node theParentElement, Node theLastElement) throws Exception;
}
