package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;

import java.util.List;

/**
 * Provides access to the request information from the HTTP request.
 */
public interface IRequest {

    RequestMessage getMessage();

    /** If another intermediary is behind us, we might want to approximate the origin address */
    String getOriginAddress() throws APIException;

    /**
     * HttpRequest returns null here when it has neither given nor query parameters.
     */
    List<ParamInstance> getParamInstances() throws APIException;
}
