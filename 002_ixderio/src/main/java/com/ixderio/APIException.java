package com.ixderio;

import com.ixderio.catalog.Message;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The server's checked exception. It carries a catalog message and its parameters (the text is
 * the message formatted with them), or a plain text, and the exception that caused it.
 */
public class APIException extends Exception
{
    private static final long serialVersionUID = 1L;

    private Message itsMessage;
    private Object[] itsArgs;
    private String itsText;
    private boolean itsShouldBeLogged = true;
    private boolean itsWasLogged;

    public APIException()
    {
        super();
    }

    public APIException(String _text)
    {
        super(_text);
        itsText = _text;
    }

    public APIException(Throwable _cause)
    {
        super(_cause);
    }

    public APIException(String _text, Throwable _cause)
    {
        super(_text, _cause);
        itsText = _text;
    }

    public APIException(Message _message)
    {
        // The cast makes the varargs constructor get a null array, not an array holding one null.
        this(null, _message, (Object[]) null);
    }

    public APIException(Message _message, Object... _args)
    {
        this(null, _message, _args);
    }

    public APIException(Throwable _cause, Message _message)
    {
        this(_cause, _message, (Object[]) null);
    }

    public APIException(Throwable _cause, Message _message, Object... _args)
    {
        // No cause is passed here, so init can still set it: initCause accepts a cause only once.
        super();
        init(_cause, _message, _args);
    }

    /**
     * Sets the message, its parameters and the cause; for subclasses that work them out before.
     */
    protected void init(Throwable _cause, Message _message, Object[] _args)
    {
        itsMessage = _message;
        itsArgs = _args;
        // initCause throws for a cause already set or for this exception itself. A second init
        // keeps the first cause.
        if (_cause != null && _cause != this && getCause() == null) {
            initCause(_cause);
        }
    }

    /** The catalog message, null for an exception made from a plain text. */
    public Message message()
    {
        return itsMessage;
    }

    /** The parameters of the catalog message. */
    public Object[] messageArgs()
    {
        return itsArgs;
    }

    public String getMessage()
    {
        // Order: catalog message, then plain text, then the cause's text.
        if (itsMessage != null) {
            return itsMessage.formatText(itsArgs);
        }
        if (itsText != null) {
            return itsText;
        }
        return getCause() != null ? BaseUtil.getMessage(getCause()) : super.getMessage();
    }

    public String getLocalizedMessage()
    {
        return getMessage();
    }

    /**
     * The text of the exception that caused this one (of its innermost cause with a text), or
     * null when there is no cause.
     */
    public String getNestedExceptionMessage()
    {
        Throwable cause = getCause();
        if (cause == null) {
            return null;
        }
        String text = null;
        // Keeps the deepest non-empty text. A("x") caused by B("") caused by C("y") gives "y". The
        // walk stops at a throwable that is its own cause.
        for (Throwable t = cause; t != null && t.getCause() != t; t = t.getCause()) {
            String msg = t.getMessage();
            if (msg != null && msg.length() > 0) {
                text = msg;
            }
        }
        // With no text anywhere in the chain, the cause's toString is used.
        return text != null ? text : cause.toString();
    }

    public Throwable getNestedException()
    {
        return getCause();
    }

    public Throwable _getNested()
    {
        return getCause();
    }

    /** The text of the message with its parameters. */
    public String _getFormattedMessage()
    {
        return getMessage();
    }

    /** The text followed by those of the causes, one after the other. */
    public String fetchCompleteMessage()
    {
        // A null message reads as "null".
        StringBuilder sb = new StringBuilder(String.valueOf(getMessage()));
        Throwable last = this;
        for (Throwable t = getCause(); t != null && t != last; last = t, t = t.getCause()) {
            String msg = BaseUtil.getMessage(t);
            // A cause text already contained is left out: text "x: y" with cause "y" stays "x: y".
            if (sb.indexOf(msg) < 0) {
                sb.append(": ").append(msg);
            }
        }
        return sb.toString();
    }

    public boolean getShouldBeLogged()
    {
        return itsShouldBeLogged;
    }

    public void setShouldBeLogged(boolean _shouldBeLogged)
    {
        itsShouldBeLogged = _shouldBeLogged;
    }

    public boolean wasLogged()
    {
        return itsWasLogged;
    }

    /** Marks the exception as logged already, so that Log.log does not log it again. */
    public void wasLogged(boolean _wasLogged)
    {
        itsWasLogged = _wasLogged;
    }

    /** The stack trace of a throwable as text. */
    public static String stackDump(Throwable _t)
    {
        if (_t == null) {
            // A null throwable gives an empty text, not null.
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        _t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public String toString()
    {
        String msg = getMessage();
        String name = getClass().getName();
        return msg == null ? name : name + ": " + msg;
    }
}
