package com.ixderio.lg.interceptor;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BranchObject;
import com.ixderio.lg.db.LGGroup;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.LGOperation;
import com.ixderio.lg.db.LGService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * An XML parser we use to parse discovered designs.
 * Services are added to the enclosing group; services outside any group
 * are put into a default group derived from the service id.
 */
public class GSOParser extends DefaultHandler 
{
 // constants
 private static final String kGroupElem = "group";
 private static final String kServiceElem = "service";
 private static final String kOperationElem = "operation";

 // temporary objects of external interest
 private Stack itsStack = new Stack();
 private LGNode itsNode;
 private LGService itsService;


 public GSOParser(com.ixderio.lg.db.LGNode node)
  {
  super();
  itsNode = node;
  }

 /**
   * The name to put in the New node if the name wasn't found.
   * Default name is derived from the service ID. The derived class can 
   * customize this method to define the desired service name
   */
 protected String serviceName(String serviceID, String service)
  {
  // if service is an actual name then return it
  if (service != null) { return service; }

  return NameEncoder.serviceName(serviceID);
  }

 /**
   * The name to put in the New node if the name wasn't found.
   * Default group's ID and name are the same.
   * The derived class can customize this method to define the
   * desired group name.
   */
 protected String groupName(String aID)
  {
  return NameEncoder.groupName(aID);
  }

 protected String groupID(String aID)
  {
  return groupName(aID);
  }

 /**
 * Find the group object with the specified name
 */
 protected LGGroup findGroup(BranchObject.VectorOf objects, String groupName)
  {
  if (objects == null) return null;

  try
   {
   int anObjectsSize = objects.size();
   for (int i = 0; i < anObjectsSize; i++)
    {
    if (objects.typedGet(i).RealName().equals(groupName))
     return (LGGroup)objects.typedGet(i);
    }
   }
  catch (APIException anException)
   {
   Log.log(anException);
   }

  return null;
  }

 // overridden from DefaultHandler
 public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException
  {
  try
   {
   // Elements are matched by local name only, so namespace prefixes do not matter.
   if (localName.equals(kGroupElem))
    {
    LGGroup aGroup = new LGGroup();
    aGroup.setKeyName(attributes.getValue("name"));
    aGroup.setRealName(attributes.getValue("id"));
    aGroup.setParent(itsNode);
    aGroup.setIsFlowMap(Boolean.FALSE);
    // Groups are kept on a stack, so a service is filed under the innermost open group.
    itsStack.push(aGroup);
    }
   else if (localName.equals(kServiceElem))
    {
    LGGroup aGroup;
    BranchObject.VectorOf aBranchObjectVector;

    // Get composite children (services and groups)
    aBranchObjectVector = itsNode.getChildren();
    if (aBranchObjectVector == null)
     {
     aBranchObjectVector = new BranchObject.VectorOf();
     itsNode.setChildren(aBranchObjectVector);
     }

    // if this service is NOT in groups (it is in the composite node
    // directly) create a group named as the default group name
    if (itsStack.size() > 0)
     {
     aGroup = (LGGroup)itsStack.peek();
     }
    else
     {
     // get the default group
     aGroup = findGroup(aBranchObjectVector, groupID(attributes.getValue("id")));

     if (aGroup == null)
      {
      aGroup = new LGGroup();
      aGroup.setKeyName(groupName(attributes.getValue("id")));
      aGroup.setRealName(groupID(attributes.getValue("id")));
      aGroup.setParent(itsNode);
      aGroup.setIsFlowMap(Boolean.FALSE);
      }
     }

    // if the group is NOT in the main branch object vector
    // add it now
    if (findGroup(aBranchObjectVector, aGroup.getRealName()) == null)
     {
     aBranchObjectVector.add(aGroup);
     }
    else
     {
     // The found group takes the place of the new one, so the service is attached to the object
     // that is actually in the tree.
     aGroup = findGroup(aBranchObjectVector, aGroup.getRealName());
     }

    // create the Server object and add it to the composite
    itsService = new LGService();
    itsService.setKeyName(serviceName(attributes.getValue("id"), attributes.getValue("name")));
    String URL = attributes.getValue("id");
    itsService.setURL(NameEncoder.canonicalURL(URL));
    // The real name is taken from the raw id attribute, while the key name may come from the name
    // attribute.
    itsService.setRealName(NameEncoder.serviceID(URL));
    itsService.setParent(aGroup);
    itsService.setIsFlowMap(Boolean.FALSE);

    // add the service to the group
    BranchObject.VectorOf aServiceVector;
    aServiceVector = aGroup.getChildren();

    // create the vector if one does not exist
    if (aServiceVector == null)
     {
     aServiceVector = new BranchObject.VectorOf();
     aGroup.setChildren(aServiceVector);
     }

    // here we know the node has been added if it was not there
    // just add the service to the group
    aServiceVector.add(itsService);
    }
   else if (localName.equals(kOperationElem))
    {
    LGOperation anOperation = new LGOperation();
    // Relies on an enclosing service element; an operation outside one fails on a null itsService
    // and surfaces as a SAXException.
    anOperation.setRealName(NameEncoder.operationID(itsService.getURL(), attributes.getValue("name")));
    anOperation.setKeyName(attributes.getValue("name"));
    anOperation.setParent(itsService);
    anOperation.setIsFlowMap(Boolean.FALSE);

    // add the operation to the service
    BranchObject.VectorOf anOpVector;
    anOpVector = itsService.getChildren();

    // create the vector if one does not exist
    if (anOpVector == null)
     {
     anOpVector = new BranchObject.VectorOf();
     itsService.setChildren(anOpVector);
     }

    // just add it
    anOpVector.add(anOperation);
    }
   }
  catch (Exception anException)
   {
   // Any failure, including a null attribute, is wrapped so the SAX reader stops parsing.
   throw new SAXException(anException);
   }
  }

 // overridden from DefaultHandler
 public void endElement(String namespaceURI, String localName, String qName) throws SAXException
  {
  if (localName.equals(kGroupElem))
   {
   itsStack.pop();
   }
  else if (localName.equals(kServiceElem))
   {
   // Cleared so an operation after the service's closing tag cannot attach to it.
   itsService = null;
   }
  }
 
 /**
  * Parse the input stream
  */
 public void parse(InputStream is) throws APIException
  {
  try
   {
   // Asks for the Xerces parser by class name, so it must be on the classpath or parsing fails.
   XMLReader reader = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");

   // do not resolve external entities
   reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
   reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

   // set the content handler
   reader.setContentHandler(this);

   // and we're off
   reader.parse(new InputSource(is));
   }
  catch (SAXException anException) { throw new APIException(anException, ApplicationMessages.SAX_EX); }
  catch (IOException anException) { throw new APIIOException(anException); }
  }
}
