package com.ixderio.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.Util;
import com.ixderio.xml.IXmlns;

import java.io.Serializable;
import java.util.Collection;

/**
 * Captures the <b>xmlns</b> attributes for XML namespace.
 * 
 * <p>
 * To check for an element or attribute with a given prefix
 * the application will 
 * <ul>
 * <li>
 * look for a `xmlns:' declaration with that prefix  
 * <li>
 * find the uri of that declaration
 * <li>
 * look for an element or attribute with that uri and the local name. 
 * </ul>
 * 
 * <p>
 * This class captures the information contained in the `xmlns' declaration.
 *    
 */
public class Xmlns 
  implements Serializable, Cloneable, Comparable<Xmlns>, IXmlns
{
  /**
   * A TypedVector of Xmlns objects.
   */
  public static class VectorOf
    extends TypedVector<Xmlns>
  {
    public VectorOf() {}
    
    public VectorOf(int capacity) {
      super(capacity);
    }

    public VectorOf(Collection<? extends Xmlns> pCollection) {
      super(pCollection);
    }

    public Xmlns typedGet(int i) {
      return get(i);
    }
  }

  
  // ========================= Parsing =========================


  /**
   * Converts a list of alias=uri declarations to a VectorOf, and back.
   * <p>
   * Declarations are separated by line breaks, or by spaces and tabs
   * outside of quotes. You can use single quotes or double quotes around
   * the uri. They can also be left out.
   *   
   */

  public static class XmlnsParser
  {
    /**
     * Line breaks always split declarations, while a space or tab splits them only outside quotes,
     * so a quoted uri may contain blanks.
     */
    private boolean isSeparator(char ch) {
      return (ch == '\n') || (ch == '\r') ||
      (itsQuoteLevel == 0 && (ch == ' ' || ch == '\t'));
    }

    /**
     * Returns <i>true</i> if <i>ch</i> is a single or double quote.
     */
    private boolean isQuote(char ch) {
      return (ch == '\'') || (ch == '"');
    }

    /**
     * Returns <i>true</i> if <i>ch</i> is `\'.
     */
    private boolean isEscape(char ch) {
      return (ch == '\\');
    }

    /**
     * Returns <i>true</i> if <i>ch</i> is `='.
     */
    private boolean isAliasUriSeparator(char ch) {
      return (ch == '=');
    }

    /**
     * Returns <i>true</i> if itsPos is less than itsSize.
     */
    private boolean hasChar() {
      return (itsPos < itsSize);
    }

    /**
     * Returns a character and advances the 
     * position.
     */
    private char nextChar() {
      return itsBuf.charAt(itsPos++);
    }

    /**
     * Returns the character at the current position.
     * Does not advance the position.
     */
    private char lookupChar() {
      return itsBuf.charAt(itsPos);
    }

    /**
     * Used when this is constructed using a VectorOf.
     * It will be used to generate a string from the VectorOf.
     */
    private VectorOf itsXmlns = null;

    /**
     * Used when this is constructed using a String.
     * It will be used to parse the string and generate a VectorOf
     */
    private StringBuffer itsBuf = null;

    /**
     * StringBuffer length
     */
    private int itsSize = 0;
    
    private int itsPos = 0;

    /**
     * Within quoted level
     */
    private int itsQuoteLevel = 0;
    
    /**
     * Constructor.
     * 
     * @param text  The String representation of the XMLnamespace
     */
    public XmlnsParser(String text) {
      // A null text parses like an empty one and yields an empty vector.
      if (text == null) {
        itsBuf = new StringBuffer();
      } else {
        itsBuf = new StringBuffer(text);
      }
      itsSize = itsBuf.length();
    }

    /**
     * Constructor.
     * @param vector   The XML namespace vector
     */
    public XmlnsParser(VectorOf vector) {
      itsXmlns = vector;
    } 
    
    
    /**
     * Escape escapes and quotes.
     * 
     * @param text  The XML namespace uri
     * @return  The escaped string
     */
    private String escapeCharacters(String text) {
      // A backslash is put before each backslash and quote, so a"b becomes a\"b and the parser
      // reads it back unchanged.
      StringBuffer accum = new StringBuffer();
      synchronized (accum) { 
        int len = text.length();
        for (int i = 0; i < len; i++) {
          char ch = text.charAt(i);
          if (isEscape(ch) || isQuote(ch)) {
            accum.append('\\');
          }
          accum.append(ch);
        }
        return accum.toString();
      } 
    }
    
    /**
     * Converts a string representation
     * of XMLNamespaces data which is displayed by the UI 
     * into a XMLnamespace format Vector
     * @return  Vector of XMLnamespace
     */
    public VectorOf stringToXmlnsVector() throws APIException {
        
      // Parser state lives in fields, so one instance parses its text once; a second call finds
      // itsPos at the end and returns an empty vector.
      VectorOf xmlns = new VectorOf();
      StringBuffer alias = new StringBuffer();
      StringBuffer uri = new StringBuffer();
      StringBuffer xmlnsBuf = new StringBuffer();
      boolean hasSeparator = false;
      boolean writingXmlns = false;

      while (hasChar()) {
        char ch = nextChar();
        if (isSeparator(ch)) {
          writingXmlns = true;
        } else {
          xmlnsBuf.append(ch);

          // Still reading the alias: quotes and escapes are not allowed before '='.
          if (!hasSeparator) {
            if (isQuote(ch) || isEscape(ch)) {
              throw new APIException("Unexpected character '" + ch + "' when parsing " 
                                     + xmlnsBuf);
            }

            // Only the first '=' ends the alias; any later '=' becomes part of the uri.
            if (isAliasUriSeparator(ch)) {
              hasSeparator = true;
              // the `=' is not picked up
              // while accumulating the alias
            } else {
              alias.append(ch);
            }
            // Text that ends while the alias is still being read, e.g. "a" or "a=", has no uri and
            // is rejected.
            if (!hasChar()) {
              throw new APIException("No uri defined for alias " + alias);
            }
            
          } else {
            // A backslash before a backslash or quote puts that next character into the uri;
            // before any other character the backslash itself is kept.
            if (isEscape(ch)) {
              if (!hasChar()) {
                throw new APIException("Unexpected character '" 
                                       + ch 
                                       + "' when parsing " 
                                       + xmlnsBuf);
              }
              char next = lookupChar();
              if (isEscape(next) || isQuote(next)) {
                ch = nextChar();
                xmlnsBuf.append(ch);
              }
              uri.append(ch);
            } else if (isQuote(ch)) {
              if (itsQuoteLevel > 0) {
                itsQuoteLevel--;
              } else {
                itsQuoteLevel++;
              }
            } else {
              uri.append(ch);
            }
            // At the end of the text the last declaration is flushed, since no separator follows
            // it.
            if (!hasChar()) {
              writingXmlns = true;
            }
          }
        }
                  
        if (writingXmlns) {
          // Empty runs between separators have neither alias nor uri and add nothing.
          if (alias.length() > 0 && uri.length() == 0) {
            throw new APIException("No uri defined for alias " + alias);
          }
          if (alias.length() == 0 && uri.length() > 0) {
            throw new APIException("No alias defined for uri " + uri);
          }
          if (alias.length() > 0 && uri.length() > 0) {
            // An unbalanced quote is reported only here. A separator inside quotes never flushes,
            // so only the end of the text triggers this.
            if (itsQuoteLevel != 0) {
              throw new APIException("Quotes are not properly defined in " + xmlnsBuf);
            }
            xmlns.addElement(new Xmlns(
              alias.toString(),
              uri.toString()
              )
            );
          }

          writingXmlns = false;
          hasSeparator = false;
          // Everything is reset for the next declaration, so an error or quote state never carries
          // over.
          itsQuoteLevel = 0;
          
          alias.setLength(0);
          uri.setLength(0);
          xmlnsBuf.setLength(0);
        }
      }

      return xmlns;
    }
    
    /**
     * Converts a xmlnamespace vector into a string
     * so that UI can display them in the originally added from.
     * @return  String representation of the XMLNamespace
     */
    public String xmlnsVectorToString() {
      StringBuffer accum = new StringBuffer();
  
      synchronized (accum) {
        // A null vector gives size 0 and an empty string.
        int count = BaseUtil.size(itsXmlns);
        for (int i = 0; i < count; i++) {
          Xmlns xm = itsXmlns.typedGet(i);
          String uri = xm.getUri();
          
          accum.append(xm.getAlias());
          accum.append('=');
          
          // FIXME: should XML escape characters also be fixed.
          String escaped = escapeCharacters(uri);
          
          // The uri is always written quoted so that spaces in it survive a round trip through the
          // parser.
          accum.append('"');
          accum.append(escaped);
          accum.append('"');
          
          accum.append('\n');
        }
        
        return accum.toString();
      }  
    }    
  }

  // ================= Creation ==================

  /**
   * Construct the XML namespace object.
   */
  public Xmlns() {}

  /**
   * Construct a Xmlns object with given
   * values
   * @param alias The namespace alias
   * @param uri   The namespace uri
   */
  public Xmlns(String alias, String uri) {
    itsAlias = alias;
    itsUri = uri;
  }

  private String itsAlias;

  public String getAlias() { 
    return itsAlias; 
  }
  
  public void setAlias(String alias) { 
    itsAlias = alias; 
  }
  
  private String itsUri;
  
  public String getUri() { 
    return itsUri; 
  }
  
  public void setUri(String uri) { 
    itsUri = uri; 
  }

  // ================== Utilities ==================
  
  /**
   * Returns a String representation of this Xmlns
   * object. Its format is 
   * <p>
   * <i>xmlns:prefix=&lsquo;uri&rsquo;</i>
   */
  public String toString() {
    String alias = itsAlias;
    String uri = itsUri;
    if (alias == null) {
      alias = "";
    }
    if (uri == null) {
      uri = "";
    }

    // A null alias or uri prints as empty text.
    return "xmlns:" + alias + "='" + uri + "'";
  }

    /**
     * Returns <i>true</i> if the object passed 
     * matches this Xmlns object. The uri and
     * alias must both match.
     * @param obj   Xmlns object to match
     */
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      if (obj == this) {
        return true;
      }

      if (obj instanceof Xmlns) {
        Xmlns that = (Xmlns)obj;

        return BaseUtil.equals(itsAlias, that.itsAlias) && 
               BaseUtil.equals(itsUri, that.itsUri);
      }

      return false;
    }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();  // all fields primitive or immutable
  }

  /**
   * Returns 0 if the specified object is equal to this Xmlns object.
   * Returns a negative integer or positive integer as  
   * alias or uri is lexically less or greater.
   * @param obj   Xmlns object to compare
   * @return 0 if both uri and alias are same,
   *         difference in lexicographical sorting otherwise
   */
  public int compareTo(Xmlns obj) {
    // Ordering is by alias, then by uri; Xpath.equals relies on this order being consistent with
    // equals.
    if (obj == null) {
      return 1;
    }
    int cmp = BaseUtil.compareStr(itsAlias, obj.itsAlias);
    if (cmp != 0) {
      return cmp;
    }

    return BaseUtil.compareStr(itsUri, obj.itsUri);
  } 

  /**
   * Returns <i>hashCode</i> for this object
   */
  public final int hashCode() {
    // Only the uri is hashed, which is consistent with equals since equal objects have equal uris.
    return (itsUri == null) ? 0 : itsUri.hashCode();
  }

  /**
   * Parses a String to a Vector of Xmlns objects.
   * Returns <i>null</i> if the string is blank
   * @param text  String to parse
   * @return  VectorOf Xmlns
   */
  public static VectorOf stringToXmlnsVector(String text) throws APIException {
    // Blank text yields null rather than an empty vector.
    if (Util.isBlank(text)) {
      return null;
    } else {
      return new XmlnsParser(text).stringToXmlnsVector();
    }
  }
  
  /**
   * Creates a string representation of a
   * vector of Xmlns objects.
   * @param vector  Vector to convert
   * @return String representation of the vector
   */
  public static String xmlnsVectorToString(VectorOf vector) {
    return new XmlnsParser(vector).xmlnsVectorToString();
  }
  
  /**
   * For internal use. Returns PrefixResolver.NO_OP for an empty
   * vector, otherwise a resolver created from the vector.
   * 
   * @param pVectorOfXmlns  A Vector of Xmlns
   * @return Xmlns resolver
   */
  public static PrefixResolver _getPrefixResolver(VectorOf pVectorOfXmlns) {
    if (BaseUtil.isBlank(pVectorOfXmlns)) {
      return PrefixResolver.NO_OP;
    }
    return PrefixResolver.create(pVectorOfXmlns);
  }

}
