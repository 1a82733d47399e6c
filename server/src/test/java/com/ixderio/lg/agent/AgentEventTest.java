package com.ixderio.lg.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

/**
 * AgentEvent.main decodes the binary form of an agent event read from standard input and prints
 * its fields.
 */
public class AgentEventTest {

    /**
     * The length written is the char count, not the byte count. Every value passed here is ASCII,
     * so the two are equal.
     */
    private static void writeString(DataOutputStream theOut, String theValue) throws Exception {
        byte[] aBytes = theValue.getBytes(StandardCharsets.UTF_8);
        theOut.writeInt(theValue.length());
        theOut.write(aBytes);
    }

    /** A client event with flow ID, time, elapsed time, URL and operation name. */
    private static byte[] clientEvent() throws Exception {
        ByteArrayOutputStream aFields = new ByteArrayOutputStream();
        DataOutputStream aOut = new DataOutputStream(aFields);
        // The fields come in the order the decoder reads them, not in bit order: the TID (0x4)
        // comes before the time stamp (0x1).
        aOut.writeLong(0x4L | 0x1L | 0x2L | 0x4000L | 0x1000L);   // mask
        writeString(aOut, "flow-1");                             // 0x4 TID
        aOut.writeLong(1700000000000L);                          // 0x1 time stamp
        aOut.writeInt(42);                                       // 0x2 elapsed
        writeString(aOut, "http://host.example/quotes");         // 0x4000 URL
        writeString(aOut, "getQuote");                           // 0x1000 operation name
        return clientEvent(aFields.toByteArray());
    }

    /** A client event of these descriptor fields, without payload. */
    private static byte[] clientEvent(byte[] aBody) throws Exception {
        // One type byte, three 4-byte ints, then the body. A body of N bytes gives N + 13.
        int aLength = 1 + 4 + 4 + 4 + aBody.length;
        ByteArrayOutputStream anEvent = new ByteArrayOutputStream();
        DataOutputStream aHead = new DataOutputStream(anEvent);
        aHead.writeByte(0x02);       // client
        aHead.writeInt(0);           // skipped
        // The message length equals the descriptor length, so no payload bytes follow the
        // descriptor.
        aHead.writeInt(aLength);     // message length, no payload
        aHead.writeInt(aLength);     // descriptor length
        aHead.write(aBody);
        return anEvent.toByteArray();
    }

    @Test
    public void mainPrintsTheDecodedEvent() throws Exception {
        // The original streams are kept so the finally block can restore them for later tests.
        InputStream anIn = System.in;
        PrintStream anOutStream = System.out;
        ByteArrayOutputStream aPrinted = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(clientEvent()));
            // Autoflush, so everything printed is in the buffer before it is read at the end.
            System.setOut(new PrintStream(aPrinted, true, "UTF-8"));
            AgentEvent.main(new String[0]);
        } finally {
            System.setIn(anIn);
            System.setOut(anOutStream);
        }
        String aText = aPrinted.toString("UTF-8");
        assertTrue(aText, aText.contains("itsTID = flow-1"));
        assertTrue(aText, aText.contains("itsUrl = http://host.example/quotes"));
        assertTrue(aText, aText.contains("itsOpName = getQuote"));
        assertTrue(aText, aText.contains("itsElapsed = 42"));
        assertTrue(aText, aText.contains("isClient = true"));
    }

    /** A checkpoint given as an absolute start time is read back as that same time. */
    @Test
    public void absoluteCheckpointIsReadBackAsItsStartTime() throws Exception {
        ByteArrayOutputStream aFields = new ByteArrayOutputStream();
        DataOutputStream aOut = new DataOutputStream(aFields);
        aOut.writeLong(0x4L | 0x1L | 0x0000080000000000L | 0x0000008000000000L);   // mask
        writeString(aOut, "flow-1");                             // 0x4 TID
        // This byte is read right after the TID and before the time stamp.
        aOut.writeByte(1);                                       // checkpoints as absolute times
        aOut.writeLong(1700000000000L);                          // 0x1 time stamp
        // A count, then one name and time pair per checkpoint.
        aOut.writeInt(1);                                        // one checkpoint
        writeString(aOut, "received");
        aOut.writeLong(1699999999750L);                          // its start time
        byte[] aBytes = clientEvent(aFields.toByteArray());

        AgentEvent anAgentEvent = AgentEvent.fromBytes(aBytes, 0, aBytes.length, null);
        Iterator<Map.Entry<String, Long>> aCheckpoints = anAgentEvent.getIncomingCheckpoints();
        assertTrue(aCheckpoints.hasNext());
        Map.Entry<String, Long> aCheckpoint = aCheckpoints.next();
        assertEquals("received", aCheckpoint.getKey());
        // The value is the stored absolute time, 250 ms before the event's time stamp, not an
        // offset from it.
        assertEquals(Long.valueOf(1699999999750L), aCheckpoint.getValue());
    }
}
