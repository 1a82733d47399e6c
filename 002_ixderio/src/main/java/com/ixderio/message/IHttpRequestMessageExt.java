package com.ixderio.message;

import com.ixderio.APIException;

/**
 * This needs to be implemented by extending HttpRequestMessage
 * and adding it as interface implementation using addInterfaceImpl
 */
public interface IHttpRequestMessageExt
{
    //
    // Accessor for raw query string
    //    
    public String getQueryString() throws APIException;

    //
    // Convenience method for retrieving set of parameters
    //
    public String[] getQueryParamValues(String key) throws APIException;

    //
    // Convenience method for retrieving first occurence of a parameter 
    //
    public String getQueryParamValue(String key) throws APIException;
}
