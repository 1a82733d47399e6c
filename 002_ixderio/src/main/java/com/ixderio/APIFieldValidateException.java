/*
 * Ties a validation failure to one field: the object and field name sit beside the catalog message
 * that APIException formats, and getMessage puts the owner's class name and the field in front of
 * that text.
 */
package com.ixderio;

import com.ixderio.catalog.Message;

/**
 * A validation failure of one field of an object: names the object's class, the field and what is
 * wrong with it (a catalog message).
 */
public class APIFieldValidateException extends APIException
{
    private static final long serialVersionUID = 1L;

    /**
     * Transient, so a deserialized copy holds null here, and getMessage then leaves out the
     * class-name prefix.
     */
    private final transient Object itsObject;
    private final String itsFieldName;

    public APIFieldValidateException(Object _object, String _fieldName, Message _message)
    {
        this(_object, _fieldName, _message, (Object[]) null);
    }

    public APIFieldValidateException(Object _object, String _fieldName, Message _message, Object... _args)
    {
        super(_message, _args);
        itsObject = _object;
        itsFieldName = _fieldName;
    }

    public APIFieldValidateException(Object _object, String _fieldName, Message _message, Object[] _args,
                                     Throwable _cause)
    {
        super(_cause, _message, _args);
        itsObject = _object;
        itsFieldName = _fieldName;
    }

    public Object getObject()
    {
        return itsObject;
    }

    public String getFieldName()
    {
        return itsFieldName;
    }

    public String getMessage()
    {
        String owner = itsObject == null ? "" : itsObject.getClass().getName() + ".";
        // For an object of class a.B, field "port" and a message text "too big", this gives
        // "a.B.port: too big"; with a null object it gives "port: too big".
        return owner + itsFieldName + ": " + super.getMessage();
    }
}
