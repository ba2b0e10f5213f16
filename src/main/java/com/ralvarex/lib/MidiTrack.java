package com.ralvarex.lib;

import com.ralvarex.lib.event.MidiEvent;
import com.ralvarex.lib.event.NoteOff;
import com.ralvarex.lib.event.NoteOn;
import com.ralvarex.lib.event.meta.Tempo;
import com.ralvarex.lib.event.meta.TimeSignature;
import com.ralvarex.lib.util.ByteUtils;
import com.ralvarex.lib.util.VarInt;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.TreeSet;

/**
 * The events of one MTrk chunk, sorted by tick. Notes, tempo and time signature are kept; other
 * channel, system exclusive and meta events are read past.
 */
public class MidiTrack {

  private final TreeSet<MidiEvent> events = new TreeSet<MidiEvent>();

  /**
   * Reads the chunk body: delta-time (variable length), then an event; running status applies to
   * channel events and is cancelled by system exclusive and meta events.
   */
  public MidiTrack(byte[] data) throws IOException {
    InputStream in = new ByteArrayInputStream(data);
    long tick = 0L;
    int runningStatus = 0;

    while (in.available() > 0) {
      long delta = new VarInt(in).getValue();
      tick += delta;
      int status = read(in);

      if (status == 0xFF) {
        int type = read(in);
        byte[] body = readBytes(in, new VarInt(in).getValue());
        runningStatus = 0;
        if (type == 0x2F) {
          break;
        } else if (type == 0x51 && body.length >= 3) {
          events.add(new Tempo(tick, delta, ByteUtils.readBigEndian(body, 0, 3)));
        } else if (type == 0x58 && body.length >= 3) {
          events.add(new TimeSignature(tick, delta, body[0] & 0xFF, body[1] & 0xFF, body[2] & 0xFF));
        }
        continue;
      }
      if (status == 0xF0 || status == 0xF7) {
        readBytes(in, new VarInt(in).getValue());
        runningStatus = 0;
        continue;
      }

      int data1;
      if ((status & 0x80) != 0) {
        runningStatus = status;
        data1 = read(in);
      } else if (runningStatus != 0) {
        data1 = status;
        status = runningStatus;
      } else {
        throw new IOException("Data byte without a running status at tick " + tick);
      }

      int command = status & 0xF0;
      int channel = status & 0x0F;
      // Program change and channel pressure carry one data byte, the others two.
      int data2 = (command == 0xC0 || command == 0xD0) ? 0 : read(in);

      if (command == 0x90 && data2 > 0) {
        events.add(new NoteOn(tick, delta, channel, data1, data2));
      } else if (command == 0x90 || command == 0x80) {
        events.add(new NoteOff(tick, delta, channel, data1));
      }
    }
  }

  public TreeSet<MidiEvent> getEvents() {
    return events;
  }

  private static int read(InputStream in) throws IOException {
    int value = in.read();
    if (value < 0) {
      throw new EOFException("Track ends inside an event");
    }
    return value;
  }

  private static byte[] readBytes(InputStream in, int length) throws IOException {
    byte[] bytes = new byte[length];
    int done = 0;
    while (done < length) {
      int count = in.read(bytes, done, length - done);
      if (count < 0) {
        throw new EOFException("Track ends inside an event");
      }
      done += count;
    }
    return bytes;
  }
}
