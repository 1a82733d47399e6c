package com.ixderio;

import com.ixderio.catalog.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Several failures gathered into one: the first one is the cause, the later ones are added with
 * addException; the text lists all of them.
 */
public class APIMultiException extends APIException
{
    private static final long serialVersionUID = 1L;

    private final List<Throwable> itsExceptions = new ArrayList<Throwable>();

    public APIMultiException(Throwable _first, Message _message)
    {
        super(_first, _message);
        // The first failure is both the cause and the first list entry, so the text names it
        // again.
        itsExceptions.add(_first);
    }

    public APIMultiException(String _text, Throwable _first)
    {
        super(_text, _first);
        itsExceptions.add(_first);
    }

    public void addException(Throwable _ex)
    {
        itsExceptions.add(_ex);
    }

    public List<Throwable> getExceptions()
    {
        return Collections.unmodifiableList(itsExceptions);
    }

    public String getMessage()
    {
        // Each failure goes on its own indented line after the main text: one text and two
        // failures give three lines.
        StringBuilder sb = new StringBuilder(String.valueOf(super.getMessage()));
        for (Throwable t : itsExceptions) {
            sb.append(BaseUtil.CRLF).append("  ").append(BaseUtil.getMessage(t));
        }
        return sb.toString();
    }
}
