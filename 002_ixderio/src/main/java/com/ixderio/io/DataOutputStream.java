package com.ixderio.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A data output stream that also writes the boxed numbers that may be null: a byte (0 for null,
 * 1 else) followed by the number.
 */
public class DataOutputStream extends java.io.DataOutputStream
{
    public DataOutputStream(OutputStream _out)
    {
        super(_out);
    }

    public void writeByte(byte _b) throws IOException
    {
        super.writeByte(_b);
    }

    /** Writes a text that may be null (a flag, then the text). */
    public void writeNullableUTF(String _s) throws IOException
    {
        // A null text takes one byte. Otherwise the flag is followed by writeUTF's two-byte length
        // and the encoded text.
        writeBoolean(_s != null);
        if (_s != null) {
            writeUTF(_s);
        }
    }

    public void writeBoxedInt(Integer _i) throws IOException
    {
        // Five bytes for a number, one for null.
        writeBoolean(_i != null);
        if (_i != null) {
            writeInt(_i.intValue());
        }
    }

    public void writeBoxedLong(Long _l) throws IOException
    {
        writeBoolean(_l != null);
        if (_l != null) {
            writeLong(_l.longValue());
        }
    }
}
