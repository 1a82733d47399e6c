package com.ixderio;

/**
 * Thrown when a parameter handed to an API call is not valid: names the parameter and, where
 * given, why.
 */
public class APIInvalidParamException extends APIException
{
    private static final long serialVersionUID = 1L;

    private final String itsParamName;
    private final String itsReason;

    public APIInvalidParamException(String _paramName)
    {
        this(_paramName, null);
    }

    public APIInvalidParamException(String _paramName, Object _reason)
    {
        // ("url", "bad") gives "Invalid parameter url: bad"; a null reason gives "Invalid
        // parameter: url".
        super(_reason == null ? "Invalid parameter: " + _paramName
                              : "Invalid parameter " + _paramName + ": " + _reason);
        itsParamName = _paramName;
        // Any object is accepted as reason and kept as its toString.
        itsReason = _reason == null ? null : _reason.toString();
    }

    public String getParamName()
    {
        return itsParamName;
    }

    public String getReason()
    {
        return itsReason;
    }
}
