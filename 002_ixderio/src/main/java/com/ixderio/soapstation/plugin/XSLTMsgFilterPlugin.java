package com.ixderio.soapstation.plugin;

import com.ixderio.BaseUtil;
import com.ixderio.config.Blob;
import com.ixderio.io.ByteArrayInputStream;
import com.ixderio.soapstation.db.XSLData;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IMsgFilterPlugin;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.MessageContentTypes;
import com.ixderio.xml.FastInfoset;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class provides XSL-T message filter plug-ins.
 */
public class XSLTMsgFilterPlugin implements IPluginInfo, IInit, IMsgFilterPlugin
{
   public static final String KEYID = "Plugin.XSLTMsgFilterPlugin";
   public static final String XSLT_NS = "http://www.w3.org/1999/XSL/Transform";

   private XSLData itsXSLData;


   /**
    * Handle IpluginInfo state request
    */
   public void getPluginInfo(IPluginInfo.IPluginInfoContext aContext)
      throws Exception
   {
      aContext.setKey(KEYID);
      aContext.setVersion("1.0");
   }

   /**
    * Init interceptor at deploy time
    */
   public void init(IInit.IInitContext aContext)
      throws Exception
   {
      // The whole stylesheet is passed as a single string setting.
      String theSettings = (String)aContext.getSettings().getSetting("SETTINGS");
      Document theDoc;
      Node theNode;
      boolean isValid = false;
      String theNS;
      String theLocalName;
      if (BaseUtil.isBlank(theSettings) == false)
      {
         try
         {
            // This only checks that the root is an XSLT stylesheet or transform element. Parse
            // errors are swallowed and reported as invalid settings.
            theDoc = DomUtilInternal.createDocument(theSettings.getBytes());
            theNode = theDoc.getDocumentElement();
            theNS = theNode.getNamespaceURI();
            theLocalName = theNode.getLocalName();
            if (BaseUtil.isBlank(theNS) == false && theNS.equals(XSLT_NS) && BaseUtil.isBlank(theLocalName) == false && (theLocalName.equals("stylesheet") || theLocalName.equals("transform")))
            {
               isValid = true;
            }
         }
         catch (Exception anException)
         {
            // Ignore
         }
      }
      // A blank setting also reaches this point and is rejected.
      if (isValid == false)
         throw new Exception("Settings does not contain valid XSL-T");
      itsXSLData = new XSLData();
      itsXSLData.setXSLData(new Blob(theSettings.getBytes()));
   }

   /**
    * Destroy interceptor at undeploy time
    */
   public void destroy(IInit.IDestroyContext aContext)
      throws Exception
   {
      itsXSLData = null;
   }

   /**
    * Main work for message filter. Apply XSL-T to message. If no content
    * type is set or it is not an XML content type, or the content length
    * is zero and there is a null document, the filter will ignore the message.
    */
   public void applyFilter(IMsgFilterPlugin.IApplyFilterContext aContext) throws Exception
   {
      String theContentType;
      byte[] theMessage;
      Document theDocument;
      String theOutputContentType;
      
      theContentType = aContext.getMessageContentType();
      // Only textual XML and FastInfoset content is transformed. Any other content type passes
      // through unchanged.
      if (!(MessageContentTypes.isTextXml(theContentType) || MessageContentTypes.isFastInfoset(theContentType)))
         return; // ignore binary content types
      if (itsXSLData == null) // should never happen
         throw new Exception("XSLT settings not specified");
      
      theMessage = (aContext.hasBytes() ? aContext.getMessage() : null);
      theDocument = (aContext.hasDocument() ? aContext.getDocument() : null);
      theOutputContentType = theContentType;
      // For FastInfoset, the transform works on a DOM. If only bytes are present they are decoded
      // into one, and the output is labelled with the equivalent XML content type.
      if (MessageContentTypes.isFastInfoset(theContentType))
      {
         // convert binary document to plain document
         if (theDocument != null)
            theMessage = null; // document has the content
         else if (theMessage != null)
         {
            theDocument = DomUtilInternal.createDocument();
            FastInfoset.parse(new ByteArrayInputStream(theMessage), theDocument);
            theMessage = null; // document has the content
         }
         theOutputContentType = MessageContentTypes.fastInfosetToXml(theContentType);
      }
      else if (theMessage == null && theDocument == null)
      {
         // For plain XML with neither bytes nor a DOM, the string form is encoded as UTF-8. A
         // blank string leaves the message untouched.
         String theMessageStr = aContext.getMessageString();
         if (BaseUtil.isBlank(theMessageStr) == false)
            theMessage = theMessageStr.getBytes("UTF-8");
         else
            return; // no message to filter
      }
      
      theMessage = itsXSLData._applyTransform(theMessage, theDocument);
      // The result is always declared UTF-8, regardless of the input encoding.
      aContext.setResultBytes(theMessage, "UTF-8");
      aContext.setResultContentType(theOutputContentType);
   }

}
