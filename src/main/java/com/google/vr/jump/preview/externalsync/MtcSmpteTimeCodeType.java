/*
 * Maps each two-bit MIDI time code rate type to its frame rate. Drop frame also counts as 30.
 * fromCode finds a type by its code and throws for any code outside 0-3.
 */
package com.google.vr.jump.preview.externalsync;

public enum MtcSmpteTimeCodeType {
  FPS_24(0x00, 24),
  FPS_25(0x01, 25),
  FPS_30_DROP_FRAME(0x02, 30),
  FPS_30(0x03, 30), ;

  private final int code;
  final int frameRate;

  MtcSmpteTimeCodeType(int code, int frameRate) {
    this.code = code;
    this.frameRate = frameRate;
  }

  public static MtcSmpteTimeCodeType fromCode(int code) {
    for (MtcSmpteTimeCodeType type : values()) {
      if (type.code == code) {
        return type;
      }
    }
    throw new IllegalArgumentException("Unrecognized MTC SMPTE type " + code);
  }
}
