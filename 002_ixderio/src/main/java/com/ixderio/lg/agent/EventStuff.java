/*
 * Converts between Java strings and zero-terminated US-ASCII byte arrays, so a string written by
 * _bufFromStr reads back through _strFromBuf.
 */
package com.ixderio.lg.agent;

import java.io.UnsupportedEncodingException;

public class EventStuff
{
	public static String
		_strFromBuf( byte[] rep, int offset )
	{
		String theStr = null;
		try
		{ int end = offset;
		  // The loop leaves end one past the zero byte: for {'a','b',0} at offset 0, end becomes
		  // 3, giving length 2 and "ab".
		  while ( (end < rep.length) && (rep[end++] != 0) )
		  	;
		  // An offset at or past the array end leaves end equal to offset, which yields null.
		  if ( end > offset )	// find end of string
		    theStr = new String( rep, offset, (end-1) - offset, "US-ASCII" );
		  else
		    theStr = null;
		}
		catch( Exception ex ) { }
		return theStr;
	}
	public static byte[]
		_bufFromStr( String str ) throws UnsupportedEncodingException
	{
		byte[]	res = null;
		byte[]	strBuf;
		strBuf = str.getBytes( "US-ASCII" );
		// one extra byte for the NUL terminator
		res = new byte[strBuf.length+1];
		// The final byte keeps the array's default zero and serves as the terminator.
		System.arraycopy( strBuf, 0, res, 0, strBuf.length );
		return res;
	}
}
