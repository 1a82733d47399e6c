/*
 * Captures what ExportType.main prints to standard output and checks the start of the SOAP Station
 * tree, the root line of the Looking Glass tree and two nested lines. Each line holds a node name,
 * then its class in brackets (empty when there is none), then a trailing space.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * ExportType.main prints both export type trees, each child indented under its parent with the
 * class of its example object.
 */
public class ExportTypeTest {

	@Test
	public void mainPrintsBothTrees() throws Exception {
		// The real stream is kept and restored in finally, so later output is not lost if main
		// throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			ExportType.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Carriage returns are stripped so that the expected text, which uses bare newlines,
		// matches whatever line separator the platform prints.
		String text = printed.toString("UTF-8").replace("\r", "");
		assertTrue(text, text.startsWith("SOAP_STATION_EXPORT_TYPES [] \n"
			+ "    |____SERVICE_GROUP_MGR [com.ixderio.soapstation.db.SvcGroupRevisions] \n"
			+ "    |    |____SERVICE_GROUP [com.ixderio.soapstation.db.SvcGroup] \n"));
		assertTrue(text, text.contains("\nLOOKING_GLASS_EXPORT_TYPES [] \n"));
		assertTrue(text, text.contains("    |    |    |____USER_DEFINED_SECURITY_PLUGINS [] \n"
			+ "    |    |    |    |____USER_DEFINED_AUTHENTICATOR [com.ixderio.soapstation.db.AuthenticatorLC] \n"));
		assertTrue(text, text.contains("    |____LG_DIMENSION [com.ixderio.soapstation.db.Dimension] \n"));
	}
}
