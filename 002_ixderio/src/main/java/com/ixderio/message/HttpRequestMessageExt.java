/*
 * Parses a request's query string once, at construction, with UrlParams using the given character
 * set. Each later lookup of the raw string, the first value of a key or all values of a key is
 * answered from that parsed form.
 */
package com.ixderio.message;

import com.ixderio.APIException;
import com.ixderio.util.UrlParams;

public class HttpRequestMessageExt implements IHttpRequestMessageExt
{
    private UrlParams itsQueryParams;

    public HttpRequestMessageExt(String queryStr, String queryStrCharSet)
    {
        itsQueryParams = new UrlParams(queryStr, queryStrCharSet);
    }

    @Override
    public String getQueryParamValue(String key) throws APIException
    {
        return itsQueryParams.getParameter(key);
    }

    @Override
    public String[] getQueryParamValues(String key) throws APIException
    {
        return itsQueryParams.getParameterValues(key);
    }


    @Override
    public String getQueryString() throws APIException
    {
        return itsQueryParams.getQueryString();
    }
}
