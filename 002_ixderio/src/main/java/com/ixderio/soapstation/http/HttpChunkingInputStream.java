/*
 * Decodes an HTTP chunked body from the underlying stream and returns only the chunk data.
 * itsChunkSize holds the bytes left in the current chunk. When it reaches 0, getChunkSize reads
 * the next size line; a size of 0 marks the last chunk, after which the lines that follow are
 * consumed and the state stays at -1. Reads and skips are capped at the current chunk so that size
 * lines never appear in the data. At end of stream, the connection's logInputStream(null) is
 * called unless itGroupsInOut is set.
 */
package com.ixderio.soapstation.http;

import java.io.IOException;
import java.io.InputStream;

public class HttpChunkingInputStream extends InputStream {
    private int          itsChunkSize; // -1 stands for end of stream reached. 0 stands for need to get the len of a new chunk
    private InputStream  itsStream;
    private StringBuilder itsLine;
    private HttpUrlConnection itsURLConnection;

    public HttpChunkingInputStream( HttpUrlConnection aConnection, InputStream aStream ) throws IOException
      {
          itsStream = aStream;
          itsChunkSize = 0;
          itsURLConnection = aConnection;
          itsLine = new StringBuilder(20);
      }

    @Override
	public int read() throws IOException
    {
        int res;
        // When the current chunk is used up, the next size is fetched first. The else pairs with
        // the inner if, so a positive new size goes on to read that chunk's first byte.
        if (itsChunkSize <= 0)
            if (getChunkSize() <= 0)
                res = -1;
            else
            {
                res = itsStream.read();
                // If the underlying stream ends in the middle of a chunk, the stream is also
                // forced into the end state.
                if (res < 0)
                    itsChunkSize = -1;
                else itsChunkSize--;
            }
        else
        {
            res = itsStream.read();
            if (res < 0)
                itsChunkSize = -1;
            else itsChunkSize--;
        }
        if (res == -1 && !itsURLConnection.itGroupsInOut)
            itsURLConnection.logInputStream(null);
        return res;
    }
    
    @Override
    public int read(byte b[]) throws IOException 
    {
    	return read(b, 0, b.length);
    }

    @Override
	public int read(byte b[], int off, int len) throws IOException
    {
        if (itsChunkSize <= 0)
            if (getChunkSize() <= 0)
                return -1;
        // E.g. with 5 bytes left in the chunk and len 1024, at most 5 bytes are read; the
        // following call then reads a new size line.
        if (len > itsChunkSize) len = itsChunkSize;
        int res = itsStream.read(b, off, len);
        if (res < 0)
            itsChunkSize = -1;
        else itsChunkSize -= res;
        if (res == -1 && !itsURLConnection.itGroupsInOut)
            itsURLConnection.logInputStream(null);
        return res;
    }

    @Override
	public long skip(long len) throws IOException
    {
        if (itsChunkSize <= 0)
            if (getChunkSize() <= 0)
                return -1;
        if (len > itsChunkSize) len = itsChunkSize;
        long res = itsStream.skip(len);
        if (res < 0)
            itsChunkSize = -1;
        else itsChunkSize -= res;
        return res;
    }

    @Override
	public int available() throws IOException
      {
          if (itsChunkSize == -1) return -1;
          int res = itsStream.available();
          if (res == -1)
          {
              itsChunkSize = -1;
              return -1;
          }
          // At a chunk boundary the next size is not known yet, so the raw count is returned
          // uncapped.
          if (itsChunkSize == 0)
              return res;
          if (res > itsChunkSize)
              res = itsChunkSize;
        return res;
      };

      @Override
	public boolean markSupported() { return false; };
      
	@Override
    public void reset() throws IOException {
          throw new IOException("Reset is not supported.");
      }

	@Override
	public void mark(int readLimit) { }

	@Override
    public void close() throws IOException
        {
          // getChunkSize returns -1 at once when the state is already negative, so this only tests
          // whether the end was reached. If it was, the connection disconnects; otherwise
          // closeConnection is called and the state is set to ended.
          if ((itsChunkSize <0) && (getChunkSize() < 0))
              itsURLConnection.disconnect();
          else 
          {
            itsURLConnection.closeConnection();
            itsChunkSize = -1;
          }
        }
    
    private int getChunkSize() throws IOException {
    	  if (itsChunkSize < 0) return -1;
        // The state is set to -1 first, so an exception from reading or parsing leaves the stream
        // in its end state.
        itsChunkSize = -1;
    	  while (!HttpUtil.readLine(itsStream, itsLine)) {};
        String csize = itsLine.toString();
        // chunk extensions follow a ';' and are ignored
        int colonPos = csize.indexOf(';');
        // E.g. "1a;name=x" becomes "1a", which is parsed as hex to 26.
        if (colonPos > 0) csize = csize.substring(0, colonPos);
        itsChunkSize = Integer.parseInt(csize.trim(), 16);
        if (itsChunkSize == 0) // At least another blank line follows
        {
            itsChunkSize = -1;
            while(HttpUtil.readLine(itsStream, itsLine)) {};
        }
        return itsChunkSize;        
    }

}
