/*
 * Collects the failures of a validation into one exception. The constructor copies them and hands
 * the first Throwable among them, if there is one, to init. getMessage then writes one indented
 * line for each failure: a throwable's message (or its class name when it has none), and anything
 * else as String.valueOf.
 */
package com.ixderio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The failures found by a validation, thrown together; its text lists each of them.
 */
public class APIValidateException extends APIException
{
    private static final long serialVersionUID = 1L;

    private final List<Object> itsErrors;

    public APIValidateException(Collection<?> _errors)
    {
        super();
        // Because the collection is copied, later changes to the caller's collection do not show
        // here. A null collection gives no errors, so the message is just its heading.
        itsErrors = _errors == null ? new ArrayList<Object>() : new ArrayList<Object>(_errors);
        for (Object error : itsErrors) {
            if (error instanceof Throwable) {
                init((Throwable) error, null, null);
                break;
            }
        }
    }

    public List<Object> getErrors()
    {
        return Collections.unmodifiableList(itsErrors);
    }

    public String getMessage()
    {
        StringBuilder sb = new StringBuilder("Validation failed:");
        for (Object error : itsErrors) {
            sb.append(BaseUtil.CRLF).append("  ");
            sb.append(error instanceof Throwable ? BaseUtil.getMessage((Throwable) error) : String.valueOf(error));
        }
        return sb.toString();
    }
}
