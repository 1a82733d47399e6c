package com.ixderio.util;

import java.nio.charset.Charset;

/**
 * Hexadecimal encoding (lower case, two digits a byte) and decoding.
 */
public final class Hex
{
    private Hex()
    {
    }

    public static String encode(byte[] _bytes)
    {
        StringBuilder sb = new StringBuilder(_bytes.length * 2);
        for (byte b : _bytes) {
            // The high half comes first. The & 0xf drops sign extension, so byte 0xAB gives "ab",
            // not a negative digit.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** The hexadecimal of the UTF-8 bytes of the text. */
    public static String encode(String _text)
    {
        return encode(_text.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * The bytes of a hexadecimal text.
     * @throws IllegalArgumentException when the text is not an even number of hexadecimal digits
     */
    public static byte[] decode(String _hex)
    {
        // Spaces around the text are allowed; spaces inside it are not. A null text throws.
        String hex = _hex.trim();
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hexadecimal digits");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit accepts upper and lower case and returns -1 for anything else.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hexadecimal digit in '" + _hex + "'");
            }
            // For example, "7f" gives 127 and "ff" gives -1 as a byte.
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }
}
