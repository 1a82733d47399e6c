/*
 * Parses stored service metadata as WADL or WSDL and answers binding questions about it.
 * parseMetadata builds a metadata locator, loads the base document into a DOM and inspects the
 * root element. It then hands off to WadlTask or WsdlTask, which produce the shared WsdlContentDef
 * result.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.soapstation.db.WsdlBinding;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.ws.WsMetadataLocator;
import com.ixderio.ws.WsUtil;
import com.ixderio.ws.db.WsMetadata;
import com.ixderio.ws.rest.util.CommonRestUtils;

import org.w3c.dom.Document;

public class ServiceDescriptionLanguageTask implements
		IServiceDescriptionLanguageTask {

	public ServiceDescriptionLanguageTask() {
	}

	/**
	 * Delegates with the metadata and both return flags taken from the input.
	 */
	public IWsdlTask.WsdlContentDef parse(ServiceDescriptionLanguageParseInput param)
			throws APIException {
		return parseMetadata(param.getMetadata(), param.getReturnMetadata(),
				param.getReturnXmlTypes());
	}

	public IWsdlTask.WsdlBindingDef getSdlBinding(WsdlBinding binding)
			throws APIException {
		return WsdlTask.findWsdlBindingDef(binding);
	}

	public boolean isRESTDescriptionLanguage(WsdlBinding binding)
			throws APIException {
		// A null binding, missing metadata or missing base WSDL all give false. Otherwise the
		// dialect must equal WadlTask.WADL_DIALECT.
		WsMetadata metadata = binding == null ? null : binding.getMetadata();
		return metadata != null && metadata.getBaseWSDL() != null
				&& WadlTask.WADL_DIALECT.equals(metadata.getBaseWSDL().getDialect());
	}

	public static IWsdlTask.WsdlContentDef parseMetadata(WsMetadata metadata,
			boolean returnMetadata, boolean returnXmlTypes) throws APIException {

		String wsdlTypeNamespace = null;
		// The location suffix only chooses the namespace handed to the locator. The parser is
		// picked from the loaded root element, so a WADL at another location still goes to
		// WadlTask.
		if (!BaseUtil.isBlank(metadata.getLocation())
				&& metadata.getLocation().endsWith("application.wadl")) {
			wsdlTypeNamespace = "wadl";
		} else {
			wsdlTypeNamespace = "http://schemas.xmlsoap.org/wsdl/";
		}

		WsMetadataLocator locator = WsUtil.createStdMetadataLocator(metadata,
				wsdlTypeNamespace);
		Document doc = DomUtilInternal.createDocument(locator
				.getBaseInputSource());
		if (CommonRestUtils.isWadl(doc.getDocumentElement())) {
			WadlTask.WadlLocator wadlLocator = new WadlTask.WadlLocator(
					metadata);
			return WadlTask.parseWadl(wadlLocator, doc, returnMetadata,
					returnXmlTypes, null).getContentDef();
		}
		WsdlLocator wsdlLocator = new WsdlLocator(locator);
		return WsdlTask.parseWsdl(wsdlLocator, returnMetadata, returnXmlTypes);
	}

}
