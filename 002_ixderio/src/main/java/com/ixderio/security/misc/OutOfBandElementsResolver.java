/*
 * Resolves XOP includes in a message's XML when the message is MTOM-encoded. isActive checks the
 * content type once and caches the answer in itIsMtom. resolve triggers the merge of binary parts
 * through an unshared infoset at most once per instance, tracked by itHasBeenMerged. It always
 * returns the element it was given, so callers rely on the merge changing that element's own
 * document.
 */
package com.ixderio.security.misc;

import com.ixderio.APIException;
import com.ixderio.InternalErrorException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.message.IMessage;
import com.ixderio.message.MessageUtils;
import com.ixderio.xml.IXmlInfoset;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OutOfBandElementsResolver implements IOutOfBandElementsResolver
{
  private final IMessage itsMessage;
  /**
   * Null until isActive first runs; afterwards holds the cached MTOM decision.
   */
  private Boolean itIsMtom;
  private boolean itHasBeenMerged;

  public OutOfBandElementsResolver(IMessage msg)
  {
    itsMessage = msg;
  }
  
  public boolean isActive() throws APIException
  {
    if(itIsMtom == null)
    {
      String contentType = itsMessage.getContentType();
      // Any content type containing "application/xop+xml" counts as MTOM, and a null content type
      // counts as not MTOM.
      itIsMtom = contentType != null && contentType.contains("application/xop+xml") ? Boolean.TRUE : Boolean.FALSE;
    }
    return itIsMtom;
  }
  
  public Element resolve(Element e) throws APIException
  {
    if (isActive() && ! itHasBeenMerged)
    {
      // now check if there are any Includes
      NodeList includes = e.getElementsByTagNameNS("http://www.w3.org/2004/08/xop/include", "Include");
      // When there are no Include elements the merge flag stays false, so a later call with
      // another element will check again.
      if (includes == null || includes.getLength() == 0) 
      {
        return e; // don't bother continueing.
      }
      // use an unshared xml infoset
      IXmlInfoset unshared = MessageUtils.getUnsharedXmlInfoset(itsMessage);
      Document ownerDoc;
      try
      {
        // APIException is rethrown unchanged by the next catch, and only other exceptions are
        // wrapped.
        ownerDoc = unshared.getDOMWithBinaryData(true);
      }
      catch (APIException api) { throw api; }
      catch (Exception ex)
      {
        throw new APIException(ex, ApplicationMessages.EXCEPTION);
      }

      // the merged document must be the owner document of the element
      if (ownerDoc != e.getOwnerDocument())
        throw new InternalErrorException(" The merged document does not match the owner document of the element to resolve");
      itHasBeenMerged = true;
    }
    return e;
  }
}
