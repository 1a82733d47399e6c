/*
 * Writes indented XML text to a Writer, tracking nesting depth so each start tag raises the tab
 * indent and each end tag lowers it. A start tag can be left open for writeAttribute calls and
 * then closed with closeCurrentTag. A static helper writes a quoted, escaped attribute value and
 * picks the quote character from the value's content.
 */
package com.ixderio.util;

import com.ixderio.BaseUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.regex.Pattern;

public class XmlWriter
{
  protected Writer itsOut;
  /**
   * Number of tabs written before each tag; writeStartTag and writeEndTag must be paired, or
   * indentation drifts, and a negative depth makes indent throw.
   */
  private int itsCurrentDepth;

  protected XmlWriter()
  {
  }

  public XmlWriter( final Writer writer )
  {
    itsOut = writer;
  }

  public void write(final String data) throws IOException
  {
    itsOut.write(data);
  }

  public void writeXMLDirective() throws IOException
  {
    itsOut.write("<?xml version='1.0' encoding='UTF-8' ?>\n");
  }

  public void writeTag( final String name, final String data ) throws IOException
  {
    indent();
    // Writes the start and end tags at the current depth without changing it.
    writeTag(name,true,true);
    itsOut.write(data);//no whitespace added
    writeTag(name,false,true);
    itsOut.write('\n');
  }

  /**
   * Write an indented start tag. With newline the tag is closed with '>' and followed by a newline;
   * otherwise it is left open and the caller should call closeCurrentTag when done.
   * @param name
   * @param newline close the tag and write an ending newline
   * @throws IOException
   */
  public void writeStartTag(final String name, final boolean newline) throws IOException
  {
    indent();
    writeTag(name,true, newline);
    if(newline)
    {
      itsOut.write('\n');
    }
    itsCurrentDepth++;
  }

  /**
   * Add a '>' at the end of the previous tag and optionally terminate with a newline.
   * @param newline write an ending newline
   * @throws IOException
   */
  public void closeCurrentTag(final boolean newline) throws IOException
  {
    itsOut.write('>');
    if(newline)
    {
      itsOut.write('\n');
    }
  }

  public void writeEndTag(final String name) throws IOException
  {
    // Decremented before indenting so the end tag lines up with its start tag.
    itsCurrentDepth--;
    indent();
    writeTag(name, false, true);
    itsOut.write('\n');
  }

  private void writeTag(final String name,boolean startTag, boolean close) throws IOException  {
    itsOut.write('<');
    if(!startTag)
    {
      itsOut.write('/');
    }
    itsOut.write(name);
    // A start tag with close false stays open as "<name" so attributes can follow.
    if(!startTag || close)
    {
      itsOut.write(">");
    }
  }

  private void indent() throws IOException
  {
    char[] indents = new char[this.itsCurrentDepth];//automatically filled with \0
    java.util.Arrays.fill(indents,'\t');
    itsOut.write(indents);
  }

  public void writeAttribute( final String name, final String value ) throws IOException
  {
    // A blank value (per BaseUtil.isBlank) produces no attribute at all.
    if(BaseUtil.isBlank(value)) return;
    itsOut.write(' ');
    itsOut.write(name);
    itsOut.write('=');
    itsOut.write('\"');
    itsOut.write(value);
    itsOut.write('\"');
  }

  private static final Pattern PATTERN_specialXmlAttributeChar = Pattern.compile("[<&\"\n]");
  public static void writeXmlAttributeAddQuotes(final Writer writer, final String value, boolean escapeNewlines) throws IOException
  {
    if (com.ixderio.config.Util.isBlank(value)) {
        writer.write("''");
        return;
    }
    // A value with no '<', '&', '"' or newline is written as is, inside double quotes.
    if(!PATTERN_specialXmlAttributeChar.matcher(value).find())
    {
      writer.write('"');
      writer.write(value);
      writer.write('"');
      return;
    }

    // Single quotes are used only when the value holds '"' but no '\'', so neither quote then
    // needs escaping; for example, say "hi" & go becomes 'say "hi" &amp; go'.
    boolean useDoubleQuotes = true;
    if (value.indexOf('"') > -1) {
        if (value.indexOf('\'') > -1) {
            useDoubleQuotes = true;
        } else {
            useDoubleQuotes = false;
        }
    } else {
        useDoubleQuotes = true;
    }

    char[] chars = value.toCharArray();
    StringBuffer buf = new StringBuffer(chars.length + 20);
    synchronized (buf) {
      for(int i = 0; i < chars.length; i++) {
        switch (chars[i]) {
          case '\n': {
            // A newline becomes the two characters \n or a single space.
            if (escapeNewlines) {
                buf.append("\\n");
            } else {
                buf.append(' ');
            }
            break;
          }
          // With single quotes, '"' falls through to default and is written as is.
          case '"': {
            if (useDoubleQuotes) {
                buf.append("&quot;");
                break;
            }
          } // 'fall thru'
          default: {
              buf.append(chars[i]);
              break;
          }
          case '<':
              buf.append("&lt;");
              break;
          case '&':
              buf.append("&amp;");
              break;
        }
      }
      if (useDoubleQuotes) {
          writer.write('\"');
      } else {
          writer.write('\'');
      }
      writer.write(buf.toString());
      if (useDoubleQuotes) {
          writer.write('\"');
      } else {
          writer.write('\'');
      }
    }

  }
}
