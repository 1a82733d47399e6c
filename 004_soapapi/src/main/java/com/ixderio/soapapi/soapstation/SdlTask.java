package com.ixderio.soapapi.soapstation;

import com.ixderio.config.Blob;
import com.ixderio.soapstation.task.ServiceDescriptionLanguageParseInput;
import com.ixderio.soapstation.task.WsdlContentDef;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.db.WsResource;

public class SdlTask extends WsdlTask {
    /**
     * Parses the WSDL pointed to by the passed URL and returns the metada and parsed wsdl.
     */
    public WsdlContentDef parseSDL(String url, boolean ignoreProxy) throws Exception {
        WsMetadata md = new WsMetadata();
        md.setLocation(url);
        // Both XML types and metadata are asked for, unlike WsdlTask.parseWsdl.
        md.setIgnoreProxySettings(ignoreProxy);
        ServiceDescriptionLanguageParseInput parseInput = new ServiceDescriptionLanguageParseInput();
        parseInput.setMetadata(md);
        parseInput.setReturnXmlTypes(true);
        parseInput.setReturnMetadata(true);
        return config().sdlTask.parse(parseInput);
    }

    /**
     * Parses the WSDL contained in the byte array <code>content</code> and returns the
     * metadata and parsed wsdl.
     *
     */
    public WsdlContentDef parseSDL(byte[] content) throws Exception {
        // The content goes in as the only resource of the metadata, with no location set.
        Blob blob = new Blob();
        blob.setBytes(content);
        WsResource resource = new WsResource();
        resource.setContent(blob);
        WsMetadata md = new WsMetadata();
        md.setResources(new WsResource[1]);
        md.getResources()[0] = resource;
        ServiceDescriptionLanguageParseInput parseInput = new ServiceDescriptionLanguageParseInput();
        parseInput.setMetadata(md);
        // XML types and metadata are requested here too, to match the URL overload.
        parseInput.setReturnXmlTypes(true);
        parseInput.setReturnMetadata(true);
        return config().sdlTask.parse(parseInput);
    }
}
