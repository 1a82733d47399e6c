package com.ixderio.soapstation.plugin.inproc;

/**
 * A compiled XPath expression, run against a message's document.
 */
public interface IXPathEvaluator
{
}
