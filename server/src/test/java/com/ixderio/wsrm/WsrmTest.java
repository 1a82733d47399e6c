/*
 * Checks three WS-RM parts. A CreateSequenceResponse whose Accept has no Expires must give a
 * sequence whose peer does not expire. findNewAckRanges is fed lists built by list, and its output
 * is compared as text through ranges. SqlWsrmStore saves an outbound sequence in an embedded Derby
 * database whose tables EmbeddedDatabaseManager creates, then reads it back by identifier.
 */
package com.ixderio.wsrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.sql.DBType;
import com.ixderio.sql.EmbeddedDatabaseManager;
import com.ixderio.util.DomUtilInternal;
import com.ixderio.util.Shared;
import com.ixderio.ws.SoapVersion;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * WS-RM sequences: the peer a CreateSequenceResponse accepts, the acknowledgement ranges that are
 * new to the pending calls, and a sequence saved in the tables the store makes.
 */
public class WsrmTest {

	@Test
	public void acceptedPeerWithoutExpiresDoesNotExpire() throws Exception {
		String xml = "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'"
				+ " xmlns:rm='http://schemas.xmlsoap.org/ws/2005/02/rm'><s:Body><rm:CreateSequenceResponse>"
				+ "<rm:Identifier>urn:seq</rm:Identifier><rm:Accept/>"
				+ "</rm:CreateSequenceResponse></s:Body></s:Envelope>";
		Document doc = DomUtilInternal.createDocument(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		Sequence seq = WsrmUtil.sequenceFromCreateSequenceResponse(doc, Sequence.NodeType.ACCESS_POINT, Sequence.Direction.OUTBOUND);
		assertFalse(seq.getPeer().expired());
	}

	@Test
	public void ackRangeAbovePendingRangeIsNewAsItIs() {
		// Against ranges 1-2 and 4-5, the acknowledgements 1-5 and 7-8 are expected to give 3-5
		// and 7-8, with the range above all the others unchanged.
		assertEquals("3-5,7-8", ranges(WsrmUtil.findNewAckRanges(list(1, 2, 4, 5), list(1, 5, 7, 8))));
	}

	@Test
	public void ackRangeBelowPendingRangeIsNewAsItIs() {
		// Range 1-2 lies below the range 5-7 and comes back unchanged, while 5-7 itself is not
		// reported as new.
		assertEquals("1-2", ranges(WsrmUtil.findNewAckRanges(list(5, 7), list(1, 2, 5, 7))));
	}

	@Test
	public void outboundSequenceIsSavedInTheTablesTheStoreMakes() throws Exception {
		System.setProperty("com.ixderio.configDir", Files.createTempDirectory("wsrm").toString());
		DBConfig db = new DBConfig();
		db.setKeyID("Server.DBConfig");
		db.setKeyName("Server");
		db.setDBType(DBType.DB_EMBEDDED_DERBY);
		db.setDBFunctionalityType(DBFunctionalityType.SERVER);
		// Derby's in-memory database is made on first connect through create=true, so it needs no
		// files or server and lasts only as long as the JVM.
		db.setConnectionUrl("jdbc:derby:memory:wsrmdb;create=true");
		Shared.designConfigMgr().put(db);
		EmbeddedDatabaseManager.createTables(db);
		SoapStationSettings settings = new SoapStationSettings();
		settings.setKeyID("com.ixderio.ProductSettings.KEYID");
		settings.setInstanceID("instance");
		settings.setDBConfig(db);
		Shared.designConfigMgr().put(settings);

		Sequence seq = new Sequence();
		seq.setIdentifier(Sequence.createIdentifier());
		seq.setNodeType(Sequence.NodeType.ACCESS_POINT);
		seq.setDirection(Sequence.Direction.OUTBOUND);
		seq.setSoapVersion(SoapVersion.SOAP11);
		SqlWsrmStore store = new SqlWsrmStore();
		// A fresh Sequence carrying only the identifier is filled from the store, so the direction
		// checked can only come from what save stored.
		store.save(seq, false);

		Sequence read = new Sequence();
		read.setIdentifier(seq.getIdentifier());
		store.fillInSequence(read);
		assertSame(Sequence.Direction.OUTBOUND, read.getDirection());
	}

	/** Ranges of the pairs of bounds given. */
	private static List<AckRange> list(long... bounds) {
		List<AckRange> result = new ArrayList<AckRange>();
		// Bounds are read in pairs, lower then upper, so their count must be even; list(5, 7)
		// gives the single range 5-7.
		for (int i = 0; i < bounds.length; i += 2) {
			AckRange range = new AckRange();
			range.setLower(bounds[i]);
			range.setUpper(bounds[i + 1]);
			result.add(range);
		}
		return result;
	}

	private static String ranges(List<AckRange> list) {
		StringBuilder text = new StringBuilder();
		for (AckRange range : list) {
			// A comma goes before every range but the first, giving text such as 3-5,7-8; an empty
			// list gives an empty string.
			text.append(text.length() == 0 ? "" : ",").append(range.getLower()).append('-').append(range.getUpper());
		}
		return text.toString();
	}
}
