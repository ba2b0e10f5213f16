package com.ralvarex.lib;

import com.ralvarex.lib.util.ByteUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A standard MIDI file: the MThd header (format, track count, ticks per quarter note) and its
 * MTrk chunks. Chunks of other types are skipped.
 */
public class MidiFile {

  private static final byte[] HEADER = {'M', 'T', 'h', 'd'};
  private static final byte[] TRACK = {'M', 'T', 'r', 'k'};

  private int resolution;
  private final ArrayList<MidiTrack> tracks = new ArrayList<MidiTrack>();

  public MidiFile(File file) throws IOException {
    this(new FileInputStream(file));
  }

  /**
   * Reads the whole stream and closes it.
   */
  public MidiFile(InputStream stream) throws IOException {
    DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
    try {
      byte[] id = new byte[4];
      in.readFully(id);
      if (!ByteUtils.hasPrefix(id, HEADER, 0, 4)) {
        throw new IOException("Not a MIDI file: no MThd header");
      }
      int headerLength = in.readInt();
      in.readUnsignedShort(); // format
      int trackCount = in.readUnsignedShort();
      int division = in.readUnsignedShort();
      if ((division & 0x8000) != 0) {
        throw new IOException("SMPTE time division is not supported");
      }
      resolution = division;
      in.skipBytes(headerLength - 6);

      while (tracks.size() < trackCount) {
        in.readFully(id);
        byte[] body = new byte[in.readInt()];
        in.readFully(body);
        if (ByteUtils.hasPrefix(id, TRACK, 0, 4)) {
          tracks.add(new MidiTrack(body));
        }
      }
    } finally {
      in.close();
    }
  }

  /**
   * Ticks per quarter note.
   */
  public int getResolution() {
    return resolution;
  }

  public ArrayList<MidiTrack> getTracks() {
    return tracks;
  }
}
