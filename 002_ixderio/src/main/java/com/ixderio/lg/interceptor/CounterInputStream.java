package com.ixderio.lg.interceptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * An utility class which counts the read bytes.
 */
public class CounterInputStream extends InputStream {
  InputStream  itsInputStream;
  long         itsCounter;
  /**
   * Shared by every instance, so only the first reset() call in the whole JVM prints the warning.
   */
  static boolean	itIsFirstOffense = true;
  
  public CounterInputStream(InputStream inputStream) {
    this.itsInputStream = inputStream;
  }

  public long getCounter() {
    return this.itsCounter;
  }

  // InputStream
  /**
   * Reads the next byte of data from the input stream. 
   */
  public int read() throws IOException {
    int  ch = this.itsInputStream.read();
    // A return of -1 means end of stream and must not be counted.
    if (ch >= 0)
      this.itsCounter += 1;
    return ch;
  }

  /**
   * Reads some number of bytes from the input stream and stores them 
   * into the buffer array b. 
   */
  public int read(byte[] b) throws IOException {
    int  count = this.itsInputStream.read(b);
    // read(byte[]) returns -1 at end of stream and may return 0, so only a positive count is
    // added.
    if (count > 0)
      this.itsCounter += count;
    return count;
  }

  /**
   * Reads up to len bytes of data from the input stream into an array of 
   * bytes.
   */
  public int read(byte[] b, int off, int len) throws IOException {
    int  count = this.itsInputStream.read(b, off, len);
    if (count > 0)
      this.itsCounter += count;
    return count;
  }

  /**
   * Skips over and discards n bytes of data from this input stream.
   */
  public long skip(long n) throws IOException {
    // skip may skip fewer than n bytes, so the counter follows what was really skipped, not n.
    long  count = this.itsInputStream.skip(n);
    if (count > 0)
      this.itsCounter += count;
    return count;
  }

  /**
   * Returns the number of bytes that can be read from this input stream 
   * without blocking.
   */
  public int available() throws IOException {
    return this.itsInputStream.available();
  }

  /**
   * Invokes the close method of the wrapped InputStream.
   */
  public void close() throws IOException {
    this.itsInputStream.close();
  }

  /**
   * Invokes the mark method of the wrapped InputStream.
   */
  public void mark(int readlimit) {
    this.itsInputStream.mark(readlimit);
  }

  /**
   * Invokes the reset method of the wrapped InputStream.
   */
  public void reset() throws IOException {
    // After reset() the wrapped stream rereads bytes already counted, so the counter can overstate
    // what was consumed.
    if (itIsFirstOffense) {
    	itIsFirstOffense = false;
    	(new Throwable("WARNING: number of counted bytes might be off.")).printStackTrace();
    }
    this.itsInputStream.reset();
  }

  /**
   * Invokes the markSupported method of the wrapped InputStream.
   */
  public boolean markSupported() {
    return this.itsInputStream.markSupported();
  }
}
