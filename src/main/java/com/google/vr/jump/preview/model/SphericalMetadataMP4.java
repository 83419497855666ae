/*
 * Walks the box tree of an MP4 stream in one forward pass and never seeks back. Each box header
 * gives a size: the moov and trak container boxes are searched recursively within their body, a
 * uuid box has its first 16 bytes compared with the spherical UUID, and every other box is
 * skipped. Any read error or malformed size ends the search with null.
 */
package com.google.vr.jump.preview.model;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Finds the spherical video XML in an MP4 file: the payload of the uuid box with the spherical video UUID, which sits in
 * a track of the movie box.
 */
public class SphericalMetadataMP4 {
  private static final byte[] SPHERICAL_UUID = {
      (byte) 0xff, (byte) 0xcc, (byte) 0x82, 0x63, (byte) 0xf8, 0x55, 0x4a, (byte) 0x93,
      (byte) 0x88, 0x14, 0x58, 0x7a, 0x02, 0x52, 0x1f, (byte) 0xdd};

  /**
   * Returns the XML, or null when the stream holds no such box or can't be read. The stream is read up to the box and
   * not closed.
   */
  public static String extractMetadata(InputStream inputStream) {
    try {
      // The top level has no bound, so the loop there ends only on a match or at end of stream,
      // whose EOFException becomes null here.
      return findInBoxes(new DataInputStream(inputStream), Long.MAX_VALUE);
    } catch (IOException e) {
      return null;
    }
  }

  /** Reads the boxes within length bytes (the whole stream at the top), descending into moov and trak. */
  private static String findInBoxes(DataInputStream in, long length) throws IOException {
    while (length >= 8) {
      // The 32-bit size field is unsigned, so it is masked into a long.
      long size = in.readInt() & 0xFFFFFFFFL;
      byte[] type = new byte[4];
      in.readFully(type);
      String name = new String(type, StandardCharsets.US_ASCII);
      long headerSize = 8;
      // A size of 1 means the real size follows as 64 bits, which makes the header 16 bytes.
      if (size == 1) {
        size = in.readLong();
        headerSize = 16;
      } else if (size == 0) {
        // The box runs to the end of its parent.
        size = length;
      }
      // A box smaller than its own header or bigger than what its parent has left is rejected, for
      // example a 500-byte box inside a trak body of 400.
      if (size < headerSize || size > length) {
        throw new IOException("Malformed box " + name);
      }
      long bodySize = size - headerSize;
      if (name.equals("moov") || name.equals("trak")) {
        String xml = findInBoxes(in, bodySize);
        if (xml != null) {
          return xml;
        }
      } else if (name.equals("uuid") && bodySize >= SPHERICAL_UUID.length) {
        byte[] uuid = new byte[SPHERICAL_UUID.length];
        in.readFully(uuid);
        if (Arrays.equals(uuid, SPHERICAL_UUID)) {
          byte[] payload = new byte[(int) (bodySize - uuid.length)];
          in.readFully(payload);
          return new String(payload, StandardCharsets.UTF_8);
        }
        // A different uuid box: its 16 bytes have already been read, so only the rest of its body
        // is skipped.
        skip(in, bodySize - uuid.length);
      } else {
        skip(in, bodySize);
      }
      // A parent body of 992 bytes holding a 200-byte box leaves 792 bytes to read.
      length -= size;
    }
    // Fewer than 8 bytes left in a parent can't hold a box; they are skipped so the stream ends up
    // at the parent's end.
    skip(in, length);
    return null;
  }

  private static void skip(InputStream in, long count) throws IOException {
    while (count > 0) {
      long skipped = in.skip(count);
      // skip may return 0 before the end; a single read then tells end of stream apart from a skip
      // that made no progress.
      if (skipped <= 0) {
        if (in.read() < 0) {
          throw new EOFException();
        }
        skipped = 1;
      }
      count -= skipped;
    }
  }
}
