/*
 * Rejects every POST with HTTP 404 Not Found; other request methods keep HttpServlet's default
 * handling.
 */
package com.ixderio.soapstation.server;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
	@exclude
*/
public class NoOpServlet extends HttpServlet {

	public void doPost
		(
		HttpServletRequest	req,
		HttpServletResponse	resp
		)
		throws ServletException,IOException
	{
		resp.sendError(HttpServletResponse.SC_NOT_FOUND);	
	}
}
