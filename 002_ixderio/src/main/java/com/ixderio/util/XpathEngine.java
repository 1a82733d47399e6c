/*
 * Wraps a reusable XPath evaluation context that a pool hands out, loaded with one document at a
 * time. The document becomes a DTM, built either by parsing bytes through a preconfigured SAX
 * reader or from a DOM Document. prepare sets the current DTM and its identity, which callers read
 * through the getters. reset releases the DTM so the engine can take another document, and release
 * does the same before passing the engine to the pool base class. computeMemoryUsage estimates the
 * engine's footprint by reading internal DTM counters through reflection.
 */
package com.ixderio.util;

import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.classloader.DynamicClassLoader;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;

import org.apache.xml.dtm.DTM;
import org.apache.xml.dtm.DTMManager;
import org.apache.xml.dtm.ref.DTMDefaultBase;
import org.apache.xml.dtm.ref.ExpandedNameTable;
import org.apache.xpath.XPathContext;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XpathEngine extends SoftPool.Resource {

  /**
   * Minimum memory usage.
   */
  private static final int XPATH_ENGINE_MIN_SIZE = 144 * 1024;

  private DTM itsDTM;
  private int itsDTMIdentity;
  private XPathContext itsXPathContext = new XPathContext();

  private InputSource itsSAXInputSource;
  private SAXSource itsSAXSource;
  private DOMSource itsDOMSource;

  /**
   * True only after prepare with a DOM Document, and false after prepare with bytes.
   */
  private boolean itIsWritable;

  public int getDTMIdentity() {
    return itsDTMIdentity;
  }

  public XPathContext getXPathContext() {
    return itsXPathContext;
  }
  
  public boolean isWritable() {
	return itIsWritable;
  }

  public XpathEngine(SoftPool pool) throws Exception 
  {
    super(pool);
    // Asks the DTM manager to build DTMs incrementally.
    itsXPathContext.getDTMManager().setIncremental(true);

    itsDOMSource = new DOMSource();

    // The parser reports namespace prefixes and reads no DTD grammar, no external DTD and no
    // external entities.
    XMLReader aSAXReader = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
    aSAXReader.setFeature ("http://xml.org/sax/features/namespace-prefixes", true);
    aSAXReader.setFeature ("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
    aSAXReader.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    aSAXReader.setFeature ("http://xml.org/sax/features/external-general-entities", false);
    aSAXReader.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
    itsXPathContext.setPrimaryReader(aSAXReader);

    itsSAXInputSource = new InputSource();
    // The SAX source keeps this same InputSource, so prepare only needs to swap its byte stream.
    itsSAXSource = new SAXSource(aSAXReader, itsSAXInputSource);
  }

  public void prepare(byte[] contents) 
  {
    // Starts the stream past any leading whitespace, since an XML declaration must come first; 2
    // leading spaces give offset 2 and length contents.length - 2.
    int aStartPos = DomUtil.skipSpacesBeforeProlog (contents);
    
    ByteArrayInputStream is = new ByteArrayInputStream(contents, aStartPos, contents.length - aStartPos);

    itsSAXInputSource.setByteStream(is);
    itsDTM = itsXPathContext.getDTM(
        itsSAXSource, 
        true,//is document node
        null,//no DTM wsf
        false,//no shouldStripWS
        false//no shouldVerify
    );
    // Stored for getDTMIdentity; reset sets it back to 0.
    itsDTMIdentity = itsXPathContext.getDTMIdentity(itsDTM);
    
    itIsWritable = false;
  }

  public void prepare(Document doc) {
    itsDOMSource.setNode(doc);
    itsDTM = itsXPathContext.getDTM(
        itsDOMSource, 
        true,//is document node
        null,//no DTM wsf
        false,//no shouldStripWS
        false //no shouldVerify
    );
    itsDTMIdentity = itsXPathContext.getDTMIdentity(itsDTM);
        
    itIsWritable = true;
  }

  public void release()
  {
    reset();
    super.release();
  }
  
  public void reset()
  {
    if(itsDTM != null)
    {
      // Releases the DTM from the context before the reference is cleared.
      itsXPathContext.release(itsDTM,true);
    }
    // Clearing both sources drops the byte stream and the DOM node, so the engine does not keep
    // them while it waits in the pool.
    itsSAXInputSource.setByteStream( null );
    itsDOMSource.setNode( null );
    itsDTM = null;
    itsDTMIdentity = 0;
  }

  /**
   * Estimate: 144 KiB plus 140 per DTM node plus 80 per expanded-name type; 1,000 nodes and 50
   * types give 147,456 + 140,000 + 4,000 = 291,456.
   */
  public int computeMemoryUsage() {
    int aListenerMemoryUsage = XPATH_ENGINE_MIN_SIZE;
    if(itsDTM instanceof DTMDefaultBase)
    {
      try
      {
        int aLength = dtmBaseSizeField().getInt(itsDTM);
        aListenerMemoryUsage += aLength * 140; // Approximation for DTM memory usage
        
        ExpandedNameTable aNSTable = null;
        aNSTable = (ExpandedNameTable) dtmBaseExpandedNameTableField().get(itsDTM);
        if (aNSTable!=null)
        {
          int aType = expandedNameTableNextTypeField().getInt(aNSTable);
          aListenerMemoryUsage += aType * 80;
        }
        
      }
      catch(Exception e)
      {
        // A reflection failure is logged, and the estimate gathered so far is returned.
        Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] { "Failed to retreive DTM memory usage." }, e);
      }
    }
    return aListenerMemoryUsage;
  }

  /**
   * Reflective handles to Xalan internals, looked up once on first use and then reused.
   */
  protected static Field itsExpandedNameTableNextTypeField;
  protected static Field itsDTMDefaultBaseSizeField;
  protected static Field itsDTMDefaultBaseExpandedNameTableField;

  private static synchronized Field expandedNameTableNextTypeField() throws Exception
  {
    if(itsExpandedNameTableNextTypeField == null)
    {
      // Looked up by name through classLoader(); a Field works only on objects of the class it
      // came from, otherwise get throws and computeMemoryUsage logs it.
      itsExpandedNameTableNextTypeField 
      = classLoader().loadClass("org.apache.xml.dtm.ref.ExpandedNameTable")
      .getDeclaredField("m_nextType");
      itsExpandedNameTableNextTypeField.setAccessible(true);
    }
    return itsExpandedNameTableNextTypeField;
  }

  private static synchronized Field dtmBaseSizeField() throws Exception
  {
    if(itsDTMDefaultBaseSizeField == null)
    {
      itsDTMDefaultBaseSizeField 
      = classLoader().loadClass("org.apache.xml.dtm.ref.DTMDefaultBase")
      .getDeclaredField("m_size");
      itsDTMDefaultBaseSizeField.setAccessible(true);
    }
    return itsDTMDefaultBaseSizeField;
  }

  private static synchronized Field dtmBaseExpandedNameTableField() throws Exception
  {
    if(itsDTMDefaultBaseExpandedNameTableField == null)
    {
      itsDTMDefaultBaseExpandedNameTableField
      = classLoader().loadClass("org.apache.xml.dtm.ref.DTMDefaultBase")
      .getDeclaredField("m_expandedNameTable");
      itsDTMDefaultBaseExpandedNameTableField.setAccessible(true);
    }
    return itsDTMDefaultBaseExpandedNameTableField;
  }

  /**
   * Prefers the endorsed loader and falls back to the thread's context class loader when there is
   * none.
   */
  private static ClassLoader classLoader()
  {
    ClassLoader rc = DynamicClassLoader.getEndorsed();
    if(rc == null)
    {
      rc = Thread.currentThread().getContextClassLoader(); 
    }
    return rc;
  }
}
