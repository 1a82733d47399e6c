/*
 * Reads console input from System.in one byte at a time. Prompts show any default in parentheses,
 * or asterisks when the input is masked, and an empty answer is replaced by the default. The typed
 * helpers re-prompt until the text parses. readStrings keeps collecting lines until a blank one.
 * Masked reads start a MaskingThread that keeps repainting the prompt so that typed characters are
 * overwritten until the first byte arrives.
 */
package com.ixderio.soapapi.javaClient;

import com.ixderio.soapapi.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Input
{
  private static final Logger LOGGER = Logger.getLogger(Input.class.getName());

  private Input() {
    // prevent instantiation
  }

  /**
   * Loops until Integer.parseInt succeeds. With a null default, an empty answer is "", which fails
   * to parse and prompts again.
   */
  protected static int readInteger(String prompt, Integer defaultValue)
    throws Exception
  {
    while (true)
    {
      String line = read(prompt, false, defaultValue == null ? null : defaultValue.toString());
      try {
        return Integer.parseInt(line); } catch (Exception e) {
        System.out.println("Invalid integer: " + e);
      }
    }
  }

  /**
   * Boolean.valueOf gives true only for "true" in any case. Every other answer, including an empty
   * one, gives false.
   */
  protected static boolean readBoolean(String prompt, Boolean defaultValue)
    throws Exception
  {
    while (true) {
      String line = read(prompt, false, defaultValue == null ? null : defaultValue.toString());
      try {
        return Boolean.valueOf(line).booleanValue(); } catch (Exception e) {
        System.out.println("Invalid boolean: " + e);
      }
    }
  }

  /**
   * Example: with firstDefault "a", pressing Enter at once gives ["a"]. If firstDefault is null,
   * pressing Enter at once gives an empty array.
   */
  protected static String[] readStrings(String prompt, String firstDefault)
    throws Exception
  {
    List values = new ArrayList();
    // only the first prompt offers the default value
    int first = 1;
    while (true) {
      // Later prompts pass "", so they show no default and a blank answer ends the list.
      String line = read(prompt, first != 0 ? firstDefault : "");
      if (Util.isBlank(line))
        break;
      first = 0;
      values.add(line);
    }

    return (String[])values.toArray(new String[values.size()]);
  }

  protected static String read(String prompt)
    throws Exception
  {
    return read(prompt, false, null);
  }

  protected static String read(String prompt, String defaultValue)
    throws Exception
  {
    return read(prompt, false, defaultValue);
  }

  protected static String read(String prompt, boolean masked)
    throws Exception
  {
    return read(prompt, masked, null);
  }

  protected static String read(String prompt, boolean masked, String defaultValue)
    throws Exception
  {
    String fullPrompt;
    if ((defaultValue != null) && (defaultValue.length() > 0)) {
      String shown = masked ? "*****" : defaultValue;
      fullPrompt = prompt + " (" + shown + "): ";
    } else {
      fullPrompt = prompt + ": ";
    }

    String input = doRead(fullPrompt, masked);

    // Example: read("role", "Admin") with an empty answer returns "Admin". A null default returns
    // the empty line as it is.
    if (((input == null) || (input.length() == 0)) && (defaultValue != null))
      input = defaultValue;

    return input;
  }

  protected static String doRead(String prompt, boolean masked)
    throws Exception
  {
    String line = "";
    MaskingThread maskingThread = null;
    if (masked) {
      // The thread starts before the prompt is printed, so repainting begins straight away.
      maskingThread = new MaskingThread(prompt);
      maskingThread.start();
    }
    System.out.print(prompt);
    while (true) {
      int b = System.in.read();
      if (masked) {
        // The join waits for the thread's last repaint before the line is blanked with carriage
        // returns.
        maskingThread.stopMasking();
        maskingThread.join();
        System.out.print("\r                     \r");
      }

      // At end of stream (-1), whatever has been collected so far is returned.
      if (b == -1) {
        break;
      }
      char c = (char)b;

      if (c == '\r') {
        // The byte after a CR is consumed. If it is not LF it is dropped, so "a\rb\n" yields "a".
        if ((char)System.in.read() == '\n') {
          break;
        }
        continue;
      }

      if (c == '\n') {
        break;
      }
      // Each byte becomes one char, so multi-byte characters are split.
      line = line + c;
    }
    return line;
  }

  protected static class MaskingThread extends Thread {
    /**
     * The reading thread sets this through stopMasking, and run checks it.
     */
    private boolean stop = false;
    private int index;
    private String prompt;

    public MaskingThread(String prompt) {
      this.prompt = prompt;
    }

    public void run()
    {
      while (!this.stop) {
        try {
          // Waits one millisecond between repaints.
          sleep(1L);
        } catch (InterruptedException e) {
          LOGGER.log(Level.SEVERE, e.getMessage(), e);
        }
        // This is checked again after the sleep, so no repaint follows a stopMasking that happened
        // during the sleep.
        if (!this.stop) {
          System.out.print("\r" + this.prompt + "              \r" + this.prompt);
        }
        System.out.flush();
      }
    }

    public void stopMasking()
    {
      this.stop = true;
    }
  }
}
