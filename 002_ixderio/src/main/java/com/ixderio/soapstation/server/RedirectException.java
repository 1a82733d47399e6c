/*
 * Unchecked exception whose message names the URL the page was redirected to.
 */
package com.ixderio.soapstation.server;

public class RedirectException extends RuntimeException 
{	
	public RedirectException(
		String url)
	{
		super("This page has been redirected to: " + url);
	}
	
}
