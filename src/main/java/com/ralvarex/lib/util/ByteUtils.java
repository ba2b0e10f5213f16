package com.ralvarex.lib.util;

/**
 * A class with some useful utility methods for
 * byte data and tick timing.
 * 
 */
public final class ByteUtils {

  /**
   * Example: 960 ticks at 480 ticks per quarter with countOfQuarts 1 gives 2000.0.
   */
  public static double ticksToMillis(long ticks, int ticksPerQuarter, int countOfQuarts) {
    return (ticks * 1000.0 * countOfQuarts / ticksPerQuarter);
  }

  /**
   * Ticks in ms milliseconds at mpqn microseconds per quarter note and ppq ticks per quarter:
   * 1000 ms at 500000 and 480 gives 960.0.
   */
  public static double msToTicks(long ms, int mpqn, int ppq) {
    return ms * 1000.0 / mpqn * ppq;
  }

  /**
   * Most significant byte first: bytes 0x01 0x02 give 258. An int holds at most four bytes.
   */
  public static int readBigEndian(byte[] data, int offset, int length) {
    int result = 0;
    int shift = 0;
    for (int i = offset + length - 1; i >= offset; i--) {
      result += (data[i] & 0xFF) << shift;
      shift += 8;
    }
    return result;
  }

  // Compares the first length bytes of both arrays; offset is not used.
  public static boolean hasPrefix(byte[] data, byte[] prefix, int offset, int length) {
    // Returns true when length is zero, and false when either array is shorter than length.
    boolean result = true;
    for (int i=0; i<length; i++) {
      if (i >= data.length || i >= prefix.length || data[i] != prefix[i]) {
        result = false;
        break;
      }
      else {
        result = true;
      }
    }      
    return result;
  }

  /**
   * Each byte becomes two uppercase digits and a trailing space, so {0x0A, 0xFF} gives "0A FF ".
   */
  public static String toHexString(byte data[]) {
    StringBuilder buffer = new StringBuilder();
    String digits = "0123456789ABCDEF";
    int i = 0;

    for (i = 0; i < data.length; i++) {
      int tmp = 0;
      tmp = (data[i] & 0xf0 ) >> 4;
      buffer.append("" + digits.charAt(tmp));
      tmp = data[i] & 0xf;
      buffer.append("" + digits.charAt(tmp));
      buffer.append(" ");
    }
    return buffer.toString(); 
  }
}
