package com.ixderio.io;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * An output stream that keeps the bytes written and shows them as text when they are text (UTF-8
 * without control characters other than white space), else as a hexadecimal dump.
 */
public class AdaptativeOutput extends OutputStream
{
    private final ByteArrayOutputStream itsBytes = new ByteArrayOutputStream(512);

    public void write(int _b)
    {
        itsBytes.write(_b);
    }

    public void write(byte[] _b)
    {
        itsBytes.write(_b, 0, _b.length);
    }

    public void write(byte[] _b, int _off, int _len)
    {
        itsBytes.write(_b, _off, _len);
    }

    public String toString()
    {
        byte[] bytes = itsBytes.toByteArray();
        boolean text = true;
        // Empty content counts as text and gives an empty string.
        for (int i = 0; i < bytes.length && text; i++) {
            int c = bytes[i] & 0xff;
            // Bytes 0x80 and up pass, since UTF-8 sequences use them. They are not checked as
            // valid UTF-8: the decoder replaces bad sequences.
            text = c >= 0x20 || c == '\n' || c == '\r' || c == '\t';
        }
        if (text) {
            return new String(bytes, Charset.forName("UTF-8"));
        }
        HexadecimalOutput hex = new HexadecimalOutput();
        hex.write(bytes, 0, bytes.length);
        return hex.toString();
    }
}
