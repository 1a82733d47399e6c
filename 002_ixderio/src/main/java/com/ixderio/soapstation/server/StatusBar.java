/*
 * Keeps one status message per HTTP session under a fixed attribute name, so a handler can record
 * the outcome of an action and a later page can read it back. Each setter builds a fresh StatusBar
 * and replaces whatever is stored. get can create an empty one on demand, and clear removes it.
 * The level is one of the four int constants, and the message and details are untyped objects.
 */
package com.ixderio.soapstation.server;

import com.ixderio.APIException;

import java.io.Serializable;

import javax.servlet.http.HttpSession;

public class StatusBar implements Serializable
{
	/**
	 * Session attribute key used by get, set and clear; every read and write of the stored status
	 * goes through it.
	 */
	static final String ATTR_NAME = "SOAPstation.StatusBar";
	
	// constants.
	public static final int SUCCESS = 0;
	public static final int INFO = 1;
	public static final int WARN = 2;
	public static final int ERROR = 3;
	
	// data fields.
	public int itsStatus;
	public Object itsMessage;
	public Object itsDetails;

	// constructors.
	public StatusBar()
	{
	}

	public StatusBar(int status, Object message)
	{
		this.itsStatus = status;
		this.itsMessage = message;
	}

	public StatusBar(int status, Object message, Object details)
	{
		this.itsStatus = status;
		this.itsMessage = message;
		this.itsDetails = details;
	}

	// static methods.
	public static StatusBar get(HttpSession sess) 
	{ 
		return get(sess, true); 
	}
	
	public static StatusBar get(HttpSession sess, boolean create)
	{
		StatusBar status = (StatusBar)sess.getAttribute(ATTR_NAME);
		// With create false, a missing status returns null. With create true, the new instance has
		// itsStatus 0, which is SUCCESS, and a null message and details.
		if (status==null && create)
		{
			// no status yet - store an empty one in the session.
			status = new StatusBar();
			sess.setAttribute(ATTR_NAME, status);
		}
		return status;
	}

	/**
	 * Replaces any stored status outright; passing null goes straight to the session's
	 * setAttribute.
	 */
	public static void set(HttpSession sess, StatusBar status)
	{
		sess.setAttribute(ATTR_NAME, status);
	}

	public static void clear(HttpSession sess)
	{
		sess.removeAttribute(ATTR_NAME);
	}

	//
	// convenience methods.
	//
	public static final void setError(HttpSession session, Object msg, Object details)
	{
		set(session, new StatusBar(ERROR, msg, details));
	}

	public static final void setSuccess(HttpSession session, Object msg, Object details)
	{
		set(session, new StatusBar(SUCCESS, msg, details));
	}
		
	public static final void setWarn(HttpSession session, Object msg, Object details)
	{
		set(session, new StatusBar(WARN, msg, details));
	}
	
	public static final void setInfo(HttpSession session, Object msg, Object details)
	{
		set(session, new StatusBar(INFO, msg, details));
	}

	public static final void setError(HttpSession session, APIException ex)
	{
		setStatus(session, ERROR, ex);
	}

	public static final void setSuccess(HttpSession session, APIException ex)
	{
		setStatus(session, SUCCESS, ex);
	}

	public static final void setWarn(HttpSession session, APIException ex)
	{
		setStatus(session, WARN, ex);
	}

	public static final void setInfo(HttpSession session, APIException ex)
	{
		setStatus(session, INFO, ex);
	}

	/**
	 * The exception itself becomes the message and the details stay null, unlike the Object
	 * overloads, which take both.
	 */
	static final void setStatus(HttpSession session, int level, APIException ex)
	{
		set(session, new StatusBar(level, ex));
	}
}
