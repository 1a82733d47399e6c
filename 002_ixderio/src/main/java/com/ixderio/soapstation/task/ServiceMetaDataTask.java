/*
 * Resolves a URL to the single access point that can serve invocations under the default
 * application context, and returns its description URL, endpoint, policy URL and binding QName.
 * Lookup runs as superuser across every transport name, and the impersonation ends in a finally
 * block.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.AccessControlState;
import com.ixderio.RMIUnicastRemoteObject;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.intermediary.runtime.ServiceDispatcher;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.TransportConstants;
import com.ixderio.soapstation.db.WsdlBinding;

public class ServiceMetaDataTask extends RMIUnicastRemoteObject implements IServiceMetaDataTask {

	@Override
	public ServiceMetaDataDetails getServiceMetaData(String url) throws APIException {

		String defaultCtx = AppCtxBroker.getDefaultCtx().getRootCtx();
		// URLs outside the root context return null. So does a URL that no transport can serve.
		if (!url.startsWith(defaultCtx)) {
			return null;
		}

		// The context is the remainder after the root prefix; for example, root "/ctx" and URL
		// "/ctx/svc" give "/svc".
		String accessPointCtx = url.substring(defaultCtx.length());

		ServiceDispatcher.ServiceInfo serviceInfo = null;
		// Superuser impersonation is ended in the finally block, so the caller's identity is
		// restored even when the uniqueness check throws.
		AccessControlState.startImpersonateSuperuser();
		try {
			ServiceDispatcher.LocateServiceParams locateServiceParams = new ServiceDispatcher.LocateServiceParams(accessPointCtx);
			// Services found but unable to handle invocations are ignored. A second transport
			// yielding an invocable service raises FAILED_TO_IDENTIFY_UNIQUE_ACCESSPOINT.
			for (String transportName : TransportConstants.TRANSPORT_NAMES) {
				locateServiceParams.setTransportName(transportName);
				ServiceDispatcher.LocateServiceResult locateServiceResult = ServiceDispatcher.locateService(locateServiceParams);
				if (locateServiceResult.getServiceInfo() != null) {
					if (ServiceDispatcher.canHandleServiceInvocations(locateServiceResult.getServiceInfo())) {
						if (serviceInfo != null) {
							throw new APIException(ApplicationMessages.FAILED_TO_IDENTIFY_UNIQUE_ACCESSPOINT, new Object[] {accessPointCtx});
						}
						serviceInfo = locateServiceResult.getServiceInfo();
					}
				}
			}
		} finally {
			AccessControlState.endImpersonate();
		}
		if (serviceInfo == null) {
			return null;
		}

		AccessPointNode ap = serviceInfo.getAccessPointNode();
		ServiceMetaDataDetails details = new ServiceMetaDataDetails();
		details.setWsdlUrl(AccessPointTask.serviceDescriptionLanguageUrl(ap));
		details.setEndpoint(ap.baseUrl());
		details.setPolicyUrl(AccessPointTask._getWsPolicyUrl(ap));
		WsdlBinding wsdlBinding = ap.getWsdlBinding();
		// The binding QName is set only when the access point has a WSDL binding; otherwise it is
		// left unset.
		if (wsdlBinding != null) {
			details.setBindingQName(wsdlBinding.getQName());
		}

		return details;
	}
}
