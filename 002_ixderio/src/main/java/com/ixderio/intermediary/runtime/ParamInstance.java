/*
 * A named parameter value with flag bits, plus a factory that takes REST parameter values out of
 * request headers. fromHeaders removes and parses the Cookie header first. For each REST
 * parameter, it then takes either the cookies whose name matches the parameter path, or the header
 * with the parameter's key name, adding one instance per value. Cookies that no parameter consumed
 * are joined back into one Cookie header, so the headers map keeps only what was not used.
 */
package com.ixderio.intermediary.runtime;

import com.ixderio.APIException;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.soapstation.db.RestParam;
import com.ixderio.ws.rest.matcher.LaxHttpHeaderParser;
import com.ixderio.ws.rest.matcher.Parameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ParamInstance extends Parameter
{

    /**
     * Bits combine by OR. After setFlag(HAS_BEEN_USED), hasFlag(HAS_BEEN_USED) is true until
     * clearFlag(HAS_BEEN_USED).
     */
    public static final int HAS_BEEN_USED =  1 << 0;

    /**
     * Bitwise supplemental flags.  Will be OR'd with other flags.
     *
     * @see #setFlag(int)
     * @see #clearFlag(int)
     * @see #hasFlag(int)
     */
    private int itsFlags;

    public void setFlag( int flag )
    {
        itsFlags |= flag;
    }

    public void clearFlag( int flag )
    {
        itsFlags &= ~flag;
    }

    public boolean hasFlag( int flag )
    {
        // True if any of the given bits is set, so hasFlag(0) is always false.
        return ( ( itsFlags & flag ) != 0 );
    }

    public ParamInstance( String name,
                          String value )
    {
        super( name,value );
    }

    static public List<ParamInstance> fromHeaders( Map<String, Object> headers, RestParam[] restParams,
                                               List<ParamInstance> params )
        throws APIException
    {
        // Removing the header first means Cookie stays absent unless unconsumed cookies are put
        // back at the end.
        final Object cookieHeaderValue = headers.remove( "Cookie" );

        List<CookieParserCallback.CookieInfo> cookieInfos;
        if ( cookieHeaderValue == null )
        {
            cookieInfos = Collections.emptyList();
        }
        else
        {
            final CookieParserCallback cookiesCallback = new CookieParserCallback();
            final LaxHttpHeaderParser headerParser = new LaxHttpHeaderParser();
            try
            {
                // A header value may be a collection. Each element is parsed into the same
                // callback, so cookies from all values collect in one list.
                if ( cookieHeaderValue instanceof Collection )
                {
                    for ( Object oneCookieHeaderValue : ( (Collection<?>) cookieHeaderValue ) )
                    {
                        headerParser.parseValues( oneCookieHeaderValue.toString(), cookiesCallback );
                    }
                }
                else
                {
                    headerParser.parseValues( cookieHeaderValue.toString(), cookiesCallback );
                }
            }
            catch ( APIException e )
            {
                // An APIException from parsing is rethrown as it is; any other failure is wrapped
                // in an APIException.
                throw e;
            }
            catch ( Exception e )
            {
                throw new APIException ( e, ApplicationMessages.EXCEPTION );
            }
            cookieInfos = cookiesCallback.getCookieInfos();
        }

        // A null list gets a new one; otherwise results are appended to the caller's list, which
        // is also returned.
        if ( params == null )
            params = new ArrayList<ParamInstance>();

        // A parameter keyed Cookie picks every cookie whose name equals its path. Duplicate cookie
        // names give several instances.
        for ( RestParam restParam : restParams )
        {
            if ( "Cookie".equals( restParam.getKeyName() ) )
            {
                for ( Iterator<CookieParserCallback.CookieInfo> iter = cookieInfos.iterator(); iter.hasNext(); )
                {
                    CookieParserCallback.CookieInfo cookie = iter.next();
                    if ( cookie.getName().equals( restParam.getPath() ) )
                    {

                        //
                        // Yes, we want to allow different values for the same cookie name.
                        //
                        params.add( new ParamInstance( cookie.getName(), cookie.getValue() ) );

                        // We consume the incoming cookie so that it does not become part of the outgoing request.
                        iter.remove();
                    }
                }
            }
            else
            {
                // The header is removed by key name. A collection value yields one instance per
                // element, each named by the key.
                Object obj = headers.remove( restParam.getKeyName() );
                if ( obj != null )
                {
                    if ( obj instanceof Collection )
                    {
                        for ( Object item : (Collection<?>) obj )
                        {
                            params.add( new ParamInstance( restParam.getKeyName(), item.toString() ) );
                        }
                    }
                    else
                    {
                        params.add( new ParamInstance( restParam.getKeyName(), obj.toString() ) );
                    }
                }
            }
        }

        // Leftover cookies are rejoined, comma-separated, from their cookie values. With two
        // leftovers A and B the header becomes "A,B"; if every cookie was consumed, no Cookie
        // header is restored.
        if ( ! cookieInfos.isEmpty() )
        {
            StringBuilder sb = new StringBuilder();
            for ( CookieParserCallback.CookieInfo info : cookieInfos )
            {
                if ( sb.length() > 0 )
                    sb.append( ',' );
                sb.append( info.getCookieValue() );
            }
            headers.put( "Cookie", sb.toString() );
        }

        return params;
    }

    @Override
    public String toString()
    {
        return "[ParamInstance: name=" + getName() + " value=" + getValue() + ']';
    }

}
