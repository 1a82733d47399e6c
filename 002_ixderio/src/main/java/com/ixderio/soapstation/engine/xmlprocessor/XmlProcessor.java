/*
 * Soap11Processor under another name, adding no behavior of its own.
 */
package com.ixderio.soapstation.engine.xmlprocessor;

/**
 * SOAP XML Processor
 */

public class XmlProcessor extends Soap11Processor {
    public XmlProcessor() throws Exception {
        super();
    }
}
