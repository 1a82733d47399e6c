package com.ixderio.soapstation.engine;

import com.ixderio.soapstation.plugin.inproc.IXPathEvaluator;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.SourceLocator;
import javax.xml.transform.TransformerException;

import org.apache.xml.utils.PrefixResolver;
import org.apache.xpath.XPath;

/**
 * A compiled XPath expression that plugins and the message fields hand around; it is run by the
 * messages against their own XPath context.
 */
public class XPathEvaluator
    extends XPath
    implements IXPathEvaluator
{
    private static final long serialVersionUID = 1L;

    /**
     * Compiles at construction, so bad syntax throws TransformerException here. type is
     * XPath.SELECT or XPath.MATCH.
     */
    public XPathEvaluator(String expression, SourceLocator locator, PrefixResolver prefixResolver,
                          int type, ErrorListener errorListener)
        throws TransformerException
    {
        super(expression, locator, prefixResolver, type, errorListener);
    }

    /**
     * Returns the source expression, so logs show the path itself.
     */
    public String toString()
    {
        return getPatternString();
    }
}
