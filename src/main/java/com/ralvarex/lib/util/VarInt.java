package com.ralvarex.lib.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A representation of a numeric variable-length value. The class offers utility functions to
 * retrieve such a variable-length value either in its integer or its byte representation.
 */
public final class VarInt {

  /**
   * bytes holds 7 bits per byte, most significant group first.
   */
  private int value;
  private int length;
  private byte[] bytes;

  /**
   * Constructs a new variable-length value object with the specified integer value.
   * 
   * @param value The value to represent.
   */
  public VarInt(int value) {
    setValue(value);
  }

  /**
   * Constructs a new variable-length value object its bytes are read from an input stream. In other words, from the
   * input stream it is determined how many bytes the value needs and then interpreted these bytes as value.
   * 
   * @param istream The input stream to read from.
   * @throws IOException If an I/O exception occurred while reading from the stream.
   */
  public VarInt(InputStream istream) throws IOException {
    readFrom(istream);
  }

  /**
   * Sets the value of this object to the specified value and updates the byte array.
   * 
   * @param value The new value to set.
   */
  public void setValue(int value) {
    this.value = value;

    // Zero needs its own case because the loop below would produce no bytes.
    if (this.value == 0) {
      this.bytes = new byte[1];
      this.bytes[0] = 0x0;
      this.length = 1;
      return;
    }

    // Only the low 28 bits are encoded, and a negative value yields no bytes.
    this.length = 0;
    int[] vals = new int[4];
    int bval = this.value;
    while (this.length < 4 && bval > 0) {
      vals[this.length] = (bval & 0x7F);
      bval >>= 7; // Shift by 7 bits
      this.length++;
    }

    // Sets the continuation bit on every group except vals[0], which becomes the last byte.
    for (int i = 1; i < this.length; i++) {
      vals[i] |= (0x80);
    }

    this.bytes = new byte[this.length];
    // Reverses the order, so 200 becomes vals {0x48, 0x81} and bytes 0x81 0x48.
    for (int i = 0; i < this.length; i++) {
      this.bytes[i] = (byte)vals[this.length - i - 1];
    }

  }

  /**
   * Returns the value represented by this object as an integer value.
   * 
   * @return The value of this object as an integer.
   */
  public int getValue() {
    return value;
  }

  /**
   * Sets this object's value from bytes read from the specified input stream.
   * 
   * @param istream The stream from which to read the bytes that represent the value and form the new value that is
   *          set on this object.
   * @throws IOException In case an I/O error occurred while reading from the stream.
   */
  private void readFrom(InputStream istream) throws IOException {
    // Reads at most four bytes and stops after the first one whose high bit is clear.
    int[] vals = new int[4];
    length = 0;

    int val = 0;
    int bval = istream.read();

    value = 0;
    while (length < 4) {
      if (bval < 0) {
        throw new EOFException("Stream ended before the end of the variable-length value");
      }
      length++;
      // check if bit 8 is on
      val = (bval & 0x80) > 0 ? 1 : 0;
      if (val == 0) {
        // bit 8 is not on
        vals[length - 1] = (bval & 0x7F);
        break;
      }
      // bit 8 is on. Store 7 bits of this byte and read the next one
      vals[length - 1] = (bval & 0x7F);
      bval = istream.read();
    }

    // The first byte is shifted by 7 * (length - 1). For 0x81 0x48 that is (1 << 7) + 72 = 200.
    int b = length;
    int shift = 0;
    for (int i = 1; i < b; i++) {
      shift += 7;
    }

    bytes = new byte[length];
    for (int i = 0; i < length; i++) {
      // Stored bytes have the continuation bit cleared, unlike those built by setValue.
      bytes[i] = (byte)vals[i];
      value += (vals[i] << shift);
      shift -= 7;
    }

  }

  /**
   * Returns the string representation of this object. The string combines both the hex-representation of the bytes
   * that represent this object as well as its integer value.
   * 
   * @return the string representation of this object.
   */
  @Override
  public String toString() {
    return ByteUtils.toHexString(bytes) + " (" + value + ")";
  }

}
