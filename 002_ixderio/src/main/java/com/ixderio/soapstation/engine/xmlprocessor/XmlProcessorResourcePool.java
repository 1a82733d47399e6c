/*
 * Pool of XmlProcessorResource entries that acts as its own event handler. create() builds each
 * new entry from a freshly initialized plugin instance of the XmlProcessorLC and wraps it with
 * this pool as owner. The all-unused and all-closed notifications are ignored.
 */
package com.ixderio.soapstation.engine.xmlprocessor;

import com.ixderio.APIException;
import com.ixderio.soapstation.db.XmlProcessorLC;
import com.ixderio.soapstation.plugin.inproc.IXmlProcessor;
import com.ixderio.util.IResourcePoolEvents;
import com.ixderio.util.ResourcePool;

public class XmlProcessorResourcePool extends ResourcePool<XmlProcessorResource> implements
    IResourcePoolEvents<XmlProcessorResource> {
    protected XmlProcessorLC itsProcessorLC;

    protected XmlProcessorResourcePool(XmlProcessorLC processorLC) {
        super(null, 60000L);
        setEventHandler(this);
        itsProcessorLC = processorLC;
    }

    public static ResourcePool<XmlProcessorResource> create(XmlProcessorLC processorLC) {
        return new XmlProcessorResourcePool(processorLC);
    }

    public XmlProcessorResource create() throws APIException {
        // The plugin instance is cast to IXmlProcessor, so a configured plugin of another type
        // fails here with ClassCastException.
        return new XmlProcessorResource((IXmlProcessor)itsProcessorLC.newInitializedPluginInstance(), this);
    }

    public void allResourcesAreUnused() {
    }

    public void allResourcesAreClosed() {
    }
}
