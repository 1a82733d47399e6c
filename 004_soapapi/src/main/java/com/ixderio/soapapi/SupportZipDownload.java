/*
 * Downloads a server-generated support archive over HTTP: asBytes builds the URL from the base
 * address plus the support page path with generate=true, optionally adding the event-file flag,
 * and opens it with Basic authentication. toFile copies that stream to disk. The flag is read only
 * when the URL is built, so set it before calling either method.
 */
package com.ixderio.soapapi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.axis.encoding.Base64;

/**
 * Helper to download the full Support.zip file from the server
 * (optionally deleting event files on the Agents via the deleventfiles query argument).
 */
public final class SupportZipDownload {
    /**
     * Starts with '&' because it is always appended after the existing generate=true query
     * argument.
     */
    private static final String DELETE_AGENT_FILES = "&deleventfiles=true";

    private final String itsUrl;
    private final String itsUsername;
    private final String itsPassword;
    private boolean itMustDeleteAgentEventFiles;

    public SupportZipDownload(final String url, final String username, final String password) {
        itsUrl = url;
        itsUsername = username;
        itsPassword = password;
    }

    /**
     * Returns this so the flag can be set in the same expression as the constructor.
     */
    public SupportZipDownload withDeleteAgentEventFiles(final boolean deleteAgentEventFiles) {
        itMustDeleteAgentEventFiles = deleteAgentEventFiles;

        return this;
    }

    public void toFile(final File destFile) throws IOException {
        // The connection is opened before the file, so a failed request throws before any output
        // file is created.
        final InputStream stream = asBytes();

        try {
            final FileOutputStream out = new FileOutputStream(destFile);

            try {
                final byte[] buffer = new byte[8192];

                while (true) {
                    final int readCount = stream.read(buffer);

                    // Signifies the end of the stream...
                    if (readCount < 0) {
                        break;
                    }

                    out.write(buffer, 0, readCount);
                }
            } finally {
                out.close();
            }
        } finally {
            stream.close();
        }
    }

    public InputStream asBytes() throws IOException {
        // Capacity allows one extra character for the optional slash plus the optional flag.
        final StringBuilder sb = new StringBuilder(itsUrl.length() + 1 + "admin/deployment/support.jsp?generate=true".length() + DELETE_AGENT_FILES.length());

        sb.append(itsUrl);

        if (! itsUrl.endsWith("/")) {
            sb.append('/');
        }

        sb.append("admin/deployment/support.jsp?generate=true");

        if (itMustDeleteAgentEventFiles) {
            sb.append(DELETE_AGENT_FILES);
        }

        final URL url = new URL(sb.toString());
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // The header value is Base64 of the UTF-8 bytes of "username:password".
        connection.setRequestProperty("Authorization", "Basic " + Base64.encode((itsUsername + ':' + itsPassword).getBytes(StandardCharsets.UTF_8)));
        connection.setAllowUserInteraction(false);

        // The caller owns the returned stream and must close it.
        return connection.getInputStream();
    }
}
