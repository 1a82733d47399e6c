/*
 * Transport-type security binding that stores an HTTPS authentication method; when older
 * configuration is converted, it maps the obsolete requireClientCertificate flag onto that method.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.config.ConfigReader;
import com.ixderio.security.plugin.SecurityBindingType;

import java.util.Map;

public class TransportBinding11AndUp extends SecurityBinding11AndUp
{
    private HttpsAuthenticationMethod11AndUp itsAuthenticationMethod;
    
    @Override
    public SecurityBindingType type()
    {
        return SecurityBindingType.TransportBinding;
    }
    
    public HttpsAuthenticationMethod11AndUp getAuthenticationMethod() throws APIException
    {
        get();
        return itsAuthenticationMethod;
    }
    
    public void setAuthenticationMethod(HttpsAuthenticationMethod11AndUp a_method) throws APIException
    {
        preSet();
        itsAuthenticationMethod = a_method;
        postSet();
    }

    @Override
    public void finishConversion(ConfigReader a_reader, Map<String, Object> a_obsoleteFields) throws APIException
    {
        // Without obsolete fields nothing is converted, and the authentication method keeps its
        // current value.
        if (a_obsoleteFields == null)
            return;

        // Example: requireClientCertificate=true sets RequireClientCertificate, and false leaves
        // the method as it is. The field is written directly, not through the setter.
        if (booleanValue((Boolean) a_obsoleteFields.get("requireClientCertificate")))
        {
            itsAuthenticationMethod = HttpsAuthenticationMethod11AndUp.RequireClientCertificate;
        }
    }

    @Override
    public Class<?> obsoleteFieldType(String a_fieldName) throws Exception
    {
        // Declaring the obsolete field as Boolean matches the cast in finishConversion; other
        // names are passed to the parent.
        if ("requireClientCertificate".equals(a_fieldName))
        {
          return Boolean.class;
        }

        return super.obsoleteFieldType(a_fieldName);
    }

}
