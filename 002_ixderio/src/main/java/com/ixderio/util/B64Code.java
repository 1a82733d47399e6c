package com.ixderio.util;

import java.nio.charset.Charset;
import java.util.Base64;

/**
 * Base64 (RFC 2045 alphabet) encoding and decoding.
 */
public final class B64Code
{
    private static final Charset kUTF8 = Charset.forName("UTF-8");
    private static final Charset kLatin1 = Charset.forName("ISO-8859-1");

    private B64Code()
    {
    }

    public static char[] encode(byte[] _bytes)
    {
        // Standard alphabet with padding; for example, the bytes of "ab" give "YWI=".
        return Base64.getEncoder().encodeToString(_bytes).toCharArray();
    }

    /** The Base64 of the UTF-8 bytes of the text. */
    public static String encode(String _text)
    {
        return Base64.getEncoder().encodeToString(_text.getBytes(kUTF8));
    }

    /** The Base64 of the bytes in the URL and file name alphabet, without padding, for key IDs. */
    public static String encodeForKeyIDs(byte[] _bytes)
    {
        // The URL-safe alphabet uses '-' and '_' and drops '=' padding, so the result fits in
        // names and paths.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(_bytes);
    }

    /**
     * The bytes of a Base64 text.
     * @throws IllegalArgumentException when the text is not Base64
     */
    public static byte[] decode(char[] _chars)
    {
        // Only surrounding whitespace is trimmed; inner line breaks make this strict decoder
        // throw, unlike decode1521.
        return Base64.getDecoder().decode(new String(_chars).trim().getBytes(kLatin1));
    }

    /** The text (UTF-8) of a Base64 text. */
    public static String decode(String _b64)
    {
        return new String(decode(_b64.toCharArray()), kUTF8);
    }

    /** The bytes of a Base64 text as MIME (RFC 1521) writes it: line breaks and spaces are skipped. */
    public static byte[] decode1521(char[] _chars)
    {
        // The MIME decoder ignores characters outside the Base64 alphabet, such as line breaks.
        return Base64.getMimeDecoder().decode(new String(_chars).getBytes(kLatin1));
    }
}
