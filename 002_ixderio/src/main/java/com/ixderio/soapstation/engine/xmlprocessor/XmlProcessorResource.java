/*
 * Pairs one IXmlProcessor with the ResourcePool it belongs to, so a pooled entry hands out its
 * processor through processor().
 */
package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;
import com.ixderio.util.Resource;
import com.ixderio.util.ResourcePool;

/**
 * Pooled resource holding an XML processor instance
 */

public class XmlProcessorResource extends Resource {
    private IXmlProcessor itsProcessor;

    public XmlProcessorResource(IXmlProcessor processor, ResourcePool pool) {
        super(pool);
        itsProcessor = processor;
    }

    public IXmlProcessor processor() {
        return itsProcessor;
    }
}
