package com.ixderio.soapstation.plugin;

import com.ixderio.soapstation.engine.xmlprocessor.HttpProcessor;

/**
 * XmlProcessor plugin; all of its behaviour is inherited from the
 * HttpProcessor.
 */
public class DotNetXmlProcessor
    extends HttpProcessor
{
    /**
     * Behaviour comes entirely from HttpProcessor.
     */
    public DotNetXmlProcessor()
    {
    }
}
