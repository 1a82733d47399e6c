package com.ixderio.io;

import java.io.OutputStream;

/**
 * An output stream that keeps a hexadecimal dump of the bytes written: lines of 16 bytes, each
 * with its offset, the bytes in hexadecimal and as characters ('.' for those not printable).
 */
public class HexadecimalOutput extends OutputStream
{
    private final StringBuilder itsDump = new StringBuilder(256);
    private final byte[] itsLine = new byte[16];
    private int itsLineCount;
    private long itsOffset;

    public void write(int _b)
    {
        // The line is formatted as soon as it holds 16 bytes, so between writes fewer than 16 are
        // pending.
        itsLine[itsLineCount++] = (byte) _b;
        if (itsLineCount == itsLine.length) {
            flushLine();
        }
    }

    /** As the stream's, without IOException: the dump is kept in memory. */
    public void write(byte[] _b)
    {
        write(_b, 0, _b.length);
    }

    public void write(byte[] _b, int _off, int _len)
    {
        for (int i = _off; i < _off + _len; i++) {
            write(_b[i]);
        }
    }

    private void flushLine()
    {
        if (itsLineCount == 0) {
            return;
        }
        // The offset is padded to eight hex digits; past 0xffffffff it is longer.
        String offset = Long.toHexString(itsOffset);
        for (int i = offset.length(); i < 8; i++) {
            itsDump.append('0');
        }
        itsDump.append(offset).append("  ");
        for (int i = 0; i < itsLine.length; i++) {
            if (i < itsLineCount) {
                // Two lowercase digits a byte, e.g. 0xAB gives "ab ". The mask keeps a negative
                // byte's sign bits out.
                itsDump.append(Character.forDigit((itsLine[i] >> 4) & 0xf, 16))
                       .append(Character.forDigit(itsLine[i] & 0xf, 16)).append(' ');
            }
            else {
                // Missing bytes are padded with three spaces each, so the character column lines
                // up on a short last line.
                itsDump.append("   ");
            }
        }
        itsDump.append(' ');
        for (int i = 0; i < itsLineCount; i++) {
            int c = itsLine[i] & 0xff;
            // Only printable ASCII, 0x20 to 0x7e, is shown as itself.
            itsDump.append(c >= 0x20 && c < 0x7f ? (char) c : '.');
        }
        itsDump.append('\n');
        itsOffset += itsLineCount;
        itsLineCount = 0;
    }

    /** Appends the dump of the bytes to the builder. */
    public static void toString(StringBuilder _sb, byte[] _bytes)
    {
        HexadecimalOutput out = new HexadecimalOutput();
        // Null bytes append an empty dump.
        if (_bytes != null) {
            out.write(_bytes, 0, _bytes.length);
        }
        _sb.append(out);
    }

    /** The dump of all the bytes written so far. */
    public String toString()
    {
        StringBuilder sb = new StringBuilder(itsDump);
        int count = itsLineCount;
        // The pending part line is formatted into a copy, not flushed, so later writes still fill
        // the same line at the right offset. With 20 bytes written, there is a full line at
        // 00000000 and a 4-byte line at 00000010.
        if (count > 0) {
            HexadecimalOutput tail = new HexadecimalOutput();
            tail.itsOffset = itsOffset;
            tail.write(itsLine, 0, count);
            tail.flushLine();
            sb.append(tail.itsDump);
        }
        return sb.toString();
    }
}
